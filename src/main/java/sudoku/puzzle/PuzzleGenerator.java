/*
 * Generates puzzles by starting from a fixed full grid, scrambling it, then blanking cells.
 * Scrambling swaps two rows or two columns inside one band of blocks shuffleCount times, then
 * swaps pairs of number labels swapCount times. Blanking tries cells in random order on top of the
 * latest accepted puzzle, keeps an erasure only when the LinearSolver result for it has exactly
 * one entry, and stops once the count of filled cells falls to the fillRate share.
 */
package sudoku.puzzle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

import sudoku.core.Sudoku;
import sudoku.solver.LinearSolver;
import sudoku.solver.Solver;
import sudoku.util.IntPair;
import sudoku.util.IntRange;
import sudoku.util.ListCycler;

public class PuzzleGenerator
{
	private final int shuffleCount;
	private final int swapCount;
	/**
	 * Percentage of all size() * size() cells that should stay filled.
	 */
	private final int fillRate;
	private final Random random;

	public PuzzleGenerator(int shuffleCount, int swapCount, int fillRate)
	{
		this.shuffleCount = shuffleCount;
		this.swapCount = swapCount;
		this.fillRate = fillRate;
		random = new Random();
	}

	public Puzzle randomPuzzle(int height, int width)
	{
		Puzzle base = defaultFullPuzzle(height, width);
		base = shuffle(base, shuffleCount);
		for (int i = 0; i < swapCount; i++)
			base = base.swapNumbers(random.nextInt(base.size()) + 1, random.nextInt(base.size()) + 1);
		// random swap those values

		Stack<Puzzle> stack = new Stack<>();
		stack.push(base);
		List<IntPair> candidates = allIndexPairs(height, width);
		List<IntPair> filled = allIndexPairs(height, width);
		Solver solver = new LinearSolver();

		// Example: 3 by 3 blocks give 81 cells, and fillRate 30 yields minFill 2430 / 100 = 24.
		int minFill = base.size() * base.size() * fillRate / 100;
		// Each candidate is removed whether or not its erasure was kept, so every cell is tried at
		// most once.
		while (!candidates.isEmpty() && filled.size() > minFill)
		{
			int index = random.nextInt(candidates.size());
			IntPair selected = candidates.get(index);
			Puzzle nextPuzzle = stack.peek().erase(selected.getLeft(), selected.getRight());
			if (solver.solve(new Sudoku(nextPuzzle)).size() == 1)
			{
				stack.push(nextPuzzle);
				filled.remove(selected);
			}
			candidates.remove(index);
		}

		// The top is the last accepted puzzle, or the scrambled full grid when no erasure passed.
		return stack.pop();
	}

	private Puzzle shuffle(Puzzle puzzle, int count)
	{
		for (int i = 0; i < count; i++)
		{
			boolean rows = random.nextBoolean();
			int index1;
			int index2;
			if (rows)
			{
				// base picks one of width bands, each height rows deep, and both indices fall
				// inside it; with height 2, width 3 and base 1 they are row 2 or 3, so block
				// contents stay together.
				int base = random.nextInt(puzzle.getWidth());
				index1 = random.nextInt(puzzle.getHeight()) + base * puzzle.getHeight();
				index2 = random.nextInt(puzzle.getHeight()) + base * puzzle.getHeight();
			}
			else
			{
				int base = random.nextInt(puzzle.getHeight());
				index1 = random.nextInt(puzzle.getWidth()) + base * puzzle.getWidth();
				index2 = random.nextInt(puzzle.getWidth()) + base * puzzle.getWidth();
			}
			puzzle = puzzle.swap(rows, index1, index2);
		}
		return puzzle;
	}

	private Puzzle defaultFullPuzzle(int rows, int columns)
	{
		ListCycler<Integer> intCycler = new ListCycler<>();
		ListCycler<List<Integer>> intListCycler = new ListCycler<>();// cycling the list

		List<List<Integer>> puzzleRows = new ArrayList<>();
		List<Integer> row = new ArrayList<>();

		// Holds rows lists, list i being the IntRange from i * columns + 1 to (i + 1) * columns.
		List<List<Integer>> base = base(rows, columns);

		for (int i = 0; i < columns; i++)
		{
			// Each puzzle row concatenates base's lists in their current order, and the outer list
			// is cycled after every row.
			for (int j = 0; j < rows; j++)
			{
				for (List<Integer> range : base)
					// puzzle row
					for (int num : range)
						row.add(num);
				puzzleRows.add(row);
				row = new ArrayList<>();
				base = intListCycler.cycle(base);
			}
			// After each group of rows puzzle rows, every inner list is cycled as well, which sets
			// the order of numbers for the next group.
			for (int b = 0; b < base.size(); b++)
				base.set(b, intCycler.cycle(base.get(b)));
		}

		return PuzzleReader.makePuzzle(puzzleRows, rows, columns);
	}

	private List<List<Integer>> base(int rows, int columns)
	{
		List<List<Integer>> result = new ArrayList<>();
		for (int i = 0; i < rows; i++)
			result.add(new IntRange(i * columns + 1, (i + 1) * columns).toList());
		return result;
	}

	/**
	 * Every cell coordinate of the size by size grid, in row-major order.
	 */
	private static List<IntPair> allIndexPairs(int height, int width)
	{
		List<IntPair> result = new ArrayList<>();
		int size = height * width;
		for (int i = 0; i < size; i++)
			for (int j = 0; j < size; j++)
				result.add(new IntPair(i, j));
		return result;
	}
}
