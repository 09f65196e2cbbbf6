package dalronia.toolkit;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.IOException;

// FIXME needs to listen for newToolbar to set width and
// height properly once image has been loaded.  Actually, 
// it might be best i the toolbar only propagated the enableness
// status and let the individual tools figure out the rest.

/**
 * This tool simply displays a <code>java.awt.Image</code> in a 
 * toolbar, with the optional ability to change it when disabled.  
 * You do work after the object into the toolbar, such as:
 *
 * <PRE>Image newIm = Toolkit.getDefaultToolkit().getImage("new.gif");
 * toolBar.addTool(new ImageTool(newIm,"New File"),ActionEvent.ACTION_PERFORMED);
 * </PRE>
 * 
 * <P>If you use the 
 * {@link ImageLoader#getImage ImageLoader.getImage} factory method,
 * hooks for BMP and ICO format files are provided by default, though
 * you can add other formats by writing the correct plug-in class
 * of your own and calling ImageLoader.addLoader.
 */
public abstract class ImageTool extends Tool {
    /** The image displayed when enabled */
    private Image activeImage;

    /** 
     * The image displayed when disabled.  Can be null if one
     * wishes to have the system render an image in a stippled form
     * for the disabled image.
     */
    private Image inactiveImage;

    /** the size of the active image -- set by setActiveImage */
    private int imageWidth, imageHeight;

    /** 
     * Constructs an image on a pushbutton with specified active and
     * inactive images. Either can be null: an image is intended
     * to be an image large enough to be a toolbar and small enough to be
     * a button.
     */
    public ImageTool(Image activeImage, Image inactiveImage, String tooltip) {
        setActiveImage( activeImage );
        setInactiveImage( inactiveImage );
        setTooltip( tooltip );
    }

    /** 
     * calls <code>ImageTool(Image, null, String)</code> and 
     * does the rest of the work.
     */
    public ImageTool (Image activeImage, String tooltip) {
        this(activeImage, null, tooltip);
    }

    /** 
     * calls <code>ImageTool(Image,null,String)</code> and 
     * does the rest of the work.
     */
    public ImageTool (String activeImageFile, String tooltip)
            throws IOException 
    {
        this(ImageLoader.getImage(activeImageFile), null, tooltip);
    }

    /** 
     * Loads both images with <code>ImageLoader.getImage</code> and calls
     * <code>ImageTool(Image,Image,String)</code>.
     */
    public ImageTool (String activeImageFile, String inactiveImageFile, 
            String tooltip) throws IOException 
    {
        this(ImageLoader.getImage(activeImageFile),ImageLoader.getImage( 
                inactiveImageFile), tooltip);
    }


    /**
     * Sets the image to be used for the active case.  
     * If null, nothing is drawn.
     *
     * <P>This currently waits using the AWT until the image
     * is in memory.
     */
    public void setActiveImage( Image im ) {
        if( im == null ) {
            activeImage = null;
            imageHeight = 0;
            imageWidth = 0;
            return;
        }

        // wait until the image is loaded so its size is known
        MediaTracker mt = new MediaTracker(new Canvas());
        mt.addImage( im, 0 );
        try {
            // An interrupt stops the wait, and the size read below may then be -1.
            mt.waitForAll();
        } catch (InterruptedException ex) {
        }

        // now we read the size to...
        activeImage = im;

            imageWidth = activeImage.getWidth(null);
            imageHeight = activeImage.getHeight(null);

    }

    /** 
     * Sets the image to be used for the inactive case.  
     * If null, the active image is drawn with a background
     * stipple.  To change that behavior,
     * you must subclass this and override the <CODE>paint</CODE> method.
     */
    public void setInactiveImage(Image im) {
        inactiveImage = im;
    }

    /**
     * The image is the preferred size plus <code>(6,6)</code>.
     * 
     * <P>Be sure you set a proper active image, as this method
     * looks that image's attributes up.
     */
    public Dimension preferredSize() {
        // Adds 3 pixels of border on each side; a 16x16 image gives 22x22.
        return new Dimension(imageWidth+6, imageHeight+6);
    }

    /**
     * If an active Image has been set, 
     * draws the active image if <CODE>this.isEnabled</CODE>.  
     * If the inactive image is not null, it displays this instead.
     * If it is null, then it displays the active image in a bezeled
     * box with a stipple.
     */
    public void paint(Graphics g) {
        // show the button
        super.paint(g);

        if (activeImage == null)
            return;

        // if enabled, show the active image
        if (this.isEnabled()) {
            // The image sits 3 pixels inside the tool and shifts one more pixel right and down
            // while depressed.
            g.drawImage(activeImage, x+3 + (this.isDepressed()? 1: 0), y+3 
                    + (this.isDepressed()? 1: 0), null);

            // else if we specified an alternate image, show it    
        } else if (inactiveImage != null) {
            g.drawImage(inactiveImage, x+3 + (this.isDepressed()? 1: 0), y+3 
                    + (this.isDepressed()? 1: 0), null);

            // otherwise, just stipple the original
        } else {
            g.drawImage(activeImage, x+3 + (this.isDepressed()? 1: 0),
                    y+3 + (this.isDepressed()? 1: 0), null);

            // The stipple is drawn over the active image to show the disabled state.
            drawBackgroundStipple(g);
        }
    }

    /**
     * Improves default by printing the bounds and tooltip like
     * this:
     *
     * <PRE>dalronia.toolkit.ImageTool[5,5,24,24,"New File"]</PRE>
     */
    public String toString() {
        // A null tooltip prints as (null) without quotes, telling it apart from the text "null".
        return "dalronia.toolkit.ImageTool[" 
            + x + "," + y + "," + width + "," + height + "," 
            + (getTooltip() == null? "(null)": "\"" + getTooltip() + "\"")
            + "]";
    }
}
