/*
 * Draggable divider bar between two components. A press draws a rubber band by XOR over the
 * parent's panels and canvases. Drags move the band along one axis, kept where neither neighbour
 * drops below its minimum size. On release the band is erased and, if it moved, the new place is
 * written to the Attachments object and the parent is laid out again. lastRect carries the band
 * between events in parent coordinates. The min and max components and the attachments must be set
 * before a drag, as the drag and release handlers use them unchecked.
 */
package corel.pim.common.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

public class Splitbar extends Panel
{
    /**
     * A VERTICAL bar moves along x and a HORIZONTAL bar along y.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;


    int orientation;
    /**
     * minComponent lies on the low-coordinate side of the bar and maxComponent on the high side,
     * as the clamps in mouseDrag show.
     */
    Component minComponent, maxComponent;
    int savedCursorType;
    Rectangle lastRect;
    Attachments attachments;

    /**
     * Bounds from the last reshape; paint draws nothing until one has happened.
     */
    Rectangle clipRect;



    public Splitbar(int orientation)
    {
        super();
        this.orientation = orientation;
        this.setBackground(Color.lightGray);
    }

    public void setMinComponent(Component minComponent)
    {
        this.minComponent = minComponent;
    }


    public void setMaxComponent(Component maxComponent)
    {
        this.maxComponent = maxComponent;
    }

    public void setAttachments(Attachments attachments)
    {
        this.attachments = attachments;
    }


    public boolean mouseDown(Event evt, int x, int y)
    {
        // The band starts on the bar's own bounds, in parent coordinates.
        lastRect = this.bounds();

        this.drawXORRect(lastRect);

        return true;
    }

    public boolean mouseDrag(Event evt, int x, int y)
    {
        Rectangle minRect = this.minComponent.bounds();
        Rectangle maxRect = this.maxComponent.bounds();

        Rectangle newRect = new Rectangle(this.lastRect.x,
                                          this.lastRect.y,
                                          this.lastRect.width,
                                          this.lastRect.height);
        // Adding the bar's location turns the event's local coordinate into a parent coordinate.
        Point pt = this.location();

        if (this.orientation == Splitbar.HORIZONTAL)
        {
            // E.g. maxRect y 100 and height 200 with a minimum height of 50 cap y at 250; minRect
            // y 0 with a minimum height of 40 raises y to at least 40; pointer 300 gives 250.
            newRect.y = Math.min(maxRect.y+maxRect.height-this.maxComponent.minimumSize().height, (pt.y + y));
            newRect.y =  Math.max(newRect.y, minRect.y+this.minComponent.minimumSize().height);
        }
        else
        {
            newRect.x = Math.min(maxRect.x+maxRect.width-this.maxComponent.minimumSize().width, (pt.x + x));
            newRect.x =  Math.max(newRect.x, minRect.x+this.minComponent.minimumSize().width);
        }

        if (newRect.x != this.lastRect.x ||
            newRect.y != this.lastRect.y)
        {
            // Drawing the old band again erases it, because XOR twice restores the pixels.
            this.drawXORRect(this.lastRect);
            this.drawXORRect(newRect);
            this.lastRect = newRect;
        }

        return true;
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        // Erases the band left from the last drag.
        this.drawXORRect(this.lastRect);

        Point pt = this.location();

        if ((this.lastRect.x != pt.x ||
             this.lastRect.y != pt.y)
            )
        {

            if (this.orientation == Splitbar.HORIZONTAL)
            {
                this.attachments.setLeftAttachment(this.lastRect.x);
                // The cross-axis position is given as a whole percentage of the parent size,
                // truncated; e.g. y 150 in height 400 gives 37.
                this.attachments.setTopAttachment(
                    1,
                    (int)((double)this.lastRect.y / this.getParent().size().height * 100.0));
            }
            else
            {
                this.attachments.setLeftAttachment(
                    1,
                    (int)((double)this.lastRect.x / this.getParent().size().width * 100.0));
                this.attachments.setTopAttachment(this.lastRect.y);
            }

            this.getParent().layout();
        }

        return true;
    }

    public boolean mouseExit(Event evt, int x, int y)
    {
        this.getFrame().setCursor(Frame.DEFAULT_CURSOR);
        return true;
    }

    public boolean mouseEnter(Event evt, int x, int y)
    {
        Frame frm = this.getFrame();

        // The cursor is changed only when the frame's current shape differs.
        if (this.orientation == Splitbar.HORIZONTAL &&
            frm.getCursorType() != Frame.N_RESIZE_CURSOR)
        {
            frm.setCursor(Frame.N_RESIZE_CURSOR);
        }
        else if (this.orientation == Splitbar.VERTICAL &&
                 frm.getCursorType() != Frame.W_RESIZE_CURSOR)
        {
            frm.setCursor(Frame.W_RESIZE_CURSOR);
        }

        return true;
    }

    public boolean lostFocus(Event evt, Object arg)
    {
        return true;
    }

    public void reshape(int x, int y, int width, int height)
    {
        // Kept so paint can size its lines from the latest bounds.
        this.clipRect = new Rectangle(x, y, width, height);

        super.reshape(x, y, width, height);
    }

    public void paint (Graphics g)
    {
        if (this.clipRect == null)
        {
            return;
        }

        g.dispose();
        g = this.getGraphics();

        // The groove is a darker line next to a lighter one, stopping 2 px short of each end.
        if (this.orientation == Splitbar.VERTICAL)
        {
            g.setColor(this.getBackground().darker().darker());
            g.drawLine(1, 2, 1, clipRect.height-3);

            g.setColor(this.getBackground().brighter().brighter());
            g.drawLine(2, 2, 2, clipRect.height-3);

        }
        else if (this.orientation == Splitbar.HORIZONTAL)
        {
            g.setColor(this.getBackground().darker().darker());
            g.drawLine(2, 1, clipRect.width-3, 1);

            g.setColor(this.getBackground().brighter().brighter());
            g.drawLine(2, 2, clipRect.width-3, 2);
        }

        g.dispose();
    }

    /**
     * Walks up the parents and returns the first Frame, or null if there is none.
     */
    Frame getFrame()
    {
        Component parent = this.getParent();
        while (parent != null)
        {
            if (parent instanceof Frame)
            {
                return (Frame)parent;
            }

            parent = parent.getParent();
        }

        return null;
    }

    public void drawXORRect(Rectangle r)
    {
        // r is in parent coordinates and is drawn on each panel or canvas under the parent, so the
        // band shows across child components.
        drawHelper(this.getParent(), r.x, r.y, r.width, r.height);
    }

    public Dimension preferredSize()
    {
        return new Dimension(5,5);
    }

    /**
     * For a Panel or Canvas, the locations of it and its ancestors up to the bar's parent are
     * summed to put the band in its coordinates; drawing is skipped when the band starts past its
     * width or height. XOR against the bar's background makes a second call erase the first.
     * Containers are then searched again for nested parts.
     */
    private void drawHelper(Component comp, int x, int y, int width, int height)
    {
        int xoffset = 0;
        int yoffset = 0;

        if (comp instanceof Panel ||
            comp instanceof Canvas)
        {
            Component ancestor = comp;
            while (ancestor != this.getParent())
            {
                xoffset += ancestor.location().x;
                yoffset += ancestor.location().y;
                ancestor = ancestor.getParent();
            }

            Dimension sz = comp.size();
            boolean bDraw = true;

            if (sz.width < x - xoffset)
            {
                bDraw = false;
            }
            if (sz.height < y - yoffset)
            {
                bDraw = false;
            }

            if (bDraw)
            {
                Graphics g = comp.getGraphics();

                g.setXORMode(this.getBackground());
                g.fillRect(x - xoffset, y - yoffset, width, height);
                g.dispose();
            }
        }

        if (comp instanceof Container)
        {
            Container cont = (Container)comp;

            for (int i=0; i < cont.countComponents(); ++i)
            {
                drawHelper(cont.getComponent(i), x, y, width, height);
            }
        }
    }


}
