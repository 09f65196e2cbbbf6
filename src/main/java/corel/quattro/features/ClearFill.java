/*
 * Fill strategy of type 15, the code BaseFill.autoFillTo substitutes when the destination lies
 * inside the source. It empties the destination cells rather than writing values.
 */
package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.Table;

import java.awt.Rectangle;

class ClearFill extends CommonFill implements FillSeries
{
	public ClearFill() { super(); }
	boolean m_bDefault;

	public int getType()
	{
		return 15;
	}

	public int fill(AutoFillData helper)
	{
		int itemsFilled=0;
		int sourceLen=helper.getSourceArrayLen();
		int destLen=helper.getDestArrayLen();
		Cell source=null;
		Table page=helper.getPage();
		if(helper==null || page==null)
		{
			return itemsFilled;
		}
		Rectangle rc=helper.getDestRange();
		Rectangle nullRect=null;
		// Every existing cell in the destination rectangle has its data cleared. Here x and width
		// are read as column bounds, y and height as row bounds.
		for(int col=rc.x;col<=rc.width;col++)
		{
			for(int row=rc.y;row<=rc.height;row++)
			{
				Cell cell=page.findCell(col,row,false); // fetching cell
				if(cell != null)
				{
                    cell.clearData();
				}
			}
		}


		// Each destination index counts as filled and marks its mapped source done when that index
		// is in range, so the result is destLen.
		for(int i=0; i<destLen;i++)
		{
			itemsFilled++;
			// mark the matching source cell as done
			int k=helper.getSourceIndexFromDestIndex(i);
			if(k>=0 && k<sourceLen)
			{
                helper.setDoneSourceCell(k, true);
			}
		}
		return itemsFilled;
	}

	public boolean isDefault() { return m_bDefault; }
	public void setIsDefault(boolean i) { m_bDefault=i; }
} // End of ClearFill
