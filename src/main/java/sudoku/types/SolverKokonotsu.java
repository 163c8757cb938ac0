package sudoku.types;

import java.awt.event.ActionListener;

import sudoku.ComponentBasic;
import sudoku.engine.DlxSolver;
import sudoku.engine.SolverBasic;

/**
 * Sudoku of sbx by sby boxes with both main diagonals as extra constraints, unless flag 0 is
 * cleared.
 */
public class SolverKokonotsu extends SolverBasic {

    private int sizeBoxX;
    private int sizeBoxY;

    public SolverKokonotsu(int sbx, int sby) {
        this.sizeBoxX = sbx;
        this.sizeBoxY = sby;

        // Set our constants.

        this.numValues = sbx * sby;

        this.numCells = numValues * numValues;

        // Grids whose boxes are no larger than 2 by 2 get a single level covering every rating up
        // to 999999.
        if (sbx <= 2 && sby <= 2) {
            this.diffNames = new String[]{"Easy"};
            this.diffs = new int[][]{{0, 999999}};
        } else {
            // Set up our difficulty names.
            this.diffNames = new String[]{"Easy", "Normal", "Hard", "Extreme"};
            // Each pair bounds one entry of diffNames, so both arrays must keep the same length.
            this.diffs = new int[][]{{0, 1}, {2, 9}, {10, 99}, {100, 99999}};
        }

        this.flagNames = new String[]{"Use Diagonals"};

        this.flags = new boolean[]{true};

        // Set up our exact cover solver.

        this.dlxsolver = new DlxSolver(numValues * numCells, numCells);

        // Here, we create each candidate (location of
        // a symbol).
        // For every value of (x,y,t) we have four
        // constraint columns (indices 0..3):
        //   0: Cell (row y, column x) has no other value.
        //   1: Value t appears exactly once in column x.
        //   2: Value t appears exactly once in row y.
        //   3: Value t appears exactly once in box b.
        // plus one for each diagonal through the cell.
        // We will then add them to the list in the correct
        // order.

        int[] row = new int[7];

        // The seven slots of row hold cell, column, row, box, both diagonals and the -1
        // terminator.
        for (int y = 0; y < numValues; ++y) {
            int by = y / sizeBoxY;

            for (int x = 0; x < numValues; ++x) {
                int bx = x / sizeBoxX;

                for (int t = 0; t < numValues; ++t) {
                    int k = 0;

                    // First four columns:

                    row[k++] = y * numValues + x;
                    row[k++] = numCells + x * numValues + t;
                    row[k++] = numCells * 2 + y * numValues + t;

                    // There are sizeBoxY boxes across, since numValues / sizeBoxX equals sizeBoxY.
                    // For example, sbx 3 and sby 2 give 6 values, bx 0..1, by 0..2 and b = by * 2
                    // + bx in 0..5.
                    int b = by * sizeBoxY + bx;
                    // Column layout for 3 by 3 boxes: cells 0-80, columns 81-161, rows 162-242,
                    // boxes 243-323, diagonals 324-341.
                    row[k++] = numCells * 3 + b * numValues + t;

                    //Diagonal 1
                    if (x == y) {
                        row[k++] = numCells * 4 + t;
                    }

                    //Diagonal 2
                    if (x + y == numValues - 1) {
                        // On an odd grid the centre cell lies on both diagonals and gets both
                        // columns.
                        row[k++] = numValues + numCells * 4 + t;
                    }

                    //Terminate with -1.

                    row[k++] = -1;

                    // Now, generate the row name as symbol
                    // letter (1,2,3,...,9,a,b,...)

                    char ch = (char) (t < 9 ? '1' + t : 'a' + (t - 9));

                    dlxsolver.addRow(row, "symbol " + ch + " at (" + (y + 1) + "," + (x + 1) + ")");
                }
            }
        }

        dlxsolver.initialiseMatrix();

        // Set up column names.

        for (int x = 0; x < numValues; ++x) {
            // Here x is the symbol and y the line or box number, matching the row indices. Symbols
            // past 9 use letters.
            char ch = (char) (x < 9 ? '1' + x : 'a' + (x - 9));

            for (int y = 0; y < numValues; ++y) {
                dlxsolver.nameColumn(y * numValues + x,
                        "location (" + (y + 1) + "," + (x + 1) + ")", 0);

                dlxsolver.nameColumn(numCells + y * numValues + x,
                        "symbol " + ch + " in column " + (y + 1),
                        0);

                dlxsolver.nameColumn(2 * numCells + y * numValues + x,
                        "symbol " + ch + " in row " + (y + 1), 0);

                dlxsolver.nameColumn(3 * numCells + y * numValues + x,
                        "symbol " + ch + " in box " + (y + 1), 0);
            }

            dlxsolver.nameColumn(4 * numCells + x,
                    "symbol " + ch + " in diagonal \\", 0);
            dlxsolver.nameColumn(4 * numCells + numValues + x,
                    "symbol " + ch + " in diagonal /", 0);
        }

        // Set up symmetries.

        this.symmetry = new int[8][numCells];
        // Each table maps cell index c to its image under one of the eight reflections and
        // rotations of the square.
        int c = 0;

        for (int y = 0; y < numValues; ++y) {
            for (int x = 0; x < numValues; ++x) {
                this.symmetry[0][c] = y * numValues + x;

                this.symmetry[1][c] = (numValues - y - 1) * numValues
                        + x;

                this.symmetry[2][c] = y * numValues + (numValues - x - 1);

                this.symmetry[3][c] = (numValues - y - 1) * numValues
                        + (numValues - x - 1);

                this.symmetry[4][c] = x * numValues + y;

                this.symmetry[5][c] = x * numValues + (numValues - y - 1);

                this.symmetry[6][c] = (numValues - x - 1) * numValues + y;

                this.symmetry[7][c] = (numValues - x - 1) * numValues
                        + (numValues - y - 1);

                ++c;
            }
        }

        // Allocate solution buffer.

        this.solution = new int[numCells];
        this.solutionValid = false;
    }

    public int solve(int[] input, boolean makeLog, int maxdif) {
        dlxsolver.resetSolver();

        // The diagonal columns are always built. Clearing the flag disables the 2 * numValues
        // columns from 4 * numCells on each call.
        if (!this.flags[0]) {
            for (int i = 4 * numCells;
                 i < 4 * numCells + numValues * 2; ++i) {
                dlxsolver.disableColumn(i);
            }
        }

        int n = prepareSolve(input);

        if (n < 0) {
            return 0;
        }

        // With maxdif of -1, 2 is returned without a search when n is below numValues - 2. For 9
        // values that means n of 6 or less.
        if (maxdif == -1 && n + 2 < numValues) {
            return 2;
        }

        return this.dlxsolver.startSolve(makeLog, maxdif);
    }

    @Override
    public ComponentBasic createComponent(ActionListener listener) {
        // The component is given the box dimensions, not the number of values.
        return new ComponentSudoku(listener, sizeBoxX, sizeBoxY);
    }


    @Override
    public int getConstant(int index) {
        // The same value is returned for every index.
        return this.numValues;
    }
}
