/*
 * Loads printer descriptions once per process into a shared static table, then answers lookups
 * against it. The descriptions come either from printer.ini in the working directory or from a
 * directory-service search. The constructor first fills five parallel arrays indexed by printer:
 * queue, display name, PPD path, location and comment. It then lets initPrinterInfo parse each PPD
 * file into a PrinterInfo and store those that parse, keyed by getPrinterName. startPrinterServer
 * must be called before any lookup, because the lookups read m_htPrnInfoTable, which stays null
 * until a construction succeeds. Lookups by name, except getPrinter, turn an unknown name into a
 * PrintException.
 */
package corel.af.printing.printerinfo;

import corel.af.printing.PrintException;

import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EpicURL;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class PrinterServer{

	/**
	 * Static, so all callers share it through the class; it is set to null whenever loading fails,
	 * and lookups then throw PrintException.
	 */
	public static Hashtable m_htPrnInfoTable = null;
	static PrinterServer m_SPrnServerInst = null;
    
	private String[] m_strPrnQueueName;
	private String[] m_strPrnDisplayName;
    private String[] m_strPrnDrvPath;
	private String[] m_strPrnLocation;
	private String[] m_strPrnComment;
	private String m_strPrnIniFilename ="";
	private String m_strPrnPPDDirname ="";
    /**
     * After the constructor this holds the last zero-based printer index, not the count. Three
     * printers leave it at 2, and an empty directory result leaves it at -1, which is why
     * initPrinterInfo and getActivePrinters loop with <=.
     */
    private int m_nNoPrinters;
				
	/**
	 * Current capacity of the local-mode arrays; queryFromLocal doubles it each time the printer
	 * index reaches it.
	 */
	private int nInitLimit = 5;
	static boolean m_bLocal;

	PrinterServer() throws PrintException {
		if (m_bLocal) {
			queryFromLocal(); 
		} else {
			queryFromLDAP();
		}
		initPrinterInfo(); 
	}

	/**
	 * The flag is stored on every call, but only the construction that first succeeds reads it;
	 * later calls get the existing instance whatever they pass. If construction throws, the
	 * instance stays null and the next call tries again.
	 */
	public static PrinterServer startPrinterServer(boolean bLocal) throws PrintException {
		m_bLocal = bLocal;
		if(m_SPrnServerInst == null) 
			m_SPrnServerInst =new PrinterServer();
		return m_SPrnServerInst;
	}

	private void initPrinterInfo() throws PrintException {
		// Keeps the capacity from going negative, which Hashtable rejects: with no directory
		// results the index is -1, giving capacity 0.
		if(m_nNoPrinters <= 0 ) {
			m_htPrnInfoTable = new Hashtable(m_nNoPrinters+1);
		}else{
			m_htPrnInfoTable = new Hashtable(m_nNoPrinters);
		}

		for (int i =0; i <= m_nNoPrinters; i++) {
			File driverFile = new File(m_strPrnDrvPath[i]);
			boolean exists = driverFile.exists();
			// A missing PPD file only skips that printer; a PPD that fails to parse is also
			// skipped, after its message is printed.
			if (exists) { 
				PrinterInfo printerInfoObj = new PrinterInfo(m_strPrnDisplayName[i]);
				try { 
					new PPDParser(m_strPrnDrvPath[i], printerInfoObj);  
				} 
				catch (PrintException e) { 
					printerInfoObj = null;
					System.out.println(e.getMessage()); 
				}
				if ( printerInfoObj != null ) {
					try {
						printerInfoObj.setPrinterQueueName(m_strPrnQueueName[i]);
						printerInfoObj.setPrinterLocation(m_strPrnLocation[i]);
						printerInfoObj.setPrinterComment(m_strPrnComment[i]);
						// A NullPointerException from the setters or from Hashtable.put with a
						// null key is reported, and that printer is left out; a later printer with
						// an equal name replaces the earlier entry.
						m_htPrnInfoTable.put(printerInfoObj.getPrinterName(), printerInfoObj);
					} catch (NullPointerException e1) { 
						displayError("Unable to create Printer Info Object");
					}
				}
			} else {
				displayError("Printer PPD file not found "+m_strPrnDrvPath[i]);
			}
		}
		// Construction fails when no printer survived, so no server instance is ever handed out
		// with an empty table.
		if( m_htPrnInfoTable.isEmpty() ) {
			m_htPrnInfoTable = null;
			throw new PrintException("Printer Server Not Created ");
		}
	}
            
	private void queryFromLDAP() throws PrintException {
		try
		{
			// Builds the address of the DirectoryDaemon service in the current service area and
			// searches it for entries of object class epicPrinter.
			EpicURL servURL = new EpicURL(EPICIOCI.getServiceArea(), "Directory", 0, "DirectoryDaemon");
			Directory_Proxy directory_Proxy = new Directory_Proxy(servURL);

			// this is the string with which you need to search all the printers that are registered through epic
			String filter = "objectclass=epicPrinter";

			String[] properties = {"cn","queue","kernel", "serviceName" , "ppdFile"};

			SearchResults srresults = directory_Proxy.search(filter, properties);

			//all the returned "entries" are enclosed in this enumerator
			Enumeration entries;
			entries = srresults.elements();

			Entry printerEntry;
			m_nNoPrinters = srresults.getNumberOfResults();
			if ( m_nNoPrinters != 0 ) { 
				m_strPrnQueueName = new String[m_nNoPrinters];
				m_strPrnDisplayName = new String[m_nNoPrinters];
				m_strPrnDrvPath = new String[m_nNoPrinters];
				m_strPrnLocation = new String[m_nNoPrinters];
				m_strPrnComment = new String[m_nNoPrinters];
				int i = 0;
				while(entries.hasMoreElements()) {
					printerEntry = (Entry)entries.nextElement();

					// Queue and display name both come from cn, and the PPD path is taken from
					// ppdFile without the directory prefix that local mode adds. The location
					// comes from kernel, and the comment is a fixed text.
					m_strPrnQueueName[i]=printerEntry.getAttrAsString("cn");
					m_strPrnDisplayName[i]=printerEntry.getAttrAsString("cn");
					m_strPrnDrvPath[i]=printerEntry.getAttrAsString("ppdFile");
					m_strPrnLocation[i] = printerEntry.getAttrAsString("kernel");
					m_strPrnComment[i] = "Testing Server printing";
					i++;
				}
			}
		} catch ( EPICException  e2) {
				// Resets the shared state so that a failed directory query leaves no half-loaded
				// server behind.
				m_htPrnInfoTable = null;
				m_SPrnServerInst = null;
				m_nNoPrinters = 0;
				throw new PrintException(e2.getMessage());
		}
        m_nNoPrinters --;// the count becomes the last zero-based index
	}

	/**
	 * Builds the ini path from user.dir, using a backslash separator when os.name contains Windows
	 * and a slash otherwise.
	 */
	private void queryFromLocal() throws PrintException {
		m_strPrnQueueName = new String[nInitLimit];
		m_strPrnDisplayName = new String[nInitLimit];
		m_strPrnDrvPath = new String[nInitLimit];
		m_strPrnLocation = new String[nInitLimit];
		m_strPrnComment = new String[nInitLimit];
        
		m_strPrnIniFilename = System.getProperty("user.dir");
		m_strPrnPPDDirname = System.getProperty("user.dir");
		if (System.getProperty("os.name").indexOf("Windows") != -1) {
			m_strPrnIniFilename += "\\printer.ini";
			m_strPrnPPDDirname += "\\";
		} else {
			m_strPrnIniFilename += "/printer.ini";
			m_strPrnPPDDirname += "/";
		}
		
		FileInputStream fileInStream = null;
		DataInputStream  datInStream = null;

		try {
			File iniFile = new File(m_strPrnIniFilename);
			// File.length is 0 for a missing file as well as an empty one, so a missing ini
			// normally ends here rather than in the FileNotFoundException branch.
			if ( (iniFile.length()) == 0) {
				displayError("Printer ini is Empty at "+m_strPrnIniFilename);  
				m_SPrnServerInst =null;
				throw new PrintException("Printer ini is Empty");
			}
 
			fileInStream = new FileInputStream(m_strPrnIniFilename);
			datInStream = new DataInputStream(fileInStream);
		} catch ( FileNotFoundException e1 ) {
			throw new PrintException("Printer ini file not found ");
		}

		if (fileInStream == null || datInStream==null ) {
				throw new PrintException("Error in File INI Stream");
		}

		String strLine;
		m_nNoPrinters = 0;
		boolean bFirstTime=true;
		
		try {
			while (datInStream.available() > 0) {
				strLine = datInStream.readLine();
				if ( strLine != null ) {
					// Each [Printer] header after the first advances the index, so key lines fill
					// the slot of the most recent header; lines before any header also go to slot
					// 0.
					if (strLine.indexOf("[Printer]") != -1) {
						if (bFirstTime) {	
							bFirstTime=false;
							m_nNoPrinters =0;
							continue;
						}
						++m_nNoPrinters;
						// Growth example: the sixth header sets the index to 5, equal to the limit
						// of 5. The limit becomes 10, and the five filled slots are copied into
						// arrays of 10 before slot 5 is written.
						if ( m_nNoPrinters == nInitLimit ) {
							/**			Increase the size of the array of 
							*	string arrays appropriately and increase the 
							* 	value of nInitLimit by nInitLimit 
							*/

							nInitLimit +=nInitLimit;
							String[] strTempQueueName = new String[nInitLimit];
							String[] strTempDisplayName = new String[nInitLimit];
							String[] strTempDrvPath = new String[nInitLimit];
							String[] strTempLocation = new String[nInitLimit];
							String[] strTempComment = new String[nInitLimit];

							System.arraycopy( m_strPrnQueueName,0, strTempQueueName,0 , m_strPrnQueueName.length);
							System.arraycopy( m_strPrnDisplayName,0, strTempDisplayName,0 , m_strPrnQueueName.length);
							System.arraycopy( m_strPrnDrvPath,0, strTempDrvPath,0 , m_strPrnQueueName.length);
							System.arraycopy( m_strPrnLocation,0, strTempLocation,0 , m_strPrnQueueName.length);
							System.arraycopy( m_strPrnComment,0, strTempComment,0 , m_strPrnQueueName.length);
			
							m_strPrnQueueName = new String[nInitLimit];
							m_strPrnDisplayName = new String[nInitLimit];
							m_strPrnDrvPath = new String[nInitLimit];
							m_strPrnLocation = new String[nInitLimit];
							m_strPrnComment = new String[nInitLimit];

							System.arraycopy( strTempQueueName,0, m_strPrnQueueName,0 , strTempQueueName.length);
							System.arraycopy( strTempDisplayName,0, m_strPrnDisplayName,0 , strTempQueueName.length);
							System.arraycopy( strTempDrvPath,0, m_strPrnDrvPath,0 , strTempQueueName.length);
							System.arraycopy( strTempLocation,0, m_strPrnLocation,0 , strTempQueueName.length);
							System.arraycopy( strTempComment,0, m_strPrnComment,0 , strTempQueueName.length);
						}
						continue;
					}
					// A key is found anywhere in the line, and the value is everything after the
					// first '='; a line without '=' stores the whole line, because indexOf returns
					// -1. The checks run in this order and the first match wins.
					if (strLine.indexOf("PrinterQueueName") != -1) {
						m_strPrnQueueName[m_nNoPrinters] = strLine.substring(strLine.indexOf("=")+1);
						continue;
					}
					if (strLine.indexOf("PrinterDisplayName") != -1) {
						m_strPrnDisplayName[m_nNoPrinters] = strLine.substring(strLine.indexOf("=")+1);
						continue;
					}
					if (strLine.indexOf("PrinterDrvPath") != -1) {
						// Only the driver path gets the working-directory prefix, so PPD names in
						// the ini are relative to that directory.
						m_strPrnDrvPath[m_nNoPrinters] = m_strPrnPPDDirname+strLine.substring(strLine.indexOf("=")+1);
						continue;
					}
					if (strLine.indexOf("PrinterLocation") != -1) {
						m_strPrnLocation[m_nNoPrinters] = strLine.substring(strLine.indexOf("=")+1);
						continue;
					}
					// The ini key must have exactly this spelling for the comment to be read.
					if (strLine.indexOf("PrinterCommment") != -1) {
						m_strPrnComment[m_nNoPrinters] = strLine.substring(strLine.indexOf("=")+1);
						continue;
					}
				}
			}		
		} catch(IOException e2) { System.out.println("Error while closing InputStream"); }
	}

	/** returns the PrintDlg array info in the following format +
	 * info[0]=  ready state
	 * info[1]=  printer Page style
	 * info[2]= printers location
	 * info[3]= printers comment
	 * info[4]= queuename
	*/
	public String[] getPrintDlgInfo(String strName) throws PrintException { 
		try {
			// An unknown name makes get return null, and the first getter then throws
			// NullPointerException, which becomes a PrintException; a null table ends the same
			// way.
			PrinterInfo tmpPrinterIfo = (PrinterInfo) m_htPrnInfoTable.get(strName);
			String[] strPrintDlgInfo = new String[5];
			strPrintDlgInfo[0] = tmpPrinterIfo.getPrinterStatus();
			strPrintDlgInfo[1] = tmpPrinterIfo.getPrinterType();
			strPrintDlgInfo[2] = tmpPrinterIfo.getPrinterLocation();
			strPrintDlgInfo[3] = tmpPrinterIfo.getPrinterComment();
			strPrintDlgInfo[4] = tmpPrinterIfo.getPrinterQueueName();
			return strPrintDlgInfo;
		} catch (NullPointerException e) {
			throw new PrintException("Error in getPrintDlgInfo ");
		}
	}

	/** returns the array of input slots for the specified printer
	 * @param strPrinterName printer's name
	 */
	public String[] getPrinterInputSlot( String strPrinterName ) throws PrintException {
		try {
			PrinterInfo tmpPrinterIfo = (PrinterInfo) m_htPrnInfoTable.get(strPrinterName);
			return tmpPrinterIfo.getPrnInputSlot();
		} catch (NullPointerException e) {
			throw new PrintException("Error in getPrinterInputSlot ");
		}
	}

	/** returns the array of Pages for the specified printer
	 * @param strPrinterName printer's name
	 */
	public Object[] getPrinterPages( String strPrinterName ) throws PrintException {
		try {
		 	PrinterInfo tmpPrinterIfo = (PrinterInfo) m_htPrnInfoTable.get(strPrinterName);
			return tmpPrinterIfo.getPrinterPages();
		} catch (NullPointerException e) {
			throw new PrintException("Error in getPrinterPages ");
		}
	}

	/* returns true if the printer slot cannot take the specifiedPage 
	 */
	public boolean wrongPageForISlot(String PrinterName, String InputSlot,String Pagename) throws PrintException {
		try {
			PrinterInfo tmpPrinterIfo = (PrinterInfo) m_htPrnInfoTable.get(PrinterName);
			return tmpPrinterIfo.wrongPageForISlot( InputSlot, Pagename);
		} catch (NullPointerException e) {
			throw new PrintException("Error in wrongPageForISlot ");
		}
	}
	/* returns the specified Printer
	 * @param strPrinterName printer's name
	 */
	public PrinterInfo getPrinter( String strPrinterName ) throws PrintException {
		// Unlike the other lookups, an unknown name returns null here; only a null table throws.
		try {
			return (PrinterInfo) m_htPrnInfoTable.get(strPrinterName);
		} catch (NullPointerException e) {
			throw new PrintException("Error in getPrinter ");
		}
	}

	/** returns an array of Strings of the active printers' display names
	 */
	public String[] getActivePrinters() throws PrintException {
		try {
			// Only printers that were loaded into the table are returned, in the order they were read.
			String strPrinters[] = new String[m_htPrnInfoTable.size()];
			int i = 0;
			// Example, with entries keyed by display name: three printers are read and the second
			// one's PPD is missing. The table then holds 2, and the first and third display names
			// are returned; the bound on i stops the loop once the array is full.
			for (int j = 0; j <= m_nNoPrinters && i < strPrinters.length; j++) {
				if (m_strPrnDisplayName[j] != null && m_htPrnInfoTable.containsKey(m_strPrnDisplayName[j]))
					strPrinters[i++] = m_strPrnDisplayName[j];
			}
			return strPrinters;
		} catch (NullPointerException e) {
			throw new PrintException("Error in getActivePrinters "); 
		}
	}
	
	public void displayError(String strStatus){
		System.out.println(strStatus);
	}

	public String[] getPrinterDefaults(String strPrinterName) throws PrintException
	{
		try {
			return ((PrinterInfo) m_htPrnInfoTable.get(strPrinterName)).getPrinterDefaults();
		} catch (NullPointerException e) {
			throw new PrintException("Error in getActivePrinters "); 
		}
	}
	/**
	 * Clears the same shared state as a failed directory query, so the next startPrinterServer
	 * call builds a new instance.
	 */
	private void abortPrinting() {
		m_htPrnInfoTable = null;
		m_SPrnServerInst = null;
		m_nNoPrinters=0;
	}
}
