package corel.pim.common.dbms.compound.raf;

import corel.pim.common.dbms.handles.Lockable;

import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

/** Directory persistent data, implemented.
 */
final class DirectoryData implements Lockable, Directory
{	static final int s_overhead=4;

	//each entry contains four pieces of information:
	//deleted flag: 1 byte
	//data channel location: 8 bytes
	//directory channel location: 8 bytes
	//name ID: 8 bytes, identifying the name string stored as a blob.

	CompoundFileRAF m_compoundFile;
	RandomAccessFile m_file;

	//The directory doesn't know its own location, so this needs to be supplied
	//by the catalog object that owns it.
	long m_location;//location of data stream

	boolean m_bReadOnly;

////////////implements Lockable//////////////

  int m_nbLocks;
  public void lock() {m_nbLocks++;}
  public void unlock() {m_nbLocks--;}
  public int nbLocks() {return m_nbLocks;}

/////////// End implements Lockable//////////////


	static void create(DataStream dataStream) throws IOException
	{	dataStream.seek(0);
		// The count covers live and deleted slots alike; entries follow it back to back, 25 bytes
		// each.
		dataStream.writeInt(0);//number of substreams+catalogs
	}

	//return value: channel location of the directory bloc.
	static long create(CompoundFileRAF compoundFile)
	throws IOException
	{	long dataLocation=DataStream.create(compoundFile);
		// The new stream starts at position 0, so the count lands where s_overhead expects it.
		DataStream dataStream=new DataStream(dataLocation,compoundFile,false);
		try
		{	dataStream.writeInt(0);//number of substreams+catalogs
		}
		finally
		{	dataStream.close();
		}

		// Zero is never returned here, so callers may treat a zero location as "no directory yet".
		return dataLocation;
	}


	public DirectoryData(long location,CompoundFileRAF compoundFile,boolean bReadOnly)
	throws IOException
	{
		// Zero means "no directory" throughout this class, so it cannot name a real one.
		if(location==0)
		{	throw new IOException
			(
"Bad chunk location for directory: "+location
		  );
		}

		this.m_compoundFile=compoundFile;
		this.m_file=m_compoundFile.file();

		this.m_location=location;

		m_bReadOnly=bReadOnly;
	}


	/** Create a new empty substream with a given "name".
	 *
	 * @param name - non-null name identifying substream
	 *
	 * @exception IOException thrown if substream already exists by the same name
	 */
	synchronized public void createSubstream(String name)
	throws IOException
	{
		if(m_bReadOnly) throw new IOException("Directory is read-only.");

		DataStream dataStream=getDataStream();
		try
		{	//check to see if an entry by the same name already exists.
			// Names must be unique among live entries; deleted slots never match because their
			// name reads as null.
			long entryLocation=findEntry(name,dataStream);
			if (entryLocation!=0L)
			{	throw new IOException("Substream with name already exists: "+name);
			}

			//use empty deleted slot, if any.
			long deletedEntryLocation=findDeletedEntry(dataStream);

			//create entry
			long nameID=m_compoundFile.addBlob(name);
			// The entry starts with no data and no directory channel; both are set later through
			// setDataChannel, setDirectoryChannel or getDirectory.
			DirectoryEntry entry=new DirectoryEntry(nameID);

			//add to the directory.
			if(deletedEntryLocation==0L)
			{	addEntry(entry,dataStream);
			}
			else
			{	//found an empty slot, add it there:
				// Reusing a deleted slot leaves the entry count unchanged, so the directory only
				// grows when no slot is free.
				dataStream.seek(deletedEntryLocation);
				entry.write(dataStream);
			}
		}
		finally
		{	dataStream.close();
		}
	}


	/** Delete a substream with a given "name".
	 *
	 * @param name - non-null name identifying substream
	 *
	 */
	public void deleteSubstream(
		String name
	  )
		throws IOException
	{
		if(m_bReadOnly) throw new IOException("Directory is read-only.");

	 // A directory whose stream was never created holds no entries, so nothing can be deleted.
	 if(m_location==0)
	 {	throw new IOException("Substream does not exist: "+name);
	 }

   DataStream dataStream=getDataStream(false);
   try
   {	//find entry:
   	long entryLocation=findEntry(name,dataStream);
 		if(entryLocation==0L)
 		{	throw new IOException("Substream does not exist: "+name);
		}

 		//free entry's chunks:
 		dataStream.seek(entryLocation);
 		DirectoryEntry entry=DirectoryEntry.read(dataStream);
 		// The slot is kept and only flagged, so the locations of the other entries, held by open
 		// StreamRAF objects, stay valid.
 		entry.m_bDeleted=true;
 		// The flag is set before freeing; the slot is rewritten after the chunks and name blob are
 		// released.
 		freeEntry(entry);

 		//rewrite entry, marked as deleted:
  	dataStream.seek(entryLocation);
  	entry.write(dataStream);
 	}finally
 	{dataStream.close();}
	}


	public StreamRAF openStream(
		String name,
		boolean bReadOnly
  )
  throws IOException
  {	if(m_location==0)
		{	throw new IOException("Substream does not exist: "+name);
		}

		DataStream dataStream=getDataStream(true);
		try
		{	//find entry:
			long entryLocation=findEntry(name,dataStream);
			if(entryLocation==0)
			{	throw new IOException("No stream with name: "+name);
			}

			//get stream location from entry:
			dataStream.seek(entryLocation);
			DirectoryEntry entry=DirectoryEntry.read(dataStream);

			//create StreamRAF:
		return new StreamRAF
		(	bReadOnly,entry.m_dataChannel,entry.m_directoryChannel,
			m_location,entryLocation,m_compoundFile
  	);
		}finally
		{dataStream.close();}
  }


	/** get substream entries from directory
	 *
	 * @return non-null enumeration of the names of the substreams.
	 *
	 * Failure: IOException thrown.
	 */
  synchronized public Enumeration getSubstreams()
  throws IOException
  {
  	//stay synchronized
  	DataStream dataStream=null;
  	Enumeration substreamNames=null;

  	// A directory with no stream yet lists as empty instead of creating one.
  	if(m_location==0) substreamNames=(new Vector(0)).elements();
  	else
  	{	//fill names:
			dataStream=getDataStream(true);
			try
		 	{	dataStream.seek(0);

		 		//get number of entries
		 		int nbEntries=dataStream.readInt();

		 		//make a vector to return
		 		Vector names=new Vector(nbEntries);

		 		//copy names together
		 		for(int nCount=0;nCount<nbEntries;nCount++)
		 		{	DirectoryEntry entry=DirectoryEntry.read(dataStream);
		 			// Deleted slots still take up space in the count, so they are skipped here
		 			// rather than by the loop bound.
		 			if(!entry.m_bDeleted)
		 			{	String name=m_compoundFile.getBlobString(entry.m_nameID);
		 				names.addElement(name);
		 			}
		 		}

			substreamNames=names.elements();
			}
			finally
			{	dataStream.close();
			}
		}
  return substreamNames;
  }


	synchronized public void setDataChannel(StreamRAF streamRAF,long dataChannel)
	throws IOException
	{	if(m_bReadOnly) throw new IOException("Directory is read-only.");

		//1)go to entry
		long entryLocation=streamRAF.getDirectoryLocation();

		//2)set
		DataStream dataStream=getDataStream(false);
		try
		{	dataStream.seek(entryLocation);
   	 	DirectoryEntry entry=DirectoryEntry.read(dataStream);
   	 	entry.m_dataChannel=dataChannel;

    	//rewrite entry's directory chunk
    	dataStream.seek(entryLocation);
    	entry.write(dataStream);
   }finally
   {dataStream.close();}
	}


	synchronized public void setDirectoryChannel(StreamRAF streamRAF,long directoryChannel)
	throws IOException
	{	if(m_bReadOnly) throw new IOException("Directory is read-only.");

		//1)go to entry
		long entryLocation=streamRAF.getDirectoryLocation();

		//2)set
		DataStream dataStream=getDataStream(false);
		try
		{	dataStream.seek(entryLocation);
    		DirectoryEntry entry=DirectoryEntry.read(dataStream);
    		entry.m_directoryChannel=directoryChannel;

    		//rewrite entry's directory chunk
    		dataStream.seek(entryLocation);
    		entry.write(dataStream);
   }finally
   {dataStream.close();}
	}


	synchronized public Directory getDirectory(String name)
	throws IOException
	{	//find entry
		Directory directory=null;
		DataStream dataStream=getDataStream(m_bReadOnly);
		try
		{	long entryLocation=findEntry(name,dataStream);
    		if(entryLocation==0L)
    		{	throw new IOException("Substream does not exist: "+name);
    		}

    		//get directory location from entry:
    		dataStream.seek(entryLocation);
    		DirectoryEntry entry=DirectoryEntry.read(dataStream);

    		// A zero channel means the entry has no sub-directory yet.
    		if(entry.m_directoryChannel!=0L)
    		{	directory=m_compoundFile.getDirectory(entry.m_directoryChannel);
    		}
    		else
    		{	if(m_bReadOnly)
    			{	directory=new EmptyDirectory();
    			}
    			else
    			{	//create and write a new DirectoryData.
	   				// The channel is written back before the directory is fetched, so a second
	   				// call finds it and does not create another.
	   				entry.m_directoryChannel=DirectoryData.create(m_compoundFile);
    				//rewrite entry's directory chunk
    				dataStream.seek(entryLocation);
    				entry.write(dataStream);
    				directory=m_compoundFile.getDirectory(entry.m_directoryChannel);
    			}
    		}

   }finally
   {dataStream.close();}

		return directory;
	}


	synchronized public long directoryLocation(long entryLocation)
	throws IOException
	{DataStream dataStream=getDataStream(true);
		try
		{	dataStream.seek(entryLocation);
			DirectoryEntry entry=DirectoryEntry.read(dataStream);
			return entry.m_directoryChannel;
		}finally
		{dataStream.close();}
	}


/////data stream/////////

	synchronized DataStream getDataStream(boolean bReadOnly)
  throws IOException
  {	if(m_bReadOnly&&!bReadOnly)
  	{	throw new IOException("Can not open data stream read/write when "+
  			" directory is read-only.");
  	}

  	return new DataStream(m_location,m_compoundFile,bReadOnly);
	}


	//only use with care
  synchronized DataStream getDataStream()
  throws IOException
  {	if(m_location==0)
  	{	if(m_bReadOnly) throw new IOException("Directory is read-only.");
  		m_location=m_compoundFile.createDataStream();
  	}

  	return new DataStream(m_location,m_compoundFile,false);
  }

////////////////////directory level routines/////////

	private synchronized long findDeletedEntry(DataStream dataStream)
  throws IOException
  {	//seek to beginning
   	dataStream.seek(0);

  	//read number of entries
   	int nbEntries=dataStream.readInt();

		// Each slot's start is recorded before it is read, because reading moves the stream past
		// it.
		long deletedEntryLocation=dataStream.m_streamLocation;
   	boolean bFound=false;
   	for(int nCount=0;nCount<nbEntries;nCount++)
   	{	deletedEntryLocation=dataStream.m_streamLocation;

    	//read entry:
   	 	DirectoryEntry entry=DirectoryEntry.read(dataStream);
   	 	if(entry.m_bDeleted)
   	 	{	bFound=true;
    		break;
   	 	}
		}

		// Zero is safe as a "not found" marker because slots start after the 4-byte count.
		if(bFound==false) deletedEntryLocation=0L;

		return deletedEntryLocation;
  }


	private synchronized void addEntry(DirectoryEntry entry,DataStream dataStream)
	throws IOException
	{
		if(m_bReadOnly) throw new IOException("Directory is read-only.");

		dataStream.seek(0);

   	//read number of entries
    //increment number of entries
   	int nbEntries=dataStream.readInt();
    dataStream.seek(0);
   	dataStream.writeInt(nbEntries+1);

    //go to free location (after list of entries)
    dataStream.seek(s_overhead+DirectoryEntry.s_size*nbEntries);

    //write entry:
    entry.write(dataStream);
	}


	/** Return entry location if found, 0 if not found.
	*/
	private synchronized long findEntry(String name,DataStream dataStream)
	throws IOException
	{
  	//read strings
   	long nameLocation=0L;
   	boolean bFound=false;

  	dataStream.seek(0);
   	int nbEntries=dataStream.readInt();
   	for(int nCount=0;nCount<nbEntries;nCount++)
   	{	nameLocation=dataStream.m_streamLocation;

    		DirectoryEntry entry=DirectoryEntry.read(dataStream);
    		// Deleted entries return a null name, so equals is false for them.
    		String currentName=entry.name(m_compoundFile);
    		if(name.equals(currentName))
    		{	bFound=true;
    			break;
    		}
		}
		if(bFound==false) nameLocation=0L;

		return nameLocation;
	}


	//free all data blocks and catalog blocks that are in this entry as well as the name.
	private synchronized void freeEntry(DirectoryEntry entry)
  throws IOException
  {	if(m_bReadOnly) throw new IOException("Directory is read-only.");

		// Sub-directories are freed depth first: each child entry before the directory's own
		// chunks.
		if(entry.m_directoryChannel!=0L)
		{	//free directory that this entry contains:
    		//get reference from chunk location:
    		DirectoryHandle directoryRef=(DirectoryHandle)m_compoundFile.getDirectory(entry.m_directoryChannel);

    		DirectoryData directoryData=directoryRef.m_data;

    		//free all entries in the directory
    		DataStream dataStream=directoryData.getDataStream(false);
    		try
    		{	dataStream.seek(0);
    			int nbEntries=dataStream.readInt();
    			for(int nCount=0;nCount<nbEntries;nCount++)
    			{	DirectoryEntry embeddedEntry=DirectoryEntry.read(dataStream);
    				if(!embeddedEntry.m_bDeleted) freeEntry(embeddedEntry);
    			}
    		}
    		finally
    		{	dataStream.close();
    		}

    		//free directory channel chunks
    		m_compoundFile.freeChunks(entry.m_directoryChannel);
		}

		if(entry.m_dataChannel!=0L)
		{
      // The data stream is locked around the free so it is not released while in use elsewhere.
      m_compoundFile.lockDataStream(entry.m_dataChannel,false);
      m_compoundFile.freeChunks(entry.m_dataChannel);
   		m_compoundFile.unlockDataStream(entry.m_dataChannel);
   }

		// The name blob is removed last, after all chunks owned by the entry are freed.
		m_compoundFile.removeBlob(entry.m_nameID);
	}		


	public void printSchema(PrintStream out,CompoundFileRAF compoundFile)
	throws IOException
	{	out.println("*** Directory ***");
		out.println("file location of data stream: "+m_location);

		if(m_location!=0)
		{	//print entries
			Vector directoryLocations=new Vector();
			DataStream dataStream=getDataStream(true);
			try
			{	dataStream.seek(0);
		 		int nbEntries=dataStream.readInt();
		 		out.println(nbEntries+" entries");

		 		//print each entry, collecting sub-directory locations
		 		for(int nCount=0;nCount<nbEntries;nCount++)
		 		{	DirectoryEntry entry=DirectoryEntry.read(dataStream);
		 			entry.printSchema(out,m_compoundFile);

		 			// Sub-directories are printed after the stream is closed, not while it is
		 			// being read.
		 			if((!entry.m_bDeleted)&&(entry.m_directoryChannel!=0L))
		 			{	directoryLocations.addElement(new Long(entry.m_directoryChannel));
		 			}
				}
		 	}
			finally
			{	dataStream.close();
			}

			//print sub-directories:
			Enumeration locationEnum=directoryLocations.elements();
			while(locationEnum.hasMoreElements())
			{	Long directoryLocation=(Long)locationEnum.nextElement();
				Directory directory=compoundFile.getDirectory(directoryLocation);
				directory.printSchema(out,compoundFile);
			}
		}
	}

}//end class
