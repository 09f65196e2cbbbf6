/*
 * Server-side dispatcher for remote UserInfo calls. dispatch takes a class number and a method
 * number from the ORB, passes lower class numbers to User_Skeleton, and routes method numbers 1000
 * to 1003 to private stubs. Three stubs build the held UserInfo from arguments read off the IOCI
 * in a fixed order; the fourth calls dumpUserInfo on it. Each stub replies with a status code and,
 * on failure, the exception text. Invitations are kept as one pending Proxy: invited stores it and
 * wakes a waiter, and accept hands it out once.
 */
package epic.services.management;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class UserInfo_Skeleton extends User_Skeleton implements Skeleton
{
    public static final short major = 1;
    public static final short minor = 1;

    public short getMajorVersion()
    {
        return major;
    }

    public short getMinorVersion()
    {
        return minor;
    }

    public String getResourceName()
    {
        return _resourceName;
    }

    /**
     * One above the superclass's class number, read from super.classNo when the object is
     * initialised. dispatch compares the incoming class number against this value to decide
     * whether this class or User_Skeleton handles the call.
     */
    protected short classNo = (short)(super.classNo + 1);
    private String _resourceName;




    /**
     * Set to true when each constructor stub starts and cleared only after status 100 has been
     * sent, so dispatch reports true whenever a construction did not complete.
     */
    private boolean constructorFail;

   UserInfo userInfo;
   Proxy invitor;

    public Object getObject() throws EPICException
    {
        if (userInfo == null) {
            throw new NoObjectException("constructor is not called");
        }
        return userInfo;
    }

    /**
     * Assigns only while no object is held, so later calls leave the existing UserInfo in place.
     */
    public void setObject(Object obj) throws EPICException
    {
        if (userInfo == null) {
            userInfo = (UserInfo)obj;
        }
    }


    /**
     * Reads ten arguments in the order string, string, string, int, string, string, string, int,
     * string, int, which must match the sender. stat is 104 while reading, 103 while constructing
     * and 100 on success, so an error reply shows the phase that failed: a failing recvInt, for
     * example, yields 104 plus the exception text.
     */
    private void stub1000(IOCI io) throws java.io.IOException
    {
        constructorFail = true;
        short stat = 104;
        try {
            io.getNumArgs();
            String arg0 = io.recvString();
            String arg1 = io.recvString();
            String arg2 = io.recvString();
            int arg3 = io.recvInt();
            String arg4 = io.recvString();
            String arg5 = io.recvString();
            String arg6 = io.recvString();
            int arg7 = io.recvInt();
            String arg8 = io.recvString();
            int arg9 = io.recvInt();
            stat = 103;
            userInfo = new UserInfo( arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
            stat = 100;
            // If sending the success reply throws, constructorFail stays true and the exception is
            // only printed, not reported to the caller.
            try { io.sendStatus(stat); io.kick(); constructorFail = false; }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception f) {
            if (EPICServer.debugging()) {
                f.printStackTrace();
            }
            io.sendStatus(stat); io.sendString(f.toString()); io.kick();
        }
        return;
    }

    /**
     * Same pattern as stub1000 with eight arguments: three strings, an int, then four strings.
     */
    private void stub1001(IOCI io) throws java.io.IOException
    {
        constructorFail = true;
        short stat = 104;
        try {
            io.getNumArgs();
            String arg0 = io.recvString();
            String arg1 = io.recvString();
            String arg2 = io.recvString();
            int arg3 = io.recvInt();
            String arg4 = io.recvString();
            String arg5 = io.recvString();
            String arg6 = io.recvString();
            String arg7 = io.recvString();
            stat = 103;
            userInfo = new UserInfo( arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
            stat = 100;
            try { io.sendStatus(stat); io.kick(); constructorFail = false; }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception f) {
            if (EPICServer.debugging()) {
                f.printStackTrace();
            }
            io.sendStatus(stat); io.sendString(f.toString()); io.kick();
        }
        return;
    }

    /**
     * Reads only the argument count and builds a UserInfo with the no-argument constructor.
     */
    private void stub1002(IOCI io) throws java.io.IOException
    {
        constructorFail = true;
        short stat = 104;
        try {
            io.getNumArgs();
            stat = 103;
            userInfo = new UserInfo();
            stat = 100;
            try { io.sendStatus(stat); io.kick(); constructorFail = false; }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception f) {
            if (EPICServer.debugging()) {
                f.printStackTrace();
            }
            io.sendStatus(stat); io.sendString(f.toString()); io.kick();
        }
        return;
    }

    /**
     * getObject throws NoObjectException if no constructor stub has succeeded; that exception is
     * caught below and reported with status 103.
     */
    private void stub1003(IOCI io) throws java.io.IOException
    {
        short stat = 104;
        try {
            io.getNumArgs();
            stat = 103;
            ((UserInfo)getObject()).dumpUserInfo();
            stat = 100;
            try { io.sendStatus(stat); io.kick(); }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception f) {
            if (EPICServer.debugging()) {
                f.printStackTrace();
            }
            io.sendStatus(stat); io.sendString(f.toString()); io.kick();
        }
        return;
    }
    // dispatch
    public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws java.io.IOException
    {
        // With superclass class number c, this class has c+1: a call with class number c goes to
        // User_Skeleton, and c+1 or higher is handled here.
        if (classNo < this.classNo) {
            return super.dispatch(ioci, classNo, methodNo);
        }
        // Reset here so that the non-constructor method 1003 and unknown methods return false.
        constructorFail = false;
        switch(methodNo)
        {
        case (short)1000:
            stub1000(ioci);
            break;
        case (short)1001:
            stub1001(ioci);
            break;
        case (short)1002:
            stub1002(ioci);
            break;
        case (short)1003:
            stub1003(ioci);
            break;
        default:
            // An unknown method number gets status 102 with no error string.
            ioci.sendStatus((short)102);
            ioci.kick();
        }
        return constructorFail;
    }
    public synchronized void threadEndHook()
    {
    }
    public synchronized void invited(Proxy p)
    {
        invitor = p;
        notify();
    }

    /**
     * Returns a pending invitation at once if there is one; otherwise waits up to millis (0 means
     * no limit for Object.wait) and returns whatever is pending then, which may be null after a
     * timeout. Clearing invitor hands each invitation out only once.
     */
    public synchronized Proxy accept(long millis)
        throws InterruptedException
    {
        Proxy p = null;
        if (invitor != null) {
            p = invitor;
            invitor = null;
            return p;
        }
        wait(millis);
        p = invitor;
        invitor = null;
        return p;
    }

    public synchronized boolean isInvited()
    {
        if (invitor == null) {
            return false;
        }
        return true;
    }
}
