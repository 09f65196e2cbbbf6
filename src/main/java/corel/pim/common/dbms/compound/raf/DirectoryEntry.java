/*
 * A fixed-size record for one named directory slot, stored in a DataStream. read and write use the
 * same field order (deleted flag, data channel, directory channel, name ID), and that layout must
 * stay in step with s_size. name looks up the name ID in the compound file's blob store, and
 * printSchema prints a readable line.
 */
package corel.pim.common.dbms.compound.raf;

import java.io.IOException;
import java.io.PrintStream;

class DirectoryEntry
{	boolean m_bDeleted=false;
  long m_dataChannel,m_directoryChannel;
  long m_nameID;

  /**
   * The size is 1+8+8+8 = 25 bytes: one byte from writeBoolean plus three writeLong calls.
   * DirectoryData places entry n at s_overhead + 25*n, so entry 2 starts at 4+50 = 54.
   */
  static final int s_size=1/*m_bDeleted*/+8/*location of first chunk*/
			+8  /*location of directory first chunk*/
			+8  /*name ID*/
	;

	static DirectoryEntry read(DataStream dataStream)
	throws 	IOException
	{	DirectoryEntry entry=new DirectoryEntry();
  	entry.m_bDeleted=dataStream.readBoolean();
  	entry.m_dataChannel=dataStream.readLong();
  	entry.m_directoryChannel=dataStream.readLong();
  	entry.m_nameID=dataStream.readLong();

  	return entry;
  }

  private DirectoryEntry() {}

  /**
   * New entries start undeleted with both channels at 0, which readers treat as no data and no
   * subdirectory.
   */
  DirectoryEntry(long nameID){m_nameID=nameID;}


	void write(DataStream dataStream)
	throws 	IOException
	{	dataStream.writeBoolean(m_bDeleted);
   	dataStream.writeLong(m_dataChannel);
   	dataStream.writeLong(m_directoryChannel);
   	dataStream.writeLong(m_nameID);
	}


	String name(CompoundFileRAF compoundFile)
	throws IOException
	{	String entryName=null;

		// Deleted entries give null, so a search with a non-null name never matches a reused slot.
		if(m_bDeleted)
		{	entryName=null;
		}
		else
		{entryName=compoundFile.getBlobString(m_nameID);
		}

	return entryName;
	}


	void printSchema(PrintStream out,CompoundFileRAF compoundFile)
	throws IOException
	{	out.print("entry: ");

		if(m_bDeleted)
		{	out.print("deleted ");
		}
		else
		{	if(m_dataChannel==0L)
			{	out.print("no data channel");
			}
			else
			{	FirstChunk chunk=(FirstChunk)FirstChunk.read(compoundFile.file(),
					m_dataChannel);
				out.print("data channel length = "+chunk.m_streamLength);
			}


			if(m_directoryChannel==0L)
			{	out.print(", no directory channel ");
			}
			else
			{	out.print(", directory channel "+m_directoryChannel);
			}

			//write name:
			String name=name(compoundFile);
			out.print(", name="+name+" "+m_nameID);
		}
		out.println();

	}

}//end class
