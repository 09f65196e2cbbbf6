package corel.af.joi.registry;

import java.util.StringTokenizer;
import java.util.Vector;

/** Class: RegisteredComponent
 * It is a pair of the following type
 * (Name : Description)
 * ApplicationName is the name of the registed component/application
 *                 displayed in the selection list of the ListBox.
 * ClassName is the implementation class specification, along with package-name
 *                 used to create application instance.
 * Comments is String describing the component.
 *
 */
//===============================================================================
public class RegisteredComponent {

    // Name of the Component.
    private String    m_AppName;
    // Implementation class name.
    private String    m_ClassName;

    // Comment describing it's functionality.
    private String    m_Comment;

    // defines the type of the component
    // can either be an Office-Application or Some-Other-Application
    private int     m_AppType;

    // icon file which indicates the application type
    private String  m_ImageFile;


    // Public Constants
    public static final int    OFFICE_APP = 0;
    public static final int    OTHER_APP = 1;

    /**
     * Separates the class name from the comment in the stored data string, so neither part may
     * contain it.
     */
    final static String    REGISTRY_DELIMITOR = new String(":");

    /** Constructors.
     */
    //=============================================================================
    public RegisteredComponent(String appName, String className, String comment) {
        m_AppName = appName;
        m_ClassName = className;
        m_Comment = comment;

        m_AppType = OFFICE_APP;
        m_ImageFile = null;
    }
    public RegisteredComponent(String appName, String className, String comment, int appType, String imageFile) {
        m_AppName = appName;
        m_ClassName = className;
        m_Comment = comment;

        m_AppType = appType;
        m_ImageFile = imageFile;
    }

    /**
     * Rebuilds an entry from a stored "className:comment" string; the type and image are not
     * stored, so they fall back to OFFICE_APP and null.
     */
    public RegisteredComponent(String appName, String rawDataString) {
        m_AppName = appName;
        m_Comment = null;   // default comment
        m_ClassName = null;

        Vector v = parseData(rawDataString);
        if(v != null) {
            m_ClassName = (String)v.elementAt(0);
            m_Comment = (String)v.elementAt(1);
        }

        m_AppType = OFFICE_APP;
        m_ImageFile = null;

    }

    /**
     * Get the name of the component. This name would be used to
     * display the component
     */
    public String getAppName() { return m_AppName; }

    /**
     * Get the class name of the component. This name would be used to
     * reflect the component class
     */
    public String getClassName() { return m_ClassName; }

    /**
     * Get comments associated with the component
     */
    public String getComment() { return m_Comment; }

    /**
     * Check if the component belongs to a member of an Office Suite
     */
    public boolean isOfficeApp() {
        // Any type other than OFFICE_APP counts as not an office application.
        if(m_AppType != OFFICE_APP)
            return false;
        return true;
    }

    /**
     * Get Name of the image file representing the component
     */
    public String getImageFile() { return m_ImageFile; }


    /** Methods supporting local usage only.
     */
    protected void setComment(String comment) { m_Comment = comment; }

    protected String getKeyString() { return m_AppName; }

    /**
     * Example: class "a.B" with comment "Demo" gives "a.B:Demo".
     */
    protected String getDataString() {
        String    comment = makeSafeString(m_ClassName, REGISTRY_DELIMITOR);
        // concat() throws NullPointerException when the class name is null, because
        // makeSafeString() returns its input unchanged.
        comment = comment.concat(REGISTRY_DELIMITOR).concat( makeSafeString(m_Comment, REGISTRY_DELIMITOR) );

        return comment;
    }

    public String makeSafeString(String str, String sbs) {
        // TO DO
        // Remove invalid substrings such as newline, tabs etc.
        return str;
    }

    /**
     * Returns the class name and then the comment; a missing comment becomes "". Example: "a.B:"
     * gives ["a.B", ""].
     */
    private Vector parseData(String data) {
        StringTokenizer tokenizer = new StringTokenizer(data,REGISTRY_DELIMITOR, true);
        Vector v = new Vector(2);

        // nextToken() throws NoSuchElementException for an empty string, and returns the delimiter
        // itself when the string starts with ":".
        v.addElement(tokenizer.nextToken());
        // Delimiters are returned as tokens; skip the one between class name and comment.
        tokenizer.nextToken();
        // Only one token is taken, so a comment that itself contains ":" is cut at the first one.
        v.addElement(tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "");

        return v;
    }
}
