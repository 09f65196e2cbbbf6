/*
 * A panel pairing a text field with a spin button panel. SCROLL_PAGE_UP and SCROLL_PAGE_DOWN
 * events move current by increment within min to max, clamping or wrapping, and are reposted as
 * ACTION_EVENT. The text field exists only after addNotify, so editability, button style and text
 * set earlier are stored and applied then; textFieldAdded marks that point. Subclasses supply the
 * shown text through getCurrentText.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextField;

public abstract class Spinner extends Panel implements Orientation
{
    //////////////////////////////////////////////////////////////////
    //
    // constants
    //
    public int ORIENTATION_DEFAULT;

    //////////////////////////////////////////////////////////////////
    //
    // properties
    //
    protected int min;
    protected int max;
    protected int current;
    protected String text;
    protected int textWidth;

    protected TextField textField;
    protected int increment;
    protected SpinButtonPanel buttons;

    private boolean editable;
    private boolean wrappable;
    private int orientation;

    /**
     * setCurrent's updateText does nothing here because there is no text field yet.
     * setOrientation(0) creates vertical buttons without adding them. textWidth -1 later yields a
     * 10-column field.
     */
    protected Spinner()
    {
        // init fields
        increment = 1;
        setWrappable(false);
        setMin(0);
        setMax(0);
        setCurrent(0);
        setOrientation(0);
        textWidth = -1;

        // init panel
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    }

    private boolean textFieldAdded = false;

    public void setEditable(boolean editable)
    {
        this.editable=editable;

        if (textFieldAdded)
            setEditable();
    }

    public boolean getEditable()
    {
        return editable;
    }

    public void setWrappable(boolean wrappable)
    {
        this.wrappable = wrappable;
    }

    public boolean getWrappable()
    {
        return wrappable;
    }

    public void setMin(int min)
    {
        this.min = min;
    }

    public int getMin()
    {
        return min;
    }

    public void setMax(int max)
    {
        this.max = max;
    }

    public int getMax()
    {
        return max;
    }

    public void setCurrent(int current)
    {
        this.current = current;

        updateText();
    }

    public int getCurrent()
    {
        return current;
    }

    /**
     * The old buttons are removed first. Any value other than 0 or 1 keeps the previous buttons
     * object, which is then added back.
     */
    public void setOrientation(int orientation)
    {
        this.orientation = orientation;

        // clean up old buttons
        if (buttons != null)
            remove(buttons);

        // make new buttons
        switch (orientation)
        {
            case 0:
                buttons = new VerticalSpinButtonPanel();
                break;

            case 1:
                buttons = new HorizontalSpinButtonPanel();
                break;
        }

        // install style
        if (textFieldAdded)
            setStyle ();
    }

    private void setStyle()
    {
        // addNotify adds the text field before this runs, so the left-aligned FlowLayout places
        // the buttons to the right of the text field.
        add(buttons);
    }

    public int getOrientation()
    {
        return orientation;
    }

    public void setNotifyWhilePressed(boolean value)
    {
        buttons.setNotifyWhilePressed(value);
    }

    public boolean getNotifyWhilePressed()
    {
        return buttons.getNotifyWhilePressed();
    }

    public void setDelay(int value)
    {
        buttons.setDelay(value);
    }

    public int getDelay()
    {
        return buttons.getDelay();
    }

    //////////////////////////////////////////////////////////////////
    //
    // handleEvent - deal with button events
    //
    public boolean handleEvent(Event evt)
    {
        // After the value changes, a fresh ACTION_EVENT from this spinner is posted, and the
        // original event still goes on to the superclass.
        switch (evt.id)
        {
            case Event.SCROLL_PAGE_UP:
                scrollUp();
                postEvent(new Event(this, Event.ACTION_EVENT, null));
                break;
            
            case Event.SCROLL_PAGE_DOWN:
                scrollDown();
                postEvent(new Event(this, Event.ACTION_EVENT, null));
                break;
        }

        return super.handleEvent(evt);
    }

    private void setEditable()
    {
        textField.setEditable(editable);
    }

    //////////////////////////////////////////////////////////////////
    //
    // addNotify - create the text field that shows the current value
    //
    public void addNotify()
    {
        super.addNotify();

        // The guard means a repeated addNotify reuses the same field. Editability, button style
        // and text are still applied on every call.
        if (!textFieldAdded)
        {
            // add textfield
            textField = new TextField(textWidth > 0 ? textWidth - 1 : 10);
            textField.setBackground(Color.white);
            add(textField);

            textFieldAdded = true;
        }

        setEditable ();
        setStyle ();
        updateText();
    }

    //////////////////////////////////////////////////////////////////
    //
    // scrollUp - increment current and update the text
    //
    protected void scrollUp()
    {
        // Overflow jumps straight to a bound rather than carrying the remainder. With min 0, max
        // 10, increment 3 and current 9, the value 12 becomes 0 when wrappable and 10 otherwise.
        current += increment;
        if (current > max)
        {
            if (wrappable)
                current = min;
            else
                current = max;
        }
        updateText();
    }

    //////////////////////////////////////////////////////////////////
    //
    // scrollDown - decrement current and update the text
    //
    protected void scrollDown()
    {
        // Mirrors scrollUp: with current 1, the value -2 becomes max when wrappable and min
        // otherwise.
        current -= increment;
        if (current < min)
        {
            if (wrappable)
                current = max;
            else
                current = min;
        }
        updateText();
    }

    protected void updateText()
    {
        // Does nothing until addNotify has created the text field.
        if (textFieldAdded)
            textField.setText(getCurrentText());
    }

    protected abstract String getCurrentText();
}
