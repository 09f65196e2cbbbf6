/*
 * Declares a calendar date built on the millisecond value from IGMTMilliseconds: field getters and
 * setters, add and roll methods whose true result DateSync treats as a change before it notifies
 * observers, and offset arithmetic that either changes the date or returns a new TimeOffset.
 */
package corel.pim.common.time;

/**
 * The interface <code>IDate</code> is a calendar date measured in milliseconds.
 *
 * @see  corel.pim.common.time.IGMTMilliseconds
 */
public interface IDate extends IGMTMilliseconds {

    // Get Methods
    public int getYear();

    public boolean setYear( int y );

    public int getMonth();

    public boolean setMonth( int m );

    /**
     * FormatDateView prints this value for "d" and "dd", and uses getWeekDay for the weekday
     * names.
     */
    public int getDate();

    public boolean setDate( int d );

    public boolean setDateFrom( IDate date );

    public int getYearStart();

    public int getMonthStart();

    public int getWeekDay();

    public int getMonthDay();

    public int getYearDay();

    public int getDaysInMonth();

    public int getLastDateInMonth();

    public boolean addYear( int offset );

    public boolean addMonth( int offset );

    public boolean addDate( int offset );

    public boolean rollYear( int offset );

    public boolean rollMonth( int offset );

    public boolean rollDate( int offset );

    public long addOffset( IGMTMilliseconds offset );

    public long subtractOffset( IGMTMilliseconds offset );

    public TimeOffset add( IGMTMilliseconds offset );

    public TimeOffset subtract( IGMTMilliseconds offset );

}
