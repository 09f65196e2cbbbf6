/*
 * Wraps a ConfigService and hides its absence from callers. Each read checks its arguments, asks
 * the service for the string under a section and key, and falls back to the caller's default when
 * nothing is found. Each write turns its value into text and passes it on, and commitChanges
 * pushes pending writes through the service. When there is no service, reads give defaults and
 * writes and commits return false; logoff or finalize closes the service and drops it.
 */
package corel.af.config;

import java.io.IOException;

public class ConfigClient
{
    /**
     * The service is created only when both user and password are non-null; otherwise m_config
     * stays null from the start.
     */
    public ConfigClient(String strUser, String strPassword, String strLocalFolder, String strServer, String strStorageFolder, String strAppName)
    {
		if (strUser != null && strPassword != null)
        {
            m_config = new ConfigService(strUser, strPassword, strServer);
            try
            {
                if (m_config == null)
                    return;
                m_config.connect(strLocalFolder, strStorageFolder, strAppName);
			}
            catch (IOException _ex)
            {
                // A failed connect drops the service, so later reads return defaults and writes
                // return false.
                m_config.close();
                m_config = null;
                return;
            }
        }
    }

    public boolean commitChanges()
	{
		if (m_config == null)
			return false;
		return m_config.commitChanges();
	}

    /**
     * Closes the service and nulls the field, so running after logoff does nothing more.
     */
    protected void finalize()
    {
        if (m_config != null)
        {
            m_config.close();
            m_config = null;
        }
    }

    /**
     * Nulling the field after close makes a repeated logoff harmless and turns later reads into
     * defaults.
     */
    public void logoff()
	{
        if (m_config != null)
        {
            m_config.close();
            m_config = null;
        }
	}

    protected boolean CheckArgsValidity(String strSectionName, String strKey)
    {
        if (strSectionName == null || strKey == null)
            return false;
        else
            return true;
	}

    protected boolean CheckArgsValidity(String strSectionName, String strKey, String strValue)
    {
        if (strSectionName == null || strKey == null || strValue == null)
            return false;
        else
            return true;
	}

    /**
     * The stored text is trimmed before parsing, so " 42 " gives 42, while "4x", an empty value or
     * a missing key all give nDefault.
     */
    public int getConfigInt(String strSectionName, String strKey, int nDefault)
        throws IllegalArgumentException
	{
        int nRetVal = 0;
        String strValue = null;
        if (!CheckArgsValidity(strSectionName, strKey))
            throw new IllegalArgumentException("Arguments may not be null");
        strValue = readFromService(strSectionName, strKey);
        if (strValue == null)
            nRetVal = nDefault;
        else
            try
            {
				nRetVal = Integer.parseInt(strValue.trim());
			}
            catch (NumberFormatException _ex)
            {
				nRetVal = nDefault;
			}
        return nRetVal;
	}

    /**
     * A found value is returned as stored; strDefault is returned only when the key is missing,
     * and it may itself be null.
     */
    public String getConfigString(String strSectionName, String strKey, String strDefault)
        throws IllegalArgumentException
	{
        String strValue = null;
        if (!CheckArgsValidity(strSectionName, strKey))
            throw new IllegalArgumentException("Arguments may not be null");
        strValue = readFromService(strSectionName, strKey);
        if (strValue == null)
            strValue = strDefault;
		
        return strValue;
	}

    protected String readFromService(String strSectionName, String strKey)
    {
        String strRetVal = null;
        if (m_config != null)
            strRetVal = m_config.readConfigValue(strSectionName, strKey);
        return strRetVal;
	}

    /**
     * The int is stored as decimal text, so -7 becomes "-7", which getConfigInt parses back to -7.
     */
    public boolean writeConfigInt(String strSectionName, String strKey, int nValue)
        throws IllegalArgumentException
	{
        if (!CheckArgsValidity(strSectionName, strKey))
            throw new IllegalArgumentException("Arguments may not be null");
        return writeToService(strSectionName, strKey, String.valueOf(nValue));
	}

    /**
     * Unlike writeConfigInt, this also rejects a null value, since it is passed to the service
     * unchanged.
     */
    public boolean writeConfigString(String strSectionName, String strKey, String strValue)
        throws IllegalArgumentException
	{
        if (!CheckArgsValidity(strSectionName, strKey, strValue))
            throw new IllegalArgumentException("Arguments may not be null");
        else
            return writeToService(strSectionName, strKey, strValue);
	}

    protected boolean writeToService(String strSectionName, String strKey, String strValue)
    {
        boolean bRetVal = false;
        if (m_config != null)
            bRetVal = m_config.writeConfigValue(strSectionName, strKey, strValue);
        return bRetVal;
	}

    /**
     * Null when no credentials were given, after a failed connect, or after logoff.
     */
    ConfigService m_config;
}
