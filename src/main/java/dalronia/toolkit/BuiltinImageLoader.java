package dalronia.toolkit;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;

/**
 * Loads images using the AWT Toolkit's builtin capability: GIF and JPEG
 * images. (Sometimes.)
 *
 * <P>Adds itself to the list of acceptible image loaders by default.  You
 * can use the {@link ImageLoader#addLoader} method to prefer alternate loaders
 * as well.</P>
 *
 * @see ImageLoader
 * @see BmpImageLoader
 */
public class BuiltinImageLoader extends ImageLoader {
	private static Canvas canvas;

    public boolean match(String fileName) {
        // Extensions are compared without regard to case, so "LOGO.GIF" and "photo.Jpeg" both
        // match.
        return matchesExtension(".gif", fileName)
            || matchesExtension(".jpg", fileName)
            || matchesExtension(".jpeg", fileName);
    }

    public Image load(String fileName) throws IOException {
        // Toolkit.getImage returns at once and may still be loading, so callers that need the size
        // must wait on the image themselves.
        Image result = Toolkit.getDefaultToolkit().getImage(fileName);

        // returns even if not fully in memory
		return result;
    }

}
