package corel.pim.common.time;

/**
 * The interface <code>IGMTMilliseconds</code> is extended by
 * <code>IDate</code>, <code>ITime</code> and <code>ITimeOffset</code>.
 *
 * @see  corel.pim.common.time.IDate
 * @see  corel.pim.common.time.ITime
 */
public interface IGMTMilliseconds {
    public long getTime();

    public long setTime( long millis );

    public boolean before( IGMTMilliseconds obj );

    public boolean after( IGMTMilliseconds obj );

    /**
     * An overload, not an override of Object.equals; Time compares getTime values.
     */
    public boolean equals( IGMTMilliseconds obj );
}
