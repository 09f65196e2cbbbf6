/*
 * Stores persistent object descriptions in a file on a Novera server, pairing file stream proxies
 * with a server-side store object that handles reads, writes and commits. The constructor links
 * the streams and that server object through a shared key, then registers this store as listener
 * for their asynchronous replies and as observer of the connection. In a transaction, the first
 * description starts a server put request and writes a header, each description is appended, and
 * endTransaction writes the symbols and flushes. Commits are asynchronous: flags defer a commit
 * until the put reply arrives, and close waits for a pending commit before releasing the proxies.
 */
package corel.af.persist.novera;

import corel.af.persist.PersistException;
import corel.af.persist.ServerConnection;
import corel.af.persist.implement.DescReader;
import corel.af.persist.implement.DescWriter;
import corel.af.persist.implement.Description;
import corel.af.persist.implement.FileStore;

import epic.orb.EPICException;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.services.filesystem.NetFile_Proxy;
import epic.services.streams.NetInputStream_Proxy;
import epic.services.streams.NetOutputStream_Proxy;
import epic.services.streams.NullStreamException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

/**
 * Persistence in a file on a Novera server.
 */

public class NoveraStore extends FileStore
    implements NoveraStoreServerListener,Observer
{
    /**
     * True until the first description of a transaction is written; putDescription clears it after
     * writing the header, and endTransaction sets it back after writing symbols.
     */
    private boolean m_firstPutDescFlag = true;
    private DescWriter m_descWriter;
	private NoveraStoreServer_Proxy m_noveraServer;
	private NetOutputStream_Proxy m_oFileProxy;
	private NetInputStream_Proxy m_iFileProxy;
	/**
	 * Cleared when a put request is sent; a commit called while it is false is deferred to the put
	 * completion callback, as traced in commit.
	 */
	private boolean m_commitAllowed = true;
	private boolean m_readOnly;
    /**
     * True while a put or commit reply is outstanding; close waits on it, and commitCompleted
     * clears it and calls notify.
     */
    private boolean m_bCommitPending = false;
	/**
	 * Set to null by update when the connection announces it is closing; isOpen reports on this
	 * field.
	 */
	private ServerConnection m_connection;

	/**
	 * Persistence in a server file.
	 * @param strFileName   name of the file.
	 * @param connection    connection to the server.
	 * @param isEmpty       flag for a new, empty file.
	 * @param readOnly      flag for opening the file read-only.
	 * @exception corel.af.persist.PersistException
	 *          The persist exception.
	 */
	public NoveraStore(String strFileName, ServerConnection connection, boolean isEmpty, boolean readOnly) 
		throws IOException, PersistException
    {
	m_strFileName = strFileName;
	m_readOnly = readOnly;
	m_connection = connection;

	// The key joins the current time in milliseconds with the file name; the same key goes to the
	// server object and to findStorage on both stream proxies.
	String key = new Long(System.currentTimeMillis()).toString() + strFileName;
	connection.addObserver (this);

		NoveraConnection nConnection = (NoveraConnection)connection;
	NetFile_Proxy nFile = nConnection.getNetFileProxy();

	try {
			// Get Server URL
			String strCurVolume = nConnection.getNameSpace().getCurVolume();
			String strMid = NoveraSpace.MIDDLE_VOL;
			int iIndex = strCurVolume.indexOf(strMid);
			// Keeps only the part after MIDDLE_VOL: for a volume name A followed by MIDDLE_VOL
			// followed by B, the server URL name becomes coreloffice_B.
			strCurVolume = strCurVolume.substring(iIndex+strMid.length());

			EpicURL eURL = EpicClient.generateURL("coreloffice_" + strCurVolume);
	    	m_noveraServer = new NoveraStoreServer_Proxy(eURL);
	  	}
	catch(EPICException epice)		{	close();
					throw new PersistException("Can not find Corel Server.");	}
	catch(NullPointerException npe)	{	close();
					throw new PersistException("Can not find Corel Server.");	}

		try {
			m_noveraServer.NoveraStoreServer(key);
	
			if(!readOnly)			{
			// A read-only store never opens an output proxy; writeObject throws for such stores.
			m_oFileProxy = (ServerFileOutputStream_Proxy) nFile.openForWrite(m_strFileName,!isEmpty,
				"corel.af.persist.novera.ServerFileOutputStream");
				((ServerFileOutputStream_Proxy)m_oFileProxy).findStorage(key);
			}
			m_iFileProxy = (ServerFileInputStream_Proxy) nFile.openForRead(m_strFileName,
				"corel.af.persist.novera.ServerFileInputStream");
			((ServerFileInputStream_Proxy)m_iFileProxy).findStorage(key);
	
			// For a non-empty file the input stream is initialised and the server is told to start
			// reading; a new file skips both.
			if(!isEmpty)		{
						((ServerFileInputStream_Proxy)m_iFileProxy).initializeServerStream();
						m_noveraServer.startRead();
					}
	
			m_noveraServer.addNoveraStoreServerListener(this);
	  	}
		catch(EPICException epice)	{	close();	throw new PersistException(epice.getMessage());	}
    }

	/**
     * Store an object unless the store is read-only.
	 * @return long value returned by the base store
	 * @exception corel.af.persist.PersistException
	 *             The store is read-only or the write failed
     */
    public long writeObject(Object object) throws PersistException
    {   
		if(m_readOnly){
			throw new PersistException("File is write locked. Can not save.");
		}
		return super.writeObject(object);
    }

	/**
	 * Write the pending symbols, flush the output stream
	 * and end the transaction.
	 * @exception corel.af.persist.PersistException
	 *             Error in writing to server.
	 */
	public void endTransaction() throws PersistException
	{
		// Symbols are written only if this transaction wrote at least one description, since only
		// then did putDescription create m_descWriter and write the header.
		if(!m_firstPutDescFlag)
		{
			try 
			{ 
				m_descWriter.writeSymbols( m_tmpSymbolTable ); 
				m_oFileProxy.flush();
			}
			catch(IOException ioe)
			{
				throw new PersistException(
						"Error in writing to server:" +
						ioe.getMessage() ); 
			}
			catch(EPICException epice)
			{
				throw new PersistException(
						"Error in writing to server:" +
						epice.getMessage() ); 
			}
		    // Resetting the flag makes the next putDescription start a new header and server put
		    // request.
		    m_firstPutDescFlag = true;
		}

	    super.endTransaction();
	}

	/**
	 * Store object description to the file.
	 * @param desc Description object to be stored.
	 * @return long object OID.
	 * @exception corel.af.persist.PersistException
	 *             Error in writing to server.
	 */
   	protected long putDescription(Description desc) throws PersistException
    {
  		    // On the first description of a transaction the server stream is initialised, a put
  		    // request is sent without waiting, and a DescWriter writes the header before any
  		    // description.
  		    if(m_firstPutDescFlag)
		 	{
				m_bCommitPending = true;
				try {
					((ServerFileOutputStream_Proxy)m_oFileProxy).initializeServerStream();
					// Cleared before the request so that a commit called before the put reply is
					// deferred.
					m_commitAllowed = false;
					m_noveraServer.putDescriptionServer_Request();
					m_descWriter = new DescWriter (m_oFileProxy, this, m_symbolTable);
		    			m_descWriter.writeFileHeader();
				}
				catch(IOException ioe)	{	throw new PersistException
					("Error in writing to server"+ioe.getMessage());	}
				catch(EPICException epice){ throw new PersistException(
					epice.getMessage());					}
				m_firstPutDescFlag = false;
		 }
		 // The description is cached to obtain its OID before it is written to the server stream.
		 long lOID = m_cacheDescs.put(desc);

	 	 try{	
			m_descWriter.writeDescription(desc);
		}
		catch(IOException ioe){		throw new PersistException
			("Error in writing to server"+ioe.getMessage());}
	
	 	    return lOID;
    }

	/**
	 * Request a commit on the server and garbage-collect the store.
	 * @exception java.io.IOException
	 *             Data stream exceptions.
	 * @exception corel.af.persist.PersistException
	 *          The persist exception.
	 */
    public void commit() throws IOException, PersistException
    {
		// Trace: putDescription clears the flag; if commit is called before the put reply, it sets
		// the flag and returns, and putDescriptionServerCompleted then sees true and calls commit
		// itself. If the reply comes first, the callback skips the commit and sets the flag, so a
		// later call proceeds.
		if(!m_commitAllowed){
			m_commitAllowed = true;
			return;
		}

		try{ 
	    	m_bCommitPending = true;
	    	// The request does not wait; commitCompleted receives the reply, clears
	    	// m_bCommitPending and wakes a waiting close.
	    	m_noveraServer.commit_Request(); 
		}
		catch(EPICException epice){ throw new PersistException(
					epice.getMessage());}	

		// callback routine: commitCompleted( )
		garbageCollect();
	}

	/**
	 * Revert the store and the server.
	 * @exception corel.af.persist.PersistException
	 *          The persist exception.
	 * @exception java.io.IOException
	 *             Data stream exceptions.
	 */
	public void revert() throws PersistException, IOException
	{
	    // The local store is reverted before the server, so a server error is thrown after the
	    // local revert has already happened.
	    super.revert();

		try { m_noveraServer.revert();	} 
        catch(EPICException epice){	throw new PersistException(
                         epice.getMessage());}
	}

	protected Description readUpToObject(long oid)
		throws IOException, PersistException, EOFException
	{
		Description desc = null;
		short classId;

		try{
	    	// Asks the server to read up to oid, then builds a fresh reader over the input proxy
	    	// that starts again at the file header on each call.
	    	m_noveraServer.readUptoObjectServer_Request(oid);

			NoveraInputStream nFile = new NoveraInputStream(m_iFileProxy);
			BufferedInputStream nbFile = new BufferedInputStream(nFile,4096); 
			DataInputStream nInput = new DataInputStream(nbFile);
     		m_iFileProxy.setCacheSize(1024);

			m_reader = new DescReader(nInput,this,m_symbolTable);
	    	m_reader.readFileHeader();
	   
			// The loop ends only by returning the matching description or by an exception thrown
			// while reading.
			for (;;)
			{
		    	classId = m_reader.readClassId();
		    	switch (classId)
				{
		    		// symbol table record
		    		case FileStore.SYMBOL_TABLE_OID:
		    		{
			    		// Symbol records update the symbol table in place, and reading continues.
			    		m_reader.readSymbols (m_symbolTable);
			    		break;
		    		}
		    		default:
		    		{
				    	desc = m_reader.readDescription(classId);
				    	// A null description is neither cached nor compared.
				    	if (desc != null)
							m_cacheDescs.put(desc);
			    
				    	// Descriptions read before the match are cached as well; only the one
				    	// whose OID equals oid is returned.
				    	if (desc != null && desc.getOID() == oid)
				    	{	
								// The server's reply to the read request is collected before
								// returning; an interrupt while waiting is ignored.
								try { m_noveraServer.readUptoObjectServer_Receive(0); }
								catch(java.lang.InterruptedException ie) { }

							return desc;
						}
			    		break;
		    		}
		    	} 
			}
     	}	
		catch(EPICException epice){	throw new PersistException(epice.getMessage());	}
		catch(NullStreamException nse){
									throw new PersistException(nse.getMessage());	}
    } 

	protected void finalize()
	{
		close();
	}

	/**
	 * Delete all the proxy object's.
     * @exception java.io.IOException
     */
    public void releaseProxy() throws IOException
    {
		// Each proxy is closed, released and set to null, so a repeated call skips what is already
		// gone; an EPICException stops the sequence and becomes an IOException.
		try {
    			if(m_oFileProxy!=null) {
					m_oFileProxy.close();
				m_oFileProxy._release();
				m_oFileProxy = null;
	    		}
	    		if(m_iFileProxy!=null) {
					m_iFileProxy.close();
					m_iFileProxy._release();
				m_iFileProxy = null;
	    		}
	    		if(m_noveraServer == null)
						return;

				m_noveraServer.unregisterInstance();
	    		m_noveraServer._release();
			m_noveraServer = null;
		}
		catch(EPICException epice){ 
				throw new IOException(epice.getMessage());	}
	}

	/**
	 * Callback routines for Novera
	 * @param e Novera's Event
	 */
	public void setInputStreamCompleted(NoveraStoreServerEvent e) {	}
	/**
	 * These completion callbacks take no action; only putDescriptionServerCompleted and
	 * commitCompleted act on replies.
	 */
	public void setOutputStreamCompleted(NoveraStoreServerEvent e) { }
	public void setOutputStreamRemoteCompleted(NoveraStoreServerEvent e) { }
	public void getInputStreamCompleted(NoveraStoreServerEvent e) { }
	public void getOutputStreamCompleted(NoveraStoreServerEvent e) { }
	public void closeRemoteCompleted(NoveraStoreServerEvent e) { }
    public void unregisterInstanceCompleted(NoveraStoreServerEvent e) { }
    public void putDescriptionServerCompleted(NoveraStoreServerEvent e)
    {
		// Collects the put reply; on failure it returns early and leaves both flags unchanged.
		try {	m_noveraServer.putDescriptionServer_Receive(0);	}
		catch(java.lang.InterruptedException ie)	{ ie.printStackTrace(); return; }
		catch(EPICException epice)					{ epice.printStackTrace();	return; }

		// True here when commit was called while the put was outstanding, so the deferred commit
		// runs now.
		if(m_commitAllowed)
		{
				try { commit();	}
				catch( PersistException pe ) { pe.printStackTrace(); }
					catch( IOException ie ) { ie.printStackTrace(); }
		}
		m_commitAllowed = true;
		m_bCommitPending = false;
    }
    public void readUptoObjectServerCompleted(NoveraStoreServerEvent e) { }
    public void revertCompleted(NoveraStoreServerEvent e) { }

	/**
	 * Synchronized so that notify can wake a close waiting on this store's monitor.
	 */
	public synchronized void commitCompleted(NoveraStoreServerEvent e)
	{
		try { m_noveraServer.commit_Receive(0); }
	    catch(java.lang.InterruptedException ie) { ie.printStackTrace(); } 
	    catch(EPICException epice)				 { epice.printStackTrace(); }
		m_bCommitPending = false;
		notify();
	}
    public void closeStreamCompleted(NoveraStoreServerEvent e)  { }
    public void _threadEndHookCompleted(NoveraStoreServerEvent e)  { }
    public void startReadCompleted(NoveraStoreServerEvent e)  { }

	public synchronized void close()
	{
		// Waits once for the commit reply while a commit is pending; wait releases the monitor so
		// that commitCompleted can enter.
		try {	if(m_bCommitPending){ wait(); }	} 
		catch(java.lang.InterruptedException ie) { ; }
		// The connection may already be cleared by update when close is called again, for example
		// from finalize.
		if (m_connection != null) m_connection.deleteObserver (this);
		if (m_noveraServer!=null) m_noveraServer.removeNoveraStoreServerListener(this);
		try { releaseProxy(); } 
	   	catch(java.io.IOException ioe) { ; }
	}

	public void update(Observable o, Object arg)
	{
		// Only the ServerClosing notice from a ServerConnection closes the store; m_connection is
		// cleared after close, so isOpen then reports false.
		if(o instanceof ServerConnection && arg.equals("ServerClosing"))
		{
			close();
			m_connection = null;
		}
	}

	public boolean isOpen()
	{
		if (m_connection==null)
			return false;
		else
			return true;
	}
}
