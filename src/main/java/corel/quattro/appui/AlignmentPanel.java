/*
 * Edits a cell alignment through two independent radio groups: horizontal (default, left, center,
 * right) and vertical (top, center, bottom), with a sample canvas that previews the choice. The
 * constructor lays out every control at fixed coordinates, then initRadioButtons loads an
 * Alignment into the radio buttons and the canvas. Each click handler updates the canvas, sets
 * m_bChanged and notifies the PropertyPanelI. getAlignment reads both groups back into a new
 * Alignment, using codes 5–8 for horizontal and 1–3 for vertical.
 */
package corel.quattro.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;
import corel.quattro.engine.Alignment;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class AlignmentPanel extends AccessKeyPanel {

	/**
	 * Set to true by each click handler and otherwise changed only by the constructor and
	 * setChanged; initRadioButtons sets radio states directly rather than through the click
	 * handlers, so loading an Alignment leaves this false.
	 */
	boolean        m_bChanged;
	PropertyPanelI m_propertyPanelI;

	/**
	 * Two separate groups let one horizontal and one vertical choice be selected at the same time;
	 * getSelectedHAlignment and getSelectedVAlignment read each group's current box.
	 */
	CheckboxGroup m_groupHoriz;
	CheckboxGroup m_groupVertical;

	Checkbox   m_checkDefault;
	Checkbox   m_checkLeft;
	Checkbox   m_checkCenterHoriz;
	Checkbox   m_checkRight;
	Checkbox   m_checkTop;
	Checkbox   m_checkCenterVertical;
	Checkbox   m_checkBottom;

	SampleCanvas m_sampleCanvas;

	public AlignmentPanel(PropertyPanelI propertyPanelI, Alignment alignment) {
		
		super();
		// With no layout manager, each child is placed by the absolute reshape calls below, so
		// moving a control also means checking the group boxes and the frame drawn in paint.
		setLayout(null);

		m_groupHoriz = new CheckboxGroup();
		m_groupVertical = new CheckboxGroup();
		
		m_checkDefault = new Checkbox("Default", m_groupHoriz, false);
		m_checkDefault.setBackground(new Color(0xBF, 0xBF, 0xBF));
		m_checkLeft = new Checkbox("Left", m_groupHoriz, false);
		m_checkLeft.setBackground(new Color(0xBF, 0xBF, 0xBF));
		m_checkCenterHoriz = new Checkbox("Center", m_groupHoriz, false);
		m_checkCenterHoriz.setBackground(new Color(0xBF, 0xBF, 0xBF));
		m_checkRight = new Checkbox("Right", m_groupHoriz, false);
		m_checkRight.setBackground(new Color(0xBF, 0xBF, 0xBF));
		m_checkTop = new Checkbox("Top", m_groupVertical, false);
		m_checkTop.setBackground(new Color(0xBF, 0xBF, 0xBF));
		m_checkCenterVertical = new Checkbox("Center", m_groupVertical, false);
		m_checkCenterVertical.setBackground(new Color(0xBF, 0xBF, 0xBF));
		m_checkBottom = new Checkbox("Bottom", m_groupVertical, false);
		m_checkBottom.setBackground(new Color(0xBF, 0xBF, 0xBF));


	    m_sampleCanvas = new SampleCanvas("COREL");
		
		add(m_checkDefault);
		add(m_checkLeft);
		add(m_checkCenterHoriz);
		add(m_checkRight);

		add(m_checkTop);
		add(m_checkCenterVertical);
		add(m_checkBottom);

		add(m_sampleCanvas);

		//Position the checkboxes
		//----------------------------------------------
		m_checkDefault.reshape(16, 21, 78, 20);
		m_checkLeft.reshape(94, 21, 78, 20);
		m_checkCenterHoriz.reshape(172, 21, 78, 20);
		m_checkRight.reshape(250, 21, 78, 20);

		m_checkTop.reshape(16, 73, 60, 20);
		m_checkCenterVertical.reshape(16, 95, 60, 20);
		m_checkBottom.reshape(16, 117, 60, 20);

		// The canvas covers x 119–334 and y 75–144; paint draws its frames at 117,73 and 118,74,
		// two and one pixels outside it, so these numbers must change together.
		m_sampleCanvas.reshape(119, 75, 215, 69);

		addLabel("Sample:", null, 113, 62);




		m_bChanged = false;
		m_propertyPanelI = propertyPanelI;

		// Runs only after the checkboxes and canvas exist, because it sets their states directly.
		initRadioButtons(alignment);


		// The Horizontal box spans x 8–337 and encloses the four horizontal boxes, whose rightmost
		// one ends at x 328.
		addGroupBox(" Horizontal ", null, 8, 8, 329, 40);
		addGroupBox(" Vertical ", null, 8, 60, 95, 86);

	}



	/**
	 * A code that matches no case checks no box in that group and does not clear a box checked
	 * earlier.
	 */
	public void initRadioButtons(Alignment alignment)
	{
		int nHAlign = alignment.getHAlignment();

		// horizontal: 5 default, 6 left, 7 center, 8 right
		if (nHAlign == 6)
			m_checkLeft.setState(true);
		else if (nHAlign == 7)
			m_checkCenterHoriz.setState(true);
		else if (nHAlign == 8)
			m_checkRight.setState(true);
		else if (nHAlign == 5)
			m_checkDefault.setState(true);

		// The canvas gets the raw code even when no box matches; for example, code 9 is passed to
		// the canvas, yet getAlignment would later report 5.
		m_sampleCanvas.setHAlignment(nHAlign);


		int nVAlign = alignment.getVAlignment();

		// vertical: 1 top, 2 center, 3 bottom
		if (nVAlign == 1)
			m_checkTop.setState(true);
		else if (nVAlign == 2)
			m_checkCenterVertical.setState(true);
		else if (nVAlign == 3)
			m_checkBottom.setState(true);

		m_sampleCanvas.setVAlignment(nVAlign);

		//re 'draw' the sample canvas.
		m_sampleCanvas.setOrientation(1);

	}

	public void setChanged(boolean bChange)
	{
		m_bChanged = bChange;
	}

	public boolean isChanged()
	{
		return m_bChanged;
	}

	public void paint(Graphics g)
	{
		Color color = CUIDialog.getBackgroundColor();
		// Saves the caller's colour and restores it before super.paint, so the frame colours do
		// not leak into child painting.
		Color colorTmp = g.getColor();
		g.setColor(color);
		g.draw3DRect(117, 73, 218, 72, false);
		g.setColor(color.darker());
		g.draw3DRect(118, 74, 216, 70, false);
		g.setColor(colorTmp);

		super.paint(g);
	}

	public boolean handleEvent(Event evt)
	{
		// Handled action events return true to consume them; any other event falls through to
		// super.handleEvent.
		if(evt.id==Event.ACTION_EVENT && evt.target==m_checkTop)
		{
			clickedTop();
			return true;
		}
		else if(evt.id==Event.ACTION_EVENT && evt.target==m_checkCenterVertical)
		{
			clickedCenterVertical();
			return true;
		}
		else if(evt.id==Event.ACTION_EVENT && evt.target==m_checkBottom)
		{
			clickedBottom();
			return true;
		}
		else if(evt.id==Event.ACTION_EVENT && evt.target==m_checkDefault)
		{
			clickedDefault();
			return true;
		}
		else if(evt.id==Event.ACTION_EVENT && evt.target==m_checkLeft)
		{
			clickedLeft();
			return true;
		}
		else if(evt.id==Event.ACTION_EVENT && evt.target==m_checkCenterHoriz)
		{
			clickedCenterHoriz();
			return true;
		}
		else if(evt.id==Event.ACTION_EVENT && evt.target==m_checkRight)
		{
			clickedRight();
			return true;
		}
		return super.handleEvent(evt);
	}

	private int getSelectedHAlignment()
	{
		// Maps the selected box back to codes 6, 7 or 8; the default box, or no selection, yields
		// 5.
		Checkbox checkRadio = m_groupHoriz.getCurrent();
		if (checkRadio == m_checkLeft)
			return 6;
		else if (checkRadio == m_checkCenterHoriz)
			return 7;
		else if (checkRadio == m_checkRight)
			return 8;

		// If not, then it must be the default.
		return 5;
	}

	private int getSelectedVAlignment()
	{
		// Maps to 1, 2 or 3; with no selection the fallback is also 3.
		Checkbox checkRadio = m_groupVertical.getCurrent();
		if (checkRadio == m_checkTop)
			return 1;
		else if (checkRadio == m_checkCenterVertical)
			return 2;
		else if (checkRadio == m_checkBottom)
			return 3;

		// If not, then it must be bottom.
		return 3;
	}


	public void clickedTop()
	{
		// update the sample canvas.
		m_sampleCanvas.setVAlignment(1);
		m_bChanged = true;
		// m_bChanged is set before notifying, so a listener that calls isChanged already sees
		// true.
		m_propertyPanelI.panelChanged();
	}

	public void clickedCenterVertical()
	{
		// update the sample canvas.
		m_sampleCanvas.setVAlignment(2);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}

	public void clickedBottom()
	{
		// update the sample canvas.
		m_sampleCanvas.setVAlignment(3);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}

	public void clickedDefault()
	{
		// update the sample canvas.
		m_sampleCanvas.setHAlignment(5);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}

	public void clickedLeft()
	{
		// update the sample canvas.
		m_sampleCanvas.setHAlignment(6);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}

	public void clickedCenterHoriz()
	{
		// update the sample canvas.
		m_sampleCanvas.setHAlignment(7);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}

	public void clickedRight()
	{
		// update the sample canvas.
		m_sampleCanvas.setHAlignment(8);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}

	private void clickedNormal() {
		m_sampleCanvas.setOrientation(1);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}
	private void clickedPos90() {
		m_sampleCanvas.setOrientation(2);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}

	private void clickedNeg90() {
		m_sampleCanvas.setOrientation(3);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}

	private void clickedTopToBottom() {
		m_sampleCanvas.setOrientation(4);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}

	public Alignment getAlignment()
	{
		// Builds a fresh Alignment from the current radio states, not from the Alignment passed to
		// the constructor.
		int hAlignment = getSelectedHAlignment();
		int vAlignment = getSelectedVAlignment();

		return (new Alignment(hAlignment, vAlignment));
	}
}
