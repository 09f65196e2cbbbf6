package epic.services.relay;

import static org.junit.Assert.*;

import epic.orb.EpicURL;
import epic.orb.OrbFixture;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The relay service: a Relay object made on the object server through Relay_Proxy connects to a
 * peer, and the client talks to the peer through the relay's stream proxies.
 */
public class RelayServiceTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    OrbFixture.start();
  }

  @Test
  public void relaysBothWays() throws Exception
  {
    final ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    Thread echo = new Thread() {
      public void run() {
        try {
          Socket s = peer.accept();
          String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
          OutputStream o = s.getOutputStream();
          o.write(("echo: " + line + "\n").getBytes());
          o.flush();
          s.close();
        } catch (Exception e) {}
      }
    };
    echo.setDaemon(true);
    echo.start();

    Relay_Proxy relay = new Relay_Proxy(new EpicURL(OrbFixture.area, "Lock", 0));
    relay.Relay("127.0.0.1", Integer.toString(peer.getLocalPort()));
    RelayOutputStream_Proxy out = relay.getOutputStream();
    byte[] hello = "hello\n".getBytes();
    out.networkWrite(hello, hello.length);
    out.flush();
    RelayInputStream_Proxy in = relay.getInputStream();
    StringBuffer got = new StringBuffer();
    while (got.indexOf("\n") < 0)
      got.append(new String(in.networkRead(100)));
    assertEquals("echo: hello\n", got.toString());
    relay.close();
    relay._release();
    peer.close();
  }
}
