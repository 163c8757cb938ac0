/*
 * A node of the sparse matrix, linked in a horizontal ring with the other nodes of its row and in
 * a vertical ring under its column header.
 */
package sudoku.dancingLinks;

public class Data implements IInColumn {
	public Data left, right;
	public IInColumn up, down;
	public Header header;
	
	@Override
	public IInColumn getUp() {
		return up;
	}
	@Override
	public void setUp(IInColumn up) {
		this.up = up;
	}
	@Override
	public IInColumn getDown() {
		return down;
	}
	@Override
	public void setDown(IInColumn down) {
		this.down = down;
	}
	
	/**
	 * Null neighbours make a one-node row ring. The node is spliced in directly below the header
	 * and between left and right, and it raises the header's count.
	 */
	public Data(Data left, Data right, Header up) {
		if (left == null) left = this;
		if (right == null) right = this;
		this.left = left;
		this.right = right;
		this.up = up;
		this.down = up.getDown();
		this.header = up;
		up.s++;
		down.setUp(this);
		this.up.setDown(this);
		left.right = this;
		right.left = this;
	}
}
