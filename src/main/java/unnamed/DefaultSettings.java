/*
 * Builds the built-in default configuration as fresh tables on each call: desktop attributes with
 * a nested list of icon entries, three maps from a file extension to an image index or image path,
 * a map from extension to the application name that opens it, and a sample list of catalog icons.
 * Every method is static and allocates new Hashtable and Vector objects, so a caller may change
 * what it gets without touching another caller's copy. Keys are case-sensitive strings, so a
 * lookup must match them exactly, including the leading dot of an extension.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class DefaultSettings 
{
    
    /**
     * Package-private and empty; all members are static.
     */
    DefaultSettings()
    {
    }
    
    //basic desktop settings  text, background colour and the like    
    public static Hashtable desktopAttribs()
    {
        // The 10 is only the initial capacity: the 13 entries below, 12 settings plus Icons, make
        // the table grow.
        Hashtable attribs = new Hashtable(10);
        Vector icons;
        
        //default settings for the desktop...lots of magic numbers around
        attribs.put("DesktopColorRed", new Integer(255));
        attribs.put("DesktopColorGreen", new Integer(255));
        attribs.put("DesktopColorBlue", new Integer(204));
        attribs.put("TextColorRed", new Integer(0));
        attribs.put("TextColorGreen", new Integer(0));
        attribs.put("TextColorBlue", new Integer(0));
        attribs.put("FontSize", new Integer(12));
        attribs.put("Wallpaper", new String("brick.gif"));
        attribs.put("WallpaperMode", new Integer(0));
        attribs.put("TwelveHourMode", new Integer(1));
        attribs.put("DisplaySetting", new Integer(3));
        // Matches the seven entries added to icons below; keep the two in step.
        attribs.put("NumberOfIcons", new Integer(7));
        icons = new Vector();
        
        //now build the icons vector and put it into the attribs
        Hashtable element = new Hashtable(10);
        element.put("IconText", new String("WordPerfect"));
        element.put("IconGif", String.valueOf(0));
        element.put("AppToCall", new String("WordPerfect"));
        element.put("Xoffset", new Integer(20));
        element.put("Yoffset", new Integer(10));
        element.put("IconType", new Integer(1));
        icons.addElement(element);  
        
        element = new Hashtable(10);
        element.put("IconText", new String("Quattro"));
        element.put("IconGif", String.valueOf(1));
        element.put("AppToCall", new String("Quattro"));
        element.put("Xoffset", new Integer(95));
        element.put("Yoffset", new Integer(10));
        element.put("IconType", new Integer(1));
        icons.addElement(element);
        
        element = new Hashtable(10);
        element.put("IconText", new String("Trash"));
        element.put("IconGif", String.valueOf(10));
        element.put("AppToCall", new String("Trash"));
        element.put("Xoffset", new Integer(25));
        element.put("Yoffset", new Integer(280));
        element.put("IconType", new Integer(0));
        element.put("SecondGif", String.valueOf(11));
        icons.addElement(element);
        
        element = new Hashtable(10);
        element.put("IconText", new String("Presentations"));
        element.put("IconGif", String.valueOf(3));
        element.put("AppToCall", new String("Presentations"));
        element.put("Xoffset", new Integer(170));
        element.put("Yoffset", new Integer(10));
        element.put("IconType", new Integer(1));
        icons.addElement(element);
        
        element = new Hashtable(10);
        element.put("IconText", "InfoCentral");
        element.put("IconGif", String.valueOf(4));
        element.put("AppToCall", "InfoCentral");
        element.put("Xoffset", new Integer(350));
        element.put("Yoffset", new Integer(10));
        element.put("IconType", new Integer(1));
        element.put("SecondGif", String.valueOf(5));
        icons.addElement(element);

        element = new Hashtable(10);
        element.put("IconText", new String("Preferences"));
        element.put("IconGif", String.valueOf(9));
        element.put("AppToCall", new String("Preferences"));
        element.put("Xoffset", new Integer(75));
        element.put("Yoffset", new Integer(280));
        element.put("IconType", new Integer(0));
        element.put("SecondGif", String.valueOf(9));
        icons.addElement(element); 
        
        //Novera icon
        element = new Hashtable(10);
        element.put("IconText", "Novera");
        element.put("IconGif", String.valueOf(12));
        element.put("AppToCall", "Novera");
        element.put("Xoffset", new Integer(455));
        element.put("Yoffset", new Integer(10));
        element.put("IconType", new Integer(0));
        element.put("SecondGif", String.valueOf(9));
        icons.addElement(element);
        
        attribs.put("Icons", icons);
        return attribs;
    }
    
    //file extension to image index
    public static Hashtable imageRegistry()
    {
        Hashtable registry = new Hashtable(10);
        
        // Values are image indices held as Strings, in the same form as IconGif; all three picture
        // extensions share index 8.
        registry.put(".gif", String.valueOf(8));
        registry.put(".jpg", String.valueOf(8));
        registry.put(".jpeg", String.valueOf(8));
        registry.put(".wpj", String.valueOf(7));
        registry.put(".qpj", String.valueOf(6));
        registry.put(".cdj", String.valueOf(6));
        registry.put(".cpj", String.valueOf(6));
        
        return registry;
    }

    public static Hashtable smallImageRegistry()
    {
        Hashtable registry = new Hashtable(10);
        
        // Only the four project extensions are listed; a picture extension such as .gif gets null
        // from get.
        registry.put(".wpj", "images/wpmdoc.gif" );
        registry.put(".qpj", "images/qpmdoc.gif" );
        registry.put(".cdj", "images/drmdoc.gif" );
        registry.put(".cpj", "images/prmdoc.gif" );
        
        return registry;
    }

    //file extension to tree image
    public static Hashtable treeImageRegistry()
    {
        Hashtable registry = new Hashtable(10);
        
        // Unlike smallImageRegistry, this map also covers the picture extensions, so all seven
        // extensions resolve to a path.
        registry.put(".gif",  "images/treegif.gif" );
        registry.put(".jpg",  "images/treegif.gif" );
        registry.put(".jpeg", "images/treegif.gif" );
        registry.put(".wpj",  "images/treewp.gif" );
        registry.put(".qpj",  "images/treeqpj.gif" );
        registry.put(".cdj",  "images/treedrw.gif" );
        registry.put(".cpj",  "images/treepres.gif" );
        
        return registry;
    }
    
    //registry for associating certain types of files with certain apps
    public static Hashtable appRegistry()
    {
        // Of the extensions found in the other registries, only .jpeg is absent here, so get
        // returns null for it.
        Hashtable registry = new Hashtable(10);
        
        //images go to Draw
        registry.put(".gif", "Draw");
        registry.put(".jpg", "Draw");
        //wpj goes to WordPerfect
        registry.put(".wpj", "WordPerfect");
        registry.put(".qpj", "Quattro");
        registry.put(".cdj", "Draw");
        registry.put(".cpj", "Presentations");
        
        return registry;
    }

    //these are the icons for an example catalog
    public static Vector catalogIcons()
    {
        // Catalog entries use the icon keys of desktopAttribs, but AppToCall holds a document file
        // name rather than an application name, and IconType is 2 for both.
        Vector icons = new Vector();
        
        Hashtable element = new Hashtable(10);
        element.put("IconText", new String("Introduction"));
        // Index 7 matches the .wpj entry of imageRegistry, the extension of intro.wpj; the next
        // entry's 6 matches .qpj for Report.qpj.
        element.put("IconGif", String.valueOf(7));
        element.put("AppToCall", new String("intro.wpj"));
        element.put("Xoffset", new Integer(20));
        element.put("Yoffset", new Integer(10));
        element.put("IconType", new Integer(2));
        icons.addElement(element);  
        
        element = new Hashtable(10);
        element.put("IconText", new String("Sales Report"));
        element.put("IconGif", String.valueOf(6));
        element.put("AppToCall", new String("Report.qpj"));
        element.put("Xoffset", new Integer(95));
        element.put("Yoffset", new Integer(10));
        element.put("IconType", new Integer(2));
        icons.addElement(element);
        
        return icons;
    }
}
