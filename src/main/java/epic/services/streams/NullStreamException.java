/*
 * IOException carrying a message; wrapping another exception keeps only its toString text, not the
 * cause.
 */
package epic.services.streams;

import java.io.IOException;

/*** User defined exception.
*/

public class NullStreamException extends IOException {
    public
    NullStreamException(String s) {
        super(s);
    }

    public
    NullStreamException(Exception e) {
        super(e.toString());
    }
}
