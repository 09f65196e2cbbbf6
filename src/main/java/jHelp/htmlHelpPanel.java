package jHelp;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;

//
// The help panel is made up of the htmlHelpCanvas and scroll bar, here the
// two are combined together. The class contains the method goTo() for
// jumping to a context in the help canvas.
public class htmlHelpPanel extends Panel {
	private htmlHelpCanvas canvas;
	private Scrollbar sb;
	private String lastSearchText;
	private boolean lastMatchCase;
	private String goToBase = "";


	// Public constructor to put the help panel together
	public htmlHelpPanel(Object inst, String files) {
		super();
		sb = new Scrollbar();
		canvas = new htmlHelpCanvas(inst, files, sb);
		layoutComponents(0);
	}


	// Public constructor to specify the interior IPAD
	public htmlHelpPanel(Object inst, String files, int ipad) {
		super();
		sb = new Scrollbar();
		canvas = new htmlHelpCanvas(inst, files, sb);
		layoutComponents(ipad);
	}


	// Layout the components
	private void layoutComponents(int ipad) {
		GridBagLayout categoryGBL = new GridBagLayout();
		GridBagConstraints categoryGBC = new GridBagConstraints();
		setLayout(categoryGBL);

		// Add htmlHelpCanvas		
		categoryGBC.insets = new Insets(0, 0, 0, 0);
		// The canvas takes all spare space. The scrollbar (weightx 0, REMAINDER) keeps its natural
		// width plus ipadx and ends the row.
		categoryGBC.weightx = 1.0;
		categoryGBC.weighty = 1.0;
		categoryGBC.gridwidth = 1;
		categoryGBC.fill = GridBagConstraints.BOTH;
		categoryGBL.setConstraints(canvas, categoryGBC);
		add(canvas);

		// Add Scrollbar
		categoryGBC.weightx = 0;
		if (ipad > 0)
			categoryGBC.ipadx = ipad;
		categoryGBC.fill = GridBagConstraints.VERTICAL;
		categoryGBC.gridwidth = GridBagConstraints.REMAINDER;
		categoryGBL.setConstraints(sb, categoryGBC);
		add(sb);

		// Set the initial values for the search
		lastSearchText = new String("");
		lastMatchCase = false;
		validate();
	}


	// Raised Border
	public final Insets insets() {
		// Keeps the children inside the 2-pixel bevel that paint draws.
		return new Insets(2, 2, 2, 1);
	}


	/**
	 * Dark lines on the top and left, light ones on the bottom and right, then the inside is
	 * filled with the parent background.
	 */
	public final void paint(Graphics g) {
		// Top and Left sides
		g.setColor(getParent().getBackground().darker());
		g.drawLine(0, 0, 0, size().height); // Left
		g.drawLine(0, 0, size().width, 0); // Top
		g.drawLine(1, 1, 1, size().height - 1);
		g.drawLine(1, 1, size().width - 1, 1);

		// Bottom and Right sides
		g.setColor(getParent().getBackground().brighter());
		g.drawLine(0, size().height - 1, size().width - 1, size().height - 1);
		g.drawLine(size().width - 1, size().height - 1, size().width - 1, 0);
		g.setColor(getParent().getBackground());
		g.fillRect(2, 2, size().width - 4, size().height - 4);
	}


	/**
	 * Avoids the default clear before paint.
	 */
	public final void update(Graphics g) {
		paint(g);
	}


	// -----------------------------------
	// Main interface methods to the Canvas
	// -----------------------------------

	// Add a file - call the htmlHelpCanvas method
	public void addFile(Object inst, String file) {
		canvas.addFile(inst, file);
	}


	// Add an HTML String - call the htmlHelpCanvas method
	public void addHTMLString(Object inst, String text, String name) {
		canvas.addHTMLString(inst, text, name);
	}


	//Use an htmlCanvasEvent to pass the Title on to the parent frame
	public final boolean handleEvent(Event evt) {
		// Title events with id 0 are passed on to the enclosing HelpFrame if they carry a title.
		// Returning true stops them going further up.
		if (evt instanceof htmlCanvasEvent) {
			if (evt.id == 0) { //Notify HelpFrame
				Component parent = getParent();
				while (parent != null && !(parent instanceof Frame)) {
					parent = parent.getParent();
				}
				if (parent instanceof HelpFrame && evt.arg != null)
					parent.postEvent(new htmlCanvasEvent(parent, evt.id, evt.arg));
			}
			return true;
		} else {
			switch (evt.id) {
				// The scrollbar has already moved itself; only the canvas position is synced
				// below.
				case Event.SCROLL_LINE_UP :
				case Event.SCROLL_LINE_DOWN :
				case Event.SCROLL_PAGE_UP :
				case Event.SCROLL_PAGE_DOWN :
				case Event.SCROLL_ABSOLUTE :
					break; // The scroll bar will automatically set the value
				// Keys move the scrollbar within its minimum and maximum. Unhandled keys go to the
				// default handler.
				case Event.KEY_ACTION :
					switch (evt.key) {
						case Event.HOME :
							sb.setValue(sb.getMinimum());
							break;
						case Event.END :
							sb.setValue(sb.getMaximum());
							break;
						case Event.PGUP :
							sb.setValue(Math.max(sb.getMinimum(), sb.getValue() - sb.getPageIncrement()));
							break;
						case Event.PGDN :
							sb.setValue(Math.min(sb.getMaximum(), sb.getValue() + sb.getPageIncrement()));
							break;
						case Event.UP :
							sb.setValue(Math.max(sb.getMinimum(), sb.getValue() - sb.getLineIncrement()));
							break;
						case Event.DOWN :
							sb.setValue(Math.min(sb.getMaximum(), sb.getValue() + sb.getLineIncrement()));
							break;
						default :
							return super.handleEvent(evt);
					}
					break;
				default :
					return super.handleEvent(evt);
			}
			// Reset the position of the htmlHelpCanvas
			canvas.setPosition(sb.getValue());
			// Keeps the focus here so that later navigation keys reach this handler.
			this.requestFocus();
			return true;
		}
	}


	public final void reshape(int x, int y, int width, int height) {
		super.reshape(x, y, width, height);
		repaint();
	}


	// Go to the previous page
	void goBack() {
		canvas.goBack();
	}


	// Go the  next page
	void goForward() {
		canvas.goForward();
	}


	// Find some text
	void find(String text, boolean matchCase) {
		if (text == null || text.trim().length() == 0) {
			Component parent = getParent();
			while (parent != null && !(parent instanceof Frame)) {
				parent = parent.getParent();
			}
			htmlMessageBox msgBox = new htmlMessageBox((Frame) parent, "No text was entered.", "Information");
			msgBox.show();
		} else {
			// Saved so that a later findNext can reuse the text and case setting.
			this.lastSearchText = text;
			this.lastMatchCase = matchCase;
			canvas.find(getParent(), text, matchCase);
		}
	}


	// Find the next sections of text
	void findNext(String text, boolean matchCase) {
		if (text == null || text.trim().length() == 0) {
			Component parent = getParent();
			while (parent != null && !(parent instanceof Frame)) {
				parent = parent.getParent();
			}
			htmlMessageBox msgBox = new htmlMessageBox((Frame) parent, "No text was entered.", "Information");
			msgBox.show();
		} else {
			this.lastSearchText = text;
			this.lastMatchCase = matchCase;
			canvas.findNext(getParent(), text, matchCase);
		}
	}


	// Find what is the last text searched for
	String getLastSearchText() {
		return lastSearchText;
	}


	// Return whether the last search text was match case
	boolean getLastMatchCase() {
		return lastMatchCase;
	}


	// Go To a specific context item in a file
	public void goTo(String context) {
		// "file:" and "dynamic:" prefixes are stripped and "#anchors" pass unchanged; anything
		// else gets goToBase, e.g. "help/" + "a.html" gives "help/a.html".
		if (context.startsWith("#") || context.startsWith("file:") || context.startsWith("dynamic:")) {
			if (context.startsWith("file:"))
				context = context.substring("file:".length(), context.length());
			else if (context.startsWith("dynamic:"))
				context = context.substring("dynamic:".length(), context.length());
		} else
			context = goToBase + context;
		canvas.goTo(context);
	}


	// Sets the goToBase String for the panel. This parameter specifies
	// the base to append to context IDs to turn them into filenames.
	// Another way to look  at this method is to set a default directory
	// to look for file's links.
	public void setGoToBase(String base) {
		// null becomes "", so that goToBase + context never produces the text "null".
		if (base == null)
			this.goToBase = "";
		else
			this.goToBase = base;
	}
} // of htmlHelpPanel
