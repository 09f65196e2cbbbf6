package corel.af.joi;

/**
 * Copy hook for objects that expose a clone through cloneObject rather than Object.clone.
 */
public interface CloneI
{
	/**
	  * Returns a clone of this object.
	  * @return Clone of this object.
	  */
	public abstract Object	cloneObject();
}

/**
EOF
*/
