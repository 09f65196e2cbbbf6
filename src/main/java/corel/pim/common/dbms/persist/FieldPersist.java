/*
 * Field contract for the persist layer: typed setters plus serializeIn and serializeOut, which
 * RecordPersist calls on each field between the record codes.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.Field;

interface FieldPersist extends Field
{
    public void serializeIn( SerializationHelperP helper) throws java.io.IOException;
    /**
     * The overloads take string, date, date-time, int, double, long and boolean values.
     */
    public void setData(String data) throws corel.pim.common.dbms.DBMSException;
    public void setData(int year, int month, int day) throws corel.pim.common.dbms.DBMSException;
    public void setData(int year, int month, int day, int hour, int minute, int second) throws corel.pim.common.dbms.DBMSException;
    public void setData(int data) throws corel.pim.common.dbms.DBMSException;
    public void setData(double data) throws corel.pim.common.dbms.DBMSException;
    public void setData(long data) throws corel.pim.common.dbms.DBMSException;
    public void setData(boolean b) throws corel.pim.common.dbms.DBMSException;

    public void serializeOut(SerializationHelperP helper) throws java.io.IOException;
}
