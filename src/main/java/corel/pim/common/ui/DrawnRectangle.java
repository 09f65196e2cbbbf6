package corel.pim.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A rectangle drawn into a component: a border of some thickness inside the bounds, and the
 * interior within it. Subclasses draw the border in their own way.
 */
public class DrawnRectangle extends Rectangle
{
    /**
     * Not final, so changing it changes every rectangle made afterwards with the default
     * thickness.
     */
    protected static int DEFAULT_THICKNESS = 2;

    protected Component drawInto;
    private int thick;
    private Color lineColor = Color.black;
    /**
     * Null by default, and paint then draws the border only.
     */
    private Color fillColor;

    public DrawnRectangle(Component drawInto) {
        this(drawInto, DEFAULT_THICKNESS, 0, 0, 0, 0);
    }

    public DrawnRectangle(Component drawInto, int thick) {
        this(drawInto, thick, 0, 0, 0, 0);
    }

    public DrawnRectangle(Component drawInto, int x, int y, int w, int h) {
        this(drawInto, DEFAULT_THICKNESS, x, y, w, h);
    }

    public DrawnRectangle(Component drawInto, int thick, int x, int y, int w, int h) {
        super(x, y, w, h);
        this.drawInto = drawInto;
        this.thick = thick;
    }

    public Component getComponent() {
        return drawInto;
    }

    public int getThickness() {
        return thick;
    }

    public void setThickness(int thick) {
        this.thick = thick;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color color) {
        fillColor = color;
    }

    /** The area inside the border. */
    public Rectangle getInnerBounds() {
        // With thickness 2, a 10 by 8 rectangle at 0,0 has an interior at 2,2 of 6 by 4; sizes
        // under twice the thickness come out negative.
        return new Rectangle(x + thick, y + thick, width - thick * 2, height - thick * 2);
    }

    public Insets getInsets() {
        return new Insets(thick, thick, thick, thick);
    }

    /** Draws the border in the line color, and fills the interior when a fill color is set. */
    public void paint(Graphics g) {
        g.setColor(lineColor);
        for (int i = 0; i < thick; i++) {
            // drawRect covers width + 1 pixels, hence the -1. Each pass moves in one pixel:
            // thickness 2 on width 10 draws widths 9 and 7, both inside the bounds.
            g.drawRect(x + i, y + i, width - i * 2 - 1, height - i * 2 - 1);
        }
        if (fillColor != null) {
            // The fill covers only the inner bounds, so the border just drawn is kept.
            fill(g, fillColor);
        }
    }

    /** The no-argument forms draw on the component's own graphics (used by corel.af.ui.pimui). */
    public void paint() {
        // getGraphics is null while the component is not displayable, and then nothing is drawn;
        // the Graphics made here is disposed here.
        Graphics g = drawInto.getGraphics();
        if (g != null) { paint(g); g.dispose(); }
    }

    public void clearInterior() {
        Graphics g = drawInto.getGraphics();
        if (g != null) { clearInterior(g); g.dispose(); }
    }

    public void clearExterior() {
        Graphics g = drawInto.getGraphics();
        if (g != null) { clearExterior(g); g.dispose(); }
    }

    protected void fill(Graphics g, Color color) {
        Rectangle r = getInnerBounds();
        g.setColor(color);
        g.fillRect(r.x, r.y, r.width, r.height);
    }

    /** Paints the interior in the component's background. */
    public void clearInterior(Graphics g) {
        // Uses the component's background at the time of the call.
        fill(g, drawInto.getBackground());
    }

    /** Paints the border in the component's background. */
    public void clearExterior(Graphics g) {
        g.setColor(drawInto.getBackground());
        // The same passes as paint, so at the same thickness it clears exactly the border paint
        // drew.
        for (int i = 0; i < thick; i++) {
            g.drawRect(x + i, y + i, width - i * 2 - 1, height - i * 2 - 1);
        }
    }

    public String paramString() {
        // The colours are not included.
        return "x=" + x + ",y=" + y + ",w=" + width + ",h=" + height + ",thick=" + thick;
    }

    public String toString() {
        return getClass().getName() + "[" + paramString() + "]";
    }
}
