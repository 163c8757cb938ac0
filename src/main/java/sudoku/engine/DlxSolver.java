/*
 * Solves an exact cover problem in which rows are sets of column indices and a solution picks
 * active rows that cover each active column once. Callers add rows with addRow, call
 * initialiseMatrix to build the column-to-row lists, then resetSolver. They may then apply
 * nameColumn, disableRow, disableColumn or placeRow before startSolve. dosearch recurses, covering
 * rows and columns by flipping rowActive and colActive and adjusting colCounter, and logs every
 * change on a shared stack so that unstack can undo back to the last zero marker. Before guessing
 * it places any forced row and, when maxDif is zero or more, applies two elimination rules whose
 * uses are counted in diff to grade difficulty. Placed rows go to moves and to an optional
 * listener.
 */
package sudoku.engine;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
DlxSolver solves the exact cover matrix, applying logical rules
before falling back to random guesses.
*/
public class DlxSolver
{
	/**
	 * numCol ends one past the largest column index added. numMoves is the length of moves and
	 * solMoves, so it bounds the search depth.
	 */
	private int numCol, numRow, numMoves;
	/**
	 * matrixRow[r] holds row r's columns in ascending order. matrixCol[c] holds the rows
	 * containing c in ascending order, because initialiseMatrix fills it by increasing row index.
	 */
	private int[][] matrixCol, matrixRow;
	private String[] rowName, colName;
	/**
	 * While column c is active, colCounter[c] counts its active rows. colCounterInit keeps the
	 * full count for resetSolver, and a higher colPriority makes dosearch prefer a column.
	 */
	private int[] colCounter, colCounterInit, colPriority;
	private boolean[] rowActive, colActive;
	private int stackptr, maxDif;
	private boolean makeLog;
	/**
	 * Undo log: 0 starts a step, a positive entry is a deactivated row plus one, and a negative
	 * entry is -(column+1). Entries are shorts, so indices must stay below 32767.
	 */
	private short[] stack;
	private boolean foundSol;

	
	/**
	 * moves[d] is the row placed at search depth d. solMoves is its copy taken at a solution.
	 */
	private int[] moves;
	private int[] solMoves;
	/**
	 * Scratch list filled by dosearch. bestCols[0] is always the column that last set the best
	 * count.
	 */
	private int[] bestCols;
	/**
	 * Uses of the subset rule, the pair rule and random guesses along the current path. solDiff
	 * copies them at the solution.
	 */
	private int diff[] = new int[3];
	private int solDiff[] = new int[3];
	private StringBuffer solLog = new StringBuffer();
	private long nodes;
	public boolean debug = false;  //some metrics
	public ActionListener listener;
	
	/**
	 * nr is the row capacity. Column arrays wait for initialiseMatrix, since numCol is only known
	 * after all rows are added.
	 */
	public DlxSolver( int nr, int nm )
	{
		numRow = 0;
		numCol = 0;
		numMoves = nm;
		
		matrixRow = new int[nr][];
		rowActive = new boolean[nr];
		rowName = new String[nr];
		
		stack = new short[nr*3];
		
		moves = new int[numMoves];
		solMoves = new int[numMoves];
	}
	
	//rows added first
	public void addRow( int[] row, String s )
	{	
		int ln;
		// Only entries before the first negative value are used, so a row may be padded with -1.
		for( ln = 0 ; ln < row.length; ln++ )
		{
			if( row[ln] < 0 )
				break;
		}
		

		//bubble sort
		boolean swapped = true;
		// Sorts the used part of the caller's array in place, so {7, 2, 5, -1} becomes {2, 5, 7,
		// -1}. getConflictColumn's merge needs this ascending order.
		while( swapped )
		{
			swapped = false;
			for( int i = 1 ; i < ln; i++ )
			{
				if( row[i-1] > row[i] )
				{
					int j = row[i-1];
					row[i-1] = row[i];
					row[i] = j;
					swapped = true;
				}
			}
		}
		
		matrixRow[numRow] = new int[ln];
		for( int i=0; i<ln; i++ )
		{		
			matrixRow[numRow][i]=row[i];
			if( numCol <= row[i] )
				numCol=row[i]+1;
		}
		rowName[numRow] = s;
		rowActive[numRow] = true;

		numRow++;
	}
	
	//prepare the matrix structure
	public void initialiseMatrix()
	{		
		// Counts entries per column, allocates exact-size lists and fills them. colCounter serves
		// as the fill cursor and ends equal to colCounterInit.
		matrixCol = new int[numCol][];
		colActive = new boolean[numCol];
		colCounterInit = new int[numCol];
		colCounter = new int[numCol];
		colPriority = new int[numCol];
		bestCols = new int[numCol];
		colName = new String[numCol];
		
		for( int i = 0; i < numCol; i++ )
		{
			colCounter[i] = colCounterInit[i] = 0;
		}
		
		for( int i = 0; i < numRow; i++ )
		{		
			for( int j = 0; j < matrixRow[i].length; j++ )
			{
				colCounterInit[matrixRow[i][j]]++;
			}
		}
		
		for( int i = 0; i < numCol; i++ )
		{		
			matrixCol[i] = new int[colCounterInit[i]];
		}
		
		for( int i = 0; i < numRow; i++ )
		{		
			for( int j = 0; j < matrixRow[i].length; j++ )
			{
				int k = matrixRow[i][j];
				matrixCol[k][colCounter[k]] = i;
				colCounter[k]++;
			}
		}	
	}
	
	//prepare the solver
	public void resetSolver()
	{		
		// Reverses every disableRow, disableColumn and placement. It needs initialiseMatrix to
		// have run.
		for( int i = 0; i < numRow; i++ )
		{
			rowActive[i] = true;
		}
		for( int i = 0; i < numCol; i++ )
		{
			colCounter[i] = colCounterInit[i];
			colActive[i] = true;
			
		}
		for( int i = 0; i < numMoves; i++ )
		{
			solMoves[i] = moves[i] = -1;
		}
		stackptr=0;
		nodes=0;
	}
	
	/**
	 * Removes row r outside the undo stack, so it stays out until resetSolver. Returns true if an
	 * active column was left with no rows and can no longer be covered.
	 */
	public boolean disableRow( int r)
	{
		boolean result = false;
		for( int i = 0;i < matrixRow[r].length; i++ )
		{
			int k = matrixRow[r][i];
			if( colActive[k] )
				result |= ( --colCounter[k] == 0 );
		}
		rowActive[r] = false;
		return result;
	}
	
	/**
	 * Only the flag changes. The column's counter and its rows stay as they are.
	 */
	public void disableColumn( int c )
	{
		colActive[c] = false;
	}
	
	public void nameColumn( int n, String s, int p )
	{
		colName[n] = s;
		colPriority[n] = p;
	}
	
	//place a given row; returns true if the row was already inactive
	public boolean placeRow( int r )
	{
		// Returns true without changes if the row was already removed, otherwise places it.
		if ( ! rowActive[r] )
			return true;
		// A given placement is not logged. Because startSolve resets stackptr to 0, its stack
		// entries get overwritten and the search never undoes it.
		placeRow( r, true );
		return false;
	}
	
	//get diff of the search
	public int getDiff()
	{
		return getDiff(solDiff);
	}
	
	private int getDiff( int[] df )
	{
		// Reads the counters as decimal digits, with diff[2] most significant, then adds 1. For
		// example {3, 1, 2} gives 2, 21, 213, then 214.
		int r=0;
	    for (int i=df.length-1; i>=0; i--)
		{
			r=(r*10 + df[i]);
		}
		return r+1;
	}
	
	//get verbose log
	public String getLog()
	{
		return solLog.toString();
	}

	//get the move that solves
	public int[] getSolution()
	{
		return solMoves;
	}
	
	//get the moves tried
	public int[] getScratch()
	{
		return moves;
	}
	
	/**
	 * volatile, so a value set from another thread is seen by dosearch, which checks it at every
	 * node.
	 */
	private volatile boolean wantToStop = false;

	public void setStopFlag( boolean f )
	{
		wantToStop = f;
	}
	
	//start the search
	public int startSolve( boolean ml, int md )
	{
		// md -2 (fill) and -1 (fast) skip the elimination rules. 0 uses them freely, and a
		// positive md gives up once the graded path exceeds it.
		makeLog=ml;
		maxDif = md;
		solLog.setLength(0);
		
		stackptr = 0;
		for( int i=0; i<diff.length; i++ )
		{
			diff[i]=0;
		}
		foundSol = false;
		nodes = 0;

		long t = System.currentTimeMillis();
		
		boolean r = dosearch(0);

		if( debug )
		{
			t = System.currentTimeMillis() - t;
			long s = t/1000;
			t -= s*1000;
			long m = s/60;
			s -= m*60;
			System.out.println( "Nodes:"+nodes
					+ " Time:"+m+"m"+s+"s"+t+"t"
					+ "  Type:"
					+ ( ( md == -2 ) ? "fill" :
							( ( md == -1 ) ? "fast" :
								( ( md == 0 ) ? "slow" : ( "max"+md) ))));
		}
		
		if( wantToStop )
			return -1;
		
		// Otherwise dosearch only returns true after a solution once a second solution or the cap
		// is met, which gives 2. With a log or in fill mode, the first solution already gives 2.
		if( ! foundSol )
			return 0;
		else
			return r?2:1;
	}

	//go a move deep in recursion
	private void placeRow( int r, boolean given )
	{
		if( ! rowActive[r] )
		{
			return;
		}
		if( debug )
		{
			System.out.println( "place "+rowName[r] );
		}
		if( makeLog )
		{
			if ( ! given )
				solLog.append("Placing ").append(rowName[r]).append("\n");
		}
		// Order matters: each column is deactivated before its rows are marked, so those rows
		// lower only the other counters. The reverse replay in unstack undoes each change under
		// the same column states.
		stack[stackptr++]=0;
		markRowBad( r );
		
		for( int i=0; i<matrixRow[r].length; i++ )
		{
			int col = matrixRow[r][i];
			if( colActive[col] )
			{	
				colActive[col]=false;
				stack[stackptr++]=(short)(-col-1);
				
				//cover rows
				for( int j=0; j<matrixCol[col].length; j++ )
				{
					int r2 = matrixCol[col][j];
					if( rowActive[r2] )
					{
						markRowBad(r2);
					}
				}
			}
		}
	}

	//recover from previous move
	private void unplaceRow( int r )
	{
		
		if( debug )
		{
			System.out.println( "unplace "+rowName[r] );
		}
		unstack();
		if( makeLog )
		{
			solLog.append("Removing ").append(rowName[r]).append("\n");
		}
	}

	//un-mark in reverse order
	private void unstack()
	{		
		// Pops up to and including the step's 0 marker. Restoring in reverse order keeps the
		// counters consistent with the column flags.
		while( stack[--stackptr] != 0 )
		{
			int i = stack[stackptr];
			
			if ( i > 0 )
			{
				unmarkRowBad( i-1 );
			}
			else
			{
				i = -i-1;
				colActive[i]=true;
			}
		}
	}

	//disable row and update counter
	private void markRowBad( int r )
	{
		// An already inactive row is skipped, so no row is logged twice and unstack never restores
		// one twice.
		if( rowActive[r] )
		{	
			rowActive[r] = false;
			for( int i = 0 ; i < matrixRow[r].length; i++ )
			{
				int col = matrixRow[r][i];
				if( colActive[col] )
				{
					colCounter[col]--;
				}
			}
			
			stack[stackptr++]=(short)(r+1);
		}
	}

	private boolean isInCol( int col, int row )
	{
		for( int i = 0; i < matrixCol[col].length; i++ )
		{
			int r = matrixCol[col][i];
			if( r == row )
				return true;
		}
		return false;
	}

	private boolean isSubSetOf( int col1, int col2 )
	{
		// Merges the two ascending row lists and returns true when every active row of col1 is
		// also in col2.
		int j2 = 0;
		for( int j1 = 0; j1 < matrixCol[col1].length; j1++ )
		{
			int row1 = matrixCol[col1][j1];
			if( rowActive[row1] )
			{
				while( j2 < matrixCol[col2].length && matrixCol[col2][j2] < row1 )
					j2++;
				if( j2 >= matrixCol[col2].length || matrixCol[col2][j2] != row1 )
				{
					return false;
				}
			}
		}
		return true;
	}

	private void unmarkRowBad( int r )
	{
		for( int i = 0; i < matrixRow[r].length; i++ )
		{
			int col = matrixRow[r][i];
			if( colActive[col] )
			{
				colCounter[col]++;
			}
		}
		rowActive[r] = true;
	}
	
	private boolean dosearch( int dpth )
	{
		if( wantToStop )
			return true;
		
		nodes++;
		
		//check if any empty columns
		int bestVal = numRow+1, bestPriority = 0, numBestCols = 0;
		for( int i=0; i<numCol; i++ )
		{
			if( colActive[i] )
			{
				// A column qualifies if its priority is at least bestPriority or it has at most
				// one row. It resets the list when its count is lower, or when it has higher
				// priority and bestVal exceeds 1. For example, col A (priority 0, count 2) and
				// then col B (priority 1, count 4) gives bestVal 4.
				if( ( bestPriority <= colPriority[i] ) || ( colCounter[i] <= 1 ) ) //fast accept, cardinality of col: 1 is solved or rejected
				{
					if( ( bestVal > colCounter[i] ) || ( ( bestPriority < colPriority[i] ) && ( bestVal > 1 ) ) )
					{
						bestPriority = colPriority[i];
						bestVal = colCounter[i];
						numBestCols = 0;			
					}
					bestCols[numBestCols++]=i;
					// An active column with no rows left means this path cannot succeed.
					if ( bestVal == 0 )
					{
						if( debug )
						{
							System.out.println( "Cannot fulfill "+ colName[i] +" at depth " + dpth );
						}
						return false;
					}
				}
			}
		}
		
		// No active column qualified, which is taken as a solution; dpth is then the number of
		// moves placed.
		if ( numBestCols == 0 )
		{
			if ( foundSol ) //already reported a solution
			{
				return true;
			}

			foundSolution(dpth);
			// Returns false so search continues; a second solution returns true above, and the
			// caller sees 2. With a log or in fill mode the first solution ends the search.
			if ( ( ! makeLog ) && ( maxDif != -2) )
				return false;

			return true;
		}

		int bestCol = bestCols[0];

		
		//if only one possibility, go and recurse
		if( bestVal == 1 )
		{
			// bestCols[0] has exactly one active row, so this scan always stops on it.
			int i = -1, row;
			do
			{
				i++;
				row = matrixCol[bestCol][i];
			}while( ! rowActive[row] );
			
			if( makeLog )
			{
				solLog.append("Only one possibility for ").append(colName[bestCol]).append("\n");
			}
			placeRow( row, false );
			moves[dpth] = row;
			
			// The event id is the row when it is placed and -row when it is removed, sent only for
			// depths below 250.
			if( listener != null &&  dpth < 250 )
			{
				listener.actionPerformed(new ActionEvent(this,row, ""));
			}
			if( dosearch( dpth+1 ) )
			{
				return true;
			}
			unplaceRow( row );
			
			if( listener != null &&  dpth < 250 )
			{
				listener.actionPerformed(new ActionEvent(this,-row, ""));
			}
			
			return false;
		}

		//now for harder rules
		
		//look for dual combinations (only in select mode)
		if( maxDif >= 0 )
		{
			//check first for sub column relationships
			for( int col1 = 0; col1 < numCol; col1++ )
			{
				// Subset rule: col1 must be covered by one of its rows, which also covers col2, so
				// rows of col2 outside col1 are removed.
				if( colActive[col1] )
				{
					for( int col2 = 0; col2 < numCol; col2++ )
					{
						if( colActive[col2] && ( colCounter[col1] < colCounter[col2] ) && isSubSetOf( col1, col2) )
						{
							stack[stackptr++]=0;
							for( int j2 = 0; j2 < matrixCol[col2].length; j2++ )
							{
								int row2 = matrixCol[col2][j2];
								if( rowActive[row2] && ! isInCol( col1, row2 ) )
								{
									markRowBad( row2 );
								}
							}
							if( makeLog )
							{
								solLog.append("Possibilities for ").append(colName[col1])
									.append(" force ").append(colName[col2]).append("\n");
							}
							diff[0]++;
							if( ( maxDif > 0 ) && ( getDiff(diff) > maxDif ) )
								return true;
							// Recurses at the same depth because no row was placed. The call makes
							// progress because col2 had more active rows than col1, so at least
							// one was removed.
							if( dosearch( dpth ) )
							{
								return true;
							}
							diff[0]--;
							unstack();
							return false;
						}
					}
				}
			}
			
			//check for two-two combinations
			for( int cola = 0; cola < numCol; cola++ )
			{
				// Pair rule: looks for two active columns that each have exactly two active rows.
				if( colActive[cola] && ( colCounter[cola] == 2 ) )
				{
					int j1 = -1, rowa1, rowa2;

					// Rows come from the ascending column list, so rowa1 < rowa2.
					do
					{
						j1++;
						rowa1 = matrixCol[cola][j1];
					}while( ! rowActive[rowa1] );
					
					do
					{
						j1++;
						rowa2 = matrixCol[cola][j1];
					}while( ! rowActive[rowa2] );
					
					for( int colb = cola+1; colb < numCol; colb++ )
					{
						if( colActive[colb] && ( colCounter[colb] == 2 ) )
						{
							j1 = -1;
							int rowb1, rowb2;

							do
							{
								j1++;
								rowb1 = matrixCol[colb][j1];
							}while( ! rowActive[rowb1] );
							
							do
							{
								j1++;
								rowb2 = matrixCol[colb][j1];
							}while( ! rowActive[rowb2]  );

							//align rows
							if( rowa1 != rowb1 )
							{
								// Moves a shared row to position 1 of both columns: a = {4, 9}
								// with b = {2, 4} gives b = {4, 2}.
								if( rowa1 == rowb2 )
								{
									int i = rowb1;
									rowb1 = rowb2;
									rowb2 = i;
								}
								else if ( rowa2 == rowb1 )
								{
									int i = rowa1;
									rowa1 = rowa2;
									rowa2 = i;
								}
								else if ( rowa2 == rowb2 )
								{
									int i = rowa1;
									rowa1 = rowa2;
									rowa2 = i;
									i = rowb1;
									rowb1 = rowb2;
									rowb2 = i;
								}
							}
							
							// If rowa2 and rowb2 share an active column they cannot both be
							// placed. But without rowa1, cola needs rowa2 and colb needs rowb2, so
							// rowa1 is forced.
							if( ( rowa1 == rowb1 ) && ( rowa2 != rowb2 ) )
							{
								int c1 = getConflictColumn(rowa2,rowb2 );
								
								if( c1 >= 0 )
								{
									if( makeLog )
									{
										solLog.append("Cannot satisfy ").append(colName[cola]).append(" and ").append(colName[colb]).append("\nusing ");
										solLog.append(rowName[rowa2]).append(" and ").append(rowName[rowb2]).append("\nThis forces ");
										solLog.append(rowName[rowa1]).append("\n");								
									}
									placeRow( rowa1, false );
									moves[dpth] = rowa1;
									if( listener != null &&  dpth < 250 )
									{
										listener.actionPerformed(new ActionEvent(this,rowa1, ""));
									}
									if( dosearch( dpth+1 ) )
									{
										return true;
									}
									unplaceRow( rowa1 );
									if( listener != null &&  dpth < 250 ) 
									{
										listener.actionPerformed(new ActionEvent(this,-rowa1, ""));
									}
									return false;
								}
							}
							else if( rowa2 != rowb2 )
							{
								// With no shared row, it seeks a pairing where rowa1 clashes with
								// rowb1 and rowa2 with rowb2, trying b swapped. Then either rowa1
								// with rowb2 or rowa2 with rowb1 must be placed.
								int c1 = getConflictColumn(rowa1,rowb1);
								int c2 = (c1>=0)?getConflictColumn(rowa2,rowb2):-1;
								if( (c1 < 0) || ( c2 < 0 ) )
								{
									int i = rowb1;
									rowb1 = rowb2;
									rowb2 = i;
									
									c1 = getConflictColumn(rowa1,rowb1);
									c2 = (c1>=0)?getConflictColumn(rowa2,rowb2):-1;
								}
								
								if( (c1 >= 0) && (c2 >=0 ) )
								{
									//alter possibilities
									boolean found = false;
									
									// Exactly one of rowa1 and rowb1 is placed, so it covers any
									// column with more than two rows holding both, and that
									// column's other rows are removed. The same holds for rowa2
									// and rowb2.
									for( int c = 0; c < numCol; c++ )
									{
										if( colActive[c] && ( colCounter[c] > 2 ) )
										{
											if( isInCol(c,rowa1) && isInCol(c,rowb1) )
											{
												if( makeLog )
												{
													solLog.append("Must have ").append(rowName[rowa1]).append(" (and ").append(rowName[rowb2]).append(")\n");
													solLog.append("or ").append(rowName[rowb1]).append(" (and ").append(rowName[rowa2]).append(")\n");
													solLog.append("reducing options for ").append(colName[c]).append("\n");
												}
												for( int j = 0 ; j < matrixCol[c].length; j++ )
												{
													int row = matrixCol[c][j];
													if( rowActive[row] && row != rowa1 && row != rowb1 )
													{
														if ( ! found )
														{
															// The marker is pushed only once a row is removed,
															// so the unstack below always has a matching step.
															stack[stackptr++]=0; //marker
															found = true;
														}
														markRowBad( row );
													}
												}
											}
											else if( isInCol(c,rowa2) && isInCol(c,rowb2) )
											{
												if( makeLog )
												{
													solLog.append("Must have ").append(rowName[rowa2]).append(" (and ").append(rowName[rowb1]).append(")\n");
													solLog.append("or ").append(rowName[rowb2]).append(" (and ").append(rowName[rowa1]).append(")\n");
													solLog.append("reducing options for ").append(colName[c]).append("\n");
												}
												for( int j = 0 ; j < matrixCol[c].length; j++ )
												{
													int row = matrixCol[c][j];
													if( rowActive[row] && row != rowa2 && row != rowb2 )
													{
														if ( ! found )
														{
															stack[stackptr++]=0; //marker
															found = true;
														}
														markRowBad( row );
													}
												}
											}
										}
									}
									if ( found )
									{
										diff[1]++;
										if( (maxDif > 0) && ( getDiff(diff) > maxDif ))
											return true;
										if( dosearch( dpth ) )
										{
											return true;
										}
										diff[1]--;
										unstack();
										return false;
									}
								}
							}
						}
					}
				}
			}
		}

		
		//couldn't help, guessing randomly
		bestCol = bestCols[(int)Math.floor(Math.random()*numBestCols)];
		
		// Guesses on a random candidate column, and with a positive maxDif it gives up with true
		// once the grade exceeds the cap.
		diff[2]++;
		if( ( maxDif > 0 ) && ( getDiff(diff) > maxDif ) )
			return true;

		// done marks tried indices, so each row of bestCol is visited once in random order.
		// Inactive rows are skipped.
		boolean[] done = new boolean[matrixCol[bestCol].length];
		
		for ( int i = 0; i < matrixCol[bestCol].length; i++ )
		{
			int row, r;
			do
			{
				r = ( int )Math.floor(Math.random() * matrixCol[bestCol].length);
			}while( done[r] );
			
			done[r] = true;
			row = matrixCol[bestCol][r];
			
			if( rowActive[row] )
			{
				if( makeLog )
				{
					solLog.append("Guessing possibility for ").append(colName[bestCol]).append("\n");
				}
				placeRow( row, false );
				moves[dpth] = row;
				
				if( listener != null &&  dpth < 250 )
				{
					listener.actionPerformed(new ActionEvent(this,row, ""));
				}
				if( dosearch( dpth+1 ) )
				{
					return true;
				}
				unplaceRow( row );
				if( listener != null &&  dpth < 250 )
				{
					listener.actionPerformed(new ActionEvent(this,-row, ""));
				}
			}		
		}
		
		// All rows failed, so the guess leaves the grade before backtracking.
		diff[2]--;
		return false;
	}
	
	
	private int getConflictColumn( int r1, int r2 )
	{
		// Merges the two ascending column lists to find the first shared active column. For
		// example, {2, 5, 9} and {3, 5, 9} step past 2 and 3 and return 5. It returns -1 if none
		// is shared.
		int i1=0,i2=0;
		
		while( i1 < matrixRow[r1].length && i2 < matrixRow[r2].length )
		{
			int c1 = matrixRow[r1][i1];
			int c2 = matrixRow[r2][i2];
			if( c1 == c2 && colActive[c1] )
				return c1;
			else if ( c1 < c2 )
				i1++;
			else
				i2++;
		}
		return -1;
	}
	
	//record the moves and difficulty of the solution found
	private void foundSolution( int dpth )
	{
		// Only the first dpth entries are copied into solMoves; later entries keep their previous
		// values.
		foundSol = true;
		
		for( int i=0; i < dpth; i++ )
		{
			solMoves[i]=moves[i];
		}
		
		for( int i=0; i<diff.length; i++ )
		{
			solDiff[i]=diff[i];
		}
	}
	
	public void printMatrix()
	{
		// Prints each row name followed by the names of its columns, one per line.
		for ( int r=0;r<numRow; r++)
		{
			System.out.println( rowName[r] );
			for( int j=0;j< matrixRow[r].length; j++)
			{
				int col = matrixRow[r][j];
				System.out.println( "  "+colName[col] );
			}
		}
	}
	
	public void printMatrix2()
	{
		// Same listing with column indices in place of names.
		for ( int r=0;r<numRow; r++)
		{
			System.out.println( rowName[r] );
			for( int j=0;j< matrixRow[r].length; j++)
			{
				int col = matrixRow[r][j];
				System.out.println( "  "+col );
			}
		}
	}

	public String getRowName( int r )
	{
		return rowName[r];
	}
}
