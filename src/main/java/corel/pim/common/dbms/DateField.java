package corel.pim.common.dbms;

import corel.pim.common.time.Date;

/**
 * <p> Title: General Purpose DBMS </p>
 * <p> Description: Date Type Field </p>
 */
public interface DateField extends Field {

  String toString();
  Date toDate();
  /**
   * Example: 15 March 2004 comes back as 20040315.
   */
  long toLong();       // Returns a long of the form YYYYMMDD

  void setData(String str);

  /**
   * The six-argument overload also takes a time of day.
   */
  void setData(int year, int month, int day);

  void setData(int year, int month, int day, int hour, int minute, int second);

  // Note: Accepts a long in the format YYYYMMDD
  void setData(long value);
  void setData(Date value);

  /**
   * The result is negative, zero or positive in the usual Comparable way.
   */
  int compareTo(Field other);

}
