package sudoku.types;

import java.awt.event.ActionListener;

import sudoku.ComponentBasic;
import sudoku.engine.DlxSolver;
import sudoku.engine.SolverBasic;

/**
 * Plain square grid with optional irregular regions read from a layout string. Rows and columns
 * always apply; the diagonals apply unless flag 0 is cleared.
 */
public class SolverFree extends SolverBasic {

    private int[][] boxes;

    public SolverFree(int size, String data) {
        // Set our constants.

        this.numValues = size;

        // For size 9 this gives 81 cells and 729 candidate rows, one per cell and symbol.
        this.numCells = numValues * numValues;

        // Set up our difficulty and flag names.

        this.diffNames = new String[] {
                "Easy", "Normal", "Hard", "Extreme"
        };

        // Each pair bounds one entry of diffNames, so both arrays must keep the same length. The
        // ranges run on from 0 to 99999 with no gaps.
        this.diffs = new int[][] {
                {0, 1},
                {2, 9},
                {10, 99},
                {100, 99999}
        };

        this.flagNames = new String[] {
                "Use Diagonals"
        };

        // This array runs parallel to flagNames. flags[0] is read in solve to switch the diagonal
        // columns.
        this.flags = new boolean[] {
                true
        };

        // Set up our exact cover solver.

        this.dlxsolver = new DlxSolver(
                numValues * numCells,
                numCells
        );

        // Map each distinct character of the layout to a region index;
        // an invalid layout leaves the puzzle without regions.
        if (data != null && data.length() >= numCells) {
            char[] map = new char[numValues];
            int[] mapCount = new int[numValues];
            int numMapped = 0;

            // Indexed as [x][y], column first, the same way it is read back when the rows are
            // built.
            this.boxes = new int[numValues][numValues];

            // c walks data in row order, one row of numValues characters at a time. Characters
            // past numCells are ignored.
            int c = 0;
            // Both loops test for null because break leaves only the inner loop. The outer loop
            // must stop too once the layout is rejected.
            for (int y = 0; this.boxes != null && y < numValues; ++y) {
                for (int x = 0; this.boxes != null && x < numValues; ++x) {
                    char ch = data.charAt(c);
                    int i = 0;
                    while (i < numMapped && map[i] != ch) {
                        ++i;
                    }
                    // A character not seen before takes the next free region index, so region
                    // numbers follow first appearance in reading order.
                    if (i == numMapped) {
                        if (numMapped == numValues) {
                            System.out.println("Too many regions!");
                            this.boxes = null;
                            break;
                        }
                        map[i] = ch;
                        ++numMapped;
                    }
                    this.boxes[x][y] = i;
                    ++mapCount[i];
                    // With at most numValues regions of at most numValues cells covering all
                    // numCells cells, every accepted region has exactly numValues cells.
                    if (mapCount[i] > numValues) {
                        System.out.println("Region " + ch + " too large!");
                        this.boxes = null;
                        break;
                    }
                    ++c;
                }
            }
        }

        /* Here, we create each candidate (location of
         * a symbol).
         * For every value of (x,y,t) we have these
         * constraint columns:
         *   Cell (row y, column x) has no other value.
         *   Value t appears exactly once in column x.
         *   Value t appears exactly once in row y.
         *   Value t appears exactly once on each diagonal
         *   through the cell.
         *   Value t appears exactly once in the cell's region,
         *   if regions are given.
         * We will then add them to the list in the correct
         * order.
         */

        int[] row = new int[7];

        // The seven slots of row hold at most six columns (cell, column, row, both diagonals,
        // region) plus the -1 terminator.
        for (int y = 0; y < numValues; ++y) {
            for (int x = 0; x < numValues; ++x) {
                for (int t = 0; t < numValues; ++t) {
                    int k = 0;

                    // First three columns:

                    row[k++] = y * numValues + x;
                    // Column layout for size 9: cells 0-80, symbol in column 81-161, symbol in row
                    // 162-242, diagonals 243-260, regions 261-341.
                    row[k++] = numCells + x * numValues + t;
                    row[k++] = numCells * 2 + y * numValues + t;

                    // Diagonals
                    if (x == y) {
                        row[k++] = numCells * 3 + t;
                    }
                    // On an odd grid the centre cell lies on both diagonals and gets both columns.
                    if (x + y == numValues - 1) {
                        row[k++] = numCells * 3 + numValues + t;
                    }

                    //Irregular regions
                    if (this.boxes != null) {
                        int b = this.boxes[x][y];
                        // Region columns start past both diagonal blocks, 2 * numValues after 3 *
                        // numCells.
                        row[k++] = numCells * 3 + numValues * 2 + b * numValues + t;
                    }

                    //Terminate with -1.
                    row[k++] = -1;

                    // Now, generate the row name as symbol letter (1,2,3,...,9,a,b,...)

                    char ch = (char) (t < 9 ? '1' + t : 'a' + (t - 9));

                    dlxsolver.addRow(row, "symbol " + ch + " at (" + (y + 1) + "," + (x + 1) + ")");
                }
            }
        }

        dlxsolver.initialiseMatrix();

        // Here x is the symbol and y the line or region number, so y * numValues + x matches the
        // index used when adding rows. Symbols past 9 use letters: 9 becomes 'a'.
        for (int x = 0; x < numValues; ++x) {
            char ch = (char) (x < 9 ? '1' + x : 'a' + (x - 9));

            for (int y = 0; y < numValues; ++y) {
                dlxsolver.nameColumn(y * numValues + x,
                        "location (" + (y + 1) + "," + (x + 1) + ")", 0);

                dlxsolver.nameColumn(numCells + y * numValues + x,
                        "symbol " + ch + " in column " + (y + 1), 0);

                dlxsolver.nameColumn(2 * numCells + y * numValues + x,
                        "symbol " + ch + " in row " + (y + 1), 0);
                // Region columns are named only when a layout was accepted, matching the rows
                // built above.
                if (this.boxes != null) {
                    dlxsolver.nameColumn(3 * numCells + numValues * 2 + y * numValues + x,
                            "symbol " + ch + " in region " + (y + 1), 0);
                }
            }

            dlxsolver.nameColumn(3 * numCells + x,
                    "symbol " + ch + " in diagonal \\", 0);
            dlxsolver.nameColumn(3 * numCells + numValues + x,
                    "symbol " + ch + " in diagonal /", 0);
        }

        // Set up symmetries.

        this.symmetry = new int[8][numCells];
        // c is the cell index y * numValues + x. Each table maps it to its image under one
        // reflection or rotation of the square; table 0 is the identity.
        int c = 0;

        for (int y = 0; y < numValues; ++y) {
            for (int x = 0; x < numValues; ++x) {
                this.symmetry[0][c] = y * numValues + x;
                this.symmetry[1][c] = (numValues - y - 1) * numValues + x;
                this.symmetry[2][c] = y * numValues + (numValues - x - 1);

                this.symmetry[3][c] = (numValues - y - 1) * numValues
                        + (numValues - x - 1);

                // Tables 4 to 7 swap x and y, giving the transpose, the two quarter turns and the
                // anti-transpose.
                this.symmetry[4][c] = x * numValues + y;
                this.symmetry[5][c] = x * numValues + (numValues - y - 1);
                this.symmetry[6][c] = (numValues - x - 1) * numValues + y;

                this.symmetry[7][c] = (numValues - x - 1) * numValues + (numValues
                        - y - 1);

                ++c;
            }
        }

        // Allocate solution buffer.

        this.solution = new int[numCells];
        this.solutionValid = false;
    }

    /**
     * Resets the solver, applies the diagonal flag, loads the input through prepareSolve and runs
     * the exact cover search.
     */
    public int solve(int[] input, boolean makeLog, int maxdif) {
        dlxsolver.resetSolver();

        // The diagonal columns are always built. Clearing the flag disables the 2 * numValues
        // columns from 3 * numCells on each call, so no rebuild is needed.
        if (!this.flags[0]) {
            for (int i = 3 * numCells;
                 i < 3 * numCells + numValues * 2; ++i) {
                dlxsolver.disableColumn(i);
            }
        }

        int n = prepareSolve(input);

        if (n < 0) {
            return 0;
        }

        // With maxdif of -1 the search is skipped and 2 is returned when n is below numValues - 2.
        // For size 9 that means any n of 6 or less.
        if (maxdif == -1 && n + 2 < numValues) {
            return 2;
        }

        return this.dlxsolver.startSolve(makeLog, maxdif);
    }

    @Override
    public ComponentBasic createComponent(ActionListener listener) {
        // boxes is null here when the layout was missing or rejected.
        return new ComponentFree(listener, this.numValues, boxes);
    }

    @Override
    public int getConstant(int index) {
        // The same value is returned for every index.
        return this.numValues;
    }
}
