/*
 * Common operations of the client and server socket wrappers, letting Relay hold either one in a
 * single field.
 */
package epic.services.relay;

import java.io.IOException;

interface EPICSocketInt {

    public abstract RelayInputStream_Proxy getInputStream() throws IOException;

    public abstract RelayOutputStream_Proxy getOutputStream() throws IOException;

    public abstract void close() throws IOException;

    public abstract int getPort();

    public abstract int getLocalPort();

}
