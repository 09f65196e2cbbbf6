/*
 * Rounds a number down in magnitude to a multiple of a second number, working on absolute values
 * and restoring the sign afterwards. Both arguments must be Doubles, and a thrown exception is
 * reported as error code 14, the same code as a wrong type.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class FLOOR
	implements Function
{
	int[] m_nParams = {2, 2};
	String paramDesc [] = {"is a real number.", "is an integer."};

	public int[] GetNoParam()
	{
		return m_nParams;
	}

	public Object Calc(Vector args)
	{
		int size = args.size();
	
		double d[] = new double[size];
		Object t;
		
		for(int i=0; i<size; i++)
		{
			t = args.elementAt(i);
			if(!(t instanceof Double))
			{
				return new CalcError(14);
			}
			else
				d[i] = ((Double)t).doubleValue();
		}
		
		try
		{
			return new Double( floor(d[0], d[1]) );
		}
		catch( Exception  ex )
		{
			return new CalcError(14);
		}
	}

	public double floor ( double number, double multi)
        throws Exception
	{

		double z = 0;

		double absnumber = 0;
		double absmulti = 0;
		boolean isneg = number < 0;
		boolean ineg = multi < 0;
		// Zero counts as non-negative here, so 0 with a negative multiple also throws.
		if (isneg != ineg)          // Signs mismatch
			throw new Exception("#NUM!");

		absnumber = Math.abs(number);
		absmulti = Math.abs(multi);

		z = absnumber/absmulti;
		if ( !isneg && ((z - Math.floor(z)) < 0.0))
			z += 1.0;

		// Example: 7.5 with multiple 2 gives z = 3.75, floored to 3, times 2 is 6; -7.5 with -2
		// gives -6, so results move toward zero.
		z = Math.floor(z);
		z*= absmulti;
		if (isneg)
			z=-z;

		return z;
	}

	public String getDescription()
	{
		return "Returns the nearest integer to NUMBER, toward zero.";
	}

	public String getParamDescription( int nIndex )
	{
		return paramDesc[nIndex];
	}

	public String getParmName(int nID)
	{
		return  FuncParm.FLOOR[nID];
	}
}
