/*
 * Delivers one message over a plain SMTP conversation. The setters fill the fields, then
 * sendMessage opens a socket and runs the greeting, HELO, MAIL FROM, RCPT TO, DATA, the body and
 * QUIT in that order. Each step goes through command, which writes one CRLF-terminated line and
 * calls reply to check the server's code. An unexpected code or a closed connection ends the
 * exchange with an IOException, and the socket is closed in either case.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.Date;

/**
 * Sends one message to an SMTP server (RFC 5321) on its standard port.
 */
public class MailSender {

    static final int PORT = 25;

    private String m_host;
    private String m_from;
    private String m_to;
    private String m_subject;
    private String m_message;
    private BufferedReader m_in;
    private Writer m_out;

    public MailSender(String host) {
	m_host = host;
    }

    public void setFromName(String from) { m_from = from; }
    public void setToName(String to) { m_to = to; }
    public void setSubject(String subject) { m_subject = subject; }
    public void setMessage(String message) { m_message = message; }

    public void sendMessage() throws IOException {
	Socket s = new Socket(m_host, PORT);
	try {
	    m_in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
	    m_out = new OutputStreamWriter(s.getOutputStream(), "ISO-8859-1");
	    reply(220);
	    command("HELO localhost", 250);
	    command("MAIL FROM:<" + (m_from == null ? "" : m_from) + ">", 250);
	    command("RCPT TO:<" + m_to + ">", 250);
	    command("DATA", 354);
	    StringBuffer b = new StringBuffer();
	    b.append("Date: " + new Date() + "\r\n");
	    if (m_from != null)
		b.append("From: " + m_from + "\r\n");
	    b.append("To: " + m_to + "\r\n");
	    b.append("Subject: " + (m_subject == null ? "" : m_subject) + "\r\n\r\n");
	    String text = m_message == null ? "" : m_message;
	    // The -1 limit keeps trailing empty strings, so "a\n" splits into "a" and "", and the body
	    // then ends with a blank line.
	    String[] lines = text.split("\r?\n", -1);
	    // A line starting with a dot gets a second dot, so the server does not read a lone "." in
	    // the text as the end of the data.
	    for (int i = 0; i < lines.length; i++)
		b.append(lines[i].startsWith(".") ? "." + lines[i] : lines[i]).append("\r\n");
	    b.append(".");
	    command(b.toString(), 250);
	    command("QUIT", 221);
	} finally {
	    s.close();
	}
    }

    private void command(String cmd, int expected) throws IOException {
	m_out.write(cmd + "\r\n");
	m_out.flush();
	reply(expected);
    }

    private void reply(int expected) throws IOException {
	String line;
	// Multi-line replies put '-' after the three-digit code on every line but the last, e.g.
	// "250-SIZE" then "250 OK"; only the last line's code is checked.
	do {
	    line = m_in.readLine();
	    if (line == null)
		throw new IOException("SMTP server closed the connection");
	} while (line.length() > 3 && line.charAt(3) == '-');
	if (!line.startsWith(String.valueOf(expected)))
	    throw new IOException(line);
    }
}
