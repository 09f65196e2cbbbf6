package corel.af.persist.novera;

import corel.af.persist.PersistException;
import corel.af.persist.ServerConnection;
import corel.af.persist.ServerCredentials;
import corel.af.persist.UserNameSpace;

import epic.orb.EPICException;
import epic.orb.EpicClient;
import epic.services.filesystem.NetFile_Proxy;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Connection to a Novera server.
 */
public class NoveraConnection extends ServerConnection
{
    NoveraSpace m_nameSpace;
    EpicClient m_epicClient;
    String     m_strConnName;

    static final String IdUnknownHost = "Unknown host: ";
    static final String IdKernelNotRunning = "Kernel not running.";
    static final String IdLoginFailed = "Invalid user name/password.";
    static final String IdServiceNotFound = "Kernel is running but cannot connect to management service!!";
    static final String IdNameSpaceNotOpen = "Could not open namespace";

    /**
     * Connect to the server using the given credentials.
     * @param credentials  ServerCredentials.
     * @exception  corel.af.persist.PersistException
     *  Error in making connection to server.
     */
    public void connect (ServerCredentials credentials) throws PersistException
    {    String strUserId   = credentials.getCredential ("USR");
	     String strPassword = credentials.getCredential ("PWD");
	     String strHost     = credentials.getCredential ("SRV");
		m_strConnName      = credentials.getCredential ("CNAME");

		// The port is fixed; credentials carry no port entry.
		int nPort  = 6500;

		String strErrorMsg = null;
        try {
                m_epicClient = new EpicClient(false, strHost, nPort, strUserId, strPassword, "CorelOffice");
            }
        catch (EPICException e) { 
				strErrorMsg = e.getMessage();
				// Server error text is matched by substring to turn known failures into readable
				// messages; any other text is passed on unchanged.
				if (strErrorMsg.indexOf("EPICMgmtInvalidLoginException") != -1)
					strErrorMsg = IdLoginFailed;
				else if (strErrorMsg.indexOf("Couldn't create proxy for Management service:") != -1)
					strErrorMsg = IdServiceNotFound;
                throw new PersistException(strErrorMsg); 
		}
		catch (UnknownHostException e) {
				// UnknownHostException and SocketException are subclasses of IOException, so their
				// handlers must come before the general IOException one.
				throw new PersistException(IdUnknownHost+strHost);
		}
		catch (SocketException e) {
                throw new PersistException(IdKernelNotRunning);
        }
		catch (IOException e) {
				throw new PersistException(e.getMessage());
		}

		m_nameSpace =
			new NoveraSpace (m_epicClient, strUserId, strPassword, strHost, "CorelOffice");
		// A client that logged in but whose namespace failed to open is logged off through close
		// before the exception is thrown.
		if (!m_nameSpace.open())
		{
			close();
			throw new PersistException(IdNameSpaceNotOpen);
		}
    }

    /**
     * Return the connection name
     * @return a string containing the connection name
     */
    public String getName()
    {
        return m_strConnName;
    }

    /**
     * return the nameSpace class
     * @return the nameSpace class
     */
    public UserNameSpace getNameSpace()
    {
        return m_nameSpace;
    }

    /**
     * Closes this connection.
     */
    public void close()
    {
	// The field is cleared before logoff, so a repeated close, including the one from finalize,
	// skips the teardown and isOpen reports false from here on.
	EpicClient epic = m_epicClient;
	m_epicClient = null;

		// The superclass close runs even when the connection was never opened.
		super.close();
		if (epic!=null)
		{
		    // the client field is cleared first so a repeated close does nothing
		    m_nameSpace.close();
		    epic.logoff();
		    m_nameSpace = null;
	}
    }

    public NetFile_Proxy getNetFileProxy()
	{
		// Valid only while connected; after close the namespace is null.
		return m_nameSpace.getNetfileFileProxy();
	}
    /**
     * close the connection before the GC finalizes this object.
     */
    protected void finalize()
    {
	close();
    }

	/**
	 * Is connection open?
	 */
	public boolean isOpen()
	{
		// Open means only that a client exists; it says nothing about whether the link is still
		// alive, which isConnectionLost reports.
		return (m_epicClient == null) ? false : true;
	}

	/**
	 * Is connection lost?
	 */
	public boolean isConnectionLost()
	{
		// Throws NullPointerException after close, because the namespace is cleared then.
		return m_nameSpace.isConnectionLost();
	}
}
