package sudoku.dancingLinks;

/**
 * The four constraint families; v1 and v2 of a header hold the pair named in each comment.
 */
public enum HeaderType {
	RC, // Row number, Column number
	RV, // Row number, Value
	CV, // Column number, Value
	ZV, // Zone number, Value
}
