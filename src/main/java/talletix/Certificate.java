/*
 * Reads a certificate from a stream, a file or a URL, and each constructor hands the stream to the
 * subclass's initialize(); getKey() and getHolder() return whatever key and holder it set. The
 * file and URL forms open and close the stream themselves and turn any IOException into a
 * KeyManagementException carrying its text. The stream form leaves closing to the caller.
 */
package talletix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** A certificate binding a key to its holder; subclasses read the encoding. */

public abstract class Certificate {
    protected Key key;
    protected Entity holder;
    protected boolean validated;

    public Certificate(InputStream is) throws KeyManagementException {
        initialize(is);
    }

    public Certificate(File file) throws KeyManagementException {
        try {
            InputStream is = new FileInputStream(file);
            try {
                initialize(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            throw new KeyManagementException(e.toString());
        }
    }

    public Certificate(URL url) throws KeyManagementException {
        try {
            InputStream is = url.openStream();
            try {
                initialize(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            throw new KeyManagementException(e.toString());
        }
    }

    public abstract void initialize(InputStream is) throws KeyManagementException;

    public Key getKey() {
        return key;
    }

    public Entity getHolder() {
        return holder;
    }
}
