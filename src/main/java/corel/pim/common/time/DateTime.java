package corel.pim.common.time;

/**
 * <b>DateTime</b> is a calendar date with a time of day, in the same milliseconds as
 * <code>Date</code> (whole days) plus <code>Time</code> (the time of day).
 *
 * @see  corel.pim.common.time.Date
 * @see  corel.pim.common.time.Time
 */
public class DateTime implements IDate, ITime
{
    /**
     * The value is date.getTime() plus time.getTime(): date holds the start of the day and time
     * the milliseconds into it.
     */
    protected Date date;
    protected Time time;

    /**
     * Constructs a DateTime with the current date and time of day.
     */
    public DateTime()
    {
        this( new java.util.Date() );
    }

    public DateTime( java.util.Date d )
    {
        date = new Date( d );
        time = new Time( d );
    }

    public DateTime( long millis )
    {
        // Both parts start at zero so setTime can split millis between them.
        date = new Date( 0L );
        time = new Time( 0L );
        setTime( millis );
    }

    /**
     * Takes the date of another date; its time of day too when it has one, else midnight.
     */
    public DateTime( IDate d )
    {
        date = new Date( d );
        time = ( d instanceof ITime ) ? new Time( (ITime) d ) : new Time( 0, 0, 0 );
    }

    public DateTime( IDate d, ITime t )
    {
        date = new Date( d );
        time = new Time( t );
    }

    public DateTime( int year, int month, int day, int hours, int minutes, int seconds )
    {
        date = new Date( year, month, day );
        time = new Time( hours, minutes, seconds );
    }

    /**
     * Parses the vCalendar form (see parseVString) or a date string as java.util.Date reads it.
     */
    public DateTime( String s )
    {
        this( parseString( s ) );
    }

    private static java.util.Date parseString( String s )
    {
        s = s.trim();
        // Read as vCalendar only when it starts with a digit, has at least the eight date digits
        // and contains no '/', '-' or space. Anything else goes to java.util.Date's parser, which
        // throws IllegalArgumentException on text it cannot read.
        if ( s.length() >= 8 && Character.isDigit( s.charAt( 0 ) ) && s.indexOf( '/' ) < 0 && s.indexOf( '-' ) < 0 && s.indexOf( ' ' ) < 0 )
        {
            // Parsed with offset 0 so dt holds the fields as written; the Z is handled below
            // instead.
            DateTime dt = parseVString( s, 0 );
            if ( s.endsWith( "Z" ) )
            {
                // With Z the fields are read as UTC through Date.UTC, which wants the year minus
                // 1900 and a month counted from 0.
                return new java.util.Date( java.util.Date.UTC( dt.getYear() - 1900, dt.getMonth() - 1, dt.getDate(),
                                                               dt.getHours(), dt.getMinutes(), dt.getSeconds() ) );
            }
            // Without Z the fields are read in the JVM's default time zone.
            return new java.util.Date( dt.getYear() - 1900, dt.getMonth() - 1, dt.getDate(),
                                       dt.getHours(), dt.getMinutes(), dt.getSeconds() );
        }
        return new java.util.Date( s );
    }

    /**
     * Reads a vCalendar date-time, "yyyymmdd" with an optional "Thhmmss" and "Z". A time ending
     * in Z is UTC and is moved by tzOffset minutes to local time; without Z it is local already.
     */
    public static DateTime parseVString( String s, int tzOffset )
    {
        s = s.trim();
        // Fixed positions: fewer than eight characters throw StringIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        int year = Integer.parseInt( s.substring( 0, 4 ) );
        int month = Integer.parseInt( s.substring( 4, 6 ) );
        int day = Integer.parseInt( s.substring( 6, 8 ) );
        int hours = 0, minutes = 0, seconds = 0;
        int t = s.indexOf( 'T' );
        // The time is read only when at least hhmm follows the T, and the seconds only when two
        // more characters follow and the first is a digit, so T1230Z gives 12:30:00.
        if ( t >= 0 && s.length() >= t + 5 )
        {
            hours = Integer.parseInt( s.substring( t + 1, t + 3 ) );
            minutes = Integer.parseInt( s.substring( t + 3, t + 5 ) );
            if ( s.length() >= t + 7 && Character.isDigit( s.charAt( t + 5 ) ) )
            {
                seconds = Integer.parseInt( s.substring( t + 5, t + 7 ) );
            }
        }
        DateTime dt = new DateTime( year, month, day, hours, minutes, seconds );
        // Only a time ending in Z moves. A positive tzOffset moves it later: 60 adds 3600000 ms.
        if ( s.endsWith( "Z" ) && tzOffset != 0 )
        {
            // The L makes the product long, so large offsets cannot overflow int.
            dt.setTime( dt.getTime() + tzOffset * 60000L );
        }
        return dt;
    }

    /**
     * The vCalendar form of this local date and time, "yyyymmddThhmmss".
     */
    public String toVString()
    {
        String d = date.toVString();
        // Cuts the last character off the date's form before adding T and the time.
        return d.substring( 0, d.length() - 1 ) + "T" + time.toVString();
    }

    /**
     * ISO form, "yyyy-mm-dd hh:mm:ss".
     */
    public String toString()
    {
        return date.toString() + " " + time.toString();
    }

    public int hashCode()
    {
        long t = getTime();
        // Gives the same value as Long.hashCode, since the low 32 bits of t >> 32 and t >>> 32
        // match; equal times hash equal, as equals needs.
        return ( (int) t ^ (int) ( t >> 32 ) );
    }

    public boolean equals( Object obj )
    {
        // Any IGMTMilliseconds with the same milliseconds is equal, whatever its class.
        return ( obj instanceof IGMTMilliseconds ) && equals( (IGMTMilliseconds) obj );
    }

    public boolean equals( IGMTMilliseconds obj )
    {
        return obj != null && getTime() == obj.getTime();
    }

    public boolean before( IGMTMilliseconds obj )
    {
        // obj must not be null, unlike in equals.
        return getTime() < obj.getTime();
    }

    public boolean after( IGMTMilliseconds obj )
    {
        return getTime() > obj.getTime();
    }

    public synchronized long getTime()
    {
        // Synchronized so date and time are read as one pair while setTime changes both.
        return date.getTime() + time.getTime();
    }

    /**
     * Sets date and time of day; returns the milliseconds below a second, which are dropped.
     */
    public synchronized long setTime( long millis )
    {
        // floorDiv rounds down before 1970 too: -1 ms gives a day start of -millisPerDay and a
        // time of millisPerDay - 1, where plain division would leave a negative time of day.
        long day = Math.floorDiv( millis, CalendarInfo.millisPerDay ) * CalendarInfo.millisPerDay;
        date.setTime( day );
        return time.setTime( millis - day );
    }

    public Date getDateOnly()
    {
        // A new Date built from the field, not the field itself.
        return new Date( date );
    }

    public Time getTimeOnly()
    {
        return new Time( time );
    }

    // IDate

    public int getYear() { return date.getYear(); }

    public boolean setYear( int y ) { return date.setYear( y ); }

    public int getMonth() { return date.getMonth(); }

    public boolean setMonth( int m ) { return date.setMonth( m ); }

    public int getDate() { return date.getDate(); }

    public boolean setDate( int d ) { return date.setDate( d ); }

    public boolean setDateFrom( IDate other ) { return date.setDateFrom( other ); }

    public int getYearStart() { return date.getYearStart(); }

    public int getMonthStart() { return date.getMonthStart(); }

    public int getWeekDay() { return date.getWeekDay(); }

    public int getMonthDay() { return date.getMonthDay(); }

    public int getYearDay() { return date.getYearDay(); }

    public int getDaysInMonth() { return date.getDaysInMonth(); }

    public int getLastDateInMonth() { return date.getLastDateInMonth(); }

    public boolean addYear( int offset ) { return date.addYear( offset ); }

    public boolean addMonth( int offset ) { return date.addMonth( offset ); }

    public boolean addDate( int offset ) { return date.addDate( offset ); }

    public boolean rollYear( int offset ) { return date.rollYear( offset ); }

    public boolean rollMonth( int offset ) { return date.rollMonth( offset ); }

    public boolean rollDate( int offset ) { return date.rollDate( offset ); }

    /**
     * Moves this date and time by the offset; returns the whole days moved.
     */
    public synchronized long addOffset( IGMTMilliseconds offset )
    {
        setTime( getTime() + offset.getTime() );
        // These are whole days of the offset itself, truncated toward zero, not the days the date
        // moved: 36 hours gives 1 whatever the starting time.
        return offset.getTime() / CalendarInfo.millisPerDay;
    }

    public synchronized long subtractOffset( IGMTMilliseconds offset )
    {
        setTime( getTime() - offset.getTime() );
        return offset.getTime() / CalendarInfo.millisPerDay;
    }

    /**
     * The sum of this and the offset as a TimeOffset; this is not changed.
     */
    public TimeOffset add( IGMTMilliseconds offset )
    {
        // The sum comes back as a TimeOffset, not as a DateTime.
        return new TimeOffset( getTime() + offset.getTime() );
    }

    /**
     * The difference of this and the other as a TimeOffset; this is not changed.
     */
    public TimeOffset subtract( IGMTMilliseconds offset )
    {
        return new TimeOffset( getTime() - offset.getTime() );
    }

    // ITime

    public int getHours() { return time.getHours(); }

    public void setHours( int hours ) { time.setHours( hours ); }

    public int getMinutes() { return time.getMinutes(); }

    public void setMinutes( int minutes ) { time.setMinutes( minutes ); }

    public int getSeconds() { return time.getSeconds(); }

    public void setSeconds( int seconds ) { time.setSeconds( seconds ); }

    public boolean setTimeFrom( ITime other ) { return time.setTimeFrom( other ); }

    public boolean isPM() { return time.isPM(); }

    public boolean isAM() { return time.isAM(); }

    /**
     * Adds hours, carrying into the date; returns the days carried.
     */
    public synchronized int addHours( int hours )
    {
        // time.addHours returns the days carried past midnight, and moving the date by them keeps
        // the pair one instant.
        int days = time.addHours( hours );
        date.addDate( days );
        return days;
    }

    public synchronized int addMinutes( int minutes )
    {
        int days = time.addMinutes( minutes );
        date.addDate( days );
        return days;
    }

    public synchronized int addSeconds( int seconds )
    {
        int days = time.addSeconds( seconds );
        date.addDate( days );
        return days;
    }

    /**
     * Rolling changes the time of day only; the date never moves, unlike addHours.
     */
    public boolean rollHours( int hours ) { return time.rollHours( hours ); }

    public boolean rollMinutes( int minutes ) { return time.rollMinutes( minutes ); }

    public boolean rollSeconds( int seconds ) { return time.rollSeconds( seconds ); }
}
