package corel.af.joi.datatransfer;

/**
  * NoFlavorException
  *
  * Exception thrown as signal to indicate requested flavor can't be supplied.
  */

public class NoFlavorException extends Exception
{

	/**
	 * The constructor below repeats this text inline, so the two must be changed together.
	 */
	static final String errmsg = "Requested data is not supported in flavor ";

    /**
     * General constructor.
     * @param  dataFlavour DataFlavor.
     */
	public NoFlavorException(DataFlavor dataFlavour)
	{
		// dataFlavour must not be null, because its name is read to build the message.
		super("Requested data is not supported in flavor " + dataFlavour.getHumanPresentableName());
	}
}

/**
EOF
*/
