/*
 * Serves remote calls on a Management object. dispatch maps a method number to one private stub.
 * The stub reads its arguments from the IOCI in a fixed order, calls the matching Management
 * member, then writes a status code followed by either the result or the exception's text, and
 * calls kick. Each stub keeps a local status that moves from 104 to 103 once its arguments are
 * read, and to 100 once the call returns, so the code sent on failure shows which phase threw.
 * Method 1000 creates the instance held in o, and every other stub calls getObject, which throws
 * until o is set. A single invitor slot, guarded by this object's monitor, passes a Proxy from
 * invited to a waiting accept.
 */
package epic.services.management;

import epic.coll.CursorBuffered;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

public class Management_Skeleton implements Skeleton{
	/**
	 * Version pair reported by getMajorVersion and getMinorVersion, here 1.1.
	 */
	public static final short major = 1;
	public static final short minor = 1;

	public short  getMajorVersion()
	{
		return major;
	}

	public short  getMinorVersion()
	{
		return minor;
	}

	public String getResourceName()
	{
		return _resourceName;
	}
	protected short classNo = 1;

	private String _resourceName;
	/**
	 * Result of the latest dispatch. dispatch clears it before choosing a stub, and only stub1000
	 * changes it: true on entry, then false once its reply has been written. It therefore stays
	 * true when creation or that reply fails.
	 */
	private boolean constructorFail;
	/**
	 * Receiver for every stub other than stub1000. setObject fills it only while it is null, and
	 * stub1000 replaces it on each call to method 1000.
	 */
	Management o;
	/**
	 * Holds at most one pending Proxy between invited and accept. accept empties the slot whenever
	 * it returns, so a given invitation is handed out at most once, while a second invited call
	 * before accept replaces the first.
	 */
	Proxy invitor;
	public Object getObject() throws EPICException
	{
		// Used by every stub except stub1000. The NoObjectException raised here is caught by the
		// calling stub and reported with the status current at that point, which is 103 in every
		// stub.
		if(o == null) throw new NoObjectException("constructor is not called");
		return o;
	}
	
	public void setObject(Object object)throws EPICException
	{
		// Only the first object is kept, and later calls change nothing while o is set. A null
		// argument leaves o null, and a value that is not a Management fails the cast with
		// ClassCastException.
		if(o == null)
			o = (Management)object;
	}
	
	/**
	    * @exception java.io.IOException
	 */
	private void stub1000(IOCI ioci)
	throws java.io.IOException
	{
		// Assume failure until the reply has gone out. dispatch cleared the flag just before
		// calling this stub and returns whatever value it holds afterwards.
		constructorFail = true;
		short stat = 104;
		try
		{
			// The argument count is read and its value is not used. No arguments are read after
			// it, since method 1000 takes none.
			ioci.getNumArgs();
			stat = 103;
			// Replaces any current receiver, including one given earlier through setObject or by a
			// previous call to method 1000, so later stubs act on this new instance.
			o = new Management();
			stat = 100;
			// Errors while writing the reply are caught here and only printed. This keeps the
			// outer handler from appending a second status to a reply already begun, and it leaves
			// constructorFail true.
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
				// Reached only after status and kick both succeeded, so dispatch returns false for
				// a completed creation.
				constructorFail = false;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			// The trace is printed here only in debugging mode, whereas failures in the reply
			// block above are always printed.
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1001(IOCI ioci)
	throws java.io.IOException
	{
		// Worked case: if the int argument is cut off, recvInt throws while stat is 104 and the
		// caller gets 104 plus the exception text. If the int arrives but method 1000 never ran,
		// getObject throws and 103 is sent instead.
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// The only argument is one int. It is read before the status moves to 103, so a
			// malformed value is reported as a read failure.
			int timeOut = ioci.recvInt();
			stat = 103;
			((Management)getObject()).setTimeOut(timeOut);
			stat = 100;
			try
			{
				// A setter reply carries only the status, with no value after it.
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1002(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			// The return value is dropped; the call serves only as the existence check. The
			// timeout is read through a static member, so without this line the request could
			// succeed before method 1000 had run.
			getObject();
			int retValue = Management.getTimeOut();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				// The reply is the status, then the int result. The caller must read them in that
				// order, and on failure it reads a string in place of the int.
				ioci.sendInt(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1003(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// Wire layout is one int, passed unchanged to the instance setter.
			int cleanUpDeceasedCycles = ioci.recvInt();
			stat = 103;
			((Management)getObject()).setCleanUpDeceasedCycles(cleanUpDeceasedCycles);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1004(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			// Same check-then-static pattern as stub1002: a missing receiver yields 103 even
			// though the value comes from a static getter.
			getObject();
			int retValue = Management.getCleanUpDeceasedCycles();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendInt(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1005(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// One int argument, handed to the instance setter. Reply is status only.
			int rollCall = ioci.recvInt();
			stat = 103;
			((Management)getObject()).setRollCall(rollCall);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1006(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			// The existence check precedes the static getter, so the int reply is sent only once
			// method 1000 has run.
			getObject();
			int retValue = Management.getRollCall();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendInt(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1007(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// A boolean is read here, not an int, so the caller must write this argument with the
			// boolean encoding.
			boolean heartbeat = ioci.recvBoolean();
			stat = 103;
			((Management)getObject()).setHeartbeat(heartbeat);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1008(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			getObject();
			// Static getter reached only after the receiver check on the line above.
			boolean retValue = Management.getHeartbeat();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				// The boolean result follows the status through sendBoolean.
				ioci.sendBoolean(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1009(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// One int argument for the instance setter; the layout matches stub1001.
			int heartbeatRate = ioci.recvInt();
			stat = 103;
			((Management)getObject()).setHeartbeatRate(heartbeatRate);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1010(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			// Same check-then-static pattern; the int reply follows status 100.
			getObject();
			int retValue = Management.getHeartbeatRate();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendInt(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1011(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// One boolean argument, read before the status moves to 103.
			boolean licenseMgmt = ioci.recvBoolean();
			stat = 103;
			((Management)getObject()).setLicenseMgmt(licenseMgmt);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1012(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			// Unlike the other getters from 1002 to 1010, this is an instance call, so the
			// getObject result serves directly as the receiver.
			boolean retValue = ((Management)getObject()).getLicenseMgmt();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendBoolean(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1013(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// Boolean argument for the instance setter; reply is status only.
			boolean display = ioci.recvBoolean();
			stat = 103;
			((Management)getObject()).setDisplay(display);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1014(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			// Instance getter whose boolean result is sent after the status, as in stub1012.
			boolean retValue = ((Management)getObject()).getDisplay();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendBoolean(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1015(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// Two strings, in order: application name, then user name. Both are strings, so a
			// caller that swaps them still parses and only the lookup differs.
			String appName = ioci.recvString();
			String userName = ioci.recvString();
			stat = 103;
			getObject();
			// Static lookup, reached only after the receiver check; its int result is returned to
			// the caller.
			int retValue = Management.getAppUsageUser(appName,userName);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendInt(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1016(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// A single string, the application name, selects the total.
			String appName = ioci.recvString();
			stat = 103;
			getObject();
			int retValue = Management.getAppUsageTotal(appName);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendInt(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1017(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			getObject();
			// The static call returns nothing to send, so the reply carries only the status.
			Management.printUserTable();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1018(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			getObject();
			NetUserTable retValue = Management.getNetUserTableCopy();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				// The result is written as an object under the given class name, with a new Loopy
				// instance passed to sendObject for this reply.
				ioci.sendObject(retValue, "epic.services.management.NetUserTable", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1019(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// Seven strings are read in order, field0 to field6, and passed positionally, so the
			// caller must write exactly seven.
			String field0 = ioci.recvString();
			String field1 = ioci.recvString();
			String field2 = ioci.recvString();
			String field3 = ioci.recvString();
			String field4 = ioci.recvString();
			String field5 = ioci.recvString();
			String field6 = ioci.recvString();
			stat = 103;
			getObject();
			UserInfoTable retValue = Management.searchUsers(field0,field1,field2,field3,field4,field5,field6);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.UserInfoTable", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1020(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			String field0 = ioci.recvString();
			String field1 = ioci.recvString();
			String field2 = ioci.recvString();
			String field3 = ioci.recvString();
			String field4 = ioci.recvString();
			String field5 = ioci.recvString();
			String field6 = ioci.recvString();
			stat = 103;
			getObject();
			// Takes the same seven fields as stub1019, but sends the result back as a
			// CursorBuffered object instead of a UserInfoTable.
			CursorBuffered retValue = Management.searchUsersBufCur(field0,field1,field2,field3,field4,field5,field6);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.coll.CursorBuffered", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1021(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			String setName = ioci.recvString();
			stat = 103;
			getObject();
			String[] retValue = Management.getUniqueSet(setName);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				// The String array result follows the status through sendStringArray.
				ioci.sendStringArray(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1022(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// Six arguments, in order: user id, application, host, int count, feature, version.
			// The int sits fourth, so the caller's writes must follow this exact mix of types.
			String userId = ioci.recvString();
			String appName = ioci.recvString();
			String host = ioci.recvString();
			int count = ioci.recvInt();
			String feature = ioci.recvString();
			String version = ioci.recvString();
			stat = 103;
			((Management)getObject()).releaseLicense(userId,appName,host,count,feature,version);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1023(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// Same wire layout as stub1022. Only the target instance method differs.
			String userId = ioci.recvString();
			String appName = ioci.recvString();
			String host = ioci.recvString();
			int count = ioci.recvInt();
			String feature = ioci.recvString();
			String version = ioci.recvString();
			stat = 103;
			((Management)getObject()).allocateLicense(userId,appName,host,count,feature,version);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1024(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			String userId = ioci.recvString();
			// Seven arguments: four strings, an int timeout, and two booleans for keep-alive and
			// forced login, in that order.
			String password = ioci.recvString();
			String host = ioci.recvString();
			String domain = ioci.recvString();
			int timeout = ioci.recvInt();
			boolean keepAlive = ioci.recvBoolean();
			boolean forceLogin = ioci.recvBoolean();
			stat = 103;
			((Management)getObject()).login(userId,password,host,domain,timeout,keepAlive,forceLogin);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1025(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			String userId = ioci.recvString();
			String password = ioci.recvString();
			String host = ioci.recvString();
			String domain = ioci.recvString();
			int timeout = ioci.recvInt();
			boolean keepAlive = ioci.recvBoolean();
			boolean forceLogin = ioci.recvBoolean();
			// Same layout as stub1024 plus a trailing client version string, which selects the
			// eight-argument login overload.
			String clientVersion = ioci.recvString();
			stat = 103;
			((Management)getObject()).login(userId,password,host,domain,timeout,keepAlive,forceLogin,clientVersion);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1026(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			String userId = ioci.recvString();
			String sessionId = ioci.recvString();
			int pid = ioci.recvInt();
			stat = 103;
			getObject();
			// The static logoff's boolean result is sent back after the status.
			boolean retValue = Management.logoff(userId,sessionId,pid);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendBoolean(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1027(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// The first argument is an object read through recvObject under the named class with a
			// new Goldberg instance. If the object is not a NetUser, the cast fails here while
			// stat is still 104.
			NetUser user = (NetUser)ioci.recvObject("epic.services.management.NetUser", new Goldberg());
			String host = ioci.recvString();
			String sessionId = ioci.recvString();
			int pid = ioci.recvInt();
			stat = 103;
			getObject();
			boolean retValue = Management.logoff(user,host,sessionId,pid);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendBoolean(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1028(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			NetUser user = (NetUser)ioci.recvObject("epic.services.management.NetUser", new Goldberg());
			String host = ioci.recvString();
			String sessionId = ioci.recvString();
			int pid = ioci.recvInt();
			stat = 103;
			getObject();
			// Takes the same four arguments as stub1027 but routes them to the static cleanup
			// call, which returns nothing.
			Management.rollCallCleanUp(user,host,sessionId,pid);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1029(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// One boolean argument, passed to the static cleanup call.
			boolean deceased = ioci.recvBoolean();
			stat = 103;
			getObject();
			Management.cleanUpDeceasedUsers(deceased);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1030(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// Wire order is event type string, int code, then message string.
			String eventType = ioci.recvString();
			int eventCode = ioci.recvInt();
			String message = ioci.recvString();
			stat = 103;
			getObject();
			Management.reportMgmtEvent(eventType,eventCode,message);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1031(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// Two strings, then two ints: host, address, port, flags.
			String host = ioci.recvString();
			String address = ioci.recvString();
			int port = ioci.recvInt();
			int flags = ioci.recvInt();
			stat = 103;
			((Management)getObject()).registerAddress(host,address,port,flags);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1032(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// An agent object is read first, then six strings named field1 to field6. This layout
			// differs from the seven-field search stubs.
			ManagementAgent agent = (ManagementAgent)ioci.recvObject("epic.services.management.ManagementAgent", new Goldberg());
			String field1 = ioci.recvString();
			String field2 = ioci.recvString();
			String field3 = ioci.recvString();
			String field4 = ioci.recvString();
			String field5 = ioci.recvString();
			String field6 = ioci.recvString();
			stat = 103;
			getObject();
			Management.sendManagementAgentFilter(agent,field1,field2,field3,field4,field5,field6);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1033(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			ManagementAgent agent = (ManagementAgent)ioci.recvObject("epic.services.management.ManagementAgent", new Goldberg());
			String host = ioci.recvString();
			String address = ioci.recvString();
			int port = ioci.recvInt();
			stat = 103;
			getObject();
			// Static overload taking host, address and port. stub1034 reaches an instance overload
			// that takes a single name instead.
			Management.sendManagementAgent(agent,host,address,port);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1034(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			ManagementAgent agent = (ManagementAgent)ioci.recvObject("epic.services.management.ManagementAgent", new Goldberg());
			String name = ioci.recvString();
			// By here the agent object and the name string have both been read; any failure from
			// now on is reported as 103.
			stat = 103;
			((Management)getObject()).sendManagementAgent(agent,name);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1035(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			// The returned listener proxy is written with sendObject under its proxy class name.
			EPICManagementListener_Proxy retValue = ((Management)getObject()).createManagementListener();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementListener_Proxy", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1036(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// The argument is read as an EPICIOCI object and passed to the static sender
			// unchanged.
			EPICIOCI heartbeatAgent = (EPICIOCI)ioci.recvObject("epic.orb.EPICIOCI", new Goldberg());
			stat = 103;
			getObject();
			Management.sendHeartbeatAgent(heartbeatAgent);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1037(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			String field0 = ioci.recvString();
			String field1 = ioci.recvString();
			String field2 = ioci.recvString();
			String field3 = ioci.recvString();
			String field4 = ioci.recvString();
			String field5 = ioci.recvString();
			// Seven strings are read in the same order as stub1019, but they feed an instance
			// broadcast call with no result.
			String field6 = ioci.recvString();
			stat = 103;
			((Management)getObject()).broadcastToUsers(field0,field1,field2,field3,field4,field5,field6);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1038(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			String name = ioci.recvString();
			stat = 103;
			// Every stub from 1038 to 1048 returns an EPICManagementAgent and writes it with
			// sendObject under that same class name.
			EPICManagementAgent retValue = ((Management)getObject()).createBroadcastAgent(name);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1039(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// Takes a listener object first. stub1040 makes the same instance call without one.
			EPICManagementListener listener = (EPICManagementListener)ioci.recvObject("epic.services.management.EPICManagementListener", new Goldberg());
			stat = 103;
			EPICManagementAgent retValue = ((Management)getObject()).createSysInfoAgent(listener);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1040(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			// No arguments; this is the parameterless counterpart of stub1039.
			EPICManagementAgent retValue = ((Management)getObject()).createSysInfoAgent();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1041(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			// No arguments. stub1042 is the variant that takes a listener.
			EPICManagementAgent retValue = ((Management)getObject()).createFreeMemoryAgent();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1042(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			EPICManagementListener listener = (EPICManagementListener)ioci.recvObject("epic.services.management.EPICManagementListener", new Goldberg());
			stat = 103;
			// The listener is read at status 104, so a mismatched object fails before the receiver
			// is checked.
			EPICManagementAgent retValue = ((Management)getObject()).createFreeMemoryAgent(listener);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1043(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			// One boolean argument decides the force flag passed to createKillAgent.
			boolean force = ioci.recvBoolean();
			stat = 103;
			EPICManagementAgent retValue = ((Management)getObject()).createKillAgent(force);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1044(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			boolean enabled = ioci.recvBoolean();
			// A boolean, then a filter string, in that order.
			String filter = ioci.recvString();
			stat = 103;
			EPICManagementAgent retValue = ((Management)getObject()).createTraceAgent(enabled,filter);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1045(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			boolean enabled = ioci.recvBoolean();
			stat = 103;
			// One boolean argument; stub1046 has the same layout for a different agent.
			EPICManagementAgent retValue = ((Management)getObject()).createTraceMethodsAgent(enabled);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1046(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			boolean enabled = ioci.recvBoolean();
			stat = 103;
			// Same single-boolean layout as stub1045.
			EPICManagementAgent retValue = ((Management)getObject()).createTraceMessagesAgent(enabled);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1047(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			String[] names = null;
			// The array comes from recvStringArray, which replaces the null initializer before any
			// use.
			names = ioci.recvStringArray();
			stat = 103;
			getObject();
			EPICManagementAgent retValue = Management.createCleanupUsersAgent(names);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1048(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			getObject();
			// Static factory reached only after the receiver check on the line above.
			EPICManagementAgent retValue = Management.createHeartbeatAgent();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendObject(retValue, "epic.services.management.EPICManagementAgent", new Loopy());
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1049(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			byte[] retValue = ((Management)getObject()).getRawCertificate();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				// The byte array result follows the status through sendByteArray.
				ioci.sendByteArray(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1050(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			String userId = ioci.recvString();
			String host = ioci.recvString();
			// The third argument is an int version, read after the user id and host strings.
			int version = ioci.recvInt();
			stat = 103;
			byte[] retValue = ((Management)getObject()).getChallenge(userId,host,version);
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendByteArray(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	private void stub1051(IOCI ioci)
	throws java.io.IOException
	{
		short stat = 104;
		try
		{
			ioci.getNumArgs();
			stat = 103;
			// No arguments. The int result is sent after status 100.
			int retValue = ((Management)getObject()).getPasswordHashAlgorithm();
			stat = 100;
			try
			{
				ioci.sendStatus(stat);
				ioci.sendInt(retValue);
				ioci.kick();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}catch(Exception ex){
			if(EPICServer.debugging()) ex.printStackTrace();
			ioci.sendStatus(stat);
			ioci.sendString(ex.toString());
			ioci.kick();
		}
	}

	/**
	    * @exception java.io.IOException
	 */
	public boolean dispatch(IOCI ioci, short classNo, short methodNo)
	throws java.io.IOException
	{
		// Cleared on every call, so a true left by an earlier method 1000 is never returned for
		// another method. Only stub1000 can set it again.
		constructorFail = false;
		// The stub is chosen by methodNo alone, and numbers 1000 to 1051 map one to one onto
		// stub1000 to stub1051.
		switch(methodNo)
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
			case 1012:
			stub1012(ioci);
			break;
			case 1013:
			stub1013(ioci);
			break;
			case 1014:
			stub1014(ioci);
			break;
			case 1015:
			stub1015(ioci);
			break;
			case 1016:
			stub1016(ioci);
			break;
			case 1017:
			stub1017(ioci);
			break;
			case 1018:
			stub1018(ioci);
			break;
			case 1019:
			stub1019(ioci);
			break;
			case 1020:
			stub1020(ioci);
			break;
			case 1021:
			stub1021(ioci);
			break;
			case 1022:
			stub1022(ioci);
			break;
			case 1023:
			stub1023(ioci);
			break;
			case 1024:
			stub1024(ioci);
			break;
			case 1025:
			stub1025(ioci);
			break;
			case 1026:
			stub1026(ioci);
			break;
			case 1027:
			stub1027(ioci);
			break;
			case 1028:
			stub1028(ioci);
			break;
			case 1029:
			stub1029(ioci);
			break;
			case 1030:
			stub1030(ioci);
			break;
			case 1031:
			stub1031(ioci);
			break;
			case 1032:
			stub1032(ioci);
			break;
			case 1033:
			stub1033(ioci);
			break;
			case 1034:
			stub1034(ioci);
			break;
			case 1035:
			stub1035(ioci);
			break;
			case 1036:
			stub1036(ioci);
			break;
			case 1037:
			stub1037(ioci);
			break;
			case 1038:
			stub1038(ioci);
			break;
			case 1039:
			stub1039(ioci);
			break;
			case 1040:
			stub1040(ioci);
			break;
			case 1041:
			stub1041(ioci);
			break;
			case 1042:
			stub1042(ioci);
			break;
			case 1043:
			stub1043(ioci);
			break;
			case 1044:
			stub1044(ioci);
			break;
			case 1045:
			stub1045(ioci);
			break;
			case 1046:
			stub1046(ioci);
			break;
			case 1047:
			stub1047(ioci);
			break;
			case 1048:
			stub1048(ioci);
			break;
			case 1049:
			stub1049(ioci);
			break;
			case 1050:
			stub1050(ioci);
			break;
			case 1051:
			stub1051(ioci);
			break;
			default:
			// Any other number gets status 102 with nothing after it, and dispatch then returns
			// false, since the flag was cleared above.
			ioci.sendStatus((short)102);
			ioci.kick();
				break;
		}
		// True only when this call ran method 1000 and did not finish writing its reply.
		return 	constructorFail;
	}

	/**
	 * Empty hook. Being synchronized, it still takes the monitor shared with the invitation
	 * methods.
	 */
	public synchronized void threadEndHook()
	{
	}

	/**
	 * Stores the proxy, replacing any one not yet taken, and wakes one thread waiting in accept.
	 * Calls are serialized on this object's monitor.
	 */
	public synchronized void invited(Proxy invitor)
	{
		this.invitor = invitor;
		notify();
	}

	/**
	 * Returns a pending invitation at once if there is one. Otherwise it waits up to timeout
	 * milliseconds, or until notified when timeout is zero, then returns whatever is pending,
	 * which is null if nothing arrived. Either way the slot is left empty.
	 */
	public synchronized Proxy accept(long timeout)
	throws java.lang.InterruptedException
	{
		Proxy invitor = this.invitor;
		if(invitor != null){
			this.invitor = null;
			return invitor;
		}
		else {
			// wait releases the monitor so that invited can run. An InterruptedException
			// propagates to the caller.
			wait(timeout);
			invitor = this.invitor;
			this.invitor = null;
			return invitor;
		}
	}

	/**
	 * Reports whether an invitation is pending without taking it, so a later accept still receives
	 * it.
	 */
	public synchronized boolean isInvited()
	{
		if(this.invitor == null)
			return false;
		else
			return true;
	}
}
