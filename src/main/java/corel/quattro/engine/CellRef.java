/*
 * Parses and formats cell references such as "B3", "$B$3" or "Sheet1!B3". It keeps the numeric row
 * and column, their text forms, an optional page name, and which parts a '$' marks as absolute.
 * parser does the work for the String constructor and parseCellRef: it strips the page prefix,
 * reads letters as the column and the rest as the row, and checks both against the Table limits.
 * toColumnNumber and toColumnString convert between one- or two-letter column names and 1-based
 * numbers.
 */
package corel.quattro.engine;

public class CellRef extends CellPos{
	public boolean bValid;
	/**
	 * Row and column text as parsed, without '$'; getCellRef joins them column first.
	 */
	public String strRow,strCol;
	public int nAbsType;
	private static char ABSIGN = '$';
	public static final int NOTABSOLUTE = 0;
	public static final int ABSOLUTEREF = 1;
	public static final int ABSOLUTEROW = 2;
	public static final int ABSOLUTECOL = 3;

	public CellRef(){
		reset();
	}

	/**
	 * Builds a valid reference straight from numbers, without range checks. nAbsType keeps its
	 * default of NOTABSOLUTE.
	 */
	public CellRef(int row, int col){
		this.nRow = row;
		this.nCol = col;
		strRow = Integer.toString(nRow);
		strCol = toColumnString(nCol);
		PageName = null;
		bValid = true;
	}

	public CellRef(int row, int col, String pageName){
		this.nRow = row;
		this.nCol = col;
		strRow = Integer.toString(nRow);
		strCol = toColumnString(nCol);
		PageName = pageName;
		bValid = true;
	}

	public CellRef(String bookPageRef){
		reset();
		bValid = parser(bookPageRef);
	}

	private void reset() {
		bValid = true;
		nRow = 0;
		nCol = 0;
		strRow = null;
		strCol = null;
		PageName = null;
		nAbsType = NOTABSOLUTE;
	}

	/**
	 * All fields are reset first, but a failed parse can still leave some of them partly set, with
	 * bValid false.
	 */
	public boolean parseCellRef(String bookPageRef) {
		reset();
		bValid = parser(bookPageRef);
		return bValid;
	}

	public boolean IsValid() {
		return bValid;
	}

	public String getCellRef()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(strCol);
		buffer.append(strRow);
		return buffer.toString();
	}

	public int getRow() {
		return nRow;
	}

	public int getColumn() {
		return nCol;
	}

	public String getPageName() {
		return PageName;
	}

	public int getAbsType() {
		return nAbsType;
	}

	public void setAbsType(int aAbsType) {
		nAbsType = aAbsType;
	}

	private boolean parser(String bookPageRef) {
		if(bookPageRef == null)
			return false;
		if(bookPageRef.length() < 2)
			return false;
		String pageRef = null;
		PageName = hasPageRef(bookPageRef);
		// When a page name is found, it is cut off together with its separator, so "Sheet1!B3"
		// leaves "B3".
		if(PageName != null)
			pageRef = bookPageRef.substring(PageName.length()+1);
		else
			pageRef = bookPageRef;
		if (pageRef == null || pageRef.length() == 0)
			return false;
		StringBuffer buffer = new StringBuffer();
        int idx = 0;
        char cur = pageRef.charAt(0);
		// A leading '$' marks the column as absolute. A second '$' before the row upgrades this to
		// ABSOLUTEREF, while a '$' only before the row gives ABSOLUTEROW.
		if(cur == ABSIGN) {
			nAbsType = ABSOLUTECOL;
			pageRef = pageRef.substring(1);
		}
        cur = pageRef.charAt(0);
		// the column part must start with a letter
		if(!isChar(cur))
			return false;
		// Collects the leading letters as the column. Reaching the end of the string inside the
		// letters means there is no row part, so the reference is rejected; this also makes sure
		// strRow is non-empty when its first character is read below.
		while(idx < pageRef.length()){
            char nextChar = pageRef.charAt(idx);
			if(isChar(nextChar)){
				buffer.append(pageRef.charAt(idx++));
				if(idx >= pageRef.length())  // col 문자부분만.
					return false;
            }
            else {
                break;
            }
        }
        strRow = pageRef.substring(idx);
        String str = new String(buffer);
        strCol = str;
        cur = strRow.charAt(0);
		if(cur == ABSIGN) {
            if(nAbsType == ABSOLUTECOL)
                nAbsType = ABSOLUTEREF;
            else
                nAbsType = ABSOLUTEROW;
            strRow = strRow.substring(1);
        }
		// Trace "$B$3": the first '$' gives ABSOLUTECOL, the letters give "B", and the row "$3"
		// gives ABSOLUTEREF and "3", so nRow=3 and nCol=2. A non-numeric row becomes -1 and fails
		// this check.
		nRow = toRow(strRow);
        if(nRow <= 0 || nRow > Table.maximumRows)
            return false;
        // A column part longer than two letters gives 0 from toColumnNumber and is rejected here.
        nCol = toColumnNumber(str);
        if(nCol > Table.maximumColumns || nCol <= 0)
	    return false;
        else
            return true;
	}

	/**
	 * The text is rebuilt from the numbers and nAbsType, so lower-case input comes back
	 * upper-case: "b3" gives "B3".
	 */
	public String toString() {
		String strText;
		switch(nAbsType) {
				case ABSOLUTEREF:
					strText = ABSIGN + toColumnString(nCol) + ABSIGN + Integer.toString(nRow);
					break;
					case ABSOLUTEROW:
						strText  = toColumnString(nCol) + ABSIGN + Integer.toString(nRow);
						break;
						case ABSOLUTECOL:
							strText  = ABSIGN + toColumnString(nCol) + Integer.toString(nRow);
							break;
							default:
            strText = toColumnString(nCol) + Integer.toString(nRow);
						break;
		}
		return strText;
	}

	private int toRow(String strNumber) {
		int nNumber;
		try{
			Integer integer = new Integer(strNumber);
			nNumber = integer.intValue();
		} catch(Exception exception) {
			nNumber = -1;
		}
		return nNumber;
	}

	/**
	 * Letters map A=1 through Z=26, and two letters count as 26*first+second, so "AZ" is
	 * 26*1+26=52. An empty name, or one longer than two letters, returns 0.
	 */
	public static int toColumnNumber(String columnName) {
		int column = 0;
		if(columnName.length() > 2 || columnName.length() == 0)
			return column;
		columnName = columnName.toUpperCase();
		int i = columnName.length() - 1;
		if(i == 0)
			column = columnName.charAt(0) - 64;
		else
			column = 26 * (columnName.charAt(0) - 64) + (columnName.charAt(1) - 64);
		return column;
    }

	/**
	 * Reverses toColumnNumber for 1 to 702. For example, 27 gives (26/26+64)='A' and
	 * (26%26+65)='A', which makes "AA", and 702 gives "ZZ".
	 */
	public static String toColumnString(int column) {
		String str = "";
		if(column > 26)
			return str + (char)((column - 1) / 26 + 64) + (char)((column - 1) % 26 + 65);
		else
			return str + (char)(column + 64);
	}

	/**
	 * '!' is the separator, or ':' when there is no '!'. A separator at index 0 gives no page
	 * name.
	 */
	private String hasPageRef(String strBookDot) {
		int nDotIdx = strBookDot.indexOf("!");
		if(nDotIdx == -1)
			nDotIdx = strBookDot.indexOf(":");
		if((nDotIdx > 0) && (nDotIdx < strBookDot.length()))
			return strBookDot.substring(0,nDotIdx);
		else
			return null;
	}

	private String toStringOfColumn() {
		return toColumnString(nCol);
	}

	/**
	 * True only for the ASCII letters A-Z and a-z.
	 */
	private boolean isChar(char c){
		if( (c > '@' && c < '[') || (c > '`' && c < '{') )
			return true;
		return false;
	}
}
