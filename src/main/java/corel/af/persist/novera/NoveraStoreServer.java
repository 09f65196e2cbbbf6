/*
 * Reads stored records through the inherited reader and copies each one, as it is read, to an
 * output stream the caller supplies. The named constructor adds the instance to the shared
 * RegisterServer table under that name. unregisterInstance removes that entry, and the thread end
 * hook calls it. Before readUptoObjectServer is called, the output stream and the server input
 * stream must be set with setOutputStreamRemote. Each write to the output stream is made while
 * holding that stream's lock.
 */
package corel.af.persist.novera;

import corel.af.persist.PersistException;
import corel.af.persist.implement.DescWriter;
import corel.af.persist.implement.Description;
import corel.af.persist.implement.FileStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;

/**
 * File store that forwards the descriptions it reads to an output stream.
 * An instance created with a name registers itself in RegisterServer under that name.
 */

public class NoveraStoreServer extends FileStore
{

    private DataInputStream m_inputStream;

    private DataOutputStream m_outputStream;

    private ServerFileInputStream m_serverFileInputStream;

    private String m_instanceName;

    /**
     * Constructor.
     */

    public NoveraStoreServer () throws IOException {}


     public NoveraStoreServer (String mInstanceName )
                               throws IOException,
                                      PersistException
     { //begin
      m_instanceName = mInstanceName;
      NoveraStoreServer serverobject = this;
     // Creates the shared table on the first registration. Because Hashtable.put replaces an
     // existing entry, a later instance with the same name takes over that entry.
     if(RegisterServer.m_reg == null)
         RegisterServer.m_reg = new Hashtable();

     RegisterServer.m_reg.put(mInstanceName, serverobject);
     }


    protected void startRead ()
        throws IOException, PersistException, EOFException
    {
        super.startRead();
    }
   public void revert ()
throws IOException,
PersistException
 { //begin
   super.revert();
  }

   public boolean unregisterInstance()
   { //begin

    String mInstanceName = m_instanceName;
    if(RegisterServer.m_reg == null)
        return false;
    Object fndobj;
    synchronized (RegisterServer.m_reg)
    {
        // Removes the entry only when it maps to this very object, so an instance whose name was
        // reused leaves the newer entry in place. The result is non-null only when this instance
        // was actually removed.
        fndobj = RegisterServer.m_reg.get(mInstanceName) == this ? RegisterServer.m_reg.remove(mInstanceName) : null;
    }
    if(fndobj != null) return true;
    else               return false;

   }



    public void putDescriptionServer ()
        throws PersistException, EOFException, IOException
    {
        // Delegates entirely to the inherited loading; nothing is written to the output stream
        // here.
        loadObjectDescriptionsFromFile();

    }


    public void readUptoObjectServer (long soid )
                               throws IOException,
                                      PersistException,
                                      EOFException
    { //begin

        NoveraStoreServer thisServer = this;
        //Preparing DescWriter which will write descriptions to o/p stream
        DescWriter descWriter = new DescWriter(m_outputStream, thisServer, m_symbolTable);
        synchronized (m_outputStream)
        {
            // The header goes out before any symbol or description record.
            descWriter.writeFileHeader();
        }

        // The loop exits only when a description with the requested OID is read, or when the
        // reader or writer throws.
        while (true)
          {
            short classID = m_reader.readClassId();
            switch (classID)
              {
                // symbol table record
                case FileStore.SYMBOL_TABLE_OID :

                    // Each symbol record updates the shared table in place, and then the whole
                    // table is written out again.
                    m_reader.readSymbols(m_symbolTable);
                    synchronized(m_outputStream)
                     {
                      descWriter.writeSymbols(m_symbolTable);
                     }
                    continue;


                  default :

                    Description desc = m_reader.readDescription(classID);
                    if (desc != null)
                    {
                        // A non-null description is cached and forwarded. A null one is skipped
                        // and can never match soid.
                        m_cacheDescs.put(desc);
                        synchronized (m_outputStream)
                        {
                            descWriter.writeDescription(desc);
                        }
                    }

                    if (desc == null)
                        continue;
                    long fnoid =  desc.getOID();
                    // For example, with soid 42, every record up to and including the one with OID
                    // 42 is forwarded. The stream is then flushed and the server input stream
                    // closed, while the output stream stays open.
                    if(fnoid == soid)
                     {
                      m_outputStream.flush();
                      m_serverFileInputStream.closeStream();
                      return;
                     }
              }
          }


    }


    protected DataInputStream getInputStream()
    {
        return m_inputStream;
    }

    public void setInputStream(DataInputStream inputStream)
    {
        m_inputStream = inputStream;
    }

    protected DataOutputStream getOutputStream()
    {
        return m_outputStream;
    }

    public void setOutputStream(DataOutputStream outputStream)
    {
        m_outputStream = outputStream;
    }

    /**
     * Sets both streams that readUptoObjectServer needs. m_serverFileInputStream stays null unless
     * this method is called.
     */
    void setOutputStreamRemote(DataOutputStream outputStream, ServerFileInputStream serverInputStream)
    {
       m_outputStream = outputStream;
       m_serverFileInputStream = serverInputStream;
     }

    public void commit () throws IOException, PersistException
    {
       super.commit();
    }

    //Leaves the stream open
    protected void closeStream (DataOutputStream stream) throws IOException
    {
    }

    /**
     * Runs when the serving thread ends and drops this instance's registration.
     */
    void _threadEndHook()
    {
       unregisterInstance();
    }
}
