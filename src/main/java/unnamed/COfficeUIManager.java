/*
 * Builds the office toolbar, status bar and menu bar on top of the base UI manager, and routes
 * zoom picks and document calls. initStandardBar pairs a label and tooltip table with a separate
 * image id table, swaps the "New" item for a drop-down palette, and slips the zoom and insert
 * drop-downs and text tools in just before the Corel PIM button. Whether m_Panel implements
 * ComponentBarContainerI decides several paths: in that case the office counts as in the shell,
 * the status bar gets no Previous and Next buttons, and document add, remove and toggle calls are
 * passed on to the panel. action recognises zoom picks by comparing against the palette that
 * initStandardBar builds, so that method must run before zoom clicks arrive.
 */
package unnamed;

import corel.af.Frame;
import corel.af.UIManager;
import corel.af.events.ViewZoomEvent;
import corel.af.joi.ApplicationPanelI;
import corel.af.joi.ComponentBarContainerI;
import corel.af.joi.MenuI;
import corel.af.ui.ComponentBar;
import corel.af.ui.DropDownButton;
import corel.af.ui.GifToolImages;
import corel.af.ui.PeerlessButton;
import corel.af.util.ImageUtility;
import corel.af.util.RuntimeEnvironment;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.util.Hashtable;

public class COfficeUIManager extends UIManager
{
	/**
	 * Zoom percentage palette built in initStandardBar; action checks each event target's parent
	 * against it to spot zoom picks.
	 */
	protected ComponentBar m_zoomDropDown;
	private String m_DocTitle="";

	// Constructors ---------------------------------------------------------

	public COfficeUIManager(corel.af.Frame frame)
	{
		super(frame);
	}

	public COfficeUIManager(Container container)
	{
		super(container);
	}
	
	public COfficeUIManager(Panel panel)
	{
		super(panel);
	}
	
	// Overridables ---------------------------------------------------------

	public boolean officeIsInShell()
	{
		// The same panel type test drives the trailing File menu separator, the Previous and Next
		// status buttons and the document forwarding methods.
		return m_Panel instanceof ComponentBarContainerI;
	}
	
	protected void initStandardBar(ComponentBar parent)
	{
		// The base items go in first, so a base "New" item, if any, is already on the bar when
		// indexOfItem looks for it below.
		super.initStandardBar(parent);

		// Standard bar string,tooltip arrays, excluding images
		String[] stringArray =
		{ "Print...",		"Print a document",
			"Send...",			"Send as an email message or attachment",
			"|",
			"Cut",				"Move the selection to the Clipboard",
			"Copy",				"Copy the selection to the Clipboard",
			"Paste",			"Insert the Clipboard contents at the insertion point",
			"Undo",				"Reverse the last change",
			"Redo",				"Reverse the last Undo",
			"|",
			"Corel PIM",					"Launch Corel InfoCentral",
			"|",
			"Contents...",		"Display a list of help topics"
		};
	
		// image ids, one for each non-separator entry above
	 	int[] nResIdArray = {
			24,	28,
			6, 5, 22,
			35,	25,
			37,
			9
	 	};

		// Decodes image ids from the GifToolImages set into button images for the New drop-down
		// and the standard buttons.
		ImageUtility img = new ImageUtility(parent);	

		// Add Zoom dropdown button
		Dimension ddSize = new Dimension(40,18);
		m_zoomDropDown = new ComponentBar(2, 0, null);
		m_zoomDropDown.add(new PeerlessButton("50%", "50%", null, null, 0));
		m_zoomDropDown.add(new PeerlessButton("75%", "75%", null, null, 0));
		m_zoomDropDown.add(new PeerlessButton("100%", "100%", null, null, 0));
		m_zoomDropDown.add(new PeerlessButton("150%", "150%", null, null, 0));
		m_zoomDropDown.add(new PeerlessButton("200%", "200%", null, null, 0));
		m_zoomDropDown.validate();

		// create the insert palette
		ComponentBar insertPal = new ComponentBar(2, 0, m_toolTip);
		insertPal.addButton("WordPerfect Component", null, "Insert an empty WordPerfect component", 15, GifToolImages.getInstance(), 0);
		insertPal.addButton("Quattro Pro Component", null, "Insert an empty Quattro Pro component", 14, GifToolImages.getInstance(), 0);
		insertPal.addButton("Chart Component", null, "Chart the selected data or insert an empty Chart component", 10, GifToolImages.getInstance(), 0);
		// The Insert image choice appears only when the runtime allows local file read and write.
		if ( RuntimeEnvironment.canReadWriteLocalFiles() )
			insertPal.addButton("Insert image", null, "Insert image", 11, GifToolImages.getInstance(), 0);
		
		insertPal.validate();

		// Add New Doc stuff
		int pos = parent.indexOfItem("New");
		// Only when the base bar has a "New" item: it is removed and a DropDownButton holding the
		// five new-document choices is added back at the same index pos.
		if (pos != -1)
		{
			ComponentBar newDocPal = new ComponentBar(2, 0, m_toolTip);
			newDocPal.addButton("WordPerfect Document", null, "Add a new WordPerfect document.", 42, GifToolImages.getInstance(), 0);
			newDocPal.addButton("Quattro Pro Notebook", null, "Add a new Quattro Pro notebook.", 41, GifToolImages.getInstance(), 0);
			newDocPal.addButton("Presentation", null, "Add a new presentation.", 40, GifToolImages.getInstance(), 0);
			newDocPal.addButton("Drawing", null, "Add a new drawing.", 39, GifToolImages.getInstance(), 0);
			newDocPal.addButton("Pasteboard", null, "Add a new pasteboard.", 38, GifToolImages.getInstance(), 0);
			newDocPal.validate();
			parent.removeItem("New");
			parent.addItem("New", new DropDownButton("New", null, "New", newDocPal, null, 4, img.decodeAndCreateImage( 18, GifToolImages.getInstance(), false ), 0, m_Container), pos);
		}
		
		//... add em all
		int imageIndex = 0;
		int lengthOfArray = stringArray.length;

		// Separators take one slot, while other entries take two (label, then tooltip), and
		// imageIndex moves only on labels, so the nine ids map in order: Print 24, Send 28, Cut 6,
		// Copy 5, Paste 22, Undo 35, Redo 25, Corel PIM 37, Contents 9.
		for (int i=0; i < lengthOfArray; i++)
		{
			// is it a separator?
			if (stringArray[i] == "|")
				parent.addItem(stringArray[i], null);
			else
			{
				// get next image id
				int nResId = nResIdArray[imageIndex++];

				// get next strings
				String label = stringArray[i];
				// Pre-increment consumes the tooltip slot, so the loop's own i++ lands on the next
				// label.
				String toolTip = stringArray[++i];	

				// add the zoom and insert dropdowns and the text tools before the Corel PIM btn
				if (label.equals("Corel PIM"))
				{
					// The zoom drop-down, image id 36, comes first in the group placed ahead of
					// Corel PIM.
					parent.addDropDown("Zoom", null, "Change the magnification of the active window", m_zoomDropDown, null, 36, GifToolImages.getInstance(), 0, m_Container);
					PeerlessButton dd=null;
					// A copy of the palette's first button, WordPerfect Component, goes on the bar
					// so the original stays in insertPal; the copy is then passed to the insert
					// drop-down below.
					try { dd = (PeerlessButton)((PeerlessButton)insertPal.getComponent(0)).clone(); } catch (CloneNotSupportedException e) {}
					parent.addItem(dd.getAction(), dd);
					// The insert drop-down is sized to 11 by 22 after it is added.
					parent.addDropDown("Select component to insert", null, "Select component to insert", insertPal, dd, null,  4, m_Container).resize(11, 22);
					parent.addItem("|",null);
					appendTextTools(parent);
					
					// separate the text tools from the Corel PIM btn
					parent.addItem("|",null);
				}

				// Every non-separator entry becomes a button here, Corel PIM included, so the
				// inserted group sits just before it.
				parent.addButton(label, null, toolTip, img.decodeAndCreateImage( nResId, GifToolImages.getInstance(), false ), 0);	
			}
		}
	}


	/**
	 * The Previous and Next buttons are added before the base status bar setup runs.
	 */
	protected void initStatusBar()
	{
	   // don't do previous and next if the office is in the shell
		if ( !(m_Panel instanceof ComponentBarContainerI) )	
		{
			ImageUtility img = new ImageUtility(m_Container);

			// Add Previous and Next buttons
			addComponentToBar(1,new PeerlessButton("Previous", null, "Previous", img.decodeAndCreateImage( 19, GifToolImages.getInstance(), false ), 0), "Previous", -1);
			addComponentToBar(1,new PeerlessButton("Next", null, "Next", img.decodeAndCreateImage( 23, GifToolImages.getInstance(), false ), 0), "Next", -1);
			addComponentToBar(1,null, "|", -1);
		}

		super.initStatusBar();
	}

	
	public void initMenuBar()
	{
		// Base menus come first; the office menus below are appended after them.
		super.initMenuBar();
		MenuI fileMenu, editMenu, viewMenu, documentMenu, helpMenu;

		fileMenu = addMenu("File");
		{
			MenuI newMenu = fileMenu.addMenu("New");	{
				newMenu.addMenuItem("WordPerfect Document");
				newMenu.addMenuItem("Quattro Pro Notebook");
				newMenu.addMenuItem("Presentation");
				newMenu.addMenuItem("Drawing");
				newMenu.addMenuItem("Pasteboard");
									}
			fileMenu.addMenuItem("Open...");
			fileMenu.addMenuItem("Close");
			fileMenu.addSeparator();
			fileMenu.addMenuItem("Log On...");
			fileMenu.addMenuItem("Log Off");
			
			fileMenu.addSeparator();
			fileMenu.addMenuItem("Save");
			fileMenu.addMenuItem("Save As...");
			fileMenu.addSeparator();
			fileMenu.addMenuItem("Send...");
			// The separator after Send is added only outside the shell.
			if ( !officeIsInShell() )
				fileMenu.addSeparator();
		}
	
		editMenu = addMenu("Edit");	{
			editMenu.addMenuItem("Undo");
			editMenu.addMenuItem("Redo");
		}			
	
		viewMenu = addMenu("View");	{
			viewMenu.addMenuItem("Toolbars");
			viewMenu.addMenuItem("Statusbar");
			MenuI vzm = viewMenu.addMenu("Zoom");
			vzm.addMenuItem("50%");
			vzm.addMenuItem("75%");
			vzm.addMenuItem("100%");
			vzm.addMenuItem("150%");
			vzm.addMenuItem("200%");													
		}
	
		// After it is built, this menu is also passed to setInsertionPoint.
		documentMenu = addMenu("Document");	{
			documentMenu.addMenuItem("Next");
			documentMenu.addMenuItem("Previous");
					}
	
		// add help menu
		helpMenu = addMenu("Help");				{
			helpMenu.addMenuItem("Contents...");
			helpMenu.addSeparator();
			helpMenu.addMenuItem("About Corel Office for Java...");
									}

		// set the insertion point at the Document menu
		setInsertionPoint(documentMenu);				

	}


	public void updateUI(Hashtable htbl)
	{
		// Adds nothing; the update is handled by the base class alone.
		super.updateUI(htbl);
	}
	
	
	public boolean action(Event e, Object arg)
	{
		boolean handled = false;

		// intercept action events from the zoom dropdown
		if ( arg instanceof String && e.target instanceof Component )
		{
			// A parent of m_zoomDropDown marks a zoom pick; the button's string, such as "75%",
			// goes into the posted ViewZoomEvent.
			if ( ((Component)e.target).getParent() == m_zoomDropDown )
			{
				handled = true;
				m_Container.postEvent( new ViewZoomEvent(this,(String)arg) );
			}	
		}
		
		// Anything that is not a zoom pick, or a zoom event already posted, is decided by this
		// flag; only unhandled events reach the base class.
		if (!handled)
			handled = super.action(e, arg);

		return handled;
	}

	// only to forward to a contained ComponentBarContainer
	public void addDocument(Component doc, String name)
	{
		// Without a ComponentBarContainerI panel the call does nothing.
		if ( m_Panel instanceof ComponentBarContainerI )
			((ComponentBarContainerI)m_Panel).addDocument(doc,name);
	}

	// only to forward to a contained ComponentBarContainer
	public void removeDocument(Component doc, String name)
	{
		if ( m_Panel instanceof ComponentBarContainerI )
			((ComponentBarContainerI)m_Panel).removeDocument(doc,name);
	}

	// only to forward to a contained ComponentBarContainer
	public void toggleDocSelectedState(Component doc)
	{
		if ( m_Panel instanceof ComponentBarContainerI )
			((ComponentBarContainerI)m_Panel).toggleDocSelectedState(doc);
	}

	/**
	 * With a frame, posts an action event whose argument is "OfficeCloseCompleted"; without one,
	 * an ApplicationPanelI panel is told directly through doneOfficeShutdown; with neither,
	 * nothing happens.
	 */
	public void postCloseCompleted()
	{
		if ( m_Frame != null )
			m_Frame.postEvent(new Event(this, Event.ACTION_EVENT, "OfficeCloseCompleted") );
		else
		if ( m_Panel instanceof ApplicationPanelI )
			((ApplicationPanelI)m_Panel).doneOfficeShutdown();
	}}
