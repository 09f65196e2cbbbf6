package corel.af.joi;

import corel.af.joi.datatransfer.DataFlavor;

import java.awt.Insets;

/**
 * Target side of drag and drop: it accepts or refuses a drop by flavour and scrolls while a drag
 * is near its edges.
 */
public interface DNDDropTargetI
{
	/** exposure directions
	  */
	public static final int		EXPOSE_NORTH		= 0x00000001;
	/**
	 * The exposure values are sequential, not distinct bits, so they must be compared with == and
	 * never combined with |.
	 */
	public static final int		EXPOSE_SOUTH		= 0x00000002;
	/**
	 * Value 3 equals NORTH | SOUTH, so a bit test for NORTH or SOUTH would also match EAST.
	 */
	public static final int		EXPOSE_EAST			= 0x00000003;
	public static final int		EXPOSE_WEST			= 0x00000004;

	/**
	  * Ends a drag.
	  * @param observer		source item for dnd message session
	  * @param x, y			last position in local canvas coordinates
	  * @param mod			last modifiers in send array
	  * @param key			last key in send array
	  * @param success		whether or not drag was successful
	  */
	public abstract void	endDrag(DNDDragSourceI observer, int x, int y, int mod, int key, boolean success);

    /**
      * Get the Insets used for scrolling.
      * @return the insets, in comp coords.
      */
    public abstract Insets	getScrollInsets();

    /**
      * Do the scrolling according to passed on values.
      * OVERRIDE TO IMPLEMENT YOUR SCROLLING SCHEME.
      * @param dH, dV: values to alter scrolling with
      */
    public abstract void	doScroll(int dH, int dV);

    /**
      * accept/refuse dropped objects.
      * @param source		souce of drag
      * @param list			list of drop held by source
      * @return	true if drop was accepted by this instance
      */
    public abstract boolean	acceptDrop(DNDDragSourceI source, DataFlavor[] list);


}

/**
EOF
*/
