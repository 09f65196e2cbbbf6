package epic.services.streams;

/**
 * NetOutputStreamEvent
 * 
 * This represents an Event object to be passed to a NetOutputStreamListener.
 *
 */

public class NetOutputStreamEvent extends epic.services.EventObject {
    /**
     * Carries only the source object; the method it concerns is identified to _notifyListeners by
     * method ID, not by the event.
     */
    public NetOutputStreamEvent(Object source) {super(source);}
    
}
