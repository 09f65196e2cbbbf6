/*
 * Wraps a directory server reached over LDAP behind the Directory interface, with add, modify,
 * delete, compare, several search forms, and permission-filtered lists of applets, printers and
 * file systems. The add, modify, delete, compare and search methods each get a connection from
 * bindClientHandle. It caches one bound primary client, and callers that allow it (search and
 * compare) fall back to a secondary server for up to a minute after the primary fails to connect.
 * Add, modify and delete first ask AccessControl whether the current user holds a permission on
 * this service's own directory entry, whose dn is found once by a search and then cached.
 * initialize_Local must run first: it loads hosts, ports, base dn and credentials from an
 * EPIC.conf file and makes the first bind attempt.
 */
package epic.services.directory;

import epic.coll.CursorBuffered;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.runtime.ConfigProperties;
import epic.runtime.EPICLDAPAccessException;
import epic.runtime.EPICLDAPInstallException;
import epic.runtime.EPICLDAPNoDataFoundException;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;

import melretia.jdap.client.JDAPAsync;
import melretia.jdap.client.JDAPAttribute;
import melretia.jdap.client.JDAPAttributeValueAssertion;
import melretia.jdap.client.JDAPMessage;
import melretia.jdap.client.JDAPModification;
import melretia.jdap.client.JDAPStdClient;
import melretia.jdap.client.JDAPSync;
import melretia.jdap.client.opers.JDAPAddResponse;
import melretia.jdap.client.opers.JDAPBindResponse;
import melretia.jdap.client.opers.JDAPCompareResponse;
import melretia.jdap.client.opers.JDAPDeleteResponse;
import melretia.jdap.client.opers.JDAPModifyResponse;
import melretia.jdap.client.opers.JDAPProtocolOp;
import melretia.jdap.client.opers.JDAPSearchResponse;
import melretia.jdap.client.opers.JDAPSearchResult;

public class Directory_Impl implements Directory {

   private static final int _scope = 2; // subtree
   private static final boolean _attrsonly = false;
   private static final int _deref = 0; // never dereference aliases
   private static final int _sizelimit = 0; // no limit
   /**
    * Used in three places: as the search time limit sent to the server, as the wait passed to
    * JDAPAsync.result, and as the global limit set on JDAPSync in bindClient.
    */
   private static final int _timelimit = 30000;
   /**
    * How long after a failed primary connect bindClientHandle keeps handing out an existing
    * secondary client before it tries the primary again.
    */
   private static final long _retry_time = 60000L; // in millisecs
   private static boolean _verbose = false;
   private static boolean _debug = false;
   
   /**
    * Cached bound connection to the primary server. Null means not connected, or dropped by
    * unbindClient, and the next bindClientHandle call reconnects.
    */
   private JDAPStdClient _jdapPrimaryClient;
   /**
    * Time in milliseconds of the last failed primary bind. bindClientHandle compares it with
    * _retry_time to decide whether to skip the primary.
    */
   private long _jdapPrimaryLastFailedConnectTime;
   
   /**
    * Cached connection to the backup server. It is only created or returned for callers that pass
    * allowSecondary as true.
    */
   private JDAPStdClient _jdapSecondaryClient;
   
   /**
    * Incremented on every bindClientHandle call. Nothing in this class reads it.
    */
   private int _requests;
   
   private String _ldapHost;
   private String _ldapPort;
   private String _baseDn;
   private String _bindDn = "";
   private String _bindPasswd = "";
   private String _ldapHost2;
   private String _ldapPort2;
   private String _baseDn2;
   private String _bindDn2 = "";
   private String _bindPasswd2 = "";
       
   /**
    * 0 for clear text, 1 for SHA, 2 for MD5, as mapped from the ldap_passwdhash setting in
    * initialize_Local.
    */
   private int _pwdHash;
   
   /**
    * Dn of this service's own epicService entry, filled lazily by buildServiceDn and reused for
    * every permission check.
    */
   private String _dn;
   private String _kernel;
   private String _service_name;
   private int _instance;

   /**
    * Needs "create" permission on this service's entry. The entry's "dn" attribute becomes the
    * target name and every other attribute is sent as a value list.
    */
   public void add(Entry ldapEntry)
   throws EPICLDAPInstallException, EPICLDAPAccessException
   {
      JDAPAttribute[] jdapAttrArray = null;
      JDAPMessage msg = null;
      String [] attrNames = null;
      String [] attrVals = null;
      String dn = null;
      int attrCount = 0;
      int numAttrs = 0;
      int rc = 0;

      if (!checkServicePermission("create")) {
         throw new EPICLDAPAccessException(
            "You do not have permission to add an entry to ldap");
      }
      
      // Checked before any connection is made, so an over-long name is rejected without touching
      // the server.
      validateFieldLength(ldapEntry);
      
      // Passing false keeps writes on the primary server: if the primary cannot be bound, the
      // install exception propagates instead of writing to the backup.
      JDAPStdClient jdapClient = bindClientHandle(false);
      
      numAttrs = ldapEntry.getNumberOfAttrs();
      attrNames = ldapEntry.getAttrNames();
      dn = ldapEntry.getAttrAsString("dn");
      // One slot fewer than the attribute count, because "dn" is skipped in the loop and sent
      // separately as the entry name.
      jdapAttrArray = new JDAPAttribute[numAttrs-1];
      for (int i = 0; i < attrNames.length; i++) {
         if (!attrNames[i].equals("dn")) {
            attrVals = ldapEntry.getAttrAsStringArray(attrNames[i]);
            if (attrCount <= numAttrs-1)
               jdapAttrArray[attrCount++] = new JDAPAttribute(attrNames[i], attrVals);
            else if (EpicClient.traceOn())
               System.out.println("jdapAttrArray overflow -- skipping " + attrNames[i]);
         }
      }
      
      try {      
         msg = JDAPSync.add(jdapClient, dn, jdapAttrArray);
      } catch (IOException e) {
         if (EpicClient.traceOn())
            System.out.println("caught io exception attempting add - slapd probably went down" + e);
         // Clears the cached client, so the recursive call below binds a fresh connection through
         // bindClientHandle.
         unbindClient(jdapClient);
         add(ldapEntry);
         return;
      }
      
      // Any result code other than 0 is reported with the server's text for that code.
      rc = ((JDAPAddResponse)msg.getProtocolOp()).getResultCode();
      String resultString = 
         ((JDAPAddResponse)msg.getProtocolOp()).getResultCodeAsString();

      if (rc != 0) {
         throw new EPICLDAPAccessException("Could not add entry - " + resultString);
      }
      
   }

   /**
    * Limits the cn of kernel, service and applet entries, matching the objectclass without regard
    * to case. For example, an epicKernel entry with cn "kernel001" (9 characters) is rejected
    * because the limit is 8. Any other objectclass, or a missing cn, passes without a check.
    */
   private void validateFieldLength(Entry entry)
   throws EPICLDAPAccessException
   {
	   String oc = entry.getAttrAsString("objectclass");
	   if (oc != null && 
			   (oc.equalsIgnoreCase("epicKernel") || oc.equalsIgnoreCase("epicService")
			   || oc.equalsIgnoreCase("epicApplet"))) {
		   String cn = entry.getAttrAsString("cn");
		   if (cn == null) return;
		   int cnLength = cn.length();
		   
		   if (oc.equalsIgnoreCase("epicKernel")) {
   		   if (cnLength > 8) {
   			  throw new EPICLDAPAccessException("The kernel name cannot be more than 8 characters.");
   		   }
		   } else if (oc.equalsIgnoreCase("epicService")) {
			   if (cnLength > 20) {
				  throw new EPICLDAPAccessException("The service name cannot be more than 20 characters.");
			   }
		   } else if (oc.equalsIgnoreCase("epicApplet")) {
			   if (cnLength > 20) {
				  throw new EPICLDAPAccessException("The applet name cannot be more than 20 characters.");
			   }
		   }
   	}   	
   }
   
   /**
    * Reconnects using the settings already stored in the fields.
    */
   private void connect()
   throws EPICLDAPInstallException
   {
      String ldapHost = _ldapHost;
      String ldapPort = _ldapPort;
      String bindDn = _bindDn;
      String bindPasswd = _bindPasswd;
      String ldapHost2 = _ldapHost2;
      String ldapPort2 = _ldapPort2;
      String bindPasswd2 = _bindPasswd2;
      connect(ldapHost, ldapPort, bindDn, bindPasswd, ldapHost2, ldapPort2, bindPasswd2);
   }
   
   /**
    * Stores the given settings, then binds at once with secondary fallback allowed. Any failure,
    * including a non-numeric port raised by parseInt in bindClient, is wrapped in
    * EPICLDAPInstallException.
    */
   private void connect
   (String ldapHost, String ldapPort, 
		   String bindDn, String bindPasswd, 
		   String ldapHost2, String ldapPort2,
		   String bindPasswd2)
   throws EPICLDAPInstallException
   {
      _ldapHost = ldapHost;
      _ldapPort = ldapPort;
      _bindDn = bindDn;
      _bindPasswd = bindPasswd;
      _ldapHost2 = ldapHost2;
      _ldapPort2 = ldapPort2;
      _bindDn = bindDn;
      _bindPasswd2 = bindPasswd2;

      try {      
         bindClientHandle(true);
      } catch (Exception e) {
         throw new EPICLDAPInstallException(e);
      }
   }

   /**
    * Needs "delete" permission on this service's entry. Writes go to the primary server only, and
    * on an IOException the method unbinds and retries, as add does.
    */
   public void delete(String dn)
      throws EPICLDAPInstallException, EPICLDAPAccessException
   {
      if (!checkServicePermission("delete")) {
         throw new EPICLDAPAccessException(
               "You do not have permission to delete an ldap entry");
      }
      
      JDAPStdClient jdapClient = bindClientHandle(false);     
      JDAPMessage msg = null;
      int rc = 0;

      try {
         msg = JDAPSync.delete(jdapClient, dn);
      } catch (IOException e) {
         if (EpicClient.traceOn())
            System.out.println("caught io exception attempting ldap delete - slapd probably went down");
         unbindClient(jdapClient);
         delete(dn);
         return;
      }

      rc = ((JDAPDeleteResponse)msg.getProtocolOp()).getResultCode();
      String resultString = 
         ((JDAPDeleteResponse)msg.getProtocolOp()).getResultCodeAsString();

      if (rc != 0) {
         throw new EPICLDAPAccessException("Could not delete entry - " + resultString);
      }

      if (_verbose)
         System.err.println("Deleted " + dn);
   }

   /**
    * Releases whichever cached clients exist. unbindClient also clears the matching field.
    */
   private void disconnect() {
      if (_jdapPrimaryClient != null)
         unbindClient(_jdapPrimaryClient);
      if (_jdapSecondaryClient != null)
         unbindClient(_jdapSecondaryClient);
   }
   
   public synchronized String getBaseDn() {
      return _baseDn;
   }
   
   /**
    * modType is passed unchanged to every JDAPModification, so all attributes in the entry get the
    * same kind of change. The permission asked for is "create", the same as add.
    */
   public void modify(int modType, Entry ldapEntry)
      throws EPICLDAPInstallException, EPICLDAPAccessException
   {
      JDAPAttribute jdapAttrs = null;
      JDAPModification[] jdapModArray = null;
      JDAPMessage msg = null;
      String [] attrNames = null;
      String [] attrVals = null;
      String dn = null;
      int attrCount = 0;
      int numAttrs = 0;
      int rc = 0;

      if (!checkServicePermission("create")) {
         throw new EPICLDAPAccessException(
            "You do not have permission to modify an ldap entry");
      }
      
      // only modification types 0 and 2 carry new values to validate
      if (modType == 0 || modType == 2) {
      	validateFieldLength(ldapEntry);
      }
      
      JDAPStdClient jdapClient = bindClientHandle(false);      
      numAttrs = ldapEntry.getNumberOfAttrs();
      attrNames = ldapEntry.getAttrNames();
      dn = ldapEntry.getAttrAsString("dn");
      // As in add, "dn" names the target and is left out of the modification list, hence one slot
      // fewer than the attribute count.
      jdapModArray = new JDAPModification[numAttrs-1];
      for (int i = 0; i < attrNames.length; i++) {
         if (!attrNames[i].equals("dn")) {
            attrVals = ldapEntry.getAttrAsStringArray(attrNames[i]);
            if (attrCount <= numAttrs-1) {
               jdapAttrs = new JDAPAttribute(attrNames[i], attrVals);
               jdapModArray[attrCount++] = new JDAPModification(modType, jdapAttrs);
            }
            else if (EpicClient.traceOn())
               System.out.println("jdapModArray overflow -- skipping " + attrNames[i]);
         }
      }

      try {      
         msg = JDAPSync.modify(jdapClient, dn, jdapModArray);
      } catch (IOException e) {
         if (EpicClient.traceOn())
            System.out.println("caught io exception attempting ldap modify - slapd probably went down");
         unbindClient(jdapClient);
         modify(modType, ldapEntry);
         return;
      }
      
      rc = ((JDAPModifyResponse)msg.getProtocolOp()).getResultCode();
      String resultString = 
         ((JDAPModifyResponse)msg.getProtocolOp()).getResultCodeAsString();

      if (rc != 0) {
         throw new EPICLDAPAccessException("Could not modify entry - " + resultString);
      }
     
   }

   /**
    * Searches the whole subtree under the configured base dn, returning the listed attributes.
    */
   public SearchResults search(String filter, String[] attributes)
   throws EPICLDAPInstallException, EPICLDAPAccessException, EPICLDAPNoDataFoundException {
      return search(_baseDn, filter, attributes, _scope); 
   }

   /**
    * An empty attribute list is sent, which in LDAP asks for all user attributes of that single
    * entry.
    */
   public SearchResults searchByDn(String dn)
   throws EPICLDAPInstallException, EPICLDAPAccessException, EPICLDAPNoDataFoundException
   {
      String [] attrs = new String[0];
      // scope 0: the base entry only
      return search(dn, "objectclass=*", attrs, 0);
   }
   
   public SearchResults search(String baseDn, String filter, String[] attributes)
   throws EPICLDAPInstallException, EPICLDAPAccessException, EPICLDAPNoDataFoundException
   {
      return search(baseDn, filter, attributes, _scope);
   }
   
   /**
    * Common search path. It binds with secondary fallback allowed, starts an asynchronous search,
    * then reads replies for that message id until the final result arrives. Entries are keyed by
    * dn in the returned SearchResults.
    */
   private SearchResults search(String baseDn, String filter, String[] attributes, int scope)
   throws EPICLDAPInstallException, EPICLDAPAccessException, EPICLDAPNoDataFoundException
   {
      SearchResults searchResults = null;
      Entry entry = null;
      int rc = 0;
      int msgid = 0;
      JDAPMessage result = null;

      // The bind happens before the filter check, so an empty filter still opens a connection if
      // none is cached.
      JDAPStdClient jdapClient = bindClientHandle(true);

      if (filter == null || filter.equals("")) {
         throw new EPICLDAPNoDataFoundException("Filter cannot be null");
      }
      if (attributes == null)
         attributes = new String[0];

      try { 
	      if (EpicClient.traceOn())
	         System.out.println("searching ldap: " + filter);
	      msgid = JDAPAsync.search(jdapClient, baseDn, scope,
	            _deref, 
	            0, _timelimit, false, 
	            filter, attributes);
	      if (EpicClient.traceOn())
	         System.out.println("returned from search msgid=" + msgid);
      } catch (IOException e) {
         if (EpicClient.traceOn())
            System.out.println("caught io exception attempting ldap search - slapd probably went down");
         unbindClient(jdapClient);
         // The retry goes through the three-argument overload.
         return search(baseDn, filter, attributes);
      }
      try {
         searchResults = new SearchResults();
         // collect entries (type 4) until the final search result (type 5) arrives
         do {
            if (EpicClient.traceOn())
               System.out.println("calling JDAPAsync.result");
            result = JDAPAsync.result(jdapClient, msgid, _timelimit);
   
            if (EpicClient.traceOn())
               System.out.println("got results");
            
            // Only entry replies are stored. Reply types other than 4 and 5 are read and then
            // ignored.
            if (result.getProtocolOp().getType() == 4) {
               JDAPProtocolOp op = result.getProtocolOp();
               JDAPSearchResponse sr = (JDAPSearchResponse) op;
               String dn = sr.getObjectName();
               JDAPAttribute[] at = sr.getAttributes();
               entry = new Entry(dn);
               if (at != null)
                  for (int j = 0; j < at.length; j++) {
                     String attrName = at[j].getType();
                     String[] attrVal = at[j].getValues();
                     entry.setAttr(attrName, attrVal);
                  }
               if (EpicClient.traceOn())
                  System.out.println("Adding entry to searchResults for dn=" + dn);
               searchResults.setInstance(dn, entry);
	    }
	 } while (result.getProtocolOp().getType() != 5);
      } catch (IOException e) {
         // A failure while reading replies is not retried. The connection is dropped and the
         // caller gets an install exception.
         unbindClient(jdapClient);
         throw new EPICLDAPInstallException(e);
      }

      rc = ((JDAPSearchResult)result.getProtocolOp()).getResultCode();
      String resultString = 
         ((JDAPSearchResult)result.getProtocolOp()).getResultCodeAsString();

      // A server error here discards any entries already collected.
      switch (rc) {
	        case 0:
	            break;
	        case 32: // no such object
	            throw new 
	                EPICLDAPNoDataFoundException("Search Failed - " + resultString);
	        default:
	            throw new EPICLDAPAccessException("Search Failed - " + resultString);
	      }
      return searchResults;
   }

   
   /**
    * Search returns a buffered cursor (SearchCursor contained in a CursorBuffered)
    */
   public CursorBuffered searchBuffered(String baseDn, String filter, String[] attributes)
      throws EPICLDAPInstallException, EPICLDAPAccessException, 
             EPICLDAPNoDataFoundException {

      // The cursor is handed this instance, so its searches use the same cached connections.
      SearchCursor searchCursor = new SearchCursor(this, baseDn, filter, attributes);
      return new CursorBuffered(searchCursor);
   }

   public SearchResults search(String filter)
   throws EPICLDAPInstallException, EPICLDAPAccessException, EPICLDAPNoDataFoundException
   {
      String [] attrs = new String[0];
      return search(_baseDn, filter, attrs, _scope);
   }
   
   public SearchResults search(String baseDn, String filter)
   throws EPICLDAPInstallException, EPICLDAPAccessException, EPICLDAPNoDataFoundException
   {
      String [] attrs = new String[0];
      return search(baseDn, filter, attrs, _scope);
   }
   
   /**
    * The value is sent unchanged in the assertion. Both result code 0 and code 6 count as a match,
    * code 5 counts as no match, and any other code throws.
    */
   public boolean compare(String dn, String attr, String value)
   throws EPICLDAPInstallException, EPICLDAPAccessException
   {
      JDAPAttributeValueAssertion ava = null;
      JDAPMessage msg = null;
      String hashvalue = null;
      int rc = 0;

      hashvalue = value;
      ava = new JDAPAttributeValueAssertion(attr, hashvalue);
      // Compares may run against the backup server while the primary is unavailable.
      JDAPStdClient jdapClient = bindClientHandle(true);
      try {      
         msg = JDAPSync.compare(jdapClient, dn, ava);
      } catch (IOException e) {
         if (EpicClient.traceOn())
            System.out.println("caught io exception attempting ldap compare - slapd probably went down");
         unbindClient(jdapClient);
         return compare(dn, attr, value);
      }
      
      rc = ((JDAPCompareResponse)msg.getProtocolOp()).getResultCode();
      String resultString = 
         ((JDAPCompareResponse)msg.getProtocolOp()).getResultCodeAsString();
      switch (rc) {
         case 0:
         case 6: // compare true
            return true;
         case 5: // compare false
            return false;
         default:
            throw new EPICLDAPAccessException("Could not compare entry - " + resultString);
      }
   }

   /**
    * Applets of objectclass epicApplet that uid may "execute".
    */
   public SearchResults getEpicApplets(String uid) {
      return getPrivelegedEntries(uid, "execute", "epicApplet");
   }
    
   /**
    * Printers of objectclass epicPrinter that uid may "connect" to.
    */
   public SearchResults getEpicPrinters(String uid) {
      return getPrivelegedEntries(uid, "connect", "epicPrinter");
   }
   
   /**
    * File systems of objectclass epicFileSystem, checked against the permission the caller
    * supplies.
    */
   public SearchResults getEpicFileSystems(String uid, String permission) {
	      return getPrivelegedEntries(uid, permission, "epicFileSystem");  
	   }
	   
   /**
    * Lists every entry of the given objectclass under the base dn, then keeps only those
    * AccessControl grants to uid for the permission. A failed search is swallowed, so the caller
    * gets an empty result instead of an exception.
    */
   private SearchResults getPrivelegedEntries(String uid, String permission, String objectclass)
   {
	   SearchResults allEntries = null;
	   SearchResults privEntries = new SearchResults();
	   try {
		   allEntries = search("objectclass=" + objectclass);
	   } catch (Exception e) {
		   if (EpicClient.traceOn())
			   System.out.println("getPrivelegedEntries: Unable to search directory: " + e);
	   }
	   if (allEntries == null || allEntries.getNumberOfResults() == 0) {
		   return privEntries;
	   }
	   AccessControl accessControl = new AccessControl(this);
	   Entry entry; String dn;
	   for (Enumeration e = allEntries.elements(); e.hasMoreElements(); ) {
		   entry = (Entry)e.nextElement();
		   dn = entry.getAttrAsString("dn");

		   // One permission check is made per entry found, so the cost grows with the number of
		   // entries of that class.
		   if (accessControl.checkPermission(uid, dn, objectclass, permission)) {
			   privEntries.setInstance(dn, entry);
		   }
	   }
	   return privEntries;
   }

   private synchronized void setBaseDn(String baseDn) {
	   _baseDn = baseDn;
   }
   
   /**
    * Synchronized so that only one thread at a time checks or replaces the cached clients. Order
    * of choice: a cached primary; then, if allowed, a cached secondary while the last primary
    * failure is under _retry_time old; then a new primary bind. For example, if the primary failed
    * at time T, a read at T+30000 reuses the secondary, while a read at T+70000 first tries the
    * primary again.
    */
   protected synchronized JDAPStdClient bindClientHandle(boolean allowSecondary) 
   throws EPICLDAPInstallException
   {
       Date now = null;
       _requests++;
       if (_jdapPrimaryClient != null) return _jdapPrimaryClient;
       
       if (_jdapSecondaryClient != null && allowSecondary) {
           now = new Date();
           if (now.getTime()-_jdapPrimaryLastFailedConnectTime < _retry_time) 
        	   return _jdapSecondaryClient;
       } 
       
       try {
           _jdapPrimaryClient = bindClient(_ldapHost, _ldapPort, _bindDn, _bindPasswd);
           return _jdapPrimaryClient;
       } catch (EPICLDAPInstallException e) {
            now = new Date();
            // The failure time is recorded even when no fallback follows, so later reads measure
            // their retry window from this attempt.
            _jdapPrimaryLastFailedConnectTime = now.getTime();
            
            // No fallback is made for writes, for a missing or empty backup host or port, for a
            // missing backup password, or when the backup host is the literal "NONE".
            if (!allowSecondary || _ldapHost2 == null || _ldapPort2 == null || 
               _bindPasswd2 == null || _ldapHost2.length() == 0 || _ldapPort2.length() == 0)
               throw e;

            if (_ldapHost2.equals("NONE"))
                throw e;
            
            if (_jdapSecondaryClient != null) 
                return _jdapSecondaryClient;
            // The backup bind uses the primary bind dn with the backup password.
            _jdapSecondaryClient = bindClient(_ldapHost2, _ldapPort2, _bindDn, _bindPasswd2);
            return _jdapSecondaryClient;
       }
   }

   /**
    * Opens a connection and does a simple bind. A non-zero bind result code or an IOException
    * closes the socket and throws EPICLDAPInstallException. A port that is not a number raises
    * NumberFormatException from parseInt before any connection is tried.
    */
   private JDAPStdClient bindClient(String ldaphost, String port, String bindDn, String bindPasswd)
   throws EPICLDAPInstallException
   {
      int ldapport = Integer.parseInt(port);
      JDAPStdClient jdapClient;

      try {
         if (EpicClient.traceOn())
            System.out.println("Attempting ldap connection to " + ldaphost +":" + ldapport);
         jdapClient   = new JDAPStdClient(ldaphost, ldapport);
         // Sets the limit on JDAPSync as a whole, not on this one client.
         JDAPSync.setTimelimit(_timelimit);
         if (_debug) jdapClient.setOptions(3);
      } catch (IOException e) {
         jdapClient = null;
         throw new EPICLDAPInstallException(e);
      }
      try {
         JDAPMessage bind_result = null;
         if (EpicClient.traceOn())
            System.out.println("Binding ldap connection to " + ldaphost +":" + ldapport);

         bind_result = JDAPSync.bind(jdapClient, bindDn, bindPasswd);
         
         if (((JDAPBindResponse)bind_result.getProtocolOp()).getResultCode() != 0) {
            jdapClient.close();
            jdapClient = null;
            throw new EPICLDAPInstallException("Failed to bind");
         }
      } catch (IOException e) {
         jdapClient.close();
         jdapClient = null;
         throw new EPICLDAPInstallException(e);
      }
      

      return jdapClient;
   }
      
   /**
    * Clears the cache field that holds this exact client, checked by identity, before closing it.
    * This lets the next bindClientHandle call build a new connection. The socket is closed even
    * when the unbind request fails.
    */
   protected synchronized void unbindClient(JDAPStdClient jdapClient) {
      if (jdapClient == _jdapPrimaryClient)
          _jdapPrimaryClient = null;
      else if (jdapClient == _jdapSecondaryClient)
          _jdapSecondaryClient = null;
      
      try {
         JDAPSync.unbind(jdapClient);
         jdapClient.close();
         jdapClient = null;
      } catch (IOException e) {
         jdapClient.close();
         jdapClient = null;
         return;
      }
   }

   /**
    * Runs disconnect when the object is finalized, so cached connections are released.
    */
   protected void finalize() {
      disconnect();
   }
   
   /**
    * Loads settings and connects once. A missing config file or required key ends the process with
    * exit status 1. A failed first connect is ignored, and later calls try again through
    * bindClientHandle.
    */
   public void initialize_Local(String name) {
      String[] initLdapParams = null;
      String pwdHash = null;
      
      try {
         initLdapParams = getConfigParams();
      } catch (EPICLDAPInstallException e) {
         System.out.println("problems reading the EPIC.conf file: " + e);
         System.out.println("Can't start the service .. bailing out");
         System.exit(1);
      }
      
      _ldapHost = initLdapParams[0];
      _ldapPort = initLdapParams[1];
      _baseDn = initLdapParams[2];
      // The base dn doubles as the bind dn for the primary, and the backup entries below reuse it
      // too.
      _bindDn = _baseDn;
      _bindPasswd = initLdapParams[3];
      _ldapHost2 = initLdapParams[4];
      _ldapPort2 = initLdapParams[5];
      _bindPasswd2 = initLdapParams[6];
      _baseDn2 = _baseDn;
      _bindDn2 = _baseDn2;
      pwdHash = initLdapParams[7];
      // getConfigParams defaults a missing hash setting to "clear", which matches neither name and
      // so also gives 0. Only the exact strings "SHA" and "MD5" select 1 or 2.
      if (pwdHash == null || pwdHash.length() == 0) { // default is clear passwd
         _pwdHash = 0;
      } else {
        if (pwdHash.equals("SHA")) _pwdHash = 1;
        else if (pwdHash.equals("MD5")) _pwdHash = 2;
        else
           _pwdHash = 0;
      }
      try {
         connect(_ldapHost, _ldapPort, _bindDn, _bindPasswd, _ldapHost2, _ldapPort2, _bindPasswd2);
      } catch (EPICLDAPInstallException e) {
      }
        
   }
   /**
    * Tries three relative paths to EPIC.conf in order. Only a failure on the last one is reported.
    * Host, port, base and credentials are required, while the three backup settings may come back
    * null, which bindClientHandle treats as no backup.
    */
   private synchronized String [] getConfigParams()
   throws EPICLDAPInstallException
   {
      ConfigProperties prop = null;
      String result[] = {"", "", "", "", "", "", "", ""};
      try { if (prop == null) prop = new ConfigProperties("../bin/EPIC.conf"); } 
         catch (Exception e) {}
      try { if (prop == null) prop = new ConfigProperties("../../../../bin/EPIC.conf"); } 
         catch (Exception e) {}
      try { if (prop == null) prop = new ConfigProperties("./EPIC.conf"); }
         catch (Exception e) {
         throw new EPICLDAPInstallException ("Directory Service can't locate EPIC.conf");
      }

      if (prop != null) {
         result[0] = prop.getProperty("ldap_host");
         if (result[0] == null)
            throw new EPICLDAPInstallException
            ("ldap_host missing from EPIC config file");

         result[1] = prop.getProperty("ldap_port");
         if (result[1] == null)
            throw new EPICLDAPInstallException
            ("ldap_port missing from EPIC config file");

         result[2] = prop.getProperty("ldap_base");
         if (result[2] == null)
            throw new EPICLDAPInstallException
            ("ldap_base missing from EPIC config file");

         result[3] = prop.getProperty("ldap_credentials");
         if (result[3] == null)
            throw new EPICLDAPInstallException
            ("ldap_credentials missing from EPIC config file");

         result[4] = prop.getProperty("backup_ldap_host");
         result[5] = prop.getProperty("backup_ldap_port");
         result[6] = prop.getProperty("backup_ldap_credentials");
         result[7] = prop.getProperty("ldap_passwdhash", "clear");
         return result;
      } 
      else 
      return null;
   }
   
   public int getPasswordHashAlgorithm(){
      return _pwdHash;
   }
   
   /**
    * Finds this service's entry once with a filter built from the service area and instance. For
    * example, area K1 and instance 3 give
    * (&(objectclass=epicService)(kernel=K1)(cn=Directory)(instId=3)). The dn of the first match is
    * cached in _dn. Every failure surfaces as an IOException.
    */
   private String buildServiceDn()
   throws IOException {
	     if (_dn == null) {
	         String filter;
	         SearchResults searchResults;
	         try {
	            _kernel = EPICIOCI.getServiceArea();
	            _instance = EPICIOCI.getServiceInstance();
    	        _service_name = "Directory";
    	        filter = null;
    	        searchResults = null;
	         } catch (Exception e) {
	            throw new IOException("Directory checkPermssion: Unable to compute service dn: " + e.getMessage());
	         }
	         try {
		         filter = "(&(objectclass=epicService)(kernel="+_kernel+")(cn="+
		               _service_name+")(instId="+_instance+"))";	         
		         // This goes through the ordinary search path, so finding the service dn can
		         // itself open or fall back to a connection.
		         searchResults = search(filter);
	         } catch (EPICException e) {
	            if (EpicClient.traceOn())
	               System.out.println("Directory_Impl: Unable to search directory: " + e);
	            throw new IOException(e.getMessage());
	         }
	         
	         if (searchResults.getNumberOfResults() == 0)
	            throw new IOException("getServiceDn could not find service in ldap for "+filter);
	         Enumeration e = searchResults.elements();
	         Entry entry = (Entry)e.nextElement();
	         _dn = entry.getAttrAsString("dn");
	     }
	     return _dn;
	}

   //performs a AccessControl.checkPermission for the current user, service 
   //and a given action (permission)
   private boolean checkServicePermission(String permission) {
      String serviceDn = null;
      String resourceType = "epicService";
      String user = null;
      try {
         // If either lookup throws, its value stays null and is still passed to checkPermission,
         // so the outcome then rests with AccessControl.
         serviceDn = buildServiceDn();
         user = EPICServer.getUsername();
      } catch (Exception e) {
         if (EpicClient.traceOn())
            System.out.println("exception in checkServicePermission:" + e);
      }

      AccessControl ac = new AccessControl(this);

      if (EpicClient.traceOn())
         System.out.println("Directory: calling checkPermisison for user:" + user +
            " resourceDn:" + serviceDn + " resourceType:" + resourceType + 
            " permission:" + permission);
      
      boolean result = ac.checkPermission(user, serviceDn, resourceType, permission);
      if (EpicClient.traceOn())
         System.out.println("check permission returned " + (result ? "true" : "false"));
      return result;
   }
     
}
