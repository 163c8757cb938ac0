/*
 * Tests the game window. Each test builds a MyGame, opens a Sudoban on it on the Swing event
 * thread, and finds its GCase cells, buttons and popup windows by walking the component tree.
 * Clicks run through invokeAndWait, so their effects on the game's Case objects are complete when
 * the next line checks them. Values are compared as sets of candidates from valeursPossibles, a
 * fixed cell having one. closeWindows disposes of every window after each test, so no popup is
 * left for the next one.
 */
package sudoku.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sudoku.TestGrids.EASY;
import static sudoku.TestGrids.EASY_SOLUTION;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import sudoku.game.Case;
import sudoku.glop.MyGame;

/** Drives the game window as sudoku.glop.Test.main joins it: a MyGame shown by a Sudoban. */
public class SudobanTest {
	/**
	 * Givens that Résout cannot finish, as resoutLeavesAHardPuzzleOpenWithoutConflicts checks; 81
	 * characters, row by row.
	 */
	private static final String HARD =
			"8..........36......7..9.2...5...7.......457.....1...3...1....68..85...1..9....4..";

	private MyGame game;
	private Sudoban ban;

	@After
	public void closeWindows() throws Exception {
		// Disposal runs on the event thread and the call waits, so the windows are gone before the
		// next test opens its own.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	private void open() throws Exception {
		game = new MyGame();
		// The Sudoban is built on the event thread, and invokeAndWait returns only once ban is
		// set.
		SwingUtilities.invokeAndWait(() -> ban = new Sudoban(game));
	}

	/**
	 * Depth first over all descendants, so nested panels are searched too; matches are appended to
	 * found in tree order.
	 */
	private static <T> List<T> find(Container c, Class<T> kind, List<T> found) {
		for (Component child : c.getComponents()) {
			if (kind.isInstance(child))
				found.add(kind.cast(child));
			if (child instanceof Container)
				find((Container) child, kind, found);
		}
		return found;
	}

	/**
	 * Matches by identity, the GCase whose Case is the very object the game returns, or null if
	 * there is none.
	 */
	private GCase cell(int i, int j) {
		for (GCase gc : find(ban, GCase.class, new ArrayList<>()))
			if (gc.getCase() == game.getCase(i, j))
				return gc;
		return null;
	}

	/**
	 * The first button anywhere below c with exactly this text, or null.
	 */
	private static AbstractButton button(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class, new ArrayList<>()))
			if (b.getText().equals(text))
				return b;
		return null;
	}

	/** The one visible window other than the game's own, opened by a click on a cell. */
	private Container popup() {
		// The first visible window that is not the game's, taken as a JFrame.
		for (Window w : Window.getWindows())
			if (w.isVisible() && w != SwingUtilities.getWindowAncestor(ban))
				return ((JFrame) w).getContentPane();
		return null;
	}

	private static void click(AbstractButton b) throws Exception {
		// doClick runs on the event thread, and the call waits for its listeners to finish.
		SwingUtilities.invokeAndWait(b::doClick);
	}

	private static Set<Integer> values(Case c) {
		// A copy as a set, so comparisons ignore order.
		return new HashSet<>(c.valeursPossibles());
	}

	/**
	 * Fixes each given square with setValeur; '.' squares keep all their candidates.
	 */
	private void fix(String puzzle) {
		for (int k = 0; k < 81; k++)
			if (puzzle.charAt(k) != '.')
				game.getCase(k / 9, k % 9).setValeur(puzzle.charAt(k) - '0');
	}

	@Test
	public void showsEveryCellWithAFixedOneInRed() throws Exception {
		open();
		assertEquals(81, find(ban, GCase.class, new ArrayList<>()).size());
		game.getCase(4, 4).setValeur(7);
		// Fixing (4,4) must paint the sampled pixel red, while the open cell beside it stays
		// white.
		assertEquals(Color.RED.getRGB(), centre(cell(4, 4)));
		assertEquals(Color.WHITE.getRGB(), centre(cell(4, 5)));
	}

	private static int centre(GCase gc) throws Exception {
		BufferedImage img = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			gc.setSize(80, 80);
			// Painting straight into an image makes the colour checkable without relying on the
			// window being on screen.
			gc.paintComponent(img.getGraphics());
		});
		// Color.getRGB carries a full alpha byte, so ORing in 0xff000000 makes the pixel
		// comparable with it.
		return img.getRGB(20, 58) | 0xff000000;
	}

	@Test
	public void fixeShowsTheCandidatesAndFixesTheCellToTheOneClicked() throws Exception {
		open();
		// With 4 removed from (2,3), the popup must hide its 4 button while 6 stays offered.
		game.getCase(2, 3).supprimeValeur(4);
		click(cell(2, 3));
		Container numbers = popup();
		assertNotNull(numbers);
		assertFalse(button(numbers, "4").isVisible());
		assertTrue(button(numbers, "6").isVisible());
		click(button(numbers, "6"));
		assertTrue(game.getCase(2, 3).isFixe());
		assertEquals(Set.of(6), values(game.getCase(2, 3)));
		// Choosing a number closes the popup, so no other window is visible.
		assertEquals(null, popup());
	}

	@Test
	public void enleveRemovesExactlyTheUncheckedValues() throws Exception {
		open();
		// After Enlève, a click on a cell opens check boxes, one for each value, all ticked for a
		// cell that keeps every candidate.
		click(button(ban, "Enlève"));
		click(cell(5, 1));
		Container boxes = popup();
		List<JCheckBox> checks = find(boxes, JCheckBox.class, new ArrayList<>());
		assertEquals(9, checks.size());
		for (JCheckBox b : checks)
			assertTrue(b.isSelected());
		SwingUtilities.invokeAndWait(() -> {
			button(boxes, "3").setSelected(false);
			button(boxes, "7").setSelected(false);
		});
		// Unticking 3 and 7, then pressing 0K, must remove just those two from (5,1) and leave
		// (5,2) with all nine.
		click(button(boxes, "0K"));
		assertEquals(Set.of(1, 2, 4, 5, 6, 8, 9), values(game.getCase(5, 1)));
		assertEquals(9, game.getCase(5, 2).valeursPossibles().size());
	}

	@Test
	public void resoutFinishesAPuzzleThatPropagationSolves() throws Exception {
		open();
		// Propagation alone finishes EASY, so Résout must end the game with each cell at its
		// solution value.
		fix(EASY);
		click(button(ban, "Résout"));
		assertTrue(game.isFini());
		for (int k = 0; k < 81; k++)
			assertEquals(Set.of(EASY_SOLUTION.charAt(k) - '0'), values(game.getCase(k / 9, k % 9)));
	}

	@Test
	public void resoutFixesTheSinglePlaceOfAValueAndRemovesItAround() throws Exception {
		open();
		// Leaves one place for 5 in row 0, at column 7; one for 6 in column 1, at row 4; and one
		// for 7 in the bottom middle box, where k = 4 maps to row 6 + 4 / 3 = 7 and column 3 + 4 %
		// 3 = 4.
		for (int k = 0; k < 9; k++) {
			if (k != 7)
				game.getCase(0, k).supprimeValeur(5);
			if (k != 4)
				game.getCase(k, 1).supprimeValeur(6);
			if (k != 4)
				game.getCase(6 + k / 3, 3 + k % 3).supprimeValeur(7);
		}
		click(button(ban, "Résout"));
		assertEquals(Set.of(5), values(game.getCase(0, 7)));
		assertEquals(Set.of(6), values(game.getCase(4, 1)));
		assertEquals(Set.of(7), values(game.getCase(7, 4)));
		// Each value that gets fixed is then removed from its peers: (1,6) shares (0,7)'s box,
		// (4,8) shares row 4, (0,4) shares column 4 and (7,0) shares row 7.
		assertFalse(game.getCase(1, 6).valeursPossibles().contains(5));
		assertFalse(game.getCase(4, 8).valeursPossibles().contains(6));
		assertFalse(game.getCase(0, 4).valeursPossibles().contains(7));
		assertFalse(game.getCase(7, 0).valeursPossibles().contains(7));
		int fixed = 0;
		for (int k = 0; k < 81; k++)
			if (game.getCase(k / 9, k % 9).isFixe())
				fixed++;
		// Only those three cells are fixed, so no further deduction follows from them.
		assertEquals(3, fixed);
	}

	@Test
	public void resoutLeavesAHardPuzzleOpenWithoutConflicts() throws Exception {
		open();
		fix(HARD);
		click(button(ban, "Résout"));
		assertFalse(game.isFini());
		int fixed = 0;
		for (int k = 0; k < 81; k++) {
			Case c = game.getCase(k / 9, k % 9);
			// No cell may lose every candidate, and each given keeps its one value.
			assertFalse(c.valeursPossibles().isEmpty());
			if (HARD.charAt(k) != '.')
				assertEquals(Set.of(HARD.charAt(k) - '0'), values(c));
			if (!c.isFixe())
				continue;
			fixed++;
			int v = c.valeursPossibles().iterator().next();
			for (int m = 0; m < 81; m++) {
				Case d = game.getCase(m / 9, m % 9);
				// Same row, same column, or the same band k / 27 and stack k % 9 / 3; e.g. k = 40
				// and m = 30 share band 1 and stack 1.
				boolean seen = m / 9 == k / 9 || m % 9 == k % 9 || (m / 27 == k / 27 && m % 9 / 3 == k % 9 / 3);
				if (m != k && seen && d.isFixe())
					assertFalse("row, column or box holds " + v + " twice", d.valeursPossibles().contains(v));
			}
		}
		// At least one cell stays open, in line with isFini being false.
		assertTrue(fixed < 81);
	}

	@Test
	public void sauveThenChargeGivesTheSameValues() throws Exception {
		// Saving and loading need no window, so the game is built without one.
		game = new MyGame();
		fix(EASY);
		// Removing candidates from open cells makes the file carry partial sets as well as givens.
		game.getCase(0, 2).supprimeValeur(1);
		game.getCase(8, 0).supprimeValeur(2);
		File f = File.createTempFile("sudoban", ".save");
		f.deleteOnExit();
		game.enregistre(f);
		MyGame loaded = new MyGame();
		loaded.charge(f);
		// toArray order is compared too, so loading must rebuild each cell's candidates in the
		// same order.
		for (int k = 0; k < 81; k++)
			assertArrayEquals(game.getCase(k / 9, k % 9).valeursPossibles().toArray(),
					loaded.getCase(k / 9, k % 9).valeursPossibles().toArray());
	}
}
