package corel.af.persist;

import java.util.Observable;

public abstract class ServerConnection extends Observable
{
    // Notify Close
    public final static String NOTIFY_CLOSING = "ServerClosing";
    // Connect using the given credentials
    public abstract void connect(ServerCredentials sc) throws PersistException;

    // Get The user namespace to work with
    public abstract UserNameSpace getNameSpace();

    // Check if the Connection is open
    public abstract boolean isOpen();

    // Check if connection was lost
    public abstract boolean isConnectionLost();

    // Close the connection
    public void close()
    {
        setChanged();
        // ConnectionTable reacts to this notification by removing the connection.
        notifyObservers(NOTIFY_CLOSING);
    }

    // Get Connection Name
    public abstract String getName();
}
