/*
 * Shows a two-column table of name/data pairs in a panel that holds one IndexControl. The control
 * pulls each cell back through the IIndexControl callbacks recordCount, getData and
 * getColumnCaption. The rows come from a Vector of DataViewUnit given to SetDataViewUnitList. The
 * padded column captions are also the keys that DataViewUnit.GetFieldByName matches. Every drag
 * and drop callback declines, and profile reads return the caller's default.
 */
package corel.pim.address;

import corel.af.joi.datatransfer.DataFlavor;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.interfaces.EmbeddableI;
import corel.pim.common.ui.IIndexControl;
import corel.pim.common.ui.IndexControl;
import corel.pim.common.ui.ThreeDPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.Vector;

public class DataViewPanel extends ThreeDPanel implements IIndexControl
{
	IndexControl	m_IdxCtrl; 

	EmbeddableI			m_pim;																													

	Vector          	m_vDataViewUnitList;

	/**
	 * Column widths are measured from this padded text, so the trailing spaces widen each column;
	 * the same strings are matched in DataViewUnit.GetFieldByName, so changing one requires
	 * changing the other.
	 */
	static String []	m_strColumnNameList =  {"Fields            ",
												"Records             "}; 


    public DataViewPanel(EmbeddableI pim)								
	{									
		super();						
		m_pim = pim;													
		m_vDataViewUnitList = null;
		CreateUI();									
	}									
	
	
	
	void CreateUI()								
	{	
		// A 1x1 grid makes the index control fill the whole panel.
		setLayout(new GridLayout(1,1,3,3));																
		m_IdxCtrl = new IndexControl(this);
		m_IdxCtrl.setTitleFont(ConstAddress.defaultFont);
		m_IdxCtrl.setMainFont(ConstAddress.defaultFont);
		add(m_IdxCtrl);
		// Runs after m_IdxCtrl exists because it measures captions with that control's font
		// metrics.
		SetTitleBar();
	}	
		

		
	/**
	 * Keeps the caller's Vector reference; the repaint makes the control query recordCount and
	 * getData again, and null shows an empty table.
	 */
	public void SetDataViewUnitList(Vector vDataViewUnitList)
	{
		m_vDataViewUnitList = vDataViewUnitList;		
		m_IdxCtrl.repaint();
	}																



	public void SetTitleBar()
	{
		// Columns sit side by side: each starts at the running nPos and is its caption width plus
		// 10 pixels, so captions measuring 120 and 140 give columns at 0 (width 130) and 130
		// (width 150).
		int nPos = 0;
		FontMetrics fm = m_IdxCtrl.getFontMetrics(ConstAddress.defaultFont);
		for (int i = 0; i < m_strColumnNameList.length; i++)
		{
			String strColumnCaption = m_strColumnNameList[i];
			m_IdxCtrl.addColumn(i, nPos, fm.stringWidth(strColumnCaption) + 10, true);
			nPos += (fm.stringWidth(strColumnCaption) + 10);
		}
		m_IdxCtrl.repaint();

	}
	
	public void itemsSelected(int cnt, int start, int end, int at)
	{

	}
	
	public void itemsChosen(int cnt, int start, int end, int at)
	{
	}


	public Object getData(int column, int recNum)
	{
		// With no list, or a row index past the end, the cell is drawn as an empty string.
		if (m_vDataViewUnitList == null || recNum >= m_vDataViewUnitList.size())
			return "";
		DataViewUnit dvu = (DataViewUnit)m_vDataViewUnitList.elementAt(recNum);
		
		// The column index selects a caption, which DataViewUnit maps to its field name (column 0)
		// or field data (column 1).
		return dvu.GetFieldByName(m_strColumnNameList[column]);
	}
	
	public Object getColumnCaption(int column)
	{
		return m_strColumnNameList[column];
	}
	
	public int recordCount()
	{
		// Zero rows while no list has been set.
		if (m_vDataViewUnitList != null)
			return m_vDataViewUnitList.size();
		return 0;
	}
	
	public Vector sortBy(int column, boolean bDesc)
	{
		return null;
	}
		
	public void setProfileString(String appName, String item, String value)
	{
	}
		
	public String getProfileString(String appName, String item, String dValue)
	{
		// Nothing is stored, so every lookup falls back to the caller's default.
		return dValue;
	}
		
	public void deleteProfileString(String appName, String item)
	{
	}


	public Frame getHandle()
	{
		return (m_pim.getFrame());
	}
		
	public void startDrag( IDragSource dragsource, Event evtload )
	{
	}
	
	/**
	 * Offering only ACTION_NONE means the panel starts no drag.
	 */
	public DragDropAction[] dragType()
	{
		DragDropAction[] crResult = {DragDropAction.ACTION_NONE};
		return crResult;
	}
	public void dragOver( Graphics grfxOffScreen, int cxBaseY, int cyBaseX, DragDropAction dndaAllowedAction )
	{
	}
	public void dragEnd( DragDropAction dndaPerformedAction )
	{
	}
	public Dimension getDragOverImageSize( DragDropAction dndaAllowedAction )
	{
		return null;
	}
	public Object getTransferData( DataFlavor dfTransferType )
	{
		return null;
	}
	public DataFlavor[] getTransferDataFlavors()
	{
		DataFlavor[] dfTransferTypes = new DataFlavor[1];
		// A new single-entry flavor array is built on each call.
		dfTransferTypes[0] = new DataFlavor( "application/x-Address Book", "Address Book" );
		return dfTransferTypes;
	}
	public boolean isDataFlavorSupported( DataFlavor dfTransferType )
	{
		return false;
	}
	/**
	 * All drop callbacks answer ACTION_NONE, so nothing can be dropped here.
	 */
	public DragDropAction drop( int icyY_Top, int icyY_Left, DragDropAction dndaAllowedAction, IDragController idragController )
    {
        return DragDropAction.ACTION_NONE;
    }
	public DragDropAction dropOver( int icyY_Top, int icyY_Left, DragDropAction dndaAllowedAction, IDragController idragController )
    {
        return DragDropAction.ACTION_NONE;
    }
	public DragDropAction dropEnter( int icyY_Top, int icyY_Left, DragDropAction ddaPerformedAction, IDragController idragController )
	{
		return DragDropAction.ACTION_NONE;
	}
	public void dropExit( int icyY_Top, int icyY_Left, DragDropAction ddaPerformedAction, IDragController idragController )
	{
	}
	public DragDropAction dropScroll( int icyY_Top, int icyY_Left, DragDropAction dndaAllowedAction, IDragController idragController )
	{
		return DragDropAction.ACTION_NONE;
	}
	public Image getCheckImage()
	{
		return null;
	}		
	/**
	 * Every row gets the same colour whatever its y.
	 */
	public Color getRecordColours(int y)
	{
		return ConstAddress.indexControlImageColour; 
	}															
}
