package corel.wf;

import corel.af.joi.datatransfer.Clipboard;
import corel.af.joi.datatransfer.ClipboardOwnerI;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.Transferable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The Doc class is an extension of the Owner class that represents top level
 * documents.
 * This class maintains the attribute set and content definition lists, as
 * well as the tap that represents the user interface, the clipboard, and
 * the TextFinder used to find and replace text in the document.
 */
public class Doc extends Owner implements  ClipboardOwnerI
{
	/**
	 * Interned through bindToken so that attribute sets and definitions can be looked up by these
	 * tokens and compared by reference.
	 */
	private static String Bound_FrameBreakPresentation = bindToken("_FrameBreakPresentation");
	private static String Bound_FrameBreak = bindToken("_FrameBreak");

    /**
     * The list of attribute sets used in this document.
     */
    private Hashtable m_attrList = new Hashtable();
    /**
     * The list of definitions used in this document.
     */
	private Hashtable m_defList = new Hashtable();
    /**
     * The root content associated with this document.
     */
	private PersistI m_content;
	/**
	 * Never read or written within this class.
	 */
	private PersistI m_oldClipboard;
    /**
     * Internal clipboard used to communicate with other documents.
     */
	private Clipboard m_clipboard;
    /**
     * The tap used to represent the user interface.
     */
	private Tap m_tap;
    /**
     * The object used to perform text finding and replacing.
     */
	private TextFinder m_textFinder;
    /**
     * Reads and sets data to this object: the attribute sets, the attribute
     * definitions, the root content and the tap.
     * @param in the input device to read the data from.
     * @see PersistI#getData
     * @see GetData
     */
	public void getData(GetData in) throws PersistException
    {
		super.getData(in);

		// Attribute sets are keyed by themselves, so an incoming set that equals one already
		// stored replaces the earlier entry instead of adding a second one.
		int n = in.getNumberOfValues("attrsets");

		for (int i = 0; i < n; i++)
        {
			Object a = in.getObject("attrsets",i);
			m_attrList.put(a,a);
		}
		n = in.getNumberOfValues("attrdefs");
		for (int j = 0; j < n; j++)
        {
			AttrDef d = (AttrDef)in.getObject("attrdefs",j);
			// Definitions are keyed by type; if two definitions share a type, the later one read
			// wins.
			m_defList.put(d.getType(),d);
		}
		m_content = (PersistI) in.getObject("root");
		m_tap = (Tap) in.getObject("tap");
		// A clipboard that already exists is kept across reloads; a new one is made only on the
		// first load.
		if (m_clipboard == null)
        {
			m_clipboard = new Clipboard();
        }

	}

    /**
     * Writes the data to disk.
     * @param out the output device to write the data to.
     * @see PersistI#setData
     * @see SetData
     */
	public void setData(SetData out) throws PersistException
    {
		super.setData(out);
		// Walks the enumeration for exactly size() elements, so the table must not change while it
		// is being written. Values are written with indexes 0 to size-1, which getData reads back
		// by getNumberOfValues.
		Enumeration e = m_attrList.elements();

		int i = 0;
		int j = m_attrList.size();

		while (i < j)
        {
			Object a = e.nextElement();
			out.set("attrsets",a,i);
			i++;
		}
		e = m_defList.elements();
		i = 0;
		j = m_defList.size();
		while (i < j)
        {
			Object a = e.nextElement();
			out.set("attrdefs",a,i);
			i++;
		}
		out.set("root", m_content);
		out.set("tap", m_tap);
	}

	public void storeAll(OwnerI o)
    {
		super.storeAll(o);
		for (Enumeration e = m_attrList.elements(); e.hasMoreElements();)
        {
			PersistI p = (PersistI) e.nextElement();
			p.storeAll(o);
		}
		// Throws NullPointerException if no root content has been read or created yet.
		m_content.storeAll(o);
	}

	public Content getContent()
    {
		if (m_content != null)
        {
			// Swaps a deflated root for its loaded form, so later calls reuse the object in memory
			// instead of loading it again.
			m_content = m_content.inflate();
		}
		return (Content) m_content;
	}

	public Tap getTap()
    {
		// Made lazily, so a document read without a tap still gets one on first use.
		if (m_tap == null)
        {
			m_tap = new Tap(this);
		}
		return m_tap;
	}

	public void setTap(Tap t)
    {
		// Setting the same tap again is a no-op, so the current tap is not disposed while it is
		// still in use.
		if (t != m_tap)
        {
			if (m_tap != null)
            {
				m_tap.dispose();
            }
			m_tap = t;
		}
	}

    /**
     * Adds a new AttrSet to the list of attribute sets that this
     * document manages. If the given attribute set is
     * not owned by this document (the owner is different from this),
     * a clone of the attribute set is created first, with this
     * document as the owner.
     * @param that the attribute set to add to this owner's list.
     * @return the owned version of the attrSet passed to this method (either itself
     * if it was owned by this Doc, or the cloned version of the attrSet that belongs
     * to this Doc.
     */
	AttrSet shareAttrSet(AttrSet that)
    {
		// A set owned by another document is cloned first, so that every stored set has this
		// document as its owner.
		if (that.getOwner() != this)
        {
			that = (AttrSet) that.clone(this);
        }
		// If an equal set is already stored, the stored instance is returned and the given one is
		// dropped; callers must use the returned set.
		if (m_attrList.containsKey(that))
        {
			return (AttrSet) m_attrList.get(that);
        }
		else
        {
			m_attrList.put(that,that);
			return that;
        }
	}
    /**
     * Removes an attrSet from the list of attribute sets managed by this document.
     * @param that the attrSet to remove from the list.
     */
	void unshareAttrSet(AttrSet that)
    {
		// Sets owned by another document were never stored directly, so they are ignored here.
		if (that.getOwner() == this)
        {
			m_attrList.remove(that);
        }
	}
    /**
     * Adds a ContentDef to the list of ContentDefs maintained by this document.
     * @param that the ContentDef to add to the list.
     * @return the ContentDef that has been added to the list.
     */
	public ContentDef registerContentDef(ContentDef that)
    {
		return (ContentDef) registerAttrDef(that);
	}
    /**
     * Removes a ContentDef from the list of ContentDefs maintained by this document.
     * @param that the ContentDef to remove from the list.
     */
	void unregisterContentDef(ContentDef that)
    {
		unregisterAttrDef(that);
	}
    /**
     * Adds an AttrDef to the list of AttrDefs maintained by this document.
     * @param that the AttrDef to add to the list.
     * @return the AttrDef that has been added to the list.
     */
	public AttrDef registerAttrDef(AttrDef that)
    {
		// The type is read before any cloning and is used as the key.
		String type = that.getType();

		if (that.getOwner() != this)
        {
			that = (AttrDef) that.clone(this);
        }

		AttrDef old = (AttrDef)(m_defList.get(type));

		if (old != null)
        {
			// An equal definition already stored leaves the table and reference counts unchanged.
			// The given object is returned rather than the stored one, which is a clone if it came
			// from another owner.
			if (old == that || old.equals(that))
				return that;

			// The replaced definition is marked inactive and is unreferenced only after the new
			// one has been referenced.
			old.setInactive(true);
			m_defList.remove(type);
			System.out.println("Replaced definition of "+type);
		}
		m_defList.put(type, that);

		that.setInactive(false);
		that.reference();
		if (old != null)
			old.unreference();

		return that;
	}
    /**
     * Removes an AttrDef from the list of AttrDefs maintained by this document.
     * @param that the AttrDef to remove from the list.
     */
	void unregisterAttrDef(AttrDef that)
    {
		String type = that.getType();
		// Removes only when this exact instance is registered, so a definition that has already
		// been replaced is not unreferenced a second time.
		if (m_defList.get(type) == that)
        {
			that.unreference();
			m_defList.remove(type);
		}
	}
	/**
	 * Sets up a new document. Creates a new clipboard, and a new content,
	 * and first tap on the document.
	 * @param groupName the name of the document group to use to setup the document.
	 */
	public void newDocument(String groupName)
    {
        m_clipboard = new Clipboard();
		// Returns null if groupName has no registered ContentDef, and the cast and setupDefault
		// call below then throw.
		m_content = createContent(bindToken(groupName));
		((Content)m_content).setupDefault();
        setTap( new Tap(this) );
        // The caret is placed at the start of the new document.
        getTap().moveBOD(false);
	}

	/**
	 * This method provides the transferable interface to the clipboard.
	 * The Transferable content is a TransferableContent object,
	 * which accommodates all levels of ancestral/decendant relationship
	 * to the contents that are being transferred.
	 *
	 * Returns a Transferable object representing a copy of the
	 * clipboard contents when the call is made.
	 *
 	 * @return	Transferable object representing current clipboard content
	 *			at time of call.
	 */
	public Transferable getTransferableData() 
	{
		//this makes sure the selected text will be transferred as well...
		getTap().copyTextSelection();

		// The left and right levels are passed as stored; getClipboard does the same.
		return (new TransferableContent(getClipboardData(),
										clipboardLeftLevel(),
										clipboardRightLevel(),
										clipboardIsText()));
	}

	public void lostOwnership(Clipboard clip, Transferable contents) {}

    public void setClipboard(Content contents, int leftLevel, int rightLevel, boolean is_text) 
	{
        // Registers this document as the clipboard owner, so it is the one notified by
        // lostOwnership.
        m_clipboard.setContents(new TransferableContent(contents,leftLevel,rightLevel,is_text),this);
    }

    public void setClipboard(TransferableContent contents) 
	{
        m_clipboard.setContents(contents,this);
    }

    public TransferableContent getClipboard() 
	{
        return new TransferableContent(getClipboardData(),
										clipboardLeftLevel(),
										clipboardRightLevel(),
										clipboardIsText());
	}
    /**
     * Returns a replicated copy of the clipboard content at the
     * time of the call (*not* the contents transferable object itself)
     * or null if the clipboard has no valid content.
     * @return replicated copy of clipboard Content, or null as described.
     */
    public Content getClipboardData() 
	{
		Content data = null;
		DataFlavor data_flavor = null;

 		Transferable contents = m_clipboard.getContents(this);
		if (contents == null)   // this shouldn't happen, but to be safe....
		{
			return (null);
		}

		//get the flavor for this type of object
		try 
		{
			data_flavor = new DataFlavor( Class.forName("corel.wf.Content"), "Content");
		}
		catch (Exception e) 
		{
			return null;
		}

		//if the flavor matches that of the pasted object...
		if (contents.isDataFlavorSupported(data_flavor))
		{
			//try to retrieve the transferable data
			try 
			{
				data = (Content) contents.getTransferData(data_flavor);
				// The content is replicated for this document's owner, so the caller can change it
				// without touching what is held on the clipboard.
				return data.replicate(getOwner(),null);
			}
			catch(NoFlavorException nfe)
			{
				//the data flavors did not match (again, should not happen)
				return null;
			}
			catch(IOException ioe)
			{
				//should not really get here anyway
				return null;
			}
		}

		return null;
	}

    public boolean haveClipboardData() 
	{
        Content data = null;
		DataFlavor data_flavor = null;

 		Transferable contents = m_clipboard.getContents(this);
		if (contents == null)   // this shouldn't happen, but to be safe....
		{
			return (false);
		}

		//get the flavor for this type of object
		try 
		{
			data_flavor = new DataFlavor(Class.forName("corel.wf.Content"), "Content");
		}
		catch (ClassNotFoundException e) 
		{
			return false;
		}

		// corel stuff first, because it will only have this flavor
		// if the clipboard came from another corel doc window
		if (contents.isDataFlavorSupported(data_flavor))
		{
			//try to retrieve the transferable data
			try 
			{
				data = (Content) contents.getTransferData(data_flavor);
				if (data != null) return true;
				else return false;
			}
			catch(NoFlavorException nfe)
			{
				//the data flavors did not match (again, should not happen)
				return false;
			}
			catch(IOException ioe)
			{
				//should not really get here anyway
				return false;
			}
		}
		
		// non-corel stuff now
		else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor))
		{
			//try to retrieve the transferable data
			try 
			{
				String str = (String) contents.getTransferData(DataFlavor.stringFlavor);
				if (str == null) return false;
				return true;
			}
			catch(NoFlavorException nfe)
			{
				return false;
			}
			catch(IOException ioe)
			{
				return false;
			}
		}
		else if (contents.isDataFlavorSupported(DataFlavor.plainTextFlavor))
		{
			//try to retrieve the transferable data
			try 
			{
				String str = (String) contents.getTransferData(DataFlavor.plainTextFlavor);
				if (str == null) return false;
				return true;
			}
			catch(NoFlavorException nfe)
			{
				return false;
			}
			catch(IOException ioe)
			{
				return false;
			}
		}
		// serialized String flavor used by some other applications
		else 
		{
			DataFlavor sneaky_flavor = null;
			try
			{
				// Builds the serialized java.lang.String flavor from its MIME string, which some
				// other applications use instead of the string flavor.
				sneaky_flavor = new DataFlavor
					("application/x-javaserializedobject;class=java.lang.String", "TransferableSelectedComponents");
			}
			catch (Exception e) 
			{
				return false;
			}

			if (contents.isDataFlavorSupported(sneaky_flavor))
			{
				//try to retrieve the transferable data
				try 
				{
					if (contents.getTransferData(sneaky_flavor) != null) return true;
					return false;
				}
				catch(NoFlavorException nfe)
				{
					return false;
				}
				catch(IOException ioe)
				{
					return false;
				}
			}
		}

		return false;
	}

    public boolean clipboardIsText() 
	{
		//grab the current transferable text
		Transferable contents = m_clipboard.getContents(this);

		if (contents == null)
		{
			return false;
		}

		//the clipboard did not come from elsewhere in this app
		if (!(contents instanceof TransferableContent))
		{
			//this bit grabs the text from diff app
			if (contents.isDataFlavorSupported(DataFlavor.stringFlavor))
			{
				return true;
			}
			else if (contents.isDataFlavorSupported(DataFlavor.plainTextFlavor))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		//the clipboard contents come from this corel app
		else
		{
			return (((TransferableContent)contents).isText());
		}
    }

    public boolean clipboardIsSimpleText() 
	{
		//grab the current transferable text
		Transferable contents = m_clipboard.getContents(this);

		// Content from this application is never treated as simple text, even when it is text.
		if (contents == null || contents instanceof TransferableContent)
		{
			return false;
		}

		else
		{
			if (contents.isDataFlavorSupported(DataFlavor.stringFlavor))
			{
				return true;
			}
			else if (contents.isDataFlavorSupported(DataFlavor.plainTextFlavor))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
    }

    public int clipboardLeftLevel() 
	{
		//grab the current transferable text
		Transferable contents = m_clipboard.getContents(this);

		// if the contents is corel text, it will be stored as a 
		// transferable content object
		if (contents instanceof TransferableContent)
		{
			return (((TransferableContent)contents).getLeftLevel());
		}

		//if not, it's from another app and no left level concept
        return 0;
    }

    public int clipboardRightLevel() 
	{
		//grab the current transferable text
		Transferable contents = m_clipboard.getContents(this);

		// if the contents is corel text, it will be stored as a 
		// transferable content object
		if (contents instanceof TransferableContent)
		{
			return (((TransferableContent)contents).getRightLevel());
		}

		//if not, it's from another app and no right level concept
        return 0;
    }
    
	public boolean pasteTextFromClipboard(Tap tap, boolean overStrike)
	{
		// Text from another application takes the simple paste path, with frame breaks turned on.
		if (clipboardIsSimpleText())
		{
			return (pasteSimpleTextFromClipboard(tap, overStrike, true));
		}

		int leftLevel = 0;
        int rightLevel = 0;
		Content data = null;

 		Transferable contents = m_clipboard.getContents(this);
		if (contents == null)   // this shouldn't happen, but to be safe....
		{
			return (false);
		}

		DataFlavor data_flavor = null;
		//get the flavor for this type of object
		try 
		{
			data_flavor = new DataFlavor( Class.forName("corel.wf.Content"), "Content");
		}
		catch (Exception e) 
		{
			return false;
		}

		//if the flavor matches that of the pasted content object...
		if (contents.isDataFlavorSupported(data_flavor))
		{
			//try to retrieve the transferable data
			try 
			{
				//a transferable content object should always have this info
				if (((TransferableContent)contents).isText())
				{
					//get a replicated copy of the actual data
					data = ((Content) contents.getTransferData(data_flavor)).replicate(getOwner(), null);

					//get the left and right levels for the paste
					rightLevel = ((TransferableContent)contents).getRightLevel();
					leftLevel =  ((TransferableContent)contents).getLeftLevel();
				}
			}
			catch(NoFlavorException nfe)
			{
				//the data flavors did not match (again, should not happen)
				return false;
			}
			catch(IOException ioe)
			{
				//should not really get here anyway
				return false;
			}
		
		} //end of if statement for paste of corel content objects

		if (data != null)
		{
			return tap.insertAt(data,leftLevel,rightLevel,overStrike);
		}

		return false;
	}

    public boolean pasteSimpleTextFromClipboard(Tap tap, boolean overStrike, boolean frameBreaks) 
	{
		Content data = null;
		DataFlavor data_flavor = null;

 		Transferable contents = m_clipboard.getContents(this);
		if (contents == null)   // this shouldn't happen, but to be safe....
		{
			return (false);
		}

		//get the flavor for this type of object
		try 
		{
			data_flavor = new DataFlavor( Class.forName("corel.wf.Content"), "Content");
		}
		catch (Exception e) 
		{
			return false;
		}

		//if the flavor matches that of the pasted object...
		if (contents.isDataFlavorSupported(data_flavor))
		{
			//try to retrieve the transferable data
			try 
			{
				// In overstrike mode the current selection is set first, so the inserted text
				// replaces it.
				if (overStrike) tap.setTextSelection(true, false);
				data = (Content) contents.getTransferData(data_flavor);
				// A zero character means no character is being held back.
				char lastChar = 0;
				while (data != null) 
				{
					// A frame-break presentation on an element is turned into a frame-break
					// content at the cursor. If the insert fails, the new content's attribute set
					// is cleared.
					if (frameBreaks && 
						data.getPresentationAttrSet(Bound_FrameBreakPresentation) != null) 
					{
						Content f = createContent(Bound_FrameBreak);
						if (!tap.insertAt(f, 0, 0, false)) 
						{
							f.setAttrSet(null);
						}
					}
					if (data instanceof Text) 
					{
						// the last character of the previous text is only inserted once more text follows
						if (lastChar != 0) 
						{
							// The last character of each text run is held back and inserted only
							// when further text follows. The last character of the whole paste is
							// therefore dropped.
							tap.insertAt(lastChar, true);
							lastChar = 0;
						}
						char[] s = ((Text) data).getSimpleChars(false);
						lastChar = ((Text) data).getLastChar();
						tap.insertAt(s, true);
					}
					data = data.nextInOrder();
				}
				return true;
			}
			catch(NoFlavorException nfe)
			{
				//the data flavors did not match (again, should not happen)
				return false;
			}
			catch(IOException ioe)
			{
				//should not really get here anyway
				return false;
			}
		}
		else if ((contents.isDataFlavorSupported(DataFlavor.stringFlavor)) ||
				 (contents.isDataFlavorSupported(DataFlavor.plainTextFlavor)))
		{
			try 
			{
				if (overStrike) tap.setTextSelection(true, false);

				String str;
				if (contents.isDataFlavorSupported(DataFlavor.stringFlavor))
				{
					str = (String) contents.getTransferData(DataFlavor.stringFlavor);
				}
				else
				{
					//this is a String (*not* the java plain text stream idea)
					str = (String) contents.getTransferData(DataFlavor.plainTextFlavor);
				}
				// In UTF-8 every character above 127 becomes bytes above 127, which the ASCII
				// filter drops, so no such character turns into another one.
				InputStream inStream = new ByteArrayInputStream(str.getBytes("UTF8"));
				AsciiImportFilter importFilter = new AsciiImportFilter(this, tap, null, inStream);
				// frameBreaks decides whether form-feed characters become breaks.
				importFilter.doFFcharsAsParagraphBreaks(frameBreaks);
				importFilter.insert();
				inStream.close();
				return true;
			}
			catch(NoFlavorException nfe)
			{
				//the data flavors did not match (again, should not happen)
				return false;
			}
			catch(IOException ioe)
			{
				//should not really get here anyway
				return false;
			}
		}
		else  
		{
			//data flavors did not include our stuff
			return false;
		}
    }

	public TextFinder getTextFinder()
	{
		if (m_textFinder == null) 
			m_textFinder = new TextFinder(this);
		return m_textFinder;
	}

	public boolean findText(String str, String replaceStr, boolean matchCase, boolean reverse)
	{
		// Called for its side effect of creating the finder, which m_textFinder needs below.
		getTextFinder();
		m_textFinder.setGlobal(false);
		m_textFinder.setFindPrev(reverse);
		return m_textFinder.find(str, replaceStr, matchCase);
	}

	public boolean replaceAllText(String str, String replaceStr, boolean reverse)
	{
		getTextFinder();
		m_textFinder.setGlobal(true);
		m_textFinder.setFindPrev(reverse);
		// Replace-all always matches case. The global flag is turned off again afterwards, so a
		// later findText sees the usual single-match mode.
		boolean ret = m_textFinder.find(str, replaceStr, true);
		m_textFinder.setGlobal(false);
		return ret;
	}
		
	public static synchronized String bindToken(String s)
    {
        // Interning makes equal token strings the same object, so they can be compared with ==, as
        // EnumInteger does.
        return s.intern();
    }

    public ContentDef getContentDef(String groupName)
    {
		AttrDef def = getAttrDef(groupName);
		if ((def != null) && (def instanceof ContentDef))
        {
			return (ContentDef) def;
        }
		else
        {
			return null;
        }
	}

    public AttrDef getAttrDef(String groupName)
    {
		return (AttrDef)m_defList.get(groupName);
	}

	public Content createContent(String groupName)
    {
		ContentDef def = getContentDef(groupName);
		try
        {
			// Any failure while making or setting up the instance also returns null.
			if (def != null)
            {
				Content a = (Content) def.getContentClass().newInstance();
				a.init(this, new AttrSet(this, def));
				return a;
			}
		}
        catch (Exception e)
        {
			// fall through to default return value
		}

		return null;
    }

	public Content createContent(AttrSet attrSet)
    {
		// The set is shared before it is used. If no content can be made, it is unshared again, so
		// the document does not keep a set that is never used.
		attrSet = shareAttrSet(attrSet);

		ContentDef de = attrSet.getContentDef();

		try
        { // may do casts
			if (de != null)
            {
				Content a = (Content) de.getContentClass().newInstance();
				a.init(this, attrSet);
				return a;
			}
		}
        catch (Exception e)
        {
			// fall through
		}

		unshareAttrSet( attrSet );
		return null;
	}

	static Class forName(String s)
    {
		try
        {
			return Class.forName(s);
		}
        catch (ClassNotFoundException e)
        {
			// An unknown class name maps to ObjectClass. During static setup, ObjectClass is still
			// null at this point for the fields declared before it.
			return ObjectClass;
		}
	}

	static boolean isInstanceof(Class a, Class b)
    {
		if (b.isInterface())
        {
			// For an interface, only interfaces declared directly on a or on its superclasses are
			// checked. An interface inherited through another interface is not found.
			Class [] ifs = a.getInterfaces();
			int n = ifs.length;
			// The local n is never read.
			while (true)
            {
				for (int i = 0; i < ifs.length; i++)
                {
					if (ifs[i] == b)
                    {
						return true;
                    }
				}
				a = a.getSuperclass();
				if (a == null)
                {
					return false;
                }
				ifs = a.getInterfaces();
			}
		}
        else
        {
			do
            {
				if (a == b)
                {
					return true;
                }
				a = a.getSuperclass();
			}
            while (a != null);
			return false;
		}
	}
    /**
     * Class objects used to test for content classes.
     */
	static public Class ContentClass = forName("corel.wf.Content");
	static public Class TextClass = forName("corel.wf.Text");
    /**
     * Class objects used to test for value classes.
     */
	static public Class ObjectClass = forName("java.lang.Object");
	static public Class CharacterClass = forName("java.lang.Character");
	static public Class StringClass = forName("java.lang.String");
	static public Class ColorClass = forName("java.awt.Color");
	static public Class FillClass = forName("corel.af.advgraphics.Fill");
	static public Class BooleanClass = forName("java.lang.Boolean");
	static public Class IntegerClass = forName("java.lang.Integer");
	static public Class LongClass = forName("java.lang.Long");
	static public Class EnumIntegerClass = forName("corel.wf.EnumInteger");
	static public Class AttrSetClass = forName("corel.wf.AttrSet");
	static public Class PersistIClass = forName("corel.wf.PersistI");
	static public Class TapClass = forName("corel.wf.Tap");
}
