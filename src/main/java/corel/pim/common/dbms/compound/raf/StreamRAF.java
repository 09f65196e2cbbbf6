package corel.pim.common.dbms.compound.raf;

import corel.pim.common.dbms.compound.Stream;

import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A named stream inside a compound file. Its data channel is created lazily on first write, and
 * its child directory is created lazily on first substream write. A zero location always means
 * "not yet allocated".
 */
class StreamRAF implements Stream {

    public static final boolean debug = false;

    private boolean m_bReadOnly;

	private DataStream m_dataChannel;

	/**
	 * Zero means not yet looked up or not created. getDirectory resolves it from the parent
	 * directory entry on first use.
	 */
	private long m_directoryChannelLocation;
	private long m_parentDirLocation;
	private long m_myEntryLocation;

	private RandomAccessFile m_file;
	private CompoundFileRAF m_compoundFile;
	boolean    m_bClosed = false;

    //  The size of the longest UTF string before it gets broken into multiple strings
    //  This must be the same as the size used for a java.io.DataOutputStream
    public static final int maxStringSize = 0x5555;

    //  Constructor
	StreamRAF(boolean bReadOnly, long dataChannelLocation,
				long directoryChannelLocation,
				long parentDirChannelLocation,
				long myEntryChannelLocation,
				CompoundFileRAF compoundFile) throws IOException {
		super();
        m_bReadOnly = bReadOnly;

		m_compoundFile = compoundFile;
		m_directoryChannelLocation = directoryChannelLocation;
		m_parentDirLocation = parentDirChannelLocation;
		m_myEntryLocation = myEntryChannelLocation;

        m_file = m_compoundFile.file();

		// A zero data location means the stream has never been written. Reads then behave as empty
		// until a write allocates a channel.
		if (dataChannelLocation != 0) {
			m_dataChannel = new DataStream(dataChannelLocation, m_compoundFile, m_bReadOnly);
		}
	}

	long getDirectoryLocation() {
		return m_myEntryLocation;
	}

	/*
		- - - - - - - - - - - - - - - - - - -
		closable - interface implementation
		- - - - - - - - - - - - - - - - - - -
	*/

	protected void finalize() {
		try {
			close();
		} catch (IOException e) {
			m_dataChannel = null;
			m_directoryChannelLocation = 0;
			m_bClosed = true;
		}
	}

	public void close() throws IOException {
		if (m_bClosed == false) {
			try {
				//	nothing really to do here
				//	just let go of our buffers
				if (m_dataChannel != null) {
					m_dataChannel.close();
				}

			} finally {
				//	let go of references so they can be garbage collected
				m_dataChannel = null;
				m_directoryChannelLocation = 0;
				m_bClosed = true;
			}
		}
	}

	//  =====  DataStream Interface =====
    public long getStreamPointer() throws IOException {
		if (m_bClosed)
			throw new IOException("Stream is closed");

		// A stream with no data channel reports position 0 rather than failing.
		if (m_dataChannel == null) {
			return 0;
		}
		return m_dataChannel.m_streamLocation;
    }

    public void seek(long pos) throws IOException {
		if (m_bClosed)
			throw new IOException("Stream is closed");

		// Seeking on an unwritten read-only stream has nothing to seek in, so it reports end of
		// file. A writable stream allocates its channel first.
		if (m_dataChannel == null) {
			if (m_bReadOnly) {
				throw new java.io.EOFException();
			}
			createDataChannel();
		}
		m_dataChannel.seek(pos);
    }

    public long length() throws IOException {
		if (m_bClosed)
			throw new IOException("Stream is closed");

		if (m_dataChannel == null) {
			return 0;
		}
		return m_dataChannel.m_length;
    }

	//	input methods

    public int read() throws IOException {
		if (m_bClosed)
			throw new IOException("Stream is closed");

		// An unwritten stream reads as empty: -1 means end of stream.
		if (m_dataChannel == null) {
			return -1;
		}
		return m_dataChannel.read();
    }

    public int skipBytes(int n) throws IOException {
		if (m_bClosed)
			throw new IOException("Stream is closed");

		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.skipBytes(n);
    }

    public void readFully(byte[] b) throws IOException {
		// These readers do not check m_bClosed. After close the channel is null, so they throw
		// EOFException rather than "Stream is closed".
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		m_dataChannel.readFully(b);
    }

    public void readFully(byte b[], int off, int len) throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		m_dataChannel.readFully(b, off, len);
    }

    public boolean readBoolean() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readBoolean();
    }

    public byte readByte() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readByte();
    }

    public int readUnsignedByte() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readUnsignedByte();
    }

    public short readShort() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readShort();
    }

    public int readUnsignedShort() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readUnsignedShort();
    }

    public char readChar() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readChar();
    }

    public int readInt() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readInt();
    }

    public long readLong() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readLong();
    }

    public float readFloat() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readFloat();
    }

    public double readDouble() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readDouble();
    }

    public String readLine() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}
		return m_dataChannel.readLine();
    }

    //  see java.io.DataInput.readUTF
    public String readUTF() throws IOException {
		if (m_dataChannel == null) {
			throw new java.io.EOFException();
		}

	    //	Since the length of the string can be unlimited
	    //	it is written here as a sequence of boolean/utf follwed
	    //	by a final false

	    //	Note that it will be put all back together in a stringBuffer
	    int vectorSize = 32;
	    Vector vec = new Vector(vectorSize, vectorSize);

	    int totalLength = 0;
	    int blockCount = 0;
	    for (;;) {
		    boolean bNext = m_dataChannel.readBoolean();
		    if (bNext) {
			    //	We have a block, read it in
			    String str = m_dataChannel.readUTF();
                vec.addElement((Object)str);
			    totalLength += str.length();
			    blockCount++;
		    } else
			    break;
	    }

        //  Create a buffer big enough to hold it all
	    StringBuffer buf = new StringBuffer(totalLength + 5);
	    for (int block = 0; block < blockCount; block++) {
            String str = (String)vec.elementAt(block);
            buf.append(str);
	    }
	    //	now create a String
	    return buf.toString();
    }

	//	output methods

    public void write(int b) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.write(b);
    }

    public void write(byte b[]) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.write(b);
    }

    public void write(byte b[], int off, int len) throws IOException {
		if (m_bClosed)
			throw new IOException("Stream is closed");

		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.write(b, off, len);
    }

    public void writeBoolean(boolean v) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.writeBoolean(v);
    }

    public void writeByte(int v) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.writeByte(v);
    }

    public void writeShort(int v) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.writeShort(v);
    }

    public void writeChar(int v) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.writeChar(v);
    }

    public void writeInt(int v) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.writeInt(v);
    }

    public void writeLong(long v) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.writeLong(v);
    }

    public void writeFloat(float v) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.writeFloat(v);
    }

    public void writeDouble(double v) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.writeDouble(v);
    }

    public void writeBytes(String s) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.writeBytes(s);
    }

    public void writeChars(String s) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}
		m_dataChannel.writeChars(s);
    }

    /**
     * Splits s into blocks of at most maxStringSize chars, each preceded by true, and ends with
     * false. For example, 50000 chars are written as blocks of 21845, 21845 and 6310. Each block
     * stays within the 65535-byte limit of DataOutput.writeUTF even at 3 bytes per char.
     */
    public void writeUTF(String s) throws IOException {
		if (m_dataChannel == null) {
			createDataChannel();
		}

	    //	Since the length of the string can be unlimited
	    //	it is written here as a sequence of boolean/utf follwed
	    //	by a final false

	    int length = s.length();
	    int offset = 0;
	    while (offset < length) {
		    //	Find the end of the block
		    int endOffset = offset + maxStringSize;
		    if (endOffset > length)
			    endOffset = length;

		    //	subdivide the string without checking for surrogate pairs
            //  the two parts of a surrogate pair will be written as one
            //  if they don't fall exactly at the endchar of the block
		    String str = s.substring(offset, endOffset);

		    //	write out the true, followed by the string
		    m_dataChannel.writeBoolean(true);
		    m_dataChannel.writeUTF(str);

		    //	update offset for the next time through
		    offset = endOffset;
	    }
	    //	now write the false to finsh up
	    m_dataChannel.writeBoolean(false);
    }


    /**
     * On a stream that was never written there is nothing to truncate, and the call does nothing.
     */
    public void truncate(long location) throws IOException {
		if (m_dataChannel != null) {
			m_dataChannel.truncate(location);
		}
    }

	//	Substream Interface

    public void createSubstream(String name) throws IOException {
		// Passing false lets the child directory be created if it does not exist yet.
		Directory directory = getDirectory(/* bRead */ false);
		directory.createSubstream(name);
    }

    public Stream openSubstream(String name, boolean bRead) throws IOException {
		// Passing true means a missing directory yields an EmptyDirectory instead of allocating
		// one.
		Directory directory = getDirectory(/* bRead */ true);
		return directory.openStream(name, bRead);
    }

    public void removeSubstream(String name) throws IOException {
		Directory directory = getDirectory(/* bRead */ false);
		directory.deleteSubstream(name);
    }

    public Enumeration substreamNames() throws IOException {
		Directory directory = getDirectory(/* bRead */ true);
		return directory.getSubstreams();
    }

	//	Private methods

	private void createDataChannel() throws IOException {
		if (m_bReadOnly)
			throw new IOException("Stream is read-only");

		Chunk anyChunk = m_compoundFile.getChunk();
		FirstChunk firstChunk = new FirstChunk(anyChunk, m_file);

		long dataLocation = firstChunk.m_chunkLocation;

		m_dataChannel = new DataStream(dataLocation, m_compoundFile, /* bReadOnly */ false);

		//	record the new data channel in our parent directory
		Directory directory = m_compoundFile.getDirectory(m_parentDirLocation);
		directory.setDataChannel(this, dataLocation);
	}

	/**
	 * Resolves, and caches, the location of this stream's child directory from the parent's entry.
	 * When none exists, a read or a non-writable file gets an EmptyDirectory, and only a write on
	 * a writable file creates a real one.
	 */
	private Directory getDirectory(boolean bRead) throws IOException {
		if (m_directoryChannelLocation == 0) {
			Directory directory = m_compoundFile.getDirectory(m_parentDirLocation);
			m_directoryChannelLocation = directory.directoryLocation(this.m_myEntryLocation);
		}

		Directory directory;
		if (m_directoryChannelLocation != 0) {
			directory = m_compoundFile.getDirectory(m_directoryChannelLocation);
		} else {
			if (bRead == true || m_compoundFile.canWrite() == false) {
				directory = new EmptyDirectory();
			} else {
				m_directoryChannelLocation = DirectoryData.create(m_compoundFile);
				//	record the new directory channel in our parent directory
				m_compoundFile.getDirectory(m_parentDirLocation).setDirectoryChannel(this, m_directoryChannelLocation);
				directory = m_compoundFile.getDirectory(m_directoryChannelLocation);
			}
		}
		return directory;
	}

    public void printSchema(PrintStream ps) throws IOException {
    	String indent = "    ";

    	ps.println("=== Start of Stream ===");
		if (m_bClosed) {
	    	ps.println("Stream is closed");
	    } else {
	    	ps.println("read only: " + m_bReadOnly);
	    	ps.println("location of directory channel for parent: " + m_parentDirLocation);
	    	ps.println("Location in parents directory stream: " + m_myEntryLocation);
	    	ps.println("");
	    	ps.println("Directory channel ");
	    	// Exceptions from dumping the directory are ignored, so the rest of the schema still
	    	// prints.
	    	try {
                getDirectory(/* bRead */true).printSchema(ps, m_compoundFile);
            } catch (Exception e) { }
	    	ps.println("Directory channel location " + m_directoryChannelLocation);
	    	if (m_directoryChannelLocation == 0) {
	    		ps.println(indent + "NONE");
	    	} else {
	    		Chunk firstChunk = Chunk.read(m_file,
	    										m_directoryChannelLocation);
	     		firstChunk.printChain(ps, m_file);
	     	}
	    	ps.println("");
	    	ps.println("Data channel");
	    	if (m_dataChannel == null) {
	    		ps.println(indent + "NONE");
	    	} else {
	    		m_dataChannel.printSchema(ps);
	     	}
	    }
    	ps.println("=== End of Stream ===");
    }

}
