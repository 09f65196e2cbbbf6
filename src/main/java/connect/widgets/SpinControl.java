/*
 * Keeps an integer between a minimum and a maximum in a text field, with up and down buttons laid
 * out by hand along its right edge. step reads the current value, clamps the new one through
 * setCurrent and posts an ACTION_EVENT with the new Integer only when the value really changed.
 * handleEvent sends button repeats, button clicks and the arrow keys typed in the field to step.
 */
package connect.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.TextField;

/**
 * A number field between min and max with up and down arrow buttons; holding an arrow keeps
 * stepping. Each change posts an ACTION_EVENT from the control with the new value.
 */
public class SpinControl extends Panel {
    static final int EVENT_UP = 9981;
    static final int EVENT_DOWN = 9982;

    protected int m_nMin;
    protected int m_nMax;
    protected int m_nCurrent;
    protected boolean m_bEditable;
    protected TextField m_text;
    protected DirectionButton m_up;
    protected DirectionButton m_down;

    public SpinControl(int min, int max, int current, boolean bEditable) {
        m_nMin = min;
        // A max below min is raised to min, so the range is never empty; (5, 3) gives the range
        // 5..5.
        m_nMax = Math.max(min, max);
        m_bEditable = bEditable;
        setLayout(null);
        m_text = new TextField();
        m_text.setBackground(Color.white);
        m_text.setEditable(bEditable);
        m_up = new DirectionButton(DirectionButton.UP, 1, false);
        m_down = new DirectionButton(DirectionButton.DOWN, 2, false);
        m_up.setNotifyWhilePressed(true, this, 500, 80, EVENT_UP);
        m_down.setNotifyWhilePressed(true, this, 500, 80, EVENT_DOWN);
        add(m_text);
        add(m_up);
        add(m_down);
        // Runs last because it writes into m_text; the initial value is clamped like any other.
        setCurrent(current);
    }

    /**
     * Reading the value also takes in a valid typed number; text that is not a number or out of
     * range is ignored and the last value is kept, though the field still shows that text.
     */
    public int getCurrent() {
        // a number typed in the field counts once it is in range
        if (m_bEditable) {
            try {
                int n = Integer.parseInt(m_text.getText().trim());
                if (n >= m_nMin && n <= m_nMax)
                    m_nCurrent = n;
            } catch (NumberFormatException e) {
            }
        }
        return m_nCurrent;
    }

    public void setCurrent(int n) {
        // With min 0 and max 10, n = 12 stores 10 and n = -3 stores 0; the field is rewritten with
        // the clamped value.
        m_nCurrent = Math.max(m_nMin, Math.min(m_nMax, n));
        m_text.setText(getText(m_nCurrent));
    }

    // the text shown for a value
    protected String getText(int n) {
        return Integer.toString(n);
    }

    /**
     * At a limit no event is posted: current 10, max 10, step(1) clamps 11 back to 10, which
     * equals old.
     */
    void step(int delta) {
        int old = getCurrent();
        setCurrent(old + delta);
        if (m_nCurrent != old)
            postEvent(new Event(this, Event.ACTION_EVENT, Integer.valueOf(m_nCurrent)));
    }

    public boolean handleEvent(Event e) {
        // Returning true keeps the button's event from reaching the parent as if it were a change
        // of this control.
        if (e.id == EVENT_UP || (e.id == Event.ACTION_EVENT && e.target == m_up)) {
            step(1);
            return true;
        }
        if (e.id == EVENT_DOWN || (e.id == Event.ACTION_EVENT && e.target == m_down)) {
            step(-1);
            return true;
        }
        if (e.id == Event.KEY_ACTION && e.target == m_text) {
            if (e.key == Event.UP) { step(1); return true; }
            if (e.key == Event.DOWN) { step(-1); return true; }
        }
        return super.handleEvent(e);
    }

    public void layout() {
        Dimension d = size();
        int bw = 16;
        // The buttons take a 16 px column; for height 21 the up button gets 10 px and the down
        // button 11 px starting at y 10.
        m_text.reshape(0, 0, Math.max(0, d.width - bw), d.height);
        m_up.reshape(d.width - bw, 0, bw, d.height / 2);
        m_down.reshape(d.width - bw, d.height / 2, bw, d.height - d.height / 2);
    }

    public Dimension preferredSize() {
        Dimension t = m_text.preferredSize();
        return new Dimension(Math.max(60, t.width + 16), Math.max(22, t.height));
    }
}
