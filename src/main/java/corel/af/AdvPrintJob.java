package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.printing.PrintException;
import corel.af.printing.implement.LocalPrintFile;
import corel.af.printing.implement.PrintFile;
import corel.af.printing.implement.PrintJobFeatures;
import corel.af.printing.implement.ServerPrintFile;

import epic.services.filesystem.FileSystem_Proxy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.File;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Writes a print job as an HTML page holding one Barista applet whose parameters describe pages,
 * fonts and objects, sent either to a print file or to a PrintStream.
 */
public class AdvPrintJob {
	/**
	* 	PrintJobFeatures object
	*/
	PrintJobFeatures m_features;
	
	/**
 	*     Indicates that the file header has already been written.
 	*/
	boolean m_bFileHeaderSent = false;
	
	/**
	 * Set nowhere in this class; only the file header flag controls when the header is written.
	 */
	boolean m_bPageHeaderSent = false;
	
	/**
          Internal page counter, incremented before a new page is written.
 	*/
	int m_nPages;
	
	/**
          Internal counting of objects output, so far.
 	*/
	int m_nObjects;
	
	/**
          internal counting of image files generated, so far. (necessary to name
          them uniquely).
 	*/
	int m_nImages;

	/**
          Space separated names of the objects noted for the current page.
 	*/
	String m_strPageObjects;
	
	/**
 	*     Output stream used when no print file is created.
 	*/
	PrintStream m_ioStream;

	/**
		PrintFile Object - Can be a local or server
 	*/
	
	PrintFile	m_printFile;
	
	
	/**
          The last graphics wrapper used for drawing on this print job.
 	*/
	AdvPrintGraphics m_lastAdvPG;
	
	/**
          Current nesting depth of clip rectangles.
 	*/
	int m_nClipRectNesting;

	/**
 	*	The filename String object to save the last filename.
 	*/
	String	m_strFileName = "";

	/**
          The flag to indicate if the print job was aborted.
 	*/
	boolean 	bPrintAbort = false;

	/**
          Autoscroll mode; a value of 1 adds the AutoScroll parameter to the output.
 	*/
	
	private int m_AutoScroll;
		
	// Used for font list
	String	m_strFontnameList = "";
	/**
	 * Each new font family appends the same ratio value, so this list stays in step with the
	 * family name lists.
	 */
	String	m_strFontRatio = "";
	String	m_strJavaFontnameList = "";
	String	m_strFontRefList = "";

	// Used to save the font family names and font references.
	Hashtable m_hashFonts = new Hashtable();
	/**
	 * Maps a font string from generateFontString to its index in FontRefList; the index equals the
	 * table size at insertion, so indices run 0, 1, 2 without gaps.
	 */
	Hashtable m_hashFontRefs = new Hashtable();
	
	// Barista String Constants
    public static final String IdBaristaParam   = "<param name =";
    public static final String IdBaristaValue   = " value = ";
    
    //Spool document counter and local directory
    private static int m_nDocName = 1;
    /**
     * Assigned here but read nowhere in this class.
     */
    private String strDocPathName = "/tmp/";

    private FileSystem_Proxy	m_oFileSystemProxy;

    //Boolean flag to determine if a file is to be generated ...
    
    private boolean bGenerateFile = false;
		
	/**
	* Constructor for AdvPrintJob
	*
	*@param	properties	Properties used on construction of the printing objects
	*@param	ioStream	PrintStream object
	*
	**/
	public AdvPrintJob(Properties properties, PrintStream ioStream)
	{
		// Both constructors share _create, which keeps the PrintStream only to use when no print
		// file is built.
		_create(properties, ioStream);	
	}
	
	/**
	* Constructor for AdvPrintJob - Called if PrintStream is not used
	*
	*@param	properties	Properties used on construction of the printing objects
	*
	**/
	public AdvPrintJob(Properties properties)
	{
		_create(properties, null);	
	}

	
	/**
	 * A print file is built only when no PrintStream is given; with a stream, all output goes to
	 * the stream instead.
	 */
	private void _create(Properties properties, PrintStream ioStream)
	{
		//Check for PrintStream	
		m_ioStream = ioStream;
		
		//Construct PrintJobFeatures Object
		m_features = new PrintJobFeatures(properties);
		
		//DEBUG		
		m_features.list(System.out);		
		
		//Construct the print file
		if (m_ioStream == null && !bPrintAbort)
		{
			// Check the documentname
			m_nDocName++;

			// The static counter cycles 2..99 and is shared by every instance, so spool names
			// repeat after 98 jobs, and concurrent constructors can race on it.
			if (m_nDocName == 100)
			{
				m_nDocName = 1;
			}

			// A failed file creation is logged and reported to the caller as an unchecked
			// exception, so the job does not go on without any output.
			try
			{
				//Construct a local or Server PrintFile Object

				//Determine where to print or generate a file	
				if (m_features.getPrintLocal())
				{
					if (m_features.getGenToFile() == true)
					{
					    //create filecontent
					    String m_strFileNameTmpName = m_features.getGenToFileName();
					    String m_strFilePathTmpName = m_features.getGenToFileDirName();
					    // generate file name
					    m_strFileName = m_strFilePathTmpName + m_strFileNameTmpName; 	
				    		// m_strFileName is kept so an aborted job can delete the generated
				    		// files named after it.
				    		m_printFile = new LocalPrintFile(m_strFileNameTmpName, m_strFilePathTmpName);
				    	}
				    	else
				    	{
				    		// A spool file needs no stored file name; m_strFileName stays empty in
				    		// this case.
				    		m_printFile = new LocalPrintFile(String.valueOf(m_nDocName), "PrintSpool");
			    		}    				    		
			    }
			    else
			    {
			    	if (m_features.getGenToFile() == true)
					{
					    //create filecontent
					    String m_strFileNameTmpName = m_features.getGenToFileName();
					    String m_strFilePathTmpName = m_features.getGenToFileDirName();
					    // generate file name
					    m_strFileName = m_strFilePathTmpName + m_strFileNameTmpName; 	
				    	m_printFile = new ServerPrintFile(m_strFileNameTmpName, m_strFilePathTmpName);
				    }
			    	else
				    {
				    	m_printFile = new ServerPrintFile(String.valueOf(m_nDocName), "PrintSpool");
			    	}    				    		    	
				}

			} catch (PrintException e)
			{
				System.out.println(e.getMessage());
				throw new RuntimeException(e.getMessage());
			}
		}

		//If the print has been aborted then remove any files if they exist
		if (bPrintAbort)
		{
			deletePrintFile();
		}	
		
	}
	
	/**
 	*	Create a graphics adaptor that draws onto the pages of this print job.
 	*/
 	public AdvGraphics getAdvGraphics(Graphics gfx){
  		AdvPrintGraphics g = new AdvPrintGraphics(this, gfx);
  		
 		// The map mode and the two distances below assume units of 25400 per inch (thousandths of
 		// a millimetre); e.g. 2400 px at 300 dpi gives 8 in and 203200 units.
 		g.setMapMode(507);
 		
 		Dimension pageDim = getPageDimension();
 		double xFactor = (((double) pageDim.width) / ((double) getPageResolution()));
 		double yFactor = (((double) pageDim.height) / ((double) getPageResolution()));
 
 		double logicalxdistance = xFactor * 25400.0;
 		double logicalydistance = yFactor * 25400.0;
 
 		g.setLogicalUnit(logicalxdistance, logicalydistance, pageDim.width, pageDim.height);
		
 		Insets unPrintable = getUnprintableArea();

 		// The device origin moves past the unprintable margin, so logical 0,0 is the first
 		// printable pixel.
 		g.setDeviceOrg(unPrintable.left, unPrintable.top);
			
		// The clip uses the same logical extent as setLogicalUnit, so drawing outside the
		// printable page is cut off.
		g.clipRect(0, 0, (int) ((xFactor * 25400.0)), (int) ((yFactor * 25400.0)));
		// Marks this wrapper as the one made by the job, as opposed to copies derived from it.
		g.m_bOriginal = true;
 		
		return g;
	}

	/**
 	*	Return the Dimensions of the page in pixels
 	 */
 	public Dimension getPageDimension(){
 
 		// Portrait keeps paper width and height; otherwise they are swapped
 		if (getOrientation() == 1110){
 			// Orientation 1110 is taken as portrait; any other value swaps width and height.
 			Dimension size = new Dimension(m_features.getPaperWidthPixels(), m_features.getPaperHeightPixels());
 
 			Insets unPrin = getUnprintableArea();
 			size.width -= unPrin.left;
	 		size.width -= unPrin.right;
	 		size.height -= unPrin.top;
 			size.height -= unPrin.bottom;
 
 			return size;
 
 		}else {
 			Dimension size = new Dimension(m_features.getPaperHeightPixels(), m_features.getPaperWidthPixels());
 
 			Insets unPrin = getUnprintableArea();
 			// In the swapped case the left and right insets reduce the height, since they now run
 			// along the rotated page.
 			size.height -= unPrin.left;
 			size.height -= unPrin.right;
	 		size.width -= unPrin.top;
 			size.width -= unPrin.bottom;
 
 			return size;
 		}
 
 	}

	
	
	/**
	* Return the Properties object representing the features for this print job.
	*
	*@returns Properties object used on construction of the printing objects
	*
	**/
	public Properties getProperties()
	{	
		return m_features.getProperties();
	}

	/**
	* Returns the device resolution.
	*
	*@returns The resolution of the device to print to.
	*
	**/
	public int getPageResolution(){
		return m_features.getDeviceResolution();
	}

	/**
	*	Checks if a collate command should be used
	**/
	public boolean getCollate(){
		return m_features.getCollate();
	}

	/**
	*	Gets the number of copies to print.
	*/
	public int getCopies(){
 		return m_features.getNoCopies();
 	}

	/**
	*	Checks if the last page should be printed first.
	*	For HTML print Job this value will always be false
	*/
	public boolean lastPageFirst(){
		// Fixed to false; the features object is not consulted.
		return false;
	}

	/**
	*	Returns the paper type. i.e. Letter, Legal, A4
	*/
	public String getPaperType(){
		return m_features.getPaperType();
	}

	/**
	*	Returns a String describing where the paper is to come from. 
	*/
	public String getPaperSource(){
		return m_features.getPaperSource();
	}

	/**
	*	Returns the orientation of the printed document.
	*/
	public int getOrientation(){
		return m_features.getOrientation();
	}

	/**
	*	Gets the page or pages to print
	*	@return		A string with pages to print
	*/
	public String getPagesToPrint()
	{
		return m_features.getPageNo();
	}

	/**
	*	Describes the range of pages to be printed, i.e. all pages, or just the current page.
	*/
	public int getPrintRange(){
		return m_features.getPrintRange();
	}

	/**
	*	Returns the print range type.
	*/
	public int getPrintRangeType()
	{
		return m_features.getPrintRangeType();
	}

	// ------------------------------------------------------------------
		// -- Getting Print Device Properties		
		// ------------------------------------------------------------------					

	/**
	*	Returns the insets in pixels that describe the area not available to be printed on.
	*/
	public Insets getUnprintableArea()
	{
		return m_features.getUnprintableAreaPixels();
	}
	/**
	 * Complete a print job.
	 */
	public void end() {
		// The trailer goes first and then the file is closed; calling print after the close would
		// reopen a header only if m_bFileHeaderSent was cleared, which never happens.
		if (!bPrintAbort){
			
			//Print out the FontnameList Parameter
			if (!m_strFontnameList.equals("")){
		     		// Font parameters are written only when at least one font reference was made;
		     		// all four lists grow together.
		     		print(IdBaristaParam);
			    	print("FontnameList");
	     			print(IdBaristaValue);
			    	print("\"");
		     		print(m_strFontnameList);
			    	println("\">");
	
			    	print(IdBaristaParam);
			    	print("FontRatio");
	     			print(IdBaristaValue);
			    	print("\"");
		     		print(m_strFontRatio);
			    	println("\">");
	
			    	print(IdBaristaParam);
			    	print("J3FontnameList");
			    	print(IdBaristaValue);
			    	print("\"");
		     		print(m_strJavaFontnameList);
			    	println("\">");
	
			    	print(IdBaristaParam);
			    	print("FontRefList");
			    	print(IdBaristaValue);
			    	print("\"");
		     		print(m_strFontRefList);
			    	println("\">");
			}
			
			// Unused local.
			Object theApp = null;
			String strParamValue = getAutoScrollParam();
			if (strParamValue != null)
				println(strParamValue);						
			
			//Dynamic Page Parameter Generation
			print(IdBaristaParam);
			print("NumOfPages");
			print(IdBaristaValue);
			print("\"");
			// m_nPages counts only pages that endPage wrote, so empty pages are not included.
			print(Integer.toString(m_nPages));
			println("\">");
						
			println("</APPLET>");
			println("</BODY>");
			println("</HTML>");
		
			try
			{
				if (m_printFile != null)
				{					
					// The file must be closed before it is converted or sent to the queue.
					m_printFile.printFileClose();
										
					if (m_features.getGenToFile())
						m_printFile.generatePSFile(m_printFile.getFileName(),m_printFile.getPathName());
					else	
						m_printFile.print(m_features.getPrnQueueName());						
				}
			}
			catch(PrintException e)
			{
				System.out.println(e.getMessage());		
				throw new RuntimeException(e.getMessage());
			}			
		} //endif: bPrintAbort
		
		if (bPrintAbort)
		{
			deletePrintFile();
			// The generated output may also exist as a .ps file, which deletePrintFile does not
			// remove.
			File	StrFileName = new File(m_strFileName + ".ps");

			if (StrFileName.exists())
				StrFileName.delete();

		}				
	}
	
	/**
	 * Complete a page and write the objects noted for it.
	 */
	void endPage() {

		//Check if the print job was not aborted
		if (m_strPageObjects != null && !bPrintAbort){
			// At least one object on the page, increase page counter
			m_nPages++;
		
			// Write the parameter
			print(IdBaristaParam);
	    	// Pages are numbered from 1 as parameters P1, P2, and so on; a page with no noted
	    	// objects is skipped and gets no number.
	    	print("P");
	    	print(Integer.toString(m_nPages));
	     	print(IdBaristaValue);
	    	print("\"");
	    	print(m_strPageObjects);
	    	println("\">");
	    	
			// Delete all noted objects for the new page
			m_strPageObjects = null;
		}
	}

	/**
 	*     Returns the next object number of this print job.
	*
 	*     @return Integer number to be presented to the content.
 	*/
	int	getObjectNumber()
	{
		m_nObjects++;
		return m_nObjects;
	}

	/**
 	*    	Returns a unique image file name of the form "img<imageNo>.gif".
	*    	@return String containing a filename
 	*/
	String getImageName()
	{
		m_nImages++;
		// Numbers start at 1 and are unique within this job only, e.g. img1.gif, img2.gif.
		return "img".concat(Integer.toString(m_nImages)).concat(".gif");
	}



	/**
          Output is buffered and not written prior to completing the page.
          @param objectName needs to be a unique name.
 	*/
	void addObjectToPage(String objectName)
	{
		// Names are space separated, so an object name containing a space would split into two
		// entries.
		if (m_strPageObjects == null)
		{
			m_strPageObjects = objectName;
		}
		else
		{
			m_strPageObjects = m_strPageObjects.concat(" ");
			m_strPageObjects = m_strPageObjects.concat(objectName);
		}
	}

	/**
	 * Template Start
	 */
	private void beginOutput() {
		// Output the HTM header
		if (!m_bFileHeaderSent && !bPrintAbort){
			// Set before the first println because println calls beginOutput again while the flag
			// is false, which would recurse without end.
			m_bFileHeaderSent = true;
		
			println("<HTML>");
			println("<HEAD>");
			println("<TITLE></TITLE>");
			println("</HEAD>");
			println("<BODY>");
						
			//Check for the orientation
			print("<APPLET CODE = \"Barista.class\"  width = ");
			// Portrait uses paper width by height, otherwise swapped; these sizes are full paper
			// without removing the unprintable insets.
			print(getOrientation() ==  1110 ? Integer.toString(m_features.getPaperWidthPixels()) : Integer.toString(m_features.getPaperHeightPixels()));
			print(" height = ");
		
			print(getOrientation() ==  1110 ? Integer.toString(m_features.getPaperHeightPixels()) : Integer.toString(m_features.getPaperWidthPixels()));				
			println(">");
			
			//Write the version parameter
     		print(IdBaristaParam);
	    	print("Version");
	     	print(IdBaristaValue);
	    	print("\"");
	    	print("1000");
	    	println("\">");
		
			//Write the background color of the page
	     	print(IdBaristaParam);
	    	print("BackgroundColor");
	     	print(IdBaristaValue);
	    	print("\"");
	    	print("ffffff");
	    	println("\">");
		
			//Write out the Resolution Parameter
     		print(IdBaristaParam);
	    	print("XYDPI");
	     	print(IdBaristaValue);
	    	print("\"");
	    	print(Integer.toString(getPageResolution()));
	    	println("\">");
		
			m_bFileHeaderSent = true;
		}
	}

	public int getFontReference(Font f, Color c){
		String familyName;
		String fontName = generateFontString(f, c);	// Here we have font name, font style, font size, and RGB color
		Object objectRef = m_hashFontRefs.get(fontName);
		if (objectRef == null){
			//return serialized number of this font, this is unique only for Barista plugin
			objectRef = new Integer(m_hashFontRefs.size());
			m_hashFontRefs.put(fontName, objectRef);
			
			//Construct the next element of fontRefList
			familyName = "";
			familyName = familyName.concat(Integer.toString(getFamilyReference(f.getFamily())));
			familyName = familyName.concat(" ").concat(Integer.toString(f.getSize()));
			familyName = familyName.concat(" ").concat(Integer.toString(f.getStyle()));
			familyName = familyName.concat(" ");

			int nColor = c.getRGB();
			// Drops the alpha byte, leaving 24 bits of RGB.
			nColor &= 0x00FFFFFF;

			String strColor = "00";
			// Writes six upper case hex digits after a fixed "00" prefix; e.g. pure red 0xFF0000
			// becomes "00FF0000".
			for (int hindex = 5; hindex >= 0; hindex--) {
				int j = nColor >> hindex * 4;
				int k = j & 0x0f;
				if (k < 10) {
					int m = 48 + k;
					strColor = strColor + (char) m;
				} else {
					int n = 65 + k - 10;
					strColor = strColor + (char) n;
				}
			}


			familyName = familyName.concat(strColor);

			// Add the new element to the list
			if (m_strFontRefList.equals("")){
				m_strFontRefList = familyName;
			} else {
				m_strFontRefList = m_strFontRefList.concat(" ").concat(familyName);
			}
		}		
		return ((Integer)objectRef).intValue();
	}

	/**
 	*	Helper method to check if the family name is already in the local font name list.
 	*	If not add the family name and return a serialized index.
 	*/
	private int getFamilyReference(String name){
		// The font name list has the following format
		// "Arial,Times,Courier"
		// Each element of FontRefList has the following format
		// "<FamilyIndex> <FontSize> <FontStyle> <RGB-Color>"
		
		Object objectRef = m_hashFonts.get(name);
		if (objectRef == null){
			//return serialized number of this font, this is unique only for Barista plugin
			objectRef = new Integer(m_hashFonts.size());
			m_hashFonts.put(name, objectRef);

			// Every family gets the same ratio value.
			String value = "130";	
			
			// Add the new element to the list
			if (m_strFontnameList.equals("")){
				m_strFontnameList = name;
				m_strJavaFontnameList = name;			
				m_strFontRatio = value;						
			} else {
				m_strFontnameList = m_strFontnameList.concat(",").concat(name);
				m_strJavaFontnameList = m_strJavaFontnameList.concat(",").concat(name);
				m_strFontRatio = m_strFontRatio.concat(" ").concat(value);
			}
		}
		// Return the current index
		return ((Integer)objectRef).intValue();
	}

	/**
 	*	Helper method to generate a font name String bases on the font and color object passed.
 	*/
	private String generateFontString(Font f, Color c){
		//Construct the font name string
		String strFontName = f.getFamily();
		// Style bits outside plain, bold and italic fall to "-error", but the name stays unique
		// enough to work as a key.
		switch (f.getStyle()){
		case java.awt.Font.PLAIN : 		strFontName = strFontName.concat("-plain"); break;
		case java.awt.Font.BOLD : 		strFontName = strFontName.concat("-bold"); break;
		case java.awt.Font.ITALIC :		strFontName = strFontName.concat("-italic"); break;
		// BOLD+ITALIC equals BOLD|ITALIC because the two flags are distinct bits.
		case java.awt.Font.BOLD+java.awt.Font.ITALIC: strFontName = strFontName.concat("-bolditalic"); break;
		default : strFontName = strFontName.concat("-error"); break;
		}
		strFontName = strFontName.concat("-").concat(Integer.toString(f.getSize()));
		strFontName = strFontName.concat("-").concat(Integer.toString(c.getRed()));
		strFontName = strFontName.concat("-").concat(Integer.toString(c.getGreen()));
		strFontName = strFontName.concat("-").concat(Integer.toString(c.getBlue()));

		return strFontName;
	}


	/**
 	*	Set the autoscroll integer value
 	*/
 	public void setAutoScroll(int scrollParameter){
 		m_AutoScroll = scrollParameter;
 	}

	/**
 	*	Get the AutoScroll parameter line, or null if autoscroll is not set
 	*/
 	public String getAutoScrollParam(){
 		String strAutoScroll = null;
   	 	
 		// Only the value 1 turns autoscroll on; any other value writes nothing.
 		if (m_AutoScroll == 1){
 			strAutoScroll = new String();
 		
 			if (strAutoScroll != null)
 			{
	   	 		strAutoScroll = IdBaristaParam;
    			strAutoScroll = strAutoScroll.concat("AutoScroll");
		    	strAutoScroll = strAutoScroll.concat(IdBaristaValue);
		    	strAutoScroll = strAutoScroll.concat("\"1\">");
			}
		}
		return strAutoScroll;
 	}
	/**
 	*     Helper function to integrate the output and to make the function
 	*     naming easier for Barista.
 	*
	*     @param s a string to print
 	*/
	void print(String s){
	
		// Once aborted, all output is dropped silently.
		if (!bPrintAbort)
		{
			// Write the file header before the first output
			if (m_bFileHeaderSent == false){
				beginOutput();
			}
						
			// The print file takes priority; the stream is used only when no file exists.
			if (m_printFile != null)
			{
				try
				{	
					m_printFile.writeBytes(s);										
				}
				catch(PrintException e)
				{
					System.out.println(e.getMessage());
				}
			}			
			else if (m_ioStream != null)
			{
				m_ioStream.print(s);
			}
		}
	}

	/**
 	*     Helper function to integrate the output and to make the function
 	*     naming easier for Barista.
 	*
 	*     @param s a string to print.
 	*/
	void println(String s){

		if (!bPrintAbort)
		{
			// Write the file header before the first output
			if (m_bFileHeaderSent == false){
				beginOutput();
			}
			
			if (m_printFile != null)
			{
				try
				{
					// The file always gets CRLF line ends, while the stream uses the platform line
					// end from println.
					m_printFile.writeBytes(s + "\r\n");
				}
				catch(PrintException e)
				{
					System.out.println(e.getMessage());
				}
			}			
			else if (m_ioStream != null)
			{
				m_ioStream.println(s);
			}
		}		
	}

	void printDebugObjectDescription(String info){
		print("<!-- ");
		print(info);
		println("-->");
	}

	/**
 	*     Remembers the last graphics wrapper used for this print job.
 	*
 	*     @param gfx the wrapper which is used.
 	*/
	void setPrintGfx(AdvPrintGraphics gfx){
		m_lastAdvPG = gfx;
	}

	/**
 	*     @return the last graphics wrapper used for drawing.
 	*/
	AdvPrintGraphics getPrintGfx(){
		return m_lastAdvPG;
	}

	/**
	  Return the current nesting status.
	  */
	int getClipRectNesting()
	{
		return m_nClipRectNesting;
	}

	
	/**
	 * Nothing here stops decClipRectNesting from going below zero; callers must keep increments
	 * and decrements paired.
	 */
	void incClipRectNesting()
	{
		m_nClipRectNesting++;
	}
	
	void decClipRectNesting()
	{
		m_nClipRectNesting--;
	}
	

	/**
 	 * Aborts a print job.
 	 */
	 public void abortPrintJob() {
	 	// Only sets the flag; files are removed when end is called.
	 	bPrintAbort = true;
	 }

	/** Delete the current print file */
	private void deletePrintFile()
	{
		try
		{
			if (m_printFile != null)
				m_printFile.printFileClose();
			// Only the .html file is deleted here; the name is empty for spool jobs, so nothing
			// named after them is removed.
			File	StrFileName = new File(m_strFileName + ".html");
			if (StrFileName.exists())
				StrFileName.delete();
			m_printFile = null;
		}
		catch(PrintException e)
		{
			System.out.println(e.getMessage());
		}
	}
}
