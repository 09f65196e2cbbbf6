/*
 * Serves remote Mail calls on the server side. dispatch routes a method number from the wire to
 * one stub. Each stub reads its arguments from the IOCI in the order Mail_Proxy sent them, runs
 * the call on the held Mail object, and replies with a status code, any return value, then kick.
 * Numbers 1000–1003 build the Mail object and report through constructorFail, which dispatch
 * returns; the other numbers need that object to exist already. invited and accept hand an
 * inviting Proxy from one thread to another with wait/notify.
 */
package epic.services.mail;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

import java.io.IOException;

public class Mail_Skeleton implements Skeleton {
  //
  // class No attributes
  //
  protected short classNo;
  /**
   * These are the same 1 and 1 that Mail_Proxy passes to connect and invited, so the client and
   * server versions line up.
   */
  public static final short major = 1;
  public static final short minor = 1;
  public short getMajorVersion() {
    return major;
  }
  
  public short getMinorVersion() {
    return minor;
  }

  public String getResourceName() {
    return _resourceName;
  }
  /**
   * getResourceName returns this fixed name.
   */
  private String _resourceName = "epicMail";


  /**
   * Each constructor stub sets this to true on entry and clears it only after its reply is sent.
   * dispatch resets it and returns it.
   */
  private boolean constructorFail;
  /**
   * Constructor stubs overwrite this each time they run, but setObject fills it only while it is
   * still null.
   */
  Mail o;
  /**
   * Holds at most one pending inviting Proxy, written by invited and taken by accept.
   */
  Proxy invitor;

  public Mail_Skeleton()
    {
    classNo = 1;
  }


  public Object getObject()
    throws EPICException {
    // This fails when no constructor stub has run and setObject has not either. Stubs 1004–1010
    // call it after setting status 103, so a missing object is reported as 103 with the exception
    // text.
    if (o == null) {
      throw new NoObjectException("constructor is not called");
    }
    return o;
  }


  public void setObject(Object obj)
    throws EPICException {
    // Later calls are ignored once an object is held, so a first setObject cannot be replaced this
    // way.
    if (o == null) {
      o = (Mail)obj;
    }
  }


  //
  // STUBS:
  //

  private void stub1000(IOCI ioci)
    throws IOException {

    // Stays true if anything below throws, so dispatch reports the constructor as failed.
    constructorFail = true;
    // 104 is the status sent if reading the arguments fails.
    short stubst = 104;
    try {
      
      // The count is read and discarded; the stub relies on a fixed argument order instead.
      ioci.getNumArgs();
      // Arguments are read by this point, so a failure inside the Mail constructor is reported as
      // 103.
      stubst = 103;   

      o = new Mail();

      stubst = 100;   
      // return the status of result
      try {
        // Failures while sending the reply are only printed: no second status is sent and
        // constructorFail stays true.
        ioci.sendStatus(stubst);

        // Kick
        ioci.kick();
        constructorFail = false;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) { // catches both calls and constructors:
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      // The error reply is the status reached so far followed by the exception text, which the
      // proxy's recvStatus reads.
      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }

  private void stub1001(IOCI ioci)
    throws IOException {

    constructorFail = true;
    short stubst = 104;
    try {
      
      ioci.getNumArgs();
      // The order must match Mail_Proxy.Mail(host, user), which selects 1001 with 2 arguments and
      // sends host then user.
      String host = ioci.recvString();

      String user = ioci.recvString();

      stubst = 103;   

      o = new Mail(host, user);

      stubst = 100;   
      // return the status of result
      try {
        ioci.sendStatus(stubst);

        // Kick
        ioci.kick();
        constructorFail = false;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) { // catches both calls and constructors:
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }

  private void stub1002(IOCI ioci)
    throws IOException {

    constructorFail = true;
    short stubst = 104;
    try {
      
      ioci.getNumArgs();
      // The three strings come in the proxy's send order: host, user, password.
      String host = ioci.recvString();

      String user = ioci.recvString();

      String password = ioci.recvString();

      stubst = 103;   

      o = new Mail(host, user, password);

      stubst = 100;   
      // return the status of result
      try {
        ioci.sendStatus(stubst);

        // Kick
        ioci.kick();
        constructorFail = false;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) { // catches both calls and constructors:
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }

  private void stub1003(IOCI ioci)
    throws IOException {

    constructorFail = true;
    short stubst = 104;
    try {
      
      ioci.getNumArgs();
      // The four strings arrive as host, user, password, folder, matching method 1003 in
      // Mail_Proxy.
      String host = ioci.recvString();

      String user = ioci.recvString();

      String password = ioci.recvString();

      String folder = ioci.recvString();

      stubst = 103;   

      o = new Mail(host, user, password, folder);

      stubst = 100;   
      // return the status of result
      try {
        ioci.sendStatus(stubst);

        // Kick
        ioci.kick();
        constructorFail = false;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) { // catches both calls and constructors:
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }

  private void stub1004(IOCI ioci)
    throws IOException {

    // Non-constructor stubs never touch constructorFail, so dispatch returns false for them even
    // when the call fails.
    short stubst = 104;
    try {
      
      ioci.getNumArgs();
      stubst = 103;   

      ((Mail)getObject()).delete();

      stubst = 100;   
      // return the status of result
      try {
        ioci.sendStatus(stubst);

        // Kick
        ioci.kick();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }

  private void stub1005(IOCI ioci)
    throws IOException {

    short stubst = 104;
    try {
      
      ioci.getNumArgs();
      // The user is read before the password, as login in the proxy sends them.
      String user = ioci.recvString();

      String password = ioci.recvString();

      stubst = 103;   

      ((Mail)getObject()).login(user, password);

      stubst = 100;   
      // return the status of result
      try {
        ioci.sendStatus(stubst);

        // Kick
        ioci.kick();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }

  private void stub1006(IOCI ioci)
    throws IOException {

    short stubst = 104;
    try {
      
      ioci.getNumArgs();
      stubst = 103;   

      // The returned array is sent only after status 100; the proxy reads it with recvStringArray
      // after recvStatus.
      String[] retValue = ((Mail)getObject()).getMailHeaders();

      stubst = 100;   
      // return the status of result
      try {
        ioci.sendStatus(stubst);

        // send the returned value (only one value)
        ioci.sendStringArray(retValue);

        // Kick
        ioci.kick();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }

  private void stub1007(IOCI ioci)
    throws IOException {

    short stubst = 104;
    try {
      
      ioci.getNumArgs();
      // The index arrives as an int via sendInt and is passed straight to deleteMessage.
      int index = ioci.recvInt();

      stubst = 103;   

      ((Mail)getObject()).deleteMessage(index);

      stubst = 100;   
      // return the status of result
      try {
        ioci.sendStatus(stubst);

        // Kick
        ioci.kick();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }

  private void stub1008(IOCI ioci)
    throws IOException {

    short stubst = 104;
    try {
      
      ioci.getNumArgs();
      // The three strings are read in the proxy's order: recipient, subject, body.
      String recipient = ioci.recvString();

      String subject = ioci.recvString();

      String body = ioci.recvString();

      stubst = 103;   

      ((Mail)getObject()).send(recipient, subject, body);

      stubst = 100;   
      // return the status of result
      try {
        ioci.sendStatus(stubst);

        // Kick
        ioci.kick();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }

  private void stub1009(IOCI ioci)
    throws IOException {

    short stubst = 104;
    try {
      
      ioci.getNumArgs();
      String recipient = ioci.recvString();

      String subject = ioci.recvString();

      stubst = 103;   

      // The stream proxy is sent with the same type name that Mail_Proxy.send(recipient, subject)
      // gives to recvObject, and with a fresh Loopy for each reply.
      MailMessageOutputStream_Proxy retValue = ((Mail)getObject()).send(recipient, subject);

      stubst = 100;   
      // return the status of result
      try {
        ioci.sendStatus(stubst);

        // send the returned value (only one value)
        ioci.sendObject(retValue, "epic.services.mail.MailMessageOutputStream_Proxy", new Loopy());

        // Kick
        ioci.kick();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }

  private void stub1010(IOCI ioci)
    throws IOException {

    short stubst = 104;
    try {
      
      ioci.getNumArgs();
      int index = ioci.recvInt();

      stubst = 103;   

      // Like stub1009, this sends a proxy object whose type name must match the one the client
      // passes to recvObject.
      MailMessageInputStream_Proxy retValue = ((Mail)getObject()).getMessage(index);

      stubst = 100;   
      // return the status of result
      try {
        ioci.sendStatus(stubst);

        // send the returned value (only one value)
        ioci.sendObject(retValue, "epic.services.mail.MailMessageInputStream_Proxy", new Loopy());

        // Kick
        ioci.kick();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      if (EPICServer.debugging()) {
        e.printStackTrace();
      }

      ioci.sendStatus(stubst);
      // send the exception thrown
      ioci.sendString(e.toString());
      ioci.kick();
    }
    return;
  }


  //
  // dispatch the receiver class name and method No to correct stub:
  //
  public boolean dispatch(IOCI ioci, short cNo, short mNo)
    throws IOException {
    // Reset here so that only a constructor stub run by this call can make dispatch return true.
    constructorFail = false;
    switch (mNo) {
    case 1000:
      stub1000(ioci);
      break;

    case 1001:
      stub1001(ioci);
      break;

    case 1002:
      stub1002(ioci);
      break;

    case 1003:
      stub1003(ioci);
      break;

    case 1004:
      stub1004(ioci);
      break;

    case 1005:
      stub1005(ioci);
      break;

    case 1006:
      stub1006(ioci);
      break;

    case 1007:
      stub1007(ioci);
      break;

    case 1008:
      stub1008(ioci);
      break;

    case 1009:
      stub1009(ioci);
      break;

    case 1010:
      stub1010(ioci);
      break;

    // For an unknown number the reply is status 102 alone, with no exception text after it.
    default:
      // unknown method number
      ioci.sendStatus((short) 102);
      ioci.kick();
      break;
    }
    // This is true only when stub 1000–1003 ran and did not reach the line that clears the flag.
    return constructorFail;
  }


  /**
   * Does nothing when a thread ends.
   */
  public synchronized void threadEndHook() {
  }


  public synchronized void invited(Proxy func) {
     invitor = func;
     // Wakes one thread blocked in accept so it can take the stored invitor.
     notify();
  }




  public synchronized Proxy accept(long mSecs)
    throws InterruptedException {
    // A pending invitor is returned at once without waiting.
    Proxy retValue = invitor;
    if (invitor != null) {
       invitor = null;
       return(retValue);
    }
    // Otherwise waits up to mSecs (0 waits until notified) and returns whatever is stored, which
    // is null if none arrived; the slot is cleared, so each invitor is handed out once.
    wait(mSecs);
    retValue = invitor;
    invitor = null;
    return(retValue);
  }

  public synchronized boolean isInvited() {
    // Only checks the slot; unlike accept, it does not take or clear the invitor.
    if (invitor == null) {
      return false;
    } else {
      return true;
    }
  }

}
