/*
 * Adapts java.awt.Graphics onto an AdvGraphics. Most calls forward their logical coordinates to
 * the wrapped object unchanged. The operations it has no wrapper for (setClip, clearRect,
 * attributed text and the source-rectangle drawImage forms) first convert to device space with
 * logicToDevice and then call the AWT Graphics from getGraphics. Fill calls pass the current
 * colour as their fill argument. The wrapper keeps no colour, font or clip of its own, so every
 * such query reads the wrapped object.
 */
package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

//////////////////////////////////////////////////////////////////////////
//	Class GraphicsEx
//
//	Description:A java.awt.Graphics whose coordinates are logical: every call
//			goes through the AdvGraphics it wraps, which maps them to
//			the device. Components that only know Graphics can paint
//			into a mapped view with it.
//
//////////////////////////////////////////////////////////////////////////
public class GraphicsEx extends Graphics {
    /**
     * Held by reference: two wrappers built on one AdvGraphics share its colour, font, clip and
     * translation.
     */
    protected AdvGraphics m_advGraphics;
    // the logical bounds of the area this context was created for, when known
    protected Rectangle m_rLogicBounds;

    /**
     * g is stored as given; a null g makes every later call throw NullPointerException.
     */
    public GraphicsEx(AdvGraphics g) {
        m_advGraphics = g;
    }

    public AdvGraphics getAdvGraphics() {
        return m_advGraphics;
    }

    public void setLogicBounds(Rectangle r) {
        m_rLogicBounds = r;
    }

    public Graphics create() {
        // The copy wraps the result of m_advGraphics.create(), so changes made through it do not
        // reach this wrapper's AdvGraphics.
        GraphicsEx g = new GraphicsEx(m_advGraphics.create());
        // Only this form copies the logic bounds; the sized create below leaves them null in its
        // result.
        g.m_rLogicBounds = m_rLogicBounds;
        return g;
    }

    public Graphics create(int x, int y, int width, int height) {
        // m_rLogicBounds is not carried over here.
        return new GraphicsEx(m_advGraphics.create(x, y, width, height));
    }

    public void translate(int x, int y) {
        m_advGraphics.translate(x, y);
    }

    public Color getColor() {
        return m_advGraphics.getColor();
    }

    public void setColor(Color c) {
        m_advGraphics.setColor(c);
    }

    public void setPaintMode() {
        m_advGraphics.setPaintMode();
    }

    public void setXORMode(Color c) {
        m_advGraphics.setXORMode(c);
    }

    public Font getFont() {
        return m_advGraphics.getFont();
    }

    public void setFont(Font font) {
        m_advGraphics.setFont(font);
    }

    public FontMetrics getFontMetrics(Font f) {
        return m_advGraphics.getFontMetrics(f);
    }

    public Rectangle getClipBounds() {
        // getClip reuses this, so any clip comes back as a Rectangle in the logical terms
        // AdvGraphics reports.
        return m_advGraphics.getRelativeClipRect();
    }

    public void clipRect(int x, int y, int width, int height) {
        m_advGraphics.clipRect(x, y, width, height);
    }

    public void setClip(int x, int y, int width, int height) {
        Rectangle r = new Rectangle(x, y, width, height);
        // Converts r in place, using the same object as source and destination.
        m_advGraphics.logicToDevice(r, r);
        // The device rectangle replaces the AWT clip outright, unlike clipRect, which goes through
        // AdvGraphics.
        m_advGraphics.getGraphics().setClip(r.x, r.y, r.width, r.height);
        // AdvGraphics records the logical values as passed in, not the converted ones now in r.
        m_advGraphics.setAdvClipRect(x, y, width, height);
    }

    public Shape getClip() {
        return getClipBounds();
    }

    public void setClip(Shape clip) {
        // A null clip resets only the AWT clip; the clip recorded in AdvGraphics is left as it
        // was.
        if (clip == null)
            m_advGraphics.getGraphics().setClip(null);
        else {
            // Any shape is reduced to its bounding box, so a circular clip clips as its enclosing
            // square.
            Rectangle r = clip.getBounds();
            setClip(r.x, r.y, r.width, r.height);
        }
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        m_advGraphics.copyArea(x, y, width, height, dx, dy);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        // Maps to drawSimpleLine, not the pen-based drawLine used by drawPolyline.
        m_advGraphics.drawSimpleLine(x1, y1, x2, y2);
    }

    public void fillRect(int x, int y, int width, int height) {
        // No colour is passed here, unlike the round-rect, oval, arc and polygon fills, which pass
        // getColor() explicitly.
        m_advGraphics.fillRect(new Rectangle(x, y, width, height));
    }

    public void clearRect(int x, int y, int width, int height) {
        Rectangle r = new Rectangle(x, y, width, height);
        m_advGraphics.logicToDevice(r, r);
        // AWT clearRect paints with the surface's background colour, not the current colour.
        m_advGraphics.getGraphics().clearRect(r.x, r.y, r.width, r.height);
    }

    public void drawRect(int x, int y, int width, int height) {
        m_advGraphics.drawRect(new Rectangle(x, y, width, height));
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        m_advGraphics.drawRoundRect(new Rectangle(x, y, width, height), arcWidth, arcHeight);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        // getColor() reads back through m_advGraphics, so the fill uses the colour last set on the
        // wrapped object.
        m_advGraphics.fillRoundRect(new Rectangle(x, y, width, height), arcWidth, arcHeight, getColor());
    }

    public void drawOval(int x, int y, int width, int height) {
        m_advGraphics.drawOval(new Rectangle(x, y, width, height));
    }

    public void fillOval(int x, int y, int width, int height) {
        m_advGraphics.fillOval(new Rectangle(x, y, width, height), getColor());
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        m_advGraphics.drawArc(new Rectangle(x, y, width, height), startAngle, arcAngle);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        m_advGraphics.fillArc(new Rectangle(x, y, width, height), startAngle, arcAngle, getColor());
    }

    public void drawPolyline(int xPoints[], int yPoints[], int nPoints) {
        // A Polygon is built from the arrays; a negative nPoints, or one larger than either array,
        // throws there. drawLine gets an open path, whereas drawPolygon below gets a closed one.
        m_advGraphics.drawLine(new Polygon(xPoints, yPoints, nPoints));
    }

    public void drawPolygon(int xPoints[], int yPoints[], int nPoints) {
        m_advGraphics.drawPolygon(new Polygon(xPoints, yPoints, nPoints));
    }

    public void fillPolygon(int xPoints[], int yPoints[], int nPoints) {
        // Takes the raw arrays rather than a Polygon, together with the current colour.
        m_advGraphics.fillPolygon(xPoints, yPoints, nPoints, getColor());
    }

    public void drawString(String str, int x, int y) {
        m_advGraphics.drawString(str, x, y);
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        Point p = new Point(x, y);
        // Only the baseline start is mapped; the glyphs keep the sizes that the iterator's
        // attributes and the AWT context give them.
        m_advGraphics.logicToDevice(p, p);
        m_advGraphics.getGraphics().drawString(iterator, p.x, p.y);
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        // These drawImage forms return whatever AdvGraphics returns, which follows the AWT
        // contract: false while the image is still loading.
        return m_advGraphics.drawImage(img, x, y, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return m_advGraphics.drawImage(img, x, y, width, height, observer);
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return m_advGraphics.drawImage(img, x, y, bgcolor, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        return m_advGraphics.drawImage(img, x, y, width, height, bgcolor, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        Point p1 = new Point(dx1, dy1);
        Point p2 = new Point(dx2, dy2);
        // Both destination corners are mapped separately, so the destination box follows the
        // mapping while the source corners sx1..sy2 stay in image pixels.
        m_advGraphics.logicToDevice(p1, p1);
        m_advGraphics.logicToDevice(p2, p2);
        return m_advGraphics.getGraphics().drawImage(img, p1.x, p1.y, p2.x, p2.y, sx1, sy1, sx2, sy2, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        Point p1 = new Point(dx1, dy1);
        Point p2 = new Point(dx2, dy2);
        m_advGraphics.logicToDevice(p1, p1);
        m_advGraphics.logicToDevice(p2, p2);
        return m_advGraphics.getGraphics().drawImage(img, p1.x, p1.y, p2.x, p2.y, sx1, sy1, sx2, sy2, bgcolor, observer);
    }

    public void dispose() {
        // Disposes the wrapped AdvGraphics itself, which any other wrapper on the same object also
        // uses.
        m_advGraphics.dispose();
    }

    // A dropped wrapper leaves the AdvGraphics it handed out (getAdvGraphics) to its user.
    public void finalize() {
    }
}
