/*
 * Serves remote calls on one NetFile. dispatch picks a private stub by method number. Each stub
 * reads any arguments from the IOCI channel in a fixed order, calls the wrapped NetFile, writes a
 * status followed by the result or by the exception text, and then calls kick. The wrapped object
 * is created by stub1000 or stub1001 or handed in through setObject, and the other stubs reach it
 * through getObject, which throws while none exists. The constructorFail field is shared by the
 * two constructor stubs and dispatch, and a separate synchronized trio (invited, accept,
 * isInvited) passes one Proxy between threads.
 */
package epic.services.filesystem;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

/**
 * Skeleton for class NetFile
 */
public class NetFile_Skeleton implements Skeleton {
    /**
     * Returned unchanged by getMajorVersion, and paired with minor below, which getMinorVersion
     * returns the same way.
     */
    public static final short major = (short)1;   /* version number */
    public static final short minor = (short)1;   /* version number */
    public short getMajorVersion() {return major;}
    public short getMinorVersion() {return minor;}
    public String getResourceName() {return _resourceName;}
    
    protected short classNo = 1;
    private String _resourceName;
    /**
     * Set true on entry to a constructor stub and cleared only after its success reply is sent.
     * dispatch resets it before every call and returns it afterwards, so it reflects the current
     * call only.
     */
    private boolean constructorFail;

    /**
     * The served object. It is null until a constructor stub or setObject fills it, and every
     * non-constructor stub depends on it through getObject.
     */
    NetFile netFile;
    /**
     * A Proxy left by invited and not yet taken by accept. All reads and writes happen inside
     * synchronized methods of this object.
     */
    Proxy invitor;


    /**
     * method to get netFile
     * @return  Simple Object
     * @exception EPICException
     */
    public Object getObject() throws EPICException
    {
	// Non-constructor stubs call this after raising status to 103. With no object yet, the caller
	// therefore receives status 103 plus the NoObjectException text instead of a result.
	if(netFile == null)
	{
	    throw new NoObjectException("constructor is not called"); 
	}
	else
	    return (Object)netFile;
    }

    /**
     * method to set netFile
     * @param object     Simple Object
     * @return  no return value
     * @exception EPICException
     */
    public void setObject(Object object) throws EPICException
    {
	// Only the first object is kept: later calls are ignored while netFile is non-null, and a
	// value that is not a NetFile fails with ClassCastException. The constructor stubs, unlike
	// this method, replace netFile unconditionally.
	if(netFile == null)
	    netFile = (NetFile)object;
    }

    /**
     * implementation of new NetFile(), [default constructor]
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1000(IOCI ioci) throws IOException
    {
	// Status begins at 104, rises to 103 once arguments are read and to 100 after the call
	// returns. The value sent from the catch block therefore shows the caller which step failed;
	// for example, a throwing constructor yields 103.
	short status = 104;
	// Presumed failed until the reply is out. A throwing constructor and a reply that could not be
	// written both leave it true for dispatch to return.
	constructorFail = true;

	try {
	    // The count is read and discarded, but reading it still consumes it from the channel ahead
	    // of any arguments.
	    ioci.getNumArgs();
	    status = 103;
	    // Overwrites any earlier object, including one supplied through setObject.
	    netFile = new NetFile();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.kick();
		// Reached only when both sendStatus and kick complete without throwing.
		constructorFail = false;
	    } catch (Exception e) {
		// A failure while replying is only printed. No error status follows, and the stub returns
		// normally with constructorFail still true.
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    // The stack trace is printed only in debugging mode; the caller gets the status and
	    // e.toString() either way.
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    // IOException from these sends is not caught here, so it propagates out of dispatch to its
	    // caller.
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of new NetFile(FileSystem, String)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1001(IOCI ioci) throws IOException
    {
	// Same status steps as stub1000, except that 104 now also covers a failure while receiving
	// either constructor argument.
	short status = 104;
	constructorFail = true;

	try {
	    ioci.getNumArgs();
            // Arguments must be read in the order the caller wrote them, the FileSystem object
            // first and then the String. The type name passed here names what is expected on the
            // channel.
            FileSystem constructorArg0 = (FileSystem)ioci.recvObject("epic.services.filesystem.FileSystem", new Goldberg());
	    String constructorArg1 = ioci.recvString();
	    status = 103;
	    // Like the default constructor stub, this replaces netFile whether or not one already
	    // exists.
	    netFile = new NetFile(constructorArg0, constructorArg1);
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.kick();
		// The only place this stub clears the flag, so any exception above leaves dispatch
		// returning true.
		constructorFail = false;
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of canRead()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1002(IOCI ioci) throws IOException
    {
	// No constructorFail handling here: ordinary method stubs never touch the flag, so dispatch
	// returns false for them even when they fail.
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // A missing netFile makes getObject throw at this point, after status became 103, so the
	    // reply is 103 plus the exception text.
	    boolean retValue = ((NetFile)getObject()).canRead();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			// On success the caller must read the status first and then exactly one boolean.
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of canWrite()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1003(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // Result of canWrite on the served object, sent after status 100 as a single boolean.
	    boolean retValue = ((NetFile)getObject()).canWrite();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of exists()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1004(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // The exists() result takes the same reply shape as canRead: status 100, one boolean, then
	    // kick.
	    boolean retValue = ((NetFile)getObject()).exists();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of isFile()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1005(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // isFile is answered the same way; only the NetFile method called differs from the
	    // neighbouring stubs.
	    boolean retValue = ((NetFile)getObject()).isFile();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of isDirectory()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1006(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // isDirectory result, again replied as a boolean after the status.
	    boolean retValue = ((NetFile)getObject()).isDirectory();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of lastModified()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1007(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // lastModified returns a long, so the reply uses sendLong and the caller must read a long,
	    // not a boolean.
	    long retValue = ((NetFile)getObject()).lastModified();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendLong(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of getHashCode()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1008(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // The int from getHashCode is sent with sendInt after the status.
	    int retValue = ((NetFile)getObject()).getHashCode();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendInt(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of equals(Object)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1009(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    // The comparand arrives as a NetFile_Proxy object. It is read while status is still 104,
	    // so a failure decoding it is reported as 104, not 103.
	    NetFile_Proxy retV = (NetFile_Proxy)ioci.recvObject("epic.services.filesystem.NetFile_Proxy", new Goldberg());
	    status = 103;
	    // The received proxy itself is passed to equals, so the answer depends on how
	    // NetFile.equals treats a NetFile_Proxy argument.
	    boolean retValue = ((NetFile)getObject()).equals(retV);
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of length()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1010(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // length() is sent back as a long, just as lastModified is.
	    long retValue = ((NetFile)getObject()).length();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendLong(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of delete()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1011(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // Whatever delete() returns is forwarded unchanged as a boolean; an exception it throws is
	    // reported as status 103.
	    boolean retValue = ((NetFile)getObject()).delete();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of renameTo(String)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1012(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    // The new name is the only argument, received before status moves to 103.
	    String argval0 = ioci.recvString();
	    status = 103;
	    boolean retValue = ((NetFile)getObject()).renameTo(argval0);
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of copyTo(String, String, String)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1013(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    // Three strings are read in order and passed positionally to copyTo. Reordering these
	    // reads would silently mismatch the caller's arguments, because all three share one type.
	    String argval0 = ioci.recvString();
	    String argval1 = ioci.recvString();
	    String argval2 = ioci.recvString();
	    status = 103;
	    boolean retValue = ((NetFile)getObject()).copyTo(argval0, argval1, argval2);
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of recursiveCopyTo(String, FileSystem, String)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1014(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    String argval0 = ioci.recvString();
            // The middle argument is an object read between two strings. Its expected type name
            // here is FileSystem_Proxy, unlike the FileSystem name used by stub1001.
            FileSystem_Proxy argval1 = (FileSystem_Proxy)ioci.recvObject("epic.services.filesystem.FileSystem_Proxy", new Goldberg());
	    String argval2 = ioci.recvString();
	    status = 103;
	    boolean retValue = ((NetFile)getObject()).recursiveCopyTo(argval0, argval1, argval2);
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of getAbsolutePath()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1015(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // getAbsolutePath yields a String that is sent with sendString after status 100.
	    String retValue = ((NetFile)getObject()).getAbsolutePath();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendString(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of getParent()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1016(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // getParent result, replied as one string.
	    String retValue = ((NetFile)getObject()).getParent();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendString(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of getName()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1017(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // getName result, replied as one string.
	    String retValue = ((NetFile)getObject()).getName();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendString(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of getPath()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1018(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // getPath result, replied as one string.
	    String retValue = ((NetFile)getObject()).getPath();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendString(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of isAbsolute()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1019(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // isAbsolute result, replied as one boolean.
	    boolean retValue = ((NetFile)getObject()).isAbsolute();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of list()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1020(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // The array from list() is written in one sendStringArray call, whereas stub1023 writes
	    // its array length and elements itself.
	    String retValue[] = ((NetFile)getObject()).list();
	    status = 100;

	    try {
		ioci.sendStatus(status);
					ioci.sendStringArray(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of listFiles()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1021(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // listFiles also returns a String array and uses the same single-call reply as list().
	    String retValue[] = ((NetFile)getObject()).listFiles();
	    status = 100;

	    try {
		ioci.sendStatus(status);
					ioci.sendStringArray(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of listDirectories()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1022(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // listDirectories result, sent the same way as the two listings above.
	    String retValue[] = ((NetFile)getObject()).listDirectories();
	    status = 100;

	    try {
		ioci.sendStatus(status);
					ioci.sendStringArray(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of listFileInfo()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1023(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // Array of NetFileAttributes; there is no array helper for this type here, so the reply
	    // below encodes length and elements by hand.
	    NetFileAttributes retValue[] = ((NetFile)getObject()).listFileInfo();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		// a null array is sent as length -1
			int arrayLimit;

			// Example: three entries send the int 3 and then three objects. A null array sends -1,
			// and the loop below runs zero times because 0 < -1 is false.
			if (retValue == null)
				arrayLimit = -1;
			else
				arrayLimit = retValue.length;

			// The length goes first so the receiver knows how many objects follow, or that the
			// array was null.
			ioci.sendInt(arrayLimit);

			for (int gmi=0; gmi < arrayLimit ; gmi++) {
				// Each element is written in array order, with its type name and a new Loopy
				// instance.
				ioci.sendObject(retValue[gmi], "epic.services.filesystem.NetFileAttributes", new Loopy());
			}
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of mkdir()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1024(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // mkdir result is sent as a boolean.
	    boolean retValue = ((NetFile)getObject()).mkdir();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of mkdirs()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1025(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // mkdirs result is sent as a boolean, exactly like mkdir.
	    boolean retValue = ((NetFile)getObject()).mkdirs();
	    status = 100;

	    try {
		ioci.sendStatus(status);
			ioci.sendBoolean(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of stringify()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1026(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // stringify returns a String that is sent as the reply value.
	    String retValue = ((NetFile)getObject()).stringify();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendString(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of changeOwner(String, boolean)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1027(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    String argval0 = ioci.recvString();
	    boolean argval1 = ioci.recvBoolean();
	    // Both arguments, a String then a boolean, have been read by now. changeOwner returns
	    // nothing, so success is replied as status 100 alone, with no value after it.
	    status = 103;
	    ((NetFile)getObject()).changeOwner(argval0, argval1);
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of getLockUsername()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1028(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // getLockUsername result, replied as one string.
	    String retValue = ((NetFile)getObject()).getLockUsername();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendString(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of lock(int)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1029(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    int argval0 = ioci.recvInt();
	    // lock receives the int read just above and returns nothing, so only the status is written
	    // on success.
	    status = 103;
	    ((NetFile)getObject()).lock(argval0);
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of unlock(int)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1030(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    int argval0 = ioci.recvInt();
	    // unlock mirrors lock: one int argument and a status-only reply.
	    status = 103;
	    ((NetFile)getObject()).unlock(argval0);
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of openForRead(String)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1031(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    String argval0 = ioci.recvString();
	    status = 103;
	    // The stream returned by openForRead is already a proxy. It is sent as an object under the
	    // NetFileInputStream_Proxy type name.
	    NetFileInputStream_Proxy retValue = ((NetFile)getObject()).openForRead(argval0);
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendObject(retValue, "epic.services.filesystem.NetFileInputStream_Proxy", new Loopy());
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of openForWrite(String, boolean)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1032(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    String argval0 = ioci.recvString();
	    boolean argval1 = ioci.recvBoolean();
	    status = 103;
	    // openForWrite takes a String and a boolean and returns an output-stream proxy, written
	    // back as an object.
	    NetFileOutputStream_Proxy retValue = ((NetFile)getObject()).openForWrite(argval0, argval1);
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendObject(retValue, "epic.services.filesystem.NetFileOutputStream_Proxy", new Loopy());
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of openForRead(String, String)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1033(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    String argval0 = ioci.recvString();
	    String argval1 = ioci.recvString();
	    status = 103;
	    // A second openForRead taking two strings; method number 1033 rather than 1031 tells the
	    // two overloads apart.
	    NetFileInputStream_Proxy retValue = ((NetFile)getObject()).openForRead(argval0, argval1);
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendObject(retValue, "epic.services.filesystem.NetFileInputStream_Proxy", new Loopy());
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of openForWrite(String, boolean, String)
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1034(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    String argval0 = ioci.recvString();
	    boolean argval1 = ioci.recvBoolean();
	    String argval2 = ioci.recvString();
	    status = 103;
	    // Three-argument openForWrite: String, boolean, String, read in that order before the
	    // call.
	    NetFileOutputStream_Proxy retValue = ((NetFile)getObject()).openForWrite(argval0, argval1, argval2);
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendObject(retValue, "epic.services.filesystem.NetFileOutputStream_Proxy", new Loopy());
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of getFileSystemName()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1035(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // getFileSystemName result, replied as one string.
	    String retValue = ((NetFile)getObject()).getFileSystemName();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendString(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of getFileSystem()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1036(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    FileSystem retValue = ((NetFile)getObject()).getFileSystem();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		// The FileSystem is sent under the type name epic.services.filesystem.FileSystem, the same
		// name stub1001 uses to receive one.
		ioci.sendObject(retValue, "epic.services.filesystem.FileSystem", new Loopy());
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }

    /**
     * implementation of getFullPath()
     * @param ioci  IOCI
     * @exception IOException
     */
    private void stub1037(IOCI ioci) throws IOException
    {
	short status = 104;

	try {
	    ioci.getNumArgs();
	    status = 103;
	    // getFullPath result, replied as one string; this is the last stub dispatch can reach.
	    String retValue = ((NetFile)getObject()).getFullPath();
	    status = 100;

	    try {
		ioci.sendStatus(status);
		ioci.sendString(retValue);
		ioci.kick();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (Exception e) {
	    if (EPICServer.debugging()) {
		e.printStackTrace();
	    }
	    ioci.sendStatus(status);
	    ioci.sendString(e.toString());
	    ioci.kick();
	}
    }



    /**
     * dispatch
     * @param ioci     IOCI object.
     * @param classNo  class number
     * @param methodNo method number
     * @return true if a constructor call failed
     *
     * @poison.pre    ioci != null
     */
    public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws IOException {
    	// Cleared on every call, so only the constructor stubs, which set it themselves, can make
    	// this method return true.
    	constructorFail = false;
        // The stub is chosen by methodNo alone, for numbers 1000 through 1037.
        switch (methodNo) {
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
            default:
                // Any other number gets status 102 with no further data, and the return value
                // stays false.
                ioci.sendStatus((short)102);
                ioci.kick();
                break;
        }
        // True only when stub1000 or stub1001 ran and did not finish sending its success reply.
        return constructorFail;
    }

    /**
     * threadEndHook
     */
    public synchronized void threadEndHook() {}
  
    /**
     * invited
     */
    public synchronized void invited(Proxy invitor) {
	// A second invitation before accept replaces this one, and notify wakes at most one thread
	// waiting in accept.
	this.invitor = invitor;
	notify();
    }

    /**
     * accept
     * @param ms long
     * @return the invitor proxy, or null if none arrived
     */
    public synchronized Proxy accept(long ms) throws InterruptedException {
	// A pending invitation is returned at once, without waiting.
	Proxy retV = invitor;

	if (retV != null) {
	    // Cleared so that each invitation is handed out only once.
	    invitor = null;
	    return retV;
	} else {
	    // wait until someone invites me!
	    wait(ms);

	    // After wait returns, whether by notify, timeout or a spurious wakeup, whatever invitor
	    // holds is taken, and null means none arrived. With ms equal to 0, Object.wait waits until
	    // notified.
	    retV = invitor;
	    // whether my invitor is null or not is indifferent to me
	    invitor = null;
	    return retV;
	}
    }

    /**
     * isInvited
     * @return boolean
     */
    public synchronized boolean isInvited() {
	// Reports a pending invitation without consuming it; only accept clears it.
	if(invitor == null)
	    return false;
	return true;
    }

}
