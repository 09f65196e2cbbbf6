/*
 * Canvas sized to one image. addNotify blocks until the MediaTracker has loaded the image, then
 * records its width and height. Until then the preferred and minimum sizes are 0 by 0, and both
 * methods return the same Dimension object.
 */
package syronia.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class ImageCanvas extends Canvas {
    private Image image;
    private Dimension sz;
    private MediaTracker tracker;

    public ImageCanvas(Image image) {
	this.image = image;
	sz = new Dimension(0, 0);
	tracker = new MediaTracker(this);
	tracker.addImage(image, 1);
    }
    
    public void addNotify() {
	super.addNotify();
	try {
	    tracker.waitForID(1);
	} catch (InterruptedException e) {}
	sz.width = image.getWidth(this);
	sz.height = image.getHeight(this);
    }
    
    public synchronized Dimension preferredSize() {
	return sz;
    }
    
    public synchronized Dimension minimumSize() {
	return sz;
    }
    
    public void paint(Graphics g) {
	g.drawImage(image, 0, 0, this);
    }
}
