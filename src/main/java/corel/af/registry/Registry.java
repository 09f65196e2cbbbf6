package corel.af.registry;

import corel.af.persist.PersistException;
import corel.af.persist.UserNameSpace;
import corel.af.persist.implement.LocalSpace;
import corel.af.persist.novera.NoveraSpace;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

//----------------------------------------------------------------------
/**
	Registry class provides an application with access methods
	to its registry file(s).
	@see RegistryKey
*/
public class Registry
{
	/** Name of the directory holding all registry files */
	public static final String REGISTRY_START_DIR	= "jvregistry";		
	public static final String GLOBAL_KEY			= "global";
	public static final String CURRENT_USER_KEY		= "currentuser";
	/**
	 * Shared by every Registry instance. Each successful connectService overwrites it, and
	 * formRegistryFilePath reads it whenever a key is opened.
	 */
	public static String REGISTRY_ROOT_DIR;
	
	String m_strUser;
	String m_strPassword;
	String m_strHost;
	String m_strFileSpace;
	String m_strAppName;
	String m_strSeparator;
	/**
	 * Path and file name of the most recently opened key. closeRegistry writes to these, not to a
	 * file derived from the key it is given.
	 */
	String m_strRegFilePath;
	String m_strRegFileName;
	
	private boolean m_bConnected;
	private UserNameSpace m_nameSpace;
	private boolean m_bOpened;	

	//-----------------------------------------------------------------------------
	public Registry(String strUser, String strPassword, String strHost, String strApplicationName) throws Exception
	{
		m_strUser = strUser;
		m_strPassword = strPassword;
		m_strHost = strHost;
		m_strAppName = strApplicationName;
		// Holds only until connectService replaces it with the name space separator, which the
		// constructor always calls.
		m_strSeparator = File.separator;

		m_bConnected = false;
		m_bOpened = false;
		m_strRegFilePath = null;
		m_strRegFileName = null;
		connectService();
	}
	
	/** 
		Logs the application on to the server and sets the
		root of the registry. If the jvregistry directory
		and global/currentuser sub directories do not exist
		under the registry root, they will be created.
	*/
	public void connectService() throws IOException
	{
		if(!m_bConnected)	{
			// Checked before any name space is created, so a null user or password leaves
			// m_nameSpace as it was.
			if(m_strUser== null || m_strPassword == null)
				throw new IOException("Invalid user name or password");

			if(m_strHost != null)
				m_nameSpace = new NoveraSpace(m_strUser, m_strPassword, m_strHost,m_strAppName);
			else
				m_nameSpace = new LocalSpace(m_strUser, m_strPassword);
			// disconnectService closes the name space that failed to open and clears it before the
			// exception is thrown.
			if(!m_nameSpace.open())	{
				disconnectService();
				throw new IOException("Failed to log on to " + "server");
			}

			// reg files will be located on the currently set data space
			if(m_strFileSpace != null)
				REGISTRY_ROOT_DIR = UserNameSpace.ROOT_DIRNAME;
			else
				REGISTRY_ROOT_DIR = m_nameSpace.getCurDir();

			// strip off extra, "/." from the root directory
			int	index = REGISTRY_ROOT_DIR.indexOf(UserNameSpace.DIR_SEPARATOR + ".");
			// indexOf finds the first separator followed by a dot, and everything from there on is
			// cut. With "/" as separator, "/home/u/." becomes "/home/u", and "a/.x/b" becomes "a".
			if(index != -1)
				REGISTRY_ROOT_DIR = REGISTRY_ROOT_DIR.substring(0,index);
			
			// From here on, all path building and splitting uses the name space separator.
			m_strSeparator = UserNameSpace.DIR_SEPARATOR;

			m_nameSpace.changeDir(REGISTRY_ROOT_DIR);

			// The global and currentuser subdirectories are created only together with a new
			// jvregistry directory. An existing jvregistry that lacks them is left as it is.
			// Either way the name space ends up inside jvregistry.
			if(!m_nameSpace.changeDir(REGISTRY_START_DIR)) {
				m_nameSpace.createDir(REGISTRY_START_DIR);
				m_nameSpace.changeDir(REGISTRY_START_DIR);
				m_nameSpace.createDir(GLOBAL_KEY);
				m_nameSpace.createDir(CURRENT_USER_KEY);
			}

			m_bConnected = true;
		}
	}
	
	/** 
		Disconnect from service.
	*/
	public void disconnectService()
	{
		if(m_nameSpace != null)
			m_nameSpace.close();
		m_nameSpace = null;		
		m_bConnected = false;	
	}

	/** 
		Opens the given registry key and reads its registry file,
		if that file exists.
	*/	
	//-----------------------------------------------------------------------------
	public RegistryKey openRegistry(String strRegistryKey)
	{
		if(!m_bConnected)	{
			return null;
		}

		try	{
			// Both are chosen by the key's prefix, so every "global..." key shares global.rgf and
			// every "currentuser..." key shares the file named after the user.
			m_strRegFilePath = formRegistryFilePath(strRegistryKey);
			m_strRegFileName = getRegistryFileName(strRegistryKey);
		}
		catch(IOException e)	{
			System.out.println(e.getMessage());
			// An unknown key prefix ends the connection as well as failing the open.
			disconnectService();
			return null;
		}

		RegistryKey regKey = new RegistryKey(strRegistryKey);
		m_bOpened = true;
		// verify that registry dir exists
		if(!m_nameSpace.changeDir(m_strRegFilePath))	{
			return null;
		}
	
		if(!m_nameSpace.exists(m_strRegFileName))	{
			// A missing registry file is not an error, it is
			// written when the key is closed
			return regKey;
		}

		DataInputStream istream = null;
		try {
			// If opening fails, istream stays null and is passed to readRegistryFile as it is.
			istream = m_nameSpace.getDataInputStream(m_strRegFileName);
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
		}

		// The flag is true only for the bare keys "global" and "currentuser". Sub keys such as
		// "global/x" pass false.
		if(regKey.readRegistryFile(istream, (strRegistryKey.equals(GLOBAL_KEY) | strRegistryKey.equals(CURRENT_USER_KEY)) ) )
			return regKey;

		// Returning null indicates that we could not open the given registry.
		disconnectService();
		m_bOpened = false;
		return null;
	}

	/** 
		Writes a modified key back to its registry file. If the key is
		not predefined and its file exists, the key is merged with
		the existing file.
	*/
	public boolean closeRegistry(RegistryKey regKey)
	{
		// Relies on the current directory still being m_strRegFilePath, since m_strRegFileName is
		// relative.
		if(!m_bConnected || !m_bOpened)	{
			return false;
		}

		// An unmodified key leaves the file untouched and counts as success.
		if(!regKey.isModified())	{
			return true;
		}

		// Predefined keys replace the file contents. Other keys are merged with what the file
		// already holds.
		boolean bReadGlobalFile = regKey.isPredefinedKey();
		boolean bFileExists = m_nameSpace.exists(m_strRegFileName);

		// When the file already exists, the key is written to a temp name, for example
		// "global.rgftmp" next to "global.rgf". Otherwise it is written straight to the final
		// name.
		String strTempRegFile = m_strRegFileName;
		if(bFileExists)	{
			// write to a temp file, then replace the registry file with it
			strTempRegFile = m_strRegFileName + "tmp";
		}
		
		DataInputStream istream = null;
		DataOutputStream ostream;
		try {
			ostream = m_nameSpace.getDataOutputStream(strTempRegFile, false);
		}
		catch(IOException e) {
			return false;
		}

		// Read from the existing registry file, to merge it with the key.
		// Ignore if we are working with a predefined key.
		if(!bReadGlobalFile && bFileExists)	{
			try {
				istream = m_nameSpace.getDataInputStream(m_strRegFileName);
			}
			catch(IOException e) {
				return false;
			}
		}

		boolean bSuccess = false;
		if(bReadGlobalFile || !bFileExists) {
			bSuccess = regKey.writeRegistryFile(ostream);
		}
		else	{	// local registry file exists
			bSuccess = regKey.mergeRegistryFiles(istream, ostream);
		}

		if(bSuccess) {
			if(bFileExists)	{
				try {
					// The old file is deleted before the rename. If the rename then fails, only
					// the temp file holds the data.
					if(!m_nameSpace.deleteFile(m_strRegFileName)) 
					{
						return false;
					}

					if(!m_nameSpace.renameTo(strTempRegFile, m_strRegFileName))
						return false;
				}
				catch(PersistException e) {
					return false;
				}
			}
			return true;
		}
		
		return false;
	}

	/**
		Loads the given registry file into a predefined key.
	*/
	//-----------------------------------------------------------------------------
	public boolean loadFileToRegistry(RegistryKey regKey, String strFileName)
	{
		if(!m_bConnected || !m_bOpened)	{
			return false;
		}

		// Only predefined keys can be loaded from a file.
		if(!regKey.isPredefinedKey())	{
			System.out.println("Error: Open key is not a predefined key");
			return false;
		}

		// strFileName must contain a separator. Without one, the directory part is null.
		String strTempFileName = getFileNameFromPath(strFileName);
		String strTempFileDir = getAbsoluteFilePath(strFileName);

		if(!m_nameSpace.changeDir(strTempFileDir))	{
			return false;
		}
		
		if(!m_nameSpace.exists(strTempFileName))	{
			m_nameSpace.changeDir(m_strRegFilePath);
			return false;
		}
		
		DataInputStream istream = null;
		try {
			istream = m_nameSpace.getDataInputStream(strTempFileName);
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
		}
		
		boolean bSuccess = regKey.loadRegistryFile(istream);
		// Returns to the registry directory so that a later closeRegistry finds its relative file
		// name.
		if(!m_nameSpace.changeDir(m_strRegFilePath))
			bSuccess = false;
		return bSuccess;
	}	

	/**
		Exports the specified registry key to the given file.
	*/
	//-----------------------------------------------------------------------------
	public boolean saveRegistryToFile(RegistryKey regKey, String strFileName)	
	{
		if(!m_bConnected || !m_bOpened)	{
			return false;
		}

		// If the passed-in string includes sub directories, ensure that the registryfile
		// is created below the specified directory. (If the sub-directory does not exist 
		// then it is created then registry file created below it.) If the string includes
		// the file name do nothing special.
		String strRgfCreate = strFileName;
		String strDir = null;
		boolean	bSuccess = false;

		// Verify that the given directories exist; make them
		// if they don't exist. The directories are taken
		// relative to the name space root.
		int index = strFileName.lastIndexOf(m_strSeparator);
		// Example: "exp/a/key.rgf" makes sure "exp" and "exp/a" exist below the name space root,
		// then writes "key.rgf" in "exp/a". A name without a separator is written in the current
		// directory.
		if(index != -1) {
			strDir = strFileName.substring(0, index);
			if(!verifyOrCreateDirs(strDir))	{
				m_nameSpace.changeDir(m_strRegFilePath);
				return false;
			}
			strRgfCreate = strFileName.substring(index + 1);
		}

		// The semantics of the write operation are as follows
		// 1) Creates a new file if the specified file does not exist.
		// 2) If the file exists, it is overwritten.		
		DataOutputStream ostream = null;
		try {
			// If opening fails, ostream stays null and is passed to writeRegistryFile as it is.
			ostream = m_nameSpace.getDataOutputStream(strRgfCreate, false);
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
		}

		bSuccess = regKey.writeRegistryFile(ostream);
		// Only a name with directories moves the current directory, so only then does it need
		// restoring.
		if(index != -1) {
			if(!m_nameSpace.changeDir(m_strRegFilePath))
				bSuccess = false;
		}
		return bSuccess;
	}

	//-----------------------------------------------------------------------------
	protected boolean verifyOrCreateDirs(String strDir)
	{
		// Walks strDir one segment at a time from the name space root, creating missing
		// directories. On true, the current directory is the deepest one. An empty strDir returns
		// true at the root.
		if(!m_nameSpace.changeDir(UserNameSpace.ROOT_DIRNAME))
			return false;

		String strMiniDir = strDir;
		String strTmpDir = strDir;
		int index = strTmpDir.indexOf(m_strSeparator);
		if(index > -1)	{
			while(index > -1)	{
				// Leading and doubled separators yield empty segments, which are skipped.
				if(index==0)	{
					strTmpDir = strTmpDir.substring(index+1);
					index = strTmpDir.indexOf(m_strSeparator);
					continue;
				}
 			
				// Each segment keeps its trailing separator. For example, "a/b/c" gives "a/", then
				// "b/", and the last part "c" is handled below.
				strMiniDir = strTmpDir.substring(0,index+1);
				strTmpDir = strTmpDir.substring(index+1);
				if(!m_nameSpace.changeDir(strMiniDir))	{
					if(m_nameSpace.createDir(strMiniDir))	{
						if(!m_nameSpace.changeDir(strMiniDir))
							return false;
					}
					else
						return false;
				}
				index = strTmpDir.indexOf(m_strSeparator);
			}
		}

		// last directory of the path
		if(index == -1 && strTmpDir.length()>0)	{
			if(!m_nameSpace.changeDir(strTmpDir))	{
				if(m_nameSpace.createDir(strTmpDir))	{
					if(!m_nameSpace.changeDir(strTmpDir))
						return false;
				}
				else
					return false;
			}
		}
		return true;
	}

	//-----------------------------------------------------------------------------
	private String formRegistryFilePath(String strKey) throws IOException
	{
		String strFilePath = REGISTRY_ROOT_DIR;
		// Avoids a doubled separator when the root is the separator itself. With "/" as separator,
		// root "/" gives "/jvregistry/global" and root "/home/u" gives
		// "/home/u/jvregistry/global".
		if(!REGISTRY_ROOT_DIR.equals(m_strSeparator))
			strFilePath += m_strSeparator;

		strFilePath += REGISTRY_START_DIR;
		strFilePath += m_strSeparator;

		// A prefix match, so "global/x" and "globalx" both map to the global directory.
		if(strKey.indexOf(GLOBAL_KEY) == 0)	{
			strFilePath += GLOBAL_KEY;
		}
		else if(strKey.indexOf(CURRENT_USER_KEY)==0)	{
			strFilePath += CURRENT_USER_KEY;
		}
		else
			throw new IOException("Invalid registry key: " + strKey);
		
		return strFilePath;
	}

	//-----------------------------------------------------------------------------
	private String getRegistryFileName(String strKey) throws IOException
	{
		String strClientRegFile = null;

		if(strKey.indexOf(GLOBAL_KEY) == 0)	{
			strClientRegFile = GLOBAL_KEY;
			strClientRegFile += ".rgf";
		}
		else if(strKey.indexOf(CURRENT_USER_KEY)==0)	{
			// Each user gets a file named after the user name. For example, user "u1" uses
			// "u1.rgf", while all global keys share "global.rgf".
			strClientRegFile = m_strUser;
			strClientRegFile += ".rgf";
		}
		else
			throw new IOException("Invalid registry key: " + strKey);
		
		return strClientRegFile;
	}

	/**
		Given a string file path, isolate the absolute path
	*/	
	//-----------------------------------------------------------------------------
	private String getAbsoluteFilePath(String strFile)
	{
		// Returns the part before the last separator, which stays relative when strFile is
		// relative. Returns null when there is no separator.
		int index = strFile.lastIndexOf(m_strSeparator);
		if(index == -1)
			return null;
		return strFile.substring(0,index);
	}

	/**
		Given a string file path, isolate the file name
	*/	
	//-----------------------------------------------------------------------------
	private String getFileNameFromPath(String strFile)
	{
		// Without a separator, the whole string is the file name.
		int index = strFile.lastIndexOf(m_strSeparator);
		if(index == -1)
			return strFile;
		return strFile.substring(index+1);
	}	

	//-----------------------------------------------------------------------------
	private void createGlobalRegFile()
	{
		// Rebuilds global.rgf in the current directory. A failed delete is ignored, and the file
		// is then opened for overwrite.
		System.out.println("Creating global file...");
		if(m_nameSpace.exists("global.rgf"))	{
			try {
				m_nameSpace.deleteFile("global.rgf");
			}
			catch(PersistException ex) {}
		}
		
		DataOutputStream ostream;
		try	{
			ostream = m_nameSpace.getDataOutputStream("global.rgf", false);
			PrintStream stream = new PrintStream(ostream);
			// Each entry holds class name, comment, application type,
			// image file and label
			stream.println("[global/corel/component/simpleContainer/SimpleContainer]");
			stream.println("SimpleContainer=\"corel.component.simpleContainer.SimpleContainer\",\"Demonstartes use of embedded components.\",\"Other\",\"warning-icon.gif\",\"Create Simple Container\"");
			stream.println("");

			stream.println("[global/corel/pasteboard/Pasteboard]");
			stream.println("Pasteboard=\"corel.pasteboard.Pasteboard\",\"Contains embedded components.\",\"Other\",\"warning-icon.gif\",\"Create Pasteboard\"");
			stream.println("");

			// Different type of embedded object
			stream.println("[global/corel/component/shapes/RectangleShape]");
			stream.println("Rectangle=\"corel.component.shapes.RectangleShape\",\"Rectangle demonstration object.\",\"Other\",\"warning-icon.gif\",\"Create Rectangle\"");
			stream.println("");
			
			stream.println("[global/corel/component/editor/Editor]");
			stream.println("Editor=\"corel.component.editor.Editor\",\"Demonstrates CAF Frame, View and \\nDocument classes\",\"Office\",\"editor.gif\",\"Create Editor\"");
			stream.println("");
			
			// Demonstrate use of AWT components
			stream.println("[global/corel/newevents/Button]");
			stream.println("Button=\"corel.newevents.Button\",\"Demonstrates AWT components\",\"Other\",\"warning-icon.gif\",\"Create Button\"");
			stream.println("");

			stream.println("[global/corel/newevents/List]");
			stream.println("ListBox=\"corel.newevents.List\",\"Demonstrates AWT components\",\"Other\",\"warning-icon.gif\",\"Create ListBox\"");
			stream.println("");

			stream.println("[global/corel/newevents/Checkbox]");
			stream.println("CheckBox=\"corel.newevents.Checkbox\",\"Demonstrates AWT components\",\"Other\",\"warning-icon.gif\",\"Create CheckBox\"");
			stream.println("");

			stream.println("[global/corel/newevents/Scrollbar]");
			stream.println("Scrollbar=\"corel.newevents.Scrollbar\",\"Demonstrates AWT components\",\"Other\",\"warning-icon.gif\",\"Create ScrollBar\"");
			stream.println("");

			stream.println("[global/corel/newevents/Choice]");
			stream.println("ComboBox=\"corel.newevents.Choice\",\"Demonstrates AWT components\",\"Other\",\"warning-icon.gif\",\"Create ComboBox\"");
			stream.println("");
			
			stream.println("[global/corel/quattro/Quattro]");
			stream.println("Quattro=\"corel.quattro.Quattro\",\"Entry for Quattro pro component.\",\"Office\",\"sheet.gif\",\"Create Spreadsheet\"");
			stream.println("");
			
			stream.println("[global/corel/wordperfect/WordPerfect]");
			stream.println("WordPerfect=\"corel.wordperfect.WordPerfect\",\"Entry for WordPerfect JV component.\",\"Office\",\"warning-icon.gif\",\"Create WP Document\"");
			stream.println("");

			stream.println("[global/corel/presents/Presents]");
			stream.println("Presents=\"corel.presents.Presents\",\"Entry for Presentations JV component\",\"Office\",\"warning-icon.gif\",\"Create Slide Show\"");
			stream.println("");
			
			stream.println("[global/corel/component/applet/AppletComponent]");
			stream.println("Applet=\"corel.component.applet.AppletComponent\",\"Component used to house an applet.\",\"Other\",\"warning-icon.gif\",\"Create Applet\"");
			stream.println("");
			
			stream.println("[global/corel/chart/ChartContainer]");
			stream.println("Chart=\"corel.chart.ChartContainer\",\"Chart for Java\",\"Office\",\"chart.gif\",\"Create Chart\"");
			stream.println("");
			
			stream.println("[global/corel/draw/Draw]");
			stream.println("Draw=\"corel.draw.Draw\",\"Entry for Draw JV component\",\"Office\",\"draw.gif\",\"Create Drawing\"");
			stream.println("");
			
			stream.flush();
			stream.close();
			System.out.println("File created");
		}
		catch(NullPointerException ex) {
			System.out.println(ex.getMessage());
		}
		catch(IOException ex) {
			System.out.println(ex.getMessage());
		}
	}
}
