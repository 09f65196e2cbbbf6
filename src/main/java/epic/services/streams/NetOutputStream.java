package epic.services.streams;

/**************************************************************************
 * NAME:    NetOutputStream
 *
 * PURPOSE:
 * 	This interface provides output write access to a stream over the network.  
 *
 *
 ***************************************************************************/

public abstract class NetOutputStream 
{


    /**************************************************************************
     * 
     * The network write method is the asynchronous method overridden
     * by the OutputStream wrapper.
     * 
     **************************************************************************/

    public void networkWrite(byte[] b, int len)
        throws java.io.IOException 
    {}




    /**************************************************************************
     * 
     * The abstract flush method is called internally by the stream, in case
     * there is buffered data being written to the stream.
     * 
     **************************************************************************/

    public abstract void flush()
        throws java.io.IOException; 



    /**************************************************************************
     * 
     * The abstract close method closes this output stream of the remote host
     * 
     **************************************************************************/

    public abstract void close()
        throws java.io.IOException; 




}
