package epic.services.mail;

import epic.services.streams.NetOutputStream;

import java.io.IOException;

/**
 * Buffers everything written and sends it as a single mail on close. Every constructor sets up
 * the body buffer.
 */
public class MailMessageOutputStream extends NetOutputStream {

  public MailMessageOutputStream() {
	_body = new StringBuffer();
  }

  public MailMessageOutputStream(String to, String subject, Mail mailObject) {
	_to = to;
    _subject = subject;
    _mail = mailObject;
	_body = new StringBuffer();
  }

  // Collects the written data into the message body; the mail
  // itself is sent when the stream is closed.
  public void networkWrite(byte[] b,int len) throws IOException {
	  // This deprecated constructor takes the low 8 bits of each byte as a character, with high
	  // byte 0; it is not a charset decode.
	  String text = new String(b, 0, 0, len);
      _body.append(text);
  }

  public void flush() throws IOException {
  	// No need to do anything here.
  }

  public void close() throws IOException {
	try {
	  // The mail is sent on every close call; nothing stops a second close from sending the body
	  // again.
	  _mail.send(_to, _subject, new String(_body));
	  } catch(Exception e) { throw new IOException(e.getMessage());}
  }

  String _to;
  String _subject;
  Mail _mail;
  StringBuffer _body;
}
