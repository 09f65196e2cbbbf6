package corel.pim.common.time;

/**
 * The class <code>DateSync</code> is a thread safe implementation of <code>IDate</code>.  So you don't have to worry
 * about synchronizing this <code>IDate</code>.  To do that use can use this object.
 *
 * @see       corel.pim.common.time.IGMTMilliseconds
 * @see       corel.pim.common.time.IDate
 * @see       java.util.Observable
 */
public class DateSync extends java.util.Observable implements corel.pim.common.time.IDate {

    /**
     * The wrapped date holds all the state, and every method delegates to it. It is never null,
     * because both the constructor and setIDate reject null.
     */
    protected IDate date;

    /**
     * Constructs an <code>DateSync</code>.
     *
     * @param   date  any object that implements <code>IDate</code> Interface.
     */
    public DateSync( IDate date ) {
        // Rejecting null here keeps every later delegating call from failing with a
        // NullPointerException far from where the null came in.
        if (date == null) {
            throw new IllegalArgumentException("null argument");
        }
        this.date = date;
    }

    // Extended Methods

    /**
     * Sets the <code>IDate</code> that this <code>DateSync</code> represents and notifies the observers.
     *
     * @param   date  the <code>IDate</code> that this <code>DateSync</code> will represent.
     */
    public void setIDate( IDate date ) {
        if (date == null) {
            throw new IllegalArgumentException("null argument");
        }
        this.date = date;
        // setChanged must come first. java.util.Observable only calls observers when the changed
        // flag is set, and it clears the flag after notifying. This notifies even when the new
        // IDate is the same object as before.
        setChanged();
        notifyObservers();
    }

    /**
     * Tests to see if the <code>IDate</code> that this <code>DateSync</code> represents and another
     * <code>IDate</code> are the same.
     *
     * @return  <code>true</code> when the they are the same <code>IDate</code> else <code>false</code> they aren't the same
     *          <code>IDate</code>.
     */
    public boolean isSameIDate( IDate date ) {
        // Identity test: true only for the very same IDate instance. Two distinct dates holding
        // the same point in time give false; use equals for that.
        if (this.date != date) {
            return false;
        }
        return true;
    }

    /**
     * Gets the hashcode of the <code>IDate</code> that this <code>DateSync</code> represents.
     *
     * @return  hashcode of the <code>IDate</code> that this <code>DateSync</code> represents.
     */
    public int hashCode() {
        // The hash follows the wrapped date, so it changes after setIDate or any mutation. A
        // DateSync used as a hash key must not change while it is stored.
        return(date.hashCode());
    }

    /**
     * Tests to see if the <code>IDate</code> that this <code>DateSync</code> represents and another
     * <code>IGMTMilliseconds</code> represent the same point in time.
     *
     * @return  <code>true</code> when the time that they represent is the same point in time else <code>false</code>.
     */
    public boolean equals( IGMTMilliseconds obj ) {
        // This overloads rather than overrides Object.equals, so a call through an Object
        // reference uses identity instead.
        return(date.equals(obj));
    }

    /**
     * Tests to see if the <code>IDate</code> that this <code>DateSync</code> represents and another
     * <code>IGMTMilliseconds</code> represent a point in time before.
     *
     * @param obj    the <code>IGMTMilliseconds</code> that we want to test against.
     *
     * @return       <code>true</code> when the <code>IDate</code> this <code>DateSync</code> represents
     *               is somewhere in time before the <code>IGMTMilliseconds</code>.
     */
    public boolean before( IGMTMilliseconds obj ) {
        return(date.before(obj));
    }

    /**
     * Tests to see if the <code>IDate</code> that this <code>DateSync</code> represents and another
     * <code>IGMTMilliseconds</code> represent a point in time after.
     *
     * @param  obj   the <code>IGMTMilliseconds</code> that we want to test against.
     *
     * @return       <code>true</code> when the <code>IDate</code> this <code>DateSync</code> represents
     *               is somewhere in time after the <code>IGMTMilliseconds</code>.
     */
    public boolean after( IGMTMilliseconds obj ) {
        return(date.after(obj));
    }

    public String toString() {
        return(date.toString());
    }

    // Get Methods
    public int getYear() {
        // These getters are not synchronized and read straight from the wrapped date.
        return(date.getYear());
    }

    public int getMonth() {
        return(date.getMonth());
    }

    public int getDate() {
        return(date.getDate());
    }

    // Set Methods
    public synchronized boolean setYear( int y ) {
        // Observers are notified only when the wrapped date reports a change by returning true, so
        // setting the current value sends nothing. Observers run on the calling thread while this
        // object's monitor is held. The other setters and the add and roll methods below follow
        // the same pattern.
        if (date.setYear(y)) {
            setChanged();
            notifyObservers();
            return(true);
        }
        return(false);
    }

    public synchronized boolean setMonth( int m ) {
        if (date.setMonth(m)) {
            setChanged();
            notifyObservers();
            return(true);
        }
        return(false);
    }

    public synchronized boolean setDate( int d ) {
        if (date.setDate(d)) {
            setChanged();
            notifyObservers();
            return(true);
        }
        return(false);
    }

    /**
     * The parameter shadows the field: this.date is the wrapped target, and date is the source
     * copied from.
     */
    public synchronized boolean setDateFrom( IDate date ) {
        if (this.date.setDateFrom(date)) {
            setChanged();
            notifyObservers();
            return(true);
        }
        return(false);
    }

    /**
     * Adds the specified amount of time to this <code>DateSync</code>.
     *
     * @param  offset  the offset that we are going to add to the <code>IDate</code> this
     *                 <code>DateSync</code> represents.
     *
     * @return         the change in days that this <code>DateSync</code> had.
     *
     * @see            #subtractOffset
     */
    public synchronized long addOffset( IGMTMilliseconds offset ) {
        // The day delta is whatever the wrapped date returns, passed through unchanged.
        long delta = date.addOffset(offset);
        // Notification depends on the offset being nonzero, not on the returned delta. An offset
        // that stays within the same day still notifies observers, and a zero offset never does.
        if (offset.getTime() != 0) {
            setChanged();
            notifyObservers();
        }
        return(delta);
    }

    /**
     * Substracts the specified amount of time to this <code>DateSync</code>.
     *
     * @param  offset  the offset that we are going to substract to the <code>IDate</code> this
     *                 <code>DateSync</code> represents.
     *
     * @return         the change in days that this <code>DateSync</code> had.
     *
     * @see            #addOffset
     */
    public synchronized long subtractOffset( IGMTMilliseconds offset ) {
        long delta = date.subtractOffset(offset);
        if (offset.getTime() != 0) {
            setChanged();
            notifyObservers();
        }
        return(delta);
    }

    /**
     * Adds the specified amount of time to the <code>IDate</code> this <code>DateSync</code> represents
     * without changing it.
     *
     * @param  offset  the offset that we are going to add to the <code>IDate</code> this
     *                 <code>DateSync</code> represents.
     *
     * @return         the resulting <code>TimeOffset</code>.
     *
     * @see            #subtract
     */
    public TimeOffset add( IGMTMilliseconds offset ) {
        // Produces a new TimeOffset and leaves the wrapped date as it was, so no observers are
        // notified.
        return(date.add(offset));
    }

    /**
     * Substracts the specified amount of time from the <code>IDate</code> this <code>DateSync</code> represents
     * without changing it.
     *
     * @param  offset  the offset that we are going to substract to the <code>IDate</code> this
     *                 <code>DateSync</code> represents.
     *
     * @return         the resulting <code>TimeOffset</code>.
     *
     * @see            #add
     */
    public TimeOffset subtract( IGMTMilliseconds offset ) {
        return(date.subtract(offset));
    }

    public synchronized boolean addYear( int offset ) {
        if (date.addYear(offset)) {
            setChanged();
            notifyObservers();
            return(true);
        }
        return(false);
    }

    public synchronized boolean addMonth( int offset ) {
        if (date.addMonth(offset)) {
            setChanged();
            notifyObservers();
            return(true);
        }
        return(false);
    }

    public synchronized boolean addDate( int offset ) {
        if (date.addDate(offset)) {
            setChanged();
            notifyObservers();
            return(true);
        }
        return(false);
    }

    /**
     * Rolls the year over by the specified offset for this <code>DateSync</code>.
     *
     * @param  offset  the offset that we are going to add to the <code>IDate</code> that this
     *                 <code>DateSync</code> represents.
     *
     * @return         <code>true</code> when things were changed else <code>false</code>.
     *
     * @see            #rollMonth
     * @see            #rollDate
     */
    public synchronized boolean rollYear( int offset ) {
        if (date.rollYear(offset)) {
            setChanged();
            notifyObservers();
            return(true);
        }
        return(false);
    }

    /**
     * Rolls the month over by the specified offset for this <code>DateSync</code>.
     *
     * @param  offset  the offset that we are going to add to the <code>IDate</code> that this
     *                 <code>DateSync</code> represents.
     *
     * @return         <code>true</code> when things were changed else <code>false</code>.
     *
     * @see            #rollYear
     * @see            #rollDate
     */
    public synchronized boolean rollMonth( int offset ) {
        if (date.rollMonth(offset)) {
            setChanged();
            notifyObservers();
            return(true);
        }
        return(false);
    }

    /**
     * Rolls the date over by the specified offset for this <code>DateSync</code>.
     *
     * @param  offset  the offset that we are going to add to the <code>IDate</code> that this
     *                 <code>DateSync</code> represents.
     *
     * @return         <code>true</code> when things were changed else <code>false</code>.
     *
     * @see            #rollMonth
     * @see            #rollYear
     */
    public synchronized boolean rollDate( int offset ) {
        if (date.rollDate(offset)) {
            setChanged();
            notifyObservers();
            return(true);
        }
        return(false);
    }

    public long getTime() {
        return(date.getTime());
    }

    public synchronized long setTime( long val ) {
        // Notifies unconditionally, even when val equals the current time. The wrapped date's
        // return value is passed through.
        long rc = date.setTime(val);
        setChanged();
        notifyObservers();
        return(rc);
    }

    public int getYearStart() {
        return(date.getYearStart());
    }

    public int getMonthStart() {
        return(date.getMonthStart());
    }

    public int getWeekDay() {
        return(date.getWeekDay());
    }

    public int getMonthDay() {
        return(date.getMonthDay());
    }

    public int getYearDay() {
        return(date.getYearDay());
    }

    public int getDaysInMonth() {
        return(date.getDaysInMonth());
    }

    public int getLastDateInMonth() {
        return(date.getLastDateInMonth());
    }
}
