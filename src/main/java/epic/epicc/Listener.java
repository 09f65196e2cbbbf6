/*
 * Writes Java source for a listener interface to a print stream, built from a parsed class file.
 * generate() runs prolog, methods and epilog in that order. Together they produce a header
 * comment, an optional package line, imports and the "<Class>Listener extends EventListener"
 * opening, then one "...Completed(<Class>Event e)" declaration per eligible method, then the
 * closing brace. Overloaded names get a numeric suffix from how many same-named entries come
 * before them in the class's method table.
 */
package epic.epicc;

import epic.epicc.ClassFile.ClassFile;
import epic.epicc.ClassFile.MethodInfo;

import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

class Listener
{
    /**
     * The version pair is only printed into the generated header.
     */
    short   major;
    short   minor;

    ClassFile cf;
    PrintStream os;
    Vector methodName;
    /**
     * Index in cf.methods of the method being written; asyncReceive counts same-named entries
     * below it.
     */
    int asyncMethodIndex;

    /*------------------------------------------------------------------------------------------------
    /* we need to be created with the classFile that we are going to be proxing for...
    /*----------------------------------------------------------------------------------------------*/

    Listener(ClassFile cf, PrintStream os, boolean objectCopierOnly, short major, short minor)
    {
        this.cf = cf;
        this.os = os;
        this.major = major;
        this.minor = minor;
    }

    /*------------------------------------------------------------------------------------------------
    /* generate() writes the whole Listener interface source to the output stream
    /*----------------------------------------------------------------------------------------------*/

    Vector generate()
    {
        // The order matters: prolog opens the interface body and epilog closes it.
        prolog();
        methods();
        epilog();
        return methodName;
    }

    private void prolog()
    {
        /*
        /* write prolog (imports etc)
        */
        putln("/*");
        putln("** EPIC Generated Listener Interface");
		putln("** Interface: " + cf.this_class + "Listener");
		putln("** Version: " + major + "." + minor);
		Date today = new Date();
		// The current date is printed, so output differs from run to run even for the same input.
		putln("** Date: " + today);
        putln("** Generator: EPICC Compiler " + epicc.major_version + "." + epicc.minor_version + ".");
        putln("*/");
        // An empty packageName means the default package, so no package line is written.
        if(!cf.packageName.equals(""))
            putln("package " + cf.packageName + ";");
        putln("import epic.services.EventListener;");
        putln("import java.util.*;");
        putln();
        putln("/*");
        putln("** This interface defines the listener methods that any ");
        putln("** event listeners for " + cf.className + " events must support.");
        putln("*/");
        putln();
        put("public interface " + cf.className + "Listener ");
        putln("extends EventListener");
        putln("{");
    }

    private void methods()
    {
        // Methods are visited in class-file order, which also fixes how overloads are numbered.
        for(int methNo = 0; methNo < cf.methods_count; methNo++)
        {
            MethodInfo mi = cf.methods[methNo];  // pick up the next method

            /*
            /* skip constructors, static initializers, private methods and abstract methods of
            /* non-interface classes
            */

            if (    mi.methodName.equals(cf.className)
                ||  mi.methodName.equals("<init>")
                ||  mi.methodName.equals("<clinit>")
                ||  (!cf.flag.isInterface() && mi.flag.isAbstract())
                ||  mi.flag.isPrivate()
                )
                    continue;

            boolean async = true;
            int cnt = mi.methodName.length();
            // This must be set before asyncReceive, because it bounds the overload count.
            asyncMethodIndex = methNo;
            asyncReceive(mi);
            async = false;
        }
    }

    private void asyncReceive(MethodInfo mi)
    {
        /*
        /* dont output any async receive dispatch
        /* for these
        */

        if(	epicc._isEPICInputStream && (
        		mi.methodName.equals("readPartial") ||
            	mi.methodName.equals("networkRead")
            	)
        	)
            return;

        // overloaded methods get a numeric suffix by their position among same-named methods
        int index = 0;
        // Skipped entries such as private ones still count. For example, send(int), private send()
        // and send(String) give "sendCompleted" for the first and "sendCompleted2" for the third.
        for(int i = 0; i < asyncMethodIndex; i++)
        {
            MethodInfo entry = cf.methods[i];
            if(entry.methodName.equals(mi.methodName))
                index++;
        }

        if(index == 0)
        {
            // The first occurrence of a name gets no suffix.
            putln("    public void " + mi.methodName + "Completed(" + cf.className + "Event e); ");
        }
        else
        {
            putln("    public void " + mi.methodName + "Completed" + index + "(" + cf.className + "Event e); ");
        }
    }

    private void epilog()
    {
        putln("}");
    }

    /*------------------------------------------------------------------------------------------------
    /* output utility methods
    /*----------------------------------------------------------------------------------------------*/

    private final void putln(String s)
    {
        // The helpers write straight to os and do no buffering of their own.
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
