package sudoku.engine;

import java.awt.event.ActionListener;

import sudoku.ComponentBasic;

/**
 * Interface to generating algorithms.
 */
public interface IGenerator {

    /**
     * Set various flags being used.
     * Puzzle and generation will be analyzed again.
     */
    public void setFlags(boolean ul,boolean mc,boolean uc);
    /**
     * Set the kind of symmetries used when generating puzzles.
     * @return False and don't change value of the solver doesn't support requested symmetry.
     */
    boolean setSymm(int sym);
    /**
     * Get the status of the last puzzle.
     */
    public int getStatus();
    /**
     * Get the difficulty of the last puzzle.
     */
    public int getDifficulty();
    /**
     * Get thelog of the last puzzle.
     */
    public String getLog();
    /**
     * Get the Pseudo-Weak-Bug code of the last puzzle.
     */
    public String getCode();
    /**
     * Get the last generated soltution.
     */
    public int[] getOutput();
    /**
     * Get the current puzzle.
     */
    public int[] getInput();

    /**
     * Clear the current puzzle.
     */
    public void clear();
    /**
     * Set current puzzle.
     */
    public void setInput(int[] inp);
    
    /**
     * Finds status of the current puzzle.
     */
    public void findStatus();
    /**
     * Generate a new puzzle.
     */
    public void generate(int d);
    /**
     * Find contents of one cell using the specified type.
     */
    public void findCellContents(int c,int type);
    
    /**
     * Called to determine if algorithm is being executed.
     * @return True if an algorithm is being executed.
     */
    public boolean isRunning();    
    /**
     * Tries to stop a currently running algorithm.
     */
    public void stopSolve();

    /**
     * Runs the currently selected algorithm.
     */
    public void run();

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
    
}
