/*
 * Converts an octal number to binary. Calc reads the argument either as a Double, whose integer
 * part's decimal digits are taken as octal digits, or as a String of octal digits. The value is
 * turned into a decimal string, which is handed to DECTOBIN.dec2bin. Any exception along the way,
 * such as one from a digit 8 or 9, becomes error 13, and other argument types give error 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class OCTTOBIN implements Function  {

    int iFromBase = 8;
    int[] m_nParams = new int[] { 1,1 };
    DECTOBIN aDec2bin = new DECTOBIN();
    String[] paramDesc = new String[] { "" };

    public OCTTOBIN() {
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector vecValue) {
        Object objTmp = vecValue.elementAt(0);
	try
	{
      if (objTmp instanceof Double)
      {
        // longValue drops the fraction, so 17.9 is treated as 17.
        long lTmp = ((Double) objTmp).longValue();
	return oct2bin(lTmp);
      }
      else if (objTmp instanceof String)
	  {
        String szTmp = (String)objTmp;
	return oct2bin(szTmp);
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

    public Object oct2bin (long lOct)
    {
	// The number 17 becomes the text "17", which is read in base 8 as 15 and passed on as "15".
	String szTmp = String.valueOf(lOct);
	long lTmp = Long.parseLong(szTmp, iFromBase);
	String szTmp2 = Long.toString(lTmp);
	return (aDec2bin.dec2bin(szTmp2));
    }

    public Object oct2bin (String szOct)
    {
	long lTmp = Long.parseLong(szOct, iFromBase);
        String szTmp3 = Long.toString(lTmp);
        return (aDec2bin.dec2bin(szTmp3));
    }

    public String getDescription() {
        return "";
    }

    public String getParamDescription(int i) {
        return paramDesc[i];
    }

    public String getParmName (int i) {
        return FuncParm.OCT2BIN [i];
    }
}
