/*
 * Database algorithms that create the memo and message-body tables as plain tables through
 * m_db.createTable, with everything else inherited from DefaultDBAlgorithms.
 */
package corel.pim.pcpim;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.interfaces.DefaultDatabase;

final class DefDBAlgoCP extends DefaultDBAlgorithms {
    DefDBAlgoCP(DefaultDatabase db) {
        super(db);
    }

    Table doCreateTableMemos(String tableNameP) throws DBMSException {
        return m_db.createTable(tableNameP);
    }

    Table doCreateTableMessageBody(String tableNameP) throws DBMSException {
        return m_db.createTable(tableNameP);
    }
}
