/*
 * Lays out an options panel at fixed positions. It holds a reply option, a Never/After choice for
 * emptying trash with a days field, checkboxes for separator lines, headers, HTML and debug, and a
 * browser path with a Browse button. Only three controls react inside this class: After enables
 * the days field, Browse opens a file picker that fills in the path, and Never has an empty
 * handler.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.ui.LabelTemp;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextField;

public class Settings extends AccessKeyPanel {
    CheckboxGroup group1;
    Checkbox m_bIncludeSelfInReply;
    LabelTemp label2;
    Checkbox m_bNeverEmpty;
    Checkbox m_bEmptyAfter;
    TextField m_tEmptyTrash;
    LabelTemp label1;
    Checkbox m_ckHorMessageSeperatorLines;
    Checkbox m_ckVerMessageSeperatorLines;
    Checkbox m_cbShowHeaders;
    Checkbox m_cbSendHtml;
    Checkbox m_cbDisplayDebug;
    TextField m_tBrowserPath;
    LabelTemp m_lBrowserPath;
    Button m_bBrowse;

    public Settings() {
        // With no layout manager, each control is placed by reshape at offsets from the insets,
        // and the panel is sized to 548 by 325 inside them.
        setLayout(null);
        resize(insets().left + insets().right + 548, insets().top
                + insets().bottom + 325);
        group1 = new CheckboxGroup();
        m_bIncludeSelfInReply = new Checkbox("When replying to all, include Self");
        add(m_bIncludeSelfInReply);
        m_bIncludeSelfInReply.reshape(insets().left + 70, insets().top + 26, 329, 26);
        label2 = new LabelTemp("Empty trash");
        add(label2);
        label2.reshape(insets().left + 70, insets().top + 59, 77, 19);
        // Never and After share group1, so they act as radio buttons and start with neither
        // selected.
        m_bNeverEmpty = new Checkbox("Never", group1, false);
        add(m_bNeverEmpty);
        m_bNeverEmpty.reshape(insets().left + 147, insets().top + 59, 63, 19);
        m_bEmptyAfter = new Checkbox("After", group1, false);
        add(m_bEmptyAfter);
        m_bEmptyAfter.reshape(insets().left + 224, insets().top + 59, 63, 19);
        m_tEmptyTrash = new TextField(6);
        add(m_tEmptyTrash);
        m_tEmptyTrash.reshape(insets().left + 294, insets().top + 59, 56, 19);
        label1 = new LabelTemp("days");
        add(label1);
        label1.reshape(insets().left + 357, insets().top + 59, 42, 19);
        m_ckHorMessageSeperatorLines = new Checkbox("Horizontal message separator lines enabled");
        add(m_ckHorMessageSeperatorLines);
        m_ckHorMessageSeperatorLines.reshape(insets().left + 70, insets().top + 117, 329, 26);
        // The vertical option sits at y 85, above the horizontal one at 117, even though it is
        // created second.
        m_ckVerMessageSeperatorLines = new Checkbox("Vertical message separator lines enabled");
        add(m_ckVerMessageSeperatorLines);
        m_ckVerMessageSeperatorLines.reshape(insets().left + 70, insets().top + 85, 329, 26);
        m_cbShowHeaders = new Checkbox("Show headers with messages");
        add(m_cbShowHeaders);
        m_cbShowHeaders.reshape(insets().left + 70, insets().top + 150, 329, 26);
        m_cbSendHtml = new Checkbox("Send mail message as a HTML message");
        add(m_cbSendHtml);
        m_cbSendHtml.reshape(insets().left + 70, insets().top + 179, 329, 26);
        m_cbDisplayDebug = new Checkbox("Display debug window");
        add(m_cbDisplayDebug);
        m_cbDisplayDebug.reshape(insets().left + 70, insets().top + 208, 329, 26);
        m_tBrowserPath = new TextField(23);
        add(m_tBrowserPath);
        m_tBrowserPath.reshape(insets().left + 203, insets().top + 234, 196, 19);
        m_lBrowserPath = new LabelTemp("Path to web browser");
        add(m_lBrowserPath);
        m_lBrowserPath.reshape(insets().left + 70, insets().top + 237, 133, 23);
        m_bBrowse = new Button("Browse");
        add(m_bBrowse);
        m_bBrowse.reshape(insets().left + 407, insets().top + 234, 60, 23);
    }

    public boolean handleEvent(Event evt) {
        // Checkbox and Button clicks arrive as ACTION_EVENT in this event model, and handled
        // clicks return true so the event stops here.
        if (evt.id == Event.ACTION_EVENT && evt.target == m_bEmptyAfter) {
            clickedMBEmptyAfter();
            return true;
        }
        if (evt.id == Event.ACTION_EVENT && evt.target == m_bNeverEmpty) {
            clickedMBNeverEmpty();
            return true;
        }
        if (evt.id == Event.ACTION_EVENT && evt.target == m_bBrowse) {
            findBrowser();
            return true;
        }
        return super.handleEvent(evt);
    }

    void findBrowser() {
        Component com = getParent();
        // FileDialog needs a Frame owner, so the loop climbs the container chain until it reaches
        // one.
        while (!((com = com.getParent()) instanceof Frame))
            ;
        FileDialog fd = new FileDialog((Frame) com, "Locate browser");
        fd.show();
        String path = fd.getDirectory();
        // getFile() is null when the dialog is cancelled, which leaves the current path untouched.
        // Otherwise the directory and file name are joined, so "/usr/bin/" and "browser" give
        // "/usr/bin/browser".
        if (fd.getFile() != null) {
            m_tBrowserPath.setText(fd.getDirectory() + fd.getFile());
        }
        fd.setDirectory(path);
    }

    public void clickedMBNeverEmpty() {
    }

    public void clickedMBEmptyAfter() {
        // Choosing After lets the user type the number of days.
        m_tEmptyTrash.enable();
    }
}
