/*
 * Builds a border-settings panel: a "No border" checkbox, a border image grid, a white sample
 * canvas, outline and fill colour preview buttons with a label each, and a "Transparent fill"
 * checkbox. Each preview button is bound to its own ColorGrid, and that grid is added to the
 * parent dialog rather than to this panel. Colour picks come back through action() and are stored
 * in the two colour fields. The owning dialog reads and writes the panel through the checkbox and
 * colour getters and setters.
 */
package corel.chart.appui;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.ImageGrid;
import corel.af.ui.PreviewButton;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;

public class BorderTypePanel extends AccessKeyPanel
{
	private Checkbox m_BorderChkBox;
	private ImageCanvas m_SampleImg;
	private Checkbox m_FillChkBox;
	private ImageGrid  m_BorderGrid;
	private PreviewButton m_ColorOutlinePreview; //Preview button that opens the outline color grid
	private PreviewButton m_ColorFillPreview;	
	private ColorGrid m_ColorOutlineGrid;
	private ColorGrid m_ColorFillGrid;
	private Color	m_OutlineColor;
	private Color 	m_FillColor;
	private CUIDialog m_ParentDlg;

	/**
	 * The parent dialog must be non-null, because initPanelUI adds both colour grids to it.
	 */
	public BorderTypePanel(CUIDialog parentDlg)
	{		
		super();
		// Both colours start as white until a grid pick or a setter replaces them.
		m_OutlineColor=Color.white;
		m_FillColor = Color.white;
		// The parent dialog has to be stored before initPanelUI runs, since that method calls
		// m_ParentDlg.add for each colour grid.
		m_ParentDlg = parentDlg;
		initPanelUI();
	}

	public void initPanelUI()
	{
		//Add checkbox
		m_BorderChkBox=new Checkbox("No border");
		add(m_BorderChkBox);
		m_BorderChkBox.reshape(6,6,75,20);
		
		//Border type picture
		addGroupBox("Border", null, 6, 32, 163, 254);
		m_BorderGrid=new ImageGrid(15, 43, 43, 5, 3, 0, false, false, 3);
		add(m_BorderGrid);
		m_BorderGrid.move(17,43);

		
		//Image show   	
		addGroupBox("Sample",null, 175, 32, 124, 116);
		m_SampleImg = new ImageCanvas();
		m_SampleImg.setBackground(Color.white);
		add(m_SampleImg);
		m_SampleImg.reshape(186,43,98,92);
		
		//Color and border color

		addGroupBox("Color",null, 175, 160, 124, 126);
		
		//Now we create a ColorGrid object
		m_ColorOutlineGrid = new ColorGrid(18, 18, 4, 4, 0, true, false);
		
		//Then we put the reference of this object to the top level container, which is a CUIDialog
		m_ParentDlg.add(m_ColorOutlineGrid);
		
		//Now creat the PreviewButton 
		m_ColorOutlinePreview=new PreviewButton(m_ColorOutlineGrid);
		add(m_ColorOutlinePreview);
		m_ColorOutlinePreview.reshape(184, 190, 60, 20);
		
		//creat a label for outline
		addLabel("Outline:", m_ColorOutlinePreview, 178, 176);

		m_ColorFillGrid = new ColorGrid(18, 18, 4, 4, 0, true, false);
		// As with the outline grid, the fill grid lives in the top-level dialog, and the preview
		// button below holds a reference to it.
		m_ParentDlg.add(m_ColorFillGrid);
	    m_ColorFillPreview = new PreviewButton(m_ColorFillGrid);
		add(m_ColorFillPreview);
		m_ColorFillPreview.reshape(184, 234, 60, 20);	
		addLabel("Fill:", m_ColorFillPreview, 178, 221);

		m_FillChkBox=new Checkbox("Transparent fill");
		add(m_FillChkBox);
		m_FillChkBox.reshape(184, 260, 105, 20);
	}

	/**
	 * Only a PropertyChangeEvent of type 2 from one of the two colour grids is consumed here: its
	 * colour is stored and true is returned. Every other event, including other types from these
	 * grids, falls through to super.action.
	 */
	public boolean action(Event e, Object arg)
	{
		//Handle the ColorGrid selection here
		if (e.target instanceof ColorGrid && e instanceof PropertyChangeEvent)
		{
			if (e.target == m_ColorOutlineGrid)
			{
		      if (((PropertyChangeEvent)e).getType() == 2)
		      {
		         m_OutlineColor = ((PropertyChangeEvent)e).getColor();
		         System.out.println("Color selected 1 = " + m_OutlineColor);
				 return true;
		      }
			 
		   	}
		   	else if(e.target == m_ColorFillGrid 
		   		&& ((PropertyChangeEvent)e).getType() == 2)
		   	{
	         m_FillColor = ((PropertyChangeEvent)e).getColor();
	         System.out.println("Color selected 2 = " + m_FillColor);
			 return true;
		   	}	   
		}    	

		return  super.action(e, arg);
	 }


	public void setBorderChkBoxState(boolean b)
	{
		m_BorderChkBox.setState(b);
	}

	public void setFillChkBoxState(boolean b)
	{
		m_FillChkBox.setState(b);
	}

	public boolean getBorderChkBoxState()
	{
		return m_BorderChkBox.getState();
	}

	public boolean getFillChkBoxState()
	{
		return m_FillChkBox.getState();
	}
	public Color getOutlineColor()
	{
		return m_OutlineColor;
	}

	public Color getFillColor()
	{
		return m_FillColor;
	}
	
	/**
	 * Updates both the field and the grid, so getOutlineColor and the grid's current colour agree
	 * until the next pick in action.
	 */
	public void setOutlineColor(Color c)
	{
		m_OutlineColor = c;
		m_ColorOutlineGrid.setColor(m_OutlineColor);
	}

	public void setFillColor(Color c)
	{
		m_FillColor = c;
		m_ColorFillGrid.setColor(m_FillColor);

	}
}
