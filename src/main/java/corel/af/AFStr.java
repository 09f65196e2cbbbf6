/*
 * Holds string constants that name user interface elements such as the title bar, bean insertion,
 * customizing and design mode, adding them to the set inherited from UIStr.
 */
package corel.af;

import corel.af.ui.res.UIStr;

public class AFStr extends UIStr
{

// ------------------------------------------------------------------
//  STR User Interface definitions
// ------------------------------------------------------------------

    public static final String IdTitleBar   = "Application Title Bar";
    public static final String IdInsertBean = "Insert Bean";
    public static final String IdCustomize  = "Customize";
    public static final String IdDesignMode = "Design Mode";


}
