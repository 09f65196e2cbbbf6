/*
 * Runs one thread per connected remote kernel, stored in the registry under that kernel's service
 * area. The thread reads packets from the socket and passes each to registry.routeMessage. Other
 * threads write to the same peer through send_it. A read failure closes the socket and removes
 * this instance with destroy_gtwy.
 */
package epic.kernel;

import epic.runtime.message;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class gtwy_instance extends Thread {
	Socket       con;
	InputStream  in;
	OutputStream out;
	boolean      In_use = false;
	/**
	 * Set on teardown; both loops in run test it, so once it is true the thread returns.
	 */
	boolean      done = false;
	registry     reg;
	String       host_name;
	String       service_area_name;
	String       service_area_address;
	boolean reported_to_mgnt = false;
	message msg = new message();
	
public gtwy_instance(String host_name, String service_area_name, String service_area_address, registry reg, Socket con) {
	this.reg = reg;
	this.con = con;
	this.host_name = host_name;
	this.service_area_name = service_area_name;
	this.service_area_address = service_area_address;
}

	//	allow other objects to determine if we've reported to
	//	mgnt than we're done!
	public boolean get_reported_to_mgnt() {
		return reported_to_mgnt;
	}
	
	// for the accept condition when a remote gateway connects to us
	public void set_reported_to_mgnt() {
		reported_to_mgnt = true;
		return;
	}
	
	public void run () {
		while (!done) {
			try {
		    	out = con.getOutputStream();
		    	in  = con.getInputStream();
			}
			catch (Exception e)	{


					try {
						con.close();
					}
					catch (Exception ex) {
				
					}
			    registry.verbose.println("gtwy_instance: Building Streams Exception : "+e+" --> SA = "+service_area_name);
			    reg.destroy_gtwy(service_area_name, this);
			    done = true;
			    System.out.println("Should NEVER reach here !!!!");
			}
			registry.verbose.println("gtwy_instance: Gateway to host name: "+host_name+" service area: "+service_area_name+"  address: "+service_area_address+" now up");
			try {
				while (!done) {
		
			 	   // A message still marked in use is left to whoever holds it, and a new one is
			 	   // allocated so the next receive_packet cannot overwrite it.
			 	   if (msg.get_in_use()) {
						msg = new message();
					}
					msg.receive_packet(in);
					if (reg.trace_flag) {
						reg.trace.trace_output("gtwy_instance", "routing", msg);
					}
					if (! reg.routeMessage(msg) ) {
						registry.verbose.println("gtwy_instance: can't route: "+msg.to_service_mgr+"("+msg.to_service_instance+")");
						// Only requests (rq_type 0, logged as RQ in send_it) get an undeliverable
						// reply; an unroutable response is logged and dropped.
						if (msg.rq_type == 0) {
							reg.undeliverMessage(msg); // Server went away - let the user know.
						}
			    	}
				}
			}
			catch (Exception e2) {
					try {
						con.close();
					}
					catch (Exception ex) {
				
					}
				registry.verbose.println("gtwy_instance: gateway disconnected--> SA = "+service_area_name);
					reg.destroy_gtwy(service_area_name, this);
					done = true;
			    System.out.println("Should NEVER reach here !!!!");
		    }
		}
		return;
	}
					/**
					 * Synchronized because any routing thread can write to this peer, and packets
					 * from two senders must not interleave on the shared output stream.
					 */
					public synchronized boolean send_it (message msg) {
	boolean status = true;
	
		if (reg.trace_flag) {
			reg.trace.trace_output("gtwy_instance", "socket", msg);
		}
	try {
		msg.send_packet(out);
		}
	catch (Exception e) {
	    status = false;
	    if (msg.rq_type == 0) {
				// We probably couldn't send to some other service_area...
			registry.verbose.println("gtwy_instance: error on sending RQ to " + msg.to_service_area +"\n"+ e);
	    }
			else {
		    // We couldn't send to some other service_area, so, what can we do?
			registry.verbose.println("gtwy_instance: error on sending RSP to " + msg.to_service_area +"\n"+ e);
			}
			try {
				// Closing the socket also makes the blocking read in run fail, so that thread then
				// does the registry cleanup.
				con.close();
			} catch(Exception e2) {}
		}
		return status;
}
}
