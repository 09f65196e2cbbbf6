package corel.pim.common.dbms;

import java.io.PrintStream;

/**
 * <p> Title: General Purpose DBMS </p>
 * <p> Description: Base Class for a Field in a Column of data for a BTree </p>
 **/
public interface Field extends DBMSObject
{

  /** This field is not valid as it is uninitialized */
  public static final int UNKNOWN_TYPE    = 0;
  /** This field is a character string */
  public static final int STRING_TYPE     = 1;
  /** This field is a numeric value */
  public static final int NUMERIC_TYPE    = 2;
  /** This field is a date */
  public static final int DATE_TYPE       = 3;
  /** This field is a boolean where 0 == false and !0 == true */
  public static final int LOGICAL_TYPE    = 4;
  /** This field is a pointer to picture data */
  public static final int PICTURE_TYPE    = 5;
  /** This field is a pointer to sound data */
  public static final int SOUND_TYPE      = 6;
  /** This field is a generic binary object */
  public static final int BLOB_TYPE       = 7;
  /** This field is a time of day
      (essentially, a date field without any month/day/year values) */
  public static final int TIME_TYPE       = 8;
  /** This field is a combined date/time object */
  public static final int DATETIME_TYPE   = 9;
  /** This field is calculated from other fields in the database.
      The client may be expected to query a Field to get its value
      and as a result, any attached containment schema should be
      based on the expectation that the Field DBMSObject is valid
      for the attached Record and Column parents */
  public static final int CALCULATED_TYPE = 10;
  /** This field is an external string based URI to link data to.
      This type should be treated as a STRING_TYPE unless specifically
      needed i.e. when performing an action on this Field. For instance,
      if a client queries a Field for its data, it should expect
      a string containing a string "URI-like" link to use as a parameter
      to launch an external process to look up or execute a link function.
      The client should not expect to find any embedded OLE data in the
      Field i.e. it is a string reference using an valid "URI" that
      could be a "URL" to a web page or a local "File:" link. The client is
      expected to support this link type and insure that it reliably
      maps their OLE Linking OCX to handle the launching of the external link.
      The DBMS model does not automatically provide this ability as a
      callback feature is not feasible with the current DBMS specification
      and thus must be done entirely at the client level. */
  public static final int LINK_TYPE       = 11;

  /**
   * The valid range leaves out UNKNOWN_TYPE (0).
   */
  public static final int FIRST_VALID_TYPE = STRING_TYPE;
  public static final int LAST_VALID_TYPE =  LINK_TYPE;

  /**
   * This array is indexed by the type code, so its order must follow the constants:
   * typeNames[DATE_TYPE] is "Date". A new type needs a matching entry here.
   */
  public static final String[] typeNames = { "Unknown", "String", "Numeric",
                                             "Date", "Logical", "Picture",
                                             "Sound", "Binary Object", "Time",
                                             "Date-Time", "Calculated",
                                             "Link"};

  int precision() throws DBMSException;

  long multiplier() throws DBMSException;

  int type();               // Returns the type in type

  /**
   * <p>
   * <b>String typeName()</b> &nbsp;&nbsp; Gets the long form name for the type
   * <br>
   * <br>
   */
  String typeName();

  /**
   * <p>
   * <b>String typeName(int type)</b> &nbsp;&nbsp; Gets the long form name for a type
   * <br>
   * <br>
   */
  String typeName(int type);

  // has the field been modified since it was last read from the database
  boolean modified();

  String toString();

  boolean toBoolean() throws DBMSException;

  long toLong() throws DBMSException;

  void setData(String data) throws DBMSException;

  void setData(int year, int month, int day) throws DBMSException;

  // For date/time
  void setData(int year, int month, int day,int hour, int minute, int second)
    throws DBMSException;

  /**
   * The numeric overloads can throw when the field type cannot hold a number.
   */
  void setData(int data) throws DBMSException;

  void setData(double data) throws DBMSException;

  void setData(long data) throws DBMSException;

  void setData(boolean data) throws DBMSException;

  int compareTo(Field other) throws DBMSException;

  /**
   * nullFirst decides whether empty values sort before or after other values.
   */
  int compareTo(Field other, boolean ignoreCase, boolean nullFirst) throws
      DBMSException;

  /**
   * Uses SQL-style wildcards: % matches any run of characters and _ matches exactly one.
   */
  boolean like(String likeValue)throws DBMSException; // supply likeValue with % and _

  boolean contains(String target, boolean ignoreCase) throws DBMSException;
  // does this Field contain target - target can be anywhere in the Field

  void printSchema(PrintStream out, String indentString);
}
