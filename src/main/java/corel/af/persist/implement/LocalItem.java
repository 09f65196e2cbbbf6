package corel.af.persist.implement;

import corel.af.persist.Item;

import java.io.File;

public class LocalItem extends Item
{
public LocalItem(String strAbsolutePath) {
        super(strAbsolutePath);
    // fill in the attributes of this object by reading file object
    loadInfo(); 
}

/**
 * Only PR_NAME is handled, and it renames within the same parent folder; returns false when
 * nothing was renamed.
 */
public boolean setProperty(String strName, String strValue) {
    boolean bRet = false;
    String strParentFolder, strNewAbsoluteDir;
    File file;
    int nIndex;
    
    // rename the file
    if (strName.compareTo("PR_NAME") == 0) {
        file = new File(m_strAbsolutePath);
        if (file.exists()) {
            nIndex = m_strAbsolutePath.lastIndexOf(File.separatorChar);
            // keep the trailing separator of the parent folder
            strParentFolder = m_strAbsolutePath.substring(0, nIndex + 1);
            strNewAbsoluteDir = new StringBuffer().append(strParentFolder).append(strValue).toString();
            // Renaming to the same path is skipped and returns false.
            if (m_strAbsolutePath.compareTo(strNewAbsoluteDir) != 0) 
                bRet = file.renameTo(new File(strNewAbsoluteDir));
        }
    }

    return bRet;
}

public boolean setObject(String strName, Object obj) {
    return false;
}

public LocalFolder getParent() {
    File file;
    LocalFolder folder;
    String strFolderPath;
    
    file = new File(m_strAbsolutePath);
    folder = null;
    if (file.exists()) {
        strFolderPath = file.getParent();
        if (strFolderPath != null)
            folder = new LocalFolder(strFolderPath);
    }

    return folder;
}

/**
 * A missing file leaves the size and permission unchanged, as does a file that is neither readable
 * nor writable.
 */
public void loadInfo() {
    File file;
    boolean bReadable, bWriteable;
    
    file = new File(m_strAbsolutePath);
    if (file.exists()) {
        m_lSize = file.length();
        // Item keeps sizes in kilobytes of 1000 bytes, a small file counting as 1
        if (m_lSize > 0)
            m_lSize = Math.max(1, m_lSize / 1000);
        bReadable = file.canRead();
        bWriteable = file.canWrite();
        
        if ((bReadable) && (bWriteable))
            m_strPermission = "rw";
        else if ((bReadable) && (!bWriteable))
            m_strPermission = "r";
        else if ((!bReadable) && (bWriteable))
            m_strPermission = "w";
    }
}

public String getName() {
    String strName = null;

    if (m_strAbsolutePath != null) {
        String strPath = m_strAbsolutePath;
        // Folder paths of the local name space end in a "." entry (see LocalSpace), which is not
        // the folder's name.
        if (strPath.endsWith(File.separator + ".") && strPath.length() > 2)
            strPath = strPath.substring(0, strPath.length() - 2);
        int nIndex = strPath.lastIndexOf(File.separatorChar);
        // With no separator, lastIndexOf gives -1 and the whole path is returned.
        strName =  strPath.substring(nIndex + 1);
    }

    return strName;
}

}
