/*
 * Writes print output to a local .html file, then sends a matching .ps file to a printer queue.
 * The constructor picks the directory and opens the file. writeBytes appends text, and
 * printFileClose finishes the file. print calls generatePSFile, which checks for the .ps file and
 * removes the .html, then starts a copy or lp command. Paths are joined by plain concatenation, so
 * a directory must end with a separator.
 */
package corel.af.printing.implement;

import corel.af.printing.PrintException;
import corel.baristatopdl.BaristaToPDL;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 *  Print File Implementation
 */
public class LocalPrintFile extends PrintFile  {

	/**
	 * Opened only by the two-argument constructor, so writeBytes and printFileClose need an
	 * instance built that way.
	 */
	private FileOutputStream 	m_LocalFileOutStrm;
	private DataOutputStream 	m_LocalDataOutStrm;	
  
    public LocalPrintFile() {
       super();
    }
    
    public LocalPrintFile(String strFileName, String strPathName) throws PrintException 
    {       
       super(strFileName, strPathName);
       
       if((strFileName == null) || (strPathName == null))
          throw(new PrintException("Error in strFileName or strPathName"));
            
       File tmpFile;
       
	  // The keyword PrintSpool, in any letter case, replaces the given path with a spool directory
	  // chosen per platform. "set" clears the path, so the file lands in the working directory.
	  // Any other value is kept as passed to super.
	  if(strPathName.equalsIgnoreCase("PrintSpool")) {
	    String strPDLDir  = "";
	    String strSpoolDir = "";
   
		if((System.getProperty("os.name")).indexOf("Windows") != -1) {
		   // probe drive letters A: to Z:, stopping at C: if it exists
		   byte bSpoolPath[] = new byte[4];
		   // The first byte is the drive letter and is advanced on each pass, so the probe runs
		   // A:\. then B:\. and so on.
		   bSpoolPath[0] = 'A';
		   bSpoolPath[1] = ':';
		   bSpoolPath[2] = '\\';
		   bSpoolPath[3] = '.';
		   strPDLDir = "";
		   for(int i = 0; i < 26;i++)
		   {
	       	strSpoolDir = new String(bSpoolPath, 0, 0, 4);
        	tmpFile = new File(strSpoolDir);

		   	if(tmpFile.isDirectory()) {
			   // If C: is absent, the loop runs all 26 letters and the last existing drive wins.
			   // If none exists, strPDLDir stays empty and the path becomes \PrintSpool\.
			   strPDLDir = strSpoolDir.substring(0,2);
			   if((strPDLDir.equalsIgnoreCase("C:")))
			   {
				   	strSpoolDir = "";
				 	break;
			   	}
		   	}
		   	strSpoolDir = "";	
       	   	bSpoolPath[0]++;
        } 
	    // With C: present this gives C:\PrintSpool\, whose trailing backslash lets the file name
	    // be appended directly.
	    strSpoolDir = strPDLDir + "\\" + "PrintSpool" + "\\";
	  }
	  else {
		 strPDLDir   = "";
		 strSpoolDir = "/PrintSpool/";
	  }

      File spoolDir = new File(strSpoolDir);
	  if(!spoolDir.exists()) { 	
		  spoolDir.mkdir();
      }
	  setPathName(strSpoolDir);
	}
	else if(strPathName.equalsIgnoreCase("set")) {
		setPathName("");
	}

	try {
   	    // FileOutputStream truncates any existing file. For example, path /PrintSpool/ and name
   	    // Job1 give /PrintSpool/Job1.html.
   	    m_LocalFileOutStrm = new FileOutputStream(getPathName() + getFileName() + ".html");
	    m_LocalDataOutStrm = new DataOutputStream(m_LocalFileOutStrm);
	}
	catch(IOException e) {
		throw(new PrintException("Error in Creating Local HTML file"));
	}
    }

    public void writeBytes(String strToWrite) throws PrintException {
      if (strToWrite != null)
         try {
             // DataOutputStream.writeBytes keeps only the low eight bits of each char. A null
             // argument throws instead of writing nothing.
             m_LocalDataOutStrm.writeBytes(strToWrite);
       	 }
       	 catch(IOException e) {
       	    throw(new PrintException("Error in Writing Local HTML file"));
       	 }
       else
	      throw(new PrintException("Error in Input to the writeBytes func"));
    }

    public void printFileClose() throws PrintException {
         try
          {
	          m_LocalDataOutStrm.flush();
	          m_LocalDataOutStrm.close();
	          m_LocalFileOutStrm.flush();
	          m_LocalFileOutStrm.close();
      	  }
      	  catch(IOException eIO)  {
	        throw(new PrintException("Error in Closing & Flushing Local HTML file"));
      	  }
    }

    public void generatePSFile(String strFileName, String strPathName) 
       throws PrintException
    {  
       if((strFileName == null) || (strPathName == null))
             throw(new PrintException("Error in strFileName or strPathName"));

       BaristaToPDL baristaToPDL = new BaristaToPDL(strFileName, strPathName);
              
       epic.services.streams.NetOutputStream networkoutputstream = null;
       File hTMLFile = new File(strPathName, strFileName + ".html");
       
       if(hTMLFile.exists())
          hTMLFile.delete();

       File pSFile = new File(strPathName, strFileName + ".ps");

       // A missing or zero-length name.ps in the directory fails the whole print.
       if ((!pSFile.exists()) || (pSFile.length() == 0))
          throw(new PrintException("Error in Generating Local PostScriptFile"));
    }
    
    public void print(String strQueueName) throws PrintException{
     
     if((strQueueName == null))
        throw(new PrintException("Error in strQueueName"));
     
     Process process = null;
     try
     {
       generatePSFile(getFileName(), getPathName());
     }
     catch(PrintException e)
     {
        System.out.println(e.getMessage());
        throw e;
     }
     String strPSFileName = getPathName() + getFileName() + ".ps";
     
     try
     {
        if((System.getProperty("os.name")).indexOf("Windows") != -1)
        {
           // exec returns once the process starts. print neither waits for it nor reads its exit
           // code, so a failed copy or lp does not throw here.
           process = Runtime.getRuntime().exec(new String[] {"c:\\command.com", "/c", "copy", strPSFileName, strQueueName});
        }
        else
        {
           // lp is looked up on the PATH unless the setting corel.print.lp names it; the file itself
           // is passed after the title, or lp would print its standard input.
           process = Runtime.getRuntime().exec(new String[] {System.getProperty("corel.print.lp", "lp"),
                                                             "-d", strQueueName, "-t", strPSFileName, strPSFileName});
        }
     }catch(IOException e){
        System.out.println(e.getMessage());
        throw(new PrintException("Error in Printing the PostScript file"));
     }
   }
}
