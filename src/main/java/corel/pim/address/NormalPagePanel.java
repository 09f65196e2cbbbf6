package corel.pim.address;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.interfaces.EmbeddableI;
import corel.pim.common.ui.IIndexControl;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.IndexControl;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.ThreeDPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.IOException;
import java.util.Vector;

/**
 * This class is the Panel which shows one page in the Address Book. 
 * It provides a IndexControl to index and search fields in the index control. 
 * The initial state of the Panel shows all records in the database.
 */

public class NormalPagePanel extends Panel implements IAddressEdit, IIndexControl, IPIMDialog {
	
	private IndexControl		m_IdxCtrl;
	private AddressEditPanel	m_AddressEditPanel;
	private EditAddressPanel	m_EditPanel;
	
	private TextField			m_Search;	
	private NormalDBManager		m_DBMgr;
	private String				m_strOrder;
	private Frame 				m_appFrame;
	private EmbeddableI			m_pim;
	private Image				dragDropImage;
	private Image				noDropImage;
	private Image				checkImage;
	private PIMDialog			m_dlgNotes;
	private int					m_nCurrentRecordPos = -1;
	private boolean				m_bEnableDragDrop= false;

	public NormalPagePanel(EmbeddableI pim, Frame parent, DefaultDatabase database, boolean bEnableDragDrop) {
		
		m_pim = pim;
		m_appFrame = parent;

		dragDropImage = m_pim.decodeImage("R0lGODdhDAAMALMPAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAADAAMAAAENhDISWd4+Bz8krwPoAGYB4AhWUoDp3ELi4mHGgMCJ3GKlGcbTA83GwklBJ3qwUC6gsyKVBIBADs");
		checkImage = m_pim.decodeImage("R0lGODlhCQAJAJEAAP///5OTkwAAAAAAACH5BAkIAAEALAAAAAAJAAkAAAIVjB+AB6JqmmtPWCClS7ZDfi3UEi0FADs");
		noDropImage = m_pim.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAAQw0MhJqzUggzu135ZGiSPZZSWClqekgi0Gv6xM0dK6Tvi+u54SDPiTDU3CDyeHXC4jADs");
		
		m_bEnableDragDrop = bEnableDragDrop;
		m_DBMgr = new NormalDBManager(m_appFrame, database);
		CreateUI();
		ShowAllAddresses();
	}

	void CreateUI() {
		
		setLayout(new SearchLayoutManager());

		m_Search = new TextField();
		m_Search.setFont(ConstAddress.defaultFont);
		add("SEARCH", m_Search);

		m_IdxCtrl = new IndexControl(this);
		m_IdxCtrl.setTitleFont(ConstAddress.defaultFont);
		m_IdxCtrl.setMainFont(ConstAddress.defaultFont);
		add("INDEXCONTROL", new ThreeDPanel(m_IdxCtrl));

		setFont(ConstAddress.defaultFont);
	}

	public void ClearSelection() {
		m_IdxCtrl.clearSelection();
	}
	public void ShowAllAddresses() {

		m_IdxCtrl.clearSelection();
		// The query is rerun in the index control's current sort column before the column profile
		// is loaded.
		m_DBMgr.runQuery(m_IdxCtrl.getSortColumn());
		LoadProfileInfo("NormalAddressBook",
								m_DBMgr.GetNumColumns(),
								m_DBMgr.GetColumnNameList(),
								false);
		// Clearing the cached column order makes the next getCol or moveRowTo reread it from the
		// profile.
		m_strOrder = null;
	}
	public NormalDBManager GetNormalDBManager() {
		return m_DBMgr;
	}

	public int NumSelected() {
		return m_IdxCtrl.getSelected().size();
	}
	
	public boolean DeleteAllSelected() {
		
		// Selection entries are Integer row positions in the current query result.
		Vector v = m_IdxCtrl.getSelected();
		boolean bSuccess = m_DBMgr.DeleteRecords(v);
		if (bSuccess) {
			m_IdxCtrl.clearSelection();
			// Row 0 is selected again after a delete so that something stays highlighted; when no
			// rows remain, the notes are disabled instead.
			if (m_DBMgr.GetNumRecords() > 0) {
				// After the delete, we still have the first record.
				HilightSelectedRecord(0);
			} else {
				// We have deleted all records in the database, clean
				// up everything on the page.
				if (m_EditPanel != null)
					m_EditPanel.EnableNotes(false);
			}
		}
		return bSuccess;
	}
	public Record GetFirstSelectedAddresses() {
		
		Vector v = m_IdxCtrl.getSelected();
		Record r = null;
		if (v.size() > 0) {
			// Only the first selected row counts; notes are read from and saved to this one
			// record.
			int nRow = ((Integer)v.elementAt(0)).intValue();
			r = m_DBMgr.GetRecordAt(nRow);
		}
		return r;
	}

	public void SaveNotes(String strNotes) {
		
		if (strNotes != null) {
			Record r = GetFirstSelectedAddresses();
			if (r != null) {
				m_DBMgr.SaveNotes(r, strNotes);
			}
		}
	}

	public String GetNotes() {

		String strNotes = null;
		Record r = GetFirstSelectedAddresses();
		if (r != null) {
			strNotes = m_DBMgr.GetNotes(r);
		}
		return strNotes;
	}

	public Vector ConvertRecordToDataViewUnitList(Record r) {
		return m_DBMgr.ConvertRecordToDataViewUnitList(r);
	}

	public Vector GetSelectedAddresses() {

		Vector v = m_IdxCtrl.getSelected();
		Vector vSelected = null;
		int nNumSelected = v.size();
		if (nNumSelected > 0) {
			vSelected = new Vector();
			try {
				for (int i = 0; i < nNumSelected; i++) {
					int nRow = ((Integer)v.elementAt(i)).intValue();
					Record r = null;
					r = m_DBMgr.GetRecordAt(nRow);
					// Each selected record is wrapped for transfer. A DBMSException while reading
					// any record drops the whole list, so callers get null both for an empty
					// selection and for a failure.
					GroupMemberInfo gmi = new GroupMemberInfo((short)0,
											(short)4,
											(short)0, null,
											r.sourceRecord(0).recordID(),
											r, null);
					vSelected.addElement(gmi);
				}
			} catch (DBMSException dbex) {
				vSelected = null;
			}
		}
		return vSelected;
	}

	public Record CreateNewRecord () {
		
		Record r = m_DBMgr.CreateNewRecord();
		// A negative position means the new record was not found in the current result, so nothing
		// is highlighted and the current position becomes negative.
		int nRow = m_DBMgr.GetAddressRecordPosition(r);
		if (nRow >= 0) {
			// Found the newly created record, hilight it.
			HilightSelectedRecord(nRow);
		}
		if (m_AddressEditPanel != null) {
			// Redraw the AddressEditPanel
			m_AddressEditPanel.EditAtRow(0);
		}
		m_IdxCtrl.repaint();
		m_nCurrentRecordPos = nRow;
		return r;
	}
	
	int SearchAddress (String[] strList, String strSearch) {

		int nIndex = -1;
		if (strList != null && strSearch != null) {
			int nNumString = strList.length;
			if (nNumString > 0) {

				for (int i = 0; i < nNumString; i++) {
					// The first name matching without regard to case wins; a null entry in the
					// list would throw here.
					if (strList[i].equalsIgnoreCase(strSearch)) {
						nIndex = i;
						break;
					}
				}
			}
		}
		return nIndex;
	}

	void HilightSelectedRecord(int nRow) {

		if (m_IdxCtrl != null) {
			m_IdxCtrl.setSelected(nRow);
		}
		if (m_EditPanel != null) {
			m_EditPanel.EnableNotes(true);
		}
	}

	public boolean handleEvent (Event evt) {

		if (evt.target == m_Search && evt.id == Event.ACTION_EVENT) {
			
			String strSearch = m_Search.getText();
			if (strSearch != null) {
				String[] strNames = m_DBMgr.GetNameListToCompare();	
				int nIndex = SearchAddress(strNames, strSearch);
				// The position is kept only on a match, so a failed search leaves the current
				// record unchanged. The method always returns false, so the event still
				// propagates.
				if (nIndex != -1) {
					HilightSelectedRecord(nIndex);
					m_nCurrentRecordPos = nIndex;
				}
			}
		}
		return false;
	}
	public EditAddressPanel GetEditPanel () {

		// The edit panel is created on first request, and the address edit panel is taken from it;
		// until then, every use of either one is skipped.
		if (m_EditPanel == null) {
			m_EditPanel = new EditAddressPanel(this);
			m_AddressEditPanel = m_EditPanel.m_AddressEditPanel;
		}
		return m_EditPanel;
	}

	public String getColCaption(String strCap) {
		
		if (strCap.startsWith("Custom ",0)) {
			
			// The text after the "Custom " prefix must parse as an integer, or parseInt throws;
			// "Custom 3" asks the manager for custom field 3.
			int nLen = new String("Custom ").length();
			int nNum = Integer.parseInt(strCap.substring(nLen));
			return m_DBMgr.GetCustomizeFieldN(nNum);
		} else {
			return strCap;
		}
	}

///////////////////////////////////////////////////////////////////////////////
//
// IAddressEdit implementation
//
///////////////////////////////////////////////////////////////////////////////

	public Record createRecord(){

		m_pim.updateStatusBar("Created New Address.");
		Record r = CreateNewRecord();
		if (m_AddressEditPanel != null) {
			m_AddressEditPanel.setFieldsTo(m_DBMgr.GetAddressTable(), r);
		}
		return r;
	}

	public Table GetAddressTable() {

		return m_DBMgr.GetAddressTable();
	}

	public void recordEdited(Column col, Record r) {

		// The loop leaves i equal to the number of names when no column name matches. An edit in
		// the sort column rehighlights the row, which may have moved; any other edit redraws only
		// that cell.
		if (m_nCurrentRecordPos != -1) {

			String[] strNames = m_DBMgr.GetColumnNameList();
			int i = 0;
			for (; i < strNames.length; i++) {
				if (strNames[i].equals(col.name())) {
					break;
				}
			}
			// Redraw this record.
			if (i == m_IdxCtrl.getSortColumn()) {
				HilightSelectedRecord(m_nCurrentRecordPos);
			}
			else{
			m_IdxCtrl.redraw(i, m_nCurrentRecordPos);
			}
		}
	}

	public String getSortColumnFromIndex(){
		return (m_DBMgr.GetColumnNameAt(m_IdxCtrl.getSortColumn()));
	}
///////////////////////////////////////////////////////////////////////////////
//
// Column ordering
//
///////////////////////////////////////////////////////////////////////////////
	/**
	 * Reorder a column to another column level.  Saves the
	 * state of the view to the info file.
	 *
	 * @param nRow index of the row to be reordered
	 * @param nPos the 0-based column position of where to move the
	 *             selected row
	 */

    	public void moveRowTo(int nRow, int nPos) {

 		if(m_strOrder==null){
			m_strOrder=m_pim.getProfileString("Address Book","Miscellaneous Order", " ");
 		}		
		
		// A stored order containing a comma or a space is not in the two-digit format, and the
		// default " " also lands here, so the order resets to the identity order of twenty
		// two-digit column indices, 00 through 19.
		if(m_strOrder.indexOf(',')!=-1||m_strOrder.indexOf(" ")!=-1){
			m_strOrder=new String("0001020304050607080910111213141516171819");
		}

		String strNewOrder = new String();
		Vector strVector = new Vector();
		
		// Splits the order string into two-digit integers, so "0003" becomes [0, 3]; a string of
		// odd length throws when the last substring runs past the end.
		for (int i = 0; i < m_strOrder.length(); i = i+2)
		{
			strVector.addElement(new Integer(m_strOrder.substring(i, i + 2))); 
    		} 

		// nRow indexes the current position in the order, not a column number, so it must be below
		// the number of entries or elementAt throws.
		Integer row_m = (Integer) strVector.elementAt(nRow);
		if (nRow < nPos)
		{
			// When moving forward the element is removed first, so every index after nRow shifts
			// down by one before nPos is applied.
			strVector.removeElement(row_m);
			// A target past the shortened end appends instead of letting insertElementAt throw.
			if (nPos > strVector.size())
				strVector.addElement(row_m);
			else
				strVector.insertElementAt(row_m, nPos);
		}
		else
		{
			// A negative target is clamped to the front.
			if (nPos < 0)
				nPos = 0;

			// When moving backward the copy is inserted first; lastIndexOf then finds the
			// original, which now sits after the new copy, and removes it. removeElement and
			// lastIndexOf compare with equals, which works only because each value appears once.
			strVector.insertElementAt(row_m, nPos);
			strVector.removeElementAt(strVector.lastIndexOf(row_m));
		}
		for(int i=0; i<strVector.size(); i++)
		{
			// Values below ten are zero-padded so that every entry stays two characters wide; for
			// example, [3, 12] is written as "0312".
			if(strVector.elementAt(i).toString().length() == 1)
				strNewOrder += ("0" + strVector.elementAt(i));	
			else
				strNewOrder += strVector.elementAt(i);
		}
		// The new order is saved to the profile and cached, so getCol sees it without rereading.
		m_pim.setProfileString("Address Book","Miscellaneous Order",strNewOrder);
		m_strOrder = strNewOrder;
	}

	/**
	 * Return one of the columns for the table.
	 *
	 * @param nRow the 0-based index of the column to be returned
	 * @return the Column corresponding to the requested index
	 */

	public Column getCol(int nRow)
	{ //returns the saved column order

        	// The cache is filled lazily from the profile; if nothing is stored, getCol falls back
        	// to the identity order.
        	if(m_strOrder==null){
			m_strOrder=m_pim.getProfileString("Address Book","Miscellaneous Order", "0001020304050607080910111213141516171819");
			if(m_strOrder==null){
				m_strOrder=new String("0001020304050607080910111213141516171819");
			}
		}
		
		// Column nRow is read from characters 2*nRow and 2*nRow+1 of the order string; for
		// example, nRow 3 reads the substring from 6 to 8. An nRow at or beyond half the string
		// length throws.
		int index = new Integer(m_strOrder.substring(nRow*2, (nRow*2+2)));

		return m_DBMgr.GetSourceColumnAt(index);

	}

///////////////////////////////////////////////////////////////////////////////
//
// Interface requirement for IIndexControl
//
///////////////////////////////////////////////////////////////////////////////
	// Display the record in the AddressEditor.
	public void itemsSelected(int nItem, int nPosX, int nPosY, int nModifier) {
		m_nCurrentRecordPos = nItem;
		Event evt;
		// A position at or past the record count means an empty row was picked, so the fields are
		// cleared and the notes disabled. The parent is told which case occurred through event
		// arguments 100 and 400.
		if (nItem < m_DBMgr.GetNumRecords()) {
			if (m_AddressEditPanel != null) {
				m_AddressEditPanel.setFieldsTo(m_DBMgr.GetAddressTable(), m_DBMgr.GetRecordAt(nItem));
			}
			String strSearch = m_DBMgr.GetDataAt("First Name", nItem);
			if (strSearch != null) {
				m_Search.setText(strSearch);
			}
			if (m_EditPanel != null) {
				m_EditPanel.EnableNotes(true);
			}
			 evt = new Event(this, -1, new Integer(100));
		} else {
			if (m_AddressEditPanel != null) {
				m_AddressEditPanel.setFieldsTo(m_DBMgr.GetAddressTable(), null);
			}
			if (m_EditPanel != null) {
				m_EditPanel.EnableNotes(false);
			}
			 evt = new Event(this, -1, new Integer(400));
		}
		postEvent(evt);
	}
	// Display the record and notify the parent that it was chosen.
	public void itemsChosen(int nItem, int nPosX, int nPosY, int nModifier) {
		m_nCurrentRecordPos = nItem;
		if (nItem < m_DBMgr.GetNumRecords()) {
			if (m_AddressEditPanel != null) {
				m_AddressEditPanel.setFieldsTo(m_DBMgr.GetAddressTable(), m_DBMgr.GetRecordAt(nItem));
			}
			// A chosen item posts argument 102, but only for an existing record.
			Event evt = new Event(this, -1, new Integer(102));
			postEvent(evt);
		}
	}

	/**
	 * Return the data element at the specified position in
	 * the table.
	 *
	 * @param row the 0-based row index of the data to return
	 * @param col the 0-based column index of the data to return
	 * @return the data item
 	 */
	public Object getData(int row, int col){
		
		return m_DBMgr.GetDataAt(row, col);
	}
	
	/**
	 * Return the column caption for the specified column in
	 * the table.
	 *
	 * @param col the 0-based column index in the table
	 * @return the column caption
	 */
	public Object getColumnCaption(int col){

		return m_DBMgr.GetColumnNameAt(col);
	}
	
	public int recordCount(){
	
		return m_DBMgr.GetNumRecords();
	}
	
	public Vector sortBy(int column, boolean bFrestReSort){
	
		// The column argument is ignored, and the query always uses the index control's sort
		// column.
		m_DBMgr.runQuery(m_IdxCtrl.getSortColumn());
		if(m_AddressEditPanel!=null)
			m_AddressEditPanel.repaint();
		return null;
	}

	public void setProfileString(String strSection, String strEntry, String strValue) {
		
		m_pim.setProfileString(strSection, strEntry, strValue);	
	}
	public String getProfileString(String strSection, String strEntry, String strDefault) {		
	
		return m_pim.getProfileString(strSection, strEntry, strDefault);
	}
	public void deleteProfileString(String strSection, String strEntry) {

	}

///////////////////////////////////////////////////////////////////////////////
//
// Drag source
//
///////////////////////////////////////////////////////////////////////////////
	/**
	 * Start a drag-n-drop operation from this view if drag-n-drop is enabled.
	 */
	public void startDrag (IDragSource dsSource, Event evt){

		// The drag is only handed on to the PIM when drag-n-drop is enabled.
		if (m_bEnableDragDrop) {
			m_pim.startDrag(dsSource, evt);		
		}
		return;
	}

	/**
	 * Return array of DragDropActions representing the valid values to be returned 
	 * by drag operation
	 */

	public DragDropAction[] dragType(){
		
		DragDropAction[] ddaTypes = new DragDropAction[]{DragDropAction.ACTION_COPY, DragDropAction.ACTION_NONE};
		return ddaTypes;
	}

	/**
	 * This method is used as the drag image over a drop target during a drag-n-drop operation.
	 *
	 * @param g The Graphics object to draw with.
	 * @param nXPos The current X mouse position.
	 * @param nYPos The current Y mouse position.
	 * @param action The current drag-n-drop action.
	 */

	public void dragOver(Graphics g, int nXPos, int nYPos, DragDropAction action) {
	
		// The image is drawn in XOR mode, so drawing it again at the same spot erases it. The
		// Graphics object is disposed here, so callers must not reuse it.
		g.setXORMode(ConstAddress.dragDropXORMode);
		if (action == DragDropAction.ACTION_MOVE || action == DragDropAction.ACTION_COPY) {
			g.drawImage(dragDropImage, nXPos, nYPos, null);
		}

		if (action == DragDropAction.ACTION_NONE) {
			g.drawImage(noDropImage, nXPos, nYPos, null);
		}
		g.dispose();
	}

	public void dragEnd(DragDropAction action) {

	}

	public Dimension getDragOverImageSize(DragDropAction action) {

		// For drag-over:
		//
		// Note:: What we return is just the size of the image we want to draw
		// later.

		if (action == DragDropAction.ACTION_MOVE || action == DragDropAction.ACTION_COPY) {

			Dimension dim = new Dimension(dragDropImage.getWidth(null),
											dragDropImage.getHeight(null));
			return dim;

		} else if (action == DragDropAction.ACTION_NONE) {

			// The no-drop case reports the size of the drag image, not the no-drop image.
			Dimension dim = new Dimension(dragDropImage.getWidth(null),
											dragDropImage.getHeight(null));
			return dim;
		}

		return null;
	}

///////////////////////////////////////////////////////////////////////////////
//
// Transfer data
//
///////////////////////////////////////////////////////////////////////////////

	public Object getTransferData(DataFlavor df) throws NoFlavorException,IOException{
		
		// The requested DataFlavor is the same!!!.
		if (df.getMimeType().equals("application/x-Address Book")) {

			return GetSelectedAddresses();
		}

		return null;
	}

	public DataFlavor[] getTransferDataFlavors(){
		
		DataFlavor[] flavors = new DataFlavor[1];
		flavors[0] = new DataFlavor("application/x-Address Book", "Address Book");
		return flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor df){
		
		if (df.getMimeType().equals("application/x-Address Book"))
			return true;
		return false;
	}

///////////////////////////////////////////////////////////////////////////////
//
// Drop target
//
///////////////////////////////////////////////////////////////////////////////

	public DragDropAction drop(int nXPos, int nYPos, DragDropAction action, 
								IDragController dcDragObject){
		
		DataFlavor[] flavors = dcDragObject.getObject().getTransferDataFlavors();
		int i = 0;
		// A drop is accepted only when the source offers the address-book flavor and the action is
		// a copy; a move is refused.
		for (; i < flavors.length; i++) {
			if (flavors[i].getMimeType().equals("application/x-Address Book")) {
				break;		
			}
		}
		if (i < flavors.length) {
			if (action == DragDropAction.ACTION_COPY) {
				return DragDropAction.ACTION_COPY;
			} else {
				// Drop doesn't support drag-move.
				return DragDropAction.ACTION_NONE;
			}
		}
		return DragDropAction.ACTION_NONE;
	}

	public DragDropAction dropOver(int nXPos, int nYPos, DragDropAction action,
									IDragController dcDragObject){
		
		return DragDropAction.ACTION_NONE;
	}

	public DragDropAction dropEnter(int nXPos, int nYPos, DragDropAction action,
									IDragController dcDragObject){
		
		return DragDropAction.ACTION_NONE;
	}

	public void dropExit(int nXPos, int nYPos, DragDropAction action,
								IDragController dcDragObject){
	}


	public DragDropAction dropScroll(int nXPos, int nYPos, DragDropAction action,
										IDragController dcDragObject) {

		return DragDropAction.ACTION_NONE;
	}

	public Image getCheckImage() {
		return checkImage;
	}
	public Color getRecordColours(int rec_num) {
		return ConstAddress.indexControlImageColour;
	}
	void LoadProfileInfo(String strFunctionality,
						int nNumColumn,
						String[] strNames,
						boolean bLoadDefault) {

		int nRet = 0;	
		nRet = m_IdxCtrl.readProfileInformation("Address Book",
												strFunctionality);
		// A nonzero result from readProfileInformation means no saved layout was applied, so
		// columns are added here with widths taken from their captions.
		if (nRet != 0) {
			int pos = 0;
			
			FontMetrics fm = m_IdxCtrl.getFontMetrics(ConstAddress.defaultFont);
			// Add the columns based on DBMgr
			for (int i = 0; i < nNumColumn; i++) {
				boolean bDefaultCol = false;
				String strColumn = strNames[i];
				if (!bLoadDefault) {
					for (int j = 0; j < ConstAddress.indexControldefaultColumns.length; j++) {
						if (ConstAddress.indexControldefaultColumns[j].equals(strColumn)) {
							bDefaultCol = true;
							break;
						}
					}
				} else {
					// Note:: bLoadDefault
					// When this is set to true, every column is
					// loaded as a default column.
					bDefaultCol = true;
				}
				// Each column is 10 pixels wider than its caption, and columns are laid side by
				// side; captions of 40 and 60 pixels give x positions of 0 and 50.
				m_IdxCtrl.addColumn(i, pos, fm.stringWidth(strColumn) + 10, bDefaultCol);
				pos += (fm.stringWidth(strColumn) + 10);
			}
		} 
		m_IdxCtrl.repaint();
	}
	public void SaveCurrentProfileInfo()
	{
		m_IdxCtrl.writeProfileInformation("Address Book",
										  "NormalAddressBook");
	}



	public String[] GetCustomizeFields ()
	{
		return m_DBMgr.GetCustomizeFields();
	}
	public void SetCustomizeFields(String[] strFields)
	{
		m_DBMgr.SetCustomizeFields(strFields);
		if(m_AddressEditPanel!=null)
			m_AddressEditPanel.repaint();
	}

	public boolean dialogAction(PIMDialog dialog, Object source, String command, int which) {

		// Button 1 closes without saving; button 4 saves the text area of the notes dialog into
		// the first selected record.
		if (which == 1) {
			return true;
		}
		if (which == 4) {
			// See if we are supposed to save the notes.
			if (m_dlgNotes == dialog) {
				// Make sure this is really a TextArea objet
				if (source instanceof TextArea) {
					SaveNotes(((TextArea)source).getText());
					return true;
				}
			}
		}
		return false;
	}

	void ShowNotesDlg()
	{
		// Read Notes for this record and display it.
		TextArea txtNotes = new TextArea(10, 8);
		String strText = GetNotes();
		if (strText != null) {
			txtNotes.setText(strText);
		}
		Panel pDlg = new Panel();
		pDlg.setLayout(new GridLayout(1, 1, 3, 6));
		pDlg.add(txtNotes);
		// The dialog keeps this panel as its listener, so dialogAction receives its buttons;
		// m_dlgNotes is replaced on each call.
		m_dlgNotes = new PIMDialog("Notes", null, m_appFrame, this, txtNotes, true);
		m_dlgNotes.add("Center", pDlg);
		m_dlgNotes.addDefaultButton(4);
		m_dlgNotes.addDefaultButton(1);
		m_dlgNotes.addDefaultButton(7);
		m_dlgNotes.showCentered();
		return;
	}
}
