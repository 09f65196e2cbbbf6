/*
 * Serves remote calls on one Lock object. dispatch picks a private stub by method id. Each stub
 * reads its arguments from the IOCI stream, calls the Lock, and writes back a status code followed
 * by either a result or an error string, then calls kick on the stream. The Lock is created by the
 * constructor stub (id 1000) or installed with setObject, and every other stub reaches it through
 * getObject. Separately, invited, accept and isInvited hand one Proxy from an inviting thread to a
 * waiting one through the synchronized invitor field.
 */
package epic.services.lock;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

// Status codes: 104 = failed before the call, 103 = call failed, 100 = succeeded, 102 = unknown method id

public class Lock_Skeleton implements epic.orb.Skeleton
{
    /**
     * Version fields; getMajorVersion and getMinorVersion return the same values as literals, so a
     * change must be made in both places.
     */
    public static final short major = 1;
    public static final short minor = 1;

    public short getMajorVersion()
    {
        return 1;
    }

    public short getMinorVersion()
    {
        return 1;
    }

    public String getResourceName()
    {
        return _resourceName;
    }
    
    /**
     * Class number this skeleton serves; dispatch receives a class number as clno but switches
     * only on the method id.
     */
    protected short classNo = 1;
    private String _resourceName;
    /**
     * Set by stub1000 and returned by dispatch, so the caller can tell whether a constructor call
     * failed; dispatch clears it at the start of every call.
     */
    private boolean constructorFail;
    /**
     * The Lock that every stub after the constructor operates on; it stays null until stub1000 or
     * setObject sets it.
     */
    Lock o;
    /**
     * Holds at most one pending Proxy between invited and accept; a second invited call before
     * accept replaces the first.
     */
    Proxy invitor;
    
    /**
     * Every non-constructor stub reaches the Lock here, so a call that arrives before the Lock
     * exists throws NoObjectException, which the stub reports with status 103.
     */
    public Object	 getObject() throws EPICException
    {
        if (o == null)
            throw new epic.orb.NoObjectException("constructor is not called");
    	return (Object)o;
    }

    /**
     * Only the first object is kept; later calls are ignored while o is non-null, and a non-Lock
     * argument fails the cast.
     */
    public void setObject(Object obj) throws EPICException
    {
    	if (o == null)
	        o = (Lock)obj;
    }
	
    /**
     * Constructor stub: builds a fresh Lock and replaces any existing one. constructorFail starts
     * true and is cleared only after the success status has been sent, so either a constructor
     * failure or a failure to send the reply leaves dispatch returning true.
     */
    private void stub1000(IOCI io) throws IOException
    {
	constructorFail = true;
	// The status follows progress: 104 while the arguments are read, 103 once the call begins, and
	// 100 after it returns. Whatever value it holds when an exception is thrown tells the client
	// how far the call got.
	short stat = 104;
	try {
            io.getNumArgs();
            // Set before the call, so an exception thrown by the Lock (or by getObject in the
            // other stubs) is reported as 103 rather than 104.
            stat = 103;
            o = new Lock();
            stat = 100;
            // Failures while writing the success reply are only printed; they do not fall through
            // to the outer handler, which would send a second status.
            try {
                io.sendStatus(stat);
		io.kick();
                constructorFail = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    /**
     * Reads two strings and an int, in that order, and passes them to lock; the client must write
     * them in the same order. Only a status comes back.
     */
    private void stub1001(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            java.lang.String p1 = io.recvString();
            java.lang.String p2 = io.recvString();
            int p3 = io.recvInt();
            stat = 103;
            ((Lock) getObject()).lock(p1,p2,p3);
            stat = 100;
            try {
                io.sendStatus(stat);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    /**
     * Same wire layout as stub1001, but passes the arguments to unlock.
     */
    private void stub1002(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            java.lang.String p1 = io.recvString();
            java.lang.String p2 = io.recvString();
            int p3 = io.recvInt();
            stat = 103;
            ((Lock) getObject()).unlock(p1,p2,p3);
            stat = 100;
            try {
                io.sendStatus(stat);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    /**
     * Sends the status, then the array length, then each element marshalled as a ResourceLock with
     * a new Loopy per element.
     */
    private void stub1003(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            stat = 103;
	    epic.services.lock.ResourceLock[] ret = ((Lock) getObject()).get();
            stat = 100;
            try {
                io.sendStatus(stat);
		int p;
		// A null result is sent as length -1 so the client can tell it from an empty array; with
		// -1 the loop below sends nothing.
		int len = (ret == null)?-1:ret.length;
		io.sendInt(len);
		for (p=0; p < len; p++)
			io.sendObject(
				ret[p],
				"epic.services.lock.ResourceLock",
				new Loopy());
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    /**
     * Same reply layout as stub1003, after reading two string arguments for the filtered get.
     */
    private void stub1004(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            java.lang.String p1 = io.recvString();
            java.lang.String p2 = io.recvString();
            stat = 103;
	    epic.services.lock.ResourceLock[] ret = ((Lock) getObject()).get(p1,p2);
            stat = 100;
            try {
                io.sendStatus(stat);
		int p;
		int len = (ret == null)?-1:ret.length;
		io.sendInt(len);
		for (p=0; p < len; p++)
			io.sendObject(
				ret[p],
				"epic.services.lock.ResourceLock",
				new Loopy());
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    /**
     * Each setter stub here and below reads one boolean, passes it to the matching Lock setter and
     * replies with a status only.
     */
    private void stub1005(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            boolean p1 = io.recvBoolean();
            stat = 103;
            ((Lock) getObject()).setAllowUnspecifiedLocks(p1);
            stat = 100;
            try {
                io.sendStatus(stat);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    /**
     * Each getter stub here and below replies with status 100, then the boolean value.
     */
    private void stub1006(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            stat = 103;
	    boolean ret = ((Lock) getObject()).getAllowUnspecifiedLocks();
            stat = 100;
            try {
                io.sendStatus(stat);
		io.sendBoolean(ret);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    private void stub1007(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            boolean p1 = io.recvBoolean();
            stat = 103;
            ((Lock) getObject()).setAllowMultipleReadLocks(p1);
            stat = 100;
            try {
                io.sendStatus(stat);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    private void stub1008(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            stat = 103;
	    boolean ret = ((Lock) getObject()).getAllowMultipleReadLocks();
            stat = 100;
            try {
                io.sendStatus(stat);
		io.sendBoolean(ret);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    private void stub1009(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            boolean p1 = io.recvBoolean();
            stat = 103;
            ((Lock) getObject()).setAllowMultipleWriteLocks(p1);
            stat = 100;
            try {
                io.sendStatus(stat);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    private void stub1010(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            stat = 103;
	    boolean ret = ((Lock) getObject()).getAllowMultipleWriteLocks();
            stat = 100;
            try {
                io.sendStatus(stat);
		io.sendBoolean(ret);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    private void stub1011(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            boolean p1 = io.recvBoolean();
            stat = 103;
            ((Lock) getObject()).setIgnoreDuplicateLocks(p1);
            stat = 100;
            try {
                io.sendStatus(stat);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    private void stub1012(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            stat = 103;
	    boolean ret = ((Lock) getObject()).getIgnoreDuplicateLocks();
            stat = 100;
            try {
                io.sendStatus(stat);
		io.sendBoolean(ret);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    private void stub1013(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            boolean p1 = io.recvBoolean();
            stat = 103;
            ((Lock) getObject()).setGenerateLockEvents(p1);
            stat = 100;
            try {
                io.sendStatus(stat);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    private void stub1014(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            stat = 103;
	    boolean ret = ((Lock) getObject()).getGenerateLockEvents();
            stat = 100;
            try {
                io.sendStatus(stat);
		io.sendBoolean(ret);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    /**
     * Replies with the status followed by the Lock's username as a string.
     */
    private void stub1015(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            stat = 103;
	    java.lang.String ret = ((Lock) getObject()).getUsername();
            stat = 100;
            try {
                io.sendStatus(stat);
		io.sendString(ret);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    private void stub1016(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            boolean p1 = io.recvBoolean();
            stat = 103;
            ((Lock) getObject()).setDisableLocking(p1);
            stat = 100;
            try {
                io.sendStatus(stat);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    private void stub1017(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            stat = 103;
	    boolean ret = ((Lock) getObject()).getDisableLocking();
            stat = 100;
            try {
                io.sendStatus(stat);
		io.sendBoolean(ret);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	
    /**
     * Takes no arguments and returns only a status; any output from dumpContents stays on the
     * server.
     */
    private void stub1018(IOCI io) throws IOException
    {
	short stat = 104;
	try {
            io.getNumArgs();
            stat = 103;
            ((Lock) getObject()).dumpContents();
            stat = 100;
            try {
                io.sendStatus(stat);
		io.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
	} catch (Exception f) {
            if (EPICServer.debugging())
                f.printStackTrace();
            io.sendStatus(stat);
            io.sendString(f.toString());
            io.kick();
	}
    }
	

    /**
     * Routes a call to its stub by method id. The return value is true only when stub1000 has
     * failed, since every other path leaves constructorFail false.
     */
    public boolean dispatch(IOCI io, short clno, short moid) throws java.io.IOException
    {
        // Cleared first so a constructor failure from an earlier call is not reported again.
        constructorFail = false;
        switch (moid) {
                case 1000: // constructor
                        stub1000(io);
                        break;
                case 1001:
                        stub1001(io);
                        break;
                case 1002:
                        stub1002(io);
                        break;
                case 1003:
                        stub1003(io);
                        break;
                case 1004:
                        stub1004(io);
                        break;
                case 1005:
                        stub1005(io);
                        break;
                case 1006:
                        stub1006(io);
                        break;
                case 1007:
                        stub1007(io);
                        break;
                case 1008:
                        stub1008(io);
                        break;
                case 1009:
                        stub1009(io);
                        break;
                case 1010:
                        stub1010(io);
                        break;
                case 1011:
                        stub1011(io);
                        break;
                case 1012:
                        stub1012(io);
                        break;
                case 1013:
                        stub1013(io);
                        break;
                case 1014:
                        stub1014(io);
                        break;
                case 1015:
                        stub1015(io);
                        break;
                case 1016:
                        stub1016(io);
                        break;
                case 1017:
                        stub1017(io);
                        break;
                case 1018:
                        stub1018(io);
                        break;
                // An unknown method id gets status 102 with no error text, and the stream is still
                // kicked so the client is not left waiting.
                default:
                        io.sendStatus((short) 102);
                        io.kick();
                        break;
        }
        return constructorFail;

    }

	
	public synchronized void threadEndHook()
	{
	}

	
	/**
	 * Stores the inviting proxy and wakes one thread blocked in accept.
	 */
	public synchronized void invited(Proxy p)
	{
		invitor = p;
		notify();
	}

	
	/**
	 * Returns a pending proxy at once if one is stored. Otherwise it waits up to timeout
	 * milliseconds and returns whatever invited stored, which is null if nothing arrived. The slot
	 * is cleared in both cases, so each proxy is handed out once.
	 */
	public synchronized Proxy accept(long timeout) throws InterruptedException
	{
		Proxy p;
		if (invitor != null) {
			p = invitor;
			invitor = null;
		}
		else {
			// Object.wait also returns on a spurious wakeup, and wait(0) waits until notify is
			// called; in either case the null check is left to the caller.
			wait(timeout);
			p = invitor;
			invitor = null;
		}
		return p;
	}

	
	/**
	 * Reports whether a proxy is waiting to be accepted, without taking it.
	 */
	public synchronized boolean isInvited()
	{
		if (invitor == null)
			return false;
		else
			return true;
	}

	
}
