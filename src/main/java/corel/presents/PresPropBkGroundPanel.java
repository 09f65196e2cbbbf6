/*
 * Builds the Background tab of the properties dialog. It has a color picker for the slide
 * background and a preview, plus border, image, width and apply-to controls that are created but
 * disabled. The constructor reads the slide's BgColor attribute into the picker and the preview
 * color. Picking a color stores it in m_backColor, sets the changed flag, asks the owning dialog
 * to enable Apply and repaints the preview. The owning dialog later reads isChanged and
 * m_backColor to write the document.
 */
package corel.presents;

import connect.widgets.ImagedButton;
import connect.widgets.ListSpinControl;

import corel.af.util.ImageUtility;
import corel.wf.Doc;
import corel.wordperfect.WPColorDropCtrl;

import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.util.Vector;

public class PresPropBkGroundPanel extends Panel
{
    private static String BND_SECTION = Doc.bindToken("_Section");
    private static String BND_SLIDE = Doc.bindToken("_Slide");
    private static String BND_BGCOLOR = Doc.bindToken("BgColor");

    boolean m_bChanged; 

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

    Vector v;

    ImagedButton m_ImageButton;

    Image m_FileImage;

    ImageUtility m_Utility;

    Frame m_Frame;

    PresPropertiesDlg m_propertyPanel;

    /**
     * Holds the string "not" until a color is picked; the dialog writes nothing while that string
     * is still here. After a pick it holds the Color from the event.
     */
    Object m_backColor = "not";

    PresentsDoc m_doc;
    PresentsView m_docView;

    Color m_WPbackColor;
    /**
     * Border color for the preview only; it is changed by the second picker and never written to
     * the document.
     */
    Color m_WPborderColor = Color.black;
public PresPropBkGroundPanel(Frame f, PresPropertiesDlg propertyPanel)
{
  	setFont(new Font("Dialog", Font.PLAIN, 10)); 
	m_propertyPanel = propertyPanel;
	m_docView = m_propertyPanel.m_WPdocView;
	m_Frame = f;
	setLayout(null);
	m_ColorCtrl1 = new WPColorDropCtrl();
	m_ColorCtrl2 = new WPColorDropCtrl();

    Color attrBgColor = null;

    m_doc = (PresentsDoc) m_docView.getDocument();
    // The same value seeds both the picker and the preview fill drawn in paint.
    attrBgColor = (Color) m_doc.getDocumentStore().getTap().getAttr(BND_SLIDE, BND_BGCOLOR);
    m_ColorCtrl1.setColor(attrBgColor);
    m_WPbackColor = attrBgColor;

    
    // addLast decides whether both pickers are added before the other controls; the matching test
    // further down adds them at the end instead.
    if(!m_ColorCtrl1.addLast())
	{	add(m_ColorCtrl1);
		add(m_ColorCtrl2);
    }
	initCheckBoxes();
	initLabels();
	initSpinControl();
	initTitles();
	m_tempField = new TextField();
	add(m_tempField);
	m_tempField.reshape(45,95, 165, 24);
	m_Utility = new ImageUtility( f );
	m_FileImage = m_Utility.loadImage("corel/images/file.gif", "../../corel/images/file.gif");
	m_ImageButton = new ImagedButton();
	m_ImageButton.setNormalImage(m_FileImage);
	add(m_ImageButton);
	m_ImageButton.reshape(210,95,25,25);
	m_ImageButton.disable();
	m_tempField.disable();
	if(m_ColorCtrl1.addLast())
	{	add(m_ColorCtrl1);
		add(m_ColorCtrl2);
	}
	m_ColorCtrl2.disable();
	// Passing true also places the two pickers; paint passes false.
	reshapeComponents(true);
}
    void initSpinControl()
{
    // Fourteen width entries, from 0.500 down to 0.000 in the order shown.
    v = new Vector();
	v.addElement("0.500");
	v.addElement("0.450");
	v.addElement("0.400");
	v.addElement("0.350");
	v.addElement("0.300");
	v.addElement("0.250");
	v.addElement("0.200");
	v.addElement("0.150");
	v.addElement("0.100");
	v.addElement("0.050");
	v.addElement("0.010");
	v.addElement("0.005");
	v.addElement("0.001");
	v.addElement("0.000");
	m_LSpinCtrl1 = new ListSpinControl(v);
	add(m_LSpinCtrl1);
	// Selects entry 12, which is "0.001" when counting from zero.
	m_LSpinCtrl1.setCurrent(12);
	m_LSpinCtrl1.disable();
}

void reshapeComponents(boolean b)
{
    // The pickers are placed only when b is true, so repaints do not move them, while every other
    // control is placed again on each call.
    if(b)
    {	m_ColorCtrl1.reshape(110,35,50 ,20);
		m_ColorCtrl2.reshape(110,165,50 ,20);
    }
	m_Check1.reshape(35,35,60,25);
	m_Check2.reshape(35,65,60,25);

	m_Check5.reshape(185,65,50,24);

	m_Label3.reshape(30,165,70,25);
	m_LSpinCtrl1.reshape(100,205,80,24);
	m_Label2.reshape(30,205,70,25);
	m_Label1.reshape(180,205,60,25);
	m_Check3.reshape(290,190,130,25);
	m_Check4.reshape(290,215,100,25);
	m_Title1.reshape(30,10,95,25);
	m_Title2.reshape(30,135,65,25);
	m_Title3.reshape(280,165,70,25);
}
    public void paint(Graphics g)
{
	// Re-places the non-picker controls on every paint.
	reshapeComponents(false);
	g.setColor(this.getBackground());
	// Each pair of sunken and raised 3D rectangles, one pixel apart, draws an etched frame. The
	// four frames are the background box, the border box, the apply-to box and the preview area.
	g.draw3DRect(20,20,225,110,false);
	g.draw3DRect(21,21,223,108,true);
	g.draw3DRect(20,145,225,100,false);
	g.draw3DRect(21,146,223,98,true);
	g.draw3DRect(270,175,200,70,false);
	g.draw3DRect(271,176,198,68,true);
	g.draw3DRect(270,20,200,130,false);
	g.draw3DRect(271,21,198,128,true);
	// The preview area is cleared to white, then the inner 100 by 88 rectangle is filled with the
	// chosen background and outlined in the border color.
	g.setColor(Color.white);
	g.fillRect(272,22,199,128);
	g.setColor(m_WPbackColor);
	g.fillRect(322,42,100,88);
	g.setColor(m_WPborderColor);
	g.drawRect(322,42,100,88);
	// Restores the panel background color before the child components paint.
	g.setColor(this.getBackground());
	super.paint(g);
}
    void initCheckBoxes()
{
	m_Group = new CheckboxGroup();
	// Check1 and Check2 share one CheckboxGroup, so selecting one deselects the other; Check3 and
	// Check4 form a second group, and Check5 stands alone.
	m_Check1 = new Checkbox("Color:", m_Group, true);
	m_Check1.setBackground(new Color(191,191,191));
	m_Check2 = new Checkbox("Image..",m_Group, false);
	m_Check2.setBackground(new Color(191,191,191));
	m_Group2 = new CheckboxGroup();
	m_Check3 = new Checkbox("Whole document", m_Group2, true);
	m_Check3.setBackground(new Color(191,191,191));
	m_Check4 = new Checkbox("Active only", m_Group2, false);
	m_Check4.setBackground(new Color(191,191,191));
	m_Check5 = new Checkbox("Tiled");
	m_Check5.setBackground(new Color(191,191,191));
	add(m_Check1);
	add(m_Check2);
	add(m_Check3);
	add(m_Check4);
	add(m_Check5);
	
	// Of the five checkboxes, only Check1 stays enabled.
	m_Check2.disable();
	m_Check3.disable();
	m_Check4.disable();
	
	m_Check5.disable();
}
    void initLabels()
{
	m_Label1 = new Label("Inches");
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
public boolean handleEvent(Event e)
{
	if (e.id == Event.ACTION_EVENT && e.target == m_Check1 )
	{
		// Marks the panel changed and enables Apply but leaves m_backColor alone, so Apply writes
		// only if a color was picked earlier.
		m_bChanged = true;
		m_propertyPanel.panelChanged();	
		return true;
	}
	else
	if (e.id == Event.ACTION_EVENT && e.target == m_ColorCtrl1 )
	{
		m_bChanged = true;
		m_propertyPanel.panelChanged();	
		// e.arg carries the picked Color. It is kept as an Object for the dialog's comparison with
		// "not", and as a Color for the preview.
		m_backColor = e.arg;
		m_WPbackColor = (Color)m_backColor;
		repaint();
		return true;
	}	
	else
	if (e.id == Event.ACTION_EVENT && e.target == m_ColorCtrl2 )
	{
		// Only the preview changes here. The flag is not set and Apply is not enabled.
		m_WPborderColor = (Color)e.arg;
		repaint();
		return true;
	}
	
	else
	return super.handleEvent(e);
}
/**
 * The media tracker is tied to the applet when the frame's parent is one, otherwise to the frame.
 * Any exception from the applet lookup, including the case where no applet was found, loads the
 * image through the default toolkit instead. waitForID blocks until the image finishes loading; an
 * interrupt only prints a message, and the image is still returned. The incoming hImage is
 * replaced on both paths.
 */
private Image loadButtonBitmap(String strLocalImageName, Image hImage)
{
	Container parentContainer;
	Applet applet = null;
   
	// See if we're being used in an applet.
	parentContainer = m_Frame.getParent();
	if (parentContainer instanceof Applet)
	{
		applet = (Applet)parentContainer;
	}

	MediaTracker mediaTracker = null;
			
	if (applet != null)
	{
		mediaTracker = new MediaTracker(applet);
	}
	else
	{
		mediaTracker = new MediaTracker(m_Frame);
	}

	try
	{		
		hImage = applet.getImage(applet.getDocumentBase(), strLocalImageName);
	}
	catch (Exception e)
	{
		hImage =  Toolkit.getDefaultToolkit().getImage(strLocalImageName);
	}
	mediaTracker.addImage(hImage, 0);

	try
	{
		mediaTracker.waitForID(0);
	}
	catch (InterruptedException e)
	{
		System.out.println("Unable to load button bitmaps.");
	}
					
	return hImage;
}
/**
 * The dialog sets this to false once it has applied the panel's changes.
 */
public void setChanged(boolean b)
{
	m_bChanged = b;
}
public boolean isChanged()
{
	return m_bChanged;
}		    										
}
