/*
 * Draws a plain N×N grid that is thick only on its outer edge, and reads a puzzle from free text.
 * It tries start offsets and spacings until extractGrid finds numValues rows of numValues usable
 * characters, then returns the inherited eg buffer itself.
 */
package sudoku.types;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import sudoku.ComponentBasic;

public class ComponentLatin extends ComponentBasic
{

	public ComponentLatin(ActionListener al, int size)
	{
		super(al, size * size, size, 250 / size);

		setLayout(new GridLayout(numValues, numValues));
		int c = 0;
		for (int y = 0; y < numValues; y++)
		{
			for (int x = 0; x < numValues; x++)
			{
				add(grid[c]);
				int thick = 0;
				if (x + 1 == numValues)
					thick += 2;
				if (y + 1 == numValues)
					thick += 4;
				grid[c].setThickness(thick);
				c++;
			}
		}
	}

	@Override
	public int[] parseString(String s)
	{
		System.out.println(s);
		int ln = s.length();

		if (eg == null)
			eg = new int[numCells];

		// cellx is the step between cells of a row, and celly is the step from a row's last cell
		// to the next row's first. The bounds keep the final read inside s, and larger steps come
		// first. An 81-character string for size 9 fits only offset 0, cellx 1, celly 1.
		for (int offset = 0; offset < ln + 1 - numCells; offset++)
			for (int cellx = (ln - offset - numValues) / (numCells - numValues); cellx > 0; cellx--)
				for (int celly = (ln - 1 - offset - (numCells - numValues) * cellx) / (numValues - 1); celly > 0; celly--)
					if (extractGrid(s, offset, cellx, celly))
						return eg;
		return null;
	}

	private boolean extractGrid(String s, int startPos, int cellx, int celly)
	{
		int ch;
		int blank = 0, count;
		int c = 0;

		count = 0;
		int p = startPos;
		for (int cy = 0; cy < numValues; cy++)
		{
			for (int cx = 0; cx < numValues; cx++)
			{
				ch = s.charAt(p);
				if (ch >= '1' && ch <= '9')
				{
					eg[c] = ch - '0';
					count++;
				}
				else if (ch >= 'a' && ch <= 'z')
				{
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
					return false; // too many blank chars

				p += cellx;
				c++;
			}
			p += celly - cellx;
		}

		if (count == 0)
			return false;
		return true;
	}
}
