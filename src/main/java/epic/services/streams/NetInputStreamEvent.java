package epic.services.streams;

/**
 * NetInputStreamEvent
 * 
 * This represents an Event object to be passed to a NetInputStreamListener.
 *
 */

public class NetInputStreamEvent extends epic.services.EventObject {
    /**
     * Carries only the source object; listeners learn which proxy fired it and nothing more.
     */
    public NetInputStreamEvent(Object source) {super(source);}
    
}
