/*
 * Tracks user instances held in the kernel registry. setTimestamp attaches a timestamp to an
 * instance once and only once. cleanUpUser cleans an instance when the given timestamp matches or
 * is null. cleanUpUser_Local asks the management daemon to run "cleanupUsers" for this kernel's
 * service area.
 */
package epic.kernel;

import epic.orb.EPICIOCI;
import epic.orb.EpicClient;
import epic.runtime.EPICSetLogNameReqdException;
import epic.services.management.EPICManagementAgent;
import epic.services.management.Management_Proxy;

public class Monitor {
    registry reg = WebKernel.reg;
    user_instance user_inst;

    public void setTimestamp(String application_name, int routing_instance, String timestamp) throws EPICSetLogNameReqdException {

	// Stored in the field rather than a local, so it is part of the state Monitor_Proxy marshals.
	user_inst = reg.get_user(application_name, routing_instance);

	if (user_inst == null) {
	    registry.verbose.println("Unable to locate user_instance for setTimestamp() of " + application_name + ":" + routing_instance);
	    throw new EPICSetLogNameReqdException("No matching user_instance object for " + application_name + ":" + routing_instance);
	}

	// A second call for the same instance is rejected, so the first timestamp stays fixed.
	if (user_inst.timestamp != null) {
	    registry.verbose.println("setTimestamp() rejected - timestamp already set for " + application_name + ":" + routing_instance);
	    throw new EPICSetLogNameReqdException("User instance already has timestamp set for " + application_name + ":" + routing_instance);
	}

	user_inst.timestamp = timestamp;
    }

    public void cleanUpUser(String application_name, int routing_instance, String timestamp) {

	user_instance user_inst = reg.get_user(application_name, routing_instance);

	// A null timestamp matches any instance; a mismatched one leaves the instance untouched.
	if (user_inst != null &&
	    (timestamp == null ||
	     timestamp.equals(user_inst.timestamp))) {
	    user_inst.clean();
	    registry.verbose.println("Cleaned up user_instance for " + application_name + ":" + routing_instance);
	}
    }


   void cleanUpUser_Local(String application_name, int routing_instance) {
	Management_Proxy mgmt_proxy;

	try {
	    if (EpicClient.runtime == null) EpicClient.runtime = EPICIOCI.locateRuntime("Monitor", 0);
	    // A single space-separated entry: name, this service area, routing instance.
	    String[] userString = {application_name + " " + 
				   registry.this_service_area  + " " +
				   routing_instance};
	    mgmt_proxy = new Management_Proxy("ManagementDaemon", "epicManagement");
	    if (mgmt_proxy == null) return;
	    EPICManagementAgent agent = new EPICManagementAgent("cleanupUsers", userString, null);
	    // Any failure, including runtime lookup, is silently dropped.
	    mgmt_proxy.sendManagementAgentFilter(agent, "", "", "", "", "true", "");
	} catch (Exception e) {}

   }
}
