package corel.af.joi;

/**
  * PlaceableI
  *
  * Interface for objects that can be placed within containers of any kind
  */

public interface PlaceableI
{
	/** Transform object
	  * Mark object transformed. May be keeps keeping track of these
	  * transformations if an undo is required.
	  */
	public abstract	void	transform(TransformationI transfo);

	/** Returns current Tranformation
	  * @return	current Transformation associated to this component
	  */
	public abstract TransformationI	getTransfo();
}
/**
EOF
*/
