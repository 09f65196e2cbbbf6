/*
 * Runs a chart gallery dialog in which two AWT lists let the user pick a chart type and then one
 * of its sub-types, while a wrapping label below shows a description of the chosen pair. On
 * opening, the row and column counts of the ChartContainerDoc decide a cell type, which filters
 * the chart types and sub-types offered, and the names stored on the ChartKindView are
 * preselected. Picking a chart type rebuilds the sub-type list, and picking either list refreshes
 * the description; the fields m_strChartType and m_strSubType carry the current selection between
 * these handlers. OK passes the sub-type to the view and, when the view accepts it, refreshes the
 * document's mouse state, menus and tracker; it then stores both names back on the view.
 */
package corel.chart.appui;

import corel.af.ui.CUIDialog;
import corel.af.ui.LabelWrappable;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;

/**
 * Builds every control at fixed coordinates in initDlg, fills and preselects the lists in
 * Initialize, and then reacts through handleEvent, clickedOK and clickedHelp. The same chart-type
 * and sub-type strings are written out again in initChartType, chartTypeListChange, the
 * subTypesFor methods, setChartDes and clickedOK. Every copy must match the others, ignoring case,
 * including the runs of extra spaces inside some names.
 */
public class ChartGalleryDlg extends CUIDialog 
{
	/**
	 * Client-area size in pixels. Controls keep an 8-pixel margin at the edges: for example, the
	 * rightmost button ends at 310 + 95 = 405 = 413 - 8, and the button row ends at 209 + 28 = 237
	 * = 245 - 8.
	 */
	private static final int DLG_WIDTH	= 413;
	private static final int DLG_HEIGHT = 245;
	
	/**
	 * Layout classes of the document's chart grid, set in Initialize from m_nRows and m_nColums.
	 * CELL_ONE is 1 row by 1 column, CELL_TWO_ROW is 2 by 1, CELL_TWO_COL is 1 by 2, and
	 * CELL_OTHER is every other shape. CELL_OTHER offers the most chart types and sub-types; each
	 * of the other classes leaves some entries out.
	 */
	private static final int CELL_OTHER		 = 0;
	private static final int CELL_ONE		 = 1;
	private static final int CELL_TWO_ROW	 = 2;
	private static final int CELL_TWO_COL	 = 3;
			
	/**
	 * Default text that setChartDes shows when it has no description for the selected pair.
	 */
	public static final String IDS_CHART_DES		= "Chart Description";
	
	/**
	 * Left list of chart types. Its contents depend on m_nCellType, and its item order fixes the
	 * indexes that GetItemIndex returns.
	 */
	List m_ChartType;
	/**
	 * Right list of sub-types. chartTypeListChange clears and refills it each time it runs.
	 */
	List m_SubType;
	Button m_buttonOK;
	Button m_buttonCancel;
	Button m_buttonHelp;
	/**
	 * Multi-line label inside the description group box; setChartDes replaces its text.
	 */
	LabelWrappable m_chartDes;
	/**
	 * Holds one of the CELL_ constants. It must be set before initChartType or any subTypesFor
	 * method runs, because they read it to decide which entries to add.
	 */
	int m_nCellType;
	/**
	 * Chart-type and sub-type names. Initialize first loads them from the view, and then
	 * chartTypeListChange and setChartDes overwrite them with the current list selections.
	 * handleEvent compares a new chart-list selection against m_strChartType to tell a real change
	 * from a repeated click on the same item.
	 */
	String m_strChartType;
	String m_strSubType;
	/**
	 * View that supplies the starting names in Initialize and receives the chosen sub-type and
	 * both names in clickedOK.
	 */
	ChartKindView m_ChartView;
	/**
	 * Document whose row and column counts pick the cell type, and whose menus, mouse objects and
	 * tracker are refreshed after a successful change.
	 */
	ChartContainerDoc m_ChartDoc;
	/**
	 * Owner frame, kept so that clickedOK can pass it to the tracker's Init.
	 */
	Frame m_Frame;
	/**
	 * Index in m_ChartType of the stored chart-type name, or the item count when the name is not
	 * in the list. It is refreshed in Initialize and on every chart-list selection.
	 */
	int m_nCurIndex;

	/**
	 * Stores the frame, view and document before calling initDlg. initDlg calls Initialize, which
	 * reads m_ChartView and m_ChartDoc, so these fields would still be null if the assignments
	 * came later. The cell type set here is only a starting value, and Initialize replaces it.
	 */
	public ChartGalleryDlg(Frame frame, ChartKindView chartview,ChartContainerDoc chartdoc)
	{
		super(frame, "Gallery", true);
		m_Frame = frame;
		m_ChartView =  chartview;
		m_ChartDoc = chartdoc;
		m_nCellType = CELL_OTHER;
		initDlg();
	}

	/**
	 * Places every control and only then calls Initialize, because Initialize fills and selects
	 * lists that must already exist.
	 */
	public void initDlg()
	{
	    // With a null layout, AWT leaves each component at the bounds given by its reshape call
	    // (x, y, width, height), so every position below is an absolute client coordinate.
	    setLayout(null);
	    resizeClientArea(DLG_WIDTH,DLG_HEIGHT);
	    addLabel("Chart type:", null, 8, 8);
	    addLabel("Chart sub-type:",null, 214, 8);
	    {
	    	m_ChartType	= new List();
	    	m_SubType = new List();
	    	add(m_ChartType);
	    	add(m_SubType);
	    	// The lists sit side by side below the labels at y 8: the left one spans x 8 to 202
	    	// and the right one x 210 to 405, both from y 20 to 116.
	    	m_ChartType.reshape(8, 20, 194, 96);
	    	m_SubType.reshape(210, 20, 195, 96);
	    	m_ChartType.setBackground(Color.white);
	    	m_SubType.setBackground(Color.white);
	    }	    
	    m_buttonOK 		= new Button("OK");
	    add(m_buttonOK);
	    // The three buttons are each 95 wide with 6-pixel gaps (108 to 203, 209 to 304 and 310 to
	    // 405), so the row lines up with the right edge of the lists.
	    m_buttonOK.reshape(108, 209, 95, 28);
	  	    
	    m_buttonCancel	= new Button("Cancel");
	    add(m_buttonCancel);
	    m_buttonCancel.reshape(209, 209, 95, 28);
	    
	    m_buttonHelp	= new Button("Help");
	    add(m_buttonHelp);
	    m_buttonHelp.reshape(310, 209, 95, 28);
	    
	    // The group box spans x 8 to 405 and y 125 to 200. The label added next is inset 10 pixels
	    // on each side (x 18 to 395) and fills y 135 to 195 inside it.
	    addGroupBox("Chart Description",null, 8, 125, 397, 75);
	    m_chartDes	= new LabelWrappable(true);
	    add(m_chartDes);
	    m_chartDes.reshape(18, 135, 377, 60);
	    // Runs after all controls are added: it fills both lists, selects the stored names and
	    // shows the first description.
	    Initialize();
	    setResizable(false);        
	    setFocus(m_ChartType);
      
	}

	/**
	 * Does setup in a fixed order. The cell type comes first because initChartType reads it. The
	 * chart list and its selection come next because chartTypeListChange builds the sub-types from
	 * the selected chart type. The sub-type selection follows, and the description comes last. For
	 * example, stored names "Pie Chart" and "Stacked Pie" on a 1 by 1 document give CELL_ONE, a
	 * 9-item chart list with "Pie Chart" at index 8, and a 6-item sub-type list with "Stacked Pie"
	 * at index 2.
	 */
	private void Initialize()
	{
	    m_strChartType = m_ChartView.GetCurrentChartName();
	    m_strSubType = m_ChartView.GetCurrentSubChartName();
	    // Only the exact shapes 1 by 1, 2 by 1 and 1 by 2 get a special cell type; a 2 by 2 or a 3
	    // by 1 grid falls through to CELL_OTHER.
	    if ((m_ChartDoc.m_nRows == 1) &&(m_ChartDoc.m_nColums == 1))
	        m_nCellType = CELL_ONE;
	    else if((m_ChartDoc.m_nRows == 2) && (m_ChartDoc.m_nColums == 1))
	        m_nCellType = CELL_TWO_ROW;
	    else if((m_ChartDoc.m_nRows == 1) && (m_ChartDoc.m_nColums == 2))
	        m_nCellType = CELL_TWO_COL;
	    else
	        m_nCellType = CELL_OTHER;

	    
	    initChartType();
	    // When the filtered list lacks the stored name, the search returns the item count, which
	    // the next line turns into index 0. For example, "Stock" stored while the document is 2 by
	    // 1 gives 13 in a 13-item list, so "Vertical Bar" is selected. A null name gives the same
	    // fallback.
	    m_nCurIndex = GetItemIndex(m_strChartType,m_ChartType);
	    m_ChartType.select(m_nCurIndex < m_ChartType.countItems() ? m_nCurIndex : 0);
	    // Rebuilds the sub-type list for the selected chart type and overwrites m_strChartType
	    // with it. m_strSubType is left alone, so the next line still searches for the name read
	    // from the view.
	    chartTypeListChange();
	    int nSubIndex = GetItemIndex(m_strSubType,m_SubType);
	    // Falls back to the first sub-type in the same way when the stored sub-type belongs to
	    // another chart type or was left out for this cell type.
	    m_SubType.select(nSubIndex < m_SubType.countItems() ? nSubIndex : 0);
	    // Reads both selections back into the fields and shows the matching text.
	    setChartDes();
	}
	
	// Returns the item count when no item matches.
	private int GetItemIndex(String str,List List)
	{
		int	nsize = 0;
		int i = 0;
		i = 0;
		nsize = List.countItems();
		// Searches linearly from index 0, so the first match wins if the list holds duplicates.
		// The comparison ignores case but not spaces: "vertical bar" matches "Vertical Bar", but
		// "Vertical  Bar" does not. A null str never matches, because equalsIgnoreCase(null) is
		// false, and an empty list gives 0.
		while( (i<nsize) && !List.getItem(i).equalsIgnoreCase(str))
			i++;
	    return i;
	}

	/**
	 * Appends chart types in a fixed order, skipping those the current cell type cannot show. It
	 * never clears the list, so a second call would append duplicates. The list ends up with 9
	 * items for CELL_ONE, 13 for CELL_TWO_ROW, 19 for CELL_TWO_COL and 20 for CELL_OTHER.
	 */
	void initChartType()
	{
	    m_ChartType.addItem("Vertical Bar");
	    m_ChartType.addItem("Vertical Marker");
	    // Area types appear only for CELL_TWO_COL and CELL_OTHER.
	    if (m_nCellType !=CELL_ONE && m_nCellType != CELL_TWO_ROW)
	        m_ChartType.addItem("Vertical Area");

	    // Line types are left out only for CELL_ONE.
	    if (m_nCellType != CELL_ONE)
	        m_ChartType.addItem("Vertical Line");

	    m_ChartType.addItem("Horizontal Bar");
	    m_ChartType.addItem("Horizontal Marker");
	    if (m_nCellType != CELL_ONE && m_nCellType != CELL_TWO_ROW)
	        m_ChartType.addItem("Horizontal Area");
	        
	    if ( m_nCellType != CELL_ONE )
	        m_ChartType.addItem("Horizontal Line");

	    // The three spaces inside "Vertical   Bar (3D Visual)" and "Vertical   Line(3D Visual)"
	    // are part of the names. chartTypeListChange, setChartDes and clickedOK compare against
	    // the same spacing.
	    m_ChartType.addItem("Vertical   Bar (3D Visual)");
	    if (m_nCellType != CELL_ONE)
	        m_ChartType.addItem("Vertical   Line(3D Visual)");

	    m_ChartType.addItem("Horizontal Bar (3D Visual)");
	    if (m_nCellType != CELL_ONE)
	        m_ChartType.addItem("Horizontal Line(3D Visual)");

	    // Gantt and Polar, like Scatter and 3D Chart below, need CELL_TWO_COL or CELL_OTHER.
	    if (m_nCellType != CELL_ONE &&m_nCellType != CELL_TWO_ROW)
	    {
	        m_ChartType.addItem("Gantt");
	        m_ChartType.addItem("Polar");
	    }

	    // Radar, Table Chart, Pie Chart, both bar and both marker types, and the two 3D visual
	    // bars are listed for every cell type, which gives the 9 entries of CELL_ONE.
	    m_ChartType.addItem("Radar");

	    if (m_nCellType != CELL_ONE && m_nCellType != CELL_TWO_ROW)
	        m_ChartType.addItem("Scatter");


	    // Stock is the one entry that separates CELL_OTHER (20 items) from CELL_TWO_COL (19
	    // items).
	    if (m_nCellType == CELL_OTHER)
	            m_ChartType.addItem("Stock");

	    m_ChartType.addItem("Table Chart");
	    m_ChartType.addItem("Pie Chart");

	    if (m_nCellType != CELL_ONE && m_nCellType != CELL_TWO_ROW)
	       m_ChartType.addItem("3D Chart");
	}


	void initSubType()
	{
	    subTypesForVerticalBar();
	    
	}
	  
	/**
	 * On a chart-list selection, looks up the previously stored chart name and rebuilds the
	 * sub-types only if that item is no longer selected, so clicking the type already selected
	 * keeps the current sub-type. A sub-type selection only refreshes the description. Every
	 * event, handled or not, is still passed to the base class.
	 */
	public boolean handleEvent(Event e)
	{
		switch (e.id)
		{
		case Event.LIST_SELECT:
			if(e.target == m_ChartType)
			{
		       // m_strChartType still holds the name from before this click. chartTypeListChange
		       // below replaces it with the new selection, so the next click is compared against
		       // this one.
		       m_nCurIndex = GetItemIndex(m_strChartType,m_ChartType);
		       if (!m_ChartType.isSelected(m_nCurIndex))
		       {
		          chartTypeListChange();
		          // The rebuilt list has no selection, so index 0 is chosen to give setChartDes a
		          // sub-type to read.
		          m_SubType.select(0);
		          setChartDes();
		       }
			   break;
			}
			else if(e.target == m_SubType)
			{
				setChartDes();
			}
			break;
			}
				
	    return super.handleEvent(e);		    
	}

	/**
	 * Reads both selections first and asks the view to switch to the chosen sub-type. Only when
	 * the view reports success does it reset the document's mouse state and refresh its menus and
	 * tracker. The two names are written back to the view whether or not the switch succeeded, so
	 * the next opening of the dialog preselects them.
	 */
	public void clickedOK()
	{
	    // Stays true unless the chart type is one of the four 3D visual types checked below.
	    boolean bChanged =true;
	    
	    String strSubType = m_SubType.getSelectedItem();
	    String strChartType = m_ChartType.getSelectedItem();
	    
	    if ((m_ChartView != null) && (strSubType != null))
	    {
	        // Only the sub-type string is passed. Each sub-type string differs from every other
	        // across all chart types, because tags such as "(VB)" or "(HB 3D)" and the extra
	        // spaces keep repeated words apart, so the string alone identifies the choice.
	        if (m_ChartView.ChangeChartType(strSubType)) 
	        {
	            // When m_nCharttype is 0, the m_Mouse_2D object is reset; when it is 2, the
	            // m_Mouse_3D object is. The reset puts the cursor type to 0 and clears the second
	            // selection flag. Any other value, or a null object, skips this step.
	            if((m_ChartDoc.m_nCharttype == 0) && (m_ChartDoc.m_Mouse_2D != null))
	            {
	                m_ChartDoc.m_Mouse_2D.m_nCursorTypeID = 0;
	                m_ChartDoc.m_Mouse_2D.m_bIsSelected[1] = false;
	            }
	            else if((m_ChartDoc.m_nCharttype == 2) && (m_ChartDoc.m_Mouse_3D != null))
	            {
	                m_ChartDoc.m_Mouse_3D.m_nCursorTypeID = 0;
	                m_ChartDoc.m_Mouse_3D.m_bIsSelected[1] = false;
	            }

	            m_ChartDoc.setChartTypeCheckIn();
	            m_ChartDoc.updateToolMenu();
	            // The 3D visual bar and line types disable the format frame menu.
	            if (strChartType.equalsIgnoreCase("Vertical   Bar (3D Visual)"))
	                bChanged = false;
	            else if (strChartType.equalsIgnoreCase("Vertical   Line(3D Visual)"))
	                bChanged = false;
	            else if (strChartType.equalsIgnoreCase("Horizontal Bar (3D Visual)"))
	                bChanged = false;
	            else if (strChartType.equalsIgnoreCase("Horizontal Line(3D Visual)"))
	                bChanged = false;

	            m_ChartDoc.updateFormatFrameMenu(bChanged);
	            // Reloads the mouse class with argument 0, then reinitialises the tracker, if the
	            // document has one, with the owner frame and the view.
	            m_ChartDoc.LoadMouseClass(0);
	            if (m_ChartDoc.m_Tracker != null)
	                m_ChartDoc.m_Tracker.Init(m_Frame,m_ChartView);
	        }
	    }
	    // Stored even when a list had no selection, in which case the name is null and the next
	    // Initialize falls back to the first entry.
	    m_ChartView.SetCurrentChartName(strChartType);
	    m_ChartView.SetCurrentSubChartName(strSubType);    
	    // Base OK handling runs last, after the view and document have been updated.
	    super.clickedOK();
	}

	protected void clickedHelp()
	{
		// Shows the gallery help page in the shared help frame; when getHelpFrame returns null,
		// nothing is shown.
		HelpFrame f = HelpFrame.getHelpFrame();

		if( f!=null && f instanceof HelpFrame )
		{
			f.showHelp("help/chart/dialogs/ccd00000.htm");
		}
	}
	
	public boolean action(Event evt, Object arg) 
	{
		return super.action(evt, arg);
	}
	
	/**
	 * Refills the sub-type list from the chart type selected now and stores that name in
	 * m_strChartType. Each branch returns after its fill, so at most one subTypesFor method runs,
	 * and a name with no branch leaves the list empty. Every name that initChartType adds has a
	 * branch here, and every subTypesFor method adds at least one item, so a selected chart type
	 * always yields a non-empty sub-type list.
	 */
	void chartTypeListChange()
	{
	    // Clearing first keeps the new sub-types from joining the old ones, since each subTypesFor
	    // method only appends.
	    m_SubType.clear();
	    // Callers select a chart type before calling, because the comparisons below call methods
	    // on this value.
	    m_strChartType = m_ChartType.getSelectedItem();
	    
	    if (m_strChartType.equalsIgnoreCase("Vertical Bar"))
	    	{
	    	subTypesForVerticalBar();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Vertical Marker"))
	    	{
	        subTypesForVerticalMarker();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Vertical Area"))
	    	{
	        subTypesForVerticalArea();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Vertical Line"))
	    	{
			subTypesForVerticalLine();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Bar"))
	    	{
	        subTypesForHorizontalBar();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Marker"))
	    	{
	        subTypesForHorizontalMarker();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Area"))
	    	{
	        subTypesForHorizontalArea();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Line"))
	    	{
	        subTypesForHorizontalLine();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Vertical   Bar (3D Visual)"))
	    	{
	        subTypesForVerticalBar3D();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Vertical   Line(3D Visual)"))
	    	{
	        subTypesForVerticalLine3D();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Bar (3D Visual)"))
	    	{
	        subTypesForHorizontalBar3D();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Line(3D Visual)"))
	    	{
	        subTypesForHorizontalLine3D();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Gantt"))
	    	{
	        subTypesForGantt();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Polar"))
	    	{
	        subTypesForPolar();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Radar"))
	    	{
	        subTypesForRadar();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Scatter"))
	    	{
	        subTypesForScatter();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Stock"))
	    	{
	        subTypesForStock();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Table Chart"))
	    	{
	        subTypesForTableChart();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("Pie Chart"))
	    	{
	        subTypesForPieChart();
	    	return;
	    	}
	    else if (m_strChartType.equalsIgnoreCase("3D Chart"))
	    	{
	        subTypesFor3DChart();
	    	return;
	    	}
	}
	    	    
	/**
	 * Adds 2 sub-types for CELL_ONE and CELL_TWO_COL and 6 for the other cell types. The dual-axis
	 * and bipolar entries need a grid that is neither 1 by 1 nor 1 by 2.
	 */
	void subTypesForVerticalBar()
	{
		m_SubType.addItem("Side by Side (VB)");
	    m_SubType.addItem("Stacked (VB)");
	    if (m_nCellType != CELL_ONE && m_nCellType != CELL_TWO_COL)
	    {
	    	m_SubType.addItem("Dual Axis Side by Side (VB)");
	        m_SubType.addItem("Dual Axis Stacked (VB)");
	        m_SubType.addItem("Bipolar Side by Side (VB)");
	        m_SubType.addItem("Bipolar Stacked (VB)");
		}
	}

	/**
	 * Adds all six sub-types only for CELL_OTHER; the three special grids get only the absolute
	 * and stacked entries.
	 */
	void subTypesForVerticalMarker()
	{
		m_SubType.addItem("Absolute (VM)");
	    m_SubType.addItem("Stacked (VM)");
	    if (m_nCellType == CELL_OTHER)
	    {
	    	m_SubType.addItem("Dual Axis Absolute (VM)");
	        m_SubType.addItem("Dual Axis Stacked (VM)");
	        m_SubType.addItem("Bipolar Absolute (VM)");
	        m_SubType.addItem("Bipolar Stacked (VM)");
	    }
	}

	/**
	 * Runs only for CELL_TWO_COL and CELL_OTHER, since initChartType lists "Vertical Area" for no
	 * other cell type. CELL_TWO_COL then gets only "Absolute (VA)", and CELL_OTHER gets all six.
	 */
	void subTypesForVerticalArea()
	{
		m_SubType.addItem("Absolute (VA)");
	    if (m_nCellType != CELL_TWO_COL)
	    {
	    	m_SubType.addItem("Stacked (VA)");
	        m_SubType.addItem("Dual Axis Absolute (VA)");
	        m_SubType.addItem("Dual Axis Stacked (VA)");
	        m_SubType.addItem("Bipolar Absolute (VA)");
	        m_SubType.addItem("Bipolar Stacked (VA)");
		}
	}

	/**
	 * Never runs for CELL_ONE, which has no "Vertical Line" entry. The six-item list therefore
	 * appears only for CELL_OTHER, and both two-cell grids get two items.
	 */
	void subTypesForVerticalLine()
	{
		m_SubType.addItem("Absolute (VL)");
	    m_SubType.addItem("Stacked (VL)");
	    if (m_nCellType != CELL_TWO_COL && m_nCellType != CELL_TWO_ROW)
	    {
	    	m_SubType.addItem("Dual Axis Absolute (VL)");
	        m_SubType.addItem("Dual Axis Stacked (VL)");
	        m_SubType.addItem("Bipolar Absolute (VL)");
	        m_SubType.addItem("Bipolar Stacked (VL)");
		}
	}

	/**
	 * Uses the same filter as the vertical bar: 2 items for CELL_ONE and CELL_TWO_COL, 6 for the
	 * rest.
	 */
	void subTypesForHorizontalBar()
	{
		m_SubType.addItem("Side by Side (HB)");
	    m_SubType.addItem("Stacked (HB)");
	    if (m_nCellType != CELL_ONE && m_nCellType != CELL_TWO_COL)
	    {
	    	m_SubType.addItem("Dual Axis Side by Side (HB)");
	        m_SubType.addItem("Dual Axis Stacked (HB)");
	        m_SubType.addItem("Bipolar Side by Side (HB)");
	        m_SubType.addItem("Bipolar Stacked (HB)");
		}
	}

	/**
	 * Uses the same rule as the vertical markers: all six items only for CELL_OTHER.
	 */
	void subTypesForHorizontalMarker()
	{
		m_SubType.addItem("Absolute (HM)");
	    m_SubType.addItem("Stacked (HM)");
	    if (m_nCellType == CELL_OTHER)
	    {
	    	m_SubType.addItem("Dual Axis Absolute (HM)");
	        m_SubType.addItem("Dual Axis Stacked (HM)");
	        m_SubType.addItem("Bipolar Absolute (HM)");
	        m_SubType.addItem("Bipolar Stacked (HM)");
	    }
	}

	/**
	 * Runs only for CELL_TWO_COL and CELL_OTHER; CELL_TWO_COL gets only "Absolute (HA)".
	 */
	void subTypesForHorizontalArea()
	{
		m_SubType.addItem("Absolute (HA)");
	    if (m_nCellType != CELL_TWO_COL)
	    {
	    	m_SubType.addItem("Stacked (HA)");
	        m_SubType.addItem("Dual Axis Absolute (HA)");
	        m_SubType.addItem("Dual Axis Stacked (HA)");
	        m_SubType.addItem("Bipolar Absolute (HA)");
	        m_SubType.addItem("Bipolar Stacked (HA)");
		}
	}

	/**
	 * Adds six items only for CELL_OTHER. CELL_ONE never reaches it, because "Horizontal Line" is
	 * not listed for that cell type.
	 */
	void subTypesForHorizontalLine()
	{
		m_SubType.addItem("Absolute (HL)");
	    m_SubType.addItem("Stacked (HL)");
	    if (m_nCellType != CELL_TWO_COL && m_nCellType != CELL_TWO_ROW)
	    {
	    	m_SubType.addItem("Dual Axis Absolute (HL)");
	        m_SubType.addItem("Dual Axis Stacked (HL)");
	        m_SubType.addItem("Bipolar Absolute (HL)");
	        m_SubType.addItem("Bipolar Stacked (HL)");
		}
	}

	/**
	 * The chart type is offered for every cell type. This adds 2 items for CELL_ONE and
	 * CELL_TWO_COL and 6 for CELL_TWO_ROW and CELL_OTHER. The "VB 3D" tag keeps these strings
	 * apart from the plain vertical bar ones.
	 */
	void subTypesForVerticalBar3D()
	{
		m_SubType.addItem("Side by Side (VB 3D)");
	    m_SubType.addItem("Stacked (VB 3D)");
	    if (m_nCellType != CELL_ONE && m_nCellType != CELL_TWO_COL)
	    {
	    	m_SubType.addItem("Dual Axis Side by Side (VB 3D)");
	        m_SubType.addItem("Dual Axis Stacked (VB 3D)");
	        m_SubType.addItem("Bipolar Side by Side (VB 3D)");
	        m_SubType.addItem("Bipolar Stacked (VB 3D)");
		}
	}

	/**
	 * Never runs for CELL_ONE; the full six items appear only for CELL_OTHER.
	 */
	void subTypesForVerticalLine3D()
	{
		m_SubType.addItem("Absolute (VL 3D)");
	    m_SubType.addItem("Stacked (VL 3D)");
	    if (m_nCellType != CELL_TWO_COL && m_nCellType != CELL_TWO_ROW)
	    {
	    	m_SubType.addItem("Dual Axis Absolute (VL 3D)");
	        m_SubType.addItem("Dual Axis Stacked (VL 3D)");
	        m_SubType.addItem("Bipolar Absolute (VL 3D)");
	        m_SubType.addItem("Bipolar Stacked (VL 3D)");
		}
	}

	/**
	 * Uses the same filter as the vertical 3D visual bars: 2 items for CELL_ONE and CELL_TWO_COL,
	 * 6 for the rest.
	 */
	void subTypesForHorizontalBar3D()
	{
		m_SubType.addItem("Side by Side (HB 3D)");
	    m_SubType.addItem("Stacked (HB 3D)");
	    if (m_nCellType != CELL_ONE && m_nCellType != CELL_TWO_COL)
	    {
	    	m_SubType.addItem("Dual Axis Side by Side (HB 3D)");
	        m_SubType.addItem("Dual Axis Stacked (HB 3D)");
	        m_SubType.addItem("Bipolar Side by Side (HB 3D)");
	        m_SubType.addItem("Bipolar Stacked (HB 3D)");
		}
	}

	/**
	 * Uses the same filter as the vertical 3D visual lines: the full six items appear only for
	 * CELL_OTHER.
	 */
	void subTypesForHorizontalLine3D()
	{
		m_SubType.addItem("Absolute (HL 3D)");
	    m_SubType.addItem("Stacked (HL 3D)");
	    if (m_nCellType != CELL_TWO_COL && m_nCellType != CELL_TWO_ROW)
	    {
	    	m_SubType.addItem("Dual Axis Absolute (HL 3D)");
	        m_SubType.addItem("Dual Axis Stacked (HL 3D)");
	        m_SubType.addItem("Bipolar Absolute (HL 3D)");
	        m_SubType.addItem("Bipolar Stacked (HL 3D)");
		}
	}

	/**
	 * A fixed pair with no cell-type filter; the chart type itself is listed only for CELL_TWO_COL
	 * and CELL_OTHER.
	 */
	void subTypesForGantt()
	{
		m_SubType.addItem("Vertical Gantt");
	    m_SubType.addItem("Horizontal Gantt");
	}

	/**
	 * A single sub-type spelled the same as its chart type.
	 */
	void subTypesForPolar()
	{
		m_SubType.addItem("Polar");
	}

	/**
	 * Adds five items for the three special grids and six for CELL_OTHER. The two spaces in each
	 * "Stacked  ..." name are part of the string, and setChartDes must match them.
	 */
	void subTypesForRadar()
	{
		m_SubType.addItem("Absolute Bar");
	    m_SubType.addItem("Stacked  Bar");
	    m_SubType.addItem("Absolute Marker");
	    m_SubType.addItem("Stacked  Marker");
	    m_SubType.addItem("Absolute Area");
	    if (m_nCellType == CELL_OTHER)
	    	m_SubType.addItem("Stacked  Area");
	}

	/**
	 * Runs only for CELL_TWO_COL and CELL_OTHER. CELL_TWO_COL drops the dual-axis entry, which
	 * leaves a single item.
	 */
	void subTypesForScatter()
	{
		m_SubType.addItem("X-Y Scatter");
	    if (m_nCellType != CELL_TWO_COL)
	        m_SubType.addItem("X-Y Dual Axis");
	}

	/**
	 * Four fixed items; the chart type is listed only for CELL_OTHER.
	 */
	void subTypesForStock()
	{	
		m_SubType.addItem("Volume Open High Low Close");
	    m_SubType.addItem("Volume High Low Close");
	    m_SubType.addItem("Open High Low Close");
	    m_SubType.addItem("High Low Close");
	}

	/**
	 * A single item named the same as its chart type.
	 */
	void subTypesForTableChart()
	{
		m_SubType.addItem("Table Chart");
	}

	/**
	 * Adds six items for CELL_ONE and CELL_TWO_ROW and eight for CELL_TWO_COL and CELL_OTHER,
	 * which add the two proportional pies.
	 */
	void subTypesForPieChart()
	{
		m_SubType.addItem("Pie");
	    m_SubType.addItem("Ring Pie");
	    m_SubType.addItem("Stacked Pie");
	    m_SubType.addItem("Stacked Ring Pie");
	    m_SubType.addItem("Multiple Pie");
	    m_SubType.addItem("Multiple Ring Pie");
	    if (m_nCellType != CELL_ONE && m_nCellType != CELL_TWO_ROW)
	    {
	    	m_SubType.addItem("Multiple Proportional Pie");
	        m_SubType.addItem("Multiple Proportional Ring Pie");
	    }
	}

	/**
	 * Runs only for CELL_TWO_COL and CELL_OTHER, giving 13 items for the first and 17 for the
	 * second. CELL_OTHER adds three connect-group entries and "Surface". "Connect Group  Steps" is
	 * added for both, between the two filtered blocks, so item positions differ between the two
	 * cell types.
	 */
	void subTypesFor3DChart()
	{
		m_SubType.addItem("Riser Bars");
	    m_SubType.addItem("Riser Pyramids");
	    m_SubType.addItem("Riser Octagons");
	    m_SubType.addItem("Riser Cut-Corner Bars");
	    m_SubType.addItem("Floating Cubes");
	    m_SubType.addItem("Floating Spheres");
	    m_SubType.addItem("Connect Series Areas");
	    m_SubType.addItem("Connect Series Bars");
	    m_SubType.addItem("Connect Series Ribbons");
	    m_SubType.addItem("Connect Series Steps");
	    if (m_nCellType == CELL_OTHER)
	    {
	         // The double space in each "Connect Group  ..." name is part of the string and is
	         // repeated in setChartDes.
	         m_SubType.addItem("Connect Group  Areas");
	         m_SubType.addItem("Connect Group  Bars");
	         m_SubType.addItem("Connect Group  Ribbons");
	    }
	    m_SubType.addItem("Connect Group  Steps");
	    if (m_nCellType == CELL_OTHER)
	        m_SubType.addItem("Surface");
	    m_SubType.addItem("Surface With Sides");
	    m_SubType.addItem("Honeycomb Surface");
	}
	/**
	 * Reads the current selection of both lists into m_strChartType and m_strSubType, then finds
	 * the text by matching the chart type first and the sub-type second, ignoring case. A pair
	 * with no text keeps IDS_CHART_DES. Both lists must have a selection when this runs;
	 * Initialize and handleEvent select an item in each list before calling it.
	 */
	void setChartDes()
	{
		// Fallback text for any pair that no branch below matches.
		String strChartDes = IDS_CHART_DES;
	    m_strChartType = m_ChartType.getSelectedItem();
	    m_strSubType = m_SubType.getSelectedItem();
	    
	    // The chart-type branches follow the same order as chartTypeListChange. A new chart type
	    // needs an entry in initChartType, a branch there and a branch here.
	    if (m_strChartType.equalsIgnoreCase("Vertical Bar"))
	    {
	    	if (m_strSubType.equalsIgnoreCase("Side by Side (VB)"))
	        {
	            strChartDes = "Uses a single axis to plot each set of values as a separate vertical bar. This chart is useful for comparing one item to another or for comparing different items over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (VB)"))
	        {
	            strChartDes = "Creates multi-layered vertical bars by plotting each set of values above the previous series. This chart is useful for comparing parts to a total over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Side by Side (VB)"))
	        {
	            strChartDes = "Uses two xy-axes to plot each set of values as a separate vertical bar. This chart is useful for comparing one item to another or for comparing different items over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (VB)"))
	        {
	            strChartDes = "Uses two xy-axes to create multi-layered vertical bars by plotting each set of values above the previous series. This chart is useful for comparing parts to a total over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Side by Side (VB)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot each set of values as separate vertical bars. This chart is useful for comparing one item to another or for comparing different items over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (VB)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to create multi-layered vertical bars by plotting each set of values above the previous series. This chart is useful for comparing parts to a total over a period of time.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Vertical Marker"))
	    {
	    	// The dual-axis and bipolar marker texts can show only for CELL_OTHER, the one cell
	    	// type whose list holds those sub-types.
	    	if (m_strSubType.equalsIgnoreCase("Absolute (VM)"))
	        {
	            strChartDes = "Plots each set of values as a marker and connects each series' markers with a line. This chart is useful for showing the relationship between the numeric values in several chart data series.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (VM)"))
	        {
	            strChartDes = "Creates multi-layered markers by plotting each set of values above the previous series and connects each series' markers with a line. This chart is useful for comparing the parts to the total.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Absolute (VM)"))
	        {
	            strChartDes = "Uses two xy-axes to plot each set of values as a marker and connects each series' markers with a line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (VM)"))
	        {
	            strChartDes = "Uses two xy-axes to create multi-layered markers by plotting each set of values above the previous series. Each series' markers are connected with a line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Absolute (VM)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot each set of values as a marker. Each series' markers are connected with a line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (VM)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to create multi-layered markers by plotting each set of values above the previous series. Each series' markers are connected with a line.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Vertical Area"))
	    {
	    	// For CELL_TWO_COL only the "Absolute (VA)" text can show; the other five need
	    	// CELL_OTHER.
	    	if (m_strSubType.equalsIgnoreCase("Absolute (VA)"))
	        {
	            strChartDes = "Uses a single axis to plot each data series as a line. The area under each line is filled with color. This chart is useful for emphasizing the amount of change over time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (VA)"))
	        {
	            strChartDes = "Uses a single axis to plot each data series as a line. Each series is plotted above the previous data and the area between them is filled with color. This multi-layered chart is useful for comparing the parts to the total.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Absolute (VA)"))
	        {
	            strChartDes = "Uses two xy-axes to plot each data series as a line. The area under the line is filled with color. This chart is useful for emphasizing the amount of change over time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (VA)"))
	        {
	            strChartDes = "Uses two xy-axes to plot each data series as a line. Each series is plotted above the previous data and the area between them is filled with color. This multi-layered chart is useful for comparing parts to a total.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Absolute (VA)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot each data series as a line. The area under each line is filled with color. This chart is useful for emphasizing the amount of change over time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (VA)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot each data series as a line. Each series is plotted above the previous data and the area between them is filled with color. This multi-layered chart is useful for comparing the parts to the total.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Vertical Line"))
	    {
	    	// For both two-cell grids only the absolute and stacked texts can show; the other four
	    	// need CELL_OTHER.
	    	if (m_strSubType.equalsIgnoreCase("Absolute (VL)"))
	        {
	            strChartDes = "Plots all values as a single line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (VL)"))
	        {
	            strChartDes = "Plots all values as a single line. Each value is added to the previous value to create a cumulative total.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Absolute (VL)"))
	        {
	            strChartDes = "Plots alternating values as two lines.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (VL)"))
	        {
	            strChartDes = "Plots alternating values as two lines. Each value is added to the previous value to create a cumulative total for each line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Absolute (VL)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot alternating values as two lines.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (VL)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot alternating values as two lines. Each value is added to the previous value to create a cumulative total for each line.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Bar"))
	    {
	    	if (m_strSubType.equalsIgnoreCase("Side by Side (HB)"))
	        {
	            strChartDes = "Uses a single axis to plot each set of values as a separate horizontal bar. This chart is useful for comparing one item to another or for comparing different items over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (HB)"))
	        {
	            strChartDes = "Uses a single axis to plot each set of values above the previous series. The results are stacked, multi-layered horizontal bars. This chart is useful for comparing parts to a total over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Side by Side (HB)"))
	        {
	            strChartDes = "Uses two xy-axes to plot each set of values as a separate horizontal bar. This chart is useful for comparing one item to another or for comparing different items over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (HB)"))
	        {
	            strChartDes = "Uses two xy-axes to plot each set of values above the previous series. The results are stacked, multi-layered bars. This chart is useful for comparing parts to a total over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Side by Side (HB)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot each set of values as separate horizontal bars. This chart is useful for comparing one item to another or for comparing different items over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (HB)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot each set of values above the previous series. The results are stacked, multi-layered horizontal bars. This chart is useful for comparing parts to a total over a period of time.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Marker"))
	    {
	    	// As with the vertical markers, only CELL_OTHER can reach the dual-axis and bipolar
	    	// texts.
	    	if (m_strSubType.equalsIgnoreCase("Absolute (HM)"))
	        {
	            strChartDes = "Plots each set of values as a marker and connects each series' markers with a line. This chart is useful for showing the relationship between the numeric values in several chart data series.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (HM)"))
	        {
	            strChartDes = "Creates multi-layered markers by plotting each set of values above the previous series and connects each series' markers with a line. This chart is useful for comparing the parts to the total.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Absolute (HM)"))
	        {
	            strChartDes = "Uses two xy-axes to plot each set of values as a marker and connects each series' markers with a line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (HM)"))
	        {
	            strChartDes = "Uses two xy-axes to create multi-layered markers by plotting each set of values above the previous series. Each series' markers are connected with a line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Absolute (HM)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot each set of values as a marker. Each series' markers are connected with a line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (HM)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to create multi-layered markers by plotting each set of values above the previous series. Each series' markers are connected with a line.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Area"))
	    {
	    	// For CELL_TWO_COL only the "Absolute (HA)" text can show.
	    	if (m_strSubType.equalsIgnoreCase("Absolute (HA)"))
	        {
	            strChartDes = "Uses a single axis to plot each data series as a line. The area under the line is filled with color. This chart is useful for emphasizing the amount of change over time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (HA)"))
	        {
	            strChartDes = "Uses a single axis to plot each data series as a line. Each series is plotted above the previous data and the area between them is filled with color. This multi-layered chart is useful for comparing the parts to the total.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Absolute (HA)"))
	        {
	            strChartDes = "Uses two xy-axes to plot each data series as a line. "+ " The area under the line is filled with color. This chart is useful for emphasizing the amount of change over time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (HA)"))
	        {
	            strChartDes = "Uses two xy-axes to plot each data series as a line. Each series is plotted above the previous data and the area between them is filled with color. This multi-layered chart is useful for comparing parts to a total or emphasizing change over time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Absolute (HA)"))
	        {
	            strChartDes =  "Uses a common x-axis and two y-axes to plot each data series as a line. The area under the line is filled with color. This chart is useful for emphasizing the amount of change over time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (HA)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot each data series as a line. Each series is plotted above the previous data and the area between them is filled with color. This multi-layered chart is useful for comparing the parts to the total.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Line"))
	    {
	    	if (m_strSubType.equalsIgnoreCase("Absolute (HL)"))
	        {
	            strChartDes = "Plots all values as a single line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (HL)"))
	        {
	            strChartDes = "Plots all values as a single line. Each value is added to the previous value to create a cumulative total.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Absolute (HL)"))
	        {
	            strChartDes = "Plots alternating values as two lines.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (HL)"))
	        {
	            strChartDes = "Plots alternating values as two lines. Each value is added to the previous value to create a cumulative total for each line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Absolute (HL)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot alternating values as two lines.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (HL)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot alternating values as two lines. Each value is added to the previous value to create a cumulative total for each line.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Vertical   Bar (3D Visual)"))
	    {
	    	// The chart-type names in these four 3D visual branches carry the same internal
	    	// spacing that initChartType writes.
	    	if (m_strSubType.equalsIgnoreCase("Side by Side (VB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Uses a single axis to plot each set of values as a separate vertical bar.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (VB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Creates multi-layered vertical bars by plotting each set of values above the previous series.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Side by Side (VB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Uses two xy-axes to plot each set of values as a separate vertical bar.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (VB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Uses two xy-axes to create multi-layered vertical bars by plotting each set of values above the previous series.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Side by Side (VB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Uses a common x-axis and two y-axes to plot each set of values as separate vertical bars.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (VB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Uses a common x-axis and two y-axes to create multi-layered vertical bars by plotting each set of values above the previous series.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Vertical   Line(3D Visual)"))
	    {
	    	if (m_strSubType.equalsIgnoreCase("Absolute (VL 3D)"))
	        {
	            strChartDes = "Plots all values as a single line and adds a three-dimensional appearance to the chart.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (VL 3D)"))
	        {
	            strChartDes = "Plots all values as a single line and adds a three-dimensional appearance to the chart. Each value is added to the previous value to create a cumulative total.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Absolute (VL 3D)"))
	        {
	            strChartDes = "Plots alternating values as two lines and adds a three-dimensional appearance to the chart.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (VL 3D)"))
	        {
	            strChartDes = "Plots alternating values as two lines and adds a three-dimensional appearance to the chart. Each value is added to the previous value to create a cumulative total for each line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Absolute (VL 3D)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot alternating values as two lines and adds a three-dimensional appearance to the chart.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (VL 3D)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot alternating values as two lines and adds a three-dimensional appearance to the chart. Each value is added to the previous value to create a cumulative total for each line.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Bar (3D Visual)"))
	    {
	    	if (m_strSubType.equalsIgnoreCase("Side by Side (HB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Uses a single axis to plot each set of values as a separate vertical bar.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (HB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Creates multi-layered vertical bars by plotting each set of values above the previous series.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Side by Side (HB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Uses two xy-axes to plot each set of values as a separate vertical bar.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (HB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Uses two xy-axes to create multi-layered vertical bars by plotting each set of values above the previous series.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Side by Side (HB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Uses a common x-axis and two y-axes to plot each set of values as separate vertical bars.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (HB 3D)"))
	        {
	            strChartDes = "Creates a three-dimensional chart from two groups of data. Uses a common x-axis and two y-axes to create multi-layered vertical bars by plotting each set of values above the previous series.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Horizontal Line(3D Visual)"))
	    {
	    	if (m_strSubType.equalsIgnoreCase("Absolute (HL 3D)"))
	        {
	            strChartDes = "Plots all values as a single line and adds a three-dimensional appearance to the chart.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked (HL 3D)"))
	        {
	            strChartDes = "Plots all values as a single line and adds a three-dimensional appearance to the chart. Each value is added to the previous value to create a cumulative total.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Absolute (HL 3D)"))
	        {
	            strChartDes = "Plots alternating values as two lines and adds a three-dimensional appearance to the chart.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Dual Axis Stacked (HL 3D)"))
	        {
	            strChartDes = "Plots alternating values as two lines and adds a three-dimensional appearance to the chart. Each value is added to the previous value to create a cumulative total for each line.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Absolute (HL 3D)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot alternating values as two lines and adds a three-dimensional appearance to the chart.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Bipolar Stacked (HL 3D)"))
	        {
	            strChartDes = "Uses a common x-axis and two y-axes to plot alternating values as two lines and adds a three-dimensional appearance to the chart. Each value is added to the previous value to create a cumulative total for each line.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Gantt"))
	    {
	    	// Both Gantt texts can show for either cell type that lists Gantt, since
	    	// subTypesForGantt applies no filter.
	    	if (m_strSubType.equalsIgnoreCase("Vertical Gantt"))
	        {
	            strChartDes = "Uses vertical bars to represent the duration, start times, and end times of events.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Horizontal Gantt"))
	        {
	            strChartDes = "Uses horizontal bars to represent the duration, start times, and end times of events.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Polar"))
	    {
	    	if (m_strSubType.equalsIgnoreCase("Polar"))
	        {
	            strChartDes = "Plots each value as a marker on an axis of concentric circles.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Radar"))
	    {
	    	// The two-space "Stacked  ..." names match the strings that subTypesForRadar adds; the
	    	// stacked area text can show only for CELL_OTHER.
	    	if (m_strSubType.equalsIgnoreCase("Absolute Bar"))
	        {
	            strChartDes  = "Plots data as bars that radiate from a center point. The axis is a series of concentric circles.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked  Bar"))
	        {
	            strChartDes = "Plots cumulative values as layered bars that radiate from a center point. The axis is a series of concentric circles.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Absolute Marker"))
	        {
	            strChartDes = "Plots each value as a marker and connects each series' markers with a line. The axis is a series of concentric circles.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked  Marker"))
	        {
	            strChartDes = "Plots cumulative values as layered markers and connects each series' markers with a line. The axis is a series of concentric circles.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Absolute Area"))
	        {
	            strChartDes = "Plots each row of data as a solid area. The axis is a series of concentric circles.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Stacked  Area"))
	        {
	            strChartDes = "Plots each column of data cumulatively as a solid area. The axis is a series of concentric circles.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Scatter"))
	    {
	    	// The dual-axis text can show only for CELL_OTHER, the one cell type whose scatter
	    	// list includes it.
	    	if (m_strSubType.equalsIgnoreCase("X-Y Scatter"))
	        {
	            strChartDes  = "Correlates two sets of numbers by plotting their intersection points along one axis.. This chart is useful when the coordinates on the horizontal scale (often, time intervals) are irregular.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("X-Y Dual Axis"))
	        {
	            strChartDes = "Correlates two sets of numbers by plotting their intersection points along two xy-axes. This chart is useful when the coordinates on the horizontal scale (often, time intervals) are irregular.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Stock"))
	    {
	    	// Can show only for CELL_OTHER, the one cell type that lists "Stock".
	    	if (m_strSubType.equalsIgnoreCase("Volume Open High Low Close"))
	        {
	            strChartDes  = "Displays the volume of the stocks traded and the opening, closing, high, and low stock prices.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Volume High Low Close"))
	        {
	            strChartDes = "Displays the volume of the stocks traded and the closing, high, and low stock prices.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Open High Low Close"))
	        {
	            strChartDes = "Displays the opening, closing, high, and low stock prices.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("High Low Close"))
	        {
	            strChartDes = "Displays the high, low, and closing stock prices.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Table Chart"))
	    {
	    	// Table Chart has a single sub-type, so this is the only text it can show.
	    	if (m_strSubType.equalsIgnoreCase("Table Chart"))
	        {
	            strChartDes  = "Displays data in columns and rows. This chart is useful when the data does not lend itself to other chart types.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("Pie Chart"))
	    {
	    	// The last two texts, for the proportional pies, can show only for CELL_TWO_COL and
	    	// CELL_OTHER.
	    	if (m_strSubType.equalsIgnoreCase("Pie"))
	        {
	            strChartDes  = "Uses pie wedges to show the relationship of the parts to the whole. This chart is useful for emphasizing a significant element.";
	        }
	        else  if (m_strSubType.equalsIgnoreCase("Ring Pie"))
	        {
	            strChartDes = "Uses sections of a ring pie to show the relationship of the parts to the whole. This chart is useful for emphasizing a significant element.";
	        }
	        else  if (m_strSubType.equalsIgnoreCase("Stacked Pie"))
	        {
	            strChartDes = "Uses multi-segmented pie wedges to show the relationship of the parts to the whole for two or more data series. This chart is useful for emphasizing a significant element.";
	        }
	        else  if (m_strSubType.equalsIgnoreCase("Stacked Ring Pie"))
	        {
	            strChartDes = "Uses multi-segmented sections of a ring pie to show the relationship of the parts to the whole for two or more data series. This chart is useful for emphasizing a significant element.";
	        }
	        else  if (m_strSubType.equalsIgnoreCase("Multiple Pie"))
	        {
	            strChartDes = "Uses multiple pies to show the relationship of the parts to the whole for two or more data series. This chart is useful for emphasizing a significant element.";
	        }
	        else  if (m_strSubType.equalsIgnoreCase("Multiple Ring Pie"))
	        {
	            strChartDes = "Uses multiple ring pies to show the relationship of the parts to the whole for two or more data series. This chart is useful for emphasizing a significant element.";
	        }
	        else  if (m_strSubType.equalsIgnoreCase("Multiple Proportional Pie"))
	        {
	            strChartDes = "Uses multiple pies of various sizes to show the relationship of the parts to the whole for two or more data series. This chart is useful for emphasizing a significant element.";
	        }
	        else  if (m_strSubType.equalsIgnoreCase("Multiple Proportional Ring Pie"))
	        {
	            strChartDes = "Uses multiple ring pies of various sizes to show the relationship of the parts to the whole for two or more data series. This chart is useful for emphasizing a significant element.";
	        }
	    }
	    else if (m_strChartType.equalsIgnoreCase("3D Chart"))
	    {
	    	// The connect-group areas, bars and ribbons texts and the plain "Surface" text can
	    	// show only for CELL_OTHER. The group names compared below keep the double space used
	    	// in subTypesFor3DChart.
	    	if (m_strSubType.equalsIgnoreCase("Riser Bars"))
	        {
	            strChartDes  = "Uses square three-dimensional bars that rise from the chart floor. This chart is useful for comparing different items over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Riser Pyramids"))
	        {
	            strChartDes = "Uses pyramids that rise from the chart floor. This chart is useful for comparing different items over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Riser Octagons"))
	        {
	            strChartDes = "Uses octagonal bars that rise from the chart floor. This chart is useful for comparing different items over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Riser Cut-Corner Bars"))
	        {
	            strChartDes = "Uses three-dimensional bars with one corner cut off that rise from the chart floor. This chart is useful for comparing different items over a period of time.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Floating Cubes"))
	        {
	            strChartDes = "Uses cubes in three dimensions to represent the data. This chart is useful when the coordinates on the horizontal scale (often, time intervals) are irregular.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Floating Spheres"))
	        {
	            strChartDes = "Uses spheres in three dimensions to represent the data. This chart is useful when the coordinates on the horizontal scale (often, time intervals) are irregular.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Connect Series Areas"))
	        {
	            strChartDes = "Uses the column data in each series to create a three-dimensional surface. The area under the surface is filled with color. This chart is useful for representing year-over-year financial performance.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Connect Series Bars"))
	        {
	            strChartDes = "";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Connect Series Ribbons"))
	        {
	            strChartDes = "Uses the column data in each series to create a three-dimensional floating line. This chart is useful when lines cross and comparisons between data is needed.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Connect Series Steps"))
	        {
	            strChartDes = "Uses the column data in each series to create a three-dimensional floating step. This chart is useful for comparing items that do not show a trend.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Connect Group  Areas"))
	        {
	            strChartDes = "Uses the row data in each series to create a three-dimensional surface. The area under the surface is filled with color. This chart is useful for representing year-over-year financial performance.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Connect Group  Bars"))
	        {
	            strChartDes = "";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Connect Group  Ribbons"))
	        {
	            strChartDes = "Uses the row data in each series to create a three-dimensional floating line. This chart is useful when lines cross and comparisons between data are needed.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Connect Group  Steps"))
	        {
	            strChartDes = "Uses the row data is each series to create a three-dimensional floating step. This chart is useful for comparing items that do not show a trend.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Surface"))
	        {
	            strChartDes = "Connects all the data points in all the series to form a three-dimensional net. The net's surface area is filled with color. This chart is useful for finding the optimum combinations between two sets of data.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Surface With Sides"))
	        {
	            strChartDes = "Connects all the data points in all the series to form a three-dimensional net. The net's surface area and the volume under the surface is filled with color.";
	        }
	        else if (m_strSubType.equalsIgnoreCase("Honeycomb Surface"))
	        {
	            strChartDes = "Connects all the data points in all the series to form a wireframe with walls. The walls are parallel to the x and y-axes and are filled with color.";
	        }
	    }
	    // Sets the label on every call, so a pair with no text shows IDS_CHART_DES rather than the
	    // previous description.
	    m_chartDes.setText(strChartDes);
	}

}
