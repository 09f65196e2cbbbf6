/*
 * Holds the state of one title-bar column: caption, left edge, width, minimum width, style flags
 * and an index, plus the splitter on each side. The style is a bit mask read against the
 * IndexControl flags, and getClone gives a copy that shares the original's splitter objects.
 */
package corel.pim.common.ui;

/*
 * Represents one column of an IndexTitleBar: its caption, position, width,
 * style and the splitters on either side of it.
 */

class ITBElement implements Cloneable {
	private Object caption;
	private int x;
	private int width;
	private ITBSplitter left;
	private ITBSplitter right;
	private int style;
	private int minimumWidth;
	/**
	 * The index is what IndexControl writes to the profile as the column's identifier.
	 */
	private int index;
	
	
	ITBElement( int index, Object caption, int x, int width, int style, int minimumWidth ) {
		this.caption = caption;
		this.x = x;
		this.width = width;
		this.style = style;
		this.minimumWidth = minimumWidth;
		this.index = index;
	}


	int getIndex() { return (index); }
	Object getCaption() { return(caption); }
	int getX() { return(x); }
	int getWidth() { return(width); }
	int getMinWidth() { return(minimumWidth); }
	ITBSplitter getLeft() { return(left); }
	ITBSplitter getRight() { return(right); }
	int getStyle() { return(style); }
	
	/**
	 * Tests one bit of the style mask; for example, style 3 (RESIZEABLE plus MOVEABLE) is
	 * resizeable and moveable but not removeable.
	 */
	boolean isResizeable() {
		if ( (style & IndexControl.RESIZEABLE) != IndexControl.RESIZEABLE )
			return( false );
		else
			return( true );
	}
	
	boolean isMoveable() {
		if ( (style & IndexControl.MOVEABLE) != IndexControl.MOVEABLE )
			return( false );
		else
			return( true );
	}
		
	boolean isRemoveable() {
		if ( (style & IndexControl.REMOVEABLE) != IndexControl.REMOVEABLE )
			return( false );
		else
			return( true );
	}
	
	void setCaption( Object caption ) { this.caption = caption; }
	void setX( int x ) { this.x = x; }
	void setWidth( int width ) { this.width = width; }
	void setMinWidth( int minimumWidth ) { this.minimumWidth = minimumWidth; }
	void setLeft( ITBSplitter left ) { this.left = left; }
	void setRight( ITBSplitter right ) { this.right = right; }
	void setIndex( int index ) { this.index = index; }


	/**
	 * The clone holds the same splitter references, and those splitters still point back at this
	 * element, not at the clone.
	 */
	ITBElement getClone() {
		ITBElement clone = new ITBElement( index, caption, x, width, style, minimumWidth );
		clone.setLeft( left );
		clone.setRight( right );

		return( clone );
	}
}
