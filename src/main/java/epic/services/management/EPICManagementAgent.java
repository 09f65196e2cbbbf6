package epic.services.management;

import epic.gui.BroadcastFrame;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.orb.Loopy;
import epic.orb.ServerStatus;

import java.util.Date;

/**
 * A management command sent by the Management service to a client, and run there by the
 * client's agent manager (in its own thread, as the agent is Runnable). Results go back to the
 * listener; heartbeats go back over the IOCI the agent came in on.
 */
public class EPICManagementAgent implements ManagementAgent, Runnable {

	String _command;
	Object[] _parameters;
	EPICManagementListener _proxy;
	String _kernel;
	String _name;
	int _instance;

	/** The link to management the agent arrived on; set by the client, never sent. */
	transient EPICIOCI _ioci;

	/**
	 * Each entry is name, label and usage; the flag is true exactly for the commands whose usage
	 * takes arguments.
	 */
	static final Command[] _commands = {
		new Command("broadcast", "Broadcast message", "broadcast <message>", true),
		new Command("getSystemAttributes", "System information", "getSystemAttributes", false),
		new Command("getFreeMemory", "Free memory", "getFreeMemory", false),
		new Command("getServerStatus", "Server status", "getServerStatus", false),
		new Command("heartBeat", "Heartbeat", "heartBeat <seconds>", true),
		new Command("trace", "Trace messages", "trace <true|false> [file]", true),
		new Command("traceMessages", "Trace messages", "traceMessages <true|false>", true),
		new Command("traceMethods", "Trace methods", "traceMethods <true|false>", true),
		new Command("kill", "Stop the application", "kill <immediately>", true)
	};

	public EPICManagementAgent() {
	}

	public EPICManagementAgent(String command, Object[] parameters) {
		this(command, parameters, null);
	}

	public EPICManagementAgent(String command, Object[] parameters, EPICManagementListener listener) {
		_command = command;
		_parameters = parameters;
		_proxy = listener;
	}

	public void setCommand(String command) {
		_command = command;
	}

	public String getCommand() {
		return _command;
	}

	public Command[] getCommands() {
		return _commands;
	}

	public void setArguments(Object[] arguments) {
		_parameters = arguments;
	}

	public Object[] getArguments() {
		return _parameters;
	}

	public void addManagementListener(EPICManagementListener listener) {
		_proxy = listener;
	}

	public void removeManagementListener(EPICManagementListener listener) {
		// Only the current listener is removed; passing any other leaves it in place.
		if (_proxy == listener)
			_proxy = null;
	}

	/** The client the agent is meant for: its service area, application and instance. */
	public void setAddress(String serviceArea, String applicationName, int instance) {
		_kernel = serviceArea;
		_name = applicationName;
		_instance = instance;
	}

	public void setIOCI(EPICIOCI ioci) {
		_ioci = ioci;
	}

	/**
	 * Runnable.run cannot throw EPICException, so failures are printed here and the thread ends.
	 */
	public void run() {
		try {
			execute();
		} catch (EPICException e) {
			System.out.println("EPICManagementAgent " + _command + ": " + e.getMessage());
		}
	}

	/**
	 * For area "Sales", application "Mail" and instance 2 this gives "Sales Mail 2".
	 */
	private String from() {
		return _kernel + " " + _name + " " + _instance;
	}

	private String parameter(int i) {
		// A missing array, a short array or a null entry all give null rather than an exception.
		if (_parameters == null || i >= _parameters.length || _parameters[i] == null)
			return null;
		return _parameters[i].toString();
	}

	/**
	 * Runs the command on this client.
	 * @return false for a command this agent does not know
	 */
	public boolean execute() throws EPICException {
		if ("broadcast".equals(_command)) {
			String message = parameter(0);
			System.out.println("Broadcast message: " + message);
			// A headless JVM can make no frame; the message is still printed above.
			if (!java.awt.GraphicsEnvironment.isHeadless())
				new BroadcastFrame(message).show();
			return true;
		}
		if ("getSystemAttributes".equals(_command)) {
			String[] keys = { "java.version", "java.vendor", "os.name", "os.version", "os.arch",
			                  "user.name", "user.dir" };
			String[] attributes = new String[keys.length];
			for (int i = 0; i < keys.length; i++)
				attributes[i] = keys[i] + "=" + System.getProperty(keys[i]);
			// Without a listener the results are collected and then dropped.
			if (_proxy != null)
				_proxy.getSystemAttributesCompleted(attributes, from());
			return true;
		}
		if ("getFreeMemory".equals(_command)) {
			Runtime rt = Runtime.getRuntime();
			// With total 100 and free 30, 70 is used. If gc leaves total 90 and free 40, 50 is
			// used and freed is 20, although free rose by only 10.
			long usedBefore = rt.totalMemory() - rt.freeMemory();
			long pre = rt.freeMemory();
			rt.gc();
			rt.runFinalization();
			long post = rt.freeMemory();
			// the heap may shrink in gc, so what was freed is the drop in memory used
			long freed = usedBefore - (rt.totalMemory() - post);
			if (_proxy != null)
				_proxy.getFreeMemoryCompleted(rt.totalMemory(), pre, post, freed, from());
			return true;
		}
		if ("getServerStatus".equals(_command)) {
			ServerStatus status = new ServerStatus();
			status.name = _name;
			status.instance = _instance;
			status.client = true;
			status.currentTime = new Date().getTime();
			if (_proxy != null)
				_proxy.getServerStatusCompleted(status, from());
			return true;
		}
		if ("heartBeat".equals(_command)) {
			// The rate is in seconds. A missing or non-numeric parameter throws
			// NumberFormatException from parseInt.
			int rate = Integer.parseInt(parameter(0));
			// Beats until the link to management closes. The agent manager holds the link's lock
			// while it waits for the next agent, so the beats go out without it.
			while (_ioci != null) {
				try {
					_ioci.sendObject(new Heartbeat(new Date().getTime()),
					                 "epic.services.management.Heartbeat", new Loopy());
					_ioci.kick();
					// The long multiply keeps a large rate from overflowing int.
					Thread.sleep(rate * 1000L);
				} catch (Exception e) {
					// A failed send or an interrupted sleep ends the beats, and the command counts
					// as done.
					return true;
				}
			}
			// Reached only when no link was set, since the loop never clears _ioci itself.
			return false;
		}
		if ("trace".equals(_command) || "traceMessages".equals(_command)) {
			// Boolean.valueOf is true only for "true" in any case, so a missing or other value
			// turns tracing off.
			EpicClient.traceOn(Boolean.valueOf(parameter(0)).booleanValue());
			return true;
		}
		if ("traceMethods".equals(_command)) {
			// the calls a service serves, printed by its server (EPICServer's debug switch)
			EPICServer.setDebug(_kernel, _name, _instance, Boolean.valueOf(parameter(0)).booleanValue());
			return true;
		}
		if ("kill".equals(_command)) {
			// Ends the whole JVM with status 0, whatever the parameter says.
			System.exit(0);
		}
		// Unknown commands, including a null command, return false.
		return false;
	}
}
