/*
 * Draws an N×N sudoku with N = sbx × sby, whose boxes are sbx cells wide and sby tall, and reads a
 * puzzle from free text. parseString tries start offsets and four spacings, smallest first.
 * extractGrid walks the text one box row at a time, decoding characters into the inherited eg
 * buffer that is returned.
 */
package sudoku.types;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import sudoku.ComponentBasic;

public class ComponentSudoku extends ComponentBasic
{
	private int sizeBoxX;
	private int sizeBoxY;

	public ComponentSudoku(ActionListener al, int sbx, int sby)
	{
		super(al, sbx * sby * sbx * sby, sbx * sby, 350 / (sbx * sby));
		sizeBoxX = sbx;
		sizeBoxY = sby;

		setLayout(new GridLayout(numValues, numValues));
		int c = 0;
		for (int y = 0; y < numValues; y++)
		{
			for (int x = 0; x < numValues; x++)
			{
				add(grid[c]);
				int thick = 0;
				// A thick right edge (bit 2) closes every sbx columns, and a thick bottom edge
				// (bit 4) every sby rows.
				if ((x + 1) % sizeBoxX == 0)
					thick += 2;
				if ((y + 1) % sizeBoxY == 0)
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

		for (int offset = 0; offset + numCells < ln + 1; offset++)
		{
			// Each surplus holds the characters still free after that spacing's gaps. For 3×3
			// boxes and 81 characters, cellx 1 uses 54 of 80, boxx 1 uses 18, celly 1 uses 6 and
			// boxy 1 the last 2.
			int surplus1 = ln - offset - 1;
			for (int cellx = 1; cellx * (sizeBoxX - 1) * sizeBoxX * sizeBoxY * sizeBoxY <= surplus1; cellx++)
			{
				int surplus2 = surplus1 - cellx * (sizeBoxX - 1) * sizeBoxX * sizeBoxY * sizeBoxY;
				for (int boxx = 1; boxx * (sizeBoxY - 1) * sizeBoxX * sizeBoxY <= surplus2; boxx++)
				{
					int surplus3 = surplus2 - boxx * (sizeBoxY - 1) * sizeBoxX * sizeBoxY;
					for (int celly = 1; celly * sizeBoxX * (sizeBoxY - 1) <= surplus3; celly++)
					{
						int surplus4 = surplus3 - celly * sizeBoxX * (sizeBoxY - 1);
						for (int boxy = 1; boxy * (sizeBoxX - 1) <= surplus4; boxy++)
						{
							if (extractGrid(s, offset, cellx, boxx, celly, boxy))
								return eg;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * cellx is the gap between cells inside a box, boxx between neighbouring boxes in a row, celly
	 * between rows of one band, and boxy between bands. Each adjustment below swaps the step just
	 * taken for the larger one.
	 */
	private boolean extractGrid(String s, int startPos, int cellx, int boxx, int celly, int boxy)
	{
		int ch;
		int blank = 0, count;
		int c = 0;

		count = 0;
		int p = startPos;
		for (int by = 0; by < sizeBoxX; by++)
		{
			for (int cy = 0; cy < sizeBoxY; cy++)
			{
				for (int bx = 0; bx < sizeBoxY; bx++)
				{
					for (int cx = 0; cx < sizeBoxX; cx++)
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
					p += boxx - cellx;
				}
				p += celly - boxx;
			}
			p += boxy - celly;
		}

		if (count == 0)
			return false;
		return true;
	}
}
