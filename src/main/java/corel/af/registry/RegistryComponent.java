package corel.af.registry;

import java.util.StringTokenizer;
import java.util.Vector;

/**
	RegistryComponent objects represent individual components entries in the
	registry.
*/
public class RegistryComponent
{
	// Used to specify if the object type configure in the registry is 
	// considered an Office application key or not.
	/** The Office application type. */
	public static final int OFFICE_APP = 0;	
	/** The other [non-Office] application type. */
	public static final int OTHER_APP = 1;
	
	/**
	 * Commas inside a value are not escaped; when read back, the pieces of a quoted value that
	 * contains one are joined again.
	 */
	static final String REGISTRY_DELIMITOR = new String(",");
	static final String REGISTRY_QUOTE = new String("\"");
	
	/**
	 * Only the initial capacity of the parsed list. Five fields are read from it.
	 */
	private static final int NUM_DATAITEMS = 6;
	
	// Components Name, aka the embedded object prgID
	private String m_strAppName;
	// Class name, format
	private String m_strClassName;
	// Comment for the registry
	private String m_strComment;
	// Application type: OFFICE_APP (zero) for an Office application,
	// any other value (OTHER_APP) for some other application type.
	private int m_nAppType;
	// Image file associated with the embedded object
	private String m_strImageFile;
	// Resource string (ID) for the insert dialog label
	private String m_strLabel;
	
	//-----------------------------------------------------------------------------------------
	// Constructors
	//-----------------------------------------------------------------------------------------
	public RegistryComponent(String strValueName, String strClassName, String strComment,
		String strLabel)
	{
		m_strAppName = strValueName;
		m_strClassName = strClassName;
		m_strComment = strComment;
		m_strLabel = strLabel;
		// This constructor defaults to an Office application with no image file.
		m_nAppType = OFFICE_APP;
		m_strImageFile = null;
	}
	
	public RegistryComponent(String strValueName, String strClassName, String strComment,
		int nFocusState, String strImageFile, String strLabel)
	{
		m_strAppName = strValueName;
		m_strClassName = strClassName;
		m_strComment = strComment;
		m_strLabel = strLabel;
		m_nAppType = nFocusState;
		m_strImageFile = strImageFile;
	}

	public RegistryComponent(String strValueName, String strValueString)
	{
		m_strAppName = strValueName;
		// Expects the quoted five-field form or the bare class name written by getValueString.
		// Fewer than five quoted fields makes elementAt throw ArrayIndexOutOfBoundsException.
		Vector tokenList = null;
		if(strValueString.startsWith(REGISTRY_QUOTE))
			tokenList = parseData(strValueString);
		else
			m_strClassName = strValueString;
		if(tokenList != null)	{
			m_strClassName = (String)tokenList.elementAt(0);
			m_strComment = (String)tokenList.elementAt(1);
			// Any text other than exactly "Office", including a different letter case, becomes
			// OTHER_APP.
			if("Office".equals(tokenList.elementAt(2)))
				m_nAppType = OFFICE_APP;
			else
				m_nAppType = OTHER_APP;
			m_strImageFile = (String)tokenList.elementAt(3);
			m_strLabel = (String)tokenList.elementAt(4);
		}
	}

	//-----------------------------------------------------------------------------------------
	// Accessors and mutators
	//-----------------------------------------------------------------------------------------
	/** 
		Returns the component name.
		@return The component name.
	*/			
	public String getAppName() { return m_strAppName; }
	/**
		Change the component name.
		@param strAppName The component name.
	*/
	public void setAppName(String strAppName)	{ m_strAppName = strAppName; }	
	/** 
		Returns the component's class.
		@return The component's class name.
	*/
	public String getClassName() { return m_strClassName; }	
	/** 
		Change the component's class name.
		@param strClassName The component's class name.
	*/
	public void setClassName(String strClassName) 	{ m_strClassName = strClassName; }	
	/** 
		Returns the component's comment.
		@return The component's comment.
	*/
	public String getComment() 	{ return m_strComment; }	
	/**
		Change the component's comment.
		@param strComment The comment.
	*/
	public void setComment(String strComment)	{ m_strComment = strComment;	}	
	
	/**
		@return true if the application type (aka focus state) is 
		OFFICE_APP.
	*/
	public boolean isOfficeApp()	{
		// Only exactly 0 counts as Office. Any other value, not just 1, is non-Office.
		if(m_nAppType != OFFICE_APP)	return false;
		return true;
	}	
	/**
		@return The application type (i.e. is the application considered 
		an Office application (OFFICE_APP), or not (OTHER_APP)).
	*/
	public int getAppType()	{ return m_nAppType; }
	/**
		@param nAppType The application type: 0 for Office application,
		1 for other (non-office) application.
	*/
	public void setAppType(int nAppType)	{ m_nAppType = nAppType; };	
	/**
		@return The image file shown along with the component's label
		(see getLabel()).
	*/
	public String getImageFile()	{ return m_strImageFile; };
	/**
		@param strImageFile The filename for the image that will be
		shown along side the label string.
	*/
	public void setImageFile(String strImageFile)	{ m_strImageFile = strImageFile; }
	/**
		@return The label to be showed in the Insert Object dialog.
	*/	
	public String getLabel()	{return m_strLabel; }
	/**
		@param strLabel The label to be used when showing this object and its
		associate image.
	*/
	public void setLabel(String strLabel)	{ m_strLabel = strLabel; }

	//-----------------------------------------------------------------------------------------
	// RegistryComponent specifics
	//-----------------------------------------------------------------------------------------
	public String getValueName()	{ return m_strAppName; }
	/**
	 * When comment, image and label are all null, only the bare class name is returned, unquoted.
	 * Otherwise all five fields are written, and a null field becomes the text "null". Example:
	 * class "a.B", comment "c", Office, image null and label "L" give a.B, c, Office, null and L,
	 * each in quotes and separated by commas.
	 */
	public String getValueString()
	{
		String	strValue = m_strClassName;
		
		// We support a single component entry (value, class name only)
		if(m_strComment != null || m_strImageFile != null || m_strLabel != null) {
		
			strValue = REGISTRY_QUOTE + m_strClassName + REGISTRY_QUOTE;
			strValue = strValue.concat(REGISTRY_DELIMITOR);   // comma separating each piece of data
			strValue = strValue.concat(REGISTRY_QUOTE + m_strComment + REGISTRY_QUOTE);
			strValue = strValue.concat(REGISTRY_DELIMITOR);   // comma separating each piece of data

			// The application type is written as a string
			if(m_nAppType == OFFICE_APP)
				strValue = strValue.concat(REGISTRY_QUOTE + "Office" + REGISTRY_QUOTE);
			else
				strValue = strValue.concat(REGISTRY_QUOTE + "Other" + REGISTRY_QUOTE);
			strValue = strValue.concat(REGISTRY_DELIMITOR);   // comma separating each piece of data
				
			// Image file name
	  		strValue = strValue.concat(REGISTRY_QUOTE  + m_strImageFile + REGISTRY_QUOTE);
			strValue = strValue.concat(REGISTRY_DELIMITOR);   // comma separating each piece of data

			strValue = strValue.concat(REGISTRY_QUOTE + m_strLabel + REGISTRY_QUOTE);
		}
		
		return strValue;
	}

	//-----------------------------------------------------------------------------
	// Splits a comma separated value string and strips the quotes
	// around each item.
	private Vector parseData(String strValueString)
	{
		// Delimiters are returned as tokens and skipped below, so each quoted piece between commas
		// becomes one field.
		StringTokenizer tokenizer = new StringTokenizer(strValueString, REGISTRY_DELIMITOR, true);
		Vector tokenList = new Vector(NUM_DATAITEMS);
		while(tokenizer.hasMoreTokens())		{
			String strToken = tokenizer.nextToken();
			if(!strToken.equals(REGISTRY_DELIMITOR)) {
				String strNoQuotes;
				// A comma inside a quoted value split it; the pieces are joined up to its closing quote.
				while((strToken.length() < 2 || !strToken.endsWith(REGISTRY_QUOTE)) && tokenizer.hasMoreTokens())
					strToken = strToken.concat(tokenizer.nextToken());
				int endIndex = strToken.length() - 1;
				strNoQuotes = strToken.substring(1, endIndex);
				tokenList.addElement(strNoQuotes);
			}
		}
		return tokenList;
	}
}
