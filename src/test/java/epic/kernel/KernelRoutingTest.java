package epic.kernel;

import static org.junit.Assert.*;

import epic.orb.OrbFixture;
import epic.runtime.RequestMsg;
import epic.runtime.ServiceID;
import epic.runtime.message;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The kernel, started from EPIC.conf and its directory entries, routes the calls of clients that
 * logged in through Management (the other tests) and sends back those of a client that only named
 * itself.
 */
public class KernelRoutingTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    // Done once per JVM. It starts the kernel, the Lock service's object server and a logged-in
    // client.
    OrbFixture.start();
  }

  @Test
  public void callsOfAClientThatDidNotLogInComeBackUndelivered() throws Exception
  {
    Socket s = new Socket("localhost", OrbFixture.port);
    // A 10 s read timeout makes a missing reply fail the test instead of hanging it.
    s.setSoTimeout(10000);
    OutputStream out = s.getOutputStream();
    InputStream in = s.getInputStream();

    // name this connection, as NVRuntime.setLogicalName does
    message name = new message((byte)0, (byte)1, message.astLogicalName, (byte)2, (byte)1, 0,
                               "", "", 0, "", "Intruder", -1);
    // The payload is the logical name's bytes in the platform charset.
    byte[] app = "Intruder".getBytes();
    name.set_data(app, app.length);
    name.send_packet(out);
    message answer = new message();
    answer.receive_packet(in);
    assertEquals(0, answer.get_status());
    // The reply gives the connection its service area and instance. The call below uses them as
    // its sender.
    assertEquals(OrbFixture.area, answer.to_service_area);

    // a call to the Lock service without a Management login
    RequestMsg call = new RequestMsg(new ServiceID(OrbFixture.area, "Lock", 0), 120);
    call.from_service_area = answer.to_service_area;
    call.from_service_mgr = "Intruder";
    call.from_service_instance = answer.to_service_instance;
    call.send_packet(out);
    message back = new message();
    back.receive_packet(in);
    // The call comes back undelivered, marked as from Lock.
    assertEquals(message.MSG_STATUS_UNDELIVERABLE, back.get_status());
    assertEquals("Lock", back.from_service_mgr);
    s.close();
  }
}
