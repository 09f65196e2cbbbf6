/*
 * Holds the output directory and file name shared by print-file subclasses. Its four output
 * methods do nothing and are meant to be overridden, as LocalPrintFile does.
 */
package corel.af.printing.implement;

import corel.af.printing.PrintException;

/*
 *  Print File Implementation
 */
public class PrintFile  {

    protected String m_strPathName;
    protected String m_strFileName;
  
    public PrintFile() {
       // Defaults for the no-argument constructor. Subclasses append the file name directly to
       // this path.
       m_strPathName = "/tmp";
       m_strFileName = "Output";
    }
    
    protected void setFileName(String strFileName) {
       m_strFileName = strFileName;
    }
    public String getFileName() {
       return m_strFileName;
    }
    
    protected void setPathName(String strPathName) {
       m_strPathName = strPathName;
    }
    public String getPathName() {
       return m_strPathName;
    }
    
    public PrintFile(String strFileName, String strPathName)
    {       
	  this.m_strFileName = strFileName;
	  this.m_strPathName = strPathName;
	}   

    public void writeBytes(String strToWrite) throws PrintException
    {}
    
    public void printFileClose() throws PrintException
    {}
    
    public void generatePSFile(String strFileName, String strPathName) throws PrintException
    {}

    public void print(String strQueueName) throws PrintException
    {}
 
}
