package sudoku.engine;

import java.awt.event.ActionListener;

import sudoku.ComponentBasic;

/**
 * Template implementation of the ISolver interface.
 */
public abstract class SolverBasic implements ISolver {

    /** Object that solves the matrix. */
    protected DlxSolver dlxsolver;
    /** Number of values. */
    protected int numValues;
    /** Number of cells. */
    protected int numCells;
    /** Solution created by <code>solve()</code> */
    protected int[] solution;
    /** True if <code>solution</code> has been filled from the solver moves. */
    protected boolean solutionValid;
    /** Symmetries used by the puzzle. */
    protected int[][] symmetry;
    /** Difficulty levels defined by the solver. */
    protected String[] diffNames;
    /** Names of all flags supported by the solver. */
    protected String[] flagNames;
    /** Difficulty ranges for all difficulty levels. */
    protected int[][] diffs;
    /** Values of boolean flags. */
    protected boolean[] flags;

    /**
     * Return the cell with symmetries applied.
     */
    public int getSymmetry(int c,int s) {
        return symmetry[s][c];
    }

    /**
     * Check if a symmetry is supported by the solver.
     */
    public boolean hasSymmetry(int s) {
        // All eight symmetry indices are accepted.
        if (s>=0 && s<8)
            return true;
        else
            return false;
    }

    /**
     * Turn debugging on and off.
     */
    public void setDebug(boolean d) {
        dlxsolver.debug = d;
    }

    /* (non-Javadoc)
     * @see sudoku.engine.ISolver#createComponent(java.awt.event.ActionListener)
     */
    public abstract ComponentBasic createComponent(ActionListener al);

    /**
     * Get the list of names of the difficulties.
     */
    public String[] getDifficulties() {
        return diffNames;
    }

    /**
     * Get the minimumdifficulty value of a difficulty level.
     */
    public int getDifficultyMin(int d) {
        return diffs[d][0];
    }

    /**
     * Get the maximumdifficulty value of a difficulty level.
     */
    public int getDifficultyMax(int d) {
        return diffs[d][1];
    }

    /**
     * Get the names of the flags being used.
     */
    public String[] getFlagNames() {
        return flagNames;
    }

    /**
     * Set the value of a flag.
     */
    public void setFlag(int i, boolean v) {
        flags[i] = v;
    }

    /**
     * Get the value of a flag.
     */
    public boolean getFlag(int i) {
        return flags[i];
    }

    /**
     * Get user defined constants.
     */
    public int getConstant(int i) {
        return 0;
    }

    /**
     * @return The number of cells in the puzzle.
     */
    public int getNumCells() {
        return numCells;
    }
    
    /**
     * Get the number of values.
     */
    public int getNumValues() {
        return numValues;
    }
    
    /**
     * @return Difficulty after a call to Solve.
     */
    public int getDiff() {
        return dlxsolver.getDiff();
    }

    /**
     * Get the solving log.
     * @return The solving log.
     */
    public String getLog() {
        return dlxsolver.getLog();
    }
    
    /**
     * Set flag to tell <code>solver</code> to stop.
     */
    public void setStopFlag(boolean f) {
        dlxsolver.setStopFlag(f);
    }
    
    /**
     * Prepare dlxsolver and solution array.
     * @param input The input array.
     * @return Number of cells that are set, -1 if puzzle is invalid
     */
    protected int prepareSolve(int[] input) {
        int r,v,n=0;
        
        // solution is filled from the givens here, and getSolution adds the solver moves lazily.
        solutionValid =false;
        for (int c=0;c<numCells;c++) {
            // Math.abs makes implicit (negative) cells count as givens; anything above numValues,
            // such as a code marker, is blank.
            v = Math.abs(input[c]);
            if (v<=0 || v>numValues)
                solution[c] = 0;
            else {
                // Row of value v in cell c; with numValues 9, cell 10 value 3 is row 92. A row
                // that cannot be placed makes the whole puzzle invalid.
                r = c*numValues+v-1;
                if (dlxsolver.placeRow(r))
                    return -1;
                solution[c] = v;
                n++;
            }
        }
        return n;
    }
    
    /**
     * Get the moves used to solve the puzzle.
     * @param length The max number of moves requested.
     * @return Array of dlx-moves if length matches, length of array may differ from length
     */
    public int[] getCodeCells(int length) {
        int n = length,j;
        int[] solMoves = dlxsolver.getSolution();
        int i;
        
        // Moves end at the first negative entry or at the end of the array.
        for (i=0;i<solMoves.length && solMoves[i]>=0;i++);
        if (n>i)
            n = i;
        int[] result = new int[n];
        // Takes moves from the last one backward, skipping one each step while enough remain. With
        // 10 moves and length 4 this gives 9, 7, 5, 3; with 5 moves, 4, 2, 1, 0. Fewer moves than
        // length give a shorter array.
        for (j=0;j<n;j++) {
            result[j] = solMoves[--i];
            if (n-j-1<i)
                i--;
        }
        return result;
    }
    
    /**
     * Get the solution found by the last solve.
     * @param sol Array to fill, or null to create a new one.
     */
    public int[] getSolution(int[] sol) {
        // Decoded once per solve; givens are already in solution from prepareSolve.
        if (!solutionValid) {
            int[] solMoves = dlxsolver.getSolution();
            solutionValid =true;
            int i,r,c,t;
            for (i=0;i<solMoves.length && solMoves[i]>=0;i++) {
                r = solMoves[i];
                t = r%numValues;
                c = r/numValues;
                solution[c] = t+1;
            }
        }
        // A passed array must hold at least numCells entries.
        if (sol==null)
            sol = new int[numCells];
        for (int i=0;i<solution.length;i++)
            sol[i] = solution[i];
        return sol;
    }
    
    /** Corresponding coordinates when from symmetries. */
    protected final boolean[][] symCoord = new boolean[0][];

    /**
     * Set a listener for this solver.
     */
    public void setListener(ActionListener al) {
        dlxsolver.listener = al;        
    }
}
