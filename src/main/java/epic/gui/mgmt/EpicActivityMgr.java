/*
 * Top-level management window that owns the connection to the EPIC environment and puts every
 * activity behind a log-on. While no directory proxy is set, startActivity stores the requested
 * activity in pendingActivity and opens the login panel instead. loginSucceeded later starts that
 * stored activity; loginFailed and commandCancel only clear the activeLogin flag so a new login
 * can open. On exit the client is logged off and both connection references are dropped. main
 * builds a standalone instance from an epic.root base directory.
 */
package epic.gui.mgmt;

import epic.gui.Activity;
import epic.gui.EpicImage;
import epic.gui.PropSheetActivityMgr;
import epic.orb.EPICIOCI;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.services.directory.Directory_Proxy;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.MenuItem;
import java.net.MalformedURLException;
import java.net.URL;

import syronia.util.Platform;

public class EpicActivityMgr extends PropSheetActivityMgr {

  EpicClient epicClient;         // connections to the epic environment
  Directory_Proxy dirProxy;

  /**
   * Set only by main; decides whether cleanUpAndExit ends the JVM.
   */
  boolean runningAsApplication = false;
  LoginPanel loginPanel;
  /**
   * Keeps login from opening a second popup; cleared on cancel, failure and success.
   */
  boolean activeLogin =false;
  /**
   * Activity requested before logging on; started and then cleared in loginSucceeded.
   */
  Activity pendingActivity;
  MenuItem loginItem;
  
  LdapActivity resourceActivity;
  MonitorActivity monitorActivity;
  EpicEventActivity eventActivity;
  String applicationName;
  boolean runAsService = false;

  public EpicActivityMgr (URL baseURL) {
    this("Acme EPIC Management System", baseURL, "Management Applet", true);
  }

  public EpicActivityMgr (String name, URL baseURL, String applicationName, boolean runAsService) {
    super(name, baseURL);
    this.applicationName = applicationName;
    this.runAsService = runAsService;
    EpicImage.init(baseURL);
  }

  public synchronized void startActivity(Activity activity) {
    // A null directory proxy means not logged on: remember the request, where a later one
    // overwrites an earlier one, and open the login popup instead of switching.
    if (dirProxy == null) {
      pendingActivity = activity;
      login();
      return;
    }

    Activity prevActivity = getCurrentActivity();
    super.startActivity(activity);

    // The resize workaround runs only when moving from no activity to the first one.
    if (prevActivity == null) {

      // Netscape can get confused about card panel contents.
      //
      // We try to hit the Netscape right where it hurts by resizing
      // twice.

      if (Platform.isNetscape()) {
        Dimension sz = size();
        // Shrinks the window by one pixel, then restores it, validating after each step so the
        // layout is recomputed twice.
        resize(sz.width - 1, sz.height - 1);
        invalidate();
        validate();
        resize(sz.width, sz.height);
        invalidate();
        validate();
      }
    }
  } //startActivity

  protected void cleanUpAndExit () {
    super.cleanUpAndExit();
    // Logoff errors are printed, not rethrown, and finally clears both references even when logoff
    // throws.
    if (epicClient != null) {
      try {
        System.out.println("Logging off of Kernel");
        epicClient.logoff();
      } catch (Exception e) {
        System.out.println("attempt to log off failed: " + e.getMessage());
      } finally {  
        dirProxy = null;
        epicClient = null;
      }
    }
    if (runningAsApplication) {
      System.exit(0);
    }
  }

  public Directory_Proxy getDirProxy() {
    return dirProxy;
  }

  protected void setDirProxy(Directory_Proxy dirProxy) {
      this.dirProxy = dirProxy;
  } //setDirProxy

  /**
   * Creates the new proxy for the Directory daemon in the current service area before releasing
   * the old one, so if creation throws the old proxy stays set and false is returned after an
   * error message.
   */
  protected boolean refreshDirProxy() {
      try {
        String kernel = EPICIOCI.getServiceArea();
        EpicURL url = new EpicURL(kernel, "Directory", 0,
                                  "DirectoryDaemon");
        Directory_Proxy newDirProxy = new Directory_Proxy(url);
        if (dirProxy != null) {
            dirProxy._release();
        }
        setDirProxy(newDirProxy);
        return true;
      } catch (Exception excep) {
        errorMessage("Unable to reconnect to Directory service: " +
                              excep.toString());
                        return false;
      }
  } //refreshDirProxy

  public EpicClient getEpicClient() {
    return epicClient;
  }

  protected void setEpicClient(EpicClient epicClient) {
    this.epicClient = epicClient;
  } //setEpicClient

  public String getApplicationName() {
    return applicationName;
  } //getApplicationName

  public boolean getRunAsService() {
    return runAsService;
  } //getRunAsService 

  /**
   * Synchronized like startActivity and commandCancel, so the activeLogin check and set cannot
   * interleave between them.
   */
  protected synchronized void login() {
    if (activeLogin) {
      return;
    }
    activeLogin = true;
    // Reused across failed attempts; rebuilt only after loginSucceeded sets it to null.
    if (loginPanel == null) {
      loginPanel = new LoginPanel(this);
    }

    popUp(loginPanel, "Acme EPIC Log On", true);
  } //login

  public synchronized void commandCancel(Thread target) {
    activeLogin = false;
    super.commandCancel(target);
  } //commandCancel

  protected void loginFailed(String message) {
    activeLogin = false;
    popDown();
    errorMessage(message);
  } //loginFailed

  protected void loginSucceeded() {
    activeLogin = false;
    popDown();
    // loginItem is created by buildInterface, which must have run before a login can succeed.
    loginItem.disable();
    
    loginPanel = null;

    if (pendingActivity != null) {
      boolean isNetscape = Platform.isNetscape();

      if (isNetscape) {
        // pause briefly to let things settle down on Netscape
        // systems.
        try {
          // Brief pause before switching, only on that platform; an interrupt just ends the wait
          // early.
          Thread.sleep(110);
        } catch (InterruptedException e) {
        }
      }
      // Calls the superclass directly, bypassing the dirProxy check in this class's startActivity.
      super.startActivity(pendingActivity);

      // Netscape can get confused about card panel contents.
      //
      // We try to hit the Netscape right where it hurts by resizing
      // twice.

      if (isNetscape) {
        Dimension sz = size();
        resize(sz.width - 1, sz.height - 1);
        invalidate();
        validate();
        resize(sz.width, sz.height);
        invalidate();
        validate();
      }
          
      pendingActivity = null;
    }
  } //loginSucceeded

  public void buildInterface() {
    super.buildInterface();
    loginItem = new MenuItem("Log On...");

    fileMenu.addSeparator();
    fileMenu.add(loginItem);
  } //buildInterface

  public boolean handleEvent (Event evt) {
    // Only the menu item's action event opens login; every other event goes to the superclass.
    if (evt.target == loginItem && evt.id == Event.ACTION_EVENT) {
      login();
      return true;
    }

    return super.handleEvent(evt);
  } //handleEvent

  public void initActivities() {
    resourceActivity = new LdapActivity(this, "Resources");
    monitorActivity = new MonitorActivity(this, "Monitor");
    eventActivity = new EpicEventActivity(this, "Events");

    // Registration order differs from creation order: Resources, Events, Monitor.
    registerActivity(resourceActivity);
    registerActivity(eventActivity);
    registerActivity(monitorActivity);
  } //initActivities

  public static void main (String [] args) {

    String epicRoot = System.getProperty("epic.root");
    if (epicRoot == null) {
      // The epic.root system property wins; the first argument is used only when it is absent.
      if (args.length == 0) {  // no root, no cmd line arg.  Give up.
        System.out.println(
            "you must specify '-Depic.root=...' ");
        System.exit(1);
      } else {
        epicRoot = args[0];
      }
    }

    URL baseURL = null;
    try {
      epicRoot = epicRoot.replace('\\', '/');
      if (! epicRoot.endsWith("/")) {
        epicRoot = epicRoot + "/";
      }
      baseURL = new URL("file://" + epicRoot);
    } catch (MalformedURLException e) {
      System.out.println("Cannot create base URL: " + e.getMessage());
      System.exit(1);
    }

    EpicActivityMgr self = new EpicActivityMgr(baseURL);
    // Set before anything can exit, so cleanUpAndExit will call System.exit.
    self.runningAsApplication = true;
    // Creates loginItem, which loginSucceeded and handleEvent depend on.
    self.buildInterface();
    self.resize(780, 580);
    self.show();
    EpicImage.init(self.baseURL);
    self.initActivities();
  } //main

}
