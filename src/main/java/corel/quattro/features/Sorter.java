package corel.quattro.features;

import corel.quattro.engine.Background;
import corel.quattro.engine.Border;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;
import corel.quattro.engine.CellPos;
import corel.quattro.engine.Page;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/** Sorts a block of cells by a primary key column (or row) and optional
 *  secondary keys, then writes the sorted cells, backgrounds and borders
 *  back to the page.
 */
public class Sorter
{                    
	/**
	 * Always laid out as [record][field]: for a sort by rows init transposes the input so the code
	 * below only ever sorts along one axis.
	 */
	private Cell[][] m_ArrayToSort; // copy of the array to sort
    private Cell[] m_PrimaryKeyDataArray; // data array pertaining to the primary key
    
    // Following data members contain necessary data to sort by secondary key field during compare
    private int [] m_IndexArr; // permutation of the row indexes
    private  int [] m_SecondaryKeyArray;
    private boolean [] m_SecondaryKeyOrderArray;
    
    private int m_nElements; // no of elements in m_ArrayToSort
    private int m_nRows;
    private int m_nCols; // no of cols/rows
    private int m_nCurrPrimaryKey; // col/row no of primary key Row/column
    private boolean m_bAscendingOrder = true; // by default sort follows ascending order
    private boolean m_bSortByColumns = true; // by default sort along columns

    /**
     * Not read anywhere in this class; SORT_THRESHOLD sets where QuickSort switches to selection
     * sort.
     */
    private final int m_nLimitForStraightInsertion = 10;

    private final int SORT_THRESHOLD = 4; 

	private CellPos m_StartPos;

	private Page m_Page;

	private int m_nSecondaryKeys;

    /**
     * For a sort by rows, nRows and nCols are swapped so that m_nRows always counts the records
     * being reordered.
     */
    public void	init (Cell[][] arrayToSort,
                      int nCurrPrimaryKey, 
                      int nRows, 
                      int nCols, 
                      boolean bAscending,
					  boolean bSortByColumns,
					  int nSecondaryKeys)
    {       
        int i;

		m_nSecondaryKeys = nSecondaryKeys;

        
		m_bAscendingOrder = bAscending;                        
		m_bSortByColumns = bSortByColumns;
        
		if(m_bSortByColumns)
		{
			m_nRows = nRows;
			m_nCols = nCols;
		}
		else // sort by rows
		{
			m_nRows = nCols;
			m_nCols = nRows;
		}

		// Each record is one row of m_ArrayToSort, so the element count equals m_nRows.
		m_nElements = m_nRows;

		m_nCurrPrimaryKey = nCurrPrimaryKey;
        
        m_ArrayToSort = new Cell[ m_nRows ][ m_nCols];
        m_IndexArr = new int[m_nElements];
        m_SecondaryKeyArray = new int[m_nSecondaryKeys];
        m_SecondaryKeyOrderArray = new boolean[m_nSecondaryKeys];


        for(i = 0; i < m_nElements; i++)        
            m_IndexArr[i] = i;   
        
        // fill the secondary key array with -1  as of now
        for(i = 0; i < m_nSecondaryKeys; i++)
            m_SecondaryKeyArray[i] = -1;


		for(i = 0; i < m_nSecondaryKeys; i++)        
            m_SecondaryKeyOrderArray[i] = true; // by default all orders are ascending order

		if(m_bSortByColumns)
		{
			CopyArray(arrayToSort);
		}
		else
		{
			Cell [][] UntransposeArray;
	
			UntransposeArray = new Cell[m_nRows][m_nCols];

			// The transposed copy is m_nRows by m_nCols, matching m_ArrayToSort for the copy that
			// follows.
			CopyArray(TransposeMatrix(arrayToSort, m_nRows, m_nCols));
					
		}
    }
                
	private Cell[][] TransposeMatrix(Cell[][] Matrix, int nRows, int nCols)
	{
		Cell[][] TransposedMatrix;

		TransposedMatrix = new Cell[nRows][nCols];

		// Reads Matrix as [nCols][nRows] and writes the result as [nRows][nCols].
		for( int i = 0; i < nCols; i++ )
		{
			for( int j = 0; j < nRows; j++)
				TransposedMatrix[j][i] = Matrix[i][j];
		}

		return TransposedMatrix;
	}

	private void CopyArray(Cell[][] Matrix)
	{
        //copy the input array w.r.t the columns as the primary key spreads along the columns
        for(int nColCount = 0; nColCount < m_nCols; nColCount++)
        {
            for(int nRowCount = 0; nRowCount < m_nRows; nRowCount++)    	
                m_ArrayToSort[nRowCount][nColCount] = Matrix[nRowCount][nColCount];
        }
	}


	/**
	 * Checks each neighbouring pair once, so input that is already in order skips the sort and the
	 * page rewrite.
	 */
	private boolean sortNeeded()
	{
		for ( int i = 0; i < m_nElements - 1; i++ )
		{ 
			if (CompareRec(i, i+1) > 0)
				return true;
		}
		// if we come here then data is sorted.
		return false;
	}

	/**
	 * Returns true only if the order changed; in that case the cells, backgrounds and borders are
	 * written back to the page.
	 */
	public boolean performSort()
	{ 
        boolean bSorted = false;
        if(sortNeeded())
        {
		    // setStartPos must have been called first, since writing back uses m_Page and
		    // m_StartPos.
		    QuickSort(0, m_nElements -1 );
		    FormatOtherSelectedFields(); // format 
            bSorted = true;
        }

		if(!m_bSortByColumns) // transpose back the array to sort
		{
			Cell [][] UntransposeArray;
	
			UntransposeArray = new Cell[m_nCols][m_nRows];

			UntransposeArray = TransposeMatrix(m_ArrayToSort, m_nCols, m_nRows);

			return bSorted;

		}
        return bSorted;
		
	}

	private void SelectionSort(int nPos, int nMax)
	{
	 		
        int i, k, m;
        /*
         * Sorts the index array between nPos and nMax using CompareRec.
         */
        
        
        for(i = nPos; i < nMax; i++)
        {
            k = i;
            for (m = i + 1; m <= nMax; m++)
            {
                if(CompareRec(m, k) < 0)
                    k = m;
            }
            Swap(k, i);
        }
	}


        

   
    final private void ThreeLessSwap(int pl, int max)
    {
	    if(CompareRec(pl, max) > 0)
		    Swap(pl, max);
	
	    if(pl + 1 != max)        
	    {
		    if (CompareRec(pl + 1, max) > 0)
			    Swap(pl + 1, max);
		    else
		    {
			    if (CompareRec(pl, pl + 1) > 0)
				    Swap(pl, pl + 1);
		    }
	    }
    }

    // Quicksort on the index array; small ranges use selection sort.


    private void QuickSort(int nPos, int nMax)
    {

        //recursive

        int pl,pr;

        if(nMax > nPos)
	    {
            // Ranges of at most SORT_THRESHOLD+1 elements, for example 5 for a threshold of 4, use
            // selection sort.
            if((nMax - nPos) <= SORT_THRESHOLD)
            {
                SelectionSort(nPos, nMax);
                return;
            }

            pl = nPos - 1;	
            pr = nMax;      
            /*pick a partitioning element: */

            Swap(((nPos+nMax)/2),nMax);
            for(;;)
            {
	            // The pl < nMax test comes after the comparison, so CompareRec still runs when pl
	            // reaches nMax; that call returns 0 because both indexes are equal.
	            while(CompareRec(++pl, nMax) <= 0 && pl < nMax){}

	            while(CompareRec(--pr, nMax) >= 0 && pr > nPos) {}

	                if ( pl >= pr )
	                {
	                    // Moves the pivot to its final place at pl, then sorts each side without
	                    // it.
	                    Swap(pl,nMax);
	                    QuickSort(nPos, pl - 1);
	                    QuickSort(pl + 1, nMax);
	                    return;
	                }
	                Swap(pl,pr);
            }
        }
    }

 
    
    /**
     * No two different positions compare equal: full ties fall back to the original index, so the
     * order is total and the sort keeps ties in their original order.
     */
    private int CompareRec(int nFirst, int nSecond)
    {        

		// check for same row/col
		if(nFirst==nSecond)
			return 0;

        int result = cellCompare(m_ArrayToSort[m_IndexArr[nFirst]][m_nCurrPrimaryKey],
                                        m_ArrayToSort[m_IndexArr[nSecond]][m_nCurrPrimaryKey]);    
                                            
        // check for the secondary keys
        if(result == 0)
            return CompareOnSecondaryKeys(nFirst, nSecond);
        else
        {        
            
			if(m_bAscendingOrder)
                return result;
            else
                return -(result);
        }
    }

    // Ties on all keys keep the original order
    private int CompareOnSecondaryKeys(int nFirst, int nSecond)
    {    
        
        int nTemp;
        int nTempRet;
        int nNoOfSecondaryKeys = GetNoOfSecondaryKeys();    

        for(int nRecCount = 0; nRecCount < nNoOfSecondaryKeys; nRecCount++)
        {
            nTemp = m_SecondaryKeyArray[nRecCount];
            nTempRet = cellCompare(m_ArrayToSort[m_IndexArr[nFirst]][nTemp], m_ArrayToSort[m_IndexArr[nSecond]][nTemp]);

            if(nTempRet  != 0 )
            {
                // The order flag is taken from the same slot as the secondary key.
                if(m_SecondaryKeyOrderArray[nRecCount])
                    return nTempRet;
                else
                    return -(nTempRet);
            }                                                    
        }
        
        // Final tie-break on the original record index.
        if(m_IndexArr[nFirst] > m_IndexArr[nSecond])
		    return 1;
        else
		    return -1;
    }

    private int GetNoOfSecondaryKeys()
    {
        int nNoOfSecondaryKeys = 0;
        
		for(int nCount = 0; nCount < m_nSecondaryKeys; nCount++)
        {
            if(m_SecondaryKeyArray[nCount] != -1)
                nNoOfSecondaryKeys++;
            else
                return nNoOfSecondaryKeys;
        }

		return nNoOfSecondaryKeys;
    }

    private void Swap(int i, int j)	
    {
        int temp;
	    if (i == j)
		    return;
	    temp = m_IndexArr[i];
	    m_IndexArr[i] = m_IndexArr[j]; 
	    m_IndexArr[j] = temp;
    }
        
    private void FormatOtherSelectedFields()
    {
       	Cell[] NewCellArray = new Cell[m_nRows];
		Point[] OldCellPosArray = new Point[m_nRows];
		
		// format the other fields once this is done
		for(int nColCount = 0; nColCount < m_nCols; nColCount++)
        {
			FormatColumn(nColCount, NewCellArray, OldCellPosArray);
		}
    }

	/**
	 * Writes the sorted column back one cell at a time, removing each old cell first, and updates
	 * formulas for their new row or column.
	 */
	private void FormatColumn(int nColCount, Cell[] NewCellArray, Point[] OldCellPosArray)
    {
       	int nRowCount;

		// This will permute and adjust formula cells
		for(nRowCount = 0; nRowCount < m_nRows; nRowCount++)
		{
			NewCellArray[nRowCount] = m_ArrayToSort[m_IndexArr[nRowCount]][nColCount];

			// adjust a formula cell
			if(NewCellArray[nRowCount].getDataType() == 4)
			{
				if(m_bSortByColumns)
					NewCellArray[nRowCount].adjustFormula(m_IndexArr[nRowCount], m_StartPos.nCol, nRowCount, 
					                                          m_StartPos.nCol, true);
				else
					NewCellArray[nRowCount].adjustFormula(m_StartPos.nRow, m_IndexArr[nRowCount], m_StartPos.nRow, nRowCount,
					                                          true);
			}
		}

		int nAdjustedDestRow = -1, nAdjustedDestCol = -1;

		if(m_bSortByColumns)
		{
			nAdjustedDestCol = m_StartPos.nCol + nColCount;
		}
		else
		{
			nAdjustedDestRow = m_StartPos.nRow + nColCount; // the column count is actually row
		}

		// Then put back cells from the cell array
		for(nRowCount = 0; nRowCount < m_nRows; nRowCount++)
		{
			if(m_bSortByColumns)
				nAdjustedDestRow = m_StartPos.nRow + nRowCount;
			else
				nAdjustedDestCol = m_StartPos.nCol + nRowCount;

			m_Page.removeCell(nAdjustedDestRow, nAdjustedDestCol);   // remove the cell if it existed.

			m_Page.setCell(NewCellArray[nRowCount], nAdjustedDestRow, nAdjustedDestCol);

			if(NewCellArray[nRowCount].getDataType() == 4)
			{
				// A moved formula is given its new position for recalculation.
				NewCellArray[nRowCount].getFormulaObject().setRecalcPosition(
						new CellPos(nAdjustedDestRow, nAdjustedDestCol, m_Page.getNumber()));
			}
		}

		FormatBackgroundBorderColumn(nColCount);

    }

	private void FormatBackgroundBorderColumn(int nColCount)
    {
		int nAdjustedDestRow = -1, nAdjustedDestCol = -1;
       	int nRowCount;

		Vector BackgroundPropArray; 				
		Vector BorderPropArray;

		Background CurrentBackgroundProp; 				
		Background TempBackgroundProp;

		Border CurrentBorderProp;
		Border TempBorderProp;

		Rectangle BlockRect;

		boolean bBackgroundExistsInCols = false;        

		BackgroundPropArray = new Vector();				
		BorderPropArray = new Vector();
		
		if(m_bSortByColumns)
			nAdjustedDestCol = m_StartPos.nCol + nColCount;
		else
			nAdjustedDestRow = m_StartPos.nRow + nColCount; // the column count is actually row

		for(nRowCount = 0; nRowCount < m_nRows; nRowCount++)
		{
			if(m_bSortByColumns)
				nAdjustedDestRow = m_StartPos.nRow + nRowCount;
			else
				nAdjustedDestCol = m_StartPos.nCol + nRowCount; // the row count is actually col

			CurrentBackgroundProp = m_Page.getCellBackground(nAdjustedDestRow, nAdjustedDestCol);
			CurrentBorderProp = m_Page.getCellBorder(nAdjustedDestRow, nAdjustedDestCol);

			// If the column has no background or border at all, the second pass is skipped.
			if(CurrentBackgroundProp!= null || CurrentBorderProp != null)	
						bBackgroundExistsInCols = true;

			BackgroundPropArray.addElement(CurrentBackgroundProp);
			BorderPropArray.addElement(CurrentBorderProp);
		}

		if(bBackgroundExistsInCols == false)
			return;

		if(m_bSortByColumns)
			nAdjustedDestCol = m_StartPos.nCol + nColCount;
		else
			nAdjustedDestRow = m_StartPos.nRow + nColCount; // the column count is actually row


		for(nRowCount = 0; nRowCount < m_nRows; nRowCount++)
		{
			if(m_bSortByColumns)
				nAdjustedDestRow = m_StartPos.nRow + nRowCount;
			else
				nAdjustedDestCol = m_StartPos.nCol + nRowCount;

			// Move each background and border to its sorted position and
			// clear the ones whose new cell has none.

			CurrentBackgroundProp = (Background)BackgroundPropArray.elementAt(m_IndexArr[nRowCount]);
			TempBackgroundProp = (Background)BackgroundPropArray.elementAt(nRowCount);
			
			CurrentBorderProp = (Border)BorderPropArray.elementAt(m_IndexArr[nRowCount]);
			TempBorderProp = (Border)BorderPropArray.elementAt(nRowCount);

			// copy for the background props
			if(CurrentBackgroundProp != null)
			{
				// A Rectangle with x as column, y as row and size 0 marks a single cell.
				BlockRect = new Rectangle(nAdjustedDestCol, nAdjustedDestRow, 0,0);

				m_Page.addBackgroundPropBlock(CurrentBackgroundProp, BlockRect, true);
			}

			if(CurrentBackgroundProp==null && TempBackgroundProp != null)
			{
				// need to erase the background at nAdjustedDestRow, nAdjustedDestCol
				BlockRect = new Rectangle(nAdjustedDestCol, nAdjustedDestRow, 0,0);
				m_Page.deleteBackground(BlockRect);		
			}

			// copy for the border props
			if(CurrentBorderProp != null)
			{
				BlockRect = new Rectangle(nAdjustedDestCol, nAdjustedDestRow,0,0);
				m_Page.addBorderPropBlock(CurrentBorderProp, BlockRect);				
			}

			if(CurrentBorderProp==null && TempBorderProp != null)
			{
				// need to erase the border at nAdjustedDestRow, nAdjustedDestCol
				BlockRect = new Rectangle(nAdjustedDestCol, nAdjustedDestRow,0,0);
				m_Page.deleteBorder(BlockRect);	
			}
		}
    }    

    private final int getCellDataType(Cell cell)    
    {
		// Null, and a formula whose result is an empty label, count as type 0, which means empty.
		if(cell == null)
			return 0;
		  
        int celldatatype = cell.getDataType();
        
        if( celldatatype == 4)
        {
            CellData F = cell.getFormulaObject();
            celldatatype = F.getDataType();
            if(celldatatype == 2) {
                // A formula whose result is an empty label counts as empty.
                if (F.getString().length() == 0) {
                    celldatatype = 0;
                }
            }
        }
	
		return celldatatype;
	}

	private int cellCompare(Cell pCell1, Cell pCell2)
	{
	  int nDataType1, nDataType2;

	  // Get the cell data types.
				
	  nDataType1 = getCellDataType(pCell1);
	  nDataType2 = getCellDataType(pCell2);

	  // Compare.		   
	  if (nDataType1 != 0
						&&
		  nDataType2 != 0)
	  {
		// Neither cell is empty. Compare them.

		return (pCell1.compare(pCell2, false));
	  }
	  else
	  {
		 if (nDataType1 == nDataType2)
				return  0; // Both cells are empty.

		// Empty cells sort after non-empty ones in either order.
		return (nDataType1 > nDataType2) ^ m_bAscendingOrder ? 1 : -1;
	  }	 
	}

        
    public void setSecondaryKey(int nKeyNumber, int nKeyValue)
    {
        // Keys are filled from index 0 upward; a gap (-1) hides every key after it.
        m_SecondaryKeyArray[nKeyNumber] = nKeyValue;
    }            

    public void setSecondaryKeyOrder(int nIndex, boolean bAsc)
    {
        m_SecondaryKeyOrderArray[nIndex] = bAsc;
    }

	public void setStartPos(Page pPage, int nRow, int nCol)
    {
		m_Page = pPage;
		m_StartPos = new CellPos(nRow,nCol);
    }
}
