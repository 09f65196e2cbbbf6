package corel.af.joi.datatransfer;

/** 
  * StringSelectionEx
  * 
  * Provides a way to transfer data around. All children of this object
  * must implement Transferable. If they have states, though, and if these
  * states must be preserved in the clone, it is their responsibility to make
  * sure the operator = method is OCCC (Orthodox Canonical Class Filter, OCCC, OCCCF)
  * compliant. If ever they have to use implicit types they can't overload, such as int
  * and double, it is also their responsibility to make sure an int is not passed instead of a
  * double when needed. Simple tasks really.
  *
  */
public class StringSelectionEx extends StringSelection implements TransferableI
{

	/* String copy operations
	  * @param theString			text of string 
	  */
	public StringSelectionEx(String theString)
	{
		// The supported flavour is inherited as stringFlavor.
		super(theString);
	}


	public Object clone()
	{
		// Returns a plain StringSelection, so the copy stored by Clipboard does not implement
		// TransferableI.
		return new StringSelection(m_String);
	}
}

/**
EOF
*/
