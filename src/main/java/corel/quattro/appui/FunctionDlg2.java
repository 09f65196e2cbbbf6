/*
 * Builds the parameter page of a function wizard: five scrolling rows (name label, fx button,
 * input field, read-only result field) plus a Solution row, over a longer list of function
 * arguments. Argument texts and their evaluated results live in two parallel vectors, and
 * m_indexOfTop maps the visible rows onto them. Edits in a row (keyUp, moveFocus) call
 * calc(index), which rebuilds the whole call as a formula, parses it through a shared Formula and
 * fills the result fields. Parameter counts, names and descriptions come from loading the
 * function's class by name and instantiating it, and an fx press opens a nested wizard one level
 * deeper.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.af.ui.LabelWrappable;
import corel.quattro.docview.CellTextField;
import corel.quattro.engine.Formula;
import corel.quattro.engine.functions.Function;
import corel.quattro.engine.functions.OmitedType;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.util.Vector;

class FunctionDlg2
    extends Panel
{


    //system respectively designer variables

    final int m_maxNumInList = 30;
	/**
	 * Y offsets of the five parameter rows plus a sixth entry for the Solution row; index
	 * m_NUMTEXTFIELD (5) gives 165.
	 */
	private final int[]  valueOutTopPos = {5, 37, 69, 102, 133, 165};
	static final int m_NUMTEXTFIELD = 5;
	static final int PARMWIDTH = 80;

 	private static final String m_NOTIMLPEMENT = " is not yet implemented";
    private static final String m_PARAMSTR = "\'s Parameter";
    private static final String m_FXBUTTON = "fx";
    private static final String m_CURRENTPARAM = "The current parameter is ";
    private static final String m_SOLUTION = "Solution";

    String  m_strFormula;
    String  m_funcName;
    private int m_numParams;
    /**
     * Also makes row labels show plain position numbers instead of parameter names, and lets
     * addNextParam and processScrollDown grow the vectors.
     */
    private boolean m_bList; //true if function-parameter with an unlimited number of args
    private Formula m_fformula;


   	/**
   	 * Argument source texts, one per function argument, indexed by absolute argument position, not
   	 * by row.
   	 */
   	private Vector m_paramsVector;
   	/**
   	 * Evaluated argument values at the same positions as m_paramsVector; an OmitedType entry is
   	 * displayed as an empty string.
   	 */
   	private Vector m_valueVector;
   	private Vector m_labelVector;
   	private Vector m_ParamLabelVector;
   	private Vector m_ParamDocVector;


    private FunctionWizardDlg   m_parent;

    //all visible controls
    private Label               m_functionLabel;
    private Label               m_currentParamLabel;
    private Scrollbar           m_scrollbar;
    /**
     * Absolute index of the argument shown in row 0; row i shows argument i + m_indexOfTop.
     */
    private int                 m_indexOfTop;
    /**
     * Row index of the input field that last had focus or whose fx button was pressed.
     */
    private int                 m_fieldWithFocus;
    private int m_offset;


    private TextField[]         m_valueOutTextField;
    /**
     * One extra slot: index m_NUMTEXTFIELD is the read-only Solution field that shows the whole
     * formula's result.
     */
    WizardValueField[]      m_valueTextField;
    private Label[]             m_valueLabel;
    private Button[]            m_fxButton;
    /**
     * Input field bounds in this panel's coordinates, computed once in the constructor.
     */
    private Rectangle[]         m_TextFieldRect;


    private Custom3DBorderPanel paramDescPanel;
    private Custom3DBorderPanel paramPanel;

    private WizardUpdateThread m_UpdateThread;



    /**
     * Plain flag checked and set by wantCriticalSection so that a second scroll event arriving
     * before the first finishes is dropped rather than queued.
     */
    private boolean m_bCriticalSection = false;
    /**
     * Set when an fx button opens a nested wizard, so hideWizard(false) can add the next argument
     * row on return.
     */
    private boolean fxWasPressed = false;

    private boolean m_TextInCellFlag = false;

    LabelWrappable             m_funcParamDescription;


    /**
     * Lays out all controls absolutely (null layout), with every parameter row hidden until
     * showParamsUpTo or showParam reveals it.
     */
    public FunctionDlg2(FunctionWizardDlg parent)
    {
        setFont(CUIDialog.getStandardFont());


        setLayout(null);

		m_parent = parent;



		m_offset = 0;

		// m_funcName is still null here, so the label starts without a function name until
		// setFuncName sets one.
		m_functionLabel = new Label(m_funcName);
		m_currentParamLabel = new Label(m_CURRENTPARAM);
		m_scrollbar = new Scrollbar();
		m_fxButton = new Button[m_NUMTEXTFIELD];
		m_valueOutTextField = new TextField[m_NUMTEXTFIELD];
		m_valueTextField = new WizardValueField[m_NUMTEXTFIELD + 1];
		m_valueLabel = new Label[m_NUMTEXTFIELD + 1];
		m_paramsVector = new Vector();
	   	m_valueVector = new Vector();
	   	m_labelVector = new Vector();

		m_funcParamDescription = new LabelWrappable(true);

		// Needs the parent's m_page, so the parent must be set up before this panel is built.
		m_fformula = new Formula(m_parent.m_page);


		paramDescPanel = new Custom3DBorderPanel(1,1,359,39);
		paramPanel = new Custom3DBorderPanel(1,1,359,198);

		add(paramDescPanel);
		add(paramPanel);

		paramDescPanel.reshape(14,26+m_offset,361,41);
		paramPanel.reshape(14,89+m_offset,361,200);

		add(m_functionLabel);
		add(m_currentParamLabel);
		paramPanel.add(m_scrollbar);
		paramDescPanel.add(m_funcParamDescription);

		for(int i = 0; i < m_NUMTEXTFIELD; i++)
		{
	 			// Initial label is the 1-based row number; updateParamLabels later replaces it
	 			// with a name where one exists.
	 			m_valueLabel[i] = new Label(String.valueOf(i + 1));

				m_fxButton[i] = new Button(m_FXBUTTON);

	 			m_valueTextField[i] = new WizardValueField(i ,this);
	 			m_valueOutTextField[i] = new TextField();


				paramPanel.add(m_valueLabel[i]);
			    paramPanel.add(m_fxButton[i]);
				paramPanel.add(m_valueTextField[i]);
				paramPanel.add(m_valueOutTextField[i]);



			    m_valueLabel[i].reshape(17,valueOutTopPos[i]+m_offset,PARMWIDTH,30);
				m_valueLabel[i].setAlignment(Label.RIGHT);
				m_valueLabel[i].hide();

			    m_fxButton[i].reshape(100,valueOutTopPos[i]+m_offset,22,30);
				m_fxButton[i].hide();


				m_valueTextField[i].reshape(124,valueOutTopPos[i]+m_offset,120,30);
				m_valueTextField[i].hide();

				m_valueOutTextField[i].reshape(250,valueOutTopPos[i]+m_offset,82,30);
				m_valueOutTextField[i].setEditable(false);
				// Result fields are output only; calc and fillvalueOutTextField write them.
				m_valueOutTextField[i].disable();
				m_valueOutTextField[i].hide();

                m_valueOutTextField[i].setBackground(Color.lightGray);

	 	}

  		// Solution row is created but positioned only in resizeControls, which runs on paint.
  		m_valueLabel[m_NUMTEXTFIELD] = new Label(m_SOLUTION);
  		m_valueTextField[m_NUMTEXTFIELD] = new WizardValueField(m_NUMTEXTFIELD, this);
		m_valueTextField[m_NUMTEXTFIELD].setEditable(false);
		m_valueTextField[m_NUMTEXTFIELD].disable();

		paramPanel.add(m_valueLabel[m_NUMTEXTFIELD]);
		paramPanel.add(m_valueTextField[m_NUMTEXTFIELD]);

		m_valueLabel[m_NUMTEXTFIELD].setAlignment(Label.RIGHT);

		m_valueTextField[m_NUMTEXTFIELD].setBackground(Color.lightGray);




		// Both increments are 1, so handleEvent treats page and line steps alike and scrolls one
		// argument at a time.
		m_scrollbar.setLineIncrement(1);
		m_scrollbar.setPageIncrement(1);


	 	m_strFormula = "";
	    m_funcName = "";
	    m_indexOfTop =  0;
     	m_bList = false;


        Point locationOfBox = paramPanel.location();


		// Bounds are read after the reshape calls above, so row 0 at (124,5) in paramPanel at
		// (14,89) becomes (138,94).
		m_TextFieldRect = new Rectangle[5];

		for(int  i = 0; i < 5; i++)
		{
			m_TextFieldRect[i] = m_valueTextField[i].bounds();
			m_TextFieldRect[i].translate(locationOfBox.x,locationOfBox.y);
		}


    }




    /** This method creates the thread and etc.
	 */
	public void startThread()
	{
		// One update thread is reused: the first call creates and starts it, later calls register
		// this panel with it via pushParent.
		if(m_UpdateThread == null)
		{
			m_UpdateThread = new WizardUpdateThread(this);

			m_UpdateThread.setPriority(Thread.MIN_PRIORITY);

			m_UpdateThread.start();
		}
		else
		{
			m_UpdateThread.pushParent(this);
		}
	}

	public void stopThread()
	{
		if(m_UpdateThread == null)
		{
			return;
		}

		// Stops the thread only when popParent reports false; otherwise another registered panel
		// still uses it.
		boolean bLastRunning = m_UpdateThread.popParent();

		if( bLastRunning == false )
		{
			m_UpdateThread.stop();
		}
	}






    public void showScrollBar()
    {
		m_scrollbar.show();
    }

    public void hideScrollBar()
    {
		m_scrollbar.hide();
    }




	/** Return true if wiz can do something. Return false if Critical Section is busy
	 */
	public boolean wantCriticalSection()
	{
		// Returns true and takes the flag only when it was free; callers must call
		// leaveCriticalSection after a true result.
		if(!m_bCriticalSection)
		{
			m_bCriticalSection = true;
			return true;
		}
		else
			return false;
	}

	/** Returns values to leave critical section
	 */
	public void leaveCriticalSection()
	{
		m_bCriticalSection = false;
	}

    /**
     * Runs on every paint, so sizes follow the current font: label widths are text width plus 20
     * pixels.
     */
    private void resizeControls(Graphics graphics)
    {
		int nWidth ;
        FontMetrics metrics = getFontMetrics(graphics.getFont());

		m_parent.drawRaisedBox(graphics, 7 ,2+m_offset,375,292);

 		nWidth = metrics.stringWidth(m_functionLabel.getText())+20;
    	m_functionLabel.reshape(17,71+m_offset, nWidth, 17);

	    nWidth = metrics.stringWidth(m_currentParamLabel.getText())+20;
     	m_currentParamLabel.reshape(17,6+m_offset, nWidth, 20);



		m_valueTextField[m_NUMTEXTFIELD].reshape(124,valueOutTopPos[m_NUMTEXTFIELD]+m_offset,120,30);

		m_valueLabel[m_NUMTEXTFIELD].reshape(38,valueOutTopPos[m_NUMTEXTFIELD]+m_offset,PARMWIDTH,30);

		m_scrollbar.reshape(335,valueOutTopPos[0]+m_offset,21,158);

		for(int i=0; i< m_NUMTEXTFIELD; i++)
 		{
			m_valueLabel[i].reshape(17,valueOutTopPos[i]+m_offset,PARMWIDTH,30);
			m_fxButton[i].reshape(100,valueOutTopPos[i]+m_offset,22,30);
			m_valueTextField[i].reshape(124,valueOutTopPos[i]+m_offset,120,30);
			m_valueOutTextField[i].reshape(250,valueOutTopPos[i]+m_offset,82,30);
		}

 		// Description label width tracks its container's width minus 40.
 		m_funcParamDescription.reshape(15,3,m_funcParamDescription.getParent().size().width-40,35);


    }

    public void paint(Graphics graphics)
    {
		super.paint(graphics);
		resizeControls(graphics);
    }


    /**
     * Clears texts and both vectors but keeps m_funcName and m_numParams, so initParamsVectors or
     * fillParameterVector must refill the vectors before updateTextField reads them.
     */
    public void reInitializeDialog()
    {

	 	m_strFormula = "";
	    m_indexOfTop = 0;
     	m_bList = false;

		m_paramsVector.removeAllElements();
		m_valueVector.removeAllElements();


		for(int i = 0; i < m_NUMTEXTFIELD; i++)
		{

			m_valueOutTextField[i].setText("");

			m_valueTextField[i].setWizardText("",false);
		    m_valueLabel[i].setText("");


	 	}
	 	m_valueLabel[m_NUMTEXTFIELD].setText("");
		m_valueTextField[m_NUMTEXTFIELD].setWizardText("",false);


    }


    /**
     * A null name gives zero parameters; a missing function class yields -99, which leaves every
     * row loop empty.
     */
    public void setNumberParams(String funcName)
    {
    	if(funcName == null)
        	m_numParams = 0;
        else
        {
	    	m_numParams = getNumberParams(funcName);
	    	if(m_numParams > m_NUMTEXTFIELD)
            {


	     		// Scroll range covers the extra arguments, e.g. 8 parameters give a maximum of 3,
	     		// so rows 0..4 can start at argument 0..3.
	     		m_scrollbar.setValues(0, 2, 0, m_numParams - m_NUMTEXTFIELD);
            }
	  	}

    }

    /**
    * Creates an instance of a function
    */
    private int getNumberParams(String funcName)
    {
    	// The function class reports its parameter info as an int array; element 1 is used as the
    	// count.
    	int[] funcResult = getNumberParamsIntern(funcName);

		//cant find function class
		if(funcResult == null)
			return -99;
		else
	    	return funcResult[1];
    }

    /**
    * Creates an instance of a function and returns informations
    * about the function
    */
    private int[] getNumberParamsIntern(String funcName)
    {
    	Class className = null;
		// Function classes are found by naming convention: the upper-cased function name in the
		// engine's functions package.
		String sClassName = "corel.quattro.engine.functions." + funcName.toUpperCase();

		//class-loading
    	try
        {
			className = Class.forName(sClassName);
       	}
		catch(ClassNotFoundException exc)
  		{
  		  // If the class is missing, className stays null, newInstance below throws, and the catch
  		  // returns null.
  		  m_numParams = -99;
      	}

      	Function func = null;

      	//instantiate function, cast to function and call GetNoParam
  		try
  		{
			func = (Function) className.newInstance();
			return func.GetNoParam();
   		}
   		catch(Exception e)
  		{
   			return null;
   		}

    }

    /**
     * Cached count from setNumberParams or addParamToVectors, unlike the private overload, which
     * reloads the function class.
     */
    public int getNumberParams()
    {
        return m_numParams;
    }

    public void setNumberParamsOnlyInCellText(int numParams)
    {
      	m_numParams = numParams;
    }

    /**
     * Copies the visible window of m_paramsVector and m_valueVector into the rows; both vectors
     * need at least m_indexOfTop + visible rows entries or elementAt throws.
     */
    public void updateTextField()
    {
		int size = m_NUMTEXTFIELD;
		String temp = "";

		// Shows the scrollbar only when there are at least as many arguments as rows; fewer
		// arguments just shorten the loop.
		if (m_numParams < m_NUMTEXTFIELD)
			size = m_numParams;
		else
	 		m_scrollbar.show();

   		for(int i = 0; i < size; i++)
     	{
			int j = i + m_indexOfTop;
			m_valueTextField[i].setWizardText((String)m_paramsVector.elementAt(j), getTextInCellFlag());

			Object val = m_valueVector.elementAt(j);
			if(val instanceof OmitedType)
				temp = "";
			else
		 		temp = val.toString();
       	   		m_valueOutTextField[i].setText(temp);

 		}

 		// In text-in-cell mode the last visible row is evaluated first; if that whole formula
 		// parses, the shared result fills every row, otherwise each row is re-evaluated on its
 		// own.
 		if(this.getTextInCellFlag() && size > 0)
	 		{
	 			int j = this.calc(size-1);

		   		for(int i = 0; i < size; i++)
		     	{
					if(j==0)
	 						this.fillvalueOutTextField(i);
					else
						this.calc(i);
				}
		}

 		updateParamLabels();
    }

    public void updateParamLabels()
    {
    	String param;
	    // Labels are recomputed for the visible window only, e.g. with m_indexOfTop 3 row 0 asks
	    // for parameter 4.
	    int size = (m_numParams < m_NUMTEXTFIELD) ? m_numParams : m_NUMTEXTFIELD;
    	for(int i = 0; i < size; i++)
        {
			param = getFuncParam(i + m_indexOfTop + 1);

			if(param != null && m_bList == false)
           	{
	        	m_valueLabel[i].setText(param);
           	}
           	else
           	{
	        	m_valueLabel[i].setText(String.valueOf(i + this.m_indexOfTop+1));
           	}
        }
    }

    /**
     * Takes a 1-based parameter number and passes it 0-based to getParmName; any load or lookup
     * failure returns null so the caller falls back to the number.
     */
    private String getFuncParam(int cur)
    {
		Object funcObj = null;
		Function func;

		String className = "corel.quattro.engine.functions." + m_funcName.toUpperCase();

		Class c;

		//class-loading
    	try
        {
			c = Class.forName(className);
		}
		catch(ClassNotFoundException exc)
  		{
      		return null;
    	}

    	//instantiate function
  		try
  		{
			 func = (Function)c.newInstance();
			 return func.getParmName(cur-1);
		}
   		catch(Exception e)
  		{
   			return null;
   		}
    }


    /**
     * Appends one empty text and one empty value per parameter; it does not clear first, so call
     * it after reInitializeDialog.
     */
    public void initParamsVectors()
    {
      	for(int i = 0; i < m_numParams; i++)
      	{
       		m_paramsVector.addElement("");
       		m_valueVector.addElement("");
    	}
    }

    /**
     * Grows both vectors and the count together, keeping them the same length for calc and
     * updateTextField.
     */
    public void addParamToVectors()
    {
    	m_paramsVector.addElement("");
    	m_valueVector.addElement("");
        m_numParams++;
    }

    public void showParamsUpTo(int size)
    {

    	// Caps at the five physical rows; arguments beyond them are reached by scrolling.
    	if (size > m_NUMTEXTFIELD) size=m_NUMTEXTFIELD;
    	for (int i=0; i<size; i++)
    	{
	    	m_fxButton[i].show();
	    	m_valueOutTextField[i].show();
	    	m_valueTextField[i].show();
	    	m_valueLabel[i].show();
    	}

    }

    public void showParam(int num)
    {

    	m_fxButton[num].show();
	    m_valueOutTextField[num].show();
	    m_valueTextField[num].show();
	    m_valueLabel[num].show();

	    m_fxButton[num].show();

    }

    /**
     * Loads the function class on each call and shows the description for position pos; if loading
     * fails the old text stays.
     */
    public void displayParamFuncDesc(int pos)
    {
		Function func;

		String className = "corel.quattro.engine.functions." + m_funcName.toUpperCase();

		Class c;

		//class-loading
    	try
        {
			c = Class.forName(className);
		}
		catch(Exception exc)
  		{
      		return;
    	}

    	//instantiate function
  		try
  		{
			 func = (Function)c.newInstance();
			 m_funcParamDescription.setText(func.getParamDescription(pos));

		}
   		catch(Exception e)
  		{
   			return;
   		}


    }
    public void hideAll()
    {
    	for(int i = 0; i < m_NUMTEXTFIELD; i++)
      	{
	    	m_valueOutTextField[i].hide();
	    	m_valueTextField[i].hide();
	    	m_valueLabel[i].hide();
	    	m_fxButton[i].hide();
    	}
      	m_scrollbar.hide();
    }

    public void setFuncName(String funcName)
    {
    	m_funcName = funcName;
	    this.m_functionLabel.setText(m_funcName + m_PARAMSTR);
    }



    public void funcNotImplemented()
    {
	    this.m_functionLabel.setText(m_funcName + m_NOTIMLPEMENT);
    }

    /**
    * Moves focus down and up from text field.
    * @param direction Is true, when moving down,
    * false when moving up
    */
    public void moveFocus(int curPos, boolean direction)
    {
		try
		{
		    int currElement;
		    int numParam = getNumberParams(m_funcName);


		 	// Wrap-around is computed over visible rows only, capped at five.
		 	if( numParam > m_NUMTEXTFIELD)
		 		numParam = m_NUMTEXTFIELD;

		   	if(m_scrollbar.isVisible())
		   	{
		       	// The scrollbar value is moved before the edge check; handleEvent later resets it
		       	// to m_indexOfTop.
		       	m_scrollbar.setValue(m_scrollbar.getValue()+( (direction)?(1):(-1)) );

				// At the top row moving up or the bottom row moving down, a synthetic scroll event
				// shifts the argument window instead of moving focus.
				if( ( ( curPos == 0) && (direction == false) ) || (	(curPos == numParam-1 ) && (direction == true) ) )
		       	{
                 	Event event = new Event(m_scrollbar, 
	                       ((direction == true)? Event.SCROLL_LINE_DOWN: Event.SCROLL_LINE_UP)  , m_scrollbar);
	            	handleEvent(event);


                    return;
			    }

	        	// Next row index, e.g. curPos 4 moving down with 5 rows gives (4+1)%5 = 0.
	        	currElement = (curPos + ( (direction)?(1):(-1) ) ) % numParam;

		   	}
		   	else
	        {
			currElement = (curPos + ( (direction)?(1):(-1) ) ) % numParam;
	        }

		    // Moving into a hidden row first evaluates the current row and lets addNextParam
		    // reveal the next one.
		    if( m_valueTextField[currElement].isVisible() == false )
            {
		    	int j = this.calc(curPos);
				addNextParam(curPos);
            }

			m_valueTextField[currElement].requestFocus();
     	}
     	catch(Exception e)
		{

		}
    }

    /**
    * This method increases the count of parameters, if all available
    * are used up.
    */
    public void addNextParam(int index)
    {
		// For list functions, typing in the last existing argument adds an empty one and shows its
		// row; e.g. 2 arguments and an edit in row 1 make row 2 appear, but only while a free row
		// remains below.
		if( (m_numParams-1 == index) && (index < m_NUMTEXTFIELD-1) && m_bList)
      	{
        	addParamToVectors();
		 	showParam(index+1);


       	}

       	// On the bottom row the scrollbar is shown if more fixed parameters exist beyond it or the
       	// function takes a list.
       	if( ( index == m_NUMTEXTFIELD-1 ) && (index<getNumberParams(m_funcName)-1 || m_bList) )
       	{
     		m_scrollbar.show();



       	}

     	//force painting parameter's names again
   	 	updateParamLabels();
    }

    /**
    * Calculates without given arguments
    */
    public void calc()
    {
       	// Formula text ends with a NUL character, the terminator passed to parseFormula here and
       	// in calc(int).
       	m_strFormula = "=" + m_funcName +"()" + '\0';

		int r;

		try{
		 r = m_fformula.parseFormula(m_strFormula,0, 0, true);
		}
		catch(Exception e)
		{
		 	r = -1;
		}

		// parseFormula returns 0 on success; only then is the formula's string form shown as the
		// solution.
		if(r == 0)
		{
		 	m_valueTextField[m_NUMTEXTFIELD].setWizardText(m_fformula.toString(),false);
		}
		else
			m_valueTextField[m_NUMTEXTFIELD].setWizardText("",false);


    }

    /**
    * Calculates with given arguments and the index of textfield
    * with inputed argument
    * <p>
    * @param index textfield index
    * @return 0 when result is OK
    */
    public int calc(int index)
    {

		String res = m_valueTextField[index].getText();
		// Stores the edited row's text at its absolute position so the rebuilt formula uses it.
		m_paramsVector.setElementAt(res, index+m_indexOfTop);

		// Joins every argument, not just the visible ones, e.g. "SUM" with "1" and "2" gives
		// "=@SUM(1,2)" plus the terminator; empty arguments leave empty slots between commas.
		m_strFormula = "=@" + m_funcName + "(";

    	for(int i = 0; i < this.m_numParams; i++)
        {
        	if(i == m_numParams-1)
            {
	            m_strFormula += m_paramsVector.elementAt(i);
            }
            else
            {
	            m_strFormula += m_paramsVector.elementAt(i)+",";
            }
        }

        m_strFormula += ")"+'\0';


		int  r;

		try{

		  r = m_fformula.parseFormula(m_strFormula,0, 0, true);
		}
		catch(Exception e)
		{
		 	r = -1;

		}

		if(r == 0 )
		{
			fillvalueOutTextField(index);

		}
		else
		{
 			// When the whole call does not parse, the solution is cleared and the row's own text
 			// is evaluated alone to give it a result.
 			m_valueTextField[m_NUMTEXTFIELD].setWizardText("",false);


			m_valueOutTextField[index].setText("");
			Formula f = new Formula(m_parent.m_page);
			try{
				if(f.parseFormula("="+res,0,0,true) == 0 )
				{
     				// If the row's text is itself a function call, its own result is shown;
     				// otherwise the per-argument result from the shared formula is used.
     				if(f.getFWName() != null)
       	     	  		m_valueOutTextField[index].setText(f.toString());
	       	      	else
    				{
		        		Object val = m_fformula.getFWParamResult().elementAt(index + m_indexOfTop);

	        	   		if(val instanceof OmitedType)
		                    m_valueOutTextField[index].setText("");
						else
			 		        m_valueOutTextField[index].setText(val.toString());
				    }

			    }
			}
			catch(Exception e)
			{
			}
		}

		// Returns the parse status of the whole call, 0 meaning success; a thrown exception is
		// reported as -1.
		return r;
    }

    public void setList(boolean bParam)
    {
    	m_bList = bParam;
    }


    /**
     * Hides this wizard and opens another one level deeper, passing this panel so it can fill the
     * focused field.
     */
    private void nestedFunction()
    {
    	hideWizard(true);

        String title= "Function Wizard (Nested " + (m_parent.m_functionLevel+1) + " level)";

	   	FunctionWizardDlg fd = new FunctionWizardDlg(this.m_parent.m_frame, m_parent.m_docView, title, m_parent.m_functionLevel+1, this);


    	fd.show();



    }

    public void hideWizard(boolean bHide)
    {
	    // Returning from a nested wizard opened with fx adds the next argument row after the field
	    // that was filled.
	    if(!bHide && fxWasPressed)
    	{
	    	addNextParam(m_fieldWithFocus);
    	 	fxWasPressed = false;
    	}
        m_parent.show(!bHide);
    }


    public CellTextField getActiveTextField()
    {
    	// Returns the row with focus, which a nested wizard or the sheet view writes into.
    	return m_valueTextField[m_fieldWithFocus];
    }

    /**
    * Sets the field, which has focus.
    */
    public void setFocus(int curPos)
    {
    	m_fieldWithFocus = curPos;
    }

    public int getFocus()
    {
    	return m_fieldWithFocus;
    }

    public void setTFInSheetView()
    {
        m_parent.setTFInSheetView();
    }


	public boolean handleEvent(Event evt)
	{

		// Action events cover the fx button presses.
		if( evt.id == Event.ACTION_EVENT)
	    {

            //handle events from fx-buttons
			for(int i=0; i<m_NUMTEXTFIELD; i++)
			{
				// An fx press records its row as the focus target before nestedFunction, so the
				// nested result goes to that row.
				if( evt.target == m_fxButton[i] )
				{
					fxWasPressed = true;
					m_fieldWithFocus = i;
					nestedFunction();
			        return true;
				}

			}
		}

 		if(evt.target == m_scrollbar)
		{


	        int val = m_scrollbar.getValue();

			switch (evt.id)
		    {

        	    case Event.SCROLL_LINE_UP:
        	    // Since the page increment is 1, page steps are handled like line steps.
        	    case Event.SCROLL_PAGE_UP:
    				// m_UpdateThread is used directly here, so startThread must have run before
    				// any scroll event arrives.
    				if(wantCriticalSection())
	  		 		{
		    	    	processScrollUp();
        				resetUpFocus();
	   			    	m_UpdateThread.update();
   				    	leaveCriticalSection();
    				}

    				break;

			    case Event.SCROLL_LINE_DOWN:
        	    case Event.SCROLL_PAGE_DOWN:

	    	    		if(wantCriticalSection())
 						{
	    		       		processScrollDown();
							resetDownFocus();
    			        	m_UpdateThread.update();
					 	 	leaveCriticalSection();
			        	}
    	    	 		break;

                default:
    		        break;

	        }

			// Keeps the scrollbar in step with the actual window start whatever the scroll
			// handling changed.
			m_scrollbar.setValue(m_indexOfTop);

		}
		return super.handleEvent(evt);

 	}



//	--------------- Processing VIRTUAL scroll bar -------------------------


    private void processScrollDown()
	{
    	// Scrolls only while arguments remain below the window; the bound comes from reloading the
    	// function class, not from m_numParams.
    	if( (m_indexOfTop+m_NUMTEXTFIELD) < getNumberParams(this.m_funcName) )
		{
	        //last element
	        if( (m_indexOfTop+m_NUMTEXTFIELD) == m_numParams && m_bList == true)
		    {
	             addParamToVectors();

	 				 m_indexOfTop++;
					//correct the scrollbar: set m_scrollbar.value(i) to maximum
 					int tmpVal = m_numParams - m_NUMTEXTFIELD;
					m_scrollbar.setValues( tmpVal, 1, 0, tmpVal);

            }
        	else
            {
		         if((m_indexOfTop+m_NUMTEXTFIELD) <= m_numParams)
			    		m_indexOfTop++;
	    }
	 }


}

 	/**
 	 * Scrolling up moves every argument down one row, so focus follows its argument one row lower.
 	 */
 	private void resetUpFocus()
	{
			if(this.m_fieldWithFocus != this.m_NUMTEXTFIELD)
	 			m_fieldWithFocus++;
			m_valueTextField[m_fieldWithFocus].requestFocus();

	}

 	/**
 	 * Scrolling down moves arguments up one row, so focus moves one row up, stopping at row 0.
 	 */
 	private void resetDownFocus()
	{
			if(this.m_fieldWithFocus != 0)
	 			m_fieldWithFocus--;
	  		m_valueTextField[m_fieldWithFocus].requestFocus();

	}



    /**
     * Clamps at 0, so scrolling up at the top leaves the window unchanged.
     */
    private void processScrollUp()
    {
		m_indexOfTop--;
		if(m_indexOfTop < 0)
	    	m_indexOfTop = 0;
    }

	/**
	 * Each key release in a parameter field re-evaluates the formula and may add a new argument
	 * row.
	 */
	public boolean keyUp(Event evt, int key)
	{
	 	for(int i=0; i < this.m_NUMTEXTFIELD; i++)
		{
			if( evt.target == m_valueTextField[i] )
			{
	         	int j = this.calc(i);
				addNextParam(i);
				break;
   			}
		}

   		return super.keyUp(evt, key);
	}



    /**
    * Fill the parameter-Elements
    */
  	public void fillParameterVector(Vector val)
  	{
  		for(int i=0; i <val.size(); i++)
    	{
			m_paramsVector.addElement(val.elementAt(i));
		}
    }

    public void setTextInCellFlag(boolean val)
    {
		m_TextInCellFlag = val;
    }

    public boolean getTextInCellFlag()
    {
    	return m_TextInCellFlag;
    }


    /**
     * Shows the formula's overall result in the Solution field and stores row i's evaluated
     * argument at its absolute position; needs a preceding successful parse in m_fformula.
     */
    public void fillvalueOutTextField(int i)
    {
	 		m_valueTextField[m_NUMTEXTFIELD].setWizardText(m_fformula.toString(), false);
			Object val = m_fformula.getFWParamResult().elementAt(i + m_indexOfTop);
			m_valueVector.setElementAt(val, i + m_indexOfTop);

 			if(val instanceof OmitedType)
	        	m_valueOutTextField[i].setText("");
			else
		 	    m_valueOutTextField[i].setText(m_valueVector.elementAt(i + m_indexOfTop).toString());
 	}

}
