package corel.common.drawtools.drawi;

/**
 * Called separately for zoom changes and for position shifts given as deltas.
 */
public interface ViewportObserver
{
    // change of the zoom factor
    public void onZoomChange( double newZoom );

    // change of the relative center of the view to
    // the rectangle
    public void onPositionChange( int dx, int dy );

}
