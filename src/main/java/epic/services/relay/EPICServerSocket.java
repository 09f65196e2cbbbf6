/*
 * Listens on a TCP port, waits for one client and exposes that connection as remote relay streams.
 * The constructor binds the port and blocks in accept until a client connects; any failure is only
 * traced and leaves _socket null, which getInputStream and getOutputStream report by returning
 * null. Each stream getter wraps the socket's stream, registers the wrapper with EPICServer under
 * an object id, and returns a proxy that carries the URL the registration gave back. close shuts
 * the accepted connection and then the listening socket.
 */
package epic.services.relay;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.orb.EpicURL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class EPICServerSocket implements EPICSocketInt {

    int _port;
    Socket _socket;
    ServerSocket _server_socket;

    public EPICServerSocket() {

    }

    public EPICServerSocket(int p) {

        _port = p;

        try {
            _server_socket = new ServerSocket(p);
        }
        catch (Exception e) {
            if (EpicClient.traceOn()) {
                System.out.println("Unable to create server socket: " + e);
            }
        }

        try {
            // accept is called once, so this object holds a single client connection; if binding
            // failed above, this step fails as well and the catch leaves _socket null.
            _socket = _server_socket.accept();
        }
        catch (Exception e) {
            if (EpicClient.traceOn()) {
                System.out.println("Unable to accept requests: " + e);
            }
            return;
        }
    }

    public RelayInputStream_Proxy getInputStream() throws IOException {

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

        // The object id is "EE" followed by the wrapper's hash code, so a wrapper whose hash code
        // is 12345 is registered as "EE12345"; every call builds and registers another wrapper
        // around the same socket stream.
        String oid = "EE" + relay_is.hashCode();
        EpicURL stream_url = null;

        RelayInputStream_Proxy proxy = null;

        try {
            stream_url = EPICServer.registerObject("epic.services.relay.RelayInputStream",
                    relay_is, oid, true);
        }
        catch (EPICException e) {
            throw new IOException("Unable to register Relay input stream: " + e.getMessage());
        }
        try {
            proxy = new RelayInputStream_Proxy();
            proxy.url = stream_url;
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
        try {
            _socket.close();
        }
        finally {
            if (_server_socket != null) {
                _server_socket.close();
            }
        }
    }

    public int getPort() { return 0; }

    /**
     * Reports the local port of the accepted connection, so it needs a successful accept.
     */
    public int getLocalPort() { return _socket.getLocalPort(); }

}
