package corel.pim.common.time;

/**
 * An offset of time, as measured by some number of seconds/minutes/hours/days.
 */
public class TimeOffset implements ITimeOffset {
    long milliseconds;	// length of the offset in milliseconds

    /**
     * Creates a new TimeOffset of zero.
     */
    public TimeOffset() {
        milliseconds = 0;
    }

    /**
     * Creates and initializes a new TimeOffset.
     * @param  mSeconds millisecond offset to set
     */
    public TimeOffset(long mSeconds) {
        milliseconds = mSeconds;
    }

    /**
     * Returns the amount of this offset in days.
     * @return the amount of this offset in days.
     */
    public long getInDays() {
        // Integer division truncates toward zero, so partial days are dropped; e.g. 90000000 ms
        // gives 1 day, and -90000000 gives -1, not -2.
        return (milliseconds / (long)86400000);
    }

    /**
     * Returns the amount of this offset in hours.
     * @return the amount of this offset in hours.
     */
    public long getInHours() {
        // Truncates toward zero like getInDays; 5400000 ms (1.5 hours) gives 1.
        return (milliseconds / (long)3600000);
    }

    /**
     * Returns the amount of this offset in minutes.
     * @return the amount of this offset in minutes.
     */
    public long getInMinutes() {
        // Truncates toward zero; 119999 ms gives 1 minute.
        return (milliseconds / (long)60000);
    }

    /**
     * Returns the amount of this offset in seconds.
     * @return the amount of this offset in seconds.
     */
    public long getInSeconds() {
        // Truncates toward zero; 1999 ms gives 1 second.
        return (milliseconds / (long)1000);
    }

    /**
     * Returns the amount of this offset in milliseconds.
     * @return the amount of this offset in milliseconds.
     */
    public long getTime() {
        return milliseconds;
    }

    /**
     * Sets the amount of this offset to the given number of
     * milliseconds offset.
     * @return zero
     */
    public long setTime(long mSeconds) {
        milliseconds = mSeconds;
        return 0;
    }

    /**
     * Changes the amount of this TimeOffset by adding some number of days.
     * @param  days    number of days to add to this TimeOffset
     */
    public void addDays(int days) {
        // The cast comes before the multiplications, so the product is computed in long and cannot
        // overflow int; e.g. 30 days gives 2592000000 ms, beyond the int range.
        milliseconds += (long)days * 24 * 60 * 60 * 1000;
    }

    /**
     * Changes the amount of this TimeOffset by adding some number of hours.
     * @param  hours    number of hours to add to this TimeOffset
     */
    public void addHours(int hours) {
        // As in addDays, the cast comes before the multiplications, so the product is computed
        // in long and cannot overflow int.
        milliseconds += (long)hours * 60 * 60 * 1000;
    }

    /**
     * Changes the amount of this TimeOffset by adding some number of minutes.
     * @param  minutes    number of minutes to add to this TimeOffset
     */
    public void addMinutes(int minutes) {
        // The product is computed in long, so it does not wrap for large numbers of minutes.
        milliseconds += (long)minutes * 60 * 1000;
    }

    /**
     * Changes the amount of this TimeOffset by adding some number of seconds.
     * @param  seconds    number of seconds to add to this TimeOffset
     */
    public void addSeconds(int seconds) {
        // The product is computed in long, so it does not wrap for large numbers of
        // seconds.
        milliseconds += (long)seconds * 1000;
    }

    /**
     * Changes the amount of this TimeOffset by adding some number of milliseconds.
     * @param  mSeconds   number of milliseconds to add to this TimeOffset
     */
    public void addMilliseconds(int mSeconds) {
        milliseconds += (long)mSeconds;
    }

    /**
     * Add the amount of the given Time to this TimeOffset.
     * @param  mSeconds   GMT time to add to this TimeOffset
     */
    public void add(IGMTMilliseconds mSeconds) {
        // The argument's millisecond value is added as a plain number, so an absolute time and an
        // offset combine directly; a null argument throws NullPointerException.
        milliseconds += mSeconds.getTime();
    }

    /**
     * Subtracts the amount of the given Time from this TimeOffset.
     * @param  mSeconds   GMT time to subtract from this TimeOffset
     */
    public void subtract(IGMTMilliseconds mSeconds) {
        milliseconds -= mSeconds.getTime();
    }

    /**
     * Is this TimeOffset before the given Time?
     * @return  true if this TimeOffset before the given Time.
     */
    public boolean before(IGMTMilliseconds mSeconds) {
        // Strict comparison: equal values are neither before nor after.
        if (this.milliseconds >= mSeconds.getTime())
            return false;
		else
    		return true;
    }

    /**
     * Is this TimeOffset after the given Time?
     * @return  true if this TimeOffset after the given Time.
     */
    public boolean after(IGMTMilliseconds mSeconds) {
        if (this.milliseconds <= mSeconds.getTime())
            return false;
		else
    		return true;
    }

    /**
     * Determines if the given Time is equal to this TimeOffset.
     * @return true if the given Time is equal to this TimeOffset.
     */
    public boolean equals(IGMTMilliseconds mSeconds) {
        // This overloads, not overrides, Object.equals, so collections and equals(Object) calls do
        // not use it.
        if (this.milliseconds != mSeconds.getTime())
            return false;
		else
    		return true;
    }
}
