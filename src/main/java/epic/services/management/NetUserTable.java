package epic.services.management;

import epic.coll.Collection;
import epic.coll.Cursor;
import epic.coll.CursorBuffered;
import epic.coll.Hash;
import epic.orb.EPICIOCI;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  A Table for use with a net user collection.<p>
 *   
 */
class NetUserTable
{
/**
 *  The Epic Collection object that will contain collection of Epic User objects.
 */
int _size=101;
Collection table = Hash.create_collection(37120,_size);

    	/**
     	 *  Default Constructor.
     	 */	

	public NetUserTable()
	{
	}

    public NetUserTable(int size)
    {
        _size=size;	
    }
      	
	public Cursor cursor()
	{
		return this.table.cursor();
	}


	public Enumeration elements()
	{
		return table.elements();
	}


	private boolean _subStrMatch = false;


/**
 *  Adds NetUser objects to the Net Users collection.
 *@param nu		NetUser
 *@param key		key under which the user is stored
 */
	synchronized void addNetUser(NetUser nu, String key)
	{
		table.insert(nu,key);
	}

/**
 *  Releases the user's IOCI, if any, and removes the user from the collection.
 *@param nu		NetUser
 *@param key		key under which the user is stored
 */
	synchronized void deleteNetUser(NetUser nu, String key)
	{
		// The user's IOCI is released before the entry is dropped. A user with no IOCI is simply
		// removed.
		EPICIOCI client_ioci = nu.getIOCI();
		if (client_ioci != null)
		{
			client_ioci.releaseEnabled(true);
			client_ioci.release();
		}
		table.remove(nu, key);
	}

/**
 *  Gets a specific NetUser object based on the key passed in.
 *@param key		key under which the user is stored
 *@return   NetUser
 */

	synchronized NetUser getNetUser(String key)
	{
		return (NetUser)table.any(key);
	}


/**
 *  Gets the number of users currently in the Net Users collection.
 *@return   number of Users
 */

	synchronized int getNumUsers()
	{
		return table.count();
	}

/**
 * Creates and sets up a copy of  netUsersTable.<p>
 *@return   a NetUsersTable Object containing a copy of  netUsersTable
 */
	synchronized NetUserTable getNetUserTableCopy()
	{
		int numUsers = getNumUsers();
		// The copy is sized to the larger of the current user count and _size. For example, 150
		// users with _size 101 gives a copy sized 150, and 40 users gives 101.
		int size = (numUsers>_size)?numUsers:_size;
	
		NetUserTable newNetUserTable = new NetUserTable(size);
		// Every scan below walks this snapshot rather than the live collection. That way,
		// deleteNetUser calls made during a scan (as in buryUsers) do not change the collection
		// being iterated.
		newNetUserTable.table.insert(table);
		return newNetUserTable;
	}

        synchronized int getAppUsageTotal(String applicationName)
        {
		int appUsageTotal = 0;
		NetUserTable nt = getNetUserTableCopy();
		NetUser nu = null;
                Cursor c = nt.cursor();

                while (c.active())
                {
                    nu = (NetUser)c.current();
		    // Only living users are counted, meaning ALIVE or COMATOSE. Deceased, buried and
		    // logged-off entries are ignored.
		    if (applicationName.equals(nu.getApplicationName()) && nu.isLiving())
		    {
		         appUsageTotal++;
		    }
                    c.next();
                }
		return appUsageTotal;
        }

        synchronized int getAppUsageUser(String userName, String applicationName)
        {
// Returns an int of number of users with the same name using the same application name.
		int appUsageUser = 0;	
		NetUserTable nt = getNetUserTableCopy();
                Cursor c = nt.cursor();
		NetUser nu = null;

                while (c.active())
                {
                    nu = (NetUser)c.current();
                    // A compareTo result of 0 means an exact name match. Unlike searchUsers, no
                    // substring matching is done here.
                    if (userName.compareTo(nu.getName()) == 0  && applicationName.equals(nu.getApplicationName()) && nu.isLiving())
                    {
                                 appUsageUser++;
                    }
                    c.next();
                 }
        	return appUsageUser;
         }



    	synchronized CursorBuffered searchUsersBufCur (String userName, String serviceArea, String applicationName, String instance,  
                                    String applicationType, String startDate, String internal)
    	{
        	UserInfoTable UIT = null;

		// This flag switches searchUsers to substring matching. searchUsers sets it back to false
		// before returning, so a direct call to searchUsers matches exactly.
		_subStrMatch = true;
        	UIT = searchUsers (userName, serviceArea, applicationName, instance, applicationType, startDate, internal);
		CursorBuffered c= new CursorBuffered(UIT.table);
		return c;
	}

	synchronized UserInfoTable searchUsers (String userName, String serviceArea, String applicationName, String instance,  
                                    String applicationType, String startDate, String internal)
    	{
        	NetUserTable nt = getNetUserTableCopy();
		UserInfoTable UIT = new UserInfoTable();

		Cursor c = nt.cursor();
		NetUser nu = null;


                while (c.active())
                {
                    nu = (NetUser)c.current();
                    // Logged-off users are never reported, whatever the criteria are.
                    if (!nu.isLoggedOff())
                    {
			boolean match = true;


                        // An empty criterion matches any value; the empty statement after the if
                        // is the accept branch. The other string criteria follow the same pattern.
                        if (userName.equals(""));
			else if (!userName.equals(nu.getName()))
			{
				if (_subStrMatch)
				{
					if (!(nu.getName().indexOf(userName) >= 0))
					{
						match = false;
					}
				}
				else
				{
					match = false;
				}
			}


                        if (serviceArea.equals(""));
			else if (!serviceArea.equals(nu.getServiceArea()))
			{
				if (_subStrMatch)
				{
					if (!(nu.getServiceArea().indexOf(serviceArea) >= 0))
					{
						match = false;
					}
				}
				else
				{
					match = false;
				}
			}


                        if (applicationName.equals(""));
			else if (!applicationName.equals(nu.getApplicationName()))
			{
				if (_subStrMatch)
				{
					// With a non-empty license name, the application criterion may match either
					// the application name or the license name.
					if (nu.getLicenseName().equals(""))
					{
						if (!(nu.getApplicationName().indexOf(applicationName) >= 0))
						{
		                            			match = false;
						}
					}
					else
					{
						if (!(((nu.getApplicationName().indexOf(applicationName) >= 0)) || ((nu.getLicenseName().indexOf(applicationName) >= 0))))
						{
		                            			match = false;
						}
					}
				}
				else
				{
                                match = false;
				}
			}


                        // The instance is compared as a number, so a non-numeric instance
                        // criterion throws NumberFormatException.
                        if (instance.equals(""));
			else if ((Integer.parseInt(instance) - nu.getInstance()) != 0)
              match = false;


                        if (applicationType.equals(""));
                        else if (!applicationType.equals(nu.getApplicationType()))
			{
				if (_subStrMatch)
				{
					if (!(nu.getApplicationType().indexOf(applicationType) >= 0))
					{
						match = false;
					}
				}
				else
				{
					match = false;
				}
	                        }


                        if (startDate.equals(""));
                        else if (!startDate.equals(nu.getStartDate()))
			{
				if (_subStrMatch)
				{
					if (!(nu.getStartDate().indexOf(startDate) >= 0))
					{
						match = false;
					}
				}
				else
				{
					match = false;
				}
	                        }


                        // The internal criterion always needs an exact match, even when substring
                        // matching is on.
                        if (internal.equals(""));
                        else if (!internal.equals(nu.getInternal()))
			{
                                match = false;
	                        }


			if (match)
			{
				UserInfo UI = new UserInfo(nu.getName(), nu.getServiceArea(), nu.getApplicationName(), nu.getInstance(),
                                           nu.getApplicationType(), nu.getStartDate(), nu.getInternal(), nu.getMissedRollCallCount(),
                                           nu.getLicenseName(), nu.getState());

				UIT.addUser(UI);
			}
                   }
                   c.next();
               }
		_subStrMatch = false;
         return UIT;
     }


	synchronized UserInfoTable buryUsers(boolean remove)
	{
        	NetUserTable nt = getNetUserTableCopy();
		UserInfoTable UIT = new UserInfoTable();

		Cursor c = nt.cursor();
		NetUser nu = null;

                while (c.active())
                {
                    nu = (NetUser)c.current();
		    // Deceased users are marked buried here, while logged-off users keep their state. Both
		    // kinds are reported, but only when they have no license name.
		    if (nu.isDeceased() || nu.isLoggedOff())
		    {
			if (!nu.isLoggedOff())
				nu.setBuried();
				UserInfo UI = new UserInfo(nu.getName(), nu.getServiceArea(), nu.getApplicationName(), nu.getInstance(),
                                           nu.getApplicationType(), nu.getStartDate(), nu.getInternal(), nu.getMissedRollCallCount(),
                                           nu.getLicenseName(), nu.getState());

			if (nu.getLicenseName().equals(""))
			{
				UIT.addUser(UI);
			}
		    }
			// Logged-off users are always removed, and buried users only when remove is true. The
			// key is rebuilt as service area + application name + instance, for example "SA1" +
			// "Editor" + 3 gives "SA1Editor3". It must match the key the user was added under.
			if ((remove && nu.isBuried()) || nu.isLoggedOff())
			{
				deleteNetUser(nu, new StringBuffer().append(nu.getServiceArea()).append(nu.getApplicationName()).append(nu.getInstance()).toString());
			}
                        c.next();
		}

         // Returns null rather than an empty table when no user was reported.
         if ((UIT.table.count()) > 0)
               return UIT;

         return null;
	}


/**
 *  Prints the current list of users to the System console.
 */
	synchronized void printTable()
	{
        	NetUserTable nt = getNetUserTableCopy();
		Cursor c = nt.cursor();

		while (c.active())
		{
			((NetUser)c.current()).dumpNetUser();
			c.next();
		}

	}







/**
 *  Collects the distinct application names, user names or service areas
 *  (type "appName", "userName" or "serviceArea") of all current users.
 *@return   the distinct values, or null if there are none
 */
    public synchronized String[] getUniqueSet(String type)
    {
	Hashtable table = new Hashtable();
	String[] values = null;

	// With every criterion empty, this returns every user that is not logged off.
	UserInfoTable UIT = searchUsers ("", "", "", "",  "", "", "");

	if (UIT != null)
        {

		Enumeration e = UIT.elements();         /* get the enumeration for the EPIC collection */
		/* now traverse the enumeration, collecting the requested values */
		while(e.hasMoreElements())
		{
			UserInfo ui = (UserInfo)e.nextElement();

			// A type other than the three names leaves the set empty, so null is returned.
			if (type.equals("appName"))
			     table.put (ui.getApplicationName(), ui.getApplicationName());

			else if (type.equals("userName"))
                             table.put (ui.getName(), ui.getName());

			else if (type.equals("serviceArea"))
                             table.put (ui.getServiceArea(), ui.getServiceArea());
		}
	}
	
               
if (table.size() > 0)
{
	values = new String[table.size()];
	int i = 0;        
	Enumeration e = table.keys();
	 while(e.hasMoreElements())
	{
		String str = (String)e.nextElement();
		values[i++] = str;
	}


	return values;
}
         return values;
    }

}
