/*
 * Holds two fixed tables whose rows give a name, implementation class, comment, type, image file
 * and label, and builds RegisteredComponent objects from a row by index or by name.
 * ComponentRegistry.readFromRegistryDatabase copies every m_AppDetails row into its map, and
 * ComponentFactory looks up the chosen name here to find the class to instantiate. Name lookups
 * scan in order, compare exactly and case-sensitively, and return null when nothing matches. Index
 * lookups do no range check, so a bad index throws ArrayIndexOutOfBoundsException.
 */
package corel.af.joi.registry;

// This class contains the details of the components that can be created.

public class RegistryDatabase {

    public RegistryDatabase() {}

    // Component Details
    // Application Name, Implementation-Class, Descriptive-Comment,
    // Application Type, Image File, Label

    static final String[][]	m_AppDetails = {
        { "SimpleContainer", "corel.component.simpleContainer.SimpleContainer", "Demonstartes use of embedded components.", "Other",	"warning-icon.gif",	"Create Simple Container"},
        { "Pasteboard",	"corel.pasteboard.Pasteboard",  "Contains embedded components.", "Other",	"warning-icon.gif",	"Create Pasteboard"},
        { "Rectangle", "corel.component.shapes.RectangleShape", "Rectangle demonstration object.", "Other",	"warning-icon.gif",	"Create Rectangle"},
        { "Editor",	"corel.component.editor.Editor",    "Demonstrates CAF Frame, View and \nDocument classes", "Office",	"editor.gif",	"Create Editor"},
        { "Button",	"corel.newevents.Button", "Demonstrates AWT components",	"Other",	"warning-icon.gif",	"Create Button"},
        { "ListBox",	"corel.newevents.List",	"Demonstrates AWT components",	"Other",	"warning-icon.gif",	"Create ListBox"},
        { "CheckBox",	"corel.newevents.Checkbox",	"Demonstrates AWT components",	"Other", "warning-icon.gif",	"Create CheckBox"},
        { "Scrollbar", "corel.newevents.Scrollbar", "Demonstrates AWT components",	"Other",	"warning-icon.gif",	"Create ScrollBar"},
        { "ComboBox", "corel.newevents.Choice", "Demonstrates AWT components",	"Other",	"warning-icon.gif",	"Create ComboBox"},
        { "Quattro",	"corel.quattro.Quattro", "Entry for Quattro pro component.", "Office", "sheet.gif",	"Create Spreadsheet"},
        { "WordPerfect", "corel.wordperfect.WordPerfect", "Entry for WordPerfect JV component.", "Office", "warning-icon.gif", "Create WP Document"},
        { "Presentations", "corel.presents.Presents", "Entry for Presentations JV component", "Office", "warning-icon.gif", "Create Slide Show"},
        { "Applet", "corel.component.applet.AppletComponent", "Component used to house an applet.", "Other", "warning-icon.gif", "Create Applet"},
        { "Chart", "corel.chart.appui.ChartContainer", "Chart for Java", "Office", "chart.gif", "Create Chart"},
        { "Draw", "corel.draw.Draw", "Entry for Draw JV component", "Office", "draw.gif", "Create Drawing"},
        { "Image", "corel.imagecomp.ImageComp", "Entry for Image component", "Office", "warning-icon.gif", "Create Image Component"}
    };

    /**
     * A second table with the same six columns. getRegisteredComponent reads only the first three,
     * and the three-argument constructor it calls sets the type to OFFICE_APP with no image file,
     * so the type, image and label here are never read.
     */
    static final String[][]	m_ComponentDetails = {
        { "Rectangle", "corel.component.shapes.RectangleShape", "Rectangle demonstration object.", "Other",	"warning-icon.gif",	"Create Rectangle"},
        { "Editor",	"corel.component.editor.Editor",    "Demonstrates CAF Frame, View and \nDocument classes", "Office",	"editor.gif",	"Create Editor"},
        { "Button",	"java.awt.Button", "Demonstrates AWT components",	"Other",	"warning-icon.gif",	"Create Button"},
        { "ListBox",	"java.awt.List",	"Demonstrates AWT components",	"Other",	"warning-icon.gif",	"Create ListBox"},
        { "CheckBox",	"java.awt.Checkbox",	"Demonstrates AWT components",	"Other", "warning-icon.gif",	"Create CheckBox"},
        { "ComboBox", "java.awt.Choice", "Demonstrates AWT components",	"Other",	"warning-icon.gif",	"Create ComboBox"}
    };
    /**
     * These are row counts, so valid indices run from 0 to size minus 1, e.g. 0 to 15 for the
     * sixteen application rows.
     */
    public static int getAppRegistrySize() { return m_AppDetails.length; }
    public static int getComponentRegistrySize() { return m_ComponentDetails.length; }

    public static RegisteredComponent getRegisteredApp(int componentNum) {
        // This default is kept when column 3 is neither "Office" nor "Other". Since equals is
        // case-sensitive, "office" would also give OFFICE_APP.
        int appType = RegisteredComponent.OFFICE_APP;

        if(m_AppDetails[componentNum][3].equals("Office"))
            appType = RegisteredComponent.OFFICE_APP;
        else if(m_AppDetails[componentNum][3].equals("Other"))
            appType = RegisteredComponent.OTHER_APP;

        // The label in column 5 is not passed on and can only be read through getAppLabel.
        return (new RegisteredComponent(m_AppDetails[componentNum][0],
                                m_AppDetails[componentNum][1],
                                m_AppDetails[componentNum][2], appType, m_AppDetails[componentNum][4]));
    }

    public static RegisteredComponent getRegisteredApp(String compName)	{
        int Numcomps = m_AppDetails.length;
        for(int i=0;i<Numcomps;i++)
        {
            // The first exact match wins. "Button" here yields corel.newevents.Button, whereas
            // getRegisteredComponent("Button") yields java.awt.Button from the other table. A null
            // compName matches no row, so the method returns null, which ComponentFactory reports
            // as an unknown component.
            if(m_AppDetails[i][0].equals(compName))
            {
                int appType = RegisteredComponent.OFFICE_APP;

                if(m_AppDetails[i][3].equals("Office"))
                    appType = RegisteredComponent.OFFICE_APP;
                else if(m_AppDetails[i][3].equals("Other"))
                    appType = RegisteredComponent.OTHER_APP;
                return (new RegisteredComponent(m_AppDetails[i][0],
                                        m_AppDetails[i][1],
                                        m_AppDetails[i][2],
                                        appType, m_AppDetails[i][4]));
            }
        }
        return null;
    }

    /**
     * For example, index 0 gives "Create Simple Container".
     */
    public static String getAppLabel(int componentNum) {
        return (m_AppDetails[componentNum][5] );
    }

    public static RegisteredComponent getRegisteredComponent(int componentNum)	{
        return (new RegisteredComponent(m_ComponentDetails[componentNum][0],
                                m_ComponentDetails[componentNum][1],
                                m_ComponentDetails[componentNum][2]));
    }
    /**
     * Searches m_ComponentDetails only, so names present only in m_AppDetails, such as
     * "Pasteboard", return null here.
     */
    public static RegisteredComponent getRegisteredComponent(String compName) {
        int Numcomps = m_ComponentDetails.length;
        for(int i=0;i<Numcomps;i++)	{
            if(m_ComponentDetails[i][0].equals(compName))
                return (new RegisteredComponent(m_ComponentDetails[i][0],
                                    m_ComponentDetails[i][1],
                                    m_ComponentDetails[i][2]));
        }
        return null;
    }
};
