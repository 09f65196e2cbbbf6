/*
 * Runs a POP3 client session over one socket: connect() reads the greeting, login() authenticates
 * and counts messages, then top, retr, dele and quit follow. Each call goes through command(),
 * which sends one CRLF-ended line and wraps the reply line in a popStatus; multiLine() then reads
 * any listing after it.
 */
package epic.services.mail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.Vector;

/**
 * A POP3 session (RFC 1939) with the mail server of a Mail object.
 */
public class pop3 {

    static final int PORT = 110;

    private String _host;
    private String _user;
    private String _password;
    private Socket _socket;
    private BufferedReader _in;
    private Writer _out;
    private int _totalMsgs;

    public pop3(String host, String user, String password) {
	_host = host;
	_user = user;
	_password = password;
    }

    public popStatus connect() {
	try {
	    _socket = new Socket(_host, PORT);
	    // ISO-8859-1 maps each byte to one char and back, so message bytes pass through unchanged.
	    _in = new BufferedReader(new InputStreamReader(_socket.getInputStream(), "ISO-8859-1"));
	    _out = new OutputStreamWriter(_socket.getOutputStream(), "ISO-8859-1");
	    return new popStatus(_in.readLine());
	} catch (IOException e) {
	    return new popStatus("-ERR unable to connect to " + _host + ": " + e.getMessage());
	}
    }

    /**
     * USER and PASS, then STAT for the number of messages in the mailbox.
     */
    public popStatus login() {
	popStatus s = command("USER " + _user);
	if (!s.OK())
	    return s;
	s = command("PASS " + _password);
	if (!s.OK())
	    return s;
	popStatus stat = command("STAT");
	if (stat.OK()) {
	    try {
		// A reply "+OK 2 320" becomes "2 320" after the four-character prefix, giving 2; an
		// unparsable reply sets 0, a failed STAT leaves the count as it was, and login still
		// returns the PASS reply.
		_totalMsgs = Integer.parseInt(stat.Response().substring(4).trim().split(" ")[0]);
	    } catch (Exception e) {
		_totalMsgs = 0;
	    }
	}
	return s;
    }

    public int get_TotalMsgs() {
	return _totalMsgs;
    }

    public popStatus top(int msg, int lines) {
	return multiLine("TOP " + msg + " " + lines);
    }

    public popStatus retr(int msg) {
	return multiLine("RETR " + msg);
    }

    public popStatus dele(int msg) {
	return command("DELE " + msg);
    }

    public popStatus quit() {
	popStatus s = command("QUIT");
	try {
	    if (_socket != null)
		_socket.close();
	} catch (IOException e) {}
	_socket = null;
	return s;
    }

    private popStatus command(String cmd) {
	try {
	    _out.write(cmd + "\r\n");
	    _out.flush();
	    return new popStatus(_in.readLine());
	} catch (Exception e) {
	    // Failures, including a call before connect() while the streams are null, come back as a
	    // -ERR status rather than an exception.
	    return new popStatus("-ERR " + e.getMessage());
	}
    }

    /** A command whose answer runs on to a line holding a single dot. */
    private popStatus multiLine(String cmd) {
	popStatus s = command(cmd);
	if (!s.OK())
	    return s;
	Vector lines = new Vector();
	try {
	    String line;
	    // Reading stops at the lone "." terminator or at end of stream; a line starting ".." had a
	    // dot added by the server's byte-stuffing, so "..x" becomes ".x".
	    while ((line = _in.readLine()) != null && !line.equals(".")) {
		if (line.startsWith(".."))
		    line = line.substring(1);
		lines.addElement(line);
	    }
	} catch (IOException e) {
	    // The status turns to -ERR, but the lines read so far are still attached below.
	    s.setStatus("-ERR " + e.getMessage());
	}
	s.setResponses(lines);
	return s;
    }
}
