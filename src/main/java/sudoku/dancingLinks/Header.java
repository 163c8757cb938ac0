/*
 * A column header of the exact-cover matrix, kept in the root's ring and heading a vertical ring
 * of nodes. s counts the column's nodes, and type with v1 and v2 records the constraint.
 * coverColumn and uncoverColumn must be paired in reverse order, because uncovering relies on the
 * links that covering left untouched.
 */
package sudoku.dancingLinks;

public class Header implements IInRow, IInColumn {
	
	public IInColumn up, down;
	public IInRow left, right;
	public int s;
	public HeaderType type;
	public int v1, v2;
	
	@Override
	public IInRow getLeft() {
		return left;
	}
	@Override
	public void setLeft(IInRow left) {
		this.left = left;
	}
	@Override
	public IInRow getRight() {
		return right;
	}
	@Override
	public void setRight(IInRow right) {
		this.right = right;
	}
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
	 * Inserts the header immediately right of the root, so a later header sits before an earlier
	 * one.
	 */
	public Header(Root left, HeaderType type, int v1, int v2) {
		this.right = left.getRight();
		this.left = left;
		
		this.up = this;
		this.down = this;
		this.s = 0;
		this.type = type;
		this.v1 = v1;
		this.v2 = v2;
		
		this.left.setRight(this);
		this.right.setLeft(this);
	}
	
	/**
	 * Unlinks the header, then detaches every other node of each row in this column from its own
	 * column and lowers that column's count; the column's own nodes stay linked.
	 */
	public void coverColumn() {
		this.right.setLeft(this.left);
		this.left.setRight(this.right);
		
		for (IInColumn row = this.down; row != this; row = row.getDown()) {
			Data rowData = (Data) row;
			for (Data j = rowData.right; j != rowData; j = j.right) {
				j.getDown().setUp(j.getUp());
				j.getUp().setDown(j.getDown());
				j.header.s--;
			}
		}
	}
	/**
	 * Walks rows upward and nodes leftward, the exact reverse of coverColumn, so each removed node
	 * is relinked to the neighbours it still points to.
	 */
	public void uncoverColumn() {
		for (IInColumn row = this.up; row != this; row = row.getUp()) {
			Data rowData = (Data) row;
			for (Data j = rowData.left; j != rowData; j = j.left) {
				j.header.s++;
				j.getUp().setDown(j);
				j.getDown().setUp(j);
			}
		}
		this.right.setLeft(this);
		this.left.setRight(this);
	}
}
