/*
 * Draggable vertical bar that splits a HorizontalSliderPanel into groups of components. Mouse
 * presses and releases are passed to the owning panel, which clamps the public position, stores it
 * and lays the slider out there. The slider itself only tracks whether it is being dragged, for
 * drawing, and changes the frame's cursor while the pointer is over it.
 */
package syronia.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;

class HorizontalSlider extends Canvas {
    public final static int MINIMUM_WIDTH = 5;
    public final static int DEFAULT_WIDTH = 6;

    private HorizontalSliderPanel owner;    
    /**
     * Left edge in panel coordinates; -1 means unplaced, and the panel's layout then pushes the
     * slider past the group before it.
     */
    public int position;
    private int width;
    private boolean hot;
   

    public HorizontalSlider(HorizontalSliderPanel owner) {
        this(owner, DEFAULT_WIDTH, -1);
    }



    public HorizontalSlider(HorizontalSliderPanel owner, int width) {
        this(owner, width, -1);
    }



    public HorizontalSlider(HorizontalSliderPanel owner, int width, int position) {
        this.owner = owner;
        this.position = position;
        this.width = width;
        // Widths below 5 are raised to MINIMUM_WIDTH for the preferred size.
        if (width < MINIMUM_WIDTH) {
            this.width = MINIMUM_WIDTH;
        } else {
            this.width = width;
        }
        setForeground(Color.black);
        setBackground(Color.lightGray);

        resize(width, 0);
    }



    public Dimension minimumSize() {
     	return new Dimension(MINIMUM_WIDTH, 0);
    }



    public Dimension preferredSize() {
	return new Dimension(width, 0);
    }


 
    void doneSliding() {
        hot = false;
	repaint();
    }

    

    public boolean mouseDown(Event event, int x, int y) {
        hot = true;
	repaint();
        owner.startSliding(this);
        return true;
    }

 

    public boolean mouseUp(Event event, int x, int y) {
        // The event's x is relative to this slider, so adding its location gives panel
        // coordinates; e.g. x 3 on a slider at 120 releases at 123.
        owner.doneSliding(event.x + location().x);
        return true;
    }



    public boolean mouseEnter(Event event, int x, int y) {
        getFrame().setCursor(Frame.W_RESIZE_CURSOR);
	return true;
    }



    public boolean mouseExit(Event event, int x, int y) {
        getFrame().setCursor(Frame.DEFAULT_CURSOR);
	return true;
    }



    private Frame getFrame() {
        Container parent = getParent();

        while ( parent != null ) {
            if (parent instanceof Frame) {
                return (Frame) parent;
            }
            parent = parent.getParent();
        }

        return null;
    }



    /**
     * Draws a one-pixel outline with its corners left open, then a 3D box inside it, raised when
     * idle and sunken while dragging.
     */
    public void paint(Graphics g) {
        Dimension size = size();

	g.setColor(getForeground());
	g.drawLine(1, 0, size.width - 2, 0);
        g.drawLine(0, 1, 0, size.height - 2);
	g.drawLine(size.width - 1, 1, size.width - 1, size.height - 2);
	g.drawLine(1, size.height - 1, size.width - 2, size.height - 1);

	g.setColor(getBackground());
        g.draw3DRect(1, 1, size.width-3, size.height-3, !hot);
    }
}
