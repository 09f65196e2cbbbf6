package corel.pim.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * The <code>MessageBox</code> class displays a customizable
 * notification dialog. Button labels may be arbitrary strings
 * and the parent's <code>messageBoxAction</code> method
 * can use the button's ID to perform specific actions or
 * take no action at all.
 */

public class MessageBox extends Dialog {
/** These strings represent the default button sets for this dialog. */
public static String[] OK        = { "Ok" };
/**
 * Button IDs are array positions, so in OK_CANCEL "Ok" reports 0 and "Cancel" reports 1.
 */
public static String[] OK_CANCEL = { "Ok", "Cancel" };
public static String[] YES_NO    = { "Yes", "No" };
public static String[] YES_NO_CANCEL = { "Yes", "No", "Cancel" };

/**
 * Constructs an instance of itself with a default set of
 * buttons with the label "Ok".  When the dialog is dismissed,
 * the parent's <code>messageBoxAction</code> method will be
 * called with a <code>returnCode</code> of the specified value.
 *
 * @param caption The dialog's caption
 * @param message The message that appears in the center of the dialog.
 * @param parent The parent that created this dialog.
 * @param code The object that will be passed to the parent's
 * <code>messageBoxAction</code> method.
 */
public static void ask(String caption, String message, IMessageBox parent, Object code) {
	// The parent sees button ID 0 when "Ok" is pressed.
	ask(caption, message, parent, code, OK);
	}

/**
 * Constructs an instance of itself with specified buttons and their labels.
 * When the dialog is dismissed, the parent's <code>messageBoxAction</code>
 * method is called with a <code>returnCode</code> of the specified type
 * and an <code>int</code> indicating the button that was pushed.  The
 * approriate integer for a given button is 0, 1, 2, etc. depending on
 * its position in the array.
 *
 * @param caption The dialog's caption
 * @param message The message that appears in the center of the dialog.
 * @param parent The parent that created this dialog.
 * @param code The object that will be passed to the parent's
 * <code>messageBoxAction</code> method.
 * @param buttons The labels for the buttons.
 */
public static void ask(String caption, String message, IMessageBox parent, Object code, String[] buttons) {
	// Create the dialog and add the given set of buttons.
	MessageBox mb = new MessageBox(caption, message, parent, code, true);
	// IDs come from nextButtonNumber, so they follow array order starting at 0. A null buttons
	// array throws NullPointerException.
	for (int i=0; i<buttons.length; i++)
		mb.addButton(buttons[i]);
	// Must run after every addButton, since it only sizes buttons already in buttonArea, and
	// before showCentered measures the area.
	mb.normalizeButtons();
	mb.showCentered();
	}

/** The component that constructed this dialog. */
protected IMessageBox parent;

/** The code passed to the parent when the dialog is dismissed. */
protected Object returnCode;

/** The area for displaying the message. */
protected Panel textArea;

/** The area containing the buttons. */
protected Panel buttonArea;

/** A field used to number the buttons sequentially. */
protected int nextButtonNumber;

/** A ButtonController for the dialog. */
protected SpBtnController bc = new SpBtnController(null);

/**
 * Constructs an instance of the object with refernces to its creator
 * and a return code that is passed to the creator's
 * <code>messageBoxAction(code)</code> method.
 *
 * @param caption The dialog's border caption.
 * @param message The message that appears in the center of the dialog.
 * @param parent The parent that constructed the dialog.
 * @param code The object to pass to the parent when dismissed.
 * @param modal Whether the dialog is modal.
 */
protected MessageBox(String caption, String message, IMessageBox parent, Object code, boolean modal) {
	super(parent != null ? parent.getFrame() : null, caption, modal);
	this.parent = parent;
	returnCode  = code;
	setBackground(DesktopColors.ctrlFace);
	setLayout(new BorderLayout(15, 15));

	// Construct the message area.
	textArea = new Panel();
	// An empty message adds no label; a null message throws NullPointerException.
	if (message.length() > 0)
		textArea.add(new Label(message));
	add("Center", textArea);

	// Construct the button area.
	buttonArea = new Panel();
	buttonArea.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
	add("South", buttonArea);
	}

/** Ensures that all buttons have equal widths and heights. */
protected void normalizeButtons() {

	// Determine the minimum size needed for all buttons.
	int maxWidth = 0, maxHeight = 0;
	Component[] button = buttonArea.getComponents();
	for (int i=0; i<button.length; i++) {
		Dimension d = button[i].minimumSize();
		maxWidth  = Math.max(maxWidth,  d.width);
		maxHeight = Math.max(maxHeight, d.height);
		}

	// Resize all buttons to this minimum size.
	Dimension d = new Dimension(maxWidth + 25, maxHeight);
	for (int i=0; i<button.length; i++)
		button[i].resize(d);
	}

/** Resizes itself to fit its elements, then centers itself. */
protected void showCentered() {
	int minWidth = 300, minHeight = 100;

	// Some painting/layout cannot be done until the components
	// are added to the window; in this case we can add them early
	// on to get our dimensions, since we don't actually wan't to
	// display anything before we set our size.
	addNotify();
	textArea.addNotify();

	// Determine the size needed for all of the elements.
	Dimension dTextArea = textArea.preferredSize();
	int width  = Math.max(minWidth, dTextArea.width);
	Dimension dButtonArea = buttonArea.preferredSize();
	width = Math.max(width, dButtonArea.width);
	// Example: a text height of 20 and a button area of 50 give max(100, 115) = 115, and the
	// dialog is then resized to 145.
	int height = Math.max(minHeight, dTextArea.height + dButtonArea.height + 45);

	// Resize ourselves to these besting-fitting dimensions.
	resize(width + 30, height + 30);

	// If there is a frame, center over that frame;
	// otherwise, center over the whole screen.
	if (parent != null) {
		Component frame = parent.getFrame();
		Point loc = frame.location();
		Dimension size = frame.size();
		// The offset uses width and height without the 30 added by resize.
		move(loc.x + (size.width - width) / 2, loc.y + (size.height - height) / 2);
		}
	else {
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		move((size.width - width) / 2, (size.height - height) / 2);
		}

	// Do all needed layout before displaying anything.
	textArea.layout();
	buttonArea.layout();
	layout();
	show();
	}

/**
 * Adds a button with the given label; buttons are numbered sequentially.
 *
 * @param label The label of the button.
 */
protected void addButton(String label) {

	// Create a new button and register it with the button controller.
	ImageButton b = new ImageButton(true, null, label, nextButtonNumber++);
	buttonArea.add(b);
	bc.addButton(b);
	}

/**
 * Handles events from the buttons in the dialog.
 *
 * @param evt The event that occurred.
 */
public boolean handleEvent(Event evt) {

	// Closing the window reports button ID -1. The dialog closes only if the parent returns true,
	// so the parent can keep it open.
	if (evt.id == Event.WINDOW_DESTROY) {
		if (notifyParent(-1)) {
			hide();
			dispose();
			}
		return true;
		}
	else if (evt.id == Event.ACTION_EVENT && evt.target instanceof ImageButton) {
		if (notifyParent(((ImageButton)evt.target).getID())) {
			hide();
			dispose();
			}
		return true;
		}

	// Other events are not passed to Dialog.handleEvent and are reported as unhandled.
	return false;
	}

/**
 * Notifies the parent and returns whether the dialog should be closed.
 * @param buttonID The ID of the button that originated the notification.
 */
protected boolean notifyParent(int buttonID) {
	// With no parent, any button or a window close dismisses the dialog.
	if (parent != null)
		return parent.messageBoxAction(this, returnCode, buttonID);
	else
		return true;
	}
}
