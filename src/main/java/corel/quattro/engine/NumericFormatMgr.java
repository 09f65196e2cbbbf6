/*
 * Keeps two lists of NumericFormat objects: a standard list built from the stdString table, and a
 * custom list that grows as callers ask for formats not already known. stdString holds each
 * category name followed by its format strings, and stdStringID gives each category's start index
 * and count, derived from the START_NUMFMAT_* and NUM_FMAT_* constants, so the table and the
 * counts must change together. init must run before getDefNumericFormat, since it loads the
 * standard list and takes its first entry as the default. add and Remove work on the custom list,
 * and the category queries return new String copies of table entries.
 */
package corel.quattro.engine;

import java.util.Vector;

public class NumericFormatMgr {
	public static final int NUMFMAT_CATEGORY_ALL = 0;
	public static final int NUMFMAT_CATEGORY_NUMBER = 1;
	public static final int NUMFMAT_CATEGORY_DATE = 2;
	public static final int NUMFMAT_CATEGORY_TIME = 3;
	public static final int NUMFMAT_CATEGORY_DATETIME = 4; // Date & Time
	public static final int NUMFMAT_CATEGORY_PERCENTAGE = 5;
	public static final int NUMFMAT_CATEGORY_FRACTION = 6;
	public static final int NUMFMAT_CATEGORY_SCIENTIFIC = 7;
	public static final int NUMFMAT_CATEGORY_TEXT = 8;
	public static final int NUMFMAT_CATEGORY_CURRENCY = 9;
	public static final int NUMFMAT_CATEGORY_END = 10;
	
	// Each category name is followed by its format strings
	final static String[] stdString = {
		"All", "General", "Number", "0", "0.00", "#,##0", "#,##0.00", "###0", "###0.00", "###0.##", "###0.##00",
		"Date", "MM/dd/yy", "dd/MM/yy", "MMM-dd-yyyy", "d-MMM-yy", "MMM-d", "MMM-yy", "yyyy-MM-dd",
		"Time", "hh:mm:ss a", "hh:mm:ss", "hh:mm a", "hh:mm", "mm:ss", "mm:ss.0", "h a",
		"Date & Time", "MM/dd/yy hh:mm:ss", "M/d/yy h:mm",
		"Percentage", "0.00%", "0%",
		"Fraction", "# ?/?", "# ??/??", "# ???/???",
		"Scientific", "0.00E+00", "0.00E-00", "0.00e+0", "##0E+0", "##0E-0",
		"Text", "@",
		"Currency", "$#,##0.00", "$#,##0.000", "$#,##0.0", "$#,##0"
	};
	           
	/**
	 * Format counts per category; each must equal the number of strings after that category's name
	 * in stdString, or every later START_NUMFMAT_* offset shifts.
	 */
	final static int NUM_FMAT_ALL = 1;
	final static int NUM_FMAT_NUMBER = 8;
	final static int NUM_FMAT_ACCOUNTING = 0;
	final static int NUM_FMAT_DATE = 7;
	final static int NUM_FMAT_TIME = 7;
	final static int NUM_FMAT_DATETIME = 2;
	final static int NUM_FMAT_PERCENTAGE = 2;
	final static int NUM_FMAT_FRACTION = 3;
	final static int NUM_FMAT_SCIENTIFIC = 5;
	final static int NUM_FMAT_TEXT = 1;
	final static int NUM_FMAT_CURRENCY = 4;
	
	/**
	 * Each start is the previous start plus one for the name plus the previous count: Date = 2 + 1
	 * + 8 = 11, Time = 11 + 1 + 7 = 19, Currency = 43 + 1 + 1 = 45, and the last Currency format
	 * lands at index 49.
	 */
	public static final int START_NUMFMAT_ALL = 0;
	public static final int START_NUMFMAT_NUMBER = START_NUMFMAT_ALL+1+NUM_FMAT_ALL;
	public static final int START_NUMFMAT_DATE = START_NUMFMAT_NUMBER+1+NUM_FMAT_NUMBER;
	public static final int START_NUMFMAT_TIME = START_NUMFMAT_DATE+1+NUM_FMAT_DATE;
	public static final int START_NUMFMAT_DATETIME = START_NUMFMAT_TIME+1+NUM_FMAT_TIME;
	public static final int START_NUMFMAT_PERCENTAGE = START_NUMFMAT_DATETIME+1+NUM_FMAT_DATETIME;
	public static final int START_NUMFMAT_FRACTION = START_NUMFMAT_PERCENTAGE+1+NUM_FMAT_PERCENTAGE;
	public static final int START_NUMFMAT_SCIENTIFIC = START_NUMFMAT_FRACTION+1+NUM_FMAT_FRACTION;
	public static final int START_NUMFMAT_TEXT = START_NUMFMAT_SCIENTIFIC+1+NUM_FMAT_SCIENTIFIC;
	public static final int START_NUMFMAT_CURRENCY = START_NUMFMAT_TEXT+1+NUM_FMAT_TEXT;
	
	// {start index in stdString, number of format strings}
	final static int[][] stdStringID = {
		{START_NUMFMAT_ALL, NUM_FMAT_ALL}, 
		{START_NUMFMAT_NUMBER, NUM_FMAT_NUMBER},
		{START_NUMFMAT_DATE, NUM_FMAT_DATE},
		{START_NUMFMAT_TIME, NUM_FMAT_TIME},
		{START_NUMFMAT_DATETIME, NUM_FMAT_DATETIME},
		{START_NUMFMAT_PERCENTAGE, NUM_FMAT_PERCENTAGE},
		{START_NUMFMAT_FRACTION, NUM_FMAT_FRACTION},
		{START_NUMFMAT_SCIENTIFIC, NUM_FMAT_SCIENTIFIC},
		{START_NUMFMAT_TEXT, NUM_FMAT_TEXT},
		{START_NUMFMAT_CURRENCY,NUM_FMAT_CURRENCY}
	};

    /**
     * StandardList holds the formats built from stdString; CustomList is created on the first add
     * that finds no match and holds every format added after that.
     */
    Vector StandardList = null;
    Vector CustomList = null;
    
    /**
     * Set by init to StandardList's first element; Remove never removes it.
     */
    NumericFormat DefNumericFormat = null;
    
    /**
     * The Book argument is not read. The standard list is loaded only on the first call; later
     * calls just take element 0 again, which needs a non-empty list. After loadStandardFormats
     * that element is the "General" format of category 0, since the first addStdList call into an
     * empty list always appends.
     */
    public void init(Book b) {
    	if (StandardList == null) {
        	StandardList = new Vector();
	        loadStandardFormats();
        }
        DefNumericFormat = (NumericFormat) StandardList.elementAt(0);
    }
    
    NumericFormat getDefNumericFormat() {
        return DefNumericFormat;
    }
    
    /**
     * Returns the stored instance the caller should keep, never NewObj itself: an entry of
     * StandardList, then of CustomList, for which isEqual(NewObj) holds, or else a new
     * NumericFormat built from NewObj and appended to CustomList. Each scan stops at the first
     * null element, and an exception from isEqual is printed and the scan goes on. A null NewObj
     * skips both scans and appends a fresh no-argument NumericFormat on every call.
     */
    public NumericFormat add(NumericFormat NewObj) {
    	NumericFormat existing;
    	if (StandardList != null && NewObj != null && !StandardList.isEmpty()) {
    		int listSize = StandardList.size();
	    	for(int i=0;i<listSize;i++) {
	    		existing = (NumericFormat) StandardList.elementAt(i);
	    		if (existing == null) break;
	    		try {
	    			if (existing.isEqual(NewObj)) return existing;
	    		} catch (Exception ex) {
	    			System.out.println("Exception in NumericFormatMgr.Add");
	    		}
	    	} // end for
    	} // end if

    	
    	if (CustomList != null && NewObj != null && !CustomList.isEmpty()) {
    		int listSize = CustomList.size();
	    	for(int i=0;i<listSize;i++) {
	    		existing = (NumericFormat) CustomList.elementAt(i);
	    		if (existing == null) break;
	    		try {
	    			if (existing.isEqual(NewObj)) return existing;
	    		} catch (Exception ex) {
	    			System.out.println("Exception in NumericFormatMgr.Add");
	    		}
	    	} // end for
    	} // end if

    	// Not found in the list, so create a new format and add it to the list
    	if (CustomList == null)
    		CustomList = new Vector();
    	
    	NumericFormat theNewOne = null;
		if (NewObj == null) 
			theNewOne = new NumericFormat();
		else
			theNewOne = new NumericFormat(NewObj);

    	if (theNewOne != null) {
    		CustomList.addElement(theNewOne);
    	} else
    		theNewOne = DefNumericFormat;
    	
    	return theNewOne;
    } // end Add
    
    // use this method if the format is considered a part of the standard one
    // used by all books. This is mainly used to store our standard list.
    public void addStdList(NumericFormat NewObj) {
    	
    	// Created lazily so this works even before init or loadStandardFormats has run.
    	if (StandardList == null)
    	    StandardList = new Vector();
    	
    	NumericFormat existing;
    	// Same duplicate test as add, limited to StandardList: a format that isEqual an existing
    	// entry is dropped silently, otherwise a new NumericFormat built from it is appended.
    	if (StandardList != null && NewObj != null && !StandardList.isEmpty()) {
    		int listSize = StandardList.size();
	    	for(int i=0;i<listSize;i++) {
	    		existing = (NumericFormat) StandardList.elementAt(i);
	    		if (existing == null) break;
	    		try {
	    			if (existing.isEqual(NewObj)) return;
	    		} catch (Exception ex) {
	    			System.out.println("Exception in NumericFormatMgr.AddStdList");
	    		}
	    	} // end for
    	} // end if

    	NumericFormat theNewOne = null;
		if (NewObj == null) 
			theNewOne = new NumericFormat();
		else
			theNewOne = new NumericFormat(NewObj);

    	if (theNewOne != null) 
    		StandardList.addElement(theNewOne);
    	else
    		theNewOne = DefNumericFormat;
    	
    	return;
    } // end addStdList
    
    /**
     * Only CustomList entries can go: the default format is kept by an identity check,
     * StandardList is never touched, and Vector.removeElement drops just the first element that
     * equals p.
     */
    public void Remove(NumericFormat p) {
    	
    	if (DefNumericFormat == p) return;
    	if (CustomList != null && !CustomList.isEmpty() && p != null) 
    		CustomList.removeElement(p);

    }
    
    // Rebuilds the standard format list from stdString.
    // This allows standard format list to be available to all books
    public void loadStandardFormats() {
    	
    	if (StandardList == null)
    		StandardList = new Vector();
    	
    	if (StandardList != null) {
    		// Cleared first so the rebuild starts from the table alone.
    		StandardList.removeAllElements();
    		String formatString;
    		int endIndex;
    		NumericFormat newFormat;
    		for(int i=NUMFMAT_CATEGORY_ALL;i<NUMFMAT_CATEGORY_END;i++) {
    			// Formats of category i sit at stdStringID[i][0]+1 through start plus count; for
    			// Number that is 3 to 2 + 8 = 10, and the name at index 2 is skipped.
    			endIndex = stdStringID[i][0] + stdStringID[i][1];
    			for(int j=stdStringID[i][0]+1;j<=endIndex;j++) {
    				formatString = new String(stdString[j]);
    				// Each format is tagged with its category index i, which getCategory later
    				// reports; at most 40 formats are added, fewer if addStdList finds an isEqual
    				// match.
    				newFormat = new NumericFormat(formatString,i);
    				addStdList(newFormat);
    			}
    		}
    	} // end if
    } // end loadStandardFormats
    
    /**
     * Returns the first format listed under a category, e.g. DATE gives stdString[11 + 1] =
     * "MM/dd/yy" and CURRENCY gives "$#,##0.00"; NUMFMAT_CATEGORY_ALL and any value outside 1 to 9
     * give null.
     */
    public static String getDefFormatString(int category) {
    	switch(category) {
    	case NUMFMAT_CATEGORY_NUMBER:
    	case NUMFMAT_CATEGORY_DATE:
    	case NUMFMAT_CATEGORY_TIME:
    	case NUMFMAT_CATEGORY_DATETIME:
    	case NUMFMAT_CATEGORY_PERCENTAGE:
    	case NUMFMAT_CATEGORY_FRACTION:
    	case NUMFMAT_CATEGORY_SCIENTIFIC:
    	case NUMFMAT_CATEGORY_TEXT:
    	case NUMFMAT_CATEGORY_CURRENCY:
    		return stdString[stdStringID[category][0]+1];
    	default:
    		return null;
    	}
    }
    
    /**
     * Returns the 10 category names, "All" through "Currency", in NUMFMAT_CATEGORY_* order.
     */
    public Vector getAllCategories() {
    	Vector returnList = new Vector();
		for(int i=NUMFMAT_CATEGORY_ALL;i<NUMFMAT_CATEGORY_END;i++) {
			returnList.addElement(new String(stdString[stdStringID[i][0]]));
		}
		return returnList;
    }
    
    /**
     * Lists a category's standard format strings followed by those of custom entries whose
     * getCategory matches. The category must be 0 to 9; any other value indexes outside
     * stdStringID and throws ArrayIndexOutOfBoundsException.
     */
    public Vector getCategoryFormats(int category) {
    	Vector returnList = new Vector();
    	
    	if (category == NUMFMAT_CATEGORY_ALL) {
    		// category is left at NUMFMAT_CATEGORY_END for the custom list scan below
    		for(category=NUMFMAT_CATEGORY_ALL;category<NUMFMAT_CATEGORY_END;category++) {
    			// For ALL this gathers every standard format of every category, "General" first.
    			for(int j=1;j<=stdStringID[category][1];j++)
    				returnList.addElement(new String(stdString[stdStringID[category][0]+j]));
    		}
    	} else {
    			// E.g. FRACTION reads stdString[34] to stdString[36].
    			for(int j=1;j<=stdStringID[category][1];j++)
    				returnList.addElement(new String(stdString[stdStringID[category][0]+j]));
    	}
    	
    	NumericFormat custom;
    	if (CustomList != null && !CustomList.isEmpty()) {
    		int listSize = CustomList.size();
	    	for(int i=0;i<listSize;i++) {
	    		custom = (NumericFormat) CustomList.elementAt(i);
	    		// The scan stops at the first null element, so custom entries after it are not
	    		// listed.
	    		if (custom == null) break;
	    		if (custom.getCategory() == category)
	    			returnList.addElement(new String(custom.getFormat()));
	    	} // end for
    	}
    	
    	return returnList;
    }
    	
} // end NumericFormatMgr
