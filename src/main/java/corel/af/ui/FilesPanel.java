package corel.af.ui;

import corel.af.persist.Item;
import corel.af.persist.UserNameSpace;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

class FilesPanel extends CUIKeyPressManagerPanel
{
	// Instance variables
	FileListBox		m_listbox;
	GridBagLayout	m_gbFiles;
	UserNameSpace	m_nameSpace;
	Image []		m_imageIcons;
	/**
	 * Each entry lines up with the list box row of the same index. populateList, addItem and
	 * deleteSelectedItem change both together so that this stays true.
	 */
	Vector			m_vectItems;
	Frame			m_frame;

	static final String KB_SUFFIX = "KB";

    static final Font LIST_FONT = new Font("Helvetica", Font.PLAIN, 12);
    static final int COL_NAME = 0;
	static final int COL_SIZE = 1;
	static final int COL_MODIFIED = 2;
	
	// Constructor
	FilesPanel(UserNameSpace theUserNameSpace, Image [] imageIcons, Frame parentFrame)
	{
		m_frame = parentFrame;
		m_imageIcons = imageIcons;
		m_nameSpace = theUserNameSpace;
		m_vectItems = new Vector();

		// Construct file display list box
		m_gbFiles = new GridBagLayout();
		setLayout(m_gbFiles);

		// Initialize default grid bag constraints
		GridBagConstraints gbconst = new GridBagConstraints();
		gbconst.ipady = 1;
		gbconst.insets = OpenDialog.DLG_INSET;
		gbconst.weightx = 1.0;
		gbconst.weighty = 1.0;
		gbconst.anchor = GridBagConstraints.NORTHWEST;
		gbconst.gridwidth = GridBagConstraints.RELATIVE;
		gbconst.gridheight = GridBagConstraints.REMAINDER;
		gbconst.fill = GridBagConstraints.BOTH;

		m_listbox = new FileListBox();
		m_listbox.setFont(LIST_FONT);

		// Add columns.  Figure width of columns by text that is likely to display
		int nCharWidth = getFontMetrics(LIST_FONT).charWidth('5');
		int nColumnWidth0 = nCharWidth * 30;
		int nColumnWidth1 = nCharWidth * 10;
		int nColumnWidth2 = nCharWidth * 15;

		// Add the columns, not fixed width
		m_listbox.addColumn("Name", nColumnWidth0, false);
		m_listbox.addColumn("Size", nColumnWidth1, false);
		m_listbox.addColumn("Modified", nColumnWidth2, false);

		m_gbFiles.setConstraints(m_listbox, gbconst);
		add(m_listbox);
		setTabStop(m_listbox);
	}

	// void populateList()
	void populateList()
	{
		// Make sure list is cleared
		m_listbox.clear();
		m_vectItems.removeAllElements();
	
		// list all folders and files in this namespace
		Enumeration enumFolderAndItems = m_nameSpace.listFoldersAndItems(true);
		// The list was already cleared above, so on this failure the panel shows the message and
		// stays empty.
		if (enumFolderAndItems == null) {
			CUIMessageBox msgBox = new CUIMessageBox(m_frame,
												"Problem listing folders and files.",
												"Nimbus Suite",
												CUIMessageBox.MB_OK,
												this,
												1);
			msgBox.showCentered();
			
			return;
		}
	
		while (enumFolderAndItems.hasMoreElements()) {
			Item theItem = (Item)enumFolderAndItems.nextElement();
			if (theItem.isFolder()) {
				// Folders always use icon 0 and get a blank size column.
				addItem(0, theItem, false);
			} else {
				// Add the files to the list, choosing the icon by file extension
				int nIconIndex = 0;
				String strFilename = theItem.getName();
				// The extension runs from the last dot and includes it, so "a.b.wpj" gives ".wpj".
				// The comparison is case-sensitive, and names that are null or have no dot get
				// icon 1.
				if ((strFilename != null) && (strFilename.lastIndexOf(".") != -1)) {
					String strFileExt = strFilename.substring(strFilename.lastIndexOf("."));
								
					if (strFileExt.equals(".wpj")) {
						addItem(4,  theItem, true);
					} else if (strFileExt.equals(".qpj")) {
						addItem(2,  theItem, true);
					} else if (strFileExt.equals(".cdj")) {
						addItem(3,  theItem, true);
					} else if (strFileExt.equals(".cpj")) {
						addItem(5,  theItem, true);
					} else {
						addItem(1,  theItem, true);
					}
				} else {
					addItem(1, theItem, true);
				}
			}
		} // end while loop for all items in folder
	}

	/**
	 * nImageIndex must be a valid index into m_imageIcons. populateList passes 0 to 5, so the
	 * array needs at least six entries. When bFullDisplay is false the size cell is an empty
	 * string.
	 */
	void addItem(int nImageIndex, Item theItem, boolean bFullDisplay)
	{
		// Add the icon and name to the first column of the list
		String strFileName = theItem.getProperty("PR_NAME");
		String strFileSize = "";
		if (bFullDisplay) {
			strFileSize = theItem.getProperty("PR_SIZE");			
		}
		String strDateModified = theItem.getProperty("PR_DATE");
		Image imageIcon = m_imageIcons[nImageIndex];

		if (strDateModified == null)
			strDateModified = "";

		m_listbox.addItem(COL_NAME, imageIcon, strFileName);
		m_listbox.addItem(COL_SIZE, null, strFileSize);
		m_listbox.addItem(COL_MODIFIED, null, strDateModified);

		// Add item to list of items
		m_vectItems.addElement(theItem);
	}

	// Item getSelectedItem()
	Item getSelectedItem()
	{
		int nSelectedIndex = m_listbox.getSelectedIndex();
		if (nSelectedIndex == -1)
			return null;

		// This depends on list box rows and m_vectItems sharing indexes.
		return (Item)m_vectItems.elementAt(nSelectedIndex);
	}
		
	// void deleteSelectedItem()
	void deleteSelectedItem()
	{
		// Remove item from our list and list box
		int nSelectedIndex = m_listbox.getSelectedIndex();
		if (nSelectedIndex == -1)
			return;

		// Both are removed at the same index to keep the rows and items in step.
		m_vectItems.removeElementAt(nSelectedIndex);
		m_listbox.deleteRow(nSelectedIndex);
		
		// Select item at selected index or previous item
		int nNumRows = m_listbox.countRows();
		if (nNumRows > 0) {
			// If the deleted row was the last one, the new last row is selected. For example, with
			// 3 rows, deleting index 2 selects index 1. When no rows remain, nothing is selected
			// and no event is posted.
			if (nNumRows == nSelectedIndex)
				m_listbox.select(nSelectedIndex - 1);
			else
				m_listbox.select(nSelectedIndex);
			
			// Send selection changed event
			m_listbox.postChangeEvent();
		}
	}
	
	// void deselect()
	void deselect()
	{
		m_listbox.deselectAll();	
	}
}
