/*
 * Declares access control for named objects: checks of a caller's host, user and password, lookup
 * of one configured value, download of a named ACL's key and value pairs with a status, periodic
 * refresh, and serving ACLs to other hosts as a master.
 */
package epic.orb;

import java.io.IOException;

public interface ACL {
      /**
       * Status codes that getList places in ACLpair.status.
       */
      public static final short ACL_OK = 0;
      public static final short ACL_NOT_CHANGED = 1;
      public static final short ACL_NOT_REDISTRIBUTABLE = 2;
      public static final short ACL_NOT_FOUND = 3;
      public static final short ACL_NO_PERMISSION = 4;
      
      /**
       * Object id that ACL_Impl uses when a master URL names none.
       */
      public static final	String	SYSTEM_ACL_MASTER = "SystemACLMaster";

		public boolean checkHostUser_Local(String objectName, IOCIService is);
		public boolean checkHost_Local(String objectName, IOCIService is);
		public boolean checkUser_Local(String objectName, IOCIService is);
		public String getValue_Local(String key);
		public ACLpair getList(String objectName, long lastLoadTime, boolean aclMasterForceDownload) throws EPICException,IOException;

		// For client that use this class directly. --------
		public void refresh() throws EPICException,IOException;
		public void startRefresher(int refreshInterval) throws EPICException,IOException;
		public void stopRefresher() throws EPICException,IOException;
		// -------------------------------------------------

      public void startACLMaster_Local(String objectName) throws EPICException,IOException;
      public void stopACLMaster_Local() throws EPICException,IOException;
      }
