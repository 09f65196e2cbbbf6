/*
 * Feeds bytes written by a registered NoveraStoreServer back to a reader in chunks. After
 * initialize opens the file, findStorage looks up the store by key, and initializeServerStream
 * gives the store the file's data input plus an output stream that lands in an in-memory buffer.
 * networkRead then polls that buffer and hands out up to the requested length per call. Closing
 * marks the end of the stream, lets networkRead drain what remains, and releases the file's lock
 * once.
 */
package corel.af.persist.novera;

import corel.af.persist.PersistException;

import epic.services.filesystem.NetFile;
import epic.services.filesystem.NetFileInputStream;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ServerFileInputStream extends NetFileInputStream{

   DataInputStream m_dataInput;

   private NoveraStoreServer m_fileStore;

   private DataOutputStream m_dataOutputStream;

   private final int BUFFER_SIZE = 4096;

   private boolean m_fileLocked = true; 
   
   boolean _eof_thrown = false;

     public ServerFileInputStream() {}

      /**
       * A FileNotFoundException here or inside initialize is swallowed, so m_dataInput can stay
       * null.
       */
      public ServerFileInputStream(NetFile file) throws IOException {
         try {
            initialize(file);
            m_dataInput = new DataInputStream( getFileInputStream() );
         } catch ( FileNotFoundException fnfe ) {
         }
      }

   public void initialize(NetFile setMe) throws IOException  {
      try {
         super.initialize(setMe);
         m_dataInput = new DataInputStream( getFileInputStream() );
      } catch ( FileNotFoundException e ) {
      }
	}

   /**
    * Must run before initializeServerStream; an unknown key leaves the store null, which
    * initializeServerStream rejects.
    */
   public void findStorage(String key) {
      m_fileStore = (NoveraStoreServer)RegisterServer.getStorageInstance(key);
   }

   /**
    * Creates the buffer that networkRead reads, so it must run before networkRead. The store's
    * writes pass through a 4096-byte BufferedOutputStream and reach m_byteOS only when that buffer
    * fills, is flushed or is closed.
    */
   public void initializeServerStream() throws PersistException {
      m_byteOS = new ByteArrayOutputStream(BUFFER_SIZE);
      if(m_fileStore != null) {
         m_fileStore.setInputStream(m_dataInput);
         m_dataOutputStream = new DataOutputStream( new BufferedOutputStream(m_byteOS,BUFFER_SIZE) );
         m_fileStore.setOutputStreamRemote(m_dataOutputStream,this); 
      }
		else 
			throw new PersistException("Could not find Storage Instance" );
  
   }    

	private ByteArrayOutputStream m_byteOS;
	
	/**
	 * Example: with 10 bytes buffered and length 4, the first 4 bytes are returned and the other 6
	 * are written back for the next call; with 3 bytes buffered, all 3 are returned and the buffer
	 * is emptied.
	 */
	public byte[] networkRead(int length) throws IOException{
      int size = m_byteOS.size();
      // wait until the store has written something or the stream has ended
      while ( size == 0 ) {
         if(_eof_thrown) {
            if(this.m_dataOutputStream != null) {
               // Closing the data output stream pushes any bytes still held in its
               // BufferedOutputStream into m_byteOS, which is why the size is read again; null is
               // returned only when nothing remains after that.
               this.m_dataOutputStream.close();
               this.m_dataOutputStream = null;
            }
            size = m_byteOS.size();
            if ( size == 0 )
               return null;
            continue;
         }
         try {
            // Polls every 50 ms; an interruption is printed and polling continues.
            Thread.currentThread().sleep( 50 );
         } catch (InterruptedException e ) {
            e.printStackTrace();
         }
         size = m_byteOS.size();
      }
      // Locks on the buffer the store's writes land in, so the copy and reset cannot interleave
      // with a write.
      synchronized(m_byteOS) {
         byte[] buffered = m_byteOS.toByteArray();
         if ( buffered.length  <= length ) {
            m_byteOS.reset();
            return buffered;
         }
         else {
            byte[] rest = new byte[buffered.length - length ];
            System.arraycopy( buffered ,length,rest,0, buffered.length - length);

            byte[] chunk = new byte[length];
            System.arraycopy( buffered ,0, chunk,0,length);
            m_byteOS.reset();
            m_byteOS.write(rest);
            return chunk;
         }
      }
	}

   /**
    * Unlike close, leaves the file lock in place.
    */
   public void closeStream() throws IOException {
		_eof_thrown = true;
      if ( m_dataInput != null )
         m_dataInput.close();
      m_dataInput = null;
   }

   public void close() throws IOException{
		_eof_thrown = true;
      if ( m_dataInput!= null )
         m_dataInput.close();
      m_dataInput = null;
      finalize();
   }

   protected void finalize() throws IOException
   {
      // m_fileLocked makes the unlock happen at most once across close and finalization; any
      // failure is ignored.
      try {
         if(!m_fileLocked)
            return;
         this.getNetFile().unlock(1);
         m_fileLocked = false;
      } catch( Exception e ) {
      }
   }
	void _threadEndHook() {
		// An IOException from close is dropped.
		try {
			close();
		} catch(IOException e) {}
	}
}
