package corel.af.joi.datatransfer;

/**
  * DataFlavor
  *
  * This class describes the location and type of data contained in a Transferable.
  * There are 2 regions in the flavor that locate the data :
  *		1. The Mime Type. ( will be filled by the component creating the flavor )
  *		2. Java Object Class as returned by getTransferData().	\
  * 		( will also be filled by the component creating the flavor )
  * The class can be used to negotiate with the user for the best possible exchange
  * mechanism for the application if several equivalent ones are available
  */


// HELP ABOUT IT
// STANDARD CONSTRUCTORS -> public DataFlavor(String mimeType, String humanPresentableName)
//			where the mime Type can be as follows:
//			MimeType Values									Data RepresentationClass
//			text/plain; charset=unicode						Reader
//			text/plain										InputStream
//			application/x-java-serialized-object; class=xxx	xxx (Imp. java.io.Serializable

// Composite flavors are currently NOT supported.



// flavors used for objects common to MS Windows and Java

//*****************
public class DataFlavor
{
	/**
	 * The name, MIME type and class together define equality in equals(DataFlavor).
	 */
	String	   m_HumanPresentableName,
			   m_MimeType;
	Class 	   m_RepresentationClass;


// definitions

	// plain text flavour
	public static DataFlavor plainTextFlavor = new DataFlavor("text/plain; charset=unicode",
		  														"Plain text");

	// java string object flavour
	public static DataFlavor stringFlavor = new DataFlavor("application/x-javaserializedobject; class=java.lang.String",
															"Java Unicode String");

	// file drop operations
	public static DataFlavor fileNameFlavor = new DataFlavor("text/filename; charset=unicode", "Filename");

	// Java icon flavour
	public static DataFlavor iconFlavor = new DataFlavor("application/x-icon; charset=unicode", "Icon");

	// System icon flavour
	public static DataFlavor systemIconFlavor = new DataFlavor("system/x-icon; charset=unicode", "System Icon");



	/**
	 * The shipped stringFlavor uses this exact tag, so it takes the class-parsing branch of the
	 * string constructor.
	 */
	static final String 	MIME_APPTYPE_TAG 		= "application/x-javaserializedobject";
	static final String 	MIME_CLASSNAME_TAG		= "class=";
	static final String 	MIME_DEFAULT_CLASSNAME	= "java.io.InputStream";

    /**
     * Constructs a DataFlavor that represents a MIME type of application/x-java-serialized-object,
     * which represents objects by their serialized representation.
     * OBS: if you want to do this, use any of the other constructors, for simplicity
     * @param  representationClass Class.
     * @param  humanPresentableName String.
     */
	public DataFlavor(Class representationClass, String humanPresentableName)
	{
		// construct based on serialized object
		m_RepresentationClass = representationClass;
		m_HumanPresentableName = new String(humanPresentableName);
		m_MimeType = new String(MIME_APPTYPE_TAG);
	}

    /**
     * Constructs a DataFlavor that represents a MIME type. MIME type must include a class ParameterName.
     * This method is provided for objects to represent their type in serialized form.
     * @param  mimeType String.
     * @param  humanPresentableName String.
     */
	public DataFlavor(String mimeType, String humanPresentableName)
	{
		// pos is assigned inside the if condition, and the class name is parsed only when it is
		// not -1.
		int		pos=-1;
		m_HumanPresentableName = new String(humanPresentableName);
		if(mimeType.startsWith(MIME_APPTYPE_TAG) && ((pos = mimeType.indexOf(MIME_CLASSNAME_TAG)) != -1))
		{
			String	classname;

			// Everything after "class=" is taken as the class name; for example
			// "application/x-javaserializedobject; class=java.lang.String" gives
			// "java.lang.String".
			classname = mimeType.substring(pos + MIME_CLASSNAME_TAG.length(), mimeType.length());
			try
			{
				// If the class cannot be found, the error is printed and m_RepresentationClass
				// stays null.
				m_RepresentationClass = Class.forName(classname.trim());
			}
			catch (ClassNotFoundException err)
			{
				System.out.println(err.getMessage());
			}
			// The stored MIME type is cut back to the bare tag, so the class parameter survives
			// only in m_RepresentationClass.
			m_MimeType = MIME_APPTYPE_TAG;
		}
		else
		{
			// Any other MIME type, including "application/x-java-serialized-object" spelled with
			// hyphens, is kept whole and defaults to InputStream.
			m_MimeType = new String(mimeType);
			try
			{
				m_RepresentationClass = Class.forName(MIME_DEFAULT_CLASSNAME);
			}
			catch (ClassNotFoundException err)
			{
				System.out.println(err.getMessage());
			}
		}
	}

    /**
     * Checks equality between two data flavours.
     * @param  dataFlavour DataFlavor.
     */
	public boolean equals(DataFlavor dataFlavour)
	{
		// This overloads equals rather than overriding equals(Object), so collections and
		// Object-typed calls still use identity.
		if( m_HumanPresentableName.equals(dataFlavour.getHumanPresentableName()) &&
			m_MimeType.equals(dataFlavour.getMimeType()) &&
			(m_RepresentationClass == null ? dataFlavour.getRepresentationClass() == null
				: m_RepresentationClass.equals(dataFlavour.getRepresentationClass())))

			return true;
		else
			return false;
	}

    /** Gets the humanPresentableName.
      * @return String Name of data flavor
	  */
	public String getHumanPresentableName()
	{
		return m_HumanPresentableName;
	}


    /** Returns the MIME type of this item
      * @return String MIME type of flavor
	  */
	public String getMimeType()
	{
		return m_MimeType ;
	}

    /** Returns the Java class for the data associated with flavor.
      * @return Class representing the data of the flavor.
	  */
	public Class getRepresentationClass()
	{
		return m_RepresentationClass ;
	}

    /** Compares the mimetype of a dataflavour to another item.
      * @param flavor DataFlavor representing MIME type to compare
      * @return Boolean true if MIME type is same else false
	  */
	public final boolean isMimeTypeEqual(DataFlavor flavor)
	{
		return isMimeTypeEqual(flavor.getMimeType());
	}

    /** Compares the mimetype of a dataflavour to another.
      * @param mimeType String representing MIME type to compare
      * @return Boolean true if MIME type is same else false
	  */
	public boolean isMimeTypeEqual(String mimeType)
	{
		// The comparison is exact and case-sensitive; parameters such as charset are part of the
		// compared string.
		if (m_MimeType.compareTo(mimeType) != 0) {
			return false;
		}
		return true;
	}

    /** Returns parsed, canonical form ok it MIME type
      * @param aMimeType MIME type, represented as a string that is to be transformed into canonical form.
      * @return String normalized MIME type
	  */
	protected String normalizeMimeType(String  aMimeType)
	{
		return null;
	}

    /** Returns parsed, canonicla form of mimetype parameter
      * @param mimeType String Actual MIME type
      * @param parameterName String name of the parameter whose value you need
      * @return String value of the parameter for the mime type given.
	  */
	protected String normalizeMimeTypeParameter(String  mimeType, String parameterName)
	{
		return null;
	}


    /** Sets the Name of the Data Flavor
      * @param name String that describes the data represented i.e. image,text etc.
	  */
	public void setHumanPresentableName(String name)
	{
		m_HumanPresentableName = name;
	}
}

/**
EOF
*/
