/*
 * Supplies the memo and message-body tables for a database built on DatabaseMinMem as disk tables
 * with immediate saving switched on, where DefDBAlgoP uses plain createTable. An IOException from
 * table creation is printed and rethrown as a DBMSException.
 */
package corel.pim.pcpim;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.minmem.DatabaseMinMem;
import corel.pim.common.dbms.minmem.TableDiskMinMem;
import corel.pim.common.interfaces.DefaultDatabase;

import java.io.IOException;

/** Like DefDBAlgoP, but memos and message bodies are kept in tables on disk. **/
final class DefDBAlgoMinMem extends DefaultDBAlgorithms {

	static final boolean MemoOnDisk = true;
	static final boolean MesBodyOnDisk = true;

	DefDBAlgoMinMem(DefaultDatabase documentDB) {
		super(documentDB);
	}

	@Override
	Table doCreateTableMemos(String name) throws DBMSException {
		// The cast requires the algorithms' database to be a DatabaseMinMem, as DefaultDBMinMem
		// passes itself; any other type fails with ClassCastException.
		DatabaseMinMem m_db = (DatabaseMinMem) this.m_db;
		try {
			Table table = m_db.createTableDisk(name);
			((TableDiskMinMem) table).setImmediateSave(true);
			return table;
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new DBMSException("Can not create the Table Memos on disk");
		}
	}

	/** As DefDBAlgoP but with a Table on disk. */
	@Override
	Table doCreateTableMessageBody(String name) throws DBMSException {
		DatabaseMinMem m_db = (DatabaseMinMem) this.m_db;
		try {
			Table table = m_db.createTableDisk(name);
			((TableDiskMinMem) table).setImmediateSave(true);
			return table;
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new DBMSException("Can not create the Table Message body on disk");
		}
	}
}
