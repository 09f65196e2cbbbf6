package epic.services.management;

import epic.orb.EPICException;
import epic.orb.ServerStatus;

/**
* Example implementation of the EPICManagementListener interface.
*
* The following example implements the asynchronous mechanism to manage responses 
* from a requestor to remote processes for  system attributes, available memory, 
* or status of services. The implementation shown simply prints the results. 
* Warning - it might be good to avoid using print statements in a kernel in a
* production environment (or to capture printed output for special notice.)
*/
public class EPICManagementListener_Impl implements EPICManagementListener {

	/**
	 * A null array is reported as no results. An empty array prints only the header.
	 */
	public void getSystemAttributesCompleted(String[] attributes, String from) {
		if (attributes != null)	{
			System.out.println("System attributes for: " + from);
			for (int i=0; i<attributes.length; i++) System.out.println(attributes[i]);
		}
		else System.out.println("No results were returned.");
	} 

	public void getServerStatusCompleted(ServerStatus serverStatus, String from)
		throws EPICException {
		// A null status prints nothing.
		if (serverStatus != null) {
			System.out.println("Server Status for: " + from);
			serverStatus.list(System.out);
		}
	}
	
	/**
	 * All figures are printed as byte counts, exactly as received.
	 */
	public void getFreeMemoryCompleted(long total_bytes_avail, long bytes_pre_gc, 
									   long bytes_post_gc, long bytes_freed, String from)
		throws EPICException {
		System.out.println("-----------------------------------------------------------------");
		System.out.println("Memory Statistics for Process............ = " + from);
		System.out.println("Total memory available................... = " + total_bytes_avail);
		System.out.println("Prior to gc and finalization, free memory = " + bytes_pre_gc);
		System.out.println("After gc and finalization, free memory... = " + bytes_post_gc);
		System.out.println("Memory returned following gc............. = " + bytes_freed);
		System.out.println("-----------------------------------------------------------------");
	}	

}
