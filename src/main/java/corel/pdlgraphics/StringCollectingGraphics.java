/*
 * Wraps a target PDLGraphics and merges successive drawString calls on the same baseline, with
 * gaps no wider than a tolerance, into one drawString(text, x, y, width) call on the target.
 * Collecting turns on only when setFont finds a wide enough space character, so text drawn before
 * any setFont goes straight through. Each call that draws, changes drawing state or ends a page or
 * document first flushes the pending run, keeping output in call order; pure queries delegate
 * without flushing. Tint, color, font and exception state are read from the target.
 */
package corel.pdlgraphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

public class StringCollectingGraphics extends PDLGraphics {

    private int itsTolerance; // max accepteble gap between strigs
    private double itsToleranceRatio = 0.6000000000000001; // fraction of a space character
    /**
     * Caller's switch, set by enableCollecting; itsCollecting holds the effective state, and
     * setFont updates it only while this is true.
     */
    private boolean itsCanCollect = true;
    private boolean itsCollecting = false;
    private PDLGraphics itsGraphics; // target graphics
    /**
     * Pending merged text; null means nothing is waiting to be flushed.
     */
    private String itsString;
    private Point itsStart = new Point(0,0); // collected string bounds on the baseline
    private Point itsEnd  = new Point(0,0);
    /**
     * Metrics of the last font set; they measure every merged run and are null until setFont.
     */
    private FontMetrics itsFontMetrics; 

    public StringCollectingGraphics(PDLGraphics g) {
        // The inherited stream and document stay null; all output goes through itsGraphics.
        super(null, null); 
        itsGraphics = g;
    }

    /**
     * Opening a document needs no flush; the other three bracket calls flush first so pending text
     * lands on the page it was drawn for.
     */
    public void beginDocument() { itsGraphics.beginDocument(); }
    public void endDocument() { flushString(); itsGraphics.endDocument(); }
    public void beginPage() { flushString(); itsGraphics.beginPage(); }
    public void endPage() { flushString(); itsGraphics.endPage(); }

    /**
     * These use the target's state, not the fields inherited from PDLGraphics, which keep their
     * constructor values here.
     */
    public boolean hasExceptionOccurred() { return itsGraphics.hasExceptionOccurred(); }

    public void exceptionOccurred(Exception e) { itsGraphics.exceptionOccurred(e); }

    public TintSpec getTintSpec() { return itsGraphics.getTintSpec(); }

    public void setTintSpec(TintSpec tint) { itsGraphics.setTintSpec(tint); }

    public Color getTintedColor() { return itsGraphics.getTintedColor(); }
    
    public PDLGraphics getGraphics() { return itsGraphics; }


    // Graphics methods
    public void clearRect(int x, int y, int width, int height) { 
        flushString(); itsGraphics.clearRect(x, y, width, height); 
    }

    public void clipRect(int x, int y, int width, int height) { 
        flushString(); itsGraphics.clipRect(x, y, width, height); 
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) { 
        flushString(); itsGraphics.copyArea(x, y, width, height, dx, dy); 
    }

    public Graphics create() { 
        // The new wrapper starts with collecting off until its own setFont; the target's copy must
        // be a PDLGraphics or the cast fails.
        flushString(); return new StringCollectingGraphics((PDLGraphics)itsGraphics.create()); 
    }

    public Graphics create(int x, int y, int width, int height) { 
        flushString(); 
        return new StringCollectingGraphics((PDLGraphics)itsGraphics.create(x, y, width, height)); 
    }

    public void dispose() {
        // Flushing before disposal makes sure a pending run reaches the target.
        flushString(); itsGraphics.dispose();
    }

    public void draw3DRect(int x, int y, int width, int height, boolean raised) {
        flushString(); itsGraphics.draw3DRect(x, y, width, height, raised);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        flushString(); itsGraphics.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        flushString(); return itsGraphics.drawImage(img, x, y, observer);
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        flushString(); return itsGraphics.drawImage(img, x, y, bgcolor, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        flushString(); return itsGraphics.drawImage(img, x, y, width, height, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        flushString(); return itsGraphics.drawImage(img, x, y, width, height, bgcolor, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        flushString(); return itsGraphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        flushString(); return itsGraphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        flushString(); itsGraphics.drawLine(x1, y1, x2, y2);
    }

    public void drawOval(int x, int y, int width, int height) {
        flushString(); itsGraphics.drawOval(x, y, width, height);
    }

    public void drawPolygon(Polygon p) {
        flushString(); itsGraphics.drawPolygon(p);
    }

    public void drawPolygon(int xPoints[], int yPoints[], int nPoints) {
        flushString(); itsGraphics.drawPolygon(xPoints, yPoints, nPoints);
    }

    public void drawRect(int x, int y, int width, int height) {
        flushString(); itsGraphics.drawRect(x, y, width, height);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        flushString(); itsGraphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void fill3DRect(int x, int y, int width, int height, boolean raised) {
        flushString(); itsGraphics.fill3DRect(x, y, width, height, raised);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        flushString(); itsGraphics.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillOval(int x, int y, int width, int height) {
        flushString(); itsGraphics.fillOval(x, y, width, height);
    }

    public void fillPolygon(Polygon p) {
        flushString(); itsGraphics.fillPolygon(p);
    }

    public void fillPolygon(int xPoints[], int yPoints[], int nPoints) {
        flushString(); itsGraphics.fillPolygon(xPoints, yPoints, nPoints);
    }

    public void fillRect(int x, int y, int width, int height) {
        flushString(); itsGraphics.fillRect(x, y, width, height);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        flushString(); itsGraphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawPolyline(int xPoints[], int yPoints[], int nPoints) {
        flushString(); itsGraphics.drawPolyline(xPoints, yPoints, nPoints);
    }

    /**
     * Queries draw nothing, so they skip the flush.
     */
    public Rectangle getClipBounds() { return itsGraphics.getClipBounds(); }

    public java.awt.Shape getClip() { return itsGraphics.getClip(); }

    public void setClip(int x, int y, int width, int height) { flushString(); itsGraphics.setClip(x, y, width, height); }

    public void setClip(java.awt.Shape clip) { flushString(); itsGraphics.setClip(clip); }

    public Rectangle getClipRect() { return itsGraphics.getClipRect(); }

    public Color getColor() { return itsGraphics.getColor(); }

    public Font getFont() { return itsGraphics.getFont(); }

    public FontMetrics getFontMetrics(Font f) { return itsGraphics.getFontMetrics(f); }

    /**
     * Flushing first keeps pending text in the color it was drawn with.
     */
    public void setColor(Color c) { flushString(); itsGraphics.setColor(c); }

    public void setPaintMode() { flushString(); itsGraphics.setPaintMode(); }

    public void setXORMode(Color c) { flushString(); itsGraphics.setXORMode(c); }

    /**
     * Pending coordinates belong to the old origin, so they are drawn before translating.
     */
    public void translate(int x, int y) { flushString(); itsGraphics.translate(x, y); }

    public void drawString(java.text.AttributedCharacterIterator iterator, int x, int y) {
        flushString(); itsGraphics.drawString(iterator, x, y);
    }

    public void drawString(String str, int x, int y) {
        // Before any qualifying setFont, or after enableCollecting(false), text passes straight to
        // the target.
        if (! itsCollecting) {
            itsGraphics.drawString(str, x, y);
        } else {
            if (itsString == null) {
                startCollecting(str, x, y);
            } else {
                // itsString != null 
                if (isCollectable(str, x, y)) {
                    continueCollecting(str);
                } else {
                    // A run on another baseline or beyond the tolerance is drawn now, and a new
                    // run starts from this string.
                    flushString();
                    startCollecting(str, x, y);
                }
            }
        }
    }

    public void setFont(Font f) {
        flushString(); 
        itsGraphics.setFont(f); 
        // Metrics come from the target's font after the change, so they match the font flushString
        // will draw with.
        itsFontMetrics = getFontMetrics(getFont());
        // While collecting is disabled, the tolerance and itsCollecting are left as they are.
        if (itsCanCollect) {
            // Example: a space width of 5 gives tolerance (int)(0.6*5)=3, and 5>4 turns collecting
            // on; a width of 2 gives tolerance 1, and 2>2 leaves it off. With the truncation,
            // collecting is on only when a space is at least 3 wide.
            itsTolerance = (int)(itsToleranceRatio*itsFontMetrics.stringWidth(" "));
            itsCollecting = itsFontMetrics.stringWidth(" ") > itsTolerance + 1;
        }
    }

    public void flushString() { 
        if (itsString != null) {
            // The width passed is the measured span of the merged text, end.x minus start.x.
            itsGraphics.drawString(itsString, itsStart.x, itsStart.y, 
                    itsEnd.x-itsStart.x);
            itsString = null;
        }
    }

    private void startCollecting(String str, int x, int y) {
        itsString = str;
        itsStart.x = x; itsStart.y = y;
        // end.x is start.x plus the run's measured width, so it marks where the next string should
        // begin.
        itsEnd.x = x + itsFontMetrics.stringWidth(itsString);
        itsEnd.y = y;
    }

    private void continueCollecting(String str) {
        itsString += str;
        // The merged text is measured again as a whole rather than by adding widths, and no
        // characters are added for the gap between pieces. Example: "Hello" at x=10, 25 wide, ends
        // at 35; "world" at x=37 with tolerance 3 gives dx=2, so the run becomes "Helloworld" and
        // end.x is 10 plus its measured width.
        itsEnd.x = itsStart.x + itsFontMetrics.stringWidth(itsString);
    }

    private boolean isCollectable(String str, int x, int y) {
        boolean result = false;
        // y must match exactly; any change of baseline ends the run.
        if (y == itsEnd.y) { // same line
            int dx = x - itsEnd.x;
            // Using the absolute gap also accepts strings that overlap the run's end by up to the
            // tolerance.
            dx = (dx<0) ? -dx : dx;
            if (dx <=itsTolerance) {
                result = true;
            }
        }
        return result;
    }

    private int measureString(String str) {
        // Measures with the metrics of the last font set through setFont.
        return itsFontMetrics.stringWidth(str);
    }

    /**
     * Returns the previous setting. Turning collecting back on re-runs setFont to recompute the
     * tolerance. Turning it off flushes pending text and stops collecting.
     */
    public boolean enableCollecting(boolean collect) {
        boolean result = itsCanCollect;
        itsCanCollect = collect;
        if (!collect) {
            flushString();
            itsCollecting = false;
        }
        // getFont reads the target; with no font there are no metrics, so collecting waits for the
        // next setFont.
        if (result == false && collect == true && getFont() != null) {
            setFont(getFont());
        }
        return result;
    }

    private final void calculateTolerance() {
        // Same formula setFont uses, without updating itsCollecting.
        itsTolerance = (int)(itsToleranceRatio*itsFontMetrics.stringWidth(" "));
    }
}
