/*
 * Writes Java source for a `_recvInstance` method that rebuilds an instance of the class in `cf`
 * from an `IOCI` stream; for interfaces the generated method just returns null. When `superclass`
 * is true it fills an object passed in by a subclass call. Otherwise it creates the object,
 * registers it with `gb` and lets the superclass read its part first. Eligible fields are then
 * read through `recv` in field order, followed by an optional `_reviveHook`.
 */
package epic.epicc;

import epic.epicc.ClassFile.ClassFile;
import epic.epicc.ClassFile.FieldInfo;

import java.io.PrintStream;

// Generate _recvInstance method.
class ObjectReceiver {

    PrintStream os;

    void objectReceiver(ClassFile cf, PrintStream os, Receiver recv,
		  boolean hasReviveHook) {
	this.os = os;
	putln("  public Object _recvInstance(IOCI io, Object obj, boolean superclass, Goldberg gb, byte place) throws EPICException, IOException {");

	if (cf.flag.isInterface()) {
	    putln("    return null;");
	    putln("  }");
	    return;
	}

	putln("    " + cf.this_class + " o = null;");
	putln("    if (superclass) {");
	if (!epicc.ignoreSuper && cf.hasSuperClass)
	    putln("      super._recvInstance(io, obj, true, gb, place);");
	putln("      o = (" + cf.this_class + ")obj;");
	putln("    } else {");

	// For an abstract class no creation code is emitted, so `o` stays null unless a subclass
	// passes the object in.
	if (!cf.flag.isAbstract()) { // non-abstract class
	    if (!epicc.ignoreSuper && cf.hasSuperClass) {
		putln("      o = new " + cf.this_class + "();");
		putln("      gb.put(o);");
		putln("      super._recvInstance(io, o, true, gb, place);");
	    } else {
		putln("      o = new " + cf.this_class + "();");
		putln("      gb.put(o);");
	    }
	}

	putln("    }");

	// this class's instance variables
	for (int fieldNo = 0; fieldNo < cf.fields_count; fieldNo++) {
	    FieldInfo fi = cf.fields[fieldNo];
	    // Ignore the private, final and transient variables ...
	    if ((fi.flag.isPrivate() || fi.flag.isFinal() ||
		 fi.flag.isTransient() || fi.name.endsWith("_Transient")))
		{
		    continue;
		}
	    recv.recv("o." + fi.name, fi.sig.args[0], false);
	}

	if (hasReviveHook) {
	    putln("    if (o != null)");
	    putln("      o._reviveHook(place);");
	}

	putln("    return (Object)o;");
	putln("  }");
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
