/*
 * Buffers bytes written to this stream and passes each finished chunk of text to the activity
 * manager's userMessage. Writing a single byte flushes at a newline, writing an array flushes at
 * once, and close flushes only when text is left.
 */
package epic.gui;

import java.io.OutputStream;

class ActivityOutputGrabber extends OutputStream
  {
    ActivityMgr am;
    StringBuffer buf;
    
    ActivityOutputGrabber(ActivityMgr am)
      { this.am = am;
        buf = new StringBuffer(256);
      }
        
    public void close()
      { if (buf.length() > 0) flush();
      }
    public void flush()
      { am.userMessage(buf.toString());
        buf.setLength(0);
      }
    public void write(int b)
      { buf.append((char)b);
        if (b == '\n') flush();
      }
    public void write(char c)
      { buf.append(c);
      }
    /**
     * The hibyte constructor with 0 turns each byte into one char, so multibyte encodings are not
     * decoded.
     */
    public void write(byte[] bytes)
      { buf.append(new String(bytes,0));
        flush();
      }
    public void write(byte[] bytes, int off, int len)
      { buf.append(new String(bytes,0,off,len));
        flush();
      }
  }
