package corel.pim.common.time;

/**
 * The interface <code>ITimeOffset</code> is an amount of time measured in milliseconds.
 */
public interface ITimeOffset extends IGMTMilliseconds {

    // Get Methods
    long getInDays();

    long getInHours();

    long getInMinutes();

    long getInSeconds();

    void addDays( int offset );

    void addHours( int offset );

    void addMinutes( int offset );

    void addSeconds( int offset );

    void addMilliseconds( int offset );

    /**
     * These change this offset in place and return nothing, unlike ITime.add, which returns a new
     * TimeOffset.
     */
    void add( IGMTMilliseconds offset );

    void subtract( IGMTMilliseconds offset );

}
