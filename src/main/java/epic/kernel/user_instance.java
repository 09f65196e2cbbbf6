/*
 * Serves one client connection on its own thread. run reads each packet from the socket and fills
 * in a missing source area and instance. It handles name registration (message id 2) and name
 * clearing (id 3) itself, and passes every other message to the registry for routing. Outgoing
 * packets go through send_it, which writes only while In_use is set. config must supply the
 * registry and socket before the thread starts. When reading fails, the user is removed from the
 * registry and the socket is closed, and the thread suspends until a new connection is set.
 */
package epic.kernel;

import epic.runtime.message;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

class user_instance extends Thread {
ServerSocket s;
Socket con;
InputStream in;
OutputStream out;
boolean In_use = false;
boolean mark_for_delete = false;
boolean done = false;
boolean instance_set = false;
registry reg;
int instance;
int x;
String logicalName;
message msg = new message();
String timestamp;
int routing_instance;
int orig_from_service_instance;

/**
 * Shared by every instance, so the routing instance numbers handed out by getNextRoutingInstance
 * do not repeat across connections; they start at 0.
 */
static int next_routing_instance = 0;


public user_instance(int instance)
	{
	this.reg = this.reg;
	this.instance = instance;
	}

public void config(registry reg, ServerSocket s, Socket con)
	{
	this.reg = reg;
	this.s = s;
	this.con = con;
	}

public void run()
	{
	while (!done)
		{
		try {
			// Streams are taken again on each outer pass because a disconnect replaces con; a
			// failure here is only logged.
			out = con.getOutputStream();
			in = con.getInputStream();
			} catch (Exception e1) {
			registry.verbose.println("Building Streams Exception : " + e1.getMessage());
			}
		registry.verbose.println("user_instance: Applet now Connected to Server");
		try {
			while (!done) 
				{
			// The message object is reused unless get_in_use reports it still held, in which case
			// a fresh one is made.
			if (msg.get_in_use()) 
			 	msg = new message(); // equivalent of reset
			msg.receive_packet(in);
			if (reg.trace_flag) 
				reg.trace.trace_output("user_instance", "routing", msg);
			if (reg.flow_trace_flag) 
				reg.flow_trace.flow_trace_output(msg, true, instance);

			if (msg.from_service_area.length() == 0)
				msg.from_service_area = reg.this_service_area;

			// Kept so the name check below can tell whether the client asked for a specific
			// instance (any value but -1) or left the choice to the counter.
			orig_from_service_instance = msg.from_service_instance;
			if (msg.from_service_instance == -1)
				msg.from_service_instance = getNextRoutingInstance();

			if (msg.message_id == 2)		// SetLogicalName request
				{
				int status = 0;
				// Uses the String constructor that takes a high byte, so get_length() bytes from
				// offset 116 of the packet become chars with a zero high byte.
				logicalName = new String(msg.packet, 0, 116, msg.get_length());
				if (!mark_for_delete)
					{
					instance_set = false;
					// With no instance requested, fresh numbers are drawn until the name and
					// instance pair is free among both users and services. For example, if the
					// counter gives 5 and that pair is taken, 6 is tried next. A requested
					// instance that clashes is rejected with status 16 instead.
					while (!instance_set)
						{
						if ((reg.get_user(logicalName,msg.from_service_instance) == null) &&
							(reg.get_service(logicalName,msg.from_service_instance) == null))
							{
							instance_set = true;
							}
						else
							{
							if (orig_from_service_instance == -1)
								msg.from_service_instance = getNextRoutingInstance();
							else
								{
								registry.verbose.println("user_instance: SetLogicalName rejected - duplicate name and instance number " + logicalName + ":" + msg.from_service_instance); 
								status = 16;
								logicalName = null;
								instance_set = true;
								}
							}
						}
					}
				else 
					{
					registry.verbose.println("user_instance: SetLogicalName rejected for " + logicalName + ":" + msg.from_service_instance + " because too many users are already logged in"); 
					status = 12;
					logicalName = null;
					}
				if (status == 0)
					{
					routing_instance = msg.from_service_instance;
					reg.add_user(logicalName, routing_instance, this);
					registry.verbose.println("user_instance: Setting Logical Name And Routing Instance Number As " + logicalName + ":" + routing_instance); 
					}
				// Send response
				msg.change_to_undeliverable();
				msg.status = status;
				if (!send_it(msg))
					registry.verbose.println("Failed to send astLogicalName response message"); 
				continue;
				}
			if (msg.message_id == 3)		// ClearLogicalName request
				{
				registry.verbose.println("Performing clearLogicalName for " + logicalName + ":" + routing_instance);
				clean();
				continue;
				}
			// Until timestamp is set, only messages to or from Management or Directory reach
			// routing unchanged; all others pass through change_to_undeliverable first.
			if (timestamp == null)
				if (!(msg.to_service_mgr.equals("Management") || msg.to_service_mgr.equals("Directory")))
				if (!(msg.from_service_mgr.equals("Management") || msg.from_service_mgr.equals("Directory")))
					msg.change_to_undeliverable();
			if (!reg.routeMessage(msg))
				{
				registry.verbose.println("user_instance: can't route: " + msg.to_service_mgr + "(" + msg.to_service_instance + ")");
				// Only messages with rq_type 0, which send_it logs as requests, are handed to
				// undeliverMessage; other unroutable messages are just logged.
				if (msg.rq_type == 0)
					reg.undeliverMessage(msg);
				}
			}
		} catch (Exception ee)
			{
			registry.verbose.println("user_instance: Applet disconnected: internal instance number = " + instance);
			// The following sends a message to all services and directories
			// that a user has been removed from the system
			if (logicalName != null)
				reg.monitor.cleanUpUser_Local(logicalName, routing_instance);
			clean();
			// The loop rechecks con after each resume, so the thread stays suspended until a new
			// socket is set; continue then rebuilds the streams.
			while (con == null)
				suspend();
			registry.verbose.println("Thread Woke Up...");
			continue;
			}	
		}	
	}

public synchronized void printMsg(message msg) 
	{
	 registry.verbose.print("FSA : " + msg.from_service_area);	 
	 registry.verbose.print("FSM : " + msg.from_service_mgr);	 
	 registry.verbose.println("FSI : " + msg.from_service_instance);	 
	 registry.verbose.print("TSA : " + msg.to_service_area);	 
	 registry.verbose.print("TSM : " + msg.to_service_mgr);	 
	 registry.verbose.println("TSI : " + msg.to_service_instance);	 
	 registry.verbose.println("MID : " + msg.message_id);	 
	}

/**
 * Undoes one connection. It drops the registry entry and closes the socket. It decrements
 * live_users under the registry lock only if In_use was set, then clears the per-connection fields
 * so the thread can serve again.
 */
public synchronized void clean()
	{
	if (logicalName != null)
		{
		reg.remove_user(logicalName,routing_instance);
		logicalName = null;
		}
	try {
		con.close();
		} catch (Exception e1) { }
	if (In_use)
		synchronized (reg) { reg.live_users--; }
	In_use = false;
	done = false;
	con = null;
	timestamp = null;
	}

public synchronized boolean send_it(message msg)
	{
	boolean success = true;
	if (reg.trace_flag) 
		reg.trace.trace_output("user_instance", "socket", msg);
	if (reg.flow_trace_flag) 
		reg.flow_trace.flow_trace_output(msg, false, instance);

	// Packets are written only while In_use is set; otherwise they are dropped and false is
	// returned. A write failure also closes the socket.
	if (In_use)
		{
		try {
			msg.send_packet(out);
		    } catch (Exception ioe1) {
		    if (msg.rq_type == 0)
			    registry.verbose.println("user_instance: error on sending RQ to " + instance + "\n" + ioe1.getMessage());
		    else
			    registry.verbose.println("user_instance: error on sending RSP to " + instance + "\n" + ioe1.getMessage());
		    success = false;
		    try {
			     con.close();
		        } catch (Exception sse) {}
		    }
	    }
	else
		{
		registry.verbose.println("user_instance " + instance + ": throwing a packet out");
		success = false;
		}
	return success;
	}

/**
 * Returns the current shared counter value, then increments it.
 */
synchronized private int getNextRoutingInstance()
	{
	return next_routing_instance++;
	}
	
}
