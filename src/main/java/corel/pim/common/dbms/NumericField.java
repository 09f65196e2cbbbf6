package corel.pim.common.dbms;

/**
 * <p> Title: General Purpose DBMS </p>
 * <p> Description: Base Class for a Field in a Column of data for a BTree </p>
 */
public interface NumericField extends Field {

  /**
   * Unlike Field, these conversions declare no checked exception.
   */
  boolean toBoolean();

  long toLong();
  float toFloat();
  double toDouble();

  int compareTo(Field other);
}
