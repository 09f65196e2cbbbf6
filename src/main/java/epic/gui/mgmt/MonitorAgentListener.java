/*
 * Receives the results of management queries and writes each one as a text block into a
 * MonitorCommandPanel, framed above and below by a rule of equals signs and headed by the name of
 * the process it came from. The three callbacks are synchronized on this listener, so blocks from
 * concurrent calls on the same instance do not interleave in the panel. The panel must be set,
 * through the one-argument constructor or by the proxy's _recvInstance, before any callback runs.
 */
package epic.gui.mgmt;

import epic.orb.EPICException;
import epic.orb.FormatDate;
import epic.orb.ServerStatus;
import epic.services.management.EPICManagementListener;

public class  MonitorAgentListener implements EPICManagementListener
{
	/**
	 * Target of every fillArea call; the no-argument constructor leaves it null.
	 */
	protected MonitorCommandPanel monitorCommandPanel;
	public MonitorAgentListener() {}
	
	public MonitorAgentListener( MonitorCommandPanel MCP )
	{
		monitorCommandPanel= MCP;
	}
		
	public synchronized void getSystemAttributesCompleted( String attributes[], String from )
	{
		// A null array is reported only on the console, so nothing is written to the panel for
		// that reply.
		if( attributes != null )
		{
			monitorCommandPanel.fillArea("========================================================================");
			monitorCommandPanel.fillArea("System Attributes from: "+from);
			monitorCommandPanel.fillArea(attributes);
			monitorCommandPanel.fillArea("========================================================================");
		}
		else System.out.println( "No results were returned." );
	}

	public synchronized void getServerStatusCompleted( ServerStatus ss, String from )
		throws EPICException
	{
		FormatDate startTime, lastUsedTime, currentTime;
		
		// A null status is shown in the panel as the named process not being a service.
		if( ss != null )
		{
			monitorCommandPanel.fillArea("========================================================================");
			monitorCommandPanel.fillArea("Server Status for:\t\t\t"+from);
			// All three FormatDate objects are built before the fields are printed, including the
			// last-used one even when it will not be shown.
			startTime= new FormatDate( ss.startTime );
			lastUsedTime= new FormatDate( ss.lastUsedTime );
			currentTime= new FormatDate( ss.currentTime );
			monitorCommandPanel.fillArea("EPIC version:\t\t\t"+ss.major_version+"."+ss.minor_version);
			monitorCommandPanel.fillArea("Start time:\t\t\t\t"+startTime.getYMDHMS());
			// A last-used time of zero is printed as NA rather than being formatted as a date.
			if( ss.lastUsedTime == 0 ) monitorCommandPanel.fillArea("Last used:\t\t\tNA");
			else monitorCommandPanel.fillArea("Last used:\t\t\t"+lastUsedTime.getYMDHMS());
			monitorCommandPanel.fillArea("Local time:\t\t\t"+currentTime.getYMDHMS());
			monitorCommandPanel.fillArea("Server port:\t\t\t"+ss.port);
			monitorCommandPanel.fillArea("Debug:\t\t\t\t"+ss.debug);
			monitorCommandPanel.fillArea("Version check:\t\t\t"+ss.versionCheck);
			monitorCommandPanel.fillArea("Number of objects (in process):\t"+ss.numObject);
			monitorCommandPanel.fillArea("Number of threads (in process):\t"+ss.numThread);
			monitorCommandPanel.fillArea("========================================================================");

		}
		else {
			monitorCommandPanel.fillArea("========================================================================");
			monitorCommandPanel.fillArea(from+" is not a service.");
			monitorCommandPanel.fillArea("========================================================================");}
	}

	/**
	 * The four counts are printed exactly as received, with no unit conversion or check that
	 * bytes_post_gc minus bytes_pre_gc equals bytes_freed.
	 */
	public synchronized void getFreeMemoryCompleted( long total_bytes_avail, long bytes_pre_gc, long bytes_post_gc,
						   long bytes_freed,String from )
		throws EPICException
	{
	  monitorCommandPanel.fillArea("========================================================================");
	  monitorCommandPanel.fillArea("Memory Statistics for Process\t\t\t= "+ from);
	  monitorCommandPanel.fillArea("Total memory available\t\t\t= "+ total_bytes_avail);
	  monitorCommandPanel.fillArea("Before running garbage collection, free memory\t= "+ bytes_pre_gc);
	  monitorCommandPanel.fillArea("After running garbage collection, free memory\t= "+ bytes_post_gc);
	  monitorCommandPanel.fillArea("Memory returned by garbage collection\t\t= "+ bytes_freed);
	  monitorCommandPanel.fillArea("========================================================================");
	}
}
