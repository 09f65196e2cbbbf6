package corel.quattro.addins.ui;

import corel.quattro.docview.SheetView;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Non-interactive sheet view used for previews
 */
class PreviewSheetView extends SheetView
{
	/**
	 * Preview sheet view with a fixed size that ignores user input.
	 */
	public PreviewSheetView()
	{
		super();
		setLayout(null);
	}
	
	/**
	 * Converts the logical extent returned by getCoordinates to device pixels for layout.
	 */
	public Dimension preferredSize()
	{
		Point inset         = new Point(0,0);
		Point width         = new Point(0,0);
		Point size          = new Point(0,0);
		getCoordinates(8, 4, 1, 1, inset, width);
		size.x 				= inset.x + width.x;
		size.y				= inset.y + width.y;
		Rectangle logicRect = new Rectangle(0,0,size.x, size.y);
		logicTODevice( logicRect, logicRect );
		size.x				= logicRect.width;
		size.y				= logicRect.height;
		return new Dimension(size.x,size.y);
	}
	
	/**
	 * Same as the preferred size, so layout never shrinks the preview.
	 */
	public Dimension minimumSize()
	{
		Point inset         = new Point(0,0);
		Point width         = new Point(0,0);
		Point size          = new Point(0,0);
		getCoordinates(8, 4, 1, 1, inset, width);
		size.x 				= inset.x + width.x;
		size.y				= inset.y + width.y;
		Rectangle logicRect = new Rectangle(0,0,size.x, size.y);
		logicTODevice( logicRect, logicRect );
		size.x				= logicRect.width;
		size.y				= logicRect.height;
		return new Dimension(size.x,size.y);
	}
	
	/**
	 * Returning true consumes the event, so the base view never scrolls or edits.
	 */
	public boolean mouseMove(Event e, int x, int y)
	{
		// empty stub, no scrolling allowed
		return true;
	}
	
	public boolean mouseDown(Event e, int x, int y)
	{
		// empty stub, no editing allowed
		return true;
	}
	
	public boolean mouseUp(Event e, int x, int y)
	{
		// empty stub, no editing allowed
		return true;
	}
	
	public boolean mouseDrag(Event e, int x, int y)
	{
		// empty stub, no editing allowed
		return true;
	}
		
	public boolean keyDown(Event e, int key)
	{
		// empty stub, no editing allowed
		return true;
	}
	
	/**
	 * Mode: Preview, no presentation
	 */
	public void paint(Graphics g)
	{
		// Preview state is switched on only around the base paint call.
		try 
		{
			// enter preview mode
			setPreviewState(true);
			
			// call original paint method
			super.paint(g);
			
			// leave preview mode
			setPreviewState(false);
			
		} catch (NullPointerException x)
		{
			// ignored
		}
		
		
		// Clear activeCell from screen (preview mode)
		clearActiveCell(1,1);
		// Runs after painting so that no active-cell highlight is left in the preview.
		switchActiveCell(12,12);
	}
}
