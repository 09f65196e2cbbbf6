package corel.quattro.engine;

import corel.af.persist.GetData;
import corel.af.persist.LateRef;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.persist.implement.WrapRef;

import java.util.Enumeration;
import java.util.Hashtable;

// SparseMatrix is a specialized form of a two dimensional matrix that is
// optimized for sparcity. The cell data of the matrix is stored in a
// Hashtable in each SparseMatrix object. Moreover, there is a Hashtable
// to store all the Rows and another Hashtable to store all the Columns.
// In all cases, the Hashtable requires Integer objects as keys.
public class SparseMatrix implements Persistable {
    /**
     * Column objects keyed by Integer column index; row and cell tables below use Integer keys the
     * same way, so every lookup must box the int index.
     */
    Hashtable columns;
    Hashtable rows;
    /**
     * Maps an Integer row to a Hashtable of Integer column to Cell. Rows with no cells have no
     * entry, and removeCell drops a row table once it is empty.
     */
    Hashtable cellRows;
    /**
     * Maps an Integer row to a Hashtable of Integer column to LateRef. It is only created when
     * Book.bEnableLateRef is set, so every use must sit behind that flag.
     */
    Hashtable refRows;
    /**
     * Edge limits used by roomToInsertRows and roomToInsertColumns as the last index that a shift
     * would push out.
     */
    int maximumColumns;
    int maximumRows;
    /**
     * Highest row and column seen; getData only raises them when cells are loaded directly rather
     * than as LateRefs.
     */
    int bottom;
    int right;
    /**
     * Initial capacity for every Hashtable built here; shared by all instances.
     */
    static int blocksize = 16;

    /**
     * Object id handed out through getOID and setOID for the persistence layer.
     */
    long m_lOID = -2;

    // Default constructor to create the data objects of the SparseMatrix
    public SparseMatrix() {
        rows = new Hashtable(blocksize);
        cellRows = new Hashtable(blocksize);
        columns = new Hashtable(blocksize);
        // Allocated only under the flag so that refRows stays null when LateRefs are off.
        if (Book.bEnableLateRef)
            refRows = new Hashtable(blocksize);
    }

    public SparseMatrix(int maxrows, int maxcols) 
    {
        rows = new Hashtable(blocksize);
        cellRows = new Hashtable(blocksize);
        columns = new Hashtable(blocksize);
	if (Book.bEnableLateRef)
	    refRows = new Hashtable(blocksize);
        // The maximum rows and columns stay zero under the default constructor unless getData sets
        // them.
        maximumColumns = maxcols;
        maximumRows = maxrows;
    }

    // Access methods for the bottom and right.
    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    public void setBottom(int lastRow) {
        bottom = lastRow;
    }

    public void setRight(int lastCol) {
        right = lastCol;
    }

    // The following methods are access and cataloging methods for the rows.
    // Store the row
    public void setRow(Row rd, int index) {
        // Any Row already at this index is replaced.
        rows.put(new Integer(index), rd);
    }

    // Fetch the row at the specified index
    public Row getRow(int index) {
        return (Row) rows.get(new Integer(index));
    }

    // Determine if a row exists at the specified index
    public boolean rowExists(int index) {
        return rows.containsKey(new Integer(index));
    }

    // Remove a row
    public void removeRow(int index) {
        rows.remove(new Integer(index));
    }

    // Increase the indices of the rows at or after the specified index by count.
    // We accomplish this by building a new Hashtable in which the rows at or
    // higher than the insertion point are shifted.
    public boolean insertRowsAt(int index, int count) {
        // Rebuilding into a new table avoids moving keys inside the table being enumerated. For
        // example, index 3 and count 2 move row 3 to 5 and row 7 to 9, while row 2 stays.
        Hashtable newrows = null;

        // Create a new Hashtable to replace the current one
        newrows = new Hashtable(blocksize);

        // Put each Row object into the newly created Hashtable.
        for (Enumeration e = rows.keys(); e.hasMoreElements(); ) {
            Integer oldRowIndex = (Integer) e.nextElement();
            if (oldRowIndex.intValue() >= index)
                newrows.put(new Integer((oldRowIndex.intValue() + count)), rows.get(oldRowIndex));
            else
                newrows.put(oldRowIndex, rows.get(oldRowIndex));
        }
        // Replace the old Hashtable with the newly created one.
        rows = newrows;

        return true;
    }

    // Delete count rows beginning at the specified index. Rows at or after
    // index + count are moved up by count, rows before index keep their place,
    // and the deleted rows disappear.
    public boolean deleteRowsAt(int index, int count) {
        // For example, index 3 and count 2 drop rows 3 and 4, move row 5 to 3, and keep row 2. A
        // count of zero changes nothing.
        Hashtable newrows = null;

        // Create a new Hashtable to store the Row objects
        newrows = new Hashtable(blocksize);

        // Enumerate through each Row in the old Hashtable and put those that should
        // be in the newly created Hashtable.
        for (Enumeration e = rows.keys(); e.hasMoreElements(); ) {
            Integer oldRowIndex = (Integer) e.nextElement();
            if (oldRowIndex.intValue() >= index + count)
                newrows.put(new Integer((oldRowIndex.intValue() - count)), rows.get(oldRowIndex));
            else if (oldRowIndex.intValue() < index)
                newrows.put(oldRowIndex, rows.get(oldRowIndex));
        }
        // Replace the old Hashtable with the newly created one.
        rows = newrows;

        return true;
    }

    // These next two methods are to facilitate the enumeration through the Hashtable
    // of rows.
    public final synchronized Enumeration rowElements() {
        return rows.elements();
    }

    public final synchronized Enumeration rowKeys() {
        return rows.keys();
    }

    // These next several methods are to facilitate access and cataloging of information
    // about the columns currently present in the array.
    public void setColumn(Column cd, int index) {
        columns.put(new Integer(index), cd);
    }

    // Retrieve the column at the specified index
    public Column getColumn(int index) {
        return (Column) columns.get(new Integer(index));
    }

    // Determine if a column exists at the specified index
    public boolean columnExists(int index) {
        return columns.containsKey(new Integer(index));
    }

    // Remove the specified column
    public void removeColumn(int index) {
        columns.remove(new Integer(index));
    }

    // This method increases the coordinates of all columns at or after the
    // specified index. We do this by constructing a new Hashtable which then
    // replaces the old one.
    public boolean insertColumnsAt(int index, int count) {
        // For example, index 3 and count 2 move column 3 to 5 and column 7 to 9, while column 2
        // stays.
        Hashtable newcolumns = null;

        // Create a new Hashtable to replace the current one
        newcolumns = new Hashtable(blocksize);

        // Put each Column object into the newly created Hashtable
        for (Enumeration e = columns.keys(); e.hasMoreElements(); ) {
            Integer oldColumnIndex = (Integer) e.nextElement();
            if (oldColumnIndex.intValue() >= index)
                newcolumns.put(new Integer((oldColumnIndex.intValue() + count)), columns.get(oldColumnIndex));
            else
                newcolumns.put(oldColumnIndex, columns.get(oldColumnIndex));
        }
        // Replace the old Hashtable with the newly created one.
        columns = newcolumns;

        return true;
    }

    // This method deletes the columns stored in the specified range and shifts
    // the coordinates of the columns after it.
    public boolean deleteColumnsAt(int index, int count) {
        // For example, index 3 and count 2 drop columns 3 and 4 and move column 5 to 3.
        Hashtable newcolumns = null;

        // Create a new Hashtable to store the Column objects
        newcolumns = new Hashtable(blocksize);

        // Enumerate through each Column in the old Hashtable and put those that
        // should be in the newly created Hashtable.
        for (Enumeration e = columns.keys(); e.hasMoreElements(); ) {
            Integer oldColumnIndex = (Integer) e.nextElement();
            if (oldColumnIndex.intValue() >= index + count)
                newcolumns.put(new Integer((oldColumnIndex.intValue() - count)), columns.get(oldColumnIndex));
            else if (oldColumnIndex.intValue() < index)
                newcolumns.put(oldColumnIndex, columns.get(oldColumnIndex));
        }
        // Replace the old Hashtable with the one we just created.
        columns = newcolumns;

        return true;
    }

    // These next two methods provide means with which to enumerate over all the columns
    // which have been stored in the SparseMatrix
    public final synchronized Enumeration columnElements() {
        return columns.elements();
    }

    public final synchronized Enumeration columnKeys() {
        return columns.keys();
    }

    /**
     * Unlocks every LateRef, then empties cellRows so that the next getCell locks the reference
     * again and reloads the cell. A failed unlock is printed and the loop goes on with the next
     * reference.
     */
    public void unlockAllCells()
    {
	Enumeration oRows = refRows.elements();
	while (oRows.hasMoreElements())
	{
	    Hashtable oCols = (Hashtable)oRows.nextElement();
	    Enumeration oCells = oCols.elements();
	    while (oCells.hasMoreElements())
	    {
		LateRef oCRef = (LateRef)oCells.nextElement();
		try {
		    oCRef.unlock();
		} catch (PersistException pe) {
		    System.out.println("PersistException caught");
		}
	    }
	}

	// Only the loaded cells are cleared. refRows keeps the references, so no cell is lost.
	cellRows.clear();
    }

    public void lockAllCells()
    {
    }

    // This method stores a LateRef object in the sparse data structure and will be
    // invoked on reading data from the persistent store.
    public void setLateRefCell(LateRef ref, int row, int col) {
	Integer iThisRow = new Integer(row);
	Hashtable oCols = null;
	if (! refRows.containsKey(iThisRow))
	{
	    oCols = new Hashtable(blocksize);
	    refRows.put(iThisRow, oCols);
	}
	oCols = (Hashtable)refRows.get(iThisRow);
	oCols.put(new Integer(col), ref);
    }

    // This method stores data in the sparse data structure. In fact,
    // the above arrays are all sparsely represented as a variety of Hashtables.
    public void setCell(Cell in_cell, int row, int col) {
	setCell(in_cell, row, col, false);
    }

    // This method stores data in the sparse data structure. Unless the cell
    // comes from a LateRef, it is wrapped in a new LateRef which is locked.
    public void setCell(Cell in_cell, int row, int col, boolean fromLateRef) {
	Cell cell = in_cell;
        Integer iThisRow = new Integer(row);
        Integer iThisCol = new Integer(col);

	// A cell that came out of a LateRef is already registered, so wrapping it again would replace
	// its reference with a new wrapper.
	if (! fromLateRef &&  Book.bEnableLateRef)
	{
	    // Remove any LateRef that this cell might have had
	    removeLateRefCell(row, col);

	    LateRef oCRef = new WrapRef(cell);
	    setLateRefCell(oCRef, row, col);
	    try {
		// If lock fails, the exception is only printed and the unwrapped cell is stored instead.
		cell = (Cell) oCRef.lock();
	    } catch (PersistException pe) {
		System.out.println("PersistException caught");
	    }
	}

        if (!cellRows.containsKey(iThisRow))
            cellRows.put(iThisRow, new Hashtable(blocksize));
        ((Hashtable) cellRows.get(iThisRow)).put(iThisCol, cell);
    }

    // getCell fetches the cell at the specified row and col, locking its
    // LateRef if the cell is not yet loaded.
    public Cell getCell(int row, int col) {
        Integer iRow = new Integer(row);
        Integer iCol = new Integer(col);

        Cell cell;
        Hashtable rowVector;

	if (Book.bEnableLateRef)
	{
	    if (cellRows.containsKey(iRow))
	    {
		if ((rowVector = (Hashtable)cellRows.get(iRow)).containsKey(iCol))
		{
		    return (Cell)rowVector.get(iCol);
		}
	    }

	    if (refRows.containsKey(iRow))
	    {
		rowVector = (Hashtable)refRows.get(iRow);
		if (rowVector.containsKey(iCol))
		{
		    cell = null;
		    try {
			cell = (Cell)(((LateRef)rowVector.get(iCol)).lock());
		    } catch (PersistException pe) {
			System.out.println("PersistException caught");
		    }

		    if (cell != null)
		    {
			// The cell is cached with fromLateRef true, so no new wrapper replaces the reference
			// it was loaded from.
			setCell(cell, row, col, true);
		    }

		    return cell;
		}
	    }

	    return null;
	}
	else
	{
	    // When LateRefs are off, only cellRows is consulted.
	    if (cellRows.containsKey(new Integer(row)))
	    	return (Cell) ((Hashtable) cellRows.get(new Integer(row))).get(new Integer(col));
	    else
	    	return null;
	}
    }

    // cellExists determines if the cell at the specified row and col exists in
    // the SparseMatrix.
    public boolean cellExists(int row, int col) {
        if (cellRows.containsKey(new Integer(row)))
            return ((Hashtable) cellRows.get(new Integer(row))).containsKey(new Integer(col));
        else
            return false;
    }

    // The removeLateRefCell and removeCell methods remove the Cell at the row and col
    // specified.
    public void removeLateRefCell(int row, int col) {
	// Does nothing when the row has no references, and drops the row table once its last column is
	// removed.
	Integer iRow = new Integer(row);
	Hashtable oCols = (Hashtable)refRows.get(iRow);

	if (oCols != null)
	{
	    oCols.remove(new Integer(col));
	    if (oCols.isEmpty())
	    {
		refRows.remove(iRow);
	    }
	}
    }

    // The removeLateRefCell and removeCell methods remove the Cell at the row and col
    // specified.
    public void removeCell(int row, int col) {
        // Nothing is removed, including any LateRef, unless the cell is currently loaded in
        // cellRows.
        if (cellExists(row, col)) 
        {
	    Integer iRow = new Integer(row);
	    ((Hashtable) cellRows.get(iRow)).remove(new Integer(col));
            if (((Hashtable) cellRows.get(iRow)).isEmpty()) 
	    {
                cellRows.remove(iRow);
            }

	    if (Book.bEnableLateRef)
	    {
		removeLateRefCell(row, col);
	    }
        }
    }

    // This method puts the given cell rows and rows into the matrix at their
    // own indices.
    public boolean insertCellRows(Hashtable cellRows, Hashtable Rows) {
        // Verify that the cell rows have been allocated properly
        if (cellRows == null)
            return false;

        // Validate the rows
        if (Rows == null)
            return false;

        // Copy the cell rows into this matrix.
        Enumeration e = cellRows.keys();
        while (e.hasMoreElements()) {
            Integer oldRowIndex = (Integer) e.nextElement();
            this.cellRows.put(new Integer((oldRowIndex.intValue())), cellRows.get(oldRowIndex));
        }

        // Copy the rows into this matrix.
        e = Rows.keys();
        while (e.hasMoreElements()) {
            Integer oldRowIndex = (Integer) e.nextElement();
            rows.put(new Integer((oldRowIndex.intValue())), Rows.get(oldRowIndex));
        }
        return true;
    }

    // This method puts the given cell columns into the existing cell rows and the
    // given columns into the matrix at their own indices.
    public boolean insertCellColumns(Hashtable cellColumns, Hashtable Columns) {
        Hashtable newcolumnVector = null;
        Hashtable newcellColumns = null;
        Enumeration e = null;
        Integer oldColumnIndex = null;
        Integer oldRowIndex = null;

        // Validate the cell columns and rows, before we proceed.
        if (cellColumns == null)
            return false;
        if (Columns == null)
            return false;

        // Repair each row

        e = cellColumns.keys();
        while (e.hasMoreElements()) {

            // Fetch the row
            oldRowIndex = (Integer) e.nextElement();
            newcolumnVector = (Hashtable) cellColumns.get(oldRowIndex);
            newcellColumns = (Hashtable) cellRows.get(oldRowIndex);
            if (newcellColumns == null) {
                newcellColumns = new Hashtable(blocksize);
                cellRows.put(oldRowIndex, newcellColumns);
            }

            // Copy the columns of the current row

            for (Enumeration f = newcolumnVector.keys(); f.hasMoreElements(); ) {
                oldColumnIndex = (Integer) f.nextElement();
                newcellColumns.put(new Integer((oldColumnIndex.intValue())), newcolumnVector.get(oldColumnIndex));
            }
        }
        // Copy the columns into this matrix
        e = Columns.keys();
        while (e.hasMoreElements()) {
            oldColumnIndex = (Integer) e.nextElement();
            columns.put(new Integer((oldColumnIndex.intValue())), Columns.get(oldColumnIndex));
        }
 
        return true;
    }

    // This method shifts the cell rows at or after index downward by count.
    public boolean insertCellRowsAt(int index, int count) {
        Hashtable newcellRows = null;
        Hashtable newRefRows = null;

        // Move the cellRows downward, re-allocating a new hash table will be much
        // better than moving the key/value pairs of the existing hash table.
        newcellRows = new Hashtable(blocksize);
	if (Book.bEnableLateRef)
	    newRefRows = new Hashtable(blocksize);
        for (Enumeration e = cellRows.keys(); e.hasMoreElements(); ) {
            Integer oldRowIndex = (Integer) e.nextElement();
            if (oldRowIndex.intValue() >= index)
	    {
                newcellRows.put(new Integer((oldRowIndex.intValue() + count)), cellRows.get(oldRowIndex));
	    }
            else
	    {
                newcellRows.put(oldRowIndex, cellRows.get(oldRowIndex));
	    }
        }
	if (Book.bEnableLateRef)
	{
	    for (Enumeration e = refRows.keys(); e.hasMoreElements(); ) {
		Integer oldRowIndex = (Integer) e.nextElement();
		if (oldRowIndex.intValue() >= index)
		    newRefRows.put(new Integer((oldRowIndex.intValue() + count)), refRows.get(oldRowIndex));
		else
		    newRefRows.put(oldRowIndex, refRows.get(oldRowIndex));
	    }
	}

        cellRows = newcellRows;
	if (Book.bEnableLateRef)
	    refRows = newRefRows;

        return true;
    }

    // This method deletes count cell rows beginning at index and moves the
    // cell rows after them upward by count.
    public void deleteCellRowsAt(int index, int count) {
        Hashtable newcellRows = null;
        Hashtable newRefRows = null;

        // Move the cellRows upward, re-allocating a new hash table will be much
        // better than moving the key/value pairs of the existing hash table.
        newcellRows = new Hashtable(blocksize);
	if (Book.bEnableLateRef)
	    newRefRows = new Hashtable(blocksize);
        for (Enumeration e = cellRows.keys(); e.hasMoreElements(); ) {
            Integer oldRowIndex = (Integer) e.nextElement();
            if (oldRowIndex.intValue() >= index + count)
	    {
                newcellRows.put(new Integer((oldRowIndex.intValue() - count)), cellRows.get(oldRowIndex));
	    }
            else if (oldRowIndex.intValue() < index)
	    {
                newcellRows.put(oldRowIndex, cellRows.get(oldRowIndex));
	    }
        }
	if (Book.bEnableLateRef)
	{
	    for (Enumeration e = refRows.keys(); e.hasMoreElements(); ) {
		Integer oldRowIndex = (Integer) e.nextElement();
		if (oldRowIndex.intValue() >= index + count)
		    newRefRows.put(new Integer((oldRowIndex.intValue() - count)), refRows.get(oldRowIndex));
		else if (oldRowIndex.intValue() < index)
		    newRefRows.put(oldRowIndex, refRows.get(oldRowIndex));
	    }
	}

        cellRows = newcellRows;
	if (Book.bEnableLateRef)
	    refRows = newRefRows;
    }

    // roomToInsertRows makes sure that if a specified number of rows were to be inserted
    // into the array, no data will be lost. After all, if we make room for the new
    // data by shifting old data down, any data past the array's bottom would be lost.
    // roomToInsertRows makes sure that the last numrows rows have no referenced data or
    // formatting data.
    // Notice that we can get away with checking only the last numrows rows of each vector.
    public boolean roomToInsertRows(int numrows) {
        Hashtable h;
        Enumeration e;
        Cell cell;
        Integer rowIndex;

        // Begin checking the bottom row moving up until a non-default row is encountered.
        for (int currentRow = 0; currentRow < numrows; currentRow++) {
            rowIndex = new Integer((maximumRows - currentRow));
            if (cellRows.containsKey(rowIndex)) {

                // Fetch the column hashtable at the current row
                h = (Hashtable) cellRows.get(rowIndex);

                // All columns in the entire array should be checked, for any
                // non-zero data.
                e = h.elements();
                while (e.hasMoreElements()) {
                    cell = (Cell) e.nextElement();
                    if ((cell.property != null) || (cell.getDataType() != 0))
                        return false;
                }
            }
        }

        // Indicate that there is actually room for the above rows to be inserted.
        return true;
    }

    // This method shifts the cells of each row at or after column index to the
    // right by count.
    public boolean insertCellColumnsAt(int index, int count) {
        Hashtable newcolumnVector = null;
        Hashtable newRefVector = null;
        Hashtable oldcolumnVector = null;
        Hashtable oldRefVector = null;
        Enumeration e = null;
        Enumeration f = null;
        Integer oldColumnIndex = null;
        Integer oldRowIndex = null;

        // The shifted columns of a row are built in a spare Hashtable; the row's
        // old Hashtable is then cleared and reused as the spare for the next row.
        newcolumnVector = new Hashtable(blocksize);
	if (Book.bEnableLateRef)
	    newRefVector = new Hashtable(blocksize);

        // Repair each row
        for (e = cellRows.keys(); e.hasMoreElements(); ) {
            // Fetch the row
            oldRowIndex = (Integer) e.nextElement();
            oldcolumnVector = (Hashtable) cellRows.get(oldRowIndex);

            // Repair the columns in the current row
            for (f = oldcolumnVector.keys(); f.hasMoreElements(); ) {
                oldColumnIndex = (Integer) f.nextElement();
                if (oldColumnIndex.intValue() >= index) {
                    newcolumnVector.put(new Integer((oldColumnIndex.intValue() + count)), oldcolumnVector.get(oldColumnIndex));
		} else {
                    newcolumnVector.put(oldColumnIndex, oldcolumnVector.get(oldColumnIndex));
		}
            }
            // Update the cellcolumns hashtable with the newly shifted columns
            cellRows.put(oldRowIndex, newcolumnVector);
            newcolumnVector = oldcolumnVector;
	    newcolumnVector.clear();
        }

	if (Book.bEnableLateRef)
	{
	    for (e = refRows.keys(); e.hasMoreElements(); ) {
		oldRowIndex = (Integer) e.nextElement();
		oldRefVector = (Hashtable) refRows.get(oldRowIndex);
		for (f = oldRefVector.keys(); f.hasMoreElements(); ) {
		    oldColumnIndex = (Integer) f.nextElement();
		    if (oldColumnIndex.intValue() >= index)
			newRefVector.put(new Integer((oldColumnIndex.intValue() + count)), oldRefVector.get(oldColumnIndex));
		    else
			newRefVector.put(oldColumnIndex, oldRefVector.get(oldColumnIndex));
		}
		refRows.put(oldRowIndex, newRefVector);
		newRefVector = oldRefVector;
		newRefVector.clear();
	    }
	}
        return true;
    }

    // Fetch rows at the specified index as requested
    public Hashtable getRowsAt(int index, int count) {
        Hashtable newRows;
        Enumeration e;
        Integer oldRowIndex;

        // Create a new Hashtable to store the Row objects
        newRows = new Hashtable(blocksize);

        // Enumerate through each Row in the old Hashtable and put those that should
        // be in the newly created Hashtable.
        for (e = rows.keys(); e.hasMoreElements(); ) {
            oldRowIndex = (Integer) e.nextElement();
            if ((oldRowIndex.intValue() >= index) && (oldRowIndex.intValue() <= (index + count)))
                newRows.put(oldRowIndex, rows.get(oldRowIndex));
        }
        return newRows;
    }

    // Fetch columns at the specified index as requested
    public Hashtable getColumnsAt(int index, int count) {
        Hashtable newcolumns = null;
        Enumeration e = null;
        Integer oldColumnIndex = null;

        // Create a new Hashtable to store the Column objects
        newcolumns = new Hashtable(blocksize);

        // Enumerate through each Column in the old Hashtable and put those that
        // should be in the newly created Hashtable.
        for (e = columns.keys(); e.hasMoreElements(); ) {
            oldColumnIndex = (Integer) e.nextElement();
            if ((oldColumnIndex.intValue() >= index) && (oldColumnIndex.intValue() <= (index + count)))
                newcolumns.put(oldColumnIndex, columns.get(oldColumnIndex));
        }
        return newcolumns;
    }

    // Fetch rows at the specified index as requested as cells
    public Hashtable getCellRowsAt(int index, int count) {
        Hashtable newcellRows = null;
        Enumeration e = null;
        Integer oldRowIndex = null;

        // Create a new Hashtable to store the cell rows
        newcellRows = new Hashtable(blocksize);

        // Enumerate through each cell row in the old Hashtable and put those that
        // should be in the newly created Hashtable.
        for (e = cellRows.keys(); e.hasMoreElements(); ) {
            oldRowIndex = (Integer) e.nextElement();
            if ((oldRowIndex.intValue() >= index) && (oldRowIndex.intValue() <= (index + count)))
                newcellRows.put(oldRowIndex, cellRows.get(oldRowIndex));
        }
        return newcellRows;
    }

    // Fetch columns at the specified index as requested as cells
    public Hashtable getCellColumnsAt(int index, int count) {
        Hashtable newcellColumns = null;
        Hashtable newcolumnVector = null;
        Hashtable oldcolumnVector = null;
        Enumeration e = null;
        Enumeration f = null;
        Integer oldColumnIndex = null;
        Integer oldRowIndex = null;

        // Create a new Hashtable to store the cell columns of each row
        newcellColumns = new Hashtable(blocksize);

        // Enumerate through each row and collect the cells of the requested columns.
        for (e = cellRows.keys(); e.hasMoreElements(); ) {
            // Fetch the row
            oldRowIndex = (Integer) e.nextElement();
            oldcolumnVector = (Hashtable) cellRows.get(oldRowIndex);
            newcolumnVector = new Hashtable(blocksize);

            // Collect the requested columns in the current row
            for (f = oldcolumnVector.keys(); f.hasMoreElements(); ) {
                oldColumnIndex = (Integer) f.nextElement();
                if ((oldColumnIndex.intValue() >= index) && (oldColumnIndex.intValue() <= (index + count)))
                    newcolumnVector.put(oldColumnIndex, oldcolumnVector.get(oldColumnIndex));
            }
            // Update the newcellcolumns Hashtable with the cell columns hashtable
            newcellColumns.put(oldRowIndex, newcolumnVector);
        }
        return newcellColumns;
    }

    // This method deletes count cell columns beginning at index in each row and
    // moves the cells after them to the left by count.
    public void deleteCellColumnsAt(int index, int count) {
        Hashtable newcolumnVector = null;
        Hashtable newRefVector = null;
        Hashtable oldcolumnVector = null;
        Hashtable oldRefVector = null;

        Enumeration e;
        Enumeration f;
        Integer oldColumnIndex;
        Integer oldRowIndex;

        // The shifted columns of a row are built in a spare Hashtable; the row's
        // old Hashtable is then cleared and reused as the spare for the next row.
        newcolumnVector = new Hashtable(blocksize);
	if (Book.bEnableLateRef)
	    newRefVector = new Hashtable(blocksize);

        // Enumerate over each row and shift the columns.
        for (e = cellRows.keys(); e.hasMoreElements(); ) {
            oldRowIndex = (Integer) e.nextElement();
            oldcolumnVector = (Hashtable) cellRows.get(oldRowIndex);
            for (f = oldcolumnVector.keys(); f.hasMoreElements(); ) {
                oldColumnIndex = (Integer) f.nextElement();
                if (oldColumnIndex.intValue() >= index + count)
		{
                    newcolumnVector.put(new Integer((oldColumnIndex.intValue() - count)), oldcolumnVector.get(oldColumnIndex));
		}
                else if (oldColumnIndex.intValue() < index)
		{
                    newcolumnVector.put(oldColumnIndex, oldcolumnVector.get(oldColumnIndex));
		}
            }
            // Update the desired cell columns Hashtable with the currently shifted columns
            cellRows.put(oldRowIndex, newcolumnVector);
            newcolumnVector = oldcolumnVector;
	    newcolumnVector.clear();
        }
	if (Book.bEnableLateRef)
	{
	    for (e = refRows.keys(); e.hasMoreElements(); ) {
		oldRowIndex = (Integer) e.nextElement();
		oldRefVector = (Hashtable) refRows.get(oldRowIndex);
		for (f = oldRefVector.keys(); f.hasMoreElements(); ) {
		    oldColumnIndex = (Integer) f.nextElement();
		    if (oldColumnIndex.intValue() >= index + count)
			newRefVector.put(new Integer((oldColumnIndex.intValue() - count)), oldRefVector.get(oldColumnIndex));
		    else if (oldColumnIndex.intValue() < index)
			newRefVector.put(oldColumnIndex, oldRefVector.get(oldColumnIndex));
		}
		refRows.put(oldRowIndex, newRefVector);
		newRefVector = oldRefVector;
		newRefVector.clear();
	    }
	}
    }

    // roomToInsertColumns makes sure that if a specified number of Columns were to be inserted
    // into the array, no data will be lost. After all, if we make room for the new
    // data by shifting old data right, any data past the array's right edge would be lost.
    // roomToinsertColumns makes sure that the last numColumns Columns have no referenced data or
    // formatting data.
    // Notice that we can get away with checking only the last numColumns Columns of each vector.
    public boolean roomToInsertColumns(int numColumns) {
        Hashtable h;
        Enumeration e;
        Cell cell;
        Integer rowIndex;

        // Examine each row vector independently
        for (e = cellRows.elements(); e.hasMoreElements(); ) {

            // Fetch the next row
            h = (Hashtable) e.nextElement();

            // Begin checking the right column moving left until a non-default column is encountered.
            for (int currentColumn = 0; currentColumn < numColumns; currentColumn++) {
                rowIndex = new Integer((maximumColumns - currentColumn));
                if (h.containsKey(rowIndex)) {

                    // Fetch the cell and examine its contents
                    cell = (Cell) h.get(rowIndex);
                    if ((cell.property != null) || ((cell.getDataType() != 0) && (0 == 0)) )
                        return false;
                }
            }
        }

        // If we make it to here, then we indeed believe that the specified number of Columns can be inserted.
        return true;
    }

    // Enumerates the cells in no particular order.
    public final synchronized Enumeration cellRowElements() {
        // Walks the live cellRows tables, so changing the matrix while enumerating affects what is
        // seen.
        return new UnorderedCellEnumerator(cellRows);
    }

    // Enumerates the cells in order.
    public final synchronized CellEnumerator orderedCellEnumeration(int row, int col) {
        return new OrderedCellEnumerator(cellRows, row, col, this);
    }

    public long getOID()
    {
	return m_lOID;
    }

    public void setOID(long oid)
    {
	m_lOID = oid;
    }

    /**
     * Reads back what setData writes. The keys "x" and "R" are parallel lists of row indices and
     * rows, "y" and "C" are the same for columns, and "i", "j" and "l" give the row, column and
     * cell.
     */
    public void getData(GetData getData) throws PersistException 
    {
	int maxrs = getData.getInt("r");
	maximumRows = maxrs;
	int maxcs = getData.getInt("c");
	maximumColumns = maxcs;

	int numValX = getData.getNumberOfValues("R");
	for (int i = 0; i < numValX; i++)
	{
	    int idx = getData.getInt("x", i);

	    Row oRow = (Row)getData.getObject("R", i);
	    setRow(oRow, idx);
	}

	int numValY = getData.getNumberOfValues("C");
	for (int i = 0; i < numValY; i++)
	{
	    int idx = getData.getInt("y", i);
	    
	    Column oCol = (Column)getData.getObject("C", i);
	    setColumn(oCol, idx);
	}
	
	int numVal = getData.getNumberOfValues("l");
	for (int i = 0; i < numVal; i++)
	{
	    int row = getData.getInt("i", i);
	    int col = getData.getInt("j", i);
	    // When LateRefs are on, only references are loaded here. Cells are locked on demand by
	    // getCell, and bottom and right are left unchanged.
	    if (Book.bEnableLateRef)
	    {
		setLateRefCell(getData.getLateRef("l", i), row, col);
	    }
	    else
	    {
		setCell((Cell)getData.getObject("l", i), row, col);

		if (row > bottom) bottom = row;
		if (col > right) right = col;
	    }
	}
    }
    /**
     * Each list is written with its own running position starting at 0, so the index and the
     * object that belong together share a position. Under LateRefs every referenced cell is loaded
     * first, so cells unlocked by unlockAllCells are saved too.
     */
    public void setData(SetData setData) throws PersistException 
    {
	setData.setInt("r", maximumRows);
	setData.setInt("c", maximumColumns);

	// rows
	Row oRow;
	Integer idxI;
	int idx = 0;
	for (Enumeration e = rows.keys(); e.hasMoreElements();) {
	    idxI = (Integer) e.nextElement();
	    oRow = (Row)rows.get(idxI);
	    setData.setInt("x", idxI.intValue(), idx); 
	    setData.setObject("R", oRow, idx);
	    idx++;
	}

	// columns
	Column oCol;
	Integer idxII;
	idx = 0;
	for (Enumeration e = columns.keys(); e.hasMoreElements();) {
	    idxII = (Integer) e.nextElement();
	    oCol = (Column)columns.get(idxII);
	    setData.setInt("y", idxII.intValue(), idx); 
	    setData.setObject("C", oCol, idx);
	    idx++;
	}
	
	// cells
	Cell cell;
	Integer rowI;
	Integer colI;
	Hashtable prop;
	// This counts cells across all rows, not columns, so every cell gets a unique position in the
	// "i", "j" and "l" lists.
	int col = 0;
	if (Book.bEnableLateRef)
	{
	    // Load every referenced cell so that the loop below writes them all.
	    for (Enumeration e = refRows.keys(); e.hasMoreElements();) {
		rowI = (Integer)e.nextElement();
		for (Enumeration f = ((Hashtable)refRows.get(rowI)).keys(); f.hasMoreElements();)
		    getCell(rowI.intValue(), ((Integer)f.nextElement()).intValue());
	    }
	}
	for (Enumeration e = cellRows.keys(); e.hasMoreElements();) {
	    rowI = (Integer)e.nextElement();
	    prop = (Hashtable)cellRows.get(rowI);
	    for (Enumeration f = prop.keys(); f.hasMoreElements();) {
		colI = (Integer)f.nextElement();
		cell = (Cell)prop.get(colI);
		    
		setData.setInt("i", rowI.intValue(), col); // row
		setData.setInt("j", colI.intValue(), col); // col
		setData.setObject("l", cell, col);    
	    
		col++;
	    }
	}
    }
}
