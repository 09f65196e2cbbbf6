/*
 * Writes "=sum(first:last)" formulas into a page for auto-sum. sumSingleCell sums the nearest
 * unbroken run of numeric cells to the left of a target cell, or else the run above it. The other
 * helpers test a selection for numbers, or for filled cells in its last row or column. That test
 * decides whether sumSingleRow and sumSingleCol put the formula in that last cell or one cell past
 * it. Coordinates are 1-based and given column first.
 */
package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.CellRef;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;

/**
*
* AutoSum, used to auto sum expression.<p>
*
*/

public class AutoSum extends CommonFill
{
    /**
     * Null-safe form of CommonFill.canGetNumber: a missing cell is not numeric.
     */
    private final boolean isNumeric( Cell cellXfmt )
    {
        if ( cellXfmt == null || (cellXfmt.getDataType() != 1 && (cellXfmt.getDataType() != 4 || cellXfmt.getFormulaObject().getDataType() != 1)) )
            return false;
        else
            return true;
    }
    private final boolean isNullString( String xfmt )
    {
        if ( xfmt == null )
            return true;

        if ( xfmt.length() != 0 )
            return false;
        else
            return true;
    }


    /**
     * Returns true only after writing the formula into (acol, arow). Example: the target is column
     * 5, row 3, columns 2 to 4 are numeric and column 1 is not; the left scan sets c2=4 and closes
     * at column 1, giving c1=2.
     */
    public boolean sumSingleCell(Page page, int acol, int arow)
    {
        boolean hasNum = false;
        int r1=-1, c1=-1, r2=-1, c2=-1;

        // set when the cells above are to be summed instead of the cells on the left
        boolean bLeft = false;

        // The left scan is skipped only when the left neighbour is absent or not numeric while the
        // cell above is numeric.
        if(acol == 1 || !isNumeric(page.findCell(acol-1, arow)))
        {
            bLeft = true;
            if(arow == 1 || !isNumeric(page.findCell(acol,arow-1)))
            {
                bLeft = false;
            }
        }
        if(bLeft == false)
        {
            int l;
            for( l=acol-1; l>0; l--)
            {
                boolean isOk = isNumeric(page.findCell(l, arow));

                if(hasNum == false && isOk == true)
                {
                    hasNum = true;
                    c2=acol-1;
                    r2=arow;
                }
                else if(hasNum == true && isOk == false)
                {
                    // The first non-numeric cell after the run ends it, so the run starts one
                    // column to its right.
                    c1=l+1;
                    r1=arow;
                    break;
                }
            }
            // l is 0 only if no break happened, so the run reaches column 1.
            if(hasNum == true && l==0)
            {
                c1=1;
                r1=arow;
            }
        }

        // Runs when the left scan was skipped or found nothing, and mirrors it with rows.
        if(hasNum == false)
        {
            int l;
            for(l=arow-1; l>0; l--)
            {
                boolean isOk = isNumeric(page.findCell(acol, l));

                if(hasNum == false && isOk == true)
                {
                    c2=acol;
                    r2=arow-1;
                    hasNum = true;
                }
                else if(hasNum == true && isOk == false)
                {
                    c1=acol;
                    r1=l+1;
                    break;
                }
            }
            if(hasNum == true && l==0)
            {
                c1=acol;
                r1=1;
            }
        }

        if(hasNum == true)
        {
            CellRef leftCell = new CellRef(c1, r1);
            CellRef rightCell = new CellRef(c2, r2);
            String szCell = "=sum(" + leftCell.getCellRef() + ":" + rightCell.getCellRef() + ")";

            page.setCellData(szCell, acol, arow);
            return true;
        }
        // No numeric run was found, so the page is unchanged.
        return false;
    }


    /**
     * Moves one edge of sel by +1 in place. hasNum picks topRow or bottomRow, otherwise leftColumn
     * or rightColumn; bLeft picks the first of each pair.
     */
    public void adjustSelection( Range sel, boolean hasNum, boolean bLeft )
    {
        if( hasNum == true )
        {
            if( bLeft == true )
            {
                sel.topRow++;
            }
            else
            {
                sel.bottomRow ++;
            }
        }
        else
        {
            if( bLeft == true )
            {
                sel.leftColumn++;
            }
            else
            {
                sel.rightColumn++;
            }
        }
    }

    public boolean hasNumbersInRange( Page page, int left, int right, int top, int bottom )
    {
        // Scans from the lower-right corner; only checks that there are
        // numbers within the range, not that the selected cells are continuous.
        boolean bFound = false;
        for( int i=right; i >= left && !bFound; i-- )
            for( int j=bottom; j >= top; j-- )
            {
                if( isNumeric( page.findCell( i, j ) ) )
                {
                    bFound = true;
                }
            }

        return bFound;
    }

    /**
     * True when column col of the selection holds non-empty data. A one-row selection checks only
     * (col, bottom). A taller one checks rows top to bottom of col, and only when col is not the
     * left column.
     */
    public boolean needColExpanded( Page page, int left, int top, int col, int bottom )
    {
        if( top == bottom ) //one cell
        {
            String s = page.getCellData( col, bottom);
            boolean isNullS = s == null || s.length() == 0;
            return isNullS == true ? false : true;
        }

        if( left != col )   //can expand verticly only
            for( int i = top; i <= bottom; i++ )
            {
                String s = page.getCellData( col, i );
                boolean isNullS = s == null || s.length() == 0;
                if( isNullS == false )
                    return true;
            }
        return false;
    }
    /**
     * Row counterpart of needColExpanded, checking row across left to right.
     */
    public boolean needRowExpanded( Page page, int left, int top, int right, int row )
    {
        if( left == right ) //one cell
        {
            String s = page.getCellData( right, row);
            boolean isNullS = s == null || s.length() == 0;
            return isNullS == true ? false : true;
        }

        if( top != row )  //can expand horizontally only
            for( int i = left; i <= right; i++ )
            {
                String s = page.getCellData( i, row );
                boolean isNullS =  s == null || s.length() == 0;
                if( isNullS == false )
                    return true;
            }
        return false;
    }

    /**
     * With needRowExpanded the bottom cell is data, so it is summed and the formula goes one row
     * lower; otherwise the bottom cell gets the formula. Example: top 2, bottom 5 sums rows 2-5
     * into row 6, or rows 2-4 into row 5.
     */
    public void sumSingleRow( Page page, int col, int top, int bottom, boolean needRowExpanded )
    {
        CellRef refTop = new CellRef( col, top );
        CellRef refBottom = new CellRef( col, needRowExpanded == true ? bottom : bottom - 1 );

        String szCell = "=sum(" + refTop.getCellRef() + ":" + refBottom.getCellRef() + ")";
        page.setCellData( szCell, col, needRowExpanded == true ? bottom + 1 : bottom );
    }
    /**
     * Column counterpart of sumSingleRow: the formula lands at right+1 or at right.
     */
    public void sumSingleCol( Page page, int left, int right, int row, boolean needColExpanded )
    {
        CellRef refLeft = new CellRef( left, row );
        CellRef refRight = new CellRef( needColExpanded == true ? right : right - 1, row );

        String szCell = "=sum(" + refLeft.getCellRef() + ":" + refRight.getCellRef() + ")";
        page.setCellData( szCell, needColExpanded == true ? right + 1 : right, row );
    }
}
