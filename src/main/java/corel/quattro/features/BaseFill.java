/*
 * Turns fill requests into calls on an AutoFill object created by reflection. fromFillDialog maps
 * the dialog's choices to a numeric fill code. Trend and automatic modes fill each column or row
 * of the selection from its own leading cells, while the other modes turn a direction into a
 * one-line source range. Every path ends in the ten-argument autoFillTo, which screens source and
 * destination shapes and otherwise returns AutoFill.exec's result. Ranges are normalized before
 * their corners are read; getRect's x and height serve as row bounds, y and width as column
 * bounds.
 */
package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;

import java.awt.Rectangle;

public class BaseFill
{
    /**
     * Labels compared with fromFillDialog's fillType; only IdLinear, IdExponential, IdDate and
     * IdAutomatic are tested here.
     */
    public static final String IdRows="Rows";
    public static final String IdColumns="Columns";
    public static final String IdLinear="Linear";
    public static final String IdExponential="Growth";
    public static final String IdAutomatic="Automatic";
    public static final String IdDate="Date";
    public static final String IdFillIn="Fill in:";
    public static final String IdFillType="Fill type:";
    public static final String IdFillBy="Fill by:";
    public static final String IdTrend="Trend";
    public static final String IdStep="Step";
    public static final String IdValue="Value:";
    public static final String IdStopAt="Stop at:";
    public static final String IdDay="Day";
    public static final String IdWeekDay="Weekday";
    public static final String IdMonth="Month";
    public static final String IdYear="Year";

    /**
     * Values of fromFillDialog's unit; any other value gives fill code 0.
     */
    public static final int INVALID=-1;
    public static final int DATE=0;
    public static final int WEEKDAY=1;
    public static final int MONTH=2;
    public static final int YEAR=3;

    /**
     * Directions for the seven-argument autoFillTo; FILLSERIES and unknown values leave every
     * coordinate 0.
     */
    public static final int FILLDOWN=0;
    public static final int FILLUP=1;
    public static final int FILLLEFT=2;
    public static final int FILLRIGHT=3;
    public static final int FILLSERIES=4;

    public static final String AUTOFILL="corel.quattro.features.AutoFill";


    /** Constructor. */
    public BaseFill()
    {
    } // End of BaseFill()

    /*
     * Maps the fill dialog's choices to a fill type and runs the fill.
     */
    public void fromFillDialog(Range range_, String fillType, boolean orient, int unit, boolean fillBy, double step, boolean stopTo, double stopVal )
    {
        // Stays INVALID when fillType matches no tested label, and is then passed on as is.
        int fillTo = INVALID;
        // Without fillBy the trend path runs and ignores unit, step and the stop settings; the
        // automatic path below ignores them too.
        if(fillBy == false)
        {
            if(fillType.equals(IdLinear))
            {
                fillTo = 6;
            }
            else if(fillType.equals(IdExponential))
            {
                fillTo = 8;
            }
            else if(fillType.equals(IdDate))
            {
                fillTo = 1;
            }
            TrendFill(new Range(range_), fillTo, orient);
            return;
        }
        if(fillType.equals(IdAutomatic) == true)
        {
            MixedFill(new Range(range_), orient);
            return;
        }
        if(fillType.equals(IdLinear))
        {
            fillTo = 7;
        }
        else if(fillType.equals(IdExponential))
        {
            fillTo = 9;
        }
        else if(fillType.equals(IdDate))
        {
            switch( unit )
            {
                case DATE:      fillTo = 2; break;
                case WEEKDAY :  fillTo = 3; break;
                case MONTH:     fillTo = 4; break;
                case YEAR:      fillTo = 5; break;
                default:        fillTo = 0; break;
            }
        }
        // orient true fills downward from the top row, false rightward from the left column. Here
        // the caller's range object itself is passed and normalized.
        autoFillTo( orient == true ? FILLDOWN : FILLRIGHT, fillTo, fillBy, step, stopTo, stopVal, range_ );
    }

    // fills each column (or row) of the selection as a trend from its leading numeric cells
    private void TrendFill(Range range_, int fillTo, boolean rowDirection)
	{
        int style=0;
        Range range=null;
		range_.normalizing();
		Page page=range_.getPage();
		if(rowDirection)
		{
			int numCols=range_.getRight()-range_.getLeft()+1;
			for(int c=0;c<numCols;c++)
			{
				range=new Range(range_);
				range.leftColumn=range_.leftColumn+c;
				range.rightColumn=range.leftColumn;
				// The count of leading display-type-1 cells becomes an inclusive end offset.
				// Example: 3 cells at rows 2 to 4 give seriesNum 2, so rows 2 to 4 form the
				// source, filled down to range.bottomRow. A count of 0 keeps just the top cell.
				int seriesNum=getOneDimensionalSourcePatternLength(page,range);
                if( seriesNum > 0 )
                {
                    seriesNum--;
                }
                else
                {
                    seriesNum=0;
                }
				// Passing true for bappendToDependentList makes autoFillTo reject, rather than
				// clear, a destination inside the source.
				autoFillTo( new Range(page, range.topRow, range.leftColumn,
							range.topRow+seriesNum, range.rightColumn),
							range.bottomRow,range.rightColumn,
							fillTo,
                            false,
                            0,
                            false,
                            0,
                            true,true );
			}
		}
		else
		{
			// Row mode mirrors this: the source runs rightward from the row's left cell and the
			// fill goes to range.rightColumn.
			int numRows=range_.bottomRow-range_.topRow+1;
			for(int r=0;r<numRows;r++)
			{
				range=new Range(range_);
				range.topRow=range_.topRow+r;
				range.bottomRow=range.topRow;
				int seriesNum=getOneDimensionalSourcePatternLength(page,range);
                if( seriesNum > 0 )
                {
                    seriesNum--;
                }
                else
                {
                    seriesNum=0;
                }
				autoFillTo( new Range(page, range.topRow, range.leftColumn,
							range.topRow, range.leftColumn+seriesNum),
							range.bottomRow,range.rightColumn,
							fillTo,
                            false,
                            0,
                            false,
                            0,
                            true,true );
			}
		}
	}

    // automatic fill: each column (or row) is filled from its cells up to the last non-blank one
	private void MixedFill(Range range_,boolean rowDirection)
	{
        int style=0;
        Range range=null;
		range_.normalizing();
		Page page=range_.getPage();
		if(rowDirection)
		{
			int numCols=range_.getRight()-range_.getLeft()+1;
			// srcRange only holds the last non-blank cell found. Resetting topRow and leftColumn
			// to 0 on each pass lets the > 0 tests below skip a line where none was found.
			Range srcRange=new Range(null,0,0,0,0);
			for(int c=0;c<numCols;c++)
			{
				srcRange.topRow=srcRange.leftColumn=0;
				range=new Range(range_);
				range.leftColumn=range_.leftColumn+c;
				range.rightColumn=range.leftColumn;
				getOneDimensionalHeterogeneousSourcePatternLength(page,range,srcRange);
				if( srcRange.topRow<= range_.bottomRow &&
					srcRange.topRow>0 &&
					srcRange.leftColumn>0) // if found, brower to find as much as pattern for this range
				{
					// The source runs from the line's first cell through its last non-blank one,
					// so blanks in between join the pattern. Example: non-blank rows 1, 2 and 4 in
					// rows 1 to 10 give source rows 1 to 4, filled to row 10.
					autoFillTo( new Range(page, range.topRow, range.leftColumn,
								srcRange.topRow, range.rightColumn),
								range.bottomRow,range.rightColumn,
								10,
                                false,
                                0,
                                false,
                                0,
                                true,false );
				}
			}
		}
		else
		{
			Range srcRange=new Range(null,0,0,0,0);
			int numRows=range_.getBottom()-range_.getTop()+1;
			for(int r=0;r<numRows;r++)
			{
				srcRange.topRow=srcRange.leftColumn=0;
				range=new Range(range_);
				range.topRow=range_.topRow+r;
				range.bottomRow=range.topRow;
				getOneDimensionalHeterogeneousSourcePatternLength(page,range,srcRange);
				if( srcRange.leftColumn<= range_.rightColumn &&
					srcRange.leftColumn>0 &&
					srcRange.topRow>0) // if found, brower to find as much as pattern for this range
				{
					autoFillTo( new Range(page, range.topRow, range.leftColumn,
								range.topRow, srcRange.leftColumn),
								range.bottomRow,range.rightColumn,
								10,
								false,
								0,
                                false,
                                0,
                                true, false);
				}
			}
		}
	}

    // rowDirection: 展开的方向
	private int getOneDimensionalSourcePatternLength(Page page, Range r)
	{
        // Returns 0 when both the column and row differences exceed 1.
        if( (r.rightColumn-r.leftColumn>1) && (r.bottomRow-r.topRow>1) )
            return 0;
        // A single column is walked downward and anything else rightward. The walk stops at the
        // first missing cell or one whose display type is not 1, not at the range's far edge.
        boolean rowDirection = r.rightColumn - r.leftColumn == 0 ? true : false;
        int row = r.topRow;
        int col = r.leftColumn;
        int nSeries=0;
        CellData cell=null;
        while((cell=page.findCell(row,col)) != null)
        {
            if(cell.getDisplayDataType()==1)
            {
                nSeries++;
                if(rowDirection)
                    row++;
                else
                    col++;
            }
            else
            {
                break;
            }
        }
        return nSeries;
	}

	/**
	 * Counts cells within the range whose data type is not 0 and stores the row and column of the
	 * last one in srcRange; blanks don't stop the scan. A range that fails the one-dimensional
	 * test leaves srcRange untouched.
	 */
	private int getOneDimensionalHeterogeneousSourcePatternLength(Page page, Range s,Range srcRange )
	{
        int nSeries=0;
        if( (s.getRight()-s.getLeft()>1) && (s.getBottom()-s.getTop()>1) )
        {
            return nSeries;
        }
        boolean rowDirection = s.rightColumn - s.leftColumn == 0 ? true : false;
        int row = s.topRow;
        int col = s.leftColumn;
        while((rowDirection && row<=s.bottomRow) || (!rowDirection && col<=s.rightColumn))
        {
            Cell cell=page.findCell(row,col);
            if(cell != null && cell.getDataType()!=0)
            {
                srcRange.topRow=row;
                srcRange.leftColumn=col;
                nSeries++;
            }
            if(rowDirection)
                row++;
            else
                col++;
        }
       return nSeries;
	}

	/**
	 * Returns null when the class can't be found or can't be instantiated through its no-argument
	 * constructor.
	 */
	public Object classLoader(String classPath)
	{
		Class c;
		try
		{
			c=Class.forName(classPath);
		}
		catch(ClassNotFoundException fe)
		{
			return null;
		}
		Object o=null;
		try
		{
			o=c.newInstance();
		}
		catch(InstantiationException fe)
		{
			o=null;
            return null;
		}
		catch(IllegalAccessException fe)
		{
			o=null;
            return null;
		}
        return o;
	}

	/**
	 * Builds a one-line source at the edge the fill starts from and passes the far corner as the
	 * end. Example: FILLDOWN on rows 2 to 6, columns 3 to 4 gives source row 2, columns 3 to 4,
	 * and end row 6, column 4.
	 */
	public boolean autoFillTo(int direction,
		                       int fillTo,
		                       boolean fillBy,
                               double step,
                               boolean bStopTo,
		                       double stopVal,
		                       Range range)
    {
		int startRow=0,startCol=0,endRow=0,endCol=0,r=0,c=0;
		range.normalizing();
		Rectangle rc=range.getRect();
		switch(direction)
		{
            case FILLDOWN:
			{
				startRow=rc.x;startCol=rc.y;endRow=rc.x;endCol=rc.width;r=rc.height;c=rc.width;
				break;
			}
            case FILLUP:
			{
				// FILLUP starts from the bottom row toward the top, FILLLEFT from the right column
				// toward the left, and FILLRIGHT from the left column toward the right.
				startRow=rc.height;startCol=rc.y;endRow=rc.height;endCol=rc.width;r=rc.x;c=rc.width;
				break;
			}
            case FILLLEFT:
			{
				startRow=rc.x;startCol=rc.width;endRow=rc.height;endCol=rc.width;r=rc.height;c=rc.y;
				break;
			}
            case FILLRIGHT:
			{
				startRow=rc.x;startCol=rc.y;endRow=rc.height;endCol=rc.y;r=rc.height;c=rc.width;
				break;
			}
            default:
			{
				break;
			}
		}
        return autoFillTo( new Range(range.getPage(), startRow,startCol,
						   endRow,endCol),
						   r,c, fillTo, fillBy, step, bStopTo, stopVal, true, true);
    }

	/**
	 * Screens by the source's range type. Type 3 gives false; an end already at the source's last
	 * row, column or corner gives true with nothing done; other cases go to AutoFill.exec.
	 */
	public boolean autoFillTo( Range rcSrc,
							   int end_Row,int end_Col,
		                       int fillTo,
		                       boolean fillBy,
                               double step,
                               boolean bStopTo,
		                       double stopVal,
							   boolean bappendToDependentList,
							   boolean bSrcIsRange)
	{
		if(rcSrc.getType()==3)
			return false;
		Rectangle dest_rc;
		Rectangle rc=rcSrc.getRect();
		switch(rcSrc.getType())
		{
			// Type 0 compares rows only: the destination runs from below the source to end_Row, or
			// from end_Row to above the source. Example: source rows 2 to 4 with end_Row 10 give
			// rows 5 to 10; end_Row 1 gives row 1.
			case 0:
			{
				dest_rc=new Rectangle();
				if(end_Row>rc.height)
				{
					dest_rc.x=rc.height+1;
					dest_rc.height=end_Row;
				}
				else if(end_Row<rc.x)
				{
					dest_rc.x=end_Row;
					dest_rc.height=rc.x-1;
				}
				else
				{
					if(rc.height==end_Row)
						return true;
				}
				if(end_Row>rc.height)
					end_Row=dest_rc.height;
				else
					end_Row=dest_rc.x;
				break;
			}
			// Type 1 does the same with columns and end_Col.
			case 1:
			{
				dest_rc=new Rectangle();
				if(end_Col>rc.width)
				{
					dest_rc.y=rc.width+1;
					dest_rc.width=end_Col;
				}
				else if(end_Col<rc.y)
				{
					dest_rc.y=end_Col;
					dest_rc.width=rc.y-1;
				}
				else
				{
					if(rc.width==end_Col)
						return true;
				}
				if(end_Col>rc.width)
					end_Col=dest_rc.width;
				else
					end_Col=dest_rc.y;
				break;
			}
			case 2:
			{
				if( (rc.height==end_Row)&&(rc.width==end_Col) )
					return true;
				// destination lies inside the source
				if( end_Row<=rc.height && end_Row>=rc.x && end_Col<=rc.width && end_Col>=rc.y )
				{
					// Otherwise the fill code becomes 15, the value ClearFill.getType returns.
					if(bappendToDependentList)
						return false;
					fillTo=15;
				}
				break;
			}
			default:
				break;
		}
		// A new AutoFill is created on every call; a null or non-AutoFill result returns false.
		Object o=classLoader(AUTOFILL);
		AutoFill autoFill=null;
		if((o instanceof AutoFill)==true)
		{
			autoFill=(AutoFill)o;
		}
		else
		{
			return false;
		}
		if(autoFill!=null) 
		{
            return autoFill.exec( rcSrc,
							end_Row,
							end_Col,
							fillTo,
							fillBy,
							step,
							bStopTo,
							stopVal,
							bSrcIsRange);
		}
	    return false;
	}
}
