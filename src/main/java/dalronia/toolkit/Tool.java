/*
 * Base for the buttons a Toolbar lays out and draws. The toolbar attaches itself through
 * newToolbar, sets each tool's rectangle through reshape, and switches the pressed look with
 * setDepressed, while subclasses supply preferredSize and activate. repaint asks the owning
 * toolbar to redraw only the tool's rectangle. paint and drawBackgroundStipple read the toolbar's
 * background, so both need a toolbar attached first.
 */
package dalronia.toolkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Tool is the base class for tools that go inside a Toolbar.
 *
 * @see Toolbar 
 */

public abstract class Tool
{
    protected final static int BORDER_WIDTH = 3;
    protected final static int BORDER_HEIGHT = 3;

    private Toolbar toolbar;
    private String tooltip;
    private boolean enabled = true;
    private boolean depressed;   

    /**
     * Bounds in toolbar coordinates, all zero until reshape runs.
     */
    protected int x, y;
    protected int width, height;


    public Tool() { }


    public void setTooltip( String tooltip )
    {
	this.tooltip = tooltip;
    }


    public String getTooltip()
    {
	return tooltip;
    }


    void newToolbar( Toolbar toolbar )
    {
	this.toolbar = toolbar;
    }


    public Toolbar getToolbar()
    {
	return toolbar;
    }


    public abstract Dimension preferredSize();


    public void reshape( int x, int y, int width, int height )
    {
	this.x = x;
	this.y = y;
	this.width = width;
	this.height = height;
    }


    public void repaint()
    {
	if( toolbar != null )
	    toolbar.repaint( x, y, width, height );
    }


    /**
     * The black outline stops one pixel short of each corner, and its right and bottom lines lie
     * at x+width and y+height. Inside it, a 3D rectangle in the toolbar background is raised
     * normally and sunken while depressed.
     */
    public void paint( Graphics g )
    {
	g.setColor( Color.black );

	// Render borders. Both for enabled and disabled states
         
	g.drawLine( x+1, y, 
		    x+width-1, y );

	g.drawLine( x+1, y+height, 
		    x+width-1, y+height );

	g.drawLine( x, y+1, 
		    x, y+height-1 );

	g.drawLine( x+width, y+1, 
		    x+width, y+height-1 );
	
	g.setColor( toolbar.getBackground() );
	
	g.draw3DRect( x+1, y+1, width-2, height-2, !depressed );
    }

    
    // Fills a rectangular area with a stipple pattern
    public void 
    drawBackgroundStipple( Graphics g )
    {
	g.setColor(toolbar.getBackground());
	
	// Only pixels whose x and y have equal parity are drawn, giving a checkerboard inset by the
	// border size: with x=0 and width=10, columns 3 to 6 are covered.
	int maxWidth = x+width-BORDER_WIDTH;
	int maxHeight = y+height-BORDER_HEIGHT;
	
	for( int sy = y+BORDER_HEIGHT; sy < maxHeight; sy++ )
	{
	    final boolean evenY = sy%2 == 0;
	    for( int sx = x+BORDER_WIDTH; sx < maxWidth; sx++ )
	    {
		final boolean evenX = sx%2 == 0;
		if( (evenX && evenY) || (!evenX && !evenY) )
		    g.drawLine( sx, sy, sx, sy );
	    }
	}
    }


    public void enable()
    {
	enabled = true;
	repaint();
    }

    
    public boolean isEnabled()
    {
	return enabled;
    }


    public void disable()
    {
	enabled = false;
	repaint();
    }


    public boolean isDisabled()
    {
	if( enabled )
	    return false;
	return true;
    }


    protected boolean isDepressed()
    {
	return depressed;
    }


    void setDepressed( boolean state )
    {
	depressed = state;
	repaint();
    }


    /**
     * Toolbar calls this after a mouse release on the tool; this default only prints a message.
     */
    public void activate()
    {
	System.out.println( "Null handler called for "+this );
	// Subclasses should redefine this.
    }

    
}
