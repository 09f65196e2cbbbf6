/*
 * Shows a modal dialog for editing a sheet tab's name and colour or deleting the tab, and reports
 * the outcome to a waiting thread instead of returning it. The caller must supply that thread with
 * setCallingThread before any button or key is used. Each closing path hides the dialog, stores
 * one of the ACTION_ constants in m_status and resumes the thread. The resumed thread then reads
 * getStatus, the public name field and getColor.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.wordperfect.Palette;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

//////////////////////////////////////////////////////////////////////
// Dialog Name : TabDlg
// Purpose     : Provide basic ui to change tab color, name and to 
//             : delete a tab
//////////////////////////////////////////////////////////////////////

public class TabDlg extends CUIDialog
{
    /**
     * ACTION_PENDING stays in m_status until the dialog is closed through OK, Cancel, Delete,
     * Enter, Escape or the window close.
     */
    public static final int ACTION_PENDING = 0;
    public static final int ACTION_OK = 1;
    public static final int ACTION_CANCEL = 2;
    public static final int ACTION_DELETE = 3;

	private static final int KEY_ENTER = 10;
	private static final int KEY_ESC = 27;

    int m_status;
    /**
     * Must be set before the dialog is used, because every closing path calls resume on it.
     */
    Thread callingThread;
    /**
     * Public so the caller can preset the current name and read the edited one back after the
     * thread resumes.
     */
    public TextField m_editTabName;
    Label label1;
    Button m_buttonOK;
    Button m_buttonCancel;
    Button m_buttonDelete;
    Palette m_palette;

    public TabDlg(Frame parent)
    {
    	super(parent, "Tab Properties", true);
    	setBackground(Color.lightGray);
	    setLayout(null);
        this.resize(insets().left + insets().right + 380,
                    insets().top + insets().bottom + 180);

        m_editTabName = new TextField(35);
        add(m_editTabName);
        m_editTabName.reshape(insets().left + 28, insets().top + 33,
                              294, 19);

        label1 = new Label("Page Name");
        add(label1);
        label1.reshape(insets().left + 28, insets().top + 13, 150, 13);

        m_buttonOK = new Button("OK");
        add(m_buttonOK);
        m_buttonOK.reshape(insets().left + 25, insets().top + 112, 50, 25);

        m_buttonCancel = new Button("Cancel");
        add(m_buttonCancel);
        m_buttonCancel.reshape(insets().left + 85, insets().top + 112, 50, 25);

        m_buttonDelete = new Button("Delete");
        add(m_buttonDelete);
        m_buttonDelete.reshape(insets().left + 145, insets().top + 112, 50, 25);

        m_palette = new Palette();
        add(m_palette);
        m_palette.reshape(insets().left + 28, insets().top + 62, 294, 40);

        setResizable(false);
        m_status = ACTION_PENDING;
    }

    public boolean handleEvent(Event evt)
    {
        if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonCancel))
        {
            clickedCancel();
            return true;
        }
        else if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonOK))
        {
            clickedOK();
            return true;
        }
        else if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonDelete))
        {
            hide();
            // The status is set before resume so the resumed thread sees ACTION_DELETE.
            m_status = ACTION_DELETE;
            callingThread.resume();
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

	/**
	 * Enter and Escape close the dialog exactly as OK and Cancel do, and the key is still passed
	 * on to the superclass afterwards.
	 */
	public boolean keyDown(Event e, int key)
	{
		// hitting enter means OK -- escape means CANCEL
		if (key == KEY_ENTER) clickedOK();
		else if (key == KEY_ESC) clickedCancel();

		return super.keyDown(e, key);	// call parent last
	}

    /**
     * Overrides the inherited behaviour so that closing reports to the calling thread; the dialog
     * is only hidden, so the name field and palette stay readable.
     */
    public void clickedCancel()
    {
        hide();
        m_status = ACTION_CANCEL;
        callingThread.resume();
    }

    public void clickedOK()
    {
        hide();
        m_status = ACTION_OK;
        callingThread.resume();
    }

    private void clickedDelete()
    {
        hide();
        m_status = ACTION_DELETE;
        callingThread.resume();
    }

    public int getStatus()
    { return m_status; }

    public void setCallingThread(Thread callingThread)
    { this.callingThread = callingThread; }

    /**
     * Returns whatever the palette has selected, whichever way the dialog was closed.
     */
    public Color getColor()
	{ return m_palette.getSelectedColor(); }
}
