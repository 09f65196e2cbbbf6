package jHelp;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

// A  canvas  to  display  a htmlVector. The htmlVector holds the html
// items to display.
class htmlHelpCanvas extends Canvas {
    /** The prefix used on dynamic context information. */
    public static final String DYN_PREFIX = "dynamic:";
    /** The name for the last dynamically added file. */
	public static final String DYN_NAME = "_$$DYNAMIC$$_";
    /** The full name for the last dynamically added file. */
	public static final String DYNAMIC = DYN_PREFIX + DYN_NAME;
	
	private Image image;
	/**
	 * Vertical scroll offset in pixels; paint draws the rendered page image at -Y, and the
	 * scrollbar holds Y / 12 in lines.
	 */
	private int Y = 0;
	private htmlVector htmlObjects;
	private boolean redraw = false;
	private boolean reshaped = false;
	private Scrollbar sb;
	private int topObj;
	private boolean isHit = false;
	private boolean stacks = false;
	private Stack backStack;
	private Stack forwardStack;
	private int lastSearchIndex;
	private int cursor = Frame.HAND_CURSOR;
	private Hashtable htmlVectors;
	private String pendingLink;
	private int pendingIndex = -1;
	/**
	 * One-shot flag: a followed hyperlink sets it false so the next goTo(String) keeps the history
	 * just pushed, and goTo sets it back to true.
	 */
	private boolean clearStacks = true;
	private Object inst;
	Container parent;


	// Constructor loads the help files
	htmlHelpCanvas(Object inst, String files, Scrollbar sb) {
		super();
		this.sb = sb;
		stacks = true;
		backStack = new Stack();
		forwardStack = new Stack();
		// Runs before getHelpVectors, so the first page paints with the right link cursor.
		cursor = getHandCursor();
		getHelpVectors(inst, files);
		this.inst = inst;
	}
	
	/**
	 * Netscape vendors get the crosshair cursor. A SecurityException on reading the property falls
	 * back to the hand cursor.
	 */
	private int getHandCursor() {
		try {
			String vendor = System.getProperty("java.vendor");
			if (vendor != null && vendor.trim().toLowerCase().startsWith("netscape")) {
				return Frame.CROSSHAIR_CURSOR;
		}
			return Frame.HAND_CURSOR;
		} catch (SecurityException e) {
			return Frame.HAND_CURSOR;
		}
	}


	// Setup the hashtable of help vectors
	private void getHelpVectors(Object inst, String files) {
		// Create the hashtable of help vectors
		htmlVectors = new Hashtable();

		// Parse the files into their filenames
		Vector names = htmlVector.parseHelpFiles(files);
		// With no names, htmlObjects stays null; paint and mouseMove check for that.
		if(names.size() == 0) {
			System.out.println("jHelp: No help files were loaded.");
			return;
		}

		// For each file create a help vector
		String fileName;
		// A name listed twice keeps only the later vector, since put replaces the entry.
		for (int i = 0; i < names.size(); i++) {
			fileName = (String)names.elementAt(i);
			htmlVectors.put(fileName, new htmlVector(inst, fileName));			
		}

		// Set the first vector in the hashtable to be displayed
		setText((htmlVector)htmlVectors.get((String)names.elementAt(0)));
	}


	// Set the Text to display
	public void setText(htmlVector page) {
		// An existing entry under the same file name is kept, not replaced, even though this page
		// is the one displayed.
		if(htmlVectors.get(page.getFileName()) == null) 
			htmlVectors.put(page.getFileName(), page);
		htmlObjects = page;
		redraw = true;
		Y = 0;
		repaint();
	}


	// If a filename has been specified in the help files paramater, but
	// the file doesn't exist we can add it 
	public void addFile(Object inst, String file) {
		if(htmlVectors.get(file) == null) 
			htmlVectors.put(file, new htmlVector(inst, file));
	}


	// Adds an HTML string to the HTML canvas 
	public void addHTMLString(Object inst, String text, String fileName) {
		// A null name and the full dynamic name both map to the single dynamic slot, so each new
		// dynamic string replaces the last.
		if(fileName == null || fileName.equals(DYNAMIC)) fileName = DYN_NAME;
		if(htmlVectors.get(fileName) != null)
			htmlVectors.remove(fileName);
		// If the replaced page is on screen it is shown again at once; the entry was removed
		// above, so setText registers the new vector.
		if(htmlObjects.getFileName().equals(fileName))
			setText(new htmlVector(inst, text, fileName));
		else htmlVectors.put(fileName, new htmlVector(inst, text, fileName));
	}


	// Redraw the Canvas
	public void paint(Graphics g) {
		// Redraw the VectorImage is required 
		if (redraw && htmlObjects != null) {
			// The layout is rebuilt only when redraw is set. If draw returns null, redraw stays
			// true and the next paint tries again.
			setWaitCursor();

			// On a resize we need to retain the first item visible at the top.
			if (reshaped)
				topObj = htmlObjects.getTopObject(Y);
			image = htmlObjects.draw(g, size().width, size().height);
			if (image == null)
				return;
			// Set the size of the scroll bar
			int lineHeight = 12;
			int visibleLines = size().height / lineHeight;
			int maxLines = ((image.getHeight(this) - (lineHeight * 2)) / lineHeight) - visibleLines;

			// Reset the Y position to display the top object
			if (reshaped) {
				reshaped = false;
				int move = htmlObjects.getTopPosition(topObj);
				Y = Math.max(0, Math.min((maxLines * lineHeight), move));
			}

			sb.setValues(Y / lineHeight, visibleLines, 0, maxLines);
			redraw = false;
			setDefaultCursor();
		}

		// Paint the image
		if (image != null)
			g.drawImage(image, 0, -Y, this);

		// Are there any pending hyperlinks to display ?
		if (pendingLink != null) {
			goTo(pendingLink);
			pendingLink = null;
		}
		if (pendingIndex != -1) {
			goTo(pendingIndex);
			pendingIndex = -1;
		}
		// Notify the Help Panel and Frame of the Title.
		// Normally when a new file is loaded
		if (htmlObjects != null) {
			// The title is posted on every paint; the parent panel forwards it to its HelpFrame.
			htmlCanvasEvent event = new htmlCanvasEvent(getParent(), 0, htmlObjects.getTitle());
			getParent().postEvent(event); //Notify HelpPanel and HelpFrame
		}
	}


	/**
	 * Skips the default background clear; paint covers the area with the image.
	 */
	public void update(Graphics g) {
		paint(g);
	}


	// Set the Y position
	public void setPosition(int p) {
		// p is a scrollbar value in lines; it is converted to pixels.
		int lineHeight = 12;
		Y = p * lineHeight;

		// Draw the new page
		repaint();
	}


	// Reshape the Canvas
	public void reshape(int x, int y, int width, int height) {
		// Both flags are set before super.reshape so that the repaint keeps the top object.
		redraw = true;
		reshaped = true;
		super.reshape(x, y, width, height);
		repaint();
	}


	// Return the current Y position
	public int getYPos() {
		return Y;
	}


	//	Set Cursor if it is a hyperlink
	public boolean mouseMove(Event evt, int x, int y) {
		// The enclosing Frame is looked up once and cached. The cursor changes only when isHit
		// flips, not on every move.
		boolean isMouse = false;
		if (htmlObjects != null) {
			if (parent == null) {
				parent = this.getParent();
				while (parent != null && !(parent instanceof Frame)) {
					parent = parent.getParent();
				}
			}
			// The rightmost pixel column never counts as a link.
			if (x >= size().width - 1)
				x = -1;
			isMouse = htmlObjects.isHyperLink(x, y + Y);
			if (isMouse == false && isHit == true) {
				isHit = !isHit;
				((Frame) parent).setCursor(Frame.DEFAULT_CURSOR);
			} else if (isMouse == true && isHit == false) {
				isHit = !isHit;
				((Frame) parent).setCursor(cursor);
			}
		}
		return true;
	}


	// Set the cursor to indicate we are doing some work
	private void setWaitCursor() {
		Container parent = this.getParent();
		while (parent != null && !(parent instanceof Frame)) {
			parent = parent.getParent();
		}
		((Frame) parent).setCursor(Frame.WAIT_CURSOR);
	}


	// Restore the default cursor
	private void setDefaultCursor() {
		Container parent = this.getParent();
		while (parent != null && !(parent instanceof Frame)) {
			parent = parent.getParent();
		}
		((Frame) parent).setCursor(Frame.DEFAULT_CURSOR);
	}


	//	Handle Mouse Events
	public boolean handleEvent(Event evt) {
		int id = evt.id;
		boolean ret = false;
		// Only allow clicks to proceed
		if (id == Event.MOUSE_DOWN && (evt.modifiers & Event.META_MASK) == 0 && (evt.modifiers & Event.ALT_MASK) == 0) {
			int x = evt.x;
			int y = evt.y;
			if (htmlObjects != null && htmlObjects.isHyperLink(x, y + Y)) {
				String link = htmlObjects.getHyperLink(x, y + Y);			
				if (link != null) {
					// A bare "#" is ignored. A local anchor scrolls here directly, so clearStacks
					// is not used and the pushed back entry survives.
					if (link.startsWith("#")) {
						if (link.length() < 2)
							return true;
						String name = link.substring(1, link.length());
						int linkY = htmlObjects.getHyperLinkPosition(name);
						if (linkY != -1) {
							if (stacks) {
								int top = htmlObjects.getTopObject(Y);
								String file = htmlObjects.getFileName();
								htmlStackObject fObj = new htmlStackObject(file, top);
								backStack.push(fObj);
								enablePreviousOptions();								
							}
							// Set the Size of the vertical scroll bar
							int lineHeight = 12;
							int visibleLines = size().height / lineHeight;
							int maxLines = ((image.getHeight(this) - (lineHeight * 2)) / lineHeight) - visibleLines;
							Y = Math.max(0, Math.min((maxLines * lineHeight), linkY));
							sb.setValues(Y / lineHeight, visibleLines, 0, maxLines);
							repaint();
						}
					} else {
						// The current spot is pushed first, and clearStacks is turned off so that
						// goTo(link) does not wipe that entry.
						if (stacks) {
							int top = htmlObjects.getTopObject(Y);
							String file = htmlObjects.getFileName();
							htmlStackObject fObj = new htmlStackObject(file, top);
							backStack.push(fObj);
							enablePreviousOptions();
							clearStacks = false;
						}
						goTo(link);
					}
				}
			}
			// Every unmodified mouse press is consumed, whether or not it hit a link.
			ret = true;
		} else {
			ret = super.handleEvent(evt);
		}
		return ret;
	}


	// Takes a line number and jumps to that line number in the canvas
	private void goTo(int item) {
		// Set the Size of the vertical scroll bar
		int lineHeight = 12;
		int visibleLines = size().height / lineHeight;
		int maxLines = ((image.getHeight(this) - (lineHeight * 2)) / lineHeight) - visibleLines;
		item = htmlObjects.getTopPosition(item);
		Y = Math.max(0, Math.min((maxLines * lineHeight), item));
		sb.setValues(Y / lineHeight, visibleLines, 0, maxLines);
		repaint();
	}


	// Takes a context ID or a filename and display's that context ID
	public void goTo(String context) {
		// Strings shorter than 2 characters only repaint, which refreshes the scrollbar.
		if (context == null || context.length() < 2) {
			repaint(); // Paints the scrollbar
			return;
		}
		context = context.trim();
		// Jump to the Item as a Context
		if (context.startsWith("#")) {
			String name = context.substring(1, context.length());
			int item = htmlObjects.getHyperLinkPosition(name);
			// The context has been found
			if (item != -1) {
				// Clear any previous back/forward links
				if (stacks && clearStacks) {
					while (!backStack.empty()) {
						backStack.pop();
					}
					while (!forwardStack.empty()) {
						forwardStack.pop();
					}
					disablePreviousOptions();
					disableNextOptions();
				}
				if (!clearStacks)
					clearStacks = true;
				// Set the Size of the vertical scroll bar
				int lineHeight = 12;
				int visibleLines = size().height / lineHeight;
				int maxLines = ((image.getHeight(this) - (lineHeight * 2)) / lineHeight) - visibleLines;
				Y = Math.max(0, Math.min((maxLines * lineHeight), item));
				sb.setValues(Y / lineHeight, visibleLines, 0, maxLines);
				repaint();
			}
			// Jump to the link so display the top of the page
			else {
				// Clear any previous back/forward links
				if (stacks && clearStacks) {
					while (!backStack.empty()) {
						backStack.pop();
					}
					while (!forwardStack.empty()) {
						forwardStack.pop();
					}
					disablePreviousOptions();
					disableNextOptions();
				}
				if (!clearStacks)
					clearStacks = true;
				// Set the Size of the vertical scroll bar
				int lineHeight = 12;
				int visibleLines = size().height / lineHeight;
				int maxLines = ((image.getHeight(this) - (lineHeight * 2)) / lineHeight) - visibleLines;
				Y = 0;
				sb.setValues(Y, visibleLines, 0, maxLines);
				repaint();
			}
		}
		// Jump to the Item in the current file
		else if (htmlObjects != null && (getContext(context)).getFileName().equals(htmlObjects.getFileName())) {
			String str = (getContext(context)).getContext();
			if (str != null) {
				goTo(str);
			}
			// No internal file reference to load a file
			else {
				// Clear any previous back/forward links
				if (stacks && clearStacks) {
					while (!backStack.empty()) {
						backStack.pop();
					}
					while (!forwardStack.empty()) {
						forwardStack.pop();
					}
					disablePreviousOptions();
					disableNextOptions();
				}
				if (!clearStacks)
					clearStacks = true;
				Y = 0;
				sb.setValue(Y);
				repaint();
			}
		}
		// Hyperlink to another file 
		else {
			if ((htmlVectors.get((getContext(context)).getFileName())) != null) {
				// Another file: positions need the new layout, so the context waits in pendingLink
				// until paint has drawn it.
				htmlObjects = (htmlVector) (htmlVectors.get((getContext(context)).getFileName()));
				redraw = true;
				String str = (getContext(context)).getContext();
				if (str != null) {
					pendingLink = str;
					repaint();
				}
				// Don't jump to a specific context
				else {
					// Clear any previous back / forward links
					if (stacks && clearStacks) {
						while (!backStack.empty()) {
							backStack.pop();
						}
						while (!forwardStack.empty()) {
							forwardStack.pop();
						}
						disablePreviousOptions();
						disableNextOptions();
					}
					if (!clearStacks)
						clearStacks = true;
					Y = 0;
					sb.setValue(Y);
					repaint();
				}
			}
			// The file doesn't exist, so add it to the Hashtable
			else {
				// After addFile the name is in the table, so the recursive call takes the branch
				// above.
				setWaitCursor();
				addFile(inst, (getContext(context)).getFileName());
				goTo(context);
			}
		}
	}


	// Takes a line number and jumps to that line number in the canvas
	// This is useful from an external class to goto a specific  position
	// on the canvas
	public void goTo(String file, int line) {
		// line is an object index; paint applies it through pendingIndex once the page is laid
		// out.
		htmlObjects = (htmlVector) (htmlVectors.get(file));
		redraw = true;
		pendingIndex = line; //Force a goTo() in the paint() method
		repaint();
	}


	/**
	 * The current spot goes onto the forward stack unless it equals the forward top, which avoids
	 * duplicates. Peek on an empty stack throws EmptyStackException, which leads to a push.
	 */
	public void goBack() {
		boolean addToForward = true;
		// Push the current position onto the forward stack
		if (stacks && !backStack.empty()) {
			int top = htmlObjects.getTopObject(Y);
			String file = htmlObjects.getFileName();
			htmlStackObject fObj = new htmlStackObject(file, top);
			try {
				if (fObj.equals((htmlStackObject) forwardStack.peek())) {
					addToForward = false;
				}
			} catch (EmptyStackException e) {
				addToForward = true;
			}
			if (addToForward) {
				forwardStack.push(fObj);
			}
			enableNextOptions();
			// Display the previous menu item
			htmlStackObject back = (htmlStackObject) backStack.pop();
			if (backStack.empty()) {
				disablePreviousOptions();
			}
			String backStr = back.getFileName();
			int item = back.getIndex();
			// A jump within the same file happens now; another file is deferred to paint.
			if (backStr.equals(htmlObjects.getFileName())) {
				goTo(item);
			} else {
				goTo(backStr, item);
			}
		}
	}


	/**
	 * Mirror of goBack: the current spot goes onto the back stack unless it equals that stack's
	 * top.
	 */
	public void goForward() {
		boolean addToBack = true;
		// Push the current position onto the stack
		if (stacks && !forwardStack.empty()) {
			int top = htmlObjects.getTopObject(Y);
			String file = htmlObjects.getFileName();
			htmlStackObject fObj = new htmlStackObject(file, top);
			try {
				if (fObj.equals((htmlStackObject) backStack.peek())) {
					addToBack = false;
				}
			} catch (EmptyStackException e) {
				addToBack = true;
			}
			if (addToBack) {
				backStack.push(fObj);
			}
			enablePreviousOptions();
			// Display the next item
			htmlStackObject back = (htmlStackObject) forwardStack.pop();
			if (forwardStack.empty()) {
				disableNextOptions();
			}
			String backStr = back.getFileName();
			int item = back.getIndex();
			if (backStr.equals(htmlObjects.getFileName())) {
				goTo(item);
			} else {
				goTo(backStr, item);
			}
		}
	}


	// Find the first occurrence of the text
	public void find(Container container, String find, boolean matchCase) {
		findText(container, find, matchCase, 0);
	}


	// Find the next occurrence of the text
	public void findNext(Container container, String find, boolean matchCase) {
		// Continues one object past the start of the previous match.
		findText(container, find, matchCase, lastSearchIndex);
	}


	// Find the text
	private void findText(Container container, String find, boolean matchCase, int offset) {
		boolean found = false;
		int hit = 0;
		// Create a Vector to contain the words to look for
		Vector findWords = new Vector();
		// Return if we have no text to find
		if (find == null || find.trim().length() == 0) {
			Container parent = container;
			while (parent != null && !(parent instanceof Frame)) {
				parent = parent.getParent();
			}
			htmlMessageBox msgBox = new htmlMessageBox((Frame) parent, "No text was entered.", "Information");
			msgBox.show();
			return;
		}
		// Return if there is nothing loaded to search
		if (htmlObjects.size() == 0) {
			Container parent = container;
			while (parent != null && !(parent instanceof Frame)) {
				parent = parent.getParent();
			}
			htmlMessageBox msgBox = new htmlMessageBox((Frame) parent, "Nothing to search.", "Information");
			msgBox.show();
			return;
		}
		// Add the word to find to a Vector of words we look for
		if (offset >= htmlObjects.size())
			offset = 0;
		int index = 0;
		// For example, "ab cd" splits into "ab", " " and "cd"; a space becomes its own piece.
		while ((hit = find.indexOf(" ", index)) != -1) {
			if (index == hit)
				hit++;
			findWords.addElement(find.substring(index, hit));
			index = hit;
		}
		if (index < find.length()) {
			findWords.addElement(find.substring(index, find.length()));
		}
		// Search through the File for the text
		int j;
		for (j = offset; j < htmlObjects.size(); j++) {
			htmlObject obj = (htmlObject) htmlObjects.elementAt(j);
			if (obj instanceof htmlWord) {
				String words = ((htmlWord) obj).toString();
				// Search through the list of words to see what occurs
				for (int i = 0; i < findWords.size(); i++) {
					String str = (String) findWords.elementAt(i);
					if (matchCase) {
						if (words.indexOf(str) != -1)
							found = true;
						else
							found = false;
					} else if (words.toLowerCase().indexOf(str.toLowerCase()) != -1)
						found = true;
					else
						found = false;
					if (found == false)
						break;
				}
				if (found)
					break;
			}
		}
		// Display a MessageBox outlining that the text wasn't found
		if (found == false) {
			Container parent = container;
			while (parent != null && !(parent instanceof Frame)) {
				parent = parent.getParent();
			}
			htmlMessageBox msgBox = new htmlMessageBox((Frame) parent, "Text was not found.", "Information");
			msgBox.show();
		}
		// Otherwise display the item, stepping back over the number of
		// search words to reach the start of the text
		else {
			// For example, a match at object 10 with 3 pieces scrolls to 8 and sets
			// lastSearchIndex to 9.
			int toFind = j - (findWords.size() - 1);
			goTo(toFind);
			toFind += 1;
			lastSearchIndex = toFind; // Save the position we are up to
		}
	}


	// Seperate the file from any Context information
	private htmlContext getContext(String text) {
		// "a.html#x" gives file "a.html" and context "#x"; the '#' stays, so goTo can recurse on
		// the context.
		int hashPosition;
		htmlContext tempContext;
		if ((hashPosition = text.indexOf("#")) != -1)
			tempContext = new htmlContext(text.substring(0, hashPosition), text.substring(hashPosition, text.length()));
		else
			tempContext = new htmlContext(text, null);
		return tempContext;
	}


	/**
	 * Walks up the containers to the nearest HelpFrame, or returns null.
	 */
	private HelpFrame getHelpFrame() {
		Container parent = this.getParent();
		do {
			if (parent instanceof HelpFrame)
				return (HelpFrame) parent;
			parent = parent.getParent();
		} while (parent != null);
		return null;
	}


	/**
	 * The Previous menu item and toolbar button are switched together so they always agree.
	 */
	private void disablePreviousOptions() {
		HelpFrame helpFrame = getHelpFrame();
		helpFrame.m_bar.getItemFromFamily("Previous").disable();
		helpFrame.m_bar.getItem("PreviousButton").disable();
	}


	private void enablePreviousOptions() {
		HelpFrame helpFrame = getHelpFrame();
		helpFrame.m_bar.getItemFromFamily("Previous").enable(true);
		helpFrame.m_bar.getItem("PreviousButton").enable(true);
	}


	/**
	 * The Next menu item and toolbar button are switched together.
	 */
	private void disableNextOptions() {
		HelpFrame helpFrame = getHelpFrame();
		helpFrame.m_bar.getItemFromFamily("Next").disable();
		helpFrame.m_bar.getItem("NextButton").disable();
	}


	private void enableNextOptions() {
		HelpFrame helpFrame = getHelpFrame();
		helpFrame.m_bar.getItemFromFamily("Next").enable(true);
		helpFrame.m_bar.getItem("NextButton").enable(true);
	}
} // End of htmlHelpCanvas
