package corel.af.joi.datatransfer;

/**
  * ClipboardOwner
  *
  * Interface for clipboard notifications.
  */


public interface ClipboardOwner
{
    /**
     * Defines callback for clipboard ownership release.
     * Every object that wants to take ownership of global clipboard must implement it
     * otherwise setContents() fails at run-time
     * @param  clipboard Clipboard.
     * @param  contents Transferable.
     * @return void
     */
    public abstract void lostOwnership(Clipboard clipboard, Transferable contents);
}

/**
EOF
*/
