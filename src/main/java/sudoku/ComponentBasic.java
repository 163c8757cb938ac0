package sudoku;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel that shows a puzzle with one cell component a cell; subclasses lay the cells out. A click
 * on cell c reaches the listener as an event whose id is c.
 */
public class ComponentBasic extends JPanel
{
	private static final long serialVersionUID = 1L;
	/** Number of cells in the puzzle. */
	protected int numCells;
	/** Number of values in any cell. */
	protected int numValues;
	/** One cell component a cell, in cell index order. */
	protected Cell[] grid;
	/** Grid read by the last parse, null until the first one. */
	protected int[] eg;

	public ComponentBasic(final ActionListener al, int numCells, int numValues, int cellSize)
	{
		this.numCells = numCells;
		this.numValues = numValues;
		grid = new Cell[numCells];
		for (int c = 0; c < numCells; c++)
		{
			// A final copy for each cell, so each listener reports its own index.
			final int id = c;
			grid[c] = new Cell(cellSize);
			grid[c].addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The click's own event is dropped; the new one names this panel as its source
					// and the cell index as its id.
					al.actionPerformed(new ActionEvent(ComponentBasic.this, id, ""));
				}
			});
		}
	}

	/**
	 * Reads the cells in index order, one character each, from the first place in s where they fit.
	 * Returns null when s holds no such grid.
	 */
	public int[] parseString(String s)
	{
		int ln = s.length();

		// eg is reused, so the array one parse returns is overwritten by the next parse.
		if (eg == null)
			eg = new int[numCells];

		// Every start place where numCells characters fit is tried; a string shorter than numCells
		// gives null.
		for (int offset = 0; offset + numCells <= ln; offset++)
			if (extractGrid(s, offset))
				return eg;
		return null;
	}

	private boolean extractGrid(String s, int startPos)
	{
		int ch;
		int blank = 0, count = 0;

		for (int c = 0; c < numCells; c++)
		{
			// Digits 1-9 give 1-9, 'a'-'z' give 10-35 and 'A'-'Z' give an empty cell. The first
			// other character becomes the blank, and a second different one rejects this place.
			ch = s.charAt(startPos + c);
			if (ch >= '1' && ch <= '9')
			{
				eg[c] = ch - '0';
				count++;
			}
			else if (ch >= 'a' && ch <= 'z')
			{
				// So 'c' gives 12.
				eg[c] = ch - 'a' + 10;
				count++;
			}
			else if (ch >= 'A' && ch <= 'Z')
			{
				eg[c] = 0;
			}
			else if (blank == 0 || ch == blank)
			{
				eg[c] = 0;
				blank = ch;
			}
			else
				return false;
		}
		// A grid of blanks alone is refused, so a text of dots never parses.
		return count > 0;
	}

	/**
	 * Square button of one cell, with a thin line on its right and bottom edges, or a thick one where
	 * setThickness asks.
	 */
	public static class Cell extends JButton
	{
		private static final long serialVersionUID = 1L;

		public Cell(int cellSize)
		{
			setPreferredSize(new Dimension(cellSize, cellSize));
			setThickness(0);
		}

		/**
		 * Bit 2 asks for a thick right edge, bit 4 for a thick bottom edge.
		 */
		public void setThickness(int t)
		{
			// The border takes top, left, bottom, right in that order, so only the bottom and
			// right edges get a line.
			setBorder(BorderFactory.createMatteBorder(0, 0, (t & 4) != 0 ? 3 : 1, (t & 2) != 0 ? 3 : 1,
					Color.BLACK));
		}
	}
}
