/*
 * Builds the account setup form with fixed pixel positions. It holds name, organization and email
 * fields, the outgoing and incoming server fields, a username, a password and a POP3/IMAP radio
 * pair, with an empty panel at the top that the setup dialog fills with its message view. Each key
 * release in the email field recomputes the SMTP server, incoming server and username from the
 * address. A field is only refilled while it still shows what was last filled in automatically.
 * The remembered fill-in strings are the state that links handleEvent, keyPressMTEmailAddress and
 * updateFields.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;

public class InitialSetupPanel extends AccessKeyPanel
{

    /**
     * Created with a null layout here; InitialSetupFrame then gives it a BorderLayout and adds its
     * read-only EditorView, which shows the welcome or missing-fields message.
     */
    AccessKeyPanel m_pMessagePanel;

    // group for incoming mail radios
    CheckboxGroup group1;

    Label m_lPersonal;
    Label m_lRealName;
    Label m_lOrganization;
    Label m_lEmailAddress;
    Label m_lServerInfo;
    Label m_lServerAddress;
    Label m_lUsername;
    Label m_lSMTPServer;
    Label m_lPassword;
    TextField m_tRealName;
    TextField m_tOrganization;
    TextField m_tEmailAddress;
    TextField m_tSMTPServer;
    TextField m_tPOP3Address;
    TextField m_tUsername;
    TextField m_tPassword;
    Checkbox m_cbPOP3;
    Checkbox m_cbIMAP4;

    String m_strEmailAddress = new String();
    /**
     * Last values updateFields wrote into the SMTP, incoming server and username fields. Because
     * they start as empty strings, an empty field counts as untouched and is filled on the first
     * key release in the email field.
     */
    String m_strSMTP = new String();
    String m_strPOP3 = new String();
    String m_strUsername = new String();

    //m_cbIMAP4
    void mCbIMAP4_GotFocus(Event event)
    {
    }

    //m_cbPOP3
    void mCbPOP3_GotFocus(Event event)
    {
    }

    //m_tPassword
    void mTPassword_GotFocus(Event event)
    {
    }

    //m_tUsername
    void mTUsername_GotFocus(Event event)
    {
    }

    //m_tPOP3Address
    void mTPOP3Address_GotFocus(Event event)
    {
    }

    //m_tSMTPServer
    void mTSMTPServer_GotFocus(Event event)
    {
    }

    //m_tEmailAddress
    void mTEmailAddress_GotFocus(Event event)
    {
    }

    //m_tOrganization
    void mTOrganization_GotFocus(Event event)
    {
    }

    //m_tRealName
    void mTRealName_GotFocus(Event event)
    {
    }

    /**
     * Creates and places every control; all fields start empty and neither radio button is checked
     * until the owning dialog loads stored settings into them.
     */
    public InitialSetupPanel()
    {
        // With a null layout every reshape call below sets absolute bounds. Each x and y adds the
        // panel's insets so the 465 by 385 content area sits inside any border.
        setLayout(null);
        resize(insets().left + insets().right + 465,
              insets().top + insets().bottom + 385);


        // message panel at the top
        m_pMessagePanel = new AccessKeyPanel();
        m_pMessagePanel.setLayout(null);
        add(m_pMessagePanel);
        m_pMessagePanel.reshape(insets().left + 7,insets().top + 7, 445,
              78);

        // Both incoming-mail checkboxes join this group, so they behave as radio buttons: checking
        // one clears the other.
        group1 = new CheckboxGroup();

        // Alignment 1 is Label.CENTER, used for the two section headings. The field labels use 2,
        // Label.RIGHT, so their text ends next to the field on their right. Font style 0 is plain.
        m_lPersonal = new Label("Personal Information",
              1);
        m_lPersonal.setFont(new Font("Dialog",
              0,
              16));
        add(m_lPersonal);
        m_lPersonal.reshape(insets().left + 102,
              insets().top + 88,
              253,
              24);
        m_lRealName = new Label("Name",
              2);
        m_lRealName.setFont(new Font("Dialog",
              0,
              14));
        add(m_lRealName);
        m_lRealName.reshape(insets().left + 77,
              insets().top + 124,
              133,
              19);
        m_lOrganization = new Label("Organization",
              2);
        m_lOrganization.setFont(new Font("Dialog",
              0,
              14));
        add(m_lOrganization);
        m_lOrganization.reshape(insets().left + 77,
              insets().top + 150,
              133,
              19);
        m_lEmailAddress = new Label("Email Address",
              2);
        m_lEmailAddress.setFont(new Font("Dialog",
              0,
              14));
        add(m_lEmailAddress);
        m_lEmailAddress.reshape(insets().left + 77,
              insets().top + 176,
              133,
              19);
        m_lServerInfo = new Label("Server Information",
              1);
        m_lServerInfo.setFont(new Font("Dialog",
              0,
              16));
        add(m_lServerInfo);
        m_lServerInfo.reshape(insets().left + 123,
              insets().top + 202,
              211,
              26);
        m_lServerAddress = new Label("Incoming Server Address",
              2);
        m_lServerAddress.setFont(new Font("Dialog",
              0,
              14));
        add(m_lServerAddress);
        m_lServerAddress.reshape(insets().left + 7,
              insets().top + 286,
              238,
              20);
        m_lUsername = new Label("Username",
              2);
        m_lUsername.setFont(new Font("Dialog",
              0,
              14));
        add(m_lUsername);
        m_lUsername.reshape(insets().left + 84,
              insets().top + 312,
              161,
              20);
        m_lSMTPServer = new Label("SMTP Server address(outgoing)",
              2);
        m_lSMTPServer.setFont(new Font("Dialog",
              0,
              14));
        add(m_lSMTPServer);
        m_lSMTPServer.reshape(insets().left + 7,
              insets().top + 234,
              238,
              20);
        m_lPassword = new Label("Password",
              2);
        m_lPassword.setFont(new Font("Dialog",
              0,
              14));
        add(m_lPassword);
        m_lPassword.reshape(insets().left + 84,
              insets().top + 338,
              161,
              20);
        m_tRealName = new TextField(20);
        add(m_tRealName);
        m_tRealName.reshape(insets().left + 217,
              insets().top + 117,
              168,
              26);
        m_tOrganization = new TextField(20);
        add(m_tOrganization);
        m_tOrganization.reshape(insets().left + 217,
              insets().top + 143,
              168,
              26);
        m_tEmailAddress = new TextField(20);
        add(m_tEmailAddress);
        m_tEmailAddress.reshape(insets().left + 217,
              insets().top + 169,
              168,
              26);
        // The server fields are wider (23 columns, 196 px) and start at x 252, just right of the
        // server labels, which end at 7 + 238 = 245.
        m_tSMTPServer = new TextField(23);
        add(m_tSMTPServer);
        m_tSMTPServer.reshape(insets().left + 252,
              insets().top + 228,
              196,
              26);
        m_tPOP3Address = new TextField(23);
        add(m_tPOP3Address);
        m_tPOP3Address.reshape(insets().left + 252,
              insets().top + 280,
              196,
              26);
        m_tUsername = new TextField(23);
        add(m_tUsername);
        m_tUsername.reshape(insets().left + 252,
              insets().top + 306,
              196,
              26);
        m_tPassword = new TextField(23);
        add(m_tPassword);
        m_tPassword.reshape(insets().left + 252,
              insets().top + 332,
              196,
              26);
        // The radio row sits at y 260, between the SMTP field (228) and the incoming server field
        // (280).
        m_cbPOP3 = new Checkbox("POP3 Server",
              group1,
              false);
        m_cbPOP3.setFont(constEmailClient.m_fDialog);
        add(m_cbPOP3);
        m_cbPOP3.reshape(insets().left + 133,
              insets().top + 260,
              105,
              20);
        m_cbIMAP4= new Checkbox("IMAP Server",
              group1,
              false);
        m_cbIMAP4.setFont(constEmailClient.m_fDialog);
        add(m_cbIMAP4);
        m_cbIMAP4.reshape(insets().left + 252,
              insets().top + 260,
              105,
              20);
    }

    /**
     * Dispatches by target and event id: key releases in the email field trigger the auto-fill,
     * key presses in text fields and action events on the radios go to the matching handler.
     */
    public boolean handleEvent(Event event)
    {
        //m_tEmailAddress
        if (event.id == Event.KEY_RELEASE)
        {
            // KEY_RELEASE rather than KEY_PRESS is used so the TextField already holds the typed
            // character when updateFields reads it.
            if (event.target == m_tEmailAddress)
                keyPressMTEmailAddress(event);
        }

        //m_tRealName
        if (event.target == m_tRealName)
        {
            if (event.id == Event.KEY_PRESS)
                mTRealName_GotFocus(event);
        }

        //m_tOrganization
        if (event.target == m_tOrganization)
        {
            if (event.id == Event.KEY_PRESS)
                mTOrganization_GotFocus(event);
        }

        //m_tEmailAddress
        if (event.target == m_tEmailAddress)
        {
            if (event.id == Event.KEY_PRESS)
                mTEmailAddress_GotFocus(event);
        }

        //m_tSMTPServer
        if (event.target == m_tSMTPServer)
        {
            if (event.id == Event.KEY_PRESS)
                mTSMTPServer_GotFocus(event);
        }

        //m_tPOP3Address
        if (event.target == m_tPOP3Address)
        {
            if (event.id == Event.KEY_PRESS)
                mTPOP3Address_GotFocus(event);
        }

        //m_tUsername
        if (event.target == m_tUsername)
        {
            if (event.id == Event.KEY_PRESS)
                mTUsername_GotFocus(event);
        }

        //m_tPassword
        if (event.target == m_tPassword)
        {
            if (event.id == Event.KEY_PRESS)
                mTPassword_GotFocus(event);
        }

        //m_cbPOP3
        if (event.target == m_cbPOP3)
        {
            if (event.id == Event.ACTION_EVENT)
                mCbPOP3_GotFocus(event);
        }

        //m_cbIMAP4
        if (event.target == m_cbIMAP4)
        {
            if (event.id == Event.ACTION_EVENT)
                mCbIMAP4_GotFocus(event);
        }

        // Every event, whichever branches above matched, is still passed to AccessKeyPanel, and
        // its result is returned.
        return super.handleEvent(event);
    } // end handleEvent

    /**
     * Matches a mouse position to controls. m_tOrganization is matched by event target; each other
     * control is matched by whether the event's x and y fall within its bounds, and every match
     * calls that control's handler.
     */
    void mouseMoveEvent(Event event)
    {
        int iX = event.x;
        int iY = event.y;

        //m_tOrganization
        if (event.target == m_tOrganization)
            mTOrganization_GotFocus(event);

        //m_tRealName
        if (m_tRealName.inside(iX,
            iY) == true)
            mTRealName_GotFocus(event);

        //m_tEmailAddress
        if (m_tEmailAddress.inside(iX,
            iY) == true)
            mTEmailAddress_GotFocus(event);

        //m_tSMTPServer
        if (m_tSMTPServer.inside(iX,
            iY) == true)
            mTSMTPServer_GotFocus(event);

        //m_tPOP3Address
        if (m_tPOP3Address.inside(iX,
            iY) == true)
            mTPOP3Address_GotFocus(event);

        //m_tUsername
        if (m_tUsername.inside(iX,
            iY) == true)
            mTUsername_GotFocus(event);

        //m_tPassword
        if (m_tPassword.inside(iX,
            iY) == true)
            mTPassword_GotFocus(event);

        //m_cbPOP3
        if (m_cbPOP3.inside(iX,iY) == true)
            mCbPOP3_GotFocus(event);

        //m_cbIMAP4
        if (m_cbIMAP4.inside(iX,
            iY) == true)
            mCbIMAP4_GotFocus(event);
    } // end mouseMoveEvent

    /**
     * Lets the base panel process the key event first, then recomputes the server and username
     * fields from the email text.
     */
    public void keyPressMTEmailAddress(Event event)
    {
        super.handleEvent(event);

        updateFields();
    } // end keyPressMTEmailAddress

    /**
     * Splits the email address at its first "@" to derive the server names and the username.
     */
    public void updateFields()
    {
        String strEmailAddress = m_tEmailAddress.getText();
        // An empty email field returns at once, so clearing it leaves the derived fields as they
        // are.
        if(strEmailAddress.length() == 0)
            return;

        // iSepLoc is -1 when there is no "@"; the branches below test for that.
        int iSepLoc = strEmailAddress.indexOf("@");

        // The field is overwritten only while its text equals the last value filled in here. Once
        // the user types something else, the two differ and the user's text is kept on later
        // keystrokes.
        if(m_tSMTPServer.getText().equals(m_strSMTP) == true)
        {
            if(iSepLoc >= 0)
                m_strSMTP = strEmailAddress.substring(iSepLoc + 1);
            else
                m_strSMTP = "";

            m_tSMTPServer.setText(m_strSMTP);
        }

        if(m_tPOP3Address.getText().equals(m_strPOP3) == true)
        {

            if(iSepLoc >= 0)
                m_strPOP3 = strEmailAddress.substring(iSepLoc + 1);
            else
                m_strPOP3 = "";

            m_tPOP3Address.setText(m_strPOP3);
        }

        if(m_tUsername.getText().equals(m_strUsername) == true)
        {
            if(iSepLoc >= 0)
                m_strUsername = strEmailAddress.substring(0, iSepLoc);
            else
                m_strUsername = strEmailAddress;

            m_tUsername.setText(m_strUsername);
        }
    } // end updateFields

} // end class
