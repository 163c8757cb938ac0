/*
 * Lays out 81 GCase buttons in a 9×9 grid, row by row, with the Sudoban panel as their click
 * listener.
 */
package sudoku.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.JPanel;

import sudoku.game.Jeu;

public class Grille extends JPanel {
	private static final long serialVersionUID = 1L;
	
	public Grille(Jeu game, Sudoban ban){
		setLayout(new GridLayout(9,9));
		for(int i=0; i<9; i++){
			for(int j=0; j<9; j++){
				GCase gc = new GCase(game.getCase(i, j));
				add(gc);
				gc.addActionListener(ban);
			}
		}
	}
	@Override
	public void paintComponent(Graphics g){
		g.setColor(Color.GRAY);
		// Paints a 3-pixel gray band near one third of the panel's width, beneath the cell
		// buttons.
		g.fillRect(getWidth()/3-1, 0, 3, getHeight());
	}
}
