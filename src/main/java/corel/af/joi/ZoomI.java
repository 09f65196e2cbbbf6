package corel.af.joi;

/**
 * Zoom contract: getZoomFactor returns 1 when no factor has been tracked, and extendZoomFactor
 * changes the current factor rather than replacing it.
 */
public interface ZoomI
{
	/** Sets the zoom factor for the view using the component. It is up to the implementation
	  * to keep track of that factor and to ensure that every call to this method actually
	  * updates the screen.
	  *
	  * @param zoomFact		zoom factor from normal size
	  */
	public abstract void setZoomFactor(double zoomFact);

	/** Gets the zoom factor from normal size. Notice that no tracking is made of the
	  * value.
	  *
	  * @return current zoom factor or 1 if the return value wasn't used
	  */
	public abstract double getZoomFactor();


	/** Extends the current zoom factor of the specified amount
	  */
	public abstract void extendZoomFactor(double factor);
}

/**
EOF
*/
