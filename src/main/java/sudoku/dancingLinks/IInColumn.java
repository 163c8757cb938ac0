/*
 * Vertical links shared by headers and data nodes.
 */
package sudoku.dancingLinks;

public interface IInColumn {
	IInColumn getUp();
	void setUp(IInColumn up);
	IInColumn getDown();
	void setDown(IInColumn down);

}
