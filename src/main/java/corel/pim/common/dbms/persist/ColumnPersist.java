/*
 * Describes one table column (name, type code and decimal precision) and moves that description to
 * and from a SerializationHelperP stream as tagged operation codes. serializeOut writes a create
 * code, then one tagged value per property, then an end code. serializeIn reads tagged values
 * until the end code, so the properties may arrive in any order. The stored type code also
 * decides, in createCompatibleField, which persistent field class a record gets for this column,
 * and setPrecision keeps precision and multiplier in step.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.NotImplementedFieldS;
import corel.pim.common.dbms.shell.RecordS;

public class ColumnPersist extends ColumnS
{
        /**
         * Placeholder name, kept until the four-argument constructor or a name tag in serializeIn
         * replaces it.
         */
        String m_columnName = "-- no name --";
        int m_fieldType;
        int m_precision;
        /**
         * Holds 10 raised to m_precision whenever it is set through setPrecision; it starts at 1
         * to match a precision of 0.
         */
        int m_multiplier = 1;


        /**
         * Precision is routed through setPrecision so that the multiplier is derived along with
         * it.
         */
        ColumnPersist(String name, int type, int precision, Table parentTable) throws DBMSException
        {
            super(parentTable);
            this.m_columnName = name;
            this.m_fieldType = type;
            setPrecision(precision);
        }

        /**
         * Leaves name, type and precision at their defaults so that serializeIn can fill them.
         */
        ColumnPersist(Table parentTable) throws DBMSException
        {
            super(parentTable);
        } 

        public ColumnPersist() {};

        protected void setName(String name)
        {
            this.m_columnName = name;
        }

        public String name()
        {
            return m_columnName;
        }

        public int type()
        {
            return m_fieldType;
        }

        private void setType(int value)
        {
            m_fieldType = value;
        }

        public int precision()
        {
            return m_precision;
        }

        private void setPrecision(int value)
        {
            // A negative precision is clamped to 0, which gives a multiplier of 1.
            if (value < 0) value = 0;
            m_precision = value;
            // The multiplier is rebuilt from 1 on each call: a precision of 2 multiplies 1 by 10
            // twice, giving 100.
            m_multiplier = 1;
            for (int i = 0; i < value; i++) m_multiplier *= 10;
        }

        public long multiplier()
        {
            return m_multiplier;
        }

        /**
         * Builds a throwaway NotImplementedFieldS with no record, only to map the numeric type
         * code to its name.
         */
        public String typeName() throws DBMSException
        {
            NotImplementedFieldS f = new NotImplementedFieldS(this, null); // used to get type name.
            return f.typeName(m_fieldType);
        }

        synchronized void serializeIn( SerializationHelperP helper ) throws java.io.IOException, DBMSException
        {
            byte ord = 0;
            do {
                // Each case consumes its own payload, and the end case sets ord to -1 to leave the
                // loop.
                ord = helper.readOperation();
                switch (ord)
                {
                    case SerializationHelperP.OP_COLUMN_SET_NAME: // 31
                        setName( helper.readString() );
                         break;
                    case SerializationHelperP.OP_COLUMN_SET_TYPE: // 32
                       // The type is assigned directly, while precision below goes through
                       // setPrecision so the multiplier follows it.
                       m_fieldType = helper.readInt();
                       break;
                    case SerializationHelperP.OP_COLUMN_SET_PRECISION: // 33
                        setPrecision( helper.readInt() );
                       break;
                    case SerializationHelperP.OP_COLUMN_SET_ID: // 34
                        setColumnID( helper.readID() );
                       break;
                    case SerializationHelperP.OP_COLUMN_INDEXED: // 35
                       // the sensitivity flag is read but not used
                       helper.readBoolean();
                       break;
                    case SerializationHelperP.OP_COLUMN_END: // 39
                        ord = -1;
                       break;
                }
            } while (ord != -1);
        }


        synchronized void serializeOut( SerializationHelperP helper) throws java.io.IOException
        {
            // The create code marks the start of a column for the reader; serializeIn handles only
            // the tags that follow it, up to the end code.
            helper.write( SerializationHelperP.OP_COLUMN_CREATE ); // 30
            helper.write( SerializationHelperP.OP_COLUMN_SET_NAME, name());
            helper.write( SerializationHelperP.OP_COLUMN_SET_TYPE, type());
            helper.write( SerializationHelperP.OP_COLUMN_SET_PRECISION, precision());
            helper.write( SerializationHelperP.OP_COLUMN_SET_ID, columnID());
            helper.write( SerializationHelperP.OP_COLUMN_END );
        }


        public Field createCompatibleField( Record record) throws DBMSException
        {
            // Picks the persistent field class that matches the column type; picture, sound and
            // blob types, and any unlisted code, reach the RuntimeException below. The record is
            // cast to RecordS, so it must be one.
            switch (m_fieldType)
            {
                case Field.STRING_TYPE:
                    return new StringFieldPersist (this, (RecordS)record);
                case Field.DATE_TYPE:
                    return new DateFieldPersist (this, (RecordS)record);
                case Field.TIME_TYPE:
                    return new TimeFieldPersist (this, (RecordS)record);
                case Field.DATETIME_TYPE:
                    return new DateTimeFieldPersist (this, (RecordS)record);                    
                case Field.NUMERIC_TYPE:
                    return new NumericFieldPersist(this, (RecordS)record);
                case Field.LOGICAL_TYPE:
                    return new LogicalFieldPersist(this, (RecordS)record);
                case Field.PICTURE_TYPE:
                    break;
                case Field.SOUND_TYPE:
                    break;
                case Field.BLOB_TYPE:
                    break;
            }
            
            throw new RuntimeException("Field of type " + m_fieldType + " is not implemented ");

        }


	/**
	 * Public overrides that only forward to the base class, so that setColumnID and setPosition
	 * can be called from outside it.
	 */
	public void setColumnID (TransactionID id)
	{
		super.setColumnID(id);
	}


	public void setPosition(int pos)
	{
		super.setPosition (pos);
	}


}
