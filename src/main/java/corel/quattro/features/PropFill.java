/*
 * Copies formatting from a fill's source cells to its destination cells. For whole-row or
 * whole-column fills, it first copies the first source row's or column's format to every
 * destination row or column. It then spreads each source cell's property over the destination
 * cells that repeat it. Last, it copies or clears backgrounds and borders over the current source
 * and destination blocks. calculateCellProperty works out the property of a cell that has no
 * object yet, from its row, its column or the book default, and reuses the row and column it
 * looked up last.
 */
package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.Column;
import corel.quattro.engine.Page;
import corel.quattro.engine.Row;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

class PropFill extends CommonFill implements FillSeries 
{
    
    /**
     * Only read and written through isDefault and setIsDefault; fill does not consult it.
     */
    boolean m_bDefault;
	/**
	 * Index and object of the row and column that calculateCellProperty looked up last, so
	 * consecutive cells in one row or column skip the page lookup.
	 */
	private int nPrevRow;
	private int nPrevCol;
	private Row pPrevRow;
	private Column pPrevCol;
	/**
	 * Set at the start of fill; calculateCellProperty compares against it, so fill must run before
	 * that method gives meaningful results.
	 */
	CellProperty m_pDefCellProp;

	public PropFill() {}
    
    public int getType()
    {
        return 14;
    }
    
    /**
     * Returns how many destination slots were visited, whether or not their property changed.
     */
    public int fill(AutoFillData fillData) 
    {
        int nSourceCell, nDestinationCell;
		int nCount = 0;
		int nMult;
		CellProperty pSrcProp = null;
		CellProperty pDestProp = null;
		Cell pCell = null;
		Point ptrSrcCell ;

		ptrSrcCell = new Point(0,0);

		Point ptrDestCell = new Point(0,0);
		Cell pDestCell = null;
		Cell pSrcCell = null;
        Rectangle destRange = fillData.getDestRange();
        Rectangle sourceRange = fillData.getSourceRange();
		// Resetting the cache indices keeps row or column objects from an earlier fill or page
		// from being reused.
		nPrevRow = -1  ;
		nPrevCol = -1  ;
        

        // Copy the format of the first source row or column to each row
        // or column of the destination range
        // 
        Page ptrPage = fillData.getPage();
        m_pDefCellProp = ptrPage.getBook().getPropertyMgr().getDefCellProp();

		Row pSrcRow;
		Row pDestRow;
		Column pSrcCol;
		Column pDestCol;
		int nLoop;

		// 0: whole rows, 1: whole columns
		int nType = fillData.getSubRange().getType();
		// Here the rectangle's x is a row index and height counts one less than the rows, so x=3,
		// height=2 formats rows 3, 4 and 5.
		if (nType == 0)
		{
			nCount = 0;
			nLoop = destRange.height+1;
			pSrcRow = ptrPage.getRow(sourceRange.x, true);
            
            pDestRow = null;
            if (pSrcRow != null)
            {
                int nRow = destRange.x;
                for (int nDone = 0;
                    nDone < nLoop;
                    nDone++, nRow++)
                {
    				pDestRow = ptrPage.getRow(nRow,true);
    				// Compares by reference: a row already sharing the source's property object is
    				// left alone, while a distinct object gets the format copied.
    				if(pDestRow != null && pDestRow.getProperty() != pSrcRow.getProperty())
    					pDestRow.getProperty().setFormat(pSrcRow.getProperty().getFormat());
                }
            }
		}
		else if (nType == 1)
		{
			nCount = 0;
			// Same as the row case, with the rectangle's y as a column index and width plus one
			// columns.
			nLoop = destRange.width+1;
			pSrcCol = ptrPage.getColumn(sourceRange.y, true);
            
            pDestCol = null;
            if (pSrcCol != null)
            {
                int nCol = destRange.y;
                for (int nDone = 0;
                        nDone < nLoop;
                        nDone++, nCol++)
                {
    				pDestCol = ptrPage.getColumn(nCol,true);
    				if(pDestCol != null && pDestCol.getProperty() != pSrcCol.getProperty())
    					pDestCol.getProperty().setFormat(pSrcCol.getProperty().getFormat());
                }
            }
		}					

        nSourceCell = 0;
        nDestinationCell = 0;
                
        // loop over source data, then destination range 
        // if fill is positive. Otherwise the source data is looped in reverse.
        //   
        int nAmountOfSourceData;
        int nAmountOfDestinationCells;
        
        nAmountOfSourceData = fillData.getSourceArrayLen();
        nAmountOfDestinationCells = fillData.getDestArrayLen();

            
            // Both branches map source i to destinations i, i+n, i+2n, where n is the source
            // length; only the order of source cells differs.
            if (fillData.isPositive()) 
            {
                for (nSourceCell=0; nSourceCell<nAmountOfSourceData; nSourceCell++) 
                {
                    pCell = null;

                    // An existing cell supplies its own property; otherwise the property is
                    // derived from the cell's row or column position.
                    if ( (pCell = fillData.getSourceCellPtr(nSourceCell)) != null )
                    {
                        if (pCell != null)
                            pSrcProp = (CellProperty)pCell.getProperty();
                    }
                    else
                    {                                    
                                            
                        //! Get source cell
                        ptrSrcCell = fillData.getSourceColRow(nSourceCell);
                        if (ptrSrcCell != null)
                            pSrcProp = calculateCellProperty(ptrPage, ptrSrcCell);
                    }

                    // Stride by the source length. With 2 source and 5 destination cells, source 0
                    // fills destinations 0, 2 and 4, and source 1 fills 1 and 3.
                    for (nDestinationCell=nSourceCell; 
                         nDestinationCell<nAmountOfDestinationCells; 
                         nDestinationCell+=nAmountOfSourceData) 
                    {
                        pCell = null;

                        if ( (pCell = fillData.getDestCellPtr(nDestinationCell)) != null )
                        {
                            if (pCell != null)
                                pDestProp = (CellProperty)pCell.getProperty();
                        }
                        else
                        {                                    
                                                
                            //! Get destination cell
                            ptrDestCell = fillData.getDestColRow(nDestinationCell);
                            if (ptrDestCell != null)
                                pDestProp = calculateCellProperty(ptrPage, ptrDestCell);
                        }

                        // Reference comparison; the work is skipped when the destination already
                        // holds the same property object.
                        if (pDestProp != pSrcProp)
                        {
                            if (pCell != null)
                            {
                                pCell.setCellProperty(pSrcProp);
                            }
                            else
                            {                                    
                                
                                // But don't create a cell if it doesn't
                                // exist.
                                if (pSrcProp != m_pDefCellProp)
                                {
                                
                                    // Reached only for a non-default property, so blank
                                    // destinations that would inherit the default anyway get no
                                    // new cell object.
                                    pCell =
                                        ptrPage.findCell(
                                                    ptrDestCell.x,
                                                    ptrDestCell.y,
                                                    true
                                                    );


                                    if ( pCell != null) 
                                        pCell.setCellProperty(pSrcProp);
                                }
                            }

                        }
                        // Counted for every destination slot, including ones whose property was
                        // already equal.
                        nCount++;
                     }

                    // Reports to the fill data that this source index has been fully spread.
                    fillData.setDoneSourceCell(nSourceCell, true);
                } 
            } 
            else 
            {
                // For negative fills, loop over the source cells
                // in reverse order
                for (nSourceCell=nAmountOfSourceData-1, nMult=0; 
                     nSourceCell>=0;
                     nSourceCell--,nMult++) 
                     {
                    // The destination loop starts at the same index as in the positive case, so
                    // the final result matches and only the write order is reversed.
                    pCell = null;

                    if ( (pCell = fillData.getSourceCellPtr(nSourceCell)) != null )
                    {
                        if (pCell != null)
                            pSrcProp = (CellProperty)pCell.getProperty();
                    }
                    else
                    {                                    
                                            
                        //! Get source cell
                        ptrSrcCell = fillData.getSourceColRow(nSourceCell);
                        if (ptrSrcCell != null)
                            pSrcProp = calculateCellProperty(ptrPage, ptrSrcCell);
                    }

                    for (nDestinationCell=nSourceCell; 
                        nDestinationCell<nAmountOfDestinationCells; 
                        nDestinationCell+=nAmountOfSourceData) 
                    {
                    
                        pCell = null;

                        if ( (pCell = fillData.getDestCellPtr(nDestinationCell)) != null )
                        {
                            if (pCell != null)
                                pDestProp = (CellProperty)pCell.getProperty();
                        }
                        else
                        {                                    
                                                
                            //! Get destination cell
                            ptrDestCell = fillData.getDestColRow(nDestinationCell);
                            if (ptrDestCell != null)
                                pDestProp = calculateCellProperty(ptrPage, ptrDestCell);
                        }

                        if (pDestProp != pSrcProp)
                        {
                            if (pCell != null)
                                pCell.setCellProperty(pSrcProp);
                            else
                            {                                    
                                
                                // But don't create a cell if it doesn't
                                // exist.
                                if (pSrcProp != m_pDefCellProp)
                                {
                                
                                    pCell =
                                        ptrPage.findCell(
                                                    ptrDestCell.x,
                                                    ptrDestCell.y,
                                                    true
                                                    );


                                    if ( pCell != null) 
                                        pCell.setCellProperty(pSrcProp);
                                }
                            }
                         }
                        nCount++;
                    }

                    fillData.setDoneSourceCell(nSourceCell, true);
                }
            } 
       

	// Copy the background and border properties of the source range
	// to the destination range, or clear them in the destination
	// when the source has none.
	//

    Rectangle rSrc =  fillData.m_rectCurrSource;
    Rectangle rDst = fillData.m_rectCurrDest;

	{
		// One vector collects backgrounds and then borders. It is emptied after the background
		// paste; when nothing was found it is already empty.
		Vector pTempBAcks = new Vector();
				
		ptrPage.copyBackgroundsInRange(
						rSrc,
						pTempBAcks
						);

		// With no backgrounds in the source, the destination is cleared rather than left with its
		// old backgrounds.
		if (pTempBAcks.size() > 0)
		{
			ptrPage.pasteFormatPropInRange(
						rSrc,
						rDst,
						pTempBAcks,
						true
						);

			pTempBAcks.removeAllElements();

		}
		else
		{
			ptrPage.deleteBackground(rDst);
		}

		ptrPage.copyBordersInRange(
							rSrc,
							pTempBAcks
							);

		// The last argument is true for backgrounds and false for borders, telling the page which
		// kind of property list it is pasting.
		if (pTempBAcks.size() > 0)
			ptrPage.pasteFormatPropInRange(
				rSrc,
				rDst,
				pTempBAcks,
				false
				);
		else
			ptrPage.deleteBorder(rDst);
    }           
       
        return nCount;
    }


	/**
	 * Row formatting takes priority over column formatting. A missing row or column is not
	 * created, because the lookups pass false.
	 */
	public CellProperty calculateCellProperty(Page ptrPage, Point ptrCell)
	{
		Row pRow = null;
		Column pCol = null;
		CellProperty pProp = null;

		// A cache hit needs the same row index as the previous call; a row found to be missing is
		// cached as null too.
		if ( ptrCell.x == nPrevRow )
			pRow = pPrevRow;
		else
		{
			pRow = ptrPage.getRow(ptrCell.x, false);
			pPrevRow = pRow;
			nPrevRow = ptrCell.x;
		}

		// A row counts only when its property differs from the book default; otherwise the column
		// decides.
		if (pRow != null
			&&
			pRow.getProperty() != m_pDefCellProp
			)
		{
			pProp = pRow.getProperty();
		}
		else
		{
			if ( nPrevCol == ptrCell.y )
				pCol = pPrevCol;
			else
			{
				pCol = ptrPage.getColumn(ptrCell.y, false);
				pPrevCol = pCol;
				nPrevCol = ptrCell.y;
			}

			// Without a row override or a column, the cell takes the book default property.
			if (pCol != null)
				pProp = pCol.getProperty();
			else
				pProp = m_pDefCellProp;
		}

		return pProp;
	}

    public boolean isDefault()
    {
        return m_bDefault;
    }

    public void setIsDefault(boolean bArg)
    {
        m_bDefault = bArg;
    }
}
