/*
 * Logs events through a proxy on the EventDaemon object and reads them back with search and
 * searchCursor. It relies on OrbFixture to start the kernel, the object server and a logged-in
 * client once per JVM. Each test puts a tag with the current time into its events, so its searches
 * count only what that run logged.
 */
package epic.services.event;

import static org.junit.Assert.*;

import epic.coll.Collection;
import epic.coll.Cursor;
import epic.coll.CursorBuffered;
import epic.orb.OrbFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The event log, called through EventDatabase_Proxy on the EventDaemon object, which the object
 * server starts from its directory entry on the first connection.
 */
public class EventLogTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    OrbFixture.start();
  }

  @Test
  public void logEventsAndReadThemBack() throws Exception
  {
    EventDatabase_Proxy log = new EventDatabase_Proxy(OrbFixture.url("EventDaemon"));
    String tag = "run" + System.currentTimeMillis();
    log.logEvent("EventLogTest", tag, "disk", NetEvent.HIGH, "disk full");
    log.logEvent("EventLogTest", tag, "login", NetEvent.INFO, "jdoe logged in");
    // Empty strings and level 0 leave a field unconstrained: this search matches on source and tag
    // and finds both events, while the next matches on tag and HIGH only, leaving one.
    Collection found = log.search("EventLogTest", tag, "", 0, "", "");
    assertEquals(2, found.count());
    Collection high = log.search("", tag, "", NetEvent.HIGH, "", "");
    assertEquals(1, high.count());
    Cursor c = high.cursor();
    NetEvent e = (NetEvent)c.current();
    assertEquals("disk full", e.getMessage());
    assertEquals("disk", e.getType());
    log._release();
  }

  @Test
  public void cursorStartsAgainAfterReachingTheEnd() throws Exception
  {
    EventDatabase_Proxy log = new EventDatabase_Proxy(OrbFixture.url("EventDaemon"));
    String tag = "again" + System.currentTimeMillis();
    log.logEvent("EventLogTest", tag, "count", NetEvent.LOW, "first");
    log.logEvent("EventLogTest", tag, "count", NetEvent.LOW, "second");
    CursorBuffered c = log.searchCursor("EventLogTest", tag, "", 0, "", "");
    // Two next() calls over two events move the cursor past its end, so active() is false; first()
    // must then rewind it to the event logged first.
    c.next();
    c.next();
    assertFalse(c.active());
    c.first();
    assertEquals("first", ((NetEvent)c.current()).getMessage());
    log._release();
  }
}
