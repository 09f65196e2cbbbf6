package corel.af.persist;

/**
 * Ordering used by Sort.sortSortable.
 */
public interface Sortable
{
  /**
    * Compare this object with object o. Returns
    * a negative value if this object is smaller than o,
    * 0 if this and o are the same,
    * a positive value if this object is larger than o.
  */
	int compareTo( Sortable o );
}
