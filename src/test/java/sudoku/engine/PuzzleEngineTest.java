/*
 * Drives the puzzle engine only through GeneratorFactory, IGenerator and the component the
 * generator creates, over every case listed in KINDS. The engine answers with ActionEvents while
 * the test thread waits, so each test gives the generator an Events queue and waits for id 0,
 * which ends an analysis, a generation or a flag change, before it reads status, output or input.
 * The helpers grids, board and units rebuild each type's cell numbering and rule units on their
 * own, so assertObeysRules checks output without relying on the engine. Status is read as 0 for no
 * solution, 1 for one and 2 for several.
 */
package sudoku.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sudoku.TestGrids.EASY;
import static sudoku.TestGrids.EASY_SOLUTION;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import org.junit.Test;

import sudoku.ComponentBasic;

/** The puzzle engine's jobs, through GeneratorFactory as a caller reaches them. */
public class PuzzleEngineTest {
	/** Nine regions of the free type, one letter each. */
	private static final String REGIONS =
			"AAABBBCCCAAABBBCCCAADBBECCCADDBEEFFFDDDEEEFFFDDDEEEFFIGGGHHHFIIGGGHHHIIIGGGHHHIII";

	/**
	 * A case of one type: x, y and data as GeneratorFactory takes them, a full grid of the type in
	 * cell order, and how many of its first cells can be blanked with one solution left.
	 */
	private record Kind(int type, int x, int y, String data, String full, int blanks) {
		/**
		 * Types 4 and 5 give the side in x and leave y unused; the others have boxes x wide and y
		 * tall, so Kind(0, 3, 2) has side 6.
		 */
		int side() {
			return type >= 4 ? x : x * y;
		}
	}

	/** Every type, a box that is not square, and the free type with and without regions. */
	private static final Kind[] KINDS = {
			new Kind(0, 3, 3, null, EASY_SOLUTION, 15),
			new Kind(0, 3, 2, null, "325164641532164253532416416325253641", 9),
			new Kind(1, 3, 3, null, "648379512321645987795182634156497328489236175273518469834921756517864293962753841", 15),
			new Kind(2, 3, 3, null,
					"592631748174829356174859263956371824368742159328546179649183527697213548285497316" +
					"543698712713526894812754963937265481926735482691821974635417289167435456318972538" +
					"461935287526743198713892654894165372632958147659823954167578241369284517863924914" +
					"637258371946721538357814692394276851421396785165438792869572431278195346743189526" +
					"739682415285763914681549273196425873452317689", 33),
			new Kind(3, 3, 3, null,
					"857964213419283567623175984745621398936748152182539476374291568392741263985892564" +
					"371456829517643516738294817635498127735849612568172439268317945493685271149625783" +
					"217349856751429683172459723186754392168745234168957483126598374921568274319869735" +
					"421956837164952836714539268613597842268945713481923657425386179543817269679485132" +
					"987214365791236845253617984576941238519674382591643827341596398672514637982451637" +
					"289145796823142853796482315679428157936852471149725863246971358327896451983562471" +
					"865143729175834269482961537491862415793973258146823759328614651374298576314796582" +
					"781349625653218947429657183964785231375162498812934576", 38),
			new Kind(4, 5, 0, null, "1234523451345124512351234", 9),
			new Kind(5, 9, 0, REGIONS, "872459631543186927196723854618375249754298163329641785267934518935812476481567392", 15),
			new Kind(5, 9, 0, null, "513476289847269315692358741376924158461785932958631427725813694139542876284197563", 29) };

	/** Collects the ids of the events that a generator or a component sends. */
	private static class Events implements ActionListener {
		/**
		 * Thread-safe and unbounded, so events from the engine can queue while a test waits.
		 */
		final LinkedBlockingQueue<Integer> ids = new LinkedBlockingQueue<>();

		/**
		 * Only the id is kept, since that is all the tests compare.
		 */
		public void actionPerformed(ActionEvent e) {
			ids.add(e.getID());
		}

		/**
		 * Drops ids until the wanted one arrives. Each poll waits up to 60 seconds, and a timeout
		 * ends the loop with null, which fails the assertion. Skipped ids are gone, so a later
		 * await cannot see them.
		 */
		void await(int id) throws InterruptedException {
			Integer got;
			do
				got = ids.poll(60, TimeUnit.SECONDS);
			while (got != null && got != id);
			assertNotNull("no event " + id, got);
		}
	}

	/**
	 * x, y and data pass through unchanged; data holds region letters for type 5 and is null
	 * otherwise.
	 */
	private static IGenerator create(Events events, Kind kind) {
		return GeneratorFactory.createGenerator(events, kind.type, kind.x, kind.y, kind.data);
	}

	/**
	 * Turns a digit string into values, '.' becoming 0, in the cell order of the generator's input
	 * and output arrays.
	 */
	private static int[] numbers(String s) {
		int[] result = new int[s.length()];
		for (int k = 0; k < s.length(); k++)
			result[k] = s.charAt(k) == '.' ? 0 : s.charAt(k) - '0';
		return result;
	}

	/** Top-left places of the grids; neighbours of types 2 and 3 overlap by one box. */
	private static List<int[]> grids(Kind kind) {
		// Steps are in box units, x * (y - 1) cells across and y * (x - 1) down, which is 6 each
		// for 3 by 3 boxes. Type 2 therefore places grids at 0 and 12, and the grid at 6 overlaps
		// both by three cells. The other types have one grid at the origin.
		int[][] steps = kind.type == 2 ? new int[][] { { 0, 0 }, { 2, 0 }, { 1, 1 }, { 0, 2 }, { 2, 2 } }
				: kind.type == 3 ? new int[][] { { 2, 0 }, { 1, 1 }, { 3, 1 }, { 0, 2 }, { 2, 2 }, { 4, 2 },
						{ 1, 3 }, { 3, 3 }, { 2, 4 } } : new int[][] { { 0, 0 } };
		List<int[]> result = new ArrayList<>();
		for (int[] step : steps)
			result.add(new int[] { step[0] * kind.x * (kind.y - 1), step[1] * kind.y * (kind.x - 1) });
		return result;
	}

	/** Cell index at each place of the board, row by row, and -1 where no grid lies. */
	private static int[][] board(Kind kind) {
		// The board is the bounding box of all grids; for type 2 it is 12 + 9 = 21 cells each way.
		int n = kind.side(), width = 0, height = 0;
		for (int[] g : grids(kind)) {
			width = Math.max(width, g[0] + n);
			height = Math.max(height, g[1] + n);
		}
		int[][] cells = new int[height][width];
		for (int[] row : cells)
			Arrays.fill(row, -1);
		// Every place covered by any grid is first marked 0, so a cell shared by overlapping grids
		// gets one number.
		for (int[] g : grids(kind))
			for (int y = 0; y < n; y++)
				for (int x = 0; x < n; x++)
					cells[g[1] + y][g[0] + x] = 0;
		// Numbers then follow the board row by row, which the tests take as the engine's cell
		// order.
		int c = 0;
		for (int[] row : cells)
			for (int x = 0; x < width; x++)
				if (row[x] == 0)
					row[x] = c++;
		return cells;
	}

	/** Each row, column, box, region and diagonal whose values must differ. */
	private static List<List<Integer>> units(Kind kind) {
		int n = kind.side();
		int[][] cells = board(kind);
		List<List<Integer>> result = new ArrayList<>();
		// Each grid adds its own n rows and n columns, so a cell in an overlap belongs to units of
		// both grids.
		for (int[] g : grids(kind)) {
			List<Integer> down = new ArrayList<>(), up = new ArrayList<>();
			for (int a = 0; a < n; a++) {
				List<Integer> row = new ArrayList<>(), column = new ArrayList<>(), box = new ArrayList<>();
				for (int b = 0; b < n; b++) {
					row.add(cells[g[1] + a][g[0] + b]);
					column.add(cells[g[1] + b][g[0] + a]);
					// Box a starts at row a / y * y and column a % y * x, and b walks it x cells
					// to a row; for x = 3 and y = 2, box 3 starts at row 2, column 3.
					if (kind.type <= 3)
						box.add(cells[g[1] + a / kind.y * kind.y + b / kind.x][g[0] + a % kind.y * kind.x + b % kind.x]);
				}
				// down runs from the grid's top-left to its bottom-right corner, up from top-right
				// to bottom-left.
				down.add(cells[g[1] + a][g[0] + a]);
				up.add(cells[g[1] + a][g[0] + n - 1 - a]);
				result.add(row);
				result.add(column);
				if (kind.type <= 3)
					result.add(box);
			}
			// Types 0 and 4 have no diagonal rule; every other type checks both diagonals of every
			// grid.
			if (kind.type != 0 && kind.type != 4)
				result.addAll(List.of(down, up));
		}
		// Region letters index the single grid directly, k from 0 to n * n - 1, which fits the
		// one-grid kinds that are given data; each distinct letter becomes one unit.
		if (kind.data != null)
			for (int region : kind.data.chars().distinct().toArray()) {
				List<Integer> cellsOfRegion = new ArrayList<>();
				for (int k = 0; k < n * n; k++)
					if (kind.data.charAt(k) == region)
						cellsOfRegion.add(k);
				result.add(cellsOfRegion);
			}
		return result;
	}

	private static void assertObeysRules(Kind kind, int[] grid) {
		for (List<Integer> unit : units(kind)) {
			Set<Integer> values = new HashSet<>();
			for (int c : unit)
				if (grid[c] >= 1 && grid[c] <= kind.side())
					values.add(grid[c]);
			// A unit passes only when its cells hold as many distinct in-range values as it has
			// cells, so a blank, a code value or a repeat each fails it.
			assertEquals("values of " + unit, unit.size(), values.size());
		}
	}

	/**
	 * Setting the input and calling findStatus starts an analysis; id 0 marks its end, and only
	 * after that are status and output read.
	 */
	private static void analyse(IGenerator generator, Events events, int[] input) throws InterruptedException {
		generator.setInput(input);
		generator.findStatus();
		events.await(0);
	}

	@Test(timeout = 120000)
	public void analysisFindsOneSeveralOrNoSolutions() throws Exception {
		for (Kind kind : KINDS) {
			Events events = new Events();
			IGenerator generator = create(events, kind);
			int[] full = numbers(kind.full);
			assertObeysRules(kind, full);
			int n = kind.side();

			// Kind.blanks is the count that still leaves one solution, so the analysis must report
			// status 1 and give back the full grid.
			int[] puzzle = full.clone();
			Arrays.fill(puzzle, 0, kind.blanks, 0);
			analyse(generator, events, puzzle);
			assertEquals(1, generator.getStatus());
			assertArrayEquals(full, generator.getOutput());
			assertTrue(generator.getDifficulty() >= 1);
			assertFalse(generator.getLog().isEmpty());
			assertEquals(4, generator.getCode().length());
			// After analysis the input carries marks: values above the side are code cells, and
			// there must be exactly 4 of them, while negative values mark givens flagged implicit.
			// Every original given keeps its value up to sign.
			int codes = 0, implicit = 0;
			for (int c = 0; c < full.length; c++) {
				int v = generator.getInput()[c];
				if (v > n)
					codes++;
				else if (v < 0)
					implicit++;
				if (puzzle[c] != 0)
					assertEquals(puzzle[c], Math.abs(v));
			}
			assertEquals(4, codes);
			assertTrue(implicit > 0);

			// Blanking one cell more than blanks leaves several solutions, status 2; the test's
			// own array is reused, not the marked input.
			puzzle[kind.blanks] = 0;
			analyse(generator, events, puzzle);
			assertEquals(2, generator.getStatus());

			// Two equal numbers in a row, and on each diagonal where the type has diagonals.
			int[] grid = grids(kind).get(0);
			int[][] cells = board(kind);
			// Cells 0 and 1 are the first two of the board's top row, which lies in the first
			// grid. The other pairs are that grid's opposite corners, read through board because
			// grids may sit off the origin, as type 3's first grid does at column 12.
			int[][] clashes = { { 0, 1 }, { cells[grid[1]][grid[0]], cells[grid[1] + n - 1][grid[0] + n - 1] },
					{ cells[grid[1]][grid[0] + n - 1], cells[grid[1] + n - 1][grid[0]] } };
			// Types 0 and 4 get only the row clash, since they have no diagonals.
			for (int k = 0; k < (kind.type == 0 || kind.type == 4 ? 1 : 3); k++) {
				int[] clash = new int[full.length];
				// An otherwise empty grid with two 1s in one unit has no solution, so the status
				// must be 0.
				clash[clashes[k][0]] = clash[clashes[k][1]] = 1;
				analyse(generator, events, clash);
				assertEquals(0, generator.getStatus());
			}
		}
	}

	@Test(timeout = 120000)
	public void generationKeepsTheLevelAndTheSymmetry() throws Exception {
		// Symmetry 1 turns the grid half round, 4 mirrors it left to right, 5 mirrors it on its
		// diagonal.
		int[][] cases = { { 0, 1 }, { 5, 4 }, { 7, 5 } };
		for (int[] kindAndSymmetry : cases) {
			Kind kind = KINDS[kindAndSymmetry[0]];
			int symmetry = kindAndSymmetry[1];
			Events events = new Events();
			IGenerator generator = create(events, kind);
			// setSymm returns whether the symmetry was taken for this type, and each case needs it
			// taken.
			assertTrue(generator.setSymm(symmetry));
			generator.generate(0);
			events.await(0);
			assertEquals(1, generator.getStatus());
			// The difficulty must fall within the range of level 0, the level passed to generate.
			assertTrue(generator.getDifficulty() >= generator.getDifficultyMin(0));
			assertTrue(generator.getDifficulty() <= generator.getDifficultyMax(0));
			assertObeysRules(kind, generator.getOutput());
			int n = kind.side();
			int[] input = generator.getInput();
			for (int y = 0; y < n; y++)
				for (int x = 0; x < n; x++) {
					// Each of these kinds has one grid, numbered y * n + x; for n = 9, the cell at
					// y 0, x 2 maps to 78 under the half turn, 6 under the mirror and 18 under the
					// diagonal.
					int image = symmetry == 1 ? (n - 1 - y) * n + n - 1 - x : symmetry == 4 ? y * n + n - 1 - x : x * n + y;
					// A cell and its image must both be given or both not; their values may
					// differ.
					assertEquals(given(input[y * n + x], n), given(input[image], n));
					if (given(input[y * n + x], n))
						assertEquals(generator.getOutput()[y * n + x], Math.abs(input[y * n + x]));
				}
		}
	}

	/**
	 * Implicit givens are negative and still count as given; zero and code values above n do not.
	 */
	private static boolean given(int v, int n) {
		return v != 0 && v <= n;
	}

	@Test(timeout = 60000)
	public void oneCellIsRotatedOrGivenAValueThatLeavesASolution() throws Exception {
		Events events = new Events();
		IGenerator generator = create(events, KINDS[0]);
		int[] puzzle = numbers(EASY);
		generator.setInput(puzzle);
		// A changed cell is reported as 2 + (value * 2 + implicit) * numCells + cell.
		generator.findCellContents(0, 6);
		// Value 6 at cell 0, not implicit: 2 + (6 * 2 + 0) * 81 + 0 = 974.
		events.await(2 + 6 * 2 * 81);
		generator.findCellContents(80, 6);
		// Value 1 at cell 80: 2 + (1 * 2 + 0) * 81 + 80 = 244.
		events.await(2 + 1 * 2 * 81 + 80);
		// No id 0 is awaited for these calls, so the test polls isRunning until the work ends
		// before it reads the input.
		while (generator.isRunning())
			Thread.sleep(10);
		assertEquals(6, generator.getInput()[0]);
		assertEquals(1, generator.getInput()[80]);

		// Resetting the input to EASY discards the changes made to cells 0 and 80.
		generator.setInput(puzzle);
		generator.findCellContents(2, 1);
		events.await(0);
		assertEquals(1, generator.getStatus());
		// Cell 2 ends with 4, its value in EASY_SOLUTION; abs is used because it may come back
		// marked implicit.
		assertEquals(4, Math.abs(generator.getInput()[2]));

		// Where no value leaves a solution, stepping a blank cell ends blank.
		int[] clash = new int[81];
		clash[0] = clash[1] = 1;
		generator.setInput(clash);
		generator.findCellContents(80, 2);
		events.await(0);
		assertEquals(0, generator.getStatus());
		assertEquals(0, generator.getInput()[80]);

		// Under a half turn, adding a cell gives its partner a value too, and reports both.
		assertTrue(generator.setSymm(1));
		// An empty grid under the half turn, and the queue is cleared of events left by earlier
		// calls.
		generator.setInput(new int[81]);
		events.ids.clear();
		generator.findCellContents(0, 5);
		while (generator.isRunning())
			Thread.sleep(10);
		assertTrue(generator.getInput()[80] > 0);
		Set<Integer> reported = new HashSet<>();
		for (int id : events.ids)
			reported.add((id - 2) % 81);
		assertEquals(Set.of(0, 80), reported);
	}

	@Test(timeout = 60000)
	public void aStoppedCellSearchLeavesNoTriedValue() throws Exception {
		for (int type : new int[] { 1, 3 }) {
			// The cast reaches GeneratorBasic's fields puzzle and wantToStop, which this test in
			// the same package can read.
			GeneratorBasic generator = (GeneratorBasic) create(new Events(), KINDS[0]);
			generator.setInput(numbers(EASY));
			// The solver's first move waits for the stop, so the stop comes mid-search.
			CountDownLatch solving = new CountDownLatch(1);
			generator.puzzle.setListener(e -> {
				solving.countDown();
				while (!generator.wantToStop)
					Thread.onSpinWait();
			});
			generator.findCellContents(2, type);
			// stopSolve is called only once the solver has begun, and the solver's first move
			// cannot finish until the stop flag is set, so the search is cut midway in both modes.
			solving.await();
			generator.stopSolve();
			// Cell 2 must be blank again, with no partly tried value left in it.
			assertEquals(0, generator.getInput()[2]);
		}
	}

	@Test(timeout = 60000)
	public void diagonalsAreARuleOnlyWhileTheirFlagIsOn() throws Exception {
		// EASY's only solution repeats 7 on its main diagonal.
		Events events = new Events();
		IGenerator generator = create(events, KINDS[2]);
		// Flag 0 is type 1's diagonal rule; it is on at first, since EASY fails the first
		// analysis.
		assertEquals("Use Diagonals", generator.getFlagNames()[0]);
		analyse(generator, events, numbers(EASY));
		assertEquals(0, generator.getStatus());
		// Changing a flag runs a new analysis, which ends with id 0 as findStatus does.
		generator.setFlag(0, false);
		events.await(0);
		assertEquals(1, generator.getStatus());
		assertArrayEquals(numbers(EASY_SOLUTION), generator.getOutput());
		generator.setFlag(0, true);
		events.await(0);
		assertEquals(0, generator.getStatus());
	}

	@Test(timeout = 120000)
	public void magicSquareFlagMakesTheCentreBoxMagic() throws Exception {
		Events events = new Events();
		IGenerator generator = create(events, KINDS[2]);
		assertEquals("Magic Square", generator.getFlagNames()[1]);
		generator.setFlag(1, true);
		// The flag change ends with its own id 0, which must be used up here so that the next
		// await sees the end of the generation.
		events.await(0);
		generator.generate(0);
		events.await(0);
		assertEquals(1, generator.getStatus());
		int[] out = generator.getOutput();
		assertObeysRules(KINDS[2], out);
		// Rows, columns and both diagonals of the centre box sum to 15, as in a magic square.
		for (int k = 0; k < 3; k++) {
			// The centre box spans rows and columns 3 to 5, so its top-left cell is 3 * 9 + 3 = 30
			// and its centre 40; row k starts at 30 + 9k and column k at 30 + k.
			assertEquals(15, out[30 + 9 * k] + out[31 + 9 * k] + out[32 + 9 * k]);
			assertEquals(15, out[30 + k] + out[39 + k] + out[48 + k]);
		}
		assertEquals(15, out[30] + out[40] + out[50]);
		assertEquals(15, out[32] + out[40] + out[48]);
	}

	@Test(timeout = 60000)
	public void flagsTurnOffLogMarksAndCode() throws Exception {
		Events events = new Events();
		IGenerator generator = create(events, KINDS[0]);
		generator.setInput(numbers(EASY));
		// All three flags off; like setFlag, the call runs an analysis that ends with id 0.
		generator.setFlags(false, false, false);
		events.await(0);
		assertEquals(1, generator.getStatus());
		assertNull(generator.getLog());
		assertNull(generator.getCode());
		// With these flags off, the input holds only blanks and values 1 to 9, with no negative or
		// code cells.
		for (int v : generator.getInput())
			assertTrue(v >= 0 && v <= 9);
	}

	@Test(timeout = 60000)
	public void stopEndsARunningGeneration() throws Exception {
		// KINDS[4] is type 3, the largest board here, and the test expects its generation still to
		// run after 300 ms.
		IGenerator generator = create(new Events(), KINDS[4]);
		generator.generate(0);
		Thread.sleep(300);
		assertTrue(generator.isRunning());
		// isRunning is checked straight after the call, so stopSolve must have ended the work by
		// the time it returns.
		generator.stopSolve();
		assertFalse(generator.isRunning());
	}

	@Test
	public void componentShowsEveryCellAndReportsAClick() {
		for (Kind kind : KINDS) {
			Events events = new Events();
			// The generator's events and the component's go to separate queues, so only the
			// click's id reaches events.
			ComponentBasic component = create(new Events(), kind).createComponent(events);
			int[][] cells = board(kind);
			// The component holds one child for each board place, including places no grid covers,
			// but only cells are buttons.
			assertEquals(cells.length * cells[0].length, component.getComponentCount());
			List<AbstractButton> shown = new ArrayList<>();
			for (Component child : component.getComponents())
				if (child instanceof AbstractButton)
					shown.add((AbstractButton) child);
			assertEquals(kind.full.length(), shown.size());
			// Clicking the last button must report the last cell index, for example 80 on a 9x9
			// grid.
			shown.get(shown.size() - 1).doClick();
			assertEquals(Integer.valueOf(shown.size() - 1), events.ids.poll());
		}
	}

	@Test
	public void componentDrawsThickLinesOnBoxEdges() {
		Component[] cells = create(new Events(), KINDS[1]).createComponent(new Events()).getComponents();
		// Boxes 3 wide and 2 tall on a side of 6.
		assertEquals(1, ((AbstractButton) cells[1]).getInsets().right);
		// Cell 2 ends the first box's row, so its right edge is thick. Cell 6 starts row 1, the
		// bottom row of a 2-tall box, so its bottom edge is thick. A matte border's insets equal
		// its widths, 1 or 3.
		assertEquals(3, ((AbstractButton) cells[2]).getInsets().right);
		assertEquals(1, ((AbstractButton) cells[2]).getInsets().bottom);
		assertEquals(3, ((AbstractButton) cells[6]).getInsets().bottom);
	}

	/** The grid as lines of text, '.' for a blank, ' ' where no grid lies and sep between boxes. */
	private static String text(Kind kind, int[] grid, String sep) {
		StringBuilder builder = new StringBuilder();
		for (int[] row : board(kind)) {
			for (int x = 0; x < row.length; x++) {
				// Types 4 and 5 put sep between every two cells, other types between boxes, every
				// x cells.
				if (x > 0 && (kind.type >= 4 || x % kind.x == 0))
					builder.append(sep);
				// A value above 9 would not print as one digit; every kind here stays at 9 or
				// less.
				builder.append(row[x] < 0 ? ' ' : grid[row[x]] == 0 ? '.' : (char) ('0' + grid[row[x]]));
			}
			builder.append('\n');
		}
		return builder.toString();
	}

	@Test
	public void componentReadsAGridFromTextAndRefusesBlanks() {
		// Blank texts of these lengths once made the search for spacings read past the text's end.
		int[][] blanks = { { 0, 2, 3, 36 }, { 0, 2, 2, 16 }, { 0, 3, 3, 82 }, { 1, 3, 3, 90 }, { 4, 5, 0, 32 },
				{ 5, 9, 0, 88 }, { 2, 3, 3, 441 }, { 2, 3, 3, 500 }, { 3, 3, 3, 1091 }, { 3, 3, 3, 1200 } };
		for (int[] b : blanks) {
			ComponentBasic component = GeneratorFactory.createGenerator(new Events(), b[0], b[1], b[2], null)
					.createComponent(new Events());
			// A text of blanks only has no digit, so no place in it reads as a grid.
			assertNull(component.parseString(".".repeat(b[3])));
		}
		// One separator for each KINDS entry; an empty one packs cells tight, and the others must
		// be skipped for the grid to be read.
		String[] seps = { " ", "", "|", "", "", " ", "", "" };
		for (int i = 0; i < KINDS.length; i++) {
			ComponentBasic component = create(new Events(), KINDS[i]).createComponent(new Events());
			int[] grid = numbers(KINDS[i].full);
			// Blanking every third cell, 0, 3, 6 and so on, mixes blanks among the digits.
			for (int c = 0; c < grid.length; c += 3)
				grid[c] = 0;
			assertArrayEquals(grid, component.parseString(text(KINDS[i], grid, seps[i])));
			// plain has one character a cell, so it can only be read from its start; swapping the
			// first '.' for '-' puts two different blank marks there, and the text must be
			// refused.
			String plain = text(KINDS[i], grid, "").replace(" ", "").replace("\n", "");
			assertNull(component.parseString(plain.replaceFirst("\\.", "-")));
		}
	}
}
