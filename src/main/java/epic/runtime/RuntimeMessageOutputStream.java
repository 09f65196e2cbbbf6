/*
 * Sends each message through a runtime's sendMessage, adding its length to bytes_sent before
 * sending, so a failed send is still counted.
 */
package epic.runtime;

import java.io.IOException;

// Class to output "message" messages
public class RuntimeMessageOutputStream extends MessageOutputStream {
    public NVRuntime runtime;
    public RuntimeMessageOutputStream(NVRuntime runtime, message msg ) throws IOException {
	super(msg);
	this.runtime = runtime;
    }
    // Send the message
    public void send(message msg) throws Exception {
	this.bytes_sent += msg.get_length();
	this.runtime.sendMessage(msg);
    }
}
