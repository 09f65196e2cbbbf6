/*
 * Holds what is known about one printer: descriptive strings such as name, queue, status and
 * location, plus the paper and tray data that PPDParser stores while reading the printer's PPD
 * file. Page sizes live as PrinterPage objects in a vector found or created by name. Tray names
 * are kept in a growing array, and tray-to-page-size pairs in a hashtable of vectors. Default
 * settings sit in a small string array indexed by the DEF_ constants. Several getters hand out the
 * live arrays rather than copies.
 */
package corel.af.printing.printerinfo;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Contains Information about specific printer, this object holds data an individual  
 * Printer information.Further Information is made available when parsing the PPD (PostScript 
 * Printer Description) file for every printer.   
 */
 

public class PrinterInfo {

  	/**
  	 * These are slots in strDefaultSetting; that array has five entries, so index 4 is never
  	 * written by the setters here.
  	 */
  	public static final  int DEF_RESOLUTION = 0;
  	public static final  int DEF_IMAGEAREA  = 1;
  	public static final  int DEF_PAPERDIM   = 2;
  	public static final  int DEF_INPUTSLOT  = 3;
  	
	
	public PrinterInfo() {
		m_strPrnPage=new String[nArrayLimit];
		m_nPrnPageWidth=new int[nArrayLimit];
		m_nPrnPageHeight=new int[nArrayLimit];
		m_strPrnInputSlot = new String[nArrayLimitIS];
		m_hInputSlotTable = new Hashtable(7,5);
		m_VectPages = new Vector(10,2);
		strDefaultSetting = new String[5];
	}

	public PrinterInfo(String pName) {
		m_strPrnName = pName;
		m_strPrnPage=new String[nArrayLimit];
		m_nPrnPageWidth=new int[nArrayLimit];
		m_nPrnPageHeight=new int[nArrayLimit];	
		m_strPrnInputSlot = new String[nArrayLimitIS];
		m_hInputSlotTable = new Hashtable(7,5);
		m_VectPages = new Vector(10,2);
		strDefaultSetting = new String[5];
	}


	public String getPrinterName() {
	 	return m_strPrnName;
	}
	
	public void setPrinterName( String pName ) {
		m_strPrnName = pName;
	}
	
	public String getPrinterQueueName() {
	 	return m_strPrnQueueName;
	}
	
	public void setPrinterQueueName( String pName ) {
		m_strPrnQueueName = pName;
	}
	
	public String getPrinterStatus() {
	 	return m_strPrnStatus;
	}
	
	public void setPrinterStatus( String pStat ) {
		m_strPrnStatus = pStat;
	}
	
	public String getPrinterType() {
	 	return m_strPrnType;
	}
	
	public void setPrinterType( String pType ) {
		m_strPrnType = pType;
	}
	
	public String getPrinterLocation() {
	 	return m_strPrnLocation;
	}
	
	public void setPrinterLocation( String pLoc ) {
		m_strPrnLocation = pLoc;
	}
	
	public String getPrinterComment() {
	 	return m_strPrnComment;
	}
	
	public void setPrinterComment( String pCom ) {
		m_strPrnComment = pCom;
	}
	
	public void displayPrinterInfo() {
	
	}
		
	public String getFormatVersion(){
		return m_strFormatVersion;
	}
	
	public void setFormatVersion(String pVerNo){
		m_strFormatVersion=pVerNo;
	}
	
	public String getModelName(){
		return m_strPrnModelName;
	}
	
	/**
	 * Also copies the model name into the printer type, so a later setPrinterType call overwrites
	 * it and vice versa.
	 */
	public void setModelName(String pName){
		m_strPrnModelName=pName;
		m_strPrnType = m_strPrnModelName; 
	}
	
 	/**
 	 * Also copies the product name into the printer comment field, which getPrinterComment then
 	 * returns.
 	 */
 	public void setProductName(String pName){
		m_strProductName=pName;
		m_strPrnComment = m_strProductName;
	}
	

	public String getProductName(){
		return m_strProductName;
	}
		
			
	/**
	 * Appends one entry to the three parallel arrays at m_nPageIdx; when they are full they are
	 * copied aside, the limit grows by ten and the entries are copied back. For example, the
	 * eleventh call finds index 10 equal to limit 10, grows the arrays to 20 and stores at index
	 * 10. These arrays are separate from the PrinterPage vector.
	 */
	public void setPaperInfo(String pPageNm ,int cWd,int cHt){
		
		if(m_nPageIdx>=nArrayLimit){
			String[] strtmpPage=new String[nArrayLimit];
			int[] tmpWidth=new int[nArrayLimit];
			int[] tmpHeight=new int[nArrayLimit];
	 		System.arraycopy(m_strPrnPage,0,strtmpPage,0,m_strPrnPage.length);
	 		System.arraycopy(m_nPrnPageWidth,0,tmpWidth,0,m_nPrnPageWidth.length);
	 		System.arraycopy(m_nPrnPageHeight,0,tmpHeight,0,m_nPrnPageHeight.length);
	 				
	 		nArrayLimit+=10;
	 		m_strPrnPage=new String[nArrayLimit];
	 		m_nPrnPageWidth=new int[nArrayLimit];
	 		m_nPrnPageHeight=new int[nArrayLimit];
	 			
	 		System.arraycopy(strtmpPage,0,m_strPrnPage,0,strtmpPage.length);
	 		System.arraycopy(tmpWidth,0,m_nPrnPageWidth,0,tmpWidth.length);
	 		System.arraycopy(tmpHeight,0,m_nPrnPageHeight,0,tmpHeight.length);
	 		m_strPrnPage[m_nPageIdx]=pPageNm;
			m_nPrnPageWidth[m_nPageIdx]=cWd;
			m_nPrnPageHeight[m_nPageIdx]=cHt;
			++m_nPageIdx;		
		}else{
			
			m_strPrnPage[m_nPageIdx]=pPageNm;
			m_nPrnPageWidth[m_nPageIdx]=cWd;
			m_nPrnPageHeight[m_nPageIdx]=cHt;
			++m_nPageIdx;
		}
		
	}
				
	
	/**
	 * Returns the paper Page Names that are available on this printer 
	 */
	
	public String[] getPrnPages(){
		// Returns the backing array itself, whose length is the current limit, so entries past the
		// number of stored pages are null; the width and height getters behave the same way with
		// zeros.
		return m_strPrnPage;
				
	}
	
	/**
	 * Returns available Page Widths
	 */
	
	public int[] getPrnPageWd(){
		return m_nPrnPageWidth;
				
	}
	
	/**
	 * Returns available PageHeights
	 */
	
	public int[] getPrnPageHt(){
		return m_nPrnPageHeight;
				
	}
	
	
	
	/**
	 * Returns names of the Input slots (Trays) that are available on this printer
	 */
	
	public String[]	getPrnInputSlot(){
		// Unlike the page getters, returns a fresh array trimmed to the number of slots added, so
		// a printer with no trays gives an empty array.
		String[] tmpStrArray = new String[m_nInputSlotIdx];
		System.arraycopy(m_strPrnInputSlot,0,tmpStrArray,0,m_nInputSlotIdx);	
		return tmpStrArray;
	}
	
	/**
	 * Uses the same grow-by-ten scheme as setPaperInfo; the count is raised in both branches.
	 */
	public void setInputSlot(String pInputSlt){
			
		if(m_nInputSlotIdx<nArrayLimitIS){
				m_strPrnInputSlot[m_nInputSlotIdx]=pInputSlt;
			}else{
 	
 				String[] strtmpHeight=new String[nArrayLimitIS];
 				System.arraycopy(m_strPrnInputSlot,0,strtmpHeight,0,m_strPrnInputSlot.length);
	 		
 					nArrayLimitIS+=10;
 					m_strPrnInputSlot=new String[nArrayLimitIS];
 				
 				System.arraycopy(strtmpHeight,0,m_strPrnInputSlot,0,strtmpHeight.length);
 				m_strPrnInputSlot[m_nInputSlotIdx]=pInputSlt;
			}
 			
		++m_nInputSlotIdx;
	}
	
	/**
	 * Updates the <code>Hashtable</code> which stores the paper sizes supported by a specific
	 * Input Slot.
	 */
	
	public void updateInputSlotPage(String strInptSlot, String pageSize ){
		// Each slot maps to a vector of page sizes; new sizes go in at index 0, so the newest
		// comes first, and repeats are kept.
		Vector vTemp = (Vector) m_hInputSlotTable.get(strInptSlot);
		
		if(vTemp == null){
			Vector vectInpSlotData = new Vector(5,5);
			vectInpSlotData.insertElementAt(pageSize,0);
			m_hInputSlotTable.put(strInptSlot,vectInpSlotData);
		}else{
			vTemp.insertElementAt(pageSize,0);
		}
	}
	
	/**
	 * Returns true if the page name is listed for the given Input Slot in the
	 * UIConstraints table.
	 */
	
	 public boolean wrongPageForISlot(String strPageName, String InputSlt){
		
		// Unknown slots and unlisted page names both give false; a linear scan of the slot's
		// vector finds a match.
		Vector vTemp = (Vector)m_hInputSlotTable.get(InputSlt);
		
		if(vTemp != null){
			for(int i =0;i< vTemp.size();++i){
				String sPgName = (String) vTemp.elementAt(i);
				if(sPgName.equals(strPageName)){
		
					return true;
				}
			}
		}else{
			return false;
		}
			return false;
	}
		
		
	/**
	 * Retun PrinterPage Object (basically Paper Info object).
	 */

	public PrinterPage getPrinterPage(String strPageNm){
	
		// Searches by exact, case-sensitive name; if none matches, a new PrinterPage is appended
		// and returned, so the result is never null. PPDParser relies on this to merge
		// PaperDimension and ImageableArea lines for one page.
		PrinterPage pPageObj= null;
		for(int i =0; i <  m_VectPages.size(); ++i){
			pPageObj = (PrinterPage )m_VectPages.elementAt(i);
			String strName = pPageObj.getPageName();
			if(strName.equals(strPageNm)){
				return pPageObj;
			}
		}
		pPageObj = new PrinterPage(strPageNm);
		m_VectPages.addElement(pPageObj);
		return pPageObj;
	}
	
	/**
	 * Return Object stored at a specific index in the array
	 */
	
	public PrinterPage getPrinterPage(int nIdx){
		return (PrinterPage)m_VectPages.elementAt(nIdx);
	}
	
	/**
	 *  Returns the Number of pages available
	 */
	
	public int getPageNo(){
		return m_VectPages.size();
	}
	
	/**
	 * Return an Object array of PrinterPage, Page objs within.
	 */
	
	public Object[] getPrinterPages(){
		// Copies the references into a new array in insertion order; the PrinterPage objects
		// themselves are shared.
		Object[] strArray = new Object[m_VectPages.size()];
		for(int i =0; i < m_VectPages.size(); ++i) {
			PrinterPage xObj = (PrinterPage) m_VectPages.elementAt(i);
			strArray[i] = xObj;
		}	
		return strArray;
	}

	public void setDefResolution(String strRes){
		strDefaultSetting[DEF_RESOLUTION] = strRes;
	}

	public void setDefImageArea(String strImArea){
		strDefaultSetting[DEF_IMAGEAREA]= strImArea;
	}

	public void setDefPapDim(String strPapDim){
		strDefaultSetting[DEF_PAPERDIM] = strPapDim;
	}

	public void setDefInpSlot(String strInpSlt){
		strDefaultSetting[DEF_INPUTSLOT] = strInpSlt;
	}

	/**
	 * Returns the live array indexed by the DEF_ constants; entries never set stay null.
	 */
	public String[] getPrinterDefaults(){
		return strDefaultSetting;
	}
	
	/**
	 * Counts entries held in the page arrays, and so gives the next index setPaperInfo writes.
	 */
	private int m_nPageIdx;
	private int m_nInputSlotIdx;
	public String[] m_strPrnPage;
 	public String[] m_strPrnInputSlot;
 	public String[] strDefaultSetting;
 	public Vector m_VectPages; // contains PrinterPage Objects
 	public Hashtable m_hInputSlotTable;
	public int[] m_nPrnPageWidth;
	public int[] m_nPrnPageHeight;
 	/**
 	 * These are the current lengths of the page arrays and the tray array; each grows by ten on
 	 * overflow.
 	 */
 	public int nArrayLimit = 10;
 	public int nArrayLimitIS = 10;
 	
	public String m_strPrnName = "";
	public String m_strPrnQueueName = "";
	public String m_strPrnStatus = "Default Printer";
	public String m_strPrnType = "";
	public String m_strPrnLocation = "Server";
	public String m_strPrnComment = "";
	public String m_strPrnModelName;
	public String m_strFormatVersion;
	public String m_strProductName;
}
