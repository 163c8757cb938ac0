import java.util.concurrent.CountDownLatch;

import sudoku.core.Sudoku;
import sudoku.engine.GeneratorFactory;
import sudoku.engine.IGenerator;
import sudoku.puzzle.Puzzle;
import sudoku.puzzle.PuzzleGenerator;
import sudoku.solver.LinearSolver;

/**
 * Uses the two libraries: the core model makes and solves a 9x9 puzzle, then the puzzle engine
 * generates a puzzle of the type given as first argument (0 to 5, default 0).
 */
public class Example {
	public static void main(String[] args) throws InterruptedException {
		Puzzle puzzle = new PuzzleGenerator(20, 5, 35).randomPuzzle(3, 3);
		System.out.println("Core model, a random puzzle:" + puzzle);
		LinearSolver solver = new LinearSolver();
		// A generated puzzle has one solution, so the list's first entry is that solution.
		System.out.println("\nits solution:" + solver.solve(new Sudoku(puzzle)).get(0));
		System.out.println("difficulty: " + solver.difficulty(new Sudoku(puzzle)));

		int type = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		// Types 4 and 5 take the side itself, the others the box width, so 3 by 3 boxes make a 9x9
		// grid.
		int side = type == 4 ? 5 : type == 5 ? 9 : 3;
		// The free type's nine regions, one letter each, row by row: here the nine boxes.
		String regions = "AAABBBCCCAAABBBCCCAAABBBCCCDDDEEEFFFDDDEEEFFFDDDEEEFFFGGGHHHIIIGGGHHHIIIGGGHHHIII";
		// Generation runs off this thread and ends with event 0, so main waits on the latch before
		// reading any result.
		CountDownLatch analysed = new CountDownLatch(1);
		IGenerator generator = GeneratorFactory.createGenerator(e -> {
			if (e.getID() == 0)
				analysed.countDown();
		}, type, side, 3, regions);
		generator.generate(0);
		analysed.await();

		System.out.println("\nPuzzle engine, type " + type + ", level " + generator.getDifficulties()[0]);
		System.out.println("status " + generator.getStatus() + ", difficulty " + generator.getDifficulty()
				+ ", code " + generator.getCode());
		// Givens are 1 to numValues, negative when implicit; code cells hold more and print as blanks.
		int numValues = type == 4 ? 5 : 9;
		StringBuilder givens = new StringBuilder();
		for (int c = 0; c < generator.getInput().length; c++) {
			int v = Math.abs(generator.getInput()[c]);
			givens.append(v == 0 || v > numValues ? "." : String.valueOf(v));
			// A line ends after every numValues cells.
			givens.append((c + 1) % numValues == 0 ? "\n" : "");
		}
		System.out.print("givens, in cell order:\n" + givens);
	}
}
