/*
 * Represents a rectangular cell range: the inherited bounds nTop, nBottom, nLeft, nRight and
 * nPage, plus an optional page name, an absolute-reference code for each corner and a validity
 * flag. parse tries the colon-or-dot form in parseE before the double-dot form in parseQ, and both
 * hand each corner to CellRef. toString rebuilds the double-dot text with $ markers taken from the
 * absolute codes. adjustRef shifts the bounds when rows or columns move and clears bValid once any
 * bound reaches zero or below, while Intersect clips the bounds to another range.
 */
package corel.quattro.engine;

import java.awt.Rectangle;

// This generally denotes a Range of cells
public class RangeRef extends RangePos
{
    /**
     * Starts true and is cleared by a failed parse, by a page name containing '(', or by an
     * adjustRef that leaves a bound at zero or below; no code here sets it back to true.
     */
    boolean bValid = true;
    String   PageName;
    /**
     * Absolute code of the top-left corner: 1 fixes column and row, 2 the row, 3 the column, and
     * any other value neither; nAbsRight does the same for the bottom-right corner.
     */
    int nAbsLeft;
    int nAbsRight;
	/**
	 * CELLSEP and CELLSEP0 split the two corners in parseE, and RANGESEP does so in parseQ.
	 */
	static char CELLSEP = ':';
	static char CELLSEP0 = '.';
	static String RANGESEP = "..";



    public RangeRef()
        {
        }

    /**
     * bValid takes the parse result, and a parsed page name that contains '(' also makes the range
     * invalid.
     */
    public RangeRef(String s)
        {
        bValid = parse(s);
        if ((PageName != null) && (PageName.indexOf('(')!=-1))
            bValid = false;
        }

    /**
     * Arguments arrive as left, top, right, bottom but are passed to the inherited setRange as
     * top, bottom, left, right, with 0 as the last value.
     */
    public RangeRef(int left, int top, int right, int bottom)
        {
        setRange(top,bottom,left,right,0);
        }


    public boolean isValid()
        {
        return bValid;
        }

	/**
	 * True only when the range is on the given page and the inherited isInside test accepts the
	 * cell.
	 */
	public boolean isRecursive(CellPos cell, int page)
		{
		if(nPage != page)
			return false;
		return isInside(cell);
		}

    public String getPageName()
        {
        return PageName;
        }

    /**
     * parseE runs first, so a ':' or '.' in the text is tried as a corner separator before parseQ
     * looks for '..'.
     */
    public boolean parse(String s)
        {
        if (parseE(s)) return true;
        return parseQ(s);
        }

    /**
     * Accepts 'TL..BR' or a single cell; strings shorter than two characters fail at once.
     */
    public boolean parseQ(String s)
        {
        if ((s==null)||(s.length()< 2 ))  return false;
        CellRef TL = new CellRef();
        int inx = s.indexOf(RANGESEP);
        if ( inx != -1)
            {
            String a,b;
            a=s.substring(0,inx);
            // The right part starts two characters after the match, skipping both dots of
            // RANGESEP.
            b=s.substring(inx+2,s.length());
            CellRef BR = new CellRef();
            if(!TL.parseCellRef(a) || !BR.parseCellRef(b)) return false;

            nAbsLeft = TL.getAbsType();
            nAbsRight = BR.getAbsType();

            PageName = TL.getPageName();
            String PN2 = BR.getPageName();

            // When the corners' page names disagree, control falls to the single-cell branch,
            // which then fails because inx is not -1.
            if (checkPageName(PageName, PN2))
                {
                nTop = TL.getRow();
                nBottom = BR.getRow();
                nLeft = TL.getColumn();
                nRight = BR.getColumn();
                return true;
                }
            }
        // Only text without '..' can succeed here; the range collapses to one cell with matching
        // corners and matching absolute codes.
        if (TL.parseCellRef(s) && (inx==-1))
            {
            nTop=TL.getRow();
            nBottom=nTop;
            nLeft=TL.getColumn();
            nRight=nLeft;
            PageName = TL.getPageName();
             nAbsLeft = TL.getAbsType();
            nAbsRight = nAbsLeft;
           return true;
            }

        return false;
        }

    /**
     * Same flow as parseQ, but splits at the first ':', or at the first '.' when no ':' exists;
     * for example 'A1:C5' becomes 'A1' and 'C5'.
     */
    public boolean parseE(String s)
        {
        if ((s==null)||(s.length()< 2 ))  return false;
        CellRef TL = new CellRef();
        int inx = s.indexOf(CELLSEP);
		if(inx==-1)
			inx = s.indexOf(CELLSEP0);
        // A separator at position 0 skips the split, and the single-cell branch then fails too
        // because inx is not -1, so ':A1' returns false.
        if ( inx > 0 && inx < s.length())
            {
            String a,b;
            a=s.substring(0,inx);
             b=s.substring(inx+1,s.length());
           CellRef BR = new CellRef();
            if(!TL.parseCellRef(a) || !BR.parseCellRef(b)) return false;
            nAbsLeft = TL.getAbsType();
            nAbsRight = BR.getAbsType();


            PageName = TL.getPageName();
            String PN2 = BR.getPageName();

            if (checkPageName(PageName, PN2))
                {
                nTop = TL.getRow();
                nBottom = BR.getRow();
                nLeft = TL.getColumn();
                nRight = BR.getColumn();
                return true;
                }
            }
        if (TL.parseCellRef(s) && (inx==-1))
            {
            nTop=TL.getRow();
            nBottom=nTop;
            nLeft=TL.getColumn();
            nRight=nLeft;
            PageName = TL.getPageName();
             nAbsLeft = TL.getAbsType();
           nAbsRight = nAbsLeft;
            return true;
            }
        return false;
        }

        public int getLeftAbsolute()
            {
            return nAbsLeft;
            }

        public int getRightAbsolute()
            {
            return nAbsRight;
            }

        public void setLeftAbsolute(int n)
            {
            nAbsLeft = n;
            }

        public void setRightAbsolute(int n)
            {
            nAbsRight = n;
            }

//convert into letters format
  public static String toString(int nTop, int nLeft, int nBottom, int nRight)
        {
        // A corner whose row or column is zero or less prints as #REF. When both corners coincide
        // only the first is returned, so top 0, left 1, bottom 0, right 1 gives just #REF. Unequal
        // corners add '..' and the second corner.
        StringBuffer sb;
        if ((nTop<=0)||(nLeft<=0))
            sb = new StringBuffer("#REF");
        else
            {
            sb = new StringBuffer(CellRef.toColumnString(nLeft));
            sb.append(Integer.toString(nTop));
            }
        if ((nTop==nBottom)&&(nLeft==nRight)) return sb.toString();
        sb.append("..");
       if ((nRight<=0)||(nBottom<=0))
            sb.append("#REF");
       else
    		{
			sb.append(CellRef.toColumnString(nRight));
	        sb.append(Integer.toString(nBottom));
     		}
         return sb.toString();
        }

   /**
    * Same layout as the static toString, but each corner gets the $ markers chosen by nAbsLeft for
    * the top-left and by nAbsRight for the bottom-right.
    */
   public String toString()
       {
//convert into letters format
        StringBuffer sb;
        if ((nTop<=0)||(nLeft<=0))
            sb = new StringBuffer("#REF");
        else
            {
			switch(nAbsLeft)
				{
				case 1:	// absolute column and row
					sb = new StringBuffer("$").append(CellRef.toColumnString(nLeft)).append('$');
					sb.append(Integer.toString(nTop));				
					break;
                case 2:	// absolute row
					sb = new StringBuffer(CellRef.toColumnString(nLeft)).append('$');
					sb.append(Integer.toString(nTop));
					break; 
				case 3:	// absolute column
                    sb = new StringBuffer("$").append(CellRef.toColumnString(nLeft));
					sb.append(Integer.toString(nTop));
					break;
				default:
                    sb = new StringBuffer(CellRef.toColumnString(nLeft));
					sb.append(Integer.toString(nTop));
					break;
				}
			
			}

        if ((nTop==nBottom)&&(nLeft==nRight))
            return sb.toString();
        sb.append("..");
        if ((nRight<=0)||(nBottom<=0))
            sb.append("#REF");
        else
            {
			switch(nAbsRight)
				{
				case 1:	// absolute column and row
					sb.append('$').append(CellRef.toColumnString(nRight));
					sb.append('$');
					sb.append(Integer.toString(nBottom));
					break;
				case 2:	// absolute row
					sb.append(CellRef.toColumnString(nRight));
					sb.append('$');
					sb.append(Integer.toString(nBottom));
					break;
				case 3:	// absolute column
					sb.append('$').append(CellRef.toColumnString(nRight));
					sb.append(Integer.toString(nBottom));
					break;
				default:
					sb.append(CellRef.toColumnString(nRight));
					sb.append(Integer.toString(nBottom));
					break;
				}
            }

        return sb.toString();
        }


    /**
     * With bTable, rows move by nCount and columns by nColCount only for corners that fall inside
     * rect; results are clamped above to the table maximum and absolute codes are ignored. Without
     * bTable, the three-argument overload does the work. For rect x 5, y 1, width 10, height 3
     * (rows 5 to 7, columns 1 to 10) and a range top 6, bottom 9, left 2, right 4 with nCount 2,
     * nTop becomes 8 and nBottom stays 9.
     */
    public void adjustRef(int nCount, int nColCount, Rectangle rect, boolean bTable)
        {
        int        nMinRow;
        int        nMinCol;
        int        nMaxRow;
        int        nMaxCol;

        nMinRow = nMinCol = nMaxRow = nMaxCol = 0;
        if (rect != null)
            {
            // Here rect.x and rect.height bound rows while rect.y and rect.width bound columns, as
            // Table builds the rectangle for moveTableFormulaRange.
            nMinRow = rect.x;
            nMaxRow = rect.x + rect.height - 1;
            nMinCol = rect.y;
            nMaxCol = rect.y + rect.width - 1;
            }
        if (bTable)
            {
            if (nCount!=0)
                {
                if((rect==null) || (nTop >= nMinRow && nTop <= nMaxRow && nLeft >= nMinCol && nRight <= nMaxCol))
                    {
                    nTop += nCount;
                    if (nTop > Table.maximumRows)
                        nTop = Table.maximumRows;
                    }
                if((rect==null) || (nBottom >= nMinRow && nBottom <= nMaxRow && nLeft >= nMinCol && nRight <= nMaxCol))
                    {
                    nBottom += nCount;
                    if (nBottom > Table.maximumRows)
                        nBottom = Table.maximumRows;
                    }
                }
            if (nColCount != 0)
                {
                // Both column tests check the bottom row, not the top, against the rect's row
                // span.
                if((rect==null) || (nBottom >= nMinRow && nBottom <= nMaxRow && nLeft >= nMinCol && nLeft <= nMaxCol))
                    {
                    nLeft += nColCount;
                    if (nLeft > Table.maximumColumns)
                        nLeft = Table.maximumColumns;
                    }
                if((rect==null) || (nBottom >= nMinRow && nBottom <= nMaxRow && nRight >= nMinCol && nRight <= nMaxCol))
                    {
                    nRight += nColCount;
                    if (nRight > Table.maximumColumns)
                        nRight = Table.maximumColumns;
                    }
                }

                    // No lower clamp is applied, so a negative shift that pushes any bound to zero
                    // or below marks the range invalid.
                    if(( nTop <= 0) || ( nLeft <= 0) || ( nBottom <= 0) || ( nRight <= 0))
                        {
                        bValid = false;
                        }
                }
            else
            {
            adjustRef(nCount, nColCount, rect);
            }
    }

/**
 * Unlike the table branch, rows are tested against rect.x through rect.x+width-1 and columns
 * against rect.y through rect.y+height-1, and a null rect shifts every corner. Codes 1 and 2 pin
 * the row and codes 1 and 3 pin the column; nAbsLeft governs the top and left bounds, nAbsRight
 * the bottom and right.
 */
public void adjustRef(int nCount, int nColCount, Rectangle rect)
    {
    if ((rect==null) || (nTop >= rect.x && nTop <= rect.x + rect.width - 1))
        {
        if (nAbsLeft != 1 && nAbsLeft != 2)
            nTop += nCount;
        }
    if ((rect==null) || (nBottom >= rect.x && nBottom <= rect.x + rect.width - 1))
        {
        if (nAbsRight != 1 && nAbsRight != 2)
            nBottom += nCount;
        }
    if ((rect==null) || (nLeft >= rect.y && nLeft <= rect.y + rect.height - 1))
        {
        if (nAbsLeft != 1 && nAbsLeft != 3)
            nLeft += nColCount;
        }
    if ((rect==null) || (nRight >= rect.y && nRight <= rect.y + rect.height - 1))
        {
        if (nAbsRight != 1 && nAbsRight != 3)
            nRight += nColCount;
        }

    if(( nTop <= 0) || ( nLeft <= 0) || ( nBottom <= 0) || ( nRight <= 0))
        bValid = false;
    }

/**
 * Clips this range to its overlap with sr. Disjoint ranges end with top below bottom's value
 * exceeded or left past right, and neither bValid nor the page is changed.
 */
public void Intersect(RangeRef sr)
    {
    if (nPage!=sr.getPage())
        {
        // A range on another page yields an empty result whose right and bottom sit below left and
        // top.
        nLeft = nTop = 1;
        nRight = nBottom = 0;
        return;
        }
    if (nTop<sr.getTop()) nTop = sr.getTop();
    if (nBottom>sr.getBottom()) nBottom = sr.getBottom();
    if (nLeft<sr.getLeft()) nLeft = sr.getLeft();
    if (nRight>sr.getRight()) nRight = sr.getRight();
    }

/**
 * Returns true when both names are null, when they are equal, or when only the second is null and
 * the first is non-empty. An empty first name with a null second fails, as does a null first with
 * a named second.
 */
private boolean checkPageName( String p1, String p2)
    {
    // check if both page names are null
    if ((p1==null)&&(p2==null))
        return true;
    if (p1==null)
        return false;
    // check if both page names are the same
    if (p1.equals(p2)) return true;
    // check if 1st page name is NOT null and second IS null
    if ( (p1.length() > 0)&&(p2==null))
        return true;
    return false;
    }
}
