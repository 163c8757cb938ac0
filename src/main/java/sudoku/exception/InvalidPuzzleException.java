/*
 * Unchecked exception for a wrongly sized grid or a sudoku that is invalid.
 */
package sudoku.exception;

public class InvalidPuzzleException extends RuntimeException
{
	public InvalidPuzzleException(String message)
	{
		super(message);
	}
}
