/*
 * Game contract: a Case per index pair, whole-grid checks, a solve step, and file write and read.
 */
package sudoku.game;

import java.io.File;
import java.io.IOException;

public interface Jeu {
	public Case getCase(int i, int j);
	public boolean isFini();
	public boolean isCoherent();
	public void resout();
	public void enregistre(File f) throws IOException;
	public void charge(File f) throws IOException;
}
