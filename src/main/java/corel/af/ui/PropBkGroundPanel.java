/*
 * Builds the background page of the properties dialog on a null layout. A "Color" radio button
 * pairs with a PreviewButton that drops down a ColorGrid. The image, tiling, border colour, width
 * and apply-to controls are created disabled. When the grid reports a colour, action stores it,
 * tells the dialog that the page changed, repaints the preview square and posts a BACKGROUND
 * property event. paint picks the square's colour from the colour just chosen, or else the current
 * colour.
 */
package corel.af.ui;

import connect.widgets.ImagedButton;
import connect.widgets.ListSpinControl;

import corel.af.events.PropertyChangeEvent;
import corel.af.util.ImageUtility;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextField;
import java.util.Vector;

public class PropBkGroundPanel extends AccessKeyPanel
{
    /**
     * Set once a colour is picked; it is never reset here.
     */
    boolean         m_bChanged;
    
    ListSpinControl m_LSpinCtrl1;
    CheckboxGroup   m_Group, m_Group2;
    Checkbox        m_Check1, m_Check2, m_Check3, m_Check4, m_Check5;
    PreviewButton   m_colorDropDownButton1, m_colorDropDownButton2;
    ColorGrid       m_colorDropDown1, m_colorDropDown2;
    TextField       m_tempField;
    Vector v;
    ImagedButton    m_ImageButton;
    Image           m_FileImage;
    ImageUtility    m_Utility;
    Frame m_Frame;
    OffPropertiesDlg    m_dlg;
    
    /**
     * The colour picked in this page; while null, paint shows m_CurrBackgroundColor instead.
     */
    Color m_ChangedBackgroundColor;
    /**
     * The colour the page starts from, set from outside; null means white.
     */
    public Color m_CurrBackgroundColor;
	
	final String IMAGE_PATH = "images/file.gif";
	/**
	 * Second path handed to loadImage together with IMAGE_PATH.
	 */
	final String ALT_IMAGE_PATH = "../../class/images/file.gif";

    
    public PropBkGroundPanel( Frame frame, OffPropertiesDlg dlg, Container parent)
    {
	super();
	m_Frame = frame;
        m_dlg = dlg;
        setLayout( null );

        // Both grids are added to this panel before their buttons, so PreviewButton finds them
        // already parented and measures their position from this panel.
        m_colorDropDown1 = new ColorGrid(18, 18, 4, 4, 0, true, true);
        m_colorDropDown2 = new ColorGrid(18, 18, 4, 4, 0, true, true);        
        add(m_colorDropDown1);
        add(m_colorDropDown2);

        
        m_Group = new CheckboxGroup();
        m_Check1 = new Checkbox("Color", m_Group, true );
        m_Check1.setBackground(CUIDialog.BACK_COLOR);
        add( m_Check1 );
        m_Check1.reshape( 35, 35, 70, 25 );
        // The button at (120,35,40,22) opens grid 1 at (120,58).
        m_colorDropDownButton1 = new PreviewButton(m_colorDropDown1);
	add(m_colorDropDownButton1);
	m_colorDropDownButton1.reshape(120,35,40,22);
        

        m_Check2 = new Checkbox( "Image", m_Group, false  );
        m_Check2.setBackground(CUIDialog.BACK_COLOR);
        add( m_Check2 );
        m_Check2.reshape( 35, 75, 70, 25 );
        m_Check2.disable();
        m_Check5 = new Checkbox("Tiled");
        m_Check5.setBackground(CUIDialog.BACK_COLOR);
        add(m_Check5);
        m_Check5.reshape(185,75,50,24);
        m_Check5.disable();        
        m_tempField = new TextField();
        add (m_tempField);
        m_tempField.reshape( 40,105,170,24 );
        m_tempField.disable();

		//Load the internal image File to Button 
	    m_Utility = new ImageUtility(parent);
        m_FileImage = m_Utility.loadImage( IMAGE_PATH, ALT_IMAGE_PATH);
	    m_ImageButton = new ImagedButton(" ", 0, false, m_FileImage, null,
2 );
        add(m_ImageButton);
	    m_ImageButton.reshape(215,108,20,20);
        
        

        m_colorDropDownButton2 = new PreviewButton(m_colorDropDown2);
	add(m_colorDropDownButton2);
        m_colorDropDownButton2.reshape(100,200,40,22);
        // enable(false) goes through Component.enable(boolean) to disable(), which repaints the
        // button grayed.
        m_colorDropDownButton2.enable(false);
        // The spin control must exist before initLabels, which points the Width label at it.
        initSpinControl();
        m_Group2 = new CheckboxGroup();
        m_Check3 = new Checkbox("Whole document", m_Group2, true);
        m_Check3.setBackground(CUIDialog.BACK_COLOR);
        add(m_Check3);
        m_Check3.disable();
        m_Check4 = new Checkbox("Active only", m_Group2, false);
        m_Check4.setBackground(CUIDialog.BACK_COLOR);
        add(m_Check4);
        m_Check4.disable();


        initLabels();
        
        initGroupBoxes();
        reshapeComponents(true);
    }
    
    void initSpinControl()
    {
        // Choices are listed in descending order from 0.0600 to 0.0000, labelled "inches" by
        // initLabels.
        v = new Vector();

        v.addElement ("0.0600");
        v.addElement ("0.0500");
        v.addElement ("0.0400");
        v.addElement ("0.0300");
        v.addElement ("0.0200");
        v.addElement ("0.0100");
        v.addElement ("0.0000");

        m_LSpinCtrl1 = new ListSpinControl(v);
        add ( m_LSpinCtrl1 );
        m_LSpinCtrl1.disable();
    }
    
    public void initGroupBoxes(){
        // The & in each title marks its access letter. The untitled fourth box frames the preview
        // square painted in paint.
        addGroupBox( "B&ackground ", m_Check1, 20, 20, 225, 130);
        addGroupBox( "Bo&rder ", m_colorDropDown2, 20, 175, 225, 110 );
        addGroupBox( "A&pply to ", m_Check3, 270, 205, 155, 80 );
        addGroupBox("", null, 270, 20, 155, 155);
    }
    
    /**
     * Fixed bounds are reapplied on every paint. bFull is not read.
     */
    void reshapeComponents(boolean bFull){
        m_Check1.reshape(35,35,70,25);
        m_Check2.reshape(35,75,70,25);
        m_LSpinCtrl1.reshape(100, 250, 80,24);
        m_Check3.reshape(290,220,130,25);
        m_Check4.reshape(290,245,100,25);
        m_Check5.reshape(185,75,50,24);
    }
    
    public void paint( Graphics g ){
        super.paint( g );
        reshapeComponents(false);
        Color oldColor = g.getColor();
        
        g.setColor( Color.white );
	    // Clears the preview box's interior to white before the colour square is drawn.
	    g.fillRect(272, 22, 154, 153);
        // Chooses the colour: the changed colour wins, then the current one. With both null, the
        // square is white and the grid's selection is cleared to null.
        if (m_ChangedBackgroundColor == null)
        {
            if (m_CurrBackgroundColor == null) {
                g.setColor(Color.white);
                m_colorDropDown1.setColor(null);
            }
            else {
                g.setColor(m_CurrBackgroundColor);
		        m_colorDropDown1.setColor(m_CurrBackgroundColor);
            }
        }
        else {
            g.setColor(m_ChangedBackgroundColor);
        }
	    
	g.fillRect(290, 40, 115, 115);    
	g.setColor(Color.black);
	g.drawRect(290, 40, 115, 115);

        g.setColor(oldColor);
    }
    
    void initCheckBoxes()
    {
	m_Group = new CheckboxGroup();
	m_Check1 = new Checkbox("Color", m_Group, true );
	m_Check1.setBackground(CUIDialog.BACK_COLOR);
	
	m_Check2 = new Checkbox( "Image", m_Group, false);
	m_Check2.setBackground(CUIDialog.BACK_COLOR);
	
	m_Group2 = new CheckboxGroup();
	m_Check3 = new Checkbox("Whole document", m_Group2, true);
	m_Check3.setBackground(CUIDialog.BACK_COLOR);
	m_Check4 = new Checkbox("Active only", m_Group2, false);
	m_Check4.setBackground(CUIDialog.BACK_COLOR);
	
        m_Check5 = new Checkbox("Tiled");
        m_Check5.setBackground(CUIDialog.BACK_COLOR);
	add(m_Check1);
	add(m_Check2);
        m_Check2.disable();
	add(m_Check3);
        m_Check3.disable();
	add(m_Check4);
        m_Check4.disable();
	add(m_Check5);
        m_Check5.disable();        
    }

    
    void initLabels()
    {
        addLabel(" inches", null, 180, 260);
        addLabel("&Width:", m_LSpinCtrl1, 30, 260 );
	addLabel("&Color:", m_colorDropDownButton2, 30, 210 );
    }
    
 
    
    public boolean action(Event evt, Object arg){
        // Only a COLOR PropertyChangeEvent from the background grid is handled. Every action event
        // is still consumed by returning true.
        if (evt.target == m_colorDropDown1 && evt instanceof PropertyChangeEvent &&
                ((PropertyChangeEvent)evt).getType() == PropertyChangeEvent.COLOR ) {
            m_ChangedBackgroundColor = ((PropertyChangeEvent)evt).getColor();
            m_bChanged = true;
            m_dlg.panelChanged();
            repaint();
            // Re-posts the colour as a BACKGROUND event with the grid as its source, so containers
            // up the chain can apply it.
            PropertyChangeEvent event = new PropertyChangeEvent(evt.target, PropertyChangeEvent.BACKGROUND, 0,
                                                                m_ChangedBackgroundColor, null);
            postEvent(event);
        }
                

        return true;
    }
}
