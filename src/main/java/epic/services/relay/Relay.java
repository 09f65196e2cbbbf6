/*
 * Opens one relay endpoint: with a host and port it connects out through EPICSocket, with only a
 * port it listens through EPICServerSocket. Stream, close and port calls are forwarded to
 * whichever wrapper was built, and ports arrive as strings parsed here.
 */
package epic.services.relay;

import epic.orb.EpicClient;

import java.io.IOException;

public class Relay {

    String _host;
    String _port;
    EPICSocketInt _socket;

    public Relay() {

    }

    public Relay(String h, String p) {

        _host = h;
        _port = p;

        try {
            // A port that is not a decimal integer, such as "80a", makes parseInt throw; that is
            // traced and leaves _socket null, so close and the port getters need a successful
            // constructor.
            _socket = new EPICSocket(h, Integer.parseInt(p));
        }
        catch (Exception e) {
            if (EpicClient.traceOn()) {
                System.out.println("Unable to create socket: " + e);
            }
            return;
        }
    }

    public Relay(String p) {

        _host = null;
        _port = p;

        try {
            _socket = new EPICServerSocket(Integer.parseInt(p));
        }
        catch (Exception e) {
            if (EpicClient.traceOn()) {
                System.out.println("Unable to create EPIC server socket: " + e);
            }
            return;
        }
    }

    public RelayInputStream_Proxy getInputStream() throws IOException {
        if (_socket == null) {
            return null;
        }
        return _socket.getInputStream();
    }

    public RelayOutputStream_Proxy getOutputStream() throws IOException {
        if (_socket == null) {
            return null;
        }
        return _socket.getOutputStream();
    }

    public void close() throws IOException {
        _socket.close();
    }

    public int getPort() { return _socket.getPort(); }

    public int getLocalPort() { return _socket.getLocalPort(); }

}
