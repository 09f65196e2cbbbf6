package corel.pim.common.dbms.compound.raf;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

//This is for situations where an empty directory needs to be created
final class EmptyDirectory implements Directory
{

	public synchronized void createSubstream(String name)
	throws IOException{ throw new IOException("Directory is read-only");}


	public synchronized void deleteSubstream(String name)
	throws IOException{throw new IOException("Directory is read-only");}


	public synchronized StreamRAF openStream(String name,boolean bReadOnly)
	throws IOException{ throw new IOException("no such substream:"+name);}


  /**
   * Each call makes a new empty Vector, so hasMoreElements is false at once.
   */
  public synchronized Enumeration getSubstreams()
  throws IOException
  {	Vector v=new Vector();
  	return v.elements();
  }


  public synchronized void setDataChannel(StreamRAF streamRAF,long dataChannel)
  throws IOException {throw new IOException("no such substream");}


  public synchronized void setDirectoryChannel(StreamRAF streamRAF,
  	long directoryChannel)
  throws IOException { throw new IOException("no such substream");}


  public synchronized Directory getDirectory(String name)
  throws IOException{throw new IOException("no such substream:"+name);}


  /**
   * With no name to report, the message carries only the entry location number.
   */
  public synchronized long directoryLocation(long entryLocation)
  throws IOException{throw new IOException("no such substream:"+entryLocation);}


	public void printSchema(PrintStream out,CompoundFileRAF compoundFile)
	throws IOException
	{	out.println("** Empty Directory");
	}

}//end class
