package corel.pim.common.ui;

/*
 * A splitter between two columns; it keeps track of the
 * neighboring elements on its left and right.
 */




class ITBSplitter implements Cloneable {
	private ITBElement left;
	private ITBElement right;
	

	ITBElement getLeft() { return(left); }
	ITBElement getRight() { return(right); }


	void setLeft( ITBElement left ) { this.left = left; }
	void setRight( ITBElement right ) { this.right = right; }

	/**
	 * Shallow copy: the clone points at the same two ITBElement objects as this splitter.
	 */
	ITBSplitter getClone() {
		ITBSplitter clone = new ITBSplitter();
		clone.setLeft( left );
		clone.setRight( right );

		return( clone );
	}
}
