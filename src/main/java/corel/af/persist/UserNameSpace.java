package corel.af.persist;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract class for common properties of directory
 */
public abstract class UserNameSpace
{
    /*
     * Definition
     */
    public static String ROOT_DIRNAME;
    /**
     * Static, so shared by every namespace instance.
     */
    public static String DIR_SEPARATOR;

    // Which operating system the server is running on
    public static final int WINDOWS_OS = 0;
    /**
     * Values returned by getOSType.
     */
    public static final int UNIX_OS = 1;
    public static final int MAC_OS = 2;

    /*
     * Attributes
     */
    protected String m_strUserName;
    protected String m_strUserPwd;
    protected String m_strUserCWD;

    protected String m_strCurVolume;
    protected String m_listVolumes[];
    protected Vector m_volumes;

    // Constructor
    public UserNameSpace(String strUserName, String strUserPwd)
    {
        m_strUserName = strUserName;
        m_strUserPwd = strUserPwd;
    }

    protected boolean m_bShowRegFiles = false;
    /**
     * Subclasses set this in open and close.
     */
    protected boolean m_bOpened = false; // starts out closed.

    /*
     * Pure virtual functions
     */

    // Abstract function to open the namespace of the user
    public abstract boolean open();
    // Abstract function to close the namespace of the user
    public abstract void close();
    // Change volume
    public abstract boolean changeVolume(String strVolumeName);
    // Change the current directory
    public abstract boolean changeDir(String strDirName);
    // Create a directory
    public abstract boolean createDir(String strDirName);
    // Delete a directory
    public abstract boolean deleteDir(String strDirName) throws PersistException;
    // Delete a file
    public abstract boolean deleteFile(String strFileName) throws PersistException;

    // get files of the current directory
    public abstract String[] listFiles(boolean bShowRegFile);
    // get directoies of the current directory
    public abstract String[] listDirs(boolean bShowRegFile);
    // get printers
    public abstract String[] listPrinters();
    // Rename a file
    public abstract boolean renameTo(String strSourceFile, String strDestFile) throws PersistException;
    // Copy a file
    public abstract boolean copyTo(String strSourceFile, String strDestFile) throws PersistException;

    // Get an input stream
    public abstract DataInputStream getDataInputStream(String strFileName) throws IOException;
    // Get an output stream
    public abstract DataOutputStream getDataOutputStream(String strFileName, boolean bAppend) throws IOException;

    // Whether a file or a directory exists
    public abstract boolean exists(String strName);

    // Whethere the user namespace is read only
    public abstract void setReadOnly();
    public abstract boolean checkReadOnly();

    // File locking
    // Lock file
    public abstract void lockFile(String strFileName, int type) throws IOException;
    // Check file access permission
    public abstract boolean checkFileAccessPermission(String strFileName);
    // Unlock file
    public abstract void unlockFile(String strFileName, int type) throws IOException;
    // Whether it is write locked
    public abstract boolean isWriteLocked(String strFileName);
    // Whether it is read locked
    public abstract boolean isReadLocked(String strFileName);

    // get folders of the current Item
    public abstract Enumeration listFolders(boolean bShowRegFile);
    // get items of the current Folder
    public abstract Enumeration listItems(boolean bShowRegFile);
    // get items & folders
    public abstract Enumeration listFoldersAndItems(boolean bShowRegFile);


    /**
    Get the operating system type of the server
    */
    public abstract int getOSType();


    /*
     * Methods
     */
    // Get the current dir
    public String getCurDir()
    {
        return m_strUserCWD;
    }
    // Get current volume
    public String getCurVolume()
    {
        return m_strCurVolume;
    }
    // Get volume names (ex. A:, /, D:)
    public String[] getVolumeNames()
    {
        // Null until a subclass fills it.
        return m_listVolumes;
    }
    // Get a list of volumes
    public Enumeration getVolumes()
    {
        // Throws NullPointerException until a subclass sets m_volumes.
        return m_volumes.elements();
    }

    // Set whether to show the registry files
    public void setShowRegistryFiles(boolean bShowRegFiles)
    {
        // Stored only; the listing methods take their own flag.
        m_bShowRegFiles = bShowRegFiles;
    }
    // Get whether to show the registry files
    public boolean getShowRegistryFiles()
    {
        return m_bShowRegFiles;
    }
    // Get the user name
    public String getUserName()
    {
        return m_strUserName;
    }
}
