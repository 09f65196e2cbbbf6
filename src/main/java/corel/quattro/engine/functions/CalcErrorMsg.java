/*
 * Display strings for the error codes, one per CalcErrorType constant of the same name.
 * CalcErrorType.GetErrorString selects among them by code, so adding a code means adding its text
 * here too.
 */
package corel.quattro.engine.functions;

public class CalcErrorMsg
{
	/**
	 * These first eleven strings match the negative translator codes, from NOFORMULAERROR (-11) to
	 * DEFINEDNAMEERROR (-1).
	 */
	public static final String	NOFORMULAERROR	= "#NOFORMULAERROR";
	public static final String	FORMULATOOCOMPLEX  = "#FORMULATOOCOMPLEX";
	public static final String 	SYNTAXERROR = "#SYNTAXERROR";
	public static final String 	UNEXPECTEDEND = "#UNEXPECTEDEND";
	public static final String 	UNBALANCEDPARENS = "#UNBALANCEDPARENS";
	public static final String 	BADCONSTANT = "#BADCONSTANT";
	public static final String 	EXPECT_RANGE = "#EXPECT_RANGE";
	public static final String 	EXPECT_COMMA = "#EXPECT_COMMA";
	public static final String 	UNBALANCEDQUOTATION = "#UNBALANCEDQUOTATION";
	public static final String 	INTERNALERROR = "#INTERNALERROR";
	public static final String 	DEFINEDNAMEERROR = "#DEFINEDNAMEERROR";
	public static final String  DIV0 = "#DIV0";
	public static final String	BAD_DATA	= "#BAD_DATA";
	public static final String	ARG_CNT		= "#ARG_CNT";
	public static final String	FATAL_ERR	= "#FATAL_ERR";
	public static final String	N_A			= "#N_A";
	public static final String	RECURSIVE	= "#RECURSIVE";
	public static final String	BADUNITS	= "#BADUNITS";
	public static final String	INVALID_DATA= "INVALID_DATA";
	/**
	 * From REF_ERROR onward the strings end in "!", matching codes 9 through 17.
	 */
	public static final String	REF_ERROR	= "#REF!";
	public static final String	SHEET_ERROR = "#SHEET!";
	public static final String	RANGE_ERROR = "#RANGE!";
	public static final String	ARRAY_ERROR = "#ARRAY!";
	public static final String	NUM_ERROR   = "#NUM!";
	public static final String	VALUE_ERROR = "#VALUE!";
	public static final String	NULL_ERROR  = "#NULL!";
	public static final String	NAME_ERROR  = "#NAME!";
	public static final String	NYI			= "#NOT YET IMPLEMENTED!";
	/**
	 * GetErrorString returns this text for any code that has no case of its own.
	 */
	public static final String	NOSUCHERRORMSG	= "No Such Error Message";
}
