/*
 * Builds the background page of a properties dialog: a background colour picker, and controls for
 * the image, tiling, border width and apply-to choices that are created disabled, plus a preview
 * area. The constructor reads the section's BgColor from the Tap into the first colour control and
 * the preview colour; the border colour starts as white and its picker is disabled. paint draws
 * etched group frames and fills a preview rectangle with the background colour, outlined in the
 * border colour. handleEvent updates these colours on picker events. For the background picker and
 * the Color checkbox, it also sets the change flag and tells the owning dialog through
 * panelChanged.
 */
package corel.wordperfect;

import connect.widgets.ImagedButton;
import connect.widgets.ListSpinControl;

import corel.af.util.ImageUtility;
import corel.wf.Doc;
import corel.wf.Tap;

import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.util.Vector;

public class WPPropBkGroundPanel extends Panel
{
    private static String Bound_Section = Doc.bindToken("_Section");
    private static String BoundBgColor = Doc.bindToken("BgColor");

    /**
     * Set by the Color checkbox or a background colour pick, and exposed through isChanged and
     * setChanged.
     */
    boolean m_bChanged; // state flag
    ListSpinControl m_LSpinCtrl1;
    CheckboxGroup m_Group;
    CheckboxGroup m_Group2;
    Checkbox m_Check1;
    Checkbox m_Check2;
    Checkbox m_Check3;
    Checkbox m_Check4;
    Checkbox m_Check5;
    WPColorDropCtrl m_ColorCtrl1;
    WPColorDropCtrl m_ColorCtrl2;
    TextField m_tempField;
    Label m_Label1;
    Label m_Label2;
    Label m_Label3;
    Label m_Label4;
    Label m_Label5;
    Label m_Label6;
    Label m_Title1;
    Label m_Title2;
    Label m_Title3;

    Vector spinValues;
    ImagedButton m_ImageButton;
    Image m_FileImage;
    ImageUtility m_Utility;
    Frame m_Frame;
    WPPropertiesDlg m_propertyPanel;
    /**
     * Starts as a placeholder String and is replaced by the Color object from the background
     * picker's event.
     */
    Object m_backColor = "not";
    WordPerfectDoc m_doc;
    WordPerfectView m_docView;
    Color m_WPbackColor;
    /**
     * Border colour drawn around the preview; it changes only through the second colour control.
     */
    Color m_WPborderColor = Color.white;


    public WPPropBkGroundPanel (Frame f, WPPropertiesDlg pDlg )
    {
        // initialize frames and panel
        m_propertyPanel = pDlg;
        m_docView = m_propertyPanel.m_WPdocView;
        m_Frame = f;

        setLayout(null);
        m_ColorCtrl1 = new WPColorDropCtrl();
        m_ColorCtrl2 = new WPColorDropCtrl();
        Object o = null;
        m_doc = (WordPerfectDoc)(this.m_docView.getDocument());
        Tap tap = m_doc.getDocumentStore().getTap();
        o = tap.getAttr(Bound_Section, BoundBgColor);
        m_ColorCtrl1.setColor((Color)o);
        m_WPbackColor = (Color)o;


        // addLast decides whether the two colour controls are added before or after the other
        // components, which sets their place in the container's component order. Exactly one of
        // the two add blocks runs.
        if (!m_ColorCtrl1.addLast())
        {
            add(m_ColorCtrl1);
            add(m_ColorCtrl2);
        }
        initCheckBoxes();
        initLabels();
        initSpinControl();
        initTitles();
        m_tempField = new TextField();
        add(m_tempField);
        m_tempField.reshape(45, 95, 165, 24);
        m_Utility = new ImageUtility(m_docView);
        m_FileImage = m_Utility.loadImage("corel/images/file.gif",
        "../../corel/images/file.gif");
        m_ImageButton = new ImagedButton();
        m_ImageButton.setNormalImage(m_FileImage);
        add(m_ImageButton);
        m_ImageButton.reshape(210, 95, 25, 25);
        m_ImageButton.disable();
        m_tempField.disable();
        if (m_ColorCtrl1.addLast())
        {
            add(m_ColorCtrl1);
            add(m_ColorCtrl2);
        }
        m_ColorCtrl2.setColor(m_WPborderColor);
        m_ColorCtrl2.disable();

        // Passing true positions the colour controls as well; later calls from paint pass false
        // and leave the colour controls where they are.
        reshapeComponents(true);

    }
    void initSpinControl()
    {
        // Fourteen width choices from 0.500 down to 0.000; the control is set to 12 and disabled.
        spinValues = new Vector(); // string list
        spinValues.addElement("0.500");
        spinValues.addElement("0.450");
        spinValues.addElement("0.400");
        spinValues.addElement("0.350");
        spinValues.addElement("0.300");
        spinValues.addElement("0.250");
        spinValues.addElement("0.200");
        spinValues.addElement("0.150");
        spinValues.addElement("0.100");
        spinValues.addElement("0.050");
        spinValues.addElement("0.010");
        spinValues.addElement("0.005");
        spinValues.addElement("0.001");
        spinValues.addElement("0.000");

        m_LSpinCtrl1 = new ListSpinControl(spinValues);
        add(m_LSpinCtrl1);
        m_LSpinCtrl1.setCurrent(12);
        m_LSpinCtrl1.disable();
    }

    /**
     * With the null layout, every child needs explicit bounds, and paint calls this again before
     * each redraw.
     */
    void reshapeComponents(boolean add)
    {
        if (add)
        {
            m_ColorCtrl1.reshape(110, 35, 50, 20);
            m_ColorCtrl2.reshape(110, 165, 50, 20);
        }

        m_Check1.reshape(35, 35, 60, 25);
        m_Check2.reshape(35, 65, 60, 25);

        m_Check5.reshape(185, 65, 50, 24);

        m_Label3.reshape(30, 165, 70, 25);
        m_LSpinCtrl1.reshape(100, 205, 80, 24);
        m_Label2.reshape(30, 205, 70, 25);
        m_Label1.reshape(180, 205, 60, 25);
        m_Check3.reshape(290, 190, 130, 25);
        m_Check4.reshape(290, 215, 100, 25);

        m_Title1.reshape(30, 10, 95, 25);
        m_Title2.reshape(30, 135, 65, 25);
        m_Title3.reshape(280, 165, 70, 25);


    }
    // draw group frames and the color preview onto the panel
    public void paint(Graphics g)
    {

        reshapeComponents(false);

        // Each pair of draw3DRect calls, sunken and then raised and one pixel inset, draws an
        // etched frame in shades of the panel background.
        g.setColor(getBackground());
        g.draw3DRect(20, 20, 225, 110, false);
        g.draw3DRect(21, 21, 223, 108, true);
        g.draw3DRect(20, 145, 225, 100, false);
        g.draw3DRect(21, 146, 223, 98, true);
        g.draw3DRect(270, 175, 200, 70, false);
        g.draw3DRect(271, 176, 198, 68, true);
        g.draw3DRect(270, 20, 200, 130, false);
        g.draw3DRect(271, 21, 198, 128, true);
        g.setColor(Color.white);
        // White backdrop for the preview box.
        g.fillRect(272, 22, 199, 128);



        // The preview rectangle shows the chosen background colour inside the chosen border
        // colour, so repaint after a pick shows the new colours.
        g.setColor(m_WPbackColor);

        g.fillRect(322, 42, 100, 88);
        g.setColor(m_WPborderColor);
        g.drawRect(322, 42, 100, 88);
        g.setColor(getBackground());



        // Children are painted after the frames so they sit on top of them.
        super.paint(g);
    }

    void initCheckBoxes()
    {
        // Panel #1
        m_Group = new CheckboxGroup();
        // Color and Image are grouped as exclusive choices, and so are Whole document and Active
        // only; all of these except Color start disabled.
        m_Check1 = new Checkbox("Color:", m_Group, true);
        m_Check1.setBackground(new Color (191,191,191));
        m_Check2 = new Checkbox("Image..", m_Group, false);
        m_Check2.setBackground(new Color (191,191,191));

        // Panel #3
        m_Group2 = new CheckboxGroup();
        m_Check3 = new Checkbox("Whole document", m_Group2, true);
        m_Check3.setBackground(new Color (191,191,191));
        m_Check4 = new Checkbox("Active only", m_Group2, false);
        m_Check4.setBackground(new Color (191,191,191));

        // Panel #2
        m_Check5 = new Checkbox ("Tiled");
        m_Check5.setBackground(new Color (191,191,191));

        add(m_Check1);
        add(m_Check2);
        add(m_Check3);
        add(m_Check4);
        add(m_Check5);
        m_Check2.disable();
        m_Check3.disable();
        m_Check4.disable();
        m_Check5.disable();

    }

    void initLabels()
    {
        // Unit names of up to six characters are shown whole; longer ones are cut to four
        // characters plus ".'s", so "Centimeters" becomes "Cent.'s".
        m_Label1 = new Label(WPMChoice.get_MChoice().length() <=6 ?
        WPMChoice.get_MChoice() : // get current unit in MChoice
        (WPMChoice.get_MChoice().substring(0,4) + ".'s" ));
        m_Label2 = new Label("Width:");
        m_Label3 = new Label("Color:");

        add(m_Label1);
        add(m_Label2);
        add(m_Label3);

    }
    void initTitles()
    {
        m_Title1 = new Label("Background");
        m_Title2 = new Label("Border");
        m_Title3 = new Label("Apply to");
        add(m_Title1);
        add(m_Title2);
        add(m_Title3);
    }


    // Handle color changes
    public boolean handleEvent(Event evt)
    {

        // Change Default
        if(evt.id == Event.ACTION_EVENT && evt.target == m_Check1)
        {
            m_bChanged = true;
            m_propertyPanel.panelChanged();
            return true;
        }

        if(evt.id == Event.ACTION_EVENT && evt.target == m_ColorCtrl1)
        {

            m_bChanged = true;
            m_propertyPanel.panelChanged();
            m_backColor = evt.arg;
            // The picker's event argument is cast to Color and used for the preview.
            m_WPbackColor = (Color)m_backColor; // Assign Color
            repaint(); // paint over old color

            return true;
        }
        if(evt.id == Event.ACTION_EVENT && evt.target == m_ColorCtrl2)
        {

            // Border picks update only the preview; they neither set the change flag nor notify
            // the dialog.
            m_WPborderColor = (Color)evt.arg;
            repaint(); // paint over earlier border

            return true;
        }
        return super.handleEvent(evt);
    }
    /**
     * Loads an image and waits on a MediaTracker with id 0 until it has loaded.
     */
    private Image loadButtonBitmap(String fileName, Image currentImage)
    {
        Container container = m_Frame.getParent();
        Applet applet = null;

        Image newImage = null;
        if(container instanceof Applet)
            applet = (Applet)container;

        Exception currentException = null;

        MediaTracker tracker;

        if(applet != null)
            tracker = new MediaTracker(applet);
        else
            tracker = new MediaTracker(m_Frame);

        try
        {
            // When the frame's parent is not an Applet, applet is null, so this call throws and
            // the catch loads the file through the default Toolkit instead.
            newImage = applet.getImage(applet.getDocumentBase(), fileName);
        }
        catch(Exception x)
        {
            currentException = x;
            Toolkit tk = Toolkit.getDefaultToolkit();
            newImage = tk.getImage(fileName);
        }

        tracker.addImage(newImage, 0);
        try
        {
            tracker.waitForID(0);
        }
        catch(InterruptedException ex)
        {
            // An interrupted wait only prints a message; the image is still returned, possibly not
            // fully loaded.
            System.out.println("Unable to load button bitmaps.");
        }
        return (newImage);

    }

    public void setChanged(boolean b)
    {
        m_bChanged = b;
    }
    public boolean isChanged()
    {
        return(m_bChanged);
    }
}
