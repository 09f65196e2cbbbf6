/*
 * Stores connection settings as string pairs; ConnectionTable reads the name and class keys to
 * create and register a connection.
 */
package corel.af.persist;

import java.util.Hashtable;

public class ServerCredentials
{
    /** Constants */
    public final static String PROP_USER        = "USR";
    public final static String PROP_PASSWORD    = "PWD";
    public final static String PROP_SERVER      = "SRV";
    public final static String PROP_CONN_NAME   = "CNAME";
    public final static String PROP_CONN_CLASS  = "CCLASS";

    Hashtable m_credentials = new Hashtable();

    public ServerCredentials()
    {}

    /**
     * Setting a key again replaces its value; a null key or value throws.
     */
    public void setCredential(String key, String value)
    {
        m_credentials.put(key, value);
    }

    public String getCredential(String key)
    {
        return (String)m_credentials.get(key);
    }
}
