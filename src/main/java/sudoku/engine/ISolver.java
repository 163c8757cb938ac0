package sudoku.engine;

import java.awt.event.ActionListener;

import sudoku.ComponentBasic;

/**
 * Interface used by Solves und Generators.
 */
public interface ISolver {

    /**
     * Get difficulty after calling <code>solve</code>
     */
    int getDiff();
    /**
     * Get log after calling <code>solve</code>
     */
    String getLog();
    /**
     * Set flag to tell algorithms to stop.
     */
    void setStopFlag(boolean f);
    
    /**
     * Try to solve a matrix.
     * @param matrix The numbers in the matrix.
     * @param maxDifficutly Maximum difficulty to reach before stopping.
     * @return 0=No solution, 1=Solved, 2=More than one solution.
     */
    int solve(int[] matrix,boolean withLog,int maxDifficutly);
    
    /**
     * Get the code after calling <code>solve</code>.
     */
    int[] getCodeCells(int length);
    
    /**
     * Get a valid solution after calling <code>solve</code>.
     */
    int[] getSolution(int[] sol);
    
    /**
     * Get the number of cells in the puzzle.
     */
    int getNumCells();
    
    /**
     * Get the number of values in the puzzle.
     * Same as max absolute value in the array of <code>solve</code>.
     */
    public int getNumValues();
    
    /**
     * Get the cell coresponding to with regards to symmetry.
     */
    int getSymmetry(int c,int s);
    
    /**
     * Check if the sovles has a certain symmetry.
     */
    boolean hasSymmetry(int s);
    
    /**
     *Set the debug flag.
     */
    void setDebug(boolean debug);

    /**
     * Return a subclass of ComponentBasic that depicts the puzzle.
     */
    ComponentBasic createComponent(ActionListener al);

    /**
     * Get the list of names of the difficulties.
     */
    String[] getDifficulties();
    /**
     * Get the minimumdifficulty value of a difficulty level.
     */
    int getDifficultyMin(int d);
    /**
     * Get the maximumdifficulty value of a difficulty level.
     */
    int getDifficultyMax(int d);
    /**
     * Get the names of the flags being used.
     */
    String[] getFlagNames();
    /**
     * Set the value of a flag.
     */
    void setFlag(int i,boolean v);
    /**
     * Get the value of a flag.
     */
    boolean getFlag(int i);
    
    /**
     * Get user defined constants.
     */
    int getConstant(int i);
    /**
     * Set a listener for this solver
     */
    void setListener(ActionListener al);

}
