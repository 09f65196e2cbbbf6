/*
 * Builds management agents from one Management instance, calls execute() on them directly, and
 * checks what reaches a recording listener or a fake link; it also checks who may read the user
 * table and how UserInfoTable sorts. The Listener keeps only the values of the last callback it
 * received, so each assertion reads fields set by the execute() just before it. The heartbeat test
 * gives its agent a link whose third send fails, and the rollcall test compares a read made from a
 * Rollcall thread with one made from the test thread.
 */
package epic.services.management;

import static org.junit.Assert.*;

import epic.orb.EPICIOCI;
import epic.orb.Loopy;
import epic.orb.ServerStatus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.TextArea;
import java.util.Enumeration;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Management agents made by the Management service and run as the client's agent manager runs
 * them (MgmtCommandExecutor calls execute()); their results go to a listener.
 */
public class EPICManagementAgentTest {

    /**
     * Created once in start() and shared by every test in the class.
     */
    static Management mgmt;

    @BeforeClass
    public static void start() throws Exception {
        mgmt = new Management();
    }

    /**
     * Records the results of the last callback; total and postGc start at -1, so a memory callback
     * that never arrives fails the positive-value checks instead of passing on zero defaults.
     */
    static class Listener implements EPICManagementListener {
        String[] attributes;
        long total = -1, postGc = -1;
        /**
         * Overwritten by every completed callback, so it holds the source of whichever one ran
         * last.
         */
        String from;

        public void getSystemAttributesCompleted(String[] attributes, String from) {
            this.attributes = attributes;
            this.from = from;
        }

        public void getFreeMemoryCompleted(long total, long preGc, long postGc, long freed, String from) {
            this.total = total;
            this.postGc = postGc;
            this.from = from;
        }

        /**
         * No test here examines server status, so this callback keeps nothing.
         */
        public void getServerStatusCompleted(ServerStatus s, String from) {
        }
    }

    @Test
    public void freeMemoryAndSystemInfoReachTheListener() throws Exception {
        Listener l = new Listener();
        EPICManagementAgent memory = mgmt.createFreeMemoryAgent(l);
        // The area, application and instance set here come back to the listener joined by single
        // spaces, as "k1 Notes 1".
        memory.setAddress("k1", "Notes", 1);
        assertTrue(memory.execute());
        // Both values must have been set above their -1 start, and memory after garbage collection
        // cannot exceed the total.
        assertTrue(l.total > 0 && l.postGc > 0 && l.postGc <= l.total);
        assertEquals("k1 Notes 1", l.from);

        // The same listener is reused; the system info callback replaces attributes and from but
        // leaves total and postGc from the memory agent.
        EPICManagementAgent info = mgmt.createSysInfoAgent(l);
        assertTrue(info.execute());
        // Attributes are "name=value" strings; the java.version entry must equal this JVM's own
        // property.
        assertTrue(java.util.Arrays.asList(l.attributes).contains("java.version=" + System.getProperty("java.version")));
    }

    @Test
    public void broadcastShowsTheMessage() throws Exception {
        EPICManagementAgent agent = mgmt.createBroadcastAgent("Server going down at noon");
        assertEquals("broadcast", agent.getCommand());
        assertTrue(agent.execute());
        // In a headless JVM no window can appear, so the test ends once execute() has succeeded.
        if (GraphicsEnvironment.isHeadless())
            return;
        // Every frame in the JVM is checked and then disposed, so no window outlives the test;
        // shown becomes true once any visible frame holds the message in one of its text areas.
        Frame[] frames = Frame.getFrames();
        boolean shown = false;
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isVisible() && text(frames[i]).indexOf("Server going down at noon") >= 0)
                shown = true;
            frames[i].dispose();
        }
        assertTrue(shown);
    }

    /**
     * Concatenates, depth first, the text of every TextArea nested at any depth under c; other
     * components add nothing.
     */
    static String text(Container c) {
        StringBuffer sb = new StringBuffer();
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof TextArea)
                sb.append(((TextArea)cs[i]).getText());
            if (cs[i] instanceof Container)
                sb.append(text((Container)cs[i]));
        }
        return sb.toString();
    }

    @Test
    public void heartbeatAgentBeatsUntilTheLinkCloses() throws Exception {
        final java.util.Vector beats = new java.util.Vector();
        // The first two sends are stored and the third throws IOException, so execute() sees the
        // link close after two heartbeats.
        EPICIOCI link = new EPICIOCI() {
            public void sendObject(Object o, String type, Loopy loopy) throws java.io.IOException {
                if (beats.size() == 2)
                    throw new java.io.IOException("link closed");
                beats.addElement(o);
            }
            public void kick() {
            }
        };
        long before = new java.util.Date().getTime();
        // Built directly from the command name and its argument rather than through a Management
        // factory method, then handed the fake link.
        EPICManagementAgent agent = new EPICManagementAgent("heartBeat", new Object[] { "0" });
        agent.setIOCI(link);
        // execute() must end and report true once a send fails, leaving exactly the two successful
        // beats stored.
        assertTrue(agent.execute());
        assertEquals(2, beats.size());
        // The second beat's time in milliseconds must be no earlier than before, which was taken
        // just ahead of execute().
        assertTrue(((Heartbeat)beats.elementAt(1)).getHeartbeatDateLng() >= before);
    }

    @Test
    public void rollcallThreadMayReadTheUserTableOtherLocalCallersMayNot() throws Exception {
        final Object[] result = new Object[1];
        // The read runs in a Rollcall's run(); any exception is stored in result[0] rather than
        // thrown, because a throw on another thread would not fail the test.
        Rollcall rollcall = new Rollcall() {
            public void run() {
                try {
                    result[0] = Management.getNetUserTableCopy();
                } catch (Exception e) {
                    result[0] = e;
                }
            }
        };
        rollcall.start();
        // join() waits for run() to finish, so result[0] is set before it is read.
        rollcall.join();
        // The message is String.valueOf(result[0]), so a failure shows the exception that was
        // caught.
        assertTrue(String.valueOf(result[0]), result[0] instanceof NetUserTable);
        try {
            // Here the caller is the test thread, which is neither a Rollcall nor a remote caller,
            // so an EPICException must be thrown.
            Management.getNetUserTableCopy();
            fail("user table read by a caller that is neither remote nor the rollcall");
        } catch (epic.orb.EPICException e) {
        }
    }

    @Test
    public void userTableSortsByColumn() {
        UserInfoTable table = new UserInfoTable();
        table.addUser(new UserInfo("zoe", "k1", "Notes", 2, "false", "Mon", "false", ""));
        table.addUser(new UserInfo("al", "k2", "Draw", 10, "false", "Tue", "false", ""));
        table.addUser(new UserInfo("max", "k1", "Calc", 1, "false", "Wed", "false", ""));
        // Each sortTable call reorders the rows in place by the given column number, and names()
        // reads the resulting order.
        table.sortTable(3);
        assertEquals("al max zoe", names(table));
        table.sortTable(6);
        assertEquals("max zoe al", names(table));
        table.sortTable(2);
        assertEquals("max al zoe", names(table));
    }

    /**
     * Joins the user names in enumeration order with single spaces and no leading space, e.g. "al
     * max zoe".
     */
    static String names(UserInfoTable t) {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = t.elements(); e.hasMoreElements(); )
            sb.append(sb.length() == 0 ? "" : " ").append(((UserInfo)e.nextElement()).getName());
        return sb.toString();
    }
}
