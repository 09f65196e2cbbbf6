/*
 * Writes the Java source of a "_Proxy" class to a PrintStream, built from a parsed ClassFile.
 * generate() fixes the order: the class header, one stub per method, constructors, object copy
 * code from ObjectSender and ObjectReceiver, then the epilogue. Each emitted stub asks the IOCI
 * for a method number (counted up from initialMethodNo), sends its arguments with Sender, sends
 * the request, and reads the status and return value with Receiver. State is shared across that
 * order: oneMethod sets the hook flags and methods() sets hasAsyncMethod, and later steps read
 * them. methodNo keeps counting from one stub to the next, so the emitted numbers depend on the
 * order of cf.methods.
 */
package epic.epicc;

import epic.epicc.ClassFile.AccessFlag;
import epic.epicc.ClassFile.ClassFile;
import epic.epicc.ClassFile.ExceptionAttribute;
import epic.epicc.ClassFile.MethodInfo;

import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

/**
 * Generates the proxy class source for a remote class.
 *
 */
class Proxy
{
	/**
	 * First method number handed out; methodNo counts up from it, so the first three synchronous
	 * stubs select 1000, 1001 and 1002.
	 */
	static int initialMethodNo = 1000;
	short major;
	short minor;
	ClassFile cf;
	PrintStream os;
	Sender send;
	Receiver recv;
	/**
	 * Next number to emit; it goes up by one per synchronous stub and once in genImplConstructor,
	 * and async stubs reuse the number just taken.
	 */
	int methodNo = initialMethodNo;
	String superProxy;			// null, if no super proxy
	boolean debug = false;
	boolean objectCopierOnly = false;
	Vector methodName;	// methods for which a proxy was generated.
	boolean hasReviveHook = false;		// class defines _reviveHook
	boolean hasFreezeHook = false;		// class defines _freezeHook
	/**
	 * Set in methods() just before oneMethod(mi, true) and asyncReceive(mi), which read it to name
	 * the _Request and _Receive methods.
	 */
	String asyncMethodName;
    	/**
    	 * Position in cf.methods of the current async method; asyncReceive counts same-named
    	 * methods before it to number overloads.
    	 */
    	int asyncMethodIndex;
    	/**
    	 * Set once any async stub is generated; epilog() then emits the real async members instead
    	 * of empty ones.
    	 */
    	boolean hasAsyncMethod;
   	/**
   	 * Tag passed to _setHandler in each async stub, post-incremented; listenerNotifyMethod resets
   	 * it to 1000 and counts again in method order for its dispatch chain.
   	 */
   	int asyncMethodNo = 1000;
				     
	/**
	 * Creates a proxy class
	 */

	Proxy(ClassFile cf, PrintStream os, boolean objectCopierOnly, short major, short minor)
	{
		this.cf = cf;
		this.os = os;
		this.objectCopierOnly = objectCopierOnly;
		this.major = major;
		this.minor = minor;
		// Sender and Receiver write to the same stream, so the marshalling code they emit lands
		// inside the stub being written at that moment.
		send = new Sender(cf, os);
		recv = new Receiver(cf, os);
		methodName = new Vector(10, 10);
	}

	/**
	 * Builds a proxy class.
	 */
	Vector generate()
	{
		// generate code
		prolog();
		// Must run before genConstructor and the object copiers: oneMethod sets hasFreezeHook and
		// hasReviveHook, which are passed on below, and it consumes method numbers first.
		methods();
		if (cf.flag.isInterface()) {
			// For an interface the _Impl method takes the next method number after all the stubs.
			genImplConstructor();
		}
		genConstructor();
	        ObjectSender objectSender = new ObjectSender();
		objectSender.objectSender(cf, os, send, hasFreezeHook);
		ObjectReceiver objectReceiver = new ObjectReceiver();
		objectReceiver.objectReceiver(cf, os, recv, hasReviveHook);
		// Reads hasAsyncMethod, so it has to come after methods().
		epilog();
		return methodName;
	}

	/**
	 * Generates java code that is the prologue of the proxy class.
	 */
	private void prolog()
	{
		putln("// EPIC");
		putln("// Class: " + cf.className + "_Proxy");
		putln("// Version: " + major + "." + minor);
		Date today = new Date();
		putln("// Date: " + today);
		putln("// Generator: EPICC Compiler "
			+ epicc.major_version + "." + epicc.minor_version+ ".");
		putln("//");
		// An empty package name means the default package, and no package line is written.
		if (!cf.packageName.equals(""))
		{
			putln("package " + cf.packageName + ";");
		}
		putln("import epic.orb.*;");
		if (epicc._isEPICInputStream)
		{
			putln("import epic.runtime.*;");
			putln("import epic.services.*;");
		}
		putln("import epic.services.directory.*;");
		putln("import java.io.*;");
		putln("import java.util.*;");
		putln();

		String abst = "";
		if (cf.flag.isAbstract())
		{
			abst = "abstract";
		}
		put("public " + abst + " class " + cf.className + "_Proxy ");
		if (cf.flag.isInterface())
		{
			if (!epicc.ignoreSuper && cf.hasSuperClass)
			{
				superProxy = cf.super_class + "_Proxy";
				put("extends " + superProxy);
			}
		}
		else // class
		{
			// superProxy stays null unless a superclass exists and superclasses are not being
			// ignored; the proxy then extends the superclass's proxy.
			if (!epicc.ignoreSuper && cf.hasSuperClass)
			{
				superProxy = cf.super_class + "_Proxy";
				put("extends " + superProxy);
			}
		}
		put(" implements Proxy ");
		// The proxy always implements Proxy, then each of the class's interfaces, and for an
		// interface the interface itself; serializeOnly leaves only Proxy.
		if (! epicc.serializeOnly)
		{
		  for (int i = 0; i < cf.interfaces_count; i++)
		  {
			put(", ");
			put(cf.interfaces[i]);
		  }
		  if (cf.flag.isInterface())
		  {
			put(", " + cf.className);
		  }
		}

		putln(" {");
		putln("  protected short classNo;");
		putln("  public final static short major = " + major + ";");
		putln("  public final static short minor = " + minor + ";");
		putln("  public short _getMajorVersion() { return major;}");
		putln("  public short _getMinorVersion() { return minor;}");
		putln("  EpicURL url;");
		putln("  private IOCI ioci = null;");
		// For input-stream classes the main IOCI connects on the first _getIOCI() call, and a
		// connect failure becomes a RuntimeException; a second stream_ioci carries close,
		// networkRead and constructor traffic and is connected in _connect.
		if (epicc._isEPICInputStream)
		{
		  putln("  private boolean _ioci_connected = false;");
		  putln("  public IOCI _getIOCI()");
		  putln("  {");
		  putln("    if (!_ioci_connected)");
          putln("    {");
		  putln("        try {");
		  putln("            ioci.connect(this.url, \""+cf.this_class+"\", major, minor, null, null);");
		  putln("            _ioci_connected = true;");
		  putln("        }");
		  putln("        catch (Exception ex)");
          putln("        { throw new RuntimeException(ex.toString()); }");
          putln("    }");
          putln("    return ioci;");
          putln("  }");
		  putln("  private IOCI stream_ioci = null;");
		  putln("  public IOCI _getStreamIOCI() { return stream_ioci; }");
		}
		else
		{
		  putln("  public IOCI _getIOCI() { return ioci; }");
		}
		putln("  public void _setIOCI(IOCI ioci) { this.ioci = ioci; }");
		putln("  public EpicURL _getObjectURL() { return url; }");
		putln("  public void _setObjectURL(EpicURL u) { url = u; }");
		putln("  public String _getThreadName() { return ioci.getThreadName(); }");
		putln("  Vector listeners = new Vector(10);");
		putln();
	}

	/**
	 * Generates java code for implementing methods of this class.
	 */
	private void methods()
	{
		for (int methNo = 0; methNo < cf.methods_count; methNo++)
		{
			MethodInfo mi = cf.methods[methNo];
			// Every method is passed in; oneMethod itself skips static initializers, private
			// methods and, under serializeOnly, everything.
			oneMethod(mi, false);
			// An async Request/Receive pair is made only for public-facing, non-constructor
			// methods that have a body in the proxy.
			if (epicc.generateAsync && 
				!mi.methodName.equals(cf.className) &&
				!mi.methodName.equals("<init>") &&
				!mi.methodName.equals("<clinit>") &&
				(cf.flag.isInterface() || !mi.flag.isAbstract()) &&
				!mi.flag.isPrivate())
			{
                                hasAsyncMethod = true;
                                int n = mi.methodName.length();
                                asyncMethodName = mi.methodName;
                                asyncMethodIndex = methNo;
                                // The sync stub must come first: the async stub selects methodNo -
                                // 1, the number the sync stub for the same method just took.
                                oneMethod(mi, true);
                                asyncReceive(mi);
			}
		}

	}

	/**
	 * Generates java code for implementing one method.
	 * The generated method should check if a method is outstanding
	 */
	private void oneMethod(MethodInfo mi, boolean async)
	{
		int numArg = mi.sig.numArg;
		boolean isConstructor = false;
		boolean isLocal = false;

		// With serializeOnly no method stubs are written at all; only the object copy code and
		// fixed members are emitted.
		if (epicc.serializeOnly)
			return;
		if (mi.methodName.equals("<clinit>"))
			return;
		if (mi.flag.isPrivate())
			return;		// private methods cannot be seen outside class
		if (mi.methodName.equals("<init>"))
		{
			isConstructor = true;
			// Abstract classes get no constructor stub.
			if (cf.flag.isAbstract())
				return;
		}
		else
		if (mi.methodName.endsWith("_Local"))
		{
			// Methods ending in _Local get a stub that returns a default value and never touches
			// the network.
			isLocal = true;
		}
		// if a class supports EPIC, explictely call _freezeHook and
		//  _receieveHook on the server.
		if (mi.methodName.equals("_reviveHook"))
			hasReviveHook = true;
		if (mi.methodName.equals("_freezeHook"))
			hasFreezeHook = true;
		// put flags
		put("  " + AccessFlagToString(mi.flag));
		if (isConstructor)
		{
			// A constructor is emitted as a void method named after the original class, not as a
			// constructor of the _Proxy class.
			put("void " + cf.className + "(");
		}
		else if (async)
		{
			// The async variant is named <name>_Request; finalize becomes _finalize_Request so it
			// cannot clash with the proxy's own finalize.
			if (mi.methodName.equals("finalize"))
			{
				put("void _finalize_Request(");
			}
			else
			{
				put("void " + asyncMethodName + "_Request(");
			}
		}
		else
		{             
			put(mi.sig.toStringReturnType() + " ");
			// finalize is generated as _finalize
			if (mi.methodName.equals("finalize"))
			{
				System.err.println("Warning: " + cf.className + ".finalize() is renamed to _finalize().");
				put("_finalize(");
			}
			else if (mi.methodName.equals("run"))
			{
				// run is generated as _run
				System.err.println("Warning: " + cf.className + ".run() is renamed to _run().");
				put("_run(");
			}
			else
			{
				put(mi.methodName + "(");
			}
		}
		// Parameters are named arg0..argN-1 with array brackets after the name, e.g. an int
		// two-dimensional argument at index 1 becomes "int arg1[][]".
		for (int argIndex = 0; argIndex < mi.sig.numArg; argIndex++)
		{
			put(mi.sig.args[argIndex].typeName);
			put(" arg" + argIndex);
			for (int dim = 0; dim < mi.sig.args[argIndex].arrayDim; dim++)
			{
				put("[]");
			}
			if (argIndex < mi.sig.numArg - 1)
			{
				put(", ");
			}
		}
		put(") ");
		if (isConstructor)
		{
			// Constructors declare only EPICException and drop any declared exceptions.
			put("throws EPICException ");
		}
		else
		{
			putThrowsClause(mi, isLocal);
		}
		// Abstract methods of a concrete class are emitted as abstract declarations ending in ";";
		// an interface's methods always get bodies.
		if (cf.flag.isInterface() || !mi.flag.isAbstract())
		{
			if (isLocal)
			{
				// Default returns for _Local stubs: 'V' gets an empty body, arrays and 'L' objects
				// get null, 'Z' gets false, and every other primitive gets 0.
				if (mi.sig.retType.type == 'V')
				{
					putln(" {}");
				}
				else
				{
					if (mi.sig.retType.arrayDim > 0 ||
						mi.sig.retType.type == 'L')
					{
						putln(" { return null; }");
					}
					else
					if (mi.sig.retType.type == 'Z')
					{
						putln(" { return false; }");
					}
					else
					{
						putln(" { return 0; }");
					}
				}
				return;
			}
			putln(" {");
			putln("    try {");
			if (epicc._isEPICOutputStream)
			{
				// Buffered output is sent before the remote flush or close; close passes true.
				if (mi.methodName.equals("flush"))
					putln("    reallyFlush(false); // Send data before executing user's remote close.");
				else if (mi.methodName.equals("close")) 
					putln("    reallyFlush(true); // Send data before executing user's remote close.");
			}
			else
			{
				if (epicc._isEPICInputStream)
				{
					if (mi.methodName.equals("close")) 
						putln("    reallyFlush(); // Read oustanding networkRead methods.");
				}
			}
			String name = new String(mi.methodName);
			// On input streams, close, networkRead and constructors use the stream IOCI; every
			// other stub uses the lazily connected main IOCI.
			if (epicc._isEPICInputStream && 
				(name.equals("close") || name.equals("networkRead") || isConstructor))
			{
				putln("    IOCI io = _getStreamIOCI();");
			}
			else
			{
				putln("    IOCI io = _getIOCI();");
			}
			if (!async)
			{
				// For example, with methodNo at 1003 this writes 1003 and leaves 1004 for the next
				// stub.
				putln("    io.selectMethod(classNo, " + methodNo
					+ ", " + numArg + ");");
				methodNo++;
			}
			else
			{	// the asynchronous request reuses the method number
				// of the synchronous version generated just before.
				putln("    if (methodOutstanding)");
                                putln("       throw new EPICException(\"Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.\");");
				putln("    io.selectMethod(classNo, " + (methodNo - 1)
					+ ", " + numArg + ");");
			}
			// Both the sync and the async stub of a method add its name, so the returned Vector
			// may hold a name twice.
			methodName.addElement(mi.methodName);
			for (int argNo = 0; argNo < mi.sig.numArg; argNo++)
			{
				// Sender writes the code that marshals each argument under its argN name.
				send.send("arg" + argNo, mi.sig.args[argNo], true);
			}
			putln("    io.request();");
                        if (async) {
				// networkRead on input streams registers no handler and sets no outstanding flag;
				// its result is read by networkRead_Receive instead.
				if (!(epicc._isEPICInputStream && 
				      mi.methodName.equals("networkRead")))
				{
					putln("    _setHandler((AsyncMethodHandler)new EPICAsyncHandler(this), " + asyncMethodNo++ + ");");
	                                putln("     io.startAsyncHandler();");
					putln("    methodOutstanding = true;");
				}
                        }
			else {
				// A synchronous stub reads the status and then, except for constructors, the
				// return value.
				recvStatus(mi);
				if (!isConstructor)
				{
					recvReturn(mi);
				}
			}
			putln("    }");
			putln("    catch (IOException e)");
			putln("    { throw new epic.orb.EPICIOException(e); }");
			putln("  }");
		}
		else
		{
			putln(";");
		}
	}

	private void putThrowsClause(MethodInfo mi, boolean isLocal)
	{
		// Non-local methods always begin with "throws EPICException", and declared exceptions are
		// appended after a comma. For _Local, "throws " appears only if some exception remains, so
		// a _Local method declaring only IOException gets no clause.
		boolean putThrows = false;
		if (!isLocal)
		{
			put("throws EPICException");
			putThrows = true;
		}
		// Without an exceptions attribute the clause is just EPICException, or nothing for _Local.
		if (mi.exceptions == null || mi.exceptions.value == null)
		{
			return;
		}
		ExceptionAttribute ea = (ExceptionAttribute)mi.exceptions.value;
		for (int i = 0; i < ea.numExceptions; i++)
		{
			if (ea.exceptions[i] == null)
				continue;
			else
			if (ea.exceptions[i].equals("java.io.IOException"))
				continue;		// handled above.
			if (! putThrows)
			{
				put("throws ");
				putThrows = true;
			}
			else
			{
				put(", ");
			}
			put(ea.exceptions[i]);
		}
	}

	/**
	 * Generates EPIC Receive method.
	 */
	private void asyncReceive(MethodInfo mi)
	{
		// networkRead gets its own receive method that reads into
		// the caller's byte array.
		if (epicc._isEPICInputStream && mi.methodName.equals("networkRead"))
		{
			putln("  public synchronized int networkRead_Receive(byte[] b, int exp) throws EPICException, InterruptedException {");
			putln("    try {");
        	        putln("    IOCI io = _getStreamIOCI();");
			putln("    short status = io.recvStatus();");
			putln("    methodOutstanding = false;");
			putln("    return ((EPICIOCI)io).recvByteArray(b, exp);");
			putln("    }");
			putln("    catch (IOException e)");
			putln("    { throw new epic.orb.EPICIOException(e); }");
			putln("  }");
			return;
		}
		// put flags
		put("  " + AccessFlagToString(mi.flag));
		// The Receive method is synchronized and has the original return type, so it hands back
		// what the request produced.
		put("synchronized " + mi.sig.toStringReturnType() + " ");
		if (!asyncMethodName.equals("finalize"))
		{
			// Overloads are told apart by counting earlier same-named entries: if foo sits at
			// indexes 2 and 5, the second one sees one earlier foo and gets foo_Receive1.
			int index = 0;
			for (int i = 0; i < asyncMethodIndex; i++)
			{
				MethodInfo entry = cf.methods[i];
				if (entry.methodName.equals(asyncMethodName))
					index++;
			}
			if (index == 0)
				putln(asyncMethodName + "_Receive(long timeout) throws EPICException, InterruptedException {");
			else
				putln(asyncMethodName + "_Receive" + index + "(long timeout) throws EPICException, InterruptedException {");
		}
		else
		{
			putln("_finalize_Receive(long timeout) throws EPICException, InterruptedException {");
		}
		String name = new String(mi.methodName);
		putln("    try {");
		putln("    IOCI io = _getIOCI();");
		// Blocks for up to timeout for the reply, clears methodOutstanding, and then reads the
		// return value.
		putln("    io.waitReceive(timeout);");
		putln("    methodOutstanding = false;");
		recvReturn(mi);
		putln("    }");
		putln("    catch (IOException e)");
		putln("    { throw new epic.orb.EPICIOException(e); }");
		putln("  }");
	}

	/**
	 * Generates an implementation constructor (ClassName_Impl).
	 */
	void genImplConstructor()
	{
		// Emitted only for interfaces; it sends a zero-argument request under the next method
		// number and discards the status.
		putln("  public void " + cf.className + "_Impl() throws EPICException {");
		putln("    IOCI io = _getIOCI();");
		putln("    try {");
		putln("    io.selectMethod(classNo, " + methodNo + ", " + 0 + ");");
		methodNo++;
		putln("    io.request();");
		putln("    short stat = io.recvStatus();");
		putln("    }");
		putln("    catch (IOException e)");
		putln("    { throw new epic.orb.EPICIOException(e); }");
		putln("  }");
	}

	/**
	 * Generates a few constructors.
	 */
	private void genConstructor()
	{
		putln("  public " + cf.className + "_Proxy() {");
		if (!epicc.ignoreSuper && cf.hasSuperClass)
		{
			// classNo grows by one per proxy level: a root proxy gets 1, and a proxy two levels
			// below it gets 3.
			putln("    classNo = (short)(super.classNo + 1);");
		}
		else
		{
			putln("    classNo = 1;");
		}
		putln("  }");

		putln("  public " + cf.className + "_Proxy(EpicURL url) throws EPICException {");
		putln("    this();");
		putln("    try {");
		putln("    _connect(url, null, null);");
		putln("    }");
		putln("    catch (IOException e)");
		putln("    { throw new epic.orb.EPICIOException(e); }");
		putln("  }");
		// Lookup constructors need exactly one URL: a null result means nothing was found and more
		// than one means the search string is ambiguous.
		if (!epicc.serializeOnly && !cf.flag.isAbstract())
		{
		  putln("  public " + cf.className + "_Proxy(LdapURL ldap_url) throws EPICException {");
		  putln("    this();");
		  putln("    try {");
		  putln("    EpicURL[] urls = new Naming().lookup(ldap_url);");
		  putln("    if (urls == null) throw new EPICException(\"Unable to locate service or object.\");");
		  putln("    if (urls.length > 1) throw new EPICException(\"Ambiguous search string. Unable to locate specific service or object.\");");
		  putln("    _connect(urls[0], null, null);");
		  putln("    }");
		  putln("    catch (IOException e)");
		  putln("    { throw new epic.orb.EPICIOException(e); }");
		  putln("  }");
		  putln("  public " + cf.className + "_Proxy(String ldap_search_string) throws EPICException  {");
		  putln("    this();");
		  putln("    try {");
		  putln("    EpicURL[] urls = new Naming().lookup(new LdapURL(ldap_search_string));");
		  putln("    if (urls == null) throw new EPICException(\"Unable to locate service or object.\");");
		  putln("    if (urls.length > 1) throw new EPICException(\"Ambiguous search string. Unable to locate specific service or object.\");");
		  putln("    _connect(urls[0], null, null);");
		  putln("    }");
		  putln("    catch (IOException e)");
		  putln("    { throw new epic.orb.EPICIOException(e); }");
		  putln("  }");
		  putln("  public " + cf.className + "_Proxy(String common_name, String objectclass) throws EPICException {");
		  putln("    this();");
		  putln("    try {");
		  putln("    EpicURL[] urls = new Naming().lookup(new LdapURL(common_name, objectclass));");
		  putln("    if (urls == null) throw new EPICException(\"Unable to locate service or object.\");");
		  putln("    if (urls.length > 1) throw new EPICException(\"Ambiguous search string. Unable to locate specific service or object.\");");
		  putln("    _connect(urls[0], null, null);");
		  putln("    }");
		  putln("    catch (IOException e)");
		  putln("    { throw new epic.orb.EPICIOException(e); }");
		  putln("  }");
		}
		putln("  public void _connect(EpicURL url, String user, String passwd) throws EPICException, IOException{");
		putln("    try {");
		// IOCI objects are created only when none exists yet, from the class EPIC.getIOCIClass()
		// supplies; any creation failure becomes "can't create IOCI".
		putln("      if (ioci == null)");
		putln("      {");
		putln("        ioci = (IOCI)EPIC.getIOCIClass().newInstance();");
		if (epicc._isEPICInputStream)
		{
			putln("        stream_ioci = (IOCI)EPIC.getIOCIClass().newInstance();");
		}
		putln("      }");
		putln("    } catch (Exception e) {");
		putln("      throw new EPICException(\"can't create IOCI\");");
		putln("    }");
		putln("    try {");
		// Input-stream proxies connect only stream_ioci here; the main ioci connects later, on
		// first use in _getIOCI.
		if (epicc._isEPICInputStream)
		{
			putln("    this.url = stream_ioci.connect(url, \""+cf.this_class+"\", major, minor, user, passwd);");
		}
		else
		{
		  putln("    this.url = ioci.connect(url, \""+cf.this_class+"\", major, minor, user, passwd);");
		}
		putln("    }");
		putln("    catch (IOException e)");
		putln("    { throw new epic.orb.EPICIOException(e); }");
		putln("  }");
		if (epicc._isEPICInputStream)
		{
			putln("  public void _release() { ");
			// The main IOCI is released only if it was actually connected, since for streams it
			// connects lazily.
			putln("      if ((ioci != null) && (_ioci_connected)) ioci.release();");
			putln("      if (stream_ioci != null) stream_ioci.release();");
			putln("      ioci = null; stream_ioci = null;");
			putln("  }");
		}
		else
		{
			putln("  public void _release() {");
			putln("      if (ioci != null) ioci.release();");
			putln("      ioci = null;");
			putln("  }");
		}
		// The proxy's own finalize releases the connection, which is why a remote finalize is
		// emitted as _finalize.
		putln("  public void finalize() { _release(); }");
	}

	/**
	 * Generates code for receiving status.
	 */
	private void recvStatus(MethodInfo mi)
	{
		putln("    short stat = io.recvStatus();");
	}

	private void recvReturn(MethodInfo mi)
	{
		// Void methods read nothing back.
		if (mi.sig.retType.type == 'V')
			return;
		put("    " + mi.sig.toStringReturnType() + " retValue");
		// Array results start as null; other types are left for the Receiver code that follows to
		// assign.
		if (mi.sig.retType.arrayDim > 0)
			putln(" = null;");
		else
			putln(";");
		recv.recv("retValue", mi.sig.retType, true);
		putln("    return retValue;");
	}

	/**
	 * Converts a AccessFlag to String.
	 */
	String AccessFlagToString(AccessFlag flag)
	{
		String s = "";
		if (flag.isPublic()) s += "public ";
		if (flag.isFinal()) s += "final ";
		if (flag.isThreadsafe()) s += "threadsafe ";
		if (flag.isTransient()) s += "transient ";
		// "abstract" is written only for classes, because an interface's methods get bodies in the
		// proxy.
		if (!cf.flag.isInterface() && flag.isAbstract()) s += "abstract ";
		return s;
	}

        /**
         * Generate _notifyListeners method that gets called when a callBack is serviced.
         */
    	private void listenerNotifyMethod()
	{
		String class_name = cf.className;
		putln("  public void _notifyListeners(int method)");
		putln("  {");
		// Initialize variables to be used.
		putln("      Vector l;");
		putln("      "+class_name+"Event e = new "+class_name+"Event(this);");
		putln();
		// The listener list is copied under its lock so events are delivered without holding it.
		putln("      synchronized(listeners) {l = (Vector)listeners.clone();}");
		putln("      for (int i = 0; i< l.size(); i++)  // deliver event!");
		putln("      {");

		boolean previous_meth = false;
		// Restarts the tags at 1000 and walks the methods in the same order, so each method that
		// qualifies gets an "if (method == tag)" branch calling <name>Completed.
		asyncMethodNo = 1000;
		for (int methNo = 0; methNo < cf.methods_count; methNo++)
		{
			MethodInfo mi = cf.methods[methNo];
			// networkRead has no listener notification.
			if (epicc._isEPICInputStream && mi.methodName.equals("networkRead"))
				continue;
			// only handle relevant methods
			if (mi.methodName.equals(cf.className))
				continue;
			if (mi.methodName.equals("<init>"))
				continue;
			if (mi.methodName.equals("<clinit>"))
				continue;
			if (!cf.flag.isInterface() && mi.flag.isAbstract())
				continue;
			if (mi.flag.isPrivate())
				continue;

			// Branches after the first are chained with else, so at most one listener callback
			// runs per tag.
			if (previous_meth)
				putln("          else");
			putln("          if (method == "+ asyncMethodNo++ +")");
			putln("              (("+class_name+"Listener)l.elementAt(i))."+mi.methodName+"Completed(e);");

			previous_meth = true;
		}
		putln("      }");
		putln("  }");

	}

	/**
	 * Generates java code that is the epilouge of the proxy class.
	 */
	private void epilog()
	{

		putln("  public void _invite(EpicURL clientURL, String username, String passwd) throws EPICException {");
		putln("    try {");
		putln("    _getIOCI().invite(url, clientURL, username, passwd);");
		putln("    }");
		putln("    catch (IOException e)");
		putln("    { throw new epic.orb.EPICIOException(e); }");
		putln("  }");
		// An invited proxy takes over the inviter's IOCI and URL instead of calling _connect.
		putln("  public void _invited(IOCI ioci, EpicURL url, String username, String passwd) throws EPICException {");
		putln("    this.ioci = ioci;");
		putln("    this.url = url;");
		putln("    try {");
		putln("    ioci.invited(\""+cf.this_class+"\", url, major, minor, username, passwd);");
		putln("    }");
		putln("    catch (IOException e)");
		putln("    { throw new epic.orb.EPICIOException(e); }");
		putln("  }");

		// With async stubs the proxy gets real wait, handler and listener members plus the
		// methodOutstanding flag the stubs test; without them, empty members are emitted.
		if (hasAsyncMethod)
		{
			putln("  public boolean _available() throws IOException {");
			putln("    return _getIOCI().isAsyncMethodEnd();");
			putln("  }");
			putln("  public synchronized boolean _wait(long timeout) throws InterruptedException {");
			putln("    return _getIOCI().waitNoReceive(timeout);");
			putln("  }");
                	putln("  public void _setHandler(AsyncMethodHandler handler, int tag) {");
                	putln("    _getIOCI().setHandler(handler, tag);");
                	putln("  }");
			putln("  protected boolean methodOutstanding = false;");
                	listenerNotifyMethod();

			String class_name = cf.className;
			putln("  public synchronized void add"+class_name+"Listener("+class_name+"Listener listener)");
			// Input-stream proxies accept a single listener, and a second add throws
			// TooManyListenersException.
			if (epicc._isEPICInputStream)
			{
				putln("      throws epic.orb.TooManyListenersException");
				putln("  {");
				putln("    synchronized(listeners) ");
				putln("    { if (listeners.size() > 0) throw new epic.orb.TooManyListenersException(\"Listener already specified\");");
				putln("      listeners.addElement(listener);}}");
			}
			else
			{
				putln("  {synchronized(listeners) {listeners.addElement(listener);}}");
			}
			putln("  public synchronized void remove"+class_name+"Listener("+class_name+"Listener listener)");
			putln("  {synchronized(listeners) {listeners.removeElement(listener);}}");
		}
		else
		{
			putln("  public boolean _available() throws IOException { return false; }");
			putln("  public synchronized boolean _wait(long timeout) throws InterruptedException { return false; }");
            		putln("  public void _setHandler(AsyncMethodHandler handler, int tag) {}");
            		putln("  public void _notifyListeners(int method) {}");
		}
		putln("}");
	}

	/**
	 * All output goes through os; put writes without a newline so a declaration can be built up
	 * piece by piece.
	 */
	private final void putln(String s)
	{
		os.println(s);
	}

	private final void put(String s)
	{
		os.print(s);
	}

	private final void putln()
	{
		os.println();
	}
}
