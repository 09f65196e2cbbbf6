/*
 * Receives remote calls for one ServerFileOutputStream over an IOCI channel and runs them on the
 * object it holds. dispatch passes class numbers below its own to the parent skeleton. Otherwise
 * it picks an invoke method by method number; each one reads its arguments from the channel, calls
 * the target and replies with a status code, plus the exception text if the call failed. A
 * constructor call must come first: the other calls get the target through getObject, which throws
 * until one exists. invited, accept and isInvited separately hand a Proxy from one thread to
 * another under this object's monitor.
 */
package corel.af.persist.novera;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.filesystem.NetFile;
import epic.services.filesystem.NetFileOutputStream_Skeleton;

import java.io.IOException;

public class ServerFileOutputStream_Skeleton extends NetFileOutputStream_Skeleton implements Skeleton
{
    /**
     * Version numbers reported through getMajorVersion and getMinorVersion.
     */
    public static final short major = 0;
    public static final short minor = 0;
    /**
     * Hides the parent's field and is one higher than it, so dispatch can tell calls meant for
     * this class from those meant for the parent.
     */
    protected short classNo = (short) (super.classNo + 1);
    private String _resourceName;
    /**
     * Set true on entry to either constructor invoke and cleared only after its success status has
     * been sent; dispatch returns it.
     */
    private boolean constructorFail;

    /**
     * Target of every forwarded call; assigned by a constructor invoke or by setObject.
     */
    ServerFileOutputStream o;
    /**
     * Proxy left by invited and not yet taken by accept; guarded by this object's monitor.
     */
    Proxy invitor;

    public short getMajorVersion()
    {
        return(major);
    }

    public short getMinorVersion()
    {
        return(minor);
    }

    public String getResourceName()
    {
        return(_resourceName);
    }

    /**
     * Invoke methods call this after setting status 103, so a call that arrives before any
     * constructor replies 103 with the NoObjectException text.
     */
    public Object getObject()
        throws EPICException
    {
        if (o == null)
            throw(new NoObjectException("constructor is not called"));
        return(o);
    }

    /**
     * Only the first object is kept; later calls are ignored. An object that is not a
     * ServerFileOutputStream makes the cast throw ClassCastException.
     */
    public void setObject(Object o)
        throws EPICException
    {
        if (this.o == null)
        {
            this.o = (ServerFileOutputStream) o;
        }
    }

    private void invokeNoArgConstructor(IOCI ioci) throws IOException
    {
        // Starting at true means any exception below, including one while replying, leaves the
        // failure flag set for dispatch to return.
        constructorFail = true;
        // Status stays 104 if the failure happens while reading arguments and becomes 103 once the
        // target call starts, so the reply shows which stage failed.
        int status = 104;
        try
        {
            int nargs = ioci.getNumArgs();
            status = 103;
            o = new ServerFileOutputStream();
            status = 100;
            // A failure while sending the success reply is only printed, and no error reply
            // follows.
            try
            {
                ioci.sendStatus((short) status);
                ioci.kick();
                constructorFail = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(EPICServer.debugging())
               e.printStackTrace();
            ioci.sendStatus((short) status);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }

    private void invokeConstructor(IOCI ioci) throws IOException
    {
        // If sending the reply fails, o stays assigned even though the flag still reports failure.
        constructorFail = true;
        int status = 104;
        try
        {
            int nargs = ioci.getNumArgs();
            // Arguments are read in order (the parent NetFile, then the boolean), so the caller
            // must write them in that same order.
            NetFile _parent = (NetFile) (ioci.recvObject("epic.services.filesystem.NetFile", new Goldberg()));
            boolean _serverOnly = ioci.recvBoolean();
            status = 103;
            o = new ServerFileOutputStream(_parent, _serverOnly);
            status = 100;
            try
            {
                ioci.sendStatus((short) status);
                ioci.kick();
                constructorFail = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(EPICServer.debugging())
               e.printStackTrace();
            ioci.sendStatus((short) status);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }

    /**
     * Takes the same arguments as invokeConstructor but applies them to the existing target, and
     * leaves constructorFail unchanged.
     */
    private void invokeInitialize(IOCI ioci) throws IOException
    {
        int status = 104;
        try
        {
            int nargs = ioci.getNumArgs();
            NetFile _parent = (NetFile) (ioci.recvObject("epic.services.filesystem.NetFile", new Goldberg()));
            boolean _serverOnly = ioci.recvBoolean();
            status = 103;
            ServerFileOutputStream server = (ServerFileOutputStream) this.getObject();
            server.initialize(_parent, _serverOnly);
            status = 100;
            try
            {
                ioci.sendStatus((short) status);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(EPICServer.debugging())
               e.printStackTrace();
            ioci.sendStatus((short) status);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }

    private void invokeFindStorage(IOCI ioci) throws IOException
    {
        int status = 104;
        try
        {
            int nargs = ioci.getNumArgs();
            // One string argument, passed unchanged to findStorage.
            String fileName = ioci.recvString();
            status = 103;
            ServerFileOutputStream server = (ServerFileOutputStream) this.getObject();
            server.findStorage(fileName);
            status = 100;
            try
            {
                ioci.sendStatus((short) status);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(EPICServer.debugging())
               e.printStackTrace();
            ioci.sendStatus((short) status);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }

    /**
     * Takes no arguments; fails with 103 if no target exists yet.
     */
    private void invokeInitializeServerStream(IOCI ioci) throws IOException
    {
        int status = 104;
        try
        {
            int nargs = ioci.getNumArgs();
            status = 103;
            ServerFileOutputStream server = (ServerFileOutputStream) this.getObject();
            server.initializeServerStream();
            status = 100;
            try
            {
                ioci.sendStatus((short) status);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(EPICServer.debugging())
               e.printStackTrace();
            ioci.sendStatus((short) status);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }

    /**
     * The byte array is read before the int count, and both go to networkWrite as received.
     */
    private void invokeNetworkWrite(IOCI ioci) throws IOException
    {
        int status = 104;
        try
        {
            int nargs = ioci.getNumArgs();
            byte[] data = null;
            data = ioci.recvByteArray();
            int nbytes = ioci.recvInt();
            status = 103;
            ServerFileOutputStream server = (ServerFileOutputStream) this.getObject();
            server.networkWrite(data, nbytes);
            status = 100;
            try
            {
                ioci.sendStatus((short) status);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(EPICServer.debugging())
               e.printStackTrace();
            ioci.sendStatus((short) status);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }

    private void invokeFlush(IOCI ioci) throws IOException
    {
        int status = 104;
        try
        {
            int nargs = ioci.getNumArgs();
            status = 103;
            ServerFileOutputStream server = (ServerFileOutputStream) this.getObject();
            server.flush();
            status = 100;
            try
            {
                ioci.sendStatus((short) status);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(EPICServer.debugging())
               e.printStackTrace();
            ioci.sendStatus((short) status);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }

    private void invokeClose(IOCI ioci) throws IOException
    {
        int status = 104;
        try
        {
            int nargs = ioci.getNumArgs();
            status = 103;
            ServerFileOutputStream server = (ServerFileOutputStream) this.getObject();
            server.close();
            status = 100;
            try
            {
                ioci.sendStatus((short) status);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(EPICServer.debugging())
               e.printStackTrace();
            ioci.sendStatus((short) status);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }

    private void invokeFinalize(IOCI ioci) throws IOException
    {
        int status = 104;
        try
        {
            int nargs = ioci.getNumArgs();
            status = 103;
            ServerFileOutputStream server = (ServerFileOutputStream) this.getObject();
            // finalize runs here as an explicit remote call, separately from any run by the
            // garbage collector.
            server.finalize();
            status = 100;
            try
            {
                ioci.sendStatus((short) status);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(EPICServer.debugging())
               e.printStackTrace();
            ioci.sendStatus((short) status);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }

    /**
     * Remote form of the thread-end hook; threadEndHook below runs the same target method locally.
     */
    private void invokeThreadEndHook(IOCI ioci) throws IOException
    {
        int status = 104;
        try
        {
            int nargs = ioci.getNumArgs();
            status = 103;
            ServerFileOutputStream server = (ServerFileOutputStream) this.getObject();
            server._threadEndHook();
            status = 100;
            try
            {
                ioci.sendStatus((short) status);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(EPICServer.debugging())
               e.printStackTrace();
            ioci.sendStatus((short) status);
            ioci.sendString(e.toString());
            ioci.kick();
        }
    }

    /**
     * Example: if the parent's classNo is 5, this.classNo is 6, so an incoming 5 goes to
     * super.dispatch and 6 or higher is handled here. Methods 1000 to 1009 (0x3E8 to 0x3F1) map to
     * the invoke methods below. The result is true only when a constructor call failed.
     */
    public boolean dispatch(IOCI dispatchIOCI, short classNo, short methodNo) throws IOException
    {
        // The parameter hides the field, so this.classNo here is the field.
        if (classNo < this.classNo)
            return(super.dispatch(dispatchIOCI, classNo, methodNo));

        // Cleared first so every call that is not a constructor returns false.
        constructorFail = false;
        switch (methodNo)
        {
            case 0x3E8:
            {
                /* no-arg constructor */
                invokeNoArgConstructor(dispatchIOCI);
                break;
            }

            case 0x3E9:
            {
                /* constructor */
                invokeConstructor(dispatchIOCI);
                break;
            }

            case 0x3EA:
            {
                /* initialize */
                invokeInitialize(dispatchIOCI);
                break;
            }

            case 0x3EB:
            {
                /* findStorage */
                invokeFindStorage(dispatchIOCI);
                break;
            }

            case 0x3EC:
            {
                /* initializeServerStream */
                invokeInitializeServerStream(dispatchIOCI);
                break;
            }

            case 0x3ED:
            {
                /* networkWrite */
                invokeNetworkWrite(dispatchIOCI);
                break;
            }

            case 0x3EE:
            {
                /* flush */
                invokeFlush(dispatchIOCI);
                break;
            }

            case 0x3EF:
            {
                /* close */
                invokeClose(dispatchIOCI);
                break;
            }

            case 0x3F0:
            {
                /* finalize */
                invokeFinalize(dispatchIOCI);
                break;
            }

            case 0x3F1:
            {
                /* _threadEndHook */
                invokeThreadEndHook(dispatchIOCI);
                break;
            }

            default:
            {
                // An unknown method number gets status 102 with no error text after it.
                dispatchIOCI.sendStatus((short) 102);
                dispatchIOCI.kick();
                break;
            }
        }

        return(constructorFail);
    }

    /**
     * No-op when no target exists; any Throwable from the hook is discarded so the calling thread
     * is not disturbed.
     */
    public synchronized void threadEndHook()
    {
        try
        {
            if(o == null)  return;
            o._threadEndHook();
        } catch (Throwable e) {
        }
    }

    public synchronized void invited(Proxy p)
    {
        // Replaces any proxy that has not been accepted yet, and notify wakes one thread waiting
        // in accept.
        invitor = p;
        notify();
    }

    /**
     * Returns a pending proxy at once; otherwise waits up to maxTime milliseconds (0 means until
     * notified, per Object.wait). After a timeout, or a wakeup with nothing pending, it returns
     * null. Each proxy is handed out once, because the field is cleared on every path that takes
     * it.
     */
    public synchronized Proxy accept(long maxTime) throws InterruptedException
    {
        Proxy p = invitor;

        if (p != null)
        {
            invitor = null;
            return(p);
        }

        wait(maxTime);
        p = invitor;
        invitor = null;

        return(p);
    }

    /**
     * Reports whether a proxy is pending without taking it; the answer can change before a later
     * accept call.
     */
    public synchronized boolean isInvited()
    {
        if (invitor == null)
            return(false);
        else
            return(true);
    }
}
