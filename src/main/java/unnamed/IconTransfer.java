package unnamed;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.Transferable;

import java.io.IOException;

/**
  * This class is the wrapper around Transferable data for DesktopIcons.
  * <BR> It is capable for dealing with 2 DataFlavors,
  * <BR> #1  The first is the DesktopIcon type for interpanel command. This can be used for flavour 1
  * <BR> #2  The second is String format which can be written as text/filename; charset=unicode
  */
public class IconTransfer implements Transferable
{
//***************************************************************************************************************

	/** The icon that provides this transferable */
	DesktopIcon		m_Icon;

	/** This flavour is used for the iconFlavour format */
	DataFlavor      m_IconFlavor;

	/** This flavour is used for the String representation format */
	DataFlavor		m_FileNameFlavor;


//***************************************************************************************************************
	/**
	  * Constructor to wrapper
	  */
	public IconTransfer(DesktopIcon a_Icon)
	{
		m_Icon = a_Icon;

		// The flavours are compared with equals, so the identity of these instances does not
		// matter, only their MIME type.
		m_FileNameFlavor = new DataFlavor("text/filename; charset=unicode", "Filename");
		m_IconFlavor     = new DataFlavor("application/x-icon; charset=unicode", "Icon");
	}



//***************************************************************************************************************
	/**
	  * Returns content in a form appropriate for the supplied DataFlavor
	  */
	public Object getTransferData(DataFlavor flavor) throws NoFlavorException, IOException
	{
	// we are being asked to return the icon
		if( flavor.equals(m_IconFlavor) )
        {
			// The live icon is returned, not a copy, so the receiver takes over the same object
			// that left the source.
			return m_Icon;
	    }


	// we are being asked to return our file path
		else if ( flavor.equals(m_FileNameFlavor) )
		{
			// The filename flavour returns the icon text, not a file path.
			return new String(m_Icon.m_cIconText);
		}


	// in any other case, throw no flavor exception
		else
		{
			throw new NoFlavorException(flavor);
        }
	}


//***************************************************************************************************************
	/**
	  * The set of flavors available to obtain data in
	  */
	public DataFlavor[] getTransferDataFlavors()
	{
	// array of returned
		DataFlavor[] cFlavors = new DataFlavor[2];
		cFlavors[0] = m_IconFlavor;
		cFlavors[1] = m_FileNameFlavor;

	// return the array
		return cFlavors;
	}


//***************************************************************************************************************
	/**
	  * Returns whether data can be obtained in the given flavor
	  */
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
	// if there is an icon flavor
		if (flavor.equals(m_IconFlavor))
		{
			return true;
		}

		else if (flavor.equals(m_FileNameFlavor))
		{
			return true;
		}

		else
			return false;
	}

}
