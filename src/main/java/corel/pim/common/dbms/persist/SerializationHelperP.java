/*
 * Saves a database to a file and loads it back as a header string followed by a stream of
 * operation records. Each record is an opcode byte, a parameter-count byte and, for each
 * parameter, a data-type tag byte and its value. The write overloads emit these records, and
 * readOperation with the typed read methods consumes them. The streams and the count of unread
 * parameters are state shared by all calls, so persistent classes must call readOperation first
 * and then read that operation's parameters in the order they were written. Strings use a chunked
 * encoding so that text longer than one writeUTF call allows can be stored.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class SerializationHelperP {
  /**
   * Set by serializeOut and used by every write overload; each save replaces it.
   */
  private DataOutputStream outputStream;
  /**
   * Set by the serializeInDatabase methods and used by readOperation and every typed reader; each
   * load replaces it.
   */
  private DataInputStream inputStream;

  // === Keywords: ============================================================
  public static final String HEADER = "Corel JV DBMS File";
  public static final int VERSION_MAJOR = 1;
  public static final int VERSION_MINOR = 0;

  // == Database level operations:
  public static final byte OP_DATABASE_CREATE = 1;
  public static final byte OP_DATABASE_SET_NAME = 2;
  public static final byte OP_DATABASE_SET_VERSION_MAJOR = 3;
  public static final byte OP_DATABASE_SET_VERSION_MINOR = 4;
  public static final byte OP_DATABASE_SET_USER = 5;
  public static final byte OP_DATABASE_SET_LAST_UPDATE_ID = 6;
  public static final byte OP_DATABASE_SET_LAST_TRANSACTION_ID = 7;
  public static final byte OP_DATABASE_END = 19;

  // == Table level operations:
  public static final byte OP_TABLE_CREATE = 20;
  public static final byte OP_TABLE_SET_NAME = 21;
  public static final byte OP_TABLE_SET_TABLE_ID = 22;
  public static final byte OP_TABLE_SET_LAST_KNOWN_ID = 23;
  public static final byte OP_TABLE_SET_INDEX = 101;
  public static final byte OP_TABLE_END = 29;

  // == Column level operations:
  public static final byte OP_COLUMN_CREATE = 30;
  public static final byte OP_COLUMN_SET_NAME = 31;
  public static final byte OP_COLUMN_SET_TYPE = 32;
  public static final byte OP_COLUMN_SET_PRECISION = 33;
  public static final byte OP_COLUMN_SET_ID = 34;
  public static final byte OP_COLUMN_INDEXED = 35;
  public static final byte OP_COLUMN_END = 39;

  // == Record level operations:
  public static final byte OP_RECORD_CREATE = 40;
  public static final byte OP_RECORD_SET_ID = 41;
  public static final byte OP_RECORD_END = 49;

  // == Field level operations:
  public static final byte OP_FIELD_CREATE = 50;
  public static final byte OP_FIELD_SET_DATA = 51;
  public static final byte OP_FIELD_SET_MODIFIED = 52;
  public static final byte OP_FIELD_END = 59;

  // == Relation level operations:
  public static final byte OP_RELATION_CREATE = 60;
  public static final byte OP_RELATION_SET_NAME = 61;
  public static final byte OP_RELATION_SET_ID = 62;
  public static final byte OP_RELATION_SET_TYPE = 63;
  public static final byte OP_RELATION_SET_LH_ALIAS = 64;
  public static final byte OP_RELATION_SET_LH_TABLE = 65;
  public static final byte OP_RELATION_SET_RH_ALIAS = 66;
  public static final byte OP_RELATION_SET_RH_TABLE = 67;
  public static final byte OP_RELATION_INSTANCE = 68;
  public static final byte OP_RELATION_SET_DEPENDENT = 69;
  public static final byte OP_RELATION_END = 79;

  // == Index level operations:
  public static final byte OP_INDEX_CREATE = 80;
  public static final byte OP_INDEX_ASCENDING = 81;
  public static final byte OP_INDEX_CASESENSITIVE = 82;
  public static final byte OP_INDEX_SET_NAME = 83;
  public static final byte OP_INDEX_SET_ID = 84;
  public static final byte OP_INDEX_ONOFF = 85;
  public static final byte OP_INDEX_COLUMN_POS = 86;
  public static final byte OP_INDEX_END = 99;

  /**
   * EOF ends the file and is also the value the readers' loops stop on. Opcodes are positive and
   * data-type tags run from -2 down, so -1 clashes with neither.
   */
  public static final byte EOF = -1;

  // == Data types:
  public static final byte OP_DATA_BOOLEAN = -2;
  public static final byte OP_DATA_BYTE = -3;
  public static final byte OP_DATA_UNSIGNED_BYTE = -4;
  public static final byte OP_DATA_SHORT = -5;
  public static final byte OP_DATA_UNSIGNED_SHORT = -6;
  public static final byte OP_DATA_CHAR = -7;
  public static final byte OP_DATA_INT = -8;
  public static final byte OP_DATA_LONG = -9;
  public static final byte OP_DATA_FLOAT = -10;
  public static final byte OP_DATA_DOUBLE = -11;
  public static final byte OP_DATA_STRING = -12;
  public static final byte OP_DATA_DATE = -13;
  // === End: <keywords> =======================================================

  private byte lastOperation; 
  /**
   * Number of parameters of the current operation not yet consumed; readOperation sets it from the
   * stream and each typed read or skip lowers it.
   */
  private byte parametersLeftToRead;
  // === END: <data> ===========================================================

  int maxStringSize = 24 * 1024;

  // = Protected: ==============================================================
  protected void serializeOut(String name, Database database) throws IOException, DBMSException {
    // A null database writes nothing and creates no file.
    DatabasePersist db = (DatabasePersist)database;
    if (db == null) 
      return;
    
    DataOutputStream out = null;
    try {
      File f = new File(name);
      // A read-only existing file is left untouched. Any I/O failure below reaches the caller.
      if (f.exists() && !f.canWrite())
        return;
    
      // Opening the FileOutputStream truncates an existing writable file before anything is
      // written.
      outputStream = out = new DataOutputStream(new FileOutputStream(name));
      // The header is written with the chunked string format and must match HEADER exactly when
      // read back, or loading fails.
      writeBigUTF(outputStream, HEADER);
      db.serializeOut(this);
      // A closing EOF operation with zero parameters stops the top-level read loop.
      write(EOF);
      outputStream.flush();
    }
    finally {
      // The stream is closed even when writing failed; an error on close is ignored.
      try { if (out != null) out.close(); } catch (IOException e) { }
    }
  }

  protected Database serializeInDatabase(String name) throws DBMSException {
    DatabasePersist db = new DatabasePersist();
    // Returns null when the named-file read reports false, so a caller never gets a partly loaded
    // database.
    return (serializeInDatabase(name, db) ? (Database)db : (Database)null);
  }

  /**
   * Reads from a stream the caller supplies and does not close it, so the caller keeps ownership.
   * Any exception gives false: a bad header, an unknown top-level opcode, or an error inside
   * db.serializeIn. A stream holding only the header and EOF also gives false, because result
   * turns true only on OP_DATABASE_CREATE.
   */
  protected boolean serializeInDatabase(DataInputStream stream, Database database) {
    DatabasePersist db = (DatabasePersist)database;
    boolean result = false;
    inputStream = stream;
    try {
      String header;
      // Reset so that the first readOperation does not try to skip parameters left over from an
      // earlier read.
      parametersLeftToRead = 0;
      byte operation;

      header = readBigUTF(inputStream);
      if (!header.equals(HEADER))
        throw new IOException("Invalid file header.  Header read: " + header);

      do {
        operation = readOperation();
        // At top level only a database block or EOF is accepted; anything else ends the load with
        // false.
        switch (operation) {
        case OP_DATABASE_CREATE:
          {
            result = true;
            db.serializeIn(this);
            break;
          }
        case EOF:
          break;

        default:
          throw new IOException("Incompatible file format.");
        }
      } while (operation != EOF);
    }
    catch (Exception e) {
      result = false;
    }

    return result;
  }

  /**
   * Same read loop over a named file. A missing or unreadable file returns false before any stream
   * is opened, and an opened stream is closed in the finally block.
   */
  protected boolean serializeInDatabase(String name, Database database) {
    DatabasePersist db = (DatabasePersist)database;
    boolean result = false;
    DataInputStream in = null;
    try {
      String header;
      byte operation;
      File f = new File(name);

      if (!f.exists())
        return false;
    
      if (!f.canRead())
        return false;

      inputStream = in = new DataInputStream(new FileInputStream(name));
      parametersLeftToRead = 0;

      //header
      header = readBigUTF(inputStream);
      if (!header.equals(HEADER))
        throw new IOException("Invalid file header.  Header read: " + header);

      do {
        operation = readOperation();
        switch (operation) {
        case OP_DATABASE_CREATE:
          {
            result = true;
            db.serializeIn(this);
            break;
          }
        case EOF:
          break;

        default:
          throw new IOException("Incompatible file format.");
        }
      } while (operation != EOF);
    }
    catch (Exception e) {
      result = false;
    }
    finally {
      try { if (in != null) in.close(); } catch (IOException e) { }
    }

    return result;
  }

  //write
  void write(byte operation) throws IOException {
    outputStream.writeByte(operation);
    outputStream.writeByte(0);
  }

  /**
   * One-parameter form: opcode, count 1, string tag, then the chunked string.
   */
  void write(byte operation, String string) throws IOException {
    outputStream.writeByte(operation);
    outputStream.writeByte(1);
    outputStream.writeByte(OP_DATA_STRING);
    writeBigUTF(outputStream, string);
  }

  void write(byte operation, boolean value) throws IOException {
    outputStream.writeByte(operation);
    outputStream.writeByte(1);
    outputStream.writeByte(OP_DATA_BOOLEAN);
    outputStream.writeBoolean(value);
  }

  void write(byte operation, byte b) throws IOException {
    outputStream.writeByte(operation);
    outputStream.writeByte(1);
    outputStream.writeByte(OP_DATA_BYTE);
    outputStream.writeByte(b);
  }

  void write(byte operation, int i) throws IOException {
    outputStream.writeByte(operation);
    outputStream.writeByte(1);
    outputStream.writeByte(OP_DATA_INT);
    outputStream.writeInt(i);
  }

  void write(byte operation, long l) throws IOException {
    outputStream.writeByte(operation);
    outputStream.writeByte(1);
    outputStream.writeByte(OP_DATA_LONG);
    outputStream.writeLong(l);
  }

  /**
   * Two-parameter form: the count is 2, and each long carries its own tag, so a reader must
   * consume two tagged longs.
   */
  void write(byte operation, long l1, long l2) throws IOException {
    outputStream.writeByte(operation);
    outputStream.writeByte(2);
    outputStream.writeByte(OP_DATA_LONG);
    outputStream.writeLong(l1);
    outputStream.writeByte(OP_DATA_LONG);
    outputStream.writeLong(l2);
  }

  void write(byte operation, TransactionID id) throws IOException {
    // A transaction ID is stored as its long value; readID reads it back as a
    // TransactionIDPersist.
    write(operation, id.toLong());
  }

  void write(byte operation, TransactionID id1, TransactionID id2) throws IOException {
    write(operation, id1.toLong(), id2.toLong());
  }

  void write(byte operation, Date date) throws IOException{
    // Date, Time and DateTime all pass their getTime() value on, so the overload chosen, and with
    // it the tag written, follows that method's return type.
    write(operation, date.getTime());
  }

  void write(byte operation, corel.pim.common.time.Time time) throws IOException{
    write(operation, time.getTime());
  }

  void write(byte operation, DateTime dateTime) throws IOException{
    write(operation, dateTime.getTime());
  }

  //read

  byte readOperation() throws IOException {
    // Any parameters the caller left unread are skipped first, so a handler can ignore parameters
    // it does not need. For example, if an unknown opcode with one string parameter came before,
    // its tag and chunked string are consumed here before the next opcode byte is read.
    byte op;

    while (parametersLeftToRead > 0)
      skipParameter(inputStream.readByte());
    
    op = inputStream.readByte();
    parametersLeftToRead = inputStream.readByte();
    return (lastOperation = op);
  }

  private void skipRemainingParameters() throws IOException {
    while (parametersLeftToRead > 0)
      skipParameter(inputStream.readByte());
  }

  private void skipParameter() throws IOException {
    skipParameter(inputStream.readByte());
  }

  /**
   * Consumes one value whose size depends on its tag; an unknown tag throws because the value's
   * length cannot be known. A date value is stored as a long.
   */
  private void skipParameter(byte parameterType) throws IOException {
    switch (parameterType) {
      case OP_DATA_BYTE:           inputStream.readByte();           break;
      case OP_DATA_BOOLEAN:        inputStream.readBoolean();        break;
      case OP_DATA_UNSIGNED_BYTE:  inputStream.readUnsignedByte();   break;
      case OP_DATA_CHAR:           inputStream.readChar();           break;
      case OP_DATA_DATE:           inputStream.readLong();           break;
      case OP_DATA_DOUBLE:         inputStream.readDouble();         break;
      case OP_DATA_FLOAT:          inputStream.readFloat();          break;
      case OP_DATA_INT:            inputStream.readInt();            break;
      case OP_DATA_LONG:           inputStream.readLong();           break;
      case OP_DATA_SHORT:          inputStream.readShort();          break;
      case OP_DATA_UNSIGNED_SHORT: inputStream.readUnsignedShort();  break;
      case OP_DATA_STRING:         readBigUTF(inputStream);          break;

                                   // invalid data type
      default:throw new IOException("Incompatible file format.");
    }
    parametersLeftToRead--;
  }

  /**
   * Each typed reader follows the same pattern: check that a parameter remains, read its tag and
   * lower the count. On a tag mismatch the value is consumed and an IOException is thrown.
   */
  String readString() throws IOException {
    if (parametersLeftToRead <= 0)
      throw new IOException("Trying to read too many parameters.");

    byte parameterType = inputStream.readByte();
    parametersLeftToRead--;

    if (parameterType != OP_DATA_STRING) {
      skipParameter(parameterType);
      throw new IOException("Exprected different parameter type.");
    }

    return readBigUTF(inputStream);
  }

  int readInt() throws IOException {
    if (parametersLeftToRead <= 0)
      throw new IOException("Trying to read too many parameters.");

    byte parameterType = inputStream.readByte();
    parametersLeftToRead--;

    if (parameterType != OP_DATA_INT) {
      skipParameter(parameterType);
      throw new IOException("Exprected different parameter type.");
    }

    return inputStream.readInt();
  }

  long readLong() throws IOException {
    if (parametersLeftToRead <= 0)
      throw new IOException("Trying to read too many parameters.");

    byte parameterType = inputStream.readByte();
    parametersLeftToRead--;

    if (parameterType != OP_DATA_LONG) {
      skipParameter(parameterType);
      throw new IOException("Exprected different parameter type.");
    }

    return inputStream.readLong();
  }

  boolean readBoolean() throws IOException {
    if (parametersLeftToRead <= 0)
      throw new IOException("Trying to read too many parameters.");

    byte parameterType = inputStream.readByte();
    parametersLeftToRead--;

    if (parameterType != OP_DATA_BOOLEAN) {
      skipParameter(parameterType);
      throw new IOException("Exprected different parameter type.");
    }

    return inputStream.readBoolean();
  }

  Date readDate() throws IOException {
    return new Date(readDateTime());
  }

  Time readTime() throws IOException {
    return new Time (readDateTime());
  }

  /**
   * Accepts either a long or a string. A string is parsed by the java.util.Date(String)
   * constructor. readDate and readTime wrap this result.
   */
  DateTime readDateTime() throws IOException {
    if (parametersLeftToRead <= 0)
      throw new IOException("Trying to read too many parameters.");

    byte parameterType = inputStream.readByte();
    parametersLeftToRead--;

    if (parameterType == OP_DATA_STRING) {
      return new DateTime(new java.util.Date(readBigUTF(inputStream)));
    }
    else if (parameterType == OP_DATA_LONG) {
      return new DateTime(inputStream.readLong());		
    }

    skipParameter(parameterType);
    throw new IOException("Exprected different parameter type.");
  }

  /**
   * Only a long is accepted; it is wrapped in a new TransactionIDPersist.
   */
  TransactionID readID() throws IOException {
    if (parametersLeftToRead <= 0)
      throw new IOException("Trying to read too many parameters.");

    byte parameterType = inputStream.readByte();
    parametersLeftToRead--;

    if (parameterType == OP_DATA_LONG) {
      return (TransactionID)new TransactionIDPersist(inputStream.readLong());
    }

    skipParameter(parameterType);
    throw new IOException("Exprected different parameter type.");
  }

  // = Private: ==============================================================
  // = "Big" string support:
  private void writeBigUTF(DataOutput dataOutputStream, String string) throws IOException {
    int from = 0;
    int to = 0;
    String substr = null;
    // An empty string writes no chunks, only the terminating false, and reads back as "". For
    // example, 50000 chars gives chunks of 21845, 21845 and 6310, each preceded by true.
    int l = string.length();
    boolean moreChunks = true;
    // writeUTF limits the encoded length to 65535 bytes, and a char can take up to three bytes, so
    // 65535 / 3 = 21845 chars always fits. With maxStringSize at 24576, the chunk is 21845.
    int chunk = Math.min(maxStringSize, 65535 / 3);
    for (from = 0; from < l; from += chunk) {
      to = from + chunk; 
      if (to > l)
        to = l;
      substr = string.substring(from, to);
      // Each chunk is preceded by true, which tells the reader another chunk follows.
      dataOutputStream.writeBoolean(moreChunks);
      dataOutputStream.writeUTF(substr);
    }
    // A final false ends the string, which readBigUTF needs in order to stop.
    dataOutputStream.writeBoolean(false);
  }

  /**
   * Reads chunks while the flag is true and joins them in order. The buffer is sized to the total
   * length of all chunks.
   */
  private String readBigUTF(DataInput dataInputStream) throws IOException {
    String substr;
    Vector stringVector = new Vector(32, 32);
    int stringLength = 0;
    int stringCount = 0;
    boolean moreChunks;
    do {
      moreChunks = dataInputStream.readBoolean();
      if (moreChunks) {
        substr = dataInputStream.readUTF();
        stringVector.addElement(substr);
        stringLength += substr.length();
        stringCount++;
      }
    } while (moreChunks);
    StringBuffer sb = new StringBuffer(stringLength+5);
    for (int i = 0; i < stringCount; i++) {
      sb.append((String)stringVector.elementAt(i));
    }
    return sb.toString();
  }

} // class SerializationHelperP
