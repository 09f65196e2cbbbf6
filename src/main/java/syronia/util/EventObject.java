package syronia.util;

/**
 * A simple event object that remembers its source.
 */
public class EventObject {
    private Object src;
	
    public EventObject(Object source) {
		src = source;
	}

    public Object getEventSource() {
		return src;
    }


    /**
     * Return a string representitive of this event.
     *
     * @return	the string representation of this event.
     */
    public String toString() {
		// The source is shown through its own toString, or as "null".
		return "<" + getClass().getName() + " from " + src + ">";
    }
}
