/*
 * Integer error codes shared by the formula engine: negative values for translator (parsing)
 * errors, 0 for a valid value, and positive values for calculation run-time errors. CalcError
 * stores one of these codes. GetErrorString maps a code to its CalcErrorMsg text through a switch,
 * so each new code needs a constant here, a string in CalcErrorMsg and a case in that switch.
 */
package corel.quattro.engine.functions;

public class CalcErrorType
{
	// Translator related error codes
	public static final int		NOFORMULAERROR	= -11;
	public static final int		FORMULATOOCOMPLEX  = -10;
	public static final int 	SYNTAXERROR = -9;
	public static final int 	UNEXPECTEDEND = -8;
	public static final int 	UNBALANCEDPARENS = -7;
	public static final int 	BADCONSTANT = -6;
	public static final int 	EXPECT_RANGE = -5;
	public static final int 	EXPECT_COMMA = -4;
	public static final int 	UNBALANCEDQUOTATION = -3;
	public static final int 	INTERNALERROR = -2;
	public static final int 	DEFINEDNAMEERROR = -1;
	
	// Calculation run time error codes
	
	public static final int		NULL	= 0;	/* valid value */
	public static final int		DIV0	= 1;	/* division by zero */
	public static final int		BAD_DATA	= 2;	/* bad data (type) */
	public static final int		ARG_CNT		= 3;	/* argument count wrong */
	public static final int		FATAL_ERR	= 4;	/* anything really bad happened */
	public static final int		N_A			= 5;	/* not allowed to calc */
	public static final int		RECURSIVE	= 6;	/* recursive reference found */
	public static final int		BADUNITS	= 7;	/* bad units in function */
	public static final int		INVALID_DATA= 8;
	public static final int		REF_ERROR	= 9;	/* Reference error */
	public static final int		SHEET_ERROR = 10;	/* SHEET Error */
	public static final int		RANGE_ERROR = 11;   /* RANGE Error */
	public static final int		ARRAY_ERROR = 12;	/* ARRAY Error */
	public static final int		NUM_ERROR   = 13;	/* Number Error */
	public static final int		VALUE_ERROR = 14;	/* Value Error */
	public static final int		NULL_ERROR  = 15;	/* NULL */
	public static final int		NAME_ERROR  = 16;	/* NAME Error */
	public static final int		NYI			= 17;	

	/**
	 * The class holds only static members, so instances carry no state.
	 */
	public CalcErrorType()
	{
	}
	
	/**
	 * Because the codes are static final ints, they serve as case labels. Each named code returns
	 * the CalcErrorMsg string of the same name. NULL (0) has no case, so it falls to the default
	 * branch, as does any other unlisted value, such as 18 or -12.
	 */
	public static final String GetErrorString(int nErrType)
	{
		String	ret;
		switch (nErrType)
		{
			// Translator Error Codes
		case NOFORMULAERROR :		ret = CalcErrorMsg.NOFORMULAERROR; break;
		case FORMULATOOCOMPLEX:		ret = CalcErrorMsg.FORMULATOOCOMPLEX; break;
		case SYNTAXERROR	:		ret = CalcErrorMsg.SYNTAXERROR; break;
		case UNEXPECTEDEND	:		ret = CalcErrorMsg.UNEXPECTEDEND; break;
		case UNBALANCEDPARENS :		ret = CalcErrorMsg.UNBALANCEDPARENS; break;
		case BADCONSTANT	:		ret = CalcErrorMsg.BADCONSTANT; break;
		case EXPECT_RANGE	:		ret = CalcErrorMsg.EXPECT_RANGE; break;
		case EXPECT_COMMA	:		ret = CalcErrorMsg.EXPECT_COMMA; break;
		case UNBALANCEDQUOTATION :	ret = CalcErrorMsg.UNBALANCEDQUOTATION; break;
		case INTERNALERROR	:		ret = CalcErrorMsg.INTERNALERROR; break;
		case DEFINEDNAMEERROR :		ret = CalcErrorMsg.DEFINEDNAMEERROR; break;
			// Calculation run time error codes
		case DIV0	:				ret = CalcErrorMsg.DIV0; break;
		case BAD_DATA	:			ret = CalcErrorMsg.BAD_DATA; break;
		case ARG_CNT :				ret = CalcErrorMsg.ARG_CNT; break;
		case FATAL_ERR :			ret = CalcErrorMsg.FATAL_ERR; break;
		case N_A:					ret = CalcErrorMsg.N_A; break;
		case RECURSIVE:				ret = CalcErrorMsg.RECURSIVE; break;
		case BADUNITS:				ret = CalcErrorMsg.BADUNITS; break;
		case INVALID_DATA:			ret = CalcErrorMsg.INVALID_DATA; break;
		case REF_ERROR:				ret = CalcErrorMsg.REF_ERROR; break;
		case SHEET_ERROR :			ret = CalcErrorMsg.SHEET_ERROR; break;
		case RANGE_ERROR :			ret = CalcErrorMsg.RANGE_ERROR; break;
		case ARRAY_ERROR :			ret = CalcErrorMsg.ARRAY_ERROR; break;
		case NUM_ERROR   :			ret = CalcErrorMsg.NUM_ERROR; break;
		case VALUE_ERROR :			ret = CalcErrorMsg.VALUE_ERROR; break;
		case NULL_ERROR  :			ret = CalcErrorMsg.NULL_ERROR; break;
		case NAME_ERROR  :			ret = CalcErrorMsg.NAME_ERROR; break;
		case NYI		 :			ret = CalcErrorMsg.NYI; break;
		// Unknown codes yield "No Such Error Message" rather than null.
		default:					ret = CalcErrorMsg.NOSUCHERRORMSG; break;
		}
		return ret;
	}
	
}
