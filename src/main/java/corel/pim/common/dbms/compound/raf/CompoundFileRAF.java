package corel.pim.common.dbms.compound.raf;

import corel.pim.common.dbms.compound.CompoundFile;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.handles.Cache;
import corel.pim.common.dbms.handles.Handle;
import corel.pim.common.dbms.handles.HashtableCache;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;

/**
 * File layout: magic string, major and minor version, separator char, then three longs giving the
 * free chain head, the meta directory stream and the blob stream first chunk.
 */
public class CompoundFileRAF implements CompoundFile
{
	public static final boolean debug = false;
	public static final boolean warning = true;

	private RandomAccessFile m_file;

	FreeChain m_freeChain;

	LockManager m_dataStreamLocks = new LockManager();

	private Cache m_directoryCache = new HashtableCache();

	private DataStream m_blobData;
	private BlobStream m_blobStream;

	private long m_metaDirLocation;
	private long m_freeChunkLocation;

	private boolean m_bReadOnly = false;

	public static final String s_magic = "Corel Compound File RAF";
	//Compound File version info
	public static final int s_majorVersion = 1;
	public static final int s_minorVersion = 1;
	//Compound File name separator
	public static final char s_seperatorChar = '/';
	public static final String s_seperatorString = "/";

	//compound file root name
	private static String s_rootName = "";

	/**
	 * Create a new compoundfile represented by this name.  If file exists,
	 * then it is blatantly  overwritten.  The file is opened for read/write.
	 */
	public static CompoundFile create( File name )
	throws IOException
	{
		return create( new RandomAccessFile( name, "rw" ) );
	}

	/**
	 * Create a new compoundfile in the given file.  Existing contents are
	 * overwritten.
	 */
	private static CompoundFile create( RandomAccessFile file )
	throws IOException
	{
		//Write the file header -- magic string
		file.seek( 0 );
		file.writeUTF( s_magic );
		//Compound File version
		file.writeInt( s_majorVersion );
		file.writeInt( s_minorVersion );
		//seperator char
		file.writeChar( s_seperatorChar );

		//Free Chain first chunk location
		file.writeLong( (long)(0) );
		//Meta Directory stream location
		long metaStart = file.getFilePointer(); 
		file.writeLong( (long)(0) );
		//Blob stream location
		long blobStart = file.getFilePointer(); 
		file.writeLong( (long)(0) );

		// Create lock map
		LockManager dataStreamLocks = new LockManager();

		// Create places in file for free chain, meta root and blob root
		// First chunk in blob root stream is blob root
		// free chain has no chunks
		FreeChain freeChain = new FreeChain( (long)0, file );
		// Built before the meta stream, so the blob stream's first chunk lies ahead of the meta
		// stream's in a new file.
		long blobLocation = createDataStream( freeChain, file );

		// Create blob stream
		file.seek( blobStart );		// Point back to blob root position
		file.writeLong( blobLocation );
		DataStream blobRoot = new DataStream( blobLocation, file,
			freeChain, dataStreamLocks, false );
		BlobStream blobStream = new BlobStream( blobRoot );
		//Set blobStream to null for garbage collection
		blobStream = null;
		blobRoot.close();
		blobRoot = null;

		// Create first chunk of the meta root stream
		long metaLocation = createDataStream( freeChain, file );

		// Create meta root stream
		file.seek( metaStart );		// Point back to meta root position
		file.writeLong( metaLocation );
		DataStream metaRoot = new DataStream( metaLocation, file,
			freeChain, dataStreamLocks, false );
		metaRoot.seek( 0 );		// First directory
		// An empty directory record: zero child directories.
		metaRoot.writeInt( 0 );	// Has no child directories.
		metaRoot.close();
		metaRoot = null;

		// Reopening through initialize rereads the header just written, so a bad header surfaces
		// here.
		CompoundFileRAF compound = new CompoundFileRAF( file, false );

		DirectoryData meta = new DirectoryData( compound.m_metaDirLocation,
												compound, false );
		// The root directory has the empty name; getDirectory looks it up as "" for a leading
		// separator.
		meta.createSubstream( s_rootName );

		return compound;
	}


	/**
	 * Opens actual file and initializes internal data structures.
	 * Called by the public constructor.
	 */
	private void initialize( RandomAccessFile file, boolean bReadOnly )
	throws IOException
	{
		m_bReadOnly = bReadOnly;

		m_file = file;
		m_file.seek( 0 );
		String magic = m_file.readUTF();
		if ( !magic.equals( s_magic ) )
			throw new IOException( "not a compound file" );

		//Retrieve Compound File version number
		int major = m_file.readInt();
		int minor = m_file.readInt();
		if( major != s_majorVersion || minor != s_minorVersion )
			throw new IOException( "Version number mismatch.");

		//Retrieve seperator char and ensure that it is what we are expecting
		char seperator = m_file.readChar();
		if( seperator != s_seperatorChar )
			throw new IOException( "Seperator char is incorrect.");

		// Remembers where the free chain head is stored so close() can write the current head
		// back.
		m_freeChunkLocation = m_file.getFilePointer();
		long freeChainLocation = m_file.readLong();
		m_freeChain = new FreeChain( freeChainLocation, m_file );

		m_metaDirLocation = m_file.readLong();

		long blobLocation = m_file.readLong();
		m_blobData = new DataStream( blobLocation, this, bReadOnly );
		m_blobStream = new BlobStream( m_blobData );
	}

	/**
	 * Opens the CompoundFile stored in the given file with the given mode.
	 * Mode "r" opens it read-only.
	 */
	public CompoundFileRAF( File name, String mode )
	throws IOException
	{
		RandomAccessFile file = new RandomAccessFile( name, mode );
		try {
			// Any mode other than exactly "r" is treated as writable.
			initialize( file, mode.equals( "r" ) );
		}
		catch ( IOException e ) {
			file.close();
			throw e;
		}
	}

	/**
	 * Opens the CompoundFile stored in an already opened file.
	 */
	private CompoundFileRAF( RandomAccessFile file, boolean bReadOnly )
	throws IOException
	{
		initialize( file, bReadOnly );
	}

	/**
	 * Finalize makes sure that all streams are closed and nulled.
	 */
	protected void finalize()
	{
		try {
			close();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	//
	//
	// Compound File Interface Methods
	//
	//
	/**
	 * Create a new stream pathName -- e.g. "/dir/dir/leaf"
	 * @exception IOException path is already in use.
	 * @exception IOException Name is already in use.
	 * @exception IOException parent path is already in use by a stream.
	 */
	public Stream createStream( String pathName )
	throws IOException
	{
		// These checks only run while warning is true; with it false, writes on a read-only file
		// reach the lower layers.
		if ( warning && m_bReadOnly )
			throw new IOException( "Compound file is read-only." );

		int len = pathName.length();
		StringBuffer dirName = new StringBuffer( len );
		StringBuffer fileName = new StringBuffer();
		splitPath( pathName, dirName, fileName );
		String dir = dirName.toString();
		String file = fileName.toString();
		Directory directory = getDirectory( dir );
		directory.createSubstream( file );
		return directory.openStream( file, false );
	}

	public Stream openStream( String pathName, boolean readOnly )
	throws IOException
	{
		if ( warning && m_bReadOnly && !readOnly )
			throw new IOException( "Compound file is read-only.");

		StringBuffer dirName = new StringBuffer();
		StringBuffer fileName = new StringBuffer();
		splitPath( pathName, dirName, fileName );
		Directory directory = getDirectory( dirName.toString() );
		return directory.openStream( fileName.toString(), readOnly );
	}

	public void removeStream( String pathName )
	throws IOException
	{
		if ( warning && m_bReadOnly )
			throw new IOException( "Compound file is read-only.");

		StringBuffer dirName = new StringBuffer();
		StringBuffer fileName = new StringBuffer();
		splitPath( pathName, dirName, fileName );
		Directory directory = getDirectory( dirName.toString() );
		directory.deleteSubstream( fileName.toString() );
	}

	public void close()
	throws IOException
	{
		try {
			if ( m_file != null ) {
				// The free chain head is kept in memory while open and only stored on close, so
				// skipping close leaves the on-disk head stale.
				if ( !m_bReadOnly && m_freeChain != null) {
					long freeChainLocation = m_freeChain.freeChainLocation();
					m_file.seek( m_freeChunkLocation );
					m_file.writeLong( freeChainLocation );
				}
				// Close all internal streams
				if ( m_blobData != null ) {
					m_blobData.close();
					m_blobData = null;
				}
				// Let DataStream drop state for this file before the handle is closed.
				DataStream.fileClosing( m_file );
				m_file.close();
			}
		}
		finally {
			m_blobData = null;
			m_blobStream = null;
			m_file = null;
			m_freeChain = null;
			m_dataStreamLocks = null;
			m_directoryCache = null;
			m_metaDirLocation = 0;
			m_freeChunkLocation = 0;
		}
	}


	//
	//
	// Package interface
	//
	//
	synchronized void lockDataStream( long firstChunkLocation, boolean bReadOnly )
	throws LockFailedException
	{
		//Read-only compound files are allowed only open read-only
		if ( warning && m_bReadOnly && !bReadOnly )
			throw new LockFailedException( "Compound file is read-only." );

		// A writer asks for an exclusive lock, a reader for a shared one, keyed by the stream's
		// first chunk location.
		if ( !m_dataStreamLocks.lock( new Long( firstChunkLocation ),
			!bReadOnly ) )
			throw new LockFailedException();
	}

	synchronized void unlockDataStream( long firstChunkLocation )
	{
		m_dataStreamLocks.unlock( new Long( firstChunkLocation ) );
	}

	/**
	 * Return directory corresponding directory for full pathName.
	 * Warning: this is not a very efficient method for deep directories with
	 * long names.
	 */
	private Directory getDirectory( String pathName )
	throws IOException
	{
		int length = pathName.length();
		if ( length < 1 )
			throw new IOException( "Full path must be given" );
		if ( pathName.charAt( 0 ) != s_seperatorChar )
			throw new IOException( "Full path must be given" );
		// One trailing separator is dropped, so "/a/" and "/a" name the same directory.
		if ( pathName.charAt( length - 1 ) == s_seperatorChar ) {
			pathName = pathName.substring( 0, length - 1 );
			--length;
		}
		Directory directory = getDirectory( m_metaDirLocation );
		// The loop starts at the leading separator, so its first pass yields "" and steps into the
		// root. Example: "/a/b" looks up "", "a", then "b". Empty components such as "//" also
		// look up "".
		for ( int i=0, j; i<=length; i=j+1 ) {
			j = pathName.indexOf( s_seperatorChar, i );
			if ( j == -1 )
				j = length;	// last path component
			String dirName;
			if ( j==i )
				dirName = ""; //Use null string as name for root directory
			else
				dirName = pathName.substring( i, j );
			directory = directory.getDirectory( dirName );
		}
		return directory;
	}


	/**
	 * Returns directory stream given first chunk location.
	 * getDirectory( pathName ) is implemented using this method.
	 */
	synchronized Directory getDirectory( long firstChunkLocation )
	throws IOException
	{
		if( firstChunkLocation == 0 )
			throw new IOException( "Bad location in file: " + firstChunkLocation );

		// Check if directory is opened once before
		Long chunk = new Long( firstChunkLocation );
		// Directories are cached by first chunk location; every caller gets a new handle over the
		// shared data.
		Handle handle = m_directoryCache.get( chunk );
		DirectoryHandle directoryHandle;
		if ( handle == null ) {
			// Create a new directory data and default handle
			DirectoryData directoryData = new DirectoryData(
				firstChunkLocation, this, m_bReadOnly );
			m_directoryCache.put( chunk, directoryData );
			directoryHandle = new DirectoryHandle( directoryData );
		} else {
			// Return chunk from cache and a new handle
			directoryHandle = new DirectoryHandle( handle );
		}

		// converges on cache best size
		m_directoryCache.minimize();

		return directoryHandle;
	}


	/**
	 * Return file for use by streams in this CompoundFile.  You should really
	 * know what you are doing to use this method.
	 */
	RandomAccessFile file()
	{
		return m_file;
	}

	Chunk getChunk()
	throws IOException
	{
		return m_freeChain.getChunk();
	}

	/**
	 * The new chunk is linked after previousChunk and both headers are written to disk.
	 */
	Chunk getChunk( Chunk previousChunk )
	throws IOException
	{
		Chunk chunk = m_freeChain.getChunk();
		chunk.insertAfter( previousChunk, m_file );
		return chunk;
	}

	void freeChunks( long firstChunkLocation )
	throws IOException
	{
		m_freeChain.freeChunks( firstChunkLocation );
	}

	// Blob String methods
	long addBlob( String str )
	throws IOException
	{
		return m_blobStream.setString( str );
	}

	String getBlobString( long blobLocation )
	throws IOException
	{
		return m_blobStream.getString( blobLocation );
	}

	void removeBlob( long blobLocation )
	throws IOException
	{
		m_blobStream.delObject( blobLocation );
	}



	/**
	 * Split path name into directory name and file name
	 */
	private void splitPath( String pathName,
							StringBuffer dirName, StringBuffer fileName )
	throws IOException
	{
		int length = pathName.length();
		// A trailing separator is dropped only when the path is longer than "/".
		if ( length > 1 && pathName.charAt( length - 1 ) == s_seperatorChar ) {
			pathName = pathName.substring( 0, length - 1 );
			--length;
		}

		int slash = pathName.lastIndexOf( s_seperatorChar );
		if ( slash < 0 )
			throw new IOException( "Full path must be given: " + pathName );

		// directory is everything before last separator
		// file name is everything after last separator, or null if last char
		if ( slash == 0 ) {
			dirName.setLength( 0 );
			dirName.append( s_seperatorChar );		// Directory is root
			fileName.setLength( 0 );
			if( pathName.length() > 1 )
				fileName.append( pathName.substring( slash + 1 ) );
		} else {
			dirName.setLength( 0 );
			dirName.append( pathName.substring( 0, slash ) );
			// Unreachable after the trailing separator was trimmed above, unless the path ended in
			// "//".
			if ( slash == length - 1 ) {
				fileName.setLength( 0 );					// Leaf name is null
			} else {
				fileName.setLength( 0 );
				fileName.append( pathName.substring( slash + 1 ) );
			}
		}
	}

	//
	//
	// Free chain creation methods
	//
	//
	static long createDataStream( FreeChain freeChain, RandomAccessFile file )
	throws IOException
	{
		Chunk chunk = freeChain.getChunk();
		FirstChunk firstChunk = new FirstChunk( chunk, file );
		firstChunk.write( file );
		return firstChunk.chunkLocation();
	}

	/**
	 * This returns the location of a new first data chunk.
	 */
	long createDataStream()
	throws IOException
	{
		return createDataStream( m_freeChain, m_file );
	}


	public void pack()
	{
		System.out.println( "CompoundFile.pack() not implemented." );
	}


	public void defragment()
	{
		System.out.println( "CompoundFile.defragment() not implemented." );
	}


	public boolean canWrite()
	{
		if ( m_bReadOnly )
			return false;
		return true;
	}


	public void printSchema( PrintStream out )
	{
		try {
			out.println( "*** Compound File ***" );

			if ( m_file == null )
				out.println( "file is closed" );
			else
				out.println( "file is opened" );

			//
			// free chain
			//
			long freeChainLocation = m_freeChain.freeChainLocation();
			if ( freeChainLocation == 0 )
				out.println( "** Free chain is empty" );
			else {
				out.println( "** Free chain" );
				Chunk.read( m_file, freeChainLocation ).printChain( out, m_file );
			}

			//
			// directory stream
			//
			getDirectory( m_metaDirLocation ).printSchema( out, this );

		}
		catch ( Exception exception ) {
			out.println( "Exception caught:" );
			exception.printStackTrace( out );
		}
	}
}
