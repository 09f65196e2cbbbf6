package corel.pim.common.dbms.compound;

import java.io.IOException;

/**
 * The compound file is a collection of streams, an equivalent to a UNIX or Win32 folder where each stream is an equivalent
 * to a file.
 */
public interface CompoundFile {

    //--------------------------------------------------------------------- 
    /**
     * Creates the stream inside this compound file
     */
  public Stream createStream(final String  streamName )
        throws IOException;

    //--------------------------------------------------------------------- 
    /**
     * Open an existing stream in this compound file
     */
  public Stream openStream(final String  streamName   ,  // NAme of stream to be opened
                            boolean         readOnly       ) // read only mode or read and write mode
        throws IOException;

    //--------------------------------------------------------------------- 
    /**
     * Remove the stream inside this compound file
     */
  public void removeStream( final String streamName )
		throws IOException;

    //--------------------------------------------------------------------- 
    /**
     * Closes this compound file. Flushes all data, releases all resources.
     */
  public void close()
        throws IOException;


    //--------------------------------------------------------------------- 
    /**
     * 
     * Defragments this compound file by removing all unused sectors.
     * Do not call this method during a an update or a protected execution
     */
  public void pack()
        throws IOException;

   //---------------------------------------------------------------------
    /**
     * 
     * Reorganizes unused space in this compound file.
     * Do not call this method during a an update or a protected execution
     */
	public void defragment() throws IOException;
}
