package epic.services.mail;

import java.util.Vector;

/**
 * The outcome of one POP3 command: the status line and, for commands that return a
 * listing or a message, its lines.
 */
public class popStatus {

    private boolean _ok;
    private String _response = "";
    private String[] _responses = new String[0];
    public int ResponsesSize = 0;

    popStatus(String statusLine) {
	setStatus(statusLine);
    }

    void setStatus(String statusLine) {
	// readLine gives null once the server has closed the stream.
	_response = statusLine == null ? "-ERR connection closed" : statusLine;
	// Only a line starting "+OK" is success; "-ERR" and anything unexpected count as failure.
	_ok = _response.startsWith("+OK");
    }

    void setResponses(Vector lines) {
	_responses = new String[lines.size()];
	lines.copyInto(_responses);
	// ResponsesSize always matches the array length, and only this method changes it.
	ResponsesSize = _responses.length;
    }

    public boolean OK() {
	return _ok;
    }

    public String Response() {
	return _response;
    }

    public String[] Responses() {
	return _responses;
    }
}
