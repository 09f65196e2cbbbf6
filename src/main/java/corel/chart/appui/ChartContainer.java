/*
 * Hosts a chart document (ChartContainerDoc) inside a generic container, adding Edit, View and
 * Format menus and a toolbar, and painting the document's 2D or 3D chart. m_ChartDoc is shared
 * state assigned in fillMenuBar or getData, and nearly every other method dereferences it, so one
 * of those must run first. The toolbar is built lazily on the first showUI and discarded in
 * removeUI. External data arrives through update(ExData) and is trimmed of title rows and columns
 * before going to the document. Persistence goes through a ChartInfo stored under key "CINF", with
 * Serialize writing or reading the chart type and embedding flag ahead of the document's own
 * state.
 */
package corel.chart.appui;

import corel.af.AdvPrintGraphics;
import corel.af.Container;
import corel.af.advgraphics.AdvGraphics;
import corel.af.events.ExData;
import corel.af.events.SSEventListener;
import corel.af.joi.MenuBarI;
import corel.af.joi.MenuI;
import corel.af.joi.UIManagerI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;
import corel.af.ui.ComponentBar;
import corel.af.util.ForceLoader;
import corel.chart.chartutil.ChartInfo;

import java.awt.Dimension;
import java.awt.Graphics;

public class ChartContainer extends Container implements SSEventListener
{
	private MenuI m_TypeMenu;
	private MenuI m_Type2dMenu;
	private MenuI m_TypePieMenu;
	private MenuI m_Type3dMenu;
	private MenuI m_ToolsMenu;
	private MenuI m_FormatMenu;
	public ComponentBar m_bar;
	public ChartContainerDoc m_ChartDoc;
	public ChartInfo    m_ChartInfo;
	
	/**
	 * Set true by update and restored by Serialize; while it is true, paint and startEdit skip
	 * refreshing the chart type and angle check marks.
	 */
	private boolean m_bEmbedebIntoQP = false;	//whether Container is embeded into QP

	public ChartContainer()
	{
		super();
		ForceLoader.preLoadClasses(ForceLoader.CHART_CLASSES);
	}
	
	public String getDocClass()
	{
		return "corel.chart.appui.ChartContainerDoc";
	}

	public String getDefaultViewClass() 
	{
		return "corel.chart.appui.ChartContainerView";
	}

	public void fillMenuBar(MenuBarI menu) 
	{
		super.fillMenuBar(menu);
		// The first assignment of the shared document reference when the container is not restored
		// via getData.
		m_ChartDoc = (ChartContainerDoc)getDocument();

		MenuI mnuFile = menu.addMenu("Edit");
		mnuFile.addSeparator (); // ----
		mnuFile.addMenuItem ("Cut");
		mnuFile.addMenuItem ("Copy");
		mnuFile.addMenuItem ("Paste");

		MenuI mnuElem = menu.addMenu("View");
		MenuI mnuZoom = mnuElem.addMenu("Zoom");
		mnuZoom.addMenuItem ("50%");
		mnuZoom.addMenuItem ("75%");
		mnuZoom.addMenuItem ("100%");
		mnuZoom.addMenuItem ("150%");
		mnuZoom.addMenuItem ("200%");
		mnuZoom.addSeparator (); // ----
		mnuZoom.addMenuItem ("Full page");

		m_FormatMenu = menu.addMenu("Format");
		// The UI manager is stored on the document, and updateMenu only touches menu state when it
		// is non-null.
		m_ChartDoc.SetFormatMenu(m_FormatMenu);
		m_ChartDoc.m_UIManager = getUIManager();
		
	}

	protected void initToolBar()
	{
		m_bar = new ComponentBar(4,1, m_UIManager.getToolTip());
		m_bar.addButton("Chart Types...", null, "Chart Gallery", 0, ChartToolImages.m_singleton, 0);
		m_bar.addButton("Frame...", null, "Frame", 3, ChartToolImages.m_singleton, 0);
		m_bar.addButton("Legend...", null, "Legend", 6, ChartToolImages.m_singleton, 0);
		m_bar.show();
		m_bar.layout();
		m_UIManager.addBar("North",m_bar);
	}

	public void addUI()
	{
		super.addUI();
		getUIManager().getContainer().layout();
		getUIManager().getContainer().validate();		

		//we don't init tool bar here, but in showUI when it first time to show up
	}
	
	protected void removeUI()
	{
		super.removeUI();
		m_UIManager.removeBar(m_bar);
		// Clearing m_bar makes the next showUI build a fresh toolbar instead of reshowing one that
		// was removed from the UI manager.
		m_bar = null;
	}
	
	protected void showUI()
	{
		super.showUI();
		if(m_bar == null)
			initToolBar();
		else
			getUIManager().showComponentBar(m_bar,"North");
		
		getUIManager().getContainer().layout();
		getUIManager().getContainer().validate();
	}
	
	protected void hideUI()
	{
		super.hideUI();
		m_UIManager.hideBar(m_bar);
	}

	public void paint(AdvGraphics g)
	{
		Graphics g1 = g.getGraphics();

		Dimension size;
		// Printing draws into a fixed 25400 by 25400 size and gives the document the print
		// graphics; screen painting uses the component size and clears the document's graphics.
		if(g instanceof AdvPrintGraphics)
		{
			size = new Dimension(25400, 25400);
			m_ChartDoc.SetAdvGraphics(g);
		}
		else
		{
			size = new Dimension(this.size());
			m_ChartDoc.SetAdvGraphics(null);
		}
			
		if(!m_bEmbedebIntoQP)
		{
			m_ChartDoc.InitCommonMenu();
			m_ChartDoc.updateToolMenu();
			m_ChartDoc.setChartTypeCheckIn();
			m_ChartDoc.setChartAngleCheckIn();
		}
			
		// On the first paint after a chart object exists, the stored m_fData is pushed into the
		// chart once; the flag stops later paints from reloading it.
		if((m_ChartDoc.m_bDataHasSet == false) && ((m_ChartDoc.m_Chart_2d != null) || (m_ChartDoc.m_Chart_3d != null)))
		{
			m_ChartDoc.m_bDataHasSet = true;
			m_ChartDoc.SetData(m_ChartDoc.m_fData);
			m_ChartDoc.UpdateChart();
		}
		
		// The chart is resized only when the size differs from the cached m_ViewSize. Chart type 0
		// uses the 2D chart and type 2 the 3D chart; any other type is neither resized nor
		// painted.
		if(size.width != m_ChartDoc.m_ViewSize.width || size.height != m_ChartDoc.m_ViewSize.height)
		{
			m_ChartDoc.m_ViewSize = size;
			if((m_ChartDoc.m_nCharttype == 0) && (m_ChartDoc.m_Chart_2d != null))
				m_ChartDoc.m_Chart_2d.resize(size);
			else if((m_ChartDoc.m_nCharttype == 2) && (m_ChartDoc.m_Chart_3d != null))
				m_ChartDoc.m_Chart_3d.resize(size);
		}
		
		if((m_ChartDoc.m_nCharttype == 0) && (m_ChartDoc.m_Chart_2d != null))
			m_ChartDoc.m_Chart_2d.Paint(g1);
		else if((m_ChartDoc.m_nCharttype == 2) && (m_ChartDoc.m_Chart_3d != null))
			m_ChartDoc.m_Chart_3d.Paint(g1);
			
		// Reset after painting so that later screen paints do not reuse print graphics.
		m_ChartDoc.SetAdvGraphics(null);	
	}

	/**
	 * Marking data as set stops paint and startEdit from overwriting the pushed data with stored
	 * m_fData. Before any ChartInfo has been loaded, the document is first sized from this
	 * component. The container is invalidated only when data.getUpdate() is true.
	 */
	public void update(ExData data)
	{
		m_ChartDoc.m_bDataHasSet = true;
		m_bEmbedebIntoQP = true;
		
		if(m_ChartInfo == null)
		{
			m_ChartDoc.InitSize(this.size());
			updateChart(data);	
			if(data.getUpdate())
				invalidate();
		}
		else
		{
			updateChart(data);
			if(data.getUpdate())
				invalidate();
		}
		m_ChartDoc.InitCommonMenu();		
	}

	public void updateChart(ExData data)
	{
		updateData(data);	
		updateMenu();
		
		m_ChartDoc.UpdateChart();
	}

	/**
	 * Requires at least one data row, because the column count is read from fData[0]. A non-null
	 * horizontal title array drops the first row, and a non-null vertical one drops the first
	 * column: for example, 4x3 data with both titles yields a 2D array of 3 rows and 2 columns
	 * copied from fData[1..3][1..2]. If no cells remain, null is passed to SetData.
	 */
	public void updateData(ExData data)
	{
		int nRowTitle = 0;
		int nColTitle = 0;
		
		double[][] fLocalData = null;
		double[][] fData = data.getData();
		String[] sHTitle = data.getHTitle();
		String[] sVTitle = data.getVTitle();
		int nRows = fData.length;
		int nColums = fData[0].length;
		if(sHTitle != null)
			nRowTitle = 1;
		if(sVTitle != null)
			nColTitle = 1;
		
		if((nRows - nRowTitle > 0) && (nColums - nColTitle > 0))
		{
			fLocalData = new double[nRows - nRowTitle][nColums - nColTitle];
			for(int i = nRowTitle; i < nRows; i++)
			{
				for(int j = nColTitle; j < nColums; j++)
				{
					fLocalData[i-nRowTitle][j-nColTitle] = fData[i][j];
				}
			}
		}
		
		m_ChartDoc.SetData(fLocalData);	
		m_ChartDoc.SetRowColTitles(sHTitle, sVTitle);
		
	}
	
	private void updateMenu()
	{
		// The enabled state of "Chart Type" and "Chart Test..." follows m_bObjDraw; the tool menu
		// and check marks are refreshed only while it is true.
		Boolean b = new Boolean(m_ChartDoc.m_bObjDraw);
		if(m_ChartDoc.m_UIManager != null)
		{
			m_ChartDoc.m_UIManager.updateUIState("Chart Type",b);
			m_ChartDoc.m_UIManager.updateUIState("Chart Test...",b);
		
			if(m_ChartDoc.m_bObjDraw)
			{
				m_ChartDoc.updateToolMenu();
				if(m_ChartDoc.m_Chart2D != null)
					m_ChartDoc.m_Chart2D.ChartTypeMenuDisable(m_ChartDoc.m_UIManager, 
													m_ChartDoc.m_nRows,
													m_ChartDoc.m_nColums);
				m_ChartDoc.setChartTypeCheckIn();
				m_ChartDoc.setChartAngleCheckIn();
			}
		}
	}

	public void stopEdit()
	{
		super.stopEdit();
		m_ChartDoc.DeleteSelection();
	}

	public void startEdit(java.awt.Container newframe, UIManagerI newmgr)
	{		
		super.startEdit(newframe, newmgr);
		
		m_ChartDoc.InitCommonMenu();
		updateMenu();
		
		if(!m_bEmbedebIntoQP)
		{
			m_ChartDoc.setChartTypeCheckIn();
			m_ChartDoc.setChartAngleCheckIn();
		}
		
		// The same one-time load of stored data as in paint, so entering edit mode before the
		// first paint also shows it.
		if((m_ChartDoc.m_bDataHasSet == false) && ((m_ChartDoc.m_Chart_2d != null) || (m_ChartDoc.m_Chart_3d != null)))
		{
			m_ChartDoc.m_bDataHasSet = true;
			m_ChartDoc.SetData(m_ChartDoc.m_fData);
			m_ChartDoc.UpdateChart();
		}
	}

	/**
	 * Saving fills ChartInfo from the document and passes true to Serialize before storing it as
	 * "CINF"; getData mirrors this with a freshly initialised document and false.
	 */
	public void setData(SetData data) throws PersistException
	{
		super.setData(data);
		m_ChartInfo = m_ChartDoc.LoadChartInfo();
		Serialize(m_ChartInfo, true);
		data.setObject("CINF",m_ChartInfo);
	}

	public void getData(GetData data) throws PersistException
	{
		super.getData(data);
		m_ChartDoc = (ChartContainerDoc)getDocument();
		m_ChartDoc.Init();

		m_ChartInfo = (ChartInfo)data.getObject("CINF");
		Serialize(m_ChartInfo, false);
		m_ChartDoc.UpdateChart();
	}

	private void InitCommonMenu()
	{	
		m_ChartDoc.InitCommonMenu();
	}

	public void Serialize(ChartInfo ChartInfo, boolean b)
	{
		if(ChartInfo == null)
			return;

		ChartInfo.SetStatus(b);		
		ChartInfo.m_bIsFromContainer = true;
	
		if(ChartInfo.m_bIn)
		{
			ChartInfo.write(m_ChartDoc.m_nCharttype);
			ChartInfo.write(m_bEmbedebIntoQP);
			m_ChartDoc.GetSharedInfo(m_ChartDoc.m_nCharttype);
		}
		else
		{
			m_ChartDoc.m_nCharttype = ChartInfo.readInt();
			m_bEmbedebIntoQP = ChartInfo.readBoolean();			
			m_ChartDoc.Init();
		}
		
		m_ChartDoc.Serialize(m_ChartInfo);
		
	}
}
