package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Index;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.util.Sort;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * IndexS provides a physical ordering of records in a table, and
 * permits random access to the records in order; permits fast finds on key field lists.
 * It can be turned on and off.
 *
 * <P>Note: an index can be in absolutely one state: null, on, or off.
 *
 * <UL>
 *	<LI> A null index has been created from a column, and has (as yet) no table, no name.
 *      <LI> An off index has not yet been turned on.  It has a table and a name.
 *           Records can be added or changed
 * 	<LI> An on index is usable.
 * </UL>
 *
 */
public class IndexS implements Index {
    /** True to turn on debugging and assertions (slows down significantly). */
    static public final boolean debug = false;

    /** Print warnings. */
    static public final boolean warning = true;

    /**
     * Records stay in m_sortedRecords in compare order; m_unsortedRecords holds records added
     * while the index is off, kept in the order added. Positions count the sorted records first.
     */
    private Vector m_sortedRecords = new Vector(0, 32);
    private Vector m_unsortedRecords = new Vector(0, 32);

    /** The sort order used by the index. */
    SortOrder m_sortingOrder;

    // What we call ourself.
    private String m_name = "undefined";

    /**
     * A transaction ID for the index.
     */
    private TransactionID m_indexID;

    /**
     * What table we are in.
     */
    private Table m_table;
    
    /**
     * What state we are.
     * This is protected so that subclasses can change it.
     */
    protected boolean m_indexOn = false; // on or off.

    /**
     * Construct an index on a single column, sorted ascending.
     *
     * @param column  A pointer to the column on which we are sorting,
     * and which gives us the name (comparison method), etc.
     *    
     * @exception corel.pim.common.dbms.DBMSException Thrown if the column is null.
     */
    public IndexS(ColumnS column) throws DBMSException {
	

	// column.table() is needed to build the sort order, so a null column is refused here.
	if (column == null)
	    throw new DBMSException("Column can not be null");

	Vector v = new Vector(1);
	ColumnSortOrder d = new ColumnSortOrder(column, true);
	v.addElement(d);
	try {
	    // The column's table must be a TableS; any other table type throws ClassCastException.
	    m_sortingOrder = new SortOrder(v, (TableS)column.table());
	}catch (DBMSException e) {
	    e.printStackTrace();
	    // The checked exception is turned into a RuntimeException, so callers see it unchecked.
	    throw new RuntimeException("Internal error: " + e.getMessage());
	}
    }

    /**
     * Construct an index on a single column, sorted ascending.
     *
     * @param column  A pointer to the column on which we are sorting,
     * and which gives us the name (comparison method), etc.

     * @param on  True if we should turn this guy on.
     */
    public IndexS(ColumnS column, boolean on) throws DBMSException {
	this(column);

	if (on) {
	    turnOn();
	}
    }

    /**
     * Construct the index sort order without giving a name.
     *
     * @param on If true, turn on at the end.
     */
    public IndexS(SortOrder order, boolean on) {
	// The order must be set before turnOn(), which reads m_sortingOrder.m_table.
	m_sortingOrder = order;
	if (on) {
	    turnOn();
	}
    }

    /**
     * Construct a named index on a table.
     *
     * @param name The name you want to call it.
     * @param table The table from which we get our data.
     * @param order The columns being indexed.
     * @param on  True if we should turn this guy on.
     */
    public IndexS (String name, Table table, SortOrder order,  boolean on) throws DBMSException {
	// When on is true, the index is turned on before m_table and m_name are set.
	this(order, on);

	m_table = table;
	m_name =name;
	// table must be a TableS; each named index takes the next transaction ID of its table.
	m_indexID = ((TableS)table).nextTransaction();
    }

    /**
     * Create the unusable (until turned on) index.
     *
     * @param table The table from which we get our data.
     */
    public IndexS(Table table) {

	// m_sortingOrder stays null, so turnOn() throws until setSortOrder() is called.
	m_table = table;
	m_name = "undefined";
    }

    /** This says which table we are from. */
    public Table table() { return m_table; }

    /**
     * Set the table of the index.
     */
    protected void setTable(Table table) {

	m_table = table;
    }

    /** Get the name of the index. */
    public String name() { return m_name; }

    /**
     * Set the name of the index.
     */
    protected void setName(String name) {
	m_name = name;
    }

    /**
     * Get the TransactionID of the index.
     */
    public TransactionID indexID() { return m_indexID; }

    /**
     * Set the TransactionID of the index.
     */
    protected void setIndexID(TransactionID id) { m_indexID = id; }

    /**
     * Set the sort order of the index.
     */
    protected void setSortOrder(SortOrder o) {
	m_sortingOrder = o;
    }

    /**
     * The column sort orders used by the index.
     */
    protected Vector columnUsed() {
	return m_sortingOrder.m_compareFun.m_columns;
    }

    protected boolean ascending() {
	// Only the first column of the sort order decides the direction; the sort order must have at
	// least one column.
	return ((ColumnSortOrder)(columnUsed().elementAt(0))).m_bAscending;
    }

    protected boolean caseSensitive() {
	return ((ColumnSortOrder)(columnUsed().elementAt(0))).m_bCaseSensitive;
    }

    /**
     * Turn the index on.
     */
    public void turnOn() {
	// Once on, turnOn does nothing, even if records were added since.
	if (isOn()) return;

	//
	// Try to turn on as efficiently as possible.
	//
	m_indexOn = true;
	Table table;
	table = m_sortingOrder.m_table;

	// If the counts differ, the index is rebuilt from the table and its contents are thrown away.
	int recordCount = table.recordCount();
	int indexRecords = size();
	if (recordCount != indexRecords) {
	    System.out.println("Index record count is wrong -- reloading");
	    m_sortedRecords.removeAllElements();
	    m_unsortedRecords.removeAllElements();

	    // Assume we will have to do a resort.
	    Enumeration records = table.records();
	    for (  ; records.hasMoreElements(); ){
		Object r = records.nextElement();

		m_sortedRecords.addElement(r);
	    }

	    // A full sort of all table records; this path skips the cost comparison.
	    Sort.sort(m_sortedRecords, m_sortingOrder.m_compareFun);
	    return;
	} else {
	    // If already sorted, there is nothing to do!
	    
	    int unsortedSize = m_unsortedRecords.size();
	    if (unsortedSize == 0) return;

	    int sortedSize = m_sortedRecords.size();
	    // Nothing is sorted yet, so the unsorted list is sorted and swapped in. sortedSize still
	    // holds 0, so the costs below are worked as if nothing were sorted.
	    if (sortedSize == 0) {
				    
		// Sort the records and force the right list into the right slot.
		Sort.sort(m_unsortedRecords, m_sortingOrder.m_compareFun);
		Vector dummyVector = m_sortedRecords;
		m_sortedRecords = m_unsortedRecords;
		m_unsortedRecords = dummyVector;
	    }

	    // The products are done in int and can overflow before being converted to double; for
	    // example sortedSize 100, unsortedSize 10 gives 100*100*10/2 = 50000.
	    double insertionCost = sortedSize * sortedSize * unsortedSize/2;
	    // For example 100 sorted and 10 unsorted give 110 + ln 110 ≈ 114.7.
	    double resortCost = sortedSize + unsortedSize + Math.log(sortedSize + unsortedSize);
	    // unsortedSize is at least 1 here, so Math.log never gets 0; 10 unsorted and 100 sorted
	    // give 10*ln 10 + 1000 ≈ 1023.
	    double mergeCost = unsortedSize * Math.log(unsortedSize) + sortedSize * unsortedSize;
	    
	    // On ties insertion loses to the others, and resort loses to merge.
	    if (insertionCost < resortCost && insertionCost < mergeCost) {
		insertionSort();
		return;
	    }		
	    if (resortCost < mergeCost) {
		resort();
		return;
	    }
	    mergeSort();
	}
    }

    /**
     * Turn the index off.
     */
    public void turnOff() {
	// Records added while off go to the unsorted list and are placed when the index is turned on
	// again.
	m_indexOn = false;
    }

    /**
     * Get status of the index.
     *
     * @return true if the insex is turned on.
     */
    public boolean isOn() {
	return m_indexOn;
    }

    /**
     * Get status of the index.
     *
     * @return true if the insex is turned off.
     */
    public boolean isOff() {
	if (m_indexOn)
	    return false;
	return true;
    }

    /**
     * @return Returns count of the number of records in the index.
     */
    public int size() {
	// Positions 0..size()-1 cover the sorted records first and then the unsorted ones.
	return (m_sortedRecords.size() + m_unsortedRecords.size());
    }

    /**
     * Add a record to the index.
     *
     * <P>If the index in on, then we add the record to its proper
     * place; if off, we stick it on the end.
     *
     * @param record Any record, anywhere.
     * @return the insertion result when on, the record count when off.
     */
    public int addRecord(Record record) {
	int result;

	// While off, the record is appended unsorted; any later turnOn() must place it.
	if( ! m_indexOn )
	    {
		m_unsortedRecords.addElement( record );
		result = m_sortedRecords.size() + m_unsortedRecords.size();
	    }
	else
	    {
		// The returned value is whatever Sort.insert gives back, not a record count.
		result = Sort.insert(m_sortedRecords, record, m_sortingOrder.m_compareFun);
	    }
	return result;
    }

    /**
     * Get the record at index index.
     *
     * @param index The index 0...size-1 -- zero-based.
     *
     * @return The record.
     * @exception corel.pim.common.dbms.DBMSException if the index is out of range.
     */
    public Record getRecord(int index) throws DBMSException  {
	if (index < 0 || index >= size()) {
	    throw new DBMSException("Index " + index+ " is out of range [0, "+size()+"]");
	}
	Record result;

	int sortedSize = m_sortedRecords.size();
	// Positions below sortedSize are in the sorted list; the rest map to the unsorted list by
	// subtracting sortedSize.
	if (index < sortedSize) {
	    result = (Record)(m_sortedRecords.elementAt(index));
	} else {
	    result= (Record)(m_unsortedRecords.elementAt(index - sortedSize));
	}
	return result;
    }

    /**
     * Enumerate the records of the index in index order.
     */
    public Enumeration records() {
	return new IndexEnumeration(this);
    }

    /**
     * @param r Any record in the index.
     * @return The position of the record in the index.
     * @exception corel.pim.common.dbms.DBMSException if the record is not in the index.
     */
    public int getIndex(Record r) throws DBMSException {
	// A binary search finds only a record that sorts equal, which may not be this very record.
	int dummyIndex = Sort.bSearch(r, m_sortedRecords, m_sortingOrder.m_compareFun);

	if (dummyIndex < 0) {

	    dummyIndex = m_unsortedRecords.indexOf(r);
	    // The unsorted list is searched with Vector.indexOf, which uses equals().
	    if (dummyIndex < 0) {
		throw new DBMSException("Record not found");
	    }
	    // Unsorted records follow the sorted ones.
	    return m_sortedRecords.size() + dummyIndex;
	} else {
	    // Equal sort keys can hold many records, so neighbours are scanned in both directions
	    // until the compare differs.
	    if( m_sortedRecords.elementAt(dummyIndex) != r )
		{
		    // The found record only sorts equal; look through its equal neighbours.
		    Record dummyRecord;
		    int sd; // Sort difference
		    int myIndex = dummyIndex - 1;
		    for( ; myIndex >= 0; myIndex-- )
			{
			    dummyRecord = (Record)m_sortedRecords.elementAt(myIndex);
			    if( dummyRecord.equals(r) )
				{
				    return myIndex;
				}
			    sd = m_sortingOrder.m_compareFun.compare( dummyRecord, r );
			    if( sd != 0 ) break;
			}
		    myIndex = dummyIndex + 1;
		    for( ; myIndex < m_sortedRecords.size(); myIndex++ )
			{
			    dummyRecord = (Record)m_sortedRecords.elementAt(myIndex);
			    if( dummyRecord.equals(r) )
				{
				    return myIndex;
				}
			    sd = m_sortingOrder.m_compareFun.compare( dummyRecord, r );
			    if( sd != 0 ) break;
			}
		    // If no neighbour matches, the unsorted list is searched; failing that, the position of
		    // the equal-sorting record is returned, not an error.
		    int unsortedIndex = m_unsortedRecords.indexOf(r);
		    if (unsortedIndex >= 0) {
			return m_sortedRecords.size() + unsortedIndex;
		    }
		    return dummyIndex;
		}
	    
	    return dummyIndex;
	}
    }

    /**
     * Remove a record from the index.
     * This does not (and cannot) delete anything from the table.
     *
     * @param location The location in the index, from 0 on up.
     * @exception corel.pim.common.dbms.DBMSException when the index is invalid.
     */
    public void removeRecord(int location) throws DBMSException {
	if (location < 0 ||location >= size()) {
	    throw new DBMSException("Index " + location + " is out of range [0, "+size()+"]");
	}

	int sortedSize = m_sortedRecords.size();

	// Positions past the sorted records fall into the unsorted list.
	if (location < sortedSize) {
	    m_sortedRecords.removeElementAt(location);
	} else {
	    m_unsortedRecords.removeElementAt(location - sortedSize);
	}
    }

    /**
     * Remove a record from the index.
     * This does not (and cannot) delete anything from the table.
     *
     * @param record The record to remove.
     * @exception corel.pim.common.dbms.DBMSException when the record is not in the index.
     */
    public void removeRecord(Record record) throws DBMSException {
	int location = getIndex(record);

	removeRecord(location);
    }

    // Position recorded by preChange, used by postChange.
    private int oldPositionRecord;

    /**
     * When we change any record, the position in the index can change.
     * Therefore, before changing, we record the position of the record
     * being changed.
     *
     * After changing, we can do a recordChanged on this and recalculate the place.
     */
    public void preChange(Record r) throws DBMSException {
	// Only one position is kept, so preChange/postChange pairs must not overlap across records.
	oldPositionRecord = getIndex(r);
    }

    /**
     * Do whatever should be done after any change of field.
     *
     * <P>This does a recordChanged(position) using the position
     * recorded by preChange.
     *
     */
    public void postChange() {
	recordChanged(oldPositionRecord);
    }

    /** Remove all the records from the index. */
    public void removeAllRecords() {
	m_sortedRecords.removeAllElements();
	m_unsortedRecords.removeAllElements();
    }

    /**
     * Call this if you know that a record has changed.
     * We will reposition it among the sorted records if necessary.
     *
     * @param position The position of the record changed.
     */


    public void recordChanged(int position) {

	// See if we just need to re-position the record, using a binary search.
	boolean sortNeeded = false;
	RecordS currentRecord = null;
	int newPosition = -1;

	int sortedSize= m_sortedRecords.size();
	// Only sorted records can move; a position in the unsorted list is left where it is.
	if (position < sortedSize) {
	    currentRecord = (RecordS)(m_sortedRecords.elementAt(position));
	    if (position >0) {
		RecordS previousRecord = (RecordS)(m_sortedRecords.elementAt(position -1));
		// A record now smaller than its left neighbour must move left; only the range [0,
		// position-1] is searched.
		if (m_sortingOrder.m_compareFun.compare(previousRecord, currentRecord) > 0) {
		    sortNeeded = true;
		    newPosition = Sort.bSearchGE(currentRecord, m_sortedRecords, m_sortingOrder.m_compareFun, 0, position-1);
		}
	    }
	    if (!sortNeeded && position + 1 <sortedSize) {
		RecordS nextRecord = (RecordS)(m_sortedRecords.elementAt(position + 1));
		// A record now larger than its right neighbour must move right, into the range after
		// position.
		if (m_sortingOrder.m_compareFun.compare(currentRecord, nextRecord) > 0) {
		    sortNeeded = true;
		    newPosition = Sort.bSearchGE(currentRecord, m_sortedRecords, m_sortingOrder.m_compareFun, position+1, sortedSize-1);
		}
	    }
	}

	// Do we actually have to sort anything?
	if (!sortNeeded) return;

	if (newPosition == -1) {
	    System.out.println("..problem here..");
             }
	    
	// Removing first shifts later elements down by one, and appending puts the record last.
	if (newPosition >= sortedSize) {
	    m_sortedRecords.removeElementAt(position);
	    m_sortedRecords.addElement(currentRecord);
	    return;
	}

	// A target at or below zero puts the record first.
	if (newPosition <= 0) {
	    m_sortedRecords.removeElementAt(position);
	    m_sortedRecords.insertElementAt(currentRecord, 0);
	    return;
	}

	// Shift the records in between by hand.
	if (newPosition < position) {
	    // Records from newPosition to position-1 each move up one, opening a slot at newPosition.
	    for (int index = position - 1; index >= newPosition; index--) {
		Object ob = m_sortedRecords.elementAt(index);
		m_sortedRecords.setElementAt(ob, index+1);
	    }
	    m_sortedRecords.setElementAt(currentRecord, newPosition);
	}else {
	    // Moving right, records from position+1 to newPosition-1 each move down one, so the record
	    // lands just before newPosition.
	    for (int index = position + 1; index < newPosition; index++) {
		Object ob =    m_sortedRecords.elementAt(index);
		m_sortedRecords.setElementAt(ob, index-1);
	    }
	    m_sortedRecords.setElementAt(currentRecord, newPosition - 1);
	}
    }

    /**
     * Sort new records, then merge into the sorted records.
     */
    private void mergeSort() {

	// Sort.merge needs both lists in sort order, so the unsorted list is sorted first.
	Sort.sort(m_unsortedRecords, m_sortingOrder.m_compareFun);
	Vector merged = Sort.merge(m_sortedRecords, m_unsortedRecords, m_sortingOrder.m_compareFun);

	m_unsortedRecords.removeAllElements();
	// The merged vector replaces the sorted list, and the emptied unsorted list is kept for later
	// additions.
	m_sortedRecords = merged;
    }

    /** Append the unsorted records to the sorted ones, then resort all. */
    private void resort() {

	int unsortedSize = m_unsortedRecords.size();
	for (int index = 0; index < unsortedSize; index++) {
	    Object ob = m_unsortedRecords.elementAt(index);
	    m_sortedRecords.addElement(ob);
	}
	m_unsortedRecords.removeAllElements();
	Sort.sort(m_sortedRecords, m_sortingOrder.m_compareFun);
    }

    /** Just handle temporaries by inserting them at the right place. */
    private void insertionSort() {

	int unsortedSize = m_unsortedRecords.size();
	for (int index = 0; index < unsortedSize; index++) {
	    Object ob = m_unsortedRecords.elementAt(index);
	    // Each insert keeps m_sortedRecords in order, so the list stays sorted after every step.
	    Sort.insert(m_sortedRecords, ob, m_sortingOrder.m_compareFun);
	}
	m_unsortedRecords.removeAllElements();
    }


    /**
     * Dump the index to standard output.
     */
    public void dump() {
	printSchema(System.out);
    }

    /**
     * Dump the index to print stream.
     */
    public void printSchema(PrintStream ps) {
	printSchema(ps, "");
    }

    /**
     * Dump the entire object to print stream.
     *
     * <P>Do NOT call this unless you have done a reader lock on the object
     * and all related objects (what you expect to be reading).
     */
    public void printSchema(PrintStream ps,  String indent) {
	ps.print(indent + "Index status: ");
	if (m_indexOn) {
	    ps.println("ON");
	}else {
	    ps.println("OFF");
	}
	ps.println(indent + "Number of sorted records: " + m_sortedRecords.size());
	ps.println(indent + "Number of unsorted records: " + m_unsortedRecords.size());
	ps.println(indent + "Number of records: " + size());
	ps.println(indent + "Sorting order:");
	// Throws NullPointerException if no sort order has been set.
	m_sortingOrder.m_compareFun.printSchema(ps, indent + "    ");
	return;
    }

}
