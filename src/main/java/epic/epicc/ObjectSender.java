/*
 * Writes Java source for a `_sendInstance` method, the sending counterpart of `_recvInstance`. The
 * superclass part is sent first, then `_freezeHook` runs, then each eligible field is written
 * through `send` in field order. For interfaces the generated method body is empty.
 */
package epic.epicc;

import epic.epicc.ClassFile.ClassFile;
import epic.epicc.ClassFile.FieldInfo;

import java.io.PrintStream;

// Generate _sendInstance method.
class ObjectSender {
    PrintStream os;

    void objectSender(ClassFile cf, PrintStream os, Sender send,
		      boolean hasFreezeHook) {
	this.os = os;
	putln("  public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place) throws EPICException, IOException {");
	if (cf.flag.isInterface()) {
	    putln("  }");
	    return;
	}

	if (!epicc.ignoreSuper && cf.hasSuperClass)
	    putln("    super._sendInstance(io, obj, loopy, place);");

	// The cast to `o` is emitted only when a field or the hook needs it.
	if (cf.fields_count > 0 || hasFreezeHook) {
	    putln("    " + cf.this_class + " o = (" + cf.this_class + ")obj;");
	}

	if (hasFreezeHook) {
	    putln("    if (o != null)");
	    putln("      o._freezeHook(place);");
	}
	
	for (int fieldNo = 0; fieldNo < cf.fields_count; fieldNo++) {
	    FieldInfo fi = cf.fields[fieldNo];

	    // private, final or transient fields are not transferred
	    if (fi.flag.isPrivate() || fi.flag.isFinal()
		|| fi.flag.isTransient() || fi.name.endsWith("_Transient")) {
		System.err.println("Warning: " + cf.className +
				   ": private, final, or transient variable '" +
				   fi.name +
				   "' will not be copied when an object is transfered.");
	    } else
		send.send("o." + fi.name, fi.sig.args[0], false);
	}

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
