/*
 * Server-side printer-information service whose constructor runs initService and whose query
 * methods each forward their arguments unchanged to one PrinterServer and return its answer.
 * initService must run first, since it sets the reference those query methods use.
 */
package corel.af.printing.printerinfo;

import corel.af.printing.PrintException;

import epic.orb.EPICException;

public class PrnInfoService {

    private PrinterServer m_PrinterServer;

    public PrnInfoService() throws EPICException {
        try {
            initService();
        }
        catch (PrintException ex) {
            // Only the PrintException's message is kept when it is rethrown as EPICException.
            throw new EPICException(ex.getMessage());
        }
    }

    public void initService()
        throws PrintException
    {
	// Clears PrinterServer's static m_bLocal flag and creates the static shared instance only when
	// none exists yet, so every PrnInfoService in the process uses the same PrinterServer.
	PrinterServer.m_bLocal=false;
	if (PrinterServer.m_SPrnServerInst==null)
	    PrinterServer.m_SPrnServerInst=new PrinterServer();
        m_PrinterServer = PrinterServer.m_SPrnServerInst;
    }
    public String [] getPrintDlgInfo(String localPrnName) throws PrintException
    {
	return m_PrinterServer.getPrintDlgInfo(localPrnName);
    }
    public String [] getPrinterInputSlot(String localPrnName) throws PrintException
    {
	return m_PrinterServer.getPrinterInputSlot(localPrnName);
    }
    public Object [] getPrinterPages(String localPrnName) throws PrintException
    {
	return m_PrinterServer.getPrinterPages(localPrnName);
    }
    public boolean wrongPageForISlot(String ISlot,String prn_name,String desired_type) throws PrintException
    {
	return m_PrinterServer.wrongPageForISlot(ISlot,prn_name,desired_type);
    }
    public String [] getPrinterDefaults(String prnName) throws PrintException
    {
	return m_PrinterServer.getPrinterDefaults(prnName);
    }
    public String [] getActivePrinters() throws PrintException
    {
	return m_PrinterServer.getActivePrinters();
    }
}
