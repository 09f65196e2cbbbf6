/*
 * Brightens each pixel towards light gray while keeping some of its colour. It shifts every RGB
 * channel right by a number of bits taken from a 0–100 percent, then adds 128 and caps the result
 * at 255; alpha is left unchanged.
 */
package corel.pim.common.filters;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;

/**
 * Filter class that lightens an image towards gray while keeping some chromatic information.
 */
public class GrayImageFilter extends RGBImageFilter {
    public static final int GRAY_PERCENT = 25;
    private int percent;

    public GrayImageFilter() {
        this(GRAY_PERCENT);
    }

    /**
     * Out-of-range values are clamped to 0..100 rather than rejected, and setPercent clamps the
     * same way.
     */
    public GrayImageFilter(int percent) {
        if (percent > 100) 
            percent = 100;
        else if (percent < 0)
            percent = 0;

        this.percent = percent;

        canFilterIndexColorModel = true;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
	if (percent > 100)
	    percent = 100;
	else if (percent < 0)
	    percent = 0;

        this.percent = percent;
    }

    public int filterRGB(int x, int y, int rgb) {
	DirectColorModel model = (DirectColorModel) ColorModel.getRGBdefault();

	int alpha  = model.getAlpha(rgb);
	int red    = model.getRed(rgb);
	int green  = model.getGreen(rgb);
	int blue   = model.getBlue(rgb);

	// Example: the default 25 gives 25*8/100 = 2, so red 200 becomes (200>>2)+128 = 178. At 100
	// the shift is 8 and every channel becomes 128; at 0 a channel of 200 caps at 255.
	int shift = percent * 8 / 100;

	return (alpha << 24) | (Math.min((red >> shift)+128, 255) << 16) |
							      (Math.min((green >> shift)+128, 255) << 8) |
												      (Math.min((blue >> shift)+128, 255) << 0) ;
    }
	
}
