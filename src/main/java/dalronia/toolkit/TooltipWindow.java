package dalronia.toolkit;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Child of the toolbar showing one tool's tooltip text in a bordered box.
 */
class TooltipWindow extends Canvas
{
    private final static int X_BORDER = 4;
    private final static int Y_BORDER = 2;
    private final static int X_OFFSET = 16; // Space from tip to window 

    private Toolbar toolbar;
    private String text;
    private int width;
    private int height;
    private int textBaseline;
    private boolean firstEvent;
    private int mouseX, mouseY;


    public TooltipWindow( Toolbar toolbar )
    {
	this.toolbar = toolbar;
	setBackground( Color.yellow );
	setForeground( Color.black );
	firstEvent = true;
    }


    /**
     * Sizes the box to the text plus borders, places it 16 pixels right of the cursor, and flips
     * it to the left of the cursor or pulls it up when it would cross the toolbar's bounds.
     */
    void show( int x, int y, String description )
    {
	text = description;

	// Adjust the width and height
	FontMetrics fm = getToolkit().getFontMetrics( getFont() );
	width = fm.stringWidth( text ) + X_BORDER * 2;
	height = fm.getHeight() + Y_BORDER * 2;
	textBaseline = getToolkit().getFontMetrics( getFont() ).getMaxAscent();
	
	resize( width, height );

	// Place the window next to the cursor position, 
	// making sure that it is contained within its 
	// parent's boundaries.
	x += X_OFFSET;
	Rectangle r = toolbar.bounds();

	if( (x+width) > r.width )
	{
	    x -= width + X_OFFSET + 1;
	    if( x < 0 )
		x = 1;
	}

	if( (y+height) > r.height )
	{
	    y = r.height-height-1;
	    if( y < 0 )
		y = 1;
	}	    
	
	move( x, y );
	
	firstEvent = true;
	show();
    }


    /**
     * Events over the tip are passed on in toolbar coordinates so hovering and clicking keep
     * working when the tip covers a tool.
     */
    public boolean handleEvent ( Event event )
    {
	// Translate the event's coordinates into the
	// container's coordinates
	Point p = location();
	event.x += p.x;
	event.y += p.y;

	// Pass it through as a toolbar event
	toolbar.handleEvent( event );

	return true; // eat it
    }


    public void paint( Graphics g )
    {
	if( text != null && text.length() > 0 )
	{
	    g.drawString( text, X_BORDER, textBaseline+Y_BORDER );
	    g.drawRect( 0, 0, width-1, height-1 );
	}
    }
}
