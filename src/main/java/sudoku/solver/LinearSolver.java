/*
 * Finds every completion of a board by depth-first backtracking, always branching on the cell with
 * the fewest candidate fillers. Each public call resets the shared solutions list and difficulty
 * counter, then runs the recursive search that fills both.
 */
package sudoku.solver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import sudoku.core.Filler;
import sudoku.core.Sudoku;
import sudoku.util.IntPair;

public class LinearSolver implements Solver {
	private List<Sudoku> solutions = new ArrayList<>();
	private int difficulty = 0;

	@Override
	public List<Sudoku> solve(final Sudoku sudoku) {
		// Reset so results from an earlier call on this instance do not leak into this one.
		this.solutions = new ArrayList<>();
		this.difficulty = 0;
		this.getSolutions(sudoku);
		return this.solutions;
	}

	@Override
	public int difficulty(final Sudoku sudoku) {
		this.solutions = new ArrayList<>();
		this.difficulty = 0;
		this.getSolutions(sudoku);
		return this.difficulty;
	}

	private void getSolutions(final Sudoku sudoku) {
		// Invalid boards are pruned before the fullness check, so only valid full boards are
		// recorded.
		if (!sudoku.isValid())
			return;
		if (sudoku.isFull()) {
			this.solutions.add(sudoku);
			return;
		}
		final Set<Filler> fillers = this.nextFillers(sudoku);
		// Difficulty adds the branch count at each search node, e.g. a chosen cell with 3
		// candidates adds 3.
		this.difficulty += fillers.size();
		for (final Filler filler : fillers) {
			// Each branch fills its own copy, so sibling branches all start from the same board.
			final Sudoku newSudoku = sudoku.copy();
			newSudoku.fill(filler);
			this.getSolutions(newSudoku);
		}
	}

	// Picks the fillers of the cell with the fewest possible fillers.
	private Set<Filler> nextFillers(final Sudoku sudoku) {
		final Map<IntPair, Set<Filler>> possibleFillers = sudoku.getPossibleFillers();
		final PriorityQueue<IntPair> pairs = new PriorityQueue<>(sudoku.size() * sudoku.size(),
				new Comparator<IntPair>() {
					@Override
					public int compare(final IntPair pair1, final IntPair pair2) {
						// Ascending candidate count, so peek returns a cell with the fewest
						// options.
						return possibleFillers.get(pair1).size() - possibleFillers.get(pair2).size();
					}
				});
		for (final IntPair pair : possibleFillers.keySet())
			pairs.add(pair);
		return possibleFillers.get(pairs.peek());
	}
}
