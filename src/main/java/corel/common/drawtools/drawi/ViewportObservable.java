/*
 * Adds and removes viewport observers, and returns the registered ones as a Vector.
 */
package corel.common.drawtools.drawi;

import java.util.Vector;

public interface ViewportObservable {

    public void addViewportObserver( ViewportObserver observer );
    public void removeViewportObserver( ViewportObserver observer );
    public Vector getObservers();

}
