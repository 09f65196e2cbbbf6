/*
 * Output stream that hands each message to a kernel registry for routing, using WebKernel.reg when
 * no registry is given.
 */
package epic.kernel;

import epic.runtime.MessageOutputStream;
import epic.runtime.message;

import java.io.IOException;

public class KernelMessageOutputStream extends MessageOutputStream {
    private registry reg;

    public KernelMessageOutputStream(registry reg, message msg) throws IOException {
	super(msg);
	this.reg = reg;
    }

    public KernelMessageOutputStream(message msg) throws IOException {
	super(msg);
	this.reg = WebKernel.reg;
    }

    public void send(message msg) throws Exception {
        if (!reg.routeMessage(msg)) {
	    registry.verbose.println("KMOS: can't route: " + msg.to_service_mgr + "(" + msg.to_service_instance + ")");
	    // Unroutable messages are always logged; only those with rq_type 0 are passed on as
	    // undeliverable.
	    if (msg.rq_type == 0) reg.undeliverMessage(msg);
	}
    }
}
