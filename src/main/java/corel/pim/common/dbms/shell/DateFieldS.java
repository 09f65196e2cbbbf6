package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.DateField;
import corel.pim.common.dbms.Field;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.util.Assert;

import java.io.PrintStream;

public class DateFieldS extends FieldS implements DateField
{
	public void valid()
	{
		super.valid();
		Assert.notFalse( myType == Field.DATE_TYPE);
		Assert.notNull ( fieldContents);
	}

	protected DateFieldS( ColumnS coldef, RecordS owner) throws DBMSException
	{
		super( coldef, owner);
		// A field attached to a record always starts with a default Date; only the no-argument
		// constructor leaves it null.
		fieldContents = new Date();
	}

	/** Creates a field object without contents. */

	protected DateFieldS() throws DBMSException
	{
		// Until setData is called, toString, toLong and compareTo throw a NullPointerException.
		fieldContents = null;
	}

	public final String toString() { return fieldContents.toString(); }
	public final long toLong() { return fieldContents.getTime(); }

	/**	Return the internal Date object. */

	public final Date toDate() { return fieldContents; }

	/**	Set the field's data with a string representation of a date.
		If the string is null, a default Date object will be entered into the field.
		@param d The string to get the date information from.  */

	public final void setData( String d)
	{
		Date dValue;
		
		if ( d == null)
			dValue = new Date();
		else
			dValue = new Date( new DateTime( d));

		setData( dValue);
	}
	
	/**	Set the field's data, creating a new date by specifying the date information.
		@param year The year.
		@param month The month.
		@param date The day of the month. */

	public final void setData( int year, int month, int date)
	{
		Date theDate = new Date( year, month, date);
		setData( theDate);
	}
	
	/**	Set the field's data, creating a new date by specifying the date information;
		the time values are ignored.
		@param year The year.
		@param month The month.
		@param date The day of the month.
		@param hour The hour of the day.
		@param minute The minute.
		@param second The second.	*/

	public final void setData( int year, int month, int date, int hour, int minute, int second)
	{
		// The time components are accepted only to match the interface and are discarded.
		setData( year, month, date);
	}
	
	/**	Set the field's data, creating a new date from a time value.
		@param ms The time value in milliseconds.	*/

	public final void setData( long ms)
	{
		setData( new Date( ms));
	}
	
	/**	Set the field's data to a copy of the given date. Modifying this field will not
		effect the given date.
		@param dValue The date to copy the data from.	*/

	public final void setData( Date dValue)
	{
		// preChange must run before the value changes and postChange after it, so indexes are
		// notified of the change.
		FieldChangeDataS changeData = preChange();
		// Copying keeps later changes to the caller's Date out of this field.
		fieldContents = new Date( dValue);
		setModified();
		postChange( changeData);
	}
	
	/**
	*	Set the value of this field with the contents of another field. If the two fields
	*	are different types an exception will be thrown.
	*	@param dValue another field to copy from
	*/
	
	protected final void setData( FieldS dValue) throws DBMSException
	{
		// Throws ClassCastException if the other field is not a date field.
		setData( ((DateFieldS)dValue).fieldContents);
	}


	/**	Compare the value of the field with another date field.
		The result is a negative integer if this date occurs before the another;
		zero if this date is the same as the another; and a positive integer
		if this date occurs after the another. */

	public final int compareTo( Field f)
	{
		// Fields of a different type always compare as greater, so the order is not symmetric
		// across types.
		if ( f.type() != type())
			return 1;
		else if (fieldContents.equals( ((DateFieldS) f).fieldContents))
			return 0;
		else if (fieldContents.before( ((DateFieldS) f).fieldContents))
			return -1;
		else
			return 1;
	}

	//=====================================================================================================
	//	DateFieldS protected functions
	//=====================================================================================================

	{ myType = Field.DATE_TYPE; }
	
	protected Date fieldContents;

	public void printSchema(PrintStream s, String prefix)
	{
		s.println( prefix + fieldContents);
	}
}
