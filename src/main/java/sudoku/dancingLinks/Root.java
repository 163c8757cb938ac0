/*
 * Anchor of the header ring; an empty ring points back to itself.
 */
package sudoku.dancingLinks;

public class Root implements IInRow {
	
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

	public IInRow left, right;
	
	public Root() {
		this.left = this;
		this.right = this;
	}
	
	/**
	 * Returns the header with the fewest nodes, keeping the first on ties. At least one header
	 * must be linked, because the root is not a Header.
	 */
	public Header chooseColumn() {
		Header c = (Header) this.right;
		for (IInRow j = this.right; j != this; j = j.getRight()) {
			Header jHeader = (Header) j;
			if (jHeader.s < c.s) {
				c = jHeader;
			}
		}
		return c;
	}

}
