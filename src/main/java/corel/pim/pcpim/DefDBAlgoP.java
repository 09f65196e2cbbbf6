package corel.pim.pcpim;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.interfaces.DefaultDatabase;

/** Database algorithms that keep all tables in the database itself. **/
final class DefDBAlgoP extends DefaultDBAlgorithms {
	
	/** Constructor **/
	DefDBAlgoP(DefaultDatabase documentDB) {
		// All table creation stays inside the database object, so memos and message bodies are
		// held like any other table.
		super(documentDB);
	}
	
	/** Creates a Table in the database with the specified Name. **/
	Table doCreateTableMemos(String name) throws DBMSException {
		// No disk table and no immediate save: memos live only as long as the database that holds
		// them.
		return m_db.createTable(name);
	}

	/** Creates a Table in the database with the specified Name. **/
	Table doCreateTableMessageBody(String name) throws DBMSException {
		return m_db.createTable(name);
	}
}
