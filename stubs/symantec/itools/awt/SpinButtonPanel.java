/*
 * Stand-in for symantec.itools.awt.SpinButtonPanel of Symantec's itools AWT library, which is not
 * to be had: the spin buttons of Spinner (Horizontal/VerticalSpinButtonPanel), written from its
 * callers in this tree.
 */
package symantec.itools.awt;

import java.awt.Event;
import java.awt.Panel;

import symantec.itools.util.Timer;

/**
 * The increment and decrement buttons of a Spinner. A press on incButton posts SCROLL_PAGE_UP,
 * one on decButton SCROLL_PAGE_DOWN, which the Spinner turns into a step. With notify-while-pressed
 * a held button keeps posting every delay milliseconds. Subclasses place the two buttons in reshape.
 */
public class SpinButtonPanel extends Panel
{
    protected DirectionButton incButton;
    protected DirectionButton decButton;

    private boolean notifyWhilePressed;
    private int delay = 250;
    private Timer timer;
    private int pressedEvent;

    public SpinButtonPanel()
    {
        setLayout(null);
        boolean horizontal = this instanceof HorizontalSpinButtonPanel;
        incButton = new DirectionButton(horizontal ? DirectionButton.RIGHT : DirectionButton.UP);
        decButton = new DirectionButton(horizontal ? DirectionButton.LEFT : DirectionButton.DOWN);
        incButton.setShowFocus(false);
        decButton.setShowFocus(false);
        add(incButton);
        add(decButton);
    }

    public void setNotifyWhilePressed(boolean value)
    {
        notifyWhilePressed = value;
        if (value && timer == null)
            timer = new Timer(this, delay, true);
    }

    public boolean getNotifyWhilePressed()
    {
        return notifyWhilePressed;
    }

    public void setDelay(int value)
    {
        delay = value;
        if (timer != null)
            timer.setDelay(value);
    }

    public int getDelay()
    {
        return delay;
    }

    public void enable(boolean cond)
    {
        super.enable(cond);
        incButton.enable(cond);
        decButton.enable(cond);
    }

    public boolean handleEvent(Event evt)
    {
        if (evt.id == Event.MOUSE_DOWN && (evt.target == incButton || evt.target == decButton))
        {
            pressedEvent = evt.target == incButton ? Event.SCROLL_PAGE_UP : Event.SCROLL_PAGE_DOWN;
            postEvent(new Event(this, pressedEvent, null));
            if (notifyWhilePressed && timer != null)
                timer.start();
            return true;
        }
        if (evt.id == Event.MOUSE_UP && (evt.target == incButton || evt.target == decButton))
        {
            if (timer != null)
                timer.stop();
            pressedEvent = 0;
            return true;
        }
        if (evt.target == timer)
        {
            if (pressedEvent != 0)
                postEvent(new Event(this, pressedEvent, null));
            return true;
        }
        // a click's ACTION_EVENT is already counted by its MOUSE_DOWN
        if (evt.id == Event.ACTION_EVENT && (evt.target == incButton || evt.target == decButton))
            return true;
        return super.handleEvent(evt);
    }
}
