/*
 * Holds the kernel's routing tables and decides where each message goes. Users, internal services
 * and gateways register in three Hashtables: users and services are keyed by hash_key(name,
 * instance), and gateways by service area name. routeMessage sends a message for another area to
 * that area's gtwy_instance. Otherwise it tries an internal service and then a user in this area,
 * and returns whether delivery succeeded.
 */
package epic.kernel;

import epic.runtime.Verbose;
import epic.runtime.message;

import java.net.Socket;
import java.util.Hashtable;

public class registry {
/**
 * Static, so each new registry overwrites the area name that gtwy_monitor and routeMessage compare
 * against.
 */
public static String this_service_area;
	internal_service[] internal_service_array;
	int number_of_internal_services;
	int number_of_gateways;
	int number_of_users;
	int this_gtwy_port;
	int this_user_port;
	int live_users;
	user user;
	
	// for debug only !!!
	public boolean trace_flag = true;
	boolean flow_trace_flag = true;
	public trace trace;
	trace flow_trace;
	
	// verbose object (for testing configurations)
	static Verbose verbose = new Verbose();
	
	Monitor monitor = new Monitor();

	
	gateway_traits[] gateway_traits;
	Hashtable userHash = new Hashtable();
	Hashtable gtwyHash = new Hashtable();
	Hashtable srvcHash = new Hashtable();

        
public registry(
    int number_of_internal_services,
    int number_of_users,
    int number_of_gateways,
    String service_area,
    int user_port,
    int gateway_port)
{	
	
	this.number_of_internal_services = number_of_internal_services;
	this.number_of_users = number_of_users;
	this.number_of_gateways = number_of_gateways;
	this_service_area = service_area;
	this_gtwy_port = gateway_port;
	this_user_port = user_port;
	live_users = 0;
	internal_service_array = new internal_service[number_of_internal_services];
	user = new user(number_of_users);
	gateway_traits = new gateway_traits[number_of_gateways];
}

		/**
		 * Scans indices 0 to number_of_users-1 and returns the first pooled user_instance whose
		 * In_use is false, or null when all are taken.
		 */
		public user_instance get_user_instance(){
		int n=0;
	for(n=0;n<number_of_users;n++)
		if ( (user.user_instance[n].In_use) == false)
			break;
		if (n < number_of_users)
			return user.user_instance[n];
		else
			return null;	
}
		public String hash_key (String name, int inst) {
			int len = name.length();
			char c[] = new char[len + 3];
			name.getChars(0, len, c, 0);
			c[len] = ':';		// append instance number to end of name
			c[len+1] = (char) (inst >> 16);
			c[len+2] = (char) inst;
			return new String(c, 0, len + 3);
		}

		public user_instance get_user (String name, int inst) {
      		return  (user_instance) userHash.get(hash_key(name,inst));
      	}
		public Object add_user (String name, int inst, Object obj) {
			try {
				// Hashtable.put throws NullPointerException on a null object, and that is turned
				// into a null return; otherwise the previous entry for the key is returned.
				return userHash.put(hash_key(name,inst),obj);
			} catch (NullPointerException e) {
				return null;
			}
		}
        public Object remove_user (String name, int inst) {
        	return userHash.remove(hash_key(name,inst));
    	}

      	public user_instance get_user (int inst) {
      		return user.user_instance[inst];
		}
		
		public Object create_gtwy (String host_name,
		                           String service_area_name,                                          
		                           String service_area_address, 
		                           Socket con) {
			gtwy_instance inst = new gtwy_instance(host_name,
							service_area_name,
							service_area_address, 
							this, con);
			// The thread is started before it is stored, and put replaces any earlier gateway for
			// the same area and returns it.
			inst.start();
			try {
				return gtwyHash.put(service_area_name,inst);
			} catch (NullPointerException e) {
				return null;
			}
		}
	
		public void destroy_gtwy(String service_area_name, gtwy_instance inst) {
			// The two-argument remove succeeds only when the area still maps to this very
			// instance, so a replaced gateway that is shutting down cannot remove or stop its
			// successor.
			if (gtwyHash.remove(service_area_name, inst)) {
			inst.stop();
			}
		}	
		public gtwy_instance get_running_gtwy (String service_area_name) {
			return (gtwy_instance) gtwyHash.get(service_area_name);
		}	

		public Object add_service (String name, int srvc_inst, Object obj) {
			try {
				return srvcHash.put (hash_key(name, srvc_inst), obj);
			} catch (NullPointerException e) {
				return null;
			}
		}	
				
		public Object remove_service (String name, int srvc_inst) {
			return srvcHash.remove (hash_key(name, srvc_inst));
		}
		
        public internal_service get_service (String name, int srvc_inst) {
        	return (internal_service) srvcHash.get (hash_key (name, srvc_inst));
        }

		// Methods to actually send a message out
		public void undeliverMessage(message msg) {
			// The message is altered in place and routed again; whether that second route succeeds
			// is not reported.
			msg.change_to_undeliverable();   // get the data needed for a response
			routeMessage(msg);  
		}
        
		public boolean routeMessage(message msg) {
	    user_instance user = null;
            gtwy_instance gtwy = null;
            internal_service intl_srvc = null;
		boolean status = false;
		if (!msg.to_service_area.equals(this_service_area)) {   // remote gateway
	    	gtwy = get_running_gtwy(msg.to_service_area);
			if (gtwy != null) {
		    	status = gtwy.send_it(msg);
			} 
			else {
				verbose.println("registry: cannot find a live socket to send to a remote gateway:"+msg.to_service_area);
		    	// don't send an undeliverable message, since this wasn't a server failure!
				status = false;
				}
			}
		else {	
// This is the same service_area, must be an internal_service or user
			intl_srvc = get_service (msg.to_service_mgr, msg.to_service_instance);
			// Internal services are looked up first, so a user registered under the same name and
			// instance is never reached.
			if (intl_srvc != null) {
				// internal service 
				status = intl_srvc.send_it(msg);
			} else { 
				user = get_user(msg.to_service_mgr, msg.to_service_instance);
				if (user != null) {
					// user
					status = user.send_it(msg);
		    	} else {   // unknown to this kernel
					status = false;
				}
			}
        }
		return status;
    }
}
