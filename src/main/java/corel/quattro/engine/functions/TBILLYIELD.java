/*
 * Computes a Treasury bill's yield from settlement and maturity serial dates and its price per 100
 * of face value. Calc reads three numbers and leaves an omitted one at 0.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class TBILLYIELD implements Function{
	int []  m_nParams =new int [] {3,3};
	String []  paramDesc =new String [] {"is a serial date value specifying the date of settlement.",
			"is a serial date value specifying the date of maturation.",
			"is the price for each $100 face value of the security."};
	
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
		
		// Requiring maturity after settlement and a positive price also keeps the divisor in
		// tbillyield from being zero.
		if ( dd[1] <= dd[0] || dd[2] <= 0)
			return new CalcError(14);
		double rst = tbillyield(dd[0],dd[1],dd[2]);
		 
		return new Double(rst);   
	}  
	public double tbillyield(double set,double mat, double price)
	{
		// Price 97.5 over 90 days: 2.5*360/(90*97.5) ≈ 0.1026.
		return ((100-price)*360/((mat-set)*price)) ;
	}  


	public String getDescription(){
		return "Returns the yield for a Treasury bill.";
	}

	public String getParamDescription(int index){
		return paramDesc[index];
	}
	public String getParmName(int index) {
		return FuncParm.TBILLYIELD[index];
	}

 
}
