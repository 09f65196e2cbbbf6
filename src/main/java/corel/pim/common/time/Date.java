package corel.pim.common.time;

/**
 * <b>Date</b> represents the particular date when a calendar event occurs.
 * It contains the four-digit year, month and day information.
 */
public class Date implements IDate
{

    // ******************************************************************
    //				Constructors
    // ******************************************************************

    /**
     * Constructs a new Date with the current system date.
     */
    public Date()
    {
        // This goes through the java.util.Date constructor, so the fields come from the JVM
        // default time zone view of the current moment.
        this( new java.util.Date() );
    }

    /**
     * Constructs a new Date with the values from another Date.
     *
     * @param date a date object
     */
    public Date( IDate date )
    {
        this( date.getYear(), date.getMonth(), date.getDate() );
    }

    /**
     * Constructs a new Date object from a java.util.Date object.
     *
     * @param date a date object
     */
    public Date( java.util.Date date )
    {
        // The deprecated java.util.Date accessors return the year minus 1900 and a 0-based month,
        // which are converted here to a full year and a 1-based month.
        this( date.getYear() + 1900, date.getMonth() + 1, date.getDate() );
    }

    /**
     * Constructs a new Date object with the specified time.
     *
     * @param time the date, in UTC milliseconds
     */
    public Date( long time )
    {
        // A negative time is rounded down to the preceding midnight.
        setTime( time );
    }

    /**
     * Constructs a new Date with the specified year, month, and day.
     *
     * @param year year number (from 1 to 9999)
     * @param month month january through december (from 1 to 12)
     * @param date day of the month (from 1 to 31)
     */
    public Date( int year, int month, int date )
    {
        if ( year < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( year > 9999 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        if ( month < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( month > 12 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }

        // The upper bound comes from getLastDateIn, so October 1582 still accepts dates up to 31.
        // The gap check below rejects the 5th through the 14th.
        int lastDate = CalendarInfo.getLastDateIn( month, year );
        if ( date < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( date > lastDate )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        // dates skipped by the Gregorian cutover are rejected
        if ( year == 1582 && month == 10 && date > 4 && date < 15 )
        {
            throw new IllegalArgumentException( "boolean expression false" );
        }

        this.year = year;
        this.month = month;
        this.date = date;
        state = ST_FIELDS_VALID;
    }

    // builds a Date from possibly out-of-range fields and normalizes them
    private Date( int year, int month, int date, int unused )
    {
        this.year = year;
        this.month = month;
        this.date = date;
        state = ST_FIELDS_VALID;
        validateDate( false );
    }

    // ******************************************************************
    //			        Public Methods
    // ******************************************************************

    /**
     * Returns an integer hash code for the current date.
     */
    public int hashCode()
    {
        long time = getTime();
        // The hash folds both halves of the millisecond time, so it agrees with equals, which
        // compares getTime values.
        return ( (int) time ^ (int) ( time >> 32 ) );
    }

    /**
     * Indicates whether or not another object equals the current Date.
     */
    public boolean equals( Object obj )
    {
        // Equality is decided by millisecond time alone, so any IGMTMilliseconds holding the same
        // instant compares equal, whatever its class.
        if ( obj != null && obj instanceof IGMTMilliseconds )
        {
            return equals( (IGMTMilliseconds) obj );
        }
        else
        {
            return false;
        }
    }

    /**
     * Indicates whether or not another object equals the current Date.
     */
    public boolean equals( IGMTMilliseconds tm )
    {
        if ( tm != null )
        {
            long thisTime = this.getTime();
            long thatTime = tm.getTime();
            if ( thisTime != thatTime )
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Checks to see if the current Date occurs before the date
     * specified.
     */
    public boolean before( IGMTMilliseconds when )
    {
        if ( when != null )
        {
            long thisTime = this.getTime();
            long thatTime = when.getTime();
            // A null argument gives false from before and after alike, and equal times are neither
            // before nor after each other.
            if ( thisTime >= thatTime )
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Checks to see if the current Date occurs after the date
     * specified.
     */
    public boolean after( IGMTMilliseconds when )
    {
        if ( when != null )
        {
            long thisTime = this.getTime();
            long thatTime = when.getTime();
            if ( thisTime <= thatTime )
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns a string representation of the date using
     * vFormat date syntax.
     */
    public String toVString()
    {
        // The fields are refreshed from the stored time only when they are stale. Both formatters
        // then zero-pad the year to four digits and the month and day to two.
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }

        String s_year, s_month, s_day;
        // get string representation of year
        if ( year < 10 )
        {
            s_year = "000" + year;
        }
        else if ( year < 100 )
        {
            s_year = "00" + year;
        }
        else if ( year < 1000 )
        {
            s_year = "0" + year;
        }
        else
        {
            s_year = "" + year;
        }

        // get string representation of month
        if ( month < 10 )
        {
            s_month = "0" + month;
        }
        else
        {
            s_month = "" + month;
        }

        // get string representation for date
        if ( date < 10 )
        {
            s_day = "0" + date;
        }
        else
        {
            s_day = "" + date;
        }
        // For example, 1999-03-07 becomes "19990307Z".
        return s_year + s_month + s_day + "Z";
    }

    /**
     * Returns a string representation of the date using ISO
     * date syntax.
     */
    public String toString()
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }

        String s_year, s_month, s_day;
        // get string representation of year
        if ( year < 10 )
        {
            s_year = "000" + year;
        }
        else if ( year < 100 )
        {
            s_year = "00" + year;
        }
        else if ( year < 1000 )
        {
            s_year = "0" + year;
        }
        else
        {
            s_year = "" + year;
        }

        // get string representation of month
        if ( month < 10 )
        {
            s_month = "0" + month;
        }
        else
        {
            s_month = "" + month;
        }

        // get string representation for date
        if ( date < 10 )
        {
            s_day = "0" + date;
        }
        else
        {
            s_day = "" + date;
        }
        // For example, 1999-03-07 becomes "1999-03-07".
        return s_year + "-" + s_month + "-" + s_day;
    }

    /**
     * Returns an integer value corresponding to the year of the date.
     */
    public int getYear()
    {
        // Fields are computed lazily. A Date that was built from milliseconds only derives year,
        // month and day on first access.
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }
        return this.year;
    }

    /**
     * Returns an integer value corresponding to the month of the date.
     */
    public int getMonth()
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }
        return this.month;
    }

    /**
     * Returns an integer value corresponding to the day of the month
     * of the date.
     */
    public int getDate()
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }
        return this.date;
    }

    /**
     * Sets the year corresponding to the date.
     *
     * @param year year number (from 1 to 9999)
     */
    public synchronized boolean setYear( int year )
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }

        // check index bounds
        if ( year < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( year > 9999 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }

        // Changing only the year could land on a skipped October 1582 date, so that combination is
        // rejected. Note the check runs before the field is assigned.
        if ( year == 1582 && this.month == 10 && this.date > 4 && this.date < 15 )
        {
            throw new IllegalArgumentException( "boolean expression false" );
        }

        if ( year != this.year )
        {
            // update the field; the stored time must be recomputed
            this.year = year;
            // February 29 in a common year becomes February 28.
            validateYear( false, true );
            // After this change only the fields are current; getTime recomputes the milliseconds
            // when it is next called.
            state = ST_FIELDS_VALID;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets the month corresponding to the date.
     *
     * @param month month january through december (from 1 to 12)
     */
    public synchronized boolean setMonth( int month )
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }

        // check bounds
        if ( month < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( month > 12 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }

        if ( this.year == 1582 && month == 10 && this.date > 4 && this.date < 15 )
        {
            throw new IllegalArgumentException( "boolean expression false" );
        }

        if ( this.month != month )
        {
            // update the field; the stored time must be recomputed
            this.month = month;
            // a day past the new month's last date becomes that date: January 31 gives February 28
            validateMonth( false, true );
            state = ST_FIELDS_VALID;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets the day of the month corresponding to the date.
     *
     * @param date day of the month (from 1 to 31)
     */
    public synchronized boolean setDate( int date )
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }
        // The limit is taken from the current month and year, so the accepted range depends on
        // which setters have already been called.
        int lastDate = CalendarInfo.getLastDateIn( this.month, this.year );

        if ( date < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( date > lastDate )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        if ( this.year == 1582 && this.month == 10 && date > 4 && date < 15 )
        {
            throw new IllegalArgumentException( "boolean expression false" );
        }

        if ( this.date != date )
        {
            // update the field; the stored time must be recomputed
            this.date = date;
            state = ST_FIELDS_VALID;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets the Date from another date only. The current time component
     * in a Time object is not changed.
     *
     * @param other the date to copy the year, month and day information from.
     */
    public synchronized boolean setDateFrom( IDate other )
    {
        boolean isChanged = false;

        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }

        // check year
        int theYear = other.getYear();
        if ( this.year != theYear )
        {
            this.year = theYear;
            isChanged = true;
        }

        // check month
        int theMonth = other.getMonth();
        if ( this.month != theMonth )
        {
            this.month = theMonth;
            isChanged = true;
        }

        // check date
        int theDate = other.getDate();
        if ( this.date != theDate )
        {
            this.date = theDate;
            isChanged = true;
        }

        // only the fields are valid after a change
        if ( isChanged )
        {
            state = ST_FIELDS_VALID;
        }
        return isChanged;
    }

    public synchronized long addOffset( IGMTMilliseconds offset )
    {
        // The time is snapped back to midnight by setTime. The returned value is always 0, not the
        // discarded remainder.
        setTime( getTime() + offset.getTime() );
        return 0;
    }

    public synchronized long subtractOffset( IGMTMilliseconds offset )
    {
        setTime( getTime() - offset.getTime() );
        return 0;
    }

    public synchronized TimeOffset add( IGMTMilliseconds offset )
    {
        // The result is a new object; this Date is left unchanged.
        return new TimeOffset( getTime() + offset.getTime() );
    }

    public synchronized TimeOffset subtract( IGMTMilliseconds offset )
    {
        return new TimeOffset( getTime() - offset.getTime() );
    }

    public synchronized boolean addYear( int years )
    {
        if ( years != 0 )
        {
            if ( state == ST_TIME_VALID )
            {
                convertToFields();
            }
            this.year += years;
            // Adding clamps the year at 1 or 9999 and then pulls the day back to the month's last
            // date, so Feb 29 plus one year becomes Feb 28.
            validateYear( false, true );
            state = ST_FIELDS_VALID;
            return true;
        }
        return false;
    }

    public synchronized boolean addMonth( int months )
    {
        if ( months != 0 )
        {
            if ( state == ST_TIME_VALID )
            {
                convertToFields();
            }
            this.month += months;
            // In an add, a month overflow carries into the year; for example, month 14 becomes
            // February of the next year.
            validateMonth( false, true );
            state = ST_FIELDS_VALID;
            return true;
        }
        return false;
    }

    public synchronized boolean addDate( int dates )
    {
        if ( dates != 0 )
        {
            if ( state == ST_TIME_VALID )
            {
                convertToFields();
            }
            this.date += dates;
            validateDate( false );
            state = ST_FIELDS_VALID;
            return true;
        }
        return false;
    }

    public synchronized boolean rollYear( int years )
    {
        if ( years != 0 )
        {
            if ( state == ST_TIME_VALID )
            {
                convertToFields();
            }
            this.year += years;
            // A roll wraps around within the field. A year past 9999 goes back to 1, and a month
            // or day rolls without changing the larger fields.
            validateYear( true, true );
            state = ST_FIELDS_VALID;
            return true;
        }
        return false;
    }

    public synchronized boolean rollMonth( int months )
    {
        if ( months != 0 )
        {
            if ( state == ST_TIME_VALID )
            {
                convertToFields();
            }
            this.month += months;
            validateMonth( true, true );
            state = ST_FIELDS_VALID;
            return true;
        }
        return false;
    }

    public synchronized boolean rollDate( int dates )
    {
        if ( dates != 0 )
        {
            if ( state == ST_TIME_VALID )
            {
                convertToFields();
            }
            this.date += dates;
            validateDate( true );
            state = ST_FIELDS_VALID;
            return true;
        }
        return false;
    }

    public synchronized long getTime()
    {
        // The time is recomputed only when the fields are newer, which makes repeated calls cheap.
        if ( state == ST_FIELDS_VALID )
        {
            convertToTime();
        }
        return this.time;
    }

    // Converts from run-time fields to stored Time in milliseconds
    protected synchronized void convertToTime()
    {
        int jYear = year;
        int jMonth = month;
        int jDate = date;

        // January and February are treated as months 13 and 14 of the previous year, so the leap
        // day falls at the end of the counted year. For example, 2000-02-29 uses year 1999 and
        // month 15.
        if ( jMonth > 2 )
        {
            jMonth++;
        }
        else
        {
            jYear--;
            jMonth += 13;
        }

        // The floor of 365.25 times the year counts Julian days. The 30.6001 factor gives the
        // month lengths, and 1720995 sets the epoch, which together produce a Julian Day number.
        long bDate
                = (long) ( ( java.lang.Math.floor( 365.25 * jYear ) ) + ( java.lang.Math.floor( 30.6001 * jMonth ) ) + 1720995.0 ) + jDate;

        // From the cutover onward, the Gregorian correction 2 - C + C/4 is added, where C is the
        // century of the shifted year.
        if ( CalendarInfo.julianDayToMillis( bDate ) >= CalendarInfo.gregorianCutover )
        {
            long threeD1 = (long) ( 0.01 * jYear );
            bDate += 2 - threeD1 + (long) ( 0.25 * threeD1 );
        }

        time = CalendarInfo.julianDayToMillis( bDate );

        state = ST_BOTH_VALID;
    }

    public synchronized long setTime( long time )
    {
        this.time = time;

        // The remainder keeps the sign of the time, so it is normalized to 0..millisPerDay-1
        // before the stored time is trimmed by it and it is returned as the time of day.
        long lhs = this.time % CalendarInfo.millisPerDay;
        if ( lhs < 0 )
        {
            lhs += CalendarInfo.millisPerDay;
        }

        this.time -= lhs;
        state = ST_TIME_VALID;

        return lhs;
    }

    /**
     * Converts from stored Time in milliseconds to run-time fields
     */
    protected synchronized void convertToFields()
    {

        long julianDay = CalendarInfo.millisToJulianDay( time );

        // This reverses the Gregorian correction from convertToTime. The constant 1867216.25 and
        // the divisor of 36524.25 days per century count how many century leap days were skipped.
        if ( time >= CalendarInfo.gregorianCutover )
        {
            // adjust julian day for discrepancies in Gregorian calendar
            long threeGA = (long) ( ( julianDay - 1867216.25 ) / 36524.25 );
            julianDay += 1 + threeGA - (long) ( 0.25 * threeGA );
        }

        // perform calculations
        julianDay += 1524;
        int threeCA = (int) ( 6680.0 + ( ( julianDay - 2439870 ) - 122.10000000000001 ) / 365.25 );
        long threeC = (long) ( 365 * threeCA + ( 0.25 * threeCA ) );
        int threeG = (int) ( ( julianDay - threeC ) / ( 30.6001 ) );
        date = (int) ( julianDay - threeC - (int) ( 30.6001 * threeG ) );
        month = threeG - 1;

        if ( month > 12 )
        {
            month -= 12;
        }
        else if ( month < 0 )
        {
            month += 12;
        }

        // Months from March onward belong to the earlier of the two candidate years, which is why
        // the year is decremented.
        year = threeCA - 4715;
        if ( month > 2 )
        {
            year--;
        }
        if ( year <= 0 )
        {
            year = 1; // only positive year values supported
        }

        state = ST_BOTH_VALID;
    }

    public int getYearStart()
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }
        return CalendarInfo.getYearStart( this.year );
    }

    public int getMonthStart()
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }
        return ( this.getYearStart() + CalendarInfo.getDayOffset( this.month, this.year ) ) % 7;
    }

    public int getWeekDay()
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }

        // This is 0-based from the weekday of the 1st. For dates from October 15, 1582, the ten
        // skipped days are removed before reducing modulo 7.
        int weekDay = this.getMonthStart() + ( date - 1 );
        if ( year == 1582 && month == 10 && date >= 15 )
        {
            weekDay -= 10;
        }
        return weekDay % 7;
    }

    public int getMonthDay()
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }
        // This is a 0-based day index within the month that skips the missing days. October 15,
        // 1582 gives index 4.
        int monthDay = this.getDate() - 1;
        if ( year == 1582 && month == 10 && date >= 15 )
        {
            monthDay -= 10;
        }
        return monthDay;
    }

    public int getYearDay()
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }
        // This is the 0-based day of the year, and both parts are already corrected for the
        // cutover.
        int yearDay = CalendarInfo.getDayOffset( this.month, this.year ) + this.getMonthDay();
        return yearDay;
    }

    public int getDaysInMonth()
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }
        int monthNumDays = CalendarInfo.getDaysIn( this.month, this.year );
        return monthNumDays;
    }

    public int getLastDateInMonth()
    {
        if ( state == ST_TIME_VALID )
        {
            convertToFields();
        }
        int monthLastDate = CalendarInfo.getLastDateIn( this.month, this.year );
        return monthLastDate;
    }

    /**
     * Validate Date
     */
    protected void validateDate( boolean fieldRolled )
    {
        // Going backwards borrows from the previous month, or from the same month when rolling.
        // Days that would fall in the October 1582 gap are moved ten days earlier.
        if ( date < 1 )
        {
            while ( date < 1 )
            {
                if ( !fieldRolled )
                {
                    month--;
                    validateMonth( fieldRolled, false );
                }
                // Whenever adding one month's real length would still leave the day at 0 or below,
                // that length is added directly. The 31-day last date is used only when the sum
                // would become positive.
                if ( ( date + CalendarInfo.getDaysIn( month, year ) ) > 0 )
                {
                    date += CalendarInfo.getLastDateIn( month, year );
                }
                else
                {
                    date += CalendarInfo.getDaysIn( month, year );
                }
                if ( year == 1582 && month == 10 && date > 4 && date < 15 )
                {
                    date -= 10;
                }
            }
        }
        else
        {
            // Going forwards subtracts whole months until the day fits. A day that lands inside
            // the October 1582 gap is then moved ten days past it.
            while ( date > CalendarInfo.getLastDateIn( month, year ) )
            {
                if ( ( date - CalendarInfo.getDaysIn( month, year ) ) > 0 )
                {
                    date -= CalendarInfo.getLastDateIn( month, year );
                }
                else
                {
                    date -= CalendarInfo.getDaysIn( month, year );
                }
                if ( !fieldRolled )
                {
                    month++;
                    validateMonth( fieldRolled, false );
                }
            }
            if ( year == 1582 && month == 10 && date > 4 && date < 15 )
            {
                date += 10;
            }
        }
    }

    /**
     * Validate Month
     */
    protected void validateMonth( boolean fieldRolled, boolean dateChanged )
    {
        // The month is normalized to 1..12. When not rolling, each wrap carries into the year,
        // which is then clamped without adjusting the day.
        while ( month >= 13 )
        {
            month -= 12;
            if ( !fieldRolled )
            {
                year++;
                validateYear( fieldRolled, false );
            }
        }
        while ( month <= 0 )
        {
            month += 12;
            if ( !fieldRolled )
            {
                year--;
                validateYear( fieldRolled, false );
            }
        }
        // The day is clamped only when this method was called directly for a month change. Callers
        // from validateDate pass false, because they fix the day themselves.
        if ( dateChanged )
        {
            if ( CalendarInfo.getLastDateIn( month, year ) < date )
            {
                date = CalendarInfo.getLastDateIn( month, year );
            }
        }
    }

    /**
     * Validate year
     */
    protected void validateYear( boolean fieldRolled, boolean dateChanged )
    {
        if ( year > 9999 )
        {
            // A roll wraps the year between 1 and 9999, while an add clamps it at the limits.
            if ( fieldRolled )
            {
                year = 1;
            }
            else
            {
                year = 9999;
            }
        }
        else if ( year < 1 )
        {
            if ( fieldRolled )
            {
                year = 9999;
            }
            else
            {
                year = 1;
            }
        }
        if ( dateChanged )
        {
            if ( CalendarInfo.getLastDateIn( month, year ) < date )
            {
                date = CalendarInfo.getLastDateIn( month, year );
            }
        }
    }

    // ******************************************************************
    //				Data Members
    // ******************************************************************

    protected int year;
    protected int month;
    protected int date;
    protected long time;

    /**
     * Holds one of the ST_ flags. TIME_VALID means the fields are stale, FIELDS_VALID means time
     * is stale, and BOTH_VALID means the two agree.
     */
    protected int state;

    // flags indicating which internal components are valid.
    public static final int ST_INVALID = 0x0;
    public static final int ST_FIELDS_VALID = 0x1;
    public static final int ST_TIME_VALID = 0x2;
    public static final int ST_BOTH_VALID =
            ( ST_FIELDS_VALID | ST_TIME_VALID );
}
