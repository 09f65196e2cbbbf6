package corel.chart.appui;

import corel.af.AdvPrintGraphics;
import corel.af.Document;
import corel.af.UIManager;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.MenuI;
import corel.af.joi.MenuItemI;
import corel.chart.chart2d.Chart2D;
import corel.chart.chart2d.Chart_2D;
import corel.chart.chart2d.MouseActions2D;
import corel.chart.chart3d.Chart3D;
import corel.chart.chart3d.Chart_3D;
import corel.chart.chart3d.MouseActions3D;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ChartInfo;
import corel.chart.chartutil.StdDraw;
import corel.chart.chartutil.Tracker;

import java.awt.Dimension;
import java.util.Hashtable;

public class ChartContainerDoc extends Document implements ChartClassLoader
{
	private static int m_staticId;
	protected int m_docID;

	public Chart_2D m_Chart_2d;
	public Chart_3D m_Chart_3d;
 	public Chart2D   m_Chart2D;
 	public Chart3D   m_Chart3D;

	public ChartInfo m_ChartInfo;

	public int m_nCharttype;
	public int m_nChartTypeMajorID;
	public int m_nChartTypeMinorID;
	public boolean m_bDataHasSet;
	public double m_fData[][];
	public int m_nRows;
	public int m_nColums;
	public boolean m_bObjDraw = true;
    private boolean m_bEmbedded = false;


	// important
	public String m_strHTitles[];
	public String m_strVTitles[];

	public Dimension m_ViewSize;
	public double m_fZoom = 1.0;

	public String m_sTitleStrg[];
	public boolean m_bTitleShow[];			// vector that stores the visible state of all titles
	public int     m_nFraction;
	public int     m_nDataType;

	public String  m_strSelectedChartType[];
 	public String  m_strSelectedChartAngle[];


    // For mouse and tracker
    public MouseActions2D m_Mouse_2D;
    public MouseActions3D m_Mouse_3D;
    public Tracker        m_Tracker;

    // To temporally disable the menu
    private boolean m_bTempMenuEnable = true;

    public Hashtable m_ChartTypeTable;
    public double m_fDefaultData[][] = {{-23,33},
    										{34,-13},
    										{12,32},
    										{34,2}	};


	public UIManager m_UIManager;

	private MenuI m_2D_TempMenu;		// 2D temp menu
	private MenuI m_3D_TempMenu;		// 3D temp menu

	private MenuItemI m_ToolsMenuItemTitles;
    private MenuItemI m_ToolsMenuItemLayout;
    private MenuItemI m_ToolsMenuItemRefresh;

	private MenuItemI m_FormatMenuItemFont;

	// 2D menu item
	private MenuItemI m_FormatMenuItemPriXAxis;
	private MenuItemI m_FormatMenuItemPriYAxis;
	private MenuItemI m_FormatMenuItemSecYAxis;
	private MenuItemI m_FormatMenuItemLegend;
	private MenuItemI m_FormatMenuItemLegendKey;
	private MenuItemI m_FormatMenuItemFrame;
	private MenuItemI m_FormatMenuItemGrid;
	private MenuItemI m_FormatMenuItemLabels;
	private MenuItemI m_FormatMenuItemAnalysis;
	private MenuItemI m_FormatMenuItemTypes;


	// This Advance Graphic object...
    public AdvGraphics m_AdvGraphics;

    // For the Gallery Dialog
    public ChartGalleryDlg m_ChartGalleryDlg;
    public LegendPropertiesDlg m_ChartLegendDlg;
    public ChartFrameDlg m_ChartFrameDlg;

    public ChartContainerDoc()
    { 	super();

		// Each instance takes the next value of the class-wide counter, starting at 0.
		m_docID = m_staticId++;

		m_ChartInfo = null;

		m_bDataHasSet = false;
		// The default table is shared, not copied: 4 rows by 2 columns.
		m_fData = m_fDefaultData;
		m_nRows = m_fData.length;
		m_nColums = m_fData[0].length;



    	m_ViewSize = new Dimension();



		// There are eight title slots, each with its own visibility flag at the same index.
		m_sTitleStrg = new String[8];
		m_bTitleShow = new boolean[8];		// vector that stores the visible state of all titles


		// Index 0 holds the current selection, 1 the previous one and 2 the one before that.
		m_strSelectedChartType = new String[3];
		m_strSelectedChartAngle = new String[3];

	    m_Chart2D = new corel.chart.chart2d.Chart2D();
	    m_Chart3D = new corel.chart.chart3d.Chart3D();

	    m_ChartTypeTable = new Hashtable();

    } // end of ChartContainerDoc ...


	public void Init()
	{
		// Init the label
		m_strSelectedChartAngle[0] = new String(" ");

		// Init the 2d or 3d Chart
		if (m_nCharttype == 0)
		{
			if (LoadChartClass(2))
			{
				m_Chart_2d.Init();
				m_Chart2D.Init(m_Chart_2d);
				m_strSelectedChartType[0] = new String(m_Chart_2d.m_strSelectedType);
			} // end if ()
		} // end if
		else if (m_nCharttype == 2)
		{
			if (LoadChartClass(3))
			{
				m_Chart_3d.Init();
				m_Chart3D.Init(m_Chart_3d);
				m_strSelectedChartType[0] = new String(m_Chart_3d.m_strSelectedType);
				m_strSelectedChartAngle[0] = new String(m_Chart_3d.m_strSelectedAngle);
			} // end if ()

		} // end if ()


		// set the string
		m_strSelectedChartType[1] = new String(m_strSelectedChartType[0]);
		m_strSelectedChartType[2] = new String(m_strSelectedChartType[0]);

		m_strSelectedChartAngle[1] = new String(m_strSelectedChartAngle[0]);
		m_strSelectedChartAngle[2] = new String(m_strSelectedChartAngle[0]);

        // The ids and titles are pulled only after the chart object has been created and
        // initialised.
        GetChartID();
        GetChartTitles(m_nCharttype);

	} // end of Init ...


	public void SetAdvGraphics(AdvGraphics AdvGraphics)
	{
		m_AdvGraphics = AdvGraphics;


		if (m_AdvGraphics != null)
		{
			m_AdvGraphics.setMapMode(507);	// set the mapping mode
			if (AdvGraphics instanceof AdvPrintGraphics)
			{
				m_fZoom = 1.0;

			} // end if

			// set the Logical unit
			m_AdvGraphics.setLogicalUnit( 1000.0 * 25.4 / m_fZoom, 1000.0 * 25.4 / m_fZoom);
			m_AdvGraphics.setLogicalOrg(0.0,0.0);
			m_AdvGraphics.setDeviceOrg(0.0,0.0);


		} // end if

		// This runs even for null, so StdDraw always follows the current graphics object.
		StdDraw.SetAdvGraphics(m_AdvGraphics);


	} // end of SetAdvGraphics ...


	/**
	 * The 2D chart receives both its menu and its temp menu here. The 3D chart receives only its
	 * main menu.
	 */
	public void SetChartMenu(MenuI Chart_2D_Menu, MenuI Chart_2D_TempMenu, MenuI Chart_3D_Menu)
	{
		m_Chart2D.SetChartMenu(Chart_2D_Menu, Chart_2D_TempMenu);
		m_Chart3D.SetChartMenu(Chart_3D_Menu);

	} // end of SetChartMenu ...

	public void SetToolMenu(MenuI ToolsMenu)
	{
		m_ToolsMenuItemTitles = ToolsMenu.addMenuItem("Titles...");
		m_ToolsMenuItemLayout = ToolsMenu.addMenuItem("Layout...");
		ToolsMenu.addSeparator();

		m_2D_TempMenu = ToolsMenu.addMenu("2D Temp Menu");
		m_3D_TempMenu = ToolsMenu.addMenu("3D Temp Menu");
		// The temp menus are created here and handed to both charts before updateToolMenu sets
		// which one is enabled.
		m_Chart2D.SetTempMenu(m_2D_TempMenu);
		m_Chart3D.SetTempMenu(m_3D_TempMenu);


		ToolsMenu.addSeparator();
		m_ToolsMenuItemRefresh = ToolsMenu.addMenuItem("Refresh Chart");

		// need to check and disable the menu ...
		updateToolMenu();

	} // end of SetToolMenu ...


	public void SetFormatMenu(MenuI FormatMenu)
	{
		m_FormatMenuItemLegend = FormatMenu.addMenuItem("Legend...");

		m_FormatMenuItemFrame = FormatMenu.addMenuItem("Frame...");

		FormatMenu.addSeparator();

 		m_FormatMenuItemFrame = FormatMenu.addMenuItem("Titles...");
 		FormatMenu.addSeparator();

		m_FormatMenuItemTypes = FormatMenu.addMenuItem("Chart Types...");


	} // end of SetFormatMenu ...


	public void updateToolMenu()
	{
		// Menu states can only be sent once a UIManager is attached, so this returns without
		// effect until then.
		if (m_UIManager == null)
			return;

		// Checking 2D or 3D
		if (m_nCharttype == 0)
		{
			m_bTempMenuEnable = true;
		} // end if
		else if (m_nCharttype == 2)
		{
			m_bTempMenuEnable = false;
		} // end if

        m_UIManager.updateUIState("2D Temp Menu", new Boolean(m_bTempMenuEnable));
        m_UIManager.updateUIState("3D Temp Menu", new Boolean(!m_bTempMenuEnable));

        m_UIManager.updateUIState("Frame...", new Boolean(m_bTempMenuEnable));
        m_UIManager.updateUIState("Legend...", new Boolean(m_bTempMenuEnable));
	} // end of updateToolMenu ...


	public void updateFormatFrameMenu(boolean bEnable)
	{
		if (m_UIManager == null)
			return;

        m_UIManager.updateUIState("Frame...", new Boolean(bEnable));

	} // end of updateFormatFrameMenu ...


	// For the ChartInfo
	public ChartInfo LoadChartInfo()
	{
		LoadChartClass(0);
		return m_ChartInfo;
	}

	/**
	 * The class is created by name through reflection. nID 0 gives ChartInfo, 2 gives Chart_2D and
	 * 3 gives Chart_3D. Any other id, a missing class or a failed creation returns false and
	 * leaves the field unchanged.
	 */
	public boolean LoadChartClass(int nID)
	{
		Class ThisClass = null;
    	boolean bFindClass = false;
    	String strClassName = null;

    	if (nID == 0)
    		strClassName = "corel.chart.chartutil.ChartInfo";
    	else if (nID == 2)
        	strClassName = "corel.chart.chart2d.Chart_2D";
    	else if (nID == 3)
        	strClassName = "corel.chart.chart3d.Chart_3D";

    	if (strClassName != null)
    	{
    		try
    		{
    			// Find that class first ...
    			ThisClass = Class.forName(strClassName);

    		} // end try
    		catch (ClassNotFoundException e)
    		{
				return bFindClass;	// Class not found ...
			} // end catch

			// will create that class
			try
			{
				if (nID == 0)
					m_ChartInfo = (ChartInfo) ThisClass.newInstance();
				else if (nID == 2)
					m_Chart_2d = (Chart_2D) ThisClass.newInstance();
				else if (nID == 3)
					m_Chart_3d = (Chart_3D) ThisClass.newInstance();


			} // end try
			catch (InstantiationException e)
			{
				return bFindClass;	// nothing to create
			} // end catch
			catch (IllegalAccessException e)
			{
				return bFindClass;	// no access to create it
			} // end catch


			bFindClass = true;

    	} // end if

		return bFindClass;

	} // end of LoadChartClass ...


    public void GetChartID()
    {
    	if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
			// This copies the ids from the class-wide chart fields into this document.
			m_nChartTypeMajorID = Chart_2D.m_nChartTypeMajorID;
    		m_nChartTypeMinorID = Chart_2D.m_nChartTypeMinorID;
		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			m_nChartTypeMajorID = Chart_3D.m_nChartTypeMajorID;
    		m_nChartTypeMinorID = Chart_3D.m_nChartTypeMinorID;
		} // end if

    } // end of GetChartID ...

    public void SetUpChartID()
    {
    	if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
			// These are class-wide fields of Chart_2D and Chart_3D, shared by every chart of that
			// kind. With several documents, the last one to call this sets the ids for all of
			// them.
			Chart_2D.m_nChartTypeMajorID = m_nChartTypeMajorID;
    		Chart_2D.m_nChartTypeMinorID = m_nChartTypeMinorID;
		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			Chart_3D.m_nChartTypeMajorID = m_nChartTypeMajorID;
    		Chart_3D.m_nChartTypeMinorID = m_nChartTypeMinorID;
		} // end if

    } // end of SetUpChartID ...


    public void GetChartTitles(int nID)
    {
    	if ((nID == 0) && (m_Chart_2d != null))
    	{
   			m_Chart_2d.GetChartTitles(m_sTitleStrg, m_bTitleShow);
		} // end if
    	else if ((nID == 2) && (m_Chart_3d != null))
    	{
			m_Chart_3d.GetChartTitles(m_sTitleStrg, m_bTitleShow);

		} // end if


    } // end of GetChartTitles(int nID) ...

    public void GetDataFormatAndType(int nID)
    {
    	boolean bGetPro = false;
    	int nPro[] = new int[2];

    	if ((nID == 0) && (m_Chart_2d != null))
    	{
   			bGetPro = m_Chart_2d.GetDataFormatAndType(nPro);
		} // end if
    	else if ((nID == 2) && (m_Chart_3d != null))
    	{
			bGetPro = m_Chart_3d.GetDataFormatAndType(nPro);

		} // end if

		// The document fields change only when the chart reports success. Otherwise they keep
		// their last values.
		if (bGetPro == true)
		{
			m_nFraction = nPro[0];
			m_nDataType = nPro[1];
		} // end if


    } // end of GetDataFormatAndType ...


    public void SetUpChartTitles()
    {
		// Currently, it perform this functions only for the charttype ...
    	if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
   			m_Chart_2d.SetChartTitles(m_sTitleStrg, m_bTitleShow);
		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			m_Chart_3d.SetChartTitles(m_sTitleStrg, m_bTitleShow);

		} // end if

    } // end of SetUpChartTitles ...

    public void SetUpDataFormatAndType()
    {
		// Currently, it perform this functions only for the charttype ...
    	if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
   			m_Chart_2d.SetDataFormatAndType(m_nFraction, m_nDataType);
		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			m_Chart_3d.SetDataFormatAndType(m_nFraction, m_nDataType);

		} // end if

    } // end of SetUpDataFormatAndType ...


    // Important to choose the chart checkin ...
    public void GetChartType()
    {
    	String strThisType = null;


    	if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
   			strThisType = m_Chart_2d.m_strSelectedType;
		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			strThisType = m_Chart_3d.m_strSelectedType;

		} // end if


		if (strThisType != null)
		{
			// This shifts the history down one slot. The oldest entry is dropped and the new type
			// goes into slot 0.
			m_strSelectedChartType[2] = m_strSelectedChartType[1];
			m_strSelectedChartType[1] = m_strSelectedChartType[0];
			m_strSelectedChartType[0] = new String(strThisType);
		} // end if

    } // end of GetChartType ...

    // Important to choose the angle ...
    public void GetChartAngle()
    {
    	String strThisAngle = null;


    	if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			strThisAngle = m_Chart_3d.m_strSelectedAngle;

		} // end if


		if (strThisAngle != null)
		{
			// Only 3D charts report an angle, so for 2D the history stays as it is.
			m_strSelectedChartAngle[2] = m_strSelectedChartAngle[1];
			m_strSelectedChartAngle[1] = m_strSelectedChartAngle[0];
			m_strSelectedChartAngle[0] = new String(strThisAngle);
		} // end if

    } // end of GetChartAngle ...

    public void SetData(double f[][])
    {
    	int nRowsTemp = 0;
    	int nColumsTemp = 0;

		boolean bHasData = false;


		// The data is only taken over when some value is non-zero
		if (f != null)
		{
			nRowsTemp = f.length;
			// f must have at least one row. The column count comes from the first row only, so
			// later rows need at least that many entries.
			nColumsTemp = f[0].length;


			for(int i=0;i<nRowsTemp;i++)
			{
				for(int j=0;j<nColumsTemp;j++)
				{	if (f[i][j] != 0)
					{	bHasData = true;
						break;
					} // end if
				} // end for

				if (bHasData)
					break;

			} // end for

			if (bHasData)
			{
				m_nRows = nRowsTemp;
				m_nColums = nColumsTemp;

				// The values are copied into a new array, so later changes to f do not reach the
				// chart.
				m_fData = new double[m_nRows][m_nColums];
				for(int i=0;i<m_nRows;i++)
					for(int j=0;j<m_nColums;j++)
						m_fData[i][j] = f[i][j];


				// Set up the data ..
				SetUpData();

			} // end if

		} // end if


		// Set up the value according ...
		SetUpObjDraw(bHasData);

    } // end of SetData ...

    public void SetRowColTitles(String strH[], String strV[])
    {
    	int nSize = 0;

    	if (strH != null)
    	{
    		nSize = strH.length;
    		m_strHTitles = new String[nSize];

    		// Null entries become " ", so the title arrays never hold null when they are
    		// serialized.
    		for(int i=0;i<nSize;i++)
    			if (strH[i] != null)
    				m_strHTitles[i] = new String(strH[i]);
    			else
    				m_strHTitles[i] = new String(" ");
    	} // end if
    	else
    		m_strHTitles = null;

    	if (strV != null)
    	{
    		nSize = strV.length;
    		m_strVTitles = new String[nSize];

    		for(int i=0;i<nSize;i++)
    			if (strV[i] != null)
    				m_strVTitles[i] = new String(strV[i]);
    			else
    				m_strVTitles[i] = new String(" ");
    	} // end if
    	else
    		m_strVTitles = null;

		// Set up the data ..
		SetUpRowColTitles();

    } // end of SetRowColTitles ...

    public void SetUpObjDraw(boolean bObjDraw)
    {
    	m_bObjDraw = bObjDraw;

  		// Currently, it perform this functions only for the charttype ...
    	if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
   			m_Chart_2d.SetUpObjDraw(bObjDraw);
		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			m_Chart_3d.SetUpObjDraw(bObjDraw);

		} // end if

    } // end of SetUpObjDraw ...


    public void SetUpData()
    {
    	if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
   			m_Chart_2d.setData(m_fData);
		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			m_Chart_3d.setData(m_fData);

		} // end if

    } // end of SetUpData ...


    public void SetUpRowColTitles()
    {
  		// Currently, it perform this functions only for the charttype ...
    	if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
   			m_Chart_2d.SetRowColTitles(m_strHTitles, m_strVTitles);
		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			m_Chart_3d.SetRowColTitles(m_strHTitles, m_strVTitles);

		} // end if
    } // end of SetUpRowColTitles ...


	public void InitSize(Dimension dDim)
	{
		// The given Dimension is stored by reference, not copied.
		m_ViewSize = dDim;

    	if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
   			m_Chart_2d.setSize(m_ViewSize);


		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			m_Chart_3d.setSize(m_ViewSize);
		} // end if

	} // end of InitSize ...


    // computes the new chart attributes to use
	// To set up the chart type ...
	public void UpdateChart()
	{
    	if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
  			m_Chart_2d.NewChartType(m_nChartTypeMajorID, m_nChartTypeMinorID, m_bEmbedded);
		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
  			// mark dirty before running the command
  			m_Chart_3d.setDirty(true);
  			m_Chart_3d.DoCommand(m_nChartTypeMajorID, m_nChartTypeMinorID);
		} // end if

        // The first call passes false to NewChartType and every later call passes true. The flag
        // flips even when no chart is loaded.
        m_bEmbedded = true;

	} // end of UpdateChart ...


	/**
	 * This reads from the chart chosen by nID rather than by m_nCharttype.
	 */
	public void GetSharedInfo(int nID)
	{
        GetChartTitles(nID);
        GetDataFormatAndType(nID);

	} // end of GetSharedInfo ...


	public void SetSharedInfo()
	{
        SetUpChartTitles();
        SetUpDataFormatAndType();

	} // end of SetSharedInfo ...

    public void SetDataFormatAndType(int nFraction, int nDataType)
    {
    	m_nFraction = nFraction;
    	m_nDataType = nDataType;

    } // end of SetDataFormatAndType ...


    public void setChartTypeCheckIn()
    {
    	if (m_UIManager != null)
    	{
    		// Set the check in ...
    		m_UIManager.updateUIState(m_strSelectedChartType[0], new Integer(12));
    		// Remove the off one ...
    		m_UIManager.updateUIState(m_strSelectedChartType[1], new Integer(8));

    	} // end if

    } // end of setChartTypeCheckIn ...


    public void setChartAngleCheckIn()
    {
    	if (m_UIManager != null)
    	{
    		// Set the check in ...
    		m_UIManager.updateUIState(m_strSelectedChartAngle[0], new Integer(12));
    		// Remove the off one ...
    		m_UIManager.updateUIState(m_strSelectedChartAngle[1], new Integer(8));

    	} // end if

    } // end of setChartAngleCheckIn ...


	/**
	 * This uses the same id scheme as LoadChartClass. 0 gives Tracker, 2 gives the 2D mouse
	 * handler and 3 gives the 3D one.
	 */
	public boolean LoadMouseClass(int nID)
	{
		Class ThisClass = null;
    	String strClassName = null;
    	Object object = null;

    	if (nID == 0)
    		strClassName = "corel.chart.chartutil.Tracker";
    	else if (nID == 2)
        	strClassName = "corel.chart.chart2d.MouseActions2D";
    	else if (nID == 3)
        	strClassName = "corel.chart.chart3d.MouseActions3D";

    	if (strClassName != null)
    	{
    		try
    		{
    			// Find that class first ...
    			ThisClass = Class.forName(strClassName);

    		} // end try
    		catch (ClassNotFoundException e)
    		{
				return false;	// Class not found ...
			} // end catch

			// will create that class
			try
			{
				if (nID == 0)
					m_Tracker = (Tracker) ThisClass.newInstance();
				else if (nID == 2)
					m_Mouse_2D = (MouseActions2D) ThisClass.newInstance();
				else if (nID == 3)
					m_Mouse_3D = (MouseActions3D) ThisClass.newInstance();

			} // end try
			catch (InstantiationException e)
			{
				return false;	// nothing to create
			} // end catch
			catch (IllegalAccessException e)
			{
				return false;	// no access to create it
			} // end catch

    	} // end if

		return true;

	} // end of LoadMouseClass ...


 	public void DeleteSelection()
 	{
    	if ((m_nCharttype == 0) && (m_Mouse_2D != null))
    	{
	   		m_Mouse_2D.DeleteSelection();
		} // end if
    	else if ((m_nCharttype == 2) && (m_Mouse_3D != null))
    	{
			m_Mouse_3D.DeleteSelection();

		} // end if

   		// After a delete, all mouse helpers and the tracker are dropped, so LoadMouseClass must
   		// run again before the next use.
   		m_Tracker = null;
   		m_Mouse_2D = null;
   		m_Mouse_3D = null;

 	}// end of DeleteSelection ...


	public void InitCommonMenu()
	{
		if ( m_UIManager != null ) {
			m_UIManager.updateUIState("Print...", Boolean.TRUE);
			m_UIManager.updateUIState("Cut", Boolean.FALSE);
			m_UIManager.updateUIState("Copy", Boolean.FALSE);
			m_UIManager.updateUIState("Paste", Boolean.FALSE);
			m_UIManager.updateUIState("Undo", Boolean.FALSE);
			m_UIManager.updateUIState("Redo", Boolean.FALSE);
			m_UIManager.updateUIState("Zoom", Boolean.FALSE);

			m_UIManager.updateUIState("FontChoice", Boolean.FALSE);
			m_UIManager.updateUIState("FontSizeChoice", Boolean.FALSE);

			m_UIManager.updateUIState("Color Picker", Boolean.FALSE);

			m_UIManager.updateUIState("Select component to insert", Boolean.FALSE);
			m_UIManager.updateUIState("Bold", Boolean.FALSE);
			m_UIManager.updateUIState("Italic", Boolean.FALSE);
			m_UIManager.updateUIState("Underline", Boolean.FALSE);
			m_UIManager.updateUIState("Bullets", Boolean.FALSE);
			m_UIManager.updateUIState("Alignment", Boolean.FALSE);
			m_UIManager.updateUIState("Spelling...", Boolean.FALSE);
		} // end if


	} // end of InitCommonMenu ...


	// Writes or reads the document state, depending on the direction of the ChartInfo
	public void Serialize(ChartInfo pToleInfo)
	{
		// The chart object serializes its own part first. It is chosen by m_nCharttype as it
		// stands before this call, so on reading, the matching chart must already be loaded. The
		// type read further down does not change this choice.
		if ((m_nCharttype == 0) && (m_Chart_2d != null))
    	{
			m_Chart_2d.Serialize(pToleInfo);
		} // end if
    	else if ((m_nCharttype == 2) && (m_Chart_3d != null))
    	{
			m_Chart_3d.Serialize(pToleInfo);

		} // end if

		int nIO = 0;
		boolean bIn = false;
		// A length of 0 marks an absent title array. An empty array also writes 0, so it reads
		// back as null.
		final int nEndID = 0;

		// When m_bIn is true this document's state is written, otherwise it is read back. The read
		// branch must take the same fields in the same order as the write branch, or every later
		// value shifts.
		bIn = pToleInfo.m_bIn;

		if (bIn == true)
		{
			pToleInfo.write(m_nFraction);
			pToleInfo.write(m_nDataType);
			pToleInfo.write(m_bDataHasSet);
			pToleInfo.write(m_nCharttype);
			pToleInfo.write(m_bObjDraw);
			pToleInfo.write(m_nChartTypeMajorID);
			pToleInfo.write(m_nChartTypeMinorID);
			pToleInfo.write(m_nRows);
			pToleInfo.write(m_nColums);


			// data table ...
			for (int i=0;i<m_nRows;i++)
				for (int j=0;j<m_nColums;j++)
					pToleInfo.write(m_fData[i][j]);

			// The title count is written, so the read side sizes both arrays from the stream
			// instead of the 8 set up in the constructor. m_bTitleShow must be at least as long as
			// m_sTitleStrg.
			nIO = m_sTitleStrg.length;
			pToleInfo.write(nIO);
			for(int i=0;i<nIO;i++)
			{
				pToleInfo.write(m_sTitleStrg[i]);
				pToleInfo.write(m_bTitleShow[i]);
			} // end for

			if (m_strHTitles != null)
			{
				nIO = m_strHTitles.length;
				pToleInfo.write(nIO);
				for(int i=0;i<nIO;i++)
					pToleInfo.write(m_strHTitles[i]);
			} // end if
			else
				pToleInfo.write(nEndID);


			if (m_strVTitles != null)
			{
				nIO = m_strVTitles.length;
				pToleInfo.write(nIO);
				for(int i=0;i<nIO;i++)
					pToleInfo.write(m_strVTitles[i]);
			} // end if
			else
				pToleInfo.write(nEndID);

			for(int i=0;i<3;i++)
				pToleInfo.write(m_strSelectedChartType[i]);

			for(int i=0;i<3;i++)
				pToleInfo.write(m_strSelectedChartAngle[i]);

		} // end if
		else
		{
			m_nFraction 			= pToleInfo.readInt();
			m_nDataType 			= pToleInfo.readInt();
			m_bDataHasSet 			= pToleInfo.readBoolean();
			m_nCharttype 			= pToleInfo.readInt();
			m_bObjDraw			= pToleInfo.readBoolean();
			m_nChartTypeMajorID 	= pToleInfo.readInt();
			m_nChartTypeMinorID 	= pToleInfo.readInt();
			m_nRows 			= pToleInfo.readInt();
			m_nColums 			= pToleInfo.readInt();

			// 1. the data table
			m_fData = new double[m_nRows][m_nColums];
			for (int i=0;i<m_nRows;i++)
				for (int j=0;j<m_nColums;j++)
					m_fData[i][j] = pToleInfo.readDouble();


			nIO = pToleInfo.readInt();
			m_sTitleStrg = new String[nIO];
			m_bTitleShow = new boolean[nIO];
			for(int i=0;i<nIO;i++)
			{
				m_sTitleStrg[i] = new String(pToleInfo.readString());
				m_bTitleShow[i] = pToleInfo.readBoolean();
			} // end for

			nIO = pToleInfo.readInt();
			if (nIO != nEndID)
			{
				m_strHTitles = new String[nIO];
				for(int i=0;i<nIO;i++)
					m_strHTitles[i] = new String(pToleInfo.readString());
			} // end if
			else
				m_strHTitles = null;

			nIO = pToleInfo.readInt();
			if (nIO != nEndID)
			{
				m_strVTitles = new String[nIO];
				for(int i=0;i<nIO;i++)
					m_strVTitles[i] = new String(pToleInfo.readString());
			} // end if
			else
				m_strVTitles = null;

			m_strSelectedChartType = new String[3];
			for(int i=0;i<3;i++)
				m_strSelectedChartType[i] = new String(pToleInfo.readString());

			m_strSelectedChartAngle = new String[3];
			for(int i=0;i<3;i++)
				m_strSelectedChartAngle[i] = new String(pToleInfo.readString());

			// The values just read are pushed into the loaded chart. SetSharedInfo runs last,
			// after data and titles are in place.
			SetUpObjDraw(m_bObjDraw);
			SetUpChartID();
			SetUpData();
			SetUpRowColTitles();

			SetSharedInfo();
		} // end else

	} // end of Serialize ...

    public boolean isChartGalleryDlgVisible()
    {
    	if (m_ChartGalleryDlg == null)
    		return false;

    	return m_ChartGalleryDlg.isVisible();

    } // end of isChartGalleryDlgVisible ...


    public boolean isLegendPropertiesDlgVisible()
    {
    	if (m_ChartLegendDlg == null)
    		return false;

    	return m_ChartLegendDlg.isVisible();

    } // end of isLegendPropertiesDlgVisible ...


    public boolean isChartFrameDlgVisible()
    {
    	if (m_ChartFrameDlg == null)
    		return false;

    	return m_ChartFrameDlg.isVisible();

    } // end of isChartFrameDlgVisible ...


} // end of ChartContainerDoc ...
