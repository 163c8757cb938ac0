package sudoku.util;

/**
 * Two ints, equal to another pair holding the same two, so a pair can be found in a list or map by
 * value.
 */
public class IntPair {
	private final int left;
	private final int right;

	public IntPair(final int left, final int right) {
		this.left = left;
		this.right = right;
	}

	public int getLeft() {
		return this.left;
	}

	public int getRight() {
		return this.right;
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof IntPair))
			return false;
		final IntPair pair = (IntPair) other;
		return this.left == pair.left && this.right == pair.right;
	}

	@Override
	public int hashCode() {
		// Equal pairs hash alike, as equals needs; (1, 2) gives 33, and (0, 33) collides with it.
		return this.left * 31 + this.right;
	}
}
