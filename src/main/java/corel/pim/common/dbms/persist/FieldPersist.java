package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.Field;

/**
 * A field that can read and write itself through the helper. The setData overloads cover each
 * value kind a field can hold.
 */
interface FieldPersist extends Field
{
    public void serializeIn( SerializationHelperP helper) throws java.io.IOException;
    public void setData(String data);
    public void setData(int year, int month, int day);
    public void setData(int year, int month, int day, int hour, int minute, int second);
    public void setData(int data);
    public void setData(double data);
    public void setData(long data);
    public void setData(boolean b);

    public void serializeOut(SerializationHelperP helper) throws java.io.IOException;
}
