/*
 * Represents a directory, or a whole volume, in a Novera name space and lists its contents as item
 * objects. Each listing call checks that the owning name space is open, saves the owner's current
 * directory, changes into this folder's absolute path and asks the owner for the child names. It
 * wraps each name as a child path built from this folder's path. The owner's current directory is
 * the shared state these calls move and, on success, put back. Volume folders report the volume
 * name instead of a path segment.
 */
package corel.af.persist.novera;

import corel.af.persist.FolderI;
import corel.af.persist.UserNameSpace;

import epic.services.directory.Entry;

import java.util.Enumeration;
import java.util.Vector;

public class NoveraFolder extends NoveraItem implements FolderI
{
	protected String  m_strVolume;
	/**
	 * Set only by the volume constructor; getName then returns m_strVolume instead of the last
	 * path segment.
	 */
	protected boolean m_bIsVolume = false;
	
	public NoveraFolder (NoveraSpace nameSpace,
		String strName, long lSize, boolean bReadOnly, boolean bHidden, long lModifiedTime)
	{
		super(nameSpace, strName, lSize, bReadOnly, bHidden, lModifiedTime);
		m_bFolder = true;
	}
	
    public NoveraFolder (NoveraSpace nameSpace, String strPath, long lModifiedTime)
	{
		super(nameSpace, strPath, lModifiedTime);
		m_bFolder = true;
	}
	
	public NoveraFolder(NoveraSpace nameSpace, String strPath)
	{
		super(nameSpace, strPath);
		m_bFolder = true;
	}
    
	public NoveraFolder(NoveraSpace nameSpace, Entry epicVolume, String strVolumeName)
	{
		// A volume is built with a null path, so its name comes only from m_strVolume.
		super (nameSpace, null);
		m_bFolder = true;
		m_bIsVolume = true;
		m_strVolume = strVolumeName;
	}
	
    /**
     * Get Folders in the folder
     * @param bFullPath for full path or not
     * @return an enumeration of NoveraFolder
     */
    public Enumeration getFolders(boolean bFullPath)
    {
        String[] vecFolders = null;
        Vector vecFolders2 = new Vector();
        int iPath  = 0;
        // Returns null, not an empty enumeration, when there is no owner or it is not opened.
        if ((m_owner != null) && (m_owner.isOpened()))
		{	
			String fullPath = m_strAbsolutePath;

            // The owner's current directory is saved because changeDir moves state shared with
            // other callers; the early null returns below skip the restore.
            String parent = new String(m_owner.getCurDir());
            if (!m_owner.changeDir(fullPath))
                return null;
            
			vecFolders = m_owner.listDirs(bFullPath);
            if (vecFolders == null)
                return null;
            
			int nFolders = vecFolders.length;
            for (iPath = 0; iPath < nFolders; iPath++)
            {
                // For a folder at path P and a listed name n, the child path is P, then
                // DIR_SEPARATOR, then n, so each child folder can later change into itself by
                // absolute path.
                String aPath = fullPath + UserNameSpace.DIR_SEPARATOR + vecFolders[iPath];
               
				NoveraFolder aFolder = new NoveraFolder (m_owner, aPath);
                vecFolders2.addElement(aFolder);
            }
            m_owner.changeDir(parent);
            return vecFolders2.elements();
        }
        else
        	return null;
     }

    /**
     * Get Items in the folder
     * @param bFullPath for full path or not
     * @return an enumeration of NoveraItem
     */
    public Enumeration getItems(boolean bFullPath)
    {
        String[] vecFiles  = null;
        Vector vecFiles2 = new Vector ();
        int iPath = 0;
        if ((m_owner != null) && (m_owner.isOpened()))
		{	
			String fullPath = m_strAbsolutePath;

            String parent = new String(m_owner.getCurDir());
            if (!m_owner.changeDir(fullPath))
                return null;

			vecFiles = m_owner.listFiles(bFullPath);
            if (vecFiles == null)
                return null;
            
			int nFiles = vecFiles.length;
            for (iPath = 0; iPath < nFiles; iPath++)
            {
                String aPath = fullPath + UserNameSpace.DIR_SEPARATOR + vecFiles[iPath];

				// Files become plain NoveraItem objects, with child paths built the same way as
				// for folders.
				NoveraItem aFile = new NoveraItem (m_owner, aPath);
                vecFiles2.addElement(aFile);
            }
            m_owner.changeDir(parent);
            return vecFiles2.elements();
        }
        else
        	return null;
    }

    /**
     * get the name of the object
     * @return a String name
     */
    public String getName()
    {
        if (m_bIsVolume)
    		return m_strVolume;
       
		return super.getName();
    }

}
