/*
 * Starts the app: builds an empty game and opens its window.
 */
package sudoku.glop;

import sudoku.game.Jeu;
import sudoku.graphics.Sudoban;

public class Test {
	public static void main(String[] args) {
		Jeu myGame = new MyGame();
		new Sudoban(myGame);
	}
}
