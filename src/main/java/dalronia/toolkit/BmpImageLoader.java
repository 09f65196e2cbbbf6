package dalronia.toolkit;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class loads uncompressed Windows BMP files of 1, 4, 8 and 24 bits a pixel.
 * The header, palette and data readers are also used by IcoImageLoader for
 * the bitmaps inside icon files, which have no file header.
 *
 * @see ImageLoader
 * @see IcoImageLoader
 */
public class BmpImageLoader extends ImageLoader {
    int width;
    int height;
    int planes;
    int bitCount;
    int compression;
    int colorsUsed;
    /** Number of palette entries. */
    int colors;
    byte[] red;
    byte[] green;
    byte[] blue;
    /** One palette index a pixel, top row first (bit counts up to 8). */
    byte[] imageData;
    /** One RGB value a pixel, top row first (24 bits a pixel). */
    int[] rgbData;

    public BmpImageLoader() {
    }

    /**
     * A loader whose header is given instead of read, for data that follows another bitmap.
     */
    public BmpImageLoader(int width, int height, int planes, int bitCount) {
        this.width = width;
        this.height = height;
        this.planes = planes;
        this.bitCount = bitCount;
    }

    public boolean match(String fileName) {
        return matchesExtension(".bmp", fileName);
    }

    public Image load(String fileName) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(fileName));
        try {
            if (in.read() != 'B' || in.read() != 'M')
                throw new IOException(fileName + ": not a BMP file");
            // File header: "BM", size, reserved, then the offset of the pixel data, 14 bytes in
            // all.
            IcoImageLoader.readInt32(in);       // file size
            IcoImageLoader.readInt32(in);       // reserved
            int offset = IcoImageLoader.readInt32(in);
            int read = 14 + readBitmapHeader(in);
            readPalette(in);
            // Each palette entry is 4 bytes: blue, green, red, reserved.
            read += colors * 4;
            // Skips any gap before the pixel data; an offset inside what was already read moves
            // nothing.
            if (offset > read)
                in.skip(offset - read);
            readBitmapData(in);
        } finally {
            in.close();
        }
        ColorModel cm;
        MemoryImageSource source;
        if (bitCount == 24) {
            // The masks match the 0xRRGGBB packing of rgbData.
            cm = new DirectColorModel(24, 0xff0000, 0x00ff00, 0x0000ff);
            source = new MemoryImageSource(width, height, cm, rgbData, 0, width);
        } else {
            // 8 bits whatever bitCount is, because imageData holds one whole byte per pixel.
            cm = new IndexColorModel(8, colors, red, green, blue);
            source = new MemoryImageSource(width, height, cm, imageData, 0, width);
        }
        return Toolkit.getDefaultToolkit().createImage(source);
    }

    /**
     * Reads the BITMAPINFOHEADER; returns the number of bytes read.
     */
    int readBitmapHeader(InputStream in) throws IOException {
        int size = IcoImageLoader.readInt32(in);
        width = IcoImageLoader.readInt32(in);
        height = IcoImageLoader.readInt32(in);
        planes = IcoImageLoader.readInt16(in);
        bitCount = IcoImageLoader.readInt16(in);
        compression = IcoImageLoader.readInt32(in);
        IcoImageLoader.readInt32(in);       // image size
        IcoImageLoader.readInt32(in);       // x pixels a metre
        IcoImageLoader.readInt32(in);       // y pixels a metre
        colorsUsed = IcoImageLoader.readInt32(in);
        IcoImageLoader.readInt32(in);       // important colours
        // Longer headers carry extra fields, which are skipped.
        if (size > 40)
            in.skip(size - 40);
        if (compression != 0)
            throw new IOException("Compressed bitmaps are not supported");
        // The width must be positive; the height may be negative (rows stored top first) but not
        // zero.
        if (width <= 0 || height == 0 || (bitCount != 1 && bitCount != 4 && bitCount != 8 && bitCount != 24))
            throw new IOException("Unsupported bitmap format");
        // At least the 40 bytes read above, even when the header claims fewer.
        return Math.max(size, 40);
    }

    /**
     * Reads the palette: colorsUsed entries, or all 2^bitCount when that is 0.
     */
    void readPalette(InputStream in) throws IOException {
        if (bitCount > 8) {
            colors = 0;
            return;
        }
        // A colorsUsed of 0 means a full palette: 8 bits give 256 entries.
        colors = colorsUsed != 0 ? colorsUsed : (1 << bitCount);
        red = new byte[colors];
        green = new byte[colors];
        blue = new byte[colors];
        for (int i = 0; i < colors; i++) {
            // Once the stream ends, every later read also returns -1, so checking the reserved
            // byte covers all four.
            int b = in.read(), g = in.read(), r = in.read();
            if (in.read() < 0)
                throw new IOException("Truncated bitmap palette");
            red[i] = (byte)r;
            green[i] = (byte)g;
            blue[i] = (byte)b;
        }
    }

    /**
     * Reads the pixel rows, stored bottom row first and padded to four bytes.
     */
    void readBitmapData(InputStream in) throws IOException {
        int h = Math.abs(height);
        // Rows are padded to 32 bits. A width of 3 at 24 bits is 72 bits, which pads to 96 bits,
        // or 12 bytes.
        int rowBytes = ((width * bitCount + 31) / 32) * 4;
        byte[] row = new byte[rowBytes];
        if (bitCount == 24)
            rgbData = new int[width * h];
        else
            imageData = new byte[width * h];
        for (int y = 0; y < h; y++) {
            int n = 0;
            // read may return part of a row, so it is repeated until the row is full.
            while (n < rowBytes) {
                int r = in.read(row, n, rowBytes - n);
                if (r < 0)
                    throw new IOException("Truncated bitmap data");
                n += r;
            }
            // a negative height means the rows are stored top first
            int line = height < 0 ? y : h - 1 - y;
            int base = line * width;
            for (int x = 0; x < width; x++) {
                switch (bitCount) {
                case 1:
                    // The leftmost pixel is in the high bit of each byte.
                    imageData[base + x] = (byte)((row[x >> 3] >> (7 - (x & 7))) & 1);
                    break;
                case 4:
                    // Even x is the high nibble, odd x the low one.
                    imageData[base + x] = (byte)((row[x >> 1] >> ((x & 1) == 0 ? 4 : 0)) & 0x0f);
                    break;
                case 8:
                    imageData[base + x] = row[x];
                    break;
                default:
                    // Stored as blue, green, red; packed as 0xRRGGBB.
                    rgbData[base + x] = ((row[x * 3 + 2] & 0xff) << 16) | ((row[x * 3 + 1] & 0xff) << 8) | (row[x * 3] & 0xff);
                    break;
                }
            }
        }
        // The rows are now top first, so later users see a positive height.
        height = h;
    }
}
