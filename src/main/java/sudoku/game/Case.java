/*
 * A grid cell: its coordinates and a candidate set that can be fixed or pruned.
 */
package sudoku.game;

import java.util.Collection;

public interface Case {
	public Collection<Integer> valeursPossibles();
	public void setValeur(int v);
	public void supprimeValeur(int v);
	public boolean isFixe();
	public int getX();
	public int getY();
}
