/*
 * Writes a string field as a field block holding its contents and modified flag, and reads such a
 * block back. Reading stops at the field end marker and ignores operations it does not handle.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.RecordS;
import corel.pim.common.dbms.shell.StringFieldS;

import java.io.IOException;

/**
 * class StringFieldPersist
 */

class StringFieldPersist extends StringFieldS implements FieldPersist {
  // Construction
  // ------------
  StringFieldPersist(ColumnS column, RecordS record) throws DBMSException {
    super(column, record);
  }

  // FieldPersist implementation
  // ---------------------------
  void setData(SerializationHelperP sh) throws IOException { 
    // readString throws if the parameter is not a string, and the contents are then left
    // unchanged.
    m_fieldContents = sh.readString(); 
  }

  public synchronized void serializeOut(SerializationHelperP sh) throws IOException {
    sh.write(SerializationHelperP.OP_FIELD_CREATE);
    try {
      sh.write(SerializationHelperP.OP_FIELD_SET_DATA, fieldContents());
    } 
    catch (DBMSException e) {
      // A failure to get the contents becomes an IOException, which stops the file write.
      throw new IOException("Can not get the field content");
    }
    sh.write(SerializationHelperP.OP_FIELD_SET_MODIFIED, modified());
    sh.write (SerializationHelperP.OP_FIELD_END);
  }

  public synchronized void serializeIn(SerializationHelperP sh) throws IOException {
    byte operation;
    do {
      operation = sh.readOperation();
      switch (operation) {
        case SerializationHelperP.OP_FIELD_SET_DATA:
          setData(sh);
          break;

        case SerializationHelperP.OP_FIELD_SET_MODIFIED:
          setModified(sh.readBoolean());
          break;

        case SerializationHelperP.OP_FIELD_END:
          // Setting EOF here ends the loop at the field end marker.
          operation = SerializationHelperP.EOF;
          break;
      }
    } while (operation != SerializationHelperP.EOF);
  }

} // class StringFieldPersist
