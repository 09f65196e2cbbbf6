/*
 * Serves remote calls for one User object over an IOCI channel, as a Skeleton. dispatch maps a
 * method id from 1000 to 1033 to a private stub. Each stub reads its arguments from the channel in
 * a fixed order, runs one User constructor or method, and replies with a status, any return value,
 * and kick(). Stubs 1000 to 1002 build the held User and drive the constructorFail flag that
 * dispatch returns. The other stubs reach the User through getObject, so they reply with an error
 * until a constructor stub or setObject has supplied one. invited, accept and isInvited hand a
 * single Proxy from one thread to another under this object's monitor.
 */
package epic.services.management;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.IOCI;
import epic.orb.NoObjectException;
import epic.orb.Proxy;
import epic.orb.Skeleton;

/**
 * Holds at most one User and the per-call constructorFail flag, so one skeleton instance belongs
 * to one remote object, and dispatch is not synchronized.
 */
public class User_Skeleton
  implements Skeleton {

  /**
   * Reported by getMajorVersion and getMinorVersion; both are 1.
   */
  public static final short major=1,minor=1;

  public short getMajorVersion() { return major; }
  public short getMinorVersion() { return minor; }
  public String getResourceName() { return _resourceName; }

  protected short classNo=1;
  private String _resourceName;

  /**
   * Only stubs 1000 to 1002 set this. They set it true on entry and clear it only after the
   * success reply has gone out, so dispatch reports true when a constructor call did not complete
   * its reply.
   */
  private boolean constructorFail;

  /**
   * The one target of every non-constructor stub. The constructor stubs assign it directly, and
   * setObject assigns it only while it is null.
   */
  User user;

  /**
   * Every stub from 1003 to 1033 calls this after setting status to 103. A missing User therefore
   * makes that stub's outer catch reply with status 103 and the NoObjectException text.
   */
  public Object getObject() throws EPICException { if(user==null) throw new NoObjectException("constructor is not called"); return user; }

  /**
   * Has effect only while no User is held: a later call, or a call after a constructor stub has
   * run, leaves the current User in place without error. An argument that is not a User fails the
   * cast with ClassCastException.
   */
  public void setObject(Object o) throws EPICException { if(user==null) user=(User)o; }

  /**
   * Remote no-argument constructor. It reads no parameters, builds a new User, and replies with
   * status 100 alone.
   */
  private void stub1000(IOCI io1) throws java.io.IOException {
    // Setting the flag first means every exit that does not reach the clearing line below leaves
    // it true. This covers a failed constructor and a failed success reply.
    constructorFail=true;
    short status=104;
    try {
      // The count returned is discarded, so the stub never checks how many arguments the caller
      // sent.
      io1.getNumArgs();

      // The status advances in step with progress. A failure while reading arguments is reported
      // as 104, and a failure inside the User call as 103, because the outer catch sends whatever
      // value status holds.
      status=103;
      // Replaces any User already held; unlike setObject, there is no null check here.
      user = new User();

      status=100;
      // Separate guard for the success reply. If sending fails, the trace is printed whatever the
      // debugging setting, no error reply is attempted, and constructorFail stays true.
      try {
        io1.sendStatus(status);
        io1.kick();
        constructorFail=false;
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Remote eight-argument constructor. The values are read positionally, so the caller must write
   * them in exactly this order: three strings, an int, then four strings.
   */
  private void stub1001(IOCI io1) throws java.io.IOException {
    constructorFail=true;
    short status=104;
    try {
      io1.getNumArgs();

      // A mismatch in order or type on the caller's side goes undetected here until a recv call
      // fails, which is then reported with status 104.
      String p0 = io1.recvString();
      String p1 = io1.recvString();
      String p2 = io1.recvString();
      int p3 = io1.recvInt();
      String p4 = io1.recvString();
      String p5 = io1.recvString();
      String p6 = io1.recvString();
      String p7 = io1.recvString();

      status=103;
      // The eight values pass straight to the User constructor; any exception it throws is replied
      // to with status 103.
      user = new User(p0,p1,p2,p3,p4,p5,p6,p7);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        constructorFail=false;
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Remote ten-argument constructor. It reads three strings, an int, three strings, an int, a
   * string and a final int, in that order, then builds a new User.
   */
  private void stub1002(IOCI io1) throws java.io.IOException {
    constructorFail=true;
    short status=104;
    try {
      io1.getNumArgs();

      String p0 = io1.recvString();
      String p1 = io1.recvString();
      String p2 = io1.recvString();
      int p3 = io1.recvInt();
      String p4 = io1.recvString();
      String p5 = io1.recvString();
      String p6 = io1.recvString();
      int p7 = io1.recvInt();
      String p8 = io1.recvString();
      int p9 = io1.recvInt();

      status=103;
      // Same replacement rule as the other constructor stubs: any previously held User is dropped.
      user = new User(p0,p1,p2,p3,p4,p5,p6,p7,p8,p9);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        constructorFail=false;
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Calls dumpUser on the held User and replies with status only. This stub leaves constructorFail
   * untouched, so dispatch returns false for it.
   */
  private void stub1003(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      // If no User is held, getObject throws on the next line, and the reply carries 103 with the
      // NoObjectException message.
      status=103;
      ((User)getObject()).dumpUser();

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Getter pattern used by most stubs below: no arguments, call the User method, then send status
   * 100 followed by the returned value.
   */
  private void stub1004(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      String __ret = ((User)getObject()).getName();

      status=100;
      try {
        io1.sendStatus(status);
        // The return value is written after the status, so the caller reads the status first and
        // only then the string.
        io1.sendString(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Setter pattern: reads one string, passes it to setName, and replies with status 100 and no
   * value.
   */
  private void stub1005(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      String p0 = io1.recvString();

      status=103;
      ((User)getObject()).setName(p0);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Getter for the service area string, following the pattern of stub1004.
   */
  private void stub1006(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      String __ret = ((User)getObject()).getServiceArea();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendString(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Setter for the service area, reading one string argument.
   */
  private void stub1007(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      String p0 = io1.recvString();

      status=103;
      ((User)getObject()).setServiceArea(p0);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Getter for the application name string.
   */
  private void stub1008(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      String __ret = ((User)getObject()).getApplicationName();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendString(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Setter for the application name, reading one string argument.
   */
  private void stub1009(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      String p0 = io1.recvString();

      status=103;
      ((User)getObject()).setApplicationName(p0);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Int getter: the value goes out with sendInt rather than sendString after the status.
   */
  private void stub1010(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      int __ret = ((User)getObject()).getInstance();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendInt(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Int setter: reads one int with recvInt before calling setInstance.
   */
  private void stub1011(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      int p0 = io1.recvInt();

      status=103;
      ((User)getObject()).setInstance(p0);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Getter for the application type string.
   */
  private void stub1012(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      String __ret = ((User)getObject()).getApplicationType();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendString(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Setter for the application type, reading one string argument.
   */
  private void stub1013(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      String p0 = io1.recvString();

      status=103;
      ((User)getObject()).setApplicationType(p0);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Getter for the start date, returned as a string.
   */
  private void stub1014(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      String __ret = ((User)getObject()).getStartDate();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendString(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Setter for the start date, taking it as a string.
   */
  private void stub1015(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      String p0 = io1.recvString();

      status=103;
      ((User)getObject()).setStartDate(p0);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Getter for the string returned by getInternal.
   */
  private void stub1016(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      String __ret = ((User)getObject()).getInternal();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendString(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Setter passing one received string to setInternal.
   */
  private void stub1017(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      String p0 = io1.recvString();

      status=103;
      ((User)getObject()).setInternal(p0);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Int getter for the missed roll call count, sent with sendInt.
   */
  private void stub1018(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      int __ret = ((User)getObject()).getMissedRollCallCount();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendInt(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Int setter for the missed roll call count, read with recvInt.
   */
  private void stub1019(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      int p0 = io1.recvInt();

      status=103;
      ((User)getObject()).setMissedRollCallCount(p0);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Getter for the license name string.
   */
  private void stub1020(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      String __ret = ((User)getObject()).getLicenseName();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendString(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Setter for the license name, reading one string argument.
   */
  private void stub1021(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      String p0 = io1.recvString();

      status=103;
      ((User)getObject()).setLicenseName(p0);

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Boolean query: replies with status 100, then the result via sendBoolean. Stubs 1023 to 1027
   * follow the same shape for their own User predicates.
   */
  private void stub1022(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      boolean __ret = ((User)getObject()).isAlive();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendBoolean(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Boolean query for isLiving, replied with sendBoolean.
   */
  private void stub1023(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      boolean __ret = ((User)getObject()).isLiving();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendBoolean(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Boolean query for isComatose.
   */
  private void stub1024(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      boolean __ret = ((User)getObject()).isComatose();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendBoolean(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Boolean query for isDeceased.
   */
  private void stub1025(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      boolean __ret = ((User)getObject()).isDeceased();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendBoolean(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Boolean query for isBuried.
   */
  private void stub1026(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      boolean __ret = ((User)getObject()).isBuried();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendBoolean(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Boolean query for isLoggedOff.
   */
  private void stub1027(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      boolean __ret = ((User)getObject()).isLoggedOff();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendBoolean(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * State change with no arguments and no return value. Stubs 1029 to 1032 follow this shape, each
   * calling one User set method.
   */
  private void stub1028(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      ((User)getObject()).setAlive();

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Calls setComatose on the held User and replies with status only.
   */
  private void stub1029(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      ((User)getObject()).setComatose();

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Calls setDeceased on the held User and replies with status only.
   */
  private void stub1030(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      ((User)getObject()).setDeceased();

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Calls setBuried on the held User and replies with status only.
   */
  private void stub1031(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      ((User)getObject()).setBuried();

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Calls setLoggedOff on the held User and replies with status only.
   */
  private void stub1032(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      ((User)getObject()).setLoggedOff();

      status=100;
      try {
        io1.sendStatus(status);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

  /**
   * Int getter for getState, sent with sendInt after the status.
   */
  private void stub1033(IOCI io1) throws java.io.IOException {
    short status=104;
    try {
      io1.getNumArgs();

      status=103;
      int __ret = ((User)getObject()).getState();

      status=100;
      try {
        io1.sendStatus(status);
        io1.sendInt(__ret);
        io1.kick();
        return;
      } catch(Exception x2) { x2.printStackTrace(); }
      return;
    } catch(Exception x1) {
      if(EPICServer.debugging()) x1.printStackTrace();
      io1.sendStatus(status);
      io1.sendString(x1.toString());
      io1.kick();
      return;
    }
  }  

/**
 * Routes one incoming call by method id to its stub and returns constructorFail. The oc argument
 * is not consulted. Every stub and the default case write a reply, so each dispatched call
 * produces exactly one reply on io, barring an IOException.
 */
public boolean dispatch(IOCI io, short oc, short mid) throws java.io.IOException {
  // The reset ensures only a constructor stub running during this call can make the result true.
  // Ids 1003 to 1033 and unknown ids therefore always return false.
  constructorFail=false;
  switch(mid) {
    case 1000:
      stub1000(io);
      break;
    case 1001:
      stub1001(io);
      break;
    case 1002:
      stub1002(io);
      break;
    case 1003:
      stub1003(io);
      break;
    case 1004:
      stub1004(io);
      break;
    case 1005:
      stub1005(io);
      break;
    case 1006:
      stub1006(io);
      break;
    case 1007:
      stub1007(io);
      break;
    case 1008:
      stub1008(io);
      break;
    case 1009:
      stub1009(io);
      break;
    case 1010:
      stub1010(io);
      break;
    case 1011:
      stub1011(io);
      break;
    case 1012:
      stub1012(io);
      break;
    case 1013:
      stub1013(io);
      break;
    case 1014:
      stub1014(io);
      break;
    case 1015:
      stub1015(io);
      break;
    case 1016:
      stub1016(io);
      break;
    case 1017:
      stub1017(io);
      break;
    case 1018:
      stub1018(io);
      break;
    case 1019:
      stub1019(io);
      break;
    case 1020:
      stub1020(io);
      break;
    case 1021:
      stub1021(io);
      break;
    case 1022:
      stub1022(io);
      break;
    case 1023:
      stub1023(io);
      break;
    case 1024:
      stub1024(io);
      break;
    case 1025:
      stub1025(io);
      break;
    case 1026:
      stub1026(io);
      break;
    case 1027:
      stub1027(io);
      break;
    case 1028:
      stub1028(io);
      break;
    case 1029:
      stub1029(io);
      break;
    case 1030:
      stub1030(io);
      break;
    case 1031:
      stub1031(io);
      break;
    case 1032:
      stub1032(io);
      break;
    case 1033:
      stub1033(io);
      break;
    // Unknown id, for example 1034 or 999: no arguments are read, status 102 is sent, and false is
    // returned because of the reset above.
    default:
      io.sendStatus((short)102);
      io.kick();
      return constructorFail;
  }
  return constructorFail;
}  

/**
 * Called under the monitor and does nothing here.
 */
public synchronized void threadEndHook() { }

/**
 * Slot for at most one pending Proxy. A second invited call before accept overwrites the first
 * Proxy, and that first one is never returned.
 */
Proxy invitor;

/**
 * Stores the Proxy and wakes one thread waiting in accept. Both run under the same monitor, so the
 * store is visible to the woken thread.
 */
public synchronized void invited(Proxy p) { invitor=p; notify(); }

/**
 * Returns a pending Proxy at once if there is one. Otherwise it waits up to ms milliseconds,
 * releasing the monitor so invited can run, then takes whatever the slot holds. The result is null
 * if nothing arrived; ms of 0 waits with no time limit, per Object.wait.
 */
public synchronized Proxy accept(long ms) throws InterruptedException {
  Proxy p;
  // Clearing the slot on each take means a given invitation is handed out by accept once.
  if((p=invitor)!=null) { invitor=null; return p; }
  wait(ms);
  p=invitor; invitor=null;
  return p;
}

/**
 * Checks for a pending Proxy without taking it, so a later accept still returns it.
 */
public synchronized boolean isInvited() {
  if(invitor==null) return false;
  return true;
}

}
