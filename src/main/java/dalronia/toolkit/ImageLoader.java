package dalronia.toolkit;

import java.awt.Image;
import java.io.IOException;
import java.util.Vector;

/**
 * This class serves as a factory method and superclass for a family of 
 * various loader classes.  
 */ 
public abstract class ImageLoader {
    /** The image loaders this will try loading with. */
    static Vector loaders = new Vector();

    // quick initializer
    static {
        // Registration order is lookup order, so the builtin loader takes GIF and JPEG names
        // before any loader added later.
        addLoader(new BuiltinImageLoader());    // AWT builtins
        addLoader(new BmpImageLoader());        // BMP images
        addLoader(new IcoImageLoader());        // ICO windows microicons
    }

    public static void addLoader(ImageLoader newLoader) {
        loaders.addElement(newLoader);
    }

    /**
     * Creates a new image with the first registered loader that
     * matches the file name.
     *
     * @param fileName e.g. "project.gif"
     * @return the loaded image
     * @exception IOException if the file can't be loaded or no loader matches.
     */
    public static Image getImage(String fileName) throws IOException {
        for (int i = 0; i < loaders.size(); i++) {
            ImageLoader loader = (ImageLoader)loaders.elementAt(i);

            if (loader.match(fileName)) {
                try {
                    // A clone gives each load its own state, which matters for IcoImageLoader
                    // since it caches the first file it loads; without clone support the shared
                    // instance is used.
                    loader = (ImageLoader)loader.clone();
                } catch (CloneNotSupportedException ex) {
                    // keep using the registered loader
                }

                return loader.load(fileName);
            }
        }

        // Reached only when no registered loader matches the name.
        throw new IOException(fileName + ": Unknown or unsupported image format");
    }

    /**
     * Does the same thing as the "standard" <i>getImage</i> but 
     * it also allows passage of hints as to the desired image size.
     * What the loader does with the hints is up to the loader.
     **/
    public static Image getImage(String fileName, int w, int h) throws IOException {
        for (int i = 0; i < loaders.size(); i++) {
            ImageLoader loader = (ImageLoader)loaders.elementAt(i);

            if (loader.match(fileName)) {
                try {
                    loader = (ImageLoader)loader.clone();
                } catch (CloneNotSupportedException ex) {
                    // keep using the registered loader
                }

                // Loaders that do not override the sized load ignore w and h.
                return loader.load(fileName, w, h);
            }
        }

        throw new IOException(fileName + ": Unknown or unsupported image format");
    }

    /**
     * This verifies that the last part of the file matches its
     * extention.
     * <P>See GifImageLoader for a sample use.
     */
    protected boolean matchesExtension(String expectedEnding, String fileName) {
        // A name shorter than the ending gives a negative offset, and regionMatches then returns
        // false rather than throwing.
        return fileName.regionMatches(true, fileName.length()
                - expectedEnding.length(),
                expectedEnding, 0, expectedEnding.length());
    }

    /** 
     * Returns true if this loader can load the image.
     */
    protected abstract boolean match(String fileName);

    /**
     * Loads the named image with this loader.
     *
     * @exception IOException if the file cannot be loaded.
     */
    protected abstract Image load(String fileName) throws IOException;

    /**
     * Loads the named image with this loader.  Allows hints of image
     * size to be passed to allow choosing one out of microicon files.
     *
     * @exception IOException if the file cannot be loaded.
     */
    protected Image load(String fileName, int width, int height) throws IOException {
        // default which has no idea what microicons are uses it
        return load(fileName);
    }
}
