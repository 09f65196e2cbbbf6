/*
 * Writes an ODL type-library description for a `_ProxyX` proxy of the class parsed into `cf`,
 * printing it to `os`. The constructor fixes the derived names and three UUIDs. `generate()` then
 * runs `prolog`, `properties`, `methods` and `epilog` in that order, and returns the registration
 * command that `prolog` builds. `methods()` writes five fixed entries and then one entry per
 * eligible class method through `oneMethod`; when `epicc.generateAsync` is set it also writes a
 * `_Request`/`_Receive` pair per method. The fields `bad_method`, `asyncMethodName`, `methodId`
 * and `methodName` carry state between `methods`, `oneMethod` and `asyncReceive`.
 */
package epic.epicc;

import epic.epicc.ClassFile.ClassFile;
import epic.epicc.ClassFile.MethodInfo;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

class ODL
{
    short major;
    short minor;
    ClassFile cf; 
    PrintStream os;
    /**
     * Names written so far by `oneMethod`, always the plain Java name even for `_Request` entries;
     * a later entry matching one of them, ignoring case, is written commented out.
     */
    Vector methodName;
    String _RegString; // To print out register string at the end.
    /**
     * `uuid1` identifies the library, `uuid2` the dispinterface, and `uuid3` the coclass; `uuid3`
     * is also the `/clsid` in the registration command.
     */
    String uuid1, uuid2, uuid3;
    String className;
    String cClassName;
    String iIntName;
    String libName;
    /**
     * Next dispatch id; each written entry takes one, including `_Receive` entries and entries
     * commented out as duplicates.
     */
    int methodId;
    /**
     * Set by `methods()` before the asynchronous `oneMethod` call and read there and in
     * `asyncReceive`, so both halves of a pair share one base name.
     */
    String asyncMethodName;

    /**
     * Set by `oneMethod` when an argument or return type has no mapping; `methods()` clears it
     * after each call and skips `asyncReceive` if the `_Request` pass set it.
     */
    boolean bad_method = false;


    ODL(ClassFile cf, PrintStream os, boolean objectCopierOnly, short major, short minor)
    {
	this.cf = cf;
	this.os = os;
	this.major = major;
	this.minor = minor;
	methodName = new Vector(10, 10);
	// For a class `Foo` this gives `Foo_ProxyX`, `CFoo_ProxyX`, `IFoo_ProxyX` and `Foo_ProxyXLib`.
	className = cf.className + "_ProxyX";
	cClassName = "C" + cf.className + "_ProxyX";
	iIntName = "I" + className ;
	libName = className + "Lib"; 

	// Generate the UUIDs that will be used
	uuid1 = generateUUID();
	uuid2 = generateUUID();
	uuid3 = generateUUID();
    }

    /**
     * Runs the external `uuidgen` command and reads up to 36 bytes of its output, the length of a
     * textual UUID, returning them upper-cased; any exception is printed to standard output.
     */
    String generateUUID()
    {
	String uuid_str = null;
	try {
	    Process proc = Runtime.getRuntime().exec("uuidgen");
	    InputStream is = proc.getInputStream();
	    byte[] uuid = new byte[36];
	    is.read(uuid, 0, 36);
	    uuid_str = new String(uuid, 0);
	    
	} catch (Exception e) {
	    System.out.println(e);
	}

	return uuid_str.toUpperCase();
    }

    /**
     * Output order matters: `prolog` opens the library and dispinterface blocks that `epilog`
     * closes.
     */
    String generate()
    {
	prolog();
	properties();
	methods();
	epilog();

	return _RegString;
    }

   
    
    private void prolog()
    {
	// In package `a.b` the registered class is `a.b.Foo_ProxyX`; an empty package name leaves it
	// unqualified.
	String full_class_name = className; 
	if (!cf.packageName.equals(""))
	    full_class_name = cf.packageName + "." + className;
	_RegString = "javareg /register /console /class:" + full_class_name + 
	    " /clsid:{" + uuid3 + "}";
	putln("// EPIC Generated ODL: " + cf.this_class + "");
	putln("// Version: " + major + "." + minor);
	Date today = new Date();
	putln("// Date: " + today);
	putln("// Generator: EPICC Compiler " + epicc.major_version + "." + epicc.minor_version + ".");
	putln("// This describes the library " + libName);
	putln("//");
	putln("// To register this class execute the following command:");
	putln("//");
	putln("//     " + _RegString);
	putln("//");
	putln();
	putln("[");
	putln("    uuid (" + uuid1 + "),");
	putln("    version (1.1),");
	putln("    helpstring(\"" + libName + " 1.1 EPIC-generated Type Library\")");
	putln("]");
	putln();
	putln("library " + libName);
	putln("{");
	putln("    // " + libName + " imports the interfaces, classes, structures,");
	putln("    // types, and so forth from STDOLE32.TLB.");
	putln("    importlib(\"stdole32.tlb\");");
	putln();
	putln("    // This describes the interface " + iIntName + ", a dispinterface.");
	putln("    // A dispinterface is an IDispatch-type interface.");
	putln("    [");
	putln("\t     uuid (" + uuid2 + "),");
	putln("\t     helpstring(\"" + iIntName + " Interface\")");
	putln("    ]");
	putln();
	putln("    dispinterface " + iIntName);
	putln("    {");
    }
    
    /**
     * Writes only the section label, so the dispinterface lists no properties.
     */
    private void properties()
    {
	putln("        properties:");
    }

    private void methods()
    {
	putln("        methods:");

	// Add methods for remote communication
	putln("            [id(1)] long EPICLogin([in] BSTR host, [in] long port, [in] BSTR username,");
	putln("                                   [in] BSTR password, [in] BSTR application_name);");
	putln("            [id(2)] long EPICLogoff();");
	putln("            [id(3)] long EPICReportEvent([in] BSTR source, [in] BSTR finder,");
	putln("                                         [in] BSTR type, [in] long severity, [in] BSTR message);");
	putln("            [id(4)] long EPICCreateProxy([in] BSTR name, [in] BSTR objectclass);");
	putln("            [id(5)] long _release();");

	boolean async;  // Generate the method normally and asynchronously

	// Ids 1 to 5 belong to the fixed entries above, so class methods start at 6.
	methodId = 6;
	for (int methNo = 0; methNo < cf.methods_count; methNo++)
	{
	    MethodInfo mi = cf.methods[methNo];

	    // The synchronous pass always runs; `oneMethod` applies its own filters.
	    oneMethod(mi, false);

	    bad_method = false;
	    
	    // Now handle the asynchronous version
	    if (!epicc.generateAsync ||
		mi.methodName.equals(cf.className) ||   // Eliminate constructors
		mi.methodName.equals("<init>") ||  // Eliminate constructors
		(!cf.flag.isInterface() && mi.flag.isAbstract()) || // Eliminate abstract
		mi.methodName.equals("<clinit>") ||  // Eliminate static initializers
		mi.methodName.endsWith("_Local") ||  // Eliminate local-only methods
		mi.flag.isPrivate()) // Eliminate private functions
		continue; 
	    async = true;

	    // Generate the asynchronous request method
	    asyncMethodName = mi.methodName;
	    // Uses the same underscore renaming that `oneMethod` applies to synchronous `finalize` and
	    // `run`.
	    if (asyncMethodName.equals("finalize"))
		asyncMethodName = "_finalize";
	    else if (asyncMethodName.equals("run"))
		asyncMethodName = "_run";
	    oneMethod(mi, true);

	    if (bad_method == false) {

		// Now generate the asynchronous receive method
		asyncReceive(mi);
	    }

	    // Set the bad_method to false and reset the async flag.
	    bad_method = false;
	    async = false;
	}
    }
    
    /**
     * Writes one dispinterface entry, or nothing for static initializers, private and `_Local`
     * methods, and constructors of abstract classes. If any argument or the return type fails
     * `mapJavaType`, or the return type is an array, it writes explanatory comment lines, sets
     * `bad_method` and writes no entry.
     */
    private void oneMethod(MethodInfo mi, boolean async)
    {
	boolean isConstructor = false;
	boolean method_already_specified = false;
	
	if (mi.methodName.equals("<clinit>"))
	    return;
	
	if (mi.flag.isPrivate())
	    return;

	if (mi.methodName.equals("<init>"))
	    {
		isConstructor = true;
		if (cf.flag.isAbstract())
		    return;
	    }
	else
	    if (mi.methodName.endsWith("_Local"))
	    return;
	
	// Checks every argument without stopping at the first failure, so each unmapped type gets its
	// own comment line.
	for (int i = 0; i < mi.sig.numArg; i++)
	    {
		String arg = mi.sig.args[i].typeName;
		String t = mapJavaType(arg);
		if (t == null)
		    {
			putln("// " + mi.methodName + ", argument " + arg + " does not map to an ActiveX type.");
			bad_method = true;
		    }
	    }
	
	String return_value_str = mapJavaType(mi.sig.retType.typeName);
	if (return_value_str == null) {
	    putln("// " + mi.methodName + ", return value of " + mi.sig.retType.typeName + " does not map to an ActiveX type."); 
	    bad_method = true;
	}
	if (mi.sig.retType.arrayDim > 0) {
	    putln("// " + mi.methodName + ", return value of " + mi.sig.retType.typeName + "[] is not mapped to an ActiveX type."); 
	    bad_method = true;
	}
	
	if (bad_method) {
	    putln("// " + mi.methodName + " cannot be added to this interface.");
	    return;
	}
	
	// The class-name comparison sits inside this loop, so it only applies once at least one name
	// is recorded. Overloads such as `foo(int)` and `foo(String)` make the second entry a
	// duplicate.
	for (int i = 0; i < methodName.size(); i++)
	    {
		String entry = (String)methodName.elementAt(i);
		String meth_name = mi.methodName;
		if (async)
		    meth_name += "_Request";
		if (meth_name.equalsIgnoreCase(cf.className))
		    method_already_specified = true;
		else if (entry.equalsIgnoreCase(meth_name))
		    method_already_specified = true;
	    }
	
	// Printed without a newline, so the whole entry that follows becomes one commented-out line
	// while still using up a dispatch id.
	if (method_already_specified)
	    put("// Duplicate    ");
	
	// If we got here print out the .ODL for this method
	if (return_value_str.equals("IDispatch *")) {
	    return_value_str = new String(return_value_str + " "); 
	} else if (mi.sig.retType.arrayDim > 0) {
	    if (return_value_str.equals("unsigned char"))
		{
		    return_value_str = "unsigned char *";
		}
	} else if ((return_value_str.equals("void")) || 
		   (return_value_str.equals("BSTR")))
	    {
		// Just leave as this
	    }
	else
	    return_value_str = new String(return_value_str + " *");
	
	// `_Request` entries always return `void`; the result comes from the matching `_Receive`
	// entry.
	if (async)
	    put("            [id(" + methodId++ + ")] void " + "");
	else
	    put("            [id(" + methodId++ + ")] " + return_value_str + " ");
	
	if (isConstructor)
	    put(cf.className + "(");
	else {
	    if (async)
		put(asyncMethodName + "_Request(");
	    else if (mi.methodName.equals("finalize"))
		put("_finalize(");
	    else if (mi.methodName.equals("run"))
		put("_run(");
	    else
		put(mi.methodName + "(");
	}
	
	boolean is_return_value = false;
	if (is_return_value && (!async))
	    {
		String arg_name;
		if (!return_value_str.equals("IDispatch *"))
		    arg_name = " *out";
		else
		    arg_name = "out";
		put("[in, out] " + return_value_str + arg_name);
		if (mi.sig.numArg > 0)
		    put(", ");
	    }

	// Arguments are named `arg0`, `arg1` and so on, and are already known to map because of the
	// earlier loop. Array arguments are `[in, out]`: byte or char arrays become `unsigned char *`,
	// String arrays become `BSTR *`, and others keep one `[]` per dimension, so `int[][]` gives
	// `long arg0[][]`.
	for (int argNo = 0; argNo < mi.sig.numArg; argNo++)
	    {
		String arg = mi.sig.args[argNo].typeName;
		String t = mapJavaType(arg);
		boolean special_type = false;
		if (mi.sig.args[argNo].arrayDim > 0) {
		    put("[in, out] ");
		    // Special handling in this case
		    if (t.equals("unsigned char"))
			{
			    t = "unsigned char *";
			    special_type = true;
			}
		    else
			if (t.equals("BSTR"))
			    {
				special_type = true;
				t = "BSTR *";
			    }
		} else {
		    put("[in] ");
		}
		put(t + " arg" + argNo);
		if (special_type == false) {
		    for (int dim = 0; dim < mi.sig.args[argNo].arrayDim; dim++)
			put("[]");
		}
		if (argNo < mi.sig.numArg - 1)
		    put(", ");
	    }
	putln("); ");
	methodName.addElement(mi.methodName);
    }

    /**
     * Writes `<name>_Receive([in] long timeout)` using the next dispatch id. A local `bad_method`
     * hides the field, so a failure here does not affect `methods()`.
     */
    private void  asyncReceive(MethodInfo mi) 
    {

	boolean bad_method = false;
	String return_value = mapJavaType(mi.sig.retType.typeName);
	if (return_value == null) {
	    putln("// " + mi.methodName + "_Receive, return value of " + mi.sig.retType.typeName + " does not map to an ActiveX type."); 
	    bad_method = true;
	}
	if (mi.sig.retType.arrayDim > 0) {
	    putln("// " + mi.methodName + ", return value of " + mi.sig.retType.typeName + "[] is not mapped to an ActiveX type."); 
	    bad_method = true;
	}
	if (bad_method) {
	    putln("// " + mi.methodName + "_Receive cannot be added to this interface.");
	    return;
	}

	if (return_value.equals("IDispatch *")) {
	    if (!return_value.equals("void"))
		return_value = new String(return_value + " "); 
	} else {
	    if (mi.sig.retType.arrayDim > 0) {
		if (return_value.equals("unsigned char"))
		    return_value = "unsigned char *";  // Special handling for binary data.
		else
		    if (return_value.equals("BSTR"))    // Special handling for BSTR data.
			return_value = "BSTR *";
	    }

	    // Unlike the synchronous entry, `BSTR` is pointer-wrapped here too, so `String foo()`
	    // gives `BSTR foo(` but `BSTR * foo_Receive(`.
	    if (!return_value.equals("void")) // Special handling for void.
		return_value = new String(return_value + " *");
	}
	
	putln("            [id(" + methodId++ + ")] " + return_value + " " + asyncMethodName + 
	      "_Receive([in] long timeout); ");
    }


    /**
     * Maps a Java type name, simple or qualified, to an ODL type by exact string comparison. `int`
     * becomes `long`, both `char` and `byte` become `unsigned char`, and `long`, `Object` and any
     * unlisted class return null, which callers treat as a reason to drop the method.
     */
    public static String mapJavaType(String type)
    {
	if (type.equals("boolean"))
	    return "boolean";
	else
	if (type.equals("char"))
	    return "unsigned char";
	else
	if (type.equals("double"))
	    return "double";
	else
	if (type.equals("float"))
	    return "float";
	else
	if (type.equals("int"))
	    return "long";
	else
	if (type.equals("long"))
	    return null;  //The long type is not added to the ActiveX stubs.
	else
	if (type.equals("short"))
	    return "short";
	else
	if (type.equals("byte"))
	    return "unsigned char";
	else
	if (type.equals("String"))
	    return "BSTR";
	else
	if (type.equals("java.lang.String"))
	    return "BSTR";
	else
	    if (type.equals("Variant"))
		return "VARIANT";
	    else
	if (type.equals("com.ms.com.Variant"))
	    return "VARIANT";
	else
	    if (type.equals("com.ms.com.IUnknown"))
		return "IUnknown *";
	    else
		if (type.equals("IUnknown"))
		    return "IUnknown *";
		else
		    if (type.equals("java.lang.Object"))
			return null;
		    else 
			if (type.equals("Object"))
			    return null;
			else 
			    if (type.equals("void"))
				return "void";
			    else
				return null;
    }

    /**
     * Closes the dispinterface, declares the coclass under `uuid3` exposing that dispinterface,
     * and closes the library opened in `prolog`.
     */
    private void epilog()
    {
	putln("      }");
	putln();
	putln("    // The coclass that implements the interface");
	putln("    [");
	putln("        uuid (" + uuid3 + "),");
	putln("        helpstring(\"" + className + " Class\")");
	putln("    ]");
	putln();
	putln("    coclass " + cClassName);
	putln("    {");
	putln("        dispinterface " + iIntName + ";");
	putln("    };");
	putln("};");
    }


    //
    //	putLn - Print a line to the output stream.
    //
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
