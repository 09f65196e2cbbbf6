package corel.af.joi;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/** Graphics interface.
  */
public interface GraphicI
{
	/** Checks if a point is inside a graphic.
	  */
	public abstract boolean	ptIsInside(Point pt, Dimension tolerance);

	/** Get the size of the whole polygon.
	  */
	public abstract Dimension getSize();

	/** Get a copy of the whole polygon.
	  */
	public abstract Polygon	getPolygon();

	/** Call this method to paint the graphic. It will paint it at a scale
	  * of 1, determined by the passed-in scale.
	  */
	public abstract void paint(Graphics g, TransformationI scale);
}

/**
EOF
*/
