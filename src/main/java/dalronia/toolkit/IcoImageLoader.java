package dalronia.toolkit;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class loads the Windows ICO format file.  This can be used as a selector
 * of microicons for use as toolbar buttons.
 *
 * <P>It works the same as <CODE>ImageLoader</CODE> with the addition that
 * you can call <CODE>selectImageBySize</CODE> to get an image from the file by size
 * rather than choosing the first one in the file.

 * @see BmpImageLoader
 * @see ImageLoader
 */
public class IcoImageLoader extends ImageLoader {
    /**
     * The IcoImageLoader reads an icon directory into here.
     */
    IconDirectoryEntry icondir[];

    // FIXME for realy support, you'll need an array
    // for each bitmap of transparency data.  For
    // now, each bitmap keeps its own transparent index.
    private BmpImageLoader[] bitmaps;
    private int transparentPixel;
    private int[] transparentPixels;

    static byte readInt8(InputStream in) throws IOException {
        byte buf[] = new byte[1];
        // A short read is not checked; at end of stream the zero-filled buffer is returned as if
        // read.
        in.read(buf);
        return buf[0];
    }

    static short readInt16(InputStream in) throws IOException {
        byte buf[] = new byte[2];
        in.read(buf);
        // Little-endian: the high byte keeps its sign and the low byte is masked, so bytes FF 7F
        // give 0x7FFF and 00 80 gives -32768.
        return (short)((buf[1] << 8) | (buf[0] & 0xff));
    }

    static int readInt32(InputStream in) throws IOException {
        byte buf[] = new byte[4];
        in.read(buf);
        // Little-endian 32-bit value; only the lowest byte is masked, so higher bytes are
        // sign-extended before the OR.
        return (buf[3] << 24) | (buf[2] << 16) | (buf[1] << 8) | (buf[0] & 0xff);
    }

    /**
     * Create an empty ico image loader.
     */ 
    public IcoImageLoader() {
    }

    private void readDirectory(InputStream in) throws IOException {
        int reserved = readInt16(in);
        int type = readInt16(in);
        int count = readInt16(in);

        // An icon header is reserved 0, type 1, then a count; any other header is rejected before
        // allocating the directory.
        if (reserved != 0 || type != 1 || count < 0)
            throw new IOException("Not an icon image file");

        icondir = new IconDirectoryEntry[count];

        for (int i = 0; i < count; i++) {
            icondir[i] = new IconDirectoryEntry();

            // readInt8 returns a signed byte, so widths of 128 to 255 come out negative and are
            // rejected by the check below.
            icondir[i].width = readInt8(in);
            icondir[i].height = readInt8(in);
            icondir[i].colors = readInt8(in);
            // Skips the reserved byte of each 16-byte directory entry.
            readInt8(in);
            icondir[i].planes = readInt16(in);
            icondir[i].bitCount = readInt16(in);
            icondir[i].size = readInt32(in);
            icondir[i].offset = readInt32(in);

            if (icondir[i].width < 0 || icondir[i].height < 0)
                throw new IOException("Invalid icon dimensions");
        }
    }

    private void readBitmaps(InputStream in) throws IOException {
        // Bitmaps are read in directory order straight after the directory; entry offsets are not
        // used to seek.
        bitmaps = new BmpImageLoader[icondir.length];
        transparentPixels = new int[icondir.length];

        for (int i = 0; i < icondir.length; i++) {
            bitmaps[i] = new BmpImageLoader();
            bitmaps[i].readBitmapHeader(in);
            bitmaps[i].width = icondir[i].width;
            bitmaps[i].height = icondir[i].height;
            bitmaps[i].readPalette(in);

            // If the image doesn't use all colors, add another for it so we
            // can make it transparent (if we need to).
            // FIXME: assumes a byte transparency mask -- not supported
            if (bitmaps[i].colors < 255) {
                int ncolors = bitmaps[i].colors;
                if (ncolors < 0 || bitmaps[i].red == null
                        || bitmaps[i].green == null || bitmaps[i].blue == null
                        || bitmaps[i].red.length < ncolors
                        || bitmaps[i].green.length < ncolors
                        || bitmaps[i].blue.length < ncolors)
                    throw new IOException("Invalid icon palette");
                // The added colour is this bitmap's transparent index; it is kept in
                // transparentPixels below.
                transparentPixel = ncolors;

                byte[] r = new byte[ncolors+1];
                byte[] g = new byte[ncolors+1];
                byte[] b = new byte[ncolors+1];

                for (int j = 0; j < ncolors; j++) {
                    r[j] = bitmaps[i].red[j]; 
                    g[j] = bitmaps[i].green[j]; 
                    b[j] = bitmaps[i].blue[j]; 
                }

                bitmaps[i].colors += 1;
                bitmaps[i].red = r;
                bitmaps[i].green = g;
                bitmaps[i].blue = b;
            } else {
                // With a full palette, index 255 is reused as transparent and shares that colour.
                transparentPixel = 255;
            }

            transparentPixels[i] = transparentPixel;

            // Now read the bitmap image data
            bitmaps[i].readBitmapData(in);

            // Due to a hack, the subsequent bitmap contains the transparency.  Until
            // it gets fixed, we'll lock down fields we need to force it to be read
            // correctly, read it and then apply it to our real bitmap.
            // FIXME: do this right when you have time
            BmpImageLoader maskMap 
                = new BmpImageLoader(bitmaps[i].width, bitmaps[i].height, 1, 1);
            // The AND mask follows each colour bitmap in the stream and is read as a 1-bit image
            // of the same size.
            maskMap.readBitmapData(in);

            byte[] dest = bitmaps[i].imageData;
            byte[] mask = maskMap.imageData;

            if (dest == null || mask == null)
                throw new IOException("Invalid icon image data");

            // Only the overlap is masked, so a shorter mask leaves the remaining pixels opaque.
            int maskLength = Math.min(mask.length, dest.length);
            for (int j = 0; j < maskLength; j++) {
                if (mask[j] == 1) {
                    dest[j] = (byte) transparentPixel;
                }
            }
        }
    }

    public boolean match(String fileName) {
        return matchesExtension(".ico", fileName);
    }

    /**
     * This returns a specific element of the file by its index.
     * @see #selectImageBySize
     */
    public Image getImage(int index) {
        // Returns null before loading; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        if (bitmaps == null || bitmaps[index].imageData == null)
            return null;

        // Each bitmap uses its own transparent index.
        ColorModel cm = new IndexColorModel(8, bitmaps[index].colors,
                bitmaps[index].red, bitmaps[index].green,
                bitmaps[index].blue, transparentPixels[index]);

        MemoryImageSource source = new MemoryImageSource(bitmaps[index].width,
                bitmaps[index].height, cm,
                bitmaps[index].imageData, 0, bitmaps[index].width);

        return Toolkit.getDefaultToolkit().createImage(source);
    }

    public Image load(String fileName) throws IOException {
        // Once loaded, later calls ignore fileName and return images from the first file.
        if (bitmaps == null) {
            BufferedInputStream in = new BufferedInputStream(
                    new FileInputStream(fileName));
            readDirectory(in);
            readBitmaps(in);
            in.close();
        }

        // Always the first directory entry, regardless of size.
        return getImage(0);     // this looks up bitmaps by index anyway
    }

    /**
     * This loads images from URLs.  Due to limitations in the Java API,
     * it cannot merely use a URL like <CODE>toolkit.getImage</CODE>
     */
    public void loadFromURL(URL baseURL, String filename) 
          throws IOException, MalformedURLException
    {
        loadFromURL(new URL(baseURL, filename));
    }

    /**
     * This loads images from URLs.  Due to limitations in the Java API,
     * it cannot merely use a URL like <CODE>toolkit.getImage</CODE>
     */
    public void loadFromURL(URL url)
          throws IOException
    {
        InputStream in = new BufferedInputStream(url.openStream());
        loadFromInputStream(in);
        in.close();
    }

    /**
     * This is the core method called by <CODE>loadFromURL</CODE>.
     * <P>It is public to allow loading the image from any random
     * input stream.
     */
    public void loadFromInputStream(InputStream in)
          throws IOException
    {
        // Replaces any earlier directory and bitmaps with those from this stream.
        readDirectory(in);
        readBitmaps(in);
    }

    /**
     * This retrieves an image at a specific size, provided it
     * already is loaded.  Returns null if nothing is loaded or no
     * image has that size.
     */
    public Image selectImageBySize(int width, int height) {
        if (bitmaps == null)
            return null;

        for (int i = 0; i < icondir.length; i++) {
            if (bitmaps[i] != null && bitmaps[i].width == width 
                    && bitmaps[i].height == height)
                return getImage(i);
        }

        return null;
    }

    /**
     * This allows the load of a specific size of image.  In case it
     * doesn't exist, the first available image is returned instead.
     * If the file does not exist, this throws.
     *
     * <P>Note this does not aid in the reuse of the this class.  Once it has
     * been read in, it is best to call another method (like <CODE>selectImageBySize
     * </CODE> or <CODE>getImage</CODE>.  If you call this again after the first
     * load, you still get the images of the first file.
     */
    public Image load(String fileName, int width, int height) throws IOException {
        if (bitmaps == null) {
            FileInputStream in = new FileInputStream(fileName);
            readDirectory(in);
            readBitmaps(in);
            in.close();
        }

        // An exact width and height match wins; otherwise the first non-null bitmap is returned.
        for (int i = 0; i < icondir.length; i++) {
            if (bitmaps[i] != null && bitmaps[i].width == width 
                    && bitmaps[i].height == height)
                return getImage(i);
        }

        for (int i = 0; i < icondir.length; i++) {
            if (bitmaps[i] != null)
                return getImage(i);
        }

        return null;
    }
}
