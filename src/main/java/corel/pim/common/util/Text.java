package corel.pim.common.util;

import corel.pim.common.ui.TextEditor;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * Text layout helpers.
 */
public class Text
{
    /**
     * Word-wrap breaks for text in lines of the given width: slot 0 holds the number of lines,
     * the slots after it the offsets where each line ends.
     */
    public static int[] calcLineBreaks(PublicStringBuffer text, int width, FontMetrics metrics)
    {
        // Both forms leave the work to TextEditor.
        return TextEditor.calcLineBreaks(text, width, metrics);
    }

    public static int[] calcLineBreaks(String text, int width, FontMetrics metrics)
    {
        return TextEditor.calcLineBreaks(text, width, metrics);
    }

    /**
     * The factor that turns a wanted text height in pixels into the point size that gives it
     * for the named font on this display.
     */
    public static float fixJavaFontSize(String fontName)
    {
        int size = 100;
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(new Font(fontName, Font.PLAIN, size));
        int height = fm.getAscent() + fm.getDescent();
        // For example, a 100-point font 120 pixels tall gives 0.833, so 12 pixels need 10 points.
        // The result is 1.0 when no height can be measured.
        return (height > 0) ? (float) size / height : 1.0f;
    }
}
