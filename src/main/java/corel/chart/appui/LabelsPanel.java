package corel.chart.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.NumBox;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;

/**
 * Panel for axis label options; the three skip-label canvases act as a picture radio group whose
 * choice maps to 0, 1 or 2.
 */
public class LabelsPanel extends AccessKeyPanel
{
	private Checkbox m_CheckBox1, m_CheckBox2, m_CheckBox3;
	private ImageCanvas m_ImageStagger;
	private ImageCanvas m_ImageSkipLabel1, m_ImageSkipLabel2,
			m_ImageSkipLabel3;
	private NumBox m_CustomSkipLabels;

	public LabelsPanel()
	{
		initPanelUI();
	}

	public void initPanelUI()
	{
		setLayout(null);
		// Create and add the controls to the panel
		m_CheckBox1 = new Checkbox("Display labels");
		m_CheckBox1.setState(true);
		m_CheckBox2 = new Checkbox("Show ticks on labels only");
		m_CheckBox3 = new Checkbox("Stagger");
		add(m_CheckBox1);
		add(m_CheckBox2);
		add(m_CheckBox3);
		// The checkboxes are offset by the top inset so they are not drawn under the panel border;
		// the controls below use fixed coordinates instead.
		m_CheckBox1.reshape(8, insets().top + 8, 100, 20);
		m_CheckBox2.reshape(8, insets().top + 8 + 20, 175, 20);
		m_CheckBox3.reshape(8, insets().top + 8 + 40, 75, 20);
		////////// Image Canvas objects ////////////////
		m_ImageStagger = new ImageCanvas();
		m_ImageStagger.setBackground(Color.white);
		add(m_ImageStagger);
		m_ImageStagger.reshape(85, 67, 89, 21);
		////////////////////////////////////////////////
		addGroupBox("Skip labels", null, 8, 99, 332, 160);

		addLabel("Specify the number of labels you want to skip:", null, 9,
				120);

		m_ImageSkipLabel1 = new ImageCanvas();
		// The first canvas starts selected, so the standard skip count starts at 0.
		m_ImageSkipLabel1.isSelected = true;
		m_ImageSkipLabel2 = new ImageCanvas();
		m_ImageSkipLabel3 = new ImageCanvas();
		m_ImageSkipLabel1.setBackground(Color.white);
		m_ImageSkipLabel2.setBackground(Color.white);
		m_ImageSkipLabel3.setBackground(Color.white);
		add(m_ImageSkipLabel1);
		add(m_ImageSkipLabel2);
		add(m_ImageSkipLabel3);
		m_ImageSkipLabel1.reshape(14, 146, 100, 50);
		m_ImageSkipLabel2.reshape(120, 146, 100, 50);
		m_ImageSkipLabel3.reshape(226, 146, 100, 50);

		addLabel("0", null, 64, 205);
		addLabel("1", null, 170, 205);
		addLabel("2", null, 276, 205);

		addLabel("Custom:", null, 9, 233);
		// The custom skip box is constructed with 0.0 and 10.0 as its first two arguments.
		m_CustomSkipLabels = new NumBox(0.0, 10.0, 0.0, 1.0, 0);
		add(m_CustomSkipLabels);
		m_CustomSkipLabels.reshape(80, 223, 60, 23);
	}

	public boolean handleEvent(Event evt)
	{
		switch(evt.id)
		{
			case Event.MOUSE_DOWN:
				// The stagger canvas is left out so that clicking it never changes the skip
				// selection.
				if(evt.target instanceof ImageCanvas && evt.target != m_ImageStagger)
				{
					// Clearing all three first keeps exactly one canvas selected.
					deselectAllImageCanvases();
					((ImageCanvas)evt.target).isSelected = true;
					repaintAllCanvases();
					return true;
				}
				break;
		}
		
		if(evt.id == Event.ACTION_EVENT)
		{
			if(evt.target == m_CustomSkipLabels) return true;
		}

		// Other events are handled by the default handler
		return super.handleEvent(evt);
	}
	
	private void deselectAllImageCanvases()
	{
		m_ImageSkipLabel1.isSelected = false;
		m_ImageSkipLabel2.isSelected = false;
		m_ImageSkipLabel3.isSelected = false;
	}
	
	private void repaintAllCanvases()
	{
		m_ImageSkipLabel1.repaint();
		m_ImageSkipLabel2.repaint();
		m_ImageSkipLabel3.repaint();
	}
	
	/**
	 * Gets the state of the 'Display labels' checkbox
	 * 
	 * @return	boolean true or false that indicates the state of the checkbox
	 */
	public boolean getCheckBox1State()
	{
		return m_CheckBox1.getState();
	}
	
	/**
	 * Sets the state of the 'Display labels' checkbox
	 * 
	 * @param chk_state	boolean true or false that indicates the state of the checkbox
	 */
	public void setCheckBox1State(boolean chk_state)
	{
		m_CheckBox1.setState(chk_state);
	}
	
	/**
	 * Gets the state of the 'Show ticks on labels only' checkbox
	 * 
	 * @return	boolean true or false that indicates the state of the checkbox
	 */
	public boolean getCheckBox2State()
	{
		return m_CheckBox2.getState();
	}
	
	/**
	 * Sets the state of the 'Show ticks on labels only' checkbox
	 * 
	 * @param chk_state	boolean true or false that indicates the state of the checkbox
	 */
	public void setCheckBox2State(boolean chk_state)
	{
		m_CheckBox2.setState(chk_state);
	}
	
	/**
	 * Gets the state of the 'Stagger' checkbox
	 * 
	 * @return	boolean true or false that indicates the state of the checkbox
	 */
	public boolean getCheckBox3State()
	{
		return m_CheckBox3.getState();
	}
	
	/**
	 * Sets the state of the 'Stagger' checkbox
	 * 
	 * @param chk_state	boolean true or false that indicates the state of the checkbox
	 */
	public void setCheckBox3State(boolean chk_state)
	{
		m_CheckBox3.setState(chk_state);
	}
	
	/**
	 * Gets the value for the number of labels to be skipped
	 * 
	 * @return	a double value
	 */
	public double getCustomLabelSkips()
	{
		return m_CustomSkipLabels.getCurrent();
	}
	
	/**
	 * Sets the value for the number of labels to be skipped
	 * 
	 * @param cust_skips	a double value
	 */
	public void setCustomLabelSkips(double cust_skips)
	{
		m_CustomSkipLabels.setCurrent(cust_skips);
	} 
	
	/**
	 * Gets the number of labels chosen as standard label skips
	 * 
	 * @return	an integer value (0 - 2)
	 */
	public int getStdLabelSkips()
	{
		// If no flag is set, this falls back to 2; the first canvas found set wins.
		if (m_ImageSkipLabel1.isSelected) return 0;
		else if (m_ImageSkipLabel2.isSelected) return 1;
		else return 2;
	} 

	/**
	 * Sets the number of labels chosen as standard label skips
	 * 
	 * @param std_skips	an integer value (0 - 2)
	 */
	public void setStdLabelSkips(int std_skips)
	{
		// Any value other than 0 or 1 selects the third canvas. Nothing is repainted here, so the
		// frame only moves the next time the canvases are painted.
		if (std_skips == 0)
		{
			deselectAllImageCanvases();
			m_ImageSkipLabel1.isSelected = true;
		}
		else if (std_skips == 1)
		{
			deselectAllImageCanvases();
			m_ImageSkipLabel2.isSelected = true;
		}
		else
		{
			deselectAllImageCanvases();
			m_ImageSkipLabel3.isSelected = true;
		}
	} 
}
