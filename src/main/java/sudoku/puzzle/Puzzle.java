/*
 * Describes a grid built from blocks height rows tall and width columns wide, so each side has
 * size() = height * width cells holding start numbers, with 0 for blank. Erase, swap and
 * swapNumbers each return a new Puzzle built on a fresh array and leave this one unchanged. The
 * constructor keeps the array it is given, and getStartState hands that same array back, so
 * changes made to it show through.
 */
package sudoku.puzzle;

import java.io.Serializable;

import sudoku.exception.InvalidPuzzleException;

public class Puzzle implements Serializable
{
	private final int height;
	private final int width;
	private final int[][] startState;

	public Puzzle(int height, int width, int[][] startState)
	{
		this.height = height;
		this.width = width;
		// Only the row count and the first row's length are checked; height 2, width 3 needs a 6
		// by 6 array.
		if (!(startState.length == height * width && startState[0].length == height * width))
			throw new InvalidPuzzleException("startState have to be of size " + height * width);
		this.startState = startState;
	}

	public int getHeight()
	{
		return height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getNumber(int i, int j)
	{
		return startState[i][j];
	}

	public int[][] getStartState()
	{
		return startState;
	}

	public int size()
	{
		return height * width;
	}

	// top-left index of the block containing the given cell
	public int[] baseIndex(int row, int column)
	{
		// Integer division rounds down to the block edge: with height 3 and width 3, cell (5, 7)
		// gives (3, 6).
		int[] result = new int[2];
		result[0] = (row / height) * height;
		result[1] = (column / width) * width;
		return result;
	}

	/**
	 * Copy of the start state with just that cell set to 0.
	 */
	public Puzzle erase(int row, int column)
	{
		int[][] newState = new int[size()][size()];
		for (int i = 0; i < newState.length; i++)
			for (int j = 0; j < newState[0].length; j++)
				if (i == row && j == column)
					newState[i][j] = 0;
				else
					newState[i][j] = startState[i][j];
		return new Puzzle(height, width, newState);
	}

	/**
	 * rows chooses whether index1 and index2 name rows or columns; equal indices yield a plain
	 * copy.
	 */
	public Puzzle swap(boolean rows, int index1, int index2)
	{
		int[][] newStartState = new int[size()][size()];
		if (rows)
		{
			for (int i = 0; i < size(); i++)
				for (int j = 0; j < size(); j++)
					if (i == index1)
						newStartState[i][j] = startState[index2][j];
					else if (i == index2)
						newStartState[i][j] = startState[index1][j];
					else
						newStartState[i][j] = startState[i][j];
		}
		else
		{
			for (int i = 0; i < size(); i++)
				for (int j = 0; j < size(); j++)
					if (j == index1)
						newStartState[i][j] = startState[i][index2];
					else if (j == index2)
						newStartState[i][j] = startState[i][index1];
					else
						newStartState[i][j] = startState[i][j];
		}
		return new Puzzle(height, width, newStartState);
	}

	/**
	 * Relabels by trading every num1 for num2 and back, leaving other values alone; swapping 1 and
	 * 2 turns a row 120 into 210.
	 */
	public Puzzle swapNumbers(int num1, int num2)
	{
		int[][] newStartState = new int[size()][size()];
		for (int i = 0; i < size(); i++)
			for (int j = 0; j < size(); j++)
				if (startState[i][j] == num1)
					newStartState[i][j] = num2;
				else if (startState[i][j] == num2)
					newStartState[i][j] = num1;
				else
					newStartState[i][j] = startState[i][j];
		return new Puzzle(height, width, newStartState);
	}

	// returns string with one line per row of the start state
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < size(); i++)
		{
			builder.append(System.lineSeparator());
			for (int j = 0; j < size(); j++)
				builder.append(startState[i][j]);
		}
		return builder.toString();
	}
}
