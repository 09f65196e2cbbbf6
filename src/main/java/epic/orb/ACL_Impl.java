/*
 * Loads several access control lists, each described by an AclStatus, from local property files or
 * remote epic: masters. refresh merges them into fastAcl, which maps each key to parsed HostList
 * entries, and the check methods answer host, user and password questions from that table. The
 * constructor loads once, then runs this object as its own refresher thread when the interval is
 * positive. Registered through startACLMaster_Local, it also serves raw key and value pairs of a
 * named ACL to other hosts via getList.
 */
package epic.orb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class ACL_Impl extends EPICThread implements ACL    
	{
    /**
     * Minimum length of the byte arrays built by strToAddr.
     */
    private static final int IP_LEN = 4;
	/**
	 * When false, each check method returns true before noACL is consulted.
	 */
	private	boolean	check = true;
	private boolean noACL;
	/**
	 * Merged table from each ACL key to its parsed HostList array; replaced whole by refresh.
	 */
	private Hashtable fastAcl;
	private String localHostname;
    private String myObjectName;
    private ACL_Impl refresher;
    private boolean stopRefresher = false;
    private AclStatus[] acls;
    /**
     * Parsed contents per ACL, at the same index as acls; an entry keeps its previous value when a
     * reload finds no change.
     */
    private Properties[] aclFiles;		// ACL file handle
    private int refreshInterval;

public ACL_Impl (
		AclStatus[] acls,
				String localHostname, 
				int refresh
				)
    throws EPICException, IOException
	{
	// With no configuration, checks pass, getValue_Local returns null and getList reports not
	// found.
	if (acls == null)
		{
		check = false;
		noACL = true;
		return;
		}
	this.localHostname = localHostname;
	this.acls = acls;
	aclFiles = new Properties[acls.length];
	refresh();
	noACL = false;
	startRefresher(refresh);
	}

public synchronized void startRefresher(int refresh) {
	refreshInterval = refresh;
	stopRefresher = false;
	// Starts this object's own thread only for a positive interval; run waits that many seconds
	// between reloads.
	if (refresh > 0)
		{
		refresher = this;
		refresher.start();
		}
	}

public synchronized void stopRefresher() {
	stopRefresher = true;
	}

public synchronized void refresh()
	throws EPICException, IOException
	{
	for (	int i = 0;
		i < acls.length;
			i++)
		{
		try
			{
			AclStatus acl = acls[i];
			if (acl == null)
				continue;
			if (acl.source == null)
				continue;
			acl.refreshInterval = refreshInterval;
			// The source prefix picks the loader: epic: downloads from a remote master, file:
			// reads the path held in the URL's object id, and anything else is taken as a plain
			// path.
			if (acl.source.startsWith("epic:"))
				{
				EpicURL url = new EpicURL(acl.source);
				load(url, i);
				}
			else if (acl.source.startsWith("file:"))
				{
				EpicURL url = new EpicURL(acl.source);
				load(url.getObjectID(), i);
				}
			else
				{
				load(acl.source,i);
				}
			}
    	    catch (IOException ioe)
    		{
			throw ioe;
    	    }
		}

	// update fast Access hashtable
	Hashtable newFastAcl = new Hashtable();
	for (int i=0; i<aclFiles.length; i++)
		if (aclFiles[i] != null)
			addFastAcl(newFastAcl, aclFiles[i]);
	fastAcl = newFastAcl;
	}

	// GetFilename and load
private synchronized void load(String file, int aclNo) throws 
							EPICException,IOException {
   	System.out.print("loading "+file+" as ACL "+aclNo);
	System.out.flush();
	FileInputStream fi = null;
    try {
		File	fl = new File(file);
		if (!fl.canRead())
			throw new IOException(fl + " Not found");
		// An unchanged modification time keeps the earlier parsed contents; the new time is
		// recorded before parsing.
		if (fl.lastModified() == acls[aclNo].lastModifiedTime)
			{
			System.out.println("..not changed");
			return;
			}
		acls[aclNo].lastModifiedTime = fl.lastModified();
        fi = new FileInputStream(fl);
	    }
    catch (IOException ioe)
		{
		System.err.println("can't open ACL file: "+ioe);
		throw ioe;
    	}
	Properties aclFile = new Properties();
	aclFile.load(fi);

	fixAclName(aclFile, aclNo);

	aclFiles[aclNo] = aclFile;
	acls[aclNo].lastLoadTime = System.currentTimeMillis();
	System.out.println("..loaded");
	}

	// load ACL from remote hosts.
private synchronized void load(EpicURL masterURL, int aclNo) throws EPICException,IOException {
   	System.out.print("loading "+masterURL+" as ACL"+aclNo);
	System.out.flush();
	ACL master = null;
	// The URL reference names the ACL, as in the printed example, and is required.
	if(masterURL.getObjectID() == null)
		masterURL.setObjectID(ACL.SYSTEM_ACL_MASTER);
	String name = masterURL.getRef();
	if(name == null)
		{
		System.out.println("ACL name is required. e.g. epic://host/#ACL_ETL");
		throw new EPICException("no ACL name");
		}
	try
		{
       	master = new ACL_Proxy(masterURL);
   	    }
       	catch (Exception e)
		{
		System.err.println("can't connect to master ACL server "+masterURL);
		System.err.println(e);
		// A failed connection is only logged, and the previous contents stay in use.
		return;
		}
	acls[aclNo].name = name;
	ACLpair pairs = null;
	try
		{
		boolean force = false;
		// A first load forces the master to send its data even when it would otherwise report no
		// change.
		if(acls[aclNo].lastLoadTime == 0)
			force = true;
		pairs = master.getList(name, acls[aclNo].lastLoadTime, force);
		((ACL_Proxy)master)._release();
	    }
    	catch (Exception e)
		{
		throw new EPICException("ACL download fail for "+masterURL+" "+e);
	    }
	if(pairs.status == ACL.ACL_NOT_REDISTRIBUTABLE)
		throw new EPICException("not redistributable "+masterURL);
	if(pairs.status == ACL.ACL_NOT_FOUND)
		throw new EPICException("not found "+masterURL);
	if(pairs.status == ACL.ACL_NO_PERMISSION)
		throw new EPICException("no permission "+masterURL);
	// The other error statuses throw above; not changed keeps the existing contents.
	if(pairs.status == ACL.ACL_NOT_CHANGED)
		{
		System.out.println("..not changed");
		return;
		}		
	Properties aclFile = new Properties();
	for(int i=0; i<pairs.key.length; i++)
		aclFile.put(pairs.key[i], pairs.value[i]);
	acls[aclNo].lastLoadTime = System.currentTimeMillis();
	fixAclName(aclFile, aclNo);
	aclFiles[aclNo] = aclFile;
	System.out.println("..loaded");
	}

	// check ACL.name and set transient aclName
private void fixAclName(Properties aclFile, int aclNo) throws EPICException {
	String name;

	// A name key in the data must agree with any configured name. With neither, the index is used,
	// so ACL 2 becomes ACL-2. getList finds ACLs by this name.
	if((name = (String)aclFile.get("name")) != null)
		{
		if(acls[aclNo].name != null && !name.equals(acls[aclNo].name))
			throw new EPICException("ACL name mismatch " +
				"(config="+acls[aclNo].name+" ACL file="+name);
		}
	else
		{
		if(acls[aclNo].name == null)
			name = "ACL-"+aclNo;
		else
			name = acls[aclNo].name;
		}
	acls[aclNo].name = name;
	}

private void addFastAcl(Hashtable hash, Properties aclFile) {
	Enumeration e = aclFile.propertyNames();
	while (e.hasMoreElements()) {
		String key = (String)e.nextElement();
		if("name".equals(key))
			continue;
		String value = aclFile.getProperty(key);
		if (value != null) 
			{
			try
				{
				StringTokenizer st = new StringTokenizer(value);
				int num = st.countTokens();
				if(num == 0)
					continue;
				HostList[] hl = new HostList[num];
				for(int i=0; i<num && st.hasMoreTokens(); i++)
					{
					hl[i] = new HostList();
					String tok = st.nextToken();
					// Each whitespace token becomes one entry. For example, key x.host with value
					// "10.0.* Gateway" gives an address entry {10,0,0,0} with tag 1 and a name
					// entry "gateway" with tag 0. Names keep their case only for user, exclude and
					// password keys.
					boolean userKey = key.endsWith(".user") ||
						key.endsWith(".user_exclude") ||
						key.endsWith(".password");
					if((Character.isDigit(tok.charAt(0)) &&
							!key.endsWith(".password")) ||
					   			tok.charAt(0) == '*')
						{
						hl[i].addr = strToAddr(tok);
						hl[i].tag = 1;
					    }
					else
						{
						hl[i].name = userKey ? tok : tok.toLowerCase();
						hl[i].tag = 0;
						if ("localhost".equals(hl[i].name))
							hl[i].name = localHostname;
						}
					}
				hash.put(key,hl);
				} 
			catch (Exception ex)
				{
				// A malformed value, such as a non-numeric address part, skips only that key.
				System.err.println("ACL format error: "+key+"="+value);
				ex.printStackTrace();
		   		}
			}
		}
	}

	// convert string "203.0.113.23" from ACL to byte[]
private byte[] strToAddr(String s) throws NumberFormatException {
	StringTokenizer st = new StringTokenizer(s, ".");
	int num = st.countTokens();
	if(num == 0)
		return null;
	// Missing trailing parts and * stay 0, and parts above 127 wrap in the byte cast. For example,
	// "192.168.*" gives {-64,-88,0,0}.
	byte[] addr = new byte[num < IP_LEN ? IP_LEN : num];
	for(int i=0; i<num && st.hasMoreTokens(); i++)
		{
		String x = st.nextToken();
		if(x.equals("*"))
			addr[i] = 0;
		else
			addr[i] = (byte)Integer.parseInt(x);
		}
	return addr;
	}

public void run() {
	for(;;)
		{
		// refresh more periodic cycles
		try 
			{
			Thread.sleep(1000 * refreshInterval);
    	    }
			catch (InterruptedException e) { }
		// The stop flag is seen only after a sleep ends; refresh errors are ignored, so the old
		// table stays until a later pass succeeds.
		if(stopRefresher)
			break;
		try 
			{
			refresh();
    	    }
			catch (Exception e) { }
		}
	}

public synchronized ACLpair getList(String name, long lastLoadTime,
						boolean force) {
	ACLpair pairs = new ACLpair();
	if(noACL || name == null)
		{
		pairs.status = ACL.ACL_NOT_FOUND;
		return pairs;
		}
	
	IOCIService ioci = null;
	try
		{
		ioci = EPICServer.getIOCIService();
		}
	catch (Exception e) {}

	for(int i=0; i<acls.length; i++)
		{
		if(name.equals(acls[i].name) == false)
			continue;
		// A caller holding a load time at or after ours gets not changed, unless force is set;
		// then the pairs are sent anyway. Caller 1000 against ours 900 gives not changed. A
		// non-redistributable ACL is refused even when forced. Otherwise every property, including
		// name, is copied.
		if(lastLoadTime >= acls[i].lastLoadTime)
			{
			pairs.status = ACL.ACL_NOT_CHANGED;
			if(force == false)
				return pairs;
			}
		if(acls[i].redistributable == false)
			{
			pairs.status = ACL.ACL_NOT_REDISTRIBUTABLE;
			return pairs;
			}
		pairs.status = ACL.ACL_OK;
		Properties aclFile = aclFiles[i];
		int size = aclFile.size();
		pairs.key = new String[size];
		pairs.value = new String[size];
		Enumeration e = aclFile.propertyNames();
		for(int j=0; j<size && e.hasMoreElements(); j++)
			{
			String x = (String)e.nextElement();
			pairs.key[j] = x;
			pairs.value[j] = (String)aclFile.get(x);
			}
		return pairs;
		}
	pairs.status = ACL.ACL_NOT_FOUND;
	return pairs;
	}

public String getValue_Local(String key)
	{
	if (!check || noACL)
		return null;
	HostList[] hl;
	// Only the first entry of the key's list is reported, with an any-entry shown as *.
	if ((hl = (HostList[])fastAcl.get(key)) == null)
		return null;
	if (hl.length==0)
		return null;
	if (hl[0].isAny())
		return "*";
	return hl[0].toString();
	}

public boolean checkHostUser_Local(String className, IOCIService service)
	{
	if(!check)
		return true;
	if(noACL)
		return false;
	if(!checkHost_Local(className, service))
		return false;
	if(!checkUser_Local(className, service))
		return false;
	return true;
	}

public boolean checkUser_Local(String className, IOCIService service)
	{
	if(!check)
		return true;
	if(noACL)
		return false;

	IOCICommon	ic = (IOCICommon)service;
	String username = ic.username;
	String passwd = ic.passwd;

	// A caller with no user name is matched as anonymous.
	if(username == null)
		username = "anonymous";
	
	boolean in = false;
	HostList hl[], h;
   	if ((hl = (HostList[])fastAcl.get(className+".user")) == null)
        	if((hl = (HostList[])fastAcl.get("default.user")) == null)
			return false;
	// Name entries match the user name exactly; an address-type entry counts only if isAny holds.
	// A missing class list falls back to default.user, and with neither the user is refused.
	for (int i=0 ; i<hl.length ; i++)
		{
		h = hl[i];
		if (h.tag == 0)
			{
			if(username.equals(h.name))
				{
				in = true;
				break;
			   	}
			}
		else if (hl[i].isAny())
			{
			in = true;
			break;
			}
		}
	if(!in)
		return false;
	// An exclude list for the class, or else the default one, refuses a listed user.
	if((hl = (HostList[])
				fastAcl.get(className+".user_exclude")) == null)
		hl = (HostList[])fastAcl.get("default.user_exclude");
	if(hl != null)
		{
		for (int i=0 ; i<hl.length ; i++)
			{
			h = hl[i];
			if(h.tag == 0)
				{
				if(username.equals(h.name))
			   		{
					in = false;
					break;
			   		}
				}
			else if (hl[i].isAny())
				{
				in = false;
				break;
				}
			}
		}	
	if(!in)
		return	false;
	// Without a password entry for the user, no password is checked; a null passwd fails against a
	// name entry.
	if((hl = (HostList[])fastAcl.get(username+".password")) != null)
		{
		h = hl[0];
		if (h.tag == 0)
			{
			if(!h.name.equals(passwd))
				return false;
			}
		else if (!h.isAny())
			return false;
		}
	return true;
	}

public boolean checkHost_Local(String className, IOCIService service)
	{
	boolean	in = false;
	if(!check)
		return true;
	if(noACL)
		return false;

	// The host name is lowercased, and localhost is replaced as in addFastAcl, so both sides
	// compare in the same form.
	IOCI	ioci = (IOCI)service;
	String	hostname = ioci.getHostName();
	byte[]	addrByte = ioci.getAddress();
	if(hostname != null)
		{
		hostname = hostname.toLowerCase();
		if("localhost".equals(hostname))
			hostname = localHostname;
		}
   	HostList hl[];
	if((hl = (HostList[])fastAcl.get(className+".host")) == null)
		if((hl = (HostList[])fastAcl.get("default.host")) == null)
			return false;
	HostList h;
	for(int i = 0; i < hl.length; i++)
		{
		h = hl[i];
		if(h.tag == 0)								// Name form
			{
			if(hostname != null)
				if(hostNameMatch(hostname, h.name))	// Name form
			   		{
					in = true;
					break;
			   		}
			}
		else										// IP address form
			{
			if (hl[i].addrMatch(addrByte))
				{
				in = true;
				break;
				}
			}
		}
	if(!in)
		return	false;
	// With no exclude list at all, a host accepted above is allowed.
	if((hl = (HostList[])fastAcl.get(className+".host_exclude")) == null)
		if((hl = (HostList[])fastAcl.get("default.host_exclude")) == null)
			return in;
	for(int i = 0; i < hl.length; i++)
		{
		h = hl[i];
		if(h.tag == 0)								// Name form
			{
			if(hostname != null)
				if(hostNameMatch(hostname, h.name))
					{
					in = false;
					return in;
			   		}
			}
		else										// IP address form
			{
			if(hl[i].addrMatch(addrByte))
				{
				in = false;
				return in;
				}
			}
		}
	return in;
	}

	// host name equals the entry or lies within the domain it names
private static boolean hostNameMatch(String hostname, String name)
	{
	if (hostname.equals(name))
		return true;
	if (!hostname.endsWith(name))
		return false;
	if (name.startsWith("."))
		return true;
	return hostname.charAt(hostname.length() - name.length() - 1) == '.';
	}

void list(PrintStream ps)
	{
	String key;
	Enumeration e = fastAcl.keys();
	while (e.hasMoreElements()) {
		key = (String)e.nextElement();
		ps.print(key + "=");
		HostList[] hl = (HostList[])fastAcl.get(key);
		for (int j=0; j<hl.length; j++)
			ps.print(hl[j] + " ");
		ps.println();
		}
	}

public synchronized void startACLMaster_Local(String objectName)
	throws EPICException, IOException {

	myObjectName = objectName;
    // Registered under objectName so that remote loaders reach getList; stopACLMaster_Local
    // unregisters the same name.
    EPICServer.registerObject("epic.orb.ACL", this, objectName, 0);
	}

public synchronized void stopACLMaster_Local()
	throws EPICException, IOException {

  	EPICServer.unRegisterObject(myObjectName);
	}
}
