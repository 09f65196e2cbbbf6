/*
 * Builds the scientific-mode panel of a calculator and turns its button presses into changes of
 * the shared CalcSettings state. The constructor puts a row of number-base and angle-unit radio
 * buttons above a grid of CalcButtons built from the constCalc tables. handleEvent sends mouse
 * presses, key presses and releases, and radio changes either to doOp or to enabling and disabling
 * buttons. doOp edits the entry being typed (mantissa, exponent, sign) or runs an operator, using
 * the two eval methods for the arithmetic and the stacks in settings for precedence and
 * parentheses. Each doOp call ends by repainting the parent Calc, which is how results reach the
 * display.
 */
package corel.pim.calculator;

import corel.pim.common.ui.BlankButton;
import corel.pim.common.ui.ButtonController;
import corel.pim.common.ui.ImageButton;
import corel.pim.common.ui.SpBtnController;
import corel.pim.common.ui.ThreeDBorderStyle;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class SciPanel extends Panel
{
	/**
	 * Key code of the last KEY_PRESS, reused on KEY_RELEASE when the released event reports key 0.
	 */
	int lastKeyDown;
	/**
	 * Index into constCalc.NonNumSciKeys of the button that has Tab focus; while the array has
	 * fewer than 9999 entries, the first Tab or Shift+Tab is out of range and wraps to 0.
	 */
	int tabkey=10000;
	/**
	 * Calc that is repainted after each doOp and after each radio change.
	 */
	Calc parent;
	/**
	 * Shared calculator state that doOp and the eval methods read and write: entry text, register,
	 * operator stacks, memory, baseMode and angleMode.
	 */
	CalcSettings settings;
	//radiobuttons for scientific mode
	CheckboxGroup Basemodes	= new CheckboxGroup();
	/**
	 * Each group lets only one of its checkboxes be selected; Dec and Deg start selected, matching
	 * baseMode 0 and angleMode 0.
	 */
	CheckboxGroup Anglemodes = new CheckboxGroup();
	Checkbox Dec			= new Checkbox("Dec",Basemodes,true);
	Checkbox Bin			= new Checkbox("Bin",Basemodes,false); 
	Checkbox Oct			= new Checkbox("Oct",Basemodes,false); 
	Checkbox Hex			= new Checkbox("Hex",Basemodes,false);
	Checkbox Deg			= new Checkbox("Deg",Anglemodes,true);
	Checkbox Rad			= new Checkbox("Rad",Anglemodes,false);
	Checkbox Grad			= new Checkbox("Grad",Anglemodes,false);
 

	/**
	 * Creates the buttons from constCalc.scientificButtonOperations and places them row by row;
	 * each entry is a button id, which also indexes the label, colour and later doOp switch.
	 */
	public SciPanel(CalcSettings settings,Calc parent)
	{
		ButtonController spc= new SpBtnController(null);

		// Button rows start at grid row 1, and y also indexes scientificButtonsWidth, so entry 0
		// of that table affects only the SCD product.
		int x=0,y=1;//grid x , y

		//common multiple of all row widths, so that every row
		//spans the same number of grid cells
		int intScientificButtonsWidth=SCD(constCalc.scientificButtonsWidth);

		Panel modepan = new Panel();
		Panel scipan = new Panel();

		this.parent = parent;//handled for repaints
		this.settings = settings;

		//layout manager for the panel = sciPanel
		GridBagLayout gb =new GridBagLayout();//main grid bag layout
		GridBagConstraints gbc = new GridBagConstraints();//main grid bag contraint
		// setConstraints stores a copy of the constraints, so this one gbc object can be changed
		// and reused for every component below.
		gbc.weightx=1; gbc.weighty=0; gbc.fill = GridBagConstraints.BOTH; gbc.insets = new Insets(3,3,3,3);
        gbc.gridx = 0; gbc.gridy = 0; gbc.gridheight =  1;

        setLayout(gb);//grid bag layout set for the panel

	    //add the radio panel to the main panel
	    gb.setConstraints(modepan,gbc);
		// modepan is added first and scipan second, so handleEvent and resetModes find the button
		// panel as getComponent(1).
		add(modepan);
		//add the scientific button panel to the  main panel
		gbc.weighty=1;
		gbc.gridy=1;
		gb.setConstraints(scipan,gbc);
		add(scipan);

  		//layout manager for the modepan
		gb = new GridBagLayout();
		modepan.setLayout(gb);

		//add the controls to the modepanel
		gbc.fill = GridBagConstraints.BOTH; gbc.weightx=0; gbc.gridy=0;
		gb.setConstraints(Dec,gbc);
		modepan.add(Dec);
		gbc.gridx = GridBagConstraints.RELATIVE;
		gb.setConstraints(Bin,gbc);
		modepan.add(Bin);
		gb.setConstraints(Oct,gbc);
		modepan.add(Oct);
		gb.setConstraints(Hex,gbc);
		modepan.add(Hex);
		gbc.weightx=1;
		// A blank button with weightx 1 takes the spare width, pushing the base group and the
		// angle group apart.
		ImageButton ib =new ImageButton(ThreeDBorderStyle.FLAT_RAISED,false,null,null,"",-1);		
		gb.setConstraints(ib,gbc);  
		modepan.add(ib);
		gbc.weightx=0;
		gb.setConstraints(Deg,gbc);
		gb.setConstraints(Rad,gbc);
		gb.setConstraints(Grad,gbc);
		modepan.add(Deg);
		modepan.add(Rad);
		modepan.add(Grad);

		//layout manager for the scientific panel starts here
		 gb = new GridBagLayout();

		 gbc.weightx=1; gbc.weighty=1;
         gbc.fill = GridBagConstraints.BOTH; gbc.insets = new Insets(3,3,3,3);
         gbc.gridx = 0; gbc.gridy = 0;

		 scipan.setLayout(gb);

		 //add the scientific panels' buttons
		 for (int i = 0; i < constCalc.scientificButtonOperations.length; i++)
		 {
			int j = constCalc.scientificButtonOperations[i];
			//add the buttons in the manner laid out in the button grid
			BlankButton btn = new CalcButton(constCalc.scibuttonMappings[j],j,constCalc.sciColorMap[constCalc.scibuttonColours[j]]);
			// Grid cells per button in this row: the shared width divided by this row's button
			// count, with rows past the table's end reusing its last entry. For example, with a
			// total of 30 cells, a row of 6 buttons gives w = 5, so button x starts at cell 5*x.
			int w=intScientificButtonsWidth/constCalc.scientificButtonsWidth[Math.min(y,constCalc.scientificButtonsWidth.length-1)];
			//add it to the grid , set its constraints.
			gbc.gridx=x*w;
			gbc.gridy=y;
			gbc.gridwidth=w;
			gbc.fill = GridBagConstraints.BOTH;
			gb.setConstraints(btn,gbc);
			scipan.add(btn);
			// Ids 40 to 45 are the hex digits A to F in doOp; they start disabled because the
			// panel opens in decimal mode.
			if((j>=40&&j<=45)) btn.disable();

			//register the button with the controller
			spc.addButton(btn);
			x++;
			// A new row starts only when this row's cells are full and more buttons remain, so y
			// never moves past the last row used.
			if (x*w >= intScientificButtonsWidth && i + 1 < constCalc.scientificButtonOperations.length)
			{
				//col (x) is reinitialized to 0  for the next row
				x = 0;
				//row(y) is incremented to move to the next row
				y++;
			}

		}//for ends
	}//constructor ends
	/**
	 * Multiplies the absolute values of the distinct entries of a, skipping any value already seen
	 * earlier in the array. Example: {5, 6, 6} gives 5*6 = 30, a multiple of every entry, so each
	 * row's width divides it exactly. An empty array gives 1.
	 */
	private int SCD (int []a)
	{
		int res=1;
		boolean bdup;
		for (int ii=0;ii<a.length;ii++)
		{
			bdup = false;
			// Scans backwards over earlier entries and stops at the first equal one.
			for (int jj = ii-1;jj>=0&&!bdup;jj--)
			{
				bdup=a[jj]==a[ii];
			}
			if(!bdup) res*=Math.abs(a[ii]);
		}
		return res;
	}

	/**
	 * Applies the key with id nLastOp to settings. Entry keys edit the number being typed and
	 * leave the block with break opDone. The binary operators, and any case that ends with a plain
	 * break, go on to the precedence and repeat logic after the switch.
	 */
	public void doOp(int nLastOp)
	{
		opDone:
		{
			// When the current value or the register is NaN, every key, this one included, just
			// clears everything.
			if (!Double.isNaN(settings.getValue()) && !Double.isNaN(settings.dRegister))
			{
				switch (nLastOp)
				{
					case 0:	// 0
					{
						if (!settings.bTextValid)
						{
							settings.allClear();
						}
						// A leading 0 is not stored: with an empty mantissa the key only marks
						// that entry has begun.
						if (settings.mantissa.length() == 0)
						{
							settings.bNewNumber = false;
							break opDone;
						}
						// Length limit in decimal mode; in the other modes the mantissa holds the
						// value as a decimal string, and the new digit must keep it at or below
						// 0x100000000. Example in hex: 268435456 * 16 + 0 equals 4294967296, which
						// is allowed, but any nonzero digit after it would exceed the limit.
						if (!((settings.mantissa.length() < 13 && settings.baseMode == 0)||(Long.parseLong(settings.mantissa)*2+nLastOp <= 0x100000000L && settings.baseMode == 1) || (Long.parseLong(settings.mantissa)*8+nLastOp <= 0x100000000L && settings.baseMode == 2) || (Long.parseLong(settings.mantissa)*16+nLastOp <= 0x100000000L && settings.baseMode == 3)))
							break opDone;
						settings.bNewNumber = false;
						if (settings.bExponent)
						{
							// An empty exponent ignores 0, so the exponent gets no leading zeros.
							if (settings.exponent.length() > 0)
								settings.exponent+= "0";
						}
						else
						{
							if (settings.mantissa.length() != 0)
							{
								if (settings.baseMode == 0)
								{
									settings.mantissa+=nLastOp;
								}
								else
								{
									if (settings.baseMode == 1)//binary
									{
										// In binary, shifting in a digit means doubling: mantissa
										// "1" then key 0 gives 1*2+0 = "2", the value of binary
										// 10.
										settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)*2);
									}
									else if (settings.baseMode == 2)//octal
									{
										settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)*8);
									}
									else if (settings.baseMode == 3)//hex
									{
										settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)*16);
									}
									settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)+nLastOp);
								}
							}
							else
								settings.mantissa =  Integer.toString(nLastOp);
						}
						break opDone;
					}
					case 1:	// 1
					{
						if (!settings.bTextValid)
						{
							settings.allClear();
						}
						if (settings.mantissa.length() == 0)
						{
							settings.bNewNumber = false;
							settings.mantissa =  Integer.toString(nLastOp);
							break opDone;
						}
						if (!((settings.mantissa.length() < 13 && settings.baseMode == 0)||(Long.parseLong(settings.mantissa)*2+nLastOp <= 0x100000000L && settings.baseMode == 1) || (Long.parseLong(settings.mantissa)*8+nLastOp <= 0x100000000L && settings.baseMode == 2) || (Long.parseLong(settings.mantissa)*16+nLastOp <= 0x100000000L && settings.baseMode == 3)))
							break opDone;
						settings.bNewNumber = false;
						if (settings.bExponent)
						{
							settings.exponent+= Integer.toString(nLastOp);
						}
						else
						{
							if (settings.mantissa.length() != 0)
							{
								if (settings.baseMode == 0)
								{
									settings.mantissa+=nLastOp;
								}
								else
								{
									if (settings.baseMode == 1)//binary
									{
										settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)*2);
									}
									else if (settings.baseMode == 2)//octal
									{
										settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)*8);
									}
									else if (settings.baseMode == 3)//hex
									{
										settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)*16);
									}
									settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)+nLastOp);
								}
							}
							else
								settings.mantissa =  Integer.toString(nLastOp);
						}
						break opDone;
					}
					case 2:	// 2
					case 3:	// 3
					case 4:	// 4
					case 5:	// 5
					case 6:	// 6
					case 7:	// 7
					{
						if (!settings.bTextValid)
						{
							settings.allClear();
						}
						// Digits 2 to 7 are rejected in binary mode, so only decimal, octal and
						// hex go on.
						if (!(settings.baseMode == 0 || settings.baseMode == 3 || settings.baseMode == 2))
						{
							break opDone;
						}
						if (settings.mantissa.length() == 0)
						{
							settings.bNewNumber = false;
							settings.mantissa =  Integer.toString(nLastOp);
							break opDone;
						}
						if (!((settings.mantissa.length() < 13 && settings.baseMode == 0) || ((Long.parseLong(settings.mantissa)*16+nLastOp <= 0x100000000L && settings.baseMode == 3) || (Long.parseLong(settings.mantissa)*8+nLastOp <= 0x100000000L && settings.baseMode == 2))))
							break opDone;
						settings.bNewNumber = false;
						if (settings.bExponent)
						{
							settings.exponent+= Integer.toString(nLastOp);
						}
						else
						{
							if (settings.mantissa.length() != 0)
							{
								if (settings.baseMode == 0)
								{
									settings.mantissa+=nLastOp;
								}
								else
								{
									if (settings.baseMode == 2)//octal
									{
										settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)*8);
									}
									else if (settings.baseMode == 3)//hex
									{
										settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)*16);
									}
									settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)+nLastOp);
								}
							}
							else
								settings.mantissa =  Integer.toString(nLastOp);
						}
						break opDone;
					}
					case 8:	// 8
					case 9:	// 9
					{
						if (!settings.bTextValid)
						{
							settings.allClear();
						}
						// Digits 8 and 9 are valid only in decimal and hex.
						if (!(settings.baseMode == 0 || settings.baseMode == 3))
						{
							break opDone;
						}
						if (settings.mantissa.length() == 0)
						{
							settings.bNewNumber = false;
							settings.mantissa =  Integer.toString(nLastOp);
							break opDone;
						}
						if (!((settings.mantissa.length() < 13 && settings.baseMode == 0) || (Long.parseLong(settings.mantissa)*16+nLastOp <= 0x100000000L && settings.baseMode == 3)))
							break opDone;
						settings.bNewNumber = false;
						if (settings.bExponent)
						{
							settings.exponent+=  Integer.toString(nLastOp);
						}
						else
						{
							if (settings.baseMode == 0)
							{
								settings.mantissa+=nLastOp;
							}
							else
							{
								if (settings.baseMode == 3)//hex
								{
									settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)*16);
								}
								settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)+nLastOp);
							}
						}
						break opDone;
					}
					case 10:	// .
					{
						if (!settings.bTextValid)
						{
							settings.allClear();
						}
						if (settings.baseMode == 0)
						{
							settings.bNewNumber = false;
							// At most one point, and none once an exponent is being typed; an
							// empty mantissa becomes "0." first.
							if (!settings.bExponent && settings.hasDecimal()==false)
							{
								if (settings.mantissa.length() <= 0)
								{
									settings.mantissa =  "0";
								}
								settings.mantissa+= ".";
							}
							break opDone;
						}
					}
					// outside decimal mode these keys fall through to the operator handling below
					case 24:	// PI
					{
						if (settings.baseMode == 0)
						{
							settings.setValue(Math.PI);
							settings.valueSet = true;
							break opDone;
						}
					}
					case 29:	// Random
					{
						if (settings.baseMode == 0)
						{
							settings.bNewNumber = true;
							// The random number is the right operand of any pending operator; with
							// nLastOp -1 eval just returns it. For example, 3 + Random leaves 3 +
							// r in the register.
							settings.dRegister=eval(settings.dRegister,settings.nLastOp,Math.random());
							settings.clear();
							settings.nLastOp = -1;
							break opDone;
						}
					}
					case 39:	// Exp
					{
						if (settings.baseMode == 0)
						{
							// An exponent can only be started after some digits have been typed
							// into the current entry.
							if (!settings.bNewNumber)
								settings.bExponent = true;
							break opDone;
						}
						// This plain break leaves only the switch, so the code after the switch
						// runs for Exp in a non-decimal mode and for the cases that fall into it.
						break;
					}
					case 11:	// =
					case 12:	// /
					case 13:	// *
					case 14:	// -
					case 15:	// +
					case 22:	// ^
					case 31:	// ^(1/x)
					{
						break;
					}
					case 16:	// MemoryPlus
					case 17:	// MS
					case 18:	// MR
					case 19:	// MC
					case 20:	// Square
					case 21:	// Cube
					case 23:	// Factorial
					case 28:	// Sqrt
					case 30:	// cube root
					case 32:	// ln
					case 37:	// antilog
					case 38:	// log
					case 49:	// 1/x
					{
						// ln of a non-positive value
						if (nLastOp == 32 && settings.getValue() <= 0)
						{
							// ln of zero or a negative number is never computed; the display gets
							// this fixed bit-pattern value instead.
							settings.setValue(Double.longBitsToDouble(0xfff8000000000000l));
							settings.valueSet = true;
							break opDone;
						}

						// Right after a repeated =, the unary function works on the register,
						// which holds the last result; otherwise it works on the value being
						// shown.
						double dResult = eval(settings.repeat ? settings.dRegister : settings.getValue(),nLastOp);
						// Outside decimal mode a result whose size exceeds 0x100000000 is not
						// shown; the entry is cleared and the register gets the same fixed
						// bit-pattern value used for ln.
						if (settings.baseMode != 0 && Math.abs(dResult) > 0x100000000L)
						{
							settings.clear();
							settings.dRegister = Double.longBitsToDouble(0xfff8000000000000l);

						}
						else
						{
							if (settings.repeat)
							{
								settings.nLastOp = -1;
								settings.setValue(dResult);
							}
							else settings.setValue(dResult);
							settings.valueSet = true;
						}
						break opDone;
					}
					case 25:	// Sine
					case 26:	// Cosine
					case 27:	// Tangent
					case 33:	// sin^(-1)
					case 34:	// cos^(-1)
					case 35:	// tan^(-1)
					case 36:	// e^x
					{
						// only available in decimal mode
						if (settings.baseMode == 0)
						{
							if (settings.repeat)
							{
								settings.nLastOp = -1;
								// After =, the result lives in dRegister, so the function is
								// applied to it, and nLastOp is reset so the next operator does
								// not reapply the old one.
								settings.setValue(eval(settings.dRegister,nLastOp));
							}
							else settings.setValue(eval(settings.getValue(),nLastOp));
							settings.valueSet = true;
						}
						break opDone;
					}

					case 40:	// A
					case 41:	// B
					case 42:	// C
					case 43:	// D
					case 44:	// E
					case 45:	// F
					{
						if (!settings.bTextValid)
						{
							settings.allClear();
						}
						if (settings.baseMode == 3)//hex
						{
							if (settings.mantissa.length() == 0)
							{
								settings.bNewNumber = false;
								// Key ids 40 to 45 map to digit values 10 to 15; for example, B
								// (41) gives 11.
								settings.mantissa =  Integer.toString(nLastOp - 30);
								break opDone;
							}
							else if (Long.parseLong(settings.mantissa)*16+(nLastOp-30) <= 0x100000000L)
							{
								settings.bNewNumber = false;
								settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)*16);
								settings.mantissa =  Long.toString(Long.parseLong(settings.mantissa)+(nLastOp - 30));
							}
							else break opDone;
						}
						break opDone;
					}
					case 46:	// (
					{
						// An opening bracket saves the outer operator and register only right
						// after an operator, and then nLastOp -1 lets the inner expression start
						// fresh.
						if (settings.bNewNumber)
						{
							settings.BOpstack.push(new Integer(settings.nLastOp));
							settings.BOperandstack.push(new Double(settings.dRegister));
							settings.nLastOp = -1;

						}
						break opDone;
					}
					case 47:	// )
					{
						// A closing bracket needs a matching saved level and a typed operand; it
						// evaluates the inner pending operation into the display and restores the
						// outer register and operator.
						if (!settings.BOpstack.empty() && settings.bNewNumber == false)
						{
							settings.setValue(eval(settings.dRegister,settings.nLastOp,settings.getValue()));
							settings.dRegister =((Double) settings.BOperandstack.pop()).doubleValue();
							settings.nLastOp = ((Integer) settings.BOpstack.pop()).intValue();
						}
						break opDone;
					}

					case 48:	// +/-
					{
						// The sign key goes to the first of these that applies: the exponent being
						// typed, the register after =, a value already set by a function, or else
						// the sign of the current entry.
						if (settings.bExponent)
						{
							settings.bNegativeExponent = !settings.bNegativeExponent;
							break opDone;
						}
						if (settings.repeat)
						{
							settings.dRegister = -settings.dRegister;
							break opDone;
						}
						if (settings.valueSet)
						{
							settings.dDisplayValue = -settings.dDisplayValue;
							break opDone;
						}
						settings.bNegative = !settings.bNegative;
						break opDone;
					}
					default:
						break opDone;
				}

				// binary operators: resolve pending operations
				if (!settings.Opstack.empty())
				{
					settings.setValue(eval(settings.dRegister,settings.nLastOp,settings.getValue()));
					settings.dRegister =((Double) settings.Operandstack.pop()).doubleValue();
					settings.nLastOp = ((Integer) settings.Opstack.pop()).intValue();
				}

				if (!((settings.nLastOp == 15 || settings.nLastOp == 14) && (nLastOp == 13 || nLastOp == 12)))
				{
					// The first = saves the operator and right operand so later presses can repeat
					// them. With a typed value it is that value; with none it is the register, so
					// 5 * = gives 25 and another = gives 125.
					if (nLastOp == 11 && !settings.repeat && !settings.bNewNumber)
					{
						settings.repeat = true;
						settings.repeatOperand = settings.getValue();
						settings.repeatOp = settings.nLastOp;
					}
					else if (nLastOp == 11 && !settings.repeat && settings.bNewNumber)
					{
						settings.repeat = true;
						settings.repeatOperand = settings.dRegister;
						settings.repeatOp = settings.nLastOp;
					}
					if (settings.repeat && nLastOp == 11)
					{
						// Continuing the example above: 2 + 12 puts 14 in the register, and
						// pressing = again adds 12 once more, giving 26.
						settings.dRegister=eval(settings.dRegister,settings.repeatOp,settings.repeatOperand);
						settings.clear();
						settings.nLastOp = -1;
					}
					else
					{
						// With a typed operand the pending operation is evaluated; if an operator
						// was pressed twice in a row, only the stored operator is replaced by the
						// new one.
						if (!settings.bNewNumber)
						{
							settings.dRegister=eval(settings.dRegister,settings.nLastOp,settings.getValue());
							settings.clear();
						}
						else if (nLastOp == 11)
						{
							settings.dRegister=eval(settings.dRegister,settings.nLastOp,settings.dRegister);
							settings.clear();
							settings.nLastOp = 11;
						}
						settings.nLastOp = nLastOp;
					}
				}
				else
				{
					// multiplication or division binds tighter than a pending + or -
					settings.Opstack.push(new Integer(settings.nLastOp));
					settings.Operandstack.push(new Double(settings.dRegister));
					settings.nLastOp = nLastOp;
					settings.dRegister = settings.getValue();
					settings.clear();
				}
			}
			else
			{
				// Recovery from a NaN value or register: everything is reset.
				settings.allClear();
			}
		}
		// Any key other than = or the sign key ends repeat mode, so a later = starts a new
		// repetition.
		if (nLastOp != 11 && nLastOp != 48 && settings.repeat)
		{
			settings.repeat = false;
		}
		parent.repaint();
	}
	/**
	 * Applies binary operator a to x and y. Any other code, including -1 and 11 for =, returns y
	 * unchanged, which is how a missing pending operator simply adopts the right operand. Code 39
	 * builds mantissa times ten to the exponent, and 31 takes the y-th root of x.
	 */
	private double eval(double x,int a,double y)
	{
		switch(a)
		{
			case 15: return x+y;
			case 14: return x-y;
			case 13: return x*y;
			case 12: return x/y;
			case 39: return x*Math.pow(10,y);//X * 10 ^ Y
			case 22: return Math.pow(x,y);
			case 31: return Math.pow(x,1/y);
		}
		return y;
	}
	/**
	 * Applies the unary or memory function to its argument and returns the value to display; the
	 * parameter is reused to hold the result. The memory keys change settings.dMemValue and,
	 * except MR, hand back the input unchanged.
	 */
	private double eval(double dMemValue,int function)
	{
		switch (function)
		{
			case 16:	// MemoryPlus
				// NaN or infinite values are not added; M+ then returns 0 and leaves memory as it
				// was.
				if (Double.isNaN(dMemValue) || Double.isInfinite(dMemValue))
					return 0;
				settings.dMemValue+=dMemValue;
				break;
			case 17:	// MS
			{
				if (Double.isNaN(dMemValue) || Double.isInfinite(dMemValue))
				{
					settings.dMemValue = 0;
					return 0;
				}
				settings.dMemValue = dMemValue;
				break;
			}
			case 18:	// MR
			{
				dMemValue = settings.dMemValue;
				break;
			}
			case 19:	// MC
			{
				settings.dMemValue = 0;
				break;
			}
			case 20:	// Square
			{
				dMemValue *= dMemValue;
				break;
			}
			case 21:	// Cube
			{
				dMemValue *= dMemValue * dMemValue;
				break;
			}
			case 23:	// Factorial
			{
				// Only whole numbers are accepted; the loop multiplies 2 up to n, so 5 gives 120,
				// and 0 or a negative integer gives 1.
				if((int) dMemValue!=dMemValue || dMemValue==Double.NaN || dMemValue==Double.POSITIVE_INFINITY || dMemValue == Double.NEGATIVE_INFINITY)
				{
					return Double.longBitsToDouble(0xfff8000000000000l);
				}
				double dFactorial = 1;
				for (int i = 2; i <= (int) dMemValue; i++)
				{
					dFactorial *= i;
				}

				dMemValue = dFactorial;
				break;
			}
			case 25:	// Sin
			{
				if (settings.angleMode==1)
				{
					// Radians within a narrow window around pi and around plus or minus pi/2 snap
					// to exact results; without this, Math.sin(Math.PI) would give about 1.2e-16
					// instead of 0.
					if(dMemValue > 3.14159265358 && dMemValue < 3.1415929536)
					{
						dMemValue = 0;
					}
					else if(dMemValue > 1.5707963267 && dMemValue < 1.5707968269)
					{
						dMemValue = 1;
					}
					else if(dMemValue > -1.5707968269 && dMemValue < -1.5707963267)
					{
						dMemValue = -1;
					}
					else
					{
						dMemValue = Math.sin(dMemValue);
					}
				}
				else if (settings.angleMode==2)
				{
					// Grads are converted with pi/200 rad per grad, so 100 grads is pi/2.
					dMemValue = Math.sin(dMemValue * (Math.PI/200));
				}
				else if ((int)(dMemValue/180) == dMemValue/180)
				{
					dMemValue = 0;
				}
				else

				dMemValue = Math.sin(dMemValue * (Math.PI/180));
				break;
			}
			case 26:	// Cos
			{
				if (settings.angleMode==1)
				{
					if(dMemValue > 3.14159265358 && dMemValue < 3.1415929536)
					{
						dMemValue = -1;
					}
					else if(dMemValue > 1.5707963267 && dMemValue < 1.5707968269)
					{
						dMemValue = 0;
					}
					else if(dMemValue > -1.5707968269 && dMemValue < -1.5707963267)
					{
						dMemValue = 0;
					}
					else if(dMemValue == 0)
					{
						dMemValue = 1;
					}
					else
					{
						dMemValue = Math.cos(dMemValue);
					}
				}
				else if (settings.angleMode==2)
				{
					dMemValue = Math.cos(dMemValue * (Math.PI/200));
				}
				else if ((int)((dMemValue - 90)/180) == (dMemValue - 90)/180)
				{
					dMemValue = 0;
				}
				else
				dMemValue = Math.cos(dMemValue * (Math.PI/180));
				break;
			}
			case 27:	// Tan
			{
				if (settings.angleMode==1)
				{
					if(dMemValue > 3.14159265358 && dMemValue < 3.1415929536)
					{
						dMemValue = 0;
					}
					else if(dMemValue > 1.5707963267 && dMemValue < 1.5707968269)
					{
						// Near plus or minus pi/2 the tangent is not computed, and the fixed
						// bit-pattern value is returned instead.
						return Double.longBitsToDouble(0xfff8000000000000l);
					}
					else if(dMemValue > -1.5707968269 && dMemValue < -1.5707963267)
					{
						return Double.longBitsToDouble(0xfff8000000000000l);
					}
					else if(dMemValue == 0)
					{
						dMemValue = 0;
					}
					else
					{
						dMemValue = Math.tan(dMemValue);
					}
				}
				else if (settings.angleMode==2)
				{
					dMemValue = Math.tan(dMemValue * (Math.PI/200));
				}
				else if ((int)(dMemValue/180) == dMemValue/180)
				{
					dMemValue = 0;
				}
				else if ((int)((dMemValue - 90)/180) == (dMemValue - 90)/180)
				{
						return Double.longBitsToDouble(0xfff8000000000000l);
				}
				else
				dMemValue = Math.tan(dMemValue * (Math.PI/180));
				break;
			}
			case 28:	// sqrt
			{
				dMemValue = Math.sqrt(dMemValue);
				break;
			}
			case 30:	// cube root
			{
				dMemValue = Math.pow(dMemValue,0.3333333333333333);
				break;
			}
			case 32:	// ln
			{
				dMemValue = Math.log(dMemValue);
				break;
			}
			case 33:	// sin^(-1)
			{
				if (settings.angleMode==1)
				{
					dMemValue = Math.asin(dMemValue);
				}
				else if (settings.angleMode==2)
				{
					// Math.asin returns radians; dividing by pi/200 or pi/180 expresses the result
					// in grads or degrees.
					dMemValue = Math.asin(dMemValue) /  (Math.PI/200);
				}
				else
				dMemValue = Math.asin(dMemValue) /  (Math.PI/180);
				break;
			}
			case 34:	// cos^(-1)
			{
				if (settings.angleMode==1)
				{
					dMemValue = Math.acos(dMemValue);
				}
				else if (settings.angleMode==2)
				{
					dMemValue = Math.acos(dMemValue) /  (Math.PI/200);
				}
				else
				dMemValue = Math.acos(dMemValue) /  (Math.PI/180);
				break;
			}
			case 35:	// tan^(-1)
			{
				if (settings.angleMode==1)
				{
					dMemValue = Math.atan(dMemValue);
				}
				else if (settings.angleMode==2)
				{
					dMemValue = Math.atan(dMemValue) /  (Math.PI/200);
				}
				else
				dMemValue = Math.atan(dMemValue) /  (Math.PI/180);
				break;
			}
			case 36:	// e^x
			{
				dMemValue = Math.exp(dMemValue);
				break;
			}
			case 37:	// antilog 10^x
			{
				dMemValue=Math.pow(10.,dMemValue);
				break;
			}
			case 38:	// log
			{
				// Base-10 log as ln x / ln 10; for example, 1000 gives 3 up to rounding.
				dMemValue = Math.log(dMemValue)/Math.log(10.0);
				break;
			}
			case 49:	// 1/x
			{
				dMemValue = (1 / dMemValue);
				break;
			}
		}
		return dMemValue;
	}

	/**
	 * Handles four kinds of event. A mouse press without the meta key on a button runs its op at
	 * once. Keys matched in constCalc.scikeyMappings press the button on key down and run it on
	 * key up. Radio changes switch baseMode or angleMode and update which buttons are enabled.
	 */
	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.MOUSE_DOWN && !evt.metaDown() && evt.target instanceof CalcButton)
		{
			doOp(((CalcButton) evt.target).getID());
			return true;
		}
		if (evt.id == Event.ACTION_EVENT)
		{
			// Index 1 is scipan because the constructor adds modepan first.
			Container sciPanel = (Container) getComponent(1);//getting the scientific panel
			if(evt.target instanceof Checkbox)
			{
				if(evt.target.equals(Dec))
				{
					settings.baseMode=0;
					// Decimal mode first re-enables every button and then disables the decDisabled
					// list, so it undoes whatever the other modes turned off.
					for (int i = 0; i < sciPanel.countComponents(); i++)
						sciPanel.getComponent(i).enable();
					for (int i = 0; i < constCalc.decDisabled.length; i++)
					{
						sciPanel.getComponent(constCalc.decDisabled[i]).disable();
					}
				}
				if(evt.target.equals(Bin))
				{
					settings.baseMode=1;
					// Binary mode only disables buttons; it relies on the enabled state left by
					// the previous mode.
					for (int i = 0; i < constCalc.binDisabled.length; i++)
					{
						sciPanel.getComponent(constCalc.binDisabled[i]).disable();
					}
				}
				if(evt.target.equals(Oct))
				{
					settings.baseMode=2;
					for (int i = 0; i < constCalc.octDisabled.length; i++)
					{
						sciPanel.getComponent(constCalc.octDisabled[i]).disable();
					}
					// Enabling comes after disabling, so a button listed in both octDisabled and
					// octEnabled ends up enabled.
					for (int i = 0; i < constCalc.octEnabled.length; i++)
					{
						sciPanel.getComponent(constCalc.octEnabled[i]).enable();
					}
				}
				if(evt.target.equals(Hex))
				{
					settings.baseMode=3;
					for (int i = 0; i < constCalc.hexDisabled.length; i++)
					{
						sciPanel.getComponent(constCalc.hexDisabled[i]).disable();
					}
					for (int i = 0; i < constCalc.hexEnabled.length; i++)
					{
						sciPanel.getComponent(constCalc.hexEnabled[i]).enable();
					}
				}
				if(evt.target.equals(Deg)) settings.angleMode=0;
				if(evt.target.equals(Rad)) settings.angleMode=1;
				if(evt.target.equals(Grad)) settings.angleMode=2;
				parent.repaint();
				return true;
			}//if(evt.target instanceof Checkbox) ends
		}
		if (evt.id == Event.KEY_PRESS)
		{
			Container sciPanel = (Container) getComponent(1);//getting the scientific panel
			lastKeyDown=evt.key;//remembered for the key release
			//dealing with all the scientific key mappings
			for (int j= 0;j < constCalc.standkeyMappings.length;j++)
			{
	    		// Column 0 of a mapping row is the key code and column 2 is the button's index in
	    		// scipan.
	    		if (constCalc.scikeyMappings[j][0] == evt.key)//if matched
	    		{
	    			CalcButton btn = ((CalcButton) sciPanel.getComponent(constCalc.scikeyMappings[j][2]));
	    			// On key down only the button's pressed look is shown; the op itself runs on
	    			// key release.
	    			btn.mouseDown(new Event(btn, Event.ACTION_EVENT, null), btn.location().x, btn.location().y);
				  	return true;
	    		}
	    	}

	    	if (evt.key == ' ')
	    	{
				doOp(((CalcButton) evt.target).getID());
		    }
			else if (evt.key == '\t')//tab has happened
			{
				if (evt.shiftDown())//shift tab was pressed
				{
					tabkey--;//decrement tab
				}
				else//no shift tab was pressed
				{
					tabkey++;
				}

   				// The index wraps at both ends of NonNumSciKeys before disabled buttons are
   				// skipped.
   				if (tabkey >= constCalc.NonNumSciKeys.length)
   				{
   					tabkey = 0;
   				}
   				if (tabkey < 0)
   				{
   					tabkey = constCalc.NonNumSciKeys.length - 1;
   				}

				// Steps in the same direction past disabled buttons until an enabled one is found.
				while (!(((CalcButton) sciPanel.getComponent(constCalc.NonNumSciKeys[tabkey])).isEnabled()))
				{
					if (evt.shiftDown())
	   				{
	   					tabkey--;
	   				}
	   				else
	   				{
						tabkey++;
		   			}
			    }
			    ((CalcButton) sciPanel.getComponent(constCalc.NonNumSciKeys[tabkey])).requestFocus();
    			((CalcButton) sciPanel.getComponent(constCalc.NonNumSciKeys[tabkey])).setFocusIndicatorEnabled(true);
				return true;
			}//tab key handled
		}//key press handled
		if (evt.id == Event.KEY_RELEASE)
		{
			Container sciPanel = (Container) getComponent(1);
			if (evt.key == 0)//if the key is e.g. up arrow the key is set to 0
			{
				// Some keys report 0 on release, so the code from the matching press is used to
				// find the mapping.
				evt.key = lastKeyDown;//we get around it this way.
			}
			//dealing with all the scientific key mappings
				for (int j= 0;j < constCalc.standkeyMappings.length;j++)
				{
         				if (constCalc.scikeyMappings[j][0] == evt.key)//if matched
         				{
         					CalcButton btn = ((CalcButton) sciPanel.getComponent(constCalc.scikeyMappings[j][2]));
         					// The op runs on release and then the button is drawn released,
         					// pairing with the mouseDown sent on key press.
         					doOp(btn.getID());//do the op
         					btn.mouseUp(new Event(btn, Event.MOUSE_DOWN, null), btn.location().x, btn.location().y);
						  	return true;
         				}
      			}
      			return false;
		}
		return false;
	}
	/**
	 * Puts the radio groups back to Dec and Deg and the buttons back to the decimal set, the same
	 * way the Dec handler does; it touches only these controls, not the fields of settings.
	 */
	public void resetModes()//for resetting modes
	{
		Container sciPanel = (Container) getComponent(1);

		Basemodes.setCurrent(Dec);
		Anglemodes.setCurrent(Deg);

	        for (int i = 0; i < sciPanel.countComponents(); i++)
			sciPanel.getComponent(i).enable();
		for (int i = 0; i < constCalc.decDisabled.length; i++)
		{
			sciPanel.getComponent(constCalc.decDisabled[i]).disable();
		}
	}
}//class ends
