package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.RecordS;
import corel.pim.common.dbms.shell.TimeFieldS;
import corel.pim.common.time.Time;

/**
 * A field in a record (class used to persist Time)
 *
 */
public final class TimeFieldCP extends TimeFieldS implements Persistable
{
    /**
     * constructs a field with specified parent column and parent record.
     * Field only created by a record and should not be created separately from it, thus
     * constructor is package protected
     *
     * @param       c A parent column of the Field
     * @param       r A parent record of the Field
     * @exception   DBMSException
     */
    TimeFieldCP(ColumnS c, RecordS r) throws DBMSException {
        super(c, r);
        // A new field starts with a fresh Time value instead of null, so setData can always call
        // getTime.
        fieldContents = new Time();
    }
    
    TimeFieldCP(ColumnS c, RecordS r, Time contents, long id)
        throws DBMSException
    {
        super(c, r);
        fieldContents = contents;
        persistanceID = id;
    }

    /**
     * Constructor required to satisfy persistance requirement.
     */
    public TimeFieldCP() {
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
    public static final String name_parentColumn = "P";
    public static final String name_parentRecord = "R";
    public static final String name_content = "C";

    /**
     * Time is stored as a single long from getTime and rebuilt with new Time(long). The field is
     * marked unmodified because it now matches the stored state.
     */
    public void getData(GetData gd) throws PersistException {
        m_parentColumn = (ColumnCP)gd.getObject(name_parentColumn);
        m_parentRecord = (RecordCP)gd.getObject(name_parentRecord);
        long time = gd.getLong(name_content);

        fieldContents = new Time(time);
        modified = false;
    }

    /**
     * After the field is written, the modified flag is cleared, since memory and storage now
     * agree.
     */
    public void setData(SetData sd) throws PersistException {
        sd.setObject(name_parentColumn, m_parentColumn);
        sd.setObject(name_parentRecord, m_parentRecord);
        sd.setLong(name_content, fieldContents.getTime());
        modified = false;
    }

}
