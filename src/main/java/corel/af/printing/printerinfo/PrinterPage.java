/*
 * Describes one paper size of a printer: its name, display name, width, height and four
 * imageable-area limits, and turns those limits into four unprintable-area values.
 */
package corel.af.printing.printerinfo;

/**
 * <code>PrinterPage</code> - The main function of this class is to provide unprintable area 
 * information of the printer   
 */

public class PrinterPage {

	public PrinterPage(){
		m_strPageName = null;
		m_strDisplayName = null;
		m_nPageWidth = 0;
		m_nPageHeight = 0;
		m_nUnPrintableAreaLimits = new double[4];
	}
	
	public PrinterPage(String strPageName){
		m_strPageName = strPageName;
		m_strDisplayName = null; 
		m_nPageWidth = 0;
		m_nPageHeight = 0;
		m_nUnPrintableAreaLimits = new double[4];
	}

	public void setDisplayName(String strDisplayName){
		m_strDisplayName = strDisplayName;
	}
	
	public String getDisplayName(){
		return m_strDisplayName;
	}
	
	public String getPageName(){
		return m_strPageName;
	}
	
	public void setUnprintableArea(double x1,double y1,double x2,double y2){
		m_nUnPrintableAreaLimits[0] = x1;
		m_nUnPrintableAreaLimits[1] = y1;
		m_nUnPrintableAreaLimits[2] = x2;
		m_nUnPrintableAreaLimits[3] = y2;
	}
	
	/**
	 * Derived at call time from the stored limits (x1,y1,x2,y2) and the current size as
	 * {height-y2, y1, x1, width-x2}. For a 612 by 792 page with limits 12,24,600,780 this gives
	 * {12,24,12,12}. With width and height still 0, the first and last values are just -y2 and
	 * -x2.
	 */
	public double[] getUnprintableArea(){
		double[] nLimits = new double[4];
		nLimits[0] = m_nPageHeight - m_nUnPrintableAreaLimits[3];
		nLimits[1] = m_nUnPrintableAreaLimits[1];
		nLimits[2] = m_nUnPrintableAreaLimits[0];
		nLimits[3] = m_nPageWidth - m_nUnPrintableAreaLimits[2];

		return nLimits;
	}
	
	public void setPageWidth(int nPageWd){
		m_nPageWidth = nPageWd;
	}
	
	public int getPageWidth(){
		return m_nPageWidth;
	}
	
	public void setPageHeight(int nPageHt){
		m_nPageHeight = nPageHt;
	}
	
	public int getPageHeight(){
		return m_nPageHeight;
	}
		
	/**
	 * There are 72 points per inch, so 144 points give 2.0.
	 */
	public double pointsToInches(double inPoints){
		return inPoints/72;
	}
	
	public double pointsToMM(double inPoints){
		// Divides by 72/25.4; 72 points gives 25.4.
		return inPoints*25.4/72;
	}
		
	String m_strPageName;
	String m_strDisplayName;
	int m_nPageWidth;
	int m_nPageHeight;
	double[] m_nUnPrintableAreaLimits;
}
