/*
 * Opens loopback peers on free ports and drives Relay objects on the object server through
 * Relay_Proxy. One relay passes a line to an echo peer and reads the reply; one reads from a peer
 * that closed at once and must fail with an EOFException inside the EPICException; one listens on
 * the same port twice to show that close() frees it. Each test closes and releases its relays and
 * closes its peer socket.
 */
package epic.services.relay;

import static org.junit.Assert.*;

import epic.orb.EPICException;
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
    // Port 0 picks a free port; backlog 1, bound to loopback only.
    final ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    // Serves one connection: reads one line, answers "echo: " followed by that line and a newline,
    // then closes; as a daemon it cannot keep the JVM running.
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

    // Relay(host, port) connects the new relay object to the peer's port.
    Relay_Proxy relay = new Relay_Proxy(new EpicURL(OrbFixture.area, "Lock", 0));
    relay.Relay("127.0.0.1", Integer.toString(peer.getLocalPort()));
    RelayOutputStream_Proxy out = relay.getOutputStream();
    byte[] hello = "hello\n".getBytes();
    out.networkWrite(hello, hello.length);
    // The flush pushes the bytes on to the peer before the test starts reading.
    out.flush();
    RelayInputStream_Proxy in = relay.getInputStream();
    StringBuffer got = new StringBuffer();
    // Reads up to 100 bytes at a time until a newline arrives, since the reply may come back in
    // pieces.
    while (got.indexOf("\n") < 0)
      got.append(new String(in.networkRead(100)));
    assertEquals("echo: hello\n", got.toString());
    relay.close();
    relay._release();
    peer.close();
  }

  @Test(timeout = 20000)
  public void readEndsWhenThePeerCloses() throws Exception
  {
    final ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    // The peer accepts and closes at once, so the relay's first read meets end of stream.
    new Thread() { public void run() { try { peer.accept().close(); } catch (Exception e) {} } }.start();
    Relay_Proxy relay = new Relay_Proxy(new EpicURL(OrbFixture.area, "Lock", 0));
    relay.Relay("127.0.0.1", Integer.toString(peer.getLocalPort()));
    try {
      // The read must fail with an EPICException whose text names EOFException; the 20-second
      // timeout catches a read that blocks instead.
      relay.getInputStream().networkRead(100);
      fail("a read from a closed peer returned");
    } catch (EPICException e) {
      assertTrue(e.toString(), e.toString().indexOf("EOFException") >= 0);
    }
    relay.close();
    relay._release();
    peer.close();
  }

  @Test(timeout = 20000)
  public void aListeningRelayFreesItsPortOnClose() throws Exception
  {
    // Opening and closing a ServerSocket on port 0 yields a port number that is free at this
    // moment.
    ServerSocket free = new ServerSocket(0);
    final int port = free.getLocalPort();
    free.close();
    // Two rounds on the same port: the second relay can listen only if close() released the first
    // relay's socket.
    for (int i = 0; i < 2; i++)
    {
      // The client thread retries every 100 ms, up to 100 times, because the relay may not be
      // listening yet; it returns after its first successful connection.
      new Thread() {
        public void run() {
          for (int j = 0; j < 100; j++)
            try { new Socket("127.0.0.1", port).close(); return; }
            catch (Exception e) { try { Thread.sleep(100); } catch (InterruptedException x) {} }
        }
      }.start();
      Relay_Proxy relay = new Relay_Proxy(new EpicURL(OrbFixture.area, "Lock", 0));
      // The one-argument Relay listens on port; getInputStream must then give a stream once the
      // client thread has connected.
      relay.Relay(Integer.toString(port));
      assertNotNull("relay " + (i + 1) + " on port " + port + " got no connection", relay.getInputStream());
      relay.close();
      relay._release();
    }
  }
}
