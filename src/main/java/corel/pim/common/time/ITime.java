package corel.pim.common.time;

/**
 * The interface <code>ITime</code> is a time of day measured in milliseconds.
 *
 * @see  corel.pim.common.time.IGMTMilliseconds
 * @see  corel.pim.common.time.Time
 */
public interface ITime extends IGMTMilliseconds {

    // Get Methods
    public int getHours();

    public void setHours( int hours );

    public int getMinutes();

    public void setMinutes( int minutes );

    public int getSeconds();

    public void setSeconds( int seconds );

    /**
     * Time returns true when any of the hours, minutes or seconds changed.
     */
    public boolean setTimeFrom( ITime time );

    public boolean isPM();

    boolean isAM();

    public int addHours( int hours );                     // Add carries into the next larger field

    public int addMinutes( int minutes );

    public int addSeconds( int seconds );

    public boolean rollHours( int hours );                 // Roll wraps within the field

    public boolean rollMinutes( int minutes );

    public boolean rollSeconds( int seconds );

    /**
     * Time's addOffset changes this time and returns the whole days in the offset; add and
     * subtract return a new TimeOffset.
     */
    public long addOffset( IGMTMilliseconds offset );

    public long subtractOffset( IGMTMilliseconds offset );

    public TimeOffset add( IGMTMilliseconds offset );

    public TimeOffset subtract( IGMTMilliseconds offset );

}
