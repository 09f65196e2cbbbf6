package syronia.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * A central reference point for shared information for a hierarchy
 * of DrawHierarchyItem objects.
 *
 * Example:
 *
 * <PRE>
 * DrawHierarchyCommonData data = new DrawHierarchyCommonData();
 * DrawHierarchyCanvas     canvas = new DrawHierarchyCanvas(data.normalFont);
 *
 * data.canvas = canvas;
 * </PRE>
 *
 * @see syronia.util.DrawHierarchyItem
 * @see syronia.util.DrawHierarchy
 */

public class DrawHierarchyCommonData {
    public int vgap = 1;         // how much vertical space between items
    public int leftMargin = 20;  // how many pixels to indent subtrees
    public DrawHierarchyCanvas canvas;
    public Font normalFont;
    public Font boldFont;
    public Color highlightColor = Color.yellow;
    /**
     * Cached after the first measurement. A value of 0 means "not yet measured". Changing
     * normalFont later does not refresh it.
     */
    private int normalFontHeight;

    public int getNormalFontHeight() {
        // When no font was set, it falls back to the canvas font. canvas must be assigned before
        // this is called.
        if (normalFont == null)
            normalFont = canvas.getFont();
        if (normalFontHeight == 0) {
            FontMetrics metrics = canvas.getFontMetrics(normalFont);
            normalFontHeight = metrics.getHeight();
        }
        return normalFontHeight;
    }

}
