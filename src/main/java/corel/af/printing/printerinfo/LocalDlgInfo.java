/*
 * Answers print-dialog questions about printers by forwarding each call to one PrinterServer
 * object kept in PrinterServer's static instance field. Construction sets PrinterServer's local
 * flag and creates that shared object only when none exists yet, so later LocalDlgInfo objects
 * reuse it.
 */
package corel.af.printing.printerinfo;

import corel.af.printing.PrintException;

/**
 * LocalDlgInfo uses the shared local <code>PrinterServer</code> object
 *  for getting the printer details.
 */
public class LocalDlgInfo extends PrnDlgInfo{
	
	public LocalDlgInfo() throws PrintException{
		initService();
	}
	
	
	private void initService() throws PrintException {

		try{
			// The flag is set before the instance check, so it is raised even when an existing
			// shared object is reused.
			PrinterServer.m_bLocal = true;
			
			if(PrinterServer.m_SPrnServerInst == null)
				PrinterServer.m_SPrnServerInst = new PrinterServer();
				
			m_PrinterServer = PrinterServer.m_SPrnServerInst;
			
		}catch(PrintException pe){
			// A failed construction leaves this object without a server and replaces the original
			// exception with one carrying a fixed message.
			m_PrinterServer = null;
			throw new PrintException("Unable to create PrinterServer ");
		}
	}
		
	public String[] getPrintDlgInfo(String strPrinterName) throws PrintException{
		return m_PrinterServer.getPrintDlgInfo(strPrinterName);
	}
	
	public String[] getPrinterInputSlot(String strPrnName) throws PrintException{
		return m_PrinterServer.getPrinterInputSlot(strPrnName);
	}
	
	public Object[] getPrinterPages(String strPrnName) throws PrintException{
		return m_PrinterServer.getPrinterPages(strPrnName); 
	}
	
	public boolean wrongPageForISlot(String strPageName, String strPrnName, String strInpSlot)
			throws PrintException{
		return m_PrinterServer.wrongPageForISlot(strPageName, strPrnName, strInpSlot);
	}
	
	public String[] getActivePrinters() throws PrintException{
		return m_PrinterServer.getActivePrinters();
	}
	
	public String[] getPrinterDefaults(String strPrnName) throws PrintException{
		return m_PrinterServer.getPrinterDefaults(strPrnName);
	}
	
	private PrinterServer m_PrinterServer;
}
