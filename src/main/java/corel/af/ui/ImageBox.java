/*
 * Canvas that draws one image at a pixel offset, with the background colour filling any
 * transparent pixels; setImage and setPos each store the new value and then ask for a repaint.
 */
package corel.af.ui;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

public class ImageBox extends Canvas {
    Image image;

    int xOffset;
    int yOffset;

    public ImageBox () {
	this (null);
    }

    public ImageBox (Image image) {
	this (image, 0, 0);
    }

    public ImageBox (Image image, int xOffset, int yOffset) {
	super ();
	setImage(image);
	setPos (xOffset, yOffset);
    }

    public void setImage (Image image) {
	this.image = image;
	repaint ();
    }

    public void setPos (int xOffset, int yOffset) {
	this.xOffset = xOffset;
	this.yOffset = yOffset;
	repaint ();
    }

    /**
     * Calls paint directly, skipping the default clear, so only the image is drawn.
     */
    public void update (Graphics g) {
	paint (g);
    }

    public void paint (Graphics g) {
	g.drawImage (image, xOffset, yOffset, getBackground(), this);
    }
}
