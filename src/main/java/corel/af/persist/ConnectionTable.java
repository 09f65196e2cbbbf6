package corel.af.persist;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
 * Table of established server connections
 */
public class ConnectionTable extends Observable implements Observer
{
    /** Standard connections */
    public final static String STD_CONNECTION = "CorelOfficeConnection";

    /** Connection TAble notification */
    public final static String NOTIFY_NEW_CONNECTION = "NewConnection";
    /**
     * Observers of the table get the connection object as the argument on both new and closed
     * connections.
     */
    public final static String NOTIFY_CLOSE_CONNECTION = "CloseConnection";

    /** Exception messages */
    private final static String NO_CONNECTION = "Could not instantiate connection object.";

    /** Singleton instance */
    static ConnectionTable m_inst = new ConnectionTable();

    /*
     * Table area
     */
    Hashtable m_connections = new Hashtable();
    Observable m_observable = new Observable();

    /**
     * Constructor of new Connection Table
     */
    public ConnectionTable()
    {
    }

    /**
     * Static method for establishing a connection
     * @param sc ServerCredentials object
     * @return ServerConnection object
     * @exception PersistException
     */
    public static ServerConnection establishConnection(ServerCredentials sc) throws PersistException
    {
        // All static entry points delegate to the single shared instance m_inst.
        return m_inst.doEstablishConnection(sc);
    }

    /**
     * Static method for retrieving a connection
     * @param sConn name of the connection established
     * @return ServerConnection object
     */
    public static ServerConnection getConnection(String sConn)
    {
        return m_inst.doGetConnection(sConn);
    }

    /**
     * Static method for adding an Observer to notify changes in
     * the connection table
     * @param observer Object that implements the observer interface
     */
    public static void addObserverForTable(Observer observer)
    {
        m_inst.addObserver(observer);
    }

    /**
     * Establish a new Server Connection
     * @param sc ServerCredentials contains the fields that determines the connection
     * @return ServerConnection object
     * @exception PersistException
     */
    private ServerConnection doEstablishConnection(ServerCredentials sc) throws PersistException
    {
        String sServerClass = sc.getCredential(ServerCredentials.PROP_CONN_CLASS);
        String sConnName = sc.getCredential(ServerCredentials.PROP_CONN_NAME);

        ServerConnection newConnection = null;
        ServerConnection oldConnection = null;

        // The previous connection under this name is read but then overwritten in the table.
        oldConnection = (ServerConnection) m_inst.m_connections.get(sConnName);
        try {
            // The connection class is named by the credentials and must have a public no-argument
            // constructor.
            newConnection = (ServerConnection) (Class.forName(sServerClass)).newInstance();
            newConnection.connect(sc);


            // Add observer to connection
            newConnection.addObserver(this);

        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
            // Every reflection failure is reported as the same PersistException; the cause only
            // reaches the stack trace.
            throw new PersistException(NO_CONNECTION);
        } catch (InstantiationException ie) {
            ie.printStackTrace();
            throw new PersistException(NO_CONNECTION);
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
            throw new PersistException(NO_CONNECTION);
        }

        // Registered only after connect succeeds; a PersistException from connect leaves the table
        // unchanged.
        m_connections.put(sConnName, newConnection);
        if (oldConnection != null && oldConnection != newConnection) {
            oldConnection.deleteObserver(this);
        }
        setChanged();
        // Table observers receive the new connection as the argument.
        notifyObservers(newConnection);
        return newConnection;
    }

    /**
     * Gets a established Connection from table
     * @param sConn identity of Connection
     * @return ServerConnection object
     */
    private ServerConnection doGetConnection(String sConn)
    {
        return (ServerConnection) m_connections.get(sConn);
    }

    /**
     * Remove the Connection from the Observer list and
     * from the table of connections
     * @param sConn name of connection
     */
    private void doRemoveConnection(String sConn)
    {
        ServerConnection sc = (ServerConnection) m_connections.remove(sConn);
        // Stops this table from hearing further notifications from the removed connection; throws
        // if no connection has that name.
        sc.deleteObserver(this);
    }

    /**
     * Removes a connection from the table when it reports that it is closing
     * @param o the observed connection
     * @param arg the notification
     */
    public void update(Observable o, Object arg)
    {
        if (o instanceof ServerConnection) {
            ServerConnection sc = (ServerConnection) o;
            // Only the closing notification removes a connection; other notifications from a
            // connection are ignored.
            if (arg.equals(ServerConnection.NOTIFY_CLOSING)) {
                // Remove it from table
                doRemoveConnection(sc.getName());
                // Notify Listeners of table
                setChanged();
                notifyObservers(sc);
            }
        }
    }
}
