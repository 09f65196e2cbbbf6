/*
 * Receives remote calls for a single EPIC object and answers them over an IOCI channel. dispatch
 * picks a private stub by method number. Stubs 1000 to 1005 build the held EPIC through one of its
 * constructors, and the later stubs need that object to exist first. The stubs read their
 * arguments in a fixed order and then reply with a short status, followed by either a result or
 * the exception text, and then kick(). Apart from dispatch, the class hands one Proxy invitation
 * from invited() to a thread blocked in accept().
 */
package epic.orb;

import java.io.IOException;

/**
 * Server-side skeleton that dispatches remote calls to an EPIC object.
 */
public class EPIC_Skeleton implements Skeleton 
{
    public short getMajorVersion() { return major; }
    public short getMinorVersion() { return minor; }
    public String getResourceName() { return _resourceName; }
    /**
     * Protocol version pair reported by getMajorVersion and getMinorVersion; both are 1.
     */
    public static final short major = 1, minor = 1;
    protected short classNo = 1;
    /**
     * Each constructor stub sets this to true at its start and clears it only after its success
     * reply has been sent. dispatch resets it to false beforehand and returns it, so it reads true
     * only when a constructor call did not complete.
     */
    private boolean constructorFail;
    /**
     * The object the method stubs act on. It is null until a constructor stub or setObject assigns
     * it.
     */
    EPIC epic;
    /**
     * Pending invitation written by invited() and then taken and cleared by accept(); it is
     * guarded by this object's monitor.
     */
    Proxy invitor;
    private String _resourceName;
    /**
     * Method stubs call this to require a constructed object. A NoObjectException raised here is
     * caught by the stub and reported with status 103.
     */
    public Object getObject() throws EPICException {
        if (epic == null) {
            throw new NoObjectException("constructor is not called");
        } else {
            return epic;
        }
    }
    /**
     * Only the first assignment sticks: once epic is non-null, later calls are ignored, whereas
     * the constructor stubs replace it unconditionally. A value that is not an EPIC fails the cast
     * with ClassCastException.
     */
    public void setObject(Object obj) throws EPICException {
        if (epic == null) {
            this.epic = (EPIC) obj;
        }
    }
    /**
     * Runs the no-argument EPIC constructor. st tracks how far the call got: 104 while arguments
     * are read, 103 once they are read and the constructor runs, and 100 after it returns, so the
     * catch reports the stage that failed.
     */
    private void stub1000(IOCI ioci) throws IOException {
        // Assumed failed until the success reply has been sent, so any exception below leaves
        // dispatch returning true.
        constructorFail = true;
        short st = 104;
        try {
            // The argument count is read and discarded. The arguments that follow are taken purely
            // by position, so their order must match the caller's.
            ioci.getNumArgs();
            st = 103;
            this.epic = new EPIC();
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.kick();
                constructorFail = false;
                return;
            } catch (Exception ee)
            {
                // If sending the success reply itself fails, nothing more is written to the
                // client, and constructorFail stays true even though the object was built.
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            // Error reply: the status reached so far, followed by the exception's toString(). An
            // IOException while writing it propagates out of dispatch.
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * Same pattern as stub1000, with one boolean argument passed to EPIC(boolean).
     */
    private void stub1001(IOCI ioci) throws IOException {
        constructorFail = true;
        short st = 104;
        try {
            ioci.getNumArgs();
            boolean force = ioci.recvBoolean();
            st = 103;
            this.epic = new EPIC(force);
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.kick();
                constructorFail = false;
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * Reads a boolean and then an int; for example, force=true and port=7000 build EPIC(true,
     * 7000). If recvInt fails, the client receives 104; if the constructor throws, it receives
     * 103.
     */
    private void stub1002(IOCI ioci) throws IOException {
        constructorFail = true;
        short st = 104;
        try {
            ioci.getNumArgs();
            boolean force = ioci.recvBoolean();
            int port = ioci.recvInt();
            st = 103;
            this.epic = new EPIC(force, port);
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.kick();
                constructorFail = false;
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * Arguments in order: boolean, int, String, for EPIC(boolean, int, String).
     */
    private void stub1003(IOCI ioci) throws IOException {
        constructorFail = true;
        short st = 104;
        try {
            ioci.getNumArgs();
            boolean force = ioci.recvBoolean();
            int port = ioci.recvInt();
            String kernel_name = ioci.recvString();
            st = 103;
            this.epic = new EPIC(force, port, kernel_name);
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.kick();
                constructorFail = false;
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * Arguments in order: host, port, username, password; unlike stub1005, there is no boolean
     * flag.
     */
    private void stub1004(IOCI ioci) throws IOException {
        constructorFail = true;
        short st = 104;
        try {
            ioci.getNumArgs();
            String host = ioci.recvString();
            int port = ioci.recvInt();
            String username = ioci.recvString();
            String password = ioci.recvString();
            st = 103;
            this.epic = new EPIC(host, port, username, password);
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.kick();
                constructorFail = false;
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * Same arguments as stub1004 preceded by a boolean, read in that order.
     */
    private void stub1005(IOCI ioci) throws IOException {
        constructorFail = true;
        short st = 104;
        try {
            ioci.getNumArgs();
            boolean force = ioci.recvBoolean();
            String host = ioci.recvString();
            int port = ioci.recvInt();
            String username = ioci.recvString();
            String password = ioci.recvString();
            st = 103;
            this.epic = new EPIC(force, host, port, username, 
                password);
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.kick();
                constructorFail = false;
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * Method stubs from here on leave constructorFail untouched, so dispatch returns false for
     * them even when they fail. This one reads one int and passes it to the static EPIC.setPort.
     */
    private void stub1006(IOCI ioci) throws IOException {
        short st = 104;
        try {
            ioci.getNumArgs();
            int port = ioci.recvInt();
            st = 103;
            // The return value is ignored. The call only fails the request with status 103 when no
            // object has been constructed, before the static setter runs.
            getObject();
            EPIC.setPort(port);
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.kick();
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * Replies with status 100 followed by the int from EPIC.getPort.
     */
    private void stub1007(IOCI ioci) throws IOException {
        short st = 104;
        try {
            ioci.getNumArgs();
            st = 103;
            getObject();
            int ret0 = EPIC.getPort();
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.sendInt(ret0);
                ioci.kick();
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * Reads one String and hands it to EPIC.setIOCIClassName, again only after the object check.
     */
    private void stub1008(IOCI ioci) throws IOException {
        short st = 104;
        try {
            ioci.getNumArgs();
            String ioci_classname = ioci.recvString();
            st = 103;
            getObject();
            EPIC.setIOCIClassName(ioci_classname);
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.kick();
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * Replies with status 100 and the String from EPIC.getIOCIClassName.
     */
    private void stub1009(IOCI ioci) throws IOException {
        short st = 104;
        try {
            ioci.getNumArgs();
            st = 103;
            getObject();
            String ret0 = EPIC.getIOCIClassName();
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.sendString(ret0);
                ioci.kick();
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * Sends the Class from EPIC.getIOCIClass as an object tagged with the type name
     * java.lang.Class, using a fresh Loopy for the call.
     */
    private void stub1010(IOCI ioci) throws IOException {
        short st = 104;
        try {
            ioci.getNumArgs();
            st = 103;
            getObject();
            Class ret0 = EPIC.getIOCIClass();
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.sendObject(ret0, "java.lang.Class", new Loopy());
                ioci.kick();
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }
    /**
     * The only method stub that calls an instance method: it reads one byte and passes it to
     * _reviveHook on the held object.
     */
    private void stub1011(IOCI ioci) throws IOException {
        short st = 104;
        try {
            ioci.getNumArgs();
            byte access_level = ioci.recvByte();
            st = 103;
            ((EPIC) getObject())._reviveHook(access_level);
            st = 100;
            try {
                ioci.sendStatus(st);
                ioci.kick();
                return;
            } catch (Exception ee)
            {
                ee.printStackTrace();
                return;
            }
        } 
        catch (Exception e)
        {
            if (EPICServer.debugging())
            {
                e.printStackTrace();
            }
            ioci.sendStatus(st);
            ioci.sendString(e.toString());
            ioci.kick();
            return;
        }
    }

    /**
     * classNo is not examined; only methodNo selects the stub. Returns true only when a
     * constructor stub (1000 to 1005) did not finish its success reply.
     */
    public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws IOException {
        // Reset so that a method stub, which never sets the flag, yields false.
        constructorFail = false;
        switch (methodNo)
        {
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
        case 1006:
            stub1006(ioci);
            break;
        case 1007:
            stub1007(ioci);
            break;
        case 1008:
            stub1008(ioci);
            break;
        case 1009:
            stub1009(ioci);
            break;
        case 1010:
            stub1010(ioci);
            break;
        case 1011:
            stub1011(ioci);
            break;
        // Unknown method numbers get status 102 and no further data.
        default: ioci.sendStatus((short)102); ioci.kick();
        }
        return constructorFail;
    }
    /**
     * No per-thread cleanup is done at thread end.
     */
    public synchronized void threadEndHook() {}
    /**
     * Stores the invitation, replacing any not yet accepted, and wakes one thread waiting in
     * accept().
     */
    public synchronized void invited(Proxy invitor) {
        this.invitor = invitor;
        this.notify();
    }
    /**
     * Returns a pending invitation at once and clears it. Otherwise it waits up to timeout
     * milliseconds (0 waits with no limit, per Object.wait) and returns whatever arrived, or null
     * if nothing did.
     */
    public synchronized Proxy accept(long timeout) 
        throws InterruptedException {
        if (invitor != null) {
            Proxy accepted = invitor;
            invitor = null;
            return accepted;
        }
        // wait releases the monitor so invited() can run. The wait is not looped, so an early
        // wakeup also returns null.
        this.wait(timeout);
        Proxy accepted = this.invitor;
        this.invitor = null;
        return accepted;
    }
    public synchronized boolean isInvited() {
        return (invitor == null) ? false : true;
    }
}
