/*
 * Login dialog that collects user name, password, host and port, then connects to an EPIC kernel
 * and its directory service in a background command. OK, or Enter which posts an OK action, closes
 * the popup and passes this panel to the activity manager's startCommand; run then checks the
 * fields, creates an EpicClient, builds the Directory proxy and stores both in the manager before
 * reporting success. Every path out of run calls commandCompleted, and each failure is reported
 * through loginFailed. run sets the manager's activeLogin flag, and the OK and Cancel handlers
 * clear it.
 */
package epic.gui.mgmt;

import epic.orb.EPICIOCI;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.services.directory.Directory_Proxy;

import java.awt.Button;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.net.SocketException;

import syronia.awt.PartitionLayout;
import syronia.awt.RowColConstants;
import syronia.awt.RowColLayout;
import syronia.awt.TabbingPanel;
import syronia.awt.VLabel;
import syronia.awt.VTextField;

public class LoginPanel extends TabbingPanel implements RowColConstants,
    Runnable
{
    EpicActivityMgr epicActivityMgr;
    TextField userNameEntry;
    TextField passwordEntry;
    TextField hostEntry;
    TextField portEntry;
    Button loginOkButton;
    Button cancelButton;
    String appName; 
    boolean runAsService;
        
/**
 * Unlike the one-argument constructor, this one sets no layout and adds no components; it only
 * creates the fields and fills them in.
 */
public LoginPanel(EpicActivityMgr epicActivityMgr,String user,
		  String pswd, String host, String port) {
    this.epicActivityMgr = epicActivityMgr;
    appName = epicActivityMgr.getApplicationName();
    runAsService = epicActivityMgr.getRunAsService();
    initComponents();
    userNameEntry.setText(user);
    passwordEntry.setText(pswd);
    hostEntry.setText(host);
    portEntry.setText(port);
}

public LoginPanel(EpicActivityMgr epicActivityMgr) {
    this.epicActivityMgr = epicActivityMgr;
    appName = epicActivityMgr.getApplicationName();
    runAsService = epicActivityMgr.getRunAsService();
    initComponents();
    int[] parts= {-2,-1};
    setLayout(new PartitionLayout(true,parts,10,2,2,"login panel"));

    Panel entryPanel = new TabbingPanel();
    // Two columns: labels aligned west, text fields filling the remaining width.
    String[] entryPanelColumnSpecs = {"ALIGN_WEST.", "FILL_COMPONENT."};
    String[] entryPanelRowSpecs = {"ALIGN_CENTER."};
    RowColLayout entryPanelLayout = new RowColLayout(2);
    entryPanelLayout.setItemInsets(new Insets(1,1,1,1));
    entryPanelLayout.setRowSpecs(entryPanelRowSpecs);
    entryPanelLayout.setColumnSpecs(entryPanelColumnSpecs);
    entryPanel.setLayout(entryPanelLayout);
    
    entryPanel.add(new VLabel("User Name: ",true));
    entryPanel.add(userNameEntry);
    
    entryPanel.add(new VLabel("Password: ",true));
    entryPanel.add(passwordEntry);
    
    entryPanel.add(new VLabel("Host: ",true));
    entryPanel.add(hostEntry);

    entryPanel.add(new VLabel("Port: ",true));
    entryPanel.add(portEntry);
    
    Panel buttonPanel = new TabbingPanel();
    String[] buttonPanelColumnSpecs = {"FILL_COMPONENT.","FILL_COMPONENT."};
    String[] buttonPanelRowSpecs = {"ALIGN_CENTER."};
    RowColLayout buttonPanelLayout = new RowColLayout(2);
    buttonPanelLayout.setItemInsets(new Insets(1,10,1,10));
    buttonPanelLayout.setRowSpecs(buttonPanelRowSpecs);
    buttonPanelLayout.setColumnSpecs(buttonPanelColumnSpecs);
    buttonPanel.setLayout(buttonPanelLayout);
    
    buttonPanel.add(loginOkButton);
    buttonPanel.add(cancelButton);
    
    add(entryPanel);
    add(buttonPanel);
    }
    
private void initComponents() {    
    userNameEntry = new VTextField(20);
    passwordEntry = new VTextField(20);
    // The password is echoed as asterisks.
    passwordEntry.setEchoCharacter('*');
    hostEntry = new VTextField(20);
    portEntry = new VTextField(20);
    loginOkButton = new Button("OK");
    cancelButton = new Button("Cancel");
    // Default port text; the pre-filling constructor overwrites it.
    portEntry.setText("6500");
}

//-----------------------------------------------------------------------------
public boolean gotFocus(Event evt, Object arg) {
Object target = evt.target;
if (target instanceof TextField) {
    TextField tf = (TextField) target;
    // Selecting the text on focus lets typing replace it; returning false leaves the event to
    // other handlers.
    tf.selectAll();
    }
return false;
}

//-----------------------------------------------------------------------------
public boolean action(Event evt, Object arg) {
Object target = evt.target;
if (target == loginOkButton) {
    // The popup is closed before the login command starts.
    epicActivityMgr.popDown();
    doLogin();
    epicActivityMgr.activeLogin = false;
    return true;
    }
else if (target == cancelButton) {
    epicActivityMgr.popDown();
    epicActivityMgr.activeLogin = false;
    return true;
    }
else return super.action(evt,arg);
}

//-----------------------------------------------------------------------------
public boolean keyDown(Event evt, int key) {
Button target = null;
if (key == Event.ENTER) { target = loginOkButton; }
else if (key == Event.ESCAPE) { target = cancelButton; }
if (target != null) {
    // Enter and Escape post a synthetic action event for the matching button, so action handles
    // both the same way as a click.
    postEvent(new Event(target, Event.ACTION_EVENT, target.getLabel())); 
    return true;
    }
else return super.keyDown(evt, key);
}

//-----------------------------------------------------------------------------
protected void doLogin() {
epicActivityMgr.startCommand(this);
}

//-----------------------------------------------------------------------------
public synchronized void run() {
// run is synchronized and calls notifyAll after the client attempt and at the end, waking any
// thread waiting on this panel.
epicActivityMgr.activeLogin = true;
EpicClient epicClient = null;
String username = userNameEntry.getText();
String password = passwordEntry.getText();
String hostname = hostEntry.getText();
int port = 0;
// A missing user name or host fails before any connection is tried.
if (username == null || username.equals("")) {
    epicActivityMgr.loginFailed("Missing user name in login");
    epicActivityMgr.commandCompleted();
    }
else if (hostname == null || hostname.equals("")) {
    epicActivityMgr.loginFailed("Missing host name in login");
    epicActivityMgr.commandCompleted();
    }
else {
   // Non-numeric port text fails here and run returns.
   try {port = Integer.parseInt(portEntry.getText());}
   catch (NumberFormatException e) { 
       epicActivityMgr.loginFailed("Invalid port number in login");
       epicActivityMgr.commandCompleted();
       return;
       }
	epicActivityMgr.userMessage("Connecting to EPIC Kernel on " +
		hostname + "...");
	try { epicClient = new EpicClient(runAsService, hostname, port, 
		username, password, appName); }
	catch (SocketException e) { epicActivityMgr.loginFailed(
		"Unable to connect to EPIC Kernel on host '" + hostname +
		"', port " + port);
		epicActivityMgr.commandCompleted();
		return;
		}
	catch (Exception e) { epicActivityMgr.loginFailed(
		"Login failed: " + e.getMessage());
		epicActivityMgr.commandCompleted();
		return;
		}
	finally { notifyAll(); }
    epicActivityMgr.userMessage("Connecting to directory service...");
    // The directory proxy is addressed through the kernel's service area and the "Directory"
    // service name.
    try {String kernel = EPICIOCI.getServiceArea();
	     EpicURL url = new EpicURL(kernel,"Directory",0,"DirectoryDaemon");
    	     Directory_Proxy dirProxy = new Directory_Proxy(url);
	     // Proxy and client are stored only after both were created.
	     epicActivityMgr.setDirProxy(dirProxy);
	     epicActivityMgr.setEpicClient(epicClient);
	     epicActivityMgr.loginSucceeded();
	     epicActivityMgr.userMessage("Login succeeded");
	     // For user "admin" on host "alpha" port 6500, the title gains " - user admin on
	     // alpha:6500".
	     String title = epicActivityMgr.getTitle();
	     epicActivityMgr.setTitle(title + " - user " +
		username + " on " + hostname + ":" + port);
	     }
    catch (Exception excep) {
	    epicActivityMgr.loginFailed("Failure trying to connect to " +
		"Directory Service: " + excep.getMessage());
	    }
    finally {
	epicActivityMgr.commandCompleted();
	notifyAll();
	}
    }
}

//------------------------------
}
