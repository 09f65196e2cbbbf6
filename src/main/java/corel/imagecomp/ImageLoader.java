package corel.imagecomp;

import java.io.BufferedInputStream;
import java.io.InputStream;

import sun.awt.image.FileImageSource;
import sun.awt.image.GifImageDecoder;
import sun.awt.image.ImageDecoder;
import sun.awt.image.InputStreamImageSource;
import sun.awt.image.JPEGImageDecoder;
import sun.awt.image.XbmImageDecoder;

//======================================================================
//
//  Description:		Load Image data from a stream, choosing the
//                      image decoder from the file extension.
//
//======================================================================



public class ImageLoader extends FileImageSource
{

	InputStream m_inputStream;
	String m_imageFile;

	/**
	 * An empty name goes to the base class only because the bytes come from the stream given to
	 * initialize, never from a file.
	 */
	public ImageLoader() {
		super("");
	}

	public ImageLoader(String filename, InputStream is) {
		super("");
		initialize(filename, is);
	}

	public void initialize(String filename, InputStream is) {
		m_imageFile = filename;
		m_inputStream = is;
	}


	/**
	 *  get the image decoder for this image.
	 *
	 *  @return     The image decoder matching the file extension, or the
	 *              default decoder of the stream.
	 */
	protected ImageDecoder getDecoder() {

		ImageDecoder id = null;
		// Returns null when no stream is set, which includes every call after the first successful
		// one.
		if (m_inputStream == null) {
			return null;
		}
		
		BufferedInputStream bis = new BufferedInputStream(m_inputStream);
		// The extension picks the decoder; the match is case-insensitive and "photo.JPG" picks the
		// JPEG decoder.
		int index = m_imageFile.lastIndexOf('.');
		if (index >= 0) {
			String ext = m_imageFile.substring(index + 1).toLowerCase();
			if (ext.equals("gif")) {
				id = new GifImageDecoder(this, bis);
			}
			else if (ext.equals("jpeg") ||
				     ext.equals("jpg") ||
				     ext.equals("jpe") ||
				     ext.equals("jfif")) {
				id = new JPEGImageDecoder(this, bis);
			}
			else if (ext.equals("xbm")) {
				id = new XbmImageDecoder(this, bis);
			}
		}
		if (id == null) {
			// Without a matching extension, the base class picks the decoder from the stream
			// itself.
			id = getDecoder(bis);
		}
		// Both fields are cleared so the stream is handed to only one decoder.
		m_imageFile = null;
		m_inputStream = null;
		return id;
	}

}
