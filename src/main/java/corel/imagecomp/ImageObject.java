package corel.imagecomp;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//======================================================================
//
//  Description:		Load and draw Image data using the GIF filter,
//                      the Toolkit or java ImageDecoder.
//
//======================================================================



public class ImageObject implements ImageObserver
{


    //------------------------------------------------------------
    //  Data Members
    //------------------------------------------------------------
    
    protected int m_imageWidth = -1; // Image Width
    protected int m_imageHeight = -1; // Image Height
	protected Image m_image; //Image
	protected int m_drawAreaWidth; // width of the draw area.
	protected int m_drawAreaHeight; // height of the draw area.
	protected ImageCompData m_data = new ImageCompData(); //Image Object Data
    protected Rectangle m_drawRect = new Rectangle(); // Image Draw Rect
	protected ImageSource m_imageSource;
	protected boolean m_bError = false;   // error happens
    protected boolean m_bNoImageFilter = false; // Image filters are not available.
    protected ImageObserver m_ownerView;
    protected boolean m_prepareImageDone = false; // prepareImage is done.

    



    //------------------------------------------------------------
    //  ImageObject Construction Functions
    //------------------------------------------------------------

	/**
	 *  Create an image source for the specific image file.
	 *  @param data     The image object data
	 *  @return         The Image Source.
	 *  Throws          None.
	 *  Comments        Do not need to check filter existance here because
	 *                  ImageSource will handle it.
	 */
	private ImageSource createImageSource(ImageCompData data) {

		ImageSource source = null;
        InputStream imageStream = null;
		
		if (data == null) return null;
		imageStream = data.getImageInputStream();
		if (imageStream == null) {
			return null;
		}
		try {
			// load the image using the image filter or image decoder.
			source = new ImageSource();
			int status = source.loadImage(imageStream, data.getImagePath(),
												data.getImageFileName());
            // The flag is reset on each load so a later successful load clears an earlier "filter
            // not available" message.
            m_bNoImageFilter = false;
			if (status == ImageSource.NO_IMAGE_FILTER) {
                m_bNoImageFilter = true;
            }
			// On ERROR the caller gets null and keeps its old source.
			if (status == ImageSource.ERROR) {
				source = null;
			}
		}
		catch (Exception e) {
			source = null;
		}
		catch (Throwable t) {
			source = null;
		}
		return source;
	}


    /**
     *  Copies all bytes from an <code>InputStream</code> to an
     *  <code>OutputStream</code>.
     *  @exception  IOException  if an I/O error occurs.
     */
    public static long copyData(InputStream input, OutputStream output)
        throws IOException
    {
        byte[] buffer = new byte[1024];
		long totalLen = 0;
		int len = 0;
        while (true) {
            len = input.read(buffer);
            // A read of zero bytes neither writes nor ends the loop; only a negative count (end of
            // stream) stops it.
            if (len > 0) {
                output.write(buffer, 0, len);
				totalLen += len;
            }
            if (len < 0)
                break;
        }
		return totalLen;
    }



	/**
	 * Returns true whenever a source is given, even if it has no image yet and the image must come
	 * later from loadImage(Component).
	 */
	public boolean setImageSource(ImageSource as) {
		Image image = null;
		boolean b = false;

		if (as != null) {
			b = true;
			m_imageSource = as;
			image = as.getImage();
		}
		if (image != null) {
			m_image = image;
			// Sizes are reset to -1 first so that a size not known yet is fetched again by draw or
			// reported through imageUpdate.
			setImageWidth(-1);
			setImageHeight(-1);

			int w = m_image.getWidth(this);
			int h = m_image.getHeight(this);

			if (w > 0) {
				setImageWidth(w);
			}
			if (h > 0) {
				setImageHeight(h);
			}
			// Loading of the pixels starts only when both sizes are already known; otherwise
			// imageUpdate supplies them later.
			if (w > 0 && h > 0) {
				Toolkit.getDefaultToolkit().prepareImage(image, w, h, this);
			}
		}
		return b;
	}
	
	public void loadImage(Component c) {
		// Requires a source to be set; with none this throws a NullPointerException.
		m_image = m_imageSource.loadImage(c);
	}

	protected ImageSource getImageSource() { return m_imageSource; }

    protected void setImageWidth(int width) {
        m_imageWidth = width;
        // The size is also kept in the data object so copies from getImageData carry it.
        m_data.setImageWidth(m_imageWidth);
    }
    

    protected void setImageHeight(int height) {
        m_imageHeight = height;
        m_data.setImageHeight(m_imageHeight);
    }
    
	public int getImageWidth() {
        return m_imageWidth;
	}

	public int getImageHeight() {
		return m_imageHeight;
	}
    
    protected boolean isFileExist(String filename) {
        if (filename == null) return false;
        File f = new File(filename);
        return f.isFile();
    }
    
	/**
	 *  Show the message on the screen.
	 *  @param g		    The AdvGraphics
	 *  @param msg          The message.
	 */
	protected void showMessage(AdvGraphics g, String msg) {
		FontMetrics fm = g.getFontMetrics();
		// Centers the text, and clamps to 0 when the area is smaller than the text.
		int y = (m_drawAreaHeight - fm.getHeight()) / 2;
		int x = (m_drawAreaWidth - fm.stringWidth(msg)) / 2;
		if (x < 0) x = 0;
		if (y < 0) y = 0;
		// set the inverse background color.  If the background color is not
		// set, draw using the black.
		g.setColor(inverseColor(m_data.getBkColor()));
		g.drawString(msg, x, y);
	}

    /**
     * Each channel is mirrored in 0..255; for example (255, 200, 0) becomes (0, 55, 255).
     */
    public static Color inverseColor(Color c) {
        if (c == null) return Color.black;
        return new Color(255-c.getRed(), 255-c.getGreen(), 255-c.getBlue());
    }

	public boolean drawImage(AdvGraphics g, Dimension size, 
							boolean bDrawDragPoint,
							boolean bDrawBorder,
							double scale,
							ImageObserver o)  {

		// set the map mode before drawing.
		g.setMapMode(AdvGraphics.MM_TEXT);

		return draw(g, size, bDrawDragPoint, bDrawBorder, scale, o);
	}

	protected boolean draw(AdvGraphics g, Dimension size, 
                           boolean bDrawDragPoint,
						   boolean bDrawBorder,
						   double scale,
						   ImageObserver o) {

        boolean result = false;
		AdvGraphics drawGraphics = null;
        AdvGraphics scaleGraphics = g;
		Color bgColor = Color.white;
		Color drawColor = Color.black; // default drawing color.

		//the width and height of the image object area.  Unit is Pixel.
		int canvasWidth = size.width;
		int canvasHeight = size.height;
        m_drawAreaWidth = canvasWidth;
        m_drawAreaHeight = canvasHeight;

		// Only null is checked here; size must not be null, since it is read above.
		if (scaleGraphics == null) return result;  // just return
		
		// With the image hidden and no border there is nothing to draw, and the draw counts as
		// complete.
		if (m_data.getDisplayImageFlag() == false && bDrawBorder == false) {
			return true;
		}

		// set the background color
		if (m_data.getTransparent()) {
			// reset the background to null.  That way, the parent's background
			// color is used.
			bgColor = null;
			drawColor = Color.black;
		}
		else {
			// to improve drawing speed, set the bkgrnd color only if the
			// image is not transparent.
			bgColor = m_data.getBkColor();
			drawColor = inverseColor(bgColor);
			if (bgColor != null) {
				scaleGraphics.setColor(bgColor);
				scaleGraphics.fillRect(new Rectangle(0, 0, canvasWidth,
						canvasHeight));
			}
		}

		// get the image
		if (m_image == null) {
            String filename = m_data.getImageFileName();
			if (filename == null || filename.length() == 0) {
				showMessage(scaleGraphics, "No Image");
			}
            else if (m_bNoImageFilter) {
                showMessage(scaleGraphics, "Image filter not available");
            }
			else if (m_imageSource != null) {
                // A deferred image can be built only when the observer is a Component.
                if (o instanceof Component) {
					m_image = m_imageSource.loadImage((Component)o);
				}
            }
            // Returns true so the caller does not wait on an image that cannot appear.
            if (m_image == null) {
		        return true;
            }
        }
		
		// get the image actual drawn width
		if (m_imageWidth < 0) {
			setImageWidth(m_image.getWidth(this));
		}

		// get the image actual drawn height
		if (m_imageHeight < 0) {
			setImageHeight(m_image.getHeight(this));
		}

		if (m_imageWidth > 0 && m_imageHeight > 0) {
			m_bError = false;  // reset error status
			drawGraphics = null;

			// if Margins are set, adjust the AdvGraphics color and width.
			int xMargin = m_data.getXMarginPixel();
			int yMargin = m_data.getYMarginPixel();
			// Margins are stored unscaled; at scale 2.0 a margin of 5 becomes 10 pixels.
			if (scale != 1.0) {
				xMargin = (int)(xMargin * scale);
				yMargin = (int)(yMargin * scale);
			}
			if ((xMargin > 0) || (yMargin > 0)) {
				// adjust the canvasWidth and canvasHeight if the margins are
                // set.
				canvasWidth -= 2 * xMargin;
				canvasHeight -= 2 * yMargin;
				if (bDrawBorder) {
					g.setColor(drawColor);
					// draw the border.
					g.drawRect(new Rectangle(xMargin-1,
								yMargin-1, canvasWidth+1, canvasHeight+1));
				}

				// Reset the AdvGraphics for the subimage.
				drawGraphics = g.create(xMargin, yMargin, 
											canvasWidth, canvasHeight);
				scaleGraphics = drawGraphics;
			}

			// if needed stretch the image to fit.
			if (m_data.isStretchToFit()) {
				result = drawStretchToFitImage(scaleGraphics, canvasWidth,
					canvasHeight, bDrawDragPoint, drawColor, o);
			}
			else if (m_data.isTile()) {
				// tile images instead of single image
				result = drawTileImages(scaleGraphics, canvasWidth, 
												canvasHeight, bDrawDragPoint,
												drawColor, scale, o);
			}
			else {
				// draw only one image.
				result = drawNormalImage(scaleGraphics, canvasWidth, 
									canvasHeight, bDrawDragPoint, scale,
									drawColor, o);
			}
			if (drawGraphics != null) {
				drawGraphics.dispose();
			}
		}

		// if the status is error, show the message Errr and return true.
		else if (m_bError) {
			showMessage(scaleGraphics, "Invalid image file!");
			result = true;
		}
		else {
			showMessage(scaleGraphics, "Loading Image file...");
			result = true;
		}
		return result;
	}

	/**
	 *  Stretch the image to fit the canvas if the flag is set.
	 *  @param g                  The AdvGraphics to draw.
	 *  @param canvasWidth        The draw area width in Pixel.
	 *  @param canvasHeight       The draw area height in Pixel.
	 *  @param bDrawDragPoint     The flag indicating if the dragpoint should
	 *                            be drawn or not.
	 *  @param drawColor          The color use to draw the dragpoint.  The 
	 *                            rectangle which indicating the stretched 
	 *                            image size is also drawn use this color.
	 *  param  o				  The ImageObserver
	 *  @return                   True if the draw is complete.
	 */
	protected boolean drawStretchToFitImage(AdvGraphics g, 
						int canvasWidth, int canvasHeight,
						boolean bDrawDragPoint,
						Color drawColor, ImageObserver o) {
		int x=0;
		int y=0;
        int w = canvasWidth;
        int h = canvasHeight;

		// Maintain aspect ratio
		if (m_data.getMaintainAspectRatio()) {
            // Fit to width first, then to height if that is too tall. For a 200x100 image in a
            // 300x300 canvas: ratio 2, h = 150, w = 300, y = 75.
            float ratio = (float)m_imageWidth/(float)m_imageHeight;
            h = (int)((float)canvasWidth/ratio);
            if (h > canvasHeight) {
                h = canvasHeight;
                w = (int)((float)canvasHeight*ratio);
            }
			x = (canvasWidth - w)/2;
			y = (canvasHeight - h)/2;
		}

		// draw the image
		boolean result = g.drawImage(m_image, x, y, w, h, o);

		// draw rect
		if (bDrawDragPoint && (x > 0 || y > 0)) {
			g.setColor(drawColor);
			g.drawRect(new Rectangle(x, y, w, h));
		}
		return result;
	}

	/**
	 *  Draw a normal(non tile or stretch to fit) image.
	 *  @param g                  The AdvGraphics to draw.
	 *  @param canvasWidth        The draw area width in Pixel.
	 *  @param canvasHeight       The draw area height in Pixel.
	 *  @param bDrawDragPoint     The flag indicating if the dragpoint should
	 *                            be drawn or not.
	 *  @param scale              The scale used for drawing.
	 *  @param drawColor          The color use to draw the dragpoint.  The 
	 *                            rectangle which indicating the stretched 
	 *                            image size is also drawn use this color.
	 *  param  o				  The ImageObserver
	 *
	 *  @return                   True if the draw is complete.
	 */
	protected boolean drawNormalImage(AdvGraphics g, 
						int canvasWidth, int canvasHeight, 
						boolean bDrawDragPoint, double scale,
						Color drawColor, ImageObserver o) {

        //image's left-top point offset related to canvas point.  Unit is Pixel.
        int offsetX = (int)((double)m_drawRect.x * scale);
        int offsetY = (int)((double)m_drawRect.y * scale);

        //image's width and height viewed in screen.
        int displayImageWidth = (int)((double)m_drawRect.width * scale);
        int displayImageHeight = (int)((double)m_drawRect.height * scale);

		boolean result = g.drawImage(m_image, 
						offsetX, offsetY, displayImageWidth, 
						displayImageHeight, o);
		if (bDrawDragPoint) {
			g.setColor(drawColor);
			g.drawRect(new Rectangle(offsetX, offsetY, 
							displayImageWidth, displayImageHeight));
			// The drag handle is an 8x8 square just past the lower right corner.
			g.fillRect(new Rectangle(offsetX+(displayImageWidth+1), 
						offsetY+(displayImageHeight+1), 8, 8));
		}
		return result;
	}

	/**
	 *  Draw tile images.
	 *  @param g                  The AdvGraphics to draw.
	 *  @param canvasWidth        The draw area width in Pixel.
	 *  @param canvasHeight       The draw area height in Pixel.
	 *  @param bDrawDragPoint     The flag indicating if the dragpoint should
	 *                            be drawn or not.
	 *  @param drawColor          The color use to draw the dragpoint.  The 
	 *                            rectangle which indicating the stretched 
	 *                            image size is also drawn use this color.
	 *  @param scale              The scale used for drawing.
	 *  param  o				  The ImageObserver
	 *
	 *  @return                   True if the draw is complete.
	 */
 	protected boolean drawTileImages(AdvGraphics g, 
								int canvasWidth, int canvasHeight, 
								boolean bDrawDragPoint,
								Color drawColor, double scale,
								ImageObserver o) {

		// result of the last drawImage call.
		boolean result = true;

        //image's left-top point offset related to canvas point.  Unit is Pixel.
        int offsetX = m_drawRect.x;
        int offsetY = m_drawRect.y;

        //image's width and height viewed in screen.
        int displayImageWidth = m_drawRect.width;
        int displayImageHeight = m_drawRect.height; 

		// Offset and size are scaled only when the scale is not 1.0, which avoids rounding at 1.0.
		if (scale != 1.0) {
			offsetX = (int)((double)offsetX * scale);
			offsetY = (int)((double)offsetY * scale);
			displayImageWidth = (int)((double)displayImageWidth * scale);
			displayImageHeight = (int)((double)displayImageHeight * scale);
		}

        // draw the image along the y axis.
        for (int y = offsetY; y < canvasHeight; y += displayImageHeight) {
            if ((y + displayImageHeight) <= 0) continue;
            for (int x = offsetX; x < canvasWidth; x += displayImageWidth) {
                if ((x + displayImageWidth) <= 0) continue;
                result = g.drawImage(m_image, x, y, displayImageWidth, 
										displayImageHeight, o);
            }
        }
		
		if (bDrawDragPoint) {
			// XOR mode makes the outline visible over any tile colors.
			g.setXORMode(drawColor);
			g.drawRect(new Rectangle(offsetX, offsetY, displayImageWidth, 
							displayImageHeight));
			g.fillRect(new Rectangle(offsetX+(displayImageWidth+1), 
								offsetY+(displayImageHeight+1), 8, 8));
			g.setPaintMode();
		}
		return result;
	}

	/**
	 *  Direct access to the imageUpdate callback. 
	 *	overload ImageObserver function
	 *	@param img		The image which is update
	 *	@param infoflags  The ImageObserver flags of the update
	 *	@param x		x for the update
	 *	@param y		y for the update
	 *	@param w		wide for the update
	 *	@param h		height for the update
	 * Return	 true if further updates are wanted
	 */
	public boolean imageUpdate(Image img, int infoflags,
		                       int x, int y, int w, int h) {
		boolean result = true;
		// Returning false for an image this object no longer shows stops its updates.
		if ((img != m_image) || (m_image == null)) {
			// returning boolean false causes
			// this method to be removed from the observers
			return false;
		}

		// if we already have an image, handle
		// setting width and height
		if ((infoflags & WIDTH) != 0) {
			// The width is read again from the image, while the height comes from the h argument.
			setImageWidth(m_image.getWidth(this));
		}
		if ((infoflags & HEIGHT) != 0) {
			setImageHeight(h);
		}

		if (m_imageWidth > 0 && m_imageHeight > 0) {
			updateDrawRect();
		}
		
		if ((infoflags & ALLBITS) != 0) {
			// once we have the entire pixel data, can
			// set the image as ready.
			m_prepareImageDone = true;
			// Returning false after all bits or an error stops further updates.
			result = false;
		}
		if ((infoflags & ERROR) != 0) {
			m_bError = true;
			result = false;
		}
		return result;
	}
	
	public boolean setImageData(ImageCompData newData) {
		boolean result = true;
		String oldPath = m_data.getImagePath();
		String oldFile = m_data.getImageFileName();
		String newPath = newData.getImagePath();
		String newFile = newData.getImageFileName();

		//If the old Image path is different from the new one
		//or The old Image file name is different from the new one
		//Needs to create a new image source using the new image file.
		if (!oldPath.equalsIgnoreCase(newPath) || 
						!oldFile.equalsIgnoreCase(newFile)) {
			ImageSource source = createImageSource(newData);
			if (source != null) {
				result = this.setImageSource(source);
			}
			else {
				result = false;
			}
		}
		// The new data is kept only if loading worked; on failure the old data and image stay.
		if (result == true) {
			m_data = newData;
			m_data.setImageWidth(m_imageWidth);
			m_data.setImageHeight(m_imageHeight);
			if (m_imageSource != null) {
				// The loaded bytes are stored in the data so they can be saved with it.
				m_data.setImageOutputStream(m_imageSource.getImageData());
			}
			updateDrawRect();
		}
		return result;
	}


    /**
     * Get the image's object data.
     * @return Copy of image object data.
     */
    public ImageCompData getImageData() {
        // Callers get a copy so they cannot change the object's data from outside.
        return m_data.duplicate();
    }

	public void updateDrawRect() {
		m_drawRect.x = m_data.getXOffsetPixel();
		m_drawRect.y = m_data.getYOffsetPixel();
		// The size scale is applied only when not 1.0; a 0.5 x scale on a 120-pixel width gives
		// 60.
		if (m_data.getXScale() == 1.0) {
			m_drawRect.width = m_imageWidth;
		}
		else {
			m_drawRect.width = (int)(m_data.getXScale() * m_imageWidth);
		}
		if (m_data.getYScale() == 1.0) {
			m_drawRect.height = m_imageHeight;
		}
		else {
			m_drawRect.height = (int)(m_data.getYScale() * m_imageHeight);
		}
	}
 
	protected void finalize() throws Throwable {
        m_image = null;
        m_data = null;
        m_drawRect = null;
		m_imageSource = null;
        m_ownerView = null;
	}

	protected boolean prepareImage(Image img, int w, int h) {

		Toolkit kit = Toolkit.getDefaultToolkit();
		// Polls at most 1000 times, yielding between tries, instead of blocking.
		int awaitWork = 1000;		  
		
		m_prepareImageDone = false;

		if (m_image != null) {
		    while(awaitWork-- > 0) {
		       // Done when the toolkit has prepared the image or imageUpdate has reported all
		       // bits.
		       if(kit.prepareImage(img, w, h, this) || m_prepareImageDone) {
			      return true;
		       }
		       else {
			   		Thread.yield();
		       }
		    }
		}
		return false;
	}
}
