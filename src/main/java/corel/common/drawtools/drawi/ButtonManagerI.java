/*
 * Gives each named button's position in a shared main image, one common button size, and images
 * loaded through an observer.
 */
package corel.common.drawtools.drawi;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.ImageObserver;

public interface ButtonManagerI {

    public Point getBitmapPosition( String buttonName );
    public Dimension getButtonSize();
    public Image getMainImage( ImageObserver imObserver);
    public Image getImage( ImageObserver imObserver, String fileName);

}
