/*
 * Multiplies corresponding cells across two to thirty ranges of equal length and adds the
 * products. Calc converts each range to a double array. It answers error 13 for an argument that
 * is not a range or a cell that is not a number, and error 12 when a range's length differs from
 * the first one's.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class SUMPRODUCT implements Function{
	int []  m_nParams =new int [] {2,30};
	
	public int []  GetNoParam()
	{
		return m_nParams;
	}
	public Object Calc(Vector contents)
	{
		int cols = contents.size();
		double[][] ss = new double[cols][];
		int size = 0;
		for ( int j = 0 ; j < cols ; j ++) {
			Object o = contents.elementAt(j);	
			// Arguments that are not ranges are rejected with error 13.
			if (o instanceof Vector)
			{	
				Vector vo = (Vector)o; 
				double[] dd = new double[vo.size()]; 				
				for ( int i = 0  ; i < dd.length ; i++)						 
				{
					o = vo.elementAt(i);
					if (o instanceof Double) dd[i] = ((Double)o).doubleValue();
					else return new CalcError(13);
				}
				// The first range fixes the length that every later range must match, so
				// sumproduct can index ss[i][j] for every j below ss[0].length.
				if ( j == 0)
					size = dd.length;
				else if ( size != dd.length)
					return new CalcError(12);
				ss[j] = dd; 			
			}
			else return new CalcError(13);
		}
		return new Double(sumproduct(ss));   
	}
	public double sumproduct(double [][] ss)
	{	
		double rst  = 0;
		// For ranges {1,2} and {3,4}: 1*3 + 2*4 = 11.
		for ( int j = 0 ; j < ss[0].length ; j ++)
		{
			double p = 1.0; 
			for (int i = 0 ; i < ss.length ; i ++)
				p *= ss[i][j];
			rst += p;	
		}
		return rst;
	}	

	public String getDescription(){
		return "Returns the dot (scalar) product of the vectors corresponding to a block of cells.";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	public String getParmName(int index) {
		return FuncParm.SUMPRODUCT[index];
	}
}
