/*
 * Places the screen's named children in fixed bands: a selection bar across the top, a status bar
 * across the bottom and a left column with the calendar above the settings area. The application
 * view fills the space to the right of that column. Components are recorded by name in
 * addLayoutComponent, and layoutContainer sizes them from the fixed heights and widths below.
 */
package corel.pim.pcpim;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

//----------------------------------------------------------------------------
//	Summary:	Screen layout manager class. 
//----------------------------------------------------------------------------
class ScreenLayoutManager 
	implements LayoutManager
{
	int					horizontalGap;
	int					verticalGap;
	float				RelativeWidth;
	Point				emptyp;
	Dimension		emptys;
	Component		selectionBar;
	Component		calender;
	Component		appMenuBar;
	Component		appView;
	Component		statusBar;
	Component		helper;

	final int		CLOCKH = 26;
	int					TOOLBARH;
	final int		OPTIONH = 40;
	int					CALENDERW = 154;
	/**
	 * Screen changes this height at runtime to show or hide the calendar.
	 */
	int					CALENDERH = 156;

	public ScreenLayoutManager()
	{
		RelativeWidth = 1.0F;
		horizontalGap = 5;
		verticalGap = 5;
	}

	public ScreenLayoutManager(int hgap, int vgap) 
	{
		horizontalGap = hgap;
		verticalGap = vgap;
	}

	/**
	 * Most names match case-sensitively, but Toolbar and HelpApp ignore case. Unknown names are
	 * ignored, and a repeated name replaces the earlier component.
	 */
	public void addLayoutComponent(String name, Component comp) 
	{
		if ( "Toolbar".equalsIgnoreCase(name) )
			;	//	The toolbar is not laid out
		else
		if ( "Calendar".equals(name) )	
			calender = comp;
		else
		if ( "SelectionBar".equals(name) )
			selectionBar = comp;
		else
		if ( "ApplicationMenuBar".equals(name) )
			appMenuBar = comp;
		else
		if ( "StatusBar".equals(name) )
			statusBar = comp;
		else
		if ( "ApplicationView".equals(name) )
			appView = comp;
		else
		if ("HelpApp".equalsIgnoreCase(name))
			helper = comp;
	}

	/**
	 * Clears only the first slot that holds comp.
	 */
	public void removeLayoutComponent(Component comp) 
	{
		if ( comp == calender )
			calender = null;
		else
		if ( comp == selectionBar )
			selectionBar = null;
		else
		if ( comp == appMenuBar )
			appMenuBar = null;
		else
		if ( comp == statusBar )
			statusBar = null;
		else
		if ( comp == appView )
			appView = null;
		else
		if ( comp == helper )
			helper = null;
	}

	public Dimension minimumLayoutSize(Container target) 
	{
		return(new Dimension( 640, 490 ));
	} 

	public Dimension preferredLayoutSize(Container target)
	{
		return(minimumLayoutSize( target ));
	}

	/**
	 * For a 640 by 490 target with no insets and gaps of 5, the selection bar goes to (0,5,640,40)
	 * and the status bar to (0,464,640,26). The calendar goes to (0,50,154,156), the view to
	 * (159,50,481,414) and the settings area to (0,211,154,253).
	 */
	public void layoutContainer( Container target ) 
	{
		Insets	insets = target.insets();
		Dimension	dim = target.size();

		int			ntop = insets.top;
		int			nbottom = dim.height + insets.top;
		int			nleft = insets.left;
		int			nright = dim.width + insets.right;

		int			top = ntop;
		int			bottom = nbottom;
		int			left = nleft;
		int			right = nright;

		//Starting point
		int	y = top + verticalGap;
		int	x = left;

		if( selectionBar != null )
			selectionBar.reshape( x, y, right-left, OPTIONH );
		// y moves past the selection band even when no selection bar is present.
		y += OPTIONH + verticalGap;
		if( statusBar != null )
			statusBar.reshape( x, bottom-CLOCKH, right-left, CLOCKH );
  	// The clock band is reserved even when no status bar is present.
  	bottom -= CLOCKH;
		calender.reshape( x, y, CALENDERW, CALENDERH );
		if( appView != null )
			appView.reshape( x + CALENDERW + horizontalGap, y, right - (x + CALENDERW + horizontalGap), bottom-y );
		if( calender != null )
			y += CALENDERH + verticalGap;

		if( appMenuBar != null )
			appMenuBar.reshape( x, y, CALENDERW, bottom - y );
	}

	public void ChangeRW( float rw )
	{
		RelativeWidth = rw;
	}
}
