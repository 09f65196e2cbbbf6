/*
 * Shows an Inches/Centimeters pair of radio-style checkboxes as the Preferences tab, starting from
 * the current WPMChoice setting. A click only records the choice and raises a dirty flag. The
 * owning dialog later reads isChanged and isusingInches when it applies changes, then clears the
 * flag with setChanged(false).
 */
package corel.wordperfect;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;

/***********************************  class WPPropMChoicePanel ***********************/
public class WPPropMChoicePanel extends java.awt.Panel {
    /**
     * Set by any click on either unit, even a re-click of the one already selected; only the owner
     * clears it, through setChanged.
     */
    boolean   m_isChanged = false;
    boolean   m_usingInches = true;
    CheckboxGroup m_Group;
    Checkbox   m_Check1;
    Checkbox   m_Check2;
    Label      m_Title1;
    Label      m_Label1;
    Label      m_Label2;
    Frame      m_frame;
    WPPropertiesDlg m_propertyPanel;
    WordPerfectView m_docView;

    public WPPropMChoicePanel(Frame frame, WPPropertiesDlg parentDialog) {
        m_propertyPanel = parentDialog;
        m_docView = parentDialog.m_WPdocView;
        m_frame = frame;
        m_isChanged = false;
        m_usingInches = WPMChoice.using_inches();
        // With a null layout, every child gets its place from the fixed coordinates in
        // reshapeComponants.
        setLayout(null);
        m_Group = new CheckboxGroup();
        m_Check1 = new Checkbox("Inches", m_Group,  WPMChoice.using_inches());
        m_Check1.setBackground(new java.awt.Color(191,191,191));
        m_Check2 = new Checkbox("Centimeters",  m_Group,!WPMChoice.using_inches());
        m_Check2.setBackground(new java.awt.Color(191,191,191));
        add(m_Check1);
        add(m_Check2);
        m_Title1 = new Label("Preferences");
        add(m_Title1);
        reshapeComponants();
    }

    void reshapeComponants() {
        m_Check1.reshape(35,35,65,25);
        m_Check2.reshape(35,65,90,25);
        m_Title1.reshape(30,10,140,30);
    }
    public void  paint(Graphics g) {
        g.setColor(getBackground());
        g.draw3DRect(20,20,170,100,false);
        g.draw3DRect(21,21,167,98,true);
        // Children are put back at their fixed bounds on each paint, then drawn over the sunken
        // and raised double frame painted just above.
        reshapeComponants();
        super.paint(g);
    }

    public boolean  handleEvent(Event ev) {
        // Only action events from the two checkboxes are consumed; everything else falls through
        // to Panel.
        if (ev.id == Event.ACTION_EVENT && ev.target == m_Check1) {
            m_isChanged = true;
            m_usingInches = true;
            return true;
        } else if (ev.id == Event.ACTION_EVENT && ev.target == m_Check2) {
            m_isChanged = true;
            m_usingInches = false;
            return true;
        } else return super.handleEvent(ev);
    }
    public boolean  isChanged() {
        return m_isChanged;
    }

    public void setChanged(boolean value) {
        m_isChanged = value;
    }

    public boolean isusingInches() {
        return m_usingInches;
    }


}
