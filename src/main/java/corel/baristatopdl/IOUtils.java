package corel.baristatopdl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class IOUtils
{
  public static byte[] readFile(File f) throws IOException
  {
    return readFile(f, 20480);
  }

  /**
   * Reads the whole file in blocks of bufsize bytes and joins them into one exactly sized array.
   */
  public static byte[] readFile(File f, int bufsize) throws IOException
  {
    // Collect the file as a list of blocks, then allocate a right-sized
    // array to compact them into.

    FileInputStream fis = new FileInputStream(f);
    BufferedInputStream bis = new BufferedInputStream(fis, bufsize);

    Vector list = new Vector();
    int totalRead = 0;
    byte[] buffer;
    int count;
    try
    {
      while (true)
      {
        buffer = new byte[bufsize];
        count = bis.read(buffer);
        if (count <= 0)
        {
          break;
        }

        totalRead += count;
        list.addElement(new read_file_block(buffer, count));

        // A short read is taken as end of file, so a file of exactly bufsize bytes needs one more
        // read returning -1.
        if (count < buffer.length)
        {
          break;
        }
      }
    }
    finally
    {
      fis.close();
    }

    byte[] filebuf = null;
    int destOffset = 0;
    int s = list.size();

    if (s == 1 && totalRead == ((read_file_block)list.elementAt(0)).bytes.length)
    {
      // With one completely filled block the buffer is returned as is. An empty file leaves zero
      // blocks and returns a zero-length array.
      filebuf = ((read_file_block)list.elementAt(0)).bytes;
    }
    else
    {
      filebuf = new byte[totalRead];
      for (int i = 0; i < s; ++i)
      {
        read_file_block b = (read_file_block)list.elementAt(i);
        System.arraycopy(b.bytes, 0, filebuf, destOffset, b.count);
        destOffset += b.count;
      }
    }

    return filebuf;
  }
}
