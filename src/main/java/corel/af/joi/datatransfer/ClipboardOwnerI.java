package corel.af.joi.datatransfer;

/**
  * ClipboardOwnerI
  *
  * Interface for implementation of Clipboard Owner.
  */


public interface	ClipboardOwnerI extends ClipboardOwner
{
	/**
	 * Gets the data for the desired flavour and return it
	 */
	public abstract Transferable	getTransferableData();
}

/**
EOF
*/
