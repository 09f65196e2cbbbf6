/*
 * Completion event whose only data is its source; the proxy passes itself as that source.
 */
package corel.af.printing.printerinfo;

import epic.services.EventObject;

public class PrnInfoServiceEvent extends EventObject {
    public PrnInfoServiceEvent( Object source ) {
        super( source );
    }
}
