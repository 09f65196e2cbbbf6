package corel.af.persist.implement;

import corel.af.persist.PersistException;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A FileStore that writes to memory and hands the result to the mail application.
 */
public class MailStore extends FileStore
{
  IMailApp pimReference;
  ByteArrayOutputStream  m_myOutStream;
  ByteArrayInputStream  m_myInStream ; 
  Frame m_MainFrame ;

  /**
   * A constructor for writing; the output is sent through the given mail application.
   */
  public MailStore(String a_Filename,Frame frame, IMailApp pimref) 
    throws java.io.IOException, PersistException
  {
  	pimReference = pimref;
    m_strFileName = a_Filename;
    m_MainFrame = frame ;
  }

  public MailStore(ByteArrayInputStream stream , String a_fileName )
    throws java.io.IOException, PersistException
  {
    m_strFileName = a_fileName;
    m_myInStream = stream ; 
    // startRead runs from the constructor, so the input stream must already hold the data.
    startRead() ; 
  }

  
  /**
   * Gets an input stream to read a persistable object from,
   * backed by the in-memory stream given at construction.
   */
  public DataInputStream getInputStream()
  {
      return new DataInputStream(m_myInStream);     
  }

  /**
   * Returns an output stream for writing to a mailmessage.
   */
  public DataOutputStream getOutputStream() throws java.io.IOException
  {
   	m_myOutStream = new ByteArrayOutputStream();
   	return new DataOutputStream (m_myOutStream) ;     
  }

  /**
   * Closes the output stream used to write persistable objects
   * and sends the written data as a mail message
   */
  public void closeStream(DataOutputStream a_out) throws java.io.IOException
  {
    // Flushing moves buffered bytes into m_myOutStream before it is handed on. Without a mail
    // application the data is dropped.
    if(a_out != null )
        a_out.flush(); 
     System.out.println ("am i calling Pim to send Mail" +  (pimReference!= null));
     if (pimReference != null) 
     {
      pimReference.sendMessage (m_myOutStream,m_strFileName , m_MainFrame);
     }
  }
  
}
