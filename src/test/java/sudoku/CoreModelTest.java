/*
 * Exercises the core model through its public calls only. Puzzles are built from digit strings,
 * '.' for blank, and wrapped in a Sudoku that takes and undoes fillers, checks rows, columns and
 * boxes, and turns back into a Puzzle. LinearSolver must return every solution, whether one, two
 * or none. PuzzleGenerator must give a puzzle with one solution and at least the asked share of
 * givens. The helpers grid and seen read results back as strings and sets, so they compare
 * directly with TestGrids. Each test builds its own Sudoku, so no state is shared between tests.
 */
package sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static sudoku.TestGrids.EASY;
import static sudoku.TestGrids.EASY_SOLUTION;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import sudoku.core.Filler;
import sudoku.core.Sudoku;
import sudoku.exception.IllegalFillerException;
import sudoku.exception.InvalidPuzzleException;
import sudoku.puzzle.Puzzle;
import sudoku.puzzle.PuzzleGenerator;
import sudoku.solver.LinearSolver;
import sudoku.util.IntPair;

/** The core model's jobs: play a puzzle, solve it, generate one. */
public class CoreModelTest {
	/** Blocks of 2 rows by 3 columns. */
	private static final String SMALL = "3...64...5...64.535......16.2...3.4.";
	/**
	 * Each run of six digits is one row; rows 0 and 1 together make the first two boxes, 325/641
	 * and 164/532, each holding 1 to 6.
	 */
	private static final String SMALL_SOLUTION = "325164641532164253532416416325253641";

	/**
	 * Reads s row by row: character k goes to row k / size and column k % size, so in a 6-wide
	 * grid character 7 lands at row 1, column 1. Only '.' and single digits are read, which caps
	 * the side at 9.
	 */
	private static Puzzle puzzle(int height, int width, String s) {
		int size = height * width;
		int[][] state = new int[size][size];
		for (int k = 0; k < size * size; k++)
			state[k / size][k % size] = s.charAt(k) == '.' ? 0 : s.charAt(k) - '0';
		return new Puzzle(height, width, state);
	}

	/**
	 * Concatenates getValue over rows, then columns, in the same layout as the test strings, with
	 * 0 where a square is still empty.
	 */
	private static String grid(Sudoku sudoku) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < sudoku.size(); i++)
			for (int j = 0; j < sudoku.size(); j++)
				builder.append(sudoku.getValue(i, j));
		return builder.toString();
	}

	/** Numbers in the row, column and 3x3 box of a cell of a 9x9 start state. */
	private static Set<Integer> seen(String s, int row, int column) {
		Set<Integer> result = new HashSet<>();
		for (int k = 0; k < 81; k++) {
			// k / 27 is the band of three rows and k % 9 / 3 the stack of three columns, and both
			// must match the cell's; e.g. k = 40 (row 4, column 4) lies in band 1 and stack 1.
			boolean box = k / 27 == row / 3 && k % 9 / 3 == column / 3;
			if ((k / 9 == row || k % 9 == column || box) && s.charAt(k) != '.')
				result.add(s.charAt(k) - '0');
		}
		return result;
	}

	@Test
	public void playFillsUndoesAndHandsBackAPuzzle() {
		// (0,2) is open in EASY and 4 is its value in EASY_SOLUTION, so this fill keeps the grid
		// valid and cracks nothing.
		Sudoku sudoku = new Sudoku(puzzle(3, 3, EASY));
		sudoku.fill(0, 2, 4);
		sudoku.fill(new Filler(8, 0, 3));
		assertEquals(4, sudoku.getValue(0, 2));
		assertTrue(sudoku.isValid());
		assertFalse(sudoku.isCracked(0, 2));
		// getFillers keeps fills in the order they were made, whichever fill overload made them.
		assertEquals(List.of(new Filler(0, 2, 4), new Filler(8, 0, 3)), sudoku.getFillers());

		// undoFill drops the last filler; the checks on sudoku below still see 3 at (8,0), so the
		// undone Sudoku must be a separate object.
		Sudoku undone = sudoku.undoFill();
		assertEquals(0, undone.getValue(8, 0));
		assertEquals(4, undone.getValue(0, 2));
		assertEquals(List.of(new Filler(0, 2, 4)), undone.getFillers());

		// toPuzzle folds givens and fillers together: (0,0) is a given 5, (0,2) and (8,0) hold
		// fillers, and (0,3) is still open.
		Puzzle back = sudoku.toPuzzle();
		assertEquals(5, back.getNumber(0, 0));
		assertEquals(4, back.getNumber(0, 2));
		assertEquals(3, back.getNumber(8, 0));
		assertEquals(0, back.getNumber(0, 3));

		// Only the copy's empty squares are filled, and the original must stay unfilled
		// afterwards, so the copy may not share squares with sudoku.
		Sudoku copy = sudoku.copy();
		for (int k = 0; k < 81; k++)
			if (copy.getValue(k / 9, k % 9) == 0)
				copy.fill(k / 9, k % 9, EASY_SOLUTION.charAt(k) - '0');
		assertTrue(copy.isFull());
		assertTrue(copy.isValid());
		assertEquals(EASY_SOLUTION, grid(copy));
		assertFalse(sudoku.isFull());
	}

	@Test
	public void possibleFillersOfferNoNumberOfTheRowColumnOrBox() {
		Sudoku sudoku = new Sudoku(puzzle(3, 3, EASY));
		Map<IntPair, Set<Filler>> possible = sudoku.getPossibleFillers();
		// Keys are the open squares only, so the map's size plus the number of givens is 81.
		assertEquals(EASY.replace(".", "").length(), 81 - possible.size());
		for (int k = 0; k < 81; k++) {
			if (EASY.charAt(k) != '.')
				continue;
			Set<Filler> expected = new HashSet<>();
			for (int n = 1; n <= 9; n++)
				if (!seen(EASY, k / 9, k % 9).contains(n))
					expected.add(new Filler(k / 9, k % 9, n));
			// Each open square's set must equal exactly the numbers 1 to 9 missing from its row,
			// column and box.
			assertEquals(expected, possible.get(new IntPair(k / 9, k % 9)));
		}
	}

	@Test
	public void aRepeatedNumberCracksBothSquares() {
		// Each triple is row, column and number: 5 repeats row 0's given, 6 repeats column 0's
		// given at (1,0), and 3 repeats the box's given at (0,1).
		for (int[] clash : new int[][] { { 0, 2, 5 }, { 2, 0, 6 }, { 1, 2, 3 } }) {
			Sudoku sudoku = new Sudoku(puzzle(3, 3, EASY));
			sudoku.fill(clash[0], clash[1], clash[2]);
			assertTrue(sudoku.isCracked(clash[0], clash[1]));
			assertFalse(sudoku.isValid());
			// A cracked Sudoku refuses to become a Puzzle.
			assertThrows(InvalidPuzzleException.class, sudoku::toPuzzle);
		}
		Sudoku sudoku = new Sudoku(puzzle(3, 3, EASY));
		sudoku.fill(0, 2, 5);
		// The repeated given is cracked as well, not only the new filler.
		assertTrue(sudoku.isCracked(0, 0));
		// A new number beside a square that an earlier clash cracked is no clash itself.
		sudoku.fill(0, 3, 6);
		assertFalse(sudoku.isCracked(0, 3));
	}

	@Test
	public void wrongFillersAndStartStatesAreRefused() {
		Sudoku sudoku = new Sudoku(puzzle(3, 3, EASY));
		// A given square, a zero and a number above 9 are each refused, and a refused fill leaves
		// no filler behind.
		assertThrows(IllegalFillerException.class, () -> sudoku.fill(0, 0, 1));
		assertThrows(IllegalFillerException.class, () -> sudoku.fill(0, 2, 0));
		assertThrows(IllegalFillerException.class, () -> sudoku.fill(0, 2, 10));
		assertEquals(List.of(), sudoku.getFillers());
		// load replays fillers over a puzzle and returns null once one is refused, here the filler
		// over the given at (0,0).
		assertNull(Sudoku.load(puzzle(3, 3, EASY), List.of(new Filler(0, 2, 4), new Filler(0, 0, 1))));
		// A start state needs as many rows as the side, 9 for 3 by 3 blocks, and a 2 by 3 puzzle
		// needs 6 columns, not 9.
		assertThrows(InvalidPuzzleException.class, () -> new Puzzle(3, 3, new int[8][9]));
		assertThrows(InvalidPuzzleException.class, () -> new Puzzle(2, 3, new int[6][9]));
	}

	@Test
	public void solveFindsTheOneSolution() {
		LinearSolver solver = new LinearSolver();
		List<Sudoku> solutions = solver.solve(new Sudoku(puzzle(3, 3, EASY)));
		// EASY has one solution; difficulty on a fresh Sudoku only has to be positive here.
		assertEquals(1, solutions.size());
		assertEquals(EASY_SOLUTION, grid(solutions.get(0)));
		assertTrue(solver.difficulty(new Sudoku(puzzle(3, 3, EASY))) > 0);

		// Blocks of 2 rows by 3 columns go through the same solver, and the answer is read back as
		// 36 digits.
		solutions = solver.solve(new Sudoku(puzzle(2, 3, SMALL)));
		assertEquals(1, solutions.size());
		assertEquals(SMALL_SOLUTION, grid(solutions.get(0)));
	}

	@Test
	public void solveFindsBothSolutionsOrNone() {
		// The 4 cells hold 1 and 3 crosswise, and swapping them keeps every row, column and box.
		StringBuilder two = new StringBuilder(EASY_SOLUTION);
		for (int k : new int[] { 32, 35, 41, 44 })
			two.setCharAt(k, '.');
		// Blanking those four squares leaves exactly two completions, and either may come first.
		List<Sudoku> solutions = new LinearSolver().solve(new Sudoku(puzzle(3, 3, two.toString())));
		assertEquals(2, solutions.size());
		assertNotEquals(grid(solutions.get(0)), grid(solutions.get(1)));
		assertTrue(grid(solutions.get(0)).equals(EASY_SOLUTION) || grid(solutions.get(1)).equals(EASY_SOLUTION));

		// Two 5s at the start of row 0 rule out any completion, so the list must be empty.
		String broken = "55" + EASY.substring(2);
		assertEquals(0, new LinearSolver().solve(new Sudoku(puzzle(3, 3, broken))).size());
	}

	@Test
	public void generateGivesAPuzzleWithOneSolutionAndTheAskedFillRate() {
		for (int[] blocks : new int[][] { { 3, 3 }, { 2, 3 } }) {
			// The third argument is checked below as the percentage of squares left given; the
			// first two are not checked here.
			Puzzle puzzle = new PuzzleGenerator(20, 5, 50).randomPuzzle(blocks[0], blocks[1]);
			int size = blocks[0] * blocks[1];
			List<Sudoku> solutions = new LinearSolver().solve(new Sudoku(puzzle));
			assertEquals(1, solutions.size());
			int givens = 0;
			for (int i = 0; i < size; i++)
				for (int j = 0; j < size; j++)
					if (puzzle.getNumber(i, j) != 0) {
						givens++;
						// Every given must agree with the only solution.
						assertEquals(solutions.get(0).getValue(i, j), puzzle.getNumber(i, j));
					}
			// With integer division a 9x9 grid needs at least 81 * 50 / 100 = 40 givens, and a 6x6
			// grid 36 * 50 / 100 = 18.
			assertTrue(givens >= size * size * 50 / 100);
			assertTrue(givens <= size * size);
		}
	}
}
