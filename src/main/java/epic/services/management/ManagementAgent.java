/*
 * Declares the operations of a management agent, each able to fail with EPICException;
 * ManagementAgent_Proxy implements them as remote calls.
 */
package epic.services.management;

import epic.orb.EPICException;

/**
 * @see epic.services.management.ManagementAgent_Proxy
 */
public interface ManagementAgent {
	public void setCommand(String command) throws EPICException;
	public String getCommand() throws EPICException;
	public Command[] getCommands() throws EPICException;
	public void setArguments(Object[] arguments) throws EPICException;
	public Object[] getArguments() throws EPICException;
	public boolean execute() throws  EPICException;
}
