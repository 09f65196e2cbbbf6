/*
 * Lets a caller ask a view to scroll, given a width and height.
 */
package corel.common.drawtools.drawi;

public interface ScrollViewI {

    public void scrollView( int width, int height);

}
