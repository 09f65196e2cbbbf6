/*
 * Builds a fixed-layout panel for editing an axis title: its text, whether it is displayed, a
 * horizontal or vertical orientation, and one of three positions picked by radio boxes under a
 * sample image. The constructor lays out every control once through initPanelUI. The getter and
 * setter pairs then translate between the radio-box states and the int constants declared here, so
 * callers deal only in those ints plus the text and the display flag.
 */
package corel.chart.appui;

import corel.af.ui.AccessKeyPanel;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.TextField;

public class TitleOrientationPanel extends AccessKeyPanel 
{

	private TextField	m_TitleTextField;	// Control for title text

	// label's orientation control
	private Checkbox	m_DisplayChkBox;
	/**
	 * Radio group for the two orientation boxes; AWT keeps only one member of a group on, so
	 * turning one on turns the other off, which the orientation setter relies on.
	 */
	private CheckboxGroup	m_OrientationChkGrpBox;

	private Checkbox	m_HorzChkBox;
	private Checkbox	m_VertChkBox;

	/**
	 * A separate radio group for the three position boxes, so their selection is independent of
	 * the orientation choice.
	 */
	private CheckboxGroup	m_SamplePosChkGrpBox;
	private Checkbox	m_SamplePos1ChkBox;
	private Checkbox	m_SamplePos2ChkBox;
	private Checkbox	m_SamplePos3ChkBox;

	private ImageCanvas	m_SampleImg;	// Drawn control's position

	// Title orientations
	public static int HORZ_ORIENTATION  = 0;
	public static int VERT_ORIENTATION = 1;

	// Title positions
	public static int TITLE_POS_1 = 0;
	public static int TITLE_POS_2 = 1;
	public static int TITLE_POS_3 = 2;

	public TitleOrientationPanel()
	{
		initPanelUI();
	}

	public void initPanelUI()
	{
		// With no layout manager each control keeps the pixel bounds given by reshape, so the
		// coordinates below must be adjusted by hand when sizes change.
		setLayout(null);

		// Generic title text field
		m_TitleTextField = new TextField("Area");
		add(m_TitleTextField);
		m_TitleTextField.reshape(110, 6, 145, 24);
		addLabel("X1-axis title", m_TitleTextField, 6, 15);

		// Display check box
		m_DisplayChkBox = new Checkbox("Display");
		m_DisplayChkBox.setState(true);
		add(m_DisplayChkBox);
		m_DisplayChkBox.reshape(261, 10, 60, 20);

		// Orientation check box group objects
		m_OrientationChkGrpBox = new CheckboxGroup();

		// Horizontal starts selected, so getTitleOrientation reports HORZ_ORIENTATION before any
		// setter is called.
		m_HorzChkBox = new Checkbox("Horizontal", m_OrientationChkGrpBox, true);
		m_VertChkBox = new Checkbox("Vertical", m_OrientationChkGrpBox, false);

		add(m_HorzChkBox);
		add(m_VertChkBox);

		m_HorzChkBox.reshape(12, 66, 75, 20);
		m_VertChkBox.reshape(12, 86, 75, 20);

		// Add group box for orientation
		addGroupBox("Orientation", m_HorzChkBox, 6, 55, 85, 52);

		// Add group box for control's position
		addGroupBox("Position", null, 110, 55, 200, 180);

		// Image preview
		m_SampleImg    = new ImageCanvas();
		m_SampleImg.setBackground(Color.white);
		add(m_SampleImg);
		// The preview sits inside the Position frame drawn at (110, 55, 200, 180), leaving room
		// below it for the position boxes at y 212.
		m_SampleImg.reshape(135, 70, 150, 136);

		// Control position check box group objects
		m_SamplePosChkGrpBox = new CheckboxGroup();

		// The boxes have empty labels and are told apart only by where they sit under the preview;
		// position 1 starts selected.
		m_SamplePos1ChkBox = new Checkbox("",m_SamplePosChkGrpBox, true);
		m_SamplePos2ChkBox = new Checkbox("",m_SamplePosChkGrpBox, false);
		m_SamplePos3ChkBox = new Checkbox("",m_SamplePosChkGrpBox, false);		

		add(m_SamplePos1ChkBox);
		add(m_SamplePos2ChkBox);
		add(m_SamplePos3ChkBox);

		// Spaced 75 pixels apart at x 130, 205 and 280, near the left edge, centre and right edge
		// of the 150-pixel preview that starts at x 135.
		m_SamplePos1ChkBox.reshape(130, 212, 15, 20);
		m_SamplePos2ChkBox.reshape(205, 212, 15, 20);
		m_SamplePos3ChkBox.reshape(280, 212, 15, 20);

	}

	// title text
	public void setTitleText(String text)
	{
		m_TitleTextField.setText(text);
	}

	public String getTitlText()
	{
		return m_TitleTextField.getText();
	}

	// display check box
	public boolean getDisplayCheckBoxState()
	{
		return m_DisplayChkBox.getState();
	}

	public void setDisplayCheckBoxState(boolean state)
	{
		m_DisplayChkBox.setState(state);
	}

	// orientation
	public int getTitleOrientation()
	{
		// Only two boxes share the group, so when horizontal is off, vertical is taken to be on.
		if (m_HorzChkBox.getState() == true)
		{
			return HORZ_ORIENTATION;
		}
		else
		{
			return VERT_ORIENTATION;
		}
	}

	public void setTitleOrientation(int orientation)
	{
		// Any value other than HORZ_ORIENTATION selects vertical; for example, passing 7 turns the
		// vertical box on, and the group clears the horizontal box.
		if (orientation == HORZ_ORIENTATION)
		{
			m_HorzChkBox.setState(true);
		}
		else
		{
			m_VertChkBox.setState(true);
		}
	}

	// control position
	public int getTitlePos()
	{
		// Checks the boxes in order and falls back to TITLE_POS_3 when neither of the first two is
		// on.
		if (m_SamplePos1ChkBox.getState() == true)
		{
			return TITLE_POS_1;
		}
		else if (m_SamplePos2ChkBox.getState() == true)
		{
			return TITLE_POS_2;
		}
		else
		{
			return TITLE_POS_3;
		}
	}

	public void setTitlePos(int pos)
	{
		// Values other than TITLE_POS_1 or TITLE_POS_2 select the third box; for example, -1 and 5
		// both give position 3.
		if (pos == TITLE_POS_1)
		{
			m_SamplePos1ChkBox.setState(true);
		}
		else if (pos == TITLE_POS_2)
		{
			m_SamplePos2ChkBox.setState(true);
		}
		else
		{
			m_SamplePos3ChkBox.setState(true);
		}
	}

}
