/*
 * Holds parameter names as string constants. Several values differ from their field names, such as
 * NumberOfPages giving "NumOfPages" and XyDpi giving "XYDPI", so lookups must use the constant's
 * value.
 */
package corel.baristaplayer;

public final class BaristaParams
{

    // Page
    public static final String JavaFontnameList = "J3FontnameList";
    public static final String FontRefList = "FontRefList";
    public static final String FontnameList = "FontnameList";
    public static final String NumberOfPages = "NumOfPages";
    public static final String Duplex = "Duplex";
    public static final String Tumble = "Tumble";
    public static final String XyDpi = "XYDPI";
    public static final String NumberOfCopies = "NumOfCopies";
    public static final String CollateCopies = "CollateCopies";
    public static final String PageDirectory = "PageDir";
    public static final String UserName = "UserName";
    public static final String BackgroundColor = "BackgroundColor";

}
