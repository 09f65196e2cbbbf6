/*
 * Draws a horizontal row of text tabs as trapezoids on a canvas and lets the user pick one with
 * the mouse. The four corners of each tab come from getTabVertices, chained so that each tab
 * starts where the previous tab's outer edge ended. paint fills these shapes and then outlines
 * them, leaving the selected tab open along the shared baseline, and mouseDown maps a click back
 * to a tab index. select stores the new index, posts an ACTION_EVENT whose argument is the label,
 * and repaints. fontMetrics is set only by setFont, so a font must come from the constructor or
 * addNotify before sizing, painting or hit testing.
 */
package dalronia.toolkit;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class TabControl extends Canvas
{
    private static final int PAD = 2;
    private static final int DIVIDER_WIDTH = 10;

    /**
     * True puts the baseline on the bottom row with tabs rising from it; false puts it on the top
     * row with tabs hanging down.
     */
    boolean alignNorth;
    
    private FontMetrics fontMetrics;
    private Color selectedColor, unselectedColor;
    private Vector tabs;
    /**
     * Starts at 0 even with no tabs; removeTab can bring it to -1 when the last tab goes.
     */
    private int selectedIndex;

    public static final String North = "North";
    public static final String South = "South";

    public TabControl( String alignment )
    {
	setAlignment( alignment );
	tabs = new Vector();
	selectedColor = Color.white;
	unselectedColor = Color.gray;
    }

    public TabControl( String alignment, Font font )
    {
	this( alignment );
	setFont( font );
    }

    public void setFont( Font newFont )
    {
	super.setFont( newFont );
	fontMetrics = getToolkit().getFontMetrics( newFont );
    }


    /**
     * Matching ignores case; any other string keeps the current value, which a new control starts
     * as false (South).
     */
    public void setAlignment( String alignment )
    {
	if( alignment.equalsIgnoreCase( North ))
	    alignNorth = true;
	else if( alignment.equalsIgnoreCase( South ))
	    alignNorth = false;
    }

    public void setSelectedColor( Color c )
    {
	selectedColor = c;
    }

    public Color getSelectedColor()
    {
	return selectedColor;
    }

    public void setUnselectedColor( Color c )
    {
	unselectedColor = c;
    }

    public Color getUnselectedColor()
    {
	return unselectedColor;
    }

    public void addTab( String label )
    {
	tabs.addElement( label );
    }
    
    /**
     * The label must be present. The fixup keeps the same tab selected when an earlier one goes
     * and clamps the index when the end goes: with A, B, C and C selected (2), removing A gives 1,
     * and removing C gives 1, now selecting B. No event is posted for this change.
     */
    public void removeTab( String label )
    {
	int index = findTab( label );
	tabs.removeElementAt( index );

	// Fixup the selected index if you deleted on either side
	if( index < selectedIndex )
	    selectedIndex--;
	if( selectedIndex >= tabs.size() )
	    selectedIndex = tabs.size()-1;
    }


    public int tabCount()
    {
	return tabs.size();
    }


    public String tabAt( int index )
    {
	return (String)tabs.elementAt( index );
    }

    
    public int findTab( String label )
    {
	for( int i=0; i< tabs.size(); i++ )
	    if( label.equals( (String)tabs.elementAt(i) ))
		return i;
	
	return -1; // not found
    }


    /**
     * Re-selecting the current tab or passing an out-of-range index does nothing. selectedIndex is
     * set before postEvent, so handlers that read getSelectedIndex or getSelectedLabel see the new
     * tab.
     */
    public void select( int index )
    {
	if( index != selectedIndex )
	    if( index >= 0 && index < tabCount() )
	    {	
		Event evt = new Event (this, Event.ACTION_EVENT, tabAt( index  ));
		selectedIndex = index;
		postEvent( evt );
		repaint();
	    }
    }


    public void select( String label )
    {
	int index = findTab( label );
	if( index >= 0 )
	    select( index );
    }


    public int getSelectedIndex()
    {
	return selectedIndex;
    }


    /**
     * Gives null when nothing valid is selected, such as after every tab was removed.
     */
    public String getSelectedLabel()
    { 
	if( selectedIndex >= 0 && selectedIndex < tabCount() )
	    return tabAt( selectedIndex );
	return null;
    }


    /**
     * Takes the parent's colours and, when no font is set, the parent's font or a 12-point plain
     * helvetica. The final setFont call fills fontMetrics even when the font was already set.
     */
    public void addNotify()
    {
	super.addNotify();

	Container parent = getParent();
	if( parent != null )
	{
	    setForeground(parent.getForeground());
	    setBackground(parent.getBackground());	
	}

	Font font = getFont(); 
	if( font == null ) 
	{
	    if( parent != null )
		font = parent.getFont();
	    if( font == null )
		font = new Font("helvetica", Font.PLAIN, 12);
	}
	setFont( font );    
    }


    /**
     * Four pixels taller than the minimum; same width.
     */
    public Dimension preferredSize()
    {
	Dimension d = minimumSize();

	d.height += 4;
	    
	return d;
    }


    /**
     * One DIVIDER_WIDTH per tab plus one more, because each tab's right slant overlaps the next
     * tab's left slant. Labels 30 and 40 wide give 3*10+70 = 100, which is the last tab's right
     * corner. The height equals tabHeight in getTabVertices.
     */
    public Dimension minimumSize()
    {
	int height, width;

	height = fontMetrics.getHeight();
	height += 4;
	
	width = (tabCount()+1) * DIVIDER_WIDTH;
	for( int i=0; i<tabCount(); i++ )
	    width += fontMetrics.stringWidth( tabAt(i) );

	return new Dimension( width, height );
    }   


    public void 
    paint( Graphics g )
    {
	Dimension mySize = size();
	Point origin, tabOrigin;
	
	origin = getFirstTabOrigin();
	tabOrigin = origin;

	// Draw the filled polygons first
	for( int index=0; index<tabCount(); index++ )
	{
	    Point[] vertices = getTabVertices( index, tabOrigin, true );
	    int[] polyx = new int[6];
	    int[] polyy = new int[6];
	    int npoly = 0;  // Number of polygon points
	    
	    // The selected tab is filled as its full four-corner shape. An unselected tab is trimmed
	    // at the crossing points of its slants with its neighbours' slants. Its left side starts
	    // under its top-left corner and runs up through the crossing with the previous tab. When
	    // the next tab is selected, its right side stops at that crossing. This way neighbouring
	    // fills meet along the slants instead of overlapping.
	    if( index == selectedIndex ) 
	    {		
		g.setColor(selectedColor);

		for( int j=0; j<4; j++ )
		{   
		    polyx[j] = vertices[j].x;
		    polyy[j] = vertices[j].y;
		} npoly = 4;
	    }
	    else
	    {
		g.setColor(unselectedColor);

		// Draw previous angled edge
		if( index > 0 )
		{		    
		    polyx[npoly] = vertices[0].x+DIVIDER_WIDTH;
		    polyy[npoly++] = vertices[0].y;

		    // Save midpoint for drawing the angled edge
		    vertices[0] = midpoint( vertices[0], vertices[1] );
		}
		polyx[npoly] = vertices[0].x;
		polyy[npoly++] = vertices[0].y;

		polyx[npoly] = vertices[1].x;
		polyy[npoly++] = vertices[1].y;

		polyx[npoly] = vertices[2].x; 
		polyy[npoly++] = vertices[2].y; 
		
		if( index+1 == selectedIndex )
		{   //Modify to include intersection of edge
		    Point mid = midpoint( vertices[2], vertices[3] );
		    polyx[npoly] = mid.x; 
		    polyy[npoly++] = mid.y; 

		    polyx[npoly] = vertices[3].x-DIVIDER_WIDTH;
		    polyy[npoly++] = vertices[3].y;
		}
		else
		{
		    polyx[npoly] = vertices[3].x; 
		    polyy[npoly++] = vertices[3].y; 
		}
	    } g.fillPolygon( polyx, polyy, npoly );

	    // Reset tabOrigin for the next tab
	    tabOrigin = new Point( vertices[2].x, origin.y );
	}

	// Initialize the tabOrigin again, and get the proper y for labels
	tabOrigin = origin;
	// Text sits just inside the baseline: for North, 2 pixels plus the descent above the bottom;
	// for South, the ascent plus 2 below the top.
	int labelY;
	if( alignNorth )
	    labelY = mySize.height-2-fontMetrics.getDescent();
	else
	    labelY = fontMetrics.getAscent() + 2;
	
	// Draw the lines 
	g.setColor(getForeground());  
	for( int index=0; index<tabCount(); index++ )
	{
	    Point[] vertices = getTabVertices( index, tabOrigin, false );

	    // Outlines are trimmed the same way as the fills. An unselected tab's left slant starts at
	    // the crossing with the previous tab. Its right slant stops at the crossing when the next
	    // tab is selected.
	    if( index != selectedIndex )
	    {
		if( index > 0 )
		    vertices[0] = midpoint( vertices[0], vertices[1] );

		if( index+1 == selectedIndex )
		{   //Modify to include intersection of edge    
		    Point mid = midpoint( vertices[2], vertices[3] );
		    vertices[3] = mid;
		}	
	    } // Unselected

	    g.drawLine( vertices[0].x, vertices[0].y, 
			vertices[1].x, vertices[1].y );
	    
	    g.drawLine( vertices[1].x, vertices[1].y, 
			vertices[2].x, vertices[2].y );
	    
	    g.drawLine( vertices[2].x, vertices[2].y, 
			vertices[3].x, vertices[3].y );

	    // Only the selected tab draws the baseline, from the control's left edge to its left
	    // corner and from its right corner to the right edge. The span beneath the tab is drawn in
	    // selectedColor so the tab looks open. With no valid selection, no baseline is drawn.
	    if( index == selectedIndex )
	    {
		// Fill in the top line

		// Make sure it doesn't cover the previous tab
		if( index > 0 )
		    g.drawLine( origin.x, origin.y, 
				vertices[0].x, vertices[0].y );

		g.setColor(selectedColor);
		g.drawLine( vertices[0].x+1, vertices[0].y, 
			    vertices[3].x-1, vertices[3].y );
		g.setColor(getForeground());  

		// Fill in the line to the edge of the container
		g.drawLine( vertices[3].x, vertices[3].y,
			    mySize.width, vertices[3].y );
	    }

            // The label starts at the top-left corner, DIVIDER_WIDTH past the tab's origin.
            g.drawString(tabAt(index), vertices[1].x, labelY);

	    // Reset tabOrigin for the next tab
	    tabOrigin = new Point( vertices[2].x, origin.y );
	}
    }


    /**
     * A click hits a tab only between vertices[1].x and vertices[2].x inclusive, which is the
     * label's width. Clicks on the slanted overlaps return false. With labels 30 and 40 wide, x=45
     * lies between tab 0's 40 and tab 1's 50 and is ignored, while x=60 selects tab 1.
     */
    public boolean mouseDown( Event evt, int x, int y )
    {
	if( tabCount() == 0 )
	    return false;

	// Calculate which tab the mouse was over. 
	Point origin, tabOrigin;

	origin = getFirstTabOrigin();
	tabOrigin = origin;
	
	// Quick early return if outside the tab control
	{
	    // Every tab spans the same band between baseline and outer edge, so tab 0's corners bound
	    // y for all of them.
	    Point[] v0 = getTabVertices( 0, tabOrigin, false );
	    if( y < Math.min( v0[0].y, v0[1].y ) 
		|| y > Math.max( v0[0].y, v0[1].y ))
		return false;    
	}

	for( int i=0; i<tabCount(); i++ )
	{
	    Point[] vertices = getTabVertices( i, tabOrigin, false );
	    if( x < vertices[1].x )
		return false;
	    if( x <= vertices[2].x )
	    {
		select( i );
		return true; 
	    }
	    tabOrigin = new Point( vertices[2].x, origin.y );
	}

	return false;	
    }


    private Point getFirstTabOrigin()
    {
	return new Point(0, alignNorth ? (size().height-1) : 0); 
    }


    /**
     * Corners in order: baseline left, outer left, outer right, baseline right. Each slant is
     * DIVIDER_WIDTH wide and the outer edge is the label's width. Callers start the next tab at
     * vertices[2].x, so consecutive tabs overlap by DIVIDER_WIDTH.
     */
    private Point[] getTabVertices( int index, Point origin, boolean fill )
    {
	String label = tabAt( index );
	int swidth = fontMetrics.stringWidth( label );
	int tabHeight = fontMetrics.getHeight() + 4;
	
	int outerY = alignNorth ? 
	    origin.y - tabHeight : origin.y + tabHeight;

	Point[] vertices = new Point[4];
	vertices[0] = new Point( origin.x, origin.y );
	int x = origin.x + DIVIDER_WIDTH;
	vertices[1] = new Point( x, outerY );
	x += swidth;
	vertices[2] = new Point( x, outerY );
	x += DIVIDER_WIDTH;
	vertices[3] = new Point( x, origin.y );

	return vertices;	
    }
     
    
    private static Point
    midpoint( Point p1, Point p2 )
    {
	// Integer division truncates, so odd sums lose half a pixel.
	return new Point( (p1.x+p2.x)/2, (p1.y+p2.y)/2 );
    }

}
