package epic.orb;

import java.util.Objects;

/**
 * EPIC kernel address (URL) representation
 * 
 */


public class EpicURL 
{
    /**
     * The EPIC protocol: epic
     */
    protected String protocol = "epic";

    /**
     * The host name. localhost by default.
     */
    protected String host = "localhost";

    /**
     * The host object ID.
     */
    protected String objectID;

    /**
     * The host object reference.
     */
    protected String ref;

    /**
     * The EPIC port.
     */
    protected int port;

    /**
     * The EPIC instance.
     */
    protected int instance;

    /**
     * Empty constructor.
     */
    public EpicURL() 
    {
    }

    /**
     * Construct an EPIC URL object.
     */
    public EpicURL(String host, int port, String objectID) 
    {
	// A null, empty or "-" host means localhost.
	if (host == null || host.equals("-") || host.length() == 0) 
	{
	    host = "localhost";
	}
	this.host = host;
	this.port = port;
	// In this constructor instance always mirrors port.
	this.instance = port;
	parseObjectID(objectID);
    }

    /**
     * Construct an EPIC URL object.
     */
    public EpicURL(String host, String objectID) 
    {
	if (host == null || host.equals("-") || host.length() == 0) 
	{
	    host = "localhost";
	}
	this.host = host;
	parseObjectID(objectID);
    }

    /**
     * Construct a EPIC URL from a string.
     */
    public EpicURL(String URLstring) throws EPICException 
    {
	setURL(URLstring);
    }

    /**
     * Copy constructor: construct a EpicURL from an
     * existing URL object.
     */
    public EpicURL(EpicURL url) 
    {
	protocol = url.getProtocol();
	host = url.getHost();
	port = url.getPort();
	instance = port;
	objectID = url.getObjectID();
	ref = url.getRef();
    }

    /**
     * Copy constructor: construct a EpicURL from an
     * existing URL object.
     */
    public EpicURL(EpicURL url, String objectID) 
    {
	protocol = url.getProtocol();
	host = url.getHost();
	port = url.getPort();
	instance = port;
	ref = url.getRef();
	parseObjectID(objectID);
    }
    
    /**
     * Create an Epic URL from an Epic service area name, service type
     * name and service instance.
     *
     * @param service_area Epic kernel address.
     * @param service_type Type of service provided.
     * @param instance Epic service area id.
     */
    public EpicURL(String service_area, 
    String service_type, 
    int instance)
    throws EPICException
    {
	this("epic" + "://" + service_area + ":" + instance + "/#" + service_type);
	this.instance = instance;
    }

    /**
     * Create an Epic URL from an Epic service area name, service type
     * name, service instance and service object name.
     *
     * @param service_area Host address of the machine where they should be looking.
     * @param service_type Type of service provided.
     * @param instance Epic service area id.
     * @param object_name Name of the object to be accessed.
     */
    public EpicURL(String service_area, 
    String service_type, 
    int instance,
    String object_name)
    throws EPICException
    {
	this("epic" + "://" + service_area + ":" + instance + "/#" + service_type);
	this.instance = instance;
	// If object_name contains '#', its suffix replaces the service type as ref.
	parseObjectID(object_name);
    }

    /**
     *  Equals comparison method
     */
    public boolean equals(EpicURL search)
    {
	if (!Objects.equals(this.host, search.getHost())) return false;
	if (!Objects.equals(this.protocol, search.getProtocol())) return false;
	if (this.port != search.getPort()) return false;
	if (!Objects.equals(this.objectID, search.getObjectID())) return false;
	if (!Objects.equals(this.ref, search.getRef())) return false;
	if (this.instance != search.getInstance()) return false;
	return true;
    }
    /**
     * returns protocol.
     */
    public final String getProtocol() 
    {
	return protocol;
    }

    /**
     * set protocol to specified value.
     */
    public final void setProtocol(String protocol) 
    {
	this.protocol = protocol;
    }

    /**
     * returns host name (IP address).
     */
    public final String getHost() 
    {
	return host;
    }

    /**
     * set host to specified value.
     */
    public final void setHost(String host) 
    {
	this.host = host;
    }

    /**
     * returns Object ID.
     */
    public final String getObjectID() 
    {
	return objectID;
    }

    /**
     * set Object ID to specified value.
     */
    public final void setObjectID(String objectID) 
    {
	this.objectID = objectID;
    }

    /**
     * returns reference name. The reference name is set in the URL
     * after the hash mark. e.g. epic://localhost/#my_name sets the reference 
     * name to 'my_name'.
     */
    public final String getRef() 
    {
	return ref;
    }

    /**
     * set reference name. The reference name is set in the URL
     * after the hash mark. e.g. epic://localhost/#my_name sets the reference
     * name to 'my_name'.
     */
    public final void setRef(String ref) 
    {
	this.ref = ref;
    }

    /**
     * returns port.
     */
    public final int getPort() 
    {
	return port;
    }

    /**
     * set port to specified value.
     */
    public final void setPort(int port) 
    {
	this.port = port;
    }

    /**
     * returns instance.
     */
    public final int getInstance() 
    {
	return instance;
    }

    /**
     * set instance to specified value.
     */
    public final void setInstance(int instance) 
    {
	this.instance = instance;
    }

    /**
     * get URL string.
     */
    public final String getURL() 
    {
	return toString();
    }

    /**
     * convert EPIC URL data back to a string.
     */
    public String toString() 
    {
	String object;
	String p;
	String name;
	String h;

	if (objectID == null)
	{
	    object = "";
	}
	else
	{
	    object = objectID;
	}
	if ("file".equals(this.protocol))
	{
	    p = "";
	}
	else
	{
		p = ":" + instance;
	}
	if (ref == null)
	{
	    name = "";
	}
	else
	{
	    name = "#" + ref;
	}
	if (host == null)
	{
	    h = "";
	}
	else
	{
	    h = host;
	}
	return protocol + "://" + h + p + "/" + object + name;
    }

    /**
     * Sets the value of this EpicURL by parsing the given string.
     * An exception is thrown if the string has no "://" separator.
     */
    public void setURL(String url) throws EPICException 
    {
	int idx;
	int slash;
	String rest;

	// assign default values
	port = 0;
	host = "localhost";
	protocol = "epic";
	objectID = null;
	ref = null;

	// parse the protocol and protocol rest
	if ((idx = url.indexOf("://")) < 0) 
	{
	    throw new EPICException("invalid URL (no protocol://)");
	}
	protocol = url.substring(0, idx);

	// parse the host
	if ((slash = url.indexOf('/', idx + 3)) >= 0) 
	{
	    rest = url.substring(idx + 3, slash);
	    if (url.length() > slash + 1) 
	    {
		objectID = url.substring(slash + 1);
		// A path starting with '#' sets only ref and leaves objectID null.
		if ((slash = objectID.indexOf('#')) >= 0) 
		{
		    ref = objectID.substring(slash + 1);
		    if (slash > 0) 
		    {
			objectID = objectID.substring(0, slash);
		    }
		    else 
		    {
			objectID = null;
		    }
		}
	    }
	} 
	else 
	{
	    rest = url.substring(idx + 3);
	}

	if ((idx = rest.indexOf(':')) >= 0) 
	{
	    host = rest.substring(0, idx);
	    port = Integer.parseInt(rest.substring(idx + 1));
	    instance = port;

	} 
	else 
	{
	    host = rest;
	}
	if(host.length()==0|| host.equals("-"))
	{
	    host = "localhost";
	}
    }

    /**
     * A null argument leaves ref unchanged. "#r" gives a null objectID and ref "r"; "a#" gives
     * objectID "a" and an empty ref.
     */
    void parseObjectID(String objectID)
    {
	this.objectID = objectID;
	if (objectID == null)
	{
	    return;
	}
	int j;
	if ((j = objectID.indexOf('#')) >= 0)
	{
	    ref = objectID.substring(j+1);
	    if (j > 0)
	    {
		this.objectID = objectID.substring(0, j);
	    }
	    else
	    {
		this.objectID = null;
	    }
	}
    }
}
