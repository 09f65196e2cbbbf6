/*
 * Stand-in for symantec.itools.awt.DirectionButton of Symantec's itools AWT library, which is not
 * to be had: the arrow button of ComboBox and the spin buttons, written from its callers in this
 * tree.
 */
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * A raised button showing a triangle that points LEFT, RIGHT, UP or DOWN. A click (press and
 * release inside the button) posts an ACTION_EVENT; the press and release themselves go on to
 * the parent as MOUSE_DOWN and MOUSE_UP.
 */
public class DirectionButton extends Canvas
{
    public static final int LEFT  = 0;
    public static final int RIGHT = 1;
    public static final int UP    = 2;
    public static final int DOWN  = 3;

    protected int direction;
    protected boolean pressed;
    protected boolean showFocus = true;
    protected boolean hasFocus;
    private int shrinkLeft, shrinkTop, shrinkRight, shrinkBottom;

    public DirectionButton()
    {
        this(LEFT);
    }

    public DirectionButton(int direction)
    {
        this.direction = direction;
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
        repaint();
    }

    public void setShowFocus(boolean show)
    {
        showFocus = show;
    }

    /**
     * Moves the triangle's edges in by the given number of pixels; the horizontal pair comes
     * first, so ComboBox's growing values go to the top and bottom of its narrow arrow.
     */
    public void shrinkTriangle(int left, int right, int top, int bottom)
    {
        shrinkLeft = left;
        shrinkTop = top;
        shrinkRight = right;
        shrinkBottom = bottom;
    }

    public Dimension preferredSize()
    {
        return new Dimension(16, 16);
    }

    public Dimension minimumSize()
    {
        return new Dimension(8, 8);
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        Dimension d = size();
        int w = d.width, h = d.height;

        g.setColor(Color.lightGray);
        g.fillRect(0, 0, w, h);
        g.setColor(pressed ? Color.gray : Color.white);
        g.drawLine(0, 0, w - 1, 0);
        g.drawLine(0, 0, 0, h - 1);
        g.setColor(pressed ? Color.white : Color.darkGray);
        g.drawLine(w - 1, 0, w - 1, h - 1);
        g.drawLine(0, h - 1, w - 1, h - 1);

        int off = pressed ? 1 : 0;
        int x0 = 2 + shrinkLeft + off, y0 = 2 + shrinkTop + off;
        int x1 = w - 3 - shrinkRight + off, y1 = h - 3 - shrinkBottom + off;
        int cx = (x0 + x1) / 2, cy = (y0 + y1) / 2;

        // the triangle's base spans the box across the pointing direction, its height is half that
        Polygon p = new Polygon();
        if (direction == UP || direction == DOWN)
        {
            int r = Math.max(1, Math.min((x1 - x0) / 2, y1 - y0));
            int t = direction == UP ? -1 : 1;
            p.addPoint(cx - r, cy - t * r / 2);
            p.addPoint(cx + r, cy - t * r / 2);
            p.addPoint(cx, cy + t * (r - r / 2));
        }
        else
        {
            int r = Math.max(1, Math.min((y1 - y0) / 2, x1 - x0));
            int t = direction == LEFT ? -1 : 1;
            p.addPoint(cx - t * r / 2, cy - r);
            p.addPoint(cx - t * r / 2, cy + r);
            p.addPoint(cx + t * (r - r / 2), cy);
        }
        g.setColor(isEnabled() ? Color.black : Color.gray);
        g.fillPolygon(p);

        if (showFocus && hasFocus)
        {
            g.setColor(Color.black);
            g.drawRect(2, 2, w - 5, h - 5);
        }
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
        pressed = true;
        repaint();
        return false;
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        boolean wasPressed = pressed;
        pressed = false;
        repaint();
        if (wasPressed && inside(x, y))
            postEvent(new Event(this, Event.ACTION_EVENT, null));
        return false;
    }

    public boolean gotFocus(Event evt, Object what)
    {
        hasFocus = true;
        repaint();
        return false;
    }

    public boolean lostFocus(Event evt, Object what)
    {
        hasFocus = false;
        repaint();
        return false;
    }
}
