package corel.af.persist.novera;

import corel.af.persist.Item;
import corel.af.persist.PersistException;
import corel.af.persist.Sort;
import corel.af.persist.UserNameSpace;

import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;
import epic.services.filesystem.FileSystem_Proxy;
import epic.services.filesystem.NetFileAttributes;
import epic.services.filesystem.NetFileInputStream_Proxy;
import epic.services.filesystem.NetFileOutputStream_Proxy;
import epic.services.filesystem.NetFile_Proxy;
import epic.services.lock.ResourceLock;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
  * NoveraSpace extends UserNameSpace to implement Novera filesystem
  *
  */

public class NoveraSpace extends UserNameSpace
{
	/** Max number of drives we can query for */
    private static final int MAX_LDAP_FILESPACES = 3;

    // Novera host name
    private String m_strHostName;
    // User application name on Novera Server
    private String m_strAppName;

	/** Novera Client class */
	private EpicClient m_client;

	/** true when open() logged the client in itself */
	private boolean m_bOwnClient = false;

	/** Novera file system proxy */
	private FileSystem_Proxy m_fsProxy;

	/** Current Novera fold proxy */
	private NetFile_Proxy m_nfDirProxy;

	/** Current Novera file proxy */
	private NetFile_Proxy m_nfFileProxy;

    /** Read-only flag of current Novera file */
    private boolean m_readOnlyFlag = false;

    /** string MIDDLE_VOL is displayed between drive name and file system name */	
	public static String MIDDLE_VOL = " : ";

    /**
     * Constructor of NoveraSpace
     * @param userName user name
     * @param userPassword user password
     * @param m_strHostName host name of Novera server
     * @param m_strAppName application id of Novera server
     */
    public NoveraSpace(String userName, String userPassword, String m_strHostName, String m_strAppName) 
    {
        super(userName, userPassword);
        this.m_strHostName = m_strHostName;
        this.m_strAppName = m_strAppName;
    }
    
    /**
     * Constructor of NoveraSpace with an existing Novera client
     * @param client Novera client
     * @param userName user name
     * @param userPassword user password 
     * @param hostName host name of novera server
     * @param appName application id of novera server
     */
    public NoveraSpace(EpicClient client, String userName, String userPassword, String hostName, String appName) 
    {
		this(userName, userPassword, hostName, appName);
        m_client = client;
	}

    /** 
     * Login to Novera server and open the default Novera filesystem of the user
     * @return true if open successfully; false otherwise
     */
    public boolean open() 
    {
        // user already logged in
        if (m_bOpened)
        {
            return true;
        }

		if (m_client == null) 
		{
			try 
			{
				// Connection is only created when none was passed to the constructor. If creation
				// fails, open() returns false, stays closed, and leaves m_client null so that a
				// later call can retry.
				m_client =	new EpicClient(false, m_strHostName, m_strUserName, m_strUserPwd,	m_strAppName);
				m_bOwnClient = true;
			}
			catch (Exception e) 
			{
				return false;
			}
		}

        // Get home directory of m_strUserName from LDAP
        Directory_Proxy dpProxy = null;
        Entry e = null;
        String strHomeDirPath = null, strHomeDrive = null;

        try 
        {
			EpicURL epicURL =
				new EpicURL(
					EPICIOCI.getServiceArea(),
					"Directory",
					0,
					"DirectoryDaemon");
			dpProxy = new Directory_Proxy(epicURL);

			// The base DN result is not used. Only the call itself is made before searching.
			dpProxy.getBaseDn();
            // User name is escaped so that characters special in a search filter such as '*', '('
            // and ')' cannot change the query. For example, "a*b" becomes "a\2ab".
            String strSearchString = "(&(cn=" + escapeFilterValue(m_strUserName) + ")(objectclass=epicPerson))";
            SearchResults results = dpProxy.search(strSearchString);
			
			// Home directory is only read when exactly one entry matches. With zero or several
			// matches, strHomeDrive stays null and fetchVolumes falls back to the first volume.
			if (results.getNumberOfResults() == 1) {

				Enumeration elements = results.elements();			

                e = (Entry)elements.nextElement();
 
				// get the home directory of this user
			 	strHomeDirPath = e.getAttrAsString("homeDirPath");   	
				// homeDirDn has the form "drive+root, ou=drive, o=org". Only the part before ",
				// o=" is kept so it can be compared with the volume DNs. If ", o=" is absent,
				// indexOf gives -1 and substring throws, which the catch below turns into a false
				// return.
				strHomeDrive = e.getAttrAsString("homeDirDn");

				// get the drive DN in form of "drivename+rootname, ou=drive, o=org"
				if (strHomeDrive != null)	
				{
					// strip off the ", o=org" portion
					strHomeDrive = strHomeDrive.substring(0, strHomeDrive.indexOf(", o="));
				}
			}			
        }
        catch (Exception excp) 
        {
            System.out.println(excp.getMessage());

			// need to release proxy explicitly
			if (dpProxy != null) {
				dpProxy._release();
			}

            return false;
        }
        
        // Open the home partition of this user by default
        SearchResults results;
        try 
        {
           	// dpProxy is non-null here because every failure above already returned. The finally
           	// block releases it whether or not this query succeeds.
           	results = dpProxy.getEpicFileSystems(m_strUserName, "connect");
        } 
        catch (Exception excp) 
        {
            System.out.println(excp.getMessage());

            return false;
        }
        finally
        {
			// need to release proxy explicitly
			dpProxy._release();
        }

        // fetch all the volumes at first
        NoveraFolder homeFolder = fetchVolumes(results, strHomeDirPath, strHomeDrive);

        if (homeFolder == null)
        {
            return false;
        }
        
        // open the default volume
        return openVolume(homeFolder);
    }

    /**
     * Open a volume
     * @param defVol the default volume
     * @return true if open successfully; false otherwise
     */
    private boolean openVolume(NoveraFolder defVol)
    {
        // set volume name
        m_strCurVolume = defVol.getName();

        // retrieve the drive name and FS name from volume name
        int iPos = m_strCurVolume.indexOf(MIDDLE_VOL);
        // Splits a title built by fetchVolumes back into drive and file-system name. MIDDLE_VOL
        // must not change between the two steps, or indexOf returns -1 and substring throws.
        String strDrive = m_strCurVolume.substring(0, iPos);
        String strFSName = m_strCurVolume.substring(iPos + MIDDLE_VOL.length());
        
        // makeup FS query. "(&(cn=<drive>)(kernel=<fs name>)(objectclass=epicFileSystem))"
        String strFSQuery = "(&(cn=" + strDrive + ")(kernel=" + strFSName + ")(objectclass=epicFileSystem))";
        // open Novera file system with FS query
		try
		{
	        m_fsProxy = new FileSystem_Proxy(strFSQuery);

            // set file separator
            UserNameSpace.DIR_SEPARATOR = m_fsProxy.getSeparator();           

            // set CWD = UserNameSpace.DIR_SEPARATOR
            defVol.setProperty("PR_ABSOLUTEPATH", UserNameSpace.DIR_SEPARATOR);
            // A freshly opened volume always starts at its root. The cached per-volume CWD set in
            // changeVolume is overwritten here.
            m_strUserCWD = defVol.getProperty("PR_ABSOLUTEPATH");
            
        	// assign root directory name
            UserNameSpace.ROOT_DIRNAME = new String(UserNameSpace.DIR_SEPARATOR); 
              
		}
        catch (EPICException excp)
        {
			if (m_fsProxy != null) {
				m_fsProxy._release();
			}

            System.out.println("error=" + excp.getMessage());
			System.out.println("Error: open existing filesystem.");
		    return false;
        }
                
        // set open flag
        m_bOpened = true;
            
        // return success
        return m_bOpened;
    }

    /** Logoff from Novera system **/
    public void close() 
    {
        m_bOpened = false;

		if (m_fsProxy != null) {
			m_fsProxy._release();
		}
		releaseDirProxy();
		if (m_nfFileProxy != null) {
			m_nfFileProxy._release();
		}
		// a client that open() logged in itself is logged off with the space
		if (m_bOwnClient) {
			m_client.logoff();
			m_client = null;
			m_bOwnClient = false;
		}
    }
    
    /**
     * Change current volume
     * @param VolName volume name
     * @return true if change successfully; otherwise, false
     */
    public boolean changeVolume(String VolName) {
        
        // m_volumes is only filled by fetchVolumes during open(). Before that, no volume can be
        // selected.
        if (m_volumes == null)
        {
            // open first
            return false;
        }
        
        NoveraFolder folderTemp = null;
        boolean bNewVol = false, bOldVol = false;
        
        Enumeration volumes = m_volumes.elements();
        while (volumes.hasMoreElements())
        {
        	NoveraFolder vol = (NoveraFolder)volumes.nextElement();

            // volume is found
            if (vol.getName().equals(VolName))
            {
                folderTemp = vol;
                bNewVol = true;

                // the old volume is already found, break
                if (bOldVol)
                {
                    break;
                }
            }

            // find the old volume
            if(vol.getName().equals(m_strCurVolume))
            {
                // cache old drive cwd
            	vol.setProperty("PR_ABSOLUTEPATH", m_strUserCWD);
            
                bOldVol = true;

                // if new volume is found, break
                if (bNewVol)
                {
                    break;
                }
            }
        }
            
        // select the volume
        if (bNewVol)
        {
            // close original volume
            if (m_bOpened)
            {
                // close() clears m_bOpened and releases every proxy. If openVolume then fails, the
                // space is left closed and the old volume is not reopened.
                boolean bOwnClient = m_bOwnClient;
                m_bOwnClient = false;
                close();
                m_bOwnClient = bOwnClient;
            }

            // open the new volume
            if (openVolume(folderTemp))
            {  
                return true;                
            }
        }
        
        return false;
    }    

    /**
     * Change current directory
     * @param dirName the name of the directory
     * @return true if change directory successfully; false otherwise
     */
    public boolean changeDir(String dirName) 
    {
        if (!m_bOpened)
        {
            return false;
        }

        // build absolute path for the new directory
        String strAbsTempPath = buildAbsolutePath(m_strUserCWD, dirName);
        
        // check for validity of this directory
        boolean bValid = true;
        NetFile_Proxy pFile = null;
        try
        {           
            // A path is only valid as a new CWD if it resolves to an existing directory. Any
            // server error counts as invalid, and the proxy is released on every path.
            pFile = m_fsProxy.getFile(strAbsTempPath);
            if (pFile == null)
            {
                bValid = false;
            }
            // #1. determine these are all directory thing
            else if (!pFile.isDirectory())
            {
                bValid = false;
            }
            // #2. check directory for existence
            else if (!pFile.exists())
            {
                bValid = false;
            }           
        }
        catch (EPICException e)
        {
            bValid = false;
        }
        finally
        {
            if (pFile != null) {
                pFile._release();
            }
        }

        // #3. if all valid, update m_strUserCWD to new directory
        if (bValid)
        {
            updateCWD(dirName);            
        }
        
        return bValid;
    }
    
    /**
     * Create directories within current working directory
     * @param path directory name
     * @return true if successfully; otherwise, false
     */
    public boolean createDir(String path) 
    {
        if (!m_bOpened)
        {
            return false;
        }

        // build absolute path for the new directory
        String strAbsTempPath = buildAbsolutePath(m_strUserCWD, path);
        
        // try to create directories
        boolean bSuccess = false;
        NetFile_Proxy pFile = null;
        try
        {           
            pFile = m_fsProxy.getFile(strAbsTempPath);
            if (pFile != null)
            {
                // create nested directory
                bSuccess = pFile.mkdir();
            }      
        }
        catch (EPICException e)
        {
            bSuccess = false;
        }
        finally
        {
            if (pFile != null) {
                pFile._release();
            }
        }
        
        return bSuccess;
    }

    /**
     * Delete the directory with name of dirname under current folder
     * @param dirName directory name
     * @return true if successfully deleted; false otherwise
     */
    public boolean deleteDir(String dirName) throws corel.af.persist.PersistException
    {
        // Directories are deleted the same way as files, through the file proxy's delete().
        return deleteFile(dirName);
    }

    /** 
     * Get the locking information for the file otherwise return null
     * @param item One NoveraItem
     * @return ResourceLock array of the item, or null on error
     */
    public ResourceLock[] getLockInfo(Item item) {
        
        if (!m_bOpened)
        {
            return null;
        }
        
        // absolute path of the item
        String strAbsTempPath = item.getProperty("PR_ABSOLUTEPATH");
        
        ResourceLock[] rlLocks = null;
        
        try
        {
            rlLocks = m_fsProxy.getLocks(strAbsTempPath);
            
        }
        catch (EPICException e)
        {
            rlLocks = null;
        }       
            
        return rlLocks;
    }

    /**
     * Delete a file under current folder
     * @param filename the nam of the file
     * @return true if successfully deleted; otherwise false
     */
    public boolean deleteFile(String filename) throws corel.af.persist.PersistException
    {
        if (!m_bOpened)
        {
            return false;
        }

        // build absolute path for the file
        String strAbsTempPath = buildAbsolutePath(m_strUserCWD, filename);
        
        boolean bSuccess = false;
        NetFile_Proxy theFile = null;
        
        try
        {           
            theFile = m_fsProxy.getFile(strAbsTempPath);
            if (theFile != null)
            {
                // The file proxy is released on both the success path and the error path before
                // returning or throwing.
                bSuccess = theFile.delete();
            }      
        }
        catch (EPICException e)
        {
            if (theFile != null)
            {
                theFile._release();
            }
            // Strip the text up to the last "Exception:" to keep only the real reason.
            String strReason = e.getMessage();
            // Only the text after the last "Exception:" is kept. 10 is the length of "Exception:".
            // For example, "x.FooException: no access" gives " no access".
            if (strReason.lastIndexOf("Exception:") != -1)
            {
                strReason = strReason.substring(strReason.lastIndexOf("Exception:") + 10);
            }
            
            throw new PersistException(strReason);
        }        
        if (theFile != null)
        {
            theFile._release();
        }
        
        return bSuccess;        
    }

    /**
     * List file names in an array
     * @param bShortList true to sort the list; otherwise false
     * @return file names in an array
     */
    public String[] listFiles(boolean bShortList)
    {
        if (!m_bOpened) {
            return null;
        }
        
        String[] strFileNames = null;        
        
        try
        {            
            // Each listing replaces m_nfDirProxy with a new proxy after releasing the earlier one.
            // getNetfileFileProxy returns whatever proxy was stored last.
            openDirProxy();
            if (m_nfDirProxy != null)
            {                
                if (m_bShowRegFiles)    
                {
                    // list all 
                    strFileNames = m_nfDirProxy.listFiles();             
                }
                else
                {
                    // get the listing of all the files
                    String[] strAllFiles = m_nfDirProxy.listFiles();                   

                    // filter out regmeta files and regmeta info files
                    java.util.Vector vtFilterFiles = new java.util.Vector();
                    
                    if (strAllFiles != null)
                    {
                        int iFileCount = strAllFiles.length;
                        for (int i = 0; i < iFileCount; i++)
                        {
                            // Any name containing ".rgf" anywhere is hidden, not only names ending
                            // with it. When every name is filtered out, the result is null rather
                            // than an empty array.
                            if ((strAllFiles[i].indexOf(".rgf")) == -1)
                            {
                                // add to filtered file list
                                vtFilterFiles.addElement(strAllFiles[i]);
                            }
                        }
                                                
                        // construct the file array
                        if (vtFilterFiles.size() > 0)
                        {
                            strFileNames = new String[vtFilterFiles.size()];
                            vtFilterFiles.copyInto(strFileNames);
                        }
                    }
                }
                
            }                                     
        }
        catch (EPICException e)
        {
            strFileNames = null;
        }  

        // sort if we need to
        if ((strFileNames != null) && (bShortList))
        {
            Sort.sortString(strFileNames);
        }

        return strFileNames;
    }

	/**
	 * List directory names
	 * @param bShortList true to sort the list; otherwise false
	 * @return directory names in an array
	 */
    public String[] listDirs(boolean bShortList)
    {
        releaseDirProxy();
        if (!m_bOpened) {
            return null;
        }        
        
        String[] strDirNames = null;
        
        try
        {            
            m_nfDirProxy = m_fsProxy.getFile(m_strUserCWD);
            if (m_nfDirProxy != null)
            {
                strDirNames = m_nfDirProxy.listDirectories();       
            }                                     
        }
        catch (EPICException e)
        {
            strDirNames = null;
        }    

        // sort if we need to
        if ((strDirNames != null) && (bShortList))
        {
            Sort.sortString(strDirNames);
        }

        return strDirNames;
    }

	/**
	 * List items in an enumeration
	 * @param bShortList true to sort the list; otherwise false
	 * @return items in an enumeration
	 */
	public Enumeration listItems(boolean bShortList) 
	{
        // A closed space, a null directory proxy or a null listing gives null.
        if (!m_bOpened)
        {
            return null;
        }
        NetFileAttributes[] attr = null;
        
        try
        {            
            openDirProxy();
            if (m_nfDirProxy != null)
            {
                attr = m_nfDirProxy.listFileInfo();      
                
                if ((attr != null) && (bShortList))
                {
                    // sort
                    Sort.sortFileAttributes(attr);
                }
            }                                             
        }
        catch (EPICException e)
        {
            return null;
        }                        

        if (attr == null)
        {
            return null;
        }

        // get all NoveraItem
        Vector vtFilterFiles = new Vector();
        int iFileCount = attr.length;
        for (int i = 0; i < iFileCount; i++)
        {
            // not to show regmeta files
            if (!m_bShowRegFiles && (attr[i].getName().indexOf(".rgf") != -1))
            {
                continue;
            }            

            // build absolute path for the item
            String strAbsTempPath = buildAbsolutePath(m_strUserCWD, attr[i].getName());

            // create NoveraItem
            NoveraItem item = null;
            try 
            {
				item =
					new NoveraItem(
						this,
						strAbsTempPath,
						attr[i].getSize(),
						false,
						false,
						attr[i].getLastModified());
            }
            catch (Exception excp) 
            {
                return null;
            }

            // add to list
            vtFilterFiles.addElement(item);
        }
        
		return vtFilterFiles.elements();
    }
    
	/**
	 * List folders in an enumeration
	 * @param bShortList true to sort the list; otherwise false
	 * @return folders in an enumeration
	 */
    public Enumeration listFolders(boolean bShortList) 
	{
		// get the directory list
		String[] strDirNames = listDirs(bShortList);
		if (strDirNames == null)
		{
            // error
			return null;
		}
        
        // get all Folders
        Vector vtFilterFiles = new Vector();        
        int iFileCount = strDirNames.length;
        for (int i = 0; i < iFileCount; i++)
        {
            // build absolute path for the folder
            String strAbsTempPath = buildAbsolutePath(m_strUserCWD, strDirNames[i]);

            // create NoveraFolder
            NoveraFolder item = null;
            try 
            {
                item = new NoveraFolder(this, strAbsTempPath);                        
            }
            catch (Exception excp) 
            {
                // One failed folder construction discards the whole list and the method returns
                // null.
                return null;
            }
        
            // add to list
            vtFilterFiles.addElement(item);
        }
        
		return vtFilterFiles.elements(); 
    }

    /**
     * List folders and items in an enumeration
     * @param bShortList true to sort the list; otherwise false
     * @return folders and items in an enumeration
     */
	public Enumeration listFoldersAndItems(boolean bShortList)
	{
        NetFileAttributes[] attr = null;  
        
        // List of NoveraFolder & NoveraItem, base class Item
        Vector vtFilterFiles = new Vector();

        try
        {            
            openDirProxy();
            if (m_nfDirProxy != null)
            {
                attr = m_nfDirProxy.listFileInfo();      
                
                if ((attr != null) && (bShortList))
                {
                    // sort
                    Sort.sortFileAttributes(attr);
                }
            }                                             
        }
        catch (EPICException e)
        {
            return null;
        }                        

        if (attr == null)
        {
            return null;
        }

        // get all NoveraFolder and NoveraItem
        int iFileCount = attr.length;
        for (int i = 0; i < iFileCount; i++)
        {
            // build absolute path for the item
            String strAbsTempPath = buildAbsolutePath(m_strUserCWD, attr[i].getName());
        
            // Directories are always listed. The ".rgf" filter only applies to plain files.
            if (attr[i].getIsDirectory()) // it is a folder
            {                 
                NoveraFolder item = null;      
                try 
                {
					item =
						new NoveraFolder(
							this,
							strAbsTempPath,
							attr[i].getLastModified());
                }
                catch (Exception excp) 
                {
                    return null;
                }
            
                // add to list
                vtFilterFiles.addElement(item);
            }
            else if (m_bShowRegFiles || ((attr[i].getName().indexOf(".rgf")) == -1))
            {
                // create NoveraItem
                NoveraItem item = null;
                try 
                {
					item =
						new NoveraItem(
							this,
							strAbsTempPath,
							attr[i].getSize(),
							false,
							false,
							attr[i].getLastModified());
                }
                catch (Exception excp) 
                {
                    return null;
                }
            
                // add to list
                vtFilterFiles.addElement(item);                                
            }
        }
        
		return vtFilterFiles.elements();        
	}

    /**
     * List printers in an array
     * @return printers in an array
     */
    public String[] listPrinters()
    {
        String[] strPrinters = null;

		Directory_Proxy dpProxy = null;
        try
        {           
			EpicURL epicURL = new EpicURL(EPICIOCI.getServiceArea(), "Directory",
			    0, "DirectoryDaemon");

			dpProxy = new Directory_Proxy(epicURL);
						  						
            // On success dpProxy is not released, because only the catch block releases it.
            SearchResults results = dpProxy.getEpicPrinters(super.getUserName());

			Enumeration elements = results.elements();
        	int iPrinters = results.getNumberOfResults();
    
        	// Array is sized by the reported result count. The enumeration is assumed to yield
        	// exactly that many entries, or the index overruns. Zero printers gives null, not an
        	// empty array.
        	if (iPrinters != 0) 
        	{
            	int idx = 0;

				strPrinters = new String[iPrinters];

    			while (elements.hasMoreElements()) 
    			{
        			Entry e = (Entry)elements.nextElement();
 
					// add printer name to array
					strPrinters[idx] = e.getAttrAsString("cn");
                
                	idx++;
				}
        	}
    	}
    	catch (Exception excp) 
        {
        	System.out.println(excp.getMessage());

			// need to release proxy explicitly
			if (dpProxy != null) {
				dpProxy._release();
			}
    	}

        return strPrinters;
    }

    /**
     * Rename a file or folder
     * @param oldPath source path name
     * @param newPath destination path name
     * @return true if successfully rename it; otherwise false
     */
    public boolean renameTo(String oldPath, String newPath) throws corel.af.persist.PersistException 
    {
        boolean bSuccess = false;
        String strAbsOldPath;
        String strAbsNewPath;
        
        // take $HOME/oldfile as starting path
        if (oldPath.indexOf(UserNameSpace.ROOT_DIRNAME) == 0)
            strAbsOldPath = oldPath;
        else
            strAbsOldPath = buildAbsolutePath(m_strUserCWD, oldPath);
            
        // take $HOME/newfile if newPath starts with DIR_SEPARATOR
        if (newPath.indexOf(UserNameSpace.ROOT_DIRNAME) == 0)
            strAbsNewPath = newPath;
        else
            strAbsNewPath = buildAbsolutePath(m_strUserCWD, newPath);

        // rename it
        NetFile_Proxy srcPathProxy = null;
        try
        {           
            srcPathProxy = m_fsProxy.getFile(strAbsOldPath);
            // The rename only runs if the source exists. A missing source returns false without
            // throwing.
            if (srcPathProxy != null && srcPathProxy.exists()) {
                bSuccess = srcPathProxy.renameTo(strAbsNewPath);
            }      
        }
        catch (EPICException e)
        {
            if (srcPathProxy != null) {
                srcPathProxy._release();
            }
			// Strip the text up to the last "Exception:" to keep only the real reason.
			String strReason = e.getMessage();
			if (strReason.lastIndexOf("Exception:") != -1) {
				strReason = strReason.substring(strReason.lastIndexOf("Exception:") + 10);
			}
			throw new PersistException(strReason);
        }
        if (srcPathProxy != null) {
            srcPathProxy._release();
        }
        
        return bSuccess;
    }

    /**
     * Copy item from source path to destination path
     * @param oldPath source path name
     * @param newPath destination path name
     * @return true if successfully copy it; otherwise false;
     */
    public boolean copyTo(String oldPath, String newPath) throws corel.af.persist.PersistException
    {
        boolean bSuccess = false;
        String strAbsOldPath;
        String strAbsNewPath;
        NetFile_Proxy dstFileProxy = null;
        NetFile_Proxy srcFileProxy = null;

        // take $HOME/oldfile as starting path
        if (oldPath.indexOf(UserNameSpace.ROOT_DIRNAME) == 0)
            strAbsOldPath = oldPath;
        else
            strAbsOldPath = buildAbsolutePath(m_strUserCWD, oldPath);
            
        // take $HOME/newfile if newPath starts with DIR_SEPARATOR
        if (newPath.indexOf(UserNameSpace.ROOT_DIRNAME) == 0)
            strAbsNewPath = newPath;
        else
            strAbsNewPath = buildAbsolutePath(m_strUserCWD, newPath);

        // copy it          
        try
        {           
            srcFileProxy = m_fsProxy.getFile(strAbsOldPath);
            dstFileProxy = m_fsProxy.getFile(strAbsNewPath);

            // The copy only runs when the destination does not exist yet. The copy call passes the
            // raw oldPath together with the current volume name rather than the resolved source
            // path, on a directory proxy taken for the current directory.
            openDirProxy();
            if ((srcFileProxy != null) && (dstFileProxy != null) && (m_nfDirProxy != null) && !dstFileProxy.exists())
            {
                // copy the old path of this volume to the new absolute path
                bSuccess = m_nfDirProxy.copyTo(oldPath, m_strCurVolume, strAbsNewPath);
            }      
        }
        catch (EPICException e)
        {
            if (srcFileProxy != null) {
                srcFileProxy._release();
            }
            if (dstFileProxy != null) {
                dstFileProxy._release();
            }
			// Strip the text up to the last "Exception:" to keep only the real reason.
			String strReason = e.getMessage();
			if (strReason.lastIndexOf("Exception:") != -1) {
				strReason = strReason.substring(strReason.lastIndexOf("Exception:") + 10);
			}
			throw new PersistException(strReason);
        }
        if (srcFileProxy != null) {
            srcFileProxy._release();
        }
        if (dstFileProxy != null) {
            dstFileProxy._release();
        }
        
        return bSuccess;        
    }

	// NetFile stream operation
    
    /**
     * Return Novera input stream proxy
     * @param strFileName file name
     * @return novera stream input stream proxy
     */
	private NetFileInputStream_Proxy getNetFileInputStream_Proxy(String strFileName) throws EPICException
    {
		NetFileInputStream_Proxy fdProxy = null;

		// open stream with current directory path        
        NetFile_Proxy file = m_fsProxy.getFile(m_strUserCWD);
		if (file != null) {			
		    if (file.isDirectory()) {
    	        fdProxy = file.openForRead(strFileName);
            }
		}
		
		return fdProxy;
    }

    /**
     * Return Novera output stream proxy
     * @param strFileName file name
     * @param isText flag passed on to openForWrite
     * @return Novera output stream proxy
     */
	private NetFileOutputStream_Proxy getNetFileOutputStream_Proxy(String strFileName, boolean isText) throws EPICException
                                                                   
    {
		NetFileOutputStream_Proxy netfileOp_Proxy = null;   
		
		// open stream with current directory path
        NetFile_Proxy file = m_fsProxy.getFile(m_strUserCWD);
		if (file != null) {			            	    
            if (file.isDirectory()) {
                netfileOp_Proxy = file.openForWrite(strFileName, isText);
            }
		}
		
		return netfileOp_Proxy;
	}

    /**
     * Return Novera DataInputStream proxy
     * @param strFileName file name
     * @return Novera DataInputStream proxy
     */
    public DataInputStream getDataInputStream(String strFileName) throws java.io.IOException
    {
		try 
		{
			NetFileInputStream_Proxy netfileIn_Proxy = getNetFileInputStream_Proxy(strFileName);
			// A null proxy from the call above is still wrapped here without a check.
			return new DataInputStream(new NoveraInputStream(netfileIn_Proxy));
        }
        catch (EPICException errSFS)
        {
            throw new IOException(errSFS.getMessage());
        }		
    }

    /**
     * Return Novera DataOutputStream proxy
     * @param fileName the file name
     * @param isText flag passed on to openForWrite
     * @return Novera DataOutputStream proxy
     */
    public DataOutputStream getDataOutputStream(String fileName, boolean isText) throws java.io.IOException
    {
		try 
		{
			NetFileOutputStream_Proxy netfileOp_Proxy = getNetFileOutputStream_Proxy(fileName, isText);
			return new DataOutputStream(new NoveraOutputStream(netfileOp_Proxy));
		}
        catch (EPICException errSFS)
        {
            throw new IOException(errSFS.getMessage());
        }				
    }


	/**
	 * Set the read-only flag
	 */
    public void setReadOnly()
    {
        // set read-only flag
        m_readOnlyFlag = true;
    }

	/**
	 * check item as read only
	 * @return true if read only; otherwise, false
	 */
    public boolean checkReadOnly()
    {
        // get read-only flag
        return m_readOnlyFlag;        
    }

    /**
     * check a file exist
     * @param filename the name of file
     * @return true if it exists; otherwise false
     */
    public boolean exists(String filename)
    {
        // Every exists() call resets the read-only flag. The file proxy is kept in m_nfFileProxy
        // and is released only by close().
        m_readOnlyFlag = false;
        boolean bExists = false;
        
        if (!m_bOpened)
        {
            return false;
        }

        // get the absolute path of "filename" and use it to check the validness and existence of the filename
        String strAbsTempPath = buildAbsolutePath(m_strUserCWD, filename);
        
        try
        {   
            m_nfFileProxy = m_fsProxy.getFile(strAbsTempPath);
            
            if (m_nfFileProxy != null)
            {
                bExists = m_nfFileProxy.exists();
            }            
            
        }
        catch (EPICException e)
        {
            bExists = false;
        }     
        
        return bExists;
    }

    /**
     * check whether the file system supports the permission operation
     * @param strPath path of the file system
     * @return true if it supports; otherwise, false
     */
    public boolean checkFileAccessPermission(String strPath)
    {
        if( (m_fsProxy == null))
        {
            return false;
        }
        
        try
        {                       
            // Permission support is judged only by whether this call throws. Its return value is
            // ignored.
            m_fsProxy.checkFileAccessPermission(strPath);
        }
        catch (Exception e)
        {
            return false;
        }    
        
        return true;
    } 

    /**
     * Lock a file for an access mode
     * @param path file path
     * @param accessMode access mode in read or write
     */
    public void lockFile(String path, int accessMode) throws java.io.IOException
    {
        if (m_fsProxy == null)
        {
            throw new IOException("No file system");
        }
        
        // get the absolute path of "path" and use it to check the validness and existence of the path
        String strAbsTempPath = buildAbsolutePath(m_strUserCWD, path);
        
        NetFile_Proxy pFile = null;
        try
        {   
            pFile = m_fsProxy.getFile(strAbsTempPath);
            
            // A missing file proxy is reported as an IOException.
            if (pFile == null)
            {
                throw new IOException("No file");
            }
            pFile.lock(accessMode);        
        }
        catch (EPICException e)
        {
            // assume down server
             throw new IOException(e.getMessage());
        }     
        finally
        {
            if (pFile != null) {
                pFile._release();
            }
        }
    }

    /**
     * Unlock a file for an access mode
     * @param path the file path
     * @param accessMode access mode in read or write
     */
    public void unlockFile(String path, int accessMode) throws java.io.IOException
    {
        if (m_fsProxy == null)
        {
            throw new IOException("No file system");
        }
        
        // get the absolute path of "path" and use it to check the validness and existence of the path
        String strAbsTempPath = buildAbsolutePath(m_strUserCWD, path);
        
        NetFile_Proxy pFile = null;
        try
        {   
            pFile = m_fsProxy.getFile(strAbsTempPath);
            
            if (pFile == null)
            {
                throw new IOException("No file");
            }
            pFile.unlock(accessMode);       
        }
        catch (EPICException e)
        {
            // assume down server
             throw new IOException(e.getMessage());
        }     
        finally
        {
            if (pFile != null) {
                pFile._release();
            }
        }
    }

    /**
     * Check read lock of an item
     * @param path item path
     * @return true if there is a read lock on the item; otherwise false
     */
    public boolean isReadLocked(String path)
    {
        if (m_fsProxy == null)
        {
            return false;
        }
        
        // build absolute path for the item
        String strAbsTempPath = buildAbsolutePath(m_strUserCWD, path);        
                
        try
        {   
            if (m_fsProxy.isReadLocked(strAbsTempPath))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (EPICException e)
        {
            // down server
            return true;
        }               
    }

    /**
     * Check write lock of an item
     * @param path item path
     * @return true if there is a write lock on the item; otherwise false
     */
    public boolean isWriteLocked(String path)
    {
        if (m_fsProxy == null)
        {
            return false;
        }
        
        // build absolute path for the item
        String strAbsTempPath = buildAbsolutePath(m_strUserCWD, path);        
                
        try
        {   
            if (m_fsProxy.isWriteLocked(strAbsTempPath))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (EPICException e)
        {
            // down server
            return true;
        }               
    }

	/**
	 *	Return netfile file proxy
	 */
	public NetFile_Proxy getNetfileFileProxy()
	{
		return m_nfDirProxy;
	}

	/** 
	 * Is Volume opened
	 * @return true if volume is opened; otherwise false
	 */
	public boolean isOpened() 
	{

		return m_bOpened;
	}

    /** 
     * Compute the absolute path for the newpath
     * @param curdir current working directory
     * @param newpath new path
     * @return absolute path
     */
    public static String buildAbsolutePath(String curdir, String newpath)
    {
        String strCurDir = null; // current path

        // Only an exact "." or ".." is treated specially. Something like "../a" is joined
        // literally as a folder name.
        if (newpath.equals("."))
            // current dir
            strCurDir = curdir;
        else if (newpath.equals(".."))            
            // return the parent path
            strCurDir = removeFolderFromPath(curdir);
        else
            // add this folder and return the absolute path
            strCurDir = addFolderToPath(curdir, newpath);

        return strCurDir;
    }

    /**
     * Releases the server proxies if the object is garbage-collected without close().
     */
    protected void finalize()
    {
        close();
    }

    // Internal utility routine to remove the last DIR_SEPERATOR and folder name
    private static String removeFolderFromPath(String path)
    {
        String strPath = null;
        int iSep;
            
        iSep = path.lastIndexOf(UserNameSpace.DIR_SEPARATOR);    // last separator

        // Parent of the root is the root itself. A path with its only separator at position 0,
        // such as "/a", goes up to the root. A path with no separator at all returns null.
        if (path.equals(UserNameSpace.ROOT_DIRNAME))
            // if user try to change to parent while already on the root
            strPath = path;
        // if iSep > 0, take the string before the position and return them
        else if(iSep > 0)
            strPath = path.substring(0, iSep);
        // need check whether new path in on root folder
        else if (iSep == 0)
            strPath = UserNameSpace.ROOT_DIRNAME;
        
        return strPath;
    }
    
    // Internal utility routine to release the current directory proxy before it is replaced
    private void releaseDirProxy()
    {
        if (m_nfDirProxy != null)
        {
            m_nfDirProxy._release();
            m_nfDirProxy = null;
        }
    }

    // Internal utility routine to replace the directory proxy with one for the current directory
    private void openDirProxy() throws EPICException
    {
        releaseDirProxy();
        m_nfDirProxy = m_fsProxy.getFile(m_strUserCWD);
    }

    // Internal utility routine to escape a value placed in a directory search filter
    private static String escapeFilterValue(String value)
    {
        if (value == null)
        {
            return value;
        }
        // Backslash, '*', '(', ')' and NUL are replaced by a backslash and two hex digits, as
        // search filters require. A null value passes through unchanged.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // Internal utility routine to add new folder
    private static String addFolderToPath(String oldpath, String newpath)
    {
        String strPath = null; // new path
        String strTmpPath = null; // tmp path
                
        // convert it to the Natural Separator first
        strTmpPath = newpath.replace('\\', UserNameSpace.DIR_SEPARATOR.charAt(0));
        strTmpPath = strTmpPath.replace('/', UserNameSpace.DIR_SEPARATOR.charAt(0));
            
        // take $HOME/newfolder if newPath starts with DIR_SEPARATOR
        if (strTmpPath.charAt(0) == UserNameSpace.DIR_SEPARATOR.charAt(0)) {
            strPath = strTmpPath;
        }
        // concatenate strings
        else {
            // if starting from root, don't add DIR_SEPERATOR in between
            if (oldpath.equals(UserNameSpace.ROOT_DIRNAME))
                strPath = oldpath + strTmpPath;
            // else add DIR_SEPERATOR
            else
                strPath = oldpath + UserNameSpace.DIR_SEPARATOR + strTmpPath;
        }

        return strPath;
    }

    // Update internal current working directory, either relative or absolute
    private void updateCWD(String newpath)
    {            

        // update m_strUserCWD to new directory
        if (newpath.indexOf(UserNameSpace.ROOT_DIRNAME) != 0)
        {
            m_strUserCWD = buildAbsolutePath(m_strUserCWD, newpath);
        }
        else
        {
            m_strUserCWD = newpath;
        }                        
    }

	/**
	 * Fetch all the volumes
	 * @param results storage of query results
	 * @param strHomeDirPath home directory path of this user, to be used by open method
	 * @param strHomeDirDN home drive dn of this user, in the form of drive+root
	 * @return default drive (normally is home drive)
	 */ 
    private NoveraFolder fetchVolumes(SearchResults results, String strHomeDirPath, String strHomeDirDN)
    {
	        NoveraFolder folderDefault = null; 
                
                // the distinguished name gives the drive name and root name
                String[] strDNs = results.getDistinguishedNames();
                // Index into strDNs, kept in step with the entry enumeration. This assumes
                // getDistinguishedNames returns the DNs in the same order and count as elements().
                int i = 0;

                m_volumes = new Vector();

                Enumeration elements = results.elements();
                while (elements.hasMoreElements()) 
                {   
                    Entry e = (Entry)elements.nextElement();
                    	                    	
                	NoveraFolder item = null;  	
                        
                        int idx0 = strDNs[i].indexOf("cn=");
                        int idx1 = strDNs[i].indexOf("+");
                        int idx2 = strDNs[i].indexOf("+", (idx1 + 1));
                        // Volume title is built from the directory DN of the form
                        // "cn=<drive>+<x>+...". The drive is the text between "cn=" and the first
                        // "+", and the file-system name starts 8 characters after that first "+"
                        // and runs to the second "+". For example, "cn=D1+kernel=FS1+..." gives
                        // "D1 : FS1". A DN with fewer than two "+" signs makes substring throw,
                        // and nothing here catches it.
                        String title = strDNs[i].substring(idx0 + 3, idx1) + NoveraSpace.MIDDLE_VOL + strDNs[i].substring(idx1 + 8, idx2);

                	// create NoveraFolder for this entry
                	item = new NoveraFolder(this, e, title);
                        
                        // Home drive is matched by comparing the whole DN with the homeDirDn value
                        // that open() cut off before ", o=". So a match needs the two strings to
                        // agree exactly.
                        if (strDNs[i].equals(strHomeDirDN))
                        {
                        	folderDefault = item;
                        }                       
                        
  	                m_volumes.addElement(item);
                        i++;
      		}
    
		// allocate string list only when partition count is not zero		             
		int iVolumeCount = m_volumes.size();                
		if (iVolumeCount > 0)
		{
    		// Volume names are kept in the same order as m_volumes, so an index into one also
    		// indexes the other.
    		m_listVolumes = new String[iVolumeCount];
    		
    		for(int idx = 0; idx < iVolumeCount; idx++)
    			m_listVolumes[idx] = ((NoveraFolder)m_volumes.elementAt(idx)).getName();

			// If no DN matched the home drive, the first volume becomes the default. With zero
			// volumes the method returns null, and open() then fails.
			if (folderDefault == null)
			{
				// if home drive is not found, use the first drive in the list as default
				folderDefault = (NoveraFolder)m_volumes.elementAt(0);
			} 
		}

		return folderDefault;
	}

	public int getOSType()
	{
		// No OS type is defined for this space, so -1 is returned.
		return -1;
	}

    public boolean isConnectionLost()
    {
    	NetFile_Proxy pFile = null;
        try
        {   
            // Any non-null proxy for "." counts as a live connection. A null result or a server
            // error means the connection is treated as lost. A null m_fsProxy throws instead.
            pFile = m_fsProxy.getFile(".");
            
            if (pFile != null)
            {
                return false;
            }
        }
        catch (EPICException e)
        {
            // treat as a lost connection
        }
        finally {
            if (pFile != null)
            {
                pFile._release();
            }
        }
        
        return true;
    }
}
