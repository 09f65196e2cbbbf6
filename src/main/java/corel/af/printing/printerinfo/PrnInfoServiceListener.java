/*
 * Callbacks for finished background calls: the proxy's _notifyListeners calls one of these on each
 * listener, chosen by completion ID, from 1000 for initService through 1006 for getActivePrinters.
 */
package corel.af.printing.printerinfo;

import epic.services.EventListener;

public interface PrnInfoServiceListener extends EventListener {
    public void initServiceCompleted( PrnInfoServiceEvent prnInfoServiceEvent );

    public void getPrintDlgInfoCompleted( PrnInfoServiceEvent prnInfoServiceEvent );

    public void getPrinterInputSlotCompleted( PrnInfoServiceEvent prnInfoServiceEvent );

    public void getPrinterPagesCompleted( PrnInfoServiceEvent prnInfoServiceEvent );

    public void wrongPageForISlotCompleted( PrnInfoServiceEvent prnInfoServiceEvent );

    public void getPrinterDefaultsCompleted( PrnInfoServiceEvent prnInfoServiceEvent );

    public void getActivePrintersCompleted( PrnInfoServiceEvent prnInfoServiceEvent );

}
