/*
 * Server-side counterpart of ConverterManager_Proxy. dispatch takes a method number read from the
 * channel and runs the matching stub. Each stub reads its arguments, calls the local
 * ConverterManager and writes back a status followed by either a result or an error text. Method
 * 1000 creates the ConverterManager that getObject returns; until it runs, or setObject supplies
 * one, the other methods fail. accept, invited and isInvited pass a single pending invitor proxy
 * between threads through this object's monitor.
 */
package corel.af.convertermanager;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class ConverterManager_Skeleton
    implements Skeleton
{
    public static final short major = 0;
    public static final short minor = 0;
    /**
     * Must equal the proxy's classNo.
     */
    protected short classNo = 1;
    ConverterManager converterManager;
    private String _resourceName;
    /**
     * stub1000 sets this to true on entry and clears it only after its success reply is sent;
     * dispatch returns it to report a failed construction.
     */
    private boolean constructorFail;
    Proxy invitor;

    public short getMajorVersion ()
    {
        return (short) 0;
    }

    public short getMinorVersion ()
    {
        return (short) 0;
    }

    public String getResourceName ()
    {
        return _resourceName;
    }

    public Object getObject () throws EPICException
    {
        if (converterManager == null) {
            throw new NoObjectException ("constructor is not called");
        }
	return (Object) converterManager;
    }

    /**
     * Ignored while an object is already held, so only the first call before method 1000 takes
     * effect.
     */
    public void setObject (Object obj) throws EPICException
    {
    	if (converterManager == null) {
    	    converterManager = (ConverterManager) obj;
    	}
    }

    private void stub1000 (IOCI ioci) throws IOException
    {
        int status;
        constructorFail = true;
        // The status tracks progress: 104 while arguments are read, 103 once the call is attempted
        // and 100 after it returns. On an exception the current value is sent with the exception
        // text, so the client can tell which stage failed.
        status = 104;
        try {
            ioci.getNumArgs ();
            status = 103;
            converterManager = new ConverterManager();
            
            // no exception at this point; inform client no error
            //
            status = 100;
            // Errors while sending the success reply are printed and swallowed so the outer
            // handler does not send a second reply; in that case constructorFail stays true.
            try {
            ioci.sendStatus ((short)status);
            ioci.kick ();
            constructorFail = false;
            } catch (Exception ee) { ee.printStackTrace(); }
		
        } catch (Exception e) {
	    if (EPICServer.debugging()) { e.printStackTrace(); }
            ioci.sendStatus ((short)status);
            ioci.sendString (e.toString ());
            ioci.kick ();
        }
    }

    private void stub1001 (IOCI ioci) throws IOException
    {
        int status;
	
        status = 104;
        try {
            ioci.getNumArgs ();
	    String arg1 = null;
	    String arg2 = null;
	    arg1 = ioci.recvString ();
	    arg2 = ioci.recvString ();
            status = 103;
            // If method 1000 has not run, getObject throws NoObjectException and the client
            // receives status 103 with that message.
            int serverErrCode = ((ConverterManager)getObject()).convertFromNative (arg1, arg2);
            
            // no exception at this point; inform client no error
            //
            status = 100;
            try {
            ioci.sendStatus ((short)status);
	    ioci.sendInt (serverErrCode);
            ioci.kick ();
            } catch (Exception ee) { ee.printStackTrace(); }
		
        } catch (Exception e) {
	    if (EPICServer.debugging()) { e.printStackTrace(); }
            ioci.sendStatus ((short)status);
            ioci.sendString (e.toString ());
            ioci.kick ();
        }
    }

    private void stub1002 (IOCI ioci) throws IOException
    {
        int status;
	
        status = 104;
        try {
            ioci.getNumArgs ();
            status = 103;
            int serverErrCode = ((ConverterManager)getObject()).getNativeFormat ();
            
            // no exception at this point; inform client no error
            //
            status = 100;
            try {
            ioci.sendStatus ((short)status);
	    ioci.sendInt (serverErrCode);
            ioci.kick ();
            } catch (Exception ee) { ee.printStackTrace(); }
		
        } catch (Exception e) {
	    if (EPICServer.debugging()) { e.printStackTrace(); }
            ioci.sendStatus ((short)status);
            ioci.sendString (e.toString ());
            ioci.kick ();
        }
    }

    private void stub1003 (IOCI ioci) throws IOException
    {
        int status;
	
        status = 104;
        try {
            ioci.getNumArgs ();
	    String arg1 = null;
	    String arg3 = null;
	    int arg2 = 0;
	    arg1 = ioci.recvString ();
	    // The string, int, string read order must match the proxy's send order.
	    arg2 = ioci.recvInt ();
	    arg3 = ioci.recvString ();
            status = 103;
            int serverErrCode = ((ConverterManager)getObject()).convertToNative (arg1, arg2, arg3);
            
            // no exception at this point; inform client no error
            //
            status = 100;
            try {
            ioci.sendStatus ((short)status);
	    ioci.sendInt (serverErrCode);
            ioci.kick ();
            } catch (Exception ee) { ee.printStackTrace(); }
		
        } catch (Exception e) {
	    if (EPICServer.debugging()) { e.printStackTrace(); }
            ioci.sendStatus ((short)status);
            ioci.sendString (e.toString ());
            ioci.kick ();
        }
    }

    public boolean dispatch (IOCI ioci, short classNo, short methodNo)
        throws IOException
    {
        // Reset on every call so that only a failed method 1000 makes dispatch return true.
        constructorFail = false;
        switch (methodNo) {
	case (short) 1000:
            stub1000 (ioci);
            break;
        case (short) 1001:
            stub1001 (ioci);
            break;
        case (short) 1002:
            stub1002 (ioci);
            break;
        case (short) 1003:
            stub1003 (ioci);
            break;
        default:
        // An unknown method number gets status 102 and no payload.
        ioci.sendStatus ((short)102);
        ioci.kick ();
        break;
        } // end switch
        return constructorFail;
    }

    public synchronized void threadEndHook () {}

    public synchronized void invited (Proxy proxy)
    {
        invitor = proxy;
        // Wakes one thread blocked in accept.
        notify();
    }

    public synchronized Proxy accept (long timeout)
        throws java.lang.InterruptedException 
    {
        // A pending invitor is returned at once without waiting, and the slot is cleared so it is
        // handed out only once.
        if (invitor != null) {
            Proxy tmp = invitor;
            invitor = null;
            return tmp;
        }
        // Waits up to timeout milliseconds, or until invited notifies; a timeout of 0 waits
        // without limit. If nothing arrived, the slot is still null and null is returned.
        wait (timeout);
        Proxy tmp = invitor;
        invitor = null;
        return tmp;
    }

    public synchronized boolean isInvited ()
    {
        if (invitor == null) {
            return false;
        }
        return true;
    }
}
