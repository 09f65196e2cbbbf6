/*
 * Acts as a NetOutputStream whose bytes go to the file dir + name + ".html". createBarDoc opens
 * that file and must run with non-empty arguments before networkWrite, flush or close.
 * generatePSFile checks for a non-empty matching .ps file, and printPSFile starts a system command
 * to print it.
 */
package corel.af.printing.implement;

import corel.af.printing.PrintException;
import corel.af.util.RuntimeEnvironment;
import corel.baristatopdl.BaristaToPDL;

import epic.services.streams.NetOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PrintOutputStream extends NetOutputStream 
{

  private String   m_strFileName;
  private String   m_strServDirName;
  private String   m_strFileExtn;
  private FileOutputStream m_FileOutStream;

  public PrintOutputStream()
  {
     m_strFileName = "output";
     m_strServDirName = "/tmp/";
     m_strFileExtn = "html";
  }


  public void createBarDoc(String strFileName, String strServDirName) throws IOException
  {
    // Empty arguments keep the previous names and open no file, and null arguments throw from
    // length(). The directory must end with a separator, as the default /tmp/ does.
    if(!(strFileName.length() == 0) && !(strServDirName.length() == 0 ))
    {
      m_strFileName = strFileName;
      m_strServDirName = strServDirName;

	  m_FileOutStream = new FileOutputStream(m_strServDirName + m_strFileName + "." + m_strFileExtn);
	}
  }
  

  public void networkWrite(byte abyte0[], int i) throws IOException
  {
    m_FileOutStream.write(abyte0, 0, i);
  }

  public void flush() throws IOException
  {
    m_FileOutStream.flush();
  }

  public void close() throws IOException
  {
    m_FileOutStream.close();
  }


    
    public void generatePSFile(String strFileName, String strPathName) 
       throws PrintException
    {  
       // If either argument is empty, nothing is checked and no exception is thrown.
       if((strFileName.length() !=0) && strPathName.length() != 0)
       {
          BaristaToPDL baristaToPDL = new BaristaToPDL(strFileName, strPathName);
              
          epic.services.streams.NetOutputStream networkoutputstream = null;
          File hTMLFile;
          // The .html is kept when RuntimeEnvironment reports operating-system code 5, and deleted
          // otherwise.
          if(RuntimeEnvironment.getOperatingSystem() != 5)
          {
             hTMLFile = new File(strPathName, strFileName + ".html");
       
             if(hTMLFile.exists())
                hTMLFile.delete();
          }

          File pSFile = new File(strPathName, strFileName + ".ps");
          if ((!pSFile.exists()) || (pSFile.length() == 0))
             throw(new PrintException("Error in Generating Server PostScriptFile"));
       }
    }
    
        
    public void printPSFile(String strFileName, String strPathName, String strQueueName) throws PrintException 
    {
      try
      {
        generatePSFile(strFileName, strPathName);
      }
      catch(PrintException e)
      {
        System.out.println(e.getMessage());
        throw e;
      }

      Process process = null;

      String strPSFileName = strPathName + strFileName + ".ps";

      try
      {
         if((System.getProperty("os.name")).toLowerCase().startsWith("windows"))
         {
            // On Windows the queue name is unused and the file goes to lpt1. Neither branch waits
            // for the command, so its exit status is not seen.
            process = Runtime.getRuntime().exec(new String[] {"command.com", "/c", "copy", strPSFileName, "lpt1"});
         }
         else
         {
            // "-d" and the queue form one argument, and the bare file name is the title.
            process = Runtime.getRuntime().exec(new String[] {"/usr/ucb/lp", "-d" + strQueueName, "-t", strFileName, strPSFileName});
         }
      }catch(IOException e){
          System.out.println(e.getMessage());
          throw(new PrintException("Error in Printing the Server PostScript file"));
      }
    }

}
