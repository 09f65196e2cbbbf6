package epic.services.streams;

/**************************************************************************
 * NAME:    NetOutputStreamListener
 *
 * PURPOSE:
 * 	This interface handles  the network write method events.   
 *
 ***************************************************************************/




public interface NetOutputStreamListener extends epic.services.EventListener  {

    /* Server Side Only: No network access methods */

    /** Notify listeners that the networkWrite asynchronous
      *  method has been completed.
      */

    public void networkWriteCompleted(NetOutputStreamEvent e);

}
