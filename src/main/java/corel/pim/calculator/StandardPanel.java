/*
 * Builds the standard calculator keypad as an AWT panel and turns button clicks and keystrokes
 * into calculator operations. The constructor places one CalcButton for each entry of
 * constCalc.standardButtonOperations on a GridBagLayout, so a component's index is its position in
 * that array, and the key tables used by handleEvent rely on that. handleEvent sends mouse presses
 * and mapped keys to doOp. doOp changes the shared CalcSettings (typed mantissa, running register,
 * deferred operator stacks, memory and repeat-equals state) through the two eval helpers and then
 * repaints the owning Calc.
 */
package corel.pim.calculator;

import corel.pim.common.ui.ButtonController;
import corel.pim.common.ui.SpBtnController;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

//class that contains impl for standard Panel
public class  StandardPanel extends Panel
{        
    /**
     * lastKeyDown keeps the last pressed key so that a release reporting key 0 can still be
     * matched; tabkey is the index into constCalc.NonNumStandKeys of the button Tab last focused,
     * and it starts at 0.
     */
    int lastKeyDown,tabkey;
    /**
     * Shared calculator state that doOp reads and writes on every operation.
     */
    CalcSettings settings;
    /**
     * Repainted at the end of each doOp call so the display shows the updated settings.
     */
    Calc            parent;
    //constructor takes the settings object and the owning calculator
    public StandardPanel(CalcSettings settings,Calc parent)
    {                    
        ButtonController controller;
        int i,x,y,widthUnit,widthUnitMult;
        controller=new SpBtnController(null);
        x=y=0;
        // Common grid width for all rows: the product of the distinct per-row button counts, so
        // each count divides it. With counts {5,4} it is 20, so buttons in a 5-button row span 4
        // cells, those in a 4-button row span 5, and every row has the same width. A zero count
        // makes this 0, and the division below then throws ArithmeticException.
        widthUnitMult=distinctAbsProduct(constCalc.standardButtonsWidth);
        this.parent=parent;
        this.settings=settings;
        GridBagLayout layout;
        GridBagConstraints gbc;                
        layout=new GridBagLayout();
        gbc=new GridBagConstraints();
        gbc.weightx=1.0;
        gbc.weighty=1.0;
        gbc.fill=GridBagConstraints.BOTH;
        gbc.insets=new Insets(3,3,3,3);
        this.setLayout(layout);        
        CalcButton newButton;
        //add the buttons here in the order specified in the constants
        for(i=0;i<constCalc.standardButtonOperations.length;i++)
        {
            //obtain the op and instatiate a new calculator button with its 
            //label,id,and color            
            int op=constCalc.standardButtonOperations[i];
            // The operation code picks the label and colour and also becomes the button's id,
            // which handleEvent later passes to doOp through getID.
            newButton=new CalcButton(constCalc.standbuttonMappings[op],
                              op,
               constCalc.standcolourMap[constCalc.standbuttonColours[op]]);
             // Row y uses its own count; rows past the end of the width array reuse the last
             // entry.
             widthUnit=widthUnitMult/constCalc.standardButtonsWidth
             [Math.min(y,constCalc.standardButtonsWidth.length-1)];
             // Columns are counted in width units, so the x-th button of a row starts at cell
             // x*widthUnit and spans widthUnit cells.
             gbc.gridx=x*widthUnit;
             gbc.gridy=y;
             gbc.gridwidth=widthUnit;                       
             layout.setConstraints(newButton,gbc);
             add(newButton);
             controller.addButton(newButton);
             x++;
             //start a new row once this one is full, unless this was the last button
             if(x*widthUnit>=widthUnitMult&&i+1<constCalc.standardButtonOperations.length)   
             {
                 // With counts {5,4}, after the fifth button x*4 reaches 20, so x resets and the
                 // next button starts row 1.
                 x=0;y++;                 
              }    
        }         
    }
    //-------------------------------------------------------------------------    
    /*utility function that tells you the product of all the distinct absolute 
     values in the given array*/
    //-------------------------------------------------------------------------    
    private int distinctAbsProduct(final int[] values)
    {
        // Starting from 1 means an empty array yields 1.
        int i,j,result=1;
        boolean done;
        //walk every cell
        for(i=0;i<values.length;i++)
        {
            //now walk backwards from this position to see if the number here 
            //has already been seen
            j=i-1;
            done=false;
            // Duplicates are found by comparing signed values, so 4 and -4 both count and
            // contribute 16 together; {5,4,5} gives 5*4 = 20.
            while(j>=0&&!done)
            {
                done=values[j]==values[i];
                j--;
              }
            //first occurrence of this value
            if(!done)
            {
                result*=Math.abs(values[i]);
            }   
         }
        return result;
     }
    //-------------------------------------------------------------------------    
    /*service the given operation; this is like an action event*/
    //-------------------------------------------------------------------------    
    public void doOp(int nLastOp)
    {            
        // Digits build settings.mantissa as text, and operators fold the typed value into
        // settings.dRegister using the pending operator in settings.nLastOp. Typing sets
        // bNewNumber to false, and the operator branches read it to tell whether a number was
        // entered.
        switch(nLastOp)
        {                            
            //digits 1-9; the mantissa is limited to 12 characters
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9: 
                // If the display text is invalid, allClear wipes the state before the first digit
                // goes in.
                if(settings.bTextValid==false)
                {
                    settings.allClear();
                 }
                // The 12-character cap counts every character already in the mantissa, including a
                // point. The decimal case below adds its point without this check.
                if(settings.mantissa.length()<12)
                {   
                    settings.bNewNumber=false;
                    settings.mantissa+=Integer.toString(nLastOp);                                                                  
                }
                break;
            //digit 0, ignored as a leading digit
            case 0:
                if(settings.bTextValid==false)
                {
                    settings.allClear();
                 }
                if(settings.mantissa.length()<12)
                {   
                    settings.bNewNumber=false;            
                    // Leading zeros are not stored: on an empty mantissa a 0 only clears
                    // bNewNumber.
                    if(settings.mantissa.length()>0)
                        settings.mantissa+=Integer.toString(nLastOp);
                }
                break;
            //decimal point
            case 10:
                if(settings.bTextValid==false)
                {
                    settings.allClear();
                 }
                settings.bNewNumber=false;
                // Only one point is allowed; on an empty mantissa it becomes "0.", so typing .
                // then 5 gives "0.5".
                if(settings.hasDecimal()==false)
                {
                    if(settings.mantissa.length()<=0)
                        settings.mantissa="0";
                    settings.mantissa+=".";
                 }
                break;                
            //sign change
            case 23:
				// Right after =, this negates the result in dRegister, and the break leaves the
				// switch. repeat stays set because the reset at the end skips code 23, so a
				// further = continues from the negated value.
				if(settings.repeat)
				{
					settings.dRegister = -settings.dRegister;
				  break;
				}

                // valueSet is set when the memory/unary branch below stored a value through
                // setValue; in that case the double itself is negated, otherwise only bNegative is
                // toggled.
                if(settings.valueSet)
                {
					settings.dDisplayValue=-settings.dDisplayValue;
				 }
				else
				{                    
					settings.bNegative = !settings.bNegative;
				 }
                break;
            //equals (11), divide (12), multiply (13), subtract (14), add (15), percent (20)
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 20:
                // A deferred multiply or divide is resolved first. With "2 + 3 ×" pending, 13 and
                // 3 are current and 15 and 2 are stacked, so typing 4 and any operator sets the
                // value to 12 and restores 2 and + for the evaluation that follows. doOp pops at
                // most once per call before it pushes, so doOp alone never leaves more than one
                // stacked entry.
                if (!settings.Opstack.empty()) 
                {
                   settings.setValue(eval(settings.dRegister,settings.nLastOp,settings.getValue()));
                   settings.dRegister=((Double)settings.Operandstack.pop()).doubleValue();
                   settings.nLastOp=((Integer)settings.Opstack.pop()).intValue();
				 }
                //multiply/divide after add/subtract binds tighter: defer the pending operation
                if((settings.nLastOp==14||settings.nLastOp==15)&&
                (nLastOp==13||nLastOp==12))
                {
                    // The pending add or subtract and its left operand are saved, and the value
                    // just typed becomes the left operand of the multiply or divide.
                    settings.Opstack.push(new Integer(settings.nLastOp));
                    settings.Operandstack.push(new Double(settings.dRegister));
                    settings.nLastOp=nLastOp;
                    settings.dRegister=settings.getValue();
                    settings.clear();
                }
                else
                {                                                             
					// The first = records what to repeat: the pending operator together with the
					// typed value, or with the register itself when nothing was typed since the
					// operator. So with 5 in the register and + pending, = alone adds 5.
					if(nLastOp==11 && settings.repeat == false && settings.bNewNumber==false)
					{
						settings.repeat = true;
						settings.repeatOperand = settings.getValue();
						settings.repeatOp = settings.nLastOp;
					 }
					else if(nLastOp==11 && settings.repeat == false && settings.bNewNumber)
					{
						settings.repeat = true;
						settings.repeatOperand = settings.dRegister;
						settings.repeatOp = settings.nLastOp;
					 }

					// Each = while repeat is set applies repeatOp with repeatOperand to the
					// register: 5 + 3 = gives 8, and a second = gives 11. nLastOp becomes -1, and
					// the break skips the assignment at the end of this case.
					if(settings.repeat && nLastOp==11)
					{
						settings.dRegister = eval(settings.dRegister,settings.repeatOp,settings.repeatOperand);
						settings.clear();
						settings.nLastOp = -1;
						break;
					 }

                   // Percent after a pending + or - scales the register: 200 + 10 % gives 200 ×
                   // 1.10 = 220, and 200 - 10 % gives 180. After × or ÷ the value is used as a
                   // fraction, so 200 × 10 % gives 20. The break leaves nLastOp at the earlier
                   // operator.
                   if(settings.bNewNumber==false&&nLastOp==20)
                   {
					   if(settings.nLastOp==14||settings.nLastOp==15)
					   {
						   double d;
						   if(settings.nLastOp==15)
						   {
							    d = (100+settings.getValue())/100;
						    }
						   else
						   {
							    d = (100-settings.getValue())/100;
						    }
						   settings.dRegister = 
							   eval(settings.dRegister,
								13,d);
					    }
					   else
					   {
						   settings.dRegister = eval(settings.dRegister,settings.nLastOp,
													   settings.getValue()/100);
                       }     
                     settings.clear();
                     break;
                    }
                   else
                   {
                       // A typed number is folded into the register with the pending operator.
                       // When no binary operator is pending, eval simply returns the value, which
                       // is how the first number reaches the register.
                       if(settings.bNewNumber==false)
                       {
                           settings.dRegister
                           =eval(settings.dRegister,settings.nLastOp,settings.getValue());
                           settings.clear();
                        }
						else if(nLastOp==11)
						{
							settings.dRegister
							   =eval(settings.dRegister,settings.nLastOp,settings.dRegister);
							settings.clear();
						 }
                    }
                // The new operator becomes pending. If no number was typed since the last one,
                // nothing else has changed, so pressing × then + just replaces the operator.
                settings.nLastOp=nLastOp;
             }             
                break;   
            //memory add (16), store (17), recall (18), clear (19), square root (21), inverse (22)
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
            case 22:
                // Right after =, unary and memory keys act on the result in dRegister. nLastOp is
                // reset so that the next operator takes the shown value as a fresh first operand.
                if(settings.repeat)
                {
                    settings.nLastOp = -1;
                    settings.setValue(eval(settings.dRegister,nLastOp));
                }
                else
                {
                     settings.setValue(eval(settings.getValue(),nLastOp));
				}
                // Tells the sign change to negate this computed value directly.
                settings.valueSet=true;
                break;
         }
		// Any key other than = or sign change ends the repeat chain.
		if((nLastOp != 11) && 
			(nLastOp != 23) && 
			(settings.repeat))
		{
			settings.repeat = false;
		 }
        this.parent.repaint();
     }           
    //-------------------------------------------------------------------------
    /*Takes the left operand, operator, and right operand and returns answer*/
    //-------------------------------------------------------------------------
    private double eval(double left,int op,double right)
    {
        double result;
        // Any other code, such as -1 or 11, returns the right operand unchanged. Division by zero
        // follows double rules and gives infinity or NaN rather than throwing.
        switch(op)
        {
            case 12:
               result=left/right;
               break;
            case 13:
               result=left*right;
               break;  
            case 15:
               result=left+right;
               break;
            case 14:
               result=left-right;
               break;
            default:
               result=right;
         }
        return result;
     }
    //-------------------------------------------------------------------------
    /*Wrapper for functions that only ask for one operand*/
    //-------------------------------------------------------------------------
    private double eval(double dMemValue,int op)
    {
        // Returns the value to show: the input for store, add and clear, the memory for recall,
        // and the function result for square root and inverse. An unknown code returns the input.
        switch(op)
        {
            //memory store
            case 17:
                // Only finite values are stored; NaN or infinity resets memory to 0 and shows 0.
                if(!Double.isNaN(dMemValue)
                    &&
                    !Double.isInfinite(dMemValue))
                {
                    settings.dMemValue=dMemValue;
                 }
                else
                {
                    settings.dMemValue=0;
                    return 0;
                 }
                break;
           //memory add
           case 16:
                // A non-finite value leaves memory unchanged and shows 0.
                if(!Double.isNaN(dMemValue)
                    &&
                    !Double.isInfinite(dMemValue))
                {
                    settings.dMemValue+=dMemValue;                                     
                 }
                else
                {
                    return 0;
                 }
                break;
            //memory clear
            case 19:
                settings.dMemValue=0;
                break;
            //memory recall
            case 18:
                dMemValue=settings.dMemValue;
                break;
            //square root
            case 21:
                // A negative input gives NaN rather than an exception.
                dMemValue=Math.sqrt(dMemValue);
                break;
            //inverse
            case 22:
				// 1/0 gives infinity.
				dMemValue = (1/dMemValue);
				break;
         }
        return dMemValue;
     }    
    
    
    
    //-------------------------------------------------------------------------
    /*respond to mouse and key events*/
    //-------------------------------------------------------------------------
    public boolean handleEvent(Event ev)
    {
        int i;
        // Any press without the meta modifier (which this event model also sets for a right click)
        // is consumed, even off a button; only a CalcButton target runs its operation.
        if(ev.id==Event.MOUSE_DOWN&&ev.metaDown()==false)
        {
            if(ev.target instanceof CalcButton)
            {
                doOp(((CalcButton)ev.target).getID());
             }
            return true;                            
         }
		 if(ev.id==Event.KEY_PRESS)
		 {
			// Remembered so that a later release reporting key 0 can be matched to this key.
			lastKeyDown=ev.key;
			// Key 32 is space, which runs the operation of the button the event targets.
			if (ev.key!=32) {
					// Tab and Shift-Tab step tabkey through NonNumStandKeys and wrap around: with
					// 5 entries, Tab from 4 gives 0 and Shift-Tab from 0 gives 4. Each entry is a
					// component index in this panel.
					if(ev.key==Event.TAB) {
						if (ev.shiftDown()) {
							tabkey--;
							}
						else {
							tabkey++;
							}		
						if (tabkey>=constCalc.NonNumStandKeys.length) 
							tabkey=0;
						if (tabkey<0) tabkey=constCalc.NonNumStandKeys.length-1;
						((CalcButton)getComponent(constCalc.NonNumStandKeys[tabkey])).requestFocus();
						((CalcButton)getComponent(constCalc.NonNumStandKeys[tabkey])).setFocusIndicatorEnabled(true);
						return true;
						}
					// Column 0 of each standkeyMappings row is the key code and column 2 is the
					// component index of its button. A match runs the operation and also feeds the
					// button a mouse press. Unmapped keys fall through and return false.
					for(i=0;i<constCalc.standkeyMappings.length;i++)
						if(constCalc.standkeyMappings[i][0]==ev.key)
						{
						CalcButton b;
							b=(CalcButton)getComponent(constCalc.standkeyMappings[i][2]);
							doOp(b.getID());
							b.mouseDown(new Event(b,Event.MOUSE_DOWN,null)
									,b.location().x,b.location().y);
								return true;							
							}
					}
			else doOp(((CalcButton)ev.target).getID());
		 }
         if(ev.id==Event.KEY_RELEASE)
         {   
            // A release that reports key 0 is matched against the last pressed key. The matching
            // button gets a mouse release, but no operation runs, because that already happened on
            // the press.
            if(ev.key==0) ev.key=lastKeyDown;
            //find the button mapped to the released key & mimic its release
            for(i=0;i<constCalc.standkeyMappings.length;i++)
            {
             if(constCalc.standkeyMappings[i][0]==ev.key)
              {
                 CalcButton b;
                 b=(CalcButton)getComponent(constCalc.standkeyMappings[i][2]);
                 b.mouseUp(new Event(b,Event.ACTION_EVENT,null)
                            ,b.location().x,b.location().y);
                 return true;           
              }                            
            }            
         }
		 return false;
     }
}
