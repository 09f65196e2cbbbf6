/*
 * Matches file names ending in .jpg or .jpeg, ignoring case, and loads them through the AWT
 * Toolkit, then blocks until the image has finished loading. Both load overloads pass their image
 * to fullyLoaded, which lazily creates one Canvas shared by every instance and waits on a
 * MediaTracker built over it.
 */
package dalronia.toolkit;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;

/**
 * Same as <CODE>GifImageLoader</CODE> but set to only match JPEG images.
 *
 * @see ImageLoader
 * @see BmpImageLoader
 * @see GifImageLoader
 */
public class JpegImageLoader extends ImageLoader {
    /**
     * Canvas the <CODE>MediaTracker</CODE> tracks image loads on.
     */
    private static Canvas canvas;

    public boolean match(String fileName) {
        return matchesExtension(".jpg", fileName)
            || matchesExtension(".jpeg", fileName);
    }

    public Image load(String fileName) throws IOException {
        Image result = Toolkit.getDefaultToolkit().getImage(fileName);
        return fullyLoaded(result);
    }

    public Image load (URL url) throws IOException {
	    Image result = Toolkit.getDefaultToolkit().getImage(url);
        return fullyLoaded(result);
    }

	private Image fullyLoaded(Image result) throws IOException {
        synchronized (this) { // protecting canvas
            if (canvas == null) {
                canvas = new Canvas();
            }
        }
        MediaTracker mt = new MediaTracker(canvas);
        mt.addImage(result, 0);
        try {
            // Returns once loading completes or fails; an interruption is swallowed, so the image
            // may come back only partly loaded.
            mt.waitForAll();
        } catch (InterruptedException ex) {
        }
        return result;
	}


}
