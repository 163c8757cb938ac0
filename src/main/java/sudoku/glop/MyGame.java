/*
 * Holds a 9×9 grid of MyCase candidate sets, solves it by constraint propagation, and saves or
 * loads it with Java serialization. resout alternates two rules until a pass changes nothing.
 * First, each fixed cell's value is struck from its row, column and box. Second, a value possible
 * in only one cell of a unit is fixed there. Newly fixed cells go on a queue so their value is
 * propagated in turn.
 */
package sudoku.glop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.Queue;

import sudoku.game.Case;
import sudoku.game.Jeu;

public class MyGame implements Jeu, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The first index is the x given to MyCase and the second is its y.
	 */
	private MyCase[][] cases = new MyCase[9][9];
	
	public MyGame(){
		for(int i=0; i<9; i++){
			for(int j=0; j<9; j++){
				cases[i][j] = new MyCase(i,j);
			}
		}
	}
	@Override
	public Case getCase(int i, int j) {
		return cases[i][j];
	}

	@Override
	public boolean isFini() {
		for(int i=0; i<9; i++){
			for(int j=0; j<9; j++){
				if(!getCase(i, j).isFixe()) return false;
			}
		}
		return true;
	}

	@Override
	public boolean isCoherent() {
		return false;
	}

	@Override
	public void resout() {
		// Holds fixed cells whose value still has to be removed from their peers. It is seeded
		// with every cell already fixed.
		Queue<Case> queue = new LinkedList<Case>();
		for(int i=0; i<9; i++)
			for(int j=0; j<9; j++){
				Case c = getCase(i,j);
				if(c.isFixe()) queue.add(c);
			}
		while(true){
			// Retire chaque valeur fixée de sa ligne, sa colonne et son carré
			while(!queue.isEmpty()){
				Case c = queue.poll();
				int i = c.getX();
				int j = c.getY();
				// Only fixed cells are queued, so the list holds exactly one value here.
				int val = c.valeursPossibles().iterator().next();
				
				for(int dj=0;dj<9;dj++){
					if(dj==j) continue;
					Case d = getCase(i, dj);
					// Fixed peers are left alone, so a cell is queued only when this removal
					// brings it down to a single value.
					if(d.isFixe()) continue;
					d.supprimeValeur(val);
					if(d.isFixe()) queue.add(d);
				}
				for(int di=0;di<9;di++){
					if(di==i) continue;
					Case d = getCase(di, j);
					if(d.isFixe()) continue;
					d.supprimeValeur(val);
					if(d.isFixe()) queue.add(d);
				}
				// Top-left corner of the 3×3 box, e.g. i=5 gives i0=3, so the box rows are 3 to 5.
				int i0 = (i/3)*3; 
				int j0 = (j/3)*3;
				for(int di=i0; di<(3+i0); di++){
					for(int dj=j0; dj<(3+j0); dj++){
						// Cells sharing the row or column were already handled by the two loops
						// above.
						if(di==i || dj==j) continue;
						Case d = getCase(di, dj);
						if(d.isFixe()) continue;
						d.supprimeValeur(val);
						if(d.isFixe()) queue.add(d);
					}
				}
			}
			// Fixe une valeur possible dans une seule case de la ligne, de la colonne ou du carré
			for(int i=0; i<9; i++){
				// val counts the cells where v is still possible. cVal keeps the last such cell,
				// which is the only one when the count is 1. Fixed cells count too, so a value
				// held only by an already fixed cell changes nothing.
				int[] val = new int[9];
				Case[] cVal = new Case[9];
				for(int j=0; j<9; j++){
					Case c = getCase(i,j);
					for(int v: c.valeursPossibles()){
						val[v-1]++;
						cVal[v-1] = c;
					}
				}
				for(int v=1; v<=9; v++){
					if(val[v-1]==1){
						Case c=cVal[v-1];
						if(!c.isFixe()){
							c.setValeur(v);
							queue.add(c);
						}
					}
				}
			}
			for(int j=0; j<9; j++){
				int[] val = new int[9];
				Case[] cVal = new Case[9];
				for(int i=0; i<9; i++){
					Case c = getCase(i,j);
					for(int v: c.valeursPossibles()){
						val[v-1]++;
						cVal[v-1] = c;
					}
				}
				for(int v=1; v<=9; v++){
					if(val[v-1]==1){
						Case c=cVal[v-1];
						if(!c.isFixe()){
							c.setValeur(v);
							queue.add(c);
						}
					}
				}
			}
			for(int i0=0; i0<9; i0+=3){
				for(int j0=0; j0<9; j0+=3){
					int[] val = new int[9];
					Case[] cVal = new Case[9];
					for(int i=i0; i<(i0+3); i++){
						for(int j=j0; j<(j0+3); j++){
							Case c = getCase(i,j);
							for(int v: c.valeursPossibles()){
								val[v-1]++;
								cVal[v-1] = c;
							}
						}
					}
					for(int v=1; v<=9; v++){
						if(val[v-1]==1){
							Case c=cVal[v-1];
							if(!c.isFixe()){
								c.setValeur(v);
								queue.add(c);
							}
						}
					}	
				}
			}
			// The propagation loop always empties the queue, so it is non-empty here only if a
			// single-cell rule fixed something in this pass.
			if(queue.isEmpty()) break;
		}
	}

	@Override
	public void enregistre(File f) throws IOException {
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(f);
			ObjectOutputStream ooutput = new ObjectOutputStream(output);
			ooutput.writeObject(this);
		}
		finally{
			if(output!=null){
				output.close();
			}
		}
		
	}

	@Override
	public void charge(File f) throws IOException {
		FileInputStream input = null; 
		try {
			input = new FileInputStream(f);
			ObjectInputStream oinput = new ObjectInputStream(input);
			// The loaded values are copied into the existing cells rather than replacing the
			// array. This keeps the Case objects held by the grid buttons showing the new state.
			MyGame jeu = (MyGame) oinput.readObject();
			for(int i=0; i<9; i++)
				for(int j=0; j<9; j++){
					LinkedList<Integer> l = cases[i][j].getListe();
					l.clear();
					for(int v: jeu.getCase(i, j).valeursPossibles()){
						l.add(v);
					}
				}
		}
		catch (ClassNotFoundException e) {
			// Wrapped so the failure can be reported through the method's declared IOException.
			throw new IOException(e);
		} 
		finally {
			if (input != null) {
				input.close();
			}
		}
	}
}
