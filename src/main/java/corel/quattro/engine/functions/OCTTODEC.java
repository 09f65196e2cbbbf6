/*
 * Converts an octal number to its decimal value, returned as a String rather than a Double. A
 * Double argument has the decimal digits of its integer part read as octal, and a String argument
 * is parsed directly in base 8. Parse failures become error 13, and other argument types give
 * error 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class OCTTODEC implements Function  {

    /**
     * Radix passed to Long.parseLong by both conversion methods.
     */
    int iFromBase = 8;
    int[] m_nParams = new int[] { 1,1 };
    String[] paramDesc = new String[] { "" };

    public OCTTODEC() {
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector vecValue) {
        Object objTmp = vecValue.elementAt(0);
        try {
            if (objTmp instanceof Double)
            {
                long lTmp = ((Double) objTmp).longValue();
                return oct2dec(lTmp);
            }
            else if (objTmp instanceof String)
            {
                String szTmp = (String)objTmp;
                return oct2dec(szTmp);
            }
            else
            {
                return new CalcError( 14 );
            }
        }
        catch ( Exception e )
        {
            return new CalcError( 13 );
        }

    }

    public Object oct2dec (long lOct)
    {
        String szTmp = String.valueOf(lOct);
    	// For 17 the text "17" parses in base 8 to 15 and "15" is returned; a digit 8 or 9 throws
    	// NumberFormatException, which Calc catches.
    	long lTmp = Long.parseLong(szTmp, iFromBase);
        return (Long.toString(lTmp));
    }

    public Object oct2dec (String szOct)
    {
        // Long.parseLong accepts a leading minus sign, so "-17" yields "-15".
        long lTmp = Long.parseLong(szOct, iFromBase);
        return (Long.toString(lTmp));
    }

    public String getDescription() {
        return "";
    }

    public String getParamDescription(int i) {
        return paramDesc[i];
    }

    public String getParmName (int i) {
        return FuncParm.OCT2DEC [i];
    }
}
