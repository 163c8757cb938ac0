/*
 * Draws an N×N grid whose thick borders follow a region map, and reads a puzzle out of free text.
 * parseString searches start offsets and spacings, and extractGrid tests one layout. The inherited
 * eg buffer is itself returned, so each successful parse overwrites the previous result.
 */
package sudoku.types;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import sudoku.ComponentBasic;

public class ComponentFree extends ComponentBasic
{

	public ComponentFree(ActionListener al, int numValues, int[][] boxes)
	{
		super(al, numValues * numValues, numValues, 250 / numValues);

		setLayout(new GridLayout(numValues, numValues));
		int c = 0;
		for (int y = 0; y < numValues; y++)
		{
			for (int x = 0; x < numValues; x++)
			{
				add(grid[c]);
				int thick = 0;
				// Bit 2 marks a thick right edge and bit 4 a thick bottom edge. Short-circuiting
				// keeps boxes[x + 1] from being read on the last column, and a null map gives only
				// the outer border.
				if (x + 1 == numValues || (boxes != null && boxes[x][y] != boxes[x + 1][y]))
					thick += 2;
				if (y + 1 == numValues || (boxes != null && boxes[x][y] != boxes[x][y + 1]))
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

		for (int offset = 0; offset < ln + 1 - numCells; offset++)
			for (int cellx = (ln - offset - numValues) / (numCells - numValues); cellx > 0; cellx--)
				for (int celly = (ln - 1 - offset - (numCells - numValues) * cellx) / (numValues - 1); celly > 0; celly--)
					if (extractGrid(s, offset, cellx, celly))
						return eg;
		return null;
	}

	/**
	 * Digits give 1–9, lowercase letters give 10 upward, and uppercase letters give a blank. The
	 * first other character becomes the blank sign, and any different one rejects the layout, as
	 * does a layout with no given.
	 */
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
