/*
 * Represents a service running inside this kernel. Construction registers it in the registry under
 * its name and instance, then builds its EPICServer, and exits the process if that fails. send_it
 * delivers a routed message to a waiting input stream instead of a socket.
 */
package epic.kernel;

import epic.orb.EPICIOCI;
import epic.orb.EPICServer;
import epic.orb.ServerStatus;
import epic.runtime.MessageInputStream;
import epic.runtime.message;

class internal_service {
    int srvc_inst;
	String service_name;
    EPICServer server;
	registry reg;
	 
public internal_service(registry reg, ServerStatus ss) {
    this.reg    = reg;
    service_name = ss.name;
    srvc_inst = ss.instance;
    reg.add_service(service_name,srvc_inst,this);
	try {
		server = new EPICServer(ss);
	} catch (Exception e) {
		System.out.println("Failed to create an EPIC Server for internal service "+service_name+"");
	    System.exit(1);
	}
    System.out.println("Internal service "+service_name+":"+srvc_inst+" started");
}
	
public boolean send_it (message msg) {
    boolean success = true;
	// A blocked library call waiting for this message takes priority over a pending connect; if
	// neither stream exists, send_it returns false.
	MessageInputStream msg_in = MessageInputStream.findStream(msg); // try to find a blocking library call first
	if (msg_in != null) {
		msg_in.addMessage(msg);
	} else { 
		msg_in = EPICIOCI.findConnectStream(msg);   // now try any pending connects
		if (msg_in != null) {
			msg_in.addMessage(msg);
		} else {
			registry.verbose.println("Could not find a message input stream when sending to internal service" +msg.to_service_mgr+":"+msg.to_service_instance+"");
			success = false;
		}
	}
	return success;
}
   
}
