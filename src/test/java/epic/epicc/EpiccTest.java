/*
 * Runs the epicc generator in-process on a source file written to a temp folder, then checks the
 * generated Java text and the class files it compiled. Each test builds a classpath from the temp
 * folder plus the location holding EPICException, so the generated code can resolve the program's
 * classes. One test covers a plain interface, the other a class under -async.
 */
package epic.epicc;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EpiccTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File f) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /**
     * epicc compiles a remote interface, reads its class file, writes the proxy and skeleton and
     * compiles them.
     */
    @Test
    public void interfaceGivesCompiledProxyAndSkeleton() throws Exception
    {
        File dir = tmp.getRoot();
        File src = new File(dir, "Greeter.java");
        FileWriter w = new FileWriter(src);
        w.write("public interface Greeter {\n"
              + "  String greet(String name, int[] times) throws epic.orb.EPICException, java.io.IOException;\n"
              + "}\n");
        w.close();

        // the generated pair compiles against the program's own classes
        String classes = new File(epic.orb.EPICException.class.getProtectionDomain()
                                  .getCodeSource().getLocation().toURI()).getPath();
        String cp = dir.getPath() + File.pathSeparator + classes;
        epicc.main(new String[] { "-classpath", cp, src.getPath() });

        String proxy = read(new File(dir, "Greeter_Proxy.java"));
        // The expected text includes its double spaces, so any change to the generator's spacing
        // breaks this check.
        assertTrue(proxy.contains("public  class Greeter_Proxy  implements Proxy , Greeter {"));
        // Parameters come out as arg0 and arg1, the array as int arg1[], and the throws clause as
        // EPICException alone.
        assertTrue(proxy.contains("public java.lang.String greet(java.lang.String arg0, int arg1[]) throws EPICException"));
        assertTrue(proxy.contains("io.selectMethod(classNo, 1000, 2);"));
        String skeleton = read(new File(dir, "Greeter_Skeleton.java"));
        assertTrue(skeleton.contains("((Greeter)(getObject())).greet(arg0, arg1)"));
        // The skeleton dispatches on the same 1000 that the proxy selects.
        assertTrue(skeleton.contains("case 1000:"));
        // These class files exist only if epicc also compiled the sources it generated.
        assertTrue(new File(dir, "Greeter_Proxy.class").exists());
        assertTrue(new File(dir, "Greeter_Skeleton.class").exists());
    }

    /**
     * With -async, a class with a static initializer gets listener, proxy and skeleton that
     * compile, and the completion of the asynchronous next call notifies nextCompleted.
     */
    @Test
    public void asyncStubsOfAClassWithAStaticInitializer() throws Exception
    {
        File dir = tmp.getRoot();
        File src = new File(dir, "Counter.java");
        FileWriter w = new FileWriter(src);
        // The static field reads a system property, which gives the class a static initializer.
        w.write("public class Counter {\n"
              + "  static int start = Integer.getInteger(\"counter.start\", 0).intValue();\n"
              + "  public int next(int step) { return start += step; }\n"
              + "}\n");
        w.close();

        String classes = new File(epic.orb.EPICException.class.getProtectionDomain()
                                  .getCodeSource().getLocation().toURI()).getPath();
        epicc.main(new String[] { "-async", "-classpath", dir.getPath() + File.pathSeparator + classes,
                                  src.getPath() });

        String proxy = read(new File(dir, "Counter_Proxy.java"));
        // The sole method's completion is keyed on 1000, the same number as the first method in
        // the interface test.
        assertTrue(proxy.contains("if (method == 1000)\n              ((CounterListener)l.elementAt(i)).nextCompleted(e);"));
        assertTrue(new File(dir, "Counter_Proxy.class").exists());
        assertTrue(new File(dir, "Counter_Skeleton.class").exists());
    }
}
