/*
 * Tests AdvGraphics by drawing onto a 200 by 200 white image, with two logical units to each
 * pixel, and reading back pixels. It also tests AdvCoordinates conversions with worked numbers.
 * setUp builds a fresh image and AdvGraphics for each test, and rgb reads a pixel without its
 * alpha byte.
 */
package corel.af.advgraphics;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

public class AdvGraphicsTest {
    BufferedImage img;
    AdvGraphics ag;

    @Before
    public void setUp() {
        img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 200);
        ag = new AdvGraphics(g);
        // two logical units a pixel
        ag.setMapMode(507);
        ag.setLogicalUnit(2, 2, 1, 1);
    }

    private int rgb(int x, int y) {
        return img.getRGB(x, y) & 0xffffff;
    }

    @Test
    public void drawsPensFillsCurvesAndTextInLogicalUnits() {
        assertTrue(ag.drawLine(20, 20, 380, 20, new OutLine(3, Color.red, 0)));
        // The line runs along logical y 20, which is pixel row 10; at three logical units thick it
        // leaves row 14 white.
        assertEquals(0xff0000, rgb(100, 10));
        assertEquals(0xffffff, rgb(100, 14));

        Color[] colors = {Color.red, Color.blue};
        int[] pos = {0, 100};
        for (int sub = 1; sub <= 4; sub++) {
            Fill fill = new Fill(2, sub, 2, colors, pos, 0, 0, 0, 32, 0);
            Rectangle r = new Rectangle(20 + (sub - 1) * 90, 60, 80, 80);
            assertTrue(ag.fillRect(r, fill));
            // inside the fill everything is a mix of the two colours
            int c = rgb(r.x / 2 + 20, r.y / 2 + 20);
            assertEquals("fill " + sub, 0, (c >> 8) & 0xff);
        }

        ag.drawCurve(new Point(20, 300), new Point(100, 200), new Point(300, 400), new Point(380, 300), new OutLine(3, Color.green, 0));
        // Only the green byte is compared; the start point, logical (20, 300), is pixel (10, 150).
        assertEquals(0x00ff00, rgb(10, 150) & 0x00ff00);

        ag.setFont(new Font("Dialog", Font.PLAIN, 20));
        ag.drawString(new FontString(new Font("Dialog", Font.BOLD, 20), Color.blue, "Wide"), 20, 390);
        boolean bBlue = false;
        // The text's baseline at logical y 390 is pixel 195, so blue is looked for in pixels 10 to
        // 59 across and 180 to 195 down.
        for (int x = 10; x < 60 && !bBlue; x++)
            for (int y = 180; y < 196; y++)
                bBlue |= rgb(x, y) == 0x0000ff;
        assertTrue(bBlue);
    }

    @Test
    public void mapsBetweenLogicalAndDeviceUnits() {
        AdvCoordinates c = new AdvCoordinates();
        c.setMapMode(507);
        c.setLogicalUnit(25400.0, 25400.0, 96.0, 96.0);
        c.setOrigins(1000, 0, 10, 20);
        Point p = new Point(26400, 25400);
        c.logicToDevice(p, p);
        // Logical x 26400 less the origin 1000 is 25400, one inch at 25400 units, so 96 pixels,
        // plus device origin 10 gives 106; y 25400 gives 96 plus 20, so 116.
        assertEquals(new Point(106, 116), p);
        c.deviceToLogic(p, p);
        assertEquals(new Point(26400, 25400), p);
        Dimension d = new Dimension(96, 48);
        c.deviceToLogic(d, d);
        // Sizes take no origin: 96 by 48 pixels becomes 25400 by 12700 units.
        assertEquals(new Dimension(25400, 12700), d);
        assertEquals(25400, c.getLogicalVal(96, true));

        // text mode ignores the units; the DMicron mode is 25400 units an inch of screen
        c.setMapMode(500);
        Rectangle r = new Rectangle(1010, 20, 30, 40);
        c.logicToDevice(r, r);
        // Only the origins apply here: 1010 - 1000 + 10 = 20 and 20 - 0 + 20 = 40, and the size
        // stays 30 by 40.
        assertEquals(new Rectangle(20, 40, 30, 40), r);
    }

    @Test
    public void zeroThicknessAndMissingPensDrawNothing() {
        assertFalse(ag.drawRect(new Rectangle(10, 10, 100, 100), new OutLine(0, Color.black, 0)));
        assertFalse(ag.drawLine(0, 0, 100, 100, null));
        for (int x = 0; x < 200; x += 7)
            for (int y = 0; y < 200; y += 7)
                assertEquals(0xffffff, rgb(x, y));
    }

    @Test
    public void dashedPenLeavesGapsAndArrowHeadWidensTheEnd() {
        OutLine dashed = new OutLine(2, Color.black, 4);
        ag.drawLine(0, 40, 400, 40, dashed);
        int on = 0, off = 0;
        for (int x = 0; x < 200; x++) {
            // The dashed line at logical y 40 lies on pixel row 20; inked and blank pixels must
            // each number more than 40 of the 200.
            if (rgb(x, 20) == 0) on++; else off++;
        }
        assertTrue(on > 40 && off > 40);

        OutLine arrow = new OutLine(4, Color.blue, 0);
        arrow.setArrowTail(2);
        ag.drawLine(new Polygon(new int[] {20, 380}, new int[] {200, 200}, 2), arrow);
        // The line ends at logical x 380, pixel 190. Four pixels off its axis, it must be blue
        // near the end at x 180 and white midway at x 100.
        assertEquals(0x0000ff, rgb(180, 104));
        assertEquals(0xffffff, rgb(100, 104));
    }

    @Test
    public void polyBezierDrawsEverySegment() {
        // seven points: a segment along the top, then one down the right side
        int[] ax = {20, 140, 260, 380, 380, 380, 380};
        int[] ay = {100, 100, 100, 100, 200, 300, 380};
        // Seven points make two cubic segments sharing (380, 100). The second runs down logical x
        // 380, pixel 190, which the search along row 150 must hit.
        ag.drawCurve(ax, ay, 7, new OutLine(3, Color.red, 0));
        boolean bRed = false;
        for (int x = 185; x < 196; x++)
            bRed |= rgb(x, 150) == 0xff0000;
        assertTrue(bRed);
    }

    @Test(timeout = 20000)
    public void radialFillFarRightIsDrawn() {
        BufferedImage wide = new BufferedImage(1600, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = wide.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 1600, 200);
        Fill fill = new Fill(2, 2, 2, new Color[] {Color.red, Color.blue}, new int[] {0, 100}, 0, 0, 0, 32, 0);
        // The centre is read at pixel 1330, which is 1250 + 160 / 2, so this rectangle is taken in
        // pixels; the timeout fails the test after 20 seconds.
        assertTrue(new AdvGraphics(g).fillRect(new Rectangle(1250, 20, 160, 160), fill));
        // the centre takes the last colour
        assertEquals(0x0000ff, wide.getRGB(1330, 100) & 0xffffff);
    }
}
