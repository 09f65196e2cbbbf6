package corel.common.drawtools.drawi;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Scale and centre are always set together; the centre is in logic coordinates.
 */
public interface ViewportI {
    // Updating Viewport and Viewport changes
    public void setViewPort( double scale, int centerX, int centerY );
    // This is to aquire the current view scale
    public double getZoomFactor();
    //  Gets the current center point for the view in logic
    public Point getCenterPoint();

    // bounds of the page of the view!
    public Rectangle getPageBounds();

}
