package corel.wf;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.TransferableI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** This class represents a "content object" for data transfer.
 * It provides the data as the Content object itself, or as ascii text
 * (string and plain text flavors).
 */
public class TransferableContent implements TransferableI
{
	/** The content object data. */
	Content m_content;
	boolean m_bIsText;

	/** The tree levels of the left and right ends of the content object. */
	int m_iLLevel, m_iRLevel;

	/** The flavors supported by all instances. */
	private static DataFlavor[] m_supportedFlavors= null;

	/** Basic constructor for TransferableContent Objects.
	 * @param content the content object associated w/ this transferable.
	 * @param iLLevel the tree level of the content object at the left end of the content object.
	 * @param iRLevel the tree level of the content object at the right end of the content object.
	 * @param bIsText whether the content is text
	 * @see TransferableI
	 */
	public TransferableContent(Content content, int iLLevel, int iRLevel, boolean bIsText)
	{
		m_content= content;
		m_iLLevel= iLLevel;
		m_iRLevel= iRLevel;
		m_bIsText= bIsText;
		// The flavor table is static and built once for all instances.
		if (m_supportedFlavors == null) {
			initSupportedFlavors();
		}
	}

	// initialization:
	protected void	initSupportedFlavors()
	{
		try
		{
			// Index order matters: getTransferData expects slot 0 to be the Content flavor and
			// slots 1 and 2 the text flavors.
			m_supportedFlavors= new DataFlavor[3];

			// first, the Content object itself...
			m_supportedFlavors[0]= new DataFlavor(Class.forName("corel.wf.Content"), "Content");

			// second, the ascii data as a string...
			m_supportedFlavors[1]= DataFlavor.stringFlavor;

			// third, the ascii data as plain text
			m_supportedFlavors[2]= DataFlavor.plainTextFlavor;
		}
		catch (java.lang.ClassNotFoundException classNotFound)
		{
			// If the class lookup fails the table stays null, and a later constructor tries again.
			m_supportedFlavors= null;
  		}

	}

	// inspection:

	public 	boolean			isText() {return m_bIsText;}
	public 	Content			getContent(){return m_content;}
	public 	int				getLeftLevel(){return m_iLLevel;}
	public 	int				getRightLevel(){return m_iRLevel;}

	// JOI TransferableI copy stuff:


	/**
	 * Returns an object which represents the data to be transferred. The class of the object returned is defined by the
	 * representation class of the flavor.
	 */
	public Object getTransferData(DataFlavor flavor) throws NoFlavorException, IOException
	{
		if (m_supportedFlavors[0].equals(flavor))
		{	// return a reference to the Content object
			if(m_content != null)
			{
				return m_content;
			}
			else
				throw new IOException("Data not available in requested flavor");
		}
		if (m_supportedFlavors[1].equals(flavor) || m_supportedFlavors[2].equals(flavor))
		{	// string, or plain text
			if (m_content!=null)
			{
				// Text flavors are made by running the ASCII export filter over the content into
				// memory and decoding it with the platform default charset.
				ByteArrayOutputStream bos= new ByteArrayOutputStream();

				// Use the ascii filter object
				AsciiExportFilter fil= new AsciiExportFilter(m_content, bos);
				fil.export();

				bos.close();
				return bos.toString();
			}
			else
				throw new IOException("Data not available in requested flavor");
		}
		else
			throw new NoFlavorException(flavor);
	}

	/**
	 * Returns an array of the data flavors supported by this transferable object.
	 */
	public DataFlavor[] getTransferDataFlavors()
	{
		// Returns a copy, so callers cannot change the shared static table.
		int nFlav= m_supportedFlavors.length;
		DataFlavor[] rDF= new DataFlavor[nFlav];
		for (int i=0; i< nFlav; ++i)
			rDF[i]= m_supportedFlavors[i];
		return rDF;
	}

	/**
	 * Returns whether the specified data flavor is supported for this transferable object.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		boolean bOk= false;
		int i;

		for (i= 0; i< m_supportedFlavors.length && bOk == false; ++i)
		{
			if (m_supportedFlavors[i].equals(flavor))
				bOk= true;
		}
		return bOk;
	}

	/**
	 * Creates a clone of the cloneable object.
	 */
	public Object clone()
	{
		// Makes a new wrapper around the same Content object and levels.
		return new TransferableContent(m_content,m_iLLevel,m_iRLevel,m_bIsText);
	}
}
