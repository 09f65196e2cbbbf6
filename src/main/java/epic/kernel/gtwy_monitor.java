package epic.kernel;

import epic.runtime.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketImpl;

/**
 * First connects out once to every configured kernel, then accepts incoming gateway connections on
 * this_gtwy_port for as long as the server socket is open.
 */
class gtwy_monitor extends Thread {
	ServerSocket   s;
	Socket        con;
	InputStream        in;
	OutputStream       out;
	gtwy_instance    gtwy_instance;
	int           n;
	registry reg;
	SocketImpl conImpl;
	boolean       done = false;
	InetAddress inetaddress;
	String        host_name;
	String        service_area;
	String        service_area_address;
	boolean making_connections = true;
	boolean mgmt_available = false;
	message in_msg = new message();    // Used to receive the identifying message from a remote kernel
	message out_msg = new message();   // Used to send our identifying message to a remote kernel
	
	static Runtime rt = Runtime.getRuntime();
	
	public gtwy_monitor (registry reg) {
	this.reg = reg;
	}
	
	public void run() {
		
			out_msg.from_service_area = registry.this_service_area;
			
			// Each kernel gets one connect attempt. One that is down at startup is reached only if
			// it later connects to us.
			for (int n=0; n<reg.number_of_gateways; n++) {
		 		if (!reg.gateway_traits[n].service_area_name.equals(registry.this_service_area)) {  // Don't try to connect to ourself !!
		 			if (!reg.gateway_traits[n].service_area_name.equals("")) {  // Skip configuration entries with blank kernel names
						registry.verbose.println("Attempting a gateway connect to kernel "+reg.gateway_traits[n].service_area_name);			
						try {
							con = new Socket(reg.gateway_traits[n].host_name, reg.gateway_traits[n].port);
						} catch (IOException e) {
							registry.verbose.println("Kernel "+ reg.gateway_traits[n].service_area_name +" does not appear to be running (connect attempt failed)");
							continue; // try the next host
						}
						try {
				    	// The first packet on a new connection carries only from_service_area; the
				    	// remote accept loop uses it to name the gateway.
				    	out = con.getOutputStream();
				    	// Send the message which identifies US
				    	out_msg.send_packet(out);
						} catch (Exception e) {
							registry.verbose.println("Error sending identifying message to kernel "+reg.gateway_traits[n].service_area_name+": " + e);
							// The connect worked, but the sending of data failed.
							try {
								con.close();
							} catch (Exception e1) {}
							continue; // try the next host
						}
						registry.verbose.println("Connection to kernel "+reg.gateway_traits[n].service_area_name+" successful");
						// FALL THROUGH: connect was successful
						reg.create_gtwy(reg.gateway_traits[n].host_name, reg.gateway_traits[n].service_area_name,
												reg.gateway_traits[n].service_area_address, con);
						// Becomes true if any successfully connected kernel is configured with
						// management present.
						if (reg.gateway_traits[n].mgmt_present)
							mgmt_available = true;
					}
				}
			}
			// Now that we've made all our connection attempts,
			// set a flag so the registry knows we are done.
			// This also allows *receivers* to know when connects have been made.
			making_connections = false;
		
		// If the port can't be bound, done is set and nothing is accepted, but gateways created
		// above keep running.
		try {
			s = new ServerSocket(reg.this_gtwy_port);
		} catch(Exception e) {
			registry.verbose.println("gtwy: ServerSocket-Exception:\n"+e);
			done = true;  
		}
		while (!done) {
			try {
				con = s.accept();
			} catch(Exception e1) {
				registry.verbose.println("gtwy_monitor: ServerSocket-Accept Exception: "+e1); 
				// Accept failures are logged and retried immediately.
				continue;
			}
			try {
				in  = con.getInputStream();
				in_msg.receive_packet(in);
			} catch (Exception e2) {
				// Received a connect, but then an error reading the message!
				registry.verbose.println("gtwy_monitor: error reading identifying message from a remote kernel: "+e2);
	            try {
					con.close();
	            } catch (Exception ex) {
				}
				continue;
			}
            // The remote kernel names itself, and that name becomes the gtwyHash key, replacing
            // any gateway already stored for it.
            service_area = in_msg.from_service_area;
            
			inetaddress = con.getInetAddress();
			host_name = inetaddress.getHostName();
			service_area_address = inetaddress.getHostAddress();
			
			gtwy_instance = reg.get_running_gtwy(service_area);
			if (gtwy_instance != null) {
				// A second connection for an active service area is taken only from the same
				// address as the current one.
				if (!inetaddress.equals(gtwy_instance.con.getInetAddress())) {
					registry.verbose.println("gtwy_monitor: Kernel "+service_area+" connecting from "+host_name+" does not match the active gateway address; connection refused");
					try {
						con.close();
					} catch (Exception ex) {
					}
					continue;
				}
				try {		
					// The old reader thread fails and calls destroy_gtwy, which leaves the entry
					// alone once create_gtwy below has mapped the new instance.
					gtwy_instance.con.close();  // make sure only one full-duplex gtwy_instance
												//  connection is active per Gateway
												//  but give the "other side" a second to see it go down...
					Thread.sleep(1000);
				} catch (Exception e) {  //  do nothing
		        }
			}

			reg.create_gtwy(host_name,
								service_area,
								service_area_address,
								con);   			            
			
			registry.verbose.println("gtwy_monitor: Kernel "+service_area+" connecting from "+host_name);
		}
		return;
	}
	public boolean connecting() {
		return making_connections;
	}
	public boolean mgmtAvailable() {
		return mgmt_available;
	}
}
