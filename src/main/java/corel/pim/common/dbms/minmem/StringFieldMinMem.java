/*
 * Holds a record's string value in a blob stream and keeps only its 8-byte offset in the record
 * file. readDisk records the offset and blob stream without loading text; fieldContents loads the
 * string on first use and caches it. writeDisk stores a new blob entry only when the field was
 * modified. serializeIn and serializeOut carry the contents through the helper's operation stream
 * instead.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.BlobStream;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.RecordS;
import corel.pim.common.dbms.shell.StringFieldS;

import java.io.IOException;
import java.io.PrintStream;

/*package */
class StringFieldMinMem
	extends     StringFieldS
	implements  FieldMinMem
{
	private static boolean debug;

	// Fields
	protected BlobStream 	m_blobStream ;
	/**
	 * -1 means there is no blob entry: fieldContents then returns "", and writeBlank and freeDisk
	 * write -1 to mark an empty slot.
	 */
	protected long			m_lStrOffset = -1 ;

	/*package*/ StringFieldMinMem(ColumnS column, RecordS parentRecord)
		throws DBMSException
	{
		super(column, parentRecord) ;
		// null marks the contents as not loaded, so fieldContents falls back to the blob stream.
		m_fieldContents = null ;
	}

	public final void setData(SerialHelperMinMem helper) throws IOException
	{
		m_fieldContents = helper.readString() ;
	}

	protected final String fieldContents() throws DBMSException
	{
		if(m_fieldContents == null)
		{
			// no blob stream or no offset: nothing stored yet, so the string is blank
			if( m_blobStream == null || this.m_lStrOffset == -1 )
			{
				return "" ;
			}
			// got a blob stream, get the data from it and return it
			try
			{
				// Cached in m_fieldContents, so later calls do not read the blob stream again.
				m_fieldContents =  m_blobStream.getString(m_lStrOffset) ;
			}
			catch(IOException e)
			{
				throw new DBMSException("Can not read String at offset : "+m_lStrOffset) ;
			}
		}
		return m_fieldContents ;
	}

	//Custom serialization functions.
	public final synchronized void serializeIn (SerialHelperMinMem helper) throws IOException
	{
		boolean done = false ;
		while(done == false)
		{
			// Reads operations until OP_FIELD_END or EOF. Other opcodes fall to the default branch
			// and are ignored; the next readOperation call skips their parameters.
			byte op = helper.readOperation() ;
			switch(op)
			{
				case SerialHelperMinMem.OP_FIELD_SET_DATA:
					m_fieldContents = helper.readString();
					break ;
				case SerialHelperMinMem.OP_FIELD_SET_MODIFIED:
					setModified( helper.readBoolean() ) ;
					break ;
				case SerialHelperMinMem.OP_FIELD_END:
				case SerialHelperMinMem.EOF:
					done = true ;
					break ;
				default:
					break;
			}
		}
	}

	public final synchronized void serializeOut (SerialHelperMinMem helper) throws IOException
	{
		helper.write(SerialHelperMinMem.OP_FIELD_CREATE ) ;
		try
		{
			// fieldContents may load the text from the blob stream first, so an unloaded field is
			// still saved with its stored text.
			helper.write(SerialHelperMinMem.OP_FIELD_SET_DATA, this.fieldContents()) ;
		}
		catch(DBMSException dbe)
		{
			throw new IOException("Can not get the Sting.fieldContents") ;
		}
		helper.write(SerialHelperMinMem.OP_FIELD_SET_MODIFIED, this.modified()) ;
		helper.write(SerialHelperMinMem.OP_FIELD_END);
	}

	public final int sizeOf()
	{
		return 8 ;// disk size of m_lStrOffset
	}

	public final boolean inBlob()
	{
		// The text lives in the blob stream, and the record slot holds only the offset whose size
		// sizeOf reports.
		return true ;
	}

	//header functions
	public final void readDisk(Stream file, BlobStream blobStream) throws IOException
	{
		if(debug) System.out.println("StringField.readDisk : before write, offset = " + m_lStrOffset );
		m_lStrOffset = file.readLong() ;
		m_blobStream = blobStream ;
		//only the offset is read here; the string is loaded from the blob stream when needed
		setModified( false ) ;
		if(debug) System.out.println("StringField.readDisk : after write, offset = " + m_lStrOffset );
		return ;
	}

	public final void writeDisk(Stream file, BlobStream blobStream) throws IOException
	{
		if(debug) System.out.println("StringField.writeDisk : before write, offset = " + m_lStrOffset );
		if (modified())
		{
			// The old blob entry is removed before the new string is stored, and the new offset
			// replaces the old one.
			blobStream.delObject(m_lStrOffset) ;

			if (m_fieldContents == null)
			{
				m_lStrOffset = blobStream.setString("") ;
			}
			else
			{
				m_lStrOffset = blobStream.setString(m_fieldContents) ;
			}
		}

		// The offset is always written, so an unmodified field keeps its earlier offset in the
		// record file.
		file.writeLong(m_lStrOffset) ;
		if(debug) System.out.println("StringField.writeDisk : after write, offset = " + m_lStrOffset );
		setModified( false ) ;
	}

	public final void writeBlank(Stream file, BlobStream blobStream) throws IOException
	{
		file.writeLong(-1) ;
	}

	public final void freeDisk(Stream file, BlobStream blobStream) throws IOException
	{
		blobStream.delObject(m_lStrOffset) ;

		file.writeLong(-1) ;
	}


	public final FieldMinMem dup() throws DBMSException
	{
		StringFieldMinMem copy = new StringFieldMinMem(m_parentColumn, m_parentRecord) ;
		// Loading the text first keeps the copy independent of this field's offset. The copy keeps
		// offset -1 and is marked modified, so its writeDisk stores its own blob entry.
		copy.m_fieldContents = fieldContents() ;
		copy.m_blobStream = m_blobStream ;
		copy.setModified() ;
		return copy ;
	}

	public void printSchema( PrintStream stream, String indent )
	{
		if( m_fieldContents == null )
		{
			stream.println(indent + "String unloaded , offset = " + m_lStrOffset ) ;
		}
		else stream.println(indent + m_fieldContents ) ;
	}
}
