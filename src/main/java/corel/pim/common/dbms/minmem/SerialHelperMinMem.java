/*
 * Reads and writes a database's structure as a flat stream of tagged operations kept in the system
 * substream of the database's root stream. On save, serializeOut writes the header string, lets
 * the database emit its operations through the write overloads, then appends EOF and truncates the
 * substream. On load, a serializeInDatabase overload checks the header and hands control to the
 * database when it meets OP_DATABASE_CREATE. The database and its parts then pull operations with
 * readOperation and their values with the typed read methods. The count of unread parameters of
 * the current operation is shared state, so each read must follow the operation that owns it.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**<p>
* Helper class that contains functions that handle the serialization
* process.
* </p>
*/
public class SerialHelperMinMem
{
	/**
	 * Written with writeUTF as the first item of the system substream; a load whose first UTF
	 * string differs is rejected.
	 */
	public static final String			HEADER					= "Corel JV DBMS File";

	public static final int				VERSION_MAJOR			= 1;
	public static final int				VERSION_MINOR			= 0;

	//database operations
	public static final byte			OP_DATABASE_CREATE					= 1;
	public static final byte			OP_DATABASE_SET_NAME				= 2;
	public static final byte			OP_DATABASE_SET_VERSION_MAJOR		= 3;
	public static final byte			OP_DATABASE_SET_VERSION_MINOR		= 4;
	public static final byte			OP_DATABASE_SET_USER				= 5;
	public static final byte			OP_DATABASE_SET_LAST_UPDATE_ID		= 6;
	public static final byte			OP_DATABASE_SET_LAST_TRANSACTION_ID	= 7;
	public static final byte			OP_DATABASE_SET_TABLE_NUM			= 9;
	public static final byte			OP_DATABASE_SET_CACHE_SIZE			= 10;
	/**
	 * Each kind of object has its own END code that closes the run of operations describing it; a
	 * field's serializeIn, for example, stops at OP_FIELD_END.
	 */
	public static final byte			OP_DATABASE_END						= 19;

	//table operations
	public static final byte			OP_TABLE_M_CREATE					= 20;
	public static final byte			OP_TABLE_D_CREATE					= 21;
	public static final byte			OP_TABLE_SET_NAME					= 22;
	public static final byte			OP_TABLE_SET_TABLE_ID				= 23;
	public static final byte			OP_TABLE_SET_LAST_KNOWN_ID			= 24;
	public static final byte			OP_TABLE_SET_FILE_NAME				= 25;
	public static final byte			OP_TABLE_SET_RECORD_FILE			= 26;
	public static final byte			OP_TABLE_SET_RECORD_COUNT			= 27;
	public static final byte			OP_TABLE_SET_IMMEDIATE_SAVE			= 28;
	public static final byte			OP_TABLE_SET_INDEX					= 101;
	public static final byte			OP_TABLE_END						= 29;

	//column operations
	public static final byte			OP_COLUMN_CREATE					= 30;
	public static final byte			OP_COLUMN_SET_NAME					= 31;
	public static final byte			OP_COLUMN_SET_TYPE					= 32;
	public static final byte			OP_COLUMN_SET_PRECISION				= 33;
	public static final byte			OP_COLUMN_SET_ID					= 34;
	public static final byte			OP_COLUMN_END						= 39;

	//record operations
	public static final byte			OP_RECORD_CREATE					= 40;
	public static final byte			OP_RECORD_SET_ID					= 41;
	public static final byte			OP_RECORD_END						= 49;

	//field operations
	public static final byte			OP_FIELD_CREATE						= 50;
	public static final byte			OP_FIELD_SET_DATA					= 51;
	public static final byte			OP_FIELD_SET_MODIFIED				= 52;
	public static final byte			OP_FIELD_END						= 59;

	//relation operations
	public static final byte			OP_RELATION_CREATE					= 60;
	public static final byte			OP_RELATION_SET_NAME				= 61;
	public static final byte			OP_RELATION_SET_ID					= 62;
	public static final byte			OP_RELATION_SET_TYPE				= 63;
	public static final byte			OP_RELATION_SET_LH_ALIAS			= 64;
	public static final byte			OP_RELATION_SET_LH_TABLE			= 65;
	public static final byte			OP_RELATION_SET_RH_ALIAS			= 66;
	public static final byte			OP_RELATION_SET_RH_TABLE			= 67;
	public static final byte			OP_RELATION_INSTANCE				= 68;
	public static final byte			OP_RELATION_SET_DEPENDENT			= 69;
	public static final byte			OP_RELATION_END						= 79;

	//index operations
	public static final byte			OP_INDEX_CREATE						= 80;
	public static final byte			OP_INDEX_ASCENDING					= 81;
	public static final byte			OP_INDEX_CASESENSITIVE				= 82;
	public static final byte			OP_INDEX_SET_NAME					= 83;
	public static final byte			OP_INDEX_SET_ID						= 84;
	public static final byte			OP_INDEX_ONOFF						= 85;
	public static final byte			OP_INDEX_COLUMN_POS					= 86;
	public static final byte			OP_INDEX_END						= 99;

	/**
	 * EOF is written as an ordinary operation with zero parameters (bytes -1, 0) and ends the read
	 * loops. The data type tags run from -2 down to -13, so none equals EOF or a positive opcode.
	 */
	public static final byte			EOF								= -1;

	//data types
	public static final byte			OP_DATA_BOOLEAN					= -2;
	public static final byte			OP_DATA_BYTE					= -3;
	public static final byte			OP_DATA_UNSIGNED_BYTE			= -4;
	public static final byte			OP_DATA_SHORT					= -5;
	public static final byte			OP_DATA_UNSIGNED_SHORT			= -6;
	public static final byte			OP_DATA_CHAR					= -7;
	public static final byte			OP_DATA_INT						= -8;
	public static final byte			OP_DATA_LONG					= -9;
	public static final byte			OP_DATA_FLOAT					= -10;
	public static final byte			OP_DATA_DOUBLE					= -11;
	public static final byte			OP_DATA_STRING					= -12;
	/**
	 * skipParameter reads a value with this tag as a long.
	 */
	public static final byte			OP_DATA_DATE					= -13;

	/**
	 * Set by serializeOut and used by every write overload; it stays null until the first save.
	 */
	private DataOutput				outputStream;
	/**
	 * Set by the serializeInDatabase overloads; readOperation and the typed readers all read from
	 * it, so they work only after one of those calls.
	 */
	private DataInput				inputStream;
	private byte					lastOperation;
	/**
	 * Number of parameters of the current operation not yet consumed. readOperation sets it from
	 * the count byte, and each typed read or skip lowers it. It is a byte, like the one-byte count
	 * on disk.
	 */
	private byte					parametersLeftToRead;

	/**<p>
	   * Writes the current state of the database, including all tables, etc.
	   * to the system substream of the database's root stream.
	   * </p>
       * @param	db	The database to write out.
	   * @exception	DBMSException	If an error occurs while saving the database.
	   * @see Database
	   */ 
	public void serializeOut(DatabaseMinMem db) throws IOException, DBMSException
	{
		Stream stream = db.rootStream() ;
		// Any IOException from creating the substream is ignored, so a substream that already
		// exists is simply opened below.
		try { stream.createSubstream( DatabaseMinMem.m_sSystemFileName ) ; } catch (IOException exists) { }

		outputStream = stream.openSubstream(DatabaseMinMem.m_sSystemFileName, false) ;

		// The header goes first and the EOF marker last; db.serializeOut runs in between and emits
		// its operations through this helper's write methods.
		outputStream.writeUTF(SerialHelperMinMem.HEADER) ;
		db.serializeOut (this);

		//write the EOF
		write(SerialHelperMinMem.EOF) ;

		//truncate the substream to the correct size
		long pointer = ((Stream)outputStream).getStreamPointer() ;
		((Stream)outputStream).truncate(pointer) ;

		((Stream)outputStream).close() ;
	}


	/**<p>
	 * Reads a database from the system substream of the given root stream.
	 * </p>
	 * @param	stream	The root stream that contains the serialized data structures
	 */
	public Database serializeInDatabase(Stream stream) throws DBMSException, IOException
	{
		// createSubstream is called here as well, so a root stream with no system substream yields
		// one to read from. Reading then fails the header check and null is returned.
		try { stream.createSubstream( DatabaseMinMem.m_sSystemFileName ) ; } catch (IOException exists) { }
		Stream fileLoc = stream.openSubstream(DatabaseMinMem.m_sSystemFileName, false) ;
		DatabaseMinMem db = new DatabaseMinMem() ;
		// Delegates to the Stream overload, which resets the parameter counter and turns every
		// exception into a false result.
		boolean success = serializeInDatabase(fileLoc, db) ;
		fileLoc.close();

		// The inner method reports true after it reads an OP_DATABASE_CREATE, and this method
		// returns the database in that case and null otherwise.
		if (success == false)
		{
			return null ;
		}
		return db ;
	}


	/**<p>
	   * Init and populate the given database object from its root stream.  
	   * </p>
	   */
	public boolean serializeInDatabase(DatabaseMinMem db) throws IOException
	{
		Stream stream = db.rootStream() ;
		try { stream.createSubstream( DatabaseMinMem.m_sSystemFileName ) ; } catch (IOException exists) { }
		Stream fileLoc = stream.openSubstream( DatabaseMinMem.m_sSystemFileName, false) ;
		boolean success = serializeInDatabase(fileLoc, db) ;
		fileLoc.close();

		// The result is that of the inner read. Setting db to null only changes the local
		// parameter.
		if (success == false)
		{
			db = null ;
			return false ;
		}
		else
		{
			return true ;
		}
	}

	/**
	 * Reads the header and then top-level operations until EOF. At this level only
	 * OP_DATABASE_CREATE and EOF are accepted; the database's serializeIn consumes the operations
	 * that follow a create. Any exception, such as a bad header, an unknown opcode or an early end
	 * of stream, yields false even after a create was seen.
	 */
	public boolean serializeInDatabase(DataInputStream stream, Database db)
	{
		boolean success = false ;
		inputStream = stream ;
		try
		{
			byte op ;
			// Clearing the count stops readOperation from skipping parameters left over from an
			// earlier read.
			parametersLeftToRead = 0 ;
			String header = inputStream.readUTF() ;
			if ( header.equals(SerialHelperMinMem.HEADER) == false )
			{
				throw new IOException("Invalid file header.  Header read: " + header) ;
			}
			do
			{
				op = readOperation() ;
				switch(op)
				{
				case OP_DATABASE_CREATE:
					success = true ;
					((DatabaseMinMem)db).serializeIn(this) ;
					break ;
				case EOF:
					break ;
				default:
					throw new IOException ("Incompatible file format.") ;
				} //switch
			}
			while(op != EOF) ;
		}
		catch (Exception e)
		{
			success = false ;
		}
		return success ;
	}

	/**
	 * Runs the same loop as the DataInputStream overload, reading straight from the substream,
	 * which is used here as a DataInput.
	 */
	public boolean serializeInDatabase(Stream stream, Database db)
	{
		boolean success = false ;
		try
		{
			byte op ;
			inputStream = stream ;
			parametersLeftToRead = 0 ;
			String header = inputStream.readUTF() ;
			if (header.equals(HEADER) == false)
			{
				throw new IOException("Invalid file header.  Header read: " + header) ;
			}

			do
			{
				op = readOperation() ;
				switch(op)
				{
				case OP_DATABASE_CREATE:
					success = true ;
					((DatabaseMinMem)db).serializeIn(this) ;
					break ;
				case EOF:
					break ;
				default:
					throw new IOException ("Incompatible file format.") ;
				} //switch
			}
			while(op != EOF) ;
		}
		catch (Exception e)
		{
			success = false ;
		}
		return success ;
	}


	/**
	 * Every operation is an opcode byte followed by a parameter count byte; this form writes a
	 * count of 0.
	 */
	void write(byte operationCode) throws IOException 
	{
		outputStream.writeByte(operationCode) ;
		outputStream.writeByte(0) ;
	}
		

	/**
	 * Each parameter is a type tag byte and then the value in DataOutput form; writeUTF stores a
	 * two-byte length before the modified UTF-8 bytes.
	 */
	void write(byte operationCode, String operand) throws IOException 
	{
		outputStream.writeByte(operationCode) ;
		outputStream.writeByte(1) ;
		outputStream.writeByte(SerialHelperMinMem.OP_DATA_STRING) ;
		outputStream.writeUTF(operand) ;
	}

	void write(byte operationCode, boolean operand) throws IOException 
	{
		outputStream.writeByte(operationCode) ;
		outputStream.writeByte(1) ;
		outputStream.writeByte(SerialHelperMinMem.OP_DATA_BOOLEAN) ;
		outputStream.writeBoolean(operand) ;
	}

	void write(byte operationCode, byte operand) throws IOException 
	{
		outputStream.writeByte(operationCode) ;
		outputStream.writeByte(1) ;
		outputStream.writeByte(SerialHelperMinMem.OP_DATA_BYTE) ;
		outputStream.writeByte(operand) ;
	}

	/**
	 * For example, write(OP_TABLE_SET_RECORD_COUNT, 5) puts 27, 1, -8 and the four bytes of 5 on
	 * the stream, seven bytes in all.
	 */
	void write(byte operationCode, int operand) throws IOException 
	{
		outputStream.writeByte(operationCode) ;
		outputStream.writeByte(1) ;
		outputStream.writeByte(SerialHelperMinMem.OP_DATA_INT) ;
		outputStream.writeInt(operand) ;
	}

	void write(byte operationCode, long operand) throws IOException 
	{
		outputStream.writeByte(operationCode) ;
		outputStream.writeByte(1) ;
		outputStream.writeByte(SerialHelperMinMem.OP_DATA_LONG) ;
		outputStream.writeLong(operand) ;
	}

	/**
	 * This is the only two-parameter form: a count of 2, then two LONG-tagged values.
	 */
	void write(byte operationCode, long operand1,long operand2) throws IOException 
	{
		outputStream.writeByte(operationCode) ;
		outputStream.writeByte(2) ;

		outputStream.writeByte(SerialHelperMinMem.OP_DATA_LONG) ;
		outputStream.writeLong(operand1) ;
		outputStream.writeByte(SerialHelperMinMem.OP_DATA_LONG) ;
		outputStream.writeLong(operand2) ;
	}

	/**
	 * A transaction ID is stored as the LONG-tagged value of toLong, and readID turns it back into
	 * a TransactionIDMinMem.
	 */
	void write(byte operationCode, TransactionID operand) throws IOException 
	{
		write(operationCode, operand.toLong()) ;
	}

	void write(byte operationCode, TransactionID operand1, TransactionID operand2) throws IOException 
	{
		write(operationCode, operand1.toLong(), operand2.toLong()) ;
	}

	/**
	 * Date, Time and DateTime values are stored through whichever overload matches the type of
	 * getTime's result.
	 */
	void write(byte operationCode, Date operand) throws IOException 
	{
		write(operationCode, operand.getTime()) ;
	}

	void write(byte operationCode, Time operand) throws IOException 
	{
		write(operationCode, operand.getTime()) ;
	}

	void write(byte operationCode, DateTime operand) throws IOException 
	{
		write(operationCode, operand.getTime()) ;
	}

	//get the next operation code and set the parameter count.  Parameters are left for subsequent reads.
	byte readOperation() throws IOException
	{
		// Skipping unread parameters first lets a reader ignore trailing parameters or whole
		// operations it does not handle. For example, after an operation with count 2 of which one
		// was read, one tagged value is skipped before the next opcode.
		while(parametersLeftToRead > 0)
		{
			skipParameter(inputStream.readByte()) ;
		}
		lastOperation = inputStream.readByte() ;
		// The count byte sets how many parameters the typed readers may consume for this
		// operation.
		parametersLeftToRead = inputStream.readByte() ;
		return lastOperation ;
	}

	//skip to the beginning of the next operation code.
	private void skipRemainingParameters() throws IOException
	{
		while(parametersLeftToRead > 0)
		{
			skipParameter(inputStream.readByte()) ;
		}
	}

	//read thru a parameter and discard the contents
	private void skipParameter() throws IOException
	{
		skipParameter(inputStream.readByte()) ;
	}

	private void skipParameter(byte b) throws IOException
	{
		// Consumes the value after a tag, reading as many bytes as the tag's type takes. An
		// unknown tag throws, because its length cannot be known.
		switch(b)
		{
		case OP_DATA_BOOLEAN:
			inputStream.readBoolean() ;
			break ;
		case OP_DATA_BYTE:
			inputStream.readByte() ;
			break ;
		case OP_DATA_UNSIGNED_BYTE:
			inputStream.readUnsignedByte() ;
			break ;
		case OP_DATA_SHORT:
			inputStream.readShort() ;
			break ;
		case OP_DATA_UNSIGNED_SHORT:
			inputStream.readUnsignedShort() ;
			break ;
		case OP_DATA_CHAR:
			inputStream.readChar() ;
			break ;
		case OP_DATA_INT:
			inputStream.readInt() ;
			break ;
		case OP_DATA_LONG:
			inputStream.readLong() ;
			break ;
		case OP_DATA_FLOAT:
			inputStream.readFloat() ;
			break ;
		case OP_DATA_DOUBLE:
			inputStream.readDouble() ;
			break ;
		case OP_DATA_STRING:
			inputStream.readUTF() ;
			break ;
		case OP_DATA_DATE:
			inputStream.readLong() ;
			break ;
		default:
			throw new IOException("Incompatible file format.") ;
		}
		//decrement the counter.  If the format is correct, then the throw above never occurs.
		parametersLeftToRead -= 1 ;
	}


	//parameter read functions
	String readString() throws IOException 
	{
		// Each typed reader first checks that the current operation still has a parameter; if none
		// is left it throws without reading. It then reads the tag, and on a type mismatch it
		// consumes the value before throwing, so the stream is positioned after that parameter.
		if (parametersLeftToRead > 0)
		{
			byte b = inputStream.readByte() ;
			parametersLeftToRead -= 1 ;
			if (b == SerialHelperMinMem.OP_DATA_STRING)
			{
				return inputStream.readUTF() ;
			}
			skipParameter(b) ;
			throw new IOException("Exprected different parameter type.") ;
		}
		else
		{
			throw new IOException("Trying to read too many parameters.") ;
		}
	}

	int readInt() throws IOException 
	{
		if (parametersLeftToRead > 0)
		{
			byte b = inputStream.readByte() ;
			parametersLeftToRead -= 1 ;
			if (b == SerialHelperMinMem.OP_DATA_INT)
			{
				return inputStream.readInt() ;
			}
			skipParameter(b) ;
			throw new IOException("Exprected different parameter type.") ;
		}
		else
		{
			throw new IOException("Trying to read too many parameters.") ;
		}
	}

	long readLong() throws IOException 
	{
		if (parametersLeftToRead > 0)
		{
			byte b = inputStream.readByte() ;
			parametersLeftToRead -= 1 ;
			if (b == SerialHelperMinMem.OP_DATA_LONG)
			{
				return inputStream.readLong() ;
			}
			skipParameter(b) ;
			throw new IOException("Exprected different parameter type.") ;
		}
		else
		{
			throw new IOException("Trying to read too many parameters.") ;
		}
	}

	boolean readBoolean() throws IOException 
	{
		if (parametersLeftToRead > 0)
		{
			byte b = inputStream.readByte() ;
			parametersLeftToRead -= 1 ;
			if (b == SerialHelperMinMem.OP_DATA_BOOLEAN)
			{
				return inputStream.readBoolean() ;
			}
			skipParameter(b) ;
			throw new IOException("Exprected different parameter type.") ;
		}
		else
		{
			throw new IOException("Trying to read too many parameters.") ;
		}
	}

	/**
	 * Dates come back through readDateTime, so a Date may be stored either as a long or as a
	 * string.
	 */
	Date readDate() throws IOException 
	{
		return new Date(readDateTime()) ;
	}

	Time readTime() throws IOException 
	{
		return new Time(readDateTime()) ;
	}

	DateTime readDateTime() throws IOException 
	{
		if (parametersLeftToRead > 0)
		{
			byte b = inputStream.readByte() ;
			parametersLeftToRead -= 1 ;
			if (b == SerialHelperMinMem.OP_DATA_STRING)
			{
				// A STRING-tagged value is parsed with java.util.Date's string constructor, and a
				// LONG-tagged one is used as the time directly.
				return new DateTime(new java.util.Date(inputStream.readUTF())) ;
			}
			if (b == SerialHelperMinMem.OP_DATA_LONG)
			{
				return new DateTime(inputStream.readLong()) ;
			}
			skipParameter(b) ;
			throw new IOException("Exprected different parameter type.") ;
		}
		else
		{
			throw new IOException("Trying to read too many parameters.") ;
		}
	}

	TransactionID readID() throws IOException 
	{
		if (parametersLeftToRead > 0)
		{
			byte b = inputStream.readByte() ;
			parametersLeftToRead -= 1 ;
			if (b == SerialHelperMinMem.OP_DATA_LONG)
			{
				// The long is wrapped as a TransactionIDMinMem, the inverse of the TransactionID
				// write overload.
				return new TransactionIDMinMem(inputStream.readLong()) ;
			}
			skipParameter(b) ;
			throw new IOException("Exprected different parameter type.") ;
		}
		else
		{
			throw new IOException("Trying to read too many parameters.") ;
		}
	}

}
