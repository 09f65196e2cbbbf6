/*
 * Looks up the shared object-server connection registered under a fixed name once, at
 * construction, and each getStorage call opens a NoveraStore for the given file over that
 * connection, read-only when the connection's name space says so.
 */
package corel.pim.pcpim;

import corel.af.persist.ConnectionTable;
import corel.af.persist.PersistException;
import corel.af.persist.ServerConnection;
import corel.af.persist.Storage;
import corel.af.persist.novera.NoveraStore;

import java.applet.Applet;
import java.io.IOException;

/**
 * Opens the PIM's database storage on the object server, through the office's connection.
 */
class NoveraHelper
{
    ServerConnection m_connection;

    NoveraHelper(Applet applet)
    {
        m_connection = ConnectionTable.getConnection("CorelOfficeConnection");
    }

    Storage getStorage(String fileName) throws IOException, PersistException
    {
        // A null connection means the table had no entry when this helper was built; the lookup is
        // not repeated here.
        if (m_connection == null)
            throw new IOException("No connection to the object server");
        return new NoveraStore(fileName, m_connection, false, m_connection.getNameSpace().checkReadOnly());
    }
}
