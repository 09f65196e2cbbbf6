/*
 * Connects a client TCP socket to a host and port and exposes each direction of it as a remote
 * relay stream. Each stream getter wraps the socket's stream in a RelayInputStream or
 * RelayOutputStream, registers that wrapper with EPICServer under an object id, and returns a
 * proxy holding the URL the registration produced. A connect failure in the constructor is only
 * traced and leaves _socket null.
 */
package epic.services.relay;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.orb.EpicURL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class EPICSocket implements EPICSocketInt {

    String _host;
    int _port;
    Socket _socket;

    public EPICSocket() {

    }

    public EPICSocket(String h, int p) {

        _host = h;
        _port = p;

        try {
            // The Socket constructor connects at once, so an unknown host or a refused connection
            // ends up in the catch below.
            _socket = new Socket(h, p);
        }
        catch (Exception e) {
            if (EpicClient.traceOn()) {
                System.out.println("Unable to create socket: " + e);
            }
            return;
        }
    }

    public RelayInputStream_Proxy getInputStream() throws IOException {

        // A failed connect in the constructor shows up here as a null result rather than an
        // exception.
        if (_socket == null) {
            return null;
        }

        InputStream is = null;
        RelayInputStream relay_is = null;

        try {
            is = _socket.getInputStream();
        }
        catch (Exception e) {
            throw new IOException("Unable to create socket input stream: " + e.getMessage());
        }

        relay_is = new RelayInputStream(is);

        // Object id for registration: a wrapper whose hash code is 777 gets "EE777".
        String oid = "EE" + relay_is.hashCode();
        EpicURL stream_url = null;

        RelayInputStream_Proxy proxy = null;

        try {
            stream_url = EPICServer.registerObject("epic.services.relay.RelayInputStream",
                    relay_is, oid, false);
        }
        catch (EPICException e) {
            throw new IOException("Unable to register Relay input stream: " + e.getMessage());
        }
        try {
            proxy = new RelayInputStream_Proxy();
            proxy._setObjectURL(stream_url);
        }
        catch (Exception e) {
            throw new IOException("Unable to create relay input stream proxy: " + e.getMessage());
        }
        return proxy;
    }

    public RelayOutputStream_Proxy getOutputStream() throws IOException {

        if (_socket == null) {
            return null;
        }

        OutputStream os = null;
        RelayOutputStream relay_os = null;

        try {
            os = _socket.getOutputStream();
        }
        catch (Exception e) {
            throw new IOException("Unable to create socket output stream: " + e.getMessage());
        }

        relay_os = new RelayOutputStream(os);

        String oid = "EE" + relay_os.hashCode();
        EpicURL stream_url = null;

        RelayOutputStream_Proxy proxy = null;

        try {
            stream_url = EPICServer.registerObject("epic.services.relay.RelayOutputStream",
                    relay_os, oid, false);
        }
        catch (EPICException e) {
            throw new IOException("Unable to register Relay output stream: " + e.getMessage());
        }
        try {
            proxy = new RelayOutputStream_Proxy();
            proxy._setObjectURL(stream_url);
        }
        catch (Exception e) {
            throw new IOException("Unable to create relay output stream proxy: " + e.getMessage());
        }
        return proxy;
    }

    public void close() throws IOException {
        // Needs a socket from a successful constructor; closing the socket also closes the streams
        // the registered wrappers read from and write to.
        _socket.close();
    }

    /**
     * Remote port of the connection, while getLocalPort gives the port on this side.
     */
    public int getPort() { return _socket.getPort(); }

    public int getLocalPort() { return _socket.getLocalPort(); }

}
