package corel.af.joi.datatransfer;

/** 
  * TransferableI
  * 
  * Provides a way to transfer data around. All children of this object
  * must implement Transferable. If they have states, though, and if these
  * states must be preserved in the clone, it is their responsibility to make
  * sure the operator = method is OCCCF (Orthodox Canonical Class Filter, OCCC)
  * compliant. If ever they have to use implicit types they can't overload, such as int
  * and double, it is also their responsibility to make sure an int is not passed instead of a
  * double when needed. Simple tasks really.
  *
  * Interface for the clone method and for the object to be transferable
  */

public interface TransferableI extends Transferable
{
	/** Clone the object.
	  * Clone classes that implement this interface.
	  */
	public Object clone();

}
/**
EOF
*/
