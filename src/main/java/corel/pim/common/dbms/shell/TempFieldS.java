package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

/**
 * Provides a common service to create temporary fields. Supports all the primitive types.
 */
class TempFieldS
{
      /**
       * Provides a temporary string field without a parent record.
       *
       * @exception DBMSException Column type is not a string
       *
       * @param column Column instance
       * @param value Value for the string field
       */
      public static Field tempField( ColumnS column, String value ) throws DBMSException
      {
            // Verify type is compatible (string)
            if ( column.type() != Field.STRING_TYPE )
                  throw new DBMSException( "Type is wrong for column" );

            // Create a pseudo field
            StringFieldS field = new StringFieldS( column, null );

            // Set the data
            field.setData( value );

            // Returns it
            return field;
      }

      /**
       * Provides a temporary date field without a parent record.
       *
       * @exception DBMSException Column type is not a date
       *
       * @param column Column instance
       * @param value Value for the date field
       */
      public static Field tempField( ColumnS column, Date value ) throws DBMSException
      {
            // Verify type is compatible (date)
            if ( column.type() != Field.DATE_TYPE )
                  throw new DBMSException( "Type is wrong for column" );

            // Create a pseudo field
            DateFieldS field = new DateFieldS( column, null );

            // Set the data
            field.setData( value.getTime() );

            // Returns it
            return field;
      }

      /**
       * Provides a temporary time field without a parent record.
       *
       * @exception DBMSException Column type is not a time
       *
       * @param column Column instance
       * @param value Value for the time field
       */
      public static Field tempField( ColumnS column, Time value ) throws DBMSException
      {
            // Verify type is compatible (time)
            if ( column.type() != Field.TIME_TYPE )
                  throw new DBMSException( "Type is wrong for column" );

            // Create a pseudo field
            TimeFieldS field = new TimeFieldS( column, null );

            // Set the data
            field.setData( value.getTime() );

            // Returns it
            return field;
      }

      /**
       * Provides a temporary datetime field without a parent record.
       *
       * @exception DBMSException Column type is not a datetime
       *
       * @param column Column instance
       * @param value Value for the datetime field
       */
      public static Field tempField( ColumnS column, DateTime value ) throws DBMSException
      {
            // Verify type is compatible (datetime)
            if ( column.type() != Field.DATETIME_TYPE )
                  throw new DBMSException( "Type is wrong for column" );

            // Create a pseudo field
            DateTimeFieldS field = new DateTimeFieldS( column, null );

            // Set the data
            field.setData( value.getTime() );

            // Returns it
            return field;
      }

      /**
       * Provides a temporary numeric field without a parent record.
       *
       * @exception DBMSException Column type is not numeric
       *
       * @param column Column instance
       * @param value Value for the long field
       */
      public static Field tempField( ColumnS column, long value ) throws DBMSException
      {
            // Verify type is compatible (numeric)
            if ( column.type() != Field.NUMERIC_TYPE )
                  throw new DBMSException( "Type is wrong for column" );

            // Create a pseudo field
            NumericFieldS field = new NumericFieldS( column, null );

            // Set the data
            field.setData( value );

            // Returns it
            return field;
      }

      /**
       * Provides a temporary logical field without a parent record.
       *
       * @exception DBMSException Column type is not logical
       *
       * @param column Column instance
       * @param value Value for the boolean field
       */
      public static Field tempField( ColumnS column, boolean value ) throws DBMSException
      {
            // Verify type is compatible (logical)
            if ( column.type() != Field.LOGICAL_TYPE )
                  throw new DBMSException( "Type is wrong for column" );

            // Create a pseudo field
            LogicalFieldS field = new LogicalFieldS( column, null );

            // Set the data
            field.setData( value );

            // Returns it
            return field;
      }
}
