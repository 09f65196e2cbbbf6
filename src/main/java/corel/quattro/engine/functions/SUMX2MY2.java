/*
 * Sums x² − y² over two ranges of equal length. Calc copies each range into a double array and
 * answers error 13 for a cell that is not a number. It answers error 14 for an argument that is
 * not a range or for ranges of different lengths, and only then does sumx2my2 walk the pairs.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class SUMX2MY2 implements Function{
	int []  m_nParams =new int [] {2,2};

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
			if (o instanceof Vector)
			{	
				Vector vo = (Vector)o; 
				size = vo.size();
				double[] dd = new double[size]; 
				for ( int i = 0  ; i < size ; i++)						 
				{
					o = vo.elementAt(i);
					if (o instanceof Double) dd[i] = ((Double)o).doubleValue();
					else return new CalcError(13);
				}
				ss[j] = dd; 			
			}
			else
				return new CalcError(14);
		} 
		// Reading ss[1] relies on exactly two arguments; the length check lets sumx2my2 index tt
		// up to the length of ss.
		if ( ss[0].length != ss[1].length )
			return new CalcError(14);
		return new Double(sumx2my2(ss[0],ss[1]));   
	}
	public double sumx2my2(double[] ss, double [] tt)
	{
		double rst = 0;
		for (int i = 0 ; i < ss.length ; i ++)
			rst += (ss[i] * ss[i] - tt[i] * tt[i]);
		return rst;
	}	

	public String getDescription(){
		return "Returns the sum of the differences of the squares of the corresponding values.";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	public String getParmName(int index) {
		return FuncParm.SUMX2MY2[index];
	}
}
