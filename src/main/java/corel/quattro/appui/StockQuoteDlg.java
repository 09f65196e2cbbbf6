/*
 * Shows a modal dialog where the user enters a ticker symbol and an update interval in minutes,
 * acting through a QuattroEvent created for the given view when the dialog is built. The delay box
 * starts at that event's current delay. OK passes the symbol and delay to the event through
 * insertStockQuote before closing. Stop Updating closes the dialog and calls killStockQuoteThread.
 * Cancel and closing the window both go to clickedCancel.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.af.ui.NumBox;
import corel.quattro.docview.DocView;
import corel.quattro.docview.QuattroEvent;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

public class StockQuoteDlg extends CUIDialog
{
    /**
     * Kept for the dialog's life, so OK and Stop Updating act on the same event that supplied the
     * initial delay.
     */
    QuattroEvent m_event;
    Frame m_parent;

    Button m_buttonOK;
    Button m_buttonCancel;
    Button m_buttonStopUpdating;
    TextField m_editStockQuote;
    NumBox m_editDelay;
	Label label1;
	Label label2;
	Label label3;
	Label label4;
	Label label5;

    public StockQuoteDlg(Frame parent, DocView docView)
    {
        super(parent, "Insert Stock Quote", true);
        m_event = new QuattroEvent(docView);
        m_parent = parent;
        setLayout(null);
        addNotify();
        resizeClientArea(305, 144);

        m_buttonOK = new Button("OK");
        add(m_buttonOK);
        m_buttonOK.reshape(203, 6, 91, 26);

        m_buttonCancel = new Button("Cancel");
        add(m_buttonCancel);
        m_buttonCancel.reshape(203, 36, 91, 26);

        m_editStockQuote = new TextField(12);
        m_buttonStopUpdating = new Button("Stop Updating");
        add(m_buttonStopUpdating);
        m_buttonStopUpdating.reshape(203, 66, 91, 26);

        add(m_editStockQuote);
        m_editStockQuote.reshape(80, 52, 95, 30);

        label1 = new Label("Symbol:");
        add(label1);
        label1.reshape(8, 58, 60, 13);

        label2 = new Label("Enter the ticker symbol for the");
        add(label2);
        label2.reshape(8,8, 182, 13);

        label3 = new Label("company you want to watch.");
        add(label3);
        label3.reshape(8, 30, 182, 13);

        label4 = new Label("Update every");
        add(label4);
        label4.reshape(8, 97, 95, 13);
        m_editDelay = new NumBox(0.1, 60.0, 2.0, 0.1, 1);
        add(m_editDelay);
        m_editDelay.reshape(105, 91, 70, 30);

        label5 = new Label("minutes");
        add(label5);
        label5.reshape(180, 97, 60, 13);

        m_editDelay.setCurrent(m_event.getDelay());

        setResizable(false);
    }

    /**
     * Only action events from the listed controls and the window close are consumed here;
     * everything else goes to the superclass.
     */
    public boolean handleEvent(Event evt)
    {
        if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonCancel))
        {
            clickedCancel();
            return true;
        }
        else if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonOK))
        {
            insertStockQuote(m_event);
            clickedOK();
            return true;
        }
        else if ((evt.id == Event.ACTION_EVENT) &&
                 (evt.target == m_editDelay))
        {
            // Action events from the delay box are swallowed here, so they trigger neither OK
            // handling nor the superclass.
            return true;
        }
        else if ((evt.id == Event.ACTION_EVENT) &&
                 (evt.target == m_buttonStopUpdating))
        {
            // The dialog is disposed before the quote thread is stopped, and no symbol or delay is
            // read on this path.
            hide();
            dispose();
            m_event.killStockQuoteThread();
            return true;
        }
        else if (evt.id == Event.WINDOW_DESTROY)
        {
            clickedCancel();
            return true;
        }
        else
            return super.handleEvent(evt);
    }

    private void insertStockQuote(QuattroEvent event)
    {
        String szStockSymbol = m_editStockQuote.getText();
        double dDelayTime = m_editDelay.getCurrent();

        // setFirstTime comes first, then setStockQuote with the symbol text as typed (it may be
        // empty) and the box's current delay.
        event.setFirstTime();
        event.setStockQuote(szStockSymbol, dDelayTime);
    }
}
