/*
 * Round-trips small images through BMP files and ImageLoader.getImage, checking the corner pixels
 * of a 24-bit bitmap and a palette bitmap.
 */
package dalronia.toolkit;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;

public class BmpImageLoaderTest {

    /**
     * Writes src as a BMP temp file, loads it through ImageLoader, waits on a MediaTracker until
     * the pixels have arrived, then draws it into an RGB copy that getRGB can read.
     */
    private BufferedImage load(BufferedImage src, String ext) throws Exception {
        File f = File.createTempFile("bmp", ext);
        f.deleteOnExit();
        ImageIO.write(src, "bmp", f);
        Image img = ImageLoader.getImage(f.getPath());
        MediaTracker mt = new MediaTracker(new Canvas());
        mt.addImage(img, 0);
        mt.waitForAll();
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        out.getGraphics().drawImage(img, 0, 0, null);
        return out;
    }

    @Test
    public void readsTrueColourAndPaletteBitmapsTopRowFirst() throws Exception {
        // odd widths make the rows padded to four bytes
        BufferedImage rgb = new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB);
        rgb.setRGB(0, 0, 0xff0000);
        // BMP stores rows bottom-up, so checking top-left and bottom-right catches a vertically
        // flipped result.
        rgb.setRGB(4, 2, 0x00ff00);
        BufferedImage out = load(rgb, ".bmp");
        // getRGB sets alpha to 0xff, and masking leaves just the colour.
        assertEquals(0xff0000, out.getRGB(0, 0) & 0xffffff);
        assertEquals(0x00ff00, out.getRGB(4, 2) & 0xffffff);

        BufferedImage indexed = new BufferedImage(7, 2, BufferedImage.TYPE_BYTE_INDEXED);
        indexed.setRGB(0, 0, 0xff0000);
        indexed.setRGB(6, 1, 0x0000ff);
        out = load(indexed, ".BMP");
        assertEquals(0xff0000, out.getRGB(0, 0) & 0xffffff);
        assertEquals(0x0000ff, out.getRGB(6, 1) & 0xffffff);
    }
}
