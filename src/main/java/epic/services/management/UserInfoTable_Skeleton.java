/*
 * Executes calls arriving on an IOCI channel against a held UserInfoTable. dispatch takes a method
 * number and routes it to one stub, which reads arguments, calls the object, and writes a status,
 * any return value and a flush. Methods 1000 to 1004 need the object set by setObject or built by
 * method 1005; unknown numbers get status 102. On failure a stub sends the status of the stage it
 * reached plus the exception text. invited, accept and isInvited share the invitor field under
 * this object's monitor, so one thread can hand a proxy to another waiting in accept.
 */
package epic.services.management;

import epic.coll.Cursor;
import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;
import java.util.Enumeration;

public class UserInfoTable_Skeleton implements Skeleton {

    // ------------------------------------------------------------------------
    // Implementation of the Skeleton interface
    // ------------------------------------------------------------------------

    // diagnostics
    final public static short major = 1;
    final public static short minor = 1;
    public short getMajorVersion() { return major; }
    public short getMinorVersion() { return minor; }
	public String getResourceName() { return _resourceName; }

    // ------------------------------------------------------------------------
    // Variable declaration, constant initialization
    // ------------------------------------------------------------------------

    protected short classNo = 1;
	private String _resourceName;
    /**
     * Set by stub1005 before it builds the object and cleared only once the success reply is sent;
     * dispatch resets it for each call and returns it.
     */
    private boolean constructorFail;
    /**
     * The served object; getObject refuses every call while it is null.
     */
    UserInfoTable o;
    /**
     * Holds at most one pending proxy: a later invited call replaces one not yet taken by accept.
     */
    Proxy invitor;

	// ------------------------------------------------------------------------
    // Object creation and destruction methods
    // ------------------------------------------------------------------------

    public Object getObject() throws EPICException {
        if (o == null)
            throw new NoObjectException("constructor is not called");
        return o;
    }

    /**
     * Keeps the first non-null object and ignores later calls once o is set; passing null leaves o
     * unset.
     */
    public void setObject(Object o) throws EPICException {

        if (this.o == null)
            this.o =(UserInfoTable) o;
    }

    
	// ------------------------------------------------------------------------
    // Method implementations
    // ------------------------------------------------------------------------

    private void stub1000(IOCI io) throws IOException{

        // The status tracks progress: 104 while arguments are read, 103 once the object's method
        // is called, 100 after it returns. The catch sends whichever value is current, so a
        // decoding failure and a failure inside addUser reach the caller as different codes.
        short stat = 104;
        try {
            // The returned argument count is not used.
            io.getNumArgs();

                UserInfo user = null;

				   user =(UserInfo)
				   io.recvObject("epic.services.management.UserInfo",new Goldberg());

				stat = 103;
				((UserInfoTable)
				getObject()
				).addUser(user);

            stat = 100;

            // Errors while writing the success reply are only printed; they stay out of the outer
            // catch, so no second status is sent.
            try {
                io.sendStatus(stat);
                io.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception f) {

			// Stack traces print only in debugging mode; the reply always carries the exception
			// text as a string after the status.
			if (EPICServer.debugging()) f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }

    }

    private void stub1001(IOCI io) throws IOException{

        short stat = 104;
        try {
            io.getNumArgs();



				stat = 103;
				Cursor retValue =((UserInfoTable)
				getObject()
				).cursor();

            stat = 100;

            try {
                io.sendStatus(stat);
				// Status first, then the cursor, matching the order in which the proxy reads them.
				io.sendObject(retValue,"epic.coll.Cursor",new Loopy());
                io.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception f) {

			if (EPICServer.debugging()) f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }

    }

    private void stub1002(IOCI io) throws IOException{

        short stat = 104;
        try {
            io.getNumArgs();



				stat = 103;
				Enumeration retValue =((UserInfoTable)
				getObject()
				).elements();

            stat = 100;

            try {
                io.sendStatus(stat);
				io.sendObject(retValue,"java.util.Enumeration",new Loopy());
                io.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception f) {

			if (EPICServer.debugging()) f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }

    }

    private void stub1003(IOCI io) throws IOException{

        short stat = 104;
        try {
            io.getNumArgs();



				stat = 103;
				((UserInfoTable)
				getObject()
				).printTable();

            stat = 100;

            try {
                io.sendStatus(stat);
                io.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception f) {

			if (EPICServer.debugging()) f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }

    }

    private void stub1004(IOCI io) throws IOException{

        short stat = 104;
        try {
            io.getNumArgs();

                // The int is read before stat moves to 103, so a failed read reports 104.
                int column = io.recvInt();

				stat = 103;
				((UserInfoTable)
				getObject()
				).sortTable(column);

            stat = 100;

            try {
                io.sendStatus(stat);
                io.kick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception f) {

			if (EPICServer.debugging()) f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }

    }

    private void stub1005(IOCI io) throws IOException{

		// Marked failed up front so dispatch reports failure unless the success reply below is
		// fully sent. For example, if the UserInfoTable constructor throws, the reply carries 103
		// and the error text, and dispatch returns true.
		constructorFail = true;
        short stat = 104;
        try {
            io.getNumArgs();



				stat = 103;
				// Replaces any existing object, unlike setObject, which keeps the first one.
				o = new UserInfoTable();

            stat = 100;

            try {
                io.sendStatus(stat);
                io.kick();
				constructorFail = false;
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch(Exception f) {

			if (EPICServer.debugging()) f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
        }

    }

    // ------------------------------------------------------------------------
    // Methods dispatch
    // ------------------------------------------------------------------------

    public boolean dispatch(IOCI ioci, short classNo, short methodNo)
    throws IOException {

		// Cleared on every call, so only a 1005 call that did not finish its reply makes dispatch
		// return true.
		constructorFail = false;
        switch(methodNo) {

            case 1000:
                stub1000(ioci);
                break;
            case 1001:
                stub1001(ioci);
                break;
            case 1002:
                stub1002(ioci);
                break;
            case 1003:
                stub1003(ioci);
                break;
            case 1004:
                stub1004(ioci);
                break;
            case 1005:
                stub1005(ioci);
                break;
			default:
				// Fail gracefully
				ioci.sendStatus((short) 102);
				ioci.kick();
				break;
        }

        return constructorFail;
    }

	public synchronized void threadEndHook() {}

    public synchronized void invited(Proxy proxy) {

        invitor = proxy;

        // Wakes one thread blocked in accept.
        notify();
    }

    /**
     * Returns a pending proxy at once; otherwise waits up to timeout milliseconds, where 0 waits
     * until notified, then returns what invitor holds, which is null if the wait ends with no
     * invite. Clearing the field hands each proxy to one caller only.
     */
    public synchronized Proxy accept(long timeout)
    throws InterruptedException {

        Proxy retValue;

        if (invitor != null) {
            retValue = invitor;
            invitor  = null;
            return retValue;
        }

        wait(timeout);

        retValue = invitor;
        invitor  = null;
        return retValue;        
    }

    /**
     * Reports a pending invite without consuming it.
     */
    public synchronized boolean isInvited() {

        if (invitor == null) return false;
        return true;
    }


}
