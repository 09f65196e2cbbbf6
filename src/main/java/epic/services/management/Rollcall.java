package epic.services.management;

import epic.coll.Cursor;
import epic.kernel.Monitor_Proxy;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICThread;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.runtime.MessageInputStream;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;

/**
 *  Maintains and takes care of the rollcall logic for the Management class.
 *  This class runs as a separate thread whose sole purpose is to process the rollcall logic.
 *
 */
public class Rollcall extends EPICThread
{

/**
 *  This member variable will contain an object reference of an EPIC proxy.
 */
	private Monitor_Proxy _monitor_proxy;
/**
 *  This member variable will contain an object for the a Monitor URL.
 */
	private EpicURL _monitor_url;

	private boolean _display = false;
/**
 *  Default constructor.
 */

	public Rollcall(){ }

/**
 *  This is the entry point thread that sleeps for Management.getRollCall() seconds
 *  and then calls oneRollcall(); every Management.getCleanUpDeceasedCycles() rollcalls
 *  the deceased users are cleaned up.
 */
	public void run()
	{
	
		int rollCallCount = 0;

		while (true)
		{
			
			try
			{
				// getRollCall() is in seconds, so it is multiplied by 1000 for sleep. For example,
				// 30 gives 30000 ms.
				Thread.sleep(Management.getRollCall()*1000);
			}
			catch (Exception e)
			{
				// A failed or interrupted sleep is only traced, and the rollcall still runs.
				if (EpicClient.traceOn() || _display)
					System.out.println("Heartbeat: Rollcall problem with sleeping");
			}

			try
			{
				// Rollcall failures are swallowed so that the thread keeps looping.
				oneRollcall(Management.getHeartbeat());
			}

			catch (EPICException e)
			{
			}
			rollCallCount ++;
			if (rollCallCount >= Management.getCleanUpDeceasedCycles())
			{
				try
				{
					Management.cleanUpDeceasedUsers(false);
					// The counter is reset only after a successful cleanup, so a failed cleanup is
					// retried on the next rollcall.
					rollCallCount = 0;
				}
				catch (EPICException e)
				{
				}
			}
		}

	}

/**
 *  This method is responsible for processing the Heartbeat logic.
 *  It is called from the run() method.
 *  <br>Process logic
 *  <li>Looks at each User object in the copied netUserTable.
 *  <li>Process only living users whose IOCI reports isClosed().
 *  <li>Get the message input stream from the IOCI.
 *  <li>if there are bytes available, then read the Heartbeat objects and register the heartbeat.
 *  <li>otherwise, if heartbeats are on, check the user's heartbeat state.
 *
 *@exception EPICException
 *  Thrown if an exception occurs.
 */
	private synchronized void oneRollcall(boolean heartbeatOn) throws EPICException
	{
		// This iterates over a snapshot of the user table.
		Enumeration userList = Management.getNetUserTableCopy().elements();
		while (userList.hasMoreElements())
		{
   			Thread.yield();
			NetUser nu = (NetUser) userList.nextElement();
			EPICIOCI client_ioci = nu.getIOCI();
			if (client_ioci != null)
			{
				if (client_ioci.isClosed())
				{
					if (nu.isLiving())
					{
					try
					{
						MessageInputStream msg_in = null;
						// Stream access is done under the IOCI's lock, so it does not interleave
						// with other users of the same IOCI.
						synchronized (client_ioci)
						{
							msg_in = client_ioci.getMessageInputStream();
						}
						if (msg_in.available() > 0)
						{
							handleMessage(msg_in, nu, client_ioci);
						}
						else if (heartbeatOn)
						{
							checkHeartbeat(nu, client_ioci);
						}
					} catch (Exception e)
					{
						// The first failure on any user aborts the rest of this rollcall pass.
						throw new EPICException(new StringBuffer().append("Heartbeat: Rollcall mgmt agent set heartbeat failed: ").append(e).toString());
					}
				}
			}
		}
		}
	}



	private void handleMessage(MessageInputStream msg_in, NetUser nu, EPICIOCI client_ioci) throws IOException, EPICException
	{
		Heartbeat hb = null;
		long retDate = 0;
		// All queued heartbeats are drained, but only the date of the last one is registered.
		while (msg_in.available() > 0)
		{
			if (EpicClient.traceOn()  || _display)
				System.out.println(new StringBuffer().append("In rollcall - data available ").append(msg_in.available()).append(" ").append(nu.getApplicationName()).append(" ").append(nu.getInstance()).append(" ").append(client_ioci).toString());


			synchronized (client_ioci)
			{
				hb = (Heartbeat)client_ioci.recvObject("epic.services.management.Heartbeat", new Goldberg());
			}

			retDate = hb.getHeartbeatDateLng();
		}

		// A heartbeat from a user that is not ALIVE revives every entry with the same service
		// area, application and instance.
		if (!nu.isAlive())
			healComatoseApps (nu.getApplicationName(), nu.getInstance(), nu.getServiceArea());

		nu.registerHeartbeat(retDate);

		if (EpicClient.traceOn() || _display)
			System.out.println(new StringBuffer().append("**Back from heartbeat: ").append(hb.getHeartbeatDate()).toString());
	}


	private void makeAppsComatose (String  appName, int inst, String serviceArea) throws EPICException
	{
		NetUserTable nt = Management.getNetUserTableCopy();
		Cursor c = nt.cursor();
		NetUser nu;

                while (c.active())
                {
                	nu = (NetUser)c.current();
			if ((serviceArea.equals(nu.getServiceArea())) && (appName.equals(nu.getApplicationName())) && (inst == nu.getInstance()))
			{
				nu.setComatose();
			}

			c.next();
   		}
	}



	private void healComatoseApps (String  appName, int inst, String serviceArea) throws EPICException
	{
		NetUserTable nt = Management.getNetUserTableCopy();
		Cursor c = nt.cursor();
		NetUser nu;

                while (c.active())
                {
                	nu = (NetUser)c.current();
			if ((serviceArea.equals(nu.getServiceArea())) && (appName.equals(nu.getApplicationName())) && (inst == nu.getInstance()))
			{
				nu.setAlive();
			}

			c.next();
   		}
	}

	private void checkHeartbeat(NetUser nu, EPICIOCI client_ioci) throws EPICException, IOException
	{

		Date tmpDate = null;
		int nohbt = nu.noHeartbeat();
		String appName = nu.getApplicationName();
		String serviceArea = nu.getServiceArea();
		int inst = nu.getInstance();


		if (EpicClient.traceOn() || _display)
			System.out.println(new StringBuffer().append("Rollcall- ").append(nu.getApplicationName()).append(" ").append(nu.getInstance()).append(" nohbt Count: ").append(nohbt).append(" timout ").append(Management.getTimeOut()).toString());

		// After more than 2 missed heartbeats, every entry of this application instance is marked
		// comatose.
		if (nohbt > 2)
		{
			makeAppsComatose (appName, inst, serviceArea);
		}

		// Past the timeout, the Monitor is asked to clean up the user. If reaching it fails, the
		// Directory entry for the service area is also cleaned up.
		if (nohbt > Management.getTimeOut())
		{
			String sDate = nu.getStartDate();
			try 
			{
				tmpDate = new java.util.Date();
				_monitor_url = new EpicURL(serviceArea, "Monitor", 0);
				_monitor_proxy = new Monitor_Proxy(_monitor_url);
				_monitor_proxy.Monitor();
				if (EpicClient.traceOn() || _display) 
					System.out.println(new StringBuffer().append(" rollcall - Killing ").append(appName).append(inst).append(" ").append(tmpDate.toString()).toString());
					_monitor_proxy.cleanUpUser(appName, inst, sDate);
					_monitor_proxy._release();
			}
			catch (epic.orb.EPICException e)
			{
				Management.rollCallCleanUp(nu, serviceArea, appName, inst);
				Management.rollCallCleanUp(null, serviceArea, "Directory", 0);

			}
			Management.rollCallCleanUp(nu, serviceArea, appName, inst);
		}
		else
		{


			// A heartbeat time of 0 means no heartbeat agent has been sent yet, so it is sent at
			// most once.
			if (nu.getHeartbeatTime() == 0)
			{
				Management.sendHeartbeatAgent(client_ioci);
 					if (EpicClient.traceOn() || _display)
						System.out.println(new StringBuffer().append("Sending Heartbeat to ").append(nu.getApplicationName()).toString());
				nu.setHeartbeatTime(new Date().getTime());
			}

		}
	}
}
