package epic.services.management;

/**
 *  <p>Subclass for management userInfo object.<p>
 *   
 */

public class UserInfo extends User {


    /**
     *  Constructor UserInfo.
     *@param  userName	the user name
     *@param  serviceArea	the new service area
     *@param applicationName  the new application name
     *@param  instance	the new application instance
     *@param  applicationType	the new application type
     *@param startDate	the new start date
     *@param internal	the new Internal
     *@param  missedRollCallCount	the missed rollcall count
     *@param  licenseName	License name
     *@param  state	the user state
     */
	public UserInfo(String userName, String serviceArea, String applicationName, int instance, String applicationType, String startDate, String internal,  int missedRollCallCount, String licenseName, int state) 
	{
        	// This passes the state and missed rollcall count through, so a snapshot keeps the
        	// user's current status.
        	super(userName, serviceArea, applicationName, instance, applicationType, startDate, internal, missedRollCallCount, licenseName, state );
	}


    /**
     *  Constructor UserInfo.
     *@param  userName	the user name
     *@param  serviceArea	the new service area
     *@param applicationName  the new application name
     *@param  instance	the new application instance
     *@param  applicationType	the new application type
     *@param startDate	the new start date
     *@param internal	the new Internal
     *@param  licenseName	License name
     */
	public UserInfo(String userName, String serviceArea, String applicationName, int instance, String applicationType, String startDate, String internal, String licenseName) 
	{
        	// Without a state argument, the snapshot starts ALIVE with a missed rollcall count of
        	// 0.
        	super(userName, serviceArea, applicationName, instance, applicationType, startDate, internal, licenseName );
	}



    	/**
    	 *  Default constructor.
    	 */
	public UserInfo() 
	{
	}


/**
 *  Wrapper for dumpUser().
 */
	public void dumpUserInfo()
		{ super.dumpUser(); }
}
