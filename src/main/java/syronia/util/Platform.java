package syronia.util;

import java.io.PrintStream;

/**
 * This class provides a means of detecting the major classes of
 * functionality that may or may not not be present on a given
 * Java system, at least at the top level of behavior.
 *
 * Example of use:
 * <PRE>
 * if (Platform.isWindows())
 *    m.add(new MenuItem("Maximize", defaultMenuKey++));
 * </PRE>
 */
public class Platform {

    private static boolean sysPropsAvailable = true;
    private static boolean threadOpsAvailable = true;
    private static boolean sysStreamsAssignable = true;
    private static boolean netscape = false;
    private static boolean is_1_0_x = false;
    private static boolean is_1_1_x = false;
    private static String osName = "";
    private static String javaVersion = "";
    private static boolean onWindows95 = false;
    private static boolean onWindowsNT = false;
    private static boolean onMacintosh = false;
    private static boolean onSolaris = false;


    /**
     * Each capability is probed once at class load by trying a harmless operation. A
     * SecurityException marks that capability as restricted.
     */
    static
    {
        try
        {
            javaVersion = System.getProperty("java.version");
            osName = System.getProperty("os.name");
            // Restricted property access is treated as the Netscape case. osName and javaVersion
            // stay "", so every OS and version test below comes out false.
            netscape = System.getProperty("java.vendor").startsWith("Netscape");
        }
        catch (SecurityException e)
        {
            Platform.sysPropsAvailable = false;
            netscape = true;
            System.err.println("# Exception handled correctly. " +
                               " System properties restricted.");
        }

        is_1_0_x = javaVersion.startsWith("1.0");
        is_1_1_x = javaVersion.startsWith("1.1");

        try
        {
            // Renaming the thread to its current name changes nothing, but it is enough to trigger
            // a thread-permission check.
            Thread t = Thread.currentThread();
            String name = t.getName();
            t.setName(name);
        }
        catch (SecurityException e)
        {
            Platform.threadOpsAvailable = false;
            System.err.println("# Exception handled correctly. " +
                               " Thread operations restricted.");
        }


        try
        {
            PrintStream out = System.out;
            // Reassigning System.out to itself tests whether the standard streams can be replaced.
            System.setOut(out);
        }
        catch (Throwable e)
        {
            Platform.sysStreamsAssignable = false;
        }

        // The OS name must match exactly, except that Solaris is matched by prefix. Any other OS
        // sets no flag.
        if (osName.equals("Windows NT"))
            onWindowsNT = true;
        else if (osName.equals("Windows 95"))
            onWindows95 = true;
        else if (osName.equals("Macintosh") || osName.equals("macos") ||
                 osName.equals("Mac OS") || osName.equals("MacOS"))
        {
            onMacintosh = true;
        } else if (osName.startsWith("Solaris"))
            onSolaris = true;

    }


    /**
     * Query the implementation if certain potentially
     * security-sensitive method calls work.
     */
    public static boolean systemPropertiesAvailable() {
        return Platform.sysPropsAvailable;
    }

    public static boolean threadOperationsAvailable() {
        return Platform.threadOpsAvailable;
    }

    public static boolean systemStreamsAssignable() {
        return Platform.sysStreamsAssignable;
    }

    /**
     * Query the version number of the underlying Java platform.
     */
    public static boolean isVersion_1_0_x() {
        return Platform.is_1_0_x;
    }

    public static boolean isVersion_1_1_x() {
        return Platform.is_1_1_x;
    }


    /**
     * Query the identity of the Java vendor.
     */
    public static boolean isNetscape() {
        return Platform.netscape;
    }


    /**
     * Query the underlying platform if it relates to
     * Microsoft Windows in any incarnation.
     *
     * @return true if this platform is one of Microsoft Windows
     */
    public static boolean isWindows() {
        if (Platform.onWindows95 || Platform.onWindowsNT)
            return true;
        else return false;
    }


    /**
     * Query the underlying platform if it is running Microsoft
     * Windows 95.
     *
     * @return true if this is Microsoft Windows 95, otherwise false
     */
    public static boolean isWindows95() {
        return Platform.onWindows95;
    }


    /**
     * Query the underlying platform if it is running Microsoft
     * Windows New Technology.
     *
     * @return true if this is Microsoft Windows NT, otherwise false
     */
    public static boolean isWindowsNT() {
        return Platform.onWindowsNT;
    }


    /**
     * Query the underlying platform if it is running an Apple
     * Macintosh operating system.
     *
     * @return true if this is an Apple Macintosh running any flavor of MacOS
     */
    public static boolean isMacintosh() {
        return Platform.onMacintosh;
    }

    /**
     * Query the underlying platform if it is running Solaris.
     *
     * @return true if this is Sun Solaris
     */
    public static boolean isSolaris() {
        return Platform.onSolaris;
    }


    // this class has no public constructor.
    private Platform()
    {
    }
}
