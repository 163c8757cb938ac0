/*
 * Turns a numeric type code into a generator wrapped around a matching solver. Codes 1 to 3 share
 * GeneratorKokonotsu with different solvers, code 4 passes only x, and only code 5 uses data.
 */
package sudoku.engine;

import java.awt.event.ActionListener;

import sudoku.types.GeneratorKokonotsu;
import sudoku.types.SolverFree;
import sudoku.types.SolverKokonotsu;
import sudoku.types.SolverLatin;
import sudoku.types.SolverSudoku;
import sudoku.types.SolverSudoku5;
import sudoku.types.SolverSudokuDiamond;

/**
 * Class used for creating implementations of IGenerator
 */
public class GeneratorFactory {
    
    /**
     * Create a generator with the specified type and dimensions.
     */
    public static IGenerator createGenerator(ActionListener al,int t,int x,int y, String data) {
        // GeneratorBasic sizes its input, output and scratch arrays from this solver's cell count.
        if (t==0)
            return new GeneratorBasic(new SolverSudoku(x,y),al);
        else if (t==1)
            return new GeneratorKokonotsu(new SolverKokonotsu(x,y),al);
        else if (t==2)
            return new GeneratorKokonotsu(new SolverSudoku5(x,y),al);
        else if (t==3)
            return new GeneratorKokonotsu(new SolverSudokuDiamond(x,y),al);
        else if (t==4)
            return new GeneratorBasic(new SolverLatin(x),al);
        else if (t==5)
        	return new GeneratorBasic(new SolverFree(x,data),al);
        // Any code outside 0 to 5, negative ones included, returns null, so callers must check the
        // result.
        return null;
    }
}
