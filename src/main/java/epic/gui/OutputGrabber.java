/*
 * Output stream that gathers characters and passes them to the activity manager's userMessage.
 * Single-byte writes flush at each newline, array writes flush at once, and close flushes only a
 * non-empty remainder. Each byte becomes one char, with the high byte set to zero.
 */
package epic.gui;

import java.io.OutputStream;

class OutputGrabber extends OutputStream {
  ActivityMgr am;
  StringBuffer buf;

  OutputGrabber(ActivityMgr am) {
    this.am = am;
    buf = new StringBuffer(256);
  }

  public void close() {
    if (buf.length() > 0) 
	flush();
  }

  public void flush() {
    am.userMessage(buf.toString());
    buf.setLength(0);
  }

  public void write(int b) {
    // For example, writing "ok\n" one byte at a time sends "ok\n" once, newline included.
    buf.append((char)b);
    if (b == '\n') flush();
  }

  public void write(char c) {
    // This is an overload, not an override, and it appends without flushing.
    buf.append(c);
  }

  public void write(byte[] v) {
    buf.append(new String(v, 0));      
    flush();
  }

  public void write(byte[] v, int off, int len) {
    buf.append(new String(v, 0, off, len));      
    flush();
  }
}
