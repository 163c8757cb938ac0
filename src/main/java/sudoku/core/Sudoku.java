/*
 * Holds the playable grid for a Puzzle: one Square per cell, the start numbers placed at
 * construction, and a stack of later fills. Each fill sets its cell and then drops that number
 * from every other square in the same row, column and block. When that drop cracks a square
 * already holding the same number, the new square is cracked too, so both ends of a clash are
 * marked. Undo and copy never unwind state in place: they build a new Sudoku from the same Puzzle
 * and replay the recorded fills in order.
 */
package sudoku.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import sudoku.exception.IllegalFillerException;
import sudoku.exception.InvalidPuzzleException;
import sudoku.puzzle.Puzzle;
import sudoku.util.IntPair;

public class Sudoku
{
	private final Puzzle puzzle;
	private final Square[][] squares;
	/**
	 * Only moves made after construction, oldest at the bottom; replaying them in order over the
	 * start numbers rebuilds the grid.
	 */
	private Stack<Filler> fillers;

	public Sudoku(Puzzle puzzle)
	{
		this.puzzle = puzzle;
		squares = new Square[puzzle.size()][puzzle.size()];
		fillers = new Stack<>();
		for (int i = 0; i < puzzle.size(); i++)
			for (int j = 0; j < puzzle.size(); j++)
				squares[i][j] = new Square(puzzle.size());

		// Start numbers go through the same fill path, so neighbours' candidates are pruned and
		// clashes within the start state are marked.
		for (int i = 0; i < puzzle.size(); i++)
			for (int j = 0; j < puzzle.size(); j++)
			{
				int number = puzzle.getNumber(i, j);
				if (number != 0)
					fill(new Filler(i, j, number));
			}
		fillers = new Stack<>();// start numbers are not recorded as fillers
	}

	/**
	 * Returns null when a filler is rejected, for example one aimed at a cell the start state or
	 * an earlier filler already occupies.
	 */
	public static Sudoku load(Puzzle puzzle, Collection<Filler> fillers)
	{
		Sudoku result = null;
		try
		{
			result = new Sudoku(puzzle);
			for (Filler filler : fillers)
				result.fill(filler);
		}
		catch (InvalidPuzzleException e)
		{
			e.printStackTrace();
		}
		catch (IllegalFillerException e)
		{
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Copies bottom to top, so callers get the oldest filler first and cannot change the stack.
	 */
	public List<Filler> getFillers()
	{
		List<Filler> result = new ArrayList<>();
		for (Filler filler : fillers)
			result.add(filler);
		return result;
	}

	/**
	 * Rejects an occupied cell or a number outside 1..size(); a number that clashes with a
	 * neighbour is still accepted and shows up as cracked squares.
	 */
	public void fill(Filler filler)
	{
		int row = filler.getRow();
		int column = filler.getColumn();
		int number = filler.getNumber();
		// conditions to fill
		if (!squares[row][column].empty() || number <= 0 || number > size())
			throw new IllegalFillerException();

		// Must precede updatePossibleNumbers: Square.fill replaces the candidate set, so filling
		// afterwards would wipe a cracked mark the update sets on this square.
		squares[row][column].fill(number);
		updatePossibleNumbers(row, column, number);
		fillers.push(filler);
	}

	public void fill(int row, int column, int number)
	{
		fill(new Filler(row, column, number));
	}

	/**
	 * Builds a new Sudoku without the last filler instead of changing this one; with no fillers
	 * the pop throws EmptyStackException.
	 */
	public Sudoku undoFill()
	{
		Stack<Filler> newFillers = new Stack<>();
		newFillers.addAll(fillers);
		newFillers.pop();
		return Sudoku.load(puzzle, newFillers);
	}

	public boolean isValid()
	{
		int index = 0;
		boolean valid = true;
		// Row-major scan: index 10 on a 9-wide grid is row 10 / 9 = 1, column 10 % 9 = 1; stops at
		// the first square without candidates.
		while (index < size() * size() && valid)
		{
			valid = squares[index / size()][index % size()].valid();
			index++;
		}
		return valid;
	}

	public boolean isFull()
	{
		int index = 0;
		boolean full = true;
		// Stops at the first empty square.
		while (index < size() * size() && full)
		{
			full = !squares[index / size()][index % size()].empty();
			index++;
		}
		return full;
	}

	public int puzzleHeight()
	{
		return puzzle.getHeight();
	}

	public int puzzleWidth()
	{
		return puzzle.getWidth();
	}

	public int size()
	{
		return puzzle.size();
	}

	private void updatePossibleNumbers(int row, int column, int number)
	{
		// The sets merge the overlap of row, column and block; Square defines no equals, so
		// entries are compared by identity, and removing the current square keeps it from dropping
		// its own number.
		Set<Square> dependentSquares = getRow(row, column);
		Square currentSquare = squares[row][column];
		dependentSquares.addAll(getColumn(row, column));
		dependentSquares.addAll(getBlock(row, column));
		dependentSquares.remove(currentSquare);
		for (Square square : dependentSquares)
		{
			boolean cracked = square.drop(number);
			// A square cracked by this drop that holds the same number is a clash, so the new
			// square drops its number as well and is cracked too.
			if (cracked && square.getNumber() == number)
				currentSquare.drop(number);
		}
	}

	private Set<Square> getRow(int row, int column)
	{
		Set<Square> result = new HashSet<>();
		for (int i = 0; i < puzzle.size(); i++)
			result.add(squares[row][i]);
		return result;
	}

	private Set<Square> getColumn(int row, int column)
	{
		Set<Square> result = new HashSet<>();
		for (int i = 0; i < puzzle.size(); i++)
			result.add(squares[i][column]);
		return result;
	}

	private Set<Square> getBlock(int row, int column)
	{
		Set<Square> result = new HashSet<>();
		// Example with height 2, width 3: cell (3, 4) has base (2, 3), so the block covers rows 2
		// to 3 and columns 3 to 5.
		for (int i = 0; i < puzzle.getHeight(); i++)
			for (int j = 0; j < puzzle.getWidth(); j++)
			{
				int[] base = puzzle.baseIndex(row, column);// base index of block
				result.add(squares[base[0] + i][base[1] + j]);
			}
		return result;
	}

	/**
	 * Replays this grid's fillers onto a fresh Sudoku for the same Puzzle object; unlike load, an
	 * illegal filler propagates as an exception.
	 */
	public Sudoku copy()
	{
		Sudoku newSudoku = new Sudoku(puzzle);
		for (Filler filler : fillers)
			newSudoku.fill(filler);
		return newSudoku;
	}

	/**
	 * Maps each empty cell to one filler per number its square still allows; filled cells and
	 * empty cells with no candidates get no entry.
	 */
	public Map<IntPair, Set<Filler>> getPossibleFillers()
	{
		Map<IntPair, Set<Filler>> result = new HashMap<>();
		for (int i = 0; i < size(); i++)
			for (int j = 0; j < size(); j++)
			{
				IntPair pair = new IntPair(i, j);
				Square currentSquare = squares[i][j];
				Set<Filler> fillers = new HashSet<>();

				for (int k = 1; k <= size(); k++)
					if (currentSquare.empty() && currentSquare.isPossible(k))
						fillers.add(new Filler(i, j, k));
				if (fillers.size() > 0)
					result.put(pair, fillers);
			}
		return result;
	}

	public int getValue(int row, int column)
	{
		return squares[row][column].getNumber();
	}

	public boolean isCracked(int row, int column)
	{
		Square square = squares[row][column];
		int number = square.getNumber();
		return number != 0 && !square.isPossible(number);
	}

	/**
	 * Throws EmptyStackException when nothing has been filled since construction.
	 */
	public Filler lastFiller()
	{
		return fillers.peek();
	}

	public Puzzle basePuzzle()
	{
		return puzzle;
	}

	/**
	 * Snapshots current numbers, start and filled, into a new Puzzle with the same block shape;
	 * throws when any square has run out of candidates.
	 */
	public Puzzle toPuzzle()
	{
		if (isValid())
		{
			int[][] state = new int[size()][size()];

			for (int i = 0; i < state.length; i++)
				for (int j = 0; j < state[0].length; j++)
					state[i][j] = squares[i][j].getNumber();

			return new Puzzle(puzzle.getHeight(), puzzle.getWidth(), state);
		}
		throw new InvalidPuzzleException("Puzzle is invalid");
	}

	/**
	 * One line per row, then the validity and fullness flags.
	 */
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < squares.length; i++)
		{
			builder.append(System.lineSeparator());
			for (int j = 0; j < squares[i].length; j++)
			{
				Square square = squares[i][j];
				int number = square.getNumber();
				// cracked squares are marked with an asterisk
				if (square.isCracked())
					builder.append("*");
				else
					builder.append(" ");
				builder.append(number);
			}
		}
		builder.append(System.lineSeparator());
		builder.append("valid: " + isValid());
		builder.append(System.lineSeparator());
		builder.append("full: " + isFull());
		return builder.toString();
	}
}
