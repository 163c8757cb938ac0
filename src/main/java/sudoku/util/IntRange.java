/*
 * Holds consecutive integers from start to end, both inclusive, and hands them out as lists.
 */
package sudoku.util;

import java.util.ArrayList;
import java.util.List;

public class IntRange {
	private final List<Integer> elements;

	public IntRange(final int start, final int end) {
		if (end < start)
			throw new AssertionError("end have to be grater than start");
		this.elements = new ArrayList<>();
		// Inclusive bound: (1, 3) yields [1, 2, 3].
		for (int i = start; i <= end; i++)
			this.elements.add(i);
	}

	public List<Integer> toList() {
		return new ArrayList<>(this.elements);
	}
}
