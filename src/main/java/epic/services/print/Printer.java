/*
 * Wraps one named print queue as a daemon object. Constructors record options and call
 * createNewPrinter, which checks permission and registers the printer twice: as an LDAP entry
 * through the directory proxy, then as an object with EPICServer. initialize_Local instead binds
 * an instance to an entry that already exists, by searching naming for its dn and queue. print,
 * getQueueInfo and deleteJob run either native Windows calls or the Unix lp, lpq and lprm
 * commands. Each feeds the output to a parser and then returns the parser's job id or job list, or
 * throws the parser's exception.
 */
package epic.services.print;

import epic.orb.DaemonObject;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICIOException;
import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.Naming;
import epic.services.directory.SearchResults;
import epic.services.filesystem.FileSystem_Proxy;
import epic.services.filesystem.NetFileInputStream_Proxy;
import epic.services.filesystem.NetFile_Proxy;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public class Printer implements DaemonObject {
	
	private static final String printerErrorPrefix = ". .. ...";
	private Naming _naming;
	private static final String objectClassName = "epicPrinter";
	private static final String queueAttribName = "queue";
	String _name;
	String _queue;
	String _options;
	String _ppdFile;
	String _dn;
	private boolean _reregister = false;
	Directory_Proxy _directory_proxy;
	private String _kernel;
	private int _instance;
	private String _service_name;
	private String _basename;

 /**
  * Set once by the static initializer below; each Impl method uses it to choose between the native
  * calls and the Unix commands.
  */
 private static boolean m_bIsWindows = false;

	// Initialize static variables.
	//
	static
	{
		// Detection is a substring test, so an os.name of "Windows NT" matches. On a match the
		// mswlp native library is loaded, and if it cannot be found the class fails to initialize.
		String OS = System.getProperty("os.name");
		if (!m_bIsWindows && OS.indexOf("Windows") != -1)
		{
				m_bIsWindows = true;
				System.loadLibrary("mswlp");
		}
	}

	
	/**
	 * Leaves every field unset; _queue must be filled, for example by initialize_Local, before the
	 * print methods build their commands.
	 */
	public Printer() {
    }



	/**
	 * Options and PPD file are stored before createNewPrinter because register copies _ppdFile
	 * into the LDAP entry.
	 */
	public Printer(String name, String queue, String ppdFile, String options) throws EPICException, IOException
	{
		_options = options;
		_ppdFile = ppdFile;
		createNewPrinter(name, queue);
	}

    public Printer(String name, String queue, String ppdFile,
		   String options, String base_dn)
	throws EPICException, IOException {

	_options = options;
	_ppdFile = ppdFile;
	// A preset _basename makes register skip asking the directory for its base DN.
	_basename = base_dn;
	createNewPrinter(name, queue);
    }
	
	public Printer(String name, String queue, String options) throws EPICException, IOException {
	    _options = options;
	    createNewPrinter(name, queue);
	}

    public Printer(String name, String queue)
	throws EPICException, IOException {
	
	createNewPrinter(name, queue);
    }


    
    /**
     * Only records the queue; there is no permission check, naming lookup or registration.
     */
    Printer(String queue, boolean local) {
	_queue = queue;
    }



	/**
	 * Creates the Naming helper lazily; checkPermission, register and initialize_Local all share
	 * it.
	 */
	private void init() throws EPICException {
		if(_naming == null)
			_naming = new Naming();
	}

    /**
     * Steps run in order: permission check, EPICServer unregistration (skipped when _name is
     * null), then removal of the LDAP entry at _dn. A failed unregistration throws before the
     * directory is touched.
     */
    public void delete() throws EPICException, IOException
    {
		checkPermission(32);
		try
		{
			if(_name != null)
				EPICServer.unRegisterObject(_name);
		}
		catch(EPICException exc)
		{
			throw new EPICException("Unable to unregister printer: " + exc.getMessage());
		}
		findDirectoryService();
		try
		{
			_directory_proxy.delete(_dn);
		}
		catch(EPICException exc)
		{
			throw new EPICException("Printer: Unable to remove printer from LDAP: " + exc.getMessage());
		}
    }
	/**
	 * Caches the directory proxy, so only the first call connects; any failure while connecting is
	 * rethrown as IOException.
	 */
	private void findDirectoryService() throws IOException{
		try
		{
			if (_directory_proxy != null)
				return;
			else {
			EpicURL url = new EpicURL(EPICIOCI.getServiceArea(),"Directory", 0, "DirectoryDaemon");
			_directory_proxy = new Directory_Proxy(url);
			}
		}
		catch (Exception e) {
			throw new IOException("Unable to connect to directory service: " + e.getMessage());
		}
	}
	/**
	 * Permission is checked against the epicPrinter object class with the caller's type code.
	 */
	private void checkPermission(int type)throws EPICException, IOException {
		init();
		_naming.checkPermission(objectClassName, type);
	}

    //TBI: not yet implemented
    private boolean validatePrinter() {
	return true;
    }
    
    private void createNewPrinter(String name, String queue)
						throws EPICException, IOException{
	// Fields are set before register runs because register reads _name and _queue.
	_name = name;
	_queue = queue;
	init();
	checkPermission(16);
	validatePrinter();
	register();
	
    }

    private void register()
							throws EPICException, IOException{
	init();
	// A printer whose name naming already finds is rejected unless _reregister is set.
	if(_naming.find(objectClassName, _name) && !_reregister)
		throw new IOException("Cannot create printer. Printer " + _name + " on kernel " + EPICIOCI.getServiceArea() + " already exists.");
	findDirectoryService();

	try
	{
	    // Any failure reading the service area, instance or service name, or the base DN, becomes
	    // an IOException.
	    _kernel = EPICIOCI.getServiceArea();
	    _instance = EPICIOCI.getServiceInstance();
	    _service_name = EPICIOCI.getServiceName();
	    if(_basename == null)
		_basename = _directory_proxy.getBaseDn();
	}
	catch(Exception exc)
	{
	    throw new IOException("Printer: Unable to register printer in LDAP: " + exc.getMessage());
	}
	// For name "lab1", kernel "k2" and base "o=epic" the DN is
	// "cn=lab1+kernel=k2+objectClass=epicPrinter, o=epic". The multi-valued RDN lets the same
	// printer name exist once per kernel.
	_dn = "cn="+ _name + "+kernel=" + _kernel + "+objectClass="
	    + objectClassName + ", "
	    + _basename;
	Entry ldapEntry = new Entry(_dn);
	
	ldapEntry.setAttr("cn", _name);
	ldapEntry.setAttr(queueAttribName, _queue);
	ldapEntry.setAttr("kernel", _kernel);
	ldapEntry.setAttr("instId", Integer.toString(_instance));
	ldapEntry.setAttr("serviceName", _service_name);
	ldapEntry.setAttr("className", "epic.services.print.Printer");
	ldapEntry.setAttr("ppdFile", _ppdFile);

	ldapEntry.setAttr("persistentDaemon", "true");
	String[] objectclass = new String[2];
	objectclass[0] = "epicDaemonObject";
	objectclass[1] = "epicPrinter";
	// The entry carries both object classes, the daemon one and epicPrinter.
	ldapEntry.setAttr("objectclass", objectclass);
	
	try
	{
	    // The LDAP entry is added before server registration, so a failure in registerObject comes
	    // after the entry is already in the directory.
	    _directory_proxy.add(ldapEntry);
	}
	catch(Exception exc)
	{
	    throw new IOException("Printer: Unable to register printer in LDAP: " + exc.getMessage());
	}
	
	try
	{
	    EPICServer.registerObject("epic.services.print.Printer", this, _name);
	}
	catch(EPICException exc)
	{
	    throw new IOException("Unable to register printer " + _name + " " + _queue + ": " + exc.getMessage());
	}
    }

	/**
	 * Scans every attribute of every search result, case-insensitively, for dn and queue; a later
	 * entry overwrites values taken from an earlier one. Failure only when no queue was found, or
	 * when the search itself throws, which is logged and rethrown.
	 */
	public void initialize_Local(String name) throws EPICException
	{
		init();
		_name = name;
		SearchResults searchResults = null;
		try {
			searchResults = _naming.search(objectClassName, name);
		}
		catch(EPICException exc)
		{
			System.out.println("Printer: Unable to search printer queue name: " + exc);
			throw exc;
		}
		Enumeration e = searchResults.elements();
		String attrs[];
		while(e.hasMoreElements())
		{
			Entry entry = (Entry) e.nextElement();
			attrs = entry.getAttrNames();
			for(int i = 0; i < attrs.length; i++)
			{
				if(attrs[i].equalsIgnoreCase("dn"))
					_dn = entry.getAttrAsString(attrs[i]);
				if(attrs[i].equalsIgnoreCase(queueAttribName))
					_queue = entry.getAttrAsString(attrs[i]);
			}
		}
		if(_queue == null)
			throw new EPICException("Unable to initialize printer: configuration information not found in LDAP.");
	}


	public void setPrinterOptions(String options)
	{
		_options = options;
	}

	public String getPrinterOptions()
	{
		return _options;
	}

	/**
	 * Returns the job id the parser extracts from the print command's output.
	 */
	public int print(NetFile_Proxy file)
							throws EPICException, IOException
	{
	debugPrint("Calling PRINT");
	return printImpl(file);
	}

    public void deleteJob(int jobId)
							throws EPICException, IOException
	{
	debugPrint("Calling DELETE");
	deleteJobImpl(jobId);
	}

	public String getName()
	{
		return _name;
	}

	public String getPrinter()
	{
		return _queue;
	}

    public NetPrintJobInfo[] getQueueInfo()
							throws EPICException, IOException
	{
	debugPrint("Calling GETJOBINFO");
	return getQueueInfoImpl();
	}

    private File getTempFile(NetFile_Proxy file) {
	return null;
    }

    /**
     * The remote file is opened through its own file system: a proxy named by
     * file.getFileSystemName() returns the "." directory, which then opens the file by absolute
     * path.
     */
    private int printImpl(NetFile_Proxy file)
	throws EPICException, IOException {

	    Process printProcess = null;
	    String commandPath = null;
	    
	    EpicParserLP parser = new EpicParserLP();

	    String OS = System.getProperty("os.name");

		if (EpicClient.traceOn())
			System.out.println("printImpl:  Running on " + OS);

		FileSystem_Proxy fs_proxy = new FileSystem_Proxy(file.getFileSystemName(), "epicFileSystem");

		NetFile_Proxy dir_proxy = fs_proxy.getFile(".");
		
		NetFileInputStream_Proxy nfis = dir_proxy.openForRead(file.getAbsolutePath());

	    String cmdLine = null;
	    // Windows path: copy the remote file to a local file named "P" plus the stream's hash code
	    // in the working directory, print it natively, then delete it.
	    if (m_bIsWindows) {
		commandPath = "command.com /c mswlp.exe lp";
		
		// Copy target file locally to print it
		String output_filename = "P" + nfis.hashCode();
		java.io.File output_file = new java.io.File(output_filename);
		
		FileOutputStream output_stream = new FileOutputStream(output_filename);
		int packet_size = 1024;
		byte bytes[] = new byte[packet_size];
		
		// Copies in 1024-byte packets until the stream reports eof; a read returning -1 writes
		// nothing.
		while(!nfis.eof()) {
		    int status = nfis.read(bytes, 0, packet_size);
		    
		    if(status != -1) {
			output_stream.write(bytes, 0, status);
		    }
		}
		
		nfis.close();
		
		output_stream.close();

				if (EpicClient.traceOn())
					System.out.println("File " + file.getAbsolutePath() + "copied locally to: " + output_filename);
		
			if (EpicClient.traceOn())
				System.out.println("Invoking native method to print file.");

		String fullName = output_file.getAbsolutePath();
		debugPrint("Calling winLPPrintFile with " + fullName);

		String retValue = winLPPrintFile(_queue, file.getName(), fullName);
		debugPrint("winLPPrintFile returned " + retValue);
		output_file.delete();

		// The native result is handed to the parser here; any error it records is thrown after the
		// branches join.
		parser.foundErrors(retValue);
	    }
	    else {
		commandPath = "/usr/bin/lp";
		cmdLine = commandPath + " -d" + _queue + " -t " + file.getName() + " -" ;
		// lp reads the job from standard input because of "-". For queue "q1" and file "a.txt"
		// this runs /usr/bin/lp -dq1 -t a.txt -. The array form keeps a file name with spaces as
		// one argument.
		String[] cmdArray = { commandPath, "-d" + _queue, "-t", file.getName(), "-" };


		if (EpicClient.traceOn()) {
			System.out.println("printImpl:  Execing: " + cmdLine);
		}

		try {
		    printProcess = Runtime.getRuntime().exec(cmdArray);
		} catch(IOException e) {
			if (EpicClient.traceOn())
				System.out.println("Failed to exec " + cmdLine + ". Exception " + e);
		    throw e;
		}
		
		if (EpicClient.traceOn())
			System.out.println("printImpl: printProcess is " + printProcess.toString());

		OutputStream pos = printProcess.getOutputStream();
		InputStream pis = printProcess.getInputStream();

		DataInputStream dis = new DataInputStream(pis);


		// A separate thread reads lp's output while this thread writes its input, so neither pipe
		// can fill and stall lp.
		PrinterReader reader = new PrinterReader(dis, parser);
		reader.start();

			if (EpicClient.traceOn())
				System.out.println("printImpl: going into Print Loop... ");

		// The inner loop ends only by an exception; every branch closes the stream and breaks out.
		while(true) {
		    try {
			while(true) {
			    byte []b = nfis.networkRead(1024);
			    // Each chunk of up to 1024 bytes goes straight to lp's standard input. Closing
			    // that input in the handlers below is what tells lp the job has ended.
			    pos.write(b);
			}
			} catch(EPICIOException e) {
				if (EpicClient.traceOn())
					System.out.println("printImpl: EPICIOException: " + e);
			    // These two calls are not guarded, so an IOException here leaves printImpl.
			    pos.flush(); 
			    pos.close(); 
			    break;
			} catch(EPICException e) {
				if (EpicClient.traceOn())
					System.out.println("printImpl: EPICException: " + e);
			    try {
				pos.flush(); 
				pos.close(); 
			    } catch(IOException ioe) {
				if (EpicClient.traceOn())
					System.out.println("printImpl: IOException after EPICException: " + e);
			    }
			    break;
			} catch(EOFException e) {  // Printer got the Print()

				if (EpicClient.traceOn())
					System.out.println("printImpl: EOFException: " + e);

			    pos.flush(); 
			    pos.close(); 

			    break;
			} catch(IOException e) {
				if (EpicClient.traceOn())
					System.out.println("printImpl: IOException: " + e);
			    try {
				pos.flush(); 
			    } catch(IOException ioe) {
				if (EpicClient.traceOn())
					System.out.println("printImpl: IOException on flush: " + ioe);
			    }
			    try {
				pos.close(); 
			    } catch(IOException ioe) {
				if (EpicClient.traceOn())
					System.out.println("printImpl: IOException on close: " + ioe);
			    }
			    break;
			}
		} 
		// the file is read to its end: give back its stream and its read lock
		nfis.close();
		
			if (EpicClient.traceOn())
				System.out.println("printImpl: Done writing to the Printer.");

		try {
		    // Blocks until lp exits; the exit code is only traced and does not affect the result,
		    // and any exception here is swallowed.
		    int ret = printProcess.waitFor();
		    int retValue = printProcess.exitValue();

			if (EpicClient.traceOn())
				System.out.println("printImpl: Returned form waitFor with " + ret + " exitValue() returned " + retValue);
		} catch(Exception exc) {
			if (EpicClient.traceOn())
				System.out.println("printImpl: Caught " + exc);
		}
		
		// Wait for parser to report done.
		while(parser.isDone() != true) {
		    try {
			// Polls every two seconds. PrinterReader calls done() when its loop ends, so this wait
			// ends soon after lp's output closes.
			Thread.sleep(2000);
		    } catch(InterruptedException ie) {
			if (EpicClient.traceOn())
				System.out.println("printImpl: Caught " + ie);
		    }
		}
	    }

	// Both platform branches meet here, and a parser exception wins over a job id.
	EPICException exc = parser.getException();
	if(exc != null) {

		if (EpicClient.traceOn())
			System.out.println("printImpl: About to throw " + exc);

	    throw exc;
	}

	int jobId = parser.getJobId();

		if (EpicClient.traceOn())
			System.out.println("printImpl: Job ID is " + jobId);
	
	return jobId;

    }

// Function to read the output of the command.
private void readInput(DataInputStream m_reader, EpicParserLPQ m_parser)
	{
		int IOExceptionCount = 0;

		while (true) {
			try {

				if (EpicClient.traceOn())
					System.out.println("readInput: Going into readLine.");
				debugPrint("readInput: Going into readLine.");

				String line = m_reader.readLine();


				if(line != null) {

					if (EpicClient.traceOn())
						System.out.println("readInput: Got " + line);
					debugPrint("readInput: Got " + line);

					// Unlike PrinterReader, the foundErrors result is ignored here, so every line
					// is parsed.
					m_parser.foundErrors(line);

				} else {

					if (EpicClient.traceOn())
						System.out.println("readInput: Got empty line.");
					debugPrint("readInput: Got empty line.");

					m_parser.done();
					break;
				}
			} catch(EOFException e) {

				if (EpicClient.traceOn())
					System.out.println("readInput: Caught EOFException: " + e);

				m_parser.done();
				break;  // Printer got the Print()
			} catch(IOException e) {
				if (EpicClient.traceOn())
					System.out.println("readInput: Caught IOException: " + e);

				IOExceptionCount++;
				// The first five IOExceptions retry; the sixth stops reading.
				if(IOExceptionCount  > 5) {			// Give up if we get too many of these.
					m_parser.done();
					break;
				}
			} catch(Exception e) {
					if (EpicClient.traceOn())
						System.out.println("readInput: Caught Exception: " + e);

					m_parser.done();
					break;
			}
		}
	}

private NetPrintJobInfo[] getQueueInfoImpl()
    throws EPICException, IOException
{
	if (EpicClient.traceOn())
		System.out.println("getQueueInfoImpl: Going into getQueueInfoImpl()");

    Process printProcess = null;
    NetPrintJobInfo []retValue = null;
    EpicParserLPQ parser = null;
    String commandPath = null;

    String OS = System.getProperty("os.name");
		if (EpicClient.traceOn())
			System.out.println("getQueueInfoImpl: Running on " + OS);

    // Unix path: run /usr/ucb/lpq -P queue and parse its output with the Solaris parser.
    if (!m_bIsWindows) {
		commandPath = "/usr/ucb/lpq";
		parser = new EpicParserSolarisLPQ();

		String cmdLine = commandPath + " -P " + _queue;
		String[] cmdArray = { commandPath, "-P", _queue };


			if (EpicClient.traceOn())
				System.out.println("getQueueInfoImpl: Execing: " + cmdLine);

		try {
		    printProcess = Runtime.getRuntime().exec(cmdArray);
		} catch(IOException e) {
			if (EpicClient.traceOn())
				System.out.println("getQueueInfoImpl: Failed to exec " + cmdLine
					+ ". Exception " + e);
		    throw e;
		}

		InputStream pis = printProcess.getInputStream();

		DataInputStream dis = new DataInputStream(pis);

		// readInput returns only after done() has been called, so the wait loop below ends without
		// sleeping when isDone reflects that call.
		readInput(dis, parser);
		
		try {
			if (EpicClient.traceOn())
				System.out.println("getQueueInfoImpl: Going into waitFor...");

		    // Waits for lpq only after all of its output has been read.
		    int ret = printProcess.waitFor();
		    int retV = printProcess.exitValue();

				if (EpicClient.traceOn())
					System.out.println("getQueueInfoImpl: Returned from waitFor with " + ret + " exitValue() returned " + retV);
		} catch(Exception exc) {
				if (EpicClient.traceOn())
					System.out.println("getQueueInfoImpl: Caught " + exc);
		}
		
		// Wait for parser to report done.
		while(parser.isDone() != true) {
		    try {
			Thread.sleep(2000);
		    } catch(InterruptedException ie) {
				if (EpicClient.traceOn())
					System.out.println("getQueueInfoImpl: Caught " + ie + " Exception sleeping...");
		    }
    	}
    }
    else {  // Is Windows.

		commandPath = "command.com /c mswlp.exe lpq";
		// Windows path: the native call returns the whole job listing as one string, which becomes
		// a byte stream so that readInput can parse it like command output.
		parser = new EpicParserWindowsLPQ();

		debugPrint("Calling winLPGetJobs.");
		String jobs = winLPGetJobs(_queue);
		debugPrint("Got " + jobs + " from winLPGetJobs.");

		byte bytes[] = new byte[jobs.length()];
		// This String.getBytes overload keeps the low byte of each char, one byte per char, which
		// is why the array is jobs.length() long.
		jobs.getBytes(0, bytes.length, bytes, 0);
		java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(bytes);
		java.io.DataInputStream dis = new java.io.DataInputStream(bis);

		debugPrint("Calling readInput.");

		readInput(dis, parser);


    }

	// A recorded exception is thrown instead of returning the parsed jobs.
	EPICException exc = parser.getException();
	if(exc != null)
	    throw exc;
	else {
	    retValue = parser.getPrintJobs();

		if (EpicClient.traceOn())
			System.out.println("getQueueInfoImpl: Returning " + retValue);

	    return retValue;
	}
}

    /**
     * Unix path runs lprm with a reader thread, waits for the process and then for the parser, and
     * throws any parser exception; for queue "q1" and job 42 it runs /usr/ucb/lprm -P q1 42. The
     * Windows path checks the native result directly.
     */
    private void deleteJobImpl(int jobId)
							throws EPICException, IOException	{
    EpicParserLPRM parser = new EpicParserLPRM();


	String commandPath = null;
	String OS = System.getProperty("os.name");

		if (EpicClient.traceOn())
			System.out.println("deleteJobInfoImpl: Running on " + OS);

    if (!m_bIsWindows) {
		commandPath = "/usr/ucb/lprm";

		String cmdLine = commandPath + " -P " + _queue + " " + jobId;
		String[] cmdArray = { commandPath, "-P", _queue, Integer.toString(jobId) };

			if (EpicClient.traceOn())
				System.out.println("deleteJobInfoImpl: Execing!!! " + cmdLine);

		// Unlike the other methods, an exec failure here propagates without being traced.
		Process printProcess = Runtime.getRuntime().exec(cmdArray);

		InputStream pis = printProcess.getInputStream();

		DataInputStream dis = new DataInputStream(pis);

		PrinterReader reader = new PrinterReader(dis, parser);
		reader.start();

		try {
		    int ret = printProcess.waitFor();
		    int retV = printProcess.exitValue();

			if (EpicClient.traceOn())
				System.out.println("deleteJobInfoImpl: Returned from waitFor with " + ret + " exitValue() returned " + retV);
		} catch(Exception exc) {
	    	if (EpicClient.traceOn())
				System.out.println("deleteJobInfoImpl: Caught " + exc);
		}

		// Wait for parser to report done.
		while(parser.isDone() != true) {
	    	try {
				Thread.sleep(2000);
	    	} catch(InterruptedException ie) {
			if (EpicClient.traceOn())
				System.out.println("Caught " + ie + " Exception sleeping...");
	    	}
		}

		EPICException exc = parser.getException();
		if(exc != null)
	    	throw exc;
		else {
	    	return;
		}
    } else {  // Is Windows.
		commandPath = "command.com /c mswlp.exe lprm";


		debugPrint("Calling winLPRemove with " + _queue + " " + jobId);
		String res = winLPRemove(_queue, jobId);
		debugPrint("Got " + res + " from winLPRemove.");

		// The native result is checked at once; when foundErrors reports an error, the parser's
		// exception is thrown.
		if (parser.foundErrors(res)) {
				throw parser.getException();
		}
    }
}


// Native method Implementation
private native String winLPRemove(String queue, int jobId);
/**
 * Native methods live in the mswlp library that the static initializer loads. Each is called only
 * when m_bIsWindows is set, and each returns a string that the matching parser reads.
 */
private native String winLPGetJobs(String queue);
private native String winLPPrintFile(String queue, String fileName, String fullFileName);


    /**
     * Empty body: calls only build their argument string.
     */
    void debugPrint(String what)
    {
    }

}
