/*
 * Lightens pixels toward a washed-out gray while keeping alpha: each color channel is shifted
 * right by a percent-derived count, raised by 128 and capped at 255. The percent is clamped to
 * 0..100 in both the constructor and the setter.
 */
package corel.af.util.pimutil.filters;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;

public class GrayImageFilter extends RGBImageFilter {

    public static final int GRAY_PERCENT = 25;          // 25%

    private int percent;

    public GrayImageFilter () {
        this (GRAY_PERCENT);
    }

    public GrayImageFilter (int percent) {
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

        DirectColorModel cm = (DirectColorModel)ColorModel.getRGBdefault();        

        int a = cm.getAlpha(rgb);
        int r = cm.getRed(rgb);
        int g = cm.getGreen(rgb);
        int b = cm.getBlue(rgb);

        // For example, 25 percent gives k = 2, so red 200 becomes (200>>2)+128 = 178; at 100
        // percent k = 8 and every channel becomes 128.
        int k = (percent * 8) / 100;
        r = Math.min((r>>k)+128, 255);
        g = Math.min((g>>k)+128, 255);
        b = Math.min((b>>k)+128, 255);
        
        return (a << 24) | (r << 16) | (g << 8) | (b);
    }
}
