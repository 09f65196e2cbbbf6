/*
 * Connects a TCP socket to the given address and port, then hands its input and output streams to
 * the inherited open.
 */
package melretia.jdap.client;

import java.io.IOException;
import java.net.Socket;

public class JDAPStdClient extends JDAPBaseClient implements JDAPClient {
    
    public JDAPStdClient(String address, int port) throws IOException {
        Socket s = new Socket(address, port);
        open(s.getInputStream(), s.getOutputStream());
    }
}
