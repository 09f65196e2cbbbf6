/*
 * Builds and runs a join query over the tables of one database. Callers register table aliases
 * with fromTable, then choose result columns, sort keys, an optional where condition and relation
 * constraints. Table, column and relation registrations return their index in the matching list,
 * and later calls refer to them by those indices. execute copies the selected source columns into
 * a new ResultSetS and maps the sort keys onto its columns. It then fills the result through
 * enumerate, a nested-loop search over all table aliases that keeps only record combinations
 * passing the where condition and the active relations. The lists persist, so a query can be
 * changed and executed again.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.BadAliasException;
import corel.pim.common.dbms.BadColumnException;
import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.Condition;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Query;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Relation;
import corel.pim.common.dbms.ResultSet;
import corel.pim.common.dbms.Table;
import corel.pim.common.util.Sort;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

public final class QueryS implements Query {

  /**
   * When true, enumerate prints table sizes and relation details to standard output.
   */
  private boolean debug = false;

  private DatabaseS parentDatabase;
  private String name;
  /**
   * The select list of ColumnAlias entries. An entry's index is its column alias number, and
   * execute uses the same index to look up the matching result-set column for sorting.
   */
  private Vector selectList;
  /**
   * Table aliases in registration order. Each TableAlias gets its own index as its alias number,
   * which enumerate uses to index its record arrays. The same table may appear more than once.
   */
  private Vector fromList;
  
  /**
   * Sort keys in priority order, each naming a select-list index.
   */
  private Vector sortList;
  
  private ConditionS whereClause;
  /**
   * RelationAlias constraints in registration order. Removing one shifts the indices of all the
   * constraints after it.
   */
  private Vector activeRelations;
  
  //STATIC
  static Record anyRecord() {
    // Package-level access to the same shared marker records that the public ANY_RECORD() and
    // NO_RECORD() return.
    return AnyRecordS.ANY_RECORD;
  }

  static Record noRecord() {
    return NoRecordS.NO_RECORD;
  }
    
  public final Record ANY_RECORD() {
    return AnyRecordS.ANY_RECORD;
  }

  public final Record NO_RECORD() {
    return NoRecordS.NO_RECORD;
  }
  

  /**
   * Rejects a null database. The cast that follows requires the database to be a DatabaseS.
   */
  protected QueryS(Database parentDatabase, String name) 
    throws DBMSException {
    
    if (parentDatabase == null) {
      throw new DBMSException("Database can not be null");
    }
    this.parentDatabase = (DatabaseS)parentDatabase;
    this.name = name;
    selectList = new Vector(0, 1);
    fromList = new Vector(0, 1);
    
    sortList = new Vector(0, 1);
    
    whereClause = null;
    activeRelations = new Vector(0, 1);
  
  } //END QueryS::QueryS
  
  
  public int fromTable(Table table) 
    throws DBMSException {
      
    if (table.database() != parentDatabase) {
      throw new DBMSException("table is not part of database");
    }
    
    // The new alias gets the current list size as its alias number. This class only ever appends
    // to fromList, so the alias number always equals the list index.
    fromList.addElement(new TableAlias(
                      (TableS)table, 
                      table.name(),
                      fromList.size()));

    return (fromList.size() - 1);
  
  } //END QueryS::fromTable
  
  
  public int selectColumn(int tableAliasNumber, Column Column) 
    throws DBMSException, BadAliasException{
      
    return privateAddToColumnList(selectList,
                                  tableAliasNumber,
                                  (ColumnS)Column);
  
  } //END QueryS::selectColumn
  
  
  public void selectAllColumns(int tableAliasNumber) 
    throws DBMSException{
      
    if (tableAliasNumber < 0 ||
      tableAliasNumber >= fromList.size()) {
  
      throw new DBMSException("table alias is no good");
    }
    
    TableS tableSource = ((TableAlias)fromList.elementAt(
      tableAliasNumber)).sourceTable;
    
    int cols = tableSource.columns();
    
    // Adds every column of the aliased table in column order. Each goes through the same checks as
    // selectColumn, so the new column alias numbers run consecutively from the current select-list
    // size.
    for (int i = 0; i < cols; i++) {
      
      ColumnS dc = (ColumnS)tableSource.column(i);
      privateAddToColumnList(selectList, tableAliasNumber, dc);
    }

  } //END QueryS::selectAllColumns
  
  public int orderBy(int tableAliasNumber, Column column)
    throws DBMSException{
      
      return orderBy (tableAliasNumber, column, true, true);

  }
  
  public int orderBy(int tableAliasNumber, Column column, boolean bAscending)
    throws DBMSException {
      
      return orderBy (tableAliasNumber, column, bAscending, true);

  }

  public int orderBy(int tableAliasNumber, Column column, boolean bAscending, boolean bCaseSensitive) 
    throws DBMSException{

      //Find column among selected columns
      boolean bFound = false;
      int nColumn = 0;
      int nTableSize = selectList.size();
      // Matches by identity and takes the first selected entry that holds this column. When a
      // table is aliased twice, the sort key is tied to whichever alias selected the column first.
      while (!bFound && nColumn < nTableSize) {
        if (((ColumnAlias)selectList.elementAt(nColumn)).sourceColumn == column) {
          bFound = true;
        } else {
          nColumn++;
        }
      }
      if (!bFound) {
        throw new BadColumnException ("Column must be selected to be sorted.");
      }

      return orderBy ( tableAliasNumber, nColumn, bAscending, bCaseSensitive);
      
    }
  
    public int orderBy(int tableAliasNumber, int columnAliasNumber, boolean bAscending, boolean bCaseSensitive) 
      throws DBMSException{

        if (tableAliasNumber < 0 ||
          (tableAliasNumber >= fromList.size())) {
    
          throw new BadAliasException("Table alias is bad:"+ tableAliasNumber);
    
        }

        if (columnAliasNumber < 0 ||
          (columnAliasNumber >= selectList.size())) {
    
          throw new BadAliasException("Column alias is bad:"+ columnAliasNumber);
    
        }

        //Check that underlying column is from a valid table type.
        Column c = ((ColumnAlias)selectList.elementAt(columnAliasNumber)).sourceColumn;
        if ( c.table().database() != parentDatabase) {
          throw new BadColumnException ("Column is not part of database: " + c.toString() + " " + parentDatabase.toString());
        }


        //Check to see that underlying column is from the given table.
        TableAlias t = ((TableAlias)fromList.elementAt(tableAliasNumber));
        if (t.sourceTable != c.table()) {
          throw new BadColumnException ("Column is not part of table: " + c.toString() + " " + t.sourceTable.toString());
        }
        
        //Set sort column's alias and order.
        SortColumnAlias sca = new SortColumnAlias (columnAliasNumber,bAscending,bCaseSensitive);
        // Each call appends another key, so the first call sets the primary order and later calls
        // break its ties; clearOrderBy empties the list. The method returns the column alias
        // number, not the key's position in the sort list.
        sortList.addElement (sca);

        return columnAliasNumber;
        
    }

  public void clearOrderBy() 
    throws DBMSException{
      
    sortList.removeAllElements();
  
  } //END QueryS::clearOrderBy

  
  /**
   * Shared validation for adding a column: the alias must exist, and the column must belong both
   * to this database and to the alias's table. Returns the new entry's index in columnList.
   */
  private int privateAddToColumnList(
    Vector columnList,
    int tableAliasNumber,
    ColumnS column) 
    throws DBMSException, BadAliasException {
      
    if (tableAliasNumber < 0 ||
      (tableAliasNumber >= fromList.size())) {
    
      throw new BadAliasException();
    }
    
    
    if (column.table().database() != parentDatabase) {
  
      throw new DBMSException("column is not part of the database");
    }
    
    TableAlias ta = ((TableAlias)fromList.elementAt(tableAliasNumber));
    if (ta.sourceTable != column.table()) {
  
      throw new DBMSException("column is not part of table.");
    }
    
    
    columnList.addElement(new ColumnAlias(
                          column,
                          column.name(),
                          ta));

    return (columnList.size() - 1);
  
  } //END QueryS::privateAddToColumnList
  
  
  /**
   * Replaces any earlier condition. Passing null removes it, because enumerate skips the where
   * test when the clause is null.
   */
  public void whereCondition(Condition condition) {
      
    whereClause = (ConditionS)condition;
  } //END QueryS::whereCondition
   
    
  //LHS relation
  public int whereRelation(
    Record leftRecord, // may be null
    Relation relation,
    int rightTableAliasNumber) 
    throws DBMSException {
    
    // A null left record means NO_RECORD. Right-hand records then pass only if the relation links
    // them to no left record.
    if (leftRecord == null) leftRecord = NoRecordS.NO_RECORD; //Default NO_REC
    
    if (rightTableAliasNumber < 0 ||
      rightTableAliasNumber >= (fromList.size())) {
    
      throw new DBMSException("table alias is bad");
    }
    
    if (relation == null || 
      relation.database() != parentDatabase) {
    
      throw new DBMSException("relation is not part of database");
    }
    
    // The two marker records are not checked against the relation's left table, but a real record
    // must come from that table.
    if ( (! leftRecord.equals(NoRecordS.NO_RECORD) ) &&
      (! leftRecord.equals(AnyRecordS.ANY_RECORD)) ) {
        
      if (  leftRecord.table() != 
            relation.leftTable()
          ) {
    
        throw new DBMSException("leftRecord is not on the LHS of the relation");
      }
    }
    
    
    RelationAlias ra = new RelationAlias(
                         (RecordS)leftRecord,
                         (RelationS)relation,
                         rightTableAliasNumber);
    
    activeRelations.addElement(ra);
    
    return (activeRelations.size() - 1);
    
  } //END QueryS::whereRelation
    
    
  //LHS relation
  public int whereRelation(
    int relationNumber,
    Record leftRecord, // may be null
    Relation relation,
    int rightTableAliasNumber) 
    throws DBMSException  {
      
    if (leftRecord == null) leftRecord = NoRecordS.NO_RECORD; //Default NO_REC
    
    
    if (rightTableAliasNumber < 0 ||
      rightTableAliasNumber >= fromList.size()) {
    
      throw new DBMSException("table alias is bad");
    }
    
    if (relation == null) {
    
      throw new DBMSException("relation can not be null");
    }
    
    if (relation.database() != parentDatabase) {
    
      throw new DBMSException("relation is not part of database");
    }
    
    // This variant also requires the right alias to point at the relation's right table.
    if (((TableAlias)fromList.elementAt(rightTableAliasNumber)).sourceTable != 
      relation.rightTable()) {
    
      throw new DBMSException("wrong alias for relation table.");
    }
    
    if ( (! leftRecord.equals(NoRecordS.NO_RECORD) ) &&
      (! leftRecord.equals(AnyRecordS.ANY_RECORD) ) ) {
      
      if (leftRecord.table() != relation.leftTable()) {
    
        throw new DBMSException("record does not belong to LHS of relation");
      }
    }
    
    
    // An out-of-range relation number, including any negative one, appends a new constraint and
    // returns its index. An existing number replaces that constraint in place and keeps its index.
    // For example, with two relations, 1 replaces the second and returns 1, while 5 or -1 appends
    // and returns 2.
    if ((relationNumber < 0) ||
      (relationNumber >= activeRelations.size())) {
    
      RelationAlias ra = new RelationAlias(
                           (RecordS)leftRecord,
                           (RelationS)relation,
                           rightTableAliasNumber);
    
      activeRelations.addElement(ra);
      
      return (activeRelations.size() - 1);
    }
    
    else {
    
      RelationAlias ra = new RelationAlias(
                           (RecordS)leftRecord,
                           (RelationS)relation,
                           rightTableAliasNumber);
    
      activeRelations.setElementAt(ra, relationNumber);
      return relationNumber;
    }
    
  } //END QueryS::whereRelation
    
    
  //RHS relation
  public int whereRelation(
    int leftTableAliasNumber,
    Relation relation,
    Record rightRecord) // may be null
    throws DBMSException  {
      
    // Mirror of the left-record form: a null right record means left-hand records pass only if the
    // relation links them to no right record.
    if (rightRecord == null) rightRecord = NoRecordS.NO_RECORD; //Default NO_REC
    
    
    if (leftTableAliasNumber < 0 ||
      leftTableAliasNumber >= (fromList.size())) {
    
      throw new DBMSException("table alias is bad");
    }
    
    if (relation == null || 
      relation.database() != parentDatabase) {
    
      throw new DBMSException("relation is not part of database");
    }
    
    
    if ( (! rightRecord.equals(NoRecordS.NO_RECORD) ) &&
      (! rightRecord.equals(AnyRecordS.ANY_RECORD) ) ) {
        
      if (rightRecord.table() != relation.rightTable()) {
    
        throw new DBMSException("record does not belong to RHS of relation");
      }
    }
    
    
    RelationAlias ra = new RelationAlias(
                         leftTableAliasNumber,
                         (RelationS)relation,
                         (RecordS)rightRecord);
    
    
    activeRelations.addElement(ra);
    
    return (activeRelations.size() - 1);
    
  } //END QueryS::whereRelation
   
  
  //RHS relation
  public int whereRelation(
    int relationAliasNumber,
    int leftTableAliasNumber,
    Relation relation,
    Record rightRecord) // may be null
    throws DBMSException  {
      
    if (rightRecord == null) rightRecord = NoRecordS.NO_RECORD; //Default NO_REC
    
          
    if (leftTableAliasNumber < 0 ||
      leftTableAliasNumber >= (fromList.size())) {
    
      throw new DBMSException("table alias is bad");
    }
    
    if (relation == null) {
    
      throw new DBMSException("relation can not be null");
    }
    
    if (relation.database() != parentDatabase) {
    
      throw new DBMSException("relation is not part of database");
    }
    
    if (((TableAlias)fromList.elementAt(leftTableAliasNumber)).sourceTable != 
      relation.leftTable()) {
    
      throw new DBMSException("wrong alias for relation table.");
    }
    
    if ( (! rightRecord.equals(NoRecordS.NO_RECORD) ) &&
      (! rightRecord.equals(AnyRecordS.ANY_RECORD) ) ) {
    
      if (rightRecord.table() != relation.rightTable()) {
    
        throw new DBMSException("rightRecords is not part of RHS of relation");
      }
    }
    
    
    // Follows the same replace-or-append rule as the left-record variant that takes a relation
    // number.
    if ((relationAliasNumber < 0) ||
      (relationAliasNumber >= activeRelations.size())) {
    
      RelationAlias ra = new RelationAlias(
                           leftTableAliasNumber,
                           (RelationS)relation,
                           rightRecord);
    
      activeRelations.addElement(ra);
      
      return (activeRelations.size() - 1);
    }
    
    else {
      RelationAlias ra = new RelationAlias(
                           leftTableAliasNumber,
                           (RelationS)relation,
                           (RecordS)rightRecord);
    
      activeRelations.setElementAt(ra, relationAliasNumber);
      return relationAliasNumber;
    }
    
  } //END QueryS::whereRelation
  
  
  //Relation between two distinct table aliases
  public int whereRelation(
    int leftTableAliasNumber,
    Relation relation,
    int rightTableAliasNumber) 
    throws DBMSException {
  
    // Both aliases must be valid and distinct. The relation is then tested between the records
    // bound to the two aliases once both are bound.
    if (rightTableAliasNumber < 0 ||
      rightTableAliasNumber >= (fromList.size()) ||
      leftTableAliasNumber < 0 ||
      leftTableAliasNumber >= (fromList.size()) ||
      rightTableAliasNumber == leftTableAliasNumber) {
    
      throw new DBMSException("table alias is bad");
    }
    
    if (relation.database() != parentDatabase) {
    
      throw new DBMSException("relation is not part of database");
    }
    
    
    RelationAlias ra = new RelationAlias(
                         leftTableAliasNumber,
                         (RelationS)relation,
                         rightTableAliasNumber);
    
    activeRelations.addElement(ra);
    
    return (activeRelations.size() - 1);
    
  } //END QueryS::whereRelation
    
    

  public ResultSet execute() 
    throws DBMSException {

    // Collects the source columns in select-list order. The sort mapping below reads result
    // columns by the same select index.
    Vector cv = new Vector(selectList.size());
    
    Enumeration columnEnum = selectList.elements();
    
    while(columnEnum.hasMoreElements()) {
    
      ColumnAlias ca = (ColumnAlias)columnEnum.nextElement();
      cv.addElement(ca.sourceColumn);
    }
    
    ResultSetS retresult = new ResultSetS(
      parentDatabase,
      name,
      cv);

      // Create a sort list that references the result set's column alias;

      Vector svActual = new Vector(sortList.size());
      // Each stored key becomes a ColumnSortOrder on the result set's own column. setSortOrder is
      // still called with an empty vector when there are no keys.
      if (sortList.size() > 0) {
           Enumeration myenum = sortList.elements();
           while(myenum.hasMoreElements()) {
               SortColumnAlias sca = (SortColumnAlias)myenum.nextElement();
               Column col = retresult.column(sca.m_columnNumber);
               svActual.addElement (new ColumnSortOrder(col,sca.m_bAscending,sca.m_bCaseSensitive));
           }
      }
      retresult.setSortOrder(svActual);

    // Records are added to the result during enumerate; execute does not sort them itself.
    enumerate(retresult);
    
    return retresult;
    
  } //END QueryS::execute

  private void enumerate(ResultSetS result)
      throws DBMSException {

    // With no tables or no selected columns, the result stays empty.
    if (fromList.size() <= 0 || selectList.size() <= 0) {
      return;
    }
    
    int tables = fromList.size();
    
    Table[] T = new Table[tables];
    Record[] R = new Record[tables];
    // One slot more than there are tables: when the last table accepts a record, tablePointer
    // becomes tables and that extra counter slot is zeroed before the row is emitted.
    int[] tableCounter = new int[tables + 1];
    
    for (int n = 0; n < tables; n++) {
      T[n] = (Table)((TableAlias)fromList.elementAt(n)).sourceTable;
    }
    
    int columns = selectList.size();
    int[] columnTableLookups = new int[columns];
    int[] columnColumnLookups = new int[columns];
    
    // Precomputes, for each result column, the alias whose bound record supplies it and the
    // column's position within its table.
    for (int n = 0; n < columns; n++) {
      ColumnAlias ca = (ColumnAlias)selectList.elementAt(n);
      columnTableLookups[n] = ca.sourceTable.aliasNumber;
      columnColumnLookups[n] = ca.sourceColumn.position();
    }
    
    int[] tableSizes = new int[fromList.size()];
    
    for (int n = 0; n < tables; n++) {
      tableSizes[n] = ((TableAlias)fromList.elementAt(n)).sourceTable.recordCount();

      if (debug) {
        System.out.println("tableSizes[" + n + "] = " + tableSizes[n]);
      }
      // Any empty aliased table makes every combination impossible, so the result stays empty.
      if (tableSizes[n] == 0) return;
    }
    
    int tablePointer = 0;
    tableCounter[0] = 0;
    
    /* 
      * While tablePointer >= 0, we continue the search state machine.
      * If tablePointer >= tables, every table holds a matching record and
      * a result record is built from them.  Otherwise the next record of
      * the table at tablePointer is fetched and tested against the where
      * clause and the active relations; if it passes, the next table is
      * searched from its start.
      * Once the search for the current tablePointer is exhausted, tablePointer
      * is reduced by 1 (which forces the enclosing search to proceed).
      * If tablePointer < 0, then we're done.
      */
    
    while (tablePointer >= 0) {
    
      // Example: with two tables of 2 and 3 records and no constraints, pointer 0 binds record 0,
      // and pointer 1 scans all 3 records and emits 3 rows. The search then drops back to bind
      // record 1 of table 0 and emits 3 more. It exits once table 0 is exhausted, giving 6 rows
      // with the first alias outermost.
      if (tablePointer >= tables) {
     
        ResultSetRecordS rdr = result.createResultSetRecord();
        
        // Construct the result record
      
        for (int icolumn = 0; icolumn < columns; icolumn++) {
          // Each result column stores the source record that the bound record returns for that
          // column position, not the bound record itself.
          int referenceTable = columnTableLookups[icolumn];
          int referenceColumn = columnColumnLookups[icolumn];
          RecordS referenceRecord = 
          (RecordS)(R[referenceTable].sourceRecord(referenceColumn));
          
          rdr.m_sourceRecords[icolumn] = referenceRecord;
        }
    
        // Dropping back lets the last table's scan continue with its next record.
        tablePointer--;
      }
      
      else if (tableCounter[tablePointer] >= tableSizes[tablePointer]) {
      
        tablePointer--;
      }
    
      else {
        // Binds the next candidate and advances the counter at once, so a rejected record is not
        // tried again.
        R[tablePointer] = T[tablePointer].record(tableCounter[tablePointer]++);
        boolean isOK = true;
        
        // The where clause sees the records bound so far and the current depth. A null result
        // counts as passing; otherwise the field's toBoolean decides.
        if (whereClause != null) {
        
          isOK = true;
          Field f = whereClause.evaluate(R, tablePointer);
          if (f != null) {
            isOK = f.toBoolean();
          }
        }
        
        Enumeration relationEnum = activeRelations.elements();
        
        while (isOK && relationEnum.hasMoreElements()) {
        
          RelationAlias ra = (RelationAlias)relationEnum.nextElement();
          
          // A relation is tested only at the depth of the later of its two aliases, when every
          // alias it names is bound, so it is checked once per candidate record at that depth. A
          // negative alias, which marks the fixed-record side, never blocks the test.
          if (!((ra.lhsAlias <= tablePointer && ra.rhsAlias <= tablePointer) &&
              (ra.lhsAlias == tablePointer || ra.rhsAlias == tablePointer))) {
            continue;
          }
          
          // At least one of the alias numbers IS the current tablePointer
          // Neither of the alias numbers is greater than the tablePointer
          
          if (ra.lhsAlias < 0) {
            
            // A negative lhsAlias marks a fixed left side. If it is a real record, it must be
            // related to the bound right record.
            if (! ra.lhsRecord.equals(NoRecordS.NO_RECORD) &&
              ! ra.lhsRecord.equals(AnyRecordS.ANY_RECORD)) {
          
              isOK = ra.relation.related(ra.lhsRecord,
                                         R[ra.rhsAlias]);
            }
            else {
              // ANY_RECORD requires the right record to have at least one left element. The
              // NO_RECORD inversion below then requires it to have none.
              RecordS srcRecord = (RecordS)R[ra.rhsAlias];
              if (debug) srcRecord.printSchema(System.out, "srcRecord line 714 ");
              
              RelationS rel = ra.relation;
              if (rel == null) throw new DBMSException("Internal Error");
              if (debug) rel.printSchema(System.out, "rel line 721 ");
              
              isOK = (rel.leftElements(srcRecord).hasMoreElements() == true);
              
              if (ra.lhsRecord.equals(NoRecordS.NO_RECORD)) isOK = !isOK;
            }
          }
          else if (ra.rhsAlias < 0) {
            // The same three cases for a fixed right side, using the rightElements of the bound
            // left record.
            if (! ra.rhsRecord.equals(NoRecordS.NO_RECORD) &&
                ! ra.rhsRecord.equals(AnyRecordS.ANY_RECORD)) {
            
              isOK = ra.relation.related(R[ra.lhsAlias],
                                               ra.rhsRecord);
            }
            else {
              isOK = ((ra.relation).rightElements(R[ra.lhsAlias]).
                        hasMoreElements() == true);
              
              if (ra.rhsRecord.equals(NoRecordS.NO_RECORD)) isOK = !isOK;
            }
          }
          else {
            // Both sides are bound aliases, so the relation is tested between their current
            // records.
            isOK = ra.relation.related(R[ra.lhsAlias],
                                        R[ra.rhsAlias]);
          }
          
        }
        
        // On success, descend to the next alias and restart its scan from the first record. On
        // failure, stay at this depth and try the next record.
        if (isOK) {
          tablePointer++;
          tableCounter[tablePointer] = 0;
        }
      }
    }
    
  } //END QueryS::enumerate


  /**
   * Hands the vector and a RecordCompare built over the given keys to Sort.quickSort; nothing is
   * returned.
   */
  private void privateSortRecords(Vector resultRecords, Vector sortList)
  {

    Sort.quickSort(resultRecords, new RecordCompare(sortList));
      
    return;
    
    
  } // END privateSortRecords  


  /**
   * Out-of-range numbers are ignored. Removal shifts later relations down by one, so indices
   * returned earlier for them now point at the next relation, and replace-by-number calls must use
   * the new positions.
   */
  public void removeRelation(int relationAliasNumber) {
    if (relationAliasNumber >= 0 &&
      relationAliasNumber < activeRelations.size()) {
      
      activeRelations.removeElementAt(relationAliasNumber);
    }
    
  } //END QueryS::removeRelation



  /**
   * Dumps the query's setup, indenting two spaces per level.
   */
  public void printSchema(PrintStream os, String prefix) {
  
    String p = prefix + "QueryS " + name;
    os.println(p);
    
    String q = prefix + "  ";
    String r = q + "  ";
    os.println(q + "Database name " + parentDatabase.name());
    
    os.println(q + "Selected tables:");
    for (int n = 0; n < fromList.size(); n++) {
      ((TableAlias)fromList.elementAt(n)).printSchema(os, r);
    }
    
    os.println(q + "Selected columns:");
    for (int n = 0; n < selectList.size(); n++) {
      ((ColumnAlias)selectList.elementAt(n)).printSchema(os, r);
    }

    os.println(q + "Sorted columns:");
    for (int n = 0; n < sortList.size(); n++) {
      ((SortColumnAlias)sortList.elementAt(n)).printSchema(os, r);
    }

    
    if (whereClause == null) {
      os.println(q + "NO where clause");
    }
    else {
      os.println(q + "Where Clause:");
      whereClause.printSchema(os, r);
    }
    
    if (activeRelations.size() == 0) {
      os.println(q + "NO active relations");
    }
    else {
      os.println(q + "Active relations:");
      for (int n = 0; n < activeRelations.size(); n++) {
        ((RelationAlias)activeRelations.elementAt(n)).printSchema(os, r);
      }
    }
    
  } //END QueryS::printSchema
    
} //ENDCLASS QueryS
