package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.ColumnS;

import java.io.IOException;

/**
 * This class store/access information about a Column of the user Table.
 * Column are described by a name, a type, a precision ...
 * This Interface describe what to remember about the Column.
 * Column never change ever so there is no write access
 **/
abstract class ColumnHybrid extends ColumnS {
    final static public boolean debug = false;

    ColumnHybrid(Table iTable) throws DBMSException {
        super(iTable);
    }

    /**
     * Builds a column with a fresh transaction id, no table and position -1, for filling in later
     * from a stream.
     */
    public ColumnHybrid() throws DBMSException {
        super(new TransactionIDMinMem(), null, -1);
    }

    public String typeName() throws DBMSException {
        String s;
        // Type naming is delegated to NotImplementedFieldM so all columns share one mapping from
        // type code to name.
        s = (new NotImplementedFieldM(this, null)).typeName(type());
        return s;
    }

    public void setColumnID(TransactionID id) {
        super.setColumnID(id);
    }

    public void setPosition(int iIndex) {
        super.setPosition(iIndex);
    }

    /**
     * Serial stuff
     **/
    abstract void serializeIn(SerialHelperMinMem iStr) throws IOException;

    abstract void serializeOut(SerialHelperMinMem iStr) throws IOException;

    public abstract Table table();
}
