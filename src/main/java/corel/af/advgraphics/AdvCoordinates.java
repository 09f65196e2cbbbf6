/*
 * Converts points, sizes, rectangles and polygons between logical coordinates and device pixels
 * using a scale per axis and two origins. Callers set the map mode, units and origins; each
 * conversion then calls scaleX or scaleY afresh, so a change takes effect at the next call. Sizes
 * are scaled without origins, while rectangles map both corners and take the difference. The
 * DMicron conversions copy values unchanged.
 */
package corel.af.advgraphics;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;

//////////////////////////////////////////////////////////////////////////
//	Class AdvCoordinates
//
//	Description:Maps logical coordinates to device coordinates and back.
//			device = (logic - logicalOrg) * deviceUnit / logicalUnit + deviceOrg
//
//	Map modes:	500  text: one logical unit is one device unit
//			506  isotropic: the smaller of the two unit ratios is used on both axes
//			507  anisotropic: the logical and device units set by the caller
//			508  DMicron: 25400 logical units to one inch of the screen
//
//////////////////////////////////////////////////////////////////////////
public class AdvCoordinates {
    public static final int MM_TEXT = 500;
    public static final int MM_ISOTROPIC = 506;
    public static final int MM_ANISOTROPIC = 507;
    public static final int MM_DMICRON = 508;

    /**
     * The defaults give the identity mapping.
     */
    protected int m_nMapMode = MM_TEXT;
    protected double m_dLogUnitX = 1.0;
    protected double m_dLogUnitY = 1.0;
    protected double m_dDevUnitX = 1.0;
    protected double m_dDevUnitY = 1.0;
    protected double m_dLogOrgX;
    protected double m_dLogOrgY;
    protected double m_dDevOrgX;
    protected double m_dDevOrgY;
    protected double m_dZoomFactor = 1.0;

    public AdvCoordinates() {
    }

    // screen resolution used by the DMicron mode
    protected static int getScreenResolution() {
        // Without a screen a fixed 96 is used so that the DMicron mode still works.
        if (GraphicsEnvironment.isHeadless())
            return 96;
        return Toolkit.getDefaultToolkit().getScreenResolution();
    }

    public void setMapMode(int mode) {
        m_nMapMode = mode;
        // Isotropic and anisotropic modes keep the units already set, but MM_TEXT and MM_DMICRON
        // overwrite them, so units set before switching to those modes are lost.
        if (mode == MM_TEXT) {
            m_dLogUnitX = m_dLogUnitY = m_dDevUnitX = m_dDevUnitY = 1.0;
        } else if (mode == MM_DMICRON) {
            m_dLogUnitX = m_dLogUnitY = 25400.0;
            // At 96 dpi the scale is 96 / 25400, so 25400 logical units map to 96 pixels.
            m_dDevUnitX = m_dDevUnitY = getScreenResolution();
        }
    }

    public int getMapMode() {
        return m_nMapMode;
    }

    public void setLogicalUnit(double lx, double ly, double dx, double dy) {
        setLogicalUnit(lx, ly);
        setDeviceUnit(dx, dy);
    }

    public void setLogicalUnit(double lx, double ly) {
        // A zero is ignored so that no unit becomes zero and the ratios in scaleX and scaleY, and
        // the divisions in deviceToLogic, stay finite.
        if (lx != 0)
            m_dLogUnitX = lx;
        if (ly != 0)
            m_dLogUnitY = ly;
    }

    public void setDeviceUnit(double dx, double dy) {
        if (dx != 0)
            m_dDevUnitX = dx;
        if (dy != 0)
            m_dDevUnitY = dy;
    }

    public Point getLogicalUnit() {
        // Rounded to int, so a fractional unit is not returned exactly.
        return new Point((int)Math.round(m_dLogUnitX), (int)Math.round(m_dLogUnitY));
    }

    public Point getDeviceUnit() {
        return new Point((int)Math.round(m_dDevUnitX), (int)Math.round(m_dDevUnitY));
    }

    public void setLogicalOrg(double x, double y) {
        m_dLogOrgX = x;
        m_dLogOrgY = y;
    }

    public void setDeviceOrg(double x, double y) {
        m_dDevOrgX = x;
        m_dDevOrgY = y;
    }

    public void setOrigins(int logX, int logY, int devX, int devY) {
        setLogicalOrg(logX, logY);
        setDeviceOrg(devX, devY);
    }

    public Point getLogicalOrg() {
        return new Point((int)Math.round(m_dLogOrgX), (int)Math.round(m_dLogOrgY));
    }

    public Point getDeviceOrg() {
        return new Point((int)Math.round(m_dDevOrgX), (int)Math.round(m_dDevOrgY));
    }

    public void setZoomFactor(double zoom) {
        m_dZoomFactor = zoom;
    }

    public double getZoomFactor() {
        return m_dZoomFactor;
    }

    // device units per logical unit along one axis
    protected double scaleX() {
        if (m_nMapMode == MM_TEXT)
            return 1.0;
        // Isotropic example: device units 100 x 50 over logical units 10 x 10 give ratios 10 and
        // 5, so both axes use 5; each axis keeps its own sign, so a negative device unit still
        // flips that axis.
        double sx = m_dDevUnitX / m_dLogUnitX;
        if (m_nMapMode == MM_ISOTROPIC)
            return Math.min(Math.abs(sx), Math.abs(m_dDevUnitY / m_dLogUnitY)) * (sx < 0 ? -1 : 1);
        return sx;
    }

    protected double scaleY() {
        if (m_nMapMode == MM_TEXT)
            return 1.0;
        double sy = m_dDevUnitY / m_dLogUnitY;
        if (m_nMapMode == MM_ISOTROPIC)
            return Math.min(Math.abs(sy), Math.abs(m_dDevUnitX / m_dLogUnitX)) * (sy < 0 ? -1 : 1);
        return sy;
    }

    public void logicToDevice(Point logic, Point device) {
        // With logical origin (10, 0), device origin (100, 50) and scale 2, logic (15, 3) maps to
        // (110, 56).
        int x = (int)Math.round((logic.x - m_dLogOrgX) * scaleX() + m_dDevOrgX);
        int y = (int)Math.round((logic.y - m_dLogOrgY) * scaleY() + m_dDevOrgY);
        // Both results go into locals before any field is written, so the same Point can be passed
        // as both arguments, as logicToDevicePolygon does.
        device.x = x;
        device.y = y;
    }

    public void deviceToLogic(Point device, Point logic) {
        // With a non-integer scale the rounding means a round trip through logicToDevice need not
        // return the starting point.
        int x = (int)Math.round((device.x - m_dDevOrgX) / scaleX() + m_dLogOrgX);
        int y = (int)Math.round((device.y - m_dDevOrgY) / scaleY() + m_dLogOrgY);
        logic.x = x;
        logic.y = y;
    }

    public void logicToDevice(Dimension logic, Dimension device) {
        // A negative scale yields a negative size.
        int w = (int)Math.round(logic.width * scaleX());
        int h = (int)Math.round(logic.height * scaleY());
        device.width = w;
        device.height = h;
    }

    public void deviceToLogic(Dimension device, Dimension logic) {
        int w = (int)Math.round(device.width / scaleX());
        int h = (int)Math.round(device.height / scaleY());
        logic.width = w;
        logic.height = h;
    }

    public void logicToDevice(Rectangle logic, Rectangle device) {
        // the far corner is mapped too, so that adjoining rectangles stay adjoining
        int x1 = (int)Math.round((logic.x - m_dLogOrgX) * scaleX() + m_dDevOrgX);
        int y1 = (int)Math.round((logic.y - m_dLogOrgY) * scaleY() + m_dDevOrgY);
        // At scale 0.5 with zero origins, x 3 and width 3 give x1 = 2 and x2 = 3, so width 1,
        // where scaling the width alone would give 2.
        int x2 = (int)Math.round((logic.x + logic.width - m_dLogOrgX) * scaleX() + m_dDevOrgX);
        int y2 = (int)Math.round((logic.y + logic.height - m_dLogOrgY) * scaleY() + m_dDevOrgY);
        device.x = x1;
        device.y = y1;
        device.width = x2 - x1;
        device.height = y2 - y1;
    }

    public void deviceToLogic(Rectangle device, Rectangle logic) {
        int x1 = (int)Math.round((device.x - m_dDevOrgX) / scaleX() + m_dLogOrgX);
        int y1 = (int)Math.round((device.y - m_dDevOrgY) / scaleY() + m_dLogOrgY);
        int x2 = (int)Math.round((device.x + device.width - m_dDevOrgX) / scaleX() + m_dLogOrgX);
        int y2 = (int)Math.round((device.y + device.height - m_dDevOrgY) / scaleY() + m_dLogOrgY);
        logic.x = x1;
        logic.y = y1;
        logic.width = x2 - x1;
        logic.height = y2 - y1;
    }

    // converts the polygon's points in place
    public void logicToDevicePolygon(Polygon p) {
        // One Point is reused for every vertex.
        Point pt = new Point();
        for (int i = 0; i < p.npoints; i++) {
            pt.x = p.xpoints[i];
            pt.y = p.ypoints[i];
            logicToDevice(pt, pt);
            p.xpoints[i] = pt.x;
            p.ypoints[i] = pt.y;
        }
        // The arrays were changed directly, so the polygon's cached bounds are cleared.
        p.invalidate();
    }

    // in the standard coordinate system the logical unit is the DMicron
    public void logicToDMicron(Point logic, Point dMicron) {
        dMicron.x = logic.x;
        dMicron.y = logic.y;
    }

    public void dMicronToLogic(Point dMicron, Point logic) {
        logic.x = dMicron.x;
        logic.y = dMicron.y;
    }

    public void logicToDMicron(Dimension logic, Dimension dMicron) {
        dMicron.width = logic.width;
        dMicron.height = logic.height;
    }

    public void dMicronToLogic(Dimension dMicron, Dimension logic) {
        logic.width = dMicron.width;
        logic.height = dMicron.height;
    }

    public void logicToDMicron(Rectangle logic, Rectangle dMicron) {
        dMicron.setBounds(logic.x, logic.y, logic.width, logic.height);
    }

    public void dMicronToLogic(Rectangle dMicron, Rectangle logic) {
        logic.setBounds(dMicron.x, dMicron.y, dMicron.width, dMicron.height);
    }

    // returns the logical length of nDevice device units along x (bHorizontal) or y
    public int getLogicalVal(int nDevice, boolean bHorizontal) {
        double s = bHorizontal ? scaleX() : scaleY();
        // The absolute scale keeps the length positive on a flipped axis; in DMicron mode at 96
        // dpi, 96 device units give 25400.
        return (int)Math.round(nDevice / Math.abs(s));
    }

    public FontMetrics getFontMetrics(Font font) {
        return Toolkit.getDefaultToolkit().getFontMetrics(font);
    }

    public void dispose() {
    }
}
