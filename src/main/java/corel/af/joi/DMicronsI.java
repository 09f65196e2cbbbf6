package corel.af.joi;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Logical geometry in dmicrons, kept apart from the AWT device-pixel bounds; all six calls take
 * and return dmicron values.
 */
public interface DMicronsI
{
	/**
	  * Reshape object in logical coordinate (dmicrons)
	  * @param	x new x position (left edge) of object
	  * @param	y new y position (top edge) of object
	  * @param	width	new width of object
	  * @param	height	new hextent of object
	  * @return none.
	  */
	public abstract	void	logicReshape(int x, int y, int width, int height);

	/**
	  * Return object bounds in logical coordinate (dmicrons)
	  * @return	bounds in logical coordinate (from top-left hand corner)
	  * @param	none.
	  */
	public abstract	Rectangle	logicBounds();

	/**
	  * Resize an object  (dmicrons)
	  * @param	width the new width of an object
	  * @param	height the new height of an object
	  * @return none.
	  */
	public abstract	void	logicResize(int width, int height);

	/**
	  * Returns object size  (dmicrons)
	  * @return	size of object
	  */
	public abstract	Dimension	logicSize();

	/**
	  * Move an object to a new location specified by x and y. (dmicrons)
	  * @param   x the x position of the new location of the top-left hand corner of object bounds.
	  * @param	y the y position of the new location of the top-left hand corner of object bounds.
	  * @return none.
	  */
	public abstract	void	logicMove(int x, int y);

	/**
	  * Returns object location. (dmicrons)
	  * @return	location of object (top-left hand corner)
	  * @param	none.
	  */
	public abstract	Point	logicLocation();
}

/**
EOF
*/
