package corel.pim.common.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.util.Base64;

/**
 * Loads the PIM's images: from files beside the program (or the applet's code base), or from
 * GIF data held in the code as Base64 text.
 */
public class CLoadImage
{
    /** The separator of the parts of a code base URL. */
    public static String getSeperator()
    {
        // This is always "/", whatever the platform, because URLs separate their parts with it.
        return "/";
    }

    /**
     * Loads fileStr relative to path (a URL when running as an applet, else a folder, "" for the
     * working directory) and waits until it is ready; null if it can't be had.
     */
    public static Image loadImage(String path, String fileStr, boolean isApplet, Component comp)
    {
        Image img;
        try
        {
            if (isApplet)
                img = Toolkit.getDefaultToolkit().getImage(new URL(new URL(path), fileStr));
            else
            {
                File f = (path == null || path.length() == 0) ? new File(fileStr) : new File(path, fileStr);
                if (!f.exists())
                {
                    // A file that is missing on disk is looked up on the class path instead, with
                    // the platform separator turned into '/'.
                    URL res = CLoadImage.class.getResource("/" + fileStr.replace(File.separatorChar, '/'));
                    if (res == null)
                        return null;
                    img = Toolkit.getDefaultToolkit().getImage(res);
                }
                else
                    img = Toolkit.getDefaultToolkit().getImage(f.getPath());
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a malformed URL, gives null rather than an exception.
            return null;
        }
        return waitFor(img, comp);
    }

    /** Makes an image from Base64 text of a GIF (or other image file) and waits until it is ready. */
    public static Image decodeImage(String data, Component comp)
    {
        if (data == null)
            return null;
        byte[] bytes;
        try
        {
            // The MIME decoder skips line breaks and other non-Base64 characters, so the text may
            // be split over lines.
            bytes = Base64.getMimeDecoder().decode(data);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
        return waitFor(Toolkit.getDefaultToolkit().createImage(bytes), comp);
    }

    private static Image waitFor(Image img, Component comp)
    {
        // Without a component there is nothing to track with, so the image may come back still
        // loading.
        if (img == null || comp == null)
            return img;
        MediaTracker tracker = new MediaTracker(comp);
        tracker.addImage(img, 0);
        try
        {
            // An interrupt ends the wait early; the image is then returned unless loading has
            // already failed.
            tracker.waitForID(0);
        }
        catch (InterruptedException e)
        {
        }
        return tracker.isErrorID(0) ? null : img;
    }
}
