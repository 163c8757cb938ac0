package sudoku;

/** A 9x9 puzzle with one solution, which propagation alone finishes, shared by the tests. */
public class TestGrids {
	/**
	 * Rows of 9 in turn, '.' for a blank; EASY_SOLUTION keeps every given of EASY.
	 */
	public static final String EASY =
			"53..7....6..195....98....6.8...6...34..8.3..17...2...6.6....28....419..5....8..79";
	public static final String EASY_SOLUTION =
			"534678912672195348198342567859761423426853791713924856961537284287419635345286179";
}
