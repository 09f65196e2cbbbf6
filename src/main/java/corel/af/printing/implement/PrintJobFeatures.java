/*
 * Keeps one print job's settings in a Properties table, each under a fixed upper-case key. Numbers
 * and flags are stored as decimal text and parsed on every read, so a getter returns its default
 * when the key is absent and throws NumberFormatException on non-numeric text. The constructor
 * writes every default into the table. The points/pixels methods convert through the DPI entry.
 * setPageNo turns a page list into a sorted, space-separated string filtered by the range type.
 */
package corel.af.printing.implement;

import java.awt.Insets;
import java.io.PrintStream;
import java.util.Properties;
import java.util.Vector;

public class PrintJobFeatures {
  /**
   * The caller's Properties object is kept, not copied, so changes made through either side are
   * seen by both.
   */
  public Properties m_props;

  public PrintJobFeatures(Properties props) {
    m_props = props;
    //Ensure that m_props contains all the needed props
    if (m_props == null) {
      m_props = new Properties();
    }

    // Each get/set pair writes the stored value, or its default, back into the table. Afterwards
    // getProperties holds every key below, and supplied values are kept; RANGE, for example,
    // becomes "1100" only when absent.
    setPrintRange(getPrintRange());
    setPrintRangeType(getPrintRangeType());
    setNoCopies(getNoCopies());
    setPaperSource(getPaperSource());
    setPaperType(getPaperType());
    setPaperWidthPoints(getPaperWidthPoints());
    setPaperHeightPoints(getPaperHeightPoints());
    int n = getDeviceResolution();
    m_props.put("DPI", Integer.toString(n));
    setOrientation(getOrientation());
    setCollate(getCollate());
    setPrintStyle(getPrintStyle());
    setPrintLocal(getPrintLocal());
    setGenToFile(getGenToFile());
    setGenToFileName(getGenToFileName());
    setGenToFileDirName(getGenToFileDirName());
  }

  public Properties getProperties() {
    return m_props;
  }

  //------------------Values that the user will send to the backend---------------------//
  public void setPrintRange(int printRange) {
    m_props.put("RANGE", Integer.toString(printRange));
  }

  public int getPrintRange() {
    return new Integer(m_props.getProperty("RANGE",
					   Integer.toString(1100))).intValue();
  }

  public void setPrintRangeType(int printRangeType) {
    m_props.put("RANGETYPE", Integer.toString(printRangeType));
  }

  public int getPrintRangeType() {
    return new Integer(m_props.getProperty("RANGETYPE", Integer.toString(1104))).intValue();
  }

  public void setNoCopies(int noCopies) {
    m_props.put("COPIES", Integer.toString(noCopies));
  }

  public int getNoCopies() {
    return new Integer(m_props.getProperty("COPIES", "1")).intValue();
  }

  //collate
  public void setCollate(boolean collate) {
    m_props.put("COLLATE", Integer.toString(collate ? 1 : 0));
  }

  public boolean getCollate() {
    int n = new Integer(m_props.getProperty("COLLATE", Integer.toString(0))).intValue();
    // Flags are stored as "1" or "0", and only exactly 1 reads as true, so "2" reads as false.
    return n == 1 ? true : false;
  }

  //print local
  public void setPrintLocal(boolean printLocal) {
    m_props.put("PRINTLOCAL", Integer.toString(printLocal ? 1 : 0));
  }

  public boolean getPrintLocal() {
    int n = new Integer(m_props.getProperty("PRINTLOCAL", Integer.toString(0))).intValue();
    return n == 1 ? true : false;
  }

  //generate to file
  public void setGenToFile(boolean genToFile) {
    m_props.put("GENFILE", Integer.toString(genToFile ? 1 : 0));
  }

  public boolean getGenToFile() {
    int n = new Integer(m_props.getProperty("GENFILE", Integer.toString(0))).intValue();
    return n == 1 ? true : false;
  }

  //generate to file name
  public void setGenToFileName(String genToFileName) {
    // Properties extends Hashtable, so null passed to any String setter throws
    // NullPointerException.
    m_props.put("GENFILENAME", genToFileName);
  }

  public String getGenToFileName() {
    return m_props.getProperty("GENFILENAME", "Output");
  }

  //generate to file path
  public void setGenToFileDirName(String genToFileDirName) {
    m_props.put("GENFILEDIRNAME", genToFileDirName);
  }
  
  public String getGenToFileDirName() {
    return m_props.getProperty("GENFILEDIRNAME", "E:\\");
  }

  public void setPrintStyle(String printStyle) {
    m_props.put("PRINTSTYLE", printStyle);
  }

  public String getPrintStyle() {
    return m_props.getProperty("PRINTSTYLE", "Default");
  }

  public void setPaperType(String paperType) {
    m_props.put("PAPERTYPE", paperType);
  }

  public String getPaperType() {
    return m_props.getProperty("PAPERTYPE", Integer.toString(1001));
  }

  //UNPRINTABLEAREA contains a string like "leftLimit topLimit rightLimit bottomLimit"
  public void setUnprintableArea(Insets insets) {
    m_props.put("UNPRINTABLEAREA", "" + insets.left + " " + insets.top + " " + insets.right + " " + insets.bottom);
  }

  public Insets getUnprintableArea() {
    Insets insets = new Insets(0, 0, 0, 0);
    // The appended space ends the last number, so it is parsed inside the loop.
    String str = m_props.getProperty("UNPRINTABLEAREA", "0 0 0 0") + " ";
    char[] chars = str.toCharArray();
    int count = 0;
    String word = "";
    for (int i = 0; i < chars.length; i++) {
      if (!Character.isSpace(chars[i])) {
	word = word + chars[i];
      }
      else {
	int n=0;
	try {
	  // count advances only after a successful parse, so empty or non-numeric words are skipped
	  // without shifting later values. For example, "5  x 10 5 10" gives left 5, top 10, right 5,
	  // bottom 10. A fifth number overwrites bottom.
	  n=Integer.parseInt(word);
	  switch (count++) {
	  case 0:
	    insets.left=n;
	    break;
	  case 1:
	    insets.top=n;
	    break;
	  case 2:
	    insets.right=n;
	    break;
	  default:
	    insets.bottom=n;
	    break;
	  }
	}
	catch (NumberFormatException e) {}
	word = "";
      }
    }
    return insets;
  }


  public Insets getUnprintableAreaPixels() {
    Insets insets = getUnprintableArea();
    // Multiplies by DPI before the integer division by 72: 10 points at the default 384 DPI gives
    // 3840/72 = 53, with the fraction dropped.
    insets.top    = insets.top    * getDeviceResolution()/72;
    insets.bottom = insets.bottom * getDeviceResolution()/72;
    insets.left   = insets.left   * getDeviceResolution()/72;
    insets.right  = insets.right  * getDeviceResolution()/72;
    return insets;
  }

  public void setPaperWidthPoints(int paperWidth) {
    m_props.put("PAPERWIDTH", Integer.toString(paperWidth));
  }

  public void setPaperWidthPixels(int paperWidth) {
    // Works in floating point, then truncates: 3264 pixels at 384 DPI gives 3264*72/384 = 612
    // points, the default width.
    int n = (int)(paperWidth * 72.0/getDeviceResolution());
    m_props.put("PAPERWIDTH", Integer.toString(n));
  }

  public int getPaperWidthPoints() {
    return new Integer(m_props.getProperty("PAPERWIDTH", Integer.toString(612))).intValue();
  }

  public int getPaperWidthPixels() {
    int n = getPaperWidthPoints();
    int m = getDeviceResolution();
    // n*m is integer arithmetic, so the division truncates before the cast. 612 points at 384 DPI
    // gives 3264 pixels, and 792 gives 4224.
    double d = ( n * m ) / 72;
    return (int)d;
  }

  public void setPaperHeightPoints(int paperHeight) {
    m_props.put("PAPERHEIGHT", Integer.toString(paperHeight));
  }

  public void setPaperHeightPixels(int paperHeight) {
    int n = (int)(paperHeight * 72.0/getDeviceResolution());
    m_props.put("PAPERHEIGHT", Integer.toString(n));
  }

  public int getPaperHeightPoints() {
    return new Integer(m_props.getProperty("PAPERHEIGHT", Integer.toString(792))).intValue();
  }

  public int getPaperHeightPixels() {
    int n = getPaperHeightPoints();
    int m = getDeviceResolution();
    double d = ( n * m ) / 72;
    return (int)d;
  }

  public void setPaperSource(String paperSource) {
    m_props.put("PAPERSOURCE", paperSource);
  }

  public String getPaperSource() {
    return m_props.getProperty("PAPERSOURCE", Integer.toString(1200));
  }

  public void setOrientation(int orientation) {
    m_props.put("ORIENTATION", Integer.toString(orientation));
  }

  public int getOrientation() {
    return new Integer(m_props.getProperty("ORIENTATION", Integer.toString(1110))).intValue();
  }

  private void setDeviceResolution(int deviceResolution) {
    m_props.put("DPI", Integer.toString(deviceResolution));
  }

  public int getDeviceResolution() {
    return new Integer(m_props.getProperty("DPI", "384")).intValue();
  }

  public void setPageNo(String pageno) {
    //pageno is expected to be of the form "1,3,11-13,27-29,33,... 50-66"
    //put them in a Vector with ascending order. If even pages are required only
    //then ignore the odd ones and vice versa. If odd pages are required consider 1
    //as the first page, if even required consider 2 as the first page. 
    //---------------------------

    String str = pageno + ",";
    // The appended comma closes the final entry like the others.
    char[] chars = str.toCharArray();
    String word = "";
    int pageCount = 0;
    boolean isRange = false;

    Vector vPages = new Vector();

    int val = getPrintRangeType();

    for(int i=0; i<chars.length; i++) {
      // Characters other than digits, '-' and ',' neither end nor reset the current number, so "1
      // 2" reads as 12.
      if(Character.isDigit(chars[i])) {
	word += chars[i];
      }
      else {
	//When we reach here the extracted word is assumed to be a number or an unknown char or a comma.
	//When we reach comma and if isRange is true then process range else process a single number.
	//To check the unknown char: If we reach here without completely processing the range or a number, 
	//check for the seperator char. If yes, reset word else ignore.
	
	if(!Character.isDigit(chars[i])) {
	  if(chars[i] == '-') {
	    try {
	      // The range start is added at once and stays in pageCount until the comma. If the start
	      // fails to parse, isRange stays false, so "-3" adds only page 3.
	      pageCount = Integer.parseInt(word);
	      vPages = addNumber(vPages, val, pageCount);
	      isRange = true;
	    }
	    catch(NumberFormatException nfe) {}
	    word = "";
	  }
	  if(chars[i] == ',') {
	    //Process a number or a range
	    if(isRange) {
	      int startingPageCount = pageCount;
	      try {
		pageCount = Integer.parseInt(word);

		// "3-5" adds 3 at the '-' and then 4 and 5 here. A reversed range such as "5-3" adds only
		// 5.
		for(int k=startingPageCount + 1; k<=pageCount; k++) {
		  vPages = addNumber(vPages, val, k);
		}
	      }
	      catch(NumberFormatException nfe) {}
	      isRange = false;
	      word = "";
	    }
	    else {
	      //process a number
	      try {
		pageCount = Integer.parseInt(word);
		vPages = addNumber(vPages, val, pageCount);
	      }
	      catch(NumberFormatException nfe) {}
	      word = "";
	    }
	  }
	}
      }
    }

    // For "1,3-5" this stores "1 3 4 5" with range type 1104, and "1 3 5" with 1106.
    m_props.put("PAGESTOPRINT", convertVector(vPages));
  }

  private String convertVector(Vector v) {
    String str = "";

    if(!v.isEmpty()) {
      int size = v.size();
      for(int i=0; i<size; i++) {
	Integer page = (Integer)v.elementAt(i);
	str += page.toString();
	if(i < (size - 1))
	  str += " ";
      }
      return str;
    }
    return str;
  }

  /**
   * Filters by odd/even, then inserts the page in ascending order. A duplicate leaves the vector
   * unchanged. Any range type other than 1105 or 1106 keeps every page.
   */
  private Vector addNumber(Vector v, int val, int pageCount) {
    boolean addNo = true;
    //1106: odd pages only
    if(val == 1106) {
      if(pageCount%2 == 0)
	addNo = false;
    }
    //1105: even pages only
    if(val == 1105) {
      if(pageCount%2 != 0)
	addNo = false;
    }
    //1104: all pages
    if(val == 1104) {
      addNo = true;
    }

    if(addNo) {
      if(!v.isEmpty()) {
	int size = v.size();
	Integer pageNo = null;
	for(int k=0; k<size; k++) {
	  pageNo = (Integer)v.elementAt(k);

	  // With [1, 5], adding 3 stops at 5 and inserts at index 1, giving [1, 3, 5].
	  if(pageNo.intValue() == pageCount)
	    return v;
	  if(pageNo.intValue() > pageCount) {
	    pageNo = new Integer(pageCount);
	    v.insertElementAt(pageNo, k);
	    return v;
	}
      }
      }
      v.addElement(new Integer(pageCount));
      return v;
    }
    return v;
  }

  public String getPageNo() {
    return m_props.getProperty("PAGESTOPRINT", "");
  }

  //the QueueName 
  public void setPrnQueueName(String str) {
    m_props.put("PRNQUEUENAME", str);
  }
  
  public String getPrnQueueName() {
    return m_props.getProperty("PRNQUEUENAME", "");
  }


  //*************************************  TESTING    ********************************* 

  public void display() {
    list(System.out);
  }

  public void list(PrintStream out) {
    getOrientation();
    if (getPrintRange() != 1100 && getPrintRange() != 1101) {
      getPrintRange();
    }
  }
}
