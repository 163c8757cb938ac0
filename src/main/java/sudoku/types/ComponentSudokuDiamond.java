/*
 * Lays nine N×N sudoku grids in a diamond inside one rectangle, with each neighbouring pair
 * sharing one box, and reads such a puzzle from free text. gridIx maps rectangle positions to
 * reading-order cell indices, or -1 for gaps, tying together the constructor, the Swing layout and
 * extractGrid. parseString tries the inherited parser first, then searches offsets and four
 * spacings.
 */
package sudoku.types;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import sudoku.ComponentBasic;

public class ComponentSudokuDiamond extends ComponentBasic
{
	private int sizeBoxX;
	private int sizeBoxY;
	private int sizeX;
	private int sizeY;
	private int gridIx[][];

	public ComponentSudokuDiamond(ActionListener al, int sbx, int sby)
	{
		super(	al, sbx * sby * sbx * sby * 9 - sbx * sby * 12, sbx * sby,
				380 / (sbx * (sby * 5 - 4)));
		sizeBoxX = sbx;
		sizeBoxY = sby;
		numValues = sbx * sby;
		int gridSize = numValues * numValues;
		// Twelve neighbouring pairs overlap by one box each. For 3×3 boxes that gives 9 × 81 − 108
		// = 621 cells in a 33 × 33 rectangle.
		numCells = gridSize * 9 - numValues * 12;
		sizeX = sbx * (sby * 5 - 4);
		sizeY = sby * (sbx * 5 - 4);
		gridIx = new int[sizeX][sizeY];

		// Offsets step by one grid minus one box, which is 6 for 3×3 boxes. Grid 0 is the top
		// point at (12, 0), and 1 and 2 form the next row at x 6 and 18. Grids 3 to 5 form the
		// middle row at x 0, 12 and 24, 6 and 7 lie below, and 8 is the bottom point at (12, 24).
		int ox[] = new int[9];
		ox[0] = 2 * sbx * (sby - 1);
		ox[1] = 1 * sbx * (sby - 1);
		ox[2] = 3 * sbx * (sby - 1);
		ox[4] = 2 * sbx * (sby - 1);
		ox[5] = 4 * sbx * (sby - 1);
		ox[6] = 1 * sbx * (sby - 1);
		ox[7] = 3 * sbx * (sby - 1);
		ox[8] = 2 * sbx * (sby - 1);
		int oy[] = new int[9];
		oy[1] = 1 * sby * (sbx - 1);
		oy[2] = 1 * sby * (sbx - 1);
		oy[3] = 2 * sby * (sbx - 1);
		oy[4] = 2 * sby * (sbx - 1);
		oy[5] = 2 * sby * (sbx - 1);
		oy[6] = 3 * sby * (sbx - 1);
		oy[7] = 3 * sby * (sbx - 1);
		oy[8] = 4 * sby * (sbx - 1);

		for(int y=0;y<sizeY;y++)
			for(int x=0;x<sizeX;x++)
				gridIx[x][y] = -1;

		for(int y=0;y<numValues;y++)
			for(int x=0;x<numValues;x++)
				for(int g=0;g<9;g++)
					gridIx[x+ox[g]][y+oy[g]] = 0;

		// Positions are numbered row by row, so cell order is reading order and matches the order
		// in which extractGrid fills eg.
		int c = 0;
		for(int y=0;y<sizeY;y++)
			for(int x=0;x<sizeX;x++)
				if(gridIx[x][y]==0)
					gridIx[x][y] = c++;

		setLayout(new GridLayout(sizeY, sizeX));
		for (int y = 0; y < sizeY; y++)
		{
			for (int x = 0; x < sizeX; x++)
			{
				c = gridIx[x][y];
				if(c>=0)
				{
					add(grid[c]);
					int thick = 0;
					if ((x + 1) % sizeBoxX == 0)
						thick += 2;
					if ((y + 1) % sizeBoxY == 0)
						thick += 4;
					grid[c].setThickness(thick);
				}
				else
					add(new JPanel());
			}
		}
	}

	@Override
	public int[] parseString(String s)
	{
		int r[] = super.parseString(s);
		if (r != null)
			return r;

		int ln = s.length();

		if (eg == null)
			eg = new int[numCells];

		// Each row holds numBoxX boxes and the rectangle numBoxY bands of boxes, which sets how many
		// steps of each spacing lie between the first and the last character.
		int numBoxX = sizeX / sizeBoxX;
		int numBoxY = sizeY / sizeBoxY;
		// For 1089 characters with 3×3 boxes, numBoxX = numBoxY = 11. Offset 0 then yields cellx
		// (1089 − 363)/726 = 1, and boxx, celly and boxy of 1 each, using the string end to end.
		for(int offset=0;offset<ln+1-sizeY*sizeX;offset++)
			for(int cellx=(ln-offset-sizeY*numBoxX)/(sizeY*sizeX-sizeY*numBoxX);cellx>0;cellx--)
			{
				for(int boxx=(ln-offset-(sizeY*sizeX-sizeY*numBoxX)*cellx-sizeY)/(sizeY*numBoxX-sizeY);boxx>0;boxx--)
				{
					for(int celly=(ln-offset-(sizeY*sizeX-sizeY*numBoxX)*cellx-(sizeY*numBoxX-sizeY)*boxx-numBoxY)/(sizeY-numBoxY);celly>0;celly--)
					{
						for(int boxy=(ln-1-offset-(sizeY*sizeX-sizeY*numBoxX)*cellx-(sizeY*numBoxX-sizeY)*boxx-(sizeY-numBoxY)*celly)/(numBoxY-1);boxy>0;boxy--)
						{
							if (extractGrid(s, offset, cellx, boxx, celly, boxy))
								return eg;
						}
					}
				}
			}
		return null;
	}

	private boolean extractGrid(String s, int startPos, int cellx, int boxx, int celly, int boxy)
	{
		int ch;
		int blank = 0, count;
		int c = 0, x, y;

		count = 0;
		int p = startPos;

		x = 0;
		y = 0;
		for(int by=0;by<sizeY;by+=sizeBoxY)
		{
			for(int cy=0;cy<sizeBoxY;cy++)
			{
				x = 0;
				for(int bx=0;bx<sizeX;bx+=sizeBoxX)
				{
					for(int cx=0;cx<sizeBoxX;cx++)
					{
						// Gap positions still move p on, so the text spans the full rectangle, but
						// characters at gaps are skipped unread.
						c = gridIx[x][y];
						if(c>=0)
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
						}
						p += cellx;
						x++;
					}
					p += boxx - cellx;
				}
				p += celly - boxx;
				y++;
			}
			p += boxy - celly;
		}

		if (count == 0)
			return false;
		return true;
	}

}
