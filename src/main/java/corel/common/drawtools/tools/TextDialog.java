package corel.common.drawtools.tools;

import corel.af.ui.CUIDialog;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;

/** Utility class for notifying the user that long operations are being
 * performed when creating a large object. Use this with care.
 */
public class TextDialog extends CUIDialog
{
	Button m_OK;
	Label  m_text;

	/** Constructor for TextDialog.
	 * @param parent - the parent frame.
	 * @param text - string to be displayed to user. We base the size of
	 * the dialog largely on this string so make sure it's not too long.
	 */
	public TextDialog(Frame parent, String text)
	{
		super(parent, "", true);
		setLayout(null);
		// Creates the peer first so insets() returns real border sizes for the resize below.
		addNotify();
		// trim returns a new string and the result is discarded, so surrounding spaces still count
		// in the width.
		text.trim();

		// Message text
		m_text = new Label(text);
		m_text.setFont(new Font("Dialog", Font.PLAIN, 10));
		// Width allows about 7 pixels per character: a 20-character text gives 140 pixels plus
		// insets.
		int nLen = text.length() * 7;
		super.bounds();
		resize( insets().left + insets().right + nLen, insets().top + insets().bottom + 100 );
		setResizable(false);
		add(m_text);
		int left = nLen/2 - text.length()/2;
		m_text.reshape( 10, 36, nLen, 13 );

		// OK button
		m_OK = new Button("OK");
		m_OK.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(m_OK);
		// Centers the 90-pixel-wide button: for nLen 140 the left edge is 30.
		left = (nLen + 10)/2 - 45;
		m_OK.reshape(left, 70, 90,25);
	}

	/** Show the dialog centered in the parent.
	 * You still have to wakeUp() the thread blocked waiting for the
	 * OK button to be hit.
	 */
	public synchronized void show()
	{
		Rectangle	parentBounds, childBounds;
		parentBounds = getParent().bounds();
		childBounds = bounds();
		// move the window (using child dimensions)
		move(parentBounds.x + (parentBounds.width - childBounds.width)/2,
			parentBounds.y + (parentBounds.height - childBounds.height)/2);

		super.show();
	}

	/** Use to notify that the user wishes to continue.
	 * Notify blocked threads interested in this event.
	 */
	public synchronized void wakeUp()
	{
		// Only releases a thread already waiting on this dialog's monitor.
		notify();
	}
}
