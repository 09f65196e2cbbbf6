/*
 * Holds constants shared by the registry dialogs: label texts and sizes for their controls,
 * registry file names and data-item indices. getRegistryFile always returns null.
 */
package corel.af.joi.registry;

//===========================================================================
//== Class declaration...
//===========================================================================
public class RegistryRes {

    /** Component Registry default file name */
    public static final String REGISTRY_DIR
        = new String("Web.Java.V100.Class.corel.af.joi.Registry");
    public static final String REGISTRY_FILE
        = new String("ComponentRegistry.properties");

    // No registry file is configured.
    public static String getRegistryFile() {
        return null;
    }

    /** String constants */
    public static final String  IdComponentSelected = "ComponentSelected";

    /** Application details data-strings */
    //=========================================================================
    public static final int DATAITEM_TYPES = 2;

    /**
     * Indices 0, 1 and 2 follow the column order name, class, comment used in the RegistryDatabase
     * rows.
     */
    public static final int APPLICATION_NAME = 0;        // Application Name:<methods>
    public static final int CLASS_NAME = 1;        // ApplicationClass:<methods>

    public static final int COMMENT = 2;

    /** Dialog Element Labels */
    //=========================================================================
    public static final String   AppNameLabel = new String("Application Name");
    public static final String   ClassNameLabel = new String("Class Name");
    public static final String   CommentLabel = new String("Comment");

    /**
     * ComponentRegistryDialog passes these two values to the TextArea constructor as rows and
     * columns.
     */
    public static final int    CommentAreaRows = 5;
    public static final int    CommentAreaColumns = 25;

    /**
     * ComponentDialog gives this row count to its List, which scrolls when more entries are
     * present.
     */
    public static final int    VisibleComponents = 5;    // number of lines visible in List
};
