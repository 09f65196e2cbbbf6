package corel.quattro.engine;

import corel.af.AttributeContainer;
import corel.af.UndoableDataI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.interfaces.IBook;
import corel.quattro.engine.interfaces.IPage;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Random;

/**
 *	The logical organization of the spreadsheet as a whole.  Contains properties, and data
 *	pages.
 */

public class Book implements Persistable, UndoableDataI, IBook
{
	/**
	 * While true, all markDirty and recalc entry points that check it return at once.
	 */
	boolean bBlockRecalc = false;
	boolean bProtected = false;
	int nPassword;
	PageTable						arrayPage;
	java.util.Vector refPage;
	FormulaList 		formulaList = new FormulaList();
	CellPropertyMgr					CellPropMgr;
	NumericFormatMgr				NumericFormatMgr;
	java.awt.Color  sheetBackgroundColour = java.awt.Color.white;
	double m_zoomFactor;

	public IDefinedNameList  definedNameList;

	
	long m_lOID = -2;

	public static boolean bEnableLateRef = false;
	public static boolean bEnablePageLateRef = false;

	public Book()
	{
		// Both managers must exist before initCellPropertyMgr binds them to this book.
		CellPropMgr = new CellPropertyMgr();
		NumericFormatMgr = new NumericFormatMgr();
		initCellPropertyMgr();
		arrayPage = new PageTable();
		// A new book always starts with page "A", stored under key "A" because the table is empty.
		addPage("A");
		if (bEnablePageLateRef) {
			refPage = new java.util.Vector(0);
		}
	}

	/**
	 *	Tell the property manager who we are.
	 */

	public void initCellPropertyMgr()
	{
		if(NumericFormatMgr != null)
		{
			NumericFormatMgr.init(this);
		}
		if(CellPropMgr != null)
		{
			CellPropMgr.init(this);
		}
	}

	/**
	 * Return the cell property manager for this book.
	 * @return CellPropertyMgr
	 */

	public CellPropertyMgr getPropertyMgr()
	{
		return CellPropMgr;
	}

	/**
	 * Return the number format manager for this book.
	 * @return NumericFormatMgr
	 */

	public NumericFormatMgr getNumericFormatMgr()
	{
		return NumericFormatMgr;
	}

	/**
	 * Return the number of pages in this book.
	 * @return int
	 */

	public int getCount()
	{
		// refPage exists only if bEnablePageLateRef was true when this book was constructed.
		if (bEnablePageLateRef) {
			return refPage.size();
		}
		return arrayPage.size();
	}

	/**
	 * Return the first Page in this book.  Return null if
	 * there are no pages.
	 * @return Page
	 */

	public Page getFirstPage()
	{
		if(getCount() > 0) {
			if (bEnablePageLateRef) {
				return (Page)arrayPage.firstElement();
			}
			return (Page)arrayPage.firstElement();
		}
		else return null;


	}

	/**
	 * Change the name on sheet1 to name2 and sheet2 name1.
	 *
	 * @param name1
	 * @param name2
	 */

	public void switchPages(String name1, String name2)
	{
		Page p1 = getPage(name1);
		Page p2 = getPage(name2);
		if(p1 == null)
			p1 = addPage(name1);
		if(p2 == null)
			p2 = addPage(name2);
		// key1 has to be read before the first put. After that put, p1 sits under both keys, so a
		// title search for name1 could return either key. Only the table keys are swapped; the
		// page names stay as they were.
		String key1 = getDefaultLabel(name1);
		arrayPage.put(getDefaultLabel(name2), p1);
		arrayPage.put(key1, p2);
	}

	// Returns the table key of the page titled name, or name itself if no such page is found.

	private String getDefaultLabel(String name)
	{
		Page pagCurrent = null;
		if (!validateNotDefaultLabelled (name))
			return name;

		Enumeration enumHashtable = arrayPage.keys();
		while (enumHashtable.hasMoreElements())
		{
			String tempString = (String) enumHashtable.nextElement();
			pagCurrent = (Page) arrayPage.get(tempString);
			if (pagCurrent != null)
			{
				if (pagCurrent.compareTitle(name, true) == true)
					return tempString;
			}
		}


		return name;

	}

	/**
	 * Uses the first default key not yet in the table. Returns null once all 256 default keys are
	 * taken.
	 */
	public Page addPage()
	{
		int pos = 0;
		String name;
		while ((name = getDefaultNameFromPosition(pos)) != null && arrayPage.get(name) != null)
			pos++;
		if (name == null)
			return null;
		return addPage(name);
	}

	public IPage addPageWithName(String sRef)
	{
		return this.addPage(sRef);
	}

	/**
	 * Default-labelled names are keyed by the next free position, arrayPage.size(), and not by the
	 * name given. When that position is past "IV", null is returned and the page is not stored.
	 */
	public Page addPage(String name)
	{
		int num = generateMagicCookie();
		Page pag = new Page(this, num);
		pag.setName(name);
		if(validateNotDefaultLabelled(name) == true)
		{
			String temp = getDefaultNameFromPosition(arrayPage.size());
			if(temp == null)
				return null;
			if(pag.getName().length() == 0)
				pag.setName(temp);
			arrayPage.put (temp,pag);
		}
		else
			arrayPage.put(name, pag);
		return pag;
	}

	/**
	 *	Given the referenced name, return the datapage which corresponds to it.  Validate the name and
	 *	apply to the page list.  Return NULL if not found.
	 *
	 *	@param	sRef datapage name to find
	 *	@return Page
	 */

	public IPage getPageFromName(String sRef)
	{
		return getPage(sRef);
	}

	/**
	 * Non-default names need an exact, case-sensitive match on the page name, found by scanning
	 * every page. Default labels are looked up directly as table keys.
	 */
	public Page getPage(String sRef)
	{
		Page sht = null;
		if(validateNotDefaultLabelled(sRef))
		{
			for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
			{
				sht = (Page) e.nextElement();
				if(sRef.equals(sht.getName()))
					return sht;
			}
			return null;
		}
		sht = (Page) arrayPage.get(sRef);
		return sht;
	}

	public PageTable getPageTable()
	{
		return arrayPage;
	}

	public Enumeration getPageEnumeration()
	{
		return arrayPage.elements();
	}

	public IPage getPageFromID(int id)
	{
		return getPageFromNumber(id);
	}

	/**
	 * Return the datapage number in this book with the corresponding ID.
	 *
	 * @param id The table ID.
	 * @return Page
	 */

	public Page getPageFromNumber(int id)
	{
		Page sht = null;
		for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
		{
			sht = (Page) e.nextElement();
			if(id == sht.getNumber())
				return sht;
		}
		return null;
	}

	/**
	 * Return the name of the page with the given number.
	 * @param id The table ID.
	 * @return The page name.
	 */

	public String getPageNameFromNumber(int id)
	{
		Page sht = getPageFromNumber(id);
		if(sht == null)
			return null;
		return sht.getName();
	}

	/**
	 * Convert from a page name to the page number.
	 * @param pageName the name of the page
	 * @return the Page number, or -1 if not found.
	 */

	public int pageNameToNumber(String pageName, boolean bAltLabel)
	{
			int nPage = -1;
  		if ( pageName != null )
			{
  		 	Page pg = pageNameToPage(pageName, bAltLabel);
				if(pg != null)
	  			nPage = pg.getNumber();
			}
		return nPage;
	}

	/**
	 * Find the page with the given name.
	 * @param pageName the name of the page
	 * @return the Page.
	 */

	public Page pageNameToPage(String pageName, boolean bAltLabel)
	{
	    Page pagCurrent = null;

		if (validateNotDefaultLabelled(pageName))
		{
			Enumeration enumHashtable = arrayPage.elements();

			while (enumHashtable.hasMoreElements())
			{
				pagCurrent = (Page) enumHashtable.nextElement();
				if (pagCurrent != null)
				{
					if (pagCurrent.compareTitle(pageName, bAltLabel) == true)
						return pagCurrent;
				}
			}

		}
		else
		{
			pagCurrent = (Page) arrayPage.get(pageName);
			return pagCurrent;
		}
		return null;
	}

	/**
	 * Remove all pages from this book.
	 */

	public void removeAllPages()
	{
		arrayPage.clear();
		if (bEnablePageLateRef) {
			refPage.removeAllElements();
		}
	}

	public boolean insertPage(IPage refPage)
	{
		return this.insertPage((Page) refPage);
	}

	public boolean insertPage(Page pag)
	{
		Page pagCurrent = null;
		String pageName = pag.getName();

		// Returns false when a page with a matching title already exists. For a default-labelled
		// name it returns false once key "IV", the last default position, is taken.
		if (validateNotDefaultLabelled(pageName))
		{
			Enumeration enumHashtable = arrayPage.elements();

			while (enumHashtable.hasMoreElements())
			{
				pagCurrent = (Page) enumHashtable.nextElement();
				if (pagCurrent != null)
				{
					if (pagCurrent.compareTitle(pageName, true) == true)
					{
						Object key = arrayPage.getKeyFromObject(pagCurrent);
						return false;
					}
				}
			}
		}
		else
		{
			Object tabCheck = arrayPage.get("IV");
			if (tabCheck != null)
				return false;

			Object testKey = getPositionFromDefaultName(pageName);
			Object keyLimit = getPositionFromDefaultName("IV");



			return true;
		}
		return false;
	}

	/**
	 * Inverse of getDefaultNameFromPosition for upper-case names: "AA" gives 26*(0+1)+0 = 26 and
	 * "IV" gives 26*(8+1)+21 = 255. Null, empty and longer names give 0, the same as "A".
	 */
	public int getPositionFromDefaultName(String name)
	{
		int result = 0;
		if(name == null || name.length() == 0)
			return 0;
		if(name.length() == 1)
			result = name.charAt(0) - 65;
		else	if(name.length() == 2)
		{
			result = 26*(name.charAt(0) - 65 + 1) + name.charAt(1) - 65;
		}
		return result;
	}

	/**
	 * Maps 0-25 to "A"-"Z" and 26-255 to two letters: 26 gives "AA" (65+1-1, 65+0), 255 gives "IV"
	 * (255/26 = 9 gives 'I', 255%26 = 21 gives 'V'). Negative positions and positions of 256 or
	 * more give null.
	 */
	public String getDefaultNameFromPosition(int pos)
	{
		if(pos < 0)
			return null;
		String s = null;
		char c[] = new char[3];
		if(pos >= 26 && pos < 256)
		{
			c[0] = (char) (65 + (pos / 26) - 1);
			c[1] = (char) (65 + (pos % 26));
			c[2] = 0;
			s = new String(c, 0, 2);
		}
		else	{
			if(pos >= 26)
				return null;
			c[0] = (char) (65 + (pos));
			c[1] = 0;
			s = new String(c, 0, 1);
		}
		return s;
	}

	public String getNextDefaultName(String name)
	{
		if(name == null || name.length() == 0)
			return null;
		int nextNum = getPositionFromDefaultName(name);
		return getDefaultNameFromPosition(nextNum + 1);
	}


	/**
	 * Only required for document & pages that must support both number based and table based pagenames.
	 * Returns true if the pageName is NOT default.
	 * @param pageName the name of the page
	 */

	public boolean validateNotDefaultLabelled(String pageName)
	{
		String upperName = pageName.toUpperCase();
		if(upperName.length() == 2)
		{
			char c1 = upperName.charAt(0);
			char c2 = upperName.charAt(1);
			if((c1 >= 'A' && c1 <= 'Z') && (c2 >= 'A' && c2 <= 'Z'))
					return false;
		}
		else if(upperName.length() == 1)
		{
			char c1 = upperName.charAt(0);
			if(c1 >= 'A' && c1 <= 'Z')
					return false;
		}
		   return true;
	}

   /**
	*	Add a cell which has a formula which must be updated as updates occur.
	*
	* 	@param data not CellData, but FormulaData to track.
	*/

   public void addFormulaToList(FormulaData data)
   {
	   formulaList.addFormula(data);
   }

   /**
	*	Remove cell which may be in the list.
	*/

   public void removeCellFromFormulaList(CellData cellData)
   {
	   formulaList.removeCell(cellData);
   }

   /**
    *	Mark the formulae which intersect this cell dirty.
	*
	*	@param pageNumber All formulae which intersect this cell must be updated.
	*	@param column All formulae which intersect this cell must be updated.
	*	@param row All formulae which intersect this cell must be updated.
	*/

   public void markDirtyFormulae(int pageNumber, int row, int column)
   {
		// Nothing is marked while recalculation is blocked. Pages are marked first, then the
		// formula list.
		if(bBlockRecalc)
			return;
		for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
		((Page) e.nextElement()).markDirtyFormulae(pageNumber, row, column);
		formulaList.markDirtys(pageNumber, row, column);
   }

   /**
	*	Mark all formula dirty.
	*/

   public void markAllFormulaeDirty()
   {
		if(bBlockRecalc)
			return;
		for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
		((Page) e.nextElement()).markAllFormulaeDirty();
		formulaList.markAllDirty();
   }

   public void markFormulaeDirty()
   {
		if(bBlockRecalc)
			return;
		formulaList.markAllDirty();

   }

	public Enumeration getFormulaUpdateEnum()
	{
		return formulaList.getUpdateEnum();
	}

	/**
	 * Both passes always run, the true pass first.
	 */
	public void recalcForLoading()
	{
		recalcFormulae(true);
		recalcFormulae(false);
	}

	private void markCellDirty(CellPos cPos)
	{
		Table tab = getPageFromNumber(cPos.nPage);
		if (tab == null)
			return;
		CellData cd = tab.findCell(cPos.nRow, cPos.nCol);
		if (cd != null)
			cd.setDirty(true);
	}

	/**
	 * Calculate the formulae of all pages and of the formula list.
	 *
	 * @param b passed on to each page and to the formula list.
	 */

	public void recalcFormulae(boolean b)
	{
		for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
		{
			((Page) e.nextElement()).recalcFormulae(b);
		}
		// With a non-empty formula list, pages and list are each calculated twice, in the order
		// pages, list, pages, list. The second round lets each side see the results the other
		// produced in the first.
		if(formulaList.getCount() > 0)
		{
			formulaList.recalcFormulae(b);
			for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
			{
				((Page) e.nextElement()).recalcFormulae(b);
			}
			formulaList.recalcFormulae(b);
		}
	}

	/**
	 * Calculate all formulae which intersect this cell.
	 *
	 * @param pageNumber All formulae which intersect this cell must be updated.
	 * @param column All formulae which intersect this cell must be updated.
	 * @param row All formulae which intersect this cell must be updated.
	 */

	public void recalc(int pageNumber, int row, int column)
	{
		if(bBlockRecalc)
			return;

		for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
		{
			((Page) e.nextElement()).recalc(pageNumber, row, column);
		}
		// Every cell a page queued for update marks the matching list formulae dirty and
		// recalculates the list. Cells the list queued are then recalculated on their own pages,
		// and finally the pages are recalculated again for the changed cell.
		if(formulaList.getCount() > 0)
		{
			Enumeration formUpdateEnum = null;
			for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
			{
				Page pag = (Page) e.nextElement();
				formUpdateEnum = pag.getFormulaUpdateEnum();
				while (formUpdateEnum.hasMoreElements()) {
					CellPos cPos = (CellPos) formUpdateEnum.nextElement();
					formulaList.markDirtys(cPos);
					formulaList.recalc();
				}
			}
			formulaList.recalcIgnoreDirty();
				formUpdateEnum = getFormulaUpdateEnum();
			// Recalculate the cells queued for update by the formula list.
			while (formUpdateEnum.hasMoreElements()) {
				CellPos cPos = (CellPos) formUpdateEnum.nextElement();
					Page tab = getPageFromNumber(cPos.nPage);
				if (tab != null)
						tab.recalc(cPos);
				}
			formulaList.recalcIgnoreDirty();

			for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
				((Page) e.nextElement()).recalc(pageNumber, row, column);			
		}
	}

	/**
	 * Calculate all formulae in this book.
	 */

	public void recalc()
	{
		if(bBlockRecalc)
			return;
		for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
		((Page) e.nextElement()).recalc();
		formulaList.recalc();
   }

   public void recalc(Page pag)
   {
	   if(pag != null) {
		   formulaList.recalc(pag);
		   pag.recalcIgnoreDirty();
   }
   }

	/**
	 * Recalculate all formulae in this book whether they are marked dirty
	 * or not.
	 */

   public void recalcIgnoreDirty()
   {
	   markAllFormulaeDirty();
	   recalc();
   }

   /**
	* Delete the page with the given name, if there is one.
	*/

   public void deletePage(String name)
   {
	   Page tbl = getPage(name);
	   if(tbl != null)
		   deleteSheet(tbl);
   }

   public void deleteSheet(Page page)
   {
		arrayPage.remove(page);
   }

   public boolean moveFormulaRange(Rectangle range, int nRowDiff, int nColDiff, Page pag)
   {
		boolean bProblem = false;
		bProblem = formulaList.moveFormulaRange(range, nRowDiff, nColDiff, pag);
		// The non-short-circuit & makes the pages move their formulae even when the list returned
		// false. The result is true only when both calls return true.
		bProblem = bProblem & pag.moveFormulaRange(range, nRowDiff, nColDiff);
		return bProblem;
   }

   public boolean isProtected()
   {
	return bProtected;
   }

   public void protectedWorkSheets()
   {
	   bProtected = true;
   }

   public void unprotectedWorkSheets()
   {
	   bProtected = false;
   }

   public boolean isRecalcBlocked()
   {
	   return bBlockRecalc;
   }

   public void blockRecalc(boolean b)
   {
	   bBlockRecalc = b;
   }

   public boolean setPassword(String password)
   {
		// Only String.hashCode is kept, and a hash of 0 is refused because 0 is the value
		// removePassword leaves behind. A null password throws.
		nPassword = password.hashCode();
		if(nPassword == 0)
			return false;
		return true;
   }

   public boolean removePassword(String password)
   {
	   boolean bVal = checkPassword(password);
	   if(bVal == true)
		   nPassword = 0;

	   return bVal;
   }

   /**
    * Compares hash codes only, so any string with the same hash is accepted.
    */
   public boolean checkPassword(String password)
   {
	   if(password.hashCode() != nPassword)
		   return false;
	   return true;
   }

   /**
    * Loops until it draws a number of at least 100 that no existing page uses. Values below 100
    * are never returned, which also lets 0 act as the "already taken" marker in the loop.
    */
   protected int generateMagicCookie()
   {
		int val = 0;
		Page pag = null;
		Random random = new Random();
		while(true)
		{
			val = random.nextInt();
			if(val < 100)
				continue;
			for(Enumeration e = arrayPage.elements(); e.hasMoreElements();)
			{
				pag = (Page) e.nextElement();
				if(pag.getNumber() == val)
					val = 0;
			}
			if(val != 0)
				break;
		}
		return val;
	}

	public void setDefinedNameList(IDefinedNameList iList)
	{
		definedNameList = iList;
	}

	public IDefinedNameList getDefinedNameList()
	{
		return definedNameList;
	}

	/**
	 * Undoable interface.
	 *
	 * @return false
	 * @param newInstance  the new instance
	 * @param reconstruct The component the new version gathers most of its internal
	 *	components from.
	 */

	public boolean swap(Object newInstance,AttributeContainer reconstruct)
	{
		return false;
   }

	/**
	 * Fixup the references with the right pagenumber on load.
	 */

	public void fixPageNumberForFormula()
	{
		Enumeration e = formulaList.vFormulaData.elements();
		while(e.hasMoreElements())
		{
			FormulaData f = (FormulaData) e.nextElement();
			fixNumber(f.getFormula().getCalcPosition());
		}
		recalcForLoading();
	}

	private void fixNumber(CellPos cPos)
	{
		if (cPos.PageName == null)
			return;
		Page p = getPage(cPos.PageName);
		if(p != null)
		{
			cPos.nPage = p.getNumber();
			cPos.PageName = null;
		}
	}

   /**
	*	Returns the OID of this object.
	*/

	public long getOID()
	{
		return m_lOID;
	}

	/**
	 * Sets the OID
	 * @param lOID  new OID
	 */

	public void setOID(long lOID)
	{
		m_lOID = lOID;
	}

	/**
	*	Retrieve persistent parts from the serialized storage.
	*
	*	@param	data storage medium
	*/

	public void getData(GetData data) throws PersistException
	{
		CellPropMgr = (CellPropertyMgr) data.getObject("m");
		// The loaded manager has to be bound to this book again.
		CellPropMgr.init(this);
	 	arrayPage = (PageTable) data.getObject("p");

		// "c" is written only when a colour is set, so its absence restores null.
		if ( data.getNumberOfValues ("c") == 1 )
			sheetBackgroundColour = new java.awt.Color (data.getInt ("c"));
		else
			sheetBackgroundColour = null;

		m_zoomFactor = data.getDouble("z");
		definedNameList = (IDefinedNameList) data.getObject ("d");
	}

   /**
	*	Save persistent parts to serialized storage.
	*
	*	@param	data storage medium
	*/

	public void setData(SetData data) throws PersistException
	{
		data.setObject ("m", CellPropMgr);
 		int nPageCount = arrayPage.size();
		data.setObject ("p", arrayPage);
		if ( sheetBackgroundColour != null )
			data.setInt ("c", sheetBackgroundColour.getRGB ());
		data.setDouble("z", m_zoomFactor);
		data.setObject ("d",definedNameList);
	}

	/**
	 *	Store the sheet background colour.
	 *
	 * @param c
	 */

	public void saveBackgroundColour ( java.awt.Color c )
	{
		sheetBackgroundColour = c;
	}

	/**
	 *	Return the colour previously set.
	 *
	 * @return java.awt.Color
	 */

	public java.awt.Color loadBackgroundColour ()
	{
		return sheetBackgroundColour;
	}

	/**
	 * Sets an absolute factor on the book and on every page. setZoomFactor changes only the book's
	 * own value.
	 */
	public void initZoomFactor (double zoomFactor )
	{
		m_zoomFactor = zoomFactor;
		Enumeration enumPages = getPageEnumeration();
		Page page = null;
		while (enumPages.hasMoreElements()) {
			page = (Page)enumPages.nextElement();
			if (page != null)
				page.setZoomFactor(zoomFactor);
		}
	}

	/**
	 *	Return the current zoom factor.
	 *
	 * @return double
	 */

	public double getZoomFactor()
	{
		return m_zoomFactor;
	}

	/**
	 *	Set the zoom factor.
	 *
	 * @param g double
	 */

	public void setZoomFactor(double g)
	{
		m_zoomFactor = g;
	}

	/**
	 * Multiplies rather than sets, so applying 1.5 twice to 1.0 gives 2.25.
	 */
	public void extendZoomFactor(double zoomFactor )
	{
		m_zoomFactor *= zoomFactor;
		Enumeration enumPages = getPageEnumeration();
		Page page = null;
		while (enumPages.hasMoreElements()) {
			page = (Page)enumPages.nextElement();
			if (page != null)
				page.extendZoomFactor(zoomFactor);
		}
	}



}
