/*
 * Reassembles a reply byte stream from queued message packets and routes incoming packets to the
 * right stream by correlation key. The static open_in_streams table maps a GlobalCorrelationID's
 * string form to its stream; delivering code finds a stream with findStream and queues packets
 * with addMessage. A reader blocks in getNextMessage until a packet arrives or an exception is
 * delivered by receiveException or broadcastException. Each packet's payload is read from packet
 * offset 116 for get_length() bytes, and the key is removed on close or when a delivered exception
 * is thrown.
 */
package epic.runtime;

import epic.orb.EPICRuntime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MessageInputStream extends InputStream {

  /**
   * Shared by every runtime; registering a second stream under the same key replaces the first.
   */
  static Hashtable      open_in_streams = new Hashtable();
  private Vector messages       = new Vector();
  private message       current_message;
  private ByteArrayInputStream input;

  private GlobalCorrelationID corrid;
  private EPICRuntime runtime;
  private boolean       async           = true;
  private Exception     exception;
  /**
   * _available counts unread bytes across the current and all queued packets; _available_in_msg
   * and _offset track the unread remainder and the cursor within the current packet only.
   */
  private int           _available;
  private int           _available_in_msg;
  private int           _offset;
  
  /**
   * Streams are matched by runtime identity (==), so only streams built with this exact runtime
   * object receive the exception.
   */
  public static void broadcastException( EPICRuntime rt, Exception e ){
    Enumeration streams = open_in_streams.elements();
    while( streams.hasMoreElements() ){
      MessageInputStream stream = (MessageInputStream)streams.nextElement();
      if( stream.runtime == rt ){
        stream.receiveException( e );
      }// end if
    }// end while
   }// end broadcastException
  
  public static MessageInputStream findStream( message msg ){
     // The key is built from the message's from-side fields, the same side registerStream(message,
     // ...) uses; null comes back when nothing is registered.
     MessageInputStream is = null;
       is = (MessageInputStream)open_in_streams.get( 
                new GlobalCorrelationID( msg, true ).toString() );
    return is;
  }// end find stream

  
  public static void registerStream( GlobalCorrelationID corrid, 
                                     MessageInputStream stream ){
    open_in_streams.put( corrid.toString(), stream );
  }// end register stream

  
  public static void registerStream( message msg, MessageInputStream stream ){
    registerStream( new GlobalCorrelationID( msg, true ), stream );
  }// end register stream

  
  public void unregisterStream() {
    if( corrid != null ){
      open_in_streams.remove( corrid.toString() );
    }// end if
  }// end unregister stream
  
  /**
   * No correlation id is kept, so this stream never enters the table and unregisterStream does
   * nothing for it.
   */
  public MessageInputStream(EPICRuntime rt) {
    runtime = rt;
  }// end constructor

  public MessageInputStream(EPICRuntime rt, GlobalCorrelationID corrid) {
    
    registerStream( corrid, this );
    
    runtime = rt;

    this.corrid = corrid;
  }// end constructor

  // constructor
  public MessageInputStream(EPICRuntime rt, message msg) throws Exception {
    // The first packet is queued and consumed at once, so its status checks run here and reading
    // starts at its payload; any error they raise leaves this constructor.
    this(rt, new GlobalCorrelationID(msg, true));

    runtime = rt;

    addMessage(msg);
    getNextMessage();
  }

  /**
   * Returns the key's hashCode, not the raw correlation number; a stream built without a
   * correlation id throws NullPointerException here.
   */
  public int getCorrid(){
    return corrid.hashCode();
  }
  
  public void setAsync(boolean async) {
    this.async = async;
  }
  
  public boolean getAsync() {
    return async;
  }
  
  /**
   * Marks the packet in use and adds its payload length to _available; notify wakes a reader
   * blocked in getNextMessage's timed wait.
   */
  public synchronized void addMessage(message msg) {
    msg.set_in_use( true );
    messages.addElement(msg);
    _available += msg.get_length( );
    notify();
  }
  
  // Once an exception has been received, the stream is unregistered and the exception is thrown
  public synchronized message getNextMessage() throws IOException, Exception {
    if (exception != null) {
      unregisterStream();
      throw exception;
    }
    // Waits in one-second slices, woken early by addMessage or receiveException; interrupts are
    // swallowed, so the only ways out are a packet or a delivered exception.
    while (true) {
      if (messages.size() == 0) {
        try {
          wait(1000);
        } catch (InterruptedException iex) {}
        if (exception != null ) {
          unregisterStream();
          throw exception;
        }else
          continue;
      } else {
        if (messages.size() > 0) {
          current_message = (message) messages.firstElement();
          messages.removeElementAt(0);
          if (current_message.get_status() == 1) {
            throw new IOException(
              "Could not find destination for the message. Services might not be running or available.");
          }
          // Status 4 is what MessageOutputStream.sendException sets; the payload holds the class
          // name and then the message, and only java.io.IOException is rebuilt with its own type,
          // all else as a plain Exception.
          if( current_message.get_status() == 4 ){

            unregisterStream();
            input = new ByteArrayInputStream( current_message.packet, 
                                              116, 
                                              current_message.get_length() );

            ObjectInputStream o_input = new ObjectInputStream( input );
            String exception_class_name  = o_input.readString();
            if( exception_class_name.equals( "java.io.IOException" ) )
              throw new IOException( o_input.readString() );
            else
              throw new java.lang.Exception( o_input.readString() );
          }// end if
          // For message id 120, any status except 0 or 100 ends the read with an IOException that
          // has no message.
          if (current_message.get_message_id() == 120 &&
              ( current_message.get_status() != 0 &&
                current_message.get_status() != 100) ) {
            throw new IOException();
          }
          _available_in_msg = current_message.get_length();
          _offset = 116;
          return current_message;
        } else
          throw new InternalError("MessageInputStream getNextMessage()");
         }// end else
    }
  }// end method getNextMessage
  
  public synchronized message getCurrentMessage() {
     return current_message;
  }// end method getCurrentMessage
  
  public synchronized void receiveException(Exception e) {
     exception = e;
     notify();
  }// end method receiveException
  
  public synchronized int read() throws IOException {

    try {
      // Zero-length packets are passed over, and end of data never yields -1, so a caller with
      // nothing queued waits until a packet or exception comes.
      while (_available_in_msg == 0) {
        getNextMessage();
      }
    } catch (Exception e) {
      throw new IOException(e.getMessage());
    }
    int data = (current_message.packet[ _offset++ ] & 0xFF);
    _available--;
    // Clears the in-use flag set by addMessage once the packet's last payload byte has been read.
    if (--_available_in_msg == 0)
      current_message.set_in_use( false );
    return data;
  
  }// end read

  public synchronized int read(byte[] b, int b_off, int len) throws IOException {
    int
                length;
    try {
      while (_available_in_msg == 0) 
        getNextMessage();
      // Never crosses a packet boundary: with 300 bytes left and len 1024, this copies and returns
      // 300.
      length = _available_in_msg < len ? _available_in_msg : len;
      System.arraycopy(current_message.packet , _offset, b, b_off, length);
    } catch (Exception e) {
      throw new IOException(e.getMessage());
    }
    _available        -= length;
    _available_in_msg -= length;
    _offset           += length;

    if (_available_in_msg == 0)
      current_message.set_in_use( false );
    return length;
  }// end read

  
  public synchronized long skip(long n) {
    long
      skipped;
    // Skips only within the current packet and never fetches another: with 50 bytes left, skip(80)
    // returns 50.
    skipped = _available_in_msg < n ? _available_in_msg : n;
    _available = (int)(_available - skipped);
    _available_in_msg = (int)(_available_in_msg - skipped);
    _offset = (int)(_offset + skipped);
    if (_available_in_msg == 0 && current_message != null)
      current_message.set_in_use( false );
    return skipped;
  }// end skip

  
  public synchronized int available() {
    // Includes bytes of queued packets, so one read call can return fewer bytes than this reports.
    return _available;
  }// end available

  
  // Rewinds to the start of the current message only.
  public synchronized void reset() {
    // Once the packet is fully read its flag is cleared and this does nothing. With length 200 and
    // offset 166, 50 bytes were read, so _available grows by 50.
    if (current_message != null && current_message.get_in_use()) {
      _available += _offset - 116;
      _available_in_msg = current_message.get_length() ;
      _offset = 116;
     }// end if
  }// end reset


  public void close() throws IOException {    
    unregisterStream();
    super.close();
  }// end close

  
  /**
   * Discards count bytes across packets: with 10 left and count 25, those 10 go, the next packet
   * is fetched and, if it holds 40, the cursor moves 15 into it.
   */
  public synchronized void flushStream(int count) throws IOException, Exception {
    if (_available_in_msg > 0) {
      int         i;

      i = (_available_in_msg < count ? _available_in_msg : count);
      
      _available_in_msg -= i;
      _offset           += i;

      if( _available_in_msg == 0 )
        current_message.set_in_use( false );
      if ((count -= i) == 0)
        return;
    }
    getNextMessage();
    // Packets holding fewer bytes than remain to discard are dropped whole.
    while (_available_in_msg < count) {
      current_message.set_in_use( false );
      count -= _available_in_msg;
      getNextMessage();
    }
    if (count > 0) {
      _available_in_msg -= count;
      _offset += count;
      if( _available_in_msg == 0 )
        current_message.set_in_use( false );
    }
  }// end flushStream

  
  public EPICRuntime getRuntime(){
    return runtime;
  }// end get object RunTime
}// end class MessageInputStream
