package dalronia.toolkit;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;

/**
 * Specialized <CODE>ImageLoader</CODE> that loads GIF format images.
 *
 * <P>NOTE: this class loads the image using <CODE>Toolkit.getImage</CODE>
 * and waits until it has fully loaded.
 */
public class GifImageLoader extends ImageLoader {
    /**
     * Canvas the <CODE>MediaTracker</CODE> tracks image loads on.
     */
    private static Canvas canvas;

    public boolean match(String fileName) {
        return matchesExtension(".gif", fileName);
    }

    public Image load(String fileName) throws IOException {
        Image result = Toolkit.getDefaultToolkit().getImage(fileName);
        // Blocks until the MediaTracker reports the image finished or errored, so width and height
        // are known on return.
        return fullyLoaded( result );
    }

    public Image load (URL url) throws IOException {
	    Image result = Toolkit.getDefaultToolkit().getImage(url);
        return fullyLoaded( result );
    }   

	private Image fullyLoaded( Image result ) throws IOException {
        // The lock is on this instance while canvas is static, so two loader instances can still
        // race; a lost race only builds an extra Canvas.
        synchronized (this) { // protecting canvas
            if (canvas == null) {
                canvas = new Canvas();
            }
        }

        MediaTracker mt = new MediaTracker(canvas);
        mt.addImage(result, 0);
        try {
	        // An interrupt ends the wait early and the image is returned possibly incomplete; the
	        // interrupt status is not restored.
	        mt.waitForAll();

        } catch (InterruptedException e) {}
        return result;
	}
}
