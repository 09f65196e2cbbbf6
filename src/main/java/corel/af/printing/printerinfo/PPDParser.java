package corel.af.printing.printerinfo;

import corel.af.printing.PrintException;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * PPD Parser is to parse the PPD files and store the info to in-memory data structure.    
 * It parses model and product names, UIConstraints, InputSlot, PaperDimension,
 * UnPrintableArea and Default Settings
 */


public class PPDParser{
	
	/**
	 * Constructor that takes the name of the PPD file as input and parses it.
	 */
	public PPDParser(String pFName,PrinterInfo oPInfo) throws PrintException{
		try{
			m_FileInputStream = new FileInputStream(pFName);
			m_DataInputStream = new DataInputStream(m_FileInputStream);
			// The inner try makes sure the stream is closed when parsing fails, as well as after
			// success.
			try{
				m_PrinterInfo = oPInfo;
				processFile();
				close();
			}catch(PrintException pe){
				m_PrinterInfo = null;
				
				close();
				throw new PrintException("Error in Processing the PPD File");
			}
		}catch(FileNotFoundException fe){
			m_PrinterInfo = null;
			close();
			throw new PrintException("PPD File not found");
			
		}
	}
	
	/**
	 * Does the main part of the PPD file parsing, navigates throught the 
	 * lines, splits them , and stores the Info in the strategic places in 
	 * <code>PrinterInfo</code> 
	 */
	
	public void processFile() throws PrintException{
		try{
			String strTemp;
			
			
			// Reading stops once available() reports no more bytes, which for a file stream means
			// end of file.
			while(m_DataInputStream.available() > 0){
				
				// DataInputStream.readLine is deprecated and treats each byte as one character.
				strTemp = m_DataInputStream.readLine();
				 StringTokenizer lineTokenObj = new StringTokenizer(strTemp);  	   
				
				if(lineTokenObj.countTokens() >= 1){
					String TokenStr = lineTokenObj.nextToken();
				
					// Lines whose first token is exactly "*%" are comments; a comment like
					// "*%text" with no space is not matched here.
					if(TokenStr.equals("*%"))	
						continue;
				
					// The version and file-name values are parsed but never stored.
					if(TokenStr.equals("*FormatVersion:")){
						strTemp = lineTokenObj.nextToken();
						strTemp = strTemp.replace('"',' ').trim();
						continue;
					}
					
					if(TokenStr.equals("*FileVersion:")){ 
						strTemp = lineTokenObj.nextToken();
						strTemp = strTemp.replace('"', ' ').trim();
						continue;	
					}
					
					if(TokenStr.equals("*PCFileName:")){ 
						strTemp = lineTokenObj.nextToken();
						strTemp = strTemp.replace('"', ' ').trim();
						continue;	
					}
					
					if(TokenStr.equals("*ModelName:")){ 
						// Everything after the keyword and one separator is kept, so multi-word
						// names survive, e.g. '*ModelName: "Laser 4"' gives Laser 4.
						strTemp = strTemp.substring(TokenStr.length()+1);
						strTemp = strTemp.replace('"', ' ').trim();
						m_PrinterInfo.setModelName(strTemp);
						continue;	
					}
					
					if(TokenStr.equals("*Product:")){ 
						strTemp = strTemp.substring(TokenStr.length()+1);
						strTemp = strTemp.replace('"', ' ').trim();
						m_PrinterInfo.setProductName(strTemp);
						continue;	
					}
					
					if(TokenStr.equals("*NickName:")){ 
						strTemp = strTemp.substring(TokenStr.length()+1);
						strTemp = strTemp.replace('"', ' ').trim();
						continue;	
					}
	
					// No colon is expected because the keyword is followed by an option, e.g.
					// "*ImageableArea Letter/US Letter: ...".
					if(TokenStr.equals("*ImageableArea")){ 
						strTemp = strTemp.substring(TokenStr.length()+1);	
						processImageableArea(strTemp);
						continue;	
					}
	
					if(TokenStr.equals("*PaperDimension")){ 
						strTemp = strTemp.substring(TokenStr.length()+1);
						processPaperDimension(strTemp);
						continue;	
					}
					if(TokenStr.equals("*DefaultResolution:")){ 
						// Keeps the text before "dpi", e.g. "600dpi" gives "600"; a value without
						// "dpi" makes substring throw.
						strTemp = lineTokenObj.nextToken();
						int in = strTemp.indexOf("dpi");
						strTemp = strTemp.substring(0,in);
						m_PrinterInfo.setDefResolution(strTemp);
						continue;	
					}

					if(TokenStr.equals("*DefaultPaperDimension:")){ 
						strTemp = lineTokenObj.nextToken();
						m_PrinterInfo.setDefPapDim(strTemp);
						continue;	
					}
					
					if(TokenStr.equals("*DefaultImageableArea:")){ 
						strTemp = lineTokenObj.nextToken();
						m_PrinterInfo.setDefImageArea(strTemp);
						continue;	
					}
	
					if(TokenStr.equals("*UIConstraints:")){
						processUIConstraints(lineTokenObj);
						continue;	
					}
	
					// Only the InputSlot UI block is consumed here; other OpenUI blocks are
					// skipped line by line.
					if(TokenStr.equals("*OpenUI")){
						TokenStr = lineTokenObj.nextToken();
						if(TokenStr.equals("*InputSlot:")){
							processInputSlot(m_DataInputStream);
							continue;
						}
					}
				}
				lineTokenObj = null;
				strTemp = "";
			}// end of while loop...
		}catch(IOException ie){
			throw new PrintException("Error while closing InputStream");
		}catch(NoSuchElementException ne) {
			throw new PrintException("NoSuchElementException ");
		}
	}
	
	/**
	 * Parses the UIConstraints of the Printer from the PPD File for validating the
	 * Input Slot(Tray) with the Page Size. The Valid Sets are stored in 
	 * <code>PrinterInfo</code> and later used to avoid grayouts.
	 * @param lineTokenObj StringTokenizer object
	 */
	
	public void processUIConstraints(StringTokenizer lineTokenObj) {

		// Records pairs of the form "*InputSlot slot *PageSize size", e.g. "*InputSlot Upper
		// *PageSize A3" records A3 under Upper; any other shape stops the scan.
		while(lineTokenObj.hasMoreElements() ) {
			if( lineTokenObj.nextToken().equals("*InputSlot") ) {
				String strSlot = lineTokenObj.nextToken();

				if( !(lineTokenObj.nextToken().equals("*PageSize") ) )
					break;
	
				String strPrnFrmat = lineTokenObj.nextToken();
				m_PrinterInfo.updateInputSlotPage(strSlot, strPrnFrmat);
			}
			else 
				break;
		}
	}
	
	/**
	 * Parses the PaperDimension of the Printer from the PPD File and stores it in the 
	 * <code>PrinterInfo</code>
	 * @param strInput PaperDimension info.
	 */
	
	
	public void processPaperDimension(String strInput) {
	
		   // The form "Key/Display: "w h"" stores a display name too, e.g. 'A4/A4 210x297: "595
		   // 842"' gives key A4, width 595 and height 842.
		   int in =  strInput.indexOf("/");
			if(in != -1){
				String strTxt = strInput.substring(in+1,strInput.indexOf(":"));
	   			String strTypeStr = strInput.substring(0,in);
	   			String stWd,strHt;
	   			strInput = strInput.substring(strInput.indexOf('"')+1);
	   			StringTokenizer lineTokenObj = new StringTokenizer(strInput);
				stWd = (lineTokenObj.nextToken()).replace('"',' ');
				stWd = stWd.trim();
				strHt = (lineTokenObj.nextToken()).replace('"',' ');
				strHt = strHt.trim();
				int iTmp = 0;
				// Non-integer dimensions throw NumberFormatException, which processFile does not
				// catch.
				iTmp = Integer.parseInt(stWd);
				int iTmpHt = Integer.parseInt(strHt);
				PrinterPage prnpData = m_PrinterInfo.getPrinterPage(strTypeStr);
				prnpData.setPageWidth(iTmp);
				prnpData.setPageHeight(iTmpHt);
				prnpData.setDisplayName(strTxt);
					
			}else{
				// Without a slash the key is the first token with its colon removed, and no
				// display name is set.
				StringTokenizer lineTokenObj2 = new StringTokenizer(strInput);	
				String strTxt = lineTokenObj2.nextToken();
				strTxt = strTxt.replace(':',' ').trim();
			
				String stWd,strHt;
				stWd = (lineTokenObj2.nextToken()).replace('"',' ');
				stWd = stWd.trim();
				strHt = (lineTokenObj2.nextToken()).replace('"',' ');
				strHt = strHt.trim();
				int iTmp = 0;
				iTmp = Integer.parseInt(stWd);
				int iTmpHt = Integer.parseInt(strHt);
	
				PrinterPage prnpData = m_PrinterInfo.getPrinterPage(strTxt);
				prnpData.setPageWidth(iTmp);
				prnpData.setPageHeight(iTmpHt);
			}
	}
	
	/**
		 * Closes the PPD file Input stream
		 */
		
		public void close(){
			try{
				if(m_DataInputStream != null)
					m_DataInputStream.close();
				if(m_FileInputStream != null)
					m_FileInputStream.close();

			}catch( IOException ie ){
				System.out.println("Error while closing InputStream");
			}
		}
	
	/**
	 * Parses the InputSlot/Tray for the printer from the PPD file and 
	 * stores the info in <code>PrinterInfo</code>
	 * @param inVisu not used; the lines are read from the parser's own PPD file stream
	 */
	
	public void processInputSlot(DataInputStream inVisu) throws IOException{

		String strVisuSlot;
		StringTokenizer lineTokenObj;
		
		// Runs until "*CloseUI:"; a file that ends before that line makes readLine return null and
		// the tokenizer throw NullPointerException.
		while(true) {
			
			strVisuSlot = m_DataInputStream.readLine();
			lineTokenObj = new StringTokenizer(strVisuSlot);

			if(lineTokenObj.countTokens() > 0 ) {
				String strTxt = lineTokenObj.nextToken();
			
				if(strTxt.equals("*CloseUI:"))
					break;

				if(strTxt.equals("*DefaultInputSlot:")) {
					// The value keeps its leading separator, e.g. " Upper".
					strVisuSlot = strVisuSlot.substring(strTxt.length());
					m_PrinterInfo.setDefInpSlot(strVisuSlot);
				}else if(strTxt.equals("*InputSlot")){
					strTxt = lineTokenObj.nextToken();
					int in =  strTxt.indexOf("/");

					if(in != -1){
						String strSlot =  strTxt.substring(0,in);
						strSlot = strSlot.trim();
						m_PrinterInfo.setInputSlot(strSlot);
						strTxt = "";
						strSlot = "";
					}else{
						// The result of this line is discarded; the next line stores the slot with
						// the colon replaced by a space.
						strTxt.replace(':',' ').trim();
						m_PrinterInfo.setInputSlot(strTxt.replace(':',' '));
					}		
					
				}
			}
	
		}
	}
	
	/**
	 * Parse the ImagableArea of the Printer from the PPD file and 
	 * store it in the <code>PrinterInfo</code> 
	 * @param strInput ImagableArea String
	 */

	public void processImageableArea(String strInput) {
			

			int in =  strInput.indexOf("/");
				if(in != -1){
					String strTypeStr = strInput.substring(0,in);
	
					// The substring starts at the quote so that the first token carries it, which
					// is then stripped.
					strInput = strInput.substring(strInput.indexOf('"'));
	
					StringTokenizer tempTokenObj = new StringTokenizer(strInput);
					
					String stWd;
					
					stWd = (tempTokenObj.nextToken()).replace('"',' ');
					stWd = stWd.trim();
					String strHt = tempTokenObj.nextToken();
					strHt = strHt.trim();
					String strRt = tempTokenObj.nextToken();
					strRt = strRt.trim();
					String strTp = tempTokenObj.nextToken();
					strTp = strTp.replace('"',' ');
					strTp = strTp.trim();
					// With a slash the four numbers are stored in file order.
					m_PrinterInfo.getPrinterPage(strTypeStr).setUnprintableArea(Double.valueOf(stWd),Double.valueOf(strHt),Double.valueOf(strRt),Double.valueOf(strTp));
	
					
				}else{
					StringTokenizer lineTokenObj2 = new StringTokenizer(strInput);	
					String strTxt = lineTokenObj2.nextToken();
					strTxt = strTxt.replace(':',' ').trim();
					String strTp; 
					String strRt; 
					String stWd,strHt;
					stWd = (lineTokenObj2.nextToken()).replace('"',' ');
					stWd = stWd.trim();
					strRt = (lineTokenObj2.nextToken());
					strRt = strRt.trim();
					strTp = (lineTokenObj2.nextToken());
					strTp = strTp.trim();
					strHt = (lineTokenObj2.nextToken()).replace('"',' ');
					strHt = strHt.trim();
	
					
					// Without a slash the tokens are stored as first, second, third, fourth, but
					// the variable names are not in that order.
					m_PrinterInfo.getPrinterPage(strTxt).setUnprintableArea(Double.valueOf(stWd),Double.valueOf(strRt),Double.valueOf(strTp),Double.valueOf(strHt));	
			}
	}
	
	DataInputStream m_DataInputStream;
	PrinterInfo m_PrinterInfo;
	FileInputStream m_FileInputStream;
	StreamTokenizer m_StreamToken;
}
