/*
 * Packs written bytes into message packets, placing payload at packet offset 116 and calling the
 * subclass's send each time a packet reaches 1024 payload bytes; flushMessage sends whatever is
 * pending. After a send, the next write continues in msg.copy_if_in_use() with its length reset to
 * 0. sendException marks the packet with status 4 and writes the exception's class name and
 * message through this stream, for MessageInputStream to rebuild.
 */
package epic.runtime;

import java.io.IOException;
import java.io.OutputStream;

public abstract class MessageOutputStream extends OutputStream {

  public message  msg;         // available to user of MessageOutputStream

  /**
   * Set by receiveException; while non-null, each write first closes this stream and reads one
   * byte from it, and the single-byte and whole-array forms then return without writing.
   */
  MessageInputStream      response;
  int                     bytes_sent;
  boolean                 msg_sent = false;

  public MessageOutputStream(message msg) throws IOException {
    this.msg = msg;
  }// end constructor

  
  /**
   * Abstract method, must be overridden. Sends the specified message.
   * @param msg is the message to be sent.
   * @throws Exception
   */
  public abstract void send(message msg) throws Exception;
  
  public void write(int b) throws IOException {
    if (response != null) {
      close();
      response.read();
      return;
    }
    byte[] bytes = new byte[1];
    bytes[0] = (byte) b;
    write(bytes, 0, 1);
  }// end write

  
  public void write(byte[] b) throws IOException {
    if (response != null) {
      close();
      response.read();
      return;
    }
    write(b, 0, b.length);
  }// end write

  
  public void write(byte[] b, int off, int len) throws IOException {
    if (response != null) {
      close();
      response.read();
    }
    int bytes_read = 0;
    int msg_len = 0;
    while (len != 0) { // data left to send
      if (msg_sent) { // get new paylod
        msg = msg.copy_if_in_use();
        msg.set_length(0);
        msg_sent = false;
      }
      msg_len = msg.get_length();
      // Fills to 1024: with 1000 bytes already in the packet and len 50, 24 are copied, the packet
      // is sent, and the remaining 26 start the next one.
      while (msg_len < 1024 && len != 0) {        
        try {
          int space_available = 1024 - msg_len;
          if (len > space_available) { // too much data for this msg
            System.arraycopy(b, off, msg.packet,
                             116 + msg_len,
                             space_available);
            bytes_read = space_available;
            len -= space_available;
            off += space_available;
          } else { // all data fits
            System.arraycopy(b, off, msg.packet,
                             116 + msg_len, len);
            bytes_read = len;
            len = 0;
           }
          msg.set_length(msg_len + bytes_read);
          msg_len += bytes_read;
        } catch ( Exception e ) {
        }
      }
      msg.set_more(true);
      if (msg_len == 1024) {
        try {
          send(msg);
          msg_sent = true;
        } catch (Exception e) {
          throw new IOException(e.getMessage());
        }
      }
    }
  }// end write

  
  /**
   * Sends the current packet at its present length; write sends only full packets, so this is what
   * delivers a shorter tail.
   */
  public void flushMessage() throws IOException {
    try {
      send(msg);
      msg_sent = true;
    } catch (Exception e) {
      throw new IOException(e.getMessage());
    }
  }// end flushMessage

  /**
   * flush and close do nothing here; only flushMessage and full packets push data out.
   */
  public void flush() throws IOException {}

  
  public void close() throws IOException {}
  

  public synchronized void sendException(Exception exception){
    try{
      msg.set_status( 4 );
      // The strings travel through this stream's own write, so they are packed like any other
      // data; any failure is ignored.
      ObjectOutputStream o_stream = new ObjectOutputStream( this );
      o_stream.writeString( exception.getClass().getName() );
      o_stream.writeString( exception.getMessage() );
      close();
    }catch( Exception e ){
    }// end catch
  }// end sendException

  
  public synchronized void receiveException(MessageInputStream response){
     this.response = response;
  }// end receiveException

  
  public synchronized void setStatus( int status ) throws IOException{
     msg.set_status( status );
  }// end setStatus
}// end class MessageOutputStream
