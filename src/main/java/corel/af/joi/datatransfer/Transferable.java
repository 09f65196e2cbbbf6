package corel.af.joi.datatransfer;

import java.io.IOException;

/**
  * Transferable
  *
  * Interface for data transfer between objects
  */

public interface Transferable
{
    /**
     * Returns the data in the desired flavor, if available.
     * @return Requested data, or an IOException indicating that it is not
     * available in the requested format.
     * @param  dataFlavor DataFlavor.
     */
    public abstract Object getTransferData(DataFlavor dataFlavor) throws NoFlavorException, IOException;

    /**
     * Returns an array of flavors in which it can provide the data. returned team will be in order of choice.
     * @return array of data flavors in which this data can be transferred.
     */
	public abstract DataFlavor[] getTransferDataFlavors();

    /**
     * Returns whether this transferable can provide the data in the desired flavor
     * @param  dataFlavor DataFlavor.
     * @return boolean true if flavor is supported false otherwise
     */
    public abstract boolean isDataFlavorSupported(DataFlavor dataFlavor);

}
/**
EOF
*/
