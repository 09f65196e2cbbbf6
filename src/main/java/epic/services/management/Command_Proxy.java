package epic.services.management;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

public class Command_Proxy implements Proxy
{

  /**
   * Sent with every selectMethod call to identify the remote class; the forwarded methods number
   * themselves from 1000 upward.
   */
  protected short classNo=1;
  public final static short major = 1;
  public final static short minor = 1;
  EpicURL url;
  public short _getMajorVersion() { return major; }
  public short _getMinorVersion() { return minor; }
  private IOCI ioci;
  public IOCI _getIOCI() {return ioci;}
  public void _setIOCI(IOCI ioci) {this.ioci = ioci;}
  public EpicURL _getObjectURL() { return url; }
  public void _setObjectURL(EpicURL u) { url = u; }
  public String _getThreadName() { return ioci.getThreadName();}


  Vector listeners = new Vector(10);

  /**
   * A void method named like the constructor: it forwards method 1000 with no arguments and only
   * checks the reply status, so it returns no Command.
   */
  public void Command() throws EPICException {
    try{
      IOCI io = _getIOCI();
      io.selectMethod(classNo,(short)1000,(short)0);
      io.request();
      io.recvStatus();
    } catch (IOException e) { throw new EPICIOException(e); }

  }
  /**
   * Method 1001 declares 4 arguments, and the three strings and the boolean must be sent in the
   * same order the receiver reads them.
   */
  public void Command(String agent_command, String gui_text, String syntax, boolean hasParameters) throws EPICException  {
    try{
      IOCI io = _getIOCI();
      io.selectMethod(classNo,(short)1001,(short)4);
      io.sendString(agent_command);
      io.sendString(gui_text);
      io.sendString(syntax);
      io.sendBoolean(hasParameters);
      io.request();
      io.recvStatus();
    } catch (IOException e) { throw new EPICIOException(e); }

  }
  /**
   * The status is read before the result string, matching the order in which the reply arrives;
   * every getter here follows the same pattern.
   */
  public String getAgentCommand() throws EPICException  {
    try{
      IOCI io = _getIOCI();
      io.selectMethod(classNo,(short)1002,(short)0);
      io.request();
      io.recvStatus();
      String retValue = io.recvString();
      return retValue;
    } catch (IOException e) { throw new EPICIOException(e); }

  }
  public String getGUIText() throws EPICException  {
    try{
      IOCI io = _getIOCI();
      io.selectMethod(classNo,(short)1003,(short)0);
      io.request();
      io.recvStatus();
      String retValue = io.recvString();
      return retValue;
    } catch (IOException e) { throw new EPICIOException(e); }

  }
  public String getSyntax() throws EPICException  {
    try{
      IOCI io = _getIOCI();
      io.selectMethod(classNo,(short)1004,(short)0);
      io.request();
      io.recvStatus();
      String retValue = io.recvString();
      return retValue;
    } catch (IOException e) { throw new EPICIOException(e); }

  }
  /**
   * Same sequence as the string getters, but the result is read with recvBoolean.
   */
  public boolean hasParameters() throws EPICException  {
    try{
      IOCI io = _getIOCI();
      io.selectMethod(classNo,(short)1005,(short)0);
      io.request();
      io.recvStatus();
      boolean retValue = io.recvBoolean();
      return retValue;
    } catch (IOException e) { throw new EPICIOException(e); }

  }
  public void _notifyListeners(int method) {

  }

  public Command_Proxy(){
    classNo=1;

  }

  /**
   * Connects immediately; an IOException from the channel is rethrown wrapped in EPICIOException.
   */
  public Command_Proxy(EpicURL url) throws EPICException {
    this();
    try
    {
      _connect(url,null,null);
    }
    catch (IOException e)
    {
      throw new EPICIOException(e);
    }
  }
  /**
   * Resolves the LDAP URL through Naming: a null result is reported as not found, more than one
   * URL as ambiguous, and a single URL is connected to.
   */
  public Command_Proxy(LdapURL ldap_url) throws EPICException {
    this();
    try
    {
      EpicURL urls[] = new Naming().lookup(ldap_url);
      if (urls == null)
      {
        throw new EPICException("Unable to locate service or object.");
      }
      if (urls.length > 1)
      {
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      }
      _connect(urls[0], null, null);

    }catch (IOException e)
    {
      throw new EPICIOException(e);
    }
  }

  /**
   * Same lookup rules as the LdapURL constructor, with the LdapURL built from a search string.
   */
  public Command_Proxy(String ldap_search_string) throws
      EPICException {
    this();
    try
    {
      EpicURL urls[] = new Naming().lookup(new LdapURL(ldap_search_string));
      if (urls == null)
      {
        throw new EPICException("Unable to locate service or object.");
      }
      if (urls.length > 1)
      {
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      }
      _connect(urls[0], null, null);

    }catch (IOException e)
    {
      throw new EPICIOException(e);
    }
  }
  /**
   * Same lookup rules again, with the LdapURL built from a common name and an object class.
   */
  public Command_Proxy(String common_name, String objectclass) throws
      EPICException {
    this();
    try
    {
      EpicURL urls[] = new Naming().lookup(new LdapURL(common_name,objectclass));
      if (urls == null)
      {
        throw new EPICException("Unable to locate service or object.");
      }
      if (urls.length > 1)
      {
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      }
      _connect(urls[0], null, null);

    }catch (IOException e)
    {
      throw new EPICIOException(e);
    }
  }

  /**
   * Creates an IOCI through EPIC.getIOCIClass only when none is set, so a channel given by
   * _setIOCI or _invited is reused; the stored URL is the one connect returns, not necessarily the
   * one passed in.
   */
  public void _connect(EpicURL url, String user, String passwd) throws EPICException,IOException {

    try{
      if (ioci ==null)
      {
        ioci = (IOCI)EPIC.getIOCIClass().newInstance();
      }
    } catch (Exception e) {
      throw new EPICException("can't create IOCI");
    }

    try
    {
      this.url = ioci.connect(url,
                              "epic.services.management.Command",
                              major, minor, user, passwd);
    }catch (IOException e)
    {
      throw new EPICIOException(e);
    }
  }

  /**
   * Setting ioci to null makes repeated calls harmless and forces the next _connect to create a
   * new channel.
   */
  public void _release(){
    if (ioci != null)
      ioci.release();
    ioci = null;
  }

  /**
   * Frees the channel when an abandoned proxy is garbage-collected.
   */
  public void finalize() { _release();}

  /**
   * The field order here must match _recvInstance exactly, since the values are written back to
   * back with no names.
   */
  public void _sendInstance(IOCI io, Object obj,
                            Loopy loopy,
                            byte place) throws EPICException, IOException{
    Command o = (Command) obj;
    io.sendString(o._agent_command);
    io.sendString(o._gui_text);
    io.sendString(o._syntax);
    io.sendBoolean(o._hasParameters);
  }

  /**
   * With superclass true the caller's object is filled in; otherwise a new Command is created and
   * registered with gb before its fields are read.
   */
  public Object _recvInstance(IOCI io, Object obj,boolean superclass,
                              Goldberg gb, byte place) throws EPICException, IOException{
    Command o = null;
    if (superclass)
      o = (Command) obj;
    else {
      o = new Command();
      gb.put(o);
    }
    o._agent_command = io.recvString();
    o._gui_text = io.recvString();
    o._syntax = io.recvString();
    o._hasParameters = io.recvBoolean();
    return o;
  }

  public void _setHandler(AsyncMethodHandler handler, int tag) { }

  /**
   * Needs a channel already set by _connect, _setIOCI or _invited, and passes along this proxy's
   * current URL as the object being shared.
   */
  public void _invite(
    EpicURL clientURL,
    String username,
    String passwd) throws
    EPICException
  {
    try {
      _getIOCI().invite(url,clientURL,username,passwd);
    } catch (IOException e) { throw new EPICIOException(e); }

  }


  /**
   * Adopts a channel and URL from the caller instead of connecting, then tells the channel which
   * class and version this proxy speaks.
   */
  public void _invited(IOCI ioci, EpicURL url,
                       String username,
                       String passwd) throws
    EPICException
  {
    this.ioci = ioci;
    this.url = url;
    try {
      ioci.invited("epic.services.management.Command", url,major,minor,username,passwd);
    } catch (IOException e) { throw new EPICIOException(e); }
  }
  public boolean _available() throws IOException { return (false);}
  public synchronized boolean _wait(long timeout)
    throws InterruptedException { return (false); }

}
