package corel.af.ui;

import connect.widgets.ListSpinControl;
import connect.widgets.SpinControl;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

/**
 * Fixed-layout page panel whose controls are positioned by absolute coordinates; it reports no
 * changes to any dialog.
 */
public class PropPagePanel extends Panel
{
//  Different values that go along with the different controls
    SpinControl     m_SpinCtrl1;
    SpinControl     m_SpinCtrl2;

    ListSpinControl m_LSpinCtrl3;
    ListSpinControl m_LSpinCtrl4;
    ListSpinControl m_LSpinCtrl5;
    ListSpinControl m_LSpinCtrl6;

//  Combo boxes
    Choice  m_Choice1;
    Choice  m_Choice2;

//  Group name for the Page pane
    CheckboxGroup m_Group;
    Checkbox m_Check1;
    Checkbox m_Check2;
	Checkbox m_Check3;

//  Use a different label for each element in the dialog
    Label   m_Label1;
    Label   m_Label2;
    Label   m_Label3;
    Label   m_Label4;
    Label   m_Label5;
    Label   m_Label6;
    Label   m_Label7;
    Label   m_Label8;
    Label   m_Label9;
    Label   m_Title1;
    Label   m_Title2;

    Vector  spinValues;


// Constructor
    public PropPagePanel()
    {
        setLayout(null);

//  Initialize all the controls
        initSpinControls();
        initComboBox();
        initCheckBoxes();
        initLabels();
        initTitles();
        // Must come after every init call; reshapeComponents touches all controls and the argument
        // is ignored.
        reshapeComponents(true);
    }

    void reshapeComponents(boolean bReshape)
	{
//  Change the positions and sizes of the controls
        m_Choice1.reshape  ( 35, 40, 180, 25 );
        m_Check1.reshape   ( 45, 75,  70, 25 );
        m_Check2.reshape   ( 45,105, 100, 25 );
        m_SpinCtrl1.reshape(105,155,  70, 24 );
        m_SpinCtrl2.reshape(105,205,  70, 24 );
        m_Label3.reshape   ( 35,155,  50, 24 );
        m_Label4.reshape   ( 35,205,  50, 24 );
        m_Label1.reshape   (170,155,  50, 24 );
        m_Label2.reshape   (170,205,  50, 24 );
        m_Label5.reshape   (275, 40,  50, 24 );
        m_Label6.reshape   (275,100,  50, 24 );
        m_Label7.reshape   (275,150,  50, 24 );
        m_Label8.reshape   (275,205,  60, 24 );
        m_LSpinCtrl3.reshape(350, 40,100, 24 );
        m_LSpinCtrl4.reshape(350,100,100, 24 );
        m_LSpinCtrl5.reshape(350,150,100, 24 );
        m_LSpinCtrl6.reshape(350,205,100, 24 );

		m_Label9.reshape   ( 10, 265,  85, 24 );
        m_Choice2.reshape  ( 105, 265,  125, 25 );
        m_Check3.reshape   ( 270, 265,  150, 25 );
        m_Title1.reshape   ( 30, 10, 120, 25 );
        m_Title2.reshape   (280, 10,  70, 25 );
	}

    public void paint(Graphics g)
	{
        // Repositions every control on each repaint, since bReshape is not checked.
        reshapeComponents(true);
        g.setColor(getBackground());
        // Each frame is a sunken 3D rectangle with a raised one 1 pixel inside, giving an etched
        // border around the two groups.
        g.draw3DRect(20, 20, 225, 225, false);
        g.draw3DRect(21, 21, 224, 223, true);
        g.draw3DRect(270, 20, 200, 225, false);
        g.draw3DRect(271, 21, 199, 223, true);
        super.paint(g);
    }

//  Initialize all the different combo boxes
    void initComboBox()
    {
		m_Choice1 = new Choice();
		m_Choice1.addItem("Custom");
		m_Choice1.addItem("Online");
		m_Choice1.addItem("Letter");
		m_Choice1.addItem("Free Scrolling");

	    m_Choice2 = new Choice();
		m_Choice2.addItem("floating");
		m_Choice2.addItem("floating2");
		m_Choice2.addItem("floating3");

// We have only declared the list but it needs to be added
        add(m_Choice1);
        add(m_Choice2);
    }

//  Methods that initializes all the different CheckBoxes for the Page Size panes
    void initCheckBoxes()
    {
//  Create the checkbox and make the first portrait button default
        m_Group = new CheckboxGroup();
        // The group makes Portrait and Landscape mutually exclusive, with Portrait selected first;
        // m_Check3 is a plain checkbox outside the group.
        m_Check1 = new Checkbox("Potrait", m_Group, true);
    	m_Check1.setBackground(CUIDialog.BACK_COLOR);

	    m_Check2 = new Checkbox("Landscape", m_Group, false);
    	m_Check2.setBackground(CUIDialog.BACK_COLOR);

		m_Check3 = new Checkbox("Fit contents to size");
    	m_Check3.setBackground(CUIDialog.BACK_COLOR);

//  Add the checkboxes to the dialog
        add(m_Check1);
        add(m_Check2);
        add(m_Check3);
    }

//  Method that initializes all the different SpinControls for the Page dialog panel
    void initSpinControls()
    {
        // Both size spinners run from 100 to 500 starting at 200 in pixels, per the labels beside
        // them.
        m_SpinCtrl1 = new SpinControl(100,500,200, true);
        m_SpinCtrl2 = new SpinControl(100,500,200, true);

        spinValues  = new Vector();

        spinValues.addElement("0.600");
        spinValues.addElement("0.500");
        spinValues.addElement("0.400");
        spinValues.addElement("0.300");
        spinValues.addElement("0.200");
        spinValues.addElement("0.100");
        spinValues.addElement("0.000");
        // All four margin spinners are built from the same Vector instance, listed from 0.600 down
        // to 0.000.
        m_LSpinCtrl3 = new ListSpinControl(spinValues);
        m_LSpinCtrl4 = new ListSpinControl(spinValues);
        m_LSpinCtrl5 = new ListSpinControl(spinValues);
        m_LSpinCtrl6 = new ListSpinControl(spinValues);

//  add the spinner controllers to our dialog
        add(m_SpinCtrl1);
        add(m_SpinCtrl2);
        add(m_LSpinCtrl3);
        add(m_LSpinCtrl4);
        add(m_LSpinCtrl5);
        add(m_LSpinCtrl6);
    }

//  Method that initializes the different labels for the Page dialog panel
    void initLabels()
    {
        m_Label1 = new Label("pixels");
        m_Label2 = new Label("pixels");
        m_Label3 = new Label("Width");
        m_Label4 = new Label("Height");

        m_Label5 = new Label("Right");
        m_Label6 = new Label("Left");
        m_Label7 = new Label("Top");
        m_Label8 = new Label("Bottom");

		m_Label9 = new Label("Anchor Type");

        add(m_Label1);
        add(m_Label2);
        add(m_Label3);
        add(m_Label4);
        add(m_Label5);
        add(m_Label6);
        add(m_Label7);
        add(m_Label8);
		add(m_Label9);
    }

//  Method that initializes the group titles for the Page dialog panel
    void initTitles()
    {
        m_Title1 = new Label("Presentation size");
        m_Title2 = new Label("Margins");

        add(m_Title1);
        add(m_Title2);
    }
}
