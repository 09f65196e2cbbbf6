/*
 * Keeps a set of records in a Hashtable keyed by each record's TransactionID, so membership,
 * insertion and removal go by ID rather than by object; adding a record whose ID is present is
 * ignored and removing an absent one throws.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.RecordSet;
import corel.pim.common.dbms.TransactionID;

import java.io.PrintStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

public final class RecordSetDictS
implements RecordSet
{
    public static final boolean debug = false;
    Dictionary m_records = new Hashtable();
    
    public void valid()
    {
    }
    public boolean contains(Record r) throws DBMSException
    {
        TransactionID id = r.recordID();
        // Two distinct record objects with equal IDs count as the same member of the set.
        Record out = (Record)m_records.get(id);
        if (out == null)
            return false;
        return true;
    }
    
    public void add(Record r) throws DBMSException
    {
        if (!contains(r)) {
            TransactionID id = r.recordID();
            // The cast means only RecordS instances can be stored, which printSchema relies on
            // when it casts each element back.
            m_records.put(id,(RecordS)r);
        }
    }
    
    public void remove(Record r) throws DBMSException
    {
        if (!contains(r))
            throw new DBMSException("Record must be part of the set.");
        TransactionID id = r.recordID();
        m_records.remove(id);
    }
    
    public void removeAll() throws DBMSException
    {
        // Replaces the table instead of clearing it, so an enumeration taken earlier still walks
        // the old records.
        m_records = new Hashtable();
    }
    
    public int size() throws DBMSException
    {
        return m_records.size();
    }
    
    //
    //  Enumeration over all records.
    //
    public Enumeration elements() throws DBMSException
    {
        // Hashtable returns the records in no defined order.
        return m_records.elements();
    }
    
    public void printSchema(PrintStream whereTo,String prefix)
    {
        try {
            whereTo.println(prefix + "RecordSet size = "+ m_records.size());
            Enumeration e = m_records.elements();
            while(e.hasMoreElements()) {
                RecordS rec = (RecordS)e.nextElement();
                rec.printSchema(whereTo,prefix + " record=");
            }
        }
        catch(Exception err) {
            whereTo.println(prefix + "Exception caught");
            err.printStackTrace(whereTo);
        }
    }
}
