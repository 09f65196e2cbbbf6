package corel.af.persist.implement;

import corel.af.persist.PersistException;
import corel.af.persist.Sort;
import corel.af.persist.UserNameSpace;
import corel.af.util.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/***************
Class LocalSpace

This class represents the local filesystem (user namespace).
***************/
public class LocalSpace extends UserNameSpace
{
	//Class variables
	private int	m_nOSType = -1;

	/** Constructor
	 * 
	 * @param strDisplayName	The name shown to the user
	 * @param strNameString		The name string passed on to UserNameSpace
	 * @see UserNameSpace
	 */
	public LocalSpace(String strDisplayName, String strNameString)
	{
		super(strDisplayName, strNameString);
	}

	/***************
	 Initializes instance
	***************/
	public boolean open()
	{
		// A second open leaves the state alone and reports false, so callers cannot use the result
		// to tell "already open" from failure.
		if (m_bOpened) {
			//already opened
			return false;
		}

		//get the current working directory
		m_strUserCWD = new File(".").getAbsolutePath();
		//The UserNameSpace.DIR_SEPARATOR is calculated in this section
		UserNameSpace.DIR_SEPARATOR = File.separator;
		// This is set before fetchVolumes runs, because the Macintosh branch of fetchVolumes calls
		// changeDir and listDirs, which return early while m_bOpened is false.
		m_bOpened = true;
		//check the OS
		int nOS = RuntimeEnvironment.getOperatingSystem();
		// Values 1 and 2 from getOperatingSystem select the drive-letter branch (m_nOSType 0), 4
		// selects the volume-folder branch (m_nOSType 2), and anything else is treated as a single
		// "/" root (m_nOSType 1).
		if ((nOS == 1) || (nOS == 2)) {
			//Windows 95 & Windows NT
			m_nOSType = 0;
			// fetchVolumes reads m_nOSType, so the type has to be assigned first.
			fetchVolumes();
			// The first two characters of the absolute working directory are taken as the drive,
			// so a path like "C:\work\." gives "C:".
			m_strCurVolume = m_strUserCWD.substring(0,2);
			//m_strCurVolume now holds a String like: "C:"
			UserNameSpace.ROOT_DIRNAME = m_strCurVolume + UserNameSpace.DIR_SEPARATOR + ".";
			//UserNameSpace.ROOT_DIRNAME should be a string like: C:\.
		}
		else if (nOS == 4) {
			//Macintosh
			m_nOSType = 2;
			fetchVolumes();
			// The path starts with the separator; the volume name is the text up to the next
			// separator, so "/Hard Drive/docs" gives "Hard Drive". A path with no second separator
			// makes indexOf return -1 and substring throw.
			m_strCurVolume = m_strUserCWD.substring(1); //remove the separator
			m_strCurVolume = m_strCurVolume.substring(0, m_strCurVolume.indexOf(UserNameSpace.DIR_SEPARATOR));
			//m_strCurVolume now hold the name of the Disk, like: Hard Drive
			UserNameSpace.ROOT_DIRNAME = UserNameSpace.DIR_SEPARATOR + m_strCurVolume +
				UserNameSpace.DIR_SEPARATOR + ".";
			//UserNameSpace.ROOT_DIRNAME should be a string like: /Hard Drive/.
		}
		else {
			//everything else
			m_nOSType = 1;
			// a single root has no volumes to list, but the list must exist
			fetchVolumes();
			//m_CurVolume should hold the separator: "/"
			m_strCurVolume = File.separator;
			// On these systems the root name is the bare separator, with no trailing ".".
			UserNameSpace.ROOT_DIRNAME = m_strCurVolume;
		}

		return( m_bOpened);
	}

	/***************
	 Does nothing for the local filesystem.
	***************/
	public void close()
	{
	}

	/***************
	 Changes what is the current volume.
	 <p>Only supported on Windows and Macintosh.
	***************/
	public boolean changeVolume(String strVolumeName) {
		//the m_nOSType variable should still be held as it was described in open()
		if ((m_nOSType != 0) && (m_nOSType != 2)) {
			//not intended for use on other operating systems
			return (false);
		}

		// m_listVolumes stays null when fetchVolumes found no volumes, so an empty probe makes
		// every volume change fail.
		if (!m_bOpened || (m_listVolumes == null)) {
			//never opened or no volumes are present
			return (false);
		}
		boolean bFound = false;
		for (int i=0; i < m_listVolumes.length; i++) {
			// The match is exact and case-sensitive against the names fetchVolumes collected, for
			// example "C:".
			if (strVolumeName.equals(m_listVolumes[i])) {
				bFound = true;
				break;
			}
		}

		if (!bFound) {
			//we couldn't find the given volume name
			return (false);
		}
		// m_nOSType is 0 or 2 at this point because of the check above, so strNewWD is always
		// assigned.
		String strNewWD = null;
		//get the current working directory using the resident OS
		if (m_nOSType == 0) {
			//Windows 95 & Windows NT
			//for DOS the strNewWD will be a string like: "C:\."
			strNewWD = strVolumeName + UserNameSpace.DIR_SEPARATOR + ".";
		}
		else if (m_nOSType == 2) {
			//Macintosh
			strNewWD = UserNameSpace.DIR_SEPARATOR + strVolumeName +
				UserNameSpace.DIR_SEPARATOR + ".";
		}
		//switch to the new working directory
		if (changeDir(strNewWD)) {
			//changing was successful, update the current volume
			m_strCurVolume = strVolumeName;
			//update the root dir
			UserNameSpace.ROOT_DIRNAME = m_strUserCWD;

			// ROOT_DIRNAME is copied from m_strUserCWD, which changeDir has just set to the new
			// volume path.
			return (true);
		}

		return (false);
	}

	/***************
	 Change the current working directory.
	***************/
	public boolean changeDir(String strDirName)
	{
		if (!m_bOpened) {
			return (false);
		}

		//make sure all possible kinds of names get normalized to absolute paths
		String strPath = getAbsolutePath(strDirName);
		if (strPath == null) {
			return (false);
		}
		File file = new File(strPath);
		boolean bResult = false;
		// Only an existing directory is accepted; otherwise the working directory stays as it was
		// and false is returned.
		if (file.isDirectory()) {
			//make the path end with the "." entry, like "\." on Windows
			if (!strPath.endsWith(".") && (m_nOSType == 0 || !strPath.endsWith(UserNameSpace.DIR_SEPARATOR))) {
				// Other systems keep a path that already ends with the separator, such as the "/"
				// root, in the form getAbsolutePath produced.
				strPath += UserNameSpace.DIR_SEPARATOR;
				strPath += ".";
			}
			//strPath now should look something like this: C:\temp\.
			//for example on DOS
			m_strUserCWD = strPath;
			bResult = true;
		}

		return (bResult);
	}

	/**
	 * Creates a subdirectory of the working directory. It returns false if the space is not open,
	 * if the name already exists, or if mkdir fails.
	 */
	public boolean createDir(String strDirName) {
		if (!m_bOpened) {
			return (false);
		}

		boolean bResult = false;
		File file = new File(m_strUserCWD);
		if (file.isDirectory()) {
			File fileDir = new File(file, strDirName);
			if (!fileDir.exists()) {
				bResult = fileDir.mkdir();
			}
		}
		return (bResult);
	}

	/***************
	 Deletes the given directory.
	 <p>Warning: this method only works if the given directory is empty.
	***************/
	public boolean deleteDir(String strDirName) {

		if (!m_bOpened) {
			return (false);
		}

		boolean bResult = false;
		File file = new File(m_strUserCWD);
		if (file.isDirectory()) {
			File fileDir = new File(file, strDirName);
			if (fileDir.isDirectory()) {
				// File.delete refuses to remove a directory that still has entries, and false is
				// returned in that case.
				bResult = fileDir.delete();
			}
		}
		return (bResult);
	}

	/***************
	 Deletes the given file.
	***************/
	public boolean deleteFile(String strFileName)
	{
		if (!m_bOpened) {
			return (false);
		}

		boolean bResult = false;
		File file = new File(m_strUserCWD);
		if (file.isDirectory()) {
			File fileTarget = new File(file, strFileName);
			if (fileTarget.isFile()) {
				//fileTarget exists locally and is a file (not a directory)
				bResult = fileTarget.delete();
			}
		}
		return (bResult);
	}

	/***************
	 Returns an array of the files located in the current directory.
	***************/
	public String[] listFiles(boolean bSort)
	{
		if (!m_bOpened) {
			return (null);
		}

		String[] arrayStrings = null;
		File file = new File(m_strUserCWD);
		if (file.isDirectory()) {
			// list returns null on an I/O error, and listFiles then returns null, the same as for
			// a closed space.
			String[] arrayFiles = file.list();
			Vector vectFiles = new Vector();
			if (arrayFiles == null) {
				return (null);
			}
			int nLength = arrayFiles.length;
			for (int i=0; i < nLength; i++) {
				//check the given file name (arrayFiles), see if it is a file (not a directory)
				File fileEntry = new File(file, arrayFiles[i]);
				if (fileEntry.isFile()) {
					//".rgf" files are only listed when m_bShowRegFiles is set
					if (m_bShowRegFiles || fileEntry.getName().indexOf(".rgf") == -1) {
						vectFiles.addElement(arrayFiles[i]);
					}
				}
			}
			int nSize = vectFiles.size();
			// An empty directory gives null, not an empty array; callers must check for null.
			if (nSize > 0) {
				arrayStrings = new String[nSize];
				for (int i=0; i < nSize; i++) {
					arrayStrings[i] = (String) vectFiles.elementAt(i);
				}
				if (bSort) {
					Sort.sortString( arrayStrings);
				}
			}
		}

		return( arrayStrings);
	}

	/***************
	 Returns a list of directories.
	***************/
	public String[] listDirs( boolean bSort)
	{
		if (!m_bOpened) {
			return (null);
		}

		String[] arrayStrings = null;
		File file = new File(m_strUserCWD);
		if (file.isDirectory()) {
			//list all the members of the directory
			String[] arrayFiles = file.list();
			Vector vectFiles = new Vector();
			if (arrayFiles == null) {
				return (null);
			}
			int nLength = arrayFiles.length;
			for (int i=0; i < nLength; i++) {
				//check the given file name (arrayFiles), see if it is a directory (not a file)
				File fileEntry = new File(file, arrayFiles[i]);
				//see if it is a directory; if it is, add it to the vector
				if (fileEntry.isDirectory()) {
					vectFiles.addElement(arrayFiles[i]);
				}
			}
			int nSize = vectFiles.size();
			// As in listFiles, no subdirectories gives null rather than an empty array.
			if (nSize > 0) {
				arrayStrings = new String[nSize];
				for (int i=0; i < nSize; i++) {
					arrayStrings[i] = (String) vectFiles.elementAt(i);
				}
				if (bSort) {
					Sort.sortString( arrayStrings);
				}
			}
		}

		return( arrayStrings);
	}

	/***************
	 Returns a list of printers,
	 however in this case we cannot really access actual printers, so we return "Generic Printer"
	***************/
	public String[] listPrinters()
	{
		String[] arrayPrinters = new String[1];
		arrayPrinters[0] = "Generic Printer";

		return( arrayPrinters);
	}

	/***************
	 Renames a given file
	***************/
	public boolean renameTo(String strCurrent, String strNew) throws PersistException
	{
		if (!m_bOpened) {
			return (false);
		}

		boolean bResult = false;
		File file = new File(m_strUserCWD);
		File fileCurrent = new File(file, strCurrent);
		File fileNew = new File(file, strNew);
		// Renaming onto an existing name is refused, so an existing target is never overwritten.
		if (fileCurrent.exists() && !fileNew.exists()) {
			//file exists
			bResult = fileCurrent.renameTo(fileNew);
		}

		return (bResult);
	}

	/***************
	 Copies the given file, unless the destination already exists.
	***************/
	public boolean copyTo(String strSourceString, String strDestString)
		throws PersistException
	{
		if (!m_bOpened) {
			return (false);
		}

		boolean bResult = false;
		String strSource = new File(strSourceString).isAbsolute() ? strSourceString : new File(m_strUserCWD, strSourceString).getPath();
		String strDest = new File(strDestString).isAbsolute() ? strDestString : new File(m_strUserCWD, strDestString).getPath();

		File fileSource = new File(strSource);
		File fileDest = new File(strDest);
		// The copy only goes ahead when the source exists and the destination does not, so an
		// existing file is never replaced.
		if (fileSource.exists() && !fileDest.exists()) {
			byte[] buffer = new byte[1024];
			int nBytesRead = 0;
			FileInputStream fInputStream = null;
			FileOutputStream fOutputStream = null;
			try {
				fInputStream = new FileInputStream( fileSource);
				fOutputStream = new FileOutputStream( fileDest);
				// Bytes are copied in chunks of up to 1024 until read returns -1. Both streams
				// are closed in the finally block, on success or on failure.
				for (;;) {
					//loop until end of file
					nBytesRead = fInputStream.read( buffer);
					//if there's nothing to read, stop looping
					if (nBytesRead == -1) {
						break;
					}
					//write all the bytes you just read to the destination
					fOutputStream.write(buffer, 0, nBytesRead);
				}
				bResult = true;
			}
			catch(IOException e) {
				// An I/O error is only printed; the method returns false and the partly written
				// destination stays on disk.
				System.out.println("LocalSpace.copyFile: failed.");
			}
			finally {
				try {
					if (fInputStream != null) {
						fInputStream.close();
					}
				}
				catch(IOException e) {
				}
				try {
					if (fOutputStream != null) {
						fOutputStream.close();
					}
				}
				catch(IOException e) {
					bResult = false;
				}
			}
		}

		return (bResult);
	}

	/***************
	 Gets a DataInputStream from the local filesystem.
	***************/
	public DataInputStream getDataInputStream(String strName)
	{
		//file is in current working directory (m_strUserCWD)
		if (!m_bOpened) {
			return (null);
		}
		DataInputStream dataInputStream = null;
		// The name is joined to the working directory with a separator, so a Windows path becomes
		// "C:\temp\.\name". The "." segment leaves the file the same.
		String strFileName = m_strUserCWD + File.separator + strName;
		File file = new File(strFileName);
		try {
			//set the stream to read from that file
			FileInputStream fInputStream = new FileInputStream(file);
			//wrap it in a DataInputStream
			dataInputStream = new DataInputStream( fInputStream);
		}
		catch( IOException e) {
			dataInputStream = null;
		} 

		return (dataInputStream);
	}

	/***************
	 Gets a DataOutputStream to the local filesystem.
	***************/
	public DataOutputStream getDataOutputStream(String strName, boolean bAppend)
	{
		if (!m_bOpened) {
			return (null);
		}
		DataOutputStream dataOutputStream = null;
		//file is in current working directory
		String strFileName = m_strUserCWD + File.separator + strName;
		File file = new File(strFileName);
		try {
			//set the stream to write to that file
			FileOutputStream fOutputStream = new FileOutputStream(file, bAppend);
			//wrap it in a DataOutputStream
			dataOutputStream = new DataOutputStream(fOutputStream);
		}
		catch( IOException e) {
			dataOutputStream = null;
		}

		return (dataOutputStream);
	}

	/***************
	 Returns the given name unchanged if it is absolute,
	 otherwise combines it with the current directory path.
	***************/
	private String getAbsolutePath(String strName)
	{
		String strResult = null;
		File file = new File(strName);
		// Absolute names are returned unchanged. Relative names are resolved against m_strUserCWD
		// one segment at a time, so "a\b" is treated as a single folder name.
		if (file.isAbsolute()) {
			strResult = strName;
		}
		else {
			strResult = buildAbsolutePath( m_strUserCWD, strName);
		}

		return (strResult);
	}

	/***************
	 Combines the given folder path and the given name.
	 <p>"." keeps the folder, ".." goes up one folder, anything else is appended.
	***************/
	public String buildAbsolutePath(String strFolder, String strName)
	{
		String strResult = null;
		if (strName.equals(".")) {
			strResult = strFolder;
		}
		else if (strName.equals("..")) {
			strResult = removeFolderFromPath( strFolder);
		}
		else {
			strResult = addFolderToPath( strFolder, strName);
		}

		return (strResult);
	}

	/***************
	 Goes back up one directory in the given path.
	 <p>For example: C:\temp\a\b\.   will return: C:\temp\a\.
	***************/
	private String removeFolderFromPath( String strPath)
	{
		String strResult = null;
		String strTemp = null;
		int nIndex = strPath.lastIndexOf(File.separatorChar);
		// For "C:\temp\a\." the last separator is before "."; the next one back is before "a",
		// which gives "C:\temp\.". With no earlier separator the result stays null.
		if (nIndex > 0) {
			strTemp = strPath.substring(0, nIndex);
			nIndex = strTemp.lastIndexOf(File.separatorChar);
			if (nIndex >= 0) {
				strResult = strPath.substring(0, nIndex+1) + '.';
			}
		}
		else if (nIndex == 0) {
			//For a UFS filesystem, I believe when the nIndex
			//variable would be 0, it would be the ROOT directory.
			//this case should not appear on FAT, of course.
			strResult = File.separator;
		}
		return (strResult);
	}

	/***************
	 Adds a directory to the given path.
	 <p>For example: C:\temp\a\b\.       and "fox" will produce: C:\temp\a\b\fox\.
	***************/
	private String addFolderToPath( String strPath, String strNewDir)
	{
		String strResult = null;
		int nIndex = strPath.lastIndexOf(File.separatorChar);
		// Everything after the last separator, normally ".", is replaced by the new name followed
		// by "\.". A path with no separator yields null.
		if (nIndex >= 0) {
			strResult = strPath.substring(0, nIndex+1) + strNewDir + File.separatorChar + '.';
		}

		return (strResult);
	}

	/***************
	 Fetches (gets) a list of volumes and stores them internally within an object
	 of the Vector class.
	***************/
	private void fetchVolumes()
	{
		m_volumes = new Vector();
		switch (m_nOSType) {
			case 0: {	//Win
					//probe every drive letter
					{
							int nLength = 26; //26 letters in alphabet
							// Drive paths are built as "A:\." and the letter byte is incremented
							// each pass, probing A through Z. This uses the deprecated
							// String(byte[], hibyte, offset, count) constructor.
							byte[] arrayDisk = { 'A', ':', '\\', '.' };
							for (int i=0; i < nLength; i++, arrayDisk[0]++) {
								String nextDrive = new String(arrayDisk, 0, 0, arrayDisk.length);
								//make sure this drive letter is on
								File fDrive = new File(nextDrive);
								if ( fDrive.isDirectory() ) {
									//the disk letter turned on
									nextDrive = nextDrive.substring(0, 2);

									//add the disk letter to the list of volumes
									LocalFolder folderTemp = new LocalFolder( nextDrive);
									m_volumes.addElement(folderTemp);
								}
								nextDrive = null;
							} //end of for()
					}
					break;
				}
			case 2: {	//Mac OS
					//each folder under the root is a volume
					String strSavedDir = new String( m_strUserCWD);
					if (changeDir( "/")) {
						String[] listFolders = listDirs( true);
						if (listFolders != null) {
							//each folder will be a member
							for (int i=0; i < listFolders.length; i++) {
								String strNextDir = UserNameSpace.DIR_SEPARATOR + listFolders[i];
								LocalFolder folderNext = new LocalFolder( strNextDir);
								m_volumes.addElement( folderNext);
							}
						} //end of outer if()
						changeDir( strSavedDir);
					}
					break;
				}
			default: {
				}
		} //end of switch()

		//transform into a String array
		int nSize = m_volumes.size();
		// With no volumes m_listVolumes keeps its old value; a later call that finds none leaves a
		// stale list in place.
		if (nSize > 0) {
			m_listVolumes = new String[nSize];
			for (int i=0; i < nSize; i++) {
				m_listVolumes[i] = ((LocalFolder) m_volumes.elementAt(i)).getName();
			} //end of for()
		} //end of if()
	}

	/***************
	 Checks if given file name exists in this namespace.
	***************/
	public boolean exists(String strName)
	{
		if (!m_bOpened) {
			return (false);
		}
		//create a full path
		String strPath = new File(new File(m_strUserCWD), strName).getPath();
		File file = new File( strPath);
		return (file.exists());
	}

	//Set the namespace, and maybe the mount point read-only
	public void setReadOnly()
	{
	}

	public boolean checkReadOnly()
	{
		if (!m_bOpened) {
			return (false);
		}
		boolean bResult = false;
		//Does this make any sense to implement for a LocalSpace?
		return (bResult);
	}

	/***************
	 Always grants access.
	***************/
	public boolean checkFileAccessPermission(String strFileNameString)
	{
		return (true);
	}

	public void lockFile(String strName, int nMode) throws IOException
	{
	}

	public void unlockFile(String strName, int nMode)  throws IOException
	{
	}

	public boolean isReadLocked(String strName)
	{
		return (false);
	}

	public boolean isWriteLocked(String strName)
	{
		return (false);
	}   

	/***************
	 Returns a list of all the folders in the current directory.
	***************/
	public Enumeration listFolders(boolean bSort)
	{
		if (!m_bOpened) {
			return (null);
		}
		Vector vectTemp = new Vector();
		//we need to iterate over each directory and move the data to a Vector
		String[] result = listDirs( bSort);
		if (result != null) {
			for (int i=0; i < result.length; i++) {
				String strPath = buildAbsolutePath( m_strUserCWD, result[i]);
				vectTemp.addElement( new LocalFolder(strPath));
			}
		}
		return (vectTemp.elements());
	}

	/***************
	 Returns a Enumeration of all the items in the current directory.
	***************/
	public Enumeration listItems(boolean bSort)
	{
		if (!m_bOpened) {
			return (null);
		}
		Vector vectTemp = new Vector();
		//we need to iterate over each file and move the data to a Vector
		String[] result = listFiles( bSort);
		if (result != null) {
			for (int i=0; i < result.length; i++) {
				String strPath = buildAbsolutePath( m_strUserCWD, result[i]);
				// a file is not a folder, so its path does not end in the "." entry
				strPath = strPath.substring(0, strPath.length() - 2);
				vectTemp.addElement( new LocalItem(strPath));
			}
		}
		return (vectTemp.elements());
	}

	/***************
	 Returns a Enumeration of all the folders and items in the current directory.
	***************/
	public Enumeration listFoldersAndItems(boolean bSort)
	{
		if (!m_bOpened) {
			return (null);
		}
		Vector vectAll = new Vector();
		//folders are first
		Enumeration enumTemp = listFolders( bSort);
		// The folder enumeration is not null here, because the open check above passed and
		// listFolders returns null only when closed.
		while (enumTemp.hasMoreElements()) {
			vectAll.addElement( enumTemp.nextElement());
		}
		//now the items
		enumTemp = listItems( bSort);
		while (enumTemp.hasMoreElements()) {
			vectAll.addElement( enumTemp.nextElement());
		}

		return (vectAll.elements());
	}

	/***************
	 Returns the OS type for this LocalSpace.
	 <p>This is valuable because the caller may be
	 able to make assumptions about the operating
	 system.
	***************/
	public int getOSType() {
		return (m_nOSType);
	}

} //end of LocalSpace
