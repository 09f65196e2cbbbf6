/*
 * Identifies a cached record by table id and record position; equality and hashing both use the
 * two fields, so it works as a Hashtable key.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.TransactionID;

import java.io.PrintStream;

/**
 * Key for the cache : table id + record position
 **/
public class CKey {
    public long m_position;
    public long m_tableID;

    CKey(long iTableID, long iRec) {
        this.m_position = iRec;
        this.m_tableID = iTableID;
    }

    /**
     * Stores the id's long form, so keys built by either constructor compare equal.
     */
    CKey(TransactionID table, long iRec) {
        this.m_position = iRec;
        this.m_tableID = table.toLong();
    }

    public long position() {
        return m_position;
    }

    public long tableID() {
        return m_tableID;
    }

    public boolean isTable(long table) {
        if (table != m_tableID) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isTable(TransactionID id) {
        if (id.toLong() != m_tableID) {
            return false;
        } else {
            return true;
        }
    }

    public boolean equals(CKey iKey) {
        if ((iKey.m_position == m_position) && (iKey.m_tableID == m_tableID)) {
            return true;
        }

        return false;
    }

    /**
     * Hashtable lookups call this overload, which delegates to the CKey one; anything not a CKey
     * is unequal.
     */
    public boolean equals(Object iObj) {
        if (iObj == null) {
            return false;
        }
        if (iObj instanceof CKey) {
            CKey jcl = (CKey) iObj;

            return this.equals(jcl);
        }
        return false;
    }

    public int hashCode() {
        Long lPos = new Long(m_position);
        Long lTab = new Long(m_tableID);

        // Shifts the position hash left and the table hash right before XOR; e.g. position 1,
        // table 0 gives 1 << 4 ^ 0 = 16.
        return ((lPos.hashCode() << 4) ^ (lTab.hashCode() >> 4));
    }

    public void dump() {
        printSchema(System.out);
    }

    public void printSchema(PrintStream iStr) {
        iStr.println("Table#" + m_tableID + " / Rec#" + m_position);
    }

}
