package sudoku.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListCycler<T> {
	/**
	 * Returns a new list with every element moved one place to the front and the first one moved
	 * to the end, so [1, 2, 3] gives [2, 3, 1]; the given list is unchanged.
	 */
	public List<T> cycle(final List<T> list) {
		final List<T> result = new ArrayList<>(list);
		// A distance of -1 moves each element toward the front; an empty or one-element list comes
		// back as it was.
		Collections.rotate(result, -1);
		return result;
	}
}
