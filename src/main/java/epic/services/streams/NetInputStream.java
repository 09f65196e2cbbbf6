package epic.services.streams;

/**************************************************************************
 * NAME:    NetInputStream
 *
 * PURPOSE:
 * 	This interface provides input read access to a stream over the network.  
 *
 *
 ***************************************************************************/

public abstract class NetInputStream 
{
    /*************************************************************************
    * 
    * The networkRead method is the asynchronous method overridden
    * by the InputStream wrapper.
    * 
    *************************************************************************/

    public byte[] networkRead(int prefetch_size)
        throws java.io.IOException 
    {
        // The base class always signals end of stream, so a subclass that does not override this
        // reads as empty from the first call.
        throw new java.io.EOFException();
    }


    /*************************************************************************
    * 
    * The abstract close method closes this input stream of the remote host.
    * 
    *************************************************************************/

    public abstract void close()
        throws java.io.IOException;

}
