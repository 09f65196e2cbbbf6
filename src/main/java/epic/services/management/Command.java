/*
 * Holds one command as three strings plus a flag for whether it takes parameters; the fields are
 * package-visible so Command_Proxy can read and write them directly when sending or receiving a
 * Command.
 */
package epic.services.management;

public class Command
{
  String _agent_command;
  String _gui_text;
  String _syntax;
  boolean _hasParameters = false;

  public Command()
  {
  }
  public Command(String agent_command, String gui_text, String syntax, boolean hasParameters)
  {
    _agent_command = agent_command;
    _gui_text = gui_text;
    _syntax = syntax;
    _hasParameters = hasParameters;
  }
  public String getAgentCommand()
  {
    return _agent_command;
  }
  public String getGUIText()
  {
    return _gui_text;
  }
  public String getSyntax()
  {
    return _syntax;
  }
  public boolean hasParameters()
  {
    return _hasParameters;
  }
}
