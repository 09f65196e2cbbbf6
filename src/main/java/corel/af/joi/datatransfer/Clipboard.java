package corel.af.joi.datatransfer;

/**
  * Clipboard
  *
  * Class that enables data transfer between objects.
  * Both source and target hold onto data for the duration of the
  * transfer, with transfer occurring only as data is requested by
  * the transfer requestor.
  */

public class Clipboard
{
	/**
	 * Static, so every Clipboard instance shares a single owner and a single content slot.
	 */
	static ClipboardOwner m_Owner = null;
	/**
	 * Null means the contents have not been fetched yet; getContents then asks the owner for them.
	 */
	static Transferable	  m_Contents = null;

	/** Returns the current contents of the clipboard, for the given requestor.
	  * If necessary, the request is posted to a ClipboardOwnerI.
	  * @param Obj = Requestor identification
	  * @return Requested contents, in a Transferable container
	  */
	public Transferable getContents(Object Obj)
	{
		// Contents are fetched from the owner only on the first request and cached, so later
		// changes in the owner's data are not seen until setContents runs again.
		if((m_Contents == null) && (m_Owner instanceof ClipboardOwnerI))
			m_Contents = ((ClipboardOwnerI) m_Owner).getTransferableData();
		return m_Contents;
	}

	/** Sets the current contents of the clipboard, for the given owner.
	  * Notifies current owner that it has lost ownership.
	  * @param t = Data to be stored
	  * @param owner = new clipboard owner
	  * @return void
	  */
	public void setContents(Transferable t, ClipboardOwner owner)
	{
		// create a new instance of transferable and set clipboard data ONLY after notifying the old owner
		Transferable			newData=null;
		// A TransferableI is cloned so later edits by the caller do not change what the clipboard
		// holds; any other Transferable is stored as given.
		if(t instanceof TransferableI)
			newData = (Transferable) ((TransferableI) t).clone();
		else
			newData = t;

		// construct critical section to prevent access
		synchronized(this)
		{
			// The old owner is notified while it still owns the old contents, before both fields
			// are replaced.
			if(m_Owner != null)
				m_Owner.lostOwnership(this, m_Contents);
			m_Owner=owner;
			m_Contents=newData; // swap instances ONLY after the old owner has lost the interface
		}
	}
}

/**
EOF
*/
