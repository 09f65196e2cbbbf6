/*
 * Enumerates a disk table's records by walking its file slots in order and returning only the
 * slots that yield a record. Two counters are kept: records returned, compared with recordCount()
 * to decide whether more remain, and slots read, compared with recordFile() to stop the scan. The
 * table must be a TableDiskMinMem, since nextElement casts it.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class RecordEnum implements Enumeration {


        /**
        * Table disk
        */
        private Table m_table;

        /**
        * Current record count
        */
        private int m_recCount;

        /**
        * Current record file read
        */
        private int m_recRead;

        /**
        * RecordEnum constructor.
        */
        RecordEnum(Table table)
        {
                m_table = table;
        }

        /**
        * Test whether all records have been read
        * @return true if still some records to read
        *
        */
        public boolean hasMoreElements()
        {
                // More elements remain while fewer records have been returned than recordCount()
                // reports; an empty table gives false at once.
                if (m_recCount >= m_table.recordCount()) return false;
                else return true;
        }

        /**
        * return the next available record
        * @return object the next record
        *
        */
        public Object nextElement()
        {
                Record record = null;

                do {
                        try {
                                // A slot that throws or yields null is skipped, and the finally
                                // block still advances the read index.
                                record = ((TableDiskMinMem)m_table).getRecordAt(m_recRead);
                        }
                        catch (Exception e) {
                        record = null;
                        }
                        finally
                        {
                                m_recRead++;
                                if (record != null)
                                {
                                        m_recCount++;
                                        return record;
                                }
                                // If the slots run out without a record, the exception reports
                                // both counters, for example count 3/5 and file 10/10.
                                if (m_recRead == ((TableDiskMinMem)m_table).recordFile())
                                        throw new NoSuchElementException("Error enumerating records" +
                                                                                                        " :  Count : " + m_recCount + "/" + m_table.recordCount() +
                                                                                                        ", File : " + m_recRead +
                                                                                                        "/" + ((TableDiskMinMem)m_table).recordFile());
                        }
        }
        while (true) ;
}
}
