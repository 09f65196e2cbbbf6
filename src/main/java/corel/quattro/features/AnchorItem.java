/*
 * Extends AnchorBase with the geometry of an anchored object: the cell block it sits on, the data
 * block it draws from, an offset, an extent rectangle and a type code. Constructors and init put
 * the corner points in order and copy or normalize ranges, while CopyFrom writes into the existing
 * Range, Point and Rectangle objects. getData and setData persist the fields under one-letter
 * keys. When the page is not being saved as the same book, they write a page name and zoom factor
 * instead of object references. swap exchanges the geometry with the AnchorItem held by an
 * AttributeContainer for undo and redo.
 */
package corel.quattro.features;

import corel.af.AttributeContainer;
import corel.af.UndoableDataI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;

import java.awt.Point;
import java.awt.Rectangle;

public class AnchorItem extends AnchorBase implements Persistable, UndoableDataI	{
	
	/**
	 * Both ranges start with a null page at 0,0,0,0, the offset is 0,0, and the extent is a
	 * defaulExtent square at the origin.
	 */
	public AnchorItem()	{
		m_rcCellBlock = new Range(null,0,0,0,0);
		m_rcDataBlock = new Range(null,0,0,0,0);
		m_ptOffset = new Point(0,0);
		m_sizeExtent = new Rectangle(0, 0, defaulExtent, defaulExtent);
		m_nAnchorType = ANCHOR_ITEM;
	}
	
	/**
	 * The base fields come from AnchorBase(), not from itemFrom, so the page and name are null and
	 * the flags keep their defaults. Only the ranges, offset, extent and type are taken from the
	 * source.
	 */
	public AnchorItem( AnchorItem itemFrom)	{
		if (itemFrom == null)	{	// then default
			m_rcCellBlock = new Range(null,0,0,0,0);
			m_rcDataBlock = new Range(null,0,0,0,0);
			m_ptOffset = new Point(0,0);
			m_sizeExtent = new Rectangle(0, 0, defaulExtent, defaulExtent);
			m_nAnchorType = ANCHOR_ITEM;
		} else {	// copy
			m_rcCellBlock = new Range(itemFrom.m_rcCellBlock);
			m_rcDataBlock = new Range(itemFrom.m_rcDataBlock);
			m_rcDataBlock.normalizing();
			m_ptOffset = new Point(itemFrom.m_ptOffset.x, itemFrom.m_ptOffset.y);
			m_sizeExtent = new Rectangle(itemFrom.m_sizeExtent.x, itemFrom.m_sizeExtent.y,
					itemFrom.m_sizeExtent.width, itemFrom.m_sizeExtent.height);
			m_nAnchorType = itemFrom.m_nAnchorType;
		}
	}
	
	/**
	 * The geometry arguments are applied only when all four of sizeExtent, pointTopLeft,
	 * pointBottomRight and ptOffset are non-null. Otherwise the cell block stays at 0,0,0,0 on the
	 * page and the defaults remain. Unlike init, dataRange is copied here without a null check.
	 */
	public AnchorItem(Page page, Rectangle sizeExtent,
			Point pointTopLeft, Point pointBottomRight, Point ptOffset, Range dataRange) {
		super( page );
		m_rcCellBlock = new Range(page,0,0,0,0);
		m_rcDataBlock = new Range(dataRange);
		m_rcDataBlock.normalizing();
		m_ptOffset = new Point(0,0);
		m_sizeExtent = new Rectangle(0, 0, defaulExtent, defaulExtent);
		if (sizeExtent != null && pointTopLeft != null &&
			pointBottomRight != null && ptOffset != null)	{
			
			// These swaps change the caller's Point objects. For example, a top-left of (5,2) and
			// a bottom-right of (3,7) become (3,2) and (5,7).
			if ( pointTopLeft.x > pointBottomRight.x)	{
				int tmp = pointTopLeft.x;	pointTopLeft.x = pointBottomRight.x;	pointBottomRight.x = tmp;	}
			if ( pointTopLeft.y > pointBottomRight.y)	{
				int tmp = pointTopLeft.y;	pointTopLeft.y = pointBottomRight.y;	pointBottomRight.y = tmp;	}
			
			m_sizeExtent.x = sizeExtent.x;	
			m_sizeExtent.y = sizeExtent.y;	
			m_sizeExtent.width = sizeExtent.width;	
			m_sizeExtent.height = sizeExtent.height;
			// The x value is passed first, where CopyFrom passes topRow, so each Point carries the
			// row in x and the column in y.
			m_rcCellBlock.setTopLeft( pointTopLeft.x, pointTopLeft.y );		
			m_rcCellBlock.setBottomRight( pointBottomRight.x, pointBottomRight.y );			 
			m_ptOffset.x = ptOffset.x;
			m_ptOffset.y = ptOffset.y;
		}
		m_nAnchorType = ANCHOR_ITEM;
	}
	
	/**
	 * Reuses this object: super.init resets only the page and name, and when dataRange is null the
	 * existing data block is kept.
	 */
	public void init(Page page, Rectangle sizeExtent,
			Point pointTopLeft, Point pointBottomRight, Point ptOffset, Range dataRange) {
		super.init( page );
		m_rcCellBlock = new Range(page,0,0,0,0);
		if (dataRange != null) {
			m_rcDataBlock = new Range(dataRange);
			m_rcDataBlock.normalizing();
		}
		m_ptOffset = new Point(0,0);
		m_sizeExtent = new Rectangle(0, 0, defaulExtent, defaulExtent);
		if (sizeExtent != null && pointTopLeft != null &&
			pointBottomRight != null && ptOffset != null)	{
			
			if ( pointTopLeft.x > pointBottomRight.x)	{
				int tmp = pointTopLeft.x;	pointTopLeft.x = pointBottomRight.x;	pointBottomRight.x = tmp;	}
			if ( pointTopLeft.y > pointBottomRight.y)	{
				int tmp = pointTopLeft.y;	pointTopLeft.y = pointBottomRight.y;	pointBottomRight.y = tmp;	}
			
			m_sizeExtent.x = sizeExtent.x;	
			m_sizeExtent.y = sizeExtent.y;	
			m_sizeExtent.width = sizeExtent.width;	
			m_sizeExtent.height = sizeExtent.height;
			m_rcCellBlock.setTopLeft( pointTopLeft.x, pointTopLeft.y );		
			m_rcCellBlock.setBottomRight( pointBottomRight.x, pointBottomRight.y );			 
			m_ptOffset.x = ptOffset.x;
			m_ptOffset.y = ptOffset.y;
		}
		m_nAnchorType = ANCHOR_ITEM;
	}
	
	/**
	 * The type is checked before calling super.CopyFrom, because AnchorBase alone would also
	 * accept a plain AnchorBase. Values are written into the existing objects, so a Range, Point
	 * or Rectangle already returned by a getter sees the new values.
	 */
	public void CopyFrom(Object objGiveFrom) throws Exception {
		if (!(objGiveFrom instanceof AnchorItem)) {
			throw new Exception("AnchorItem couldn't CopyFrom " + objGiveFrom);
		}
		super.CopyFrom(objGiveFrom);
		
		AnchorItem itemFrom = (AnchorItem) objGiveFrom;
		
		m_nAnchorType = itemFrom.m_nAnchorType;

		m_rcCellBlock.setPage(itemFrom.m_rcCellBlock.getPage());
		m_rcCellBlock.setTopLeft(itemFrom.m_rcCellBlock.topRow, itemFrom.m_rcCellBlock.leftColumn);
		m_rcCellBlock.setBottomRight( itemFrom.m_rcCellBlock.bottomRow, itemFrom.m_rcCellBlock.rightColumn);

		m_rcDataBlock.setPage(itemFrom.m_rcDataBlock.getPage());
		m_rcDataBlock.setTopLeft(itemFrom.m_rcDataBlock.topRow, itemFrom.m_rcDataBlock.leftColumn);
		m_rcDataBlock.setBottomRight( itemFrom.m_rcDataBlock.bottomRow, itemFrom.m_rcDataBlock.rightColumn);
		// Only the data block is normalized. The cell block copies the source's corners exactly as
		// they are.
		m_rcDataBlock.normalizing();
		
		m_ptOffset.x = itemFrom.m_ptOffset.x;
		m_ptOffset.y = itemFrom.m_ptOffset.y;
		
		// reshape sets x, y, width and height in one call.
		m_sizeExtent.reshape( itemFrom.m_sizeExtent.x, itemFrom.m_sizeExtent.y,
				itemFrom.m_sizeExtent.width, itemFrom.m_sizeExtent.height);
	}
	
	/**
	 * Returns the live Range rather than a copy, so any change made by a caller alters this item.
	 */
	public Range getAnchorCellBlock() {
		return m_rcCellBlock;
	}
	
	public void setAnchorCellBlock(Point topLeftPt, Point bottomRightPt)	{
		m_rcCellBlock.setTopLeft( topLeftPt.x, topLeftPt.y );		
		m_rcCellBlock.setBottomRight( bottomRightPt.x, bottomRightPt.y );			 
		
	}

	public Range getDataCellBlock() {
		return m_rcDataBlock;
	}
	
	/**
	 * Stores the caller's Range itself, without the copy and normalizing that the constructors do.
	 */
	public void setDataCellBlock(Range dataRange)	{
		m_rcDataBlock = dataRange;
	}

	public Point getOffset() {
		return m_ptOffset;
	}
	
	/**
	 * Copies the coordinates into the existing Point, so earlier references from getOffset stay
	 * current.
	 */
	public void setOffset(Point offsetPt) {
		m_ptOffset.x = offsetPt.x;
		m_ptOffset.y = offsetPt.y;
	}
	
	final int getAnchorType() {
		return m_nAnchorType;
	}

	/**
	 * Sets the anchor type.
	 * @param nAnchorType The anchor type to set
	 */
	final void setAnchorType(int nAnchorType) {
		m_nAnchorType = nAnchorType;
	}
	
	public Rectangle getAnchorExtent()	{
		return m_sizeExtent;
	}
	
	/**
	 * Only the width and height are taken. The extent's x and y position is kept.
	 */
	public void setAnchorExtent( Rectangle sizeExtent)	{
		m_sizeExtent.width = sizeExtent.width;
		m_sizeExtent.height = sizeExtent.height;
	}
	
	/**
	 * Stays at 1.0 until setData runs in copy-book mode or getData reads "z".
	 */
	public double getCopyZoomFactor()	{
		return m_copyZoomFactor;
	}
	
	public long getOID()	{
		return m_lOID;
	}
	
	public void setOID(long lOID)	{
		m_lOID = lOID;
	}
	
	/**
	 * Must read the same keys that setData writes. "z" is read only when the page is null or not
	 * loading, which matches setData writing "z" only when the page is not saving.
	 */
	public void getData(GetData gd) throws PersistException	{
		
		/*** m_pPage ****/	
		m_pPage = (Page) gd.getObject( "P" );
		if( m_pPage == null || ! m_pPage.isLoading() )
			m_copyZoomFactor = gd.getDouble( "z" ); 
		
		
		/*** m_strName ***/
		m_strName = gd.getString( "N" );
		
		/**** m_nAnchorType ****/
		m_nAnchorType = gd.getInt( "t" );	
		
		/*** m_rcCellBlock ***/
		m_rcCellBlock.topRow = gd.getInt( "g" );		
		m_rcCellBlock.bottomRow = gd.getInt( "h" );	
		m_rcCellBlock.leftColumn = gd.getInt( "i" );	
		m_rcCellBlock.rightColumn = gd.getInt( "j" );	

		/*** m_rcDataBlock ***/
		m_rcDataBlock.topRow = gd.getInt( "k" );		
		m_rcDataBlock.bottomRow = gd.getInt( "l" );	
		m_rcDataBlock.leftColumn = gd.getInt( "m" );	
		m_rcDataBlock.rightColumn = gd.getInt( "n" );

		//now construct pages
		
		if( m_pPage != null && m_pPage.isLoading() )	{
			m_rcDataBlock.setPage( (Page) gd.getObject( "D" ));
		} else	{
			Page page = new Page();
			page.setName( gd.getString( "D" ));
			m_rcDataBlock.setPage(page);
		}
		
		
		/*** m_ptOffset ***/
		m_ptOffset.x =  gd.getInt( "a" );	
		m_ptOffset.y =  gd.getInt( "b" );	
		
		
		/*** m_sizeExtent ***/
		m_sizeExtent.x = gd.getInt( "c" );	
		m_sizeExtent.y = gd.getInt( "d" );	
		m_sizeExtent.width = gd.getInt( "e" );	
		m_sizeExtent.height = gd.getInt( "f" );	
		
	}
	/**
	 * m_pPage must be non-null because it is dereferenced at once. isSaving() chooses between
	 * same-book mode, which writes object references, and copy-book mode, which writes the zoom
	 * factor and the data page's name.
	 */
	public void setData(SetData sd) throws PersistException	{

		/*** m_pPage****/
		if( m_pPage.isSaving() )	{	// same book
			sd.setObject( "P", m_pPage  );
		} else	{	// copy book
			sd.setObject( "P", null );	
			m_copyZoomFactor = m_pPage.getZoomFactor();
			sd.setDouble( "z", m_copyZoomFactor );
			
		}

		/*** m_strName ***/
		sd.setString( "N", m_strName );
		
		/*** m_nAnchorType ***/
		sd.setInt( "t", m_nAnchorType );
		
		/*** m_rcCellBlock ***/
		sd.setInt( "g", m_rcCellBlock.topRow );		
		sd.setInt( "h", m_rcCellBlock.bottomRow );	
		sd.setInt( "i", m_rcCellBlock.leftColumn );	
		sd.setInt( "j", m_rcCellBlock.rightColumn );	
		
		
		/*** m_rcDataBlock ***/
		sd.setInt( "k", m_rcDataBlock.topRow );		
		sd.setInt( "l", m_rcDataBlock.bottomRow );	
		sd.setInt( "m", m_rcDataBlock.leftColumn );	
		sd.setInt( "n", m_rcDataBlock.rightColumn );	
		

		
		// This branch must match the one above so that the reader finds an object or a string
		// under "D" as it expects.
		if( m_pPage.isSaving() )	{	// same book
			sd.setObject( "D", m_rcDataBlock.getPage() );
		} else	{	// copy book
			sd.setString( "D", m_rcDataBlock.getPage().getName() );
			
		}
		
		/*** m_ptOffset ****/
		sd.setInt( "a", m_ptOffset.x );	
		sd.setInt( "b", m_ptOffset.y );	
		
		/*** m_sizeExtent ***/
		sd.setInt( "c", m_sizeExtent.x );	
		sd.setInt( "d", m_sizeExtent.y );	
		sd.setInt( "e", m_sizeExtent.width );	
		sd.setInt( "f", m_sizeExtent.height );	
		
	}

	
	//{{{ implements UndoableDataI
	/** Swaps the anchoring of this item with the one held by the container, for undo/redo.
	/ @param objAttribute should be an Integer of value 200
	/ @return boolean false if nothing was swapped
	*/
	
	public boolean swap( Object objAttribute, AttributeContainer objContainer )	{
		
		// Only an Integer attribute of 200 is handled. Any other attribute returns false and
		// changes nothing.
		if( objAttribute instanceof Integer 
			&&	((Integer) objAttribute).intValue() ==  200 )	{
			
			Object objContainerAttr = objContainer.getAttribute();
			AnchorItem itemSwap = null;
			if ( objContainerAttr != null )	{
				try	{
					itemSwap = (AnchorItem) objContainerAttr;
				} catch (ClassCastException CCEx)	{
					// A container attribute that is not an AnchorItem returns false before either
					// side has been changed.
					return false;
				}
			}
			// The container gets a copy of this item's current state before it is overwritten, so
			// a second swap brings that state back.
			objContainer.setAttribute( new AnchorItem( this ));

			//round trip
			this.setAnchorExtent( itemSwap.m_sizeExtent );
			// Only the extent's size, the cell block and the offset are taken over. The data
			// block, type, name and extent position stay as they were.
			this.setAnchorCellBlock( new Point( itemSwap.m_rcCellBlock.getTop(), itemSwap.m_rcCellBlock.getLeft() ),
									new Point( itemSwap.m_rcCellBlock.getBottom(), itemSwap.m_rcCellBlock.getRight() ) );							
			this.setOffset( itemSwap.m_ptOffset );
			return true;
		}
		
		return false;

	}
	//}}}

	static final int ANCHOR_ITEM	=	0;
	/**
	 * These type codes are stored in m_nAnchorType and persisted under "t"; every constructor and
	 * init set ANCHOR_ITEM.
	 */
	static final int ANCHOR_OLE_CONTAINER_ITEM = 1;
	static final int ANCHOR_MINIDRAW_ITEM = 2;
	static final int ANCHOR_FILL_ITEM = 3;
	static final int ANCHOR_FILTER_ITEM = 4;
	static final int ANCHOR_MINIDRAWTEXT_ITEM = 5;


	/**
	 * Used as the default width and height of the extent.
	 */
	final int defaulExtent = 100000;
	/*** Data fields ***/
	Range	m_rcCellBlock;	//where to anchor
	Range	m_rcDataBlock;	//where data are from
	Point	m_ptOffset;
	Rectangle	m_sizeExtent;
	int		m_nAnchorType;
	
	double 	m_copyZoomFactor = 1.0;
	/**
	 * Starts at -2 until setOID assigns a value.
	 */
	long 	m_lOID = -2L;
}
