/*
 * A button that draws one of six images beside an optional text label, choosing the image from its
 * enabled, pressed and toggle state. The smaller constructors all call the eight-argument one,
 * which fills every image slot with the normal image and starts loading it. The setters then
 * replace slots, and a null argument falls back to the normal or alternate image. Both paint and
 * minimumSize call readyCurrentImage to pick the image and its size, and paint lays out image and
 * label by imageLocation. In toggle mode, handleEvent flips the image set on each mouse-up, and
 * imageUpdate relays out the button once an image has fully loaded.
 */
package connect.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

public class ImagedButton extends ButtonBlank {

    /**
     * Values for imageLocation; paint and minimumSize treat any value other than RIGHT, TOP or
     * BOTTOM the same as LEFT, through their default branches.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;

    private String sLabel;
    private java.awt.Image imageNormal;
    private java.awt.Image imagePressed;
    private java.awt.Image imageDisabled;
    private java.awt.Image imageAlternate;
    private java.awt.Image imageAltPressed;
    private java.awt.Image imageAltDisabled;
    /**
     * Set by readyCurrentImage just before paint draws it; it stays null when the chosen slot
     * holds no image.
     */
    private java.awt.Image currentImage;
    /**
     * Passed to drawImage; when the caller gives none, the button itself observes, so its own
     * imageUpdate runs as pixels arrive.
     */
    private java.awt.image.ImageObserver imageObserver;
    private boolean bToggleMode = false;
    private boolean bUseImageAlternate = false;
    private boolean bNoLabel = false;
    private int imageLocation;
    /**
     * Stays 0 unless the os.name property starts with "S", where it is -3; paint adds it to the
     * label baseline and uses it to pick between two sets of offsets.
     */
    private int osAdjustment;
    /**
     * A value of -1 or below means the image's own dimension is used; any positive value overrides
     * it in readyCurrentImage.
     */
    private int userWidth = -1;
    private int userHeight = -1;

    /**
     * The empty label sets bNoLabel, so this button draws only an image once one is set.
     */
    public ImagedButton() {
        this("", -1, true, null, null, LEFT, -1, -1);
    }

    /**
     * true maps to LEFT and false to RIGHT.
     */
    public ImagedButton(String sLabel, int id, boolean enabled,
    	java.awt.Image image, java.awt.image.ImageObserver observer,
        boolean imageOnLeft) {
        this(sLabel, id, enabled, image, observer,
                (imageOnLeft ? LEFT : RIGHT), -1, -1);
    }

    public ImagedButton(String sLabel, int id, boolean enabled,
    	java.awt.Image image, java.awt.image.ImageObserver observer,
        int imageLocation) {
        this(sLabel, id, enabled, image, observer, imageLocation, -1, -1);
    }

    public ImagedButton(String sLabel, int id, boolean enabled,
            	java.awt.Image imageNormal, java.awt.image.ImageObserver imageObserver,
                int imageLocation, int userWidth, int userHeight) {
        super(id, enabled);
        this.sLabel = sLabel;
        this.imageNormal = imageNormal;
        // Every derived slot starts as the normal image, so any state can be painted even if only
        // one image is ever supplied.
        this.imagePressed = this.imageNormal;
        this.imageDisabled = this.imageNormal;
        this.imageAlternate = this.imageNormal;
        this.imageAltPressed = this.imageNormal;
        this.imageAltDisabled = this.imageNormal;
        // sLabel must not be null, since length() is called on it here.
        if (sLabel.length() == 0)
            bNoLabel = true;
        if (imageObserver == null) {
            this.imageObserver = this;
        } else {
            this.imageObserver = imageObserver;
        }
        if (imageNormal != null) {
            // If checkImage reports any status bits, imageUpdate is called with ALLBITS to force a
            // relayout straight away; otherwise prepareImage starts loading, and the observer is
            // told as data arrives.
            if (checkImage(imageNormal, this.imageObserver) > 0) {
                imageUpdate(imageNormal, 0x20, 0, 0, 0, 0);
            } else {
                prepareImage(imageNormal, this.imageObserver);
            }
        }
        this.imageLocation = imageLocation;
        this.userWidth = userWidth;
        this.userHeight = userHeight;
        if (System.getProperty("os.name").startsWith("S")) {
            setFont(new Font("Dialog", Font.PLAIN, 12));
            osAdjustment = -3;
        }
    }

    public int getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(int imageLocation) {
        this.imageLocation = imageLocation;
    }

    public boolean getToggleMode() {
        return bToggleMode;
    }

    public void setToggleMode(boolean bToggleMode) {
        this.bToggleMode = bToggleMode;
    }

    public java.awt.Image getNormalImage() {
        return imageNormal;
    }

    /**
     * A null argument keeps the current image. Slots that fell back to the previous normal image
     * still point at it until their own setters are called again.
     */
    public void setNormalImage(java.awt.Image newImage) {
        if (newImage != null)
            imageNormal = newImage;
    }

    /**
     * The normal image is set first so that a null pressed or disabled image falls back to the new
     * normal image rather than the old one.
     */
    public void setImages(java.awt.Image normal, java.awt.Image pressed,
                          java.awt.Image disabled) {
        setNormalImage(normal);
        setPressedImage(pressed);
        setDisabledImage(disabled);
    }

    public java.awt.Image getPressedImage() {
        return imagePressed;
    }

    public void setPressedImage(java.awt.Image newImage) {
        if (newImage == null) {
            imagePressed = imageNormal;
        } else {
            imagePressed = newImage;
        }
    }

    public java.awt.Image getDisabledImage() {
        return imageDisabled;
    }

    public void setDisabledImage(java.awt.Image newImage) {
        if (newImage == null) {
            imageDisabled = imageNormal;
        } else {
            imageDisabled = newImage;
        }
    }

    public java.awt.Image getAlternateImage() {
        return imageAlternate;
    }

    public void setAlternateImage(java.awt.Image newImage) {
        if (newImage == null) {
            imageAlternate = imageNormal;
        } else {
            imageAlternate = newImage;
        }
    }

    /**
     * The alternate image is set first for the same reason: the alt-pressed and alt-disabled
     * fallbacks copy the current alternate image.
     */
    public void setAlternateImages(java.awt.Image alt, java.awt.Image altPressed,
                                   java.awt.Image altDisabled) {
        setAlternateImage(alt);
        setAltPressedImage(altPressed);
        setAltDisabledImage(altDisabled);
    }

    public java.awt.Image getAltPressedImage() {
        return imageAltPressed;
    }

    /**
     * Falls back to the alternate image, not the normal one, so the alternate set stays visually
     * consistent.
     */
    public void setAltPressedImage(java.awt.Image newImage) {
        if (newImage == null) {
            imageAltPressed = imageAlternate;
        } else {
            imageAltPressed = newImage;
        }
    }

    public java.awt.Image getAltDisabledImage() {
        return imageAltDisabled;
    }

    public void setAltDisabledImage(java.awt.Image newImage) {
        if (newImage == null) {
            imageAltDisabled = imageAlternate;
        } else {
            imageAltDisabled = newImage;
        }
    }

    public String getLabel() {
        return sLabel;
    }

    public void setLabel(String sNewLabel) {
        sLabel = sNewLabel;
        if (sLabel.length() == 0)
            bNoLabel = true;
        else bNoLabel = false;
        repaint();
    }
    
  
    /**
     * When forceReadyImage is set and both user sizes are positive, this returns them at once and
     * leaves currentImage untouched. Otherwise it picks the image from the state and measures it.
     * Example: a 16x16 image with userWidth 24 and userHeight -1 gives 24x16.
     */
    private Dimension readyCurrentImage(boolean forceReadyImage) {
        if (forceReadyImage && (userWidth > 0) && (userHeight > 0)) {
            return(new Dimension(userWidth, userHeight));
        }

        Dimension dim = new Dimension(0, 0);

        currentImage = null;

        if (isEnabled()) {
            if (isPressed()) {
                // In toggle mode the alternate set is drawn while bUseImageAlternate is true, so
                // the first toggled state shows the normal images and each mouse-up flips
                // between the sets.
                if (bToggleMode && bUseImageAlternate)
                    currentImage = imageAltPressed;
                else currentImage = imagePressed;
            } else {
                if (bToggleMode && bUseImageAlternate)
                    currentImage = imageAlternate;
                else currentImage = imageNormal;
            }
        } else {
            if (bToggleMode && bUseImageAlternate)
                currentImage = imageAltDisabled;
            else currentImage = imageDisabled;
        }
        if (currentImage != null) {
            // getWidth and getHeight return -1 while the dimensions are not yet known, and paint's
            // positive-size test then skips drawing the image.
            dim.width = currentImage.getWidth(null);
            dim.height = currentImage.getHeight(null);
        }
        if (userWidth > 0)
            dim.width = userWidth;
        if (userHeight > 0)
            dim.height = userHeight;
       

        return(dim);
    }
    
    
    public void paint(Graphics g) {
    	super.paint(g);
    	Rectangle size = bounds();
    	// Shrinking by one keeps offsets inside the last pixel row and column.
    	size.width--;
    	size.height--;
    	Color savedColor = g.getColor();
    	// false forces the state-based choice, so each paint refreshes currentImage.
    	Dimension imageSize = readyCurrentImage(false);
    	if ((imageSize.width > 0) ||
    	    	((imageSize.height > 0) && (currentImage != null))) {
        	// Example: with size.width 99 and an image 16 wide, the offset is (99-16)/2 = 41.
        	int horzOffset = (size.width - imageSize.width) / 2;
        	int vertOffset = (size.height - imageSize.height) / 2;

    	if (bNoLabel) {
    		g.drawImage(currentImage, horzOffset, vertOffset,
                            imageSize.width, imageSize.height, imageObserver);
        } else {
        	switch (imageLocation) {
        	case RIGHT:
                        g.drawImage(currentImage, size.width - 5 - imageSize.width,
                                        vertOffset, imageSize.width, imageSize.height,
                                        imageObserver);
                        // The clip stops the label 3 pixels left of the image. Example: with width
                        // 99 and image 16, the image sits at x 78 and text is clipped at x 75.
                        g.clipRect(0, 0, size.width - 8 - imageSize.width,
                                        size.height - 4);
                        break;
                case TOP:
                        g.drawImage(currentImage, horzOffset, 4, imageSize.width,
                                        imageSize.height, imageObserver);
                        // The clip starts at the image's bottom edge, so the label is only drawn
                        // below the image.
                        g.clipRect(0, imageSize.height + 4, size.width - 4,
                                        size.height - 4);
                        break;
                case BOTTOM:
                        g.drawImage(currentImage, horzOffset,
                                        size.height - imageSize.height - 4, imageSize.width,
                                        imageSize.height, imageObserver);
                        // The clip ends 3 pixels above the image, which is drawn 4 pixels from the
                        // bottom.
                        g.clipRect(0, 0, size.width - 4,
                                        size.height - imageSize.height - 7);
                        break;
                default:
                        g.drawImage(currentImage, 5, vertOffset, imageSize.width,
                                        imageSize.height, imageObserver);
                        // No clip is needed here: the image ends at x 5 plus its width, and the
                        // label starts 7 pixels past that.
                        break;
                } // ends switch (imageLocation)
    	    } // ends if not no label
        } // ends if(imageSize)
        if (!bNoLabel) {
            FontMetrics fontMetrics = getFontMetrics(g.getFont());
            int xLoc, yLoc;

            switch (imageLocation) {
            case RIGHT:
                xLoc = 12;
                // The baseline is placed so the ascent is centred vertically. Example: height 23
                // and ascent 13 give baseline 18.
                yLoc = (size.height + fontMetrics.getMaxAscent()) / 2;
                break;
            case TOP:
                xLoc = (size.width - fontMetrics.stringWidth(sLabel)) / 2;
                if (osAdjustment == 0) {
                    yLoc = size.height - fontMetrics.getMaxAscent() + 3;
                } else {
                	yLoc = size.height - fontMetrics.getMaxAscent() + 8;
                }
                break;
            case BOTTOM:
                xLoc = (size.width - fontMetrics.stringWidth(sLabel)) / 2;
                if (osAdjustment == 0) {
                    yLoc = fontMetrics.getMaxAscent() + 4;
                } else {
                	yLoc = fontMetrics.getMaxAscent() + 2;
                }
                break;
            default:
                // If the image is missing or not yet measured, imageSize.width is 0 or -1, so the
                // label starts at x 12 or 11.
                xLoc = imageSize.width + 12;
                yLoc = (size.height + fontMetrics.getMaxAscent()) / 2;
                break;
            }

            // The white copy, shifted one pixel down and right, is then overdrawn in gray to give
            // an engraved look.
            if (!isEnabled()) {
                g.setColor(Color.white);
                g.drawString(sLabel, xLoc + 1, yLoc + 1 + osAdjustment);
                g.setColor(Color.gray);
            }
            g.drawString(sLabel, xLoc, yLoc + osAdjustment);
        }
    }

       /**
        * In toggle mode every MOUSE_UP flips the image set before the event reaches the
        * superclass, whose result is returned.
        */
       public boolean handleEvent(Event e) {
        switch (e.id) {
            case Event.MOUSE_UP:
                if (bToggleMode) {
                    bUseImageAlternate = !bUseImageAlternate;
                }
                break;

            default:
                break;
        }
        return super.handleEvent(e);
    }
    
    /**
     * Taking the maximum per dimension means the preferred size never drops below the current
     * size.
     */
    public Dimension preferredSize() {
        Dimension origSize = size();
        Dimension size = minimumSize();

        return(new Dimension(Math.max(origSize.width, size.width),
                                 Math.max(origSize.height, size.height)));
    }

    /**
     * readyCurrentImage(true) uses positive user sizes directly, and as a side effect it also
     * updates currentImage when they are unset. Example: a label 40 wide with text height 15 and a
     * 16x16 image gives 49x44 for TOP or BOTTOM (15+16+9+4), and 77x25 otherwise (40+16+9+12,
     * max(15,16)+9).
     */
    public Dimension minimumSize() {
        FontMetrics fontMetrics = getFontMetrics(getFont());
        Dimension size = new Dimension(0,0);
        int height = 0;
        Dimension imageSize = readyCurrentImage(true);
        switch (imageLocation) {
        case TOP:
        case BOTTOM:
        	height = fontMetrics.getHeight();
        	size.width = Math.max(fontMetrics.stringWidth(sLabel),
                       	 imageSize.width) + 9;
        	size.height = height + imageSize.height + 9;
        	if ((height > 0) && (imageSize.height > 0))
        		size.height += 4;
        	break;
        default:
        	int width = fontMetrics.stringWidth(sLabel);
        	size.width = width + imageSize.width + 9;
        	if ((width > 0) && (imageSize.width > 0))
        		size.width += 12;
        	size.height = Math.max(fontMetrics.getHeight(),
                    imageSize.height) + 9;
        	break;
        }
        return(size);
    }

    /**
     * Returning false ends notifications once the image is complete; returning true keeps them
     * coming. Revalidating lets minimumSize pick up the real image dimensions.
     */
    public boolean imageUpdate(Image img, int flags, int x, int y,
                               int width, int height) {
        // 0x20 is ALLBITS: the image has finished loading
        if ((flags & 0x20) == 0x20) {
            invalidate();
            validate();
            repaint();
            return(false);
        } else {
            return(true);
        }
    }


}
