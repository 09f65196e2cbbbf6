/*
 * Snapshots a page's background and border properties inside a rectangle into two vectors when
 * constructed, keeping the area for later use.
 */
package corel.quattro.engine;

import java.awt.Rectangle;
import java.util.Vector;

public class BordBackRestore
{
	Vector blockBackPropList	=new Vector();
	Vector blockBorderPropList  =new Vector();
	Rectangle m_rect;

	public BordBackRestore (Page page,Rectangle rect)
	{
		// Copies the rectangle so later changes to the caller's object do not move the stored
		// area.
		m_rect = new Rectangle(rect.x,rect.y,rect.width,rect.height);
		page.copyBackgroundsInRange(m_rect,blockBackPropList);	
		page.copyBordersInRange(m_rect,blockBorderPropList);	
	}

	public Rectangle getRect(){ return m_rect; }
}
