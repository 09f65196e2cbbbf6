package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.TimeField;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;
import corel.pim.common.util.Assert;

import java.io.PrintStream;

/**
 * Implements the basic primitive field for clock time format. Uses the Time
 * primitive class for storing the data.
 */
public class TimeFieldS extends FieldS implements TimeField
{
      // Type of the field supported (time)
      { myType = Field.TIME_TYPE; }

      // Field contents
      protected Time fieldContents;

      /**
       * Initialize
       */
      protected TimeFieldS()
      {
            // Left null by this constructor, so valid(), toString() and compareTo() throw until
            // data is set.
            fieldContents = null;
      }
      
      /**
       * verify data values
       */
      public void valid()
      {
            super.valid();
            // Guards against a change to the type code, which TempFieldS also checks against 8.
            Assert.notFalse( myType == Field.TIME_TYPE );
            Assert.notNull( fieldContents );
      }
      
      /**
       * Create a time field
       *
       * @param column Column reference
       * @param record Record reference (null allowed)
       */
      protected TimeFieldS( ColumnS column, RecordS record ) throws DBMSException
      {
            // A null record is allowed, which is how temporary fields are built.
            super( column, record );

            // Create the content
            fieldContents = new Time();
      }

      /**
       * Provides the time of day in the field
       *
       * @return Time in printable format
       */
      public final String toString()
      {
            return fieldContents.toString();
      }

      /**
       * Provides the time as a long value
       *
       * @return Time value of the field
       */
      public final long toLong()
      {
            return fieldContents.getTime();
      }

      /**
       * Provides a reference to the internal time object
       *
       * @return Time internal object
       */
      public final Time toTime()
      {
            // Returns the internal object itself, so changing it changes the field without
            // preChange or postChange running.
            return fieldContents;
      }

      /**
       * Fill the field with a time of day. Uses the DateTime object as a parsing
       * mechanism.
       *
       * @param timeValue String containing a time of day
       */
      public final void setData( String timeValue )
      {
            // A null string is accepted and gives a default Time rather than an exception.
            Time newTime;
            if ( timeValue == null )
                  newTime = new Time();
            else
                  newTime = new Time( new DateTime( timeValue ) );

            // Forward the call to the real thing
            setData( newTime );
      }

      /**
       * Fill the field with a time of the day given the hour, minute and second.
       *
       * @param hourOfDay Hour of the day (0..23)
       * @param minuteOfHour Minute of the hour (0..59)
       * @param secondOfMinute Second in the minute (0..59)
       */
      public final void setData( int hourOfDay, int minuteOfHour, int secondOfMinute )
      {
            // Forward the call to the real thing
            setData( new Time( hourOfDay, minuteOfHour, secondOfMinute ) );
      }

      /**
       * Fill the field with a time of the day given the year, month, day, hour, minute and
       * second. This implementation ignores the 3 first values.
       *
       * @param yearValue year value
       * @param monthValue month value
       * @param dayOfMonth day value
       * @param hourOfDay Hour of the day (0..23)
       * @param minuteOfHour Minute of the hour (0..59)
       * @param secondOfMinute Second in the minute (0..59)
       */
      public final void setData( int yearValue, int monthValue, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute )
      {
            // Ignore the first 3 params and forward to method above
            setData( hourOfDay, minuteOfHour, secondOfMinute );
      }

      /**
       * Fill the field with the time of the day specified as a long value.
       *
       * @param value Clock time value
       */
      public final void setData( long value )
      {
            // Forward the call to the real thing
            setData( new Time( value ) );
      }

      /**
       * Fill the field with the time of the day specified by a Time instance.
       *
       * @param value Time of day instance
       */
      public final void setData( Time value )
      {
            // Notify the change
            FieldChangeDataS data = preChange();

            // Do work
            fieldContents = value;
            // The ordering matters: preChange captures the affected indexes before the value
            // changes, and postChange runs after the modified flag is set.
            setModified();

            // Notify change
            postChange( data );
      }

      /**
       * Set the contents of the field to the same as the passed field. No validation
       * of the field type is performed. The reference to the column is preserved.
       *
       * @exception DBMSException Thrown from sub-objects
       *
       * @param fieldValue Instance of the value to set to
       */
      protected final void setData( FieldS fieldValue ) throws DBMSException
      {
            // Cast the effective reference
            setData( ((TimeFieldS)fieldValue).fieldContents );
      }

      /**
       * Compare the field to the passed field instance. Returns -1 if the
       * field is before the passed value and 1 if the field is after the
       * value or of another type. A value of 0 means that both are equal
       *
       * @param fieldValue Instance of the value to compare to
       *
       * @return -1, 0 or 1 depending on the relation between both objects
       */
      public final int compareTo( Field fieldValue )
      {
            // Can only be compared to other field of the same type
            if ( fieldValue.type() != type() )
                  return 1;

            // Compare the content
            if ( fieldContents.equals( ((TimeFieldS)fieldValue).fieldContents ) )
                  return 0;

            // If not equal but not before, it means it is after
            if ( fieldContents.before( ((TimeFieldS)fieldValue).fieldContents ) )
                  return -1;
            else
                  return 1;
      }

      /**
       * Print the schema to the passed stream
       *
       * @param outStream Stream where the trace is sent
       * @param prefix Prefix of the line for indentation
       */
      public void printSchema( PrintStream outStream, String prefix )
      {
            outStream.println( prefix + fieldContents );
      }
}
