/*
 * Holds the search result: the chosen nodes, a solved flag and a count. It writes each chosen
 * option into a board cell.
 */
package sudoku.dancingLinks;

import java.util.ArrayList;
import java.util.List;

import sudoku.Board;

public class State {
	public List<Data> solution;
	public boolean solved;
	public int count;
	private boolean reversed;

	public State() {
		solution = new ArrayList<Data>();
		solved = false;
		count = 0;
		reversed = false;
	}

	public void fillWithSolution(Board board) {
		
		// The flag makes only the first call reverse the list, so later calls keep the same order.
		if (!reversed) {
			// Reverse the list of data
			Data temp;
			int len = solution.size() - 1;
			for (int i = 0, j = len; i < j; i++, j--) {
				temp = solution.get(i);
				solution.set(i, solution.get(j));
				solution.set(j, temp);
			}
			reversed = true;
		}

		for (Data option : solution) {
			int r = -1, c = -1, v = -1;
			// Reads the option's row ring, taking row, column and value from its RC, RV and CV
			// headers; ZV headers are skipped.
			for (Data j = option.left; j != option; j = j.left) {
				Header jHeader = j.header;
				int v1 = jHeader.v1;
				int v2 = jHeader.v2;
				switch (jHeader.type) {
					case RC:
						r = v1;
						c = v2;
						break;
					case RV:
						r = v1;
						v = v2;
						break;
					case CV:
						c = v1;
						v = v2;
						break;
					default:
						break;
				}
			}
			// An index not set by any header stays -1.
			board.square(r, c).value = v;
		}

	}

}
