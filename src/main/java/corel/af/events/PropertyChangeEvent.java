package corel.af.events;

import java.awt.Color;
import java.awt.Event;

//
// PropertyChangeEvent
//
//

public class PropertyChangeEvent extends Event
{
    // Public constants
    public static final int BORDER = 1;
    public static final int COLOR = 2;
    public static final int FONT = 3;
    public static final int FONT_SIZE = 4;

    /**
     * The values are not contiguous, so treat each as an independent code rather than a range.
     */
    public static final int BACKGROUND = 9;
    public static final int TEXT_COLOR = 100;
    //
    public static final int USER_EVENT_BASE = 10000;

    public int m_nType;          // type of property changed
    public Color m_Color;        // Color to use (when type is COLOR)
    /**
     * Stays -1 only if a constructor is given -1, since both constructors overwrite it.
     */
    public int m_nValue = -1;    // Usually a constant defined above

    //
    // Constructor with integer property value
    //
    public PropertyChangeEvent(Object target, int property, int value)
    {
        super(target, java.awt.Event.ACTION_EVENT, null);
        m_nType = property;
        m_nValue = value;
    } // PropertyChangeEvent

    //
    // Constructor for color property type
    //
    public PropertyChangeEvent(Object target, int property, int value,
        Color color, Object arg)
    {
        // The extra arg is kept in the AWT Event arg field and comes back from getObject.
        super(target, java.awt.Event.ACTION_EVENT, arg);
        m_nType = property;
        m_nValue = value;
        m_Color = color;
    } // PropertyChangeEvent

    //
    // Return the property type
    //
    public int getType()
    {
        return m_nType;

    } // getType

    //
    // Get the Object that's associated with the event
    //
    public Object getObject()
    {
        return arg;

    } // getObject

    //
    // Get Color associated with the event
    //
    public Color getColor()
    {
        return m_Color;

    } // getColor

    //
    // Get the value
    //
    public int getValue()
    {
        return m_nValue;

    } // getValue

} // PropertyChangeEvent
