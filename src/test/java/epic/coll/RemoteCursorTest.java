package epic.coll;

import static org.junit.Assert.*;

import epic.orb.OrbFixture;
import epic.services.event.EventDatabase_Proxy;
import epic.services.event.NetEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A remote cursor: the event log hands out a CursorBuffered whose batches come from a
 * BatchIterator on the server, fetched as the client moves the cursor.
 */
public class RemoteCursorTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    OrbFixture.start();
  }

  @Test
  public void cursorFetchesTheServersRecordsInBatches() throws Exception
  {
    EventDatabase_Proxy log = new EventDatabase_Proxy(OrbFixture.url("EventDaemon"));
    // The tag carries the time, so events left by earlier runs are not matched by the search.
    String tag = "cursor" + System.currentTimeMillis();
    for (int i = 0; i < 25; i++)
      log.logEvent("RemoteCursorTest", tag, "count", NetEvent.LOW, "event " + i);
    CursorBuffered c = log.searchCursor("RemoteCursorTest", tag, "", 0, "", "");
    int n = 0;
    // Records must come back in logging order, however the server splits them into batches.
    for (c.first(); c.active(); c.next())
      assertEquals("event " + n++, ((NetEvent)c.current()).getMessage());
    assertEquals(25, n);
    log._release();
  }
}
