package corel.imagecomp;

import corel.af.util.GifImage;
import corel.af.util.RuntimeEnvironment;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

//======================================================================
//
//  Description:		keeps the image data and save the data as Image 
//                      or gifImage.
//
//                      
//
//======================================================================

public class ImageSource
{
	// Data members
	protected Image m_image;
	protected String m_path;
	protected String m_fileName;
	protected InputStream m_inputStream;
	protected ByteArrayOutputStream m_outputStream;
	protected long m_dataLength;
	protected ImageLoader m_loader;


    

    //------------------------------------------------------------
	// constants
	//------------------------------------------------------------
	// return values
	public final static int ERROR = -1;
	/**
	 * NO_IMAGE_FILTER means the bytes were read but no loader could take them.
	 */
	public final static int NO_IMAGE_FILTER = 1;
	public final static int SUCCESS = 0;
    


	public int loadImage(InputStream is, String path, String fileName) {
		int status = ERROR;
		ByteArrayOutputStream baos = null;
		
		// The stream is read to its end and closed, so it cannot be read again.
		if (is == null) return status;

		// copy the input data to the internal members
		m_inputStream = is;
		m_path = path;
		m_fileName = fileName;

		m_image = null;

		try {
			baos = new ByteArrayOutputStream();
			long l = ImageObject.copyData(is, baos);
			is.close();
			baos.close();
			// An empty stream falls through and returns ERROR.
			if (l > 0) {
				m_dataLength = l;
				m_outputStream = baos;

				// if this GIF stream, load with the GifImage filter
				boolean b = loadGifImage(baos.toByteArray());
				if (b) {
					return SUCCESS;
				}
					
				// try to use Toolkit to load an image.
				if (RuntimeEnvironment.canReadWriteLocalFiles()) {

					File f = null;
					// The path must not be null here, or File throws and the load returns ERROR.
					f = new File(path);
					if (f != null && f.isFile()) {
						Image image = 
                               Toolkit.getDefaultToolkit().getImage(path);
						if (image != null) {
							m_image = image;
							return SUCCESS;
						}
					}
				}

				// if the Toolkit method failed, use image source to load
				b = loadImageUsingImageSource();
				// Success here means only that a loader was set up; the image is built later by
				// loadImage(Component).
				if (b) {
					return SUCCESS;
				}
				return NO_IMAGE_FILTER;
			}
		}
		catch (Exception e) {
			status = ERROR;
		}
		return status;
	}


	/**
	 *  Instantiates the named class through its public default
	 *  constructor.
	 *  @param	  classname  The fully qualified class name.
	 *  @return	  The new object, or null if it could not be created.
	 */
	protected final Object loadClass(String classname) {
		// Any failure here returns null rather than throwing.
		Object instance=null;
		Class classtype = null;
		try {
			try {
				classtype = Class.forName(classname);
			}
			catch (ClassNotFoundException e) {
				System.out.println("Error finding Class " + classname);
				return null;
			}
			try {
				instance = classtype.newInstance();
			}
			catch (InstantiationException e) {
				e.printStackTrace();
				System.out.println("Error instantiating class " + classname); 
			}
			catch (IllegalAccessException iae) {
				iae.printStackTrace();
				System.out.println(classname +
									" must be public and have a public " +
									"default constructor");
		   	}
			return instance;
		}
		catch (RuntimeException e) {
			// just return null.
		}
		catch (Exception ex) {
			// just return null.
		}
		catch (Throwable t) {
			// just return null.
		}
		return null;
	}

	/**
	 *  @param	  none
	 *  @return	  boolean, true - success, false - failed
	 */
	protected boolean loadImageUsingImageSource() {
		Object loader = null;
		try {
			// The loader gets a fresh stream over the stored bytes, since the original stream is
			// already consumed.
			loader = loadClass("corel.imagecomp.ImageLoader");
			if (loader == null) return false;
			
			ImageLoader il = (ImageLoader)loader;
			il.initialize(m_fileName, getInputStream());
			m_loader = il;
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}



	/**
	 *  @param	  bytes  The image data.
	 *  @return	  boolean, true - success, false - failed
	 */
	protected boolean loadGifImage(byte[] bytes) {
	
		try {
			// The data must be longer than the three-byte GIF signature checked next.
			if (bytes == null || bytes.length <= 3) return false;

			if (!(bytes[0] == (byte)'G' && bytes[1] == (byte)'I' && 
					bytes[2] == (byte)'F')) {
				return false;
			}

			// Use gif filter to load the image.
			GifImage gifImage = new GifImage(bytes);
			// The Canvas only serves to create the image.
			Component component = new Canvas();
			if (gifImage == null || component == null) return false;

			Image im = gifImage.createImage(component);
			
			if (im != null) {
				m_image = im;
				return true;
			}
		}
		catch (Exception e) {
			return false;
		}
		return false;
	}

    /*
     * @return           inputstream over the stored image data, or null
     */ 
	protected InputStream getInputStream() {
		if (m_outputStream != null) {
			// Each call makes a new stream over a copy of the bytes, so every reader starts at the
			// beginning.
			byte[] data =  m_outputStream.toByteArray();
			return new ByteArrayInputStream(data);
		}
		return null;
	}

	public ByteArrayOutputStream getImageData() {
		return m_outputStream;
	}

	public Image getImage() {
		return m_image;
	}
	
	public Image loadImage(Component c) {
		if (c != null) {
			Image image = null;
			if (m_loader != null) {
				// The deferred loader is used once; it is dropped after an image has been made
				// from it.
				image = c.createImage(m_loader);
			}
			if (image != null) {
				m_image = image;
				m_loader = null;
			}
		}
		return m_image;
	}

	protected void finalize() throws Throwable {
        m_image = null;
		m_fileName = null;
		m_path = null;
		m_inputStream = null;
		m_outputStream = null;
	    m_loader = null;
	}
}
