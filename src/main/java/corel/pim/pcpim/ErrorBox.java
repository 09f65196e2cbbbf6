/*
 * Shows an error message in a PIMDialog, titled Error by default, and keeps the caller waiting
 * until it closes by polling isShowing every half second; an interrupted sleep is ignored and
 * polling continues.
 */
package corel.pim.pcpim;

import corel.pim.common.ui.PIMDialog;

final class ErrorBox {
        
    // Data members
    final static boolean debug = false;
    PIMDialog m_dialog;
    
    public ErrorBox(String title, String message) {
        m_dialog = PIMDialog.messageBox(title, message, null, null, null, 1, true, false);
    }
    
    public ErrorBox(String message) {
        this("Error", message);
    }
    
    public void showCentered() {
        m_dialog.showCentered();
        fakeModal();
    }
    
    public void show() {
        m_dialog.show();
        fakeModal();
    }
    
    // Mimics modal behavior by waiting until the dialog is closed
    private void fakeModal() {
        while (m_dialog.isShowing() ) {
            try { Thread.sleep(500); }
            catch (InterruptedException e) {}
        }
    }
}
