package sudoku.types;

import java.awt.event.ActionListener;

import sudoku.ComponentBasic;
import sudoku.engine.DlxSolver;
import sudoku.engine.SolverBasic;

/**
 * Standard box sudoku with cell, column, row and box constraints and no flags.
 */
public class SolverSudoku extends SolverBasic {

    private int sizeBoxX;
    private int sizeBoxY;

    public SolverSudoku(int sbx, int sby) {
        this.sizeBoxX = sbx;
        this.sizeBoxY = sby;

        // Set our constants.

        this.numValues = sbx * sby;

        this.numCells = numValues * numValues;

        // Grids whose boxes are no larger than 2 by 2 get a single level covering every rating up
        // to 999999.
        if (sbx <= 2 && sby <= 2) {
            this.diffNames = new String[] {
                    "Easy"
            };

            this.diffs = new int[][] {
                    {
                            0, 999999
                    }
            };
        } else {
            // Set up our difficulty
            // names.

            this.diffNames = new String[]{"Easy", "Normal",
                    "Hard", "Extreme"};

            // Each pair bounds one entry of diffNames, so both arrays must keep the same length.
            this.diffs = new int[][] {
                    {
                            0, 1
                    },
                    {
                            2, 9
                    },
                    {
                            10, 99
                    },
                    {
                            100, 99999
                    }
            };
        }

        // There are no flags, so solve has nothing to switch before searching.
        this.flagNames = new String[0];

        this.flags = new boolean[0];

        // Set up our exact cover solver.

        this.dlxsolver = new DlxSolver(numValues * numCells,
                numCells);

        // Here, we create each candidate (location of
        // a symbol).
        // For every value of (x,y,t) we have four
        // constraint columns (indices 0..3):
        //   0: Cell (row y, column x) has no other value.
        //   1: Value t appears exactly once in column x.
        //   2: Value t appears exactly once in row y.
        //   3: Value t appears exactly once in box b.
        // We will then add them to the list in the correct
        // order.

        int[] row = new int[7];

        // Each candidate uses four columns plus the -1 terminator.
        for (int y = 0; y < numValues; ++y) {
            int by = y / sizeBoxY;

            for (int x = 0; x < numValues; ++x) {
                // bx counts box columns across the grid, and by counts box bands down it.
                int bx = x / sizeBoxX;

                for (int t = 0; t < numValues; ++t) {
                    int k = 0;

                    // First four columns:

                    row[k++] = y * numValues + x;

                    row[k++] = numCells + x * numValues + t;

                    row[k++] = numCells * 2 + y * numValues
                            + t;

                    // There are sizeBoxY boxes across. For example, sbx 3 and sby 2 give 6 values
                    // and b = by * 2 + bx in 0..5.
                    int b = by * sizeBoxY + bx;
                    // For 3 by 3 boxes the box columns are 243-323, the last of the 324 columns.
                    row[k++] = numCells * 3 + b * numValues + t;

                    // Terminate with -1.

                    row[k++] = -1;

                    // Now, generate the row name as
                    // symbol letter (1,2,3,...,9,a,b,...)

                    char ch = (char) (t < 9 ? '1' + t : 'a'
                            + (t - 9));

                    dlxsolver.addRow(row, "symbol " + ch
                            + " at (" + (y + 1) + "," + (x + 1) + ")");
                }
            }
        }

        dlxsolver.initialiseMatrix();

        // Set up column names.

        for (int x = 0; x < numValues; ++x) {
            // Here x is the symbol and y the line or box number, matching the row indices. Symbols
            // past 9 use letters.
            char ch = (char) (x < 9 ? '1' + x : 'a'
                    + (x - 9));

            for (int y = 0; y < numValues; ++y) {
                dlxsolver.nameColumn(y * numValues + x,
                        "location (" + (y + 1) + "," + (x + 1)
                                + ")", 0);

                dlxsolver.nameColumn(numCells + y * numValues
                                + x, "symbol " + ch + " in column "
                                + (y + 1), 0);

                dlxsolver.nameColumn(2 * numCells + y
                        * numValues + x, "symbol " + ch + " in row "
                        + (y + 1), 0);

                dlxsolver.nameColumn(3 * numCells + y
                        * numValues + x, "symbol " + ch + " in box "
                        + (y + 1), 0);
            }
        }

        // Set up symmetries.

        this.symmetry = new int[8][numCells];
        // Each table maps cell index c to its image under one of the eight reflections and
        // rotations of the square.
        int c = 0;

        for (int y = 0; y < numValues; ++y) {
            for (int x = 0; x < numValues; ++x) {
                this.symmetry[0][c] = y * numValues + x;

                this.symmetry[1][c] = (numValues - y - 1)
                        * numValues + x;

                this.symmetry[2][c] = y * numValues
                        + (numValues - x - 1);

                this.symmetry[3][c] = (numValues - y - 1)
                        * numValues + (numValues - x - 1);

                this.symmetry[4][c] = x * numValues + y;

                this.symmetry[5][c] = x * numValues
                        + (numValues - y - 1);

                this.symmetry[6][c] = (numValues - x - 1)
                        * numValues + y;

                this.symmetry[7][c] = (numValues - x - 1)
                        * numValues + (numValues - y - 1);

                ++c;
            }
        }

        // Allocate solution buffer.

        this.solution = new int[numCells];
        this.solutionValid = false;
    }

    /**
     * Resets the solver, loads the input through prepareSolve and runs the search. Returns 0 when
     * prepareSolve gives a negative n.
     */
    public int solve(int[] input, boolean makeLog, int maxdif) {
        dlxsolver.resetSolver();

        int n = prepareSolve(input);

        if (n < 0) {
            return 0;
        }

        // With maxdif of -1, 2 is returned without a search when n is below numValues - 2. For 9
        // values that means n of 6 or less.
        if (maxdif == -1 && n + 2 < this.numValues) {
            return 2;
        }

        return this.dlxsolver.startSolve(makeLog, maxdif);
    }

    @Override
    public ComponentBasic createComponent(ActionListener listener) {
        // The component is given the box dimensions, not the number of values.
        return new ComponentSudoku(listener, this.sizeBoxX, this.sizeBoxY);
    }
}
