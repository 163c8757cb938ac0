package sudoku.engine;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sudoku.ComponentBasic;

/**
 * Class for various generating algortihms.
 */
public class GeneratorBasic implements IGenerator,Runnable,ActionListener{
    
    /** Solver used for find solutions and solve techniques. */
    protected ISolver puzzle;
    /** Number of values in any cell. */
    protected int numValues;
    /** The numer of cells in the puzzle. */
    protected int numCells;
    /** Current symmetry used by algorithms. */
    protected int symmetry;
    /** Listener that is notified. */
    protected ActionListener listener;
    
    /** Puzzle to be solved or solved. */
    protected int[] input;
    /** Current solution or old solution. */
    protected int[] output;
    /** Array that can be changed in any way. */
    protected int[] scratch;
    /** Log filled when a puzzle is solved. */
    protected String log;
    /** Code of a Pseudo-Weak-Bug encountered when solving. */
    protected String code;
    /** Status as returned by IGenerator. */
    protected int status;
    /** Difficulty of the puzzle in input*/
    protected int difficulty;
    
    /** Create log in solving.*/
    protected boolean useLog = true;
    /** True to mark implicit cells. */
    protected boolean markCells = true;
    /** Create code in solving.*/
    protected boolean useCode = true;
    
    /**
     * Constructor with specified solver.
     * @param solver The solver to be used.
     * @param al Listener that is notified.
     */
    public GeneratorBasic(ISolver solver,ActionListener al) {
        puzzle = solver;
        listener = al;
        numCells = solver.getNumCells();
        numValues = solver.getNumValues();
        input = new int[numCells];
        output = new int[numCells];
        scratch = new int[numCells];
    }

    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#setFlags(boolean, boolean, boolean)
     */
    public void setFlags(boolean ul,boolean mc,boolean uc) {
        // Any running calculation is stopped before the flags change, so a worker never sees them
        // change mid-solve. findStatus then re-analyses the current puzzle on a new thread.
        stopSolve();
        useLog = ul;
        markCells = mc;
        useCode = uc;
        findStatus();
    }
    
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getStatus()
     */
    public int getStatus() {
        return status;
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getDifficulty()
     */
    public int getDifficulty() {
        return difficulty;
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getLog()
     */
    public String getLog() {
        return log;
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getCode()
     */
    public String getCode() {
        return code;
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getOutput()
     */
    public int[] getOutput() {
        return output;
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getInput()
     */
    public int[] getInput() {
        return input;
    }
    
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#clear()
     */
    public void clear() {
        for (int i=0;i<numCells;i++)
            input[i] = output[i] = 0;
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#setInput(int[])
     */
    public void setInput(int[] inp) {
        // inp must hold at least numCells entries. Values are copied, so later changes to inp do
        // not reach input.
        for (int i=0;i<numCells;i++)
            input[i] = inp[i];
    }
    
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#findStatus()
     */
    public void findStatus() {
        // Mode 0 analyses, mode 1 generates, and modes 2 and up carry the cell strategy type plus
        // 2; see run.
        startSolve(0,0);
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#generate(int)
     */
    public void generate(int d) {
        startSolve(1,d);
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#findCellContents(int, int)
     */
    public void findCellContents(int c,int type) {
        startSolve(2+type,c);
    }

    /** The thread used for solving. */
    private volatile Thread thread = null;
    /** True to stop current calculation. */
    protected volatile boolean wantToStop = false;
    /** Solver mode to be used by thread. */
    private int mode;
    /** Parameter used by threads. */
    private int param;
    
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#isRunning()
     */
    public boolean isRunning() {
        // The worker clears thread itself when run ends, so this stays true until the calculation
        // has fully returned.
        if (thread!=null)
            return true;
        return false;
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#stopSolve()
     */
    public synchronized void stopSolve() {
        if (thread!=null) {
            // Both stop flags are raised again on every pass, and the loop polls every 10 ms until
            // run clears thread.
            while (thread!=null) {
                wantToStop = true;
                puzzle.setStopFlag(true);
                try {
                    Thread.sleep(10);
                } catch (Exception e) { }
            }
        }
        // Reset afterwards so the next calculation does not stop at once.
        wantToStop = false;
        puzzle.setStopFlag(false);
    }

    /**
     * Start up the thread with the specified mode and parameter.
     */
    private synchronized void startSolve(int newMode,int newParam) {
        // Only one worker runs at a time. The previous one is stopped before mode and param are
        // overwritten, because run reads them.
        stopSolve();
        mode = newMode;
        param = newParam;
        thread = new Thread(this);
        // The worker runs one priority step below the thread that starts it.
        thread.setPriority(thread.getPriority()-1);
        thread.start();
    }
    
    /**
     * Called by the thread and calls one of the other methods.
     */
    public void run() {
        if (mode==0)
            doFindStatus(-1);
        else if (mode==1)
            doGenerate(param);
        else
            doFindCellContents(param,mode-2);
        // Clearing thread is what ends the wait loop in stopSolve.
        thread = null;
    }
    
    /** Length of Pseudo-Weak-Bug codes. */
    protected static final int codeLength = 4;
    
    /**
     * Find the contents of a cell according to a strategy<br>.
     * Typestrategies depend on type:<br>
     * 0: Clear cell and analyse the puzzle.<br>
     * 1: Find one possible candidate.<br>
     * 2: Increment cell value.<br>
     * 3: Find the lowest value that leaves a solution.<br>
     * 4: Remove cell.<br>
     * 5: Add cell.<br>
     * 6: Rotate cell.<br>
     * 7: Set cell to 1.<br>
     * @param c Index of cell.
     * @param type Strategy type.
     */
    public void doFindCellContents(int c,int type) {
        if (type<=1) {
            if (type==0) {
                // Clears the cell and every active symmetry partner, then re-analyses.
                for (int s=0;s<8;s++)
                    if (setCell(input,c,s,0))
                        signalCell(input,c,s);
                doFindStatus(-1);
            } else {
                int v;
                // done marks values already tried for the current partner, so each value is tried
                // at most once; n counts those left.
                boolean[] done = new boolean[numValues];
                int i=-1;
                for (int s=0;s<8 && !wantToStop;s++) {
                    if (symCoord[symmetry][s] && getCell(input,c,s)==0) {
                        int n = numValues;
                        for (i=0;i<numValues;i++)
                            done[i] = false;
                        do {
                            v = 0;
                            do {
                                v = (int)Math.floor(Math.random()*numValues);
                            } while (done[v]);
                            done[v] = true;
                            n--;
                            setCell(input,c,s,v+1);
                            // Stops at the first value that leaves any solution (result not 0), or
                            // when all have failed. i keeps the last result, so doFindStatus need
                            // not solve again.
                            i = puzzle.solve(input,false,-1);
                        } while (i==0 && n>0 && !wantToStop);
                    }
                }
                if (!wantToStop)
                    doFindStatus(i);
                else for (int s=0;s<8;s++)
                    setCell(input,c,s,0);
            }
        } else if (type==2) {
            // With numValues 9, a cell holding 8 tries 9, then 1, 2 and so on, and stops at the
            // first value with a solution or when it is back at 8. A blank or code cell tries 1 up
            // to numValues and then is blank again. Math.abs drops an implicit mark; on stop the
            // old value, mark included, is restored.
            int v=input[c],i=-1;
            int w = Math.abs(v)>numValues ? 0 : Math.abs(v);
            input[c] = w;
            do {
                input[c]++;
                if (input[c]>numValues)
                    input[c] = w==0 ? 0 : 1;
                i = puzzle.solve(input,false,-1);
            } while (input[c]!=w && i==0 && !wantToStop);
            if (!wantToStop) {
                signalCell(input,c);
                doFindStatus(i);
            } else input[c] = v;
        } else if (type==3) {
            int v,i=-1;
            v = 0;
            // Tries 1 up to numValues. If none leaves a solution, the cell is set to 1 and that
            // result is kept.
            do {
                v++;
                if (v>numValues) {
                    input[c] = 1;
                    i = puzzle.solve(input,false,-1);
                    break;
                } else {
                    input[c] = v;
                    i = puzzle.solve(input,false,-1);
                }
            } while (i==0 && !wantToStop);
            if (!wantToStop)
                doFindStatus(i);
            else
                for (int s=0;s<8;s++)
                    setCell(input,c,s,0);
        } else if (type==4) {
            // Unlike type 0, the puzzle is not re-analysed afterwards.
            for (int s=0;s<8;s++)
                if (setCell(input,c,s,0))
                    signalCell(input,c,s);
        } else if (type==5) {
            int v;
            for (int s=0;s<8 && !wantToStop;s++) {
                if (symCoord[symmetry][s] && getCell(input,c,s)==0) {
                    // Each empty partner gets its own random value in 1..numValues, with no
                    // solvability check.
                    v = (int)Math.floor(Math.random()*numValues);
                    if (setCell(input,c,s,v+1)) {
                        signalCell(input,c,s);
                    }
                }
            }
        } else if (type==6) {
            // Math.abs drops an implicit mark before stepping, and numValues wraps to 1.
            input[c] = Math.abs(input[c])+1;
            if (input[c]>numValues)
                input[c] = 1;
            signalCell(input,c);
        } else if (type==7) {
            input[c] = 1;
            signalCell(input,c);
        }
    }
    
    /**
     * Finds and analyses the puzzle in input.
     */
    protected void doFindStatus(int initialResult) {
        int result;
        
        // A non-negative initialResult is a solve result the caller already has, and it is reused.
        if (initialResult>=0)
            result = initialResult;
        else if (wantToStop)
            result = -1;
        else
            result = puzzle.solve(input,false,-1);
        if (wantToStop) {
            status = -2;
            return;
        }
        // Code markers above numValues become blanks, and implicit (negative) cells become plain
        // givens, since both are recomputed below.
        for (int c=0;c<numCells;c++) {
            int v = input[c];
            if (v>numValues)
                input[c] = 0;
            else if (v<0)
                input[c] = -v;
        }
        if (result==1) {
            int[] solution = puzzle.getSolution(null);
            for (int c=0;c<numCells;c++)
                output[c] = solution[c];
            preProcessPuzzle();
            // Solved again with log and maximum difficulty 0 to grade the puzzle as given.
            result = puzzle.solve(input,useLog,0);
            if (wantToStop) {
                status = -2;
                return;
            }
            
            int dif = puzzle.getDiff();
            log = useLog ? puzzle.getLog() : null;
            if (useCode) {
                // Each move r encodes cell r/numValues and value r%numValues+1. The cell is marked
                // numValues+1+i as the i-th code cell, and the value is written as a digit up to
                // 9, then as a letter. With numValues 16, r=41 gives cell 2 and 'a'.
                int[] codeArr = puzzle.getCodeCells(codeLength);
                StringBuffer codeString = new StringBuffer();
                // With no code cells, code keeps its previous value.
                if (codeArr.length>0) {
                    for (int i=0;i<codeArr.length;i++) {
                        int r = codeArr[i];
                        int t = r%numValues;
                        int c = r/numValues;
                        input[c] = numValues+1+i;
                        if (t<9)
                            codeString.append(t+1);
                        else
                            codeString.append((char)('a'+t-9));
                    }
                    code = codeString.toString();
                }
            } else
                code = null;
            difficulty = dif;
            // Status: 1 unique, 0 no solution, 2 any other result, -2 stopped.
            status = 1;
            // The hook may set status to -2, which skips marking and the notification.
            postProcessPuzzle();
            if (status==-2) return;
            markCells();
        } else if (result==0)
            status = 0;
        else
            status = 2;
        // Event id 0 is sent only for an analysis that was not stopped.
        if (!wantToStop)
            listener.actionPerformed(new ActionEvent(this,0,""));
    }
    
    /** Does nothing. */
    protected void preProcessPuzzle() {}
    /** Does nothing. */
    protected void postProcessPuzzle() {}
    
    /**
     * Mark implizit cells.
     */
    protected void markCells() {
        if (!markCells || wantToStop) return;
        // scratch holds the givens with code markers cleared to 0, so code cells are never tested
        // and their markers in input survive.
        for (int c=0;c<numCells;c++)
            scratch[c] = input[c]>numValues ? 0 : input[c];
        for (int c=0;c<numCells && !wantToStop;c++) {
            int v = scratch[c];
            if (v>0) {
                // Each given is removed alone, with all others in place. If the rest still has
                // exactly one solution, the given is implicit and stored negated in input. scratch
                // is restored before the next cell.
                scratch[c] = 0;
                int i = puzzle.solve(scratch,false,-1);
                if (i==1 && !wantToStop)
                    input[c] = -v;
                else
                    input[c] = v;
                scratch[c] = v;
                signalCell(input,c);
            }
        }
    }
    
    /**
     * Generate a puzzle with the specified difficulty.
     */
    protected void doGenerate(int dif) {
        int i;
        // tryGenerate returns 0 when the result is too easy, and each retry is reported as event
        // id 1. On -1, input and status are left as they were.
        do {
            i = tryGenerate(puzzle.getDifficultyMin(dif),puzzle.getDifficultyMax(dif));
            if (i==0)
                listener.actionPerformed(new ActionEvent(this,1,""));
        } while (i==0);
        if (i==1) {
            // On 1 every added cell was either removed or fixed, so scratch holds only givens and
            // blanks.
            for (int c=0;c<numCells;c++)
                input[c] = scratch[c];
            doFindStatus(-1);
            return;
        }
    }

    /**
     * Try to find a puzzle with a certain difficulty.
     * Used by <code>doGenerate</code>.
     * @return 0 to try again, 1 if a puzzle was found, -1 if it was canceled.
     */
    protected int tryGenerate(int difMin,int difMax) {
        int i;
        int numAdded=0,numFixed=0;
        
        // Given and implicit cells of input become fixed givens in scratch, and code markers
        // become blanks.
        for (int c=0;c<numCells;c++) {
            i = input[c];
            if (i<0) {
                scratch[c] = -i;
                numFixed++;
            } else if (i>numValues) {
                scratch[c] = 0;
            } else {
                scratch[c] = i;
                if (i>0)
                    numFixed++;
            }
            signalCell(scratch,c);
        }
        // If the fixed givens have no solution, or already a unique one easier than difMin,
        // generation gives up with -1.
        if (numFixed>0) {
            i = puzzle.solve(scratch,false,0);
            if (i==0 || wantToStop)
                return -1;
            if (i==1 && puzzle.getDiff()<difMin)
                return -1;
        }
        // During this full solve the solver reports progress to actionPerformed, which updates
        // output. The listener is removed right after.
        puzzle.setListener(this);
        i = puzzle.solve(scratch,false,-2);
        puzzle.setListener(null);
        if (i==0 || wantToStop)
            return -1;
        int[] sol = puzzle.getSolution(null);
        for (int c=0;c<numCells;c++)
            output[c] = sol[c];
        listener.actionPerformed(new ActionEvent(this,-1,""));
        for (int c=0;c<numCells;c++) {
            // Solver-filled cells are stored negated. A negative entry marks a cell still open for
            // removal, and numAdded counts them.
            if (scratch[c]==0) {
                scratch[c] = -sol[c];
                signalCell(scratch,c);
                numAdded++;
            }
        }
        int c,s,d_max;
        d_max = 1;
        int[] v_sym = new int[8];
        while (numAdded>0) {
            // Picks the i-th negative cell in scan order; with numAdded 3 and i 1, the second
            // negative cell.
            i = (int)Math.floor(Math.random()*numAdded);
            c = -1;
            while (i>=0) {
                c++;
                if (scratch[c]<0)
                    i--;
            }
            // Reading and clearing in one pass means a partner reached under two symmetries reads
            // negative only once, so it is counted once below.
            for (s=0;s<8;s++) {
                if (symCoord[symmetry][s]) {
                    v_sym[s] = getCell(scratch,c,s);
                    if (v_sym[s]<0)
                        setCell(scratch,c,s,0);
                }
            }
            // Uniqueness is checked first; only a unique puzzle is graded against difMax.
            i = puzzle.solve(scratch,false,-1);
            if (wantToStop)
                return -1;
            if (i==1)
                i = puzzle.solve(scratch,false,difMax);
            if (wantToStop)
                return -1;
            // Not unique or too hard: the partners return as positive fixed givens and are never
            // picked again.
            if (i!=1 || (i==1 && puzzle.getDiff()>difMax)) {
                for (s=0;s<8;s++) {
                    if (symCoord[symmetry][s] && v_sym[s]<0) {
                        setCell(scratch,c,s,-v_sym[s]);
                        signalCell(scratch,c,s);
                        numFixed++;
                        numAdded--;
                    }
                }
            } else {
                // d_max keeps the difficulty of the last accepted removal. It stays 1 if nothing
                // could be removed.
                d_max = puzzle.getDiff();
                for (s=0;s<8;s++)
                    if (symCoord[symmetry][s] && v_sym[s]<0) {
                        signalCell(c,s,0);
                        numAdded--;
                    }
            }
        }
        // Too easy: 0 makes doGenerate try again.
        if (d_max<difMin)
            return 0;
        return 1;
    }
    
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#setSymm(int)
     */
    public boolean setSymm(int sym) {
        // sym must index a row of symCoord (0..9). If the solver lacks any symmetry the row uses,
        // nothing changes.
        for (int s=0;s<8;s++)
            if (symCoord[sym][s] && !puzzle.hasSymmetry(s))
                return false;
        symmetry = sym;
        return true;
    }
    
    /**
     * Set the value of a cell and all its symmetry cells.
     * @return True if the cell was changed.
     */
    protected boolean setCell(int[] arr,int c,int s,int v) {
        int i;
        
        // A symmetry outside the current set writes nothing and reports no change.
        if (!symCoord[symmetry][s])
            return false;
        i = puzzle.getSymmetry(c,s);
        arr[i] = v;
        return true;
    }
    
    /**
     * Get the value of the corresponding cell.
     */
    protected int getCell(int[] arr,int c,int s) {
        int i = puzzle.getSymmetry(c,s);
        int v = arr[i];
        // Code markers above numValues read as empty.
        return v>numValues ? 0 : v;
    }
    
    /**
     * Signal that a certain cell has changed.
     */
    protected void signalCell(int c,int s,int v) {
        signalCell(null,c,s,v);
    }

    /**
     * Signal that a certain cell has changed.
     * The new value is taken from arr.
     */
    protected void signalCell(int[] arr,int c) {
        signalCell(arr,c,0);
    }

    /**
     * Signal that a certain symmetry cell has changed.
     * The new value is taken from arr.
     */
    protected void signalCell(int[] arr,int c,int s) {
        signalCell(arr,c,s,0);
    }
    
    /**
     * Signal that a certain symmetry cell has changed.
     * The new value is taken from arr.
     */
    protected void signalCell(int[] arr,int c,int s,int v) {
        // The event id packs value, implicit flag and cell as 2+(v*2+f)*numCells+i. With 81 cells,
        // implicit 5 at cell 10 gives 2+11*81+10 = 903. With arr null, the passed v is used.
        if (!symCoord[symmetry][s])
            return;
        int i;
        i = puzzle.getSymmetry(c,s);
        v = arr==null ? v : arr[i];
        int f = 0;
        if (v<0) {
            f = 1;
            v = -v;
        }
        listener.actionPerformed(new ActionEvent(this,2+(v*2+f)*numCells+i,""));
    }

    /** Each line marks which of the 8 symmetries are used. */
    protected final boolean[][] symCoord = {
        {true,false,false,false,false,false,false,false},
        {true,false,false,true,false,false,false,false},
        {true,true,false,false,false,false,false,false},
        {true,false,false,false,false,false,false,true},
        {true,false,true,false,false,false,false,false},
        {true,false,false,false,true,false,false,false},
        {true,false,false,true,false,true,true,false},
        {true,true,true,true,false,false,false,false},
        {true,false,false,true,true,false,false,true},
        {true,true,true,true,true,true,true,true}
    };
    
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#createComponent(java.awt.event.ActionListener)
     */
    public ComponentBasic createComponent(ActionListener al) {
        return puzzle.createComponent(al);
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getDifficulties()
     */
    public String[] getDifficulties() {
        return puzzle.getDifficulties();
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getDifficultyMin(int)
     */
    public int getDifficultyMin(int d) {
        return puzzle.getDifficultyMin(d);
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getDifficultyMax(int)
     */
    public int getDifficultyMax(int d) {
        return puzzle.getDifficultyMax(d);
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getFlagNames()
     */
    public String[] getFlagNames() {
        return puzzle.getFlagNames();
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#setFlag(int, boolean)
     */
    public void setFlag(int i,boolean v) {
        // Same order as setFlags: stop, change, re-analyse.
        stopSolve();
        puzzle.setFlag(i,v);
        findStatus();
    }
    /* (non-Javadoc)
     * @see sudoku.engine.IGenerator#getFlag(int)
     */
    public boolean getFlag(int i) {
        return puzzle.getFlag(i);
    }
    
    /**
     * Callback for ISolver
     */
    public void actionPerformed(ActionEvent ae) {
        // Solver ids are cell*numValues+value-1, negated for a cleared cell. With numValues 9, 23
        // sets cell 2 to 6 and -23 clears cell 2.
        int s = ae.getID(),v,c;
        if (s<0) {
            c = -s/numValues;
            v = 0;
        } else {
            c = s/numValues;
            v = s-c*numValues+1;
        }
        output[c] = v;
        listener.actionPerformed(new ActionEvent(this,-1,""));
    }
}
