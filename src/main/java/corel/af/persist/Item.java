package corel.af.persist;

import java.awt.Image;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
  * <P>
  * Item is abstract base class for files and folders.
  * It defines generic properties that items can have.
  * </P>
  */
public abstract class Item implements ItemI, Sortable
{
  // Properties
  public static final String PR_NAME = "PR_NAME";
  /**
   * Property keys accepted by getProperty and getObject; unknown keys give null.
   */
  public static final String PR_ABSOLUTEPATH = "PR_ABSOLUTEPATH";
  public static final String PR_SIZE = "PR_SIZE";
  public static final String PR_DATE = "PR_DATE";
  public static final String PR_PERMISSION = "PR_PERMISSION";
  public static final String PR_TYPE = "PR_TYPE";
  public static final String PR_ICON = "PR_ICON";
  public static final String PR_STORAGE = "PR_STORAGE";
  public static final String PR_INPUTSTREAM = "PR_INPUTSTREAM";
  public static final String PR_OUTPUTSTREAM = "PR_OUTPUTSTREAM";

  public static final String PR_FILETYPE = "PR_FILETYPE";


  // Permissions
  public static final String READ_PERMISSION = "r";
  /**
   * READ_PERMISSION + WRITE_PERMISSION is used when an item is both readable and writeable.
   */
  public static final String WRITE_PERMISSION = "w";

  // FILE TYPES
  public static final String WORDPERFECT_FILE_TYPE = ".wpj";
  /**
   * File extensions recognised as valid types; anything else makes isInvalidFileType return true.
   */
  public static final String QUATTRO_FILE_TYPE = ".qpj";
  public static final String DRAW_FILE_TYPE = ".cdj";
  public static final String PRESENTS_FILE_TYPE = ".cpj";
  public static final String OFFICEJV_FILE_TYPE = ".coj";


  /**
   * Subclasses set this for folders.
   */
  protected boolean m_bFolder = false;
  protected boolean m_bInvalidFileFormat = false;

  protected String m_strAbsolutePath;
  protected long m_lSize;
  protected String m_strPermission;
  protected Date m_modifiedDate;
  protected String m_strType;
  protected Image m_imageIcon;

  /*
  * The storage associated to this item
  */
  protected Storage m_storage;

  /*
   * InputStream and OutputStream
   */
  protected DataInputStream m_ins;
  protected DataOutputStream m_outs;

  /*
  * File Type, determined from the path's extension
  */
  protected String m_strFileType; // for any file


  // constructor
  public Item(String strPath)
  {
    m_strAbsolutePath = strPath;

    if (strPath != null)
      setFileType();
  }

  public Item(String strPath, long lSize, boolean readable, boolean writeable, long lastModified)
  {
    m_strAbsolutePath = strPath;
    m_lSize = lSize;
    // lastModified is milliseconds since the epoch, as taken by Date.
    m_modifiedDate = new Date(lastModified);

    // Neither readable nor writeable leaves the permission null.
    if (readable && writeable)
      m_strPermission = READ_PERMISSION + WRITE_PERMISSION;
    else if (readable)
      m_strPermission = READ_PERMISSION;
    else if (writeable)
      m_strPermission = WRITE_PERMISSION;

    // Show size in KiloBytes
    if (m_lSize > 0)
    {
      // Size is stored in kilobytes of 1000 bytes; a nonzero size below 1000 rounds up to 1, e.g.
      // 999 bytes gives 1 and 2500 gives 2.
      m_lSize = m_lSize/1000;
      if (m_lSize == 0)
        m_lSize = 1;
    }

    // Set file type
    setFileType();
  }

  //---------------------------------------------------------
  //
  // Implement Sortable interface
  //
  public int compareTo(Sortable o)
  {
    // Throws ClassCastException if o is not an Item; a null name throws NullPointerException.
    Item item = (Item)o;
    String nameThis = getProperty(Item.PR_NAME);
    String nameOther = item.getProperty(Item.PR_NAME);

    return nameThis.compareTo(nameOther);
  }

  //---------------------------------------------------------
  // formatDate:
  // Formats the modification date as month/day/year hours:minutes
  //
  protected String formatDate()
  {
    String date = null;

    if (m_modifiedDate != null)
    {
      String month = Integer.toString(m_modifiedDate.getMonth()+1);
      String day = Integer.toString(m_modifiedDate.getDate());
      String year = Integer.toString(m_modifiedDate.getYear()+1900);
      String hours = Integer.toString(m_modifiedDate.getHours());
      String minutes = Integer.toString(m_modifiedDate.getMinutes());


      // Pad minutes to two digits
      if (minutes.length() == 1)
        minutes = "0" + minutes;

      // Example: 3/7/2001  9:05 with two spaces between date and time.
      date = month + "/" + day + "/" + year + "  " + hours + ":" + minutes;
    }

    // Null when no modification date was set.
    return date;
  }

  /**
    * Determines whether the current Item is a folder or not.
    * @return <I>true</I> if the Item is a folder, <I>false</I> if the Item is not a folder.
  */
  public boolean isFolder()
  {
    return m_bFolder;
  }

  /*
   * Headings
   */
  public Enumeration getHeadings()
  {
    Vector headings = new Vector();
    headings.addElement(Item.PR_NAME);
    headings.addElement(Item.PR_ABSOLUTEPATH);
    headings.addElement(Item.PR_SIZE);
    headings.addElement(Item.PR_DATE);
    headings.addElement(Item.PR_PERMISSION);
    headings.addElement(Item.PR_TYPE);
    headings.addElement(Item.PR_ICON);
    headings.addElement(Item.PR_STORAGE);
    headings.addElement(Item.PR_INPUTSTREAM);
    headings.addElement(Item.PR_OUTPUTSTREAM);
    return headings.elements();
  }

  /*
   * get the string value of a property
   */
  public String getProperty(String property)
  {
    String sRetVal = null;

    // Property names are matched exactly; a null property throws NullPointerException.
    if (property.compareTo(PR_NAME) == 0)
      sRetVal = getName();
    else if (property.compareTo(PR_ABSOLUTEPATH) == 0)
      sRetVal = m_strAbsolutePath;
    else if (property.compareTo(PR_SIZE) == 0)
    {
      String sSize = new Long(m_lSize).toString();
      // Commas are added only from 1000 KB upward, e.g. 12345 shows as 12,345KB.
      if (m_lSize / 1000 > 0)
      {
        sSize = formatSize(sSize);
      }
      sRetVal = sSize + "KB";
    }
    else if (property.compareTo(PR_DATE) == 0)
    {
      if ( m_modifiedDate != null)
        sRetVal = formatDate();
    }
    else if (property.compareTo(PR_PERMISSION) == 0)
      sRetVal = m_strPermission;
    else if (property.compareTo(PR_FILETYPE) == 0)
      sRetVal = m_strFileType;

    return sRetVal;
  }

  /*
   * get the object value
   */
  public Object getObject(String property)
  {
    if (property.compareTo(PR_STORAGE) == 0)
      return m_storage;
    else
    if (property.compareTo(PR_INPUTSTREAM) == 0)
      return m_ins;
    else
    if (property.compareTo(PR_OUTPUTSTREAM) == 0)
      return m_outs;
    return null;
  }

  // Format size with ","
  protected String formatSize(String sSize)
  {
    String sFormattedSize = "";
    int i = 0;

    for (i = sSize.length() - 1; i >=0; i--)
    {
      // Inserts a comma before every third digit counted from the right, never at the start;
      // "1234567" gives "1,234,567".
      if (( (sSize.length() - 1 - i) != 0) && ((sSize.length() - 1 - i)%3 == 0))
      {
        sFormattedSize = "," + sFormattedSize;
      }
      sFormattedSize = sSize.charAt(i) + sFormattedSize;
    }
    return sFormattedSize;
  }

  /**
    * Determines if the current Item is one of the Corel Office file types.
    * @return true if the Item's file type is not one of the Corel Office file types,
    * false otherwise.
   */
  public boolean isInvalidFileType()
  {
    if (m_strFileType == null)
      return true;

    if (m_strFileType.equals(WORDPERFECT_FILE_TYPE)
      || m_strFileType.equals(QUATTRO_FILE_TYPE)
      || m_strFileType.equals(DRAW_FILE_TYPE) 
      || m_strFileType.equals(PRESENTS_FILE_TYPE)
      || m_strFileType.equals(OFFICEJV_FILE_TYPE) )
      return false;
    else
      return true;
  }

  /**
    * Determines the Item's file type.
  */
  protected void setFileType()
  {
    m_strFileType = null;

    // A path starting with a dot gets no file type.
    if (m_strAbsolutePath.indexOf(".") == 0)
      return;

    // Matches the extension anywhere after position 0, not only at the end, and the first listed
    // type wins.
    if (m_strAbsolutePath.lastIndexOf(WORDPERFECT_FILE_TYPE) > 0)
      m_strFileType = WORDPERFECT_FILE_TYPE;
    else
    if (m_strAbsolutePath.lastIndexOf(QUATTRO_FILE_TYPE) > 0)
      m_strFileType = QUATTRO_FILE_TYPE;
    else 
    if (m_strAbsolutePath.lastIndexOf(DRAW_FILE_TYPE) > 0)
      m_strFileType = DRAW_FILE_TYPE;
    else 
    if (m_strAbsolutePath.lastIndexOf(PRESENTS_FILE_TYPE) > 0)
      m_strFileType = PRESENTS_FILE_TYPE;
    else
    if (m_strAbsolutePath.lastIndexOf(OFFICEJV_FILE_TYPE) > 0)
      m_strFileType = OFFICEJV_FILE_TYPE;
    
  }

  /**
      * @param strProperty the attribute name to set
      * @return true if the property has set successfully
      * @see getProperty
   */
  public abstract boolean setProperty(String strProperty, String strValue);

  /**
    * @param strProperty the attribute name to set
    * @return true if the property has set successfully
    * @see getObject
   */
  public abstract boolean setObject(String strProperty, Object object);

  /**
    * Loads information into an Item instance.
  */
  public abstract void loadInfo() throws Exception;

  /**
    * Returns the name of the Item.
    * @return a String containing the Item's name. 
  */
  public abstract String getName();
}
