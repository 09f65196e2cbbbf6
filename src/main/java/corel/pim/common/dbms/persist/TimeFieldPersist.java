/*
 * Writes a time field as a field block that holds only its data, and reads such a block back.
 * Reading accepts data and modified-flag operations until the field end marker.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.RecordS;
import corel.pim.common.dbms.shell.TimeFieldS;

import java.io.IOException;

/**
 * class TimeFieldPersist
 */

class TimeFieldPersist extends TimeFieldS implements FieldPersist {
  // Construction
  // ------------
  TimeFieldPersist(ColumnS column, RecordS record) throws DBMSException { super(column, record); }
  
  // FieldPersist implementation
  // ---------------------------
  void setData(SerializationHelperP sh) throws IOException { fieldContents = sh.readTime(); }
  
  public synchronized void serializeOut(SerializationHelperP sh) throws IOException {
    sh.write(SerializationHelperP.OP_FIELD_CREATE);
    // The value goes through the Time overload of write, which stores its getTime() value;
    // readTime reads either a long or a string back.
    sh.write(SerializationHelperP.OP_FIELD_SET_DATA, fieldContents);
    sh.write(SerializationHelperP.OP_FIELD_END);
  }
  
  /**
   * Unknown opcodes are ignored, and their parameters are skipped by the next readOperation. The
   * loop ends at OP_FIELD_END.
   */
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
          operation = SerializationHelperP.EOF;
          break;
      }
    } while (operation != SerializationHelperP.EOF);
  }
}
