/*
 * Writes the Java source of a "<className>_ProxyX" class to a PrintStream. That class implements
 * I<className>_ProxyX, holds a "<className>_Proxy" delegate and a static EpicClient, and forwards
 * each call to the delegate, turning any exception into a ComFailException. generate drives the
 * output in a fixed order: prolog opens the class and adds the login, logoff, event and
 * proxy-creation helpers, and methods adds one wrapper per eligible method plus a
 * _Request/_Receive pair when epicc.generateAsync is set. Then genConstructor adds _release and
 * epilog closes the class. methods sets asyncMethodName, and oneMethod and asyncReceive then read
 * it.
 */
package epic.epicc;

import epic.epicc.ClassFile.ClassFile;
import epic.epicc.ClassFile.MethodInfo;

import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

class ProxyX {
    
    /**
     * Version pair printed in the generated header as "Version: major.minor".
     */
    short major, minor;
    
    /**
     * Parsed class whose name, package, access flags and method table decide every line written.
     */
    ClassFile cf;
    PrintStream os;
    String superProxyX;
    boolean debug = false;
    boolean objectCopierOnly = false;
    /**
     * Returned by generate to its caller.
     */
    Vector methodName;
    /**
     * Name used for the current method's async wrappers, with finalize and run renamed to
     * _finalize and _run; methods sets it before calling oneMethod(mi, true) and asyncReceive,
     * which both read it.
     */
    String asyncMethodName;
    boolean hasAsyncMethod;
    
    ProxyX(ClassFile cf, PrintStream os,
	   boolean objectCopierOnly,
	   short major, short minor) {
	
	this.cf = cf;
	this.os = os;
	this.major = major;
	this.minor = minor;
    }
    
    /**
     * The order matters: prolog's class header must precede the member wrappers, and epilog's
     * closing brace must come last, or the emitted source does not compile.
     */
    Vector generate() {
	prolog();
	methods();
	genConstructor();
	epilog();
	
	return methodName;
    }
    
    
    /**
     * Writes the header comment with the current date and compiler version, the package and import
     * lines, the class opening and four fixed helper methods that each return 1 on success.
     */
    private void prolog() {
	putln("/*");
	putln("** EPIC ActiveX Generated Class");
	putln("** Class: "+cf.this_class+"_ProxyX");
	putln("** Version: "+major+"."+minor);

	Date today = new Date();
	putln("** Date: "+today);	
	putln("** Generator: EPICC Compiler "+epicc.major_version+"."+epicc.minor_version+".");
	putln("*/");

	// An empty package name emits no package statement, so the generated class lands in the
	// default package.
	if (cf.packageName.equals("")) {
	    // no package, the default package
	}
	else {
	    putln("package "+cf.packageName+";");
	}
	
	putln("import com.ms.com.*;");
	putln("import epic.orb.*;");
	putln("import java.io.*;");
	
	putln();
	putln("// Java class implements the COM interface");

	put("public class "+cf.className+"_ProxyX ");
	
	// Only the proxy field's type differs between the branches: with a package it is fully
	// qualified, e.g. package "a.b" and class "C" give "a.b.C_Proxy proxy".
	if (cf.packageName != null && cf.packageName.length() > 0) {
	    // refer to the package name first
	    putln("implements I"+cf.className+"_ProxyX");
	    putln("{");
	    putln("    "+cf.packageName+"."+cf.className+"_Proxy proxy = null;");
	}
	else {
	    putln("implements I"+cf.className+"_ProxyX");
	    putln("{");
	    putln("    "+cf.className+"_Proxy proxy = null;");
	}
	// client is static in the generated class, so one EPICLogin serves every instance; EPICLogoff
	// before any login calls logoff on null, which the generated catch turns into a
	// ComFailException.
	putln("    static EpicClient client = null;");
	putln();
	putln("    public int EPICLogin(String host, int port, String username,");
	putln("                         String password, String application_name) throws ComException");
	putln("    {");
	putln("        try");
	putln("        {");
	putln("            client = new EpicClient(host, port,");
	putln("                                    username, password,");
	putln("                                    application_name);");
	putln("        }");
	putln("        catch(Exception e)");
	putln("        {");
	putln("            throw new ComFailException(e.toString());");
	putln("        }");
	putln();
	putln("        return 1;");
	putln("    }");
	putln();
	putln("    public int EPICLogoff() throws ComException");
	putln("    {");
	putln("        try");
	putln("        {");
	putln("            client.logoff();");
	putln("        }");
	putln("        catch(Exception e)");
	putln("        {");
	putln("            throw new ComFailException(e.toString());");
	putln("        }");
	putln();
	putln("        return 1;");
	putln("    }");
	putln();
	putln();
	putln("    public int EPICReportEvent(String source, String finder,");
	putln("                               String type, int severity, String message) throws ComException");
	putln("    {");
	putln("        try");
	putln("        {");
	putln("            EpicClient.reportEvent(source, finder, type, severity, message);");
	putln("        }");
	putln("        catch(Exception e)");
	putln("        {");
	putln("            throw new ComFailException(e.toString());");
	putln("        }");
	putln();
	putln("        return 1;");
	putln("    }");
	putln();
	putln("    public int EPICCreateProxy(String name, String objectclass) throws ComException");
	putln("    {");
	putln("        try");
	putln("        {");
	// Every forwarding wrapper calls proxy, so generated clients must call EPICCreateProxy before
	// any of them.
	putln("\t\t\tproxy = new "+cf.this_class+"_Proxy(name, objectclass);");
	putln("        }");
	putln("        catch(Exception e)");
	putln("        {");
	putln("            throw new ComFailException(e.toString());");
	putln("        }");
	putln("");
	putln("        return 1;");
	putln("    }");
	putln();

    }
    
    
    private void methods() {
	    
	for (int methNo = 0; 
	     methNo < (cf.methods_count);
	     methNo++) {
	    MethodInfo mi = cf.methods[methNo];
	    oneMethod(mi, false);
	    
	    // check if code generator needs to create an asynchronous method 
	    if (epicc.generateAsync &&
		!mi.methodName.equals(cf.className) &&
		!mi.methodName.equals("<init>") &&
		!mi.methodName.equals("<clinit>") &&
		!mi.methodName.endsWith("_Local") &&
		argsMapped(mi) &&
		(cf.flag.isInterface() ||
		 !mi.flag.isAbstract()) &&
		!mi.flag.isPrivate()
		) {
		
		boolean async = true;
		hasAsyncMethod = true;
		
		int index = mi.methodName.length();
		asyncMethodName = mi.methodName;
		
		// "finalize" and "run" get a leading underscore
		if (asyncMethodName.equals("finalize")) {
		    asyncMethodName = "_finalize";
		}
		else if (asyncMethodName.equals("run")) {
		    asyncMethodName = "_run";
		}
		
		oneMethod(mi, async);
		asyncReceive(mi);
		async = false;
	    }
	}
    }
    
    /**
     * True when every argument type has an ODL mapping; a method with no arguments passes.
     */
    private boolean argsMapped(MethodInfo mi) {
	for(int i=0; i<mi.sig.numArg; i++) {
	    if (ODL.mapJavaType(mi.sig.args[i].typeName) == null) {
		return false;
	    }
	}
	return true;
    }
    
    // generates a wrapper method, or its asynchronous request variant

    private void oneMethod(MethodInfo mi, boolean async) {

	boolean isConstructor = false;
	
	String rtype_name; // java return type
	boolean return_value=false;
	boolean return_value_int = false;
	boolean return_array = false;
	
	// Static initializers and private methods get no wrapper.
	if (mi.methodName.equals("<clinit>")) {	
	    return;
	}
	
	if(mi.flag.isPrivate()) {
	    return;
	}
	
	// A constructor becomes a public void method named after the class that forwards to
	// proxy.<className>; abstract classes get none.
	if (mi.methodName.equals("<init>")) {
	    isConstructor = true;
	    if (cf.flag.isAbstract()) {
		return;
	    }
	}
	else {
	    if (mi.methodName.endsWith("_Local")) {
		return;
	    }
	    
	    // Abstract methods of a class are skipped, but every method of an interface is abstract,
	    // so interface methods are kept.
	    if (!cf.flag.isInterface() && 
		mi.flag.isAbstract()) {
		return;
	    }  
	}
	
	// Check for the validity of the arguments to a method
	if (!argsMapped(mi)) {
	    return;
	}
	
	rtype_name = mi.sig.retType.typeName;
	
	if (isConstructor) {
	    put("    public void "+cf.className+"(");
	}
	else {
	    if (async) {
		put("    public void "+asyncMethodName+"_Request(");
	    }
	    else {
		put("    public "+mi.sig.toStringReturnType()+" ");
		if (mi.methodName.equals("finalize")) {
		    put("_finalize(");
		}
		else if (mi.methodName.equals("run")) {
		    put("_run(");
		}
		else {
		    put(mi.methodName+"(");
		}
		
		if (return_value) {
		    put(rtype_name +" retval[]");
		    if (mi.sig.numArg > 0) {
			put(", ");
		    }
		}
	    }
	}
	
	// Parameters are named arg0, arg1 and so on, with array brackets after the name, e.g. type
	// "int" with arrayDim 2 gives "int arg0[][]".
	for(int a=0; a<mi.sig.numArg; a++) {
	    put(mi.sig.args[a].typeName);
	    put(" arg" + a);
	    for(int d=0; d<mi.sig.args[a].arrayDim; d++) {
		put("[]");
	    }
	    if (a < mi.sig.numArg - 1) {
		put(", ");
	    }
	} 
	
	put(") throws ComException");
	putln();
	putln("    {");
	putln("        try");
	putln("        {");

	String method_name;
	if(async) {
	    method_name = new String(asyncMethodName+"_Request");
	}
	// handle constructor
	else if (isConstructor) {
	    method_name = cf.className;
	}
	else {
	    method_name = mi.methodName;
	}
	
	if(return_value_int == true) {
	    put("            return proxy."+method_name+"(");
	}
	else if (return_value == true) {
	    if (return_array == true) {
		put("            retval = proxy."+method_name+"(");
	    }
	    else {
		put("            retval[0] = proxy."+method_name+"(");
	    }
	}
	else if (! async && ! isConstructor && ! rtype_name.equals("void")) {
	    put("            return proxy."+method_name+"(");
	}
	else {
	    put("            proxy."+method_name+"(");
	}
	
	for(int a=0; a<mi.sig.numArg; a++) {
	    put(" arg" + a);
	    if (a < mi.sig.numArg - 1) {
		put(", ");
	    }
	} 
	
	putln("); ");
	putln("        }");
	// Any exception from the proxy reaches the COM caller as a ComFailException carrying the
	// exception's toString text.
	putln("        catch(Exception e)");
	putln("        {");
	putln("            throw new ComFailException(e.toString());");
	putln("        }");	
	putln("    }");
	putln();
    }
    
    
    /**
     * Emits a synchronized "<asyncName>_Receive(int timeout)" with the method's own return type,
     * passing the timeout on to the proxy.
     */
    private void asyncReceive(MethodInfo mi) {

	// no receive wrapper is generated for networkRead
	if (asyncMethodName.equals("networkRead")) {
	    return;
	}
	
	String return_type = ODL.mapJavaType(mi.sig.retType.typeName);
	      
	put("    public synchronized "+mi.sig.toStringReturnType()+" ");
	putln(asyncMethodName + "_Receive(int timeout) throws ComException");

	putln("    {");
	putln("      try");
	putln("      {");

	// void methods must not return a value
	if (mi.sig.toStringReturnType().equals("void")) {
	    putln("          proxy."+ asyncMethodName + "_Receive(timeout);");
	}
	else {
	    putln("          return proxy."+ asyncMethodName + "_Receive(timeout);");
	}

	putln("      }");
	putln("      catch(Exception e)");
	putln("      {");
	putln("            throw new ComFailException(e.toString());");
	putln("      }");
	putln("   }");
	putln();
    }
    
    /**
     * Emits the _release wrapper rather than a constructor; it forwards to proxy._release and
     * returns 1.
     */
    private void genConstructor()
    {
	putln("    public int _release() throws ComException");
	putln("    {");
	putln("        try");
	putln("        {");
	putln("            proxy._release();");
	putln("        }");
	putln("        catch(Exception e)");
	putln("        {");
	putln("            throw new ComFailException(e.toString());");
	putln("        }");
	putln();
	putln("        return 1;");
	putln("    }");
    }

    
    private void epilog() {

	putln("}");
    }
    
    /**
     * put and putln are the only writers to os, so output appears in exactly the order these
     * helpers are called.
     */
    private final void putln(String s) {
	os.println(s);
    }
    
    private final void put(String s) { 
	os.print(s); 
    }
    
    private final void putln() { 
	os.println(); 
    }
}
