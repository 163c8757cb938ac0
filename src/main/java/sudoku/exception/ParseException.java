/*
 * Unchecked exception carrying a fixed message about the expected i j n format.
 */
package sudoku.exception;

public class ParseException extends RuntimeException
{
	public ParseException()
	{
		super("Invalid format, should be in {i j n} format");
	}
}
