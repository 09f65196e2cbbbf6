/*
 * Keeps a message log that can be shown or hidden: a header row with a bold label and Clear and
 * Close buttons sits above a read-only white text area. logMessage appends text and can reveal the
 * panel, and action handles the two buttons. showMessagePanel keeps the optional view-menu
 * checkbox matched to the panel's visibility, makes the parent lay out again, and moves the caret
 * to the end when the panel is shown. Callers set hasErrorMessages through its setter, and only
 * Clear resets it here.
 */
package epic.gui;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.TextArea;

import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.TabbingPanel;
import syronia.awt.VLabel;

public class MessagePanel extends PartitionPanel {
    protected boolean hasErrorMessages;
    protected Button messagePanelClearButton;
    protected Button messagePanelCloseButton;
    protected TextArea messagePanelTextArea;
    protected CheckboxMenuItem viewMessagesItem;

    public MessagePanel(Font boldFont, CheckboxMenuItem viewMessagesItem) {
	this.viewMessagesItem = viewMessagesItem;
	TabbingPanel topPart = new TabbingPanel();
	topPart.setLayout(new FlowLayout(FlowLayout.LEFT, 20, 2));
	messagePanelClearButton = new Button("Clear");
	messagePanelCloseButton = new Button("Close");
	VLabel label = new VLabel("***  Messages  *** ", true);
	label.setFont(boldFont);
	topPart.add(label);
	topPart.add(messagePanelClearButton);
	topPart.add(messagePanelCloseButton);
	// The children are added header first, then text area, which is the order the two partition
	// entries are applied in.
	int partitions[] = {-2, -1};
	this.setLayout(new PartitionLayout(true, partitions, 2));
	add(topPart);
	messagePanelTextArea = new TextArea(6, 80);
	messagePanelTextArea.setEditable(false);
	messagePanelTextArea.setBackground(Color.white);
	add(messagePanelTextArea);
	this.setBorderStyle(2);
    }

    /**
     * AWT action callback that returns true only when one of this panel's own buttons was the
     * target, so any other event is passed on.
     */
    public boolean action(Event evt, Object ignore) {
	Object target = evt.target;
	if (target == messagePanelClearButton) {
	    messagePanelTextArea.setText("");
	    hasErrorMessages = false;
	    return true;
	} else if (target == messagePanelCloseButton) {
	    showMessagePanel(false);
	    return true;
	}
	return false;
    }

    public void setHasErrorMessages(boolean val) {
      hasErrorMessages = val;
    }

    public boolean getHasErrorMessages() {
      return hasErrorMessages;
    }

    public void logMessage(String msg, boolean show) {
      // Each message is written with a leading newline, so after Clear the first message lands on
      // the second line.
      messagePanelTextArea.appendText("\n" + msg);
      if (show) showMessagePanel(true);
    }

    private void showMessagePanel(boolean val) {
	// The checkbox is updated on every call, even when the visibility does not change.
	if (viewMessagesItem != null) viewMessagesItem.setState(val);
	// Acting only on a real change means repeated logMessage(..., true) calls on a visible panel
	// do not lay out again or move the caret.
	if (isVisible() != val) {
            show(val);
            if (isDisplayable() && getParent() != null) {
                getParent().validate();
            }
            if (val) {
		// An empty selection at the text length puts the caret after the last character, bringing
		// the newest message into view.
		int end = messagePanelTextArea.getText().length();
		messagePanelTextArea.select(end, end);
            }
	}
    }
}
