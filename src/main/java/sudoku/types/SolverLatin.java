package sudoku.types;

import java.awt.event.ActionListener;

import sudoku.ComponentBasic;
import sudoku.engine.DlxSolver;
import sudoku.engine.SolverBasic;

/**
 * Latin square: each symbol appears once per row and once per column, with no boxes or diagonals.
 */
public class SolverLatin extends SolverBasic {

    public SolverLatin(int sx) {
        // Set our constants.

        this.numValues = sx;

        // For sx 5 this gives 25 cells, 125 candidate rows and 75 columns.
        this.numCells = numValues * numValues;

        // Set up our difficulty and flag
        // names.

        this.diffNames = new String[]{"Easy", "Hard",
                "Extreme"};
        // Each pair bounds one entry of diffNames, so both arrays must keep the same length. The
        // ranges run on from 0 to 99999 with no gaps.
        this.diffs = new int[][]{{0, 1}, {2, 99},
                {100, 99999}};

        // There are no flags, so solve has nothing to switch before searching.
        this.flagNames = new String[0];

        this.flags = new boolean[0];

        // Set up our exact cover solver.

        this.dlxsolver = new DlxSolver(numValues * numCells,
                numCells);

        // Here, we create each candidate (location of
        // a symbol).
        // For every value of (x,y,t) we have three
        // constraint columns (indices 0..2):
        //   0: Cell (row y, column x) has no other value.
        //   1: Value t appears exactly once in column x.
        //   2: Value t appears exactly once in row y.
        // We will then add them to the list in the correct
        // order.

        int[] row = new int[4];

        // The four slots of row hold exactly three columns plus the -1 terminator.
        for (int y = 0; y < numValues; ++y) {
            for (int x = 0; x < numValues; ++x) {
                for (int t = 0; t < numValues; ++t) {
                    int k = 0;

                    // Index 0

                    row[k++] = y * numValues + x;

                    // Index 1

                    row[k++] = numCells + x * numValues + t;

                    // Index 2

                    row[k++] = numCells * 2 + y * numValues
                            + t;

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
            // Symbols past 9 use letters: 9 becomes 'a', 10 becomes 'b'.
            char ch = (char) (x < 9 ? '1' + x : 'a'
                    + (x - 9));

            for (int y = 0; y < numValues; ++y) {
                dlxsolver.nameColumn(y * numValues + x,
                        "location (" + (y + 1) + "," + (x + 1)
                                + ")", 0);

                // Here x is the symbol and y the column or row, so y * numValues + x matches the
                // index used when adding rows.
                dlxsolver.nameColumn(numCells + y * numValues
                                + x, "symbol " + ch + " in column " + (y + 1),
                        0);

                dlxsolver.nameColumn(2 * numCells + y
                        * numValues + x, "symbol " + ch + " in row " + (y + 1),
                        0);
            }
        }

        // Set up symmetries.

        this.symmetry = new int[8][numCells];
        // Each table maps cell index c to its image under one of the eight reflections and
        // rotations of the square; table 0 is the identity.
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

        // With maxdif of -1, 2 is returned without a search when n is below numValues - 2. For sx
        // 5 that means n of 2 or less.
        if (maxdif == -1 && n + 2 < this.numValues) {
            return 2;
        }

        return this.dlxsolver.startSolve(makeLog, maxdif);
    }

    @Override
    public ComponentBasic createComponent(ActionListener listener) {
        return new ComponentLatin(listener, this.numValues);
    }
}
