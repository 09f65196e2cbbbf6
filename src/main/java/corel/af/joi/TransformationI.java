package corel.af.joi;

import java.awt.Point;

/** Generic Interface to affine geometry transformations (translation,
  * rotation, scaling, shearing and skewing). Actually, it's closer to
  * a stacked list of transformations. Consider this class as a transformation
  * stack - push and pop transformations and watch your transformation explode
  * and amuse your customers.
  * Notice that transformations must be applied in the correct order. For example,
  * if you want to rotate your pictures then reduce it by 10%, you can't do
  * the inverse. So be sure to know what you are calling and when you call it.
  *
  * This class doesn't care about the object it's transforming. The transformation is
  * basically n-dimensional; if you create a 3x3 matrix, you can use it in 3D or
  * in 2D. Create your transformations and pass them to the TransformableI-derived
  * classes that are able to use them.
  */
public interface TransformationI
{
	/** Gets the order of the transformation.
	  * The components x and y of the dimension
	  * returned by this method are respectively the number of lines and columns
	  * of the transformation matrix.
	  *
	  * @return the order of the matrix (number of lines number of columns, respectively x and y)
	  */
	public abstract java.awt.Dimension	getOrder();

	/** Gets the tranformation elements. There is no large matrix, we are a stromatolite
	  * among highly-evolved matrix-based transformations.
	  * The A and D elements of the matrix are the stretch elements, and we
	  * build the matrix this way:
	  * [ A 0 C ]
	  * [ 0 D F ]
	  * [ 0 0 1 ]
	  */
	public abstract void	getElements(double[][] _transfo);

	/** Reset transformation to identity.
	  * Clears or pops all transformations in this TransformationI.
	  */
	public abstract void	resetTransformation();

	/** Does this transformation modifies its points, or is its points
	  * the same as the initial points ?
	  */
	public abstract boolean	isTransformed();

	/** Invert this transformation
	  */
	public abstract boolean	invert();

	/** Translate by specified amount. Pushes a new translation onto the
	  * stack.
	  */
	public abstract void	moveBy(java.awt.Dimension offset);

	/** Gets translation.
	  */
	public abstract java.awt.Point	getTranslation();

	/** Stretch by specified factor
	  * Replaces the element's stretch factors with the new values. Note that the
	  * stretch is absolute, to get more info, read the documentation of the
	  * element values for this transfo and the AWT help.
	  */
	public abstract void	stretch(double stretchA, double stretchD);

	/** Stretch by specified factor
	  * Replaces the element's stretch factors with the new values. Note that the
	  * stretch is absolute, to get more info, read the documentation of the
	  * element values for this transfo and the AWT help.
	  * @param cp	pointer to center point. If this point minus the current translation is <code>null</code>,
	  *				the center of scaling will be 0
	  */
	public abstract void	stretch(double stretchA, double stretchD, Point cp);

	/** Transform an array of points.
	  * The actual points we transform are modified, so use getPoints() to keep
	  * a copy.
	  */
	public abstract void	transformPoints(java.awt.Point[] pts);


	/** Apply the inverse transform to an array of points.
	  * The actual points we transform are modified.
	  */
	public abstract void	untransformPoints(java.awt.Point[] pts);

}

/**
EOF
*/
