package corel.pim.common.dbms.compound.raf;

import java.io.IOException;

/** Exception that indicates failure of locking mechanism.
 */
class LockFailedException extends IOException
{
	/**
	 * Thrown when a lock on a shared file resource cannot be taken.
	 */
	public LockFailedException(){}
	public LockFailedException(String s){super(s);}
}
