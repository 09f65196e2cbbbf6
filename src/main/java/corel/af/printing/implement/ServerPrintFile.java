package corel.af.printing.implement;

import corel.af.printing.PrintException;

import epic.orb.EPICException;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.services.filesystem.FileSystem_Proxy;
import epic.services.print.Printer_Proxy;

import java.io.IOException;

/**
 * ServerPrintFile is a <code>PrintFile</code> implementation used by the PrintDocument.  
 * Creates/Generates the PostScript file on the Server side
 */

public class ServerPrintFile extends PrintFile{
	
	/**
	 *  ServerPrintFile Constructor which creates the temporary HTML file for the printing 
	 *  on the server.  
	 */
	
	public ServerPrintFile(String printFileName, String passwd) throws PrintException{
		
		// The superclass receives the name and password before they are null-checked here, so it
		// must accept null arguments itself.
		super(printFileName, passwd);
		
		if( (printFileName == null) || (passwd == null) ) {
			throw new PrintException("Error in strFileName or strPathName");
		}
		
		try{

			// Only the "PrintSpool" password (compared case-insensitively) resets the path to the
			// file system's root; for other passwords print() creates the proxy itself.
			if(passwd.equalsIgnoreCase("PrintSpool")) {
				m_oFileSystemProxy = new FileSystem_Proxy("Test","epicFileSystem");
				setPathName( m_oFileSystemProxy.getPath() + "/" );
			}
			
			// Each instance gets its own remote output stream, so the HTML document lives on the
			// server side rather than locally.
			m_EpicUrl = EpicClient.generateURL("PrintFile");
			m_PJProxy = new PrintOutputStream_Proxy(m_EpicUrl);
			
			//Call the remote methods
			m_PJProxy.PrintOutputStream();
			// Order matters: the remote stream is initialized, then the document is created under
			// the current file and path names, and only then is the cache size set.
			m_PJProxy.createBarDoc(getFileName(), getPathName());
			m_PJProxy.setCacheSize(100);

		}catch(EPICException ePICExceptionObj){
			// The remote error text is only printed to the console; the thrown PrintException
			// carries a fixed message instead.
			System.out.println(ePICExceptionObj.getMessage());
			throw new PrintException("Error in Opening Server HTML file");
		}catch(IOException ioExceptionObj){
			System.out.println(ioExceptionObj.getMessage());
			throw new PrintException("Error in Opening Server HTML file");
		}
	}
	
	/**
	 *  Gets the string from the client and Writes the string on a temporary HTML file on the Server
	 *  @param strData the data to be written
	 */
	 
	public void writeBytes(String strData) throws PrintException{
		// Null input is rejected before any remote call; an empty string is passed through.
		if(strData == null) {
			throw new PrintException("Error in Input to the writeBytes func");
		}
	
		try{
			m_PJProxy.writeBytes(strData);
		}catch(IOException e){
			throw new PrintException("Error in Writing Server HTML file");
		}
	}
	
	/**
	 *  Flushes & closes the HTML file on the Server
	 */
	 
	public void printFileClose() throws PrintException{
	
		try{
			// The flush comes before the close so that buffered data reaches the server file
			// before the stream ends.
			m_PJProxy.flush();
			m_PJProxy.close();
		}catch(EPICException ePICExceptionObj){
			throw new PrintException("Error in Closing & Flushing Server HTML file");
		}
	}
	
	/**
	 *  Generates the PostScript file on the Server from the temporary					
	 *  HTML file
	 */
	 
	public void generatePSFile(String strFileName, String strPathName) throws PrintException{
		if( (strFileName == null) || (strPathName == null) ) {
			throw new PrintException("Error in strFileName OR strPathName");
		}
	
		try{
			m_PJProxy.generatePSFile(strFileName, strPathName);
		}catch(EPICException ePICExceptionObj){
			System.out.println(ePICExceptionObj.getMessage());
			throw new PrintException("Error in generating Server PostScript file");
		}
	}

	/**
		 *  Generates the PostScript file on the Server from the temporary HTML file 
		 *  	and prints it on the given printer queue of the server.
		 */  
	public void print(String strQueueName) throws PrintException{
	
		try{
			if(strQueueName == null)
				throw new PrintException("Error in strQueueName");
			
			// Both names derive from the same base, e.g. "job1" gives "job1.html" and "job1.ps".
			String strHTMLDocName = getFileName() + ".html";
			String strPSFileNae = getFileName()+ ".ps";
			
			// The PostScript file must be generated before it is fetched for the printer below.
			m_PJProxy.generatePSFile(getFileName(),m_strPathName);
			if(m_oFileSystemProxy == null)
				m_oFileSystemProxy = new FileSystem_Proxy("Test","epicFileSystem");
			// The returned HTML file is not used; only the PostScript file is sent to the printer.
			m_oFileSystemProxy.getFile(strHTMLDocName);
			
			Printer_Proxy PrnProxyObj = new  Printer_Proxy(strQueueName,"epicPrinter");
			PrnProxyObj.print(m_oFileSystemProxy.getFile( strPSFileNae));
		
		}catch(EPICException ePICExceptionObj){
			System.out.println(ePICExceptionObj.getMessage());
			throw new PrintException("Error in printing Server PostScript file");
		}
	}
	private EpicURL m_EpicUrl;
	private Printer_Proxy m_PrnProxy;
	private FileSystem_Proxy m_oFileSystemProxy;
	private PrintOutputStream_Proxy m_PJProxy;
	public ServerPrintFile() {}
	
}
