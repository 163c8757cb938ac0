/*
 * Unchecked exception Sudoku.fill throws for an occupied cell or out-of-range number.
 */
package sudoku.exception;

public class IllegalFillerException extends RuntimeException
{
	public IllegalFillerException()
	{
		super("Fill number out of bounds");
	}
}
