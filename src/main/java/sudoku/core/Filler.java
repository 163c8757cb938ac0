package sudoku.core;

/**
 * A number put in the square at row and column; fillers are equal when all three are, so hash
 * sets keep each once.
 */
public class Filler
{
	private final int row;
	private final int column;
	private final int number;

	public Filler(int row, int column, int number)
	{
		this.row = row;
		this.column = column;
		this.number = number;
	}

	public int getRow()
	{
		return row;
	}

	public int getColumn()
	{
		return column;
	}

	public int getNumber()
	{
		return number;
	}

	public boolean equals(Object other)
	{
		if (!(other instanceof Filler))
			return false;
		Filler filler = (Filler) other;
		return row == filler.row && column == filler.column && number == filler.number;
	}

	public int hashCode()
	{
		// Matches equals; row 1, column 2, number 3 give (1 * 31 + 2) * 31 + 3 = 1026.
		return (row * 31 + column) * 31 + number;
	}
}
