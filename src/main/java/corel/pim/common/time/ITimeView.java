package corel.pim.common.time;

/**
 * The interface <code>ITimeView</code> is for objects that display an
 * <code>ITime</code> visually. <code>toString()</code> will get the string
 * representing the object.
 *
 * @see  corel.pim.common.time.IGMTMilliseconds
 * @see  corel.pim.common.time.ITime
 * @see  corel.pim.common.time.FormatTimeView
 */
public interface ITimeView {

    ITime getTime();

    void setTime( ITime time );

    /**
     * FormatTimeView returns null here when no time is set.
     */
    String toString();
}
