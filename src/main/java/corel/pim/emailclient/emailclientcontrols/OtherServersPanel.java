/*
 * Mail-server settings page laid out by absolute coordinates: SMTP server, a nickname row with
 * New/Remove buttons, incoming address, username and password, check interval, startup check and
 * retention choice. The IMAP4/POP3 radio pair switches which of these rows are visible through
 * handleEvent(). Retention choices are locked to "left on Server" when the shared message
 * container cannot save.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Label;
import java.awt.TextField;

public class OtherServersPanel extends AccessKeyPanel
{
    AccessKeyPanel m_pChoicePanel;
    /**
     * group1 ties Yes/No for the startup check, group2 ties the remove/leave retention choices,
     * and m_gservers ties IMAP4/POP3, so each pair allows one selection.
     */
    CheckboxGroup group1;
    CheckboxGroup group2;
	CheckboxGroup m_gservers;
    Label label1;
    Label label2;
    Label label3;
    Label label4;
    TextField m_tPOP3Server;
    TextField m_tPOP3Username;
    TextField m_tPOP3Password;
    Label m_lCheckMail;
    TextField m_tCheckMail;
    Label m_lCheckMail2;
    Label m_lCheckOnStart;
    Checkbox m_ckYes;
    Checkbox m_ckNo;
    Label m_lMaxMessageSize;
    TextField m_tMaxMessageSize;
    Label m_lMaxSize2;
    Checkbox m_ckRemoveFromServer;
    Checkbox m_ckLeaveOnServer;
    Label m_lMailWillBe;
    Button m_bButton2;
    Button m_bButton1;
    Label label6;
    TextField m_tSMTPServer;

	Checkbox m_ckIMAP4;
	Checkbox m_ckPOP3;
    
    public OtherServersPanel()
    {
        // With no layout manager, every child is placed by reshape() at insets plus fixed offsets,
        // so moving a row means editing each of its coordinates.
        setLayout(null);
        
        // Sets the panel to 551×335 inside its insets; the coordinates below assume that area.
        resize(insets().left + insets().right + 551, insets().top + insets().bottom + 335);
        
        m_pChoicePanel = new AccessKeyPanel();
        m_pChoicePanel.setLayout(null);
        
        add(m_pChoicePanel);
        // The nickname chooser panel sits on the same row (y = 59) as its label, with the New and
        // Remove buttons to its right at x = 385 and 448.
        m_pChoicePanel.reshape(insets().left + 217, insets().top + 59, 161, 19);
        group1 = new CheckboxGroup();
        group2 = new CheckboxGroup();
        m_gservers = new CheckboxGroup();
        label1 = new Label("Server nickname", Label.RIGHT);
        add(label1);
        label1.reshape(insets().left + 91, insets().top + 59, 119, 19);
        label2 = new Label("Incoming server address", Label.RIGHT);
        add(label2);
        label2.reshape(insets().left + 28, insets().top + 91, 182, 20);
        label3 = new Label("Username", Label.RIGHT);
        add(label3);
        label3.reshape(insets().left + 98, insets().top + 124, 112, 19);
        label4 = new Label("Password", Label.RIGHT);
        add(label4);
        label4.reshape(insets().left + 105, insets().top + 156, 105, 20);
        // Labels end near x = 210 and fields start at x = 217. The rows step about 32 px apart
        // from y = 85 down to y = 182.
        m_tPOP3Server = new TextField(28);
        add(m_tPOP3Server);
        m_tPOP3Server.reshape(insets().left + 217, insets().top + 85, 231, 26);
        m_tPOP3Username = new TextField(13);
        add(m_tPOP3Username);
        m_tPOP3Username.reshape(insets().left + 217, insets().top + 117, 112, 26);
        m_tPOP3Password = new TextField(13);
        add(m_tPOP3Password);
        m_tPOP3Password.reshape(insets().left + 217, insets().top + 150, 112, 26);
        m_lCheckMail = new Label("Check for new mail every", Label.RIGHT);
        add(m_lCheckMail);
        m_lCheckMail.reshape(insets().left + 28, insets().top + 182, 182, 20);
        m_tCheckMail = new TextField(5);
        add(m_tCheckMail);
        m_tCheckMail.reshape(insets().left + 217, insets().top + 182, 49, 20);
        m_lCheckMail2 = new Label("mins ( 0 = disabled )");
        add(m_lCheckMail2);
        m_lCheckMail2.reshape(insets().left + 266, insets().top + 182, 133, 20);
        m_lCheckOnStart = new Label("Mail will be checked on Startup", Label.RIGHT);
        add(m_lCheckOnStart);
        m_lCheckOnStart.reshape(insets().left + 7, insets().top + 208, 203, 20);
        m_ckYes = new Checkbox("Yes", group1, false);
        add(m_ckYes);
        m_ckYes.reshape(insets().left + 217, insets().top + 208, 63, 20);
        m_ckNo = new Checkbox("No", group1, false);
        add(m_ckNo);
        m_ckNo.reshape(insets().left + 280, insets().top + 208, 77, 20);
        m_lMaxMessageSize = new Label("Maximum Message Size", Label.RIGHT);
        add(m_lMaxMessageSize);
        m_lMaxMessageSize.reshape(insets().left + 28, insets().top + 234, 182, 20);
        // The maximum-size label, field and KB note start hidden. clickedMCkIMAP4() hides them
        // again, and clickedMCkPOP3() does not show them, so they stay hidden in both modes.
        m_lMaxMessageSize.hide();

        
        m_tMaxMessageSize = new TextField(5);
        add(m_tMaxMessageSize);
        m_tMaxMessageSize.reshape(insets().left + 217, insets().top + 234, 49, 20);
        m_tMaxMessageSize.hide();
        m_lMaxSize2 = new Label("KB  ( 0 = disabled )");
        add(m_lMaxSize2);
        m_lMaxSize2.reshape(insets().left + 266, insets().top + 234, 140, 20);
        m_lMaxSize2.hide();
        
        // Remove and leave are alternatives in group2, and both start unchecked unless the save
        // check below picks one.
        m_ckRemoveFromServer = new Checkbox("removed from Server", group2, false);
        add(m_ckRemoveFromServer);
        m_ckRemoveFromServer.reshape(insets().left + 217, insets().top + 254, 168, 26);
        
        m_ckLeaveOnServer = new Checkbox("left on Server", group2, false);
        add(m_ckLeaveOnServer);
        m_ckLeaveOnServer.reshape(insets().left + 217, insets().top + 280, 147, 19);
        
        m_lMailWillBe = new Label("Mail will be", Label.RIGHT);
        add(m_lMailWillBe);
        m_lMailWillBe.reshape(insets().left + 119, insets().top + 260, 91, 20);
        m_bButton2 = new Button("Remove");
        add(m_bButton2);
        m_bButton2.reshape(insets().left + 448, insets().top + 59, 63, 19);
        m_bButton1 = new Button("New");
        add(m_bButton1);
        m_bButton1.reshape(insets().left + 385, insets().top + 59, 63, 19);
        label6 = new Label("SMTP Server (outgoing mail)", Label.RIGHT);
        add(label6);
        label6.reshape(insets().left + 35, insets().top + 20, 175, 19);
        m_tSMTPServer = new TextField(28);
        add(m_tSMTPServer);
        m_tSMTPServer.reshape(insets().left + 217, insets().top + 13, 231, 26);
        
        // IMAP4 starts selected, yet the polling and retention rows remain visible until an action
        // event from one of the radio buttons reaches handleEvent().
        m_ckIMAP4 = new Checkbox("IMAP4 Server", m_gservers, true);
        add(m_ckIMAP4);
        m_ckIMAP4.reshape(insets().left + 364, insets().top + 117, 119, 26);
		
        m_ckPOP3 = new Checkbox("POP3 Server", m_gservers, false);
        add(m_ckPOP3);
        m_ckPOP3.reshape(insets().left + 364, insets().top + 143, 119, 26);
		
		// When the message container cannot save, deleting from the server would lose mail, so
		// "left on Server" is forced on and the remove option is disabled.
		if (!EStorage.m_MessageContainer.canSave())
		{
			m_ckLeaveOnServer.setState(true);
			m_ckRemoveFromServer.setState(false);
			m_ckRemoveFromServer.disable();
		}
    } 
    
    /**
     * Only action events from the two server-type checkboxes are consumed here; every other event
     * goes to AccessKeyPanel's handling.
     */
    public boolean handleEvent(Event e)
    {
         if (e.id == Event.ACTION_EVENT && e.target == m_ckPOP3) 
        {
            clickedMCkPOP3();
            return true;
        } else if (e.id == Event.ACTION_EVENT && e.target == m_ckIMAP4) 
        {
            clickedMCkIMAP4();
            return true;
        }   
        return super.handleEvent(e);
    } 
    
    
    /**
     * IMAP4 mode hides the check interval, maximum size and retention rows, and relabels the
     * startup row as a connection choice. The same controls stay in place, ready for POP3 to show
     * them again.
     */
    public void clickedMCkIMAP4()
    {
    	m_lCheckMail.hide();
    	m_lCheckMail2.hide();
    	m_tCheckMail.hide();
    	m_lCheckOnStart.setText("Connect on Startup");
    	m_lMaxMessageSize.hide();
    	m_lMaxSize2.hide();
    	m_tMaxMessageSize.hide();
    	m_lMailWillBe.hide();
    	m_ckRemoveFromServer.hide();
    	m_ckLeaveOnServer.hide();
    }
    
    /**
     * POP3 mode restores the check interval and retention rows and the original startup wording,
     * but leaves the maximum-size controls hidden.
     */
    public void clickedMCkPOP3()
    {
    	m_lCheckMail.show();
    	m_lCheckMail2.show();
    	m_tCheckMail.show();
    	m_lCheckOnStart.setText("Mail will be checked on Startup");
    	m_lMailWillBe.show();
    	m_ckRemoveFromServer.show();
    	m_ckLeaveOnServer.show();
	}
}
