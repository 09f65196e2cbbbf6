/*
 * Search dialog that reports every outcome to its parent frame by posting htmlSearchEvent objects,
 * carrying an htmlSearchData with the text and case flag when a search is requested. After
 * construction, initDlgUI must be called to build the controls at fixed positions, prefilled from
 * the previous search text and case setting. handleEvent checks that the text is not blank before
 * posting a search, and otherwise shows an information box.
 */
package jHelp;

import corel.af.ui.CUIDialog;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextField;

/**
 * Title:        HelpSearchDlg<p>
 * Description:  The Modal Dialog that deal with the Search for the htmlCanvas
 */

public class HelpSearchDlg extends CUIDialog {

    //
    //Member data
    //
    Button                  findButton;
    Button                  nextButton;

    Button                  closeButton;
    TextField               searchText;
    Checkbox                matchCase;
    Frame                   parent;
    /**
     * Previous search values supplied by the creator so that reopening the dialog restores them;
     * this class never writes them back.
     */
    String                  m_LastSearchText;
    boolean                 m_LastMatchCase;

    //
    //Constructor
    //
    public HelpSearchDlg(Frame parent, String title, boolean bModal,
                         String LastSearchText, boolean LastMatchCase) {
        super(parent, title, bModal);
        this.parent = parent;
        m_LastSearchText = LastSearchText;
        m_LastMatchCase = LastMatchCase;
    }

    //
    //Build the dialog's components
    //
    public void initDlgUI() {

        // With a null layout, every component is placed explicitly by the reshape calls below
        // inside a 240 by 120 client area.
        setLayout(null);
        resizeClientArea(240,120);
        //create the component in the dialog box
        findButton = new Button("Find");
        nextButton = new Button("Find Next");
        closeButton = new Button("Close");
        matchCase = new Checkbox("Match Case");
        matchCase.setState(m_LastMatchCase);
        searchText = new TextField(m_LastSearchText); //retrive the last search text

        //add label
        addLabel("Search for:", null, 10, 22);
        add(findButton);
        add(nextButton);
        add(closeButton);
        add(searchText);
        add(matchCase);

        findButton.reshape(15, 83, 65, 28);
        nextButton.reshape(89, 83, 65, 28);
        closeButton.reshape(165, 83, 65, 28);

        searchText.reshape(95, 10, 135, 30);
        matchCase.reshape(15, 45, 90, 20);

        // Focus starts in the text field so the user can type straight away and press Enter.
        setFocus(searchText);
        searchText.requestFocus();
    }

    //
    //handleEvent() overrides the handling of GUI events.
    //search event ids: 0 cancel, 1 start, 2 next
    //
    public boolean handleEvent(Event evt) {

        switch (evt.id) {
        // Implement window close
        case Event.WINDOW_DESTROY:
            parent.postEvent(new htmlSearchEvent(parent, 0, null));
            return true;

        //handle only return key
        case Event.KEY_PRESS:
            // Enter acts as Find followed by close: it posts id 1 with the data and then id 0.
            if (evt.key == '\n') {
                String NewString = searchText.getText();
                // Blank text on Enter also posts id 0 before the message, whereas blank text from
                // the buttons only shows the message and leaves the dialog open.
                if (NewString == null || NewString.trim().length() == 0) {
                    parent.postEvent(new htmlSearchEvent(parent, 0,  null));
                    htmlMessageBox.showMessage(parent, "No search text.", "Information");
                    return true;
                }
                htmlSearchData data = new htmlSearchData(NewString, matchCase.getState());
                parent.postEvent(new htmlSearchEvent(parent, 1, data));
                parent.postEvent(new htmlSearchEvent(parent, 0, null));
                return true; // consumed the event
            } else
                return false;
        case Event.ACTION_EVENT:
            //first check for button events
            if (evt.target == closeButton) {
                parent.postEvent(new htmlSearchEvent(parent, 0, null));
                return true;
            }
            else if (evt.target == findButton || evt.target == nextButton) {
                String NewString = searchText.getText();
                if (NewString == null || NewString.trim().length() == 0) {
                    htmlMessageBox.showMessage(parent, "No search text.", "Information");
                    return true;
                }
                htmlSearchData data = new htmlSearchData(NewString, matchCase.getState());

                // Find posts id 1 and Find Next posts id 2, both with the same data, and the
                // dialog stays open in either case.
                if (evt.target == findButton)
                    parent.postEvent(new htmlSearchEvent(parent, 1, data));
                else
                    parent.postEvent(new htmlSearchEvent(parent, 2, data));
                return true;
            }
            else if (evt.target instanceof Checkbox) {
                // Checkbox clicks are consumed here; its state is read only when a search is
                // posted.
                return true;
            }
        // Action events from any other target fall through into this default and reach the
        // superclass handler.
        default:
            break;
        } // case
        return super.handleEvent(evt);
    }
}
