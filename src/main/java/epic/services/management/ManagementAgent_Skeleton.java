/*
 * Serves remote calls on a ManagementAgent. Each request arrives on an IOCI channel and is routed
 * by method number to a stub, which reads the arguments, calls the agent and writes a status code
 * followed by either the result or the exception text. Method 1006 creates the agent by
 * reflection, and dispatch reports whether that step did not finish. A separate monitor handshake
 * lets invited hand a Proxy to a thread blocked in accept.
 */
package epic.services.management;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;
import java.util.ArrayList;

public class ManagementAgent_Skeleton implements Skeleton {
    public final static short major = 1;
    public final static short minor = 1;
    public short getMajorVersion() {
        return major;
    }

    public short getMinorVersion() {
        return minor;
    }

    public String getResourceName() {
        return _resourceName;
    }

    protected short classNo = 1;
    private String _resourceName;

    /**
     * Set only by stub1006 and cleared at the start of every dispatch, so dispatch's return value
     * reflects just the current request.
     */
    private boolean constructorFail;
    /**
     * The target of every stub call, set by setObject or stub1006.
     */
    ManagementAgent agent;
    /**
     * Holds a pending invitation between invited and accept.
     */
    Proxy invitor;
        
    /**
     * Stubs call this after their status is raised to 103, so a missing agent is reported to the
     * caller with status 103 and the NoObjectException text.
     */
    public Object getObject() throws EPICException {
        if (agent == null) {
            throw new NoObjectException("constructor is not called");
        }
        return agent;
    }

    /**
     * Only the first assignment takes effect; later objects are ignored while an agent is present.
     */
    public void setObject(Object obj) throws EPICException {
        if (agent == null) {
            agent = (ManagementAgent)obj;
        }
    }

    private void stub1000(IOCI ioci) throws IOException {
	// The status climbs as the call progresses: 104 until the arguments are read, 103 while the
	// agent runs, and 100 on success. The outer catch sends whichever value was reached, followed
	// by e.toString().
	short shared_status = 104;
	try {
	    ioci.getNumArgs();
	    String command = ioci.recvString();
	    shared_status = 103;
	    ((ManagementAgent)getObject()).setCommand(command);
	    shared_status = 100;
	    // Failures while writing a successful reply are only printed, so no second, error reply is
	    // sent on the same channel.
	    try {
		ioci.sendStatus(shared_status);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(shared_status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    private void stub1001(IOCI ioci) throws IOException {
	short shared_status = 104;
	try {
	    ioci.getNumArgs();
	    shared_status = 103;
	    String result =((ManagementAgent)getObject()).getCommand();
	    shared_status = 100;
	    try {
		ioci.sendStatus(shared_status);
		ioci.sendString(result);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(shared_status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    private void stub1002(IOCI ioci) throws IOException {
	short shared_status = 104;
	try {
	    ioci.getNumArgs();
	    shared_status = 103;
	    Command[] result =((ManagementAgent)getObject()).getCommands();
	    shared_status = 100;
	    try {
		// A null array is sent as length -1, and the loop then sends nothing. For example, two
		// commands go out as status 100, then 2, then two objects.
		int length = (result==null)? -1 : result.length;
		ioci.sendStatus(shared_status);
		ioci.sendInt(length);
		for (int i=0; i<length; i++) {
		    ioci.sendObject(result[i], "epic.services.management.Command", new Loopy());
		}
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(shared_status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    private void stub1003(IOCI ioci) throws IOException {
	short shared_status = 104;
	try {
	    ioci.getNumArgs();
	    Object[] arguments = null;
		// This mirrors the -1 encoding: any negative count leaves arguments null, while 0 gives an
		// empty array.
		int start = ioci.recvInt();
		if (start >= 0) {
		    ArrayList received = new ArrayList();
		    for (int i=0; i<start; i++) {
			received.add(ioci.recvObject("java.lang.Object", new Goldberg()));
		    }
		    arguments = received.toArray();
		}
	    shared_status = 103;
	    ((ManagementAgent)getObject()).setArguments(arguments);
	    shared_status = 100;
	    try {
		ioci.sendStatus(shared_status);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(shared_status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    private void stub1004(IOCI ioci) throws IOException {
	short shared_status = 104;
	try {
	    ioci.getNumArgs();
	    shared_status = 103;
	    Object[] result =((ManagementAgent)getObject()).getArguments();
	    shared_status = 100;
	    try {
		int length = (result==null)? -1 : result.length;
		ioci.sendStatus(shared_status);
		ioci.sendInt(length);
		for (int i=0; i<length; i++) {
		    ioci.sendObject(result[i], "java.lang.Object", new Loopy());
		}
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(shared_status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    private void stub1005(IOCI ioci) throws IOException {
	short shared_status = 104;
	try {
	    ioci.getNumArgs();
	    shared_status = 103;
	    boolean result =((ManagementAgent)getObject()).execute();
	    shared_status = 100;
	    try {
		ioci.sendStatus(shared_status);
		ioci.sendBoolean(result);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(shared_status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    private void stub1006(IOCI ioci) throws IOException {
	// The flag stays true unless the success reply is written. This includes an IOException from
	// getNumArgs, which lies outside the try and propagates.
	constructorFail = true;
	ioci.getNumArgs();
	short shared_status = 103;
	try {
	    // Replaces any agent already present, unlike setObject.
	    agent = (ManagementAgent)Class.forName("epic.services.management.ManagementAgent_Impl").newInstance();
	    shared_status = 100;
	    try {
		ioci.sendStatus(shared_status);
		ioci.kick();
		constructorFail = false;
	    } catch (Exception e) {
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(shared_status);
	    ioci.kick();
	}
    }


    /**
     * Unknown method numbers get status 102 with no payload. The result is true only when stub1006
     * ran and did not complete its reply.
     */
    public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws IOException {
	constructorFail = false;
	switch(methodNo) {
	  case 1000: stub1000(ioci); break;
	  case 1001: stub1001(ioci); break;
	  case 1002: stub1002(ioci); break;
	  case 1003: stub1003(ioci); break;
	  case 1004: stub1004(ioci); break;
	  case 1005: stub1005(ioci); break;
	  case 1006: stub1006(ioci); break;
	  default:
	    ioci.sendStatus((short) 102);
	    ioci.kick();
	    break;
	}
	return constructorFail;
    }
    public synchronized void threadEndHook() {

    }

    /**
     * notify wakes at most one thread waiting in accept.
     */
    public synchronized void invited(Proxy invitor) {
	this.invitor = invitor;
	notify();
    }

    /**
     * A pending invitation is returned at once. Otherwise the thread waits up to timeout
     * milliseconds (0 waits without limit, per Object.wait) and returns whatever is present,
     * possibly null. The field is cleared so each invitation is consumed once.
     */
    public synchronized Proxy accept(long timeout) throws InterruptedException {
	Proxy ret = invitor;
	if (ret != null) {
	    invitor = null;
	    return ret;
	}
	wait(timeout);
	ret = invitor;
	invitor = null;
	return ret;
    }
    
    /**
     * Checks for a pending invitation without consuming it.
     */
    public synchronized boolean isInvited() {
	if (invitor == null) {
	    return	false;
	}
	return true;
    }
}
