/*
 * A pop-up window for pruning a cell's candidates. action shows one checkbox per remaining value,
 * all ticked. The OK button removes every unticked value from the cell, then repaints the board
 * and hides the window. The checkboxes live in the separate frame field, not in this panel.
 */
package sudoku.graphics;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import sudoku.game.Case;

public class EnleveValeur extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	private final JCheckBox[] boutons = new JCheckBox[9];
	private final Sudoban ban;
	JFrame frame = new JFrame();
	private Case c = null;
	
	public EnleveValeur(Sudoban ban){
		this.ban=ban;
		JPanel chiffres = new JPanel();
		chiffres.setLayout(new GridLayout(3,3));
		for(int i=0; i<boutons.length; i++){
			boutons[i] = new JCheckBox("" + (i+1));
			chiffres.add(boutons[i]);
		}
		JPanel total = new JPanel();
		total.setLayout(new BorderLayout());
		total.add(chiffres, BorderLayout.CENTER);
		
		JButton ok = new JButton("0K");
		total.add(ok, BorderLayout.SOUTH);
		ok.addActionListener(this);
		
		frame.setContentPane(total);
		frame.pack();
		
		frame.setVisible(false);
		// Closing the window does nothing, so it is left only through OK.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}
	
	public void action(Case c){
		this.c=c;
		// Every box is first hidden and unticked, so only the current cell's candidates appear.
		for(int i=0; i<boutons.length; i++){
			boutons[i].setVisible(false);
			boutons[i].setSelected(false);
		}
		for(int i: c.valeursPossibles()){
			boutons[i-1].setVisible(true);
			boutons[i-1].setSelected(true);
		}
		frame.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		for(int i=0; i<boutons.length; i++){
			// Hidden boxes are unticked too, so values already gone are removed again, which
			// leaves the list unchanged.
			if(!boutons[i].isSelected()){
				c.supprimeValeur(i+1);
			}
		}
		ban.repaint();
		frame.setVisible(false);
	}
}
