/*
 * Server side of the remote PrintOutputStream: dispatch routes each incoming method number
 * 1000–1006 to a stub that reads the arguments from the IOCI in the order the proxy sends them,
 * calls the held PrintOutputStream, and replies with status 100 or with a failure code followed by
 * the exception text. Method number 1000 creates the object that every other stub reaches through
 * getObject. invited, accept and isInvited share the invitor field to hand an invitation from one
 * caller to a thread waiting in accept.
 */
package corel.af.printing.implement;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;
import epic.services.streams.NetOutputStream_Skeleton;

import java.io.IOException;

/**
 * Skeleton for PrintOutputStream
 */


public class PrintOutputStream_Skeleton
    extends NetOutputStream_Skeleton implements Skeleton
{


/** Return the version of this class. */
    public short getMajorVersion() {return major;}
    public short getMinorVersion() {return minor;}

public static final short major=0,minor=0;

/**
 * One above the superclass's class number, so dispatch can send any lower class number, meaning
 * the inherited stream methods, to the superclass skeleton.
 */
protected short classNo = (short)(super.classNo+1);
private String _resourceName;
public String getResourceName() {return _resourceName;}

/**
 * dispatch clears this before each call and returns it; only stub1000 sets it true, and only a
 * fully sent success reply clears it again.
 */
private boolean constructorFail;

PrintOutputStream o;
/**
 * Fails with NoObjectException until stub1000 or setObject has supplied an object, so every stub
 * after 1000 reports its failure through the normal error reply.
 */
public Object getObject() throws EPICException {
   if (o == null)
      throw(new NoObjectException("constructor is not called"));
   return o;
}

/**
 * Only the first non-null object is kept; later calls are ignored while one is held, unlike
 * stub1000, which overwrites it.
 */
public void setObject(Object o) throws EPICException {
   if (this.o == null)
      this.o = (PrintOutputStream) o;
}


    private final void stub1000(IOCI ioci) throws IOException
    {

        // Stays true if construction throws or the success reply cannot be sent, so dispatch
        // reports the failed constructor to its caller.
        constructorFail = true;

        // The code records the phase reached: 104 while reading arguments, 103 while calling the
        // object, 100 on success. For example, a failure in createBarDoc makes the catch send 103
        // and then the exception text.
        int exception=104;
        try {
            int numberofargs = ioci.getNumArgs();

            exception=103;
            o = new PrintOutputStream();

            exception=100;
            // A failure while sending the success reply is only printed; no second status is
            // attempted, because part of the reply may already be on the wire.
            try {
                ioci.sendStatus((short)exception);
                ioci.kick();
                constructorFail = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            // The failure reply is the phase code followed by the exception's string form, then
            // kick sends it.
            ioci.sendStatus((short)exception);
            ioci.sendString(e.toString());
            ioci.kick();
        }

    }

    private final void stub1001(IOCI ioci) throws IOException
    {

        int exception=104;
        try {
            int numberofargs = ioci.getNumArgs();
            // The two strings are read in the same order the proxy writes them: path first, then
            // server address.
            String p1 = ioci.recvString();
            String p2 = ioci.recvString();

            exception=103;
            ((PrintOutputStream)getObject()).createBarDoc(
                p1,
                p2
            );

            exception=100;
            try {
                ioci.sendStatus((short)exception);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus((short)exception);
            ioci.sendString(e.toString());
            ioci.kick();
        }

    }

    private final void stub1002(IOCI ioci) throws IOException
    {

        int exception=104;
        try {
            int numberofargs = ioci.getNumArgs();
            byte[] p1 = null;
            // The byte array comes before the int, matching the order networkWrite writes them on
            // the proxy side.
            p1 = ioci.recvByteArray();
            int p2 = 0;
            p2 = ioci.recvInt();

            exception=103;
            ((PrintOutputStream)getObject()).networkWrite(
                p1,
                p2
            );

            exception=100;
            try {
                ioci.sendStatus((short)exception);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus((short)exception);
            ioci.sendString(e.toString());
            ioci.kick();
        }

    }

    private final void stub1003(IOCI ioci) throws IOException
    {

        int exception=104;
        try {
            int numberofargs = ioci.getNumArgs();

            exception=103;
            ((PrintOutputStream)getObject()).flush();

            exception=100;
            try {
                ioci.sendStatus((short)exception);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus((short)exception);
            ioci.sendString(e.toString());
            ioci.kick();
        }

    }

    private final void stub1004(IOCI ioci) throws IOException
    {

        int exception=104;
        try {
            int numberofargs = ioci.getNumArgs();

            exception=103;
            ((PrintOutputStream)getObject()).close();

            exception=100;
            try {
                ioci.sendStatus((short)exception);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus((short)exception);
            ioci.sendString(e.toString());
            ioci.kick();
        }

    }

    private final void stub1005(IOCI ioci) throws IOException
    {

        int exception=104;
        try {
            int numberofargs = ioci.getNumArgs();
            String p1 = ioci.recvString();
            String p2 = ioci.recvString();

            exception=103;
            ((PrintOutputStream)getObject()).generatePSFile(
                p1,
                p2
            );

            exception=100;
            try {
                ioci.sendStatus((short)exception);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus((short)exception);
            ioci.sendString(e.toString());
            ioci.kick();
        }

    }

    private final void stub1006(IOCI ioci) throws IOException
    {

        int exception=104;
        try {
            int numberofargs = ioci.getNumArgs();
            String p1 = ioci.recvString();
            String p2 = ioci.recvString();
            String p3 = ioci.recvString();

            exception=103;
            ((PrintOutputStream)getObject()).printPSFile(
                p1,
                p2,
                p3
            );

            exception=100;
            try {
                ioci.sendStatus((short)exception);
                ioci.kick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (EPICServer.debugging()) e.printStackTrace();
            ioci.sendStatus((short)exception);
            ioci.sendString(e.toString());
            ioci.kick();
        }

    }

public boolean dispatch(IOCI ioci,short classno,short methodno ) throws IOException
{
    // For a lower class number the result is whatever the superclass dispatch returns, and none of
    // this class's stubs run.
    if (classno < classNo) return super.dispatch(ioci,classno,methodno);
    constructorFail = false;
    switch (methodno)
{
case 1000: stub1000(ioci); break;
case 1001: stub1001(ioci); break;
case 1002: stub1002(ioci); break;
case 1003: stub1003(ioci); break;
case 1004: stub1004(ioci); break;
case 1005: stub1005(ioci); break;
case 1006: stub1006(ioci); break;
// An unknown method number gets status 102 with no exception text after it.
default: ioci.sendStatus((short)102);ioci.kick(); break;
}
// True only when stub1000 ran and did not complete its success reply.
return constructorFail;

}


Proxy invitor;

    public synchronized void threadEndHook() {
    }

    /**
     Invoke this method to pass on an invitation to a threaded server. A thread waiting in accept is woken up.
     @param invitor the Proxy that is inviting this skeleton
    */
    public synchronized void invited(Proxy invitor){
        this.invitor = invitor;
        // Wakes one thread blocked in accept. Because this method is synchronized, the woken
        // thread sees the stored invitor as soon as it reacquires the monitor.
        notify();
    }

    /**
     Used by a threaded server to just wait for an invitation from a prior caller.
     @return a Proxy on which the invitation was accepted
     @throws java.lang.InterruptedException Exception
    */
    public synchronized Proxy accept(long timeout) throws InterruptedException {
        // A pending invitation is returned at once. Otherwise the thread waits up to timeout,
        // where 0 means no limit under Object.wait. It returns null if nothing arrived by then.
        // The field is cleared in both cases, so each invitation is handed out once.
        Proxy ipr = this.invitor;
        if (ipr != null){
            this.invitor = null;
        } else {
            wait(timeout);
            ipr = this.invitor;
            this.invitor = null;
        }
        return ipr;
    }

    /**
     Used to ask whether this skeleton has been invited to accept another remote object reference.
     @return <code>true</code> if this skeleton has been invited, <code>false</code> if it has not been
    */
    public synchronized boolean isInvited(){
        // Only checks for an invitation and does not consume it, unlike accept.
        if (invitor != null){
            return true;
        }
        return false;
    }



}
