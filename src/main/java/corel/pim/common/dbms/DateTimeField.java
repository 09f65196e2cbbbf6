package corel.pim.common.dbms;

/**
 * <p> Title: General Purpose DBMS </p>
 * <p> Description: Base Class for a Field in a Column of data for a BTree </p>
 */
public interface DateTimeField extends Field {

  String toString();
  /**
   * Example: 15 March 2004 at 09:30:00 is 20040315093000. The value needs 14 digits, so it has to
   * be a long.
   */
  long toLong(); // Returns result in the form YYYYMMDDHHMMSS
  void setData(long value);  // Accepts a long in the form YYYYMMDDHHMMSS
  int compareTo(Field other);
}
