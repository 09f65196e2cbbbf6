package corel.wf;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Font metrics in the logical units of an AdvCoordinates mapping.<P>
 *
 * The font is sized for the device of the mapping (see TextScene.getFont), so every device
 * measure of the wrapped FontMetrics is turned into logical units here. The script value of an
 * AdvFont (the SScript presentation value, positive for superscript, negative for subscript)
 * moves the baseline by getLogicDeltaAscent().
 */
public class AdvFontMetrics extends FontMetrics {

    private FontMetrics m_metrics;
    private AdvCoordinates m_coordinates;
    /**
     * Baseline shift in 1/131072 of the ascent; 0 for normal text.
     */
    private int m_script;

    // logical units per device unit
    private double m_dScaleX;
    private double m_dScaleY;

public AdvFontMetrics(FontMetrics metrics, AdvCoordinates coordinates) {
    this(metrics,coordinates,0);
}

public AdvFontMetrics(FontMetrics metrics, AdvCoordinates coordinates, int nScript) {
    super(metrics.getFont());
    m_metrics = metrics;
    m_coordinates = coordinates;
    m_script = nScript;
    // Converts a large square so that rounding in deviceToLogic barely affects the scale; 10000
    // device units mapping to 2540 logical gives 0.254.
    Dimension dim = new Dimension(10000,10000);
    coordinates.deviceToLogic(dim,dim);
    m_dScaleX = dim.width / 10000.0;
    m_dScaleY = dim.height / 10000.0;
}

/**
 * Each measure is scaled and rounded on its own, so a sum of widths may differ from the width of
 * the whole string.
 */
private int toLogicX(int n) {
    return (int)Math.round(n * m_dScaleX);
}

private int toLogicY(int n) {
    return (int)Math.round(n * m_dScaleY);
}

public int getAscent() {
    return toLogicY(m_metrics.getAscent());
}

public int getDescent() {
    return toLogicY(m_metrics.getDescent());
}

public int getLeading() {
    return toLogicY(m_metrics.getLeading());
}

public int getHeight() {
    return toLogicY(m_metrics.getHeight());
}

public int getMaxAscent() {
    return toLogicY(m_metrics.getMaxAscent());
}

public int getMaxDescent() {
    return toLogicY(m_metrics.getMaxDescent());
}

public int getMaxAdvance() {
    int n = m_metrics.getMaxAdvance();
    // A negative value means the maximum advance is unknown, and it is passed on unscaled.
    return n < 0 ? n : toLogicX(n);
}

public int charWidth(char ch) {
    return toLogicX(m_metrics.charWidth(ch));
}

public int charWidth(int ch) {
    return toLogicX(m_metrics.charWidth(ch));
}

public int charsWidth(char data[], int off, int len) {
    return toLogicX(m_metrics.charsWidth(data,off,len));
}

public int stringWidth(String str) {
    return toLogicX(m_metrics.stringWidth(str));
}

public int[] getWidths() {
    // Widths of the first 256 characters, each scaled to logical units.
    int widths[] = m_metrics.getWidths();
    for (int i = 0; i < widths.length; i++)
        widths[i] = toLogicX(widths[i]);
    return widths;
}

/**
 * The logical distance the baseline is raised for the font's script: the script value is a
 * fraction of the ascent in 1/131072 units, so superscript (49150) lifts by about 3/8 of the
 * ascent and subscript lowers by the same.
 */
public int getLogicDeltaAscent() {
    // The long product keeps large ascents from overflowing. An ascent of 100 with 49150 gives
    // 4915000 / 131072 = 37, and division truncates toward zero for either sign.
    return (int)(((long)getAscent() * m_script) / 131072);
}

/**
 * Draw characters at a logical baseline position, raised by getLogicDeltaAscent(). The font is
 * resized from this mapping's device to the device of the graphics, and xOffset/yOffset are
 * logical offsets added to the position.
 */
public void drawChars(AdvGraphics g, char data[], int off, int len, int x, int y, int xOffset, int yOffset) {
    Font font = getFont();
    Dimension dim = new Dimension(10000,10000);
    g.logicToDevice(dim,dim);
    // Font size in this mapping's device units, then to logical units (m_dScaleY), then to the
    // device of the graphics (dim.height / 10000).
    float size = (float)(font.getSize2D() * m_dScaleY * dim.height / 10000.0);
    // Keeps the same font when the size is unchanged, instead of deriving a new one.
    g.setFont(size == font.getSize2D() ? font : font.deriveFont(size));
    // each character goes to its logical position, so the text lines up with the caret and the
    // selection, which are placed by charWidth
    x += xOffset;
    // Subtracting the shift raises the baseline for a positive script value and lowers it for a
    // negative one.
    y += yOffset - getLogicDeltaAscent();
    for (int i = off; i < off + len; i++) {
        g.drawChars(data,i,1,x,y);
        x += charWidth(data[i]);
    }
}
}
