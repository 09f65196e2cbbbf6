package corel.pim.common.time;

/**
 * <b>CalendarInfo</b> contains static information about the Gregorian
 * calendar, including:
 * <li>the names of the months and days of the week</li>
 * <li>the day of week for the first day of the year</li>
 * <li> the number of days in the month</li>
 * <li>the day of the year for the first day of the month</li>
 * <li>the Gregorian cutover date</li>
 * <li>tests for leap years</li>
 *
 * @see Date
 * @see Time
 */
public class CalendarInfo
{

    // ******************************************************************
    //				Constructor
    // ******************************************************************

    private CalendarInfo()
    {
    }

    // ******************************************************************
    //				Public Methods
    // ******************************************************************

    // ******************************************************************
    //			String and Letter Info
    // ******************************************************************

    /**
     * Returns a single letter representation for a day of the week.
     *
     * @param day day sunday through saturday (from 0 to 6)
     */
    public static char getDayLetter( int day )
    {
        // Day indexes are 0 for Sunday through 6 for Saturday, so they match the weekday arrays
        // directly. Values outside that range throw instead of reading past the array.
        if ( day < 0 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( day > 6 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        return weekdayLetters[day];
    }

    /**
     * Returns a single char string representation for a day of the week.
     *
     * @param day day sunday through saturday (from 0 to 6)
     */
    public static String getDayString( int day )
    {
        if ( day < 0 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( day > 6 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        return "" + weekdayLetters[day];
    }

    /**
     * Returns a three letter representation for a day of the week.
     *
     * @param day day sunday through saturday (from 0 to 6)
     */
    public static String getDayShortString( int day )
    {
        if ( day < 0 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( day > 6 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        return weekdayShort[day];
    }

    /**
     * Returns a long string representation for a day of the week.
     *
     * @param day day sunday through saturday (from 0 to 6)
     */
    public static String getDayLongString( int day )
    {
        if ( day < 0 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( day > 6 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        return weekdayLong[day];
    }

    /**
     * Returns a single char representation for a month of the year.
     *
     * @param month month january through december (from 1 to 12)
     */
    public static char getMonthLetter( int month )
    {
        // Months are 1-based here and converted to a 0-based index by subtracting one, so 1 maps
        // to monthLetters[0].
        if ( month < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( month > 12 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        return monthLetters[month - 1];
    }

    /**
     * Returns a single char string representation for a month of the year.
     *
     * @param month month january through december (from 1 to 12)
     */
    public static String getMonthString( int month )
    {
        if ( month < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( month > 12 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        return "" + monthLetters[month - 1];
    }

    /**
     * Returns a three letter representation for a month of the year.
     *
     * @param month month january through december (from 1 to 12)
     */
    public static String getMonthShortString( int month )
    {
        if ( month < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( month > 12 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        return monthShort[month - 1];
    }

    /**
     * Returns a long string representation for a month of the year.
     *
     * @param month month january through december (from 1 to 12)
     */
    public static String getMonthLongString( int month )
    {
        if ( month < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( month > 12 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        return monthLong[month - 1];
    }

    //******************************************************************
    //			Query Methods
    //*****************************************************************

    /**
     * Queries the calendar to determine whether or not the specified year
     * is a leap year.
     *
     * @param year year number (from 1 to 9999)
     */
    public static boolean isLeapYear( int year )
    {
        // Years outside 1..9999 throw before any arithmetic is done, so every caller can rely on
        // this same range.
        if ( year < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( year > 9999 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }

        // The order of these tests matters. Multiples of 400 are always leap years, and the
        // century rule only applies after 1582; for example 1500 and 1600 are leap years, but 1700
        // is not. Before 1582 every fourth year counts, following the Julian rule.
        if ( ( year % 400 ) == 0 )
        {
            return true;
        }
        if ( ( year > 1582 ) && ( ( year % 100 ) == 0 ) )
        {
            return false;
        }
        if ( ( year % 4 ) == 0 )
        {
            return true;
        }

        return false;
    }

    /**
     * Queries the calendar to determine the total number of days in
     * a specific month and year.  For October, 1582 this value will return
     * '21' rather than '31' as a result of the Gregorian calendar.
     *
     * @param month month january through december (from 1 to 12)
     * @param year year number (from 1 to 9999)
     */
    public static int getDaysIn( int month, int year )
    {
        if ( month < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( month > 12 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        if ( year < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( year > 9999 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }

        // get default value from table
        int days = monthDays[month - 1];

        // February on a leap year becomes 29 days
        if ( month == 2 && isLeapYear( year ) )
        {
            days++;

            // October in the year of the Gregorian Cutover
        }
        else if ( month == 10 && year == 1582 )
        {
            // October 1582 loses the ten days from the 5th to the 14th, so 31 - 10 = 21. Only
            // getDaysIn makes this cut; getLastDateIn keeps 31.
            days -= 10;
        }
        return days;
    }

    /**
     * Queries the calendar to determine the number of the last day
     * of a particular month and year.  Unlike getDaysIn(), October, 1582
     * still ends on the 31st.
     *
     * @param month month january through december (from 1 to 12)
     * @param year year number (from 1 to 9999)
     */
    public static int getLastDateIn( int month, int year )
    {
        if ( month < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( month > 12 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        if ( year < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( year > 9999 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }

        // get default value from table
        int days = monthDays[month - 1];

        // February on a leap year becomes 29 days
        if ( month == 2 && isLeapYear( year ) )
        {
            days++;
        }
        return days;
    }

    /**
     * Queries the calendar to determine the day of the year corresponding
     * to the first day of a particular month and year.
     *
     * @param month month january through december (from 1 to 12)
     * @param year year number (from 1 to 9999)
     */
    public static int getDayOffset( int month, int year )
    {
        if ( month < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( month > 12 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        if ( year < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( year > 9999 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }

        // get default value from table
        int offset = monthOffset[month - 1];

        // months following February in a leap year have one extra day
        if ( month > 2 && isLeapYear( year ) )
        {
            // Both adjustments can never apply together, because 1582 is not a leap year. After
            // October 1582, the offset drops by ten; for example, November gives 304 - 10 = 294.
            offset++;

            // months after October in the year of the Gregorian Cutover
        }
        else if ( month > 10 && year == 1582 )
        {
            offset -= 10;
        }
        return offset;
    }

    /**
     * Queries the calendar to determine the day of the week on which
     * a particular month of a particular year begins.
     *
     * @param month month january through december (from 1 to 12)
     * @param year year number (from 1 to 9999)
     */
    public static int getMonthStart( int month, int year )
    {
        if ( month < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( month > 12 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }
        if ( year < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( year > 9999 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }

        // This adds the weekday of January 1 to the 0-based day offset of the month, reduced
        // modulo 7 into the 0 (Sunday) to 6 range.
        return ( getYearStart( year ) + getDayOffset( month, year ) ) % 7;
    }

    /**
     * Queries the calendar to determine the day of the week on which
     * a particular year begins.
     *
     * @param year year number (from 1 to 9999)
     */
    public static int getYearStart( int year )
    {
        if ( year < 1 )
        {
            throw new IndexOutOfBoundsException( "index less than minimum" );
        }
        if ( year > 9999 )
        {
            throw new IndexOutOfBoundsException( "index greater than maximum" );
        }

        // The formula counts days from year 1 while treating each year as 365 ≡ 1 mod 7, which is
        // why year - 1 is added. The leap days are added on top. Up to 1582 only the Julian rule
        // of one leap day every four years is used; after that the Gregorian century and 400-year
        // corrections are applied.
        int yearDay;
        if ( year <= 1582 )
        {
            // The constant shifts the result so that 0 means Sunday. For example, year 1 gives 6.
            yearDay = ( year - 1 ) + ( ( year - 1 ) / 4 ) + 6;
        }
        else
        {
            // For example, year 2000 gives 1999 + 499 - 19 + 4 + 1 = 2484, and 2484 % 7 = 6, which
            // is Saturday.
            yearDay = ( year - 1 ) + ( ( year - 1 ) / 4 ) - ( ( year - 1 ) / 100 ) + ( ( year - 1 ) / 400 ) + 1;
        }

        return yearDay % 7;
    }

    // ******************************************************************
    //			Time Conversion
    // ******************************************************************

    /**
     * Converts a value in Coordinated Universal Time (UTC) milliseconds
     * to a whole Julian Day number, rounding down for negative values.
     *
     * @param millis Coordinated Universal Time (UTC) in milliseconds
     */
    public final static long millisToJulianDay( long millis )
    {
        // Java integer division truncates toward zero. For negative times, subtracting
        // millisPerDay - 1 first turns that into a floor. For example, -1 ms gives JD 2440587
        // instead of 2440588.
        if ( millis >= 0 )
        {
            return julianDayOffset + ( millis / millisPerDay );
        }
        else
        {
            return julianDayOffset + ( ( millis - millisPerDay + 1 )
                    / millisPerDay );
        }
    }

    /**
     * Converts a whole Julian Day number to a value in Coordinated
     * Universal Time (UTC) milliseconds.
     *
     * @param julianDay Julian Day number
     */
    public final static long julianDayToMillis( long julianDay )
    {
        // This is the inverse of millisToJulianDay only at whole days. It gives midnight UTC at
        // the start of the day, counted from the 1970 epoch.
        return ( julianDay - julianDayOffset ) * millisPerDay;
    }

    // ******************************************************************
    //			Gregorian Cutover
    // ******************************************************************

    /**
     * Sets the Gregorian cutover value.
     *
     * By default, the Gregorian cutover is 15 October, 1582.  This
     * method allows a different cutover to be specified.
     *
     * @param millis Coordinated Universal Time (UTC) in milliseconds
     */
    public static void setGregorianChange( long millis )
    {
        // Date.convertToTime and convertToFields read this static value directly. Changing it
        // affects every Date conversion, but it does not change CalendarInfo's own 1582 rules.
        gregorianCutover = millis;
    }

    /**
     * Gets the Gregorian cutover value.
     *
     * By default, the Gregorian cutover is 15 October, 1582.  This
     * method returns the specific date to which the Gregorian cutover
     * is set.
     *
     * @returns time of the Gregorian cutover, in milliseconds
     */
    public static long getGregorianChange()
    {
        return gregorianCutover;
    }

    // ******************************************************************
    //				Data Members
    // ******************************************************************

    // constants for Julian Day conversion
    public static final int millisPerDay = 24 * 60 * 60 * 1000;
    /**
     * Julian Day 2440588 is the whole day that contains 1970-01-01 UTC, so a time of 0 ms maps to
     * it.
     */
    public static final long julianDayOffset = 2440588; // Jan 1, 1970 == 2440588 JD

    // time of the Gregorian Cutover
    protected static long gregorianCutover =
            -12219292800000L;

    // this array contains the number of days in each month
    // for months after February, February needs to be modified for Leap Years
    protected static final short[] monthDays =
            {
                    31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
            };

    // this array contains how many days into the year a month starts for
    // months after February, February needs to be modified for Leap Years
    protected static final short[] monthOffset =
            {
                    0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334
            };

    // arrays of strings describing days of the week, and months of the year
    protected static char[] weekdayLetters = {'S', 'M', 'T', 'W', 'T', 'F', 'S'};
    protected static String[] weekdayShort = {"Sun", "Mon", "Tue", "Wed", "Thu",
                                              "Fri", "Sat"};

    protected static String[] weekdayLong = {"Sunday", "Monday", "Tuesday",
                                             "Wednesday", "Thursday", "Friday", "Saturday"};

    protected static char[] monthLetters =
            {
                    'J', 'F', 'M', 'A', 'M', 'J', 'J', 'A', 'S', 'O', 'N', 'D'
            };

    protected static String[] monthShort =
            {
                    "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
                    "Oct", "Nov", "Dec"
            };

    protected static String[] monthLong =
            {
                    "January", "February", "March", "April", "May", "June", "July",
                    "August", "September", "October", "November", "December"
            };

}
