/*
 * Computes the bond-equivalent yield of a Treasury bill from settlement and maturity serial dates
 * and a discount rate. Calc reads three numbers, treats an omitted argument as 0, and returns
 * error 14 unless maturity comes after settlement and the rate is positive.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class TBILLEQ implements Function{
	int []  m_nParams =new int [] {3,3};
	String []  paramDesc =new String [] {"is a serial date value specifying the date of settlement.",
			"is a serial date value specifying the date of maturation.",
			"is a real number specifying the security's discount rate."};
	
	public int []  GetNoParam()
	{
		return m_nParams;
	}
	public Object Calc(Vector contents)
	{
		int size = contents.size();
		
		double[] dd = new double[3];
		
		for ( int i = 0  ; i < size ; i++)
		{
			Object o = contents.elementAt(i);
			if (o instanceof Double) 
			{
				dd[i] = ((Double)o).doubleValue();
			}
			else if (! ( o instanceof OmitedType) )
				return new CalcError(14);
		}
		
		// An omitted rate stays 0 and so fails the rate test.
		if ( dd[1] <= dd[0] || dd[2] <= 0 )
			return new CalcError(14);
		double rst = tbilleq(dd[0],dd[1],dd[2]);
		 
		return new Double(rst);   
	}
	public double tbilleq(double set,double mat,double disrate)
	{
		// The day count between the dates is the actual number of days.
		double days = mat - set;
		// For a 90-day bill at rate 0.1: 365*0.1/(360-9) = 36.5/351 ≈ 0.104.
		return (365*(disrate/(360-disrate*days)));  
	}
 

	public String getDescription(){
		return "Returns the bond-equivalent yield for a Treasury bill";
	}

	public String getParamDescription(int index){
		return paramDesc[index];
	}
	public String getParmName(int index) {
		return FuncParm.TBILLEQ[index];
	}
}
