/*
 * Draws a small 3D button face with a filled triangle and turns mouse presses into events. A press
 * marks the button pressed and, when notification is on, starts a repeater thread that runs run().
 * A release, a mouse exit or disable() clears the pressed flag and calls stopRepeat. The event
 * thread and the repeater share m_bPressed and m_repeater. The repeater keeps posting only while
 * it is still the thread stored in m_repeater, the button is pressed and it is enabled.
 */
package connect.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * A 3D button showing a triangle pointing left (0), right (1), up (2) or down (3). A click posts
 * an ACTION_EVENT from the button. With setNotifyWhilePressed, holding the button down also
 * posts events of the given id to a target: the first after the delay, then one every pause.
 */
public class DirectionButton extends Canvas implements Runnable {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int UP = 2;
    public static final int DOWN = 3;

    /**
     * Only LEFT, RIGHT and UP get their own shape in paint; any other value falls to the default
     * case and points down.
     */
    protected int m_nDirection;
    protected int m_nID;
    protected boolean m_bFocusIndicator;
    protected boolean m_bPressed;
    protected boolean m_bHasFocus;
    /**
     * These insets are added to a fixed 2-pixel margin inside the border when paint places the
     * triangle.
     */
    protected int m_nLeftInset = 2, m_nTopInset = 2, m_nRightInset = 2, m_nBottomInset = 2;

    protected boolean m_bNotify;
    protected Component m_notifyTarget;
    /**
     * Both are milliseconds handed to Thread.sleep in run: the first post waits m_lDelay, later
     * posts wait m_lPause.
     */
    protected long m_lDelay = 500;
    protected long m_lPause = 100;
    protected int m_nNotifyID;
    /**
     * This is the only thread allowed to post. run compares itself with this field, so clearing or
     * replacing it ends the old loop.
     */
    protected Thread m_repeater;

    public DirectionButton(int direction, int id, boolean bFocusIndicator) {
        m_nDirection = direction;
        m_nID = id;
        m_bFocusIndicator = bFocusIndicator;
    }

    public int getID() {
        return m_nID;
    }

    public void setDirection(int direction) {
        m_nDirection = direction;
        repaint();
    }

    public void enableFocusIndicator(boolean bEnable) {
        m_bFocusIndicator = bEnable;
        repaint();
    }

    /**
     * Insets of the triangle inside the button face, in pixels.
     */
    public void shrinkTriangle(int left, int top, int right, int bottom) {
        m_nLeftInset = left;
        m_nTopInset = top;
        m_nRightInset = right;
        m_nBottomInset = bottom;
        repaint();
    }

    public void setDelayValues(long lDelay, long lPause) {
        m_lDelay = lDelay;
        m_lPause = lPause;
    }

    /**
     * The new settings take effect at the next mouseDown. With a null target, no repeater is
     * started.
     */
    public void setNotifyWhilePressed(boolean bNotify, Component target, long lDelay, long lPause, int nEventID) {
        m_bNotify = bNotify;
        m_notifyTarget = target;
        m_nNotifyID = nEventID;
        setDelayValues(lDelay, lPause);
    }

    public Dimension preferredSize() {
        return new Dimension(16, 16);
    }

    public Dimension minimumSize() {
        return preferredSize();
    }

    public boolean mouseDown(Event e, int x, int y) {
        // A disabled button still consumes the press but changes no state.
        if (!isEnabled())
            return true;
        m_bPressed = true;
        repaint();
        if (m_bNotify && m_notifyTarget != null) {
            m_repeater = new Thread(this, "DirectionButton repeat");
            // It is a daemon thread, so a button held down does not keep the JVM running.
            m_repeater.setDaemon(true);
            m_repeater.start();
        }
        return true;
    }

    public boolean mouseUp(Event e, int x, int y) {
        // The flag is read before it is cleared. The click only counts if the press began here and
        // was not cancelled by mouseExit.
        boolean bWasPressed = m_bPressed;
        stopRepeat();
        m_bPressed = false;
        repaint();
        // A release outside the button's bounds posts no ACTION_EVENT.
        if (bWasPressed && isEnabled() && inside(x, y))
            postEvent(new Event(this, Event.ACTION_EVENT, null));
        return true;
    }

    public boolean mouseExit(Event e, int x, int y) {
        if (m_bPressed) {
            stopRepeat();
            m_bPressed = false;
            repaint();
        }
        return true;
    }

    public boolean gotFocus(Event e, Object arg) {
        m_bHasFocus = true;
        repaint();
        // Returning false lets the focus event keep propagating to the parent.
        return false;
    }

    public boolean lostFocus(Event e, Object arg) {
        m_bHasFocus = false;
        repaint();
        return false;
    }

    public void disable() {
        // The repeat stops before the button is disabled; run also checks isEnabled on every pass.
        stopRepeat();
        m_bPressed = false;
        super.disable();
        repaint();
    }

    public void enable() {
        super.enable();
        repaint();
    }

    /**
     * The field is nulled before the interrupt. The loop condition then fails even if the
     * interrupt lands while the thread is posting rather than sleeping.
     */
    synchronized void stopRepeat() {
        Thread t = m_repeater;
        m_repeater = null;
        if (t != null)
            t.interrupt();
    }

    // posts the notify events while the button is held down
    public void run() {
        Thread me = Thread.currentThread();
        try {
            Thread.sleep(m_lDelay);
            // The identity check makes a stale repeater exit once stopRepeat or a new press has
            // replaced it.
            while (m_repeater == me && m_bPressed && isEnabled()) {
                m_notifyTarget.postEvent(new Event(this, m_nNotifyID, null));
                // Thread.sleep rejects negative values; the floor of 10 ms also keeps a zero pause
                // from flooding the target.
                Thread.sleep(Math.max(10, m_lPause));
            }
        } catch (InterruptedException e) {
        }
    }

    public void update(Graphics g) {
        // paint fills the whole face itself, so the default background clear is skipped.
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension d = size();
        int w = d.width, h = d.height;
        g.setColor(Color.lightGray);
        g.fillRect(0, 0, w, h);
        // Pressed swaps the light and dark edges so the face looks sunken.
        g.setColor(m_bPressed ? Color.gray : Color.white);
        g.drawLine(0, 0, w - 1, 0);
        g.drawLine(0, 0, 0, h - 1);
        g.setColor(m_bPressed ? Color.white : Color.darkGray);
        g.drawLine(0, h - 1, w - 1, h - 1);
        g.drawLine(w - 1, 0, w - 1, h - 1);

        // While pressed, the triangle shifts one pixel right and down to match the sunken face.
        int off = m_bPressed ? 1 : 0;
        // Example, 16x16 unpressed with insets of 2: x1 = y1 = 4 and x2 = y2 = 11, so cx = cy = 7
        // and half = 3. LEFT then gives points (6,7), (8,4) and (8,10).
        int x1 = 2 + m_nLeftInset + off, y1 = 2 + m_nTopInset + off;
        int x2 = w - 3 - m_nRightInset + off, y2 = h - 3 - m_nBottomInset + off;
        // When the insets leave no room, only the face is drawn.
        if (x2 < x1 || y2 < y1)
            return;
        int cx = (x1 + x2) / 2, cy = (y1 + y2) / 2;
        // the triangle keeps a right angle at its tip
        int half = Math.min((x2 - x1) / 2, (y2 - y1) / 2);
        Polygon p = new Polygon();
        switch (m_nDirection) {
        case LEFT:
            p.addPoint(cx - half / 2, cy); p.addPoint(cx + half / 2, cy - half); p.addPoint(cx + half / 2, cy + half);
            break;
        case RIGHT:
            p.addPoint(cx + half / 2, cy); p.addPoint(cx - half / 2, cy - half); p.addPoint(cx - half / 2, cy + half);
            break;
        case UP:
            p.addPoint(cx, cy - half / 2); p.addPoint(cx - half, cy + half / 2); p.addPoint(cx + half, cy + half / 2);
            break;
        default:
            p.addPoint(cx, cy + half / 2); p.addPoint(cx - half, cy - half / 2); p.addPoint(cx + half, cy - half / 2);
            break;
        }
        g.setColor(isEnabled() ? Color.black : Color.gray);
        g.fillPolygon(p);
        // The outline is drawn over the fill so the edge pixels of the triangle are painted too.
        g.drawPolygon(p);
        if (m_bFocusIndicator && m_bHasFocus) {
            g.setColor(Color.black);
            // The focus rectangle sits 2 pixels inside the outer border.
            g.drawRect(2, 2, w - 5, h - 5);
        }
    }
}
