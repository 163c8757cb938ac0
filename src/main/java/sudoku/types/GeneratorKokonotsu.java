/*
 * Adds an optional "Magic Square" flag, off by default, to the solver's own flags when numValues
 * is 9. When it is set, preProcessPuzzle relabels output and input so that the centre 3×3 block
 * matches a pattern from magicSquare. postProcessPuzzle re-solves with flag 0 off to decide
 * status.
 */
package sudoku.types;

import java.awt.event.ActionListener;

import sudoku.engine.GeneratorBasic;
import sudoku.engine.ISolver;

public class GeneratorKokonotsu extends GeneratorBasic
{
	private String flagNames[];
	private boolean flags[];

	public GeneratorKokonotsu(ISolver solver, ActionListener al)
	{
		super(solver, al);

		if(numValues==9)
		{
			String sf[] = solver.getFlagNames();
			flagNames = new String[sf.length+1];
			flags = new boolean[sf.length+1];
			flagNames[sf.length] = "Magic Square";
			flags[sf.length] = false;
			for(int i=0;i<sf.length;i++)
			{
				flagNames[i] = sf[i];
				flags[i] = solver.getFlag(i);
			}
		}
		else
		{
			flagNames = solver.getFlagNames();
			flags = new boolean[flagNames.length];
			for(int i=0;i<flagNames.length;i++)
				flags[i] = solver.getFlag(i);
		}
	}

	/**
	 * Eight 3×3 patterns, each flattened row by row with 5 at its centre.
	 */
	private static final int magicSquare[][] = {
																							{2,9,4,7,5,3,6,1,8},
																							{6,7,2,1,5,9,8,3,4},
																							{8,1,6,3,5,7,4,9,2},
																							{4,3,8,9,5,1,2,7,6},
																							{4,9,2,3,5,7,8,1,6},
																							{2,7,6,9,5,1,4,3,8},
																							{6,1,8,7,5,3,2,9,4},
																							{8,3,4,1,5,9,6,7,2} };

	@Override
	protected void preProcessPuzzle()
	{
		if (numValues == 9 && flags[flags.length - 1])
		{
			// For 81 cells mid is 40. If getConstant(0) is 9, gc starts at 30, the block's
			// top-left cell. Each row then ends by stepping back 3 and down one stride.
			int mid = (numCells - 1) / 2;
			boolean isOk = true;
			for (int r = 0; r < magicSquare.length; r++)
			{
				isOk = true;
				int mc = 0;
				int gc = mid - 1 - puzzle.getConstant(0);
				for (int y = 0; isOk && y < 3; y++)
				{
					for (int x = 0; isOk && x < 3; x++)
					{
						isOk &= output[gc] == magicSquare[r][mc];
						gc++;
						mc++;
					}
					gc -= 3;
					gc += puzzle.getConstant(0);
				}
				if (isOk)
					break;
			}

			if (!isOk)
			{
				// remap sends each block digit to the chosen pattern's digit. Entries never set
				// stay 0, so a 0 in input maps to 0 unless the block itself holds a 0.
				int remap[] = new int[10];
				int r = (int) Math.floor(Math.random() * magicSquare.length);
				int mc = 0;
				int gc = mid - 1 - puzzle.getConstant(0);
				for (int y = 0; y < 3; y++)
				{
					for (int x = 0; x < 3; x++)
					{
						remap[output[gc]] = magicSquare[r][mc];
						gc++;
						mc++;
					}
					gc -= 3;
					gc += puzzle.getConstant(0);
				}
				for (int i = 0; i < numCells; i++)
				{
					output[i] = remap[output[i]];
					input[i] = remap[input[i]];
				}
			}
		}
	}

	@Override
	protected void postProcessPuzzle()
	{
		if (puzzle.getFlagNames().length > 1 && flags[0])
		{
		  puzzle.setFlag(0,false);
		  // Flag 0 is off only for this call and is restored before status is chosen. Status
		  // becomes -2 if a stop was requested, or else -1 when the call returns 1.
		  int i = puzzle.solve(input, false, -1);
		  puzzle.setFlag(0,true);
		  if (wantToStop)
		    status = -2;
		  else if (i == 1)
		    status = -1;
		}
	}

	@Override
	public String[] getFlagNames()
	{
		return flagNames;
	}

	@Override
	public void setFlag(int i, boolean v)
	{
		stopSolve();
		flags[i] = v;
		// The appended flag sits past the solver's flag count, so it is kept only here.
		if(i<puzzle.getFlagNames().length)
			puzzle.setFlag(i, v);
		findStatus();
	}
	
	@Override
	public boolean getFlag(int i)
	{
		return flags[i];
	}
}
