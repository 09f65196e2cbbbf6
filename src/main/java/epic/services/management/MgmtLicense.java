/*
 * Authenticates a client login, then checks that the user may run an application within its
 * license limits and allowed times, using the directory through the Directory and AccessControl
 * objects. checkUserAndPassword decrypts the client's wrapped password. That step also fills the
 * shared 20-byte challenge field, so it must come before the challenge is matched with the one
 * held in Management's challenge table and before a digest of the password is compared with the
 * user's entry. validateLicense then finds the application as an applet or a service, applies the
 * total license cap, and walks the ACL entries for per-user caps and valid time windows. Failures
 * are reported through Management.reportMgmtEvent and end as false or as an exception.
 */
package epic.services.management;

import talletix.DigestOutputStream;
import talletix.MD5;
import talletix.MessageDigest;
import talletix.NullOutputStream;
import talletix.RSAPrivateKey;
import talletix.RSApkcs1;
import talletix.SHA;

import epic.orb.EPICException;
import epic.runtime.EPICMgmtInvalidLicenseTime;
import epic.runtime.EPICMgmtInvalidLoginException;
import epic.runtime.EPICMgmtLicenseLimitReached;
import epic.services.directory.AccessControl;
import epic.services.directory.Directory;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

/** MgmtLicense.java 
 * This class will perform the following:
 * 
 * 1. Verify user and password from LDAP.
 * 2. Verify that the Management Service knows about this user(challange)
 * 3. Verify that the user is authorized to run the application(ACL),
 *    within the license limits and license times.
 */
public class MgmtLicense {

	/**
	 * When true, each step prints its progress to standard output; it starts as false and no shown
	 * method sets it.
	 */
	private boolean 					 	_display = false;
	/**
	 * Directory used for the person, applet and service searches and for the password compare; the
	 * ACL object below is built on it too.
	 */
	private Directory                		_directory;
	private AccessControl		    		_ACL;
	private String 							_userName;  			
	private String 							_password;   
	private String 	    					_applicationName;
	private boolean	    					_applicationType;
	private String							_serviceArea;
	private int								_instance;
	/**
	 * When null, decryptPassword skips RSA and only unmasks the bytes as sent.
	 */
	private RSAPrivateKey					_privateKey;
	/**
	 * Selects the password digest in createDigest: 2 means MD5, 1 means SHA, and any other value
	 * compares the password as clear text.
	 */
	private int								_digestAlg;
	/**
	 * Written by decryptPassword from the first 20 clear bytes and read by checkUserAndPassword.
	 * Instances synchronize their two public methods, so one login's challenge is not overwritten
	 * during a check on the same object.
	 */
	private byte[]							_challenge = new byte[20];
	

		
	/**
	 * Stores the login request as given; no check or directory access happens until
	 * checkUserAndPassword or validateLicense is called.
	 */
	public MgmtLicense(Directory dir, RSAPrivateKey key, int dig, String userName,
					   String password, int instance,
					   String applicationName, boolean applicationType, 
					   String serviceArea)
	{
    _privateKey = key;
    _digestAlg = dig;
		_directory				= dir;
		_userName				= userName;
		_password				= password;
		_applicationName		= applicationName;
		_applicationType		= applicationType;
		_serviceArea			= serviceArea;
		_instance				= instance;
		// The access-control checker shares the same directory, so ACL lookups and application
		// searches see the same data.
		_ACL					= new AccessControl(_directory);
	}
		
	/**  Verifies the login password of the user against the directory.
     * The password is decrypted, its challenge is checked against the one
     * issued for this service area, application and instance, and the
     * digested password is compared with the user's userPassword entry.
     *
     * @return boolean      true if user is valid else false
     *          
     */
	 public synchronized boolean checkUserAndPassword() 
	 {
                
     SearchResults searchResults = null; 
     String dn = null;
     boolean result = false;
     byte[] origChallenge=null;
	
     // Must run first: besides returning the clear password, it fills _challenge, which the loop
     // below compares.
     String decryptedPassword = decryptPassword(_password, _instance);
	
     // decryptPassword returns null only when RSA decryption throws, and it has already reported
     // that event.
     if (decryptedPassword == null) // Inconsistent keys
       return false;
        
     // Key for the challenge issued to this service area, application and instance. The '\0'
     // separators keep the parts apart, so area "east", application "Mail", instance 3 gives
     // "east\0Mail\03".
     String hashKey = (new StringBuffer()).append(_serviceArea).append('\0')
                                          .append(_applicationName).append('\0')
                                          .append(_instance).toString(); 
     
     // remove rather than get, so each issued challenge can be used for one check only; a repeat
     // attempt with the same key finds nothing and fails.
     origChallenge = (byte[]) Management._challengeTable.remove(hashKey);
     
     if (origChallenge == null)
       return false;
       
     // All 20 bytes must match; the stored array must hold at least 20 bytes.
     for (int i=0;i<20;i++)
       if (_challenge[i] != origChallenge[i])
         return false;
     
    // The password is digested the same way as the stored userPassword value, so that the
    // directory compare works on like values.
    String digestedPassword  = createDigest(decryptedPassword);
    
   if (_display)
      System.out.println("About to execute directory search for cn !");
   
   try{
     String[] attrs = { "cn" };
     // The user name is escaped so that characters such as '*' or '(' cannot change the filter's
     // meaning.
     String filter = (new StringBuffer()).append("(&(objectclass=person)")
                                         .append("(uid=").append(escapeFilterValue(_userName))
                                         .append("))").toString();
     searchResults =  _directory.search(filter, attrs);
    
     if (_display)
       System.out.println((new StringBuffer()).append("Executing directory search complete:")
			                     .append(filter).toString());
     } catch(EPICException e) {
         if (_display)
           System.out.println((new StringBuffer()).append ("Unable to search directory: ")
                                                  .append(e).toString());
       // A failed search counts as a failed login, not as an error for the caller.
       return false;     
     }
     
    // Only exactly one matching person goes on; none or several uids deny the login.
    if (searchResults!=null && searchResults.getNumberOfResults()==1) 
	{
       Enumeration e = searchResults.elements();
        
       // With exactly one result the loop runs once, and dn is that entry's distinguished name.
       while (e.hasMoreElements()) 
       {                               
          Entry entry = (Entry)e.nextElement(); 
          dn = entry.getAttrAsString("dn");
       }
        
      if (_display) 
         System.out.println("About to execute directory compare!");
       
     try{
       // The directory compares the stored userPassword with the digest, so the password is never
       // read back from the directory.
       result = _directory.compare(dn, "userPassword", 
                                   digestedPassword);
       
     if (_display)
       System.out.println("Executing directory compare complete");
      
     } catch(EPICException ex) {
          if (_display)
            System.out.println((new StringBuffer()).append("Unable to compare directory: ")
                                                   .append(ex).toString());
    	   return false;     
     }
        
       if (result)
       {
          if (_display)
            System.out.println("LOGIN VALID ");
       } /* if result */
     
      // true only when the challenge matched and the directory compare succeeded.
      return result;
      
     } /* if search result */ 
     else
         return false;
  
 } 
 /** validateLicense ---------------------------------------------------------
  * 
  * This method will verify that the specified user has permission to use the 
  * designated application, if access is denied an EPICMgmtInvalidLoginException
  * exception will thrown.  If the method is allowing access it will return 
  * without a exception message.
  * 
  * @exception   EPICMgmtInvalidLoginException
  * @exception   EPICMgmtLicenseLimitReached
  * @exception   EPICMgmtInvalidLicenseTime
  * @exception   EPICException
  */
 public synchronized void validateLicense() throws EPICMgmtInvalidLoginException, 
                                                   EPICMgmtLicenseLimitReached, 
                                                   EPICMgmtInvalidLicenseTime,
                                                   EPICException
 {
    String appDN = null;
    String maxLicenses = null;
    String resourceType = null;
    String permission = null;
    String startDay = null;
    String endDay = null;
    String startTime = null;
    String endTime = null;
    int licCnt;
    String licenses = null;
    // Starts as an empty result set; each search below replaces it.
    SearchResults results = new SearchResults();
    String objClass = null;
    
    if (_display) 
       System.out.println((new StringBuffer ())
                          .append("Searching for the Resource Dn where applicationName:")
			                    .append(_applicationName).append(" appType:")
                          .append(_applicationType).toString());
    try {

      // First looks for the application registered as an applet by its cn.
      String filter = (new StringBuffer()).append("(&(objectclass=epicApplet)")
                                          .append("(cn=").append(escapeFilterValue(_applicationName))
                                          .append("))").toString();

      if (_display) 
        System.out.println((new StringBuffer ())
                           .append("searching for ").append(filter).toString());
			
      results = _directory.search(filter);

      } catch(Exception e) {
       
        if (_display) 
          System.out.println((new StringBuffer ())
                                              .append("exception caught during search:")
		                                          .append(e).toString());
                
        Management.reportMgmtEvent(".login",2,
                                   (new StringBuffer().append("Login Failure-Application not found as applet: ")
                                                      .append(_userName).append(" ").append(_applicationName)
                                                      .append(" ").append(_instance).toString()));
        
        throw new EPICMgmtInvalidLoginException((new StringBuffer ())
			                             .append("Could not login because of error searching LDAP for applet ")
			                             .append(_applicationName).toString());
      }
    
    // An application not found as an applet is looked for as a service. Services must also match
    // the caller's service area through the kernel attribute.
    if (results.getNumberOfResults() == 0) {
       try {
          // Search using service instead of applets
			    String filter = (new StringBuffer()).append("(&(objectclass=epicService)")
                                              .append("(cn=").append(escapeFilterValue(_applicationName))
                                              .append(")(kernel=")
					                                    .append(escapeFilterValue(_serviceArea))
                                              .append("))").toString();

          if (_display) 
            System.out.println((new StringBuffer ())
                               .append("searching for ").append(filter).toString());

          results = _directory.search(filter);

          } catch(Exception e) {

            if (_display) 
              System.out.println((new StringBuffer ())
                                                  .append("exception caught during search:")
		                                              .append(e).toString());
                
            Management.reportMgmtEvent(".login",2,
                                       (new StringBuffer().append("Login Failure-Application not found as a service: ")
                                                          .append(_userName).append(" ").append(_applicationName)
                                                          .append(" ").append(_instance).toString()));
        
            throw new EPICMgmtInvalidLoginException((new StringBuffer ())
			                                         .append("Could not login because of error searching LDAP for service ")
			                                         .append(_applicationName).toString());
          }
    }
    
    // Reached when neither the applet nor the service search found the application.
    if (results.getNumberOfResults() == 0) {
        if(_display) 
          System.out.println("no results found from applet/service search, denying permission ");
        
        Management.reportMgmtEvent(".login",2,
                                  (new StringBuffer().append("Login Failure-Application not found: ")
                                                     .append(_userName).append(" ").append(_applicationName)
                                                     .append(" ").append(_instance).toString()));
        
        throw new EPICMgmtInvalidLoginException((new StringBuffer ())
                                .append("Could not login because ")
			            .append(_applicationName)
                                .append(" is not registered in LDAP") 
                                  .toString());      
       } 
       if (_display) 
         System.out.println((new StringBuffer ())
                            .append("Resource DN found for ")
			                      .append(_applicationName).toString());
      
     // Several matches cannot be resolved to one DN, so the login is refused.
     if (results.getNumberOfResults() > 1) 
       throw new EPICMgmtInvalidLoginException((new StringBuffer ())
                                               .append("Could not login because application ")
			                                         .append(_applicationName) 	
                                               .append(" is ambiguously registered in LDAP")
                                               .toString());
                              
     Enumeration e = results.elements();                  
     Entry entry   = (Entry)e.nextElement(); 
     appDN = entry.getAttrAsString("dn");
     // The object class decides below whether the total license cap applies, and it is passed to
     // the ACL check as the resource type.
     objClass = entry.getAttrAsString("objectclass");
     
     if (_display) 
       System.out.println((new StringBuffer ()).append("dn=").append(appDN).toString());
      
     // Only applets carry a maxLicense total; services skip straight to the ACL check.
     if (objClass.equals("epicApplet")) // Applets have maxLicense as attribute
       {          
         maxLicenses = entry.getAttrAsString("maxLicense");

         if (maxLicenses == null) {       
           if (_display) 
             System.out.println((new StringBuffer ())
                                .append("no maxLicenses value exists for applet ")
		                            .append(_applicationName).toString());			   
        
           Management.reportMgmtEvent(".login",2,
                                      (new StringBuffer().append("Login Failure-Applet has no maxLicenses value: ")
                                                         .append(_userName).append(" ").append(_applicationName)
                                                         .append(" ").append(_instance).toString()));
        
           throw new EPICMgmtInvalidLoginException((new StringBuffer ())
			                                        .append("Could not login because ")
			                                        .append(_applicationName).append(" has no maxLicenses value in LDAP")
			                                        .toString());
         }

         // Count of this application already running across all users, as kept by Management.
         int numRunningOnSys = Management.getAppUsageTotal(_applicationName); 	
			
         // The new login would be one more, so it is refused once the count reaches the cap. With
         // maxLicense "10", a count of 9 passes and a count of 10 throws. A non-numeric value
         // makes parseInt throw NumberFormatException.
         if (numRunningOnSys >= Integer.parseInt(maxLicenses)) {
             Management.reportMgmtEvent(".login",2,
                                        (new StringBuffer().append("Login Failure-License limit reached: ")
                                                           .append(_userName).append(" ").append(_applicationName)
                                                           .append(" ").append(_instance).toString()));
        
             throw new EPICMgmtLicenseLimitReached("Management: License Limit Reached.");  
          }
	
          if (_display)
            System.out.println((new StringBuffer ())
                               .append("maxLicense=").append(maxLicenses).toString());
        } /* end if applet */
       

	    if (_display)
		
	        System.out.println((new StringBuffer ()).append("Calling checkAndGetPermission for uid:")
	                                   .append(_userName).append(" dn:").append(appDN)
	                                   .append(" resourceType:").append(objClass)
	                                   .append(" permission:execute").toString());

		
	    // Returns the ACL entries that grant this user execute on the resource. null means access
	    // is denied, and an empty set means no ACL protects the resource.
	    results = _ACL.checkAndGetPermission(_userName, appDN, objClass, "execute");
	

        if (_display)
            System.out.println((new StringBuffer ())
                               .append("returned from checkAndGetPermission ")
		               .append(_applicationName).append(" ").append(appDN)
		               .toString());
	
        if(results == null)
        {
	    if (_display)
         	System.out.println("permission is denied for the desired resource");
						
            Management.reportMgmtEvent(".login",2,
                                       (new StringBuffer().append("Login Failure-Application use exception: ")
                                                          .append(_userName).append(" ").append(_applicationName)
                                                          .append(" ").append(_instance).toString()));
        
	    throw new EPICMgmtInvalidLoginException("Management: User is not permitted to run this application");
        }
         
         
        // With no ACL on the resource, access is granted without any per-user cap or time check.
        if(results.getNumberOfResults() == 0)
        {
	    if (_display)
	        System.out.println("No acl's protecting the desired resource .. granting permission");
	
	    return;
        } /* if no results */

	// Walks the granting ACL entries; the first whose time window is valid grants access.
	e = results.elements();
		
	while(e.hasMoreElements())
        {
            entry = (Entry)e.nextElement();
		 
            if (_display) {
		
	        System.out.println((new StringBuffer ()).append("cn=")
				                           .append(entry.getAttrAsString("cn"))
                                                           .toString());
		
	        System.out.println((new StringBuffer ()).append("dn=")
				                           .append(entry.getAttrAsString("dn"))
                                                           .toString());
            } /* if display */
             
            licenses = null;
            licenses = entry.getAttrAsString("licenses");
                         
            // The entry's licenses value is the per-user cap; a missing or non-numeric value makes
            // parseInt throw.
            licCnt = (Integer.parseInt(licenses)); 
           
            // Each entry's per-user cap is checked before its time window. An entry whose cap is
            // already reached throws at once, even if a later entry would have allowed the login.
            if (Management.getAppUsageUser(_userName, _applicationName) >= licCnt) {
                 Management.reportMgmtEvent(".login",2,
                                   (new StringBuffer().append("Login Failure-License limit reached: ")
                                                      .append(_userName).append(" ").append(_applicationName)
                                                      .append(" ").append(_instance).toString()));
        
                 throw new EPICMgmtLicenseLimitReached("Management: License Limit Reached.");  
            }
            
            resourceType = null;
            resourceType = entry.getAttrAsString("resourceType");
		 
            permission = null;
            permission = entry.getAttrAsString("permission");
             
            startDay = null;
            startDay = entry.getAttrAsString("startDay");
		 
            endDay = null;
            endDay = entry.getAttrAsString("endDay");
		 
            startTime = null;
            startTime = entry.getAttrAsString("startTime");
		 
            endTime = null;
            endTime = entry.getAttrAsString("endTime");
		 
            if (_display) {
		
	        System.out.println((new StringBuffer ())
                                   .append("resourceType=").append(resourceType).toString());
             
	        System.out.println((new StringBuffer ())
                                   .append("permission=").append(permission).toString());
		
	        System.out.println((new StringBuffer ())
                                   .append("startDay=").append(startDay).toString());
		
		 System.out.println((new StringBuffer ())
                                    .append("endDay=").append(endDay).toString());
			
	        System.out.println((new StringBuffer ())
                                   .append("startTime=").append(startTime).toString());
		
		 System.out.println((new StringBuffer ())
                                    .append("endTime=").append(endTime).toString());
		 
		 System.out.println((new StringBuffer ())
                                   .append("licenses=").append(licenses).toString());
             } /* if display */
	
			
	     // Missing day attributes come in as null and count as Sunday in getDayFromString.
	     if (validLicenseTime(startDay, endDay, startTime, endTime))
                 {
		     if (_display)
			System.out.println("Valid License time found .. returning");
			
			return;
		 } /* if validLicenseTime */
	}
		
	if (_display)
	    System.out.println("No valid times found .. denying permission");
	 
	 // Reached only when entries existed, none hit its cap, and none had a time window covering
	 // now.
	 Management.reportMgmtEvent(".login",2,
                                   (new StringBuffer().append("Login Failure-Invalid license time: ")
                                                      .append(_userName).append(" ").append(_applicationName)
                                                      .append(" ").append(_instance).toString()));

	 throw new EPICMgmtInvalidLicenseTime("Management: User is not permitted to run this application at this time of day.");
       
   } /* end of validateLicense() */
 
 /** validLicenseTime -----------------------------------------------
     * This method will take a license time to compare to the current time
     * and see if the license is valid for use.
     * 
     * @param  sStartDay  Lowest day of the week lic is valid
     * @param  sEndDay    Highest day of the week lic is valid
     * @param  sStartTime Earliest time in the day lic is valid
     * @param  sEndTime   Latest time in the day lic is valid
     *
     * @return boolean    True = Valid time, False = Invalid time
     *          
     */
public boolean validLicenseTime(String sStartDay,
		                          String sEndDay,
		                          String sStartTime,
		                          String sEndTime)
 {
    int startDay = 0;
    int endDay = 0;
    
    Date d = new Date();
    // These sentinels mark a time attribute as unset: the text "null" or an empty value means the
    // whole day.
    final String emptyString = new String("");
    final String nullString = new String("null");
    
    if (_display){
        System.out.println((new StringBuffer ())
                           .append("LicenseCheck Start day  = ")
		                       .append(sStartDay).toString());
		 
	System.out.println((new StringBuffer ())
                           .append("LicenseCheck End day    = ")
			               .append(sEndDay).toString());
		
	System.out.println((new StringBuffer ())
                           .append("LicenseCheck Start time = ")
			               .append(sStartTime).toString());
		
	System.out.println((new StringBuffer ())
                           .append("LicenseCheck End time   = ")
			               .append(sEndTime).toString());
     }
		// Date.getDay gives 0 for Sunday through 6 for Saturday, the same numbering
		// getDayFromString returns; the hour and minute are in the default time zone.
		int currentDay = d.getDay();
		int currentHour = d.getHours();
		int currentMinute = d.getMinutes();
		
		startDay = getDayFromString(sStartDay);
		endDay = getDayFromString(sEndDay);
		
		// An unrecognised day name gives -1 and makes the window invalid.
		if ((startDay < 0) || (endDay < 0))
		{
			return false;
		}
		
		// A range that wraps past Saturday is made linear. From Friday (5) to Monday (1), endDay
		// becomes 9. A current Sunday (0) moves to 8 and lies in 5..9. Saturday (6) stays 6 and
		// lies in range. Wednesday (3) stays 3 and falls outside.
		if (endDay < startDay) {
		
			endDay += 8; // Makes valid range from startDay to endDay across the week wrap
			
			// if day is still in range then shift it the same way
			if ((currentDay + 8) <= endDay)
			{
				currentDay += 8;
			}
			
		}
		
		if (_display == true)
		{
		    System.out.println((new StringBuffer ())
                               .append("LicenseCheck start day #   = ")
			                       .append(startDay).toString());
			
	            System.out.println((new StringBuffer ())
                                       .append("LicenseCheck curent day #  = ")
			                       .append(currentDay).toString());
		
		    System.out.println((new StringBuffer ())
                                       .append("LicenseCheck end day #     = ")
			                       .append(endDay).toString());
                }
		
		// Equal start and end days let every day of the week pass, which includes both days
		// missing, since null maps to 0 for each.
		if ((startDay == endDay) || ((currentDay >= startDay) && (currentDay <= endDay)))
		{
			// Time strings must not be null here; only the text "null" or an empty string counts
			// as unset.
			if ((sStartTime.compareTo(nullString) == 0) ||
                            (sStartTime.compareTo(emptyString) == 0) ||
                            (sEndTime.compareTo(nullString) == 0) ||
                            (sEndTime.compareTo(emptyString) == 0) ) // No time specified for day range
			{	
				return true; // whole day is valid
			}
			
			// Times must be "hours:minutes", such as "08:30". A missing part makes nextToken throw
			// NoSuchElementException, and non-digits make parseInt throw.
			StringTokenizer startT = new StringTokenizer(sStartTime.trim(), ":");
			
		    
			int startHour = Integer.parseInt(startT.nextToken());
			int startMinute = Integer.parseInt(startT.nextToken());
			
			StringTokenizer endT = new StringTokenizer(sEndTime.trim(), ":");
			
		    
			int endHour = Integer.parseInt(endT.nextToken());
			int endMinute = Integer.parseInt(endT.nextToken());
				
			if ((startHour == 0) && (endHour == 0) && (startMinute == 0) && (endMinute == 0))
			{
				return true; // An all 0 time means the whole day is valid
			}

					
			if (_display)
			{
			    System.out.println((new StringBuffer ())
                                       .append("LicenseCheck start hour     = ")
			                           .append(startHour).toString());
		            
				System.out.println((new StringBuffer ())
                                                   .append("LicenseCheck start minutes  = ")
			                           .append(startMinute).toString());
			

				System.out.println((new StringBuffer ())
                                                   .append("LicenseCheck end hour       = ")
			                           .append(endHour).toString());
			
				System.out.println((new StringBuffer ())
                                                   .append("LicenseCheck end minutes    = ")
			                           .append(endMinute).toString());
				
				System.out.println((new StringBuffer ())
                                                   .append("LicenseCheck current hour    = ")
			                           .append(currentHour).toString());
			
				System.out.println((new StringBuffer ())
                                                   .append("LicenseCheck current minutes = ")
			                           .append(currentMinute).toString());
			
					
			} /* if display */
		
			// Hours are checked inclusively and minutes only on the boundary hours. For 08:30 to
			// 17:15, a time of 08:20 fails, 17:15 passes and 17:16 fails. A start hour after the
			// end hour, as in 22:00 to 02:00, matches no time.
			if ((currentHour >= startHour) && (currentHour <= endHour))
			{
				if ((currentHour == startHour) && (currentMinute < startMinute))
				{
					return false; // outside of valid range for minutes
				}
				else if ((currentHour == endHour) && (currentMinute > endMinute))
				{
				    if (_display)
						System.out.println("LicenseCheck end minutes failure");
					
					return false; // outside of valid range for minutes
				}
				else
				{
				    if (_display)
				    {
						System.out.println("LicenseCheck OK");
					}
					
				    return true;
				}
			}
		return false; // outside hours range
	
		}
	
		return false; // Day is outside valid range
}


 /**  Get the Day as an Int based on Day of Week string
     * 
     *              
     * @param  day     Day of week String 
     * 
     * @return int 
     *           0=Sun, 1=Mon,2=Tue,3=Wed,4=Thu,5=Fri,6=Sat,
     *           0 when day is null, -1 when day is unknown
     *          
     */
 private int getDayFromString(String day)
 {
 	// Names must match exactly after trimming, with case as written, such as "Monday"; "monday" or
 	// "Mon" gives -1.
 	final String dayOfWeek[] = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	// A missing day counts as Sunday rather than as an error.
	if (day == null)
		return 0;
	
	day = day.trim();
	
	for (int i=0; i < 7; i++)
	{

		if (day.compareTo(dayOfWeek[i]) == 0) 
		{
			return i;
		}
	}
		
	return -1;
 }

 /**  Escapes the characters that have a special meaning in an LDAP
  *   search filter value.
  *
  * @param  value  Value to put into a filter
  *
  * @return String Escaped value, or null when value is null
  */
 private static String escapeFilterValue(String value)
 {
 	if (value == null)
 	  return null;

 	// Each special character becomes a backslash and its two-digit hex code, so "a*b" becomes
 	// "a\2ab"; all other characters pass unchanged.
 	StringBuffer sb = new StringBuffer();
 	for (int i = 0; i < value.length(); i++)
 	{
 	  char c = value.charAt(i);
 	  switch (c)
 	  {
 	    case '\\': sb.append("\\5c"); break;
 	    case '*':  sb.append("\\2a"); break;
 	    case '(':  sb.append("\\28"); break;
 	    case ')':  sb.append("\\29"); break;
 	    case '\0': sb.append("\\00"); break;
 	    default:   sb.append(c);
 	  }
 	}
 	return sb.toString();
 }
 
 /**  Decrypts the Password using The Private Key of the License Server
 *    and unwraps the client's password and challenge.  The challenge is
 *    kept so it can be checked against the one issued for this login.
 *              
 * @param  sCipher  RSA Encrypted Password as sent by Client 
 * @param  kicker   Instance number as sent by client, selects the mask
 * 
 * @return String Clear text of client password or null  
 *           
 *          
 */
 private String decryptPassword(String sCipher, int kicker)
 {
 	byte bSimpleCipher[] = null;	
 	byte bClear[]        = null;  
 	// The instance number picks one of these masks by index.
 	final byte masks[] = {0x1f,0x0f,0x1d,0x1e};
 	
 	String sClear = null;
 	
 	// The cipher text travels as a String; each char is cut to its low byte by the getBytes call
 	// below.
 	byte bCipher[] = new byte[sCipher.length()];
 	
 	sCipher.getBytes(0,sCipher.length(),bCipher,0);
 	if (_privateKey != null)
 	{
          try
          {
 	   RSApkcs1 cipher = new RSApkcs1();
 	   cipher.setDecryptionKey(_privateKey);	   
 	   // Decryption failure of any kind is treated as key mismatch: it is reported, and null makes
 	   // the caller refuse the login.
 	   bSimpleCipher = cipher.decrypt(bCipher);  
          } catch (Exception e)
          { 
           Management.reportMgmtEvent(".login",4,"Login Failure-Inconsistent Encryption keys-possible tampering");
               System.out.println("Login Failure-Inconsistent Encryption keys-possible tampering");
          return null;
           }  
 	 }
 	else
          bSimpleCipher = bCipher;
          
 	// Index is kicker modulo the table length, so instance 5 picks index 1. A negative instance
 	// gives a negative index and throws.
 	byte mask = masks[kicker % masks.length];
 
 	bClear  = new byte[bSimpleCipher.length];
  
 	// Reverses the byte order while applying the mask: bytes [a, b, c] become [c^m, b^m, a^m].
 	for (int i=bSimpleCipher.length-1;i>=0;i--)
 	  bClear[(bSimpleCipher.length-1)-i] = (byte) (bSimpleCipher[i] ^ mask);
 	  
  	// The first 20 clear bytes are the challenge; the clear data must hold at least 20 bytes or
  	// arraycopy throws.
  	System.arraycopy(bClear, 0, _challenge, 0, 20);
 	
 	// The bytes after the challenge form the password. With a zero high byte, each byte becomes
 	// one char from 0 to 255.
 	sClear = new String(bClear, 0, 20, bClear.length-20);
 	
 	return sClear;
 }

   /** createDigest -------------------------------------------------------
    * 
    * 
    * This method will return an MD5 or SHA hashed value for the provided
    * string
    *
    * @param pwd  Password to calculate a digest from
    *
    * @return     digested string
    */

    private String createDigest(String pwd)
    {
        DigestOutputStream os = null;
            
        // An empty or missing password becomes the text "null", and the text "null" is returned as
        // is, so such passwords are compared undigested.
        if ((pwd == null) || (pwd.length() == 0))
           return "null";
        
        if (pwd.equals("null"))
           return pwd;
        
        MessageDigest md;
        
        // Any algorithm code other than 1 or 2 leaves the password in clear text for the directory
        // compare.
        if ( _digestAlg == 2)
           md = new MD5();
        else if ( _digestAlg == 1)
            md = new SHA();
        else
            return pwd;
    
        // The null stream discards the written bytes; only the digest computed from them is kept.
        os = new DigestOutputStream(new NullOutputStream(), md);
    
        int len = pwd.length();
        
        try 
        {
            byte[] pwdBytes = new byte[len];
            // Each char contributes its low byte only, matching how the password was built from
            // bytes in decryptPassword.
            pwd.getBytes(0, len, pwdBytes, 0);

            os.write(pwdBytes, 0, len);
    
        } 
        catch (IOException e)
        {
            /* will not occur */
        }   
    
        byte[] mdb = os.computeCurrent();
        // Each digest byte becomes one char from 0 to 255, with as many chars as md.digestBits
        // holds.
        return new String(mdb, 0, 0, md.digestBits.length);
    }
} /* end of Class MgmtLicense  */
