package corel.pim.common.time;

/**
 * The interface <code>IDateView</code> is for objects that display an
 * <code>IDate</code> visually. <code>toString()</code> will get the string
 * representing the object.
 *
 * @see  corel.pim.common.time.IGMTMilliseconds
 * @see  corel.pim.common.time.IDate
 * @see  corel.pim.common.time.FormatDateView
 */
public interface IDateView {

    IDate getDate();

    void setDate( IDate date );

    /**
     * FormatDateView returns null here when no date is set.
     */
    String toString();
}
