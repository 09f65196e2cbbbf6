package corel.af.joi.datatransfer;

import java.io.IOException;

/**
  * StringSelection
  *
  * Implementation of simple text transfer between components. (JDK 1.02 compatible, AWT style)
  *
  * * Exists here for complete compatibility with the JDK 1.2 text selection
  * handling mechanism. It would be better for all parties if an interface was
  * implemented for clipboard handling. One example would be the ability to
  * browse through different data formats on the clipboard without mistakenly
  * issuing a directive to render the data. For now this is only a skeleton class,
  */

public class StringSelection implements Transferable, ClipboardOwner
{
	/**
	 * Holds the text given at construction; subclasses use it when they clone.
	 */
	protected String m_String;

    /**
     * General constructor.
     * @param  textString String.
     */
	public StringSelection(String textString)
	{
		// Throws if textString is null, so the null check in getTransferData can only trip if a
		// subclass clears m_String.
		m_String = new String(textString);                  // get char string
		m_SupportedFlavor = DataFlavor.stringFlavor;        // set supported flavor
	}

	/**
	 * Always DataFlavor.stringFlavor, the only flavour this selection reports.
	 */
	protected DataFlavor        m_SupportedFlavor;

    /**
     * Returns the data in the desired flavor, if available.
     * @return Requested data, or an IOException indicating that it is not
     * available in the requested format.
     * @param  dataFlavor DataFlavor.
     */
	public Object getTransferData(DataFlavor dataFlavor) throws NoFlavorException, IOException
	{
		// get flavour's class - we will use it in String comparation below

		if(  (dataFlavor.getRepresentationClass()).getName().compareTo("java.lang.String") != 0)
		{
			// Only the representation class name is compared, so any flavour whose class is
			// java.lang.String is accepted here, even when isDataFlavorSupported would return
			// false.
			throw new NoFlavorException(dataFlavor);
		}

		if(m_String == null)
		{
			 throw new IOException("Data not available in requested flavor");
		}

		return (Object) m_String;
	}

    /**
     * Returns an array of flavors in which it can provide the data. returned team will be in order of choice.
     * @return array of data flavors in which this data can be transferred.
     */
	public DataFlavor[] getTransferDataFlavors()
	{
		// A new array is built on every call, so callers may change it without affecting this
		// object.
		DataFlavor[] flavorArray = new DataFlavor[1];       // the only flavour we support
		flavorArray[0] = m_SupportedFlavor;
		return flavorArray; 
	}

    /**
     * Returns whether this transferable can provide the data in the desired flavor
     * @param  dataFlavor DataFlavor.
     * @return boolean true if flavor is supported false otherwise
     */
	public boolean isDataFlavorSupported(DataFlavor dataFlavor)
	{
		// Uses the overloaded equals, which also requires the human-readable name to match.
		return m_SupportedFlavor.equals(dataFlavor);
	}

    /**
     * ClipboardOwner interface to inform us that Clipboard ownership has been lost.
     * @param  clipboard Clipboard.
     * @param  contents Transferable.
     * @return void
     */
	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
		System.out.println("Loosing Clipboard ownership.");
		return;
	}
}

/**
EOF
*/
