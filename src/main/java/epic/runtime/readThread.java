package epic.runtime;

import epic.orb.EPICIOCI;
import epic.orb.EPICRuntime;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

class readThread extends Thread
{
   InputStream in;
   Socket con;
   NVRuntime Parent;
   boolean done = false;

   public readThread ( NVRuntime Parent, Socket con ) throws IOException
   {
      this.Parent = Parent;
      this.con = con;

      in = con.getInputStream();
   }

   public void run()
   {
      MessageInputStream msg_in;

      message msg = new message();

      while ( !done )
   {
            try
            {

               // A message still in use by a reader is never reused; a fresh buffer is taken, so
               // queued data is not overwritten.
               if ( msg.get_in_use() ) msg = new message();
               msg.receive_packet ( in );
               /*
                * Find the stream and dispatch the message.
                * If no message stream matches, try the connect streams.
                */
               msg_in = MessageInputStream.findStream ( msg );

               if ( msg_in != null )
               {
                  msg_in.addMessage ( msg );
               }
               else if ( msg.rq_type == message.MSG_TYPE_RQ ) {
                  // Requests matching no stream go to the connect streams. A message with no match
                  // anywhere, or a response whose caller is gone, is dropped.
                  msg_in = EPICIOCI.findConnectStream ( msg );
                  if ( msg_in != null ) {
                     msg_in.addMessage ( msg );
                  }
               }

            }
            catch ( Exception e )
            {
          // Any failure, including a bad frame, is treated as loss of the connection. All streams
          // are told, the runtime is cleaned up, and the loop ends.
          MessageInputStream.broadcastException(
            (EPICRuntime)Parent,
            new EPICSocketReadException("Connection to Web Kernel was lost")
          );
          Parent.cleanRuntime();
          done = true;
            }
     }
   }
   void disableThread() {
            // The loop only checks this flag between packets, so a thread blocked in a read does
            // not stop until that read returns.
            done = true;
    }

};
