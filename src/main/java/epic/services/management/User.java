package epic.services.management;

/**
 *  User record for management objects.<p>
 *   
 */
public class User {
	/**
	 * These are the state codes stored in _state. isLiving treats both ALIVE and COMATOSE as
	 * living.
	 */
	public static int ALIVE = 0;
	public static int COMATOSE = 1;
	public static int DECEASED = 2;
	public static int BURIED = 3;
	public static int LOGGEDOFF = 4;
     	// user name
	String _userName;
     	// service area
	String _serviceArea;
     	// application name
	String _applicationName;
	// instance
	int _instance;
	// interactive/batch
	String _applicationType;
	// server start time
	String _startDate;
	// internal number
	String _internal;
	// missed rollcall count
	int _missedRollCallCount;

	String _licenseName;
	/**
	 * Every user starts ALIVE unless a constructor passes in another state.
	 */
	int _state = ALIVE;

    	/**
     	 *  Default constructor.
     	 */
	public User() 
	{
	}

    	/**
    	 *  Constructor for User, sets up defaults.
	 *@param  userName	the new name
	 *@param  serviceArea	the new service area
	 *@param applicationName  the new application name
	 *@param  instance	the new application instance
	 *@param  applicationType	the new application type
	 *@param startDate	the new start date
	 *@param internal	the new Internal
	 *@param  licenseName	License Name
     	 */
	public User(String userName, String serviceArea, String applicationName, int instance, String applicationType, String startDate, String internal, String licenseName) 
	{
        	// This constructor leaves the missed rollcall count at 0 and the state at ALIVE.
        	_userName = userName;
        	_serviceArea = serviceArea;
        	_applicationName = applicationName;
        	_instance = instance;
        	_applicationType = applicationType;
        	_startDate = startDate;  
        	_internal = internal;
		_licenseName = licenseName;
	}


    	/**
    	 *  Constructor for User, sets up defaults.
	 *@param  userName	the new name
	 *@param  serviceArea	the new service area
	 *@param applicationName  the new application name
	 *@param  instance	the new application instance
	 *@param  applicationType	the new application type
	 *@param startDate	the new start date
	 *@param internal	the new Internal
	 *@param  missedRollCallCount	Missed Rollcall counter
	 *@param  licenseName	License Name
	 *@param  state	the user state
     	 */
	public User(String userName, String serviceArea, String applicationName, int instance, String applicationType, String startDate, String internal, int missedRollCallCount, String licenseName, int state) 
	{
        	_userName = userName;
        	_serviceArea = serviceArea;
        	_applicationName = applicationName;
        	_instance = instance;
        	_applicationType = applicationType;
        	_startDate = startDate;  
        	_internal = internal;
		_missedRollCallCount = missedRollCallCount;
		_licenseName = licenseName;
		_state = state;
	}

    	/**
     	 *  Prints to the system console the current values for a user object.
     	 */
	public void dumpUser()
	{
        	System.out.println(new StringBuffer().append("userName is: ").append(_userName).toString());
        	System.out.println(new StringBuffer().append("serviceArea is: ").append(_serviceArea).toString());
        	System.out.println(new StringBuffer().append("applicationName is: ").append(_applicationName).toString());
        	System.out.println(new StringBuffer().append("instance: ").append(_instance).toString());
        	System.out.println(new StringBuffer().append("applicationType is: ").append(_applicationType).toString());
        	System.out.println(new StringBuffer().append("date is: ").append(_startDate).toString());
        	System.out.println(new StringBuffer().append("internal is: ").append(_internal).toString());
        	System.out.println(new StringBuffer().append("Missed rollcall #'s is: ").append(_missedRollCallCount).toString());
        	System.out.println(new StringBuffer().append("licenseName is: ").append(_licenseName).toString());
	}


    	/**
     	 *  Gets the name attribute of the user.
     	 *@return   The name value
     	 */
	public String getName()
                	{ return _userName; }

    	/**
     	 *  Sets the name attribute of the user.
     	 *@param  name	the new name
     	 */
	public synchronized void setName(String name)
		{ _userName = name; }


    	/**
     	 *  Gets the serviceArea attribute of the user.
     	 *@return   The serviceArea Name value
     	 */
	public String getServiceArea()
                	{ return _serviceArea; }


    	/**
     	 *  Sets the servicearea attribute of the user.
     	 *@param  servicearea	the new service area
     	 */
	public synchronized void setServiceArea(String servicearea)
		{ _serviceArea = servicearea; }


    	/**
     	 *  Gets the application name attribute of the user.
     	 *@return   The application name value
     	 */
	public String getApplicationName()
		{ return _applicationName; }



    	/**
     	 *  Sets the application name attribute of the user.
     	 *@param  appname the new applicationName
     	 */
	public synchronized void setApplicationName(String appname)
		{ _applicationName = appname; }


    	/**
     	 *  Gets the instance attribute of the user.
     	 *@return   The instance value
     	 */
	public int getInstance()
			{ return _instance; }

    	/**
     	 *  Sets the Instance attribute of the user.
     	 *@param  inst	the new Instance
     	 */
	public synchronized void setInstance(int inst)
		{ _instance = inst; }

    	/**
     	 *  Gets the application type attribute of the user.
     	 *@return   The application type value
     	 */
	public String getApplicationType()
			{ return _applicationType; }

    	/**
     	 *  Sets the Application type attribute of the user.
     	 *@param  applicationtype	the new application type
     	 */
	public synchronized void setApplicationType(String applicationtype)
		{ _applicationType = applicationtype; }




    /**
     *  Gets the date of when a user has logged on.
     *@return   The date value
     */
	public String getStartDate()
			{ return _startDate; }



    /**
     *  Gets the counter of the number of missed rollcalls  for this user.
     *@return   The number of rollcall missed counter value
     */
	public int getMissedRollCallCount()
			{ return _missedRollCallCount; }



    /**
     *  Sets the missed rollcall count value for this user.
     *@param  MRC	the missed rollcall count
     */
	public synchronized void setMissedRollCallCount(int MRC)
		{ _missedRollCallCount = MRC; }

    	/**
     	 *  Sets the start date.
     	 *@param  date the set date
     	 */
	public synchronized void setStartDate(String date)
		{ _startDate = date; }


    /**
     *  Gets the internal value of the user.
     *@return   The internal value
     */
	public String getInternal()
			{ return _internal; }


    	/**
     	 *  Sets the internal value of the user.
     	 *@param  internal	the set internal
     	 */
	public synchronized void setInternal(String internal)
		{ _internal = internal; }


    /**
     *  Gets the license name of the user.
     *@return   The LicenseName value
     */
	public String getLicenseName()
			{ return _licenseName; }


    /**
     *  Sets the license name of the user.
     *@param  name	The license name
     */
	public synchronized void setLicenseName(String name)
		{ _licenseName = name; }



	public boolean isAlive()
	{
		if (_state == ALIVE)
		{
			return true;
		}

		return false;
	}

	/**
	 * Being living is broader than being alive: comatose users still count for usage totals and
	 * rollcall processing.
	 */
	public boolean isLiving()
	{
		if ((_state == ALIVE) || (_state == COMATOSE))
		{
			return true;
		}

		return false;
	}

	public synchronized boolean isComatose()
	{
		if (_state == COMATOSE)
		{
			return true;
		}

		return false;
	}

	public synchronized boolean isDeceased()
	{
		if (_state == DECEASED)
		{
			return true;
		}

		return false;
	}

	public synchronized boolean isBuried()
	{
		if (_state == BURIED)
		{
			return true;
		}

		return false;
	}


	public synchronized boolean isLoggedOff()
	{
		if (_state == LOGGEDOFF)
		{
			return true;
		}

		return false;
	}


	public synchronized void setAlive()
	{
		_state = ALIVE;
	}

	public synchronized void setComatose()
	{
		_state = COMATOSE;
	}

	public synchronized void setDeceased()
	{
		_state = DECEASED;
	}

	public synchronized void setBuried()
	{
		_state = BURIED;
	}

	public synchronized void setLoggedOff()
	{
		_state = LOGGEDOFF;
	}


	/**
	 * Returns one of the state codes above.
	 */
	public int getState()
	{
		return _state;
	}
}
