/*
 * Keeps config values in memory as a Hashtable of sections. Each section name is wrapped in
 * brackets to form the outer key, and each section maps keys to string values. Writes create a
 * missing section on first use and mark the cache as changed. commitChanges calls
 * WriteHashtableOut only once that mark is set.
 */
package corel.af.config;

import java.io.IOException;
import java.util.Hashtable;

//                 Description:   Config values for widgets
//
//                 The config service lets widgets read and write config values.
//
//                 Values are cached in a Hashtable, where the key is
//                 the section name in brackets and the value is a Hashtable key'd by
//                 the name of the variable, so a second level "string to string"
//                 hash table contains the mapping for an entire section.

class ConfigService
{

	/**
	 * SubDir is kept as the server name; the section cache starts empty with an initial capacity
	 * of 10.
	 */
	public ConfigService(String strUser, String strPassword, String SubDir)
	{
		m_strUser = strUser;
		m_strPassword = strPassword;
		m_strServer = SubDir;
		m_sectionCache = new Hashtable(10);
	}

    protected void finalize()
	{
	}

    public void connect(String strLocalFolder, String strStorageFolder,String strAppName)
        throws IOException
	{
	}

    public void close()
	{
    }

    protected void cacheConfigFile(String strLocalFolder) throws IOException
	{
	}

    protected boolean verifyOrCreateFolders(String strLocalFolder)
	{
		return false;
    }

    /**
     * Each '.' in the app name becomes the first separator character, so with "/" the name
     * "my.app" gives "/Config/my/app/config".
     */
    private String buildConfigFilePath(String strLocation, String strAppName)
	{
		String strAppNameReplaced = strAppName.replace(new String(".").charAt(0), m_strSeparator.charAt(0));
        StringBuffer sb = new StringBuffer();
        sb.append(m_strSeparator).append(new String("Config")).append(m_strSeparator).append(strAppNameReplaced).append(
			m_strSeparator).append(new String("config"));
        return sb.toString();
	}

    /**
     * Returns null for a null or empty section, a section never written, or a key missing from it;
     * "Main" is looked up as "[Main]".
     */
    public String readConfigValue(String strSectionName, String strKey)
	{
        String strRetVal = null;
        if (strSectionName == null || strSectionName.length() == 0)
            return null;
        StringBuffer sb = new StringBuffer();
        sb.append(new String("[")).append(strSectionName).append(new String("]"));
        String strNewSectionName = sb.toString();
        if (m_sectionCache != null)
        {
            Hashtable hash = (Hashtable)m_sectionCache.get(strNewSectionName);
            if (hash != null)
                strRetVal = (String)hash.get(strKey);
        }
        return strRetVal;
	}

    /**
     * The changed flag is set before the section check, so even a write rejected for an empty
     * section marks the cache as changed.
     */
    public boolean writeConfigValue(String strSectionName, String strKey, String strValue)
	{
        m_bCacheChanged = true;
        boolean bRetVal = false;
        if (strSectionName == null || strSectionName.length() == 0)
            return false;
        StringBuffer sb = new StringBuffer();
        sb.append(new String("[")).append(strSectionName).append(new String("]"));
        String strNewSectionName = sb.toString();
        Hashtable hash = (Hashtable)m_sectionCache.get(strNewSectionName);
        if (hash == null)
        {
            hash = new Hashtable(10);
            m_sectionCache.put(strNewSectionName, hash);
        }
        // Hashtable throws NullPointerException for a null key or value.
        hash.put(strKey, strValue);
        bRetVal = true;
        return bRetVal;
	}

    /**
     * With no writes since construction, this returns true without writing anything out.
     */
    public boolean commitChanges()
	{
        boolean bRetval = true;
        if (m_bCacheChanged)
        {
            bRetval = WriteHashtableOut();
        }
		
        return bRetval;

	}

    protected boolean WriteHashtableOut()
	{
		return false;
	}

    String m_strUser;
    String m_strPassword;
    String m_strServer;
    String m_strSeparator;
    Hashtable m_sectionCache;
    String m_strFullPathWithFilename;
    boolean m_bCacheChanged;
}
