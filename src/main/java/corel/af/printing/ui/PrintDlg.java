/*
 * Shows a modal print-settings dialog, records the user's choices in a PrintJobFeatures built from
 * the given Properties, and wakes a waiting caller thread when the user finishes. The constructor
 * chooses a local or a server source of printer information, depending on whether a named
 * connection exists, fills the printer list and shows the first printer's details. handleEvent
 * routes control events to handler methods. OK runs handleOK, which stores the range, copies and
 * collate settings and may first open a file dialog, a yes/no box or a server OpenDialog. Replies
 * from the yes/no box come back through handleEvent and replies from the OpenDialog through
 * action. The closing paths call resume on the thread given to setCallingThread, after which
 * callers read getStatus and getPrintJobFeatures.
 */
package corel.af.printing.ui;

import connect.widgetspro.GroupBoxPanel;

import corel.af.persist.ConnectionTable;
import corel.af.persist.novera.NoveraConnection;
import corel.af.printing.PrintConstants;
import corel.af.printing.PrintException;
import corel.af.printing.implement.PrintJobFeatures;
import corel.af.printing.printerinfo.LocalDlgInfo;
import corel.af.printing.printerinfo.PrinterPage;
import corel.af.printing.printerinfo.PrinterServer;
import corel.af.printing.printerinfo.PrnDlgInfo;
import corel.af.printing.printerinfo.PrnInfoService_Proxy;
import corel.af.printing.printerinfo.ServerDlgInfo;
import corel.af.ui.CUIDialog;
import corel.af.ui.CUIMessageBox;
import corel.af.ui.NumBox;
import corel.af.ui.OpenDialog;
import corel.af.util.ImageUtility;

import epic.orb.EPICException;
import epic.orb.EpicClient;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.io.File;
import java.util.Properties;

/**
* PrintDlg is the Diaolog used for setting the print properties 
* of the print  job.It has set of controls for specifying the settings
* 
*
*/
public class PrintDlg extends CUIDialog {

	/**
	 * Values held in status: it stays ACTION_PENDING until the user finishes, and getStatus
	 * returns the final value once the caller thread has been resumed.
	 */
	public static final int ACTION_PENDING = 0;
	public static final int ACTION_PRINT = 1;
	public static final int ACTION_PRINTPREVIEW = 2;
	public static final int ACTION_CANCEL= 3;
    /**
     * Set to ACTION_PENDING by the constructor and to ACTION_PRINT by handleOK, the yes/no reply
     * or the OpenDialog reply. It becomes ACTION_CANCEL through Cancel, the window-close event or
     * processPrinting.
     */
    int status;

    /**
     * Thread resumed when the dialog finishes. handleEvent, action and processPrinting call resume
     * on it without a null check, so setCallingThread must be called before the user can close or
     * confirm the dialog.
     */
    private Thread m_callingThread;
    /**
     * Values of nMsgBoxType, which records what the pending yes/no box asked. DIRECTORY makes a
     * Yes reply create the directory first; FILE means the question was about overwriting;
     * NOERRTYPE means nothing is pending.
     */
    public static final int DIRECTORY = 4;
    public static final int FILE = 5;
    public static final int NOERRTYPE = 6;

	
    private GroupBoxPanel m_panelPrinter;
    private GroupBoxPanel m_panelPrintRange;
    private GroupBoxPanel m_panelCopies;
    
    private Button Cancel;
    private Button OK;
    private Button pbHelp;
    private Button m_pbProperties;
    
    private Label m_labName;	
    private Label m_labStatus;	
    private Label m_labType;	
    private Label m_labWhere;
    private Label m_labComment;	
    private Label m_labStatusAnswer;	
    private Label m_labTypeAnswer;	
    private Label m_labWhereAnswer;
    private Label m_labCommentAnswer;	
    private Label m_labNoOfCopies;	
    
    private Choice m_lbPrinterName;

    private Choice m_lbPageNoType;	
    private CheckboxGroup group1;
    
    private Checkbox m_chkboxPrnFile;
    private Checkbox m_rbAll;	
    private Checkbox m_rbCurrentPage;	
    private Checkbox m_rbPages;
    private Checkbox m_rbSelection;
    private Checkbox m_chkCollate;
    
    private TextField m_tfPageNo;	
    protected NumBox m_NumNoCopies;
    private Frame  m_FrameParent;
    
	private Canvas m_canCollate;
	private Image m_imgTCollate;
	private Image m_imgFCollate;
	private ImageUtility m_imgUtil;
    
	/**
	 * m_bCollate follows the Collate checkbox through selectedCollate. m_bConnLocal becomes true
	 * when no named connection is found, and handleOK uses it to choose between a local FileDialog
	 * and a server OpenDialog.
	 */
	private boolean m_bCollate = false;
	private boolean m_bConnLocal = false;

	//Images
	private static final String IMAGE_PATH1 = "images/portrait.gif";
	private static final String ALT_IMAGE_PATH1 = "../../class/images/portrait.gif";
	private static final String IMAGE_PATH2 = "images/landscape.gif";
	private static final String ALT_IMAGE_PATH2 =	"../../class/images/landscape.gif";

	/**
	 * Printer names shown in the printer choice; a null entry ends the list.
	 */
	private String m_strPrinters[] ;
	/**
	 * Queue name taken from the fifth element of the info array in updatePrinterInfo and passed to
	 * the job features by handleOK.
	 */
	private String strPrinterQueueName = "";

    	/**
    	 * File name and directory kept while a yes/no box is open, so that handleEvent can store
    	 * them in the job features when Yes is pressed.
    	 */
    	private String m_strFileName = "";
    	private String m_strPathName = "";
    	/**
    	 * Copy of the selected printer name made by setPrinterName; setDefaults looks up printer
    	 * pages by this field, not by its argument.
    	 */
    	private String m_strPrinterName = "";
    private NoveraConnection m_Connection;	
    private PrinterServer m_PrinterServer;
    private PrnInfoService_Proxy m_PrnInfoServProx;
    private PrintJobFeatures m_PrnJobFeature;
    private EpicClient m_PrnClient;
    private OpenDialog m_OpenDlg;
    /**
     * The yes/no box last opened by handleOK. handleEvent recognises its reply by comparing the
     * event target with this reference.
     */
    private CUIMessageBox m_oErrorBox;
    private PrnDlgInfo m_oPrnDlgInfo;
    private int nMsgBoxType = NOERRTYPE;

/**
* PrintDlg Constructor 
*  @param theParent  a Frame specifying the parent
*  @param properties the properties of the print job
*/

public PrintDlg(Frame  theParent ,Properties properties )throws PrintException

    {
        super( theParent , "Print: Generation of PostScript File" ,true);
        // Both arguments are required. The parent's cursor is reset before throwing, so it is not
        // left as a wait cursor.
        if (theParent == null || properties == null)
         {
            if (theParent != null)
                theParent.setCursor(Frame.DEFAULT_CURSOR);
            throw new PrintException(" Error in the PrintDlg :Frame OR Properties ");
         }


        m_FrameParent=theParent;

	// Wait cursor while the controls are built and printers are listed; it is reset at the end of
	// the constructor.
	m_FrameParent.setCursor(Frame.WAIT_CURSOR);

        setResizable(false);
        // With no layout manager, every control is placed by the absolute reshape calls in
        // initDialogControls.
        setLayout(null);
        // addNotify creates the native peer so that insets() returns the real border sizes; the
        // client area is then 524 by 350 plus those borders.
        addNotify();
        resizeClientArea(insets().left + insets().right + 524,
                         insets().top + insets().bottom + 350);

        // The features object exists before any handler runs, because the handlers write into it.
        m_PrnJobFeature= new PrintJobFeatures(properties);
        initDialogControls();

        status=ACTION_PENDING;
        // A missing connection under this name selects local printing; otherwise printers are
        // listed through the connection's namespace.
        m_Connection = (NoveraConnection) ConnectionTable.getConnection("CorelOfficeConnection");
        m_PrnJobFeature.setPrintLocal(m_bConnLocal);

        if (m_Connection == null)
        {
            // Local Connection
            m_bConnLocal = true;
            m_oPrnDlgInfo = new LocalDlgInfo();
            m_PrnJobFeature.setPrintLocal(m_bConnLocal); 
            // The loop stops at the first null entry, so a list {"A", "B", null, "C"} adds only A
            // and B.
            m_strPrinters = m_oPrnDlgInfo.getActivePrinters();
            if(m_strPrinters != null) 
            {
                for(int i = 0; i < m_strPrinters.length; i++)
                {
                    if(m_strPrinters[i] == null)
                        break;
                    m_lbPrinterName.addItem(m_strPrinters[i]);
                }
            }
        }
        else
        {
            // Server Connection
            m_bConnLocal = false;
            m_oPrnDlgInfo = new ServerDlgInfo();
            m_strPrinters = m_Connection.getNameSpace().listPrinters();
            if(m_strPrinters != null) 
            {
                for(int i = 0; i < m_strPrinters.length; i++)
                {
                    if(m_strPrinters[i] == null)
                        break;
                    m_lbPrinterName.addItem(m_strPrinters[i]);
                }
            }
        }
        // The first printer's details are shown when at least one printer was added.
        if (m_lbPrinterName.getItemCount() > 0)
            updatePrinterInfo(m_lbPrinterName.getItem(0));
        repaint();
	m_FrameParent.setCursor(Frame.DEFAULT_CURSOR);
    }

    
    /**
    * Overrides  handleEvent where mouse and key actions are handled
    * @param event Event
    */
    public boolean handleEvent(Event event) 
    {
        // Each branch matches both the event id and the target component by identity; unmatched
        // events go to the superclass handler.
        if(event.id == Event.ACTION_EVENT && event.target == m_NumNoCopies) 
        {
            keyPressMEdNoCopies(event);
            return true;
        } 
        else
        if(event.id == Event.ACTION_EVENT && event.target == m_lbPageNoType) 
        {
            selectedLbPageNoType();
            return true;
        } 
        else
        if(event.id == Event.KEY_PRESS && event.target == m_tfPageNo) 
        {
            // Returns false so the key press still reaches the text field's default handling;
            // typing there only selects the Pages button.
            selectedtfPageNo();
            return false;
        } 
        else
        if(event.id == Event.ACTION_EVENT && event.target == m_rbPages) 
        {
            clickedRbPages();
            return true;
        } 
        else
        if(event.id == Event.ACTION_EVENT && event.target == m_rbCurrentPage) 
        {
            clickedRbCurrentPage();
            return true;
        } 
        else
        if(event.id == Event.ACTION_EVENT && event.target == m_rbAll) 
        {
            clickedRbAll();
            return true;
        } 
        else
        if(event.id == Event.ACTION_EVENT && event.target == m_chkCollate) 
        {
            selectedCollate();
            return true;
        } 
        else
        if(event.id == Event.ACTION_EVENT && event.target == Cancel) 
        {
	    // Status is already ACTION_CANCEL, so processPrinting only resumes the caller.
	    status = ACTION_CANCEL;
	    processPrinting();
            super.clickedCancel();
            return true;
        } 
        else
        if(event.id == Event.ACTION_EVENT && event.target == OK) 
        {
            // handleOK sets ACTION_PRINT only when no question is left open. If it opened a yes/no
            // box or an OpenDialog, or rejected empty page text, status stays ACTION_PENDING and
            // the dialog stays open; the job is finished later by the message-box branch or by
            // action.
            handleOK();
            if(status == ACTION_PRINT) 
            {
		super.clickedOK();
                processPrinting();
            }
            return true;
        }
        else
        if(event.id == Event.ACTION_EVENT && event.target == m_pbProperties) 
        {
            clickedProperties();
            return true;
        }
        else
        if(event.id == Event.ACTION_EVENT && event.target == m_lbPrinterName) 
        {
            selectedLbPrinterName();
            return true;
        }
        else
        if(event.id == Event.ACTION_EVENT && event.target ==  m_oErrorBox) 
        {
            // Reply from the yes/no box opened by handleOK; any value other than the two handled
            // here is ignored.
            int nBtnPressed = m_oErrorBox.getButtonPressed();
            
            // 3: "No" pressed
            if(nBtnPressed == 3) 
            {
                // No: output to file is turned off. Status is not changed and nothing here closes
                // the dialog, so the user can choose again.
                m_PrnJobFeature.setGenToFile(false);		
		nMsgBoxType = NOERRTYPE;
            }
            else 
            // 6: "Yes" pressed
            if(nBtnPressed == 6) 
            {
                if(nMsgBoxType == DIRECTORY) 
                {
                    // File.mkdir creates only the final directory level, not missing parent
                    // directories.
                    File fileDir = new File(m_strPathName);
                    fileDir.mkdir();
                }
                
                // Yes: the name and directory saved by handleOK become the output file, and the
                // job finishes as a print.
                m_PrnJobFeature.setGenToFile(true);
                m_PrnJobFeature.setGenToFileName(m_strFileName);
                m_PrnJobFeature.setGenToFileDirName(m_strPathName);
		status=ACTION_PRINT;
		super.clickedOK();
                processPrinting();
            }
            return true;
        }

        else
        if (event.id == Event.WINDOW_DESTROY)
	{
               // Closing the window by its frame control does not go through OK or Cancel, so this
               // branch also resolves a pending status and wakes the caller.
               hide();
               dispose();
               // In-case the cancel button on the titlebar is pressed which does not
               // call the handleOK/Cancel statement. Thread waits infinitely
               if(status == ACTION_PENDING) status = ACTION_CANCEL;
               m_callingThread.resume();

	       return true;
        }

        return super.handleEvent(event);
    }
    /**
    * event handler method when the help button is clicked
    */
    public void clickedHelp() 
    {
        HelpFrame helpFrame = HelpFrame.getHelpFrame();
        if(helpFrame != null && helpFrame instanceof HelpFrame) 
            helpFrame.showHelp("help/common/dialogs/common/cod00007.htm") ;
    }
    
    /**
    * Processes the message sent to this window's target.
    * This method is called when an action has occured in an
    * object owned by this object.
    * @param evt the event to be processed.
    * @param o extra information needed to process the event.
    * @return true if the message has been handled; otherwise returns false.
    */
    public boolean action(Event evt, Object o) {
        
        // Reply from the server OpenDialog opened by handleOK.
        if(o instanceof OpenDialog) 
        {
            OpenDialog oDlg = (OpenDialog) o;
            // Everything from the first dot on is removed, so "report.ps" becomes "report" and
            // "a.b.c" becomes "a".
            String strFileName = oDlg.getFilename().trim();
            if( strFileName != null )
            {
                int nIdx = strFileName.indexOf(".");
                if(nIdx != -1)
                    strFileName = strFileName.substring(0, nIdx);
								
                // Button 1 writes to a network path and button 3 to a local file. With any other
                // value nothing is stored and status stays ACTION_PENDING, but the dialog still
                // closes and the caller is still resumed.
                int nButton = oDlg.getButtonPressed();
                m_Connection.getNameSpace();
                
                if(nButton == 1) 
                {
                    String strPath = "";
                    try 
                    {
                        // The full path is cut at its first dot and given a trailing slash, so
                        // "/home/u/doc.txt" becomes "/home/u/doc/".
                        strPath = m_Connection.getNetFileProxy().getFullPath();
                        nIdx = strPath.indexOf(".");
                        if(nIdx != -1)
                            strPath = strPath.substring(0, nIdx);
                        if(!strPath.endsWith("/"))
                            strPath = strPath + "/";
                    }
                    catch(EPICException e) 
                    {
                        // abortPrinting closes the dialog, sets ACTION_CANCEL and resumes the
                        // caller; control then returns here.
                        displayError(e.getMessage());
                        abortPrinting();
                    }
                    
                    m_PrnJobFeature.setPrintLocal(false);
                    m_PrnJobFeature.setGenToFile(true);
                    m_PrnJobFeature.setGenToFileDirName(strPath);
                    m_PrnJobFeature.setGenToFileName(strFileName);
                    
        		    status=ACTION_PRINT;
		    	    super.clickedOK();
                    processPrinting();
                }
                else 
                if(nButton == 3) 
                {
                    // Local output: processPrinting is not called on this path; the resume call at
                    // the end of this method wakes the caller.
                    m_PrnJobFeature.setPrintLocal(true);
                    m_PrnJobFeature.setGenToFile(true);
                    m_PrnJobFeature.setGenToFileName(strFileName);
                    m_PrnJobFeature.setGenToFileDirName("set");                              
                    status=ACTION_PRINT;
                    super.clickedOK();
                }
            }
            // Reached for every OpenDialog reply, so the dialog always closes here.
            hide();
            dispose();
            m_callingThread.resume();
            return true;
        }
        
        return super.action(evt, o);
    }

    /**
    * method called when the Properties button is clicked
    */
    public void clickedProperties()
    {
        //Set noOfCopies from GUI
        m_PrnJobFeature.setNoCopies((new Double(m_NumNoCopies.getCurrent())).intValue());

        // The properties dialog receives this dialog as well as the selected printer name.
        PrinterPropDlg theDlgPrnPropDlg = null;
        try
        {
            theDlgPrnPropDlg = new PrinterPropDlg(m_FrameParent, 
                m_lbPrinterName.getSelectedItem(), this);
        
            theDlgPrnPropDlg.showCentered();
        }
        catch(PrintException prntExp)
        {
            // If the properties dialog cannot be built, the error is shown and the print dialog
            // stays open.
            displayError(prntExp.getMessage());
        }
    }

    /**
    * method called when OK button is clicked
    */
    public void handleOK() 
    {
	// Queue name of the printer last shown by updatePrinterInfo.
	m_PrnJobFeature.setPrnQueueName(strPrinterQueueName);
        //set printrangetype from GUI (PRNRANGE_EVENODD: even & odd pages)
        m_PrnJobFeature.setPrintRangeType(PrintConstants.PRNRANGE_EVENODD);

        // PRNRANGE_ALL: all pages
        if(m_rbAll.getState())
            m_PrnJobFeature.setPrintRange(PrintConstants.PRNRANGE_ALL);
        // PRNRANGE_CURRPAGE: current page
        if(m_rbCurrentPage.getState())
            m_PrnJobFeature.setPrintRange(PrintConstants.PRNRANGE_CURRPAGE);
        // The type index maps as 0 to even and odd, 1 to even and 2 to odd. The page text is
        // stored exactly as typed and is not checked here.
        if(m_rbPages.getState()) 
        {
            // PRNRANGE_EVENODD: even & odd, PRNRANGE_EVEN: even, PRNRANGE_ODD: odd pages
            if(m_lbPageNoType.getSelectedIndex() == 0) 
                m_PrnJobFeature.setPrintRangeType(PrintConstants.PRNRANGE_EVENODD);
            else
            if(m_lbPageNoType.getSelectedIndex() == 1) 
                m_PrnJobFeature.setPrintRangeType(PrintConstants.PRNRANGE_EVEN);
            else 
                m_PrnJobFeature.setPrintRangeType(PrintConstants.PRNRANGE_ODD);
		    
            // PRNRANGE_PAGES: page list
            m_PrnJobFeature.setPrintRange(PrintConstants.PRNRANGE_PAGES);
            String strPageNo = m_tfPageNo.getText();
            // Empty page text: the range falls back to the current page and the method returns
            // with status still pending, so the dialog stays open for correction.
            if(strPageNo.length() == 0) 
            {
                displayError("The Edit-Box for Pages is Empty");
                m_PrnJobFeature.setPrintRange(PrintConstants.PRNRANGE_CURRPAGE);
                return;
            }
            m_PrnJobFeature.setPageNo(strPageNo);
        }
        
        //Set no of copies from GUI
        m_PrnJobFeature.setNoCopies((new Double(m_NumNoCopies.getCurrent())).intValue());
        // The checkbox itself is read, not m_bCollate.
        if(m_chkCollate.getState())
            m_PrnJobFeature.setCollate(true);
        else 
            m_PrnJobFeature.setCollate(false);

        // Print to file: a local connection uses a native save dialog; a server connection uses
        // the OpenDialog.
        if(m_chkboxPrnFile.getState()==true) 
        {
            if(m_bConnLocal) 
            {
               // getFile returns null when the user cancels the save dialog; output to file is
               // then turned off and status stays pending.
               FileDialog oFileDlg = new FileDialog(m_FrameParent, "Local Print File",FileDialog.SAVE);
               oFileDlg.show();
               String strFileName = oFileDlg.getFile();
               if(strFileName == null) 
               {
                    m_PrnJobFeature.setGenToFile(false);
                    return;
	       }
               // Names containing '*' are cut at the first dot and checked as name plus ".ps" both
               // for a missing directory and for an existing file; other names get only the
               // directory check.
               if(strFileName.indexOf("*")!= -1) 
               {
                   File fileT = new File(oFileDlg.getDirectory());
                   int nIdx = strFileName.indexOf(".");
                   if(nIdx != -1)
                       strFileName = strFileName.substring(0, nIdx);
                   File fileDlg = new File(oFileDlg.getDirectory(), strFileName + ".ps");
                   // Missing directory: the question is shown and the name and path are saved; the
                   // answer is handled in handleEvent's message-box branch.
                   if(!fileT.isDirectory()) 
                   {								
            	        m_oErrorBox = new CUIMessageBox(m_FrameParent, 
                           "Directory does not exists Do you want to create it ? ",
			   "Printing Message " , CUIMessageBox.MB_YESNO , this, 0);
                        nMsgBoxType = DIRECTORY;
                        m_oErrorBox.showCentered();
                        m_strFileName = strFileName;
                        m_strPathName = oFileDlg.getDirectory();
                        return;
                   }
                   // Existing file: asks whether to overwrite it, with nMsgBoxType set to FILE, so
                   // a Yes reply does not create a directory.
                   if(fileDlg.exists()) 
                   {
                       String strMsg = oFileDlg.getDirectory()+strFileName + ".ps " + " exists Do " +
                        "you want to over write it ? ";
                         m_oErrorBox = new CUIMessageBox(m_FrameParent, strMsg,
					"Printing Message " , CUIMessageBox.MB_YESNO ,this , 0);
                       m_oErrorBox.showCentered();
                       nMsgBoxType = FILE;
                       m_strFileName = strFileName;
                       m_strPathName = oFileDlg.getDirectory();
                       return;
                   }
                   // No question needed, so the file settings are stored and the job is ready to
                   // print.
                   m_PrnJobFeature.setGenToFile(true);
                   String strPathName = oFileDlg.getDirectory();
                   m_PrnJobFeature.setGenToFileName(strFileName);
                   m_PrnJobFeature.setGenToFileDirName(strPathName);
		   status = ACTION_PRINT;
                   return;
               }
               // Non-wildcard names lose everything from the first dot, so "report.ps" becomes
               // "report".
               int nIdx = strFileName.indexOf(".");
               if(nIdx != -1)
                   strFileName = strFileName.substring(0, nIdx);
               File fileT = new File(oFileDlg.getDirectory());
               if(!fileT.isDirectory()) 
               {
        	    m_oErrorBox = new CUIMessageBox(m_FrameParent, 
                        "Directory does not exists Do you want to create it ? ",
                        "Printing Message " ,CUIMessageBox.MB_YESNO, this ,  0);
                    nMsgBoxType = DIRECTORY;
                    m_oErrorBox.showCentered();
                    m_strFileName = strFileName;
                    m_strPathName = oFileDlg.getDirectory();
                    return;
    	       }
			m_PrnJobFeature.setGenToFile(true);
            String strPathName = oFileDlg.getDirectory();
            m_PrnJobFeature.setGenToFileName(strFileName);
            m_PrnJobFeature.setGenToFileDirName(strPathName);
			status = ACTION_PRINT;
            return;
           }
           
           // Server case
           OpenDialog oOpenDlg = new OpenDialog(m_FrameParent, this, 
                                      m_Connection.getNameSpace()," ", "  ", 1, 0);
           // Output to file is turned on here, but status stays pending; action finishes the job
           // from the OpenDialog reply.
           oOpenDlg.showCentered();
           m_PrnJobFeature.setGenToFile(true);
        }
        else
        {
            // No file output, so the job can print at once.
            m_PrnJobFeature.setGenToFile(false);
            status=ACTION_PRINT;
        }
    }
    /**
    * method called when All Button is clicked
    */
    public void clickedRbAll()
    {
        // handleOK sets the range again from the button states, so this only matters to code that
        // reads the features before OK.
        m_PrnJobFeature.setPrintRange(PrintConstants.PRNRANGE_ALL);
    }
    /**
    * method called when CURRENTPAGE Button is clicked
    */
    public void clickedRbCurrentPage()
    {
        m_PrnJobFeature.setPrintRange(PrintConstants.PRNRANGE_CURRPAGE);
    }
    /**
    * method called when Collate Checkbox is clicked
    */
    public void selectedCollate()
    {
        // Only the flag changes; the job features get the collate setting from the checkbox in
        // handleOK.
        if(m_chkCollate.getState())
            m_bCollate = true;
        else
            m_bCollate = false;
        repaint();
    }
    
    
    /**
    * method called when Pages Button is clicked
    */
    public void clickedRbPages()
    {
        m_PrnJobFeature.setPrintRange(PrintConstants.PRNRANGE_PAGES);
    }
    /**
    * method called when  PageNoType Listbox is clicked
    */
    public void selectedLbPageNoType()
    {
        // Choosing an even/odd type only makes sense for a page list, so the Pages button is
        // selected and focus moves to the page field.
        m_rbPages.setState(true);
        m_tfPageNo.requestFocus();
    }

    /**
    * method called when TextField is clicked
    */
    public void selectedtfPageNo()
    {
        m_rbPages.setState(true);
        
    }

    /**
    * method called when NoofCopies Edit Box is clicked
    * @param event Event
    */
    public void keyPressMEdNoCopies(Event event)
    {
        // The box holds a double and intValue truncates it, so 2.9 becomes 2 copies.
        m_PrnJobFeature.setNoCopies(
            (new Double(m_NumNoCopies.getCurrent()).intValue()));
    }
    /**
    * method called when PrinterName List control is clicked
    */
    public void selectedLbPrinterName()
    {
        try 
        {
            // Refreshes the info labels, the queue name and the unprintable area for the newly
            // selected printer.
            updatePrinterInfo(m_lbPrinterName.getSelectedItem());
        } 
        catch(PrintException e) 
        {
            displayError(e.getMessage());
            // On failure the first printer is selected and tried again, unless the first printer
            // is the one that failed.
            if(m_lbPrinterName.getSelectedIndex() == 0)
                return;
            m_lbPrinterName.select(0);
            selectedLbPrinterName();
        }
    }
    /**
    * method initializes the dialog controls
    */
    public void initDialogControls()
    {
       	// Coordinates of child controls are relative to their group panel, not to the dialog.
       	m_panelPrinter= new GroupBoxPanel ("Printer");
        m_panelPrinter.setLayout(null);
        add(m_panelPrinter);
        m_panelPrinter.reshape(12,7,498,149);

        m_labName= new Label ("Name:");
        m_panelPrinter.add( m_labName);
        m_labName.reshape(12,30,54,13);

        m_labStatus= new Label ("Status:");
        m_panelPrinter.add( m_labStatus);
        m_labStatus.reshape(12,55,54,13);

        m_labType= new Label ("Type:");
        m_panelPrinter.add( m_labType);
        m_labType.reshape(12,78,54,13);
        
        m_labWhere= new Label ("Where:");
        m_panelPrinter.add( m_labWhere);
        m_labWhere.reshape(12,100,54,13);
        
        m_labComment= new Label ("Comment:");
        m_panelPrinter.add( m_labComment);
        m_labComment.reshape(12,123,70,13);
        
        m_lbPrinterName= new Choice ();
        m_panelPrinter.add( m_lbPrinterName);
        m_lbPrinterName.reshape(81,26,228,30);

        m_pbProperties= new Button ("Properties...");
        m_panelPrinter.add( m_pbProperties);
        m_pbProperties.reshape(339,26,126,26);

        m_labStatusAnswer= new Label ("");
        m_panelPrinter.add( m_labStatusAnswer);
        m_labStatusAnswer.reshape(81,55,228,13);
        
        m_labTypeAnswer= new Label ("");
        m_panelPrinter.add( m_labTypeAnswer);
        m_labTypeAnswer.reshape(81,78,228,13);

        m_labWhereAnswer= new Label ("");
        m_panelPrinter.add( m_labWhereAnswer);
        m_labWhereAnswer.reshape(81,100,228,13);

        m_labCommentAnswer= new Label ("");
        m_panelPrinter.add( m_labCommentAnswer);
        m_labCommentAnswer.reshape(81,123,228,13);

        m_chkboxPrnFile= new Checkbox ("Print to File");
        m_panelPrinter.add( m_chkboxPrnFile);
        m_chkboxPrnFile.reshape(339,95,108,30);
        m_chkboxPrnFile.setState(false);

        m_panelPrintRange= new GroupBoxPanel ("Print Range");
        m_panelPrintRange.setLayout(null);
        add(m_panelPrintRange);
        m_panelPrintRange.reshape(12,162,246,137);
        group1=new CheckboxGroup();
        // All three range buttons share group1, and All starts selected.
        m_rbAll= new Checkbox("All", group1,true);
        m_panelPrintRange.add(m_rbAll);
        m_rbAll.reshape(12,27,54,20);
        
        m_rbCurrentPage= new  Checkbox("Current page", group1,false);
        m_panelPrintRange.add(m_rbCurrentPage);
        m_rbCurrentPage.reshape(12,51,114,20);
        
        m_rbPages= new  Checkbox("Pages:", group1,false);
        m_panelPrintRange.add(m_rbPages);
        m_rbPages.reshape(12,79,72,20);

        m_tfPageNo= new TextField();
        m_panelPrintRange.add( m_tfPageNo);

        m_tfPageNo.reshape(91,75,144,24);
        
        m_lbPageNoType= new Choice ();
        m_panelPrintRange.add( m_lbPageNoType);
        m_lbPageNoType.reshape(92,103,144,30);
        m_lbPageNoType.addItem("Even & Odd Pages");
        m_lbPageNoType.addItem("Even Pages");
        m_lbPageNoType.addItem("Odd Pages");

        // Selection is not in group1 and starts disabled.
        m_rbSelection= new  Checkbox("Selection");
        m_rbSelection.disable();
        m_panelPrintRange.add(m_rbSelection);
        m_rbSelection.reshape(127,51,84,20);
        
        m_panelCopies= new GroupBoxPanel ("Copies");
        m_panelCopies.setLayout(null);
        add(m_panelCopies);
        m_panelCopies.reshape(264,163,246,137);
        
        m_labNoOfCopies = new Label ("Number of copies:");
        m_panelCopies.add( m_labNoOfCopies);
        m_labNoOfCopies.reshape(5,29,119,18);
        
     	m_NumNoCopies = new NumBox( 1.0,100.0,1.0,1.0,0);
    	m_panelCopies.add(m_NumNoCopies);
    	m_NumNoCopies.reshape(134,23,54,28);
                
        m_chkCollate= new Checkbox ("Collate");
        m_panelCopies.add( m_chkCollate);
        m_chkCollate.reshape(134,78,72,18);
        // Collate starts unchecked and disabled, so while it stays so handleOK records collate as
        // false.
        m_chkCollate.disable();
        
        m_canCollate= new Canvas ();
        m_panelCopies.add( m_canCollate);
	m_canCollate.reshape(60,78,50,50);
	        
        OK= new Button ("OK");
        add( OK);
        OK.reshape(264,309,72,26);
        
        Cancel= new Button ("Cancel");
        add( Cancel);
        Cancel.reshape(350,309,72,26);
        
        pbHelp= new Button ("Help");
        add( pbHelp);
        pbHelp.reshape(437,309,72,26);
    }
    /**
    * method to update printer info
    * @param strPrinterName String
    */
    private void updatePrinterInfo(String strPrinterName) throws PrintException
    {
        String info[] = null;

        // setPrinterName runs first because setDefaults looks up pages through m_strPrinterName,
        // while the info lookup uses the argument.
        setPrinterName();
        info = m_oPrnDlgInfo.getPrintDlgInfo(strPrinterName);
        setDefaults(strPrinterName);
        // The array is read as status, type, location, comment and queue name at indices 0 to 4. A
        // null array leaves the previous labels and queue name unchanged. A PrintException from
        // the info lookup reaches the caller, while setDefaults handles its own.
        if (info != null)
        {
            m_labStatusAnswer.setText(info[0]);
            m_labTypeAnswer.setText(info[1]);
            m_labWhereAnswer.setText(info[2]);
            m_labCommentAnswer.setText(info[3]);
            strPrinterQueueName = info[4];
        }
    }

    private void loadImages() 
    {
    }

/**
 * Must be called before the dialog can close, because the closing paths call resume on this
 * thread.
 */
public void setCallingThread(Thread callingThread)
{
	m_callingThread = callingThread;
}

/**
 * One of the ACTION_ values; read it after the caller thread has been resumed.
 */
public int getStatus()
{
	return status;
}

/**
*Method used to display error Message , Error Message Box displayed
* @param strMsgToDisplay Error Message to be displayed
*/
    public void displayError(String strMsgToDisplay)
    {
        CUIMessageBox oErrorBox = null;
        // No listener is passed and the pressed button is not read, so OK and Cancel both just
        // dismiss the message.
        oErrorBox = new CUIMessageBox(m_FrameParent, strMsgToDisplay, "Error Message",
                                      CUIMessageBox.MB_OKCANCEL);

        oErrorBox.showCentered();
    }

    private void setDefaults(String strPrinterName)
    {
	    String pgName;
		
        try 
        {
            // Element 1 of the printer defaults is taken as the default page name.
            pgName= m_oPrnDlgInfo.getPrinterDefaults(strPrinterName)[1];
		
            // Set all the defaults from this object here
		    Insets unPrintA;
            Object[] oArrPgs = m_oPrnDlgInfo.getPrinterPages(m_strPrinterName);

            // Each page whose name matches the default sets the unprintable area, so the last
            // match wins. The four values are truncated to int and passed in Insets constructor
            // order: top, left, bottom, right.
            for(int i = 0; i < oArrPgs.length; i++)
            {
                PrinterPage oPage = (PrinterPage) oArrPgs[i];
                if(oPage.getPageName().equals(pgName))
                {
                    double[] unPrintableArea = oPage.getUnprintableArea();
                    unPrintA= new Insets((int)unPrintableArea[0],(int)unPrintableArea[1],(int)unPrintableArea[2],(int)unPrintableArea[3]);
                    m_PrnJobFeature.setUnprintableArea(unPrintA);
                }
            }
        } 
        catch(PrintException e) {}
    }
    /**
    * Returns the printerName
    */
    public String getPrinterName()
    {
        return m_strPrinterName;
    }
    /**
    * Set the printer Name
    */
    public void setPrinterName()
    {
        m_strPrinterName = m_lbPrinterName.getSelectedItem();	
    }
    /**
    * Returns the parentFrame
    */
    public Frame getParentFrame()
    {
        return m_FrameParent;
    }
    /**
    * Returns the PrintDlgInfo
    */
    public PrnDlgInfo getPrintDlgInfo()
    {
        return  m_oPrnDlgInfo;
    }
    /**
    * Returns the PrintJobFeatures Objects which has the properties associated with the
    * print job
    */
    public PrintJobFeatures getPrintJobFeatures()
    {
       return  m_PrnJobFeature;
    }

    /**
    *A Function which is used internally to abort the printing process
    */
    public void abortPrinting()
    {
         // Pending, so the close event below turns it into a cancel
         status = ACTION_PENDING;
		
         // Send out the cancel event
         handleEvent( new Event(this, Event.WINDOW_DESTROY, null));		
         // By this point the close handling has already turned the pending status into
         // ACTION_CANCEL and resumed the caller.
         super.clickedOK(); 		
    }
    /**
    * Function which is used internally to process the print job
    *
    */
    public void processPrinting()
    {
        // A pending status becomes ACTION_CANCEL, so the caller never wakes to ACTION_PENDING
        // through this path; ACTION_PRINT and ACTION_CANCEL are left unchanged.
        if(status == ACTION_PENDING) status = ACTION_CANCEL;
        m_callingThread.resume();
    }
            
}
