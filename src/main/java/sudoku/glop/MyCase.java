/*
 * A cell whose candidates start as 1 through 9 in a list. It counts as fixed once exactly one
 * candidate remains.
 */
package sudoku.glop;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedList;

import sudoku.game.Case;

public class MyCase implements Case, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * valeursPossibles and getListe both return this list itself, so callers read and change the
	 * cell's state directly.
	 */
	private final LinkedList<Integer> list = new LinkedList<Integer>();
	private final int x;
	private final int y;
	
	public MyCase(int x, int y){
		this.x=x;
		this.y=y;
		for(int i=1; i<=9; i++){
			list.add(i);
		}
	}
	@Override
	public boolean isFixe(){
		if(list.size()==1) return true;
		return false;
	}

	@Override
	public Collection<Integer> valeursPossibles(){
		return list;
	}

	@Override
	public void supprimeValeur(int k){
		// The cast makes remove look for the value k rather than the index k. An absent value
		// leaves the list unchanged.
		list.remove((Integer) k);
	}

	@Override
	public void setValeur(int k){
		list.clear();
		list.add(k);
	}
	
	public int getX(){
		return x;
	}
	public int getY(){
		return y;
	}
	public LinkedList<Integer> getListe(){
		return list;
	}
}
