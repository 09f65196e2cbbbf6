/*
 * Stand-in for sun.tools.javac.Main, the JDK 1.1 in-process compiler that today's JDK no longer
 * has. It keeps the two members epic.epicc.epicc calls and hands the work on to the JDK's own
 * compiler (javax.tools.ToolProvider). The old "-O" option, which today's javac refuses, is dropped.
 */
package sun.tools.javac;

import java.io.OutputStream;
import java.util.Vector;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class Main {
    OutputStream out;
    String program;

    public Main(OutputStream out, String program) {
        this.out = out;
        this.program = program;
    }

    /** Returns true when the files compiled without errors. */
    public synchronized boolean compile(String argv[]) {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        if (javac == null)
            throw new IllegalStateException(program + ": no system Java compiler in this runtime");
        Vector args = new Vector();
        for (int i = 0; i < argv.length; i++)
            if (!argv[i].equals("-O"))
                args.addElement(argv[i]);
        String a[] = new String[args.size()];
        args.copyInto(a);
        return javac.run(null, out, out, a) == 0;
    }
}
