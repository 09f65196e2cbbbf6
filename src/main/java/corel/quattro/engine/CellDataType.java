/*
 * Holds int codes: 0 to 14 tag the kind of value a CellData holds, and codes from 100 up name
 * transaction commands, of which Cell.swap acts on CELL_TRANSACTION.
 */
package corel.quattro.engine;

public class CellDataType
{
   public static final int  CLEAR =              0;  // Clear data type

   // cell data types
   public static final int  NUMERIC =            1;  // Cell type NUMERIC
   /**
    * CellData.compare orders mixed types by these numbers, so clear, numeric, string and boolean
    * sort in that order.
    */
   public static final int  STRING  =            2;  // Cell type STRING
   public static final int  BOOLEAN =            3;  // Cell type BOOL
   public static final int  FORMULA =            4;  // Cell type FORMULA
   /**
    * Returned by getFormulaDataType when the cell holds no formula.
    */
   public static final int  IGNORE =             5;
   public static final int  ARRAY =              6;
   public static final int  LOC =                7;
   public static final int  RANGE =              8;
   public static final int  RANGE_LIST =         9;
   public static final int  INT  =               10;
   public static final int ERROR =               11;
   public static final int  OMITED =             12;
   public static final int  INETADDRESS =        13;
   public static final int DEFINEDNAME = 14;

   /**
    * The only command Cell.swap accepts; it returns false for any other.
    */
   public static final int CELL_TRANSACTION = 100;
   public static final int RANGE_TRANSACTION = 101;
   public static final int ACTIVEPAGE_TRANSACTION = 102;
   public static final int TRANSACTION_COPY = 103;
   public static final int TRANSACTION_PASTE = 104;
   public static final int TRANSACTION_CUT = 105;
	public static final int CELLTEXT_TRANSACTION = 106;
	public static final int FORMTEXT_TRANSACTION = 107;
	public static final int ROWCOL_INSDEL_TRANSACTION = 108;
	public static final int CELLBACKGROUND_TRANSACTION = 109;

	public static final int TRANSACTION_ANCHORITEM = 200;

}
