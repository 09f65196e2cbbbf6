/*
 * Rotates an image a quarter turn clockwise or counter-clockwise as it passes from producer to
 * consumer. setDimensions stores the incoming size with width and height swapped and forwards that
 * rotated size, so the fields already describe the output image. Each setPixels call then copies
 * the delivered block into a buffer of that output size at its rotated position. setProperties
 * adds a "rotated" entry holding the style number.
 */
package corel.pim.common.filters;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;
import java.util.Hashtable;

/**
 * Filter class to rotate image 90 degrees clockwise and counter clockwise.
 */
public class RotateImageFilter extends ImageFilter {

    public final static int CW90 = 0;  // clockwise
    public final static int CCW90 = 1; // counter-clockwise

    private int style = 0;

    private int height, width;
 
    /**
     * Any style other than the two constants is clamped to CW90 or CCW90, so the default branches
     * in setPixels are not reached through this constructor.
     */
    public RotateImageFilter(int style) {
        if (style > CCW90) 
            style = CCW90;
        else if (style < CW90)
            style = CW90;

        this.style = style;
    }

    public void setProperties(Hashtable producerProps) {
        // The producer's table is cloned so that adding the entry does not change the producer's
        // own properties.
        Hashtable props = (Hashtable)producerProps.clone();
        props.put("rotated", "" + style);
        super.setProperties(props);
    }

    /**
     * The parameters arrive in producer order (width first), so the field width receives the
     * source height. Example: a 3x2 source gives width=2 and height=3, and the consumer is told
     * 2x3.
     */
    public void setDimensions(int height, int width) {
        this.width = width;
        this.height = height;
        consumer.setDimensions(width, height);
    }

    public void setPixels(int x, int y, int w, int h,
                          ColorModel model, byte pixels[], int off,
                          int scansize) {

        // The buffer covers the whole output image, not just this block, and is laid out in rows
        // of the output width.
        byte newpixels[] = new byte[ width * height ];

        int newX, newY;

	switch (style) {
	    case CW90 :
                newX = width - (y + h);
                newY = x;

		for (int ypos = y; ypos < (y + h); ypos++) {

		    final int pos = (ypos - y) * scansize + off;

		    for (int xpos = x; xpos < (x + w); xpos++) {
			// Source pixel (xpos, ypos) lands in output row xpos, column width-1-ypos. Example: in
			// the 3x2 case, source (0,0) goes to index 0*2+1, the top-right corner.
			newpixels[ xpos * width + (width - (ypos + 1)) ] = pixels[ pos + xpos ];
		    }
		}
		break;

	    case CCW90 :
                newX = y;
                newY = height - (x + w);

		for (int ypos = y; ypos < (y + h); ypos++) {

		    final int pos = (ypos - y) * scansize + off;

		    for (int xpos = x; xpos < (x + w); xpos++) {
			// Source pixel (xpos, ypos) lands in output row height-1-xpos, column ypos. Example:
			// in the 3x2 case, source (0,0) goes to index 2*2+0, the bottom-left corner.
			newpixels[ (height - (xpos + 1)) * width + ypos ] = pixels[ pos + xpos ];
		    }
		}
                break;

	    default :
                return;
        }

        consumer.setPixels(newX, newY, h, w, model, newpixels, newX, width);
    }
 
    public void setPixels(int x, int y, int w, int h,
                  ColorModel model, int pixels[], int off,
                  int scansize) {

        int newpixels[] = new int[ width * height ];

        int newX, newY;

	switch (style) {
	    case CW90 :
                newX = width - (y + h);
                newY = x;

		for (int ypos = y; ypos < (y + h); ypos++) {

		    final int pos = (ypos - y) * scansize + off;

		    for (int xpos = x; xpos < (x + w); xpos++) {
			newpixels[ xpos * width + (width - (ypos + 1)) ] = pixels[ pos + xpos ];
		    }
		}
		break;

	    case CCW90 :
                newX = y;
                newY = height - (x + w);
                
		for (int ypos = y; ypos < (y + h); ypos++) {

		    final int pos = (ypos - y) * scansize + off;

		    for (int xpos = x; xpos < (x + w); xpos++) {
			newpixels[ (height - (xpos + 1)) * width + ypos ] = pixels[ pos + xpos ];
		    }
		}
                break;

	    default :
                return;
        }

        consumer.setPixels(newX, newY, h, w, model, newpixels, newX, width);
    }
}
