package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.af.ui.LabelWrappable;
import corel.quattro.docview.CellTextField;
import corel.quattro.docview.DocView;
import corel.quattro.docview.EditAction;
import corel.quattro.docview.InCellEdit;
import corel.quattro.docview.SheetView;
import corel.quattro.engine.Background;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.CellRef;
import corel.quattro.engine.Page;
import corel.quattro.engine.functions.Function;
import corel.quattro.engine.functions.QuickSortString;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.List;
import java.awt.Point;
import java.util.Vector;

public class FunctionDlg extends CUIDialog {
    private final static int DLG_WIDTH            = 444;
    private final static int DLG_HEIGHT           = 300;
    
    private SheetView m_sheetView;
    private CellRef m_cellref;
    private Point m_point;
    private Cell m_cell;

    
    Frame m_frame;
    DocView m_docView;
    Page m_page;
    int m_functionLevel;
    LabelWrappable m_funcDescription;

    // Controls
    private Button          m_buttonOK;
    private Button          m_buttonCancel;
    private Button          m_buttonHelp;
    private List            m_listCategory;
    private List            m_listFunction;
    
    // general use datas for content of each control card
    private String          m_funcName;
    private int             m_numParams;
    private int             m_currentCategoryIndex;
    private int             m_currentFunctionIndex;
    private String          m_szFunctionString;
    private Vector          m_parameters;
    private String          m_szBeforeText;
    private String          m_szAfterText;
    private CellTextField   m_oldTextField;
    
    public FunctionDlg(Frame frame,  DocView docview, String titlename,  int nFunctionLevel) {
        super(frame, titlename,  true , docview);
	//IOTHER we need a GNDocView defined so we can talk to it here
        // because we have to get the sheetview it owns
        m_frame = frame;
        m_functionLevel = nFunctionLevel;
        m_docView = docview;
        m_page = m_docView.getDoc().getViewState().getActiveState().getPage();
        
        m_sheetView = m_docView.getSheetView();
        m_cellref = m_sheetView.getActiveCell();
        // Passing true to findCell is taken here as creating the cell if absent, so m_cell refers
        // to a cell even when the active cell is empty.
        m_cell = m_page.findCell( m_cellref.getRow(), m_cellref.getColumn(), true);
        m_parameters = new Vector();
	//IOTHER set the default to the first item
        m_currentCategoryIndex = 0;
        m_currentFunctionIndex = 0;

        // initDlg needs m_docView, m_page and the sheet view set first, because the lists it
        // builds read the current category and the description lookup runs straight away.
        initDlg();
    }

    public void initDlg() {
        //set size
        resizeClientArea(DLG_WIDTH,  DLG_HEIGHT);
        //ok button
        m_buttonOK = new Button("OK");
        m_buttonOK.reshape(139,  264,  95,  28);
        add(m_buttonOK);
        // cancel button
        m_buttonCancel = new Button("Cancel");
        m_buttonCancel.reshape(240,  264,  95,  28);
        add(m_buttonCancel);
        //help button
        m_buttonHelp = new Button("Help");
        m_buttonHelp.reshape(341,  264,  95,  28);
        add(m_buttonHelp);

        //category label
        m_listCategory = new List();
        addLabel("Function &Category:",  null,  8,  12);
        m_listCategory.setBackground(Color.white);
        // The category list must be filled and have index 0 selected before initFunction runs,
        // since initFunction reads the selected category index.
        initCategory();
        add(m_listCategory);
        //function label
        m_listFunction = new List();
        addLabel("&Function",  null,  272,  12);
        m_listFunction.setBackground(Color.white);
	//IOTHER give label single line wrap feature
	m_funcDescription = new LabelWrappable(true);
	//IOTHER if they have selected the base category fill it in
	initFunction();
        add(m_listFunction);
        
        addGroupBox("Description", null, 8, 182, 428, 74);
	m_funcDescription.disable();
	m_funcDescription.reshape( 16, 194, 412, 50);
	add( m_funcDescription);
	
        //mark ok as default
        setFocus(m_buttonOK);
        m_buttonOK.requestFocus();
    }
    
    void initCategory() {
        // On an empty list this becomes delItems(0, -1), and the loop that follows fills the list
        // from scratch.
        m_listCategory.delItems(0,  m_listCategory.countItems() - 1);
        for (int i = 0; i < FunctionConstant.FUNCTIONCATEGORY.length; i++) {
            m_listCategory.addItem(FunctionConstant.FUNCTIONCATEGORY[i]);
        }
        m_listCategory.select(0);
    }
    
    private void initFunction() {
        String [] group = null;
	// Index 0 means the combined list of all groups, and any other index n maps to allGroups[n]
	// (see getGroup).
	group =  getGroup( m_listCategory.getSelectedIndex());
        m_listFunction.delItems(0,  m_listFunction.countItems() - 1);
        for (int i = 0;  i < group.length;  i++)
            m_listFunction.addItem(group[i]);

        m_listFunction.select(0);
	// This will show the description of the first
	// function in the list, so you don't have to
	// click to cause a description change if you
	// just want the first function
        displayFuncDesc();
    }
    
    public void paint(Graphics g) {
        // List bounds are reset on every paint rather than fixed once in initDlg.
        m_listCategory.reshape(8,  24,  256,  150);
        m_listFunction.reshape(272,  24,  164,  150);
    }
    
    public boolean handleEvent(Event event) {
        if (event.id == Event.LIST_SELECT && event.target == m_listCategory) {
            initFunction();
            // Returning false lets the event continue on to the default handling after the lists
            // are updated.
            return false;
        }
        else if (event.id == Event.LIST_SELECT && event.target == m_listFunction) {
            // does the function description
            displayFuncDesc();
            return false;
        }
        return super.handleEvent(event);
    }

    /**
     * The selected name, upper-cased, is used as a class name in the functions package; m_funcName
     * keeps that full class name for clickedOK. If the lookup fails, the description and
     * m_numParams keep their earlier values.
     */
    private void displayFuncDesc() {
        Function func;
	//NOTE move to FunctionConstant
        String funcName = "corel.quattro.engine.functions." + m_listFunction.getSelectedItem().toUpperCase();
        m_funcName = funcName;
        
        try {
            Class cls = Class.forName(funcName);

            func = (Function) cls.newInstance();
            m_funcDescription.setText( func.getDescription() );

            // Element 0 of GetNoParam() is stored as the parameter count, and clickedOK uses it to
            // choose where the caret goes.
            m_numParams = func.GetNoParam()[0];

        } catch (Exception e) { return; }
    }
    
    private String[] getGroup(int groupNo) {
        switch (groupNo)
        { 
        // Joins every group into one new array and sorts it, so sorting never reorders
        // FunctionConstant's own arrays. For example, groups of 3 and 5 names give an 8-element
        // array.
        case 0:
		// return the all category
		// add up the sizes
                int nTotalMem = 0;
		for( int i = 0; i < FunctionConstant.allGroups.length; i++)
		{
		    nTotalMem += FunctionConstant.allGroups[i].length;
		}
		// copy our arrays into one
		String [] allArray = new String[ nTotalMem];
		int nMark = 0;
		for( int i = 0; i < FunctionConstant.allGroups.length; i++)
		{
		    System.arraycopy( FunctionConstant.allGroups[i], 0, allArray, nMark, 
			FunctionConstant.allGroups[i].length);
		    nMark += FunctionConstant.allGroups[i].length;
		}
                QuickSortString.sort(allArray);
                return allArray;
        default:
		// The FunctionConstant.allGroups seems to have all the categories
		// with index 0 being the index for the first actual category 
		// (not all category)
		// so this works for the rest of them
		String [] ret = new String[ FunctionConstant.allGroups[groupNo].length];
		System.arraycopy( FunctionConstant.allGroups[groupNo], 0, ret, 0, 
			ret.length);
                QuickSortString.sort(ret);
		return ret;
        }
        
    }
    
    public void clickedHelp() {
        // display Function Dialog Help Topic
        HelpFrame helpFrame = HelpFrame.getHelpFrame();
        if ((helpFrame != null) && (helpFrame instanceof HelpFrame)) {
            helpFrame.showHelp("help/quattro/dialogs/qpd00003.htm");
        }
    }
    
    public void clickedOK() {
        // add in the function
	//NOTE funcName is the full name put in package
	// we really just want the class part
	// but we need more work to get the parameters
	// I have the part after the last period.
	// I also added the "@"
        String newText = "@" + m_funcName.substring( 
	                                        m_funcName.lastIndexOf(".") + 1 ); 
        String text = "";
        newText += "(";
        if (m_docView.getSheetView().isCellEditActive()) {
            int nStart;
            int nEnd;
            int temp;
            //get the actual current text
            EditAction cellEdit = m_docView.getSheetView().getCellEdit();
            text = cellEdit.getText();
            nStart = cellEdit.getSelectionStart();
            nEnd = cellEdit.getSelectionEnd();
            // The selection may run backwards, so the ends are ordered before the text between
            // them is replaced.
            if( nStart > nEnd )
            {
                temp = nStart;
                nStart = nEnd;
                nEnd = temp;
            }
            //for the string buffer into a new final string
            newText = text.substring( 0,  nStart) + newText + text.substring(nEnd);
            //set this in to the cell
            cellEdit.setText(newText);
            int selectStart = -1;
            //we now need to find the "," or "(" (next to start point)
            if ( m_numParams == 0)
                selectStart = newText.indexOf( ",", nStart );
            else
                selectStart = newText.indexOf( "(", nStart );
            //found it do the caret put point in the correct spot
            if( selectStart == -1 )
            {
                selectStart = newText.length();
            }
            else
            {
		//the inc. is because wer want the place after not
		// the place of the "("
                selectStart++;
            }
	    //move the caret to the correct spot
            cellEdit.select( selectStart, selectStart);
            //NOTE this may not be quite right any more
	    //can not test
            m_docView.getSheetView().GetTextField().setText( newText);
            cellEdit.redrawAll();
	    //move the focus over to the text control
            m_docView.getSheetView().GetTextField().requestFocus();
	    //place the caret on it
            m_docView.getSheetView().GetTextField().placeCaret( selectStart);
            cellEdit.placeCaret( selectStart);
        }
        else {
            // enter a new function, instead of editing an existing cell
            //if we reference the InCellEdit
            // we get a null pointer
            CellProperty cp = new CellProperty();
            // The page is read from the currently active page state, not taken from the m_page
            // field.
            Page activePage = m_docView.getActivePageState().getPage();
            // I am putting in in the active cell
            // the j should have been the selectionAnchor row
            // but that is not yet supported, only the selectionLead row &
            // column outcome is as desired anyway index from zero
            //set in the active cell
            int i = m_docView.getSheetView().GetSelectionView().getTop();
            int j = m_docView.getSheetView().GetSelectionView().getLeft();

            //do this since we don't have the InCellEdit reference
            Background bg = activePage.getBackground();
            if (cp.getFont() == null) {
                cp.setFont(CellProperty.defaultFont);
            }
            InCellEdit cellEdit = m_docView.getSheetView().getCellEdit();
            // the cell coordinates are computed from the selected row/column
            Point cellTL = new Point( 0, 0);
            Point cellSize = new Point( 0, 0);
            // Screen position and size of the target cell, worked out from the current top row and
            // left column of the view; activate places the editor with them.
            activePage.getCoordinates(i, j, m_docView.getSheetView().m_nTopRow,
                                         m_docView.getSheetView().m_nLeftColumn, cellTL, cellSize);
            cellEdit.activate(new Point(i, j), cellTL, cellSize,
                              cp.getFont(),  newText,  bg, cp.getTextColor(),  cp.getTextStyle(), true);
            //NOTE I need to check the placeCaret below
            int selectStart = newText.length();
            //set it in the junktextcontrol
            m_docView.getSheetView().GetTextField().setText( newText);
            cellEdit.redrawAll();
	    //move the focus over to the text control
            m_docView.getSheetView().GetTextField().requestFocus();
	    //place the caret on it
            m_docView.getSheetView().GetTextField().placeCaret( selectStart);
            cellEdit.placeCaret( selectStart);
        }

        // turn on marquee
        m_docView.getSheetView().setMarqueeBool(true);

        super.clickedOK();
    }    

}
