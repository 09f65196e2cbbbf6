package dalronia.toolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Tools are painted directly rather than as child components. A background thread shows the
 * tooltip after the mouse rests on a tool for the timeout.
 */
public class Toolbar extends Panel implements Runnable
{
    private final static int DEFAULT_TOOLTIP_TIMEOUT = 750; // msec
    private final static int BORDER_WIDTH = 5;
    private final static int BORDER_HEIGHT = 5;


    String tooltip;
    private Vector tools;
    private Thread tooltipThread;
    private int tooltipTimeout;
    private TooltipWindow tooltipWindow;
    private Tool tooltipTool;
    private boolean tooltipEnabled;
    private int tooltipX, tooltipY;
    
    private Tool hotTool;
    private boolean mouseDown;


    public Toolbar()
    {
	// Null layout is needed so the tooltip window can be placed by hand and tools are shaped only
	// by layout().
	setLayout(null);

	tools = new Vector();
	tooltipTimeout = DEFAULT_TOOLTIP_TIMEOUT;
	tooltipWindow = new TooltipWindow( this );
	super.add( tooltipWindow );
	tooltipEnabled = false;

	// The thread starts at construction and only stops in dispose or finalize.
	tooltipThread = new Thread( this );
	tooltipThread.start();
    }


    public void finalize()
    throws Throwable
    {
	dispose();
	super.finalize();
    }
    

    public synchronized void dispose()
    {
	if( tooltipThread != null )
	{
	    tooltipThread.stop();
	    tooltipThread = null;
	}
    }


    public synchronized Dimension minimumSize()
    {
	return preferredSize();
    }

    
    public synchronized Dimension preferredSize()
    {
	Dimension retSize = new Dimension();
	Dimension compSize;

	// The width of the margin between the edges of
	// the toolbar and the first tool
	retSize.width = BORDER_WIDTH * 2;

	// Determine the total width of the components, and the 
	// height of the tallest component
	for( int i=0; i< tools.size(); i++ )
	{
	    compSize = ((Tool)(tools.elementAt(i))).preferredSize();

	    retSize.width += compSize.width;
	    if( compSize.height > retSize.height )
		retSize.height = compSize.height;
	}

	// Add margings to the height
	retSize.height += BORDER_HEIGHT * 2;

	return retSize;
    }


    /**
     * Every tool gets the tallest tool's height. Tools go left to right and wrap to a new row when
     * the next would cross the right border, except as the first in a row, so a tool wider than
     * the bar overflows instead of wrapping forever.
     */
    public synchronized void layout()
    {
	int height = 0, width;

	// Find the height of the tallest component
	for( int i=0; i<tools.size(); i++ )
	{
	    int compHeight = ((Tool)tools.elementAt(i)).preferredSize().height;
	    if( compHeight > height )
		height = compHeight;
	}

	// Calculate the shape of all of the components	
	int x = BORDER_WIDTH;
	int y = BORDER_HEIGHT;
	int maxX = size().width - BORDER_WIDTH;
	int maxY = size().height;  	
	Tool tool;

	for( int i=0; i<tools.size(); i++ )
	{
	    tool = (Tool)tools.elementAt(i);
	    width = tool.preferredSize().width;

	    // Wrap if we need to
	    if( x > BORDER_WIDTH && (x+width) > maxX )
	    {
		x = BORDER_WIDTH;
		y += height;
	    }

	    tool.reshape( x, y, width, height ); 
	    x += width;
	}
    }


    /**
     * Wakes the tooltip thread so a pending wait uses the new timeout.
     */
    public synchronized void setTooltipTimeout( int milliseconds )
    {
	tooltipTimeout = milliseconds;
	notify();
    }


    public void setTooltipForeground( Color color )
    {
	tooltipWindow.setForeground( color );
    }


    public void setTooltipBackground( Color color )
    {
	tooltipWindow.setBackground( color );
    }

        
    /**
     * Components can't be added to a toolbar; use addTool.
     */
    public Component 
    add( Component comp )
    {
	throw new InappropriateMethodException("Toolbar.add(Component)");
    }


    public Component 
    add( String option, Component comp )
    {
	throw new InappropriateMethodException("Toolbar.add(String, Component)");
    }

    
    public void 
    addTool( Tool tool )
    {
	tools.addElement( tool );
	tool.newToolbar( this );
	invalidate(); // Causes a layout, since Toolbar is in a container
    }


    /**
     * Spacers skip newToolbar and invalidate, unlike addTool.
     */
    public void addSpace()
    {
	tools.addElement( new SpacerTool() );
    }


    public void addSpace( int width )
    {
	tools.addElement( new SpacerTool( width ));
    }


    /**
     * Finds the tool under the mouse. With the button down it moves the pressed state between
     * enabled tools and holds back tooltips; with it up it clears the pressed state and arms the
     * tooltip timer for the hovered tool.
     */
    synchronized void manageTools( int x, int y )
    {
	Tool tool;
	Tool newTool = null; 

	// Determine which tool the mouse is over
	for( int i=0; i<tools.size(); i++ )
	{
	    tool = (Tool)tools.elementAt(i);
	    if( x >= tool.x && x < tool.x + tool.width
		&& y >= tool.y && y < tool.y + tool.height )
	    {
		// The mouse is over the tool.
		newTool = tool;
		break;
	    }
	}

	// If the mouse button is down, the bounding box
	// of the tool the mouse started on is invariant
	
	if( mouseDown )
	{
	    tooltipEnabled = false;
	    notify();
	    if( hotTool != newTool ) // Mouse has moved over a new tool
	    {
		if( hotTool != null )
		    hotTool.setDepressed( false );
		
		if( newTool != null && newTool.isEnabled() )
		    hotTool = newTool;
		else
		    hotTool = null;
		
		if( hotTool != null )
		{
		    hotTool.setDepressed( true );
		    return;
		}	
	    }
	}
		
	else
	{
	    if( hotTool != null )
	    {
		hotTool.setDepressed( false );
		hotTool = null;
	    }

	    // The tooltip is rearmed only when the hovered tool changes; the latest position is always
	    // kept for when it appears.
	    if( newTool != tooltipTool )
	    {
		tooltipWindow.hide();
		if( newTool != null && newTool.getTooltip() != null )
		{
		    tooltipTool = newTool;
		    tooltipEnabled = true;
		}
		else 
		{
		    tooltipTool = null;
		    tooltipEnabled = false;
		}
	    }
	    tooltipX = x;
	    tooltipY = y;
	    notify();
	}
    }


    public boolean handleEvent( Event event )
    {
        switch( event.id )
	{
	case Event.MOUSE_DOWN:
	    mouseDown = true;
	    manageTools( event.x, event.y );
	    break;

	// The press is resolved at the release point before releasing, so a release off the first tool
	// activates whatever enabled tool it lands on, or nothing.
	case Event.MOUSE_UP:
	{ 
	    // Update the hot tool for the release position while still pressed
	    manageTools( event.x, event.y );	     	   
	    // Remember it before releasing, so it can be activated afterwards
	    Tool tool = hotTool;
	    mouseDown = false;
	    manageTools( event.x, event.y );	
	    
	    if( tool != null )
		tool.activate();

	    break;
	}

	case Event.MOUSE_ENTER:
	case Event.MOUSE_MOVE:
	    manageTools( event.x, event.y );
	    break;

	case Event.MOUSE_DRAG:
	case Event.MOUSE_EXIT:
	    manageTools( event.x, event.y );
	    break;


	case Event.KEY_PRESS:
	case Event.KEY_ACTION:
	case Event.KEY_ACTION_RELEASE:
	case Event.KEY_RELEASE:
	case Event.GOT_FOCUS:
	case Event.LOST_FOCUS:
	case Event.ACTION_EVENT:
	    break;
	}

	return super.handleEvent( event );
    }



    // Paint directly, without clearing the background first
    public void update( Graphics g )
    {   
	paint( g );	
    }


    public synchronized void paint( Graphics g )
    {
	Rectangle rect = g.getClipRect();
	Dimension mySize = size();

	// A clip at the origin with equal width and height that does not cover the whole bar is
	// answered by hiding and showing the bar instead of painting.
	if( rect.x == 0 && rect.y == 0
	    && rect.width == rect.height
	    && ( rect.width != mySize.width || rect.height != mySize.height ) )
	{
	    hide();
	    show();
	    return;
	}
	
	mySize = size();
	g.setColor( getBackground() );
	g.fill3DRect( 0, 0, mySize.width, mySize.height, true );

	for( int i=0; i< tools.size(); i++ )
	    ((Tool)tools.elementAt(i)).paint(g);	
    }


    /**
     * Holds the lock except while waiting. A wait that returns early, woken by mouse movement,
     * does not show the tip; the loop waits again with the full timeout.
     */
    public synchronized void run()
    {
	long start;
	long stop;

	while( true )
	{
	    if( tooltipEnabled )
	    {	
		start = System.currentTimeMillis();   
		try
		{ wait( tooltipTimeout ); }
		catch( InterruptedException e){}
		stop = System.currentTimeMillis();   
	 
		if( stop - start >= tooltipTimeout )
		{
		    tooltipEnabled = false;
		    tooltipWindow.show( tooltipX, tooltipY, tooltipTool.getTooltip() );
		}
	    }

	    else
	    {
		try
		{ wait(); }
		catch( InterruptedException e){}
	    }
	}
    }

}
