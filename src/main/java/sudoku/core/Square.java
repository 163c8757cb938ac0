/*
 * Tracks one cell: its number, with 0 meaning empty, and a bit set where bit k-1 marks k as still
 * possible. Filling keeps only the chosen number's bit, so a filled cell whose own bit is later
 * dropped counts as cracked.
 */
package sudoku.core;

import java.util.BitSet;

public class Square
{
	private final int size;
	private int number;
	private BitSet possibleNumbers;

	public Square(int size)
	{
		this.size = size;
		number = 0;
		possibleNumbers = new BitSet();
		possibleNumbers.set(0, size, true);
	}

	public boolean isPossible(int number)
	{
		return possibleNumbers.get(number - 1);
	}

	public void fill(int number)
	{
		this.number = number;
		possibleNumbers = new BitSet();
		possibleNumbers.set(number - 1);
	}

	public int getNumber()
	{
		return number;
	}

	public boolean isCracked()
	{
		if (!empty())
			return !isPossible(number);
		return false;
	}

	public boolean empty()
	{
		return number == 0;
	}

	/**
	 * False once no candidate is left, whether the cell is empty or cracked.
	 */
	public boolean valid()
	{
		return possibleNumbers.cardinality() > 0;
	}

	public boolean drop(int number)
	{
		possibleNumbers.set(number - 1, false);
		return isCracked();
	}

	public String toString()
	{
		return String.valueOf(number);
	}
}
