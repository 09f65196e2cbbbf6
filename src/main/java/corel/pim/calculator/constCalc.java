package corel.pim.calculator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;

/**
 * Shared constants for the standard and scientific calculator panels. Many tables here are
 * parallel and are indexed by each other's values, so adding a button means updating the id,
 * label, colour, layout and key tables together.
 */
public class constCalc{
	
	
	/*--------------------------------------- Standard Mode Constants ---------------------------------------*/

	// Operation ids of standard mode buttons
	// ids 10 to 19 have the same operation value in both standard & scientific mode
	static final int OP_DOT             = 10;
	/**
	 * Ids 0 to 9 are the digit buttons themselves, so operator ids start at 10. The value of a
	 * digit button is its id.
	 */
	static final int OP_EQUAL           = 11;
	static final int OP_DIVIDE          = 12;
	static final int OP_MULTIPLY        = 13;
	static final int OP_SUBTRACT        = 14;
	static final int OP_ADD             = 15;
	static final int OP_MEM_PLUS		= 16;
	static final int OP_MEM_STORE		= 17;
	static final int OP_MEM_RECALL      = 18;
	static final int OP_MEM_CLEAR       = 19;
	/**
	 * Ids from 20 up mean different operations in each mode. For example, 20 is OP_PERCENT here
	 * but OP_SQUARE in scientific mode, so an id is only meaningful together with the current
	 * mode.
	 */
	static final int OP_PERCENT         = 20;
	static final int OP_ROOT			= 21;
	static final int OP_RECIPRICAL      = 22;
	static final int OP_PLUS_MINUS      = 23;
	/**
	 * Equals the number of standard ids (0 to 23), which is also the length of standbuttonMappings
	 * and standbuttonColours.
	 */
	static final int OP_STAND_LAST      = 24;

	
	static final int TABKEY             = 9;
	static final int SPACEBAR           = 32;
	// Standard mode button labels indexed by operation id
	static final String[] standbuttonMappings =
	{
		"0", "1", "2", "3", "4", "5",
        "6", "7", "8", "9", ".", "=",
        "\u00F7", "\u00D7", "-", "+",
        "M+", "MS", "MR", "MC",
        "%", "sqrt", "1/x",
        "\u00B1"/*plus-minus*/
	};
	//Set button colour - depends on button type
	static final int[] standbuttonColours = {0, 0, 0, 0, 0, 0,
											 0, 0, 0, 0, 0, 1,
											 1, 1, 1, 4,
											 2, 2, 2, 2, 
											 3, 3,3,
											 3};
	/**
	 * Holds standard-mode button indexes, not operation ids.
	 */
	static final int[] NonNumStandKeys = {0, 1, 5, 6, 7, 11, 12, 13,
										  17, 18, 19, 21, 22, 23};

	// Number of buttons in each row
	static final int[] standardButtonsWidth = {6, 6, 6, 6};
	/**
	 * Buttons in row order, six per row as set by standardButtonsWidth: 4 rows of 6 gives 24
	 * entries. The third field of each standkeyMappings entry is a position in this array; for
	 * example, VK_7 maps to index 2, which holds 7.
	 */
	static final int[] standardButtonOperations = {OP_PERCENT,     OP_MEM_PLUS,   7,             8,
                                                   9,             OP_DIVIDE,     OP_ROOT,       OP_MEM_STORE,
                                                   4,             5,             6,             OP_MULTIPLY,
                                                   OP_RECIPRICAL, OP_MEM_RECALL, 1,             2,
                                                   3,             OP_SUBTRACT,   OP_PLUS_MINUS, OP_MEM_CLEAR,
                                                   0,             OP_DOT,        OP_EQUAL,      OP_ADD
	};

	// Button colours indexed by the values of standbuttonColours
	static final Color[] standcolourMap = {new Color(192,192,192), new Color(128,128,128), new Color(0,153,204),new Color(0,153,255),new Color(0,153,153)};

	// Mapping from keys to buttons.
	// Each entry is [key code or character, operation id, button index]
	static final int[][] standkeyMappings =
	{
		{KeyEvent.VK_0, 0, 20},
		{KeyEvent.VK_1, 1, 14},
		{KeyEvent.VK_2, 2, 15},
		{KeyEvent.VK_3, 3, 16},
		{KeyEvent.VK_4, 4, 8},
		{KeyEvent.VK_5, 5, 9},
		{KeyEvent.VK_6, 6, 10},
		{KeyEvent.VK_7, 7, 2},
		{KeyEvent.VK_8, 8, 3},
		{KeyEvent.VK_9, 9, 4},
		{KeyEvent.VK_PERIOD, 10, 21},
		{43, 15, 23},	// '+'
		{KeyEvent.VK_MINUS, 14, 17},
		{42, 13, 11},	// '*'
		{KeyEvent.VK_SLASH, 12, 5},
		{37, 20, 0},	// '%'
		{KeyEvent.VK_ENTER, 11, 22},
		{KeyEvent.VK_EQUALS, 11, 22}


	};

	/*--------------------------------------- Scientific Mode Constants ---------------------------------------*/

	static final int MAXLENGTH = 12;/* Maximum Length of the string    */
	
	/**
	 * Number base modes, in the same order as the DECIMAL, BINARY, OCTAL and HEXADECIMAL labels.
	 */
	static final int decMode = 0;
	static final int binMode = 1;
	static final int octMode = 2;
	static final int hexMode = 3;

	// MACRO for Scientific Mode
	static final int OP_SQUARE          = 20;  /*  Square operation		*/
	static final int OP_CUBE            = 21;  /*  Cube operation			*/
	static final int OP_TO_THE_Y        = 22;    /*  x to the power y 	*/
	static final int OP_FACTORIAL       = 23;  /*  Factorial operation		*/
	static final int OP_PI              = 24;  /*  Mathematical PI         	*/
	static final int OP_SIN             = 25;  /*  Sine                      	*/
	static final int OP_COS             = 26;  /*  Cosine                     	*/
	static final int OP_TAN             = 27;  /*  Tangent                    	*/
	static final int OP_SQRT            = 28;
	static final int OP_RANDOM          = 29;
	static final int OP_CUBE_ROOT       = 30;  /*  Cube root                    	*/
	static final int OP_YROOT           = 31;     /*  y-th root 		*/
	static final int OP_LN              = 32;     /*  Natural logarithm  	 		*/
	static final int OP_ISIN            = 33;    /*  Inverted Sine               */
	static final int OP_ICOS            = 34;     /*  Inverted Cosine         	*/
	static final int OP_ITAN            = 35;  /* Inverted Tangent           	*/
	static final int OP_E_X             = 36;     /*  E power x                   */
	static final int OP_10_X            = 37;     /*  xTenpower i.e 10^ x			*/
	static final int OP_LOG             = 38;     /* 	Logarithmic operation		*/
	static final int OP_EXP             = 39;
	static final int A                  = 40;   /*  Hexadecimal Value 'A'       */
	static final int B                  = 41;    /*  Hexadecimal Value 'B'		*/
	static final int C                  = 42;    /*  Hexadecimal Value 'C'		*/
	static final int D                  = 43;     /*  Hexadecimal Value 'D'		*/
	static final int E                  = 44;     /*  Hexadecimal Value 'E'	    */
	static final int F                  = 45;     /*  Hexadecimal Value 'F' 	 	*/
	static final int OP_LBRACK          = 46;
	static final int OP_RBRACK          = 47;
	static final int OP_SCI_PLUS_MINUS  = 48;        /*  Plus Minus		 			*/
	static final int OP_SCI_RECIPRICAL  = 49;   /*  Reciprocal 	 	*/
	/**
	 * Equals the number of scientific ids (0 to 49), which is also the length of scibuttonMappings
	 * and scibuttonColours.
	 */
	static final int OP_SCI_LAST        = 50;
	static final int OP_NULL            = -1;	// Operation value for buttons which are not having any operation

	// Scientific mode button labels indexed by operation id
	static final String[] scibuttonMappings = {
		"0", "1", "2", "3", "4", "5",
		"6", "7", "8", "9", ".", "=",
		"\u00F7", "\u00D7", "-", "+", //divide char, multiply char
		"M+", "MS", "MR", "MC",
		"x\u00B2",/*square char*/					//x power 2
		"x\u00B3",/*cube char*/ "x^y", "n!",		//x power 3
		"PI", "sin", "cos", "tan",
		"sqrt", "rand", "3rd-root", "y-root",
		"ln", "arcsin", "arccos", "arctan", 		//arctan is inverse of tan
		"e^x", "10^x",  /*xTenpower i.e 10x*/
		"log"/*Logarithmic operation*/, "Exp",
		"A", "B", "C", "D", "E", "F",
		"(", ")",
		"\u00B1", "1/x"
	};
	/**
	 * Entries up to 49 are scientific-mode button indexes, not operation ids.
	 */
	static final int[] NonNumSciKeys = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
										  10, 11, 12, 13, 14, 15, 19, 20,
										  21, 22, 23, 24, 25, 29, 30, 31,
										  32, 33,34,35, 39, 40,
										  41, 42, 43, 44, 45, 47, 48, 49};
	static final int[] NonNumSciKeys2 ={0, 1, 2, 3, 5, 6, 7};

	//Set button colour - depends on button type
	static final int[] scibuttonColours = {0, 0, 0, 0, 0, 0,
											  0, 0, 0, 0, 0, 2,
											  1, 1, 1, 1,
											  3, 3, 3, 3, 3,3,3,3,
											  3,3,3,3,3,3,3,3,
											  3,3,3,3,3,3,3,3,
											  0, 0, 0, 0, 0, 0, 1,1,1,1};
	// Button colours indexed by the values of scibuttonColours
	static final Color[] sciColorMap = {new Color(192,192,192),new Color(0,102,153), new Color(0,153,153),new Color(0,153,255)};
	// Button layout widths for the scientific panel
	static final int[] scientificButtonsWidth = {1, 10, 10, 10,10,10};
	/**
	 * Scientific buttons in row order, 50 entries. Indexes into this array are used by
	 * scikeyMappings and by the per-base disabled and enabled lists. For example, the letter 'a'
	 * (97) maps to index 4, which holds A.
	 */
	static final int[] scientificButtonOperations = {OP_SQRT, OP_CUBE_ROOT, OP_YROOT,    OP_RANDOM,   A,               B,
                                                     C,       D,            E,           F,           OP_PI,           OP_FACTORIAL,
                                                     OP_E_X,  OP_SQUARE,    OP_MEM_PLUS, OP_LBRACK,   7,               8,
                                                     9,       OP_DIVIDE,    OP_SIN,      OP_ISIN,     OP_LN,           OP_CUBE,
                                                     OP_MEM_STORE, OP_RBRACK, 4,         5,           6,               OP_MULTIPLY,
                                                     OP_COS,  OP_ICOS,      OP_10_X,     OP_TO_THE_Y, OP_MEM_RECALL,   OP_SCI_RECIPRICAL,
                                                     1,       2,            3,           OP_SUBTRACT, OP_TAN,          OP_ITAN,
                                                     OP_LOG,  OP_EXP,       OP_MEM_CLEAR, OP_SCI_PLUS_MINUS, 0,        OP_DOT,
                                                     OP_ADD,  OP_EQUAL
	};

	// Mapping from keys to buttons.
	// Each entry is [key code or character, operation id, button index]
	static final int[][] scikeyMappings =
	{
		{KeyEvent.VK_0, 0, 46},
		{KeyEvent.VK_1, 1, 36},
		{KeyEvent.VK_2, 2, 37},
		{KeyEvent.VK_3, 3, 38},
		{KeyEvent.VK_4, 4, 26},
		{KeyEvent.VK_5, 5, 27},
		{KeyEvent.VK_6, 6, 28},
		{KeyEvent.VK_7, 7, 16},
		{KeyEvent.VK_8, 8, 17},
		{KeyEvent.VK_9, 9, 18},
		{KeyEvent.VK_PERIOD, 10, 47},
		{43, 15, 48},	// '+'
		{KeyEvent.VK_MINUS, 14, 39},
		{42, 13, 29},	// '*'
		{KeyEvent.VK_SLASH, 12, 19},
		{KeyEvent.VK_ENTER, 11, 49},
		{KeyEvent.VK_EQUALS, 11, 49},
		{ 94, OP_TO_THE_Y, 33 },	// '^'
		{97, A, 4 },	// 'a'
		{98, B, 5 },	// 'b'
		{99, C, 6 },	// 'c'
		{100, D, 7 },	// 'd'
		{101, E, 8 },	// 'e'
		{102, F, 9 },	// 'f'
	};

	// Factors for converting degrees and grads to radians
	static final double angleConversion = Math.PI / 180.0;
	/**
	 * Equals PI / 200, the number of radians in one grad (about 0.0157).
	 */
	static final double gradConversion = 0.015707963267948967;


	// Other macros

	static final String DECIMAL      = "Dec";
	/**
	 * Base labels, matching decMode to hexMode in order.
	 */
	static final String BINARY       = "Bin";
	static final String OCTAL        = "Oct";
	static final String HEXADECIMAL  = "Hex";


	/**
	 * Angle unit labels, matching degMode, radMode and gradMode.
	 */
	static final String DEGREES = "Deg";
	static final String RADIANS = "Rad";
	static final String GRADIENTS = "Grad";
	//	 Maximum value for number in decimal , octal, hexadecimal
	static final long MAXBASENUMBER =  4294967296L;
	/**
	 * Angle modes, in the same order as the DEGREES, RADIANS and GRADIENTS labels above.
	 */
	static final int degMode  = 0;
	static final int radMode  = 1;
	static final int gradMode = 2;

	//Maximum length of number string only for display purpose
	static final int MAXDECLENGTH = 13;
	/**
	 * In octal, 4294967295 is 37777777777, which is 11 digits. In hex it is FFFFFFFF, which is 8
	 * digits.
	 */
	static final int MAXBINLENGTH = 31;
	static final int MAXOCTLENGTH = 11;// 11 is the max length reqd for value 4294967295
	static final int MAXHEXLENGTH = 8;

	//List of button indexes that should be disabled for a given base mode
	static final int[] binDisabled       = {0, 1, 	2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 16, 17, 18, 20, 21, 22, 26, 27, 28, 30, 31, 32, 35, 		37, 	38, 40, 41, 42, 43, 47};
	/**
	 * Each base's lists hold indexes into scientificButtonOperations. For example, decDisabled {4
	 * to 9} turns off the A to F buttons.
	 */
	static final int[] octDisabled       = {0, 1, 2, 		3, 4, 5, 6, 7, 8, 9, 10, 12, 17, 18, 20, 21, 22,       30, 31, 32, 35,             40, 41, 42, 43, 47};
	static final int[] octEnabled			     										   									  = {16, 26, 27, 28,		37, 38};
	static final int[] hexDisabled       = {0, 1, 2, 3,            10, 12, 			   18,     20, 21, 22,      30, 31, 32, 35,             40, 41, 42, 43, 47};
	static final int[] hexEnabled							          											  = {4, 5, 6, 7, 8, 9,					18, 16, 17, 26, 27, 28, 37, 38};
	static final int[] decDisabled       = {4, 5, 6, 7, 8, 9};


	/**
	 * Preferred panel sizes in pixels. The scientific panel is wider to fit its larger button
	 * grid.
	 */
	static final Dimension scipanelDim = new Dimension(620, 350);
	static final Dimension standpanelDim = new Dimension(260, 280);


	/*---------------------------------------  Contol and Panel Constants ---------------------------------------*/

	// MACROS for ids of control buttons
	static final int OP_BACK	= 0;
	/**
	 * Control ids index controlbuttonMappings and controlbuttonOperations. OP_OFF (3) has no label
	 * in that array.
	 */
	static final int OP_CE      = 1;
	static final int OP_C		= 2;
	static final int OP_OFF		= 3;

	// Control button labels indexed by operation id
	static final String[] controlbuttonMappings =
	{
		"Back",
        "CE",
		"C"
	};
	/**
	 * Each entry is [key code, control operation id]. Backspace triggers OP_BACK (0).
	 */
	static final int[][] controlkeyMappings =
	{
		{KeyEvent.VK_BACK_SPACE, 0},
	};
	/**
	 * Every control button gets a 3-pixel margin on each side.
	 */
	static final Insets controlpanelinsets = new Insets(3,3,3,3);
	static final double ZERO = 0.00;
	static final int[] controlbuttonOperations = {OP_BACK, OP_CE, OP_C};
	static final String OFF = "Off";


	/*--------------------------------------- Common constants ---------------------------------------*/

	static final Color OFFCOLOR = new Color(255,153,41);
	/**
	 * Menu and item labels. If the code matches on these strings, a changed label must match
	 * everywhere it is compared.
	 */
	static final String YELLOW = "Yellow";
	static final String EDIT = "Edit";
	static final String COPY = "Copy";
	static final String PASTE = "Paste";
	static final String CYAN = "Cyan";
	static final String STANDARD = "Standard";
	static final String SCIENTIFIC = "Scientific";
	static final String GREEN = "Green";
	static final String RED = "Red";
	static final String VIEW = "View";
	static final String COLOUR = "Colour";
	static final String CALCULATOR = "Calculator";
	/**
	 * Display modes, one for each panel.
	 */
	static final int STANDARDMODE = 0;
	static final int SCIENTIFICMODE = 1;
	static final String ERROR = "Error";
	static final String ZEROSTRING = "0";
	static final String DECIMALSTRING = ".";
	static final String EXPONENTSTRING = "E";
	static final String PLUSSTRING = "+";
	static final String MINUSSTRING = "-";
	static final String EMPTYSTRING = "";
	static final int IZERO = 0;
	/**
	 * Exponent bounds, likely the range of powers of ten shown without switching to E notation.
	 */
	static final double UPPERLIMITEXP = 10;
	static final double LOWERLIMITEXP = -6;
	static final char ZEROC = '0';
	static final char NINEC = '9';
	static final char EXPONENTCHAR = 'E';
	static final char MINUSCHAR = '-';
	static final char ZEROCHAR = '0';
	static final char DECIMALCHAR = '.';
}
