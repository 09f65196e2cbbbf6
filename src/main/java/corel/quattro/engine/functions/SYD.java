/*
 * Computes sum-of-years'-digits depreciation from cost, salvage, life and period. Calc reads four
 * numbers and leaves an omitted argument at 0. It answers error 14 for a life below 1 or a period
 * beyond the life, and otherwise syd applies the formula.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class SYD implements Function{
	int []  m_nParams =new int [] {4,4};
	/**
	 * Texts returned by getParamDescription, indexed in argument order.
	 */
	String []  paramDesc =new String [] {"is a number indicating the original cost.",
			"is a real number indicating the asset's salvage value.",
			"is a real number specifying the useful life of the asset.",
			"is a real number specifying the number of periods, in the same units as lifetime."};
	
	public int []  GetNoParam()
	{
		return m_nParams;
	}
	public Object Calc(Vector contents)
	{
		int size = contents.size();
		
		// Sized for four values whatever the argument count; an OmitedType entry leaves its slot
		// at 0.
		double[] dd = new double[4];
		
		for ( int i = 0  ; i < size ; i++)
		{
			Object o = contents.elementAt(i);
			if (o instanceof Double) 
			{
				dd[i] = ((Double)o).doubleValue(); 
			}
			else if ( !(o instanceof OmitedType) ) 
				return new CalcError(14);
		}
		if (dd[2] < 1 || dd[2] < dd[3] )
			return new CalcError(14);
		double rst = syd(dd[0],dd[1],dd[2],dd[3]);
		 
		return new Double(rst);   
	}  
	public double syd(double cost,double salvage,double life, double per)
	{
		// Cost 1000, salvage 100, life 5, period 1: 2*900*5/(6*5) = 300.
		return ( 2*(cost-salvage)*(life-per+1))/((life+1)*life);
	}   


	public String getDescription(){
		return "Returns sum-of-years' digits depreciation of an asset for a given period.";
	}
	
	public String getParamDescription(int index){
		return paramDesc[index];
	}
	
	public String getParmName(int index) {
		return FuncParm.SYD[index];
	}

	 
}
