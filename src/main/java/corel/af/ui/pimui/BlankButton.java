package corel.af.ui.pimui;

import corel.pim.common.util.Assert;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDRectangle;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Canvas that draws a 3-D border and an optional focus rectangle and leaves its interior to
 * paintInterior(); mouse and key events go to the attached ButtonController, if any.
 */
public class BlankButton extends Canvas {

	protected final static int DEPRESS_OFFSET = 1;
	protected final static int DEFAULT_BORDERTHICKNESS = 2;

	private ThreeDRectangle border = new ThreeDRectangle( this );
	private ThreeDBorderStyle borderStyle;
	private boolean armed = false;
	private FocusRectangle focusBorder = new FocusRectangle( this );
	private boolean showFocus = false;
	private ButtonController controller;
	protected Rectangle clipRect;
	private int id;

	public BlankButton() {
		this( DEFAULT_BORDERTHICKNESS, null, true, -1 );
	}

	public BlankButton( int borderThickness ) {
		this( borderThickness, null, true, -1 );
	}

	public BlankButton( ThreeDBorderStyle borderStyle, boolean showFocus, int id ) {
		this( DEFAULT_BORDERTHICKNESS, borderStyle, showFocus, id );
	}

	public BlankButton( int borderThickness, ThreeDBorderStyle borderStyle, boolean showFocus, int id ) {
		super();
		// The border and focus inset both come from this thickness, so zero or less is rejected.
		Assert.notFalse( borderThickness > 0 );

		this.id = id;
		// A null style falls back to RAISED, so borderStyle is never null after construction.
		if ( borderStyle == null )
			this.borderStyle = ThreeDBorderStyle.RAISED;
		else
			this.borderStyle = borderStyle;

		border.setStyle( this.borderStyle );
		border.setThickness( borderThickness );

		this.showFocus = showFocus;
		// The focus rectangle starts off and is switched only by gotFocus and lostFocus.
		focusBorder.setFocusEnabled( false );
		// Puts the focus rectangle just inside the border; reshape keeps this inset for each new
		// size.
		focusBorder.move( borderThickness, borderThickness);

		// Goes through the overridden reshape so the border and focus rectangle get sized too,
		// here 5 by 5.
		this.reshape( 0, 0, 5, 5 );

		// default background color for controls
		setBackground( DesktopColors.ctrlFace );
	}

	public void setController( ButtonController controller ) {
		this.controller = controller;
	}

	public ButtonController getController() {
		return controller;
	}

    public void enable() {
        super.enable();

        this.repaint();
    }

    public void disable() {

        super.disable();

        this.repaint();
    }

	public int getID() {
		return id;
	}

	public ThreeDBorderStyle getStyle() {
		return borderStyle;
	}

	public void setStyle( ThreeDBorderStyle style ) {
		Assert.notNull( style );
		this.borderStyle = style;
		// While armed the border shows INSET, so the new style is only stored here and takes
		// effect on disarm.
		if ( ! armed ) {
			border.setStyle( borderStyle );
			this.border.paint();
		}
	}

	/**
	 * Armed means the border is not raised, so a button whose own style is not RAISED reads as
	 * armed even when idle.
	 */
	public boolean isArmed() {
		if ( border.isRaised() )
			return false;
		return true;
	}

	/**
	 * Disarming restores the stored style rather than assuming RAISED.
	 */
	public void setArmed( boolean arm ) {
		armed = arm;
		if ( ! arm )
			border.setStyle( borderStyle );
		else
			border.setStyle( ThreeDBorderStyle.INSET );
		this.repaint();
	}

	/**
	 * resizes the button.
	 *
	 * @param newWidth
	 * @param newHeight
	 */
	public void resize( int newWidth, int newHeight ) {
		this.reshape( location().x, location().y, newWidth, newHeight );
	}

	/**
	 * sizes the button border and insets the bounds of the focus border.
	 *
	 * @param newX
	 * @param newY
	 * @param newWidth
	 * @param newHeight
	 */
	public synchronized void reshape( int newX, int newY, int newWidth, int newHeight ) {
		super.reshape( newX, newY, newWidth, newHeight );

		int border_size = border.getThickness();

		Dimension sz = super.size();

		// The size is read back after super.reshape, so a clip is recorded only when the size
		// actually taken differs from the size asked for.
		if ( sz.width != newWidth || sz.height != newHeight )
			clipRect = new Rectangle( 0, 0, newWidth, newHeight );

		// the button border uses the entire bounds
		border.resize( newWidth, newHeight );

		//   and the focus border to always surround the button interior.
		focusBorder.reshape( border_size, border_size,
							 newWidth  - (border_size*2),
							 newHeight - (border_size*2) );
	}

	/**
	 * paints the button border, clears the interior and lets paintInterior()
	 * draw it, offset when the button is armed.
	 */
	public void paint( java.awt.Graphics g ) {
		// when a size change left a clip rectangle, repaint the whole button
		//   through a fresh Graphics clipped to it.
		if ( clipRect != null ) {
			// The passed Graphics is thrown away and replaced with a new one that is clipped to
			// the full recorded bounds.
			g.dispose();
			g = this.getGraphics(); // can't use passed-in Graphics 'cause we just killed it!
			if ( g == null )
				return;
			g.clipRect( clipRect.x, clipRect.y, clipRect.width, clipRect.height );
			// Cleared so the recorded clip is used for one paint only.
			clipRect = null;
		}

		// The interior is cleared before the subclass draws, because update() skips the usual
		// background clear.
		border.clearInterior();

		if ( isArmed() )
			paintInterior( g, DEPRESS_OFFSET );
		else
			paintInterior( g, 0 );

		// The border and focus are drawn after the interior so the content cannot paint over them.
		border.paint();
		if (showFocus) {
			focusBorder.paint();
		}
	}

	/**
	 * Hook for subclasses; the second argument is DEPRESS_OFFSET while armed and 0 otherwise, used
	 * to shift the content.
	 */
	protected void paintInterior( java.awt.Graphics g, int buttonIsDepressed ) {
	}

	public boolean hasFocus() {
		return focusBorder.isFocusEnabled();
	}


    public synchronized void setFocusIndicatorEnabled(boolean showFocus) {
    	if (this.showFocus != showFocus) {
      		this.showFocus = showFocus;
      		repaint();
    	}
	}

    public boolean isFocusIndicatorEnabled() {
	    return showFocus;
	}

    //
    // Paint directly without clearing the background first.
    //
    public void update( java.awt.Graphics g ) {
        paint( g );
    }


	/******************************************************************************
	* focus support
	******************************************************************************/

	public boolean gotFocus( Event evt, Object what ) {
		focusBorder.setFocusEnabled( true );
		if ( showFocus )
			repaint();
		// Returns false so the event continues to propagate.
		return false;
	}

	public boolean lostFocus( Event evt, Object what ) {
		focusBorder.setFocusEnabled( false );
		if ( showFocus )
			repaint();
		return false;
	}


	/******************************************************************************
	* size support
	******************************************************************************/

	public Dimension preferredSize() {
		// Never smaller than minimumSize(); otherwise the current size.
		Dimension current = size();
		Dimension minimum = minimumSize();
		return new Dimension( Math.max( current.width, minimum.width ),
							  Math.max( current.height, minimum.height ) );
	}

	public Dimension minimumSize() {
		return new Dimension( 12, 12 );
	}


	/**
	 * With the focus indicator shown, the usable area shrinks to the inside of the focus
	 * rectangle.
	 */
	public Rectangle getInnerBounds() {
		if ( showFocus )
			return focusBorder.getInnerBounds();
		else
			return border.getInnerBounds();
	}

	public Insets insets() {
		if ( showFocus )
			return focusBorder.getInsets();
		else
			return border.getInsets();
	}


	/******************************************************************************
	* Mouse Event support
	******************************************************************************/

    /**
     * Let the controller handle the event
     */
    public boolean mouseDown( Event event, int x, int y ) {
        // With no controller the event is reported as unhandled.
        if ( controller != null )
            return controller.mouseDown( event, x, y );
        return false;
    }

    /**
     * Let the controller handle the event
     */
    public boolean mouseUp( Event event, int x, int y ) {
        if ( controller != null )
            return controller.mouseUp( event, x, y );
        return false;
    }

    /**
     * Let the controller handle the event
     */
    public boolean mouseDrag( Event event, int x, int y ) {
        if ( controller != null )
            return controller.mouseDrag( event, x, y );
        return false;
    }

    /**
     * Let the controller handle the event
     */
    public boolean mouseMove( Event event, int x, int y ) {
        if ( controller != null )
            return controller.mouseMove( event, x, y );
        return false;
    }

    /**
     * Let the controller handle the event
     */
    public boolean mouseEnter( Event event, int x, int y ) {
        if ( controller != null )
            return controller.mouseEnter( event, x, y );
        return false;
    }

    /**
     * Let the controller handle the event
     */
    public boolean mouseExit( Event event, int x, int y ) {
        if ( controller != null )
            return controller.mouseExit( event, x, y );
        return false;
    }

    /**
     * Let the controller handle the event
     */
    public boolean keyDown( Event event, int key ) {
        if ( controller != null )
            return controller.keyDown( event, key );
        return false;
    }

    /**
     * Let the controller handle the event
     */
    public boolean keyUp( Event event, int key ) {
        if ( controller != null )
            return controller.keyUp( event, key );
        return false;
    }

}
