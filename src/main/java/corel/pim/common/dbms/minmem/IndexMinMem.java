package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.shell.ColumnSortOrder;
import corel.pim.common.dbms.shell.IndexS;
import corel.pim.common.dbms.shell.SortOrder;
import corel.pim.common.dbms.shell.TableS;

import java.util.Vector;

/**
 * Implement Table Indexes
 */
public class IndexMinMem extends IndexS {

        /**
         * Constructor for IndexMinMem()
         *
         * @param name       Name of the Index
         * @param table      Reference to the table
         * @param sortOrder  Index sort order
         * @param typeUnique Is the index unique or not
         */
        public IndexMinMem(String name, Table table, SortOrder sortOrder, boolean typeUnique)
                 throws DBMSException {
                super(name, table, sortOrder, typeUnique);
        }

        /**
         * Constructor for IndexMinMem()
         *
         * @param table Reference to the table
         */
        public IndexMinMem(Table table) {
                super(table);
        }

        /**
         * Serialize in an Index
         *
         * @param helper the helper used to read the index
         * @exception java.io.IOException
         * @see        #serializeOut
         */
        synchronized void serializeIn(SerialHelperMinMem helper)
                 throws java.io.IOException {
                // Reads tagged entries until 99. Each 86 column takes the ascending and case flags
                // read so far, so 81 and 82 must come before 86.
                byte operation;
                boolean acendingL = false;
                boolean caseSensitiveL = false;
                Vector colOrder = new Vector(1);

                do {
                        operation = helper.readOperation();

                        switch (operation) {
                                case SerialHelperMinMem.OP_INDEX_ASCENDING:
                                        // This is stored locally and not applied to the index
                                        // itself; it only feeds the ColumnSortOrder built for each
                                        // later 86 entry.
                                        acendingL = helper.readBoolean();
                                        break;
                                case SerialHelperMinMem.OP_INDEX_CASESENSITIVE:
                                        caseSensitiveL = helper.readBoolean();
                                        break;
                                case SerialHelperMinMem.OP_INDEX_SET_NAME:
                                        setName(helper.readString());
                                        break;
                                case SerialHelperMinMem.OP_INDEX_SET_ID:
                                        setIndexID(helper.readID());
                                        break;
                                case SerialHelperMinMem.OP_INDEX_ONOFF:
                                        m_indexOn = helper.readBoolean();
                                        break;
                                case SerialHelperMinMem.OP_INDEX_COLUMN_POS:
                                        // This is a column position in the table; the index's
                                        // column order follows the order of the 86 entries.
                                        int columnPos = helper.readInt();
                                        ColumnSortOrder columnSorder;
                                        try {
                                                columnSorder = new ColumnSortOrder(table().column(columnPos), acendingL, caseSensitiveL);
                                        } catch (DBMSException e) {
                                                e.printStackTrace();
                                                // A DBMSException is reported to the caller as an
                                                // IOException, the only checked type serializeIn
                                                // declares.
                                                throw new java.io.IOException("Can not serialize in Indexes");
                                        }
                                        colOrder.addElement(columnSorder);
                                        break;
                                case SerialHelperMinMem.OP_INDEX_END:
                                        try {
                                                // The sort order is set only at the end marker, once
                                                // every column has been collected.
                                                setSortOrder(new SortOrder(colOrder, (TableS)table()));
                                        } catch (DBMSException e) {
                                                e.printStackTrace();
                                                throw new java.io.IOException("Can not serialize in Indexes");
                                        }
                                        operation = -1;
                                        break;
                                default:
                                        break;
                        }
                } while (operation != -1);
        }

        /**
         * Serialize out an Index
         *
         * @param helper the helper used to store the index
         * @exception java.io.IOException
         * @see        #serializeIn
         */
        synchronized void serializeOut(SerialHelperMinMem helper)
                 throws java.io.IOException {

                // write out the start field of an index
                helper.write(SerialHelperMinMem.OP_INDEX_CREATE);

                // write out the details of the index
                helper.write(SerialHelperMinMem.OP_INDEX_ASCENDING,
                        ascending());
                // All 81 to 85 entries come before any 86 entry so that the reader knows the flags
                // before it builds the columns.
                helper.write(SerialHelperMinMem.OP_INDEX_CASESENSITIVE,
                        caseSensitive());
                helper.write(SerialHelperMinMem.OP_INDEX_SET_NAME,
                        name());
                helper.write(SerialHelperMinMem.OP_INDEX_SET_ID,
                        indexID());
                helper.write(SerialHelperMinMem.OP_INDEX_ONOFF,
                        isOn());

                // Store the different columns that the index use
                // The position in which the index sort the data it defined by
                // its position in the vector.
                for (int i = 0; i < columnUsed().size(); i++) {
                        // Only the column position is written; the per-column flags are rebuilt
                        // from the index-wide 81 and 82 values.
                        helper.write(SerialHelperMinMem.OP_INDEX_COLUMN_POS,
                                ((ColumnSortOrder)columnUsed().elementAt(i)).m_column.position());
                }

                // write out the end of the index
                helper.write(SerialHelperMinMem.OP_INDEX_END);

        }
}
