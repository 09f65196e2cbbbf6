/*
 * Fill strategy of type 11 that repeats the source cells across the destination, skipping sources
 * already marked done and marking each one it copies.
 */
package corel.quattro.features;

import corel.quattro.engine.Cell;

class CopyFill extends CommonFill implements FillSeries
{
	public CopyFill() { super(); }
	boolean m_bDefault;
	
	public int getType()
	{
		return 11;
	}

	public int fill(AutoFillData helper)
	{
		int itemsFilled=0;
		int sourceLen=helper.getSourceArrayLen();
		int destLen=helper.getDestArrayLen();
		// Forward, source k goes to destinations k, k+sourceLen and so on. Example: 2 sources and
		// 5 destinations send source 0 to 0, 2, 4 and source 1 to 1, 3.
		if(helper.isPositive())
		{
			for(int k=0;k<sourceLen;k++)
			{
				if(helper.isDoneSourceCell(k))
				{
					continue;
				}
				Cell source=helper.getSourceCellPtr(k);
				for(int n=k;n<destLen;n+=sourceLen)
				{
					Cell dest=helper.getDestCellPtr(n);
					dest.copy(source,0,0,null);
					itemsFilled++;
				}
				helper.setDoneSourceCell(k,true);
			}
			return 1;
		}
	
		// Backward, the last source lines up with the last destination; i still advances past done
		// sources so that this alignment holds.
		int i=0;
		for(int k=sourceLen-1; k>=0; k--,i++)
		{
			if(helper.isDoneSourceCell(k))
			{
				continue;
			}
			Cell source=helper.getSourceCellPtr(k);
			for(int n=destLen-1-i; n>=0; n-=sourceLen)
			{
				Cell dest=helper.getDestCellPtr(n);
				dest.copy(source, 0, 0, null);
				itemsFilled++;
			}
			helper.setDoneSourceCell(k,true);
		}	
		return 1;		
	}

	public boolean isDefault() { return m_bDefault; }
	public void setIsDefault(boolean i) { m_bDefault=i; }	
} // End of CopyFill
