package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.DateTimeField;
import corel.pim.common.dbms.Field;
import corel.pim.common.time.DateTime;
import corel.pim.common.util.Assert;

import java.io.PrintStream;

public class DateTimeFieldS extends FieldS implements DateTimeField
{
	public void valid()
	{
		super.valid();
		Assert.notFalse( myType == Field.DATETIME_TYPE);
		Assert.notNull ( fieldContents);
	}

	protected DateTimeFieldS( ColumnS col, RecordS owner) throws DBMSException
	{
		super( col, owner);
		// Attached fields start with a default DateTime; the no-argument constructor leaves
		// contents null.
		fieldContents = new DateTime();
	}

	/** Creates a field object without contents. */

	protected DateTimeFieldS()
	{
		fieldContents = null;
	}


	public final String toString() { return fieldContents.toString(); }
	public final long toLong() { return fieldContents.getTime(); }

	/**	Set the field's data with a string representation of a date.
		If the string is null, a default DateTime object will be entered into the field.
		@param d The string to get the date information from.  */

	public final void setData( String d)
	{
		DateTime dValue;
		
		if ( d == null)
			dValue = new DateTime();
		else
			dValue = new DateTime( d);

		setData( dValue);
	}
	
	/**	Set the field's data, creating a new date by specifying the date information;
		the time is set to zero.
		@param year The year.
		@param month The month.
		@param date The day of the month. */

	public final void setData( int year, int month, int date)
	{
		// Example: setData(2000, 1, 1) stores that date at 0:00:00.
		setData( year, month, date, 0, 0, 0);
	}
	
	/**	Set the field's data, creating a new date by specifying the date and time information.
		@param year The year.
		@param month The month.
		@param date The day of the month.
		@param hour The hour of the day.
		@param minute The minute.
		@param second The second.	*/

	public final void setData( int year, int month, int date, int hour, int minute, int second)
	{
		DateTime dValue = new DateTime( year, month, date, hour, minute, second);
		setData( dValue);
	}
	
	/**	Set the field's data, creating a new date from a time value.
		@param ms The time value in milliseconds.	*/

	public final void setData( long ms)
	{
		setData( new DateTime( ms));
	}
	
	/**	Set the field's data to the given DateTime object. The object is stored
		directly, not copied.
		@param dValue The date/time to store.	*/

	public final void setData( DateTime dValue)
	{
		FieldChangeDataS changeData = preChange();
		// Stored by reference, unlike DateFieldS; changing the caller's object afterwards changes
		// this field without any index notification.
		fieldContents = dValue;
		setModified();
		postChange( changeData);
	}
	
	protected final void setData( FieldS fValue) throws DBMSException
	{
		setData( ((DateTimeFieldS)fValue).fieldContents);
	}

	/**	Compare the value of the field with another date field.
		The result is a negative integer if this date occurs before the another;
		zero if this date is the same as the another; and a positive integer
		if this date occurs after the another. */

	public final int compareTo( Field f)
	{
		// Mismatched types always return 1, as in DateFieldS.
		if ( f.type() != type())
			return 1;
		else if (fieldContents.equals( ((DateTimeFieldS) f).fieldContents))
			return 0;
		else if (fieldContents.before( ((DateTimeFieldS) f).fieldContents))
			return -1;
		else
			return 1;
	}

	//=====================================================================================================
	//	DateTimeFieldS protected functions
	//=====================================================================================================

	{ myType = Field.DATETIME_TYPE; }
	
	protected DateTime fieldContents;

	public void printSchema(PrintStream s, String prefix)
	{
		s.println( prefix + fieldContents);
	}
}
