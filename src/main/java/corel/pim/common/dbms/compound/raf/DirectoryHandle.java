/*
 * A counted handle over a shared DirectoryData. Each constructor raises the data's lock count and
 * finalize lowers it, so the count follows how many live handles point at the same data. Every
 * Directory call is passed unchanged to that data. The handle's synchronized methods lock the
 * handle, and the DirectoryData methods they call take their own lock.
 */
package corel.pim.common.dbms.compound.raf;

import corel.pim.common.dbms.handles.Handle;
import corel.pim.common.dbms.handles.Lockable;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;

/** Handle to a shared DirectoryData; all calls are forwarded to the data.
 */
final class DirectoryHandle implements Handle, Directory
{	DirectoryData m_data;

	public DirectoryHandle(DirectoryData data)
	{	m_data=data;
		// The count is raised directly rather than through lock(), with the same effect.
		m_data.m_nbLocks++;
	}

	public DirectoryHandle(Handle handle)
	{	//every handle's data is actually a DirectoryData.
		// A ClassCastException is thrown if the handle's data is not a DirectoryData.
		m_data=(DirectoryData)handle.data();
		//lock down the handle.
		m_data.m_nbLocks++;
	}

	/**
	 * The count drops only when the garbage collector finalizes this handle, so when that happens
	 * is not predictable.
	 */
	protected void finalize() {m_data.m_nbLocks--;}

///////////////////////////////////////////////////////////////


	public synchronized void createSubstream(String name)
	throws IOException{m_data.createSubstream(name);}


	public synchronized void deleteSubstream(String name)
	throws IOException{ m_data.deleteSubstream(name);}


	public synchronized StreamRAF openStream(String name,boolean bReadOnly)
	throws IOException{return m_data.openStream(name,bReadOnly);}


  public synchronized Enumeration getSubstreams()
  throws IOException {return m_data.getSubstreams();}


  public synchronized void setDataChannel(StreamRAF streamRAF,long dataChannel)
  throws IOException {m_data.setDataChannel(streamRAF,dataChannel);}


  public synchronized void setDirectoryChannel(StreamRAF streamRAF,
  	long directoryChannel)
  throws IOException { m_data.setDirectoryChannel(streamRAF,directoryChannel);}


  public synchronized Directory getDirectory(String name)
  throws IOException{ return m_data.getDirectory(name);}


  public synchronized long directoryLocation(long entryLocation)
  throws IOException{ return m_data.directoryLocation(entryLocation);}


//////////////////////////////////////////////////////////////////////////////

  public void printSchema(PrintStream out,CompoundFileRAF compoundFile)
  throws IOException {m_data.printSchema(out,compoundFile);}


///////////////////////////////////////////////////////////////////

  public Lockable data() {return m_data;}

}//end class
