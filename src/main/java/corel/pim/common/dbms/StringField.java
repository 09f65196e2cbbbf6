package corel.pim.common.dbms;

/**
 * <p> Title: General Purpose DBMS </p>
 * <p> Description: Base Class for a Field in a Column of data for a BTree </p>
 */
public interface StringField extends Field {

  String toString();
  void setData(String str);
  /**
   * Numbers are stored in text form.
   */
  void setData(int data);  // To facilitate using int's or double's
  void setData(double data);
  void setData(long data);
  int compareTo(Field other) throws DBMSException ;
  /**
   * Uses SQL-style wildcards: % for any run of characters and _ for one character.
   */
  boolean like(String likeValue)throws DBMSException; // supply likeValue with % and _
  int compareTo(Field other, boolean ignoreCase, boolean nullFirst) throws DBMSException ;
  /**
   * Declares no checked exception, unlike Field.contains.
   */
  boolean contains(String target, boolean ignoreCase);
}
