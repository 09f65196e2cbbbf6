/*
 * Writes the format that DescReader reads back to a DataOutput: a header, the symbol table as name
 * and id pairs, and each Description as class id, OID and typed fields.
 */
package corel.af.persist.implement;

import corel.af.persist.PersistException;
import corel.af.persist.Storage;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;

public class DescWriter {
    DataOutput m_dataOutput;
    SymbolTable m_symbolTable;
    Storage m_storage;

    public DescWriter(DataOutput dataOutput, Storage storage, SymbolTable table){
	m_dataOutput = dataOutput;
	m_storage = storage;
	m_symbolTable = table;
    }

    /** @exception IOException
     */
    public void writeFileHeader()
	throws IOException, PersistException {

	m_dataOutput.writeUTF( "COREL_AF_PERSIST_FILE" );
	m_dataOutput.writeInt( 1 );
    }

    public void writeSymbols(SymbolTable table)
	throws IOException, PersistException {

	// The symbol block is led by FileStore.SYMBOL_TABLE_OID in the position a class id takes, and
	// closed by an empty name.
	m_dataOutput.writeShort( FileStore.SYMBOL_TABLE_OID );

	Enumeration e = table.ids();

	while( e.hasMoreElements() ){
	    Integer id = (Integer)e.nextElement();
	    short aID = id.shortValue();
	    String name = table.nameFromId( aID );
	    m_dataOutput.writeUTF( name );
	    m_dataOutput.writeShort( aID );
	}
	m_dataOutput.writeUTF( "" );
    }


    /** @exception PersistException, IOException
     */
    public void writeDescription(Description desc)
	throws PersistException, IOException{

	short nClassID = desc.getClassId();
	m_dataOutput.writeShort( nClassID );
	m_dataOutput.writeLong( desc.getOID() );

	    // Save the fields.
	Enumeration e = desc.getFieldIds();

	while( e.hasMoreElements() ){
	    Integer id = (Integer)e.nextElement();
	    short nFieldID = id.shortValue();
	    Field array = desc.getFieldById( nFieldID );
	    int N = array.m_nLength;
	    byte type = array.m_bType;

	    // Only single-element fields omit the count; a field of 3 ints is written as its id, the
	    // negated 'I' code, the int 3, then its values through Field.toStream, while an empty
	    // field still gets count 0.
	    boolean isArray = (N == 0 || N > 1);
            m_dataOutput.writeShort( nFieldID );

            if( isArray ){
		// Array types are negative.
                type = (byte)-type;
	    }

            m_dataOutput.writeByte( type );

            if( isArray ){
		m_dataOutput.writeInt( N );
	    }
	    array.toStream( m_dataOutput );
	}
	// Field id 0 ends the field list.
	m_dataOutput.writeShort( (short)0 );
    }
}
