/*
 * Runs the print dialog on its own thread. It marks the document as printing, shows a PrintDlg and
 * suspends itself until the dialog reports a status. On status 1 it prints the document into an
 * AdvPrintJob built from the given properties while a message dialog is shown. The printing flag
 * is cleared and a wait cursor reset whatever the outcome.
 */
package corel.af;

import corel.af.printing.PrintException;
import corel.af.printing.ui.PrintDlg;
import corel.af.printing.ui.PrintMsgDlg;
import corel.af.util.RuntimeEnvironment;

import java.util.Properties;

public class PrintThread extends Thread {
    Document m_doc;
    String m_title;
    Properties m_props;
    java.awt.Frame m_parent;
    PrintMsgDlg m_PrintMsgDlg=null;

    public PrintThread (Document doc, String title, Properties props, java.awt.Frame parent) {
        super("PrintThread");

        m_doc=doc;
        m_title=title;
        m_props=props;
        // Null properties become an empty set, so the dialog and the print job always receive an
        // object.
        if (m_props==null)
            m_props=new Properties();
        m_parent=parent;
    }

    public void run() {
        m_doc.setPrintingStatus(true);

        try {
            doPrintDialog();
        } catch (PrintException e) {
            System.out.println(e.getMessage());
        } finally {
            if (m_parent.getCursorType() == java.awt.Frame.WAIT_CURSOR)
                 m_parent.setCursor(java.awt.Frame.DEFAULT_CURSOR);

            m_doc.setPrintingStatus(false);
        }
    }

    private void doPrintDialog() throws PrintException {
        Thread   activeThread;
        PrintDlg printDlg;

        activeThread = Thread.currentThread();
        if (m_parent == null)
            // Get default m_parent frame from the document owner.
            m_parent = m_doc.getOwner().getActiveView().frame();

        printDlg = new PrintDlg(m_parent, m_props);
        // The dialog is given this thread so that it can resume it once a choice is made.
        printDlg.setCallingThread(activeThread);

        printDlg.showCentered();
        // suspend the calling thread until the dialog reports a choice
        while (printDlg.getStatus() == 0)
            activeThread.suspend();

        // Status 1 prints; any other non-zero status ends without printing.
        switch(printDlg.getStatus()) {
            case 1:
                AdvPrintJob job = new AdvPrintJob(m_props);
                // The final flag given to PrintMsgDlg is false only for operating-system codes 3
                // and 5.
                if((RuntimeEnvironment.getOperatingSystem()!=3)&&(RuntimeEnvironment.getOperatingSystem()!=5))
                    m_PrintMsgDlg=new PrintMsgDlg(m_parent,"Printing Started ","Printing Message",job,true);
                else
                    m_PrintMsgDlg=new PrintMsgDlg(m_parent,"Printing Started ","Printing Message",job,false);
                m_PrintMsgDlg.showCentered();
                try {
                    m_doc.print(job);
                } finally {
                    // The message dialog is disposed even when printing throws.
                    m_PrintMsgDlg.dispose();
                }
                break;
            default :
                break;
        }
    }
}
