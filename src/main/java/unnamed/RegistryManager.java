package unnamed;

import corel.af.registry.Registry;
import corel.af.registry.RegistryKey;

import java.applet.Applet;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Looks up icons and applications by file name using tables from DefaultSettings; init must run
 * before any lookup.
 */
public class RegistryManager {

	Applet m_Applet;
	Registry m_Registry;
	RegistryKey m_RegistryKey;
	Hashtable m_FileImageRegistry;
	Hashtable m_FileSmallImageRegistry;
	Hashtable m_FileApplicationRegistry;
	Hashtable m_TreeImageRegistry;

	Vector m_CatalogIcons;
	
	public RegistryManager(Applet applet){
		m_Applet = applet;
	}

	/**
	* Initializes object
	*/
	public void init(){

		m_FileImageRegistry = DefaultSettings.imageRegistry();
		m_FileSmallImageRegistry = DefaultSettings.smallImageRegistry();
		m_TreeImageRegistry = DefaultSettings.treeImageRegistry();
		
		m_CatalogIcons = DefaultSettings.catalogIcons();
		m_FileApplicationRegistry = DefaultSettings.appRegistry();



	}

	/**
	* returns the large gif filename base on the extension of the filename (filename)
	*
	* @param filename the name used to determine large gif filename
	* @return the name of the large gif file
	*/
	public String getFileImage(String filename) {
		Enumeration e;
		String key;
		String extension;
		// Matching is by substring of the lowercased name, not by true extension, so a key may
		// match anywhere in the name and the first key found in the Hashtable's unordered
		// enumeration wins.
		extension = filename.toLowerCase( );
		e = m_FileImageRegistry.keys();
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			if (extension.indexOf(key) != -1) {
				return (String) m_FileImageRegistry.get(key);
			}
		}
		return null;
	}

	/**
	* returns the application file filename base on the extension of the filename (filename)
	*
	* @param filename the name used to determine application filename
	* @return the name of the application file
	*/
	public String getFileApplication(String filename) {
		Enumeration e;
		String key;
		String extension;
		extension = filename.toLowerCase( );
		e = m_FileApplicationRegistry.keys();
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			if (extension.indexOf(key) != -1) {
				return (String) m_FileApplicationRegistry.get(key);
			}
		}
		return null;
	}


	/**
	* returns the file type base on the extension of the filename (filename)
	*
	* @param filename the name used determine whether doc or non doc
	* @return the matching application registry key, else null
	*/
	public String getDocType(String filename) {
		Enumeration e;
		String key;
		String extension;
		extension = filename.toLowerCase( );
		e = m_FileApplicationRegistry.keys();
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			if (extension.indexOf(key) != -1) {
				return key;
			}
		}
		return null;
	}
	
	/**
	* returns the registry key whose application name occurs in appln, else null
	*/
	public String getApplicationType(String appln) {
		Enumeration e;
		String key;
		String extension;
		// Here the match is reversed: each registered application name, lowercased, is searched
		// for inside appln.
		extension = appln.toLowerCase( );
		e = m_FileApplicationRegistry.keys();
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			if (extension.indexOf(((String)m_FileApplicationRegistry.get(key)).toLowerCase()) != -1) {
				return key;
			}
		}
		return null;
	}
	public Hashtable SmallImageRegistry(){
		return m_FileSmallImageRegistry;
		}

	/**
	* Returns the default desktop attributes
	*/
	public Hashtable ReadSavedDesktopState() {
		// No stored state is read; the defaults are always returned.
		return DefaultSettings.desktopAttribs();
	}

	/**
	* This function will write the current desktop icons
	* to the registry
	*/
	public boolean WriteCurrentState(Vector DesktopIcons, Hashtable DesktopAttribs) {

		try {
	    		// A new connection is opened on every save and any construction failure returns
	    		// false.
	    		// The registry server is this machine unless the setting corel.registry.host names another.
	    		m_Registry = new Registry("Novera", "Novera", System.getProperty("corel.registry.host", "127.0.0.1"), "jvregistry");
		}
		catch(Exception ex){
			System.out.println("Could not create registry");
			return false;
		}

		try {
				m_Registry.connectService();
			} catch (RuntimeException e) {
				System.out.println("Registry: failed to connect to service");
				return false;
			} catch (IOException e) {
				System.out.println("Registry: failed to connect to service");
				return false;
			}

			// Each icon is written under "desktop/icons" with its index appended, e.g. index 3
			// gives "desktop/icons3"; NumberOfIcons tells a reader how many to expect.
			m_RegistryKey = m_Registry.openRegistry("currentuser");
			
			Integer iCountIcons = new Integer(DesktopIcons.size());
			m_RegistryKey.putKeyValue("desktop/general", "NumberOfIcons", iCountIcons.toString()); 
			DesktopAttribs.get("Icons");
			iCountIcons.intValue();
			for (int i=0; i<DesktopIcons.size(); i++) {
				String keyheader = "desktop/icons";
				DesktopIcon oIcon = (DesktopIcon)DesktopIcons.elementAt(i);

				Integer j = new Integer(i);
				keyheader += j.toString();

				m_RegistryKey.putKeyValue(keyheader, "IconText", oIcon.m_cIconText);
				m_RegistryKey.putKeyValue(keyheader, "IconGif", oIcon.m_cIconImagePath);
				m_RegistryKey.putKeyValue(keyheader, "AppToCall", oIcon.m_cApplnToCall);

				Integer x = new Integer(oIcon.m_BoundingBox.x);
				m_RegistryKey.putKeyValue(keyheader, "Xoffset", x.toString());
				Integer y = new Integer(oIcon.m_BoundingBox.y);
				m_RegistryKey.putKeyValue(keyheader, "Yoffset", y.toString());

				Integer iType = new Integer(oIcon.m_nIconType);
				m_RegistryKey.putKeyValue(keyheader, "IconType", iType.toString());	
				// A second image path is written only for icon type 0.
				if (iType.intValue() == 0)
					m_RegistryKey.putKeyValue(keyheader, "SecondGif", oIcon.m_cSecondImagePath);

			}
			// Exceptions thrown while writing keys propagate, and the registry is then neither
			// closed nor disconnected.
			m_Registry.closeRegistry(m_RegistryKey);
			m_Registry.disconnectService();
				return true;
	}
}
