package corel.chart.chart2d;

import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.PreviewButton;
import corel.af.ui.ThicknessGrid;
import corel.chart.chart2d.utils.CommonDefine;
import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.Utils;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextField;

/**
 * Modal dialog for editing the eight chart and frame titles. Index i of the field arrays matches
 * index i of the title arrays in m_Chart.m_ChartLook. So the ChartLook arrays must hold at least
 * m_nNumbFields entries.
 */
public class DlgTitles_2D extends CUIDialog implements StringTable
{
	private Chart_2D		 m_Chart;		// Don't free the pointer
	private Canvas			 m_CurrentView;	// Don't free the pointer
												// The number of the titles need to be done
	private int m_nNumbFields = 8;
	
	TextField[]		m_TfTitles;
	Checkbox[]		m_CbTitles;	
	
	Choice			m_ChoiceTitles;
	ColorGrid		m_ColorFillGrid;
	PreviewButton	m_ColorFillPreview;
	Checkbox		m_CbDispBorder;
	
	ThicknessGrid	m_Thickness;
	ColorGrid		m_ColorBorderGrid;
	PreviewButton	m_ColorBorderPreview;
	
	Button          m_OKButton;
	Button			m_CancelButton;
	Button			m_HelpButton;
	
	// Dialog size
	private static final int DLG_WIDTH =  310;
	private static final int DLG_HEIGHT = 370;
	
	// Dlg Middle Line Vertical Offset
	private int m_nDlgVOffset = 20;
	
	private Font m_nFont = new Font( CommonDefine.IDS_FONT_Helvetica, Font.PLAIN, 12);
	private Frame	m_ParentFrame;
	private MouseActions2D m_Mouse_2D;
	
	//--------------------------------------------------------------------------
	// Name:	 DlgTitles__2D
	// Purpose:  This class is responsible for Chart Titles dialog
	// Parameter:  Current App Frame
	// 		     	The chart in which the title will be added
	//				Title Frame
	// Return:  None.
	//--------------------------------------------------------------------------
	public DlgTitles_2D(Frame Parent_Frame, Chart_2D chart, Canvas CurrentView, MouseActions2D Mouse_2D) 
	{
		super(Parent_Frame, "Titles", true);
		m_Chart = chart;
		
		m_CurrentView = CurrentView; 
		m_ParentFrame = Parent_Frame;
		m_Mouse_2D = Mouse_2D;
		
		initDlg();
	}
	//----------------------------------------------------------------------------
	public void initDlg()
	{
		// set the size of the canvas
		resizeClientArea(DLG_WIDTH, DLG_HEIGHT);
		
		// Button on the dialog
		m_OKButton = new Button ("OK");
		m_OKButton.reshape(8, 334, 95, 28);
		this.add(m_OKButton);
		
		m_CancelButton = new Button("Cancel");
		m_CancelButton.reshape(109, 334, 95, 28);
		this.add(m_CancelButton);
		
		m_HelpButton = new Button("Help");
		m_HelpButton.reshape(210, 334, 95, 28);
		this.add(m_HelpButton);
		
		// Prepare space to put the array of elements for dialog
		m_TfTitles = new TextField[m_nNumbFields];
		m_CbTitles = new Checkbox[m_nNumbFields];
		
		// Initialize it
		for (int i = 0; i < m_nNumbFields; i++)
		{
			m_TfTitles[i] = new TextField();
			// Rows are 32 pixels apart. From index 3 on, they shift down another 32 to sit inside
			// the "Frame Titles" box. For example, i=0 is at y=32 and i=3 is at 3*32+64=160.
			m_TfTitles[i].reshape(102, i*32+(i<3?32:64), 140, 29);
			add(m_TfTitles[i]);
			
			m_CbTitles[i] = new Checkbox();
			// The checkbox uses the same row spacing, offset 8 pixels lower, so it lines up
			// vertically with its 29-pixel-high text field.
			m_CbTitles[i].reshape(266, i*32+(i<3?40:72), 16, 16);
			add(m_CbTitles[i]);
		}
		
		// Choice 
		m_ChoiceTitles = new Choice();
		add(m_ChoiceTitles);
		
		// Fill control
		m_ColorFillGrid = new ColorGrid(18, 18, 4, 4, 0, true, false);
		add(m_ColorFillGrid);
		m_ColorFillPreview = new PreviewButton(m_ColorFillGrid);
		m_ColorFillPreview.reshape(400, 196, 63, 21);
		add(m_ColorFillPreview);
		
		// Checkbox
		m_CbDispBorder = new Checkbox("Display Border");
		m_CbDispBorder.reshape(320, 264, 172, 16);
		add(m_CbDispBorder);
		
		// Border Thickness control
		m_Thickness = new ThicknessGrid(16, 44, 20, 1, 1, 1, true, 3); 
		add(m_Thickness);
		m_Thickness.move(464, 288);
		
		// Border Color control
		m_ColorBorderGrid = new ColorGrid(18, 18, 4, 4, 0, true, false);
		add(m_ColorBorderGrid);

		m_ColorBorderPreview = new PreviewButton(m_ColorBorderGrid);
		m_ColorBorderPreview.reshape(464, 324, 63, 21);
		add(m_ColorBorderPreview);

		// Put title labels
		addGroupBox("Chart Titles", null, 8, 8, 296, 124);
		// The "Display" heading uses m_nDlgVOffset, so moving that offset moves only this label.
		addLabel("Display", null, 250, m_nDlgVOffset);
		addLabel("Title:", m_TfTitles[0], 16, 44);
		addLabel("Subtitle:", m_TfTitles[1], 16, 76);
		addLabel("Footnote:", m_TfTitles[2], 16, 108);

		addGroupBox("Frame Titles", null, 8, 148, 296, 175);
		addLabel("Groups Title:", m_TfTitles[3], 16, 172);
		addLabel("Series Title:", m_TfTitles[4], 16, 204);
		addLabel("Y1 Title:", m_TfTitles[5], 16, 236);
		addLabel("Y2 Title:", m_TfTitles[6], 16, 268);
		addLabel("X1 Title:", m_TfTitles[7], 16, 300);

		addGroupBox("Border And Fill", null, 312, 148, 224, 208);
		addLabel("Titles:",null, 320, 172);
		addLabel("Fill:",null, 320, 204);
		addLabel("Border Thickness:", null, 334, 300);
		addLabel("Border Color:", null, 334, 332);
		
		// Initialize reads the text fields and checkboxes, so it must run after the loop above has
		// created them.
		Initialize();
		
		// Set focus
		this.setFocus(m_OKButton);
	}
	//----------------------------------------------------------------------------	
	public void paint(Graphics g)
	{
		// Put choice items on the dialog
		m_ChoiceTitles.reshape(400, 160, 128, 29);
		
    }
	//----------------------------------------------------------------------------	
	// The Chart Title info should be set before the dialog is created.
	// The Check, Color and Width information are all in the Chart Look instance.
	// set them to the control item on the canvas
	public void Initialize()
	{
		// Display the Title String, Display Title and disable title in the dialog.
		String[]	   m_TitleString = m_Chart.m_ChartLook.m_TitleString;
		boolean[]	   m_bTitleShow = m_Chart.m_ChartLook.m_bTitleShow;
		boolean[]	   m_bTitleEnable = m_Chart.m_ChartLook.m_bTitleEnable;		
		
		for(int i=0; i< m_nNumbFields; i++)
		{	
			// The text of field i is compared against m_TitleString[i] in UpdateTitles, so both
			// must hold the same index order.
			m_TfTitles[i].setText(m_TitleString[i]);
			m_CbTitles[i].setState(m_bTitleShow[i]);
			
			if(m_bTitleEnable[i] == false)
			{
				m_TfTitles[i].disable();
				m_CbTitles[i].disable();
			}	
		}
		
	}
	//----------------------------------------------------------------------------	
	//------------------The Actions taken after user clicking-----------------------
	//---------------------------The Button items------------------------------	
	public boolean handleEvent(Event evt)
	{
		// Delete the Mouse Selection first
	   	if(m_Mouse_2D != null)
		{	
			m_Mouse_2D.DeleteSelection();
			m_Mouse_2D = null;
		}
	  	
	  	if(evt.id == Event.ACTION_EVENT) 
	  	{      
	  		if (evt.target == m_OKButton)	
			{	
				// Titles are written back before the recursive WINDOW_DESTROY disposes the dialog.
				// The controls are still readable at this point.
				UpdateTitles();
				// Routing through handleEvent reuses the single hide/dispose path below.
				handleEvent( new Event(this, Event.WINDOW_DESTROY, null) ); 
				m_ParentFrame.toFront();
				
				return(true); // Processed
			}
		
			else if (evt.target == m_CancelButton) 
			{
				handleEvent( new Event(this, Event.WINDOW_DESTROY, null) ); 
				m_ParentFrame.toFront();
				
				return(true); // Processed
			}
						
			else if(evt.target == m_CbDispBorder)
			{
				// Border thickness and color follow the "Display Border" state. The event still
				// falls through to super.handleEvent.
				m_Thickness.enable(m_CbDispBorder.getState());
				m_ColorBorderPreview.enable(m_CbDispBorder.getState());
			}
			
		}
		else if ( evt.id == Event.WINDOW_DESTROY ) 
	  	{
			hide();
			dispose();

		  	return(true); // Processed
	  	}
	  	
	  	return( super.handleEvent(evt) );    	
	}	
	//----------------------------------------------------------------------------
	protected void clickedHelp() 
	{
		HelpFrame hf = jHelp.HelpFrame.getHelpFrame();
		if (hf != null && hf instanceof HelpFrame)
			hf.showHelp("help/chart/dialogs/ccd00009.htm");
	}
	//----------------------------------------------------------------------------	
	// Copy the title strings and display states from the dialog controls
	// back to the Chart Look instance and repaint the changed title areas.
	public void UpdateTitles()
	{
		int indicator = 0;
		
		String[]	   m_TitleString = m_Chart.m_ChartLook.m_TitleString;
		boolean[]	   m_bTitleShow = m_Chart.m_ChartLook.m_bTitleShow;
		// The original status should always be consistent with the current one
		boolean[]	   m_bOrgTitleShow = m_Chart.m_ChartLook.m_bOrgTitleShow;		
		
		
		boolean[]	   m_bTitleChanged = new boolean[m_nNumbFields];
		boolean[]	   m_bRepaint = new boolean[m_nNumbFields];
		
		//Compare the orginal and current content and status of the Title field 
		//There are two cases: changed the titlestring and changed the status.
		for(int i=0; i< m_nNumbFields; i++)
		{
			m_bTitleChanged[i] = false; 
			m_bRepaint[i] = false;
			
			String strTitle = m_TfTitles[i].getText();	
			// Text comparison is exact and case-sensitive. Trailing spaces count as a change.
			if(m_TitleString[i].compareTo(strTitle) != 0)
			{
				m_TitleString[i] = new String(strTitle);
				m_bTitleChanged[i] = true;
				
				m_bRepaint[i] = true;
				indicator = 1;
			}
			
			if(m_bTitleShow[i] != m_CbTitles[i].getState())
			{
				m_bTitleShow[i] = m_CbTitles[i].getState();
				m_bOrgTitleShow[i] = m_bTitleShow[i];
				
				m_bRepaint[i] = true;
				indicator = 1;
			}
		}
		
		// Redraw the union of the changed title areas
		if( indicator == 1 )
		{
			Rectangle r = null;
			
			// Reflect the change in the Title String
			m_Chart.m_ChartLook.SetTitleString();
          
			for(int i=0; i < m_nNumbFields; i++)
			{
				if( m_bRepaint[i] )
				{
					// This takes the box as it stood before any recomputation, so the area the old
					// title covered is repainted too.
					if(r == null) 
						r = Utils.GetTitleRect(m_Chart.m_ChartLook.m_TitleBox[i] );
					else 
						r = r.union(Utils.GetTitleRect(m_Chart.m_ChartLook.m_TitleBox[i] ));
				}					
					
				if( m_bTitleChanged[i] )
				{
					// This is only for Titles, whichever case,
					// Size will change, if redraw, Re-initialize m_TitleBox[i]
					m_Chart.m_ChartLook.m_TitleBox[i] = m_Chart.m_ChartLook.GetTitleBox(i);
					if(r == null) 
						r = Utils.GetTitleRect(m_Chart.m_ChartLook.m_TitleBox[i]);
					else 
						r = r.union(Utils.GetTitleRect(m_Chart.m_ChartLook.m_TitleBox[i]));
						
				}
			}
			m_CurrentView.repaint(r.x, r.y, r.width, r.height);
		}
	}
		
}

//----------------------------------------------------------------------------	
//----------------------------------------------------------------------------
