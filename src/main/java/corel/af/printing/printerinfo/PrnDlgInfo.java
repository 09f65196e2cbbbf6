/*
 * Declares six abstract printer lookups for a print dialog, all keyed by printer name except
 * getActivePrinters; PrinterServer has public methods with the same signatures but does not extend
 * this class.
 */
package corel.af.printing.printerinfo;

import corel.af.printing.PrintException;

public abstract class PrnDlgInfo{

	public abstract String[] getPrintDlgInfo(String strName) throws PrintException ;

	public abstract String[] getPrinterInputSlot(String strPrinterName) throws PrintException;

	public abstract Object[] getPrinterPages(String strPrinterName) throws PrintException;

	public abstract boolean wrongPageForISlot(String PrinterName, String InputSlot,String Pagename)throws PrintException ;

	public abstract String[] getActivePrinters() throws PrintException;
	
	public abstract String[] getPrinterDefaults(String strPrinterName) throws PrintException;
	
}
