package corel.pim.common.dbms;

import corel.pim.common.time.Time;

/**
 * A field holding a time of day, readable as text, as a long or as a Time.
 */
public interface TimeField extends Field {
	/**
	 * Returns the value of this field in a printable string representation
	 * 
	 * @return printable value of this field
	 */
    String toString();
    /**
     * Returns the value of this object in Long format
     */
	long toLong();
	/**
	 * Returns the value of this object as a Time
	 */
    Time toTime();
    /**
     * Return the comparison of the value of this field with the value of another field
     */
	int compareTo(Field to);
}
