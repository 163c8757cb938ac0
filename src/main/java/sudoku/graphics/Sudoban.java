/*
 * The main window: the grid in the centre, with Résout, Sauve and Charge buttons and a Fixe/Enlève
 * radio choice below. One actionPerformed serves cells and command buttons. A cell click opens the
 * fixing or pruning pop-up, depending on the radio choice. A command button runs the game's
 * solver, save or load, then repaints.
 */
package sudoku.graphics;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import sudoku.game.Jeu;

public class Sudoban extends JPanel implements ActionListener{
	
	private static final long serialVersionUID = 1L;
	private final Jeu jeu;
	private final JButton[] boutons;
	/**
	 * The order matters: actionPerformed picks the action by position, with 0 solving, 1 saving
	 * and 2 loading.
	 */
	private final String[] nomsBoutons = new String[]{"Résout", "Sauve", "Charge"};
	private final JRadioButton[] radioBoutons;
	private final String[] nomsRadios = new String[]{"Fixe", "Enlève"};
	private final FixeValeur fixeur;
	private final EnleveValeur enleveur;
	
	public Sudoban(Jeu jeu){
		this.jeu=jeu;
		JFrame frame = new JFrame("Sudoku");
		this.setLayout(new BorderLayout());
		Grille g = new Grille(jeu,this);
		add(g, BorderLayout.CENTER);
		fixeur = new FixeValeur(this);
		enleveur = new EnleveValeur(this);
		
		JPanel commandes = new JPanel();
		boutons = new JButton[nomsBoutons.length];
		for(int i=0; i<boutons.length; i++){
			JButton b = new JButton(nomsBoutons[i]);
			boutons[i]=b;
			commandes.add(b);
			b.addActionListener(this);
		}
		
		ButtonGroup groupe = new ButtonGroup();
		radioBoutons = new JRadioButton[nomsRadios.length];
		for(int i=0; i<radioBoutons.length; i++){
			JRadioButton b = new JRadioButton(nomsRadios[i]);
			radioBoutons[i] = b;
			b.addActionListener(this);
			commandes.add(b);
			groupe.add(b);
		}
		// Fixe is the default, so cell clicks open the fixing pop-up until Enlève is chosen.
		radioBoutons[0].setSelected(true);
		
		add(commandes, BorderLayout.SOUTH);
		
		frame.setContentPane(this);
		frame.pack();
		frame.setResizable(true);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		Object source = arg0.getSource();
		if(source instanceof GCase){ //Modifie une case
			int i=0;
			// The loop stops at the selected radio button. The group keeps one selected, so i is 0
			// or 1.
			for(;i<radioBoutons.length; i++){
				if(radioBoutons[i].isSelected()) break;
			}
			switch(i){
			case 0: //Choix d'une seule valeur
				fixeur.action(((GCase) source).getCase());
				break;
			case 1: //Suppression possibles
				enleveur.action(((GCase) source).getCase());
				break;
			default:
			}
		}
		// GCase is itself a JButton, so a cell click also lands here. It matches no command
		// button, so i ends at 3, no case runs and the board is only repainted.
		if(source instanceof JButton){ //Bouton d'action
			int i=0;
			for(; i<boutons.length; i++){
				if(source.equals(boutons[i])) break;
			}
			try {
				JFileChooser chooser = new JFileChooser();
				switch(i){
				case 0: //Résout
					jeu.resout();
					break;
				case 1: //Enregistre
					if(chooser.showSaveDialog(null)==JFileChooser.APPROVE_OPTION)
						jeu.enregistre(chooser.getSelectedFile());
					break;
				case 2: //Charge
					if(chooser.showOpenDialog(null)==JFileChooser.APPROVE_OPTION)
						jeu.charge(chooser.getSelectedFile());
					break;
				default:
				}
			} 
			catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, e.getMessage(), "Erreur", JOptionPane.ERROR_MESSAGE);
			}
			repaint();
		}
	}
}
