/*
 * Writes the Java source of a server-side skeleton class for one parsed class file, sending every
 * line to a PrintStream. generate() emits the header and fields, a constructor, the object holder,
 * one numbered stub per eligible method, an extra reflective constructor stub for interfaces, the
 * dispatch switch and the trailing hook and invitation methods, in that order. The order matters
 * because each stub advances the shared methodNo counter, which genDispatch later reads to emit
 * its case labels, and oneMethod sets hasThreadEndHook, which epilog reads. Sender and Receiver
 * write the return-value and argument code into the same stream.
 */
package epic.epicc;

import epic.epicc.ClassFile.ClassFile;
import epic.epicc.ClassFile.MethodInfo;

import java.io.PrintStream;
import java.util.Date;

class Skeleton
{
	short major, minor;
	ClassFile cf;
	PrintStream os;
	Sender send;
	Receiver recv;
	/**
	 * Number for the next stub; after methods() and genImplConstructor() it is one past the last
	 * stub emitted.
	 */
	int methodNo = Proxy.initialMethodNo;
	boolean debug = false;
	private String superSkeleton;
	boolean hasThreadEndHook = false;
	String _resource;

	Skeleton(ClassFile cf, PrintStream os,
			 String resource, short major, short minor) {
		this.cf = cf;
		this.os = os;
		this.major = major;
		this.minor = minor;
		this._resource = resource;
		send = new Sender(cf, os);
		recv = new Receiver(cf, os);
	}

	/**
	 * Stubs must be generated before genDispatch and epilog, which depend on the counter and flag
	 * they update.
	 */
	void generate() {
		prolog();
		genConstructor();
		genObjectHolder();
		methods();
		if (cf.flag.isInterface()) {
			genImplConstructor();
		}
		genDispatch();
		epilog();
	}

	private void prolog() {
		putln("// EPIC");
		putln("// Class: "+cf.this_class +"_Skeleton");
		putln("// Version: " + major +"." + minor);
		Date today  = new Date();
		putln("// Date: "+today);
		putln("// Generator: EPICC Compiler " + epicc.major_version +"." +
			  epicc.minor_version + ".");
		putln("//");
		if (!cf.packageName.equals("")) {
			putln("package " + cf.packageName + ";");
		}
		putln("import epic.orb.*;");
		putln("import java.io.*;");
		putln();
		put("public class " + cf.className + "_Skeleton ");
		// When the skeleton extends the superclass skeleton, genConstructor and genDispatch also
		// chain to it under the same condition.
		if (!epicc.ignoreSuper && cf.hasSuperClass) {
			superSkeleton = cf.super_class + "_Skeleton";
			put("extends " + superSkeleton);
		}
		put(" implements Skeleton ");
		putln(" {");
		putln("  public final static short major = " +  major+";");
		putln("  public final static short minor = " +  minor+";");
		putln("  public short getMajorVersion() { return major;}");
		putln("  public short getMinorVersion() { return minor;}");
		putln("  public String getResourceName() { return _resourceName;}");
		putln("  protected short classNo;");
		if (_resource == null)
			putln("  private String _resourceName = null;");
		else
			putln("  private String _resourceName = \""+_resource +"\";");
		putln("  private boolean constructorFail;");
	}

	private void genObjectHolder() {
		putln("  " + cf.this_class + " o;");
		putln("  public Object getObject() throws EPICException {");
		putln("    if (o == null)");
		putln("      throw new NoObjectException(\"constructor is not called\");");
		putln("    return o;");
		putln("  }");
		putln("  public void setObject(Object o) throws EPICException {");
		putln("    if (this.o == null)");
		putln("      this.o = (" + cf.this_class + ")o;");
		putln("  }");

	}

	private void genConstructor() {
		putln("  public " + cf.className + "_Skeleton() {");
		if (!epicc.ignoreSuper && cf.hasSuperClass) {
			// Each level adds one, so a skeleton two levels below a root skeleton gets classNo 3.
			putln("    classNo = (short)(super.classNo + 1);");
		} else {
			putln("    classNo = 1;");
		}
		putln("  }");
	}
	private void genDispatch() {
		putln("  public boolean dispatch(IOCI ioci, short classNo, short methodNo) throws IOException {");
		if (!epicc.ignoreSuper && cf.hasSuperClass) {
			// A request for a lower class number is forwarded up the chain; with this.classNo 2, a
			// request for class 1 goes to super.dispatch.
			putln("    if (classNo < this.classNo) {");
			putln("      return super.dispatch(ioci, classNo, methodNo);");
			putln("    }");
		}
		// Cleared before every call; only a constructor stub sets it, so the return value reports
		// a constructor that did not finish.
		putln("    constructorFail = false;");
		putln("    switch (methodNo) {");
		// If three stubs were emitted, the cases run from initialMethodNo to initialMethodNo + 2,
		// matching the stub names.
		for (int i = Proxy.initialMethodNo; i < methodNo; i++) {
			putln("    case "+i+":");
			putln("      stub"+i+"(ioci); break;");
		}
		putln("    default:");
		putln("      ioci.sendStatus(ioci.STAT_NO_SUCH_METHOD);");
		putln("      ioci.kick();");
		putln("      break;");
		putln("    }");
		putln("    return constructorFail;");
		putln("  }");
	}

	private void epilog() {
		putln("  public synchronized void threadEndHook() {");
		// The generated hook stays empty unless an emitted method was named _threadEndHook; any
		// Throwable it raises is swallowed.
		if (hasThreadEndHook) {
			putln("    try {");
			putln("      if (o != null)");
			putln("        o._threadEndHook();");
			putln("    } catch (Throwable t) {}");
		}
		putln("  }");
		putln("  Proxy invitor;");
		putln("  public synchronized void invited(Proxy proxy) {");
		putln("    invitor = proxy;");
		putln("    notify();");
		putln("  }");
		// A pending invitation is returned at once; otherwise the generated code waits once for up
		// to millis and returns whatever arrived, possibly null, and clears it so each invitation
		// is taken only once.
		putln("  public synchronized Proxy accept(long millis) throws InterruptedException {");
		putln("    Proxy invitor = this.invitor;");
		putln("    if (invitor != null) {");
		putln("      this.invitor = null;");
		putln("      return invitor;");
		putln("    }");
		putln("    wait(millis);");
		putln("    invitor = this.invitor;");
		putln("    this.invitor = null;");
		putln("    return invitor;");
		putln("  }");
		putln("  public synchronized boolean isInvited() {");
		putln("    return (invitor != null);");
		putln("  }");
		putln("}");
	}

	private void methods() {
		for (int methNo = 0; methNo < cf.methods_count; methNo++) {
			oneMethod(cf.methods[methNo]);
		}
	}

	/**
	 * Skipped methods use no number, so stub numbers follow only the emitted methods, in
	 * class-file order.
	 */
	private void oneMethod(MethodInfo mi) {
		boolean isConstructor = false;
		String retType = mi.sig.toStringReturnType();
		boolean voidRetType = (mi.sig.retType.type == 'V');

		if (mi.methodName.equals("<clinit>"))
			return;
		if (mi.flag.isPrivate())
			return;
		if (!cf.flag.isInterface() 
			&& mi.flag.isAbstract())
			return;
		if (mi.methodName.endsWith("_Local") || epicc.serializeOnly)
			return;

		if (mi.methodName.equals("<init>")) {
			isConstructor = true;
			if (cf.flag.isAbstract()) {
				return; // omit the function stub.
			}
		}

		// Only reached when the method is not skipped above, so a private or _Local hook never
		// enables the thread-end call.
		if (mi.methodName.equals("_threadEndHook")) {
			hasThreadEndHook = true;
		}

		putln("  private void stub"+methodNo+"(IOCI io) throws IOException {");
		// Incremented after the name is written, so stubN matches case N in dispatch.
		methodNo++;

		if (isConstructor) {
			putln("    constructorFail = true;");
		}
		// stat records the current phase, argument reading, then the call, then success, so the
		// outer catch reports where the failure happened.
		putln("    short stat = io.STAT_EXCEPTION_IN_ARGUMENT;");
		putln("    try {");
		putln("      int numArgs = io.getNumArgs();");
		// reading args phase: arg0, arg1 ...

		for (int argNo = 0; argNo < mi.sig.numArg; argNo++) {
			put("      " + mi.sig.args[argNo].typeName);
			for (int d = 0; d < mi.sig.args[argNo].arrayDim; d++)
				put("[]");
			put(" arg"+argNo);
			if (mi.sig.args[argNo].arrayDim > 0) {
				putln(" = null;");
			} else {
				putln(";");
			}
			// Emits the code that reads this argument from the IOCI into argN.
			recv.recv(" arg"+argNo, mi.sig.args[argNo], true);
		}

		/// calling method phase /////
		putln("      stat = io.STAT_EXCEPTION_IN_METHOD;");
		if (isConstructor) {
			// For an interface, the constructor creates the class named with the _Impl suffix and
			// casts it to the interface type.
			if (cf.flag.isInterface()) {
				putln("      o = (" + cf.this_class + ") new "+cf.this_class + "_Impl(");
			} else {
				put("      o = new "+  cf.this_class +"(");
			}
		} else {
			if (voidRetType) {
				put("      (("+cf.this_class +")(getObject()))." + mi.methodName + "(");
			} else {
				put("      "+retType+" retValue = (("+cf.this_class +")(getObject()))." + mi.methodName + "(");
			}
		}

		for (int argNo = 0; argNo < mi.sig.numArg; argNo++) {
			put("arg"+argNo);
			if (argNo < mi.sig.numArg - 1)
				put(", ");
		}

		putln(");");
		// returning value phase //
		putln("      stat = io.STAT_NO_ERROR;");
		putln("      try {");
		putln("        io.sendStatus(stat);");
		// Only non-void, non-constructor calls send a result after the status.
		if (!voidRetType && !isConstructor) {
			send.send("retValue", mi.sig.retType, true);
		}
		putln("        io.kick();");
		// Cleared only after the status has been sent and kicked, so a failure while replying
		// still counts as a failed construction.
		if (isConstructor) {
			putln("        constructorFail = false;");
		}
		putln("      } catch (Exception e) { e.printStackTrace();}");
		// On failure the client gets the phase status followed by the exception text.
		putln("    } catch (Exception f) {");
		putln("      if (EPICServer.debugging()) {");
		putln("        f.printStackTrace();");
		putln("      }");
		putln("      io.sendStatus(stat);");
		putln("//      if (stat == io.STAT_EXCEPTION_IN_METHOD || stat == io.STAT_EXCEPTION_IN_ARGUMENT)");
		putln("        io.sendString(f.toString());");
		putln("      io.kick();");
		putln("    }");
		putln("  }");
	}

	// stub that creates the interface's _Impl class by reflection
	void genImplConstructor() {

		putln("  private void stub"+methodNo+"(IOCI io) throws IOException {");
		methodNo++;

		putln("    constructorFail = true;");
		putln("    int numArgs = io.getNumArgs();");
		putln("    short stat = io.STAT_EXCEPTION_IN_METHOD;");
		putln("    try {");
		putln("      o = ("+cf.this_class + ")Class.forName(\""+cf.this_class+"_Impl"+"\").newInstance();");
		putln("      stat = io.STAT_NO_ERROR;");
		putln("      try {");
		putln("        io.sendStatus(stat);");
		putln("        io.kick();");
		putln("        constructorFail = false;");				
		putln("      } catch (Exception e) {}");
		putln("    } catch (Exception f) {");
		putln("      if (EPICServer.debugging()) {");
		putln("        f.printStackTrace();");
		putln("      }");
		putln("      io.sendStatus(stat);");
		putln("      io.kick();");
		putln("    }");
		putln("  }");		
		return;
	}

	/**
	 * All output goes through these helpers to the stream given to the constructor.
	 */
	private final void putln(String s) { os.println(s); }
	private final void put(String s) { os.print(s); }
	private final void putln() { os.println(); }
}
