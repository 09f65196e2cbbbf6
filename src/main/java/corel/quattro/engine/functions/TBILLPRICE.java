/*
 * Computes a Treasury bill's price per 100 of face value from settlement and maturity serial dates
 * and a discount rate. Arguments are read as in TBILLEQ: omitted values become 0, and error 14
 * answers a maturity not after settlement or a rate that is not positive.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class TBILLPRICE implements Function{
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
		
		if ( dd[1] <= dd[0] || dd[2] <= 0 )
			return new CalcError(14);
		double rst = tbillprice(dd[0],dd[1],dd[2]);
		 
		return new Double(rst);   
	}
	
	public double tbillprice(double set,double mat, double disrate)
	{
		// The discount accrues over a 360-day year: 90 days at rate 0.1 gives 100*(1-0.025) =
		// 97.5.
		return 100*(1-disrate*(mat-set)/360) ;
	}
 

	public String getDescription(){
		return "Returns the price per $100 face value for a Treasury bill.";
	}
	public String getParamDescription(int index){
		return paramDesc[index];
	}
	
	public String getParmName(int index) {
		return FuncParm.TBILLPRICE[index];
	}
}
