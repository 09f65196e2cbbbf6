package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;

import java.io.PrintStream;
import java.util.Vector;

/**
 * A row of a result set that joins several tables. It holds one source record per result column,
 * and every read or write is sent on to that record and its source column.
 */
public final class ResultSetRecordS implements Record
	{
		public static final boolean warning = true;

		TransactionID	m_id;
		ResultSetS	m_table;
		/**
		 * Indexed by result-column position. An entry stays null until it is filled in, and using
		 * a null slot fails with NullPointerException.
		 */
		RecordS[]	m_sourceRecords; // source records, may be null or not.

		/**
		 * Build a ResultSet record from a vector of records from different tables
		 */
		ResultSetRecordS( Vector sourceRecords, ResultSetS table )
			throws DBMSException
			{
				int	size;

				size = sourceRecords.size();
				m_sourceRecords = new RecordS[ size ];
				for ( int i = 0 ; i < size ; i++ )
				{
					m_sourceRecords[ i ] = (RecordS) sourceRecords.elementAt( i );
				}

				m_table =  table;
				// Every result record gets a fresh ID, and equals compares only that ID. Two rows
				// built over the same source records are therefore never equal.
				m_id = m_table.m_database.nextTransaction();
			}

		/*
		 * Use this carefully.
		 *
		 * this constructor create a ResultSet Record based on
		 * n records_. The Record array MUST have a size corresponding
		 * the number of records_ in this resultset
		 * MUST be used with caution.
		 * The array MUST is created with the same size as the number
		 * of columns in m_table.
		 */
		ResultSetRecordS( ResultSetS table )
			throws DBMSException
			{
				m_table =  table;
				// One slot per result column, all null until setSourceRecord fills them.
				m_sourceRecords = new RecordS[ table.m_columns.length ];
				m_id = m_table.m_database.nextTransaction();
			}


		/*
		 * Use this carefully.
		 * Build the array of the records_ to be returned.
		 * Important: the array is not copied!
		 */
		void setSourceRecord( int n, RecordS record )
			{
				// The caller's record is stored as given, so later changes to it show through this
				// row.
				m_sourceRecords[ n ] = record;
			}

		/**
		 * Return the source data in the source record
		 */
		private FieldS getSourceField( int sourceColumnNb )
			throws DBMSException
			{
				Column	sourceColumn;
				Record	sourceRecord;


				sourceColumn = this.m_table.sourceColumn( sourceColumnNb );
				sourceRecord = sourceRecord( sourceColumnNb );

				return (FieldS) sourceRecord.getData( sourceColumn );
			}



		/**
		 * Text search is not supported on result set records;
		 * always returns false.
		 */
		public boolean contains( String plainText )
		    {
			    return false;
			}






		public TransactionID recordID() throws DBMSException
			{
				return m_id;
			}




		/**
		 * Set the value of field column to string value
		 * Acceptable name:
		 * any value corresponding to String e.g. Text, Char, etc.
		 */
		public void setData( int sourceColumnNb, String newValue )
			throws DBMSException
			{
				Column		sourceColumn;
				Record		sourceRecord;

				// The result-column number picks the table column and the record holding it; the
				// value is written straight into that source record.
				sourceColumn = this.m_table.sourceColumn( sourceColumnNb );
				sourceRecord = sourceRecord( sourceColumnNb );

		   		sourceRecord.setData( sourceColumn, newValue );
			}



		/**
		 * Set the value of the field column to an int value
		 * Acceptable names:
		 * Logical, Bit
		 */
		public void setData( int sourceColumnNb, int newValue )
			throws DBMSException
			{
				Column		sourceColumn;
				Record		sourceRecord;


				sourceColumn = this.m_table.sourceColumn( sourceColumnNb );
				sourceRecord = sourceRecord( sourceColumnNb );

		   		sourceRecord.setData( sourceColumn, newValue );
			}

		/**
		 * Set the value of the field column to an int value
		 * Acceptable names
		 * Date
		 */
		public void setData( int sourceColumnNb, int year, int month, int day )
			throws DBMSException
			{
				Column		sourceColumn;
				Record		sourceRecord;


				sourceColumn = this.m_table.sourceColumn( sourceColumnNb );
				sourceRecord = sourceRecord( sourceColumnNb );

		   		sourceRecord.setData( sourceColumn, year, month, day );
			}

		/**
		 * Set the value of the field column to an int value
		 * Acceptable names
		 * Time, Timestamp
		 */
		public void setData(
										int	sourceColumnNb,
		                                int hours,
		                                int minutes,
		                                int seconds,
		                                int milliseconds,
		                                int microseconds,
		                                int nanoseconds )
			throws DBMSException
			{
				Column		sourceColumn;
				Record		sourceRecord;


				sourceColumn = this.m_table.sourceColumn( sourceColumnNb );
				sourceRecord = sourceRecord( sourceColumnNb );

		   		sourceRecord.setData( sourceColumn, hours, minutes, seconds, milliseconds, microseconds, nanoseconds );
			}


		/**
		 * Set the value of the field column to a double value
		 * Acceptable name
		 * Real, Float
		 */
		public void setData( int sourceColumnNb, double newValue )
			throws DBMSException
			{
				Column		sourceColumn;
				Record		sourceRecord;


				sourceColumn = this.m_table.sourceColumn( sourceColumnNb );
				sourceRecord = sourceRecord( sourceColumnNb );

		   		sourceRecord.setData( sourceColumn, newValue );
			}

		/**
		 * Set the value of the field column to a long value
		 * Acceptable name
		 * Integer, Int, Counter
		 */
		public void setData( int sourceColumnNb, long newValue )
			throws DBMSException
			{
				Column		sourceColumn;
				Record		sourceRecord;


				sourceColumn = this.m_table.sourceColumn( sourceColumnNb );
				sourceRecord = sourceRecord( sourceColumnNb );

		   		sourceRecord.setData( sourceColumn, newValue );
			}

		/**
		 * Set the value of the field column to a boolean value
		 * Acceptable name
		 * Logical
		 */
		public void setData( int sourceColumnNb, boolean newValue )
			throws DBMSException
			{
				Column		sourceColumn;
				Record		sourceRecord;


				sourceColumn = this.m_table.sourceColumn( sourceColumnNb );
				sourceRecord = sourceRecord( sourceColumnNb );

		   		sourceRecord.setData( sourceColumn, newValue );
			}







		/**
		 * Set the value of the field column to string value
		 * Acceptable name:
		 * any value corresponding to String e.g. Text, Char, etc.
		 */
		public void setData( Column column, String newValue )
			throws DBMSException
			{
				// A column from this result set is used directly. A column from another table is
				// matched to a result column by identity, and one that no result column wraps
				// throws DBMSException.
				Column		rightColumn;

				rightColumn = null;

				if ( column.table() != this.m_table )
				{
					System.out.println( "Column and record are not from the same table" );

					rightColumn = findResultColumn( column );
				}
				else
				{
					rightColumn = column;
				}

				this.setData( rightColumn.position(), newValue );
			}


		/**
		 * Set the value of the field column to an int value
		 * Acceptable names:
		 * Logical, Bit
		 */
		public void setData( Column column, int newValue ) throws DBMSException
			{
				Column		rightColumn;

				// A foreign column is matched to a result column through findResultColumn.
				if ( column.table() != this.m_table )
				{
					System.out.println( "Column and record are not from the same table" );

					rightColumn = findResultColumn( column );
				}
				else
				{
					rightColumn = column;
				}

				this.setData( rightColumn.position(), newValue );
			}

		/**
		 * Set the value of the field column to an int value
		 * Acceptable names
		 * Date
		 */
		public void setData( Column column, int year, int month, int day )
			throws DBMSException
			{
				Column		rightColumn;

				rightColumn = null;

				if ( column.table() != this.m_table )
				{
					System.out.println( "Column and record are not from the same table" );

					rightColumn = findResultColumn( column );
				}
				else
				{
					rightColumn = column;
				}

				this.setData( rightColumn.position(), year, month, day );
			}

		/**
		 * Set the value of the field column to an int value
		 * Acceptable names
		 * Time, Timestamp
		 */
		public void setData(
							Column column,
		                    int hours,
		                    int minutes,
		                    int seconds,
                            int milliseconds,
                            int microseconds,
		                    int nanoseconds )
			throws DBMSException
			{
				Column		rightColumn;

				rightColumn = null;

				if ( column.table() != this.m_table )
				{
					System.out.println( "Column and record are not from the same table" );

					rightColumn = findResultColumn( column );
				}
				else
				{
					rightColumn = column;
				}

				this.setData( rightColumn.position(), hours, minutes, seconds, milliseconds, microseconds, nanoseconds );
			}


		/**
		 * Set the value of the field column to a double value
		 * Acceptable name
		 * Real, Float
		 */
		public void setData( Column column, double newValue )
			throws DBMSException
			{
				Column		rightColumn;

				rightColumn = null;

				if ( column.table() != this.m_table )
				{
					System.out.println( "Column and record are not from the same table" );

					rightColumn = findResultColumn( column );
				}
				else
				{
					rightColumn = column;
				}

				this.setData( rightColumn.position(), newValue );
			}

		/**
		 * Set the value of the field column to a long value
		 * Acceptable name
		 * Integer, Int, Counter
		 */
		public void setData( Column column, long newValue )
			throws DBMSException
			{
				Column		rightColumn;

				rightColumn = null;

				if ( column.table() != this.m_table )
				{
					System.out.println( "Column and record are not from the same table" );

					rightColumn = findResultColumn( column );
				}
				else
				{
					rightColumn = column;
				}

				this.setData( rightColumn.position(), newValue );
			}

		/**
		 * Set the value of the field column to a boolean value
		 * Acceptable name
		 * Logical
		 */
		public void setData( Column column, boolean newValue )
			throws DBMSException
			{
				Column		rightColumn;

				rightColumn = null;

				if ( column.table() != this.m_table )
				{
					System.out.println( "Column and record are not from the same table" );

					rightColumn = findResultColumn( column );
				}
				else
				{
					rightColumn = column;
				}

				this.setData( rightColumn.position(), newValue );
			}








		/**
		 * Get the data in a form of a field. When working with field
		 * the data is synchronized with the Record automa.
		 * The Field is created but not for all data.
		 * A more efficient implementation should be used.
		 * @see FieldS
		 */
		public Field getData( int sourceColumnNb ) throws DBMSException
			{
				// Returns the source record's own field, so writing through it changes the
				// underlying table record.
				return getSourceField( sourceColumnNb );
			}


		public Field getData( Column column ) throws DBMSException
			{
				Column		rightColumn;

				rightColumn = null;

				if ( column.table() != this.m_table )
				{
					System.out.println( "Column and record are not from the same table" );

					rightColumn = findResultColumn( column );
				}
				else
				{
					rightColumn = column;
				}

				return getData( rightColumn.position() );
			}











		/**
		 * Get the table containing the records_.
		 * Can be null if the record is not part of a table.
		 */
		public Table table() throws DBMSException
			{
				return m_table;
			}

		/**
		 * Get the source record use to access data
		 * Can be null if the record is not part of a table.
		 */
		public Record sourceRecord( int column ) throws DBMSException
			{
				// Index must be within 0..m_sourceRecords.length-1; otherwise
				// ArrayIndexOutOfBoundsException is thrown. A slot not yet filled returns null.
				return m_sourceRecords[ column ];
			}


		/**
		 * Get the source record use to access data
		 * Can be null if the record is not part of a table.
		 */
		public Record sourceRecord( Column column ) throws DBMSException
			{
				// Only columns of this result set are accepted here; unlike setData and getData, a
				// foreign column is not mapped.
				if ( column.table() != m_table )
				{
					throw new DBMSException( "Column and record are not from the same table" );
				}

				return sourceRecord( column.position() );
			}






	    /**
	     * Identity is the transaction ID alone. A DBMSException from the other record is printed
	     * and counted as not equal.
	     */
	    public boolean equals( Record other )
	    	{
				try
				{
					TransactionID	id;

					id = other.recordID();

					return m_id.equals( id );
				}
				catch ( DBMSException e )
				{
					e.printStackTrace();
				}

				return false;
	    	}

	    public boolean equals( Object other )
	    	{
				if ( (other instanceof Record) == false )
				{
					return false;
				}

				// Any Record, including a table record, is compared by ID through the overload
				// above.
				return ResultSetRecordS.this.equals( (Record) other );
	    	}










		/**
		 * Print the information concerning the record
		 */
		public void printSchema( PrintStream os, String t )
			{
				int		size;
				String	s;

				try
				{
			    	os.println( t + "ResultSetRecord id: " + this.m_id );
					// Prints one entry per slot on a single line, since print is used rather than
					// println. An empty slot throws NullPointerException, which the DBMSException
					// handler does not catch.
					size = this.m_sourceRecords.length;
					for ( int i = 0 ; i < size ; i++ )
					{
				    	Record	r_i;

						r_i = sourceRecord( i );

    			    s  = t;
					s += r_i.recordID();

					os.print( s + " " + getSourceField( i ));
				}
			    }
			    catch ( DBMSException e )
			    {
			        os.println( "" );
			        os.println( t + "Exception caught" );
			        e.printStackTrace( os );
			    }
			}




		/**
		 * Linear search by identity for the result column that wraps sourceColumn. The first match
		 * wins, and no match throws DBMSException.
		 */
		private ResultSetColumnS findResultColumn( Column sourceColumn )
			throws DBMSException
			{
				int					size;

				size = m_table.m_columns.length;
				for ( int i = 0 ; i < size ; i++ )
				{
					if ( m_table.sourceColumn( i ) == sourceColumn )
					{
						return (ResultSetColumnS) m_table.column( i );
					}
				}

				throw new DBMSException( "Column is not linked to a result column." );
			}

	}
