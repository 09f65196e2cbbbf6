package corel.quattro.engine;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Sheet model over a sparse cell matrix, plus background and border property blocks kept as
 * rectangles. Block rectangles use inclusive extents: width and height are the span minus one, so
 * columns 3..5 are x=3, width=2, and a single cell has width 0 and height 0. The cached right and
 * bottom extents are kept by hand on every insert, delete and create.
 */
public class Table
{
	public static int maximumRows    = 500;
	public static int maximumColumns = 50;
	public static int rowsPerPage    = 500;
	public static int colsPerPage    = 50;

	/**
	 * Logical units per inch; the default row, column and label sizes set in the constructor are
	 * in these same units.
	 */
	final double logicalExtent = 25400.0;

	/**
	 * Read once per table; a toolkit that reports zero is replaced by 96 in the constructor so
	 * later unit conversions never divide by zero.
	 */
	public double screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();

	public double zoomFactor       = 1.0;

	int rowLabelWidth;
	int columnLabelHeight;
	int defaultColumnWidth;
	int defaultRowHeight;

	public CellProperty defaultProperty;
	public CellProperty cleanProperty;

	SparseMatrix matrix; 
	public Vector blockBackPropList;
	public Vector blockBordPropList;

	public Table()
	{
		super();

		//fall back to a common resolution if the toolkit reports none
		if (screenResolution == 0.0)
		{
			screenResolution = 96.0;
		}

		rowLabelWidth      = 10668;
		columnLabelHeight  = 5334;
		defaultColumnWidth = 17018;
		defaultRowHeight   = 5334;
		defaultProperty    = null;

		matrix = new SparseMatrix(maximumRows, maximumColumns);

		blockBackPropList = new Vector(0);
		blockBordPropList = new Vector(0);

		//Since matrix is empty, correct these.
		matrix.setRight(0);
		matrix.setBottom(0);
	}

	/**
	 * cleanProperty is what row and column queries fall back to when neither the row or column nor
	 * defaultProperty supplies one.
	 */
	public Table(CellProperty cleanProperty)
	{
		this();

		this.cleanProperty = cleanProperty;
	}

	public final void setDefaultProperty(CellProperty defaultProperty)
	{
		this.defaultProperty = defaultProperty;
	}

	public CellProperty getDefaultProperty()
	{
		return defaultProperty;
	}

	//unlock or lock the memory consumed by the table
	public void unlockMemory() { matrix.unlockAllCells(); }
	public void lockMemory()   { matrix.lockAllCells();   }

	/**
	 * moveTableFormulaRange is a helper function used to adjust all the formulas
	 * after cells, rows or columns have been inserted or deleted.
	 * The actual work is done by the book that owns this page.
	 *  
	 * @param range
	 * @param rowDelta
	 * @param colDelta
	 */
	boolean moveTableFormulaRange(Rectangle range, int rowDelta, int colDelta)
	{
		Page tablePage = ((Page) this);
		
		return tablePage.getBook().moveFormulaRange(range, rowDelta, colDelta, tablePage);
	}

	public int rightExtent() 
	{ 
		return matrix.getRight(); 
	}
	public int bottomExtent() 
	{ 
		return matrix.getBottom(); 
	}
	
	public int rangeRightExtent(int startRow, int startCol, int endRow, int endCol)
	{
		//initialize the rightmost column with the left boundary column
		int lRightMost = startCol;
		for(int row = startRow; row <= endRow; row++)
		{
			//set the column to the right boundary column
			int lLocalRightMost = endCol;
			
			//loop from right boundary column to left boundary column(decrementing one each time)
			while(lLocalRightMost >= startCol && matrix.getCell(row, lLocalRightMost) == null)
			{
				lLocalRightMost--;
			}
			
			//if the localRightMost column is still the right boundary column end the loop and return the 
			//right most column in the range
			if (lLocalRightMost == endCol)
			{
				return lLocalRightMost;
			}

			//update the RightMost column with the localRightMost column if it is larger
			if (lLocalRightMost > lRightMost)
			{
				lRightMost = lLocalRightMost;
			}
		}

		return lRightMost;
	}

	public int rangeBottomExtent(int startRow, int startCol, int endRow, int endCol)
	{
		//initialize the bottom row with the upper boundary row
		int lBottom = startRow;
		
		for(int col = startCol; col <= endCol; col++)
		{
			//set the row to the buttom boundary row
			int lLocalBottom = endRow;
			
			//loop from bottom boundary row to upper boundary row(decrementing one each time)
			while (lLocalBottom >= startRow && matrix.getCell(lLocalBottom, col) == null)
			{
				lLocalBottom--;
			}
			
			//if the localBottom row is still the bottom boundary row stop the loop and return the bottom row
			if (lLocalBottom == endRow) 
			{
				return lLocalBottom;
			}
			
			//update the bottom row with the localBottom if it is greater
			if (lLocalBottom > lBottom) 
			{
				lBottom = lLocalBottom;
			}
		}
		
		return lBottom;
	}

	/*
	 * The following functions access the cells, rows and columns of the table.
	 ******************************************/
	public final synchronized Enumeration cells()          { return matrix.cellRowElements();    }
	public final synchronized Enumeration rows()           { return matrix.rowElements();        }
	public final synchronized Enumeration rowsKey()        { return matrix.rowKeys();            }
	public final synchronized Enumeration columns()        { return matrix.columnElements();     }
	public final synchronized Enumeration columnsKeys()    { return matrix.columnKeys();         }
	/**
	 * Enumeration is bounded by the cached extents, so cells outside bottomExtent() and
	 * rightExtent() are not visited.
	 */
	public final synchronized CellEnumerator cellsInOrder(){ return matrix.orderedCellEnumeration(bottomExtent(), rightExtent()); }

	/*
	 * Logical and screen unit parameters.
	 ***************************************/
	public double getLogicalExtent()
	{ 
		return logicalExtent; 
	}

	public double getScreenResolution()
	{
		return screenResolution;
	}

	public double getZoomFactor()
	{
		return zoomFactor;
	}

	public void setZoomFactor(double zoomFactor)
	{
		this.zoomFactor = zoomFactor;
	}

	/*
	 * The following functions manipulate row parameters.
	 ********************************************/
	public final int getRowLabelWidth() 
	{
		return rowLabelWidth;
	}
	public final void setRowLabelWidth(int newWidth)
	{
		//adjust the label width
		rowLabelWidth = newWidth;
	}

	public final int getDefaultRowHeight() 
	{ 
		return defaultRowHeight; 
	}
	public final void setDefaultRowHeight(int rowHeight)
	{
		//adjust the current row label height
		defaultRowHeight = rowHeight;
	}

	public int getRowHeight(int row)
	{
		int rowHeight = 0;
		
		//if the row is represented in the matrix use that height
		if(matrix.rowExists(row))
		{
			rowHeight = matrix.getRow(row).height;
		}
		//else return the table default
		else
		{
			rowHeight = defaultRowHeight;
		}
		
		return rowHeight;
	}

	public Row getRow(int index, boolean bCreate)
	{
		//if the row does not exist and we want to create the row, create it
		if( ! matrix.rowExists(index) && bCreate)
		{
			matrix.setRow(new Row(defaultRowHeight), index);
			
			//if the row is the largest modified row, adjust the bottom extent
			if( index > matrix.getBottom())
			{
				matrix.setBottom(index);
			}
		}

		return matrix.getRow(index);
	}

	public boolean resizeRow(int row, int percent)
	{
		//get the row we want to affect
		Row rowObj = getRow(row, true);
		
		//adjust the height by the given offset
		rowObj.setHeight(rowObj.height + percent);
		
		return true;
	}

	public boolean isRowHidden(int row)
	{
		//get the specified row
		Row rowObj = getRow(row, false);
		
		//if the row exists get its hidden value
		if(rowObj != null)
			return rowObj.hidden;

		return false;
	}

	public void hideRow(int row)
	{
		getRow(row, true).hidden = true;
	}

	public void unhideRow(int row)
	{
		getRow(row, true).hidden = false;
	}

	public CellProperty getRowProperty(int row)
	{
		//get the row of interest
		Row rowObj = getRow(row, false);

		if( rowObj != null )
		{
			//return the properties of the row
			return rowObj.getProperty();
		}
		else
		{
			//if the table defines a default property, return it
			if (defaultProperty != null)
			{
				return defaultProperty;
			}
			//return the cleanProperty
			return cleanProperty;
		}
	}

	public void setRowProperty(int rowIndex, Row rowProp)
	{
	//TODO: implement me!!!!!
	}

	/*
	 * The following functions manipulate Cells.
	 *******************************************/
	public boolean insertCellShiftRight(int startRow, int startCol, int endRow, int endCol)
	{
		//if the selection box specified is invalid return false;
		int cols = endCol - startCol + 1;
		int rows = endRow - startRow + 1;

		if( cols <= 0 || rows <= 0)
			return false;

		//adjust the formula range accordingly
		moveTableFormulaRange(new Rectangle(startRow, startCol , maximumColumns - startCol + 1, rows), 0, cols);

		//shift all cells to the right and remove cells from their previous location
		for(int i = startRow; i < startRow + rows; i++)
		{
			for(int j = maximumColumns - cols; j >= startCol;j--)
			{
				Cell cell = matrix.getCell(i, j);
				
				if( cell != null)
				{
					matrix.setCell(cell, i, j+cols);
					matrix.removeCell(i, j);
				}
			}
		}

		//adjust the background property blocks
		Rectangle shiftRect = new Rectangle(startCol, startRow, cols - 1, rows - 1);
		adjustShiftBackground(shiftRect, false);

		//adjust the border property blocks
		adjustShiftBorder(shiftRect, false);

		//update the right extent
		matrix.setRight(matrix.getRight() + cols);
		
		return true;
	}

	public boolean insertCellShiftDown(int startRow, int startCol, int endRow, int endCol)
	{
		//if the selection box specified is invalid return false;
		int cols = endCol - startCol + 1;
		int rows = endRow - startRow + 1;
		
		if( cols <= 0 || rows <= 0 )
			return false;

		//adjust the formula range accordingly
		moveTableFormulaRange(new Rectangle(startRow, startCol , cols, maximumRows - startRow + 1), rows, 0);

		//shift all cells down and remove cells from their previous location
		for(int j = startCol; j < startCol + cols; j++)
		{
			for(int i = maximumRows - rows; i >= startRow; i--)
			{
				Cell cell = matrix.getCell(i, j);
				
				if( cell != null)
				{
					matrix.setCell(cell, i+rows, j);
					matrix.removeCell(i, j);
				}
			}
		}

		//adjust the background property blocks
		Rectangle shiftRect = new Rectangle(startCol, startRow, cols - 1, rows - 1);
		adjustShiftBackground(shiftRect, true);

		//adjust the border property blocks
		adjustShiftBorder(shiftRect, true);

		//update the bottom extent of the table
		matrix.setBottom(matrix.getBottom() + rows);
		
		return true;
	}

	public boolean deleteCellShiftLeft(int startRow, int startCol, int endRow, int endCol)
	{
		//if the selection box specified is invalid return false;
		int cols = endCol - startCol + 1;
		int rows = endRow - startRow + 1;
		
		if( cols <= 0 || rows <= 0 )
			return false;

		//remove the contents of the whole selection box
		for(int i = startRow; i <= endRow; i++)
		{
			for(int j = startCol; j <= endCol; j++)
			{
				Cell cell = matrix.getCell(i, j);
				
				if( cell != null)
				{
					//remove contents of the cell
					cell.clearData();
					
					//remove the existence of the cell in the matrix
					matrix.removeCell(i, j);
				}
			}
		}

		//adjust the formula range to reflect the deleted block.
		moveTableFormulaRange(new Rectangle(startRow, startCol , maximumColumns - startCol + 1, rows), 0, -cols);

		//shift the cells right of the deleted block to the left
		for(int i = startRow; i <= endRow; i++)
		{
			for(int j = endCol + 1; j <= maximumColumns; j++)
			{
				Cell cell = matrix.getCell(i, j);
				
				if( cell != null)
				{
					matrix.setCell(cell, i, j-cols);
					matrix.removeCell(i, j);
				}
			}
		}

		//update the right extent
		matrix.setRight(matrix.getRight() - cols);
		
		return true;
	}

	public boolean deleteCellShiftUp(int startRow, int startCol, int endRow, int endCol)
	{
		//if the selection box specified is invalid return false;
		int cols = endCol - startCol + 1;
		int rows = endRow - startRow + 1;
		
		if( cols <= 0 || rows <= 0 )
			return false;

		//remove the contents of the whole selection box
		for(int j = startCol; j <= endCol; j++)
		{
			for(int i = startRow; i <= endRow; i++)
			{
				Cell cell = matrix.getCell(i, j);
				
				if( cell != null)
				{
					//remove the attributes of the cell
					cell.clearData();

					matrix.removeCell(i, j);
				}
			}
		}

		//adjust the formula range to reflect the deleted block.
		moveTableFormulaRange(new Rectangle(startRow, startCol, cols, maximumRows - startRow + 1), -rows, 0);

		//shift the cells below the deleted block up
		for(int j = startCol; j <= endCol; j++)
		{
			for(int i = endRow + 1; i <= maximumRows; i++)
			{
				Cell cell = matrix.getCell(i, j);
				
				if( cell != null)
				{
					matrix.setCell(cell, i-rows, j);
					matrix.removeCell(i, j);
				}
			}
		}

		//update the bottom extent
		matrix.setBottom(matrix.getBottom() - rows);
		
		return true;
	}

	/*
	 * member functions that manipulate rows and columns
	 ********************************/
	public boolean insertRows(int startRow, int count)
	{
		//if the number of rows to be inserted is zero or less get out
		if (count <= 0)
			return true;

		// If the sparse matrix cannot accommodate the insertion, return false
		if( !matrix.roomToInsertRows(count) || startRow > maximumRows - count)
			return false;

		if (startRow > maximumRows)
			return true;

		//adjust the formula to reflect the change
		moveTableFormulaRange(new Rectangle(startRow, 1 , maximumColumns, maximumRows), count, 0);

		//update the sparse matrix with the change
		matrix.insertCellRowsAt(startRow, count);
		matrix.insertRowsAt(startRow, count);

		//keep track of inserted rectangle for background/border property blocks.
		Rectangle rectBlock = new Rectangle(1, startRow, maximumColumns, count - 1);

		//shift down the affected background blocks
		adjustBackground(rectBlock, false);

		//again follow the same process for the border blocks
		adjustBorder(rectBlock, false);

		//update the extent
		matrix.setBottom(matrix.getBottom() + count);
    
		return true;
	}

	public boolean deleteRows(int startRow, int rowCount )
	{
		//nothing to do if no rows are to be deleted or the starting
		//row lies beyond the last row
		if( rowCount <= 0 || startRow > bottomExtent())
			return true;

		int endRow = startRow + rowCount;

		Rectangle rectBlock = new Rectangle( endRow - 1, 1, maximumColumns, maximumRows);

		//first loop through the deleted block and remove the attributes
		//of the cells.
		for(int i = startRow; i < endRow; i++)
		{
			for(int j = 1; j <= maximumColumns; j++)
			{
				Cell cell = findCell(i, j);
				
				if( cell != null)
					cell.clearData();
			}
		}

		//adjust the formula range to reflect the deleted block.
		moveTableFormulaRange(rectBlock, - rowCount, 0);

		//update the sparse matrix with the change
		matrix.deleteCellRowsAt(startRow, rowCount);
		matrix.deleteRowsAt(startRow, rowCount);

		//delete the background/border property blocks.
		rectBlock = new Rectangle(1, startRow, maximumColumns, rowCount - 1);
		deleteBackground(rectBlock);

		//adjust all blocks that remain
		adjustBackground(rectBlock, true);

		//again follow the same process for the border blocks
		deleteBorder(rectBlock);

		//adjust all blocks that remain
		adjustBorder(rectBlock, true);

		//update the bottom extent
		matrix.setBottom(matrix.getBottom() - rowCount);
		
		return true;
	}

	public int getRowHeights(int startRow, int endRow)
	{
		return getRowHeights(startRow, endRow, true);
	}

	public int getRowHeights(int startRow, int endRow, boolean bAddColumnLabelHeight)
	{
		if (endRow < startRow)
			return 0;

		int rowTotals = 0;
		
		//if this is the first row take the column label height height into account
		if (startRow == 0)
		{
			if (bAddColumnLabelHeight)
			{
				rowTotals += columnLabelHeight;
			}
			startRow++;
		}
		//if the row is not hidden add on the row height to our total
		for(int i = startRow; i <= endRow; i++)
		{
			if( ! isRowHidden(i))
				rowTotals += getRowHeight(i);
		}

		return rowTotals;
	}

	/*
	 * Methods for column properties.
	 ***********************************/
	//column / col label properties.
	public final int getColumnLabelHeight() { return columnLabelHeight; }
	public final void setColumnLabelHeight(int colHeight)
	{
		columnLabelHeight = colHeight;
	}

	public final int getDefaultColumnWidth()
	{
		return defaultColumnWidth;
	}
	
	public final void setDefaultColumnWidth(int colWidth)
	{
		defaultColumnWidth = colWidth;
	}

	public int getColumnWidth(int col)
	{
		if (matrix.columnExists(col))
		{
			return matrix.getColumn(col).width;
		}
		return defaultColumnWidth;
	}

	/**
	 * With bCreate false this may return null; a created column takes defaultColumnWidth and may
	 * push the right extent out.
	 */
	public Column getColumn(int index, boolean bCreate)
	{
		//create the column if it does not exist?
		if( ! matrix.columnExists(index) && bCreate )
		{
			matrix.setColumn(new Column(defaultColumnWidth), index);
			
			//adjust the column count if necessary
			if( index > matrix.getRight())
				matrix.setRight(index);
		}

		return matrix.getColumn(index);
	}

	public boolean resizeColumn(int col, int percentage)
	{
		//get the column and re-adjust its width
		Column column = getColumn(col, true);
		column.setWidth(column.width + percentage); 
		
		return true;
	}

	public boolean isColumnHidden(int index)
	{
		//get the column to process
		Column column = getColumn(index, false);
		if( column != null )
			return column.hidden;

		return false;
	}

	public void hideColumn(int col)
	{
		getColumn(col, true).hidden = true;
	}

	public void unhideColumn(int col)
	{
		getColumn(col, true).hidden = false;
	}

	public CellProperty getColumnProperty(int col)
	{
		//get the column to process
		Column column = getColumn(col, false);

		if( column != null )
		{
			//this column exists, so return the properties for this column
			return column.getProperty();
		}
		else
		{
			//if there is a default property, return it
			if (defaultProperty != null)
			{
				 return defaultProperty;
			}
			//else return the cleanProperty
			return cleanProperty;
		}
	}

	public void setColumnProperty(int colIndex, Column colProp)
	{
		//TODO: implement this
	}

	public boolean insertColumns(int startColumn, int numColumns)
	{ 
		//if the number of columns to be inserted is zero or less get out
		if (numColumns <= 0)
			return true;

		// If the sparse matrix cannot accommodate the insertion, return false
		if( !matrix.roomToInsertColumns(numColumns) || startColumn > maximumColumns - numColumns)
			return false;

		if (startColumn > maximumColumns)
			return true;

		//adjust the formula range to reflect the inserted block.
		moveTableFormulaRange(new Rectangle(1, startColumn, maximumColumns, maximumRows), 0, numColumns);

		//insert the columns in the sparse matrix
		matrix.insertCellColumnsAt(startColumn, numColumns);
		matrix.insertColumnsAt(startColumn, numColumns);

		//keep track of inserted rectangle for background/border property blocks.
		Rectangle rectBlock = new Rectangle(startColumn, 1, numColumns - 1, maximumRows);

		//shift right the affected background blocks
		adjustBackground(rectBlock, false);

		//again follow the same process for the border blocks
		adjustBorder(rectBlock, false);

		//update the extent of the table
		matrix.setRight(matrix.getRight() + numColumns);
    
		return true;
	}

	public boolean deleteColumns(int colToDelete, int numberOfColumns)
	{ 
		//nothing to do if no columns are to be deleted or the starting
		//column lies beyond the last column
		if( numberOfColumns <= 0 || colToDelete > rightExtent())
			return true;

		Rectangle rectBlock = new Rectangle(1, colToDelete + numberOfColumns - 1, maximumColumns, maximumRows);

		int endColumn = colToDelete + numberOfColumns;

		//first loop through the deleted block and remove the attributes
		//of the cells.
		for(int i = 1; i <= maximumRows; i++)
		{
			for(int j = colToDelete; j < endColumn; j++)
			{
				Cell cell = findCell(i, j);
				
				if( cell != null)
					cell.clearData();
			}
		}

		//adjust the formula range to reflect the deleted block.
		moveTableFormulaRange(rectBlock, 0,- numberOfColumns);

		//update the sparse matrix with the change
		matrix.deleteCellColumnsAt(colToDelete, numberOfColumns);
		matrix.deleteColumnsAt(colToDelete, numberOfColumns);

		//delete the background property blocks.
		rectBlock = new Rectangle(colToDelete, 1, numberOfColumns - 1, maximumRows);
		deleteBackground(rectBlock);

		//adjust all blocks that remain
		adjustBackground(rectBlock, true);

		//delete the border blocks
		deleteBorder(rectBlock);

		//adjust the border blocks
		adjustBorder(rectBlock, true);

		//update the right extent
		matrix.setRight(matrix.getRight() - numberOfColumns);
		    
		return true;
	}

	public int getColWidths(int startCol, int endCol)
	{
		return getColWidths(startCol, endCol, true);
	}

	public int getColWidths(int startCol, int endCol, boolean bAddRowLabelWidth)
	{
		if (endCol < startCol)
			return 0;

		int columnWidth = 0;
		
		//take into account the row label width;
		if (startCol == 0)
		{
			if (bAddRowLabelWidth)
			{
				columnWidth += rowLabelWidth;
			}
			startCol++;
		}

		//if the column is not hidden add its width to our column width total
		for(int i = startCol; i <= endCol; i++)
		{
			if( ! isColumnHidden(i))
			{
				columnWidth += getColumnWidth(i);
			}
		}

		return(columnWidth);
	}

	//cell operations.
	public Cell findCell(int rowIndex, int colIndex, boolean shouldCreate)
	{
		//get a reference to the cell in question
		Cell cell = matrix.getCell(rowIndex, colIndex);

		if ( !(cell != null) && shouldCreate)
		{
			cell = new Cell();
			
			//The cell was created successfully, so add it to the sparse matrix
			matrix.setCell(cell, rowIndex, colIndex);
		}

		//we are keeping track of the extent so that we won't have to iterate through the
		//the whole matrix everytime we request the bottom and right extents of the table.
		if (cell != null)
		{
			if( rowIndex > matrix.getBottom())
				matrix.setBottom(rowIndex);
			
			if( colIndex > matrix.getRight())
				matrix.setRight(colIndex);
		}

		//return a reference to the cell in question, or null if there is none
		return cell;
	}

	public Cell findCell(int rowIndex, int colIndex)
	{
		return findCell(rowIndex, colIndex, false);
	}

	public void setCell(Cell cell, int rowIndex, int colIndex)
	{
		//add the cell to the sparse matrix
		matrix.setCell(cell, rowIndex, colIndex);

		if( rowIndex > matrix.getBottom())
			matrix.setBottom(rowIndex);
		
		if( colIndex > matrix.getRight())
			matrix.setRight(colIndex);
	}

	public void removeCell(int rowIndex, int colIndex)
	{
		matrix.removeCell(rowIndex, colIndex);
	}

	public String getCellData(int rowIndex, int colIndex)
	{
		String data;
		
		//get a reference to the cell in question
		Cell cell = findCell(rowIndex, colIndex);
		
		//if we found the cell, get its data as a string
		if( cell != null)
			data = cell.getDisplayString();
		else
			data = null;

		return data;
	}

	public void setCellData(String data, int rowIndex, int colIndex)
	{
		//find the cell we are interested in manipulating.   The 
		//'true' argument indicates to findCell to add the cell
		//if it doesn't already exists
		Cell cell = findCell(rowIndex, colIndex, true);

		//set the data of the cell
		cell.setData(data, (Page) this, rowIndex, colIndex); 
	}

	/**
	 * A cell whose data type is 0 is treated as empty and dropped entirely; other cells keep their
	 * data and fall back to the table property.
	 */
	public void clearCellProperty(int rowIndex, int colIndex)
	{
		//get the cell we are interested in
		Cell cell = findCell(rowIndex, colIndex);

		//look for non NULl cells
		if( cell != null)
		{
			//if the cell type is empty, remove the cell from
			//the sparse matrix
			if (cell.getDataType() == 0)
			{
				matrix.removeCell(rowIndex, colIndex);
			}
			//clear the property of the cell, causing the cell to take on the default table property
			else
			{
				cell.setCellProperty(null);
			}
		}
	}

	/**
	 * The cell stays in the matrix while it still has its own property, so its formatting
	 * survives.
	 */
	public void clearCellContents(int rowIndex, int colIndex)
	{
		//get the cell in question
		Cell cell = findCell(rowIndex, colIndex);
		
		//if the cell exists...
		if( cell != null)
		{
			//clear the contents of the cell
			cell.clearData();

			//if the cell does not have any overriding properties, 
			//remove it from the sparse matrix
			if ((CellProperty) cell.getProperty() == null)
			{
				matrix.removeCell(rowIndex, colIndex);
			}
		}
	}

	/*
	 * member functions that manipulate background/border blocks
	 *********************************************/
	public void clearBlockProperty()
	{
		//clear all vector elements.
		blockBackPropList.removeAllElements();
		blockBordPropList.removeAllElements();
	}

	public void clearBlockProperty(Rectangle range)
	{
		//remove any intersecting background/border rectangles
		deleteBackground(range);
		deleteBorder(range);
	}

	public void addBackgroundPropBlock(Background bg, Rectangle rangeInfo, boolean e)
	{ 
		boolean lDidCoalescePropertyBlock = false;  
		BlockBackProp newBlock = null;

		//create a temporary vector to store any intersecting blocks that need to be removed
		Vector blocksToDelete = new Vector();

		for(Enumeration iter = blockBackPropList.elements(); iter.hasMoreElements(); )
		{  
			//get the next block to process
			BlockBackProp blockBackProp = (BlockBackProp) iter.nextElement();

			//if the current block has the same properties as the block being added
			if(blockBackProp.isPropertyEqual(bg))
			{
				lDidCoalescePropertyBlock = true;
				
				//create a new block containing the properties of the block we are adding
				newBlock = new BlockBackProp(new Background(bg), new Rectangle(rangeInfo.x, rangeInfo.y, rangeInfo.width,rangeInfo.height), this);

				if(blockBackProp.doesRangeIntersect(rangeInfo))
				{
					blockBackProp.removeIntersectedRanges(newBlock, rangeInfo);
				}
			} 
			//the properties are different, but if the range of the block to be added intersects the current block
			//remove the intersecting range 
			else if (blockBackProp.doesRangeIntersect(rangeInfo))
			{
				boolean lleftToCheckQ = blockBackProp.removeRange(rangeInfo);
				
				//if we should remove the block then add the current block to the vector of blocks
				//that should be removed
				if(!lleftToCheckQ)
					blocksToDelete.addElement(blockBackProp);
			}     
		}
		
		//for all the blocks that are marked for removel remove them from the vector
		//representing the background rectangles defined in the table
		for(Enumeration iter = blocksToDelete.elements(); iter.hasMoreElements(); )
		{
			BlockBackProp blockToDelete = (BlockBackProp)iter.nextElement();
			blockBackPropList.removeElement(blockToDelete);
		}

		//if we are not coalescing properties
		if ( !lDidCoalescePropertyBlock )
		{
			//if the background fill type is "none" or there is no color don't add a block
			if(bg.filltype == 0 || bg.getStartColor() == null)
				return;

			//otherwise create a new block with the range of the new block and the properties specified 
			//by the properties of the background
			BlockBackProp block = new BlockBackProp(new Background(bg), new Rectangle(rangeInfo.x, rangeInfo.y, rangeInfo.width,rangeInfo.height), this);
			
			//add the new block to the vector representing the background rectangles defined in the table
			this.blockBackPropList.addElement(block);
		} 
		//the areas have been coalesced
		else
		{
			for(Enumeration iter = blockBackPropList.elements(); iter.hasMoreElements(); )
			{
				BlockBackProp blockBackProp = (BlockBackProp) iter.nextElement();
					 
				if (blockBackProp.isPropertyEqual(bg) )
				{
					blockBackProp.copyRanges(newBlock);
				} 
			}         
		}
	}

	// adds a border block; a border of style "none" deletes the borders in the range instead
	public void addBorderPropBlock(Border bd, Rectangle rangeInfo)
	{
		try
		{	
			if ( !(bd.isNone()) )
			{
				BlockBordProp tmpProp = new BlockBordProp(new Border(bd) , rangeInfo, this);

				//for all existing blocks
				for(Enumeration iter = blockBordPropList.elements();iter.hasMoreElements();)
				{
					//get the next block
					BlockBordProp blockProp = (BlockBordProp) iter.nextElement();

					//if this property block matches the one being applied it is already in the list
					if(blockProp.isEqual(tmpProp))
					{
						return;
					}  

					//if the blocks are the same borders, apply the new block's properties
					if(blockProp.getBorderRange().equals(tmpProp.getBorderRange()))
					{
						blockProp.copyFrom(tmpProp);
						return;
					}                 
				}

				blockBordPropList.addElement(tmpProp);
			} 
			else 
			{
				deleteBorder(rangeInfo);
			}

		} catch (Exception e){}
	}

	/**
	 * Works over a copy because blocks are removed from blockBackPropList while iterating, and
	 * removing from a Vector during its own Enumeration skips elements.
	 */
	public void deleteBackground(Rectangle victimRect)
	{
		Vector localCopyOfBackground = new Vector(blockBackPropList.size());
		for(Enumeration tempEnum = blockBackPropList.elements();tempEnum.hasMoreElements();)
			localCopyOfBackground.addElement((BlockBackProp)tempEnum.nextElement());
		
		for(Enumeration iter = localCopyOfBackground.elements(); iter.hasMoreElements(); )
		{
			BlockBackProp tmpBlock = (BlockBackProp)iter.nextElement();

			//if the current block intersects the victim rectangle
			if( tmpBlock.doesRangeIntersect(victimRect) )
			{
				boolean cleftToCheckQ = tmpBlock.removeRange(victimRect);
				
				//if no range of the block is left delete the block
				if( !cleftToCheckQ )
					blockBackPropList.removeElement(tmpBlock);
			}
		}       
	}

	public void deleteBorder(Rectangle victimRect)
	{
		Vector subRangeList = new Vector(0);

		//Initialize the temporary vector to be the size of the borderPropertyList
		Vector localCopyOfBorder = new Vector(blockBordPropList.size());
		for(Enumeration tempEnum = blockBordPropList.elements();tempEnum.hasMoreElements();)
			localCopyOfBorder.addElement((BlockBordProp)tempEnum.nextElement());
		
		//go through list of the border properties
		for(Enumeration iter = localCopyOfBorder.elements(); iter.hasMoreElements(); )
		{
			//remove all previous elements from the vector
			subRangeList.removeAllElements();

			//get the next block and the range for that block
			BlockBordProp tmpBlock = (BlockBordProp)iter.nextElement();
			Rectangle tmpRect = tmpBlock.getBorderRange();
         
			//if the victim rectangle intersects the block rect
			if(tmpBlock.splitSubRanges(victimRect, subRangeList))
			{
				//If the subRangeList is Not Empty, the block must be split into sub-blocks.
				if( !subRangeList.isEmpty() ) 
				{
					//remove this block from the list and break it up into individual parts and add those into the list.
					blockBordPropList.removeElement(tmpBlock);
               
					for(Enumeration blockIter = subRangeList.elements(); blockIter.hasMoreElements(); )
					{
						Rectangle rect = (Rectangle) blockIter.nextElement();
						
						Border tmpBlockBorder = new Border(tmpBlock.getBorder());
						//edges that were inside the original block take the inside style
						if (rect.x != tmpRect.x)
							tmpBlockBorder.nLeftStyle = tmpBlockBorder.nHInsideStyle;

						if (rect.x + rect.width != tmpRect.x + tmpRect.width)
							tmpBlockBorder.nRightStyle = tmpBlockBorder.nHInsideStyle;

						if (rect.y != tmpRect.y)
							tmpBlockBorder.nTopStyle = tmpBlockBorder.nVInsideStyle;

						if (rect.y + rect.height != tmpRect.y + tmpRect.height)
							tmpBlockBorder.nBottomStyle = tmpBlockBorder. nVInsideStyle;

						//create a new block from the properties of the old block
						BlockBordProp newBlockProp = new BlockBordProp(tmpBlockBorder, rect, this);
						
						//add the new block to the property list
						blockBordPropList.addElement(newBlockProp);
					} //end sub range iter
				} 
				else
				{
					//remove the block from the list completely because the victim rectangle engulfs the whole block.
					blockBordPropList.removeElement(tmpBlock);
				}
			}
		} //end main for
	}

	public void adjustShiftUpAndLeftBackground(Rectangle shiftBlock, boolean vbUpLeft)
	{
		//go through all the property blocks
		for(Enumeration iter = blockBackPropList.elements(); iter.hasMoreElements(); )
		{
			//for each range in the block
			for(Enumeration rangeElem = ((BlockBackProp) iter.nextElement()).getRangeList().elements(); rangeElem.hasMoreElements();)
			{
				Rectangle rect = (Rectangle) rangeElem.nextElement();

				if (vbUpLeft)
				{
					//ranges starting right below the shift block move up
					if (rect.y == shiftBlock.y + shiftBlock.height + 1)
						rect.y -= shiftBlock.height + 1;
				}
				else if (rect.x == shiftBlock.x + shiftBlock.width + 1)
				{
					//ranges starting right of the shift block move left
					rect.x -= shiftBlock.width + 1;
				}
			}
		}
	}

	public void adjustShiftBackground(Rectangle shiftBlockDown, boolean vbRef)
	{
		// area affected by the shift
		int shiftRight = vbRef ? shiftBlockDown.width : 0;
		Rectangle dummy;

		if( vbRef ) 
			dummy = new Rectangle(shiftBlockDown.x, shiftBlockDown.y, shiftRight + 1, maximumRows);
		else 
			dummy = new Rectangle(shiftBlockDown.x, shiftBlockDown.y, maximumColumns, shiftBlockDown.height + 1);
		
		//go through all the background property blocks
		for(Enumeration iter = blockBackPropList.elements(); iter.hasMoreElements(); )
		{
			BlockBackProp block = (BlockBackProp) iter.nextElement();

			//For each range in the block
			for(Enumeration rangeElem = block.getRangeList().elements(); rangeElem.hasMoreElements();)
			{
				Rectangle rect = (Rectangle) rangeElem.nextElement();
				int changed = 0;
				// Extended by one cell in each direction because ranges are inclusive, so a range
				// that touches dummy counts as intersecting.
				Rectangle right = new Rectangle(rect.x, rect.y, rect.width+1, rect.height+1);
				Rectangle newCandP = null, newCandP1 = null;
				Background tmpbakgnd = null;

				if (vbRef)
				{
					if ( right.intersects(dummy) || rect.y + rect.height + 1 == shiftBlockDown.y )
					{
						tmpbakgnd = block.getBackground();
						if ( shiftBlockDown.x > rect.x )
						{
							if ( rect.x + rect.width > shiftBlockDown.x + shiftBlockDown.width )
							{
								// split off the parts left and right of the shift block
								newCandP = new Rectangle( rect.x, rect.y, shiftBlockDown.x - rect.x - 1, rect.height);
								newCandP1 = new Rectangle( shiftBlockDown.x + shiftBlockDown.width + 1, rect.y,
										rect.width - (shiftBlockDown.x + shiftBlockDown.width + 1 - rect.x), rect.height);
								rect.x = shiftBlockDown.x;
								rect.width = shiftBlockDown.width;
								changed = 1;
							}
							else if ( shiftBlockDown.x <= rect.x + rect.width )
							{
								// split off the part left of the shift block
								newCandP = new Rectangle( rect.x, rect.y, shiftBlockDown.x - rect.x - 1, rect.height);
								rect.width = rect.x + rect.width - shiftBlockDown.x;
								rect.x = shiftBlockDown.x;
								changed = 1;
							}
						}
						else if ( rect.x + rect.width > shiftBlockDown.x + shiftBlockDown.width
								&& shiftBlockDown.x + shiftBlockDown.width >= rect.x )
						{
							// split off the part right of the shift block
							newCandP1 = new Rectangle( shiftBlockDown.x + shiftBlockDown.width + 1, rect.y,
									rect.width - (shiftBlockDown.x + shiftBlockDown.width + 1 - rect.x), rect.height);
							rect.width = shiftBlockDown.x + shiftBlockDown.width - rect.x;
							changed = 1;
						}
						else if ( shiftBlockDown.x <= rect.x
								&& shiftBlockDown.x + shiftBlockDown.width >= rect.x + rect.width )
						{
							changed = 1;
						}
					}
				}
				else
				{
					if ( right.intersects(dummy) || rect.x + rect.width + 1 == shiftBlockDown.x )
					{
						tmpbakgnd = block.getBackground();
						if ( shiftBlockDown.y > rect.y )
						{
							if ( rect.y + rect.height > shiftBlockDown.y + shiftBlockDown.height )
							{
								// split off the parts above and below the shift block
								newCandP = new Rectangle( rect.x, rect.y, rect.width, shiftBlockDown.y - rect.y - 1);
								newCandP1 = new Rectangle( rect.x, shiftBlockDown.y + shiftBlockDown.height + 1, rect.width,
										rect.height - (shiftBlockDown.y + shiftBlockDown.height + 1 - rect.y));
								rect.y = shiftBlockDown.y;
								rect.height = shiftBlockDown.height;
								changed = 1;
							}
							else if ( shiftBlockDown.y <= rect.y + rect.height )
							{
								// split off the part above the shift block
								newCandP = new Rectangle( rect.x, rect.y, rect.width, shiftBlockDown.y - rect.y - 1);
								rect.height = rect.y + rect.height - shiftBlockDown.y;
								rect.y = shiftBlockDown.y;
								changed = 1;
							}
						}
						else if ( rect.y + rect.height > shiftBlockDown.y + shiftBlockDown.height
								&& shiftBlockDown.y + shiftBlockDown.height >= rect.y )
						{
							// split off the part below the shift block
							newCandP1 = new Rectangle( rect.x, shiftBlockDown.y + shiftBlockDown.height + 1, rect.width,
									rect.height - (shiftBlockDown.y + shiftBlockDown.height + 1 - rect.y));
							rect.height = shiftBlockDown.y + shiftBlockDown.height - rect.y;
							changed = 1;
						}
						else if ( shiftBlockDown.y <= rect.y
								&& shiftBlockDown.y + shiftBlockDown.height >= rect.y + rect.height )
						{
							changed = 1;
						}
					}
				}

				// The moved part is grown when it starts before the shift block and moved
				// otherwise, by the inclusive span, height + 1 or width + 1.
				if (changed == 1) {
					if (vbRef){
						if ( shiftBlockDown.y > rect.y)   // bottom side change
							rect.height += shiftBlockDown.height+1;
						else
							rect.y += shiftBlockDown.height+1;
					} else {
						if ( shiftBlockDown.x > rect.x)	  // right side change
							rect.width += shiftBlockDown.width+1;
						else
							rect.x += shiftBlockDown.width+1;
					}

					if (tmpbakgnd != null) {
						if (newCandP != null)
							addBackgroundPropBlock( tmpbakgnd, newCandP, true);
						if (newCandP1 != null)
							addBackgroundPropBlock( tmpbakgnd, newCandP1, true);
					}
				}
			} //for each
		} //for each loop
	} //function

	public void adjustBackground(Rectangle shiftBlock, boolean vbUpLeft)
	{
		boolean wholeRowDeleted = false;
		boolean wholeColumnDeleted = false;

		if (shiftBlock.x == 1 && shiftBlock.width == maximumColumns )
			wholeColumnDeleted = true;
		else if (shiftBlock.y == 1 && shiftBlock.height == maximumRows)   
			wholeRowDeleted = true;

		// go through all the property blocks.
		for(Enumeration iter = blockBackPropList.elements(); iter.hasMoreElements(); )
		{
			BlockBackProp blkProp = (BlockBackProp) iter.nextElement();
		
			// for each range in the block.
			Vector rangeList = blkProp.getRangeList();
			for(Enumeration rangeElem = rangeList.elements(); rangeElem.hasMoreElements();)
			{
				Rectangle rect = (Rectangle) rangeElem.nextElement();
				// deletion case
				if(vbUpLeft){
					if ((wholeColumnDeleted) && (rect.y + rect.height >= shiftBlock.y + shiftBlock.height)){
						rect.y = rect.y - shiftBlock.height - 1;
					} else if ((wholeRowDeleted) && (rect.x + rect.width >= shiftBlock.x + shiftBlock.width)){
						rect.x = rect.x - shiftBlock.width - 1;
					} 
				// insertion case
				} else {
					if ((wholeColumnDeleted) && 
						(((shiftBlock.y > rect.y) && (rect.y + rect.height >= shiftBlock.y)) ||
						 (rect.y + rect.height+1 == shiftBlock.y))){
						// range touches the inserted block, grow it
						rect.height = rect.height + shiftBlock.height + 1;
					} else if ( wholeColumnDeleted && (shiftBlock.y <= rect.y)) {
						// range lies after the inserted block, move it
						rect.y = rect.y + shiftBlock.height + 1;
					} else if ((wholeRowDeleted) && 
						(((shiftBlock.x > rect.x) && (rect.x + rect.width >= shiftBlock.x)) ||
						 (rect.x + rect.width +1 == shiftBlock.x))){
						// range touches the inserted block, grow it
						rect.width = rect.width + shiftBlock.width + 1;
					} else if( wholeRowDeleted && (shiftBlock.x <= rect.x)) {
						// range lies after the inserted block, move it
						rect.x = rect.x + shiftBlock.width + 1;
					}
				}
			} // for
		} // for
	}

	/**
	 * Prepares the left and right edges of a piece split from a border during a vertical shift.
	 * Without an inside vertical style, corner edges are switched off; with one, the cut edges
	 * take that inside style.
	 */
	public void resetShiftDownBorder(Border theBorder, boolean resetRight, boolean resetLeft)
	{
		boolean hasLeft = (theBorder.getLeftStyle() != 0);
		boolean hasRight = (theBorder.getRightStyle() != 0);
		boolean hasBottom = (theBorder.getBottomStyle() != 0);
		boolean hasVert = (theBorder.getVInsideStyle() != 0);

		if ( ((hasLeft && hasBottom) || (hasRight && hasBottom)) && !hasVert) {
			if( resetLeft )
				theBorder.setLeftStyle( 0 );
			if( resetRight )
				theBorder.setRightStyle( 0 );
		} else if( hasVert ) {
			int style = theBorder.getVInsideStyle();
			if( resetLeft )
				theBorder.setLeftStyle( style );
			if( resetRight )
				theBorder.setRightStyle( style );
		}
	}

	/**
	 * Same as resetShiftDownBorder for the top and bottom edges, using the inside horizontal
	 * style.
	 */
	public void resetShiftRightBorder(Border theBorder, boolean resetBottom, boolean resetTop)
	{
		boolean hasTop = (theBorder.getTopStyle() != 0);
		boolean hasBottom = (theBorder.getBottomStyle() != 0);
		boolean hasRight = (theBorder.getRightStyle() != 0);
		boolean hasHorz = (theBorder.getHInsideStyle() != 0);

		if ( ((hasTop && hasRight) || (hasBottom && hasRight)) && !hasHorz) {
			if ( resetBottom )
				theBorder.setBottomStyle( 0 );
			if( resetTop )
				theBorder.setTopStyle( 0 );
		} else if( hasHorz ) {
			int style = theBorder.getHInsideStyle();
			if( resetBottom )
				theBorder.setBottomStyle( style );
			if( resetTop )
				theBorder.setTopStyle( style );
		}
	}

	public void adjustShiftBorder(Rectangle shiftBlockDown, boolean vbRef)
	{
		// area affected by the shift
		Rectangle dummy;
		if (vbRef)
			dummy = new Rectangle( shiftBlockDown.x, shiftBlockDown.y, shiftBlockDown.width + 1, maximumRows);
		else
			dummy = new Rectangle( shiftBlockDown.x, shiftBlockDown.y, maximumColumns, shiftBlockDown.height + 1);

		// adjust the blocks
		for(Enumeration iter = blockBordPropList.elements(); iter.hasMoreElements(); )
		{
			BlockBordProp candP = (BlockBordProp) iter.nextElement();
			Rectangle bdr = candP.getBorderRange();
			Rectangle subRect = new Rectangle( bdr.x, bdr.y, bdr.width + 1, bdr.height + 1);

			if ( !subRect.intersects(dummy) )
				continue;

			Rectangle out1 = bdr.intersection(shiftBlockDown);
			Border theBorder = candP.getBorder();

			if (vbRef)
			{
				if (shiftBlockDown.x > bdr.x)
				{
					if (bdr.x + bdr.width > shiftBlockDown.x + shiftBlockDown.width)
					{
						// split off the parts left and right of the shift block
						Rectangle lCandP = new Rectangle( bdr.x, bdr.y, shiftBlockDown.x - bdr.x - 1, bdr.height);
						Rectangle rCandP = new Rectangle( out1.x + out1.width + 1, bdr.y,
								bdr.x + bdr.width - out1.x - out1.width - 1, bdr.height);
						bdr.x = out1.x;
						bdr.width = out1.width;
						if (theBorder != null)
						{
							Border leftBorder = new Border(theBorder);
							Border rightBorder = new Border(theBorder);
							resetShiftDownBorder( leftBorder, true, false);
							resetShiftDownBorder( rightBorder, false, true);
							addBorderPropBlock( leftBorder, lCandP);
							addBorderPropBlock( rightBorder, rCandP);
							resetShiftDownBorder( theBorder, true, true);
						}
					}
					else
					{
						// split off the part left of the shift block
						Rectangle lCandP = new Rectangle( bdr.x, bdr.y, shiftBlockDown.x - bdr.x - 1, bdr.height);
						bdr.x = out1.x;
						bdr.width = out1.width;
						if (theBorder != null)
						{
							Border leftBorder = new Border(theBorder);
							resetShiftDownBorder( leftBorder, true, false);
							addBorderPropBlock( leftBorder, lCandP);
						}
					}
				}
				else if (bdr.x + bdr.width > shiftBlockDown.x + shiftBlockDown.width)
				{
					// split off the part right of the shift block
					Rectangle rCandP = new Rectangle( out1.x + out1.width + 1, bdr.y,
							bdr.x + bdr.width - out1.x - out1.width - 1, bdr.height);
					bdr.width = out1.width;
					if (theBorder != null)
					{
						Border rightBorder = new Border(theBorder);
						resetShiftDownBorder( rightBorder, false, true);
						addBorderPropBlock( rightBorder, rCandP);
					}
				}

				if (shiftBlockDown.y > bdr.y)
					bdr.height += shiftBlockDown.height + 1;
				else
					bdr.y += shiftBlockDown.height + 1;
			}
			else
			{
				if (shiftBlockDown.y > bdr.y)
				{
					if (bdr.y + bdr.height > shiftBlockDown.y + shiftBlockDown.height)
					{
						// split off the parts above and below the shift block
						Rectangle tCandP = new Rectangle( bdr.x, bdr.y, bdr.width, shiftBlockDown.y - bdr.y - 1);
						Rectangle bCandP = new Rectangle( bdr.x, out1.y + out1.height + 1, bdr.width,
								bdr.y + bdr.height - out1.y - out1.height - 1);
						bdr.y = out1.y;
						bdr.height = out1.height;
						if (theBorder != null)
						{
							Border topBorder = new Border(theBorder);
							Border bottomBorder = new Border(theBorder);
							resetShiftRightBorder( topBorder, true, false);
							resetShiftRightBorder( bottomBorder, false, true);
							addBorderPropBlock( topBorder, tCandP);
							addBorderPropBlock( bottomBorder, bCandP);
							resetShiftRightBorder( theBorder, true, true);
						}
					}
					else
					{
						// split off the part above the shift block
						Rectangle tCandP = new Rectangle( bdr.x, bdr.y, bdr.width, shiftBlockDown.y - bdr.y - 1);
						bdr.y = out1.y;
						bdr.height = out1.height;
						if (theBorder != null)
						{
							Border topBorder = new Border(theBorder);
							resetShiftRightBorder( topBorder, true, false);
							addBorderPropBlock( topBorder, tCandP);
						}
					}
				}
				else if (bdr.y + bdr.height > shiftBlockDown.y + shiftBlockDown.height)
				{
					// split off the part below the shift block
					Rectangle bCandP = new Rectangle( bdr.x, out1.y + out1.height + 1, bdr.width,
							bdr.y + bdr.height - out1.y - out1.height - 1);
					bdr.height = out1.height;
					if (theBorder != null)
					{
						Border bottomBorder = new Border(theBorder);
						resetShiftRightBorder( bottomBorder, false, true);
						addBorderPropBlock( bottomBorder, bCandP);
					}
				}

				if (shiftBlockDown.x > bdr.x)
					bdr.width += shiftBlockDown.width + 1;
				else
					bdr.x += shiftBlockDown.width + 1;
			}
		} // for
	}

	public void adjustBorder(Rectangle shiftBlock, boolean vbUpLeft)
	{
		boolean wholeRowDeleted = false, wholeColumnDeleted = false;

		if( shiftBlock.x == 1 && shiftBlock.width == maximumColumns)
			wholeColumnDeleted = true;
		else if( shiftBlock.y == 1 && shiftBlock.height == maximumRows)
			wholeRowDeleted = true;

		// go through all the property blocks.
		for(Enumeration iter = blockBordPropList.elements(); iter.hasMoreElements(); )
		{
			Rectangle rect = ((BlockBordProp) iter.nextElement()).getBorderRange();
			if (vbUpLeft)
			{
				// deletion case
				if (wholeColumnDeleted && rect.y + rect.height >= shiftBlock.y + shiftBlock.height)
					rect.y -= shiftBlock.height + 1;
				else if (wholeRowDeleted && rect.x + rect.width >= shiftBlock.x + shiftBlock.width)
					rect.x -= shiftBlock.width + 1;
			}
			else if (wholeColumnDeleted && shiftBlock.y != rect.y + rect.height + 1)
			{
				if (shiftBlock.y > rect.y && rect.y + rect.height >= shiftBlock.y)
					rect.height += shiftBlock.height + 1;
				else if (shiftBlock.y <= rect.y)
					rect.y += shiftBlock.height + 1;
			}
			else if (wholeRowDeleted && shiftBlock.x != rect.x + rect.width + 1)
			{
				if (shiftBlock.x > rect.x && rect.x + rect.width >= shiftBlock.x)
					rect.width += shiftBlock.width + 1;
				else if (shiftBlock.x <= rect.x)
					rect.x += shiftBlock.width + 1;
			}
		}
	}

	public Background getCellBackground(int row, int col)
	{
		//go through all the background blocks to determine if the given 
		//cell is part of the range of one background block
		for(Enumeration iter = blockBackPropList.elements(); iter.hasMoreElements(); )
		{
			BlockBackProp blockBackProp = (BlockBackProp)iter.nextElement();
			Vector vecRects = blockBackProp.getRangeList();
			
			for(Enumeration rectIter = vecRects.elements(); rectIter.hasMoreElements();)
			{
				Rectangle rect = (Rectangle) rectIter.nextElement();
				
				//if the given block is within the range, return the background of the 
				//range to which it belongs
				if ( col >= rect.x && col <= (rect.x + rect.width) && row >= rect.y && row <= (rect.y + rect.height))
				{
					return blockBackProp.getBackground();
				}
			}
		}
		return null;
	}

	public Border getCellBorder(int row, int col)
	{
		Vector bordersList = new Vector();

		copyBordersInRange(new Rectangle(col, row, 0, 0), bordersList);

		Border border = null;
		for(Enumeration iter = bordersList.elements(); iter.hasMoreElements() ;)
		{
			BlockBordProp prop = (BlockBordProp)iter.nextElement();
			border = Border.combine(border, prop.getBorder());
		}

		return border;
	}

	/**
	 * Rectangle.intersection gives negative width or height when there is no overlap, so width and
	 * height of 0 or more mean an overlap in the inclusive form. x and y must be positive, which
	 * relies on block coordinates starting at 1.
	 */
	public void copyBackgroundsInRange(Rectangle theRange, Vector dest)
	{
		for(Enumeration iter = blockBackPropList.elements(); iter.hasMoreElements(); )
		{
			BlockBackProp prop =(BlockBackProp)iter.nextElement();
			Rectangle rect = null;
			for(Enumeration rectIter = prop.getRangeList().elements(); rectIter.hasMoreElements() ;)
			{
				rect = (Rectangle) rectIter.nextElement();
				Rectangle intersection = theRange.intersection(rect);

				if (intersection.x > 0 && intersection.y  > 0 && intersection.width >= 0 && intersection.height >= 0)
				{
					BlockBackProp newProp = new BlockBackProp(new Background(prop.getBackground()), intersection, this);
					dest.addElement(newProp);
				}
			}
		} 
	}

	/**
	 * A clipped block gets inside styles on its cut edges, as in deleteBorder, so a copied part of
	 * a block does not show outer edges where the cut was made.
	 */
	public void copyBordersInRange(Rectangle theRange, Vector dest)
	{
		for(Enumeration iter = blockBordPropList.elements(); iter.hasMoreElements(); )
		{
			BlockBordProp prop = (BlockBordProp) iter.nextElement();

			Rectangle rect = prop.getBorderRange();

			Rectangle intersection = theRange.intersection(prop.blockBorderRange);

			if (intersection.x > 0 && intersection.y  > 0 && intersection.width >= 0 && intersection.height >= 0)
			{
				Border theBdr = new Border(prop.getBorder());
				//
				// whenever we clip the original border range we have to do adjustment 
				//  for the interior border value.
				//
				if (intersection.x != rect.x)
					theBdr.nLeftStyle = theBdr.nHInsideStyle;
				if (intersection.x + intersection.width != rect.x + rect.width)
					theBdr.nRightStyle = theBdr.nHInsideStyle;
				if (intersection.y != rect.y)
					theBdr.nTopStyle = theBdr.nVInsideStyle;
				if (intersection.y + intersection.height != rect.y + rect.height)
					theBdr.nBottomStyle = theBdr.nVInsideStyle;

				BlockBordProp newProp = new BlockBordProp (theBdr, intersection, this);
				dest.addElement(newProp);
			}
		}
	}

	public void pasteFormatPropInRange(Rectangle theRange, Rectangle selectedRect, Vector elements, boolean isBackground)
	{
		// nothing to paste
		if (elements.size() == 0) return;
		
		int columnsDone = theRange.width + 1;
		int targetColumns = selectedRect.width + 1;

		// we need to make sure the copied range can be tiled into the selected rect
		if (targetColumns % columnsDone != 0) return;
	
		int tileHeight = theRange.height + 1;
		int targetRows = selectedRect.height + 1;
	
		// a single background cell is spread over the whole selected rect
		if ( (elements.size() == 1) && (theRange.width == 0) && 
			 (theRange.height == 0) && (isBackground) ) {
			BlockBackProp backProp= (BlockBackProp)elements.elementAt(0);
			Rectangle tempRect = new Rectangle( selectedRect.x, selectedRect.y, selectedRect.width, selectedRect.height);
			addBackgroundPropBlock( backProp.getBackground(), tempRect, true);
			return;
		}

		// we need to make sure the copied range can be tiled into the selected rect
		if (targetRows % tileHeight != 0) return;

		Rectangle tempListRect = new Rectangle(selectedRect.x, selectedRect.y, selectedRect.width, selectedRect.height);
		// now perform the tiling
		do {
			// columns
			int rowsDone = theRange.height + 1;
			tempListRect.y = selectedRect.y;
			if (isBackground)
				pasteBackground (theRange, tempListRect, elements);
			else
				pasteBorder( theRange, tempListRect, elements);
			// first one pasted 
			if( rowsDone < targetRows) { // do the rest one
				tempListRect.y += theRange.height + 1;
				int rows = rowsDone + (theRange.height + 1);
				do {
					// rows
					if (isBackground)
						pasteBackground (theRange, tempListRect, elements);
					else
						pasteBorder( theRange, tempListRect, elements);
					tempListRect.y += theRange.height + 1;
					rows += theRange.height + 1;
				} while (rows <= targetRows);
			}
			tempListRect.x += theRange.width + 1;
			columnsDone += theRange.width + 1;
		} while (columnsDone <= targetColumns);
	}

	/**
	 * Each range is placed at its offset from the source origin; an offset that would be negative
	 * is clamped to the tile's start.
	 */
	public void pasteBackground( Rectangle selectedRect, Rectangle startPos, Vector vecElements)
	{
		Rectangle tempListRect = new Rectangle();
		BlockBackProp tempProp = null;
		if( vecElements == null || vecElements.isEmpty() ) return;

		for(Enumeration iter = vecElements.elements(); iter.hasMoreElements(); )
		{
			tempProp = (BlockBackProp) iter.nextElement();
			// iterate the ranges to place them relative to the tile position
			for(Enumeration rectIter = tempProp.getRangeList().elements(); rectIter.hasMoreElements();)
			{
				Rectangle compareRect = (Rectangle) rectIter.nextElement();
				if (compareRect.x > selectedRect.x) {
					tempListRect.x = startPos.x +(compareRect.x - selectedRect.x);
				}
				else
					tempListRect.x = startPos.x;
				
				if (compareRect.y > selectedRect.y) {
					tempListRect.y = startPos.y + (compareRect.y - selectedRect.y);
				}
				else
					tempListRect.y = startPos.y;
				
				tempListRect.width = compareRect.width;
				tempListRect.height = compareRect.height;
				addBackgroundPropBlock( tempProp.getBackground(), tempListRect, true);
			}
		}
	}

	/**
	 * Same placement as pasteBackground, with one range per border block.
	 */
	public void pasteBorder( Rectangle selectedRect, Rectangle startPos, Vector vecElements)
	{
		Rectangle tempListRect = new Rectangle();
		BlockBordProp tempProp;
		if( vecElements == null || vecElements.isEmpty() ) return;

		for(Enumeration iter = vecElements.elements();iter.hasMoreElements();)
		{
			tempProp = (BlockBordProp) iter.nextElement();
			// place the range relative to the tile position
			Rectangle borderRange = tempProp.getBorderRange();
			if (borderRange.x > selectedRect.x) {
				tempListRect.x = startPos.x +(borderRange.x - selectedRect.x);
			}
			else
				tempListRect.x = startPos.x;
				
			if (borderRange.y > selectedRect.y) {
				tempListRect.y = startPos.y + (borderRange.y - selectedRect.y);
			}
			else
				tempListRect.y = startPos.y;

			tempListRect.width = borderRange.width;
			tempListRect.height = borderRange.height;
			addBorderPropBlock( tempProp.getBorder(), tempListRect);
		}
	}

	// Need this to get the default cell property of an empty cell
	public CellProperty getDefaultCellProperty(int row, int col)
	{
		return null;
	}
}
