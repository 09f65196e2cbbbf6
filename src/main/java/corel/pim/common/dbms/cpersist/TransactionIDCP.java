package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.TransactionIDS;

import java.io.PrintStream;

/**
 * Class which is used to assign record IDs. Increasing long value is used as
 * a uniqe identification of record and transaction.
 *
 */
public final class TransactionIDCP extends TransactionIDS implements Persistable
{
    /**
     * Wraps a long ID. Equality below compares only that long, not the persistence OID.
     */
    public TransactionIDCP(long l) {
        super(l);
    }

    public TransactionIDCP(Long l) {
        super(l);
    }
    public TransactionIDCP(long l, long id) {
        super(l);
        persistanceID = id;
    }

    /**
     * Constructor required to satisfy persistance requirement.
     */
    public TransactionIDCP() {
    }

    /**
     * equality overload
     * @return if Objects are the same
     */
    public boolean equals(Object o) {
        // This accepts any TransactionID implementation and compares their long values, so IDs
        // loaded from storage equal freshly made ones with the same number. hashCode is not
        // overridden here.
        if (!(o instanceof TransactionID))
            return false;
        long x = (((TransactionID)o).toLong());
        if (ID == x)
            return true;
        return false;
    }

    /**
     * Holds -2 until the persistence layer assigns an OID.
     */
    private long persistanceID = -2;

    public long getOID() {
        return persistanceID;
    }

    public void setOID(long oid) {
        persistanceID = oid;
    }

    //contants for persistence
    public static final String name_content = "C";

    /**
     * Only the long ID is persisted under key "C". The OID is kept by the persistence layer
     * through getOID and setOID.
     */
    public void getData(GetData gd) throws PersistException {
        ID = gd.getLong(name_content);
    }

    public void setData(SetData sd) throws PersistException {
        sd.setLong(name_content,ID);
    }

    /**
     * Prints this object and all its components.
     * @param       out stream to print to
     * @param       prefix a constant prefix printed before every line
     * @exception   none
     */
    public void printSchema(PrintStream out, String prefix)
    {
        out.println(prefix + "persistanceID=" + persistanceID);
        super.printSchema(out, prefix);
    }

    //debug constant
    public static final boolean debug = false;
}
