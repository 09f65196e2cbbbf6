/*
 * Builds a row of three labelled text fields for To, Cc and Bc recipients. When Enter is pressed
 * in one of them, its text goes to the matching add method on the owning MessageFrame and the
 * field is cleared. Each field sits in its own BorderLayout sub-panel with its label on the west,
 * and ToolbarLayout lines the three sub-panels up.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

class AddressPanel extends AccessKeyPanel {
    /**
     * Key code compared in keyDown: 10 is the line-feed character, which AWT reports for the Enter
     * key.
     */
    public static final int ENTER = 10;
    MessageFrame parent;
    TextField m_tTo, m_tCc, m_tBc;

    AddressPanel(MessageFrame f) {
        parent = f;
        setLayout(new ToolbarLayout(5,false));
        setBackground(EStorage.m_cPanelBackground);
        Container panel;

        m_tTo = new TextField(25);
        m_tCc = new TextField(25);
        m_tBc = new TextField(25);

        panel = new AccessKeyPanel();
        panel.setLayout(new BorderLayout());
        panel.add("West",new Label("To:"));
        panel.add("Center",m_tTo);
        add(panel);

        panel = new AccessKeyPanel();
        panel.setLayout(new BorderLayout());
        panel.add("West",new Label("Cc:"));
        panel.add("Center",m_tCc);
        add(panel);

        panel = new AccessKeyPanel();
        panel.setLayout(new BorderLayout());
        panel.add("West",new Label("Bc:"));
        panel.add("Center",m_tBc);
        add(panel);

    }

    /**
     * Adds a 5-pixel margin on the left only, leaving top, bottom and right flush.
     */
    public Insets insets () {
        return new Insets(0,5,0,0);
    }

    /**
     * Returning false for anything other than Enter in one of the three fields leaves the event
     * unconsumed, so it continues up the AWT 1.0 container chain; returning true consumes it after
     * the text has been handed over.
     */
    public boolean keyDown(Event e, int key) {
        if(!(e.target instanceof TextField))
            return false;
        
        if(key != ENTER)
            return false;
        if(e.target==m_tTo){
            parent.addToTo(m_tTo.getText());
            m_tTo.setText("");
            return true;
        }
        if(e.target==m_tCc){
            parent.addToCc(m_tCc.getText());
            m_tCc.setText("");
            return true;
        }
        if(e.target==m_tBc){
            parent.addToBc(m_tBc.getText());
            m_tBc.setText("");
            return true;
        }

        return false;
    }
}
