package corel.pim.common.time;

/**
 * The class <code>Time</code> is a time object.
 *
 * @see  corel.pim.common.time.ITime
 * @see  corel.pim.common.time.IGMTMilliseconds
 */
public class Time implements corel.pim.common.time.ITime {

    /**
     * The constructors, setters and validateTime keep hours in 0 to 23 and minutes and seconds in
     * 0 to 59. The add and roll methods push a field out of range and validateTime brings it back
     * under the same lock. An hour of 24 is accepted on input only as midnight and stored as 0.
     */
    protected int hours;
    protected int minutes;
    protected int seconds;

    /**
     * Constructs an <code>Time</code> with the current settings.
     */
    public Time() {
        // java.util.Date's getHours, getMinutes and getSeconds give local time fields, so this is
        // the current local time of day.
        this (new java.util.Date());
    }

    /**
     * Constructs an <code>Time</code> from an <code>ITime</code>.
     */
    public Time( ITime time ) {
        this (time.getHours(), time.getMinutes(), time.getSeconds());
    }

    /**
     * Constructs an <code>Time</code> from a <code>java.util.Date</code>.
     */
    public Time( java.util.Date date ) {
        this (date.getHours(), date.getMinutes(), date.getSeconds());
    }

    /**
     * Constructs an <code>Time</code> from a long.
     */
    public Time( long time ) {
        // Only the time of day is kept; see setTime for how whole days and milliseconds are
        // dropped.
        setTime(time);
    }

    /**
     * Constructs a <code>Time</code> with the specified <code>hours</code>,
     * <code>minutes</code>, and <code>seconds</code>.
     *
     * @exception IndexOutOfBoundsException if the hours, minutes or seconds
     *                                      are outside of their ranges.
     *                                      The ranges of valid parameters are:
     *                                      hours: 0 to 24
     *                                      minutes: 0 to 59
     *                                      seconds: 0 to 59
     * @exception IllegalArgumentException  if hours is 24 and minutes or
     *                                      seconds are not 0.
     */
    public Time( int hours, int minutes, int seconds ) {
        if (hours < 0) {
            throw new IndexOutOfBoundsException("index less than minimum");
        }
        if (hours > 24) {
            throw new IndexOutOfBoundsException("index greater than maximum");
        }
        if (minutes < 0) {
            throw new IndexOutOfBoundsException("index less than minimum");
        }
        if (minutes > 59) {
            throw new IndexOutOfBoundsException("index greater than maximum");
        }
        if (seconds < 0) {
            throw new IndexOutOfBoundsException("index less than minimum");
        }
        if (seconds > 59) {
            throw new IndexOutOfBoundsException("index greater than maximum");
        }
        // 24 is allowed only as exactly 24:00:00, which then becomes 00:00:00; 24:00:01 is
        // rejected.
        if (!(((hours == 24) && (minutes == 0) && (seconds == 0)) || (hours != 24))) {
            throw new IllegalArgumentException("boolean expression false");
        }
        if (hours == 24) {
            hours = 0;
        }
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    // Private Constructor to reduce unneccesary validation for internal use only.
    private Time( int hours, int minutes, int seconds, int dummy ) {
        // dummy only gives this constructor its own signature. Instead of rejecting out-of-range
        // fields, it carries them with validateTime(false) and drops the day count, so (25, 70, 0)
        // becomes 02:10:00.
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        validateTime(false);
    }

    /**
     * Gets the hashcode of the <code>ITime</code> that this <code>Time</code>
     * represents.
     *
     * @return  hashcode of the <code>ITime</code> that this <code>Time</code>
     *          represents.
     */
    public int hashCode() {
        // Folds the long as Long.hashCode does, from the same getTime value that equals compares,
        // so equal times hash alike. The hash changes when the time is mutated.
        long tm = getTime();
        return((int) tm ^ (int) (tm >> 32));
    }

    /**
     * Tests to see if the <code>Time</code> that this <code>Time</code>
     * represents and another object that implements <code>IGMTMilliseconds</code>
     * represent the same point in time.
     *
     * @param  obj      the object that implements the <code>IGMTMilliseconds</code>
     *                  interface that we want to test against.
     *
     * @return          <code>true</code> when the time that they represent is the same
     *                  point in time else <code>false</code>.
     *
     * @see             java.lang.Object#equals
     * @see             java.util.Date#equals
     * @see             corel.pim.common.time.IGMTMilliseconds
     */
    public boolean equals( Object obj ) {
        // Any IGMTMilliseconds with the same getTime value is equal, not only a Time.
        if ((obj == null) || !(obj instanceof IGMTMilliseconds)) {
            return(false);
        }
        return(equals((IGMTMilliseconds) obj));
    }

    /**
     * Tests to see if the <code>Time</code> that this <code>Time</code>
     * represents and another <code>IGMTMilliseconds</code> represent
     * the same point in time.
     *
     * @return  <code>true</code> when the time that they represent is the same
     *          point in time else <code>false</code>.
     */
    public boolean equals( IGMTMilliseconds time ) {
        if (time == null) {
            return(false);
        }
        if (getTime() != time.getTime()) {
            return(false);
        }
        return(true);
    }

    /**
     * Tests to see if the <code>Time</code> that this <code>Time</code>
     * represents and another <code>IGMTMilliseconds</code> represent a point
     * in time before.
     *
     * @param time   the <code>IGMTMilliseconds</code> that we want to test
     *               against.
     * @return       <code>true</code> when the <code>ITime</code> this
     *               <code>Time</code> represents is somewhere in time before
     *               the <code>IGMTMilliseconds</code>.
     */
    public boolean before( IGMTMilliseconds time ) {
        // A null argument is neither before nor after; both methods return false for it.
        if (time == null) {
            return(false);
        }
        if (getTime() < time.getTime()) {
            return(true);
        }
        return(false);
    }

    /**
     * Tests to see if the <code>Time</code> that this <code>Time</code>
     * represents and another <code>IGMTMilliseconds</code> represent a point
     * in time after.
     *
     * @param  time   the <code>IGMTMilliseconds</code> that we want to test
     *                against.
     * @return        <code>true</code> when the <code>ITime</code> this
     *                <code>Time</code> represents is somewhere in time after
     *                the <code>IGMTMilliseconds</code>.
     */
    public boolean after( IGMTMilliseconds time ) {
        if (time == null) {
            return(false);
        }
        if (getTime() > time.getTime()) {
            return(true);
        }
        return(false);
    }

    /**
     * Gets a <code>String</code> with the value of this <code>Time</code>
     * in the "basic" format (hhmmss).
     *
     * @return  a String with the value in this <code>Time</code> in the
     *          format hhmmss.
     */
    public String toVString() {
        // Same padding as toString but without separators: 08:05:03 gives "080503".
        String min = "";
        String sec = "";
        String hr = "";
        if (hours < 10) {
            hr += "0" + hours;
        }
        else {
            hr += "" + hours;
        }
        if (minutes < 10) {
            min += "0" + minutes;
        }
        else {
            min += "" + minutes;
        }
        if (seconds < 10) {
            sec += "0" + seconds;
        }
        else {
            sec += "" + seconds;
        }
        return(hr + min + sec);
    }

    /**
     * Gets a <code>String</code> with the value of this <code>Time</code>
     * in the extended format (hh:mm:ss).
     *
     * @return  a String with the value in this <code>Time</code> in the
     *          format hh:mm:ss.
     */
    public String toString() {
        String min = "";
        String sec = "";
        String hr = "";
        if (hours < 10) {
            hr += "0" + hours;
        }
        else {
            hr += "" + hours;
        }
        if (minutes < 10) {
            min += "0" + minutes;
        }
        else {
            min += "" + minutes;
        }
        if (seconds < 10) {
            sec += "0" + seconds;
        }
        else {
            sec += "" + seconds;
        }
        return(hr + ":" + min + ":" + sec);
    }

    /**
     * Gets the hours.
     *
     * @return   the hours represented by this <code>Time</code>
     *           integer 0 to 23 inclusive.
     */
    public int getHours() {
        return(hours);
    }

    /**
     * Gets the minutes.
     *
     * @return   the minutes represented by this <code>Time</code>
     *           integer 0 to 59 inclusive.
     */
    public int getMinutes() {
        return(minutes);
    }

    /**
     * Gets the seconds.
     *
     * @return   the seconds represented by this <code>Time</code>
     *           integer 0 to 59 inclusive.
     */
    public int getSeconds() {
        return(seconds);
    }

    /**
     * Sets the hours.
     */
    public synchronized void setHours( int hr ) {
        // 24 is mapped to 0 before the range check, so both mean midnight.
        if (hr == 24) {
            hr = 0;
        }
        if (hr < 0) {
            throw new IndexOutOfBoundsException("index less than minimum");
        }
        if (hr > 23) {
            throw new IndexOutOfBoundsException("index greater than maximum");
        }
        hours = hr;
    }

    /**
     * Sets the minutes.
     */
    public synchronized void setMinutes( int min ) {
        if (min < 0) {
            throw new IndexOutOfBoundsException("index less than minimum");
        }
        if (min > 59) {
            throw new IndexOutOfBoundsException("index greater than maximum");
        }
        minutes = min;
    }

    /**
     * Sets the seconds.
     */
    public synchronized void setSeconds( int sec ) {
        if (sec < 0) {
            throw new IndexOutOfBoundsException("index less than minimum");
        }
        if (sec > 59) {
            throw new IndexOutOfBoundsException("index greater than maximum");
        }
        seconds = sec;
    }

    /**
     * Copies the time settings from the time argument to this <code>Time</code>.
     *
     * @param   time   <code>ITime</code> to get the time settings from.
     *
     * @return         true if the time were changed else false.
     */
    public synchronized boolean setTimeFrom( ITime time ) {
        // Fields are copied as the source returns them; the result is true if any one differed.
        boolean rc = false;
        int hr = time.getHours();
        if (hours != hr) {
            hours = hr;
            rc = true;
        }
        int min = time.getMinutes();
        if (minutes != min) {
            minutes = min;
            rc = true;
        }
        int sec = time.getSeconds();
        if (seconds != sec) {
            seconds = sec;
            rc = true;
        }
        return(rc);
    }

    /**
     * Determines if this <code>Time</code> is after noon.
     *
     * @return   true or false
     */
    public boolean isPM() {
        // Noon, 12:00:00, counts as PM, and midnight as AM.
        if (hours < 12) {
            return(false);
        }
        return(true);
    }

    /**
     * Determines if this <code>Time</code> is before noon.
     *
     * @return   true or false
     */
    public boolean isAM() {
        if (hours >= 12) {
            return(false);
        }
        return(true);
    }

    /**
     * Adds the offset from the <code>IGMTMilliseconds</code> to this <code>Time</code>.
     * This differs from <code>add</code> because this changes this <code>Time</code>
     * rather than going and creating a new Time.
     *
     * @param  offset <code>IGMTMilliseconds</code> that we are going to add.
     *
     * @return        the offset in whole days.
     *
     * @see           #subtractOffset
     * @see           #add
     */
    public synchronized long addOffset( IGMTMilliseconds offset ) {
        // The time of day wraps through setTime. The return value counts whole days in the offset
        // alone, truncated toward zero, not days crossed. 23:00 plus two hours gives 01:00 and
        // returns 0, and a 25-hour offset (90000000 ms) returns 1.
        long time = (getTime() + offset.getTime());
        setTime(time);
        // 1000 * 60 * 60 * 24 is 86400000 ms, one day, which fits in an int.
        return(offset.getTime() / (1000 * 60 * 60 * 24));
    }

    /**
     * Subtracts the offset from the <code>IGMTMilliseconds</code> from this <code>Time</code>.
     * This differs from <code>subtract</code> because this changes this <code>Time</code>
     * rather than going and creating a new Time.
     *
     * @param  offset <code>IGMTMilliseconds</code> that we are going to subtract.
     *
     * @return        the offset in whole days.
     *
     * @see           #addOffset
     * @see           #subtract
     */
    public synchronized long subtractOffset( IGMTMilliseconds offset ) {
        long time = (getTime() - offset.getTime());
        setTime(time);
        return(offset.getTime() / (1000 * 60 * 60 * 24));
    }

    /**
     * Creates a <code>TimeOffset</code> of this <code>Time</code> plus the offset.
     *
     * @param  offset <code>IGMTMilliseconds</code> that we are going to add.
     * @return        this method returns an <code>TimeOffset</code>.
     * @see           #subtract
     */
    public synchronized TimeOffset add( IGMTMilliseconds offset ) {
        // Builds a new TimeOffset and leaves this Time unchanged. The sum is not wrapped, so 23:00
        // plus two hours gives 90000000 ms.
        return(new TimeOffset(getTime() + offset.getTime()));
    }

    /**
     * Creates a <code>TimeOffset</code> of this <code>Time</code> minus the offset.
     *
     * @param  offset   <code>IGMTMilliseconds</code> that we are going to subtract.
     * @return this method returns an <code>TimeOffset</code>.
     *
     * @see             #add
     */
    public synchronized TimeOffset subtract( IGMTMilliseconds offset ) {
        return(new TimeOffset(getTime() - offset.getTime()));
    }

    /**
     * Adds a specified number of hours to the <code>Time</code>.
     * When the given amount is added or subtracted resulting in an
     * invalid time, the Time will roll over.
     *
     * @param  hours  the amount to add (negative values subtract)
     *
     * @return        the number of days the time overflowed (negative means less than zero).
     *
     * @see           #rollHours
     */
    public synchronized int addHours( int hours ) {
        // Carries into days: 22:00:00 with addHours(5) becomes 03:00:00 and returns 1.
        this.hours += hours;
        return(validateTime(false));
    }

    /**
     * Adds a specified number of minutes to the <code>Time</code>.
     * When the given amount is added or subtracted resulting in an
     * invalid time, the Time will roll over (ie: adding
     * 70 minutes to 13:15:00 would result in
     * a new time of 14:25:00).
     *
     * @param  minutes  the amount to add (negative values subtract)
     *
     * @return          the number of days the time overflowed (negative means less than zero).
     *
     * @see             #rollMinutes
     */
    public synchronized int addMinutes( int minutes ) {
        // 23:50:00 with addMinutes(20) becomes 00:10:00 and returns 1.
        this.minutes += minutes;
        return(validateTime(false));
    }

    /**
     * Adds a specified number of Seconds to the <code>Time</code>.
     * When the given amount is added or substracted resulting in an
     * invalid time, the Time will roll over (ie:
     * substracting 70 seconds from 13:15:00 would result in
     * a new time of 13:13:50).
     *
     * @param  seconds  the amount to add (negative values subtract)
     *
     * @return          the number of days the time overflowed (negative means less than zero).
     *
     * @see             #rollSeconds
     */
    public synchronized int addSeconds( int seconds ) {
        this.seconds += seconds;
        return(validateTime(false));
    }

    /**
     * Rolls the Hours by "delta" amount. When the given amount is added or substracted
     * resulting in an invalid time, the hours wrap around (ie: adding
     * 13 hours to 13:15:00 would result in a new time of 2:15:00).
     *
     * @param  hours  the amount to add (negative values subtract)
     *
     * @return        <code>true</code> when things were changed else <code>false</code>.
     */
    public synchronized boolean rollHours( int hours ) {
        // A multiple of 24, including 0, would leave the hour unchanged, so nothing is touched and
        // false is returned. Otherwise the hour wraps alone: 13:15:00 with rollHours(13) becomes
        // 02:15:00.
        if ((hours % 24) != 0) {
            this.hours += hours;
        }
        else {
            return(false);
        }
        validateTime(true);
        return(true);
    }

    /**
     * Rolls the Minutes by "delta" amount. When the given amount is added or substracted
     * resulting in an invalid time, the minutes wrap around without changing the hours (ie:
     * substracting 70 minutes from 13:15:00 would result in a new time of 13:05:00).
     *
     * @param  minutes  the amount to add (negative values subtract)
     *
     * @return          <code>true</code> when things were changed else <code>false</code>.
     */
    public synchronized boolean rollMinutes( int minutes ) {
        // Same rule with 60: 13:15:00 with rollMinutes(-70) goes to -55 minutes and wraps to
        // 13:05:00 with the hour unchanged.
        if ((minutes % 60) != 0) {
            this.minutes += minutes;
        }
        else {
            return(false);
        }
        validateTime(true);
        return(true);
    }

    /**
     * Rolls the Seconds by "delta" amount. When the given amount is added or substracted
     * resulting in an invalid time, the seconds wrap around without changing the minutes (ie:
     * substracting 70 seconds from 13:15:00 would result in a new time of 13:15:50).
     *
     * @param  seconds  the amount to add (negative values subtract)
     *
     * @return          <code>true</code> when things were changed else <code>false</code>.
     */
    public synchronized boolean rollSeconds( int seconds ) {
        if ((seconds % 60) != 0) {
            this.seconds += seconds;
        }
        else {
            return(false);
        }
        validateTime(true);
        return(true);
    }

    public long getTime() {
        // Milliseconds since midnight, from 0 to 86399000; 13:15:00 gives 47700000.
        return((seconds + 60 * (minutes + 60 * ((long) hours))) * 1000L);
    }

    public synchronized long setTime( long val ) {
        // Whole days are removed by the modulo. The sub-second part is dropped from the fields and
        // returned: 90061500 gives 01:01:01 and returns 500.
        int ticks = (int) ((val / 1000) % (60 * 60 * 24));
        if (ticks < 0) {
            ticks += (60 * 60 * 24);
        }
        int hr = ticks / (60 * 60);
        ticks -= (hr * (60 * 60));
        int mn = ticks / 60;
        int sc = ticks - (mn * 60);
        hours = hr;
        minutes = mn;
        seconds = sc;
        return(val % 1000);
    }

    /**
     * Brings the fields back into range. When roll_over is false the overflow
     * carries into the next larger field and the day overflow is returned,
     * otherwise each field just wraps around and 0 is returned.
     */
    protected int validateTime( boolean roll_over ) {
        // Seconds are normalized first, then minutes, then hours, so carries from a smaller field
        // are themselves brought into range. Each loop steps by one unit, so the work grows with
        // the size of the overflow. With roll_over true, each field wraps on its own and the
        // result is always 0.
        int dayOverflow = 0;
        for (; seconds >= 60; seconds -= 60) {
            if (!roll_over) {
                minutes++;
            }
        }
        // Borrowing: 13:15:00 with addSeconds(-70) gives -70 seconds, which becomes 50 while
        // minutes drop from 15 to 13, giving 13:13:50.
        for (; seconds < 0; seconds += 60) {
            if (!roll_over) {
                minutes--;
            }
        }
        for (; minutes >= 60; minutes -= 60) {
            if (!roll_over) {
                hours++;
            }
        }
        for (; minutes < 0; minutes += 60) {
            if (!roll_over) {
                hours--;
            }
        }
        for (; hours >= 24; hours -= 24) {
            if (!roll_over) {
                dayOverflow++;
            }
        }
        // -1 hours becomes 23 and the result is -1, one day before.
        for (; hours < 0; hours += 24) {
            if (!roll_over) {
                dayOverflow--;
            }
        }
        return(dayOverflow);
    }
}
