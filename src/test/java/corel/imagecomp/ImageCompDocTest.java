/*
 * Loads small GIF, JPEG and XBM temp files into an ImageCompDoc and checks the colours it paints
 * on an off-screen image. The show helper hands the file's stream, path and name to an
 * ImageCompData and passes it to setImageData. It then calls loadImage with a Canvas and draws
 * repeatedly until the picture is ready. Source files come from ImageIO, XBM text or hex bytes,
 * and the tile test repeats the setup by hand so that it can keep one Graphics across all draws.
 */
package corel.imagecomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The image component's document takes a GIF, JPEG or XBM file through ImageCompData and paints
 * it.
 */
public class ImageCompDocTest
{
    private BufferedImage show(File file) throws Exception
    {
        ImageCompDoc doc = new ImageCompDoc();
        ImageCompData data = new ImageCompData();
        data.setImageInputStream(new FileInputStream(file));
        data.setImagePath(file.getPath());
        data.setImageFileName(file.getName());
        assertTrue(doc.setImageData(data));
        Canvas canvas = new Canvas();
        doc.loadImage(canvas);

        // Larger than the 8×6 sources, so pixel (2,2) falls inside the image and (30,20) falls
        // outside it, where the GIF check expects white.
        BufferedImage out = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // Polls up to 100 times, 30 ms apart (about 3 s). If the image never shows, the last
        // drawing is returned and the caller's asserts fail.
        for (int i = 0; i < 100; i++) {
            Graphics g = out.getGraphics();
            boolean done = doc.drawImage(new AdvGraphics(g), new Dimension(40, 30), false, false, 1.0, canvas);
            g.dispose();
            // Stops only once drawing reports done, a width is known and (2,2) is not white. The
            // doc paints white where no image lies, so white there means the image isn't drawn
            // yet.
            if (done && doc.getImageData().getImageWidth() > 0 && (out.getRGB(2, 2) & 0xffffff) != 0xffffff)
                break;
            Thread.sleep(30);
        }
        return out;
    }

    private File write(String format, Color color) throws Exception
    {
        BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 8, 6);
        g.dispose();
        File f = File.createTempFile("img", "." + format);
        f.deleteOnExit();
        ImageIO.write(img, format, f);
        return f;
    }

    @Test
    public void showsGifJpegAndXbm() throws Exception
    {
        BufferedImage gif = show(write("gif", Color.red));
        assertEquals(0xff0000, gif.getRGB(2, 2) & 0xffffff);
        assertEquals(0xffffff, gif.getRGB(30, 20) & 0xffffff);

        int jpeg = show(write("jpg", Color.blue)).getRGB(2, 2);
        // JPEG is lossy, so pure blue is checked by range: the blue byte must be above 200 and the
        // red byte (bits 16-23) below 60.
        assertTrue((jpeg & 0xff) > 200 && ((jpeg >> 16) & 0xff) < 60);

        File xbm = File.createTempFile("img", ".xbm");
        xbm.deleteOnExit();
        FileOutputStream out = new FileOutputStream(xbm);
        // The image is eight pixels wide, so each of the six bytes is one row. All bits are set,
        // and the check below expects set bits drawn black.
        out.write(("#define t_width 8\n#define t_height 6\nstatic char t_bits[] = {\n"
                   + "0xff, 0xff, 0xff, 0xff, 0xff, 0xff };\n").getBytes("US-ASCII"));
        out.close();
        assertEquals(0, show(xbm).getRGB(2, 2) & 0xffffff);
    }

    /** A control block without the transparency flag leaves palette colour 0 (red here) opaque. */
    @Test
    public void gifColourZeroOpaqueWithoutTransparencyFlag() throws Exception
    {
        String hex = "47494638396128001e00f00000ff000000000021f90400000000002c0000000028001e000002218"
                     + "48fa9cbed0fa39cb4da8bb3debcfb0f86e24896e689a6eacab6ee0bc7f24c7305003b";
        // Two hex digits make each byte, so the array is half the string's length.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        File gif = File.createTempFile("img", ".gif");
        gif.deleteOnExit();
        FileOutputStream out = new FileOutputStream(gif);
        out.write(bytes);
        out.close();
        assertEquals(0xff0000, show(gif).getRGB(2, 2) & 0xffffff);
    }

    /**
     * A tiled image drawn with its drag point leaves the caller's graphics in paint mode (it was
     * left in XOR mode, so what the caller drew next came out inverted).
     */
    @Test
    public void tiledImageWithDragPointLeavesPaintMode() throws Exception
    {
        File file = write("gif", Color.red);
        ImageCompDoc doc = new ImageCompDoc();
        ImageCompData data = new ImageCompData();
        data.setImageInputStream(new FileInputStream(file));
        data.setImagePath(file.getPath());
        data.setImageFileName(file.getName());
        data.setEffect("Tile");
        assertTrue(doc.setImageData(data));
        Canvas canvas = new Canvas();
        doc.loadImage(canvas);

        BufferedImage out = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // One Graphics serves every draw and the fill after them, since the test checks the mode
        // drawImage leaves on the caller's own Graphics.
        Graphics g = out.getGraphics();
        for (int i = 0; i < 100; i++) {
            if (doc.drawImage(new AdvGraphics(g), new Dimension(40, 30), true, false, 1.0, canvas)
                && doc.getImageData().getImageWidth() > 0)
                break;
            Thread.sleep(30);
        }
        g.setColor(Color.blue);
        g.fillRect(0, 0, 40, 30);
        g.dispose();
        // In paint mode the blue fill replaces the tiled red beneath, so the centre reads pure
        // blue.
        assertEquals(0x0000ff, out.getRGB(20, 15) & 0xffffff);
    }
}
