package corel.pim.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * PIMDialog is a modal dialog that displays a message.
 */
public class PIMDialog extends Dialog {

/* Static ----------------------------------------------------------------- */

/** ID indicating the Abort-Retry-Ignore button set. */
public final static int ABORT_RETRY_IGNORE = 0;
/** ID indicating the OK button set. */
public final static int OK = 1;
/** ID indicating the OK/Cancel button set. */
public final static int OK_CANCEL = 2;
/** ID indicating the Retry/Cancel button set. */
public final static int RETRY_CANCEL = 3;
/** ID indicating the Yes/No button set. */
public final static int YES_NO = 4;
/** ID indicating the Yes/No/Cancel button set. */
public final static int YES_NO_CANCEL = 5;

/** Indexes in the button label text array. */
public final static int ID_ABORT  = 0;
/**
 * Each ID is an index into buttonLabels, so the constant values and the array order must match.
 * ID_HELP, 7, is the last valid index.
 */
public final static int ID_CANCEL = 1;
public final static int ID_IGNORE = 2;
public final static int ID_NO     = 3;
public final static int ID_OK     = 4;
public final static int ID_RETRY  = 5;
public final static int ID_YES    = 6;
public final static int ID_HELP   = 7;
/**
 * ID_USER_BUTTON lies outside buttonLabels. addDefaultButton rejects it; addButton accepts any id.
 */
public final static int ID_USER_BUTTON = 100;

/* Members ---------------------------------------------------------------- */

/**
 * Array of default button labels. These may be overridden with programmable
 * buttons added through the addButton method.
 */
static final String[] buttonLabels =
	{ "Abort", "Cancel", "Ignore", "No", "OK", "Retry", "Yes", "Help" };

/**
 * The frame that owns this dialog box.
 */
protected Frame frame;

/**
 * The component that created this PIMDialog and will be notified of the
 * button presses.
 */
protected IPIMDialog callback;

/** Object that will be passed to the callback. */
protected Object userData;

/**
 * A container inside of the dialog with an inset margin.
 * All components are added to this object.
 */
protected Panel main;

/** A container for the command buttons. */
protected Panel buttonPanel;

/** A ButtonController for the dialog. */
protected SpBtnController bc = new SpBtnController(null);

/**
 * Displays a message box with an OK button.
 *
 * @param caption The dialog's caption.
 * @param text The dialog's message text.
 * @param callback The object that will be notified of button presses.
 * @param owner The frame that owns this dialog.
 * @param data User data passed to the callback object.
 */
public static PIMDialog messageBox (String caption, String text,
	IPIMDialog callback, Frame owner, Object data) {
	// Uses button set 1 (OK) with no wrapping, and shows the dialog at once.
	return messageBox (caption, text, callback, owner, data, 1, false, true);
	}

/**
 * Displays a message box with buttons appropriate to a given button type.
 *
 * @param caption The dialog's caption.
 * @param text The dialog's message text.
 * @param callback The object that will be notified of button presses.
 * @param owner The frame that owns this dialog.
 * @param data User data passed to the callback object.
 * @param buttonType An integer indicating the type of buttons
 * in the dialog.
 */
public static PIMDialog messageBox (String caption, String text,
	IPIMDialog callback, Frame owner, Object data, int buttonType) {
	return messageBox (caption, text, callback, owner,
		data, buttonType, false, true);
	}

/**
 * Displays a message box with buttons appropriate to a given button type.
 *
 * @param caption The dialog's caption.
 * @param text The dialog's message text.
 * @param callback The object that will be notified of button presses.
 * @param owner The frame that owns this dialog.
 * @param data User data passed to the callback object.
 * @param buttonType An integer indicating the type of buttons
 * in the dialog.
 * @param wrapText A boolean indicating whether the text should
 * be word wrapped.
 */
public static PIMDialog messageBox (String caption, String text,
	IPIMDialog callback, Frame owner, Object data, int buttonType,
	boolean wrapText) {
	return messageBox (caption, text, callback, owner,
		data, buttonType, wrapText, true);
	}

/**
 * Displays a message box with buttons appropriate to a given button type.
 *
 * @param caption The dialog's caption.
 * @param text The dialog's message text.
 * @param callback The object that will be notified of button presses.
 * @param owner The frame that owns this dialog.
 * @param data User data passed to the callback object.
 * @param buttonType An integer indicating the type of buttons
 * in the dialog.
 * @param wrapText A boolean indicating whether the text should
 * be word wrapped.
 * @param show A boolean indicating whether the dialog is shown right away.
 */
public static PIMDialog messageBox (String caption, String text,
	IPIMDialog callback, Frame owner, Object data, int buttonType,
	boolean wrapText, boolean show) {

	// Check for indices out of range.
	if (buttonType < PIMDialog.ABORT_RETRY_IGNORE)
		throw new IndexOutOfBoundsException (
			"index less than minimum");
	// Only 0 to 5 pass. Of these, only OK reaches the final else branch.
	if (buttonType > PIMDialog.YES_NO_CANCEL)
		throw new IndexOutOfBoundsException (
			"index greater than maximum");

	// Create the label, wrapping its text if requested.
	LabelTemp l = new LabelTemp (text, 1);
	if (wrapText)
		l.setTextWrap (true);

	// Create the dialog to display the label.
	PIMDialog md = new PIMDialog (caption, l, owner, callback, data, true);

	// Add the buttons.
	if (buttonType == ABORT_RETRY_IGNORE) {
		md.addButton (buttonLabels [ID_ABORT],  ID_ABORT);
		md.addButton (buttonLabels [ID_RETRY],  ID_RETRY);
		md.addButton (buttonLabels [ID_IGNORE], ID_IGNORE);
		}
	else if (buttonType == OK_CANCEL) {
		md.addButton (buttonLabels [ID_OK],     ID_OK);
		md.addButton (buttonLabels [ID_CANCEL], ID_CANCEL);
		}
	else if (buttonType == RETRY_CANCEL) {
		md.addButton (buttonLabels [ID_RETRY],  ID_RETRY);
		md.addButton (buttonLabels [ID_CANCEL], ID_CANCEL);
		}
	else if (buttonType == YES_NO) {
		md.addButton (buttonLabels [ID_YES], ID_YES);
		md.addButton (buttonLabels [ID_NO],  ID_NO);
		}
	else if (buttonType == YES_NO_CANCEL) {
		md.addButton (buttonLabels [ID_YES],    ID_YES);
		md.addButton (buttonLabels [ID_NO],     ID_NO);
		md.addButton (buttonLabels [ID_CANCEL], ID_CANCEL);
		}
	else {
		md.addButton (buttonLabels [ID_OK], ID_OK);
		}

	// Show the message box, centering it within the owner
	// frame or at the center of the screen.
	if (show)
		md.showCentered();

	// With show false the caller must call showCentered, which also normalizes the buttons.
	return md;
	}

/**
 * PIMDialog constructor.
 *
 * @param caption The dialog's caption.
 * @param content A Component to be placed in the center of the dialog.
 * This would normally be a Label or a TextComponentTemp.
 * @param owner The frame that owns this dialog.
 * @param callback The object that will be notified of button presses.
 * @param data User data passed to the callback object.
 * @param modal Make the dialog modal?
 */
public PIMDialog (String caption, Component content, Frame owner,
	IPIMDialog callback, Object data, boolean modal) {
	// A null owner makes showCentered centre the dialog on the screen.
	super (owner, caption, modal);
	this.callback = callback;
	this.userData = data;
	this.frame    = owner;
	setFont (new Font ("Helvetica", Font.PLAIN, 12));
	setBackground (DesktopColors.ctrlFace);

	LayoutManager dialogLayout =
		new BorderLayout (0, 0);		// hgap, vgap
	// super.setLayout is used because the override redirects to main once main exists.
	super.setLayout (dialogLayout);

	// Use an inset panel for the main area.
	main = new InsetPanel (8, 8, 8, 8);
	main.setLayout (new BorderLayout());
	// super.add bypasses the override that routes components into main, and passes the
	// BorderLayout constraint with the component.
	super.add (main, BorderLayout.CENTER, 0);
	dialogLayout.addLayoutComponent ("Center", main);
	if (content != null) {
		main.add ("Center", content);
		}

	// The bottom panel is just for buttons.
	buttonPanel = new InsetPanel (0, 2, 8, 2);
	// The buttons are right-aligned with 6-pixel gaps.
	buttonPanel.setLayout (new FlowLayout (FlowLayout.RIGHT, 6, 0));
	super.add (buttonPanel, BorderLayout.SOUTH, 1);
	dialogLayout.addLayoutComponent ("South", buttonPanel);

	setResizable (false);
	}

/** Sets every button to at least 100 pixels wide and 24 pixels tall.
 */
protected void normalizeButtons() {

	// Resize all the buttons to the standard size.
	Component[] button = buttonPanel.getComponents();
	for (int i=0; i<button.length; i++) {
		Dimension d = button [i].minimumSize();
		// Example: a minimum width of 70 becomes 100 and one of 130 stays 130. The height is
		// always 24.
		button [i].resize (Math.max (100, d.width), 24);
		}
	}

/** Resizes itself to fit its elements, then centers itself.
 */
public void showCentered() {
	int minWidth = 250, minHeight = 100;

	// Resize the buttons to the standard width and height.
	normalizeButtons();

	// Determine the size needed for all of the elements.
	pack();
	int width  = size().width;
	int height = size().height;

	// If there is a frame, center over that frame;
	// otherwise, center over the whole screen.
	if (frame != null) {
		Point loc = frame.location();
		Dimension size = frame.size();
		move (loc.x + (size.width - width) / 2, loc.y + (size.height - height) / 2);
		}
	else {
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		move ((size.width - width) / 2, (size.height - height) / 2);
		}

	show();
	pack();
	}

/**
 * Adds a button with a given label and returns a reference to it
 * so that it can be enabled/disabled as necessary.
 *
 * @param label The button's label.
 * @param id The button's ID.
 */
public ImageButton addButton (String label, int id) {

	// Create a new button and register it with the button controller.
	ImageButton b = new ImageButton(true, null, label, id);
	buttonPanel.add(b);
	bc.addButton(b);
	return b;
	}

/**
 * Adds a button with a default label and returns a reference to it
 * so that it can be enabled/disabled as necessary.
 *
 * @param id The button's ID.
 */
public ImageButton addDefaultButton(int id) {

	// Check for indices out of range.
	if (id < PIMDialog.ID_ABORT)
		throw new IndexOutOfBoundsException ("index less than minimum");
	// Valid ids are 0 to 7.
	if (id > PIMDialog.ID_HELP)
		throw new IndexOutOfBoundsException ("index greater than maximum");

	// Add the new button with the default label.
	return addButton (buttonLabels [id], id);
	}

/**
 * Reshapes the dialog honoring the minimum width of 250 and height of 100.
 */
public void reshape (int x, int y, int w, int h) {

	// Make sure everything stays visible.
	if (w < 250) w = 250;
	// The 250 by 100 floor applies to every reshape, including those from pack and resize.
	if (h < 100) h = 100;
	super.reshape (x, y, w, h);
	}

/** Sets the layout of the inner area of this dialog once it exists.
 * @param d The new layout.
 */
public void setLayout (LayoutManager d) {
	// Calls made before main is assigned, including those from the constructor, set the dialog's
	// own layout.
	if (main != null)
		main.setLayout (d);
	else
		super.setLayout (d);
	}

/** Returns the layout manager.
 */
public LayoutManager getLayout() {
	if (main != null)
		return main.getLayout();
	else
		return super.getLayout();
	}

/** Adds a component to the inner area of the dialog, as add(o, -1) does; Container.add(Component)
 * no longer goes through add(Component, int).
 */
public Component add (Component o) {
	return add (o, -1);
	}

/** Adds a component to the inner area of the dialog.
 * @param o The component to add.
 * @param index An indicator of the component's position in the list.
 */
public Component add (Component o, int index) {
	// main itself must go to the dialog; every other component goes into main once main exists. A
	// null component throws NullPointerException.
	if (!(o.equals (main)) && main != null)
		return main.add (o, index);
	else
		return super.add (o, index);
	}

/** Adds a component to the inner area of the dialog.
 * @param name The component's constraint.
 * @param o The component to add.
 */
public Component add (String name, Component o) {
	// Named adds always go into main, so "South" here never replaces buttonPanel. Calling this
	// before main exists throws NullPointerException.
	return main.add (name, o);
	}

/** Returns the number of components in this dialog.
 */
public int countComponents() {
	// Counts and lookups see only main's children, never main or buttonPanel.
	return main.countComponents();
	}

/** Gets the component specified by a given index.
 * @param index The index of the component to return.
 */
public Component getComponent (int index) {
	// AWT's own z-order walk while showing asks for the dialog's real children by their index.
	return index < main.countComponents() ? main.getComponent (index) : super.getComponent (index);
	}

/** Gets an array of the components in the dialog.
 */
public Component[] getComponents() {
	return main.getComponents();
	}

/** Removes a component from the inner area of the dialog.
 * @param o The component to remove.
 */
public void remove (Component o) {
	main.remove (o);
	}

/** Removes all components from the inner area of the dialog.
 */
public void removeAll() {
	// Only main's children are removed; the button panel stays.
	main.removeAll();
	}

/**
 * Handle Event.ACTION_EVENT messages from the ImageButton within this dialog
 * and notify the creator of the dialog of button presses.
 */
public boolean handleEvent (Event evt) {

	// On Escape key, cancel the dialog box.
	if (evt.id == Event.KEY_PRESS && evt.key == Event.ESCAPE) {
		// Escape and window close both report "Cancel" and ID_CANCEL, even when the button set has
		// no Cancel button. The dialog stays open if the callback returns false.
		if (notifyParent ("Cancel", ID_CANCEL)) {
			hide();
			dispose();
			}
		return true;
		}
	else if (evt.id == Event.WINDOW_DESTROY) {
		 if (notifyParent ("Cancel", ID_CANCEL)) {
			  hide();
			  dispose();
		 }
		 return true;
	}
	else if (evt.id == Event.ACTION_EVENT && evt.target instanceof ImageButton) {
		ImageButton button = (ImageButton)evt.target;
		// Buttons added through addButton report their own id and label.
		if (notifyParent (button.getLabel(), button.getID())) {
			hide();
			dispose();
			}
		return true;
		}

	// Unlike MessageBox, other events are passed on to Dialog.handleEvent.
	return super.handleEvent (evt);
	}

/**
 * Notifies the parent that created this dialog that a button has been pressed.
 * @param buttonLabel A string containing the label of the button pressed.
 * @param buttonID An integer containing the ID of the button pressed.
 */
protected boolean notifyParent(String buttonLabel, int buttonID) {
	// With no callback, any button press or close dismisses the dialog.
	if (callback != null)
		return callback.dialogAction (this, userData, buttonLabel, buttonID);
	else
		return true;
	}
}
