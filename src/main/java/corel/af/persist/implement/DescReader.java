/*
 * Rebuilds object descriptions from a DataInput laid out the way DescWriter writes them: a header
 * string and version, a symbol block of name and id pairs ending with an empty name, then per
 * object a class id, an OID and typed fields ending with field id 0. readClassId is called first
 * and its result passed to readDescription, which starts at the OID.
 */
package corel.af.persist.implement;

import corel.af.persist.FormatException;
import corel.af.persist.PersistException;
import corel.af.persist.Storage;
import corel.af.persist.VersionException;

import java.io.DataInput;
import java.io.IOException;

public class DescReader {

    Storage m_storage;
    DataInput m_dataInput;
    SymbolTable m_symbolTable;

    public DescReader(DataInput dataInput, Storage storage, SymbolTable table){
	m_storage = storage;
	m_dataInput = dataInput;
	m_symbolTable = table;
    }

    /** @exception IOException
     */
    public void readFileHeader()
	throws IOException, PersistException {

	try {
            String s = m_dataInput.readUTF();

            // Only the marker string and version 1 are accepted.
            if (!s.equals("COREL_AF_PERSIST_FILE")) {
                throw new FormatException("This is not a Corel Office for " +
					  "Java document.");
            }
            int version = m_dataInput.readInt();

            if (version > 1) {
                throw new VersionException("The document requires a newer " +
					   "version of the software.");
            }
            if (version < 1) {
                throw new VersionException("The document requires an older " +
					   "version of the software.");
            }
        }
        catch (Exception e) {
            throw new FormatException("This is not a Corel Office for " +
                "Java document.");
        }
    }

    public void readSymbols(SymbolTable table)
	throws IOException, PersistException {
	while (true) {
	    String name = m_dataInput.readUTF();

	    // An empty name marks the end of the symbol block; otherwise a short id follows each name.
	    if (name.length() == 0) {
		break;
	    }
	    table.addName(name, m_dataInput.readShort());
	}
    }

    public final short readClassId() throws IOException{
	return m_dataInput.readShort();
    }

    /** @exception IOException
     */
    public Description readDescription( short nClassId)
	throws IOException, PersistException {

	Description desc = new Description( m_storage,
	    m_symbolTable );

	long  lOID = m_dataInput.readLong();
	desc.setClassId( nClassId );
	desc.setOID( lOID );

	while (true) {
	    short nFieldId = m_dataInput.readShort();

	    if (nFieldId == 0) {
		break;
	    }

	    byte type = m_dataInput.readByte();
	    // A negative type byte marks an array whose element count follows as an int; a plain type
	    // means exactly one value.
	    boolean isArray = (type < 0);   // Check sign bit.
	    int length = 1;

	    if (isArray) {
		type = (byte)-type;
		length = m_dataInput.readInt();

		if (length < 0) {
		    throw new FormatException("This is not a Corel Office for " +
					      "Java document.");
		}
	    }

	    if (type < 0) {
		// Non-user field type out of range.
		type = (byte)-type;
	    }

	    // The Field is sized and typed first, then reads its own values from the stream.
	    Field array = new Field(length, type);

	    array.fromStream(m_dataInput);
	    desc.setFieldById( nFieldId, array );
	}
	return desc;
    }
}
