/*
 * Holds a rectangle of rows and columns on one page as four bounds plus a page number, with no
 * rule that top is at most bottom or left at most right; isInside tolerates reversed bounds by
 * sorting local copies, while equals sorts the fields themselves.
 */
package corel.quattro.engine;

import corel.quattro.engine.interfaces.IRangeRef;

public class RangePos implements IRangeRef
{
	int nTop, nBottom, nLeft, nRight;
	int nPage;
 
	public void setRange(int t,int b,int l,int r,int p)
	{
		nTop=t;
		nBottom=b;
		nLeft=l;
		nRight=r;
		nPage=p;
	}
	public void setLoc(int k, int l, int p)
	{
		setRange(k,k,l,l,p);
	}

	public boolean isCellOnly()
	{
		if(nTop==nBottom && nLeft==nRight)
			return true;
		else
			return false;
	}
	public void makeCellOnly()
	{
		nBottom=nTop;
		nRight=nLeft;
	}

	public void setTop(int t)
	{
		nTop=t;
	}
	public void setBottom(int b)
	{
		nBottom=b;
	}
	public void setLeft(int l)
	{
		nLeft=l;
	}
	public void setRight(int r)
	{
		nRight=r;
	}

	public int getTop()
	{
		return nTop;
	}
	public int getBottom()
	{
		return nBottom;
	}
	public int getLeft()
	{
		return nLeft;
	}
	public int getRight()
	{
		return nRight;
	}

	public void setPage(int p)
	{
		nPage=p;
	}
	public int getPage()
	{
		return nPage;
	}

	public void normalizing ()
	{
		int			temp = 0;

		if (nTop > nBottom)
		{
			temp = nTop;
			nTop = nBottom;
			nBottom = temp;
		}
		if (nLeft > nRight)
		{
			temp = nLeft;
			nLeft= nRight;
			nRight = temp;
		}
	}

	public boolean isInside(int nPageNo, int nRow, int nCol)
	{
		// Page 0 matches any page number, so such a range tests only rows and columns.
		if (nPageNo!=nPage && nPage!=0)
			return false;

		int nMinRow, nMaxRow, nMinCol, nMaxCol;

		nMinRow=nTop;
		nMaxRow=nBottom;
		nMinCol=nLeft;
		nMaxCol=nRight;

		int t = 0;

		// Swapping copies leaves the fields untouched: top 5, bottom 2 still contains row 3.
		if(nMinRow>nMaxRow)
		{
			t=nMinRow;
			nMinRow=nMaxRow;
			nMaxRow=t;
		}
		if(nMinCol>nMaxCol)
		{
			t=nMinCol;
			nMinCol=nMaxCol;
			nMaxCol=t;
		}

		if(nRow<nMinRow || nRow>nMaxRow || nCol<nMinCol || nCol>nMaxCol)
			return false;

		return true;
	}

	public boolean isInside(CellPos cp)
	{
		return isInside(cp.nPage, cp.nRow, cp.nCol);
	}

	public boolean equals(IRangeRef cp)
	{
		return equals((RangePos)cp);
	}
	public boolean equals(RangePos cp)
	{
		if (cp.getPage()!=nPage)
			return false;

		// Both ranges are normalized in place before comparing, so equals rewrites reversed bounds
		// of either object: top 5, bottom 2 becomes top 2, bottom 5.
		normalizing();
		cp.normalizing();

		if (nTop==cp.getTop() && nLeft==cp.getLeft() && nBottom==cp.getBottom() && nRight==cp.getRight())
			return true;

		return false;
	}
}
