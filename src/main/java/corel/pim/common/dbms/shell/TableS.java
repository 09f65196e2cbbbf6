package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Index;
import corel.pim.common.dbms.NotImpException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;
import corel.pim.common.util.Assert;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents one table in a shell implementation. TableS is the base class for
 * all shell tables.
 *
 * Provides the basic table access methods for columns and indexes.
 *
 * Must be extended to provide a full table implementation for a shell library.
 *
 * The convenience create/get column/index/record methods give standardized default values and
 * simplify the client usage.
 *
 * TableS keeps the indexes up to date through the updateIndex methods.
 */
public abstract class TableS implements Table
{
      // Used to test self methods
      public static final boolean debug                 = false;

      // Constructed parameters of the table
      public String                tableName;
      /**
       * Only the no-argument constructor path creates this list, so an instance built through the
       * five-argument constructor keeps it null until a subclass assigns it.
       */
      protected Vector             tableColumns;
      /**
       * Kept in the order the indexes were created. Every entry is treated as an IndexS by the
       * update methods, so anything added here must be one. Every constructor creates it, empty
       * at first.
       */
      protected Vector             tableIndexes;

      // State of the table
      public DatabaseS             parentDatabase;
      /**
       * Fixed at construction to tell this table instance apart, while lastKnownTransaction moves
       * forward as new version stamps are drawn.
       */
      public TransactionID         tableID;
      /**
       * Newest version stamp known to this table. setTableID only moves it forward, so it is never
       * older than tableID after that call.
       */
      protected TransactionID      lastKnownTransaction;
      
      /**
       * Validate the state of the object. Will return immediately without exception
       * when validation succeed or throw an Assert error exception
       */
      public void valid()
      {
            // tableColumns is checked but tableIndexes is not.
            Assert.notNull( tableName );
            Assert.notNull( tableColumns );
            Assert.notNull( parentDatabase );
            Assert.notNull( tableID );
            Assert.notNull( lastKnownTransaction );
      }
             
      /**
       * Create a table
       */
      protected TableS()
      {
            // Set the default state
            initialize();
      }

      /**
       * Create a table with database reference
       *
       * @exception DBMSException      The parent database is not set
       *
       * @param parentDatabase Parent database
       */
      protected TableS( Database parentDatabase ) throws DBMSException
      {
            // Runs initialize() first so both lists exist and the name is "- undefined -" before
            // any parent is checked.
            this();

            // Test params
            if ( parentDatabase == null )
                  throw new DBMSException( "Parent must not be null" );

            // Set parent
            this.parentDatabase = (DatabaseS)parentDatabase;

            // Create a new version stamp for this table
            this.tableID = this.parentDatabase.doCreateTransactionID();
            // The table starts with identical creation and latest stamps, so before() between them
            // is false until a newer stamp is drawn.
            this.lastKnownTransaction = tableID;
      }

      /**
       * Create a table with a name and a database reference. Create a new version
       * stamp for the table.
       *
       * @exception DBMSException      The parent database is not set
       *
       * @param name Table name
       * @param parentDatabase Parent database
       */
      public TableS( String name, Database parentDatabase ) throws DBMSException
      {
            // This already draws tableID from doCreateTransactionID; the two lines below then
            // replace it with a value from nextTransaction(), so this constructor draws two stamps
            // from the database.
            this( parentDatabase );

            // Construct
            tableName = name;

            // Create a new version stamp for this table
            tableID = nextTransaction();
            // nextTransaction() already stored the same value in lastKnownTransaction, so this
            // assignment keeps both fields equal without changing anything.
            lastKnownTransaction = tableID;
      }

      /**
       * Create a table with its name, columns, database and version information.
       * The version information will not be updated with this method call.
       *
       * @param name Table name
       * @param tableColumns Vector of columns contain column structures only (Column)
       * @param parentDatabase Parent database
       * @param tableID Table instance ID
       * @param lastKnownTransaction Last known transaction of the table
       */
      public TableS(
            String            name,
            Vector            tableColumns,
            DatabaseS         parentDatabase,
            TransactionIDS    tableID,
            TransactionIDS    lastKnownTransaction )
      {
            // The constructor does not chain to this(), so initialize() never runs. tableIndexes
            // is created here, and the column vector is shared with the caller rather than copied.
            this.tableName = name;
            this.tableIndexes = new Vector( 0, 1 );
            this.tableColumns = tableColumns;
            this.parentDatabase = parentDatabase;
            this.tableID = tableID;
            this.lastKnownTransaction = lastKnownTransaction;
      }

      /**
       * Sets the database on an existing table. The database must not be null and must be
       * the same as the current database if one is already set.
       *
       * @exception DBMSException The database is null or different from the current one
       *
       * @param database Reference to the database
       */
      protected void setDatabase( DatabaseS database ) throws DBMSException
      {
            // Verify parameter
            if ( database == null )
                  throw new DBMSException( "Database can not be null" );

            // Already set to another value
            if ( parentDatabase != null && parentDatabase != database )
                  throw new DBMSException( "Database can not be different from current setting" );

            // Set the new database and create a table version number
            if ( parentDatabase == null )
            {
                  // The ID is drawn only on the first attach. Passing the same database again
                  // keeps the existing tableID and lastKnownTransaction.
                  parentDatabase = database;
                  // lastKnownTransaction is not touched here, so after the first attach it can
                  // stay null or older than tableID.
                  tableID = parentDatabase.doCreateTransactionID();
            }
      }

      /**
       * Obtain a new version ID from the database and keep it as the last known transaction.
       *
       * @exception DBMSException Parent database is not set
       *
       * @return Reference to the new table version number
       */
      protected synchronized TransactionID nextTransaction() throws DBMSException
      {
            // Verify the database exist
            if ( parentDatabase == null )
                  throw new DBMSException( "Database must be set" );

            // Create and save version ID
            lastKnownTransaction = parentDatabase.nextTransaction();
            // synchronized so concurrent callers cannot interleave the draw and the store, which
            // would leave the field holding a stamp that was not the last one returned.
            return lastKnownTransaction;
      }

      /**
       * Provides the name of the table
       */

      public String name()
      {
            return tableName;
      }

      /**
       * Sets the name of the table
       */

      protected void setName( String name )
      {
            this.tableName = name;
      }

      /**
       * Provides the ID of the table instance
       */
      public TransactionID tableID()
      {
            return tableID;
      }

      /**
       * Sets the ID of the table instance. The save version stamp is updated
       * accordingly
       */
      protected void setTableID( TransactionID tableID )
      {
            // The cast fails with ClassCastException for a TransactionID that is not a
            // TransactionIDS. Stamps from this package are assumed.
            this.tableID = (TransactionIDS)tableID;
            // lastKnownTransaction only advances. Giving an older ID changes tableID but keeps the
            // newer stamp, for example keeping 12 when the ID is set to 7. It throws if
            // lastKnownTransaction is still null.
            if ( ((TransactionIDS)lastKnownTransaction).before( tableID ) )
                  lastKnownTransaction = (TransactionIDS)tableID;
      }

      /**
       * Provides the enclosing database
       */

      public Database database()
      {
            return parentDatabase;
      }

      /**
       * Synchronizes the table
       *
       * @exception NotImpException Method not implemented at this level
       */
      boolean synchronizeTable() throws NotImpException
      {
            // Not implemented at this level
            throw new NotImpException( "TableS.synchronizeTable" );
      }
            

      /**
       * Create and register a new column on the table. The name of the column must not be already used.
       *
       * For a general table, this method is optional and may not be implemented
       *
       * @exception NotImpException Method not implemented for this type of table
       * @exception DBMSException Column name already used
       *
       * @param column Column to add to the table
       * @param position Insertion position
       *
       * @return Reference to the column added to the table
       */
      public abstract Column createColumn( Column column, int position ) throws DBMSException;

      /**
       * Provides the number of columns in the table.
       */
      public int columns()
      {
            // Positions run from 0 to size-1. The bounds check in column(int) and createIndex(int)
            // depends on this count.
            return tableColumns.size();
      }

      /**
       * Provides an enumerator on the columns of the table. The order of the elements
       * is the order of the columns from the first (0) to last (nColumns-1).
       */
      public Enumeration columnsEnum()
      {
            return tableColumns.elements();
      }

      /**
       * Provides the column from the table based on its 0-based position of the table.
       *
       * @exception DBMSException Position value is invalid
       *
       * @param nPosition Position of the column in the table (0-based)
       *
       * @return Reference to the column
       */
      public synchronized Column column( int nPosition ) throws DBMSException
      {
            // Validate parameters
            if ( nPosition < 0 || nPosition >= columns() )
                  throw new DBMSException( "Column position is not valid" );

            // Vector.elementAt is also synchronized. Holding the table lock as well keeps the
            // bounds check and the read together against other synchronized table methods.
            return (Column)tableColumns.elementAt( nPosition );
      }

      /**
       * Provides the column from the table based on its name. If not found, an error is generated.
       *
       * @exception DBMSException Column name not found
       *
       * @param strName Column name (case sensitive)
       *
       * @return Reference to the column
       */
      public synchronized Column column( String strName ) throws DBMSException
      {
            // Iterate through the columns and looks for it by column name
            int nMax = columns();
            // Takes the first column whose name matches exactly, so when names are duplicated the
            // lowest position wins.
            for ( int nIndex = 0; nIndex < nMax; nIndex++ )
            {
                  // column(int) cannot throw here because nIndex stays below nMax, and the lock is
                  // held throughout.
                  Column column = column( nIndex );
                  // A null strName never matches and ends in the not-found exception. A column
                  // with a null name would throw NullPointerException instead.
                  if ( column.name().equals( strName ) )
                        return column;
            }

            // A missing name is reported as an exception, not as null, so callers need not test
            // the result.
            throw new DBMSException( "Column name is not valid" );
      }

      /**
       * Provides the position of the column using the column Id
       *
       * @param columnToFind Column they need to find the position
       *
       * @return Position of the column >= 0, or -1 if not found
       */
      public synchronized int column( Column columnToFind )
      {
            // The column(int) exception cannot occur with the indexes used below, so it is turned
            // into a RuntimeException. That keeps this overload free of checked exceptions.
            try
            {
                  // Iterate through the columns and looks for it by column ID
                  int nMax = columns();
                  // Matches on columnID, not on reference, so an equal ID from another column
                  // object is also found.
                  for ( int nIndex = 0; nIndex < nMax; nIndex++ )
                  {
                        // A null columnToFind throws NullPointerException, not -1.
                        if ( column( nIndex ).columnID().equals( columnToFind.columnID() ) )
                              return nIndex;
                  }

                  // -1 is the not-found sentinel. Valid positions are always 0 or more.
                  return -1;
            }
            catch ( DBMSException e )
            {
                  // Should never happen
                  throw new RuntimeException( "Internal error: " + e.getMessage() );
            }
      }

      /**
       * Create and register a new column on the table. The name of the column must not be already used.
       *
       * @exception NotImpException Method not implemented for this type of table
       * @exception DBMSException Column name already used
       *
       * @param name Name of the column
       * @param type Type of the column
       *
       * @return Reference to the column added to the table
       */
      public final Column createColumn( String name, int type ) throws DBMSException
      {
            // A width of 0 and a position of -1 are the defaults passed to the abstract
            // four-argument form, which decides what they mean.
            return createColumn( name, type, 0, -1 );
      }

      /**
       * Create and register a new column on the table. The name of the column must not be already used.
       *
       * @exception NotImpException Method not implemented for this type of table
       * @exception DBMSException Column name already used
       *
       * @param name Name of the column
       * @param type Type of the column
       * @param width Width of the column (only valid for strings)
       *
       * @return Reference to the column added to the table
       */
      public final Column createColumn( String name, int type, int width ) throws DBMSException
      {
            // A position of -1 is left for the four-argument implementation to interpret.
            return createColumn( name, type, width, -1 );
      }

      /**
       * Create and register a new column on the table. The name of the column must not be already used.
       * For a general table, this method is optional and may not be implemented
       *
       * @exception NotImpException Method not implemented for this type of table
       * @exception DBMSException Column name already used
       *
       * @param name Name of the column
       * @param type Type of the column
       * @param width Width of the column (only valid for strings)
       * @param nToAddAt Position where to add it (optional)
       *
       * @return Reference to the column added to the table
       */
      public abstract Column createColumn( String name, int type, int width, int nToAddAt ) throws DBMSException;

      /**
       * Remove a column from the table based on its current position in the table.
       *
       * For a general table, this method is optional and may not be implemented
       *
       * @exception NotImpException Method not implemented for this type of table
       * @exception DBMSException Generic exception
       *
       * @param nPosition Position of the column from which the column is deleted
       */
      public abstract void removeColumn( int nPosition ) throws DBMSException;

      /**
       * Create an empty record of the table and registers it to the table.
       *
       * @exception DBMSException Generic exception
       *
       * @return Reference to the added record
       */
      public abstract Record createRecord() throws DBMSException;

      /**
       * Updates all index on table after creating the record
       *
       * @param record Reference to the record added to the table
       */
      public void updateIndexCreateRecord( Record record )
      {
            // Returns early when no index exists, so a table with a null index list still throws
            // NullPointerException on this line.
            if ( tableIndexes.size() == 0 )
                  return;

            // Iterate over all the indexes that may be affected and notify them of the change
            Enumeration enumIndexes = tableIndexes.elements();
            while ( enumIndexes.hasMoreElements() )
            {
                  // Notify that this record needs to be added to the index
                  IndexS index = (IndexS)enumIndexes.nextElement();
                  // Every registered index must be an IndexS, or the cast above throws
                  // ClassCastException part way through, leaving earlier indexes updated and later
                  // ones not.
                  index.addRecord( record );
            }
      }

      /**
       * Updates all index on table before deleting the record
       *
       * @param record Reference to the record removed
       */
      public void updateIndexDeleteRecord( Record record ) throws DBMSException
      {
            // Must run before the record leaves the table, so each index can still locate it by
            // its current values.
            if ( tableIndexes.size() == 0 )
                  return;

            // Iterate over all the indexes that may be affected and notify them of the change
            Enumeration enumIndexes = tableIndexes.elements();
            while ( enumIndexes.hasMoreElements() )
            {
                  // Notify that this record needs to be deleted from the index
                  IndexS index = (IndexS)enumIndexes.nextElement();
                  // A failure in one index stops the loop, and the indexes after it keep the
                  // record.
                  index.removeRecord( record );
            }
      }

      /**
       * Legacy interface
       */
      public Enumeration getColumn()
      {
            // Same enumeration as columnsEnum().
            return tableColumns.elements();
      }

      /**
       * Legacy interface
       */
      public Column getColumn( int position )
      {
            // Unlike column(int), there is no range check. An invalid position throws
            // ArrayIndexOutOfBoundsException instead of DBMSException.
            return (Column)tableColumns.elementAt( position );
      }

      /**
       * Provides the record from the table based on its position within the index.
       *
       * @exception DBMSException Invalid parameters, nonexistent or inconsistent record
       *
       * @param nPosition Position of the record depending on the index
       * @param index Index order for retrieving the records
       *
       */
      public Record record( int nPosition, Index index ) throws DBMSException
      {
            // The position is read in the order of the given index. The index is not checked to
            // belong to this table.
            return index.getRecord( nPosition );
      }

      /**
       * Create and register a new index on the table using the passed columns. The name of the index
       * must not be already used. The index ordering is ascending for all columns and is done in
       * priority from left to right. The number of columns in the index must be 1 or more.
       *
       * @exception DBMSException Index name already used, number of columns not compatible
       *
       * @param name Name of the index
       * @param columnsUsed List of columns used for the index as a list of columns
       */
      public Index createIndex( String name, Vector columnsUsed ) throws DBMSException
      {
            // With the defaults, an index is ascending and unique.
            return createIndex( name, columnsUsed, true, true );
      }

      /**
       * Create and register a new index on the table using the passed columns. The name of the index
       * must not be already used. The index ordering is done in priority from left to right. The
       * number of columns in the index must be 1 or more.
       *
       * @exception DBMSException Index name already used, number of columns not compatible
       *
       * @param name Name of the index
       * @param columnsUsed List of columns used for the index as a list of columns ( Vector<Column> )
       * @param ascending 'true' to have the index in ascending order, 'false' for descending
       */
      public Index createIndex( String name, Vector columnsUsed, boolean ascending ) throws DBMSException
      {
            // Only the unique flag is defaulted, to true.
            return createIndex( name, columnsUsed, ascending, true );
      }

      /**
       * Create and register a new index on the table using the passed columns. The name of the index
       * must not be already used. The index ordering is done in priority from left to right. The
       * number of columns in the index must be 1 or more.
       *
       * @exception DBMSException Index name already used, number of columns not compatible, a
       *  column is not part of the table.
       *
       * @param name Name of the index
       * @param columnsUsed List of columns used for the index as a list of columns ( Vector<Column> )
       * @param ascending 'true' to have the index in ascending order, 'false' for descending
       * @param isUnique 'true' if the index must contain unique values, false if it can contain
       *   repeating values
       */
      public Index createIndex( String name, Vector columnsUsed, boolean ascending, boolean isUnique ) throws DBMSException
      {
            // Validate parameters
            Enumeration enumIndexes = indexes();
            // Names are compared case-sensitively. A null name throws NullPointerException when
            // any index exists, and passes this check when there is none.
            while ( enumIndexes.hasMoreElements() )
            {
                  // A duplicate name is rejected before any column is inspected, so nothing is
                  // built for a repeated name.
                  if ( name.equals( ((Index)enumIndexes.nextElement()).name() ) )
                        throw new DBMSException( "An index named " + name + " already exist on this table" );
            }

            // At least 1 column must be used for the index
            if ( columnsUsed.size() == 0 )
                  throw new DBMSException( "Index can not be done on 0 columns" );

            // Create it and add it to the list
            Vector columnSortOrder = new Vector( columnsUsed.size() );
            // Every column gets the same ascending and unique flags. Mixed directions are not
            // possible through this method.
            for ( int nColumn = 0; nColumn < columnsUsed.size(); nColumn++ )
            {
                  Column column = (Column)columnsUsed.elementAt( nColumn );
                  // Ownership is compared by reference. A column of another table, even one with
                  // the same name, is rejected.
                  if ( column.table() != this )
                        throw new DBMSException( "Column is not part of the table" );

                  // The result of this call is discarded.
                  column.position();
                  // Sort priority follows vector order: element 0 is compared first.
                  columnSortOrder.addElement( new ColumnSortOrder( column, ascending, isUnique ) );
            }
            // Always populates the new index from the existing records before it is registered
            // below.
            Index indexToAdd = doCreateIndex( name, this, new SortOrder( columnSortOrder, this ), true );
            // Registered only after doCreateIndex succeeds, so a failure leaves the list
            // unchanged.
            tableIndexes.addElement( indexToAdd );
            return indexToAdd;
      }

      /**
       * Create a new index from scratch.
       *
       * @param iName Name of the index. Index name must be valid and unique
       * @param aTable Table instance
       * @param aSortOrder Column along with a sort order ('true'=ascending, 'false'=descending)
       *      and unique flag. The columns must be part of the table.
       * @param aPopulate 'true' to populate the index with the table records
       *
       * @return Reference to the new index
       */
      protected abstract Index doCreateIndex( String iName, Table aTable, SortOrder aSortOrder, boolean aPopulate ) throws DBMSException;

      /**
       * Create and register a new index on the table using ascending order on
       * the column. The name of the index must not be already used.
       *
       * @exception DBMSException Index name already used, column not valid
       *
       * @param name Index name
       * @param primaryColumn Column used for the index
       */
      public Index createIndex( String name, Column primaryColumn ) throws DBMSException
      {
            // Create index on 1 column in ascending order
            return createIndex( name, primaryColumn, true, true );
      }

      /**
       * Create and register a new index on the table on the column. The name of
       * the index must not be already used.
       *
       * @exception DBMSException Index name already used, column not valid
       *
       * @param name Index name
       * @param primaryColumn Column used for the index
       * @param createAscending 'true' ascending, 'false' descending
       */
      public Index createIndex( String name, Column primaryColumn, boolean createAscending ) throws DBMSException
      {
            // Create index on 1 column
            return createIndex( name, primaryColumn, createAscending, true );
      }

      /**
       * Create and register a new index on the table on the column. The name of
       * the index must not be already used.
       *
       * @exception DBMSException Index name already used, column not valid
       *
       * @param name Index name
       * @param primaryColumn Column used for the index
       * @param ascending 'true' ascending, 'false' descending
       * @param isUnique 'true' if the index must contain unique values, false
       *      if it can contain repeating values
       */
      public Index createIndex( String name, Column primaryColumn, boolean ascending, boolean isUnique ) throws DBMSException
      {
            // Create index on 1 column
            Vector columnsUsed = new Vector( 1, 1 );
            // The column is wrapped in a single-element vector so the same validation as the
            // multi-column form applies.
            columnsUsed.addElement( primaryColumn );
            return createIndex( name, columnsUsed, ascending, isUnique );
      }

      /**
       * Create and register a new index on the table using ascending order on
       * the column. The name of the index must not be already used.
       *
       * @exception DBMSException Index name already used, column position not
       *      valid
       *
       * @param name Index name
       * @param nColumnPosition Position of the column used for the index
       */
      public Index createIndex( String name, int nColumnPosition ) throws DBMSException
      {
            // Create index on 1 column in ascending order
            return createIndex( name, nColumnPosition, true, true );
      }

      /**
       * Create and register a new index on the table on the column. The name of
       * the index must not be already used.
       *
       * @exception DBMSException Index name already used, column position not
       *      valid
       *
       * @param name Index name
       * @param nColumnPosition Position of the column used for the index
       * @param fAscending 'true' ascending, 'false' descending
       */
      public Index createIndex( String name, int nColumnPosition, boolean fAscending ) throws DBMSException
      {
            // Create index on 1 column
            return createIndex( name, nColumnPosition, fAscending, true );
      }

      /**
       * Create and register a new index on the table on the column. The name of
       * the index must not be already used.
       *
       * @exception DBMSException Index name already used, column position not
       *      valid
       *
       * @param name Index name
       * @param nColumnPosition Position of the column used for the index
       * @param fAscending 'true' ascending, 'false' descending
       * @param fUnique 'true' if the index must contain unique values, false
       *      if it can contain repeating values
       */
      public Index createIndex( String name, int nColumnPosition, boolean fAscending, boolean fUnique ) throws DBMSException
      {
            // Create index on 1 column
            if ( nColumnPosition < 0 || nColumnPosition >= columns() )
                  throw new DBMSException( "Position of the column is invalid" );
            // The range check above has already run, so this call cannot fail on range.
            Column column = column( nColumnPosition );
            // Converts the position to a column so that the column-ownership check still applies.
            return createIndex( name, column, fAscending, fUnique );
      }
      
      /**
       * Provides a reference to an index instance based on its name
       *
       * @exception DBMSException Index is not found in the table
       *
       * @param nameToFind Name of the index to retrieve (case-sensitive)
       *
       * @return Reference to the found index
       */
      public Index index( String nameToFind ) throws DBMSException
      {
            // Linear search that returns the first index with an exact, case-sensitive name match.
            Enumeration enumIndexes = indexes();
            while ( enumIndexes.hasMoreElements() )
            {
                  Index index = (Index)enumIndexes.nextElement();
                  // A null nameToFind throws NullPointerException once any index exists.
                  if ( nameToFind.equals( index.name() ) )
                        return index;
            }

            // A missing index is reported by exception, never by returning null.
            throw new DBMSException( "Cant find the index " + nameToFind );
      }

      /**
       * Provides a reference to an index instance based on its ID
       *
       * @exception DBMSException Index is not found in the table
       *
       * @param idToFind ID of the index to retrieve
       *
       * @return Reference to the found index
       */
      public Index index( TransactionID idToFind ) throws DBMSException
      {
            // Matches by the ID's equals. For TransactionIDS IDs that compares the long values, so
            // a separate object with the same value matches.
            Enumeration enumIndexes = indexes();
            while ( enumIndexes.hasMoreElements() )
            {
                  Index index = (Index)enumIndexes.nextElement();
                  // idToFind's equals is used, so a null index ID from an index is passed as the
                  // argument rather than dereferenced.
                  if ( idToFind.equals( index.indexID() ) )
                        return index;
            }

            // The ID is shown through its toString in the message.
            throw new DBMSException( "Cant find the index " + idToFind );
      }

      /**
       * Remove a specific index according to its definition using the unique ID
       *
       * @exception DBMSException Index does not exist in the table
       *
       * @param indexID ID of the index to remove
       */
      public void removeIndex( TransactionID indexID ) throws DBMSException
      {
            // A missing ID throws in index() before anything is removed.
            removeIndex( index( indexID ) );
      }

      /**
       * Remove a specific index given a reference to an index within this table
       *
       * @param indexToRemove Reference to the index to remove
       */
      public void removeIndex( Index indexToRemove ) throws DBMSException
      {
            // Find it and delete it
            tableIndexes.removeElement( indexToRemove );
      }

      /**
       * Remove a specific index according to its name
       *
       * @exception DBMSException Index does not exist in the table
       *
       * @param nameToRemove Name of the index to delete
       */
      public void removeIndex( String nameToRemove ) throws DBMSException
      {
            // The name is resolved first, so an unknown name throws instead of being ignored.
            removeIndex( index( nameToRemove ) );
      }

      /**
       * Provide an enumeration of the indexes on the table.
       *
       * @return Enumeration of all the indexes on the table
       */
      public Enumeration indexes()
      {
            // The enumeration runs over the live vector. Adding or removing indexes while it is in
            // use changes what it returns.
            return tableIndexes.elements();
      }

      /**
       * Provides the number of indexes for the table
       */
      public int indexCount()
      {
            // Zero means no index hooks run on record changes.
            return tableIndexes.size();
      }

      /**
       * Create a new structure around a column to guarantee compatibility with the
       * records that will use it.
       *
       * The implementation is proxied to the column, which allows specialized columns
       * to provide better fields.
       *
       * @exception DBMSException Thrown by column
       *
       * @param column Column instance used to create the field
       * @param record Instance of the record in which the field will be used
       *
       * @return New field instance compatible with the record passed
       */
      public Field createCompatibleField( Column column, Record record ) throws DBMSException
      {
            // Use the column implementation instead
            return column.createCompatibleField( record );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Column not part of the table or of the wrong type
       *
       * @param column Column instance
       * @param value Value for the string field
       */
      public Field createTempField( Column column, String value ) throws DBMSException
      {
            // Validate parameter
            if ( column.table() != this )
                  throw new DBMSException( "TableS.createTempField : The Column doesn't belong to the table" ); 

            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column, value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Invalid position or column of the wrong type
       *
       * @param nPosition Position of the column
       * @param value Value for the string field
       */
      public Field createTempField( int nPosition, String value ) throws DBMSException
      {
            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column( nPosition ), value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Column not part of the table or of the wrong type
       *
       * @param column Column instance
       * @param value Value for the date field
       */
      public Field createTempField( Column column, Date value ) throws DBMSException
      {
            // Validate parameter
            if ( column.table() != this )
                  throw new DBMSException( "TableS.createTempField : The Column doesn't belong to the table" ); 

            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column, value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Invalid position or column of the wrong type
       *
       * @param nPosition Position of the column
       * @param value Value for the date field
       */
      public Field createTempField( int nPosition, Date value ) throws DBMSException
      {
            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column( nPosition ), value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Column not part of the table or of the wrong type
       *
       * @param column Column instance
       * @param value Value for the time field
       */
      public Field createTempField( Column column, Time value ) throws DBMSException
      {
            // Validate parameter
            if ( column.table() != this )
                  throw new DBMSException( "TableS.createTempField : The Column doesn't belong to the table" ); 

            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column, value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Invalid position or column of the wrong type
       *
       * @param nPosition Position of the column
       * @param value Value for the time field
       */
      public Field createTempField( int nPosition, Time value ) throws DBMSException
      {
            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column( nPosition ), value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Column not part of the table or of the wrong type
       *
       * @param column Column instance
       * @param value Value for the datetime field
       */
      public Field createTempField( Column column, DateTime value ) throws DBMSException
      {
            // Validate parameter
            if ( column.table() != this )
                  throw new DBMSException( "TableS.createTempField : The Column doesn't belong to the table" ); 

            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column, value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Invalid position or column of the wrong type
       *
       * @param nPosition Position of the column
       * @param value Value for the datetime field
       */
      public Field createTempField( int nPosition, DateTime value ) throws DBMSException
      {
            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column( nPosition ), value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Column not part of the table or of the wrong type
       *
       * @param column Column instance
       * @param value Value for the long field
       */
      public Field createTempField( Column column, long value ) throws DBMSException
      {
            // Validate parameter
            if ( column.table() != this )
                  throw new DBMSException( "TableS.createTempField : The Column doesn't belong to the table" ); 

            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column, value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Invalid position or column of the wrong type
       *
       * @param nPosition Position of the column
       * @param value Value for the long field
       */
      public Field createTempField( int nPosition, long value ) throws DBMSException
      {
            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column( nPosition ), value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Column not part of the table or of the wrong type
       *
       * @param column Column instance
       * @param value Value for the boolean field
       */
      public Field createTempField( Column column, boolean value ) throws DBMSException
      {
            // Validate parameter
            if ( column.table() != this )
                  throw new DBMSException( "TableS.createTempField : The Column doesn't belong to the table" ); 

            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column, value );
      }

      /**
       * Provides temporary fields compatible with the DBMS layer methods that use fields.
       * The field does not have a parent record.
       *
       * @exception DBMSException Invalid position or column of the wrong type
       *
       * @param nPosition Position of the column
       * @param value Value for the boolean field
       */
      public Field createTempField( int nPosition, boolean value ) throws DBMSException
      {
            // Create the temporary field
            return TempFieldS.tempField( (ColumnS)column( nPosition ), value );
      }

      /**
       * Prepare all for index update
       *
       * @param fieldPreChangeData Pre-change data
       * @param recordToChange Reference to the record being changed
       * @param fieldChanged Reference to the field changed
       */
      void preChange( FieldChangeDataS fieldPreChangeData, RecordS recordToChange, FieldS fieldChanged )
      {
            // With no indexes there is nothing to notify, so the scan is skipped.
            if ( tableIndexes.size() == 0 )
                  return;

            // Find the column reference that correspond in the list
            ColumnS columnChanged = fieldChanged.m_parentColumn;

            // Iterate over all the indexes that may be affected and notify them of the change
            Enumeration enumIndexes = tableIndexes.elements();
            // Only indexes whose sort columns include the changed column are recorded. The others
            // are unaffected by this field.
            while ( enumIndexes.hasMoreElements() )
            {
                  // Get the index
                  IndexS index = (IndexS)enumIndexes.nextElement();

                  // Iterate around the index columns to find the same reference
                  Enumeration enumColSort = index.columnUsed().elements();
                  // Columns are compared by reference, so the index must hold the same ColumnS
                  // object as the field's parent column.
                  boolean foundColumn = false;
                  // Stops at the first match, so an index that uses the column twice is still
                  // notified only once.
                  while ( !foundColumn && enumColSort.hasMoreElements() )
                        foundColumn = ((ColumnSortOrder)enumColSort.nextElement()).m_column == columnChanged;

                  // Notify that this index is affected and requires to be propagated at a later time
                  if ( foundColumn )
                        fieldPreChangeData.addNotify( index );
            }
      }

      /**
       * Dump the object to debug stream
       */
      public void dump()
      {
            // Always written to standard output.
            printSchema( System.out, "" );
      }
      
      /**
       * Print the table schema
       */
      public void printSchema( PrintStream out, String prefix )
      {
            // Any exception is caught and printed, so a dump never throws to the caller. That
            // includes a null tableID or a failure in a record subclass.
            try
            {
                  // Write the result
                  out.println( prefix + "Table Name:" + tableName + ", Columns:" + tableColumns.size() + ", ID:" + tableID.toString() );
                  // Every column must be a ColumnS for this cast.
                  Enumeration enumColumns;
                  for ( enumColumns = tableColumns.elements(); enumColumns.hasMoreElements(); )
                        ((ColumnS)(enumColumns.nextElement())).printSchema( out, prefix );

                  // Print the records
                  out.println( prefix + recordCount() + " records" );
                  // recordCount() is evaluated on each pass, so records added or removed during
                  // printing change the loop bound.
                  for ( int nRecord = 0; nRecord < recordCount(); nRecord++ )
                        ((RecordS)record( nRecord )).printSchema( out, prefix + "    " );
            }
            catch ( Exception e )
            {
                  // The stack trace goes to the same stream, so the dump output stays in one
                  // place.
                  out.println( "Exception caught" );
                  e.printStackTrace( out );
            }
      }

      /**
       * Provides an enumerator on the records of the table.
       */
      public abstract Enumeration records();

      /**
       * Provides the record from the table based on its ID value.
       *
       * @exception DBMSException Invalid parameters, nonexistent or inconsistent record
       *
       * @param idToFind ID of the record to retrieve
       *
       */
      public abstract Record record( TransactionID idToFind ) throws DBMSException;

      /**
       * Provides the position of the record from the table based on its reference.
       *
       * @exception DBMSException Invalid parameters, nonexistent or inconsistent record
       *
       * @param recordToFind Record reference to find
       *
       */
      public abstract int recordPosition( Record recordToFind ) throws DBMSException;

      /**
       * Provides the record from the table based on its position within the table.
       *
       * @exception DBMSException Invalid parameters, nonexistent or inconsistent record
       *
       * @param nPosition Position of the record stored in the table (no particular
       *      order)
       *
       */
      public abstract Record record( int nPosition ) throws DBMSException;

      /**
       * Provide the total of records in the table
       */
      public abstract int recordCount();

      /**
       * Delete a record from the table.
       *
       * @exception DBMSException Invalid parameters, nonexistent or inconsistent record
       *
       * @param record Reference to the record removed
       */
      public abstract void deleteRecord( Record record ) throws DBMSException;
            
      /**
       * Delete a record from the table based on its ID.
       *
       * @exception DBMSException Invalid parameters, nonexistent or inconsistent record
       *
       * @param recordID ID of the record removed
       */
      public abstract void deleteRecord( TransactionID recordID ) throws DBMSException;
            
      /**
       * Delete a record from the table based on its position.
       *
       * @exception DBMSException Invalid parameters, nonexistent or inconsistent record
       *
       * @param recordPos Position of the record removed
       */
      public abstract void deleteRecord( int recordPos ) throws DBMSException;

      /**
       * Initialize all the data members to their default state
       */
      private void initialize()
      {
            // Placeholder name until a constructor or setName replaces it. valid() accepts it
            // because it is not null.
            tableName = "- undefined -";
            parentDatabase = null;
            // Starts empty and grows by one element at a time.
            tableColumns = new Vector( 0, 1 );
            tableIndexes = new Vector( 0, 1 );
            // Stays null until a database is attached. nextTransaction() and valid() fail until
            // then.
            tableID = null;
            lastKnownTransaction = null;
      }
}
