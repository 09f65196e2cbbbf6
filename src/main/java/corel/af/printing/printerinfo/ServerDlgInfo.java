package corel.af.printing.printerinfo;

import corel.af.printing.PrintException;

import epic.orb.EPICException;
import epic.orb.EpicClient;
import epic.orb.EpicURL;

/**
 * This is the Printer Driver Information class that wrappes the
 * server side class implementation.
 *
 */
public class ServerDlgInfo extends PrnDlgInfo {
    
    
    /**
     * Null after a failed constructor, but the constructor then throws, so a built instance always
     * holds a proxy.
     */
    private PrnInfoService_Proxy m_PrnInfoServProx;
    
    /**
     * constructor -open the printer information service for 
     * subsequent queries
     *
     */
    public ServerDlgInfo() throws PrintException {
        try {
            // The service is located by the name "PrnInfoService".
            EpicURL url = EpicClient.generateURL("PrnInfoService");
            m_PrnInfoServProx = new PrnInfoService_Proxy(url);
            // Remote construction call; it must come before any query, since the server side
            // rejects queries until its service object exists.
            m_PrnInfoServProx.PrnInfoService();
        } catch (EPICException e) {
            m_PrnInfoServProx = null;
            // Only the message survives the conversion; the EPICException's stack trace and type
            // are dropped.
            throw new PrintException(e.getMessage());
        }
    }
    
    /**
    * fetches the print dialog information for a printer.
    */
     public String[] getPrintDlgInfo(String printername) throws PrintException {        
         try {
             // A printer with no entry on the server may come back as null or an empty array,
             // depending on the service.
             return m_PrnInfoServProx.getPrintDlgInfo(printername);
         } catch (EPICException e) {
             throw new PrintException(e.getMessage());
         }
     }

    /**
     * fetches the printing input slots for a printer.
     * 
     */
    public String[] getPrinterInputSlot(String printerName) throws PrintException {
        try {
            return m_PrnInfoServProx.getPrinterInputSlot(printerName);
         } catch (EPICException e) {
             throw new PrintException(e.getMessage());
         }
     }

    /**
     * fetches the set of page sizes of the printer
     * 
     */
     public Object[] getPrinterPages(String printerName) throws PrintException {
         try {
             // The skeleton can send a null array, so the result may be null.
             return m_PrnInfoServProx.getPrinterPages(printerName);
         } catch (EPICException e) {
             throw new PrintException(e.getMessage());
         }
     }

    /**
     * returns true if the specified page size should not go into the
     * specified printing input slot.
     * 
     * @param printerName identifier for the printer
     * @param inputSlotName identifier for the page supply
     * @param pagesizeName identifier for the requested page size
     */
     public boolean wrongPageForISlot(String printerName, String inputSlotName, String pagesizeName) throws PrintException {
         try {
             return m_PrnInfoServProx.wrongPageForISlot(printerName, inputSlotName, pagesizeName);
         } catch (EPICException e) {
             throw new PrintException(e.getMessage());
         }

     }

     /**
      * returns the names of the active printers.
      */
     public String[] getActivePrinters() throws PrintException {
         try {
             return m_PrnInfoServProx.getActivePrinters();
         } catch (EPICException e) {
             throw new PrintException(e.getMessage());
         }

     }
     
    /**
     * fetches the default settings of a printer.
     * 
     */     
     public String[] getPrinterDefaults(String printerName) throws PrintException {
         try {
             return m_PrnInfoServProx.getPrinterDefaults(printerName);
         } catch (EPICException e) {
             throw new PrintException(e.getMessage());
         }
     }

}
