package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

import java.io.PrintStream;

/**
 * This class implements the column object of a ResultSet.
 * This class is link to the original column of the table/view.
 * Each time this object is access, methods are called on the real column
 * object. This allows ResultSet to work with multiple tables/views.
 */
class ResultSetColumnS implements Column
	{
		ColumnS	m_column; // source column of this column
		ResultSetS	m_table;  // parent table
		/**
		 * Position within the result set, which can differ from the source column's position in
		 * its own table.
		 */
		int				m_columnNb; // sequential column number in the table
		TransactionID	m_id;	// column id.

		ResultSetColumnS( ColumnS column,
						  ResultSetS tableS, int columnNb )
			throws DBMSException
			{
				m_column = column;
				m_table = tableS;
				m_columnNb = columnNb;

				// Each wrapper takes a fresh ID from the database. Two wrappers of the same source
				// column therefore have different columnIDs.
				m_id = m_table.m_database.nextTransaction();
			}

        /**
         * Returns the wrapped table column, which is where callers must go to reach the underlying
         * table.
         */
        public Column sourceColumn()
            {
                return m_column;
            }

		public String name()
			{
				return m_column.name();
			}


		public int position()
            {
                return m_columnNb;
            }

		public TransactionID columnID()
			{
				return m_id;
			}



		/**
		 * This method returns a number which match
		 * one of the static field of this class.
		 *  eg: Field.CHAR, Field.TIME_STAMP, etc
		 */
		public int type()
			{
				return m_column.type();
			}


		/**
		 * The changes require some work if a bound field is used to access data.
		 */
		public int precision()
			{
				return m_column.precision();
			}

		/**
		 * The changes require some work if a bound field is used to access data.
		 */
		public long multiplier()
			{
				return m_column.multiplier();
			}

		public String typeName() throws DBMSException
			{
				return m_column.typeName();
			}


		/**
		 * Get the table;
		 */
		public Table table()
			{
				// Returns the result set, not the source column's table. ResultSetRecordS uses
				// this to tell its own columns from foreign ones.
				return m_table;
			}



        /**
         * This method creates a Fields associated with the column
         * to work with.
         * This field is usualy use to get/set data in data records_.
         * All fields works for all column types!
		 *
		 * ResultSetColumn does not keped the fields created.
         * If there is a field per row, too much fields
         * are created and can take too much room.
         */
        public Field createCompatibleField( Record record )
        	throws DBMSException
            {
				// No field is cached here; each call builds a new one through the source column.
				return m_column.createCompatibleField( record );
            }

        public Field createTempField( String v ) throws DBMSException
							{ return m_column.createTempField( v ); }

        public Field createTempField( Date v ) throws DBMSException
							{ return m_column.createTempField( v ); }

        public Field createTempField( Time v ) throws DBMSException
							{ return m_column.createTempField( v ); }

        public Field createTempField( DateTime v ) throws DBMSException
							{ return m_column.createTempField( v ); }

        public Field createTempField( long v ) throws DBMSException
							{ return m_column.createTempField( v ); }

        public Field createTempField( boolean v ) throws DBMSException
							{ return m_column.createTempField( v ); }


		/**
		 * Print the information concerning the column
		 */
		public void printSchema( PrintStream os, String t )
			{
			    // Any failure, including a null source column, is printed to the stream instead of
			    // being thrown, so printing never fails the caller.
			    try
			    {
    				os.println( t + "Result set column: " + m_id );
    				os.println( t + "position: " + position() );
     				os.println( t + "Original Column:" );
     					m_column.printSchema( os, t + "    ");
			    }
			    catch ( Exception e )
			    {
			        os.println( "" );
			        os.println( t + "Exception caught" );
			        e.printStackTrace( os );
			    }
			}
	}
