package sudoku.solver;

import java.util.List;

import sudoku.core.Sudoku;

/**
 * Implementations return every solution, not only the first.
 */
public interface Solver {
	/**
	 * get solutions of a sudoku board.
	 *
	 * @param sudoku the sudoku board to solve.
	 * @return a list of solutions.
	 */
	List<Sudoku> solve(Sudoku sudoku);

	/**
	 * get the difficulty used to solve this sudoku.
	 *
	 * @param sudoku the sudoku board to solve.
	 * @return the difficulty as an int.
	 */
	int difficulty(Sudoku sudoku);
}
