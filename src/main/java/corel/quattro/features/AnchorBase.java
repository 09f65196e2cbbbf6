/*
 * Holds the state shared by objects placed on a Page: the owning page, a display name and four
 * flags for locking, drawing in front of data, snapping to the grid and anchoring to the right.
 * Constructors and init set the starting values, and CopyFrom duplicates another instance's state
 * field by field. Each flag setter returns the value it has just stored.
 */
package corel.quattro.features;

import corel.quattro.engine.Page;

public class AnchorBase {

	/**
	 * With no page, the page and name stay null and SetName will refuse any name. The flags start
	 * as locked and in front of data, with snapping and right anchoring off.
	 */
	public AnchorBase()  {
		m_pPage = null;
		m_strName = null;
		m_bLocked = true;
		m_bDataFront = true;
		m_bSnapToGrid = false;
		m_bAnchorRight = false;
	}
	
	public AnchorBase(Page page)  {
		m_pPage = page;
		m_strName = new String("Object Name");
		m_bLocked = true;
		m_bDataFront = true;
		m_bSnapToGrid = false;
		m_bAnchorRight = false;
	}

	/**
	 * Only the page and name are reset, so the four flags keep whatever values they already hold.
	 */
	public void init(Page page) {
		m_pPage = page;
		m_strName = new String("Object Name");
	}
	
	/**
	 * A null source also throws, since instanceof is false for null. The page reference is shared,
	 * while the name is copied into a new String.
	 */
	public void CopyFrom(Object objSource) throws Exception {
		if (objSource instanceof AnchorBase) {
			AnchorBase source = (AnchorBase) objSource;
			m_pPage = source.m_pPage;
			m_strName = new String( source.m_strName );
			m_bLocked = source.m_bLocked;
			m_bDataFront = source.m_bDataFront;
			m_bSnapToGrid = source.m_bSnapToGrid;
			m_bAnchorRight = source.m_bAnchorRight;
		}
		else
			throw new Exception("AnchorBase couldn't CopyFrom " + objSource );
	}
	
	public Page GetPage()	{
		return m_pPage;
	}
	
	public void SetPage(Page pPage)	{
		m_pPage = pPage;
	}
		
	/**
	 * Returns false and keeps the old name when no page is set or the name is null or empty. For
	 * example, SetName("") leaves m_strName unchanged.
	 */
	final boolean SetName(String strName)		{
		boolean bResult = false;
		if ( m_pPage != null && strName != null && strName.length() != 0 ) {
			m_strName = new String(strName);
			bResult = true;
		}
		
		return bResult;
	}
	
	final String GetName()	{
		return m_strName;
	}

	final boolean IsLocked() {
		return m_bLocked;
	}
	
	final boolean Lock(boolean bValue) {
		m_bLocked = bValue;
		return m_bLocked;
	}
	
	final boolean IsInFrontOfData()	{
		return m_bDataFront;
	}
	
	final boolean InFrontOfData(boolean bValue) {
		m_bDataFront = bValue;
		return m_bDataFront;
	}
	
	final boolean IsSnapToGridOn() {
		return m_bSnapToGrid;
	}

	final boolean SnapToGrid(boolean bValue) {
		m_bSnapToGrid = bValue;
		return m_bSnapToGrid;
	}
	
	final boolean IsAnchoredRight()	{
		return m_bAnchorRight;
	}
	
	final boolean AnchorRight(boolean bValue)	{
		m_bAnchorRight = bValue;
		return m_bAnchorRight;
	}
	
	Page	m_pPage;

	String	m_strName;	
	boolean	m_bLocked;
	boolean	m_bDataFront;
	boolean m_bSnapToGrid;
	boolean	m_bAnchorRight;
}
