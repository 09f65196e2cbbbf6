package corel.af.util;

import java.applet.Applet;
import java.awt.Component;
import java.io.PrintStream;

/**
 *  RuntimeEnvironment
 *
 *  <P>
 *  Description: Introspection for the runtime environment.<br> It
 *  determines if the code is running inside a browser, or standalone,
 *  whether local files can be read/written, etc.
 *
 */
public class RuntimeEnvironment
{
    // supported browsers
    public static final int BROWSER_NETSCAPE =               1;
    /**
     * The negative codes are sentinels: BROWSER_NONE means no "browser" property is set, and
     * BROWSER_UNCHECKED means the check has not run yet.
     */
    public static final int BROWSER_OTHER    =               0;
    public static final int BROWSER_NONE     =              -1;
    public static final int BROWSER_UNCHECKED =             -2;

    // supported operating systems
    public static final int OS_WINDOWS      =                1;
    public static final int OS_OS2          =               2;
    public static final int OS_SOLARIS      =               3;
    public static final int OS_MACINTOSH    =               4;
    public static final int OS_JAVAOS          =          5;
    public static final int OS_OTHER        =                0;
    public static final int OS_UNCHECKED    =               -1;

    // supported versions of java
    public static final int JDK_11          =              110;
    public static final int JDK_102         =              102;

    private static final String TEST_FILE = "test.tmp";


    // used to peek through the security manager
    private static final int RW_UNKNOWN =    0;
    private static final int RW_OK      =    1;
    private static final int RW_ILLEGAL =    2;

    private static final NullStream NULL_STREAM = new NullStream();
    /**
     * These cached results have no synchronization. Concurrent first calls may each probe, but
     * they settle on the same value.
     */
    private static int m_nRwStatus = RW_UNKNOWN;

    // Trapped console streams
    private static PrintStream m_outConsole = null;
    private static PrintStream m_errConsole = null;
    private static boolean m_isConsoleSuppressed = false;

    // used for gathering browser information
    private static int m_nBrowser = BROWSER_UNCHECKED;
    private static int m_nOS = OS_UNCHECKED;

    /**
     *  Proceed upwards through the given component's parent
     *  heirarchy to find the parent applet as identified by a suitable document base.
     *
     *  @param  c the component to check
     *  @return The enclosing applet, or null if there is none
     */
    public static Applet getAppletFromComponent( final Component c )
    {
        Component component = c;

        while ( component != null )
        {
            if ( component instanceof Applet )
            {
                try
                {
                    Applet applet = (Applet) component;

                    // Only an applet with a non-empty document base counts. The
                    // NullPointerException catch skips an applet whose getDocumentBase or its
                    // string is null, and the search moves on to the parent.
                    if ( applet.getDocumentBase().toString().length() != 0 )
                    {
                        return applet;
                    }
                }
                catch ( NullPointerException e )
                {

                }
            }

            component = component.getParent();
        }

        return null;
    }

    /**
     *  Tests if the runtime environment is being used as an applet or not.
     *
     *  @param  c the component to check
     *  @return True if the code is running in an applet, false otherwise
     */
    public static boolean isRunningAsApplet( Component c )
    {
        if ( getAppletFromComponent ( c ) == null )
        {
            return false;
        }

        return true;
    }

    /**
     * Tests if the runtime environment is being used standalone or not.
     *
     * @param  c the component to check
     * @return True if the code is not running in an applet, false otherwise
     */
    public static boolean isRunningStandalone( Component c )
    {
        if ( getAppletFromComponent( c ) != null )
        {
            return false;
        }

        return true;
    }

    /**
     *  Tests if true local filesystem access is allowed.
     *
     *  @return  True if local filesystem access is allowed, false otherwise
     */
    public static boolean canReadWriteLocalFiles()
    {
        // The result is cached after the first probe, so later changes to the security manager are
        // not seen.
        if ( m_nRwStatus == RW_OK )
        {
            return true;
        }
        else if ( m_nRwStatus == RW_ILLEGAL )
        {
            return false;
        }

        SecurityManager security = System.getSecurityManager();

        if ( security == null )
        {
            // no security manager? We can read and write.
            m_nRwStatus = RW_OK;
            return true;
        }

        // local file access is treated as unavailable inside Netscape
        if ( getBrowser() == BROWSER_NETSCAPE )
        {
            System.out.println("Determined local file i/o not available (not a problem).");
            m_nRwStatus = RW_ILLEGAL;
            return false;
        }

        try
        {
            // ask the security manager whether a test file may be read and written
            security.checkRead( TEST_FILE );
            // The checks are on a relative path only; no file is created.
            security.checkWrite( TEST_FILE );
            m_nRwStatus = RW_OK;
            return true;
        }
        catch ( SecurityException e )
        {
            System.out.println("Determined local file i/o not available (not a problem).");
            m_nRwStatus = RW_ILLEGAL;
            return false;
        }
    }

    /**
     *  Checks to see what browser is hosting this class.
     *
     *  @return The integer identifying the browser
     *
     */
    public static int getBrowser()
    {
        if ( m_nBrowser != BROWSER_UNCHECKED )
        {
            return m_nBrowser;
        }

        try
        {
            String sValue = System.getProperty( "browser" );

            // When the property read throws SecurityException, the value stays unchecked and is
            // set to BROWSER_OTHER below.
            if ( sValue == null )
            {
                m_nBrowser = BROWSER_NONE;
            }
            else if ( sValue.equals( "Netscape Navigator" ) )
            {
                m_nBrowser = BROWSER_NETSCAPE;
            }
        }
        catch ( SecurityException e )
        {
            System.out.println("Attempted something which the security manager does not allow (not a problem.)");
        }

        if ( m_nBrowser == BROWSER_UNCHECKED )
        {
            m_nBrowser = BROWSER_OTHER;
        }

        return m_nBrowser;
    }

    /**
     *  Checks to see what operating system this class is running on.
     *
     *  @return The integer identifying the OS
     *
     */
    public static int getOperatingSystem()
    {
        if( m_nOS != OS_UNCHECKED )
        {
            return m_nOS;
        }

        // This assumes os.name is set; a null value throws NullPointerException on startsWith.
        String sOS = System.getProperty( "os.name" );

        if ( sOS.startsWith( "Windows" ) )
        {
            m_nOS = OS_WINDOWS;
        }
        else if ( sOS.startsWith( "OS/2" ) )
        {
            m_nOS = OS_OS2;
        }
        else if ( sOS.startsWith( "Mac" ) )
        {
            m_nOS = OS_MACINTOSH;
        }
        else if ( sOS.startsWith( "Sun" ) || sOS.startsWith( "Solaris" ) )
        {
            m_nOS = OS_SOLARIS;
        }
        else if( sOS.startsWith( "JavaOS" ) )
        {
            m_nOS = OS_JAVAOS;
        }
        else
        {
            m_nOS = OS_OTHER;
        }

        return m_nOS;
    }

    /**
     * Determine if the main thread blocks on the return from modal dialog calls.
     *
     * @return True if the main thread blocks on the return of a modal dialog.
     */
    public static boolean doesMainThreadBlockonModalDlg()
    {
        // This reads the operating system through getOperatingSystem, so the cached value is
        // set before it is compared.
        if ( getOperatingSystem() ==   RuntimeEnvironment.OS_WINDOWS  ||
            getOperatingSystem() == RuntimeEnvironment.OS_MACINTOSH )
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Obtain the current version of java.
     *
     * @return JDK_11 or JDK_102 depending on the version of java supported.
     */
    public static int getJavaVersion()
    {
        String sVersion = System.getProperty("java.version");

        // Any version string not starting with "JDK1.1" is reported as JDK_102, including later
        // versions.
        if ( sVersion.startsWith( "JDK1.1" ) )
        {
            return JDK_11;
        }
        else
        {
            return JDK_102;
        }
    }
}
