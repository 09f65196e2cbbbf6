package corel.af.util.pimutil.filters;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;
import java.util.Hashtable;

/**
 * Rotates an image by 90 degrees either way, swapping width and height for the consumer.
 */
public class RotateImageFilter extends ImageFilter {

    public static final int CW90 = 0;       // rotate clockwise by 90deg
    public static final int CCW90 = 1;      // rotate counter clockwise by 90deg

    private int style;
    private int width;
    private int height;
    
    /**
     * Any style above 1 is treated as CCW90, and any below 0 as CW90.
     */
    public RotateImageFilter (int style) {

        if (style > 1)
            style = 1;
        else if (style < 0)
            style = 0;

        this.style = style;
    }


    /**
     * The incoming table is cloned before the "rotated" key is added, so the producer's own table
     * is left unchanged.
     */
    public void setProperties(Hashtable props) {

        // clone the props
        Hashtable newprops = (Hashtable)props.clone();

        // add the rotated property to the hashtable
        newprops.put("rotated", "" + style);

        // and call the super property setter with the new
        // props object.
        super.setProperties(newprops);
    }
        

    /**
     * The first argument is kept as height and the second as width, and they are passed on
     * swapped, so the consumer sees the rotated size.
     */
    public void setDimensions(int h, int w) {

        this.width = w;
        this.height = h;

        consumer.setDimensions(w, h);
    }


    public void setPixels (int x, int y, int w, int h, 
                           ColorModel model, byte[] pixels, int off,
                           int scansize) {

        int ox, oy, index;
        // The buffer covers the whole image, sized from the dimensions stored by setDimensions, so
        // that must be called before any pixels arrive.
        byte[] newpixels = new byte[width * height];

        // figure out the new pixel positions
                
        switch (style) {

            case CW90:

                for (int i = y; i < (y + h); i++) {
                    index = (i - y) * scansize + off;
                    for (int j = x; j < (x + w); j++) {
                        // The source pixel at column j of a row maps to row j of the output; the
                        // column is taken from width minus (i + 1).
                        newpixels[j * width + (width - (i + 1))] =
                            pixels[index + j];
                    }
                }

                ox = width - (y + h);
                oy = x;

                break;

            case CCW90:

                for (int i = y; i < (y + h); i++) {
                    index = (i - y) * scansize + off;
                    for (int j = x; j < (x + w); j++) {
                        // A source pixel at (j, i) lands at row height - 1 - j, column i of the
                        // output.
                        newpixels[(height - (j + 1)) * width + i] =
                            pixels[index + j];
                    }
                }

                ox = y;
                oy = height - (x + w);

                break;

            // Unreachable while the constructor clamps style to 0 or 1; it only keeps ox and oy
            // definitely assigned.
            default:
                return;
        }

        // setting pixels via the consumer with the rotated pixels...
        this.consumer.setPixels(ox, oy, h, w,
                                model, newpixels, ox, width);
    }

    /**
     * Same mapping as the byte version, for int pixel arrays.
     */
    public void setPixels (int x, int y, int w, int h, 
                           ColorModel model, int[] pixels, int off,
                           int scansize) {

        int ox, oy, index;
        int[] newpixels = new int[width * height];

        // figure out the new pixel positions
                
        switch (style) {

            case CW90:

                for (int i = y; i < (y + h); i++) {
                    index = (i - y) * scansize + off;
                    for (int j = x; j < (x + w); j++) {
                        newpixels[j * width + (width - (i + 1))] =
                            pixels[index + j];
                    }
                }

                ox = width - (y + h);
                oy = x;

                break;

            case CCW90:

                for (int i = y; i < (y + h); i++) {
                    index = (i - y) * scansize + off;
                    for (int j = x; j < (x + w); j++) {
                        newpixels[(height - (j + 1)) * width + i] =
                            pixels[index + j];
                    }
                }

                ox = y;
                oy = height - (x + w);

                break;

            default:
                return;
        }

        // setting pixels via the consumer with the rotated pixels...
        this.consumer.setPixels(ox, oy, h, w,
                                model, newpixels, ox, width);
    }
}
