/*
 * A pop-up window for fixing a cell. action shows one button per remaining candidate. A click sets
 * the cell to that value, repaints the board and hides the window.
 */
package sudoku.graphics;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import sudoku.game.Case;

public class FixeValeur extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	private final JButton[] boutons = new JButton[9];
	private final Sudoban ban;
	JFrame frame = new JFrame();
	private Case c = null;
	
	public FixeValeur(Sudoban ban){
		this.ban=ban;
		JPanel chiffres = new JPanel();
		chiffres.setLayout(new GridLayout(3,3));
		for(int i=0; i<boutons.length; i++){
			boutons[i] = new JButton("" + (i+1));
			chiffres.add(boutons[i]);
			boutons[i].addActionListener(this);
		}
		frame.setContentPane(chiffres);
		frame.pack();
		
		frame.setVisible(false);
		// Closing the window does nothing, so it is left only by picking a value.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}
	
	public void action(Case c){
		this.c=c;
		for(int i=0; i<boutons.length; i++){
			boutons[i].setVisible(false);
		}
		for(int i: c.valeursPossibles()){
			boutons[i-1].setVisible(true);
		}
		frame.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The clicked button's index gives the value, e.g. boutons[4] gives 5.
		int i=0;
		for(; i<boutons.length; i++){
			if(arg0.getSource().equals(boutons[i])) break;
		}
		c.setValeur(i+1);
		ban.repaint();
		frame.setVisible(false);
	}
}
