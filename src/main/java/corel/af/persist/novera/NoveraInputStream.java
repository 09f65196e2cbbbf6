package corel.af.persist.novera;

import epic.orb.EPICException;
import epic.services.streams.NetInputStream_Proxy;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream opened from Server.
 */
public class NoveraInputStream extends InputStream
{
  private NetInputStream_Proxy m_dataInput;

  /**
   * Constructor.
   * @param dataInput  A stream proxy opened from Server.
   * @exception  java.io.IOException
   *             Error in opening the stream.
   */
  public NoveraInputStream(NetInputStream_Proxy dataInput) throws IOException
  {
    m_dataInput = dataInput;
  }

  public int available ()
    throws IOException
  {
    return m_dataInput.available();
  }

  public void close ()
    throws IOException
  {
    try
    {
      m_dataInput.close();
    } catch (EPICException e)
    {
      throw new IOException (e.getMessage());
    }
  }

  /**
   * Marking is not supported, so mark and reset do nothing.
   */
  public void mark(int parm1)
  {
  }

  public boolean markSupported()
  {
    return false;
  }

  public int read() throws IOException
  {
    byte data[] = new byte[1];
    int retval = m_dataInput.read(data);
    if (retval == -1)
    {
      return -1;
    }
    else
    {
       // The mask turns a signed byte into 0..255, so -1 can only mean end of stream.
       return data[0] & 0x000000FF;
    }
  }

  public int read(byte[] b) throws IOException
  {
    int retval = m_dataInput.read(b);
    if (retval == -1)
    {
      // As the InputStream contract requires, end of stream returns -1;
      // DataInputStream over this stream still reports EOF with EOFException.
      return -1;
    }
    return retval;
  }

  public int read(byte[] b, int off, int len) throws IOException
  {
    int retval = m_dataInput.read(b, off, len);
    if (retval == -1)
    {
      return -1;
    }
    return retval;
  }

  public void reset() {
  }

  public long skip(long n) throws IOException
  {
    // The count is cut to int, so a skip larger than Integer.MAX_VALUE is truncated.
    return m_dataInput.skipBytes((int)n);
  }
}
