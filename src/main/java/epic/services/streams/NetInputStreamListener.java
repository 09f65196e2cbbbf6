package epic.services.streams;

import epic.services.EventListener;

/**
 * Declares no callbacks, so a registered listener receives no method calls from this interface.
 */
public interface NetInputStreamListener extends EventListener  {

    /* Server Side Only: No network access methods */

    
}
