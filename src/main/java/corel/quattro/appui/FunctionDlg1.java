/*
 * Lets the user pick a spreadsheet function from two linked lists: categories from
 * FunctionConstant.FUNCTIONCATEGORY, and the sorted function names of the chosen category. Picking
 * a category refills the function list, and picking a function loads its class by reflection to
 * show its description. The layout is null, so every component is positioned by hand, once in the
 * constructor and again on each paint. The wizard parent supplies the FList and the raised-box
 * drawing, and this panel exposes the current function name and a scroll-to-selection call.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.af.ui.LabelWrappable;
import corel.quattro.engine.functions.Function;
import corel.quattro.engine.functions.QuickSortString;

import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;

public class FunctionDlg1 extends Panel {
	
    FunctionWizardDlg		m_parent;
    List		    		m_categoryList;
    FList			    	m_functionList;
    Label		    		m_instructionLabel;
    Label		    		m_categoryLabel;
    Label		    		m_functionLabel;
    Label		    		m_funcDescrLabel;
	LabelWrappable			m_funcDescription;

    /**
     * Vertical shift added to the y positions of the two bordered panels, the two lists and the
     * raised box. It is set to 0 in the constructor and never changed here.
     */
    int                     m_offset;
    
	
    public FunctionDlg1(FunctionWizardDlg parent) {
		m_parent = parent;
		setFont( CUIDialog.getStandardFont());
		setLayout(null);
		
		m_offset = 0;
	
		// initialize global member
		m_categoryList = new List();
		m_functionList = new FList(m_parent);
	
		m_categoryList.setMultipleSelections(false);
		m_functionList.setMultipleSelections(false);
	
		m_instructionLabel = new Label("What function do you want?");	
		m_categoryLabel = new Label("Function Category");
		m_functionLabel = new Label("Function Name");
		m_funcDescrLabel = new Label("Description");
		m_funcDescription = new LabelWrappable(true);
	
		Custom3DBorderPanel itemPanel = new Custom3DBorderPanel(1, 1, 359, 181);
		Custom3DBorderPanel descrPanel = new Custom3DBorderPanel(1, 1, 359, 55);


		// Must run before initFunctionList, which reads the category list's selected index;
		// select(0) there makes the first category current.
		this.initCategoryList();
		this.initFunctionList();

		// add the components
		this.add( itemPanel);
		this.add( descrPanel);
		// Both panels are 2 pixels larger than the sizes passed to their constructors, 361x183
		// against 359x181.
		itemPanel.reshape( 14, 24+m_offset, 361, 183);
		descrPanel.reshape( 14, 230+m_offset, 361, 57);
		this.add(m_instructionLabel);
		itemPanel.add(m_categoryLabel);
		itemPanel.add(m_functionLabel);
	
		itemPanel.add(m_categoryList);
		itemPanel.add(m_functionList);
	
		this.add(m_funcDescrLabel);
		descrPanel.add(m_funcDescription);
    }

    public void paint( Graphics g){
		super.paint( g);
		FontMetrics fontMetrics = getFontMetrics(g.getFont());

		m_parent.drawRaisedBox( g, 7, 2+m_offset, 375, 292);

		// updates the position/size
		m_funcDescrLabel.reshape(14, 213, fontMetrics.stringWidth( m_funcDescrLabel.getText()) + 25, 18);
		// The width follows descrPanel's current width less 40, so it is only correct once that
		// panel has been sized.
		m_funcDescription.reshape( 15, 3, m_funcDescription.getParent().size().width - 40, 50);
		m_instructionLabel.reshape(14, 6, fontMetrics.stringWidth( m_instructionLabel.getText()) + 25, 18);
		m_categoryLabel.reshape(3, 3, fontMetrics.stringWidth( m_categoryLabel.getText()) + 25, 18);
		m_functionLabel.reshape(171, 3, fontMetrics.stringWidth( m_functionLabel.getText()) + 25, 18);

		m_categoryList.reshape(15, 21+m_offset, 161, 150);
		m_functionList.reshape(183, 21+m_offset, 168, 150);
    }

  	public void gotoSelectedName()
  	{
  		// Scrolls the function list until the selected row is on screen.
  		m_functionList.makeVisible( m_functionList.getSelectedIndex());
  	}
      
  	public String getSelectedFuncName()
  	{
  		return m_functionList.getSelectedItem();
  	}
  	
  	public boolean handleEvent(Event event) 
  	{
		// Returning true stops a category selection here. A function selection updates the
		// description and still passes the event on to Panel.
		if (event.id == Event.LIST_SELECT &&  event.target == m_categoryList) 
		{
            initFunctionList();
        	return true;
        }
        else if (event.id == Event.LIST_SELECT && event.target == m_functionList) 
        {
            // display the function description
            displayFuncDesc();
        }
        return super.handleEvent(event);
    }

    // initalize the category list
    private void initCategoryList()
    {
        // Clears the whole list; when it is empty the range 0..-1 removes nothing.
        m_categoryList.delItems( 0, m_categoryList.countItems() - 1);
        
        for (int i = 0; i < FunctionConstant.FUNCTIONCATEGORY.length; i++) 
        {
            m_categoryList.addItem( FunctionConstant.FUNCTIONCATEGORY[i]);
        }
        m_categoryList.select(0);
    }
    
    // initialize the function list based on the selected category
    private void initFunctionList()
    {
        String[] group = null;

        m_functionList.delItems( 0, m_functionList.countItems() - 1);
		group =  this.getGroup( m_categoryList.getSelectedIndex());
        
        for( int i = 0;  i < group.length;  i++)
		{
            	m_functionList.addItem( group[i]);
		}
		
        // Selecting row 0 and showing its description means a description appears without a click
        // on the function list.
        m_functionList.select( 0);
		this.displayFuncDesc();
    }
    
    // display function description
    private void displayFuncDesc() 
    {
        Function func;
		// The list item is upper-cased and prefixed with the package, so "sum" becomes
		// corel.quattro.engine.functions.SUM. Any failure to load, cast or create the class is
		// caught and leaves the old description text in place.
		String funcName = "corel.quattro.engine.functions." + this.getSelectedFuncName().toUpperCase();
        
        try 
        {
            Class cls = Class.forName(funcName);

            func = (Function) cls.newInstance();
            m_funcDescription.setText( func.getDescription() );
        } 
		catch (Exception e) { return; }
    }
    
    private String[] getGroup(int groupNo) 
    {
        switch (groupNo)
        { 
	        // Category 0 merges every group: with groups of 3 and 5 names, nTotalMem is 8 and the
	        // second group is copied in at nMark 3.
	        case 0:
				// return the all category
				// add up the sizes
	            int nTotalMem = 0;
				for( int i = 0; i < FunctionConstant.allGroups.length; i++)
				    nTotalMem += FunctionConstant.allGroups[i].length;

				// copy our arrays into one
				String [] allArray = new String[ nTotalMem];
				int nMark = 0;
				for( int i = 0; i < FunctionConstant.allGroups.length; i++)
				{
				    System.arraycopy(FunctionConstant.allGroups[i], 0, allArray, nMark, 
										FunctionConstant.allGroups[i].length);
				    nMark += FunctionConstant.allGroups[i].length;
				}
			    QuickSortString.sort(allArray);
				return allArray;
	
	        // Other indexes read allGroups[groupNo] directly. Sorting a copy leaves the
	        // FunctionConstant array in its own order.
	        default:
				// The FunctionConstant.allGroups seems to have all the categories
				// with index 0 being the index for the first actual category 
				// (not all category)
				// so this works for the rest of them
				String [] ret = new String[ FunctionConstant.allGroups[groupNo].length];
				System.arraycopy( FunctionConstant.allGroups[groupNo], 0, ret, 0, ret.length);
				QuickSortString.sort(ret);
				return ret;
        }
    }
}
