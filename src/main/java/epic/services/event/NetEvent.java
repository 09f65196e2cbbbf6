/*
 * Holds one network event record (source, finder, type, numeric severity, message and two
 * timestamp strings) and moves it to and from a byte stream. saveObject writes the seven fields in
 * a fixed order as length-prefixed byte strings, with severity as decimal text. restoreObject
 * reads them back in the same order and turns any failure into a false return. The full
 * constructor stamps the creation time, and the logged time is set only through setTimeLogged.
 */
package epic.services.event;

import epic.orb.EPICException;
import epic.orb.EpicClient;
import epic.services.EventObject;

import java.io.DataInput;
import java.io.DataOutput;
import java.util.Date;

public class NetEvent extends EventObject {

  /**
   * NetEvent_Proxy reads and writes these fields directly when marshalling.
   */
  public String _source;
  public String _finder;
  public String _type;
  public int _severity;
  public String _message;
  public String _time_created;
  public String _time_logged;

  /**
   * print and stringify name only these four values and report any other severity as unspecified.
   */
  public final static int INFO = 1;
  public final static int LOW = 2;
  public final static int MEDIUM = 3;
  public final static int HIGH = 4;

  /**
   * Leaves every field null and severity 0; the superclass gets "unknown", but getSource still
   * returns the null _source. NetEvent_Proxy uses this constructor before filling in the fields.
   */
  public NetEvent()
  {
    super("unknown");
  }

  public NetEvent(String source, String finder, String type, int severity, String message)
  {
    super(source);
    _source = source;
    _finder = finder;
    _type = type;
    _severity = severity;
    _message = message;
    // _time_logged stays null until setTimeLogged runs.
    setTimeCreated();
  }

  //  INFORMATION

  void setSource(String source)
  {
    _source = source;
  }

  /**
   * Returns _source rather than the value given to the superclass; the two differ only after the
   * no-argument constructor.
   */
  public Object getSource()
  {
    return _source;
  }

  void setFinder(String finder)
  {
    _finder = finder;
  }

  public String getFinder()
    throws EPICException
  {
    return _finder;
  }

  void setType(String type)
  {
    _type = type;
  }

  public String getType()
    throws EPICException
  {
    return _type;
  }

  public String getTimeCreated()
    throws EPICException
  {
    return _time_created;
  }

  private void setTimeCreated()
  {
    _time_created = (new Date()).toString();
  }

  public String getTimeLogged()
    throws EPICException
  {
    return _time_logged;
  }

  void setTimeLogged()
  {
    _time_logged = (new Date()).toString();
  }

  void setSeverity(int severity)
  {
    _severity = severity;
  }

  public int getSeverity()
    throws EPICException
  {
    return _severity;
  }

  void setMessage(String message)
  {
    _message = message;
  }

  public String getMessage()
    throws EPICException
  {
    return _message;
  }

  //  STREAM FUNCTIONS

  // Writes the length, then one byte per character.
  static void writeString(String str, DataOutput out)
    throws java.io.IOException
  {
    // The length counts characters, and writeBytes keeps only the low byte of each, so characters
    // above 255 do not survive the round trip.
    out.writeInt(str.length());
    out.writeBytes(str);
  }

  static String readString(DataInput in)
    throws java.io.IOException
  {
    int length = in.readInt();
    // A length of 0 skips the loop and yields an empty string.
    if (length < 0)
      throw new java.io.IOException("invalid string length: " + length);
    // Read in chunks so that memory grows only with the data actually received.
    byte[] chunk = new byte[Math.min(length, 8192)];
    java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream(chunk.length);
    int remaining = length;
    // Example: a length of 20000 reads 8192, 8192 and then 3616 bytes; readFully throws
    // EOFException if the stream ends first.
    while (remaining > 0) {
      int n = Math.min(remaining, chunk.length);
      in.readFully(chunk, 0, n);
      buf.write(chunk, 0, n);
      remaining -= n;
    }
    byte[] b = buf.toByteArray();
    // The hibyte constructor with 0 maps each byte b to the character b & 0xFF, which inverts
    // writeBytes for characters 0 to 255.
    return new String(b, 0);
  }

  private void writeObject(DataOutput out)
    throws java.io.IOException
  {
    // Every string field must be non-null because writeString calls length() on it, so an event
    // whose logged time was never set cannot be written.
    writeString(_source, out);
    writeString(_finder, out);
    writeString(_type, out);
    // Severity is written as decimal text; for example, 3 becomes the string "3" with length
    // prefix 1.
    writeString(new Integer(_severity).toString(), out);
    writeString(_message, out);
    writeString(_time_created, out);
    writeString(_time_logged, out);
  }

  private void readObject(DataInput in)
    throws java.io.IOException
  {
    // The order must match writeObject; fields are assigned as they are read, so a failure part
    // way leaves the earlier ones overwritten.
    _source = readString(in);
    _finder = readString(in);
    _type = readString(in);
	// Non-numeric text throws NumberFormatException, which restoreObject catches like any stream
	// error.
	Integer s = new Integer(readString(in));
	_severity = s.intValue();
    _message = readString(in);
    _time_created = readString(in);
    _time_logged = readString(in);
  }

  public void saveObject(DataOutput out)
    throws java.io.IOException
  {
    writeObject(out);
  }

  //*** restoreObject - Restore object contents using given stream.
  public boolean restoreObject(DataInput in)
    throws epic.orb.EPICException
  {
    boolean status = true;
    // Any exception becomes a false return, and details are printed only when EpicClient tracing
    // is on.
    try {
      readObject(in);
    } catch (Exception e) {
      if( EpicClient.traceOn() )
      {
        System.out.println("NetEvent: Unable to restore event: "+e);
        e.printStackTrace();
      }    
      status = false;
    }
    return status;
  }

  public void print()
  {
    System.out.println();
    System.out.println("Event source  : " + _source);
    System.out.println("Event finder  : " + _finder);
    System.out.println("Event type    : " + _type);
    System.out.print("Event severity: ");
    if (_severity == INFO)
      System.out.println("info");
    else if (_severity == LOW)
      System.out.println("low");
    else if (_severity == MEDIUM)
      System.out.println("medium");
    else if (_severity == HIGH)
      System.out.println("high");
    else
      System.out.println("unspecified");
    System.out.println("Event message : " + _message);
    // Prints the stored Date.toString text as it is; a time field that was never set prints as null.
    System.out.println("Time created  : "+_time_created);
    System.out.println("Time logged   : "+_time_logged);
    System.out.println();
  }

  public String stringify()
  {
    // Fields are joined by single spaces with no escaping; for example, a, b, c, severity 3 and
    // message m give "a b c medium m " followed by both times.
    String val = _source + " " + _finder + " " + _type;
    if (_severity == INFO)
      val = val + " info ";
    else if (_severity == LOW)
      val = val + " low ";
    else if (_severity == MEDIUM)
      val = val + " medium ";
    else if (_severity == HIGH)
      val = val + " high ";
    else
      val = val + " unspecified ";
    val = val + _message + " " + _time_created + " " + _time_logged;

    return val;
  } 
}
