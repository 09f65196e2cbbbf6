/*
 * Chart_2D joins a DataManager, a ChartLook and a ChartObj into one 2D chart and passes title,
 * data, type and text requests on to them. Init wires the parts together in a set order and takes
 * the chart size from the look's extents. Paint empties the shared object table and draws either
 * the whole chart or only the main frame. Dialogs go through a ChartDlgs instance that is loaded
 * by name on first use. Serialize writes or reads the chart in one fixed order.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ChartInfo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Hashtable;

public class Chart_2D implements ChartClassLoader,StringTable
{
	private Dimension	m_ChartSize;
	public  DataManager m_DataManager;
	public  ChartLook 	m_ChartLook;
	public  ChartObj  	m_ChartObj;

	/**
	 * The same table is handed to ChartLook.Init and ChartObj.Init, and Paint empties it each
	 * time.
	 */
	public  Hashtable	m_ObjectList;	
	/**
	 * Static, so all Chart_2D instances share these IDs, and Init resets them to the DefaultInit
	 * values.
	 */
	public  static int  m_nChartTypeMajorID;
	public  static int  m_nChartTypeMinorID;

	public  String 		m_strSelectedType;
	public  ChartDlgs	m_ChartDlgs;

	private boolean  	m_bDirty;
	/**
	 * True makes Paint draw the look and the chart objects; false makes it draw only the main
	 * frame.
	 */
	private boolean		m_bObjDraw = true;

///////////////////////////////////////////////////////////////////////;
//
//	Contructors
//
///////////////////////////////////////////////////////////////////////;
	public Chart_2D()
	{
		m_DataManager = new DataManager();
		m_ChartLook   = new ChartLook();
		m_ChartObj 	  = new ChartObj();
		m_ObjectList  = new Hashtable();
		m_ChartSize   = new Dimension(0,0);
	}


	/**
	 * The array constructors differ only in the DataManager they build: an int table is copied
	 * into longs, while long and double tables are kept as given.
	 */
	public Chart_2D(int[][] m_nDataSheet)
	{
		m_DataManager = new DataManager(m_nDataSheet);
		m_ChartLook   = new ChartLook();
		m_ChartObj 	  = new ChartObj();
		m_ObjectList  = new Hashtable();
		m_ChartSize   = new Dimension(0,0);
	}

	public Chart_2D(long[][] m_nDataSheet)
	{
		m_DataManager = new DataManager(m_nDataSheet);
		m_ChartLook   = new ChartLook();
		m_ChartObj 	  = new ChartObj();
		m_ObjectList  = new Hashtable();
		m_ChartSize   = new Dimension(0,0);
	}

	public Chart_2D(double[][] m_fDataSheet)
	{
		m_DataManager = new DataManager(m_fDataSheet);
		m_ChartLook   = new ChartLook();
		m_ChartObj 	  = new ChartObj();
		m_ObjectList  = new Hashtable();
		m_ChartSize   = new Dimension(0,0);
	}

///////////////////////////////////////////////////////////////////////;
//
//	Public functions
//
///////////////////////////////////////////////////////////////////////;
	public void Init()
	{
		m_bDirty = true;
		// The look and the data names are set up before ChartObj.Init, which receives both along
		// with the shared table. The layout type is copied back only afterwards, from the
		// initialised chart object.
		m_ChartLook.Init(m_ObjectList);						  
		m_DataManager.Init();
		m_ChartObj.Init(m_DataManager, m_ChartLook, m_ObjectList);
		m_nChartTypeMajorID = DefaultInit.nChartTypeMajorID;
		m_nChartTypeMinorID = DefaultInit.nChartTypeMinorID;
		m_ChartLook.m_nLayOutType = m_ChartObj.m_nLayOutType;
		m_ChartSize = new Dimension(m_ChartLook.m_nXExt, m_ChartLook.m_nYExt);								   	
		m_strSelectedType = new String(DefaultInit.IDS_ChartTypeString);
	}

	public void Paint(Graphics g)
	{
		if(m_ObjectList == null)
			m_ObjectList = new Hashtable();
		// Emptied before drawing, so nothing from an earlier paint is left when Draw runs.
		m_ObjectList.clear();

		if(m_bObjDraw)
		{
			if(m_ChartLook != null)
				m_ChartLook.Draw(g);
			if(m_ChartObj != null)
				m_ChartObj.Draw(g);
		}
		else
		{
			if(m_ChartLook != null)
				m_ChartLook.DrawMainFrame(g);
		}
		
		m_bDirty = false;
	}


	public void setData(int[][] m_data)
	{
		m_DataManager.SetData(m_data);
	}

	public void setData(double[][] m_data)
	{
		m_DataManager.SetData(m_data);
	}


	public void resize(Dimension size)
	{
		// setSize already resizes the look and records the size; resize adds the request for the
		// chart object to update.
		setSize(size);
		m_ChartLook.resize(size);
		m_ChartObj.UpdateChart();
	}

	public void setSize(Dimension size)
	{
		m_ChartLook.resize(size);
		m_bDirty = true;
		// Kept as a copy, so later changes to the caller's Dimension leave the chart size alone;
		// getSize hands out this object itself.
		m_ChartSize = new Dimension(size);
	}

	public Dimension getSize()
	{
		return m_ChartSize;
	}
	
	public boolean NewChartType(int m_nTypeID, int m_nMinorID, boolean force)
	{
		int nChartType = 0;

		// IDs outside 1..23 fail before ChartObj is asked, e.g. 24 returns false. Only an accepted
		// type refreshes the look's layout type and titles.
		if((m_nTypeID >= 1 && m_nTypeID <= 23) && m_ChartObj.NewChartType(m_nTypeID, m_nMinorID, force))
		{
			m_bDirty = true;
			m_ChartLook.m_nLayOutType = m_ChartObj.m_nLayOutType;
			m_ChartLook.SetTitleOn();
			m_ChartLook.SetTitleString();
			return true;
		}
		else
			return false;
	}

	public void NewChart()
	{
		m_ChartObj.NewChart();

		return;
	}

	public void NewChartLegend()
	{
		m_ChartObj.NewChartLegend();
	}

	public void GetChartTitles(String []m_strTitles, boolean []m_bSet)
	{
		m_ChartLook.GetChartTitles(m_strTitles, m_bSet);
	}

	public boolean GetDataFormatAndType(int []m_Infos)
	{
		boolean result = false;

		// m_Infos needs two slots: [0] gets the fraction and [1] the data type of the first
		// settings entry. Without that entry the array is untouched and false comes back.
		if(m_ChartObj.m_ChartData.m_Settings[0] != null)
		{
			m_Infos[0] = m_ChartObj.m_ChartData.m_Settings[0].m_nFraction;
			m_Infos[1] = m_ChartObj.m_ChartData.m_Settings[0].m_nDataType;
			result = true;
		}
		return result;
	}

	public void SetChartTitles(String []m_strText, boolean []m_bShow)
	{
		m_ChartLook.SetChartTitles(m_strText, m_bShow);		
	}

	public void SetDataFormatAndType(int m_nFraction, int m_nType)
	{
		if(m_ChartObj.m_ChartData.m_Settings[0] != null)
		{
			m_ChartObj.m_ChartData.m_Settings[0].m_nFraction = m_nFraction;
			m_ChartObj.m_ChartData.m_Settings[0].m_nDataType = m_nType;
		}
	}

	public void SetUpObjDraw(boolean bObjDraw)
	{
		m_bObjDraw = bObjDraw;
	}

	public void SetRowColTitles(String []RowTitle, String[] ColTitle)
	{
		m_ChartObj.SetRowColTitles(RowTitle, ColTitle);
	}

	public void ChangeChartTitle(Frame mainFrame, Canvas canvas, MouseActions2D mouse)
	{
		DlgTitles_2D dlg = new DlgTitles_2D(mainFrame, this, canvas, mouse);
		dlg.showCentered();
		m_ChartLook.m_FontManager.SetResizedStatus(true);
	}	

	public void ChangeLayoutType(Frame mainFrame, Canvas canvas, MouseActions2D mouse)
	{
		DlgLayout_2D dlg = new DlgLayout_2D(mainFrame, this, canvas, mouse);
		dlg.showCentered();
		m_ChartLook.m_FontManager.SetResizedStatus(true);	
	}

	public void OpenADlg(Frame mainFrame, Canvas canvas , MouseActions2D mouse, String DlgName, int index, int sub_index)
	{
		// Loading happens only while the field is null, under a wait cursor. If loading fails the
		// field stays null, no dialog opens, and the next call tries again.
		if(m_ChartDlgs == null)
		{
			mainFrame.setCursor(Frame.WAIT_CURSOR);
			LoadChartDlgsClass();
			mainFrame.setCursor(Frame.DEFAULT_CURSOR);
		}

		if(m_ChartDlgs != null)
			m_ChartObj.OpenADlg(mainFrame, canvas, m_ChartDlgs, mouse, DlgName, index, sub_index);
	}

	/**
	 * Creates ChartDlgs by class name through reflection. Any of the three reflection failures
	 * caught below returns false and leaves m_ChartDlgs as it was.
	 */
	public boolean LoadChartDlgsClass()
	{
		Class dlgclass = null;
		Object dlgObject = null;

		String dlgName = "corel.chart.chart2d.ChartDlgs";
		
		try
		{
			if(dlgName != null)
				dlgclass = Class.forName(dlgName);
			if(dlgclass != null)
				dlgObject = dlgclass.newInstance();
			if(dlgObject != null)
				m_ChartDlgs = (ChartDlgs)dlgObject;
	
		}
		catch(ClassNotFoundException e)
		{
			return false;
		}
		catch(InstantiationException e)
		{
			return false;
		}
		catch(IllegalAccessException e)
		{
			return false;
		}
		return true;
	}

	public void  ChangeTextProperty(MouseActions2D mouse, int m_nTextProptyID, String FontName, Color FontColor, int FontSize, int FontStyle)	
	{
		// mouse.m_strDlg must be non-null. The "Titles..." dialog, matched ignoring case, goes to
		// the look; every other dialog goes to the chart object.
		if(mouse.m_strDlg.equalsIgnoreCase("Titles...") == true)
		{
			m_ChartLook.ChangeTextProperty(mouse, m_nTextProptyID, FontName, FontColor, FontSize, FontStyle);
		}
		else
		{
			m_ChartObj.ChangeTextProperty(mouse, m_nTextProptyID, FontName, FontColor, FontSize, FontStyle);
		}

	}

	 synchronized public void Serialize(ChartInfo info)
    {
    	// m_bIn true writes to info and false reads from it. Both sides handle the draw flag, both
    	// type IDs, the look and the chart object in that order, and both skip the first three
    	// when m_bIsFromContainer is set, so a read matches what was written.
    	if(info.m_bIn)
    	{
    		if(!info.m_bIsFromContainer)
    		{
				info.write(m_bObjDraw);
				info.write(m_nChartTypeMajorID);
				info.write(m_nChartTypeMinorID);
    		}

			m_ChartLook.Serialize(info);
			m_ChartObj.Serialize(info);
    	}
    	else
    	{
    		if(!info.m_bIsFromContainer)
    		{
    			m_bObjDraw 			= info.readBoolean();
    			m_nChartTypeMajorID  	= info.readInt();
    			m_nChartTypeMinorID  	= info.readInt();
    		}

			m_ChartLook.Serialize(info);
			m_ChartObj.Serialize(info);
    	}
    	
    }


}
