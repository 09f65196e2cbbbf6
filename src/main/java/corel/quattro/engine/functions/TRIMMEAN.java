package corel.quattro.engine.functions;

import java.util.Arrays;
import java.util.Vector;

/**
 * Trimmed mean of a range: drops an equal count of the smallest and the largest values before
 * averaging.
 */
public class TRIMMEAN implements Function
{
	int[] m_nParams = new int[2];
	public TRIMMEAN(){
		m_nParams[0]=2;
		m_nParams[1]=2;
	}

	public int[] GetNoParam()
	{
		return m_nParams;
	}

	// 0-array of data
	// 1-percent
	public Object Calc(Vector vParams)
	{
		double rslt=0;

		// check params
		int n = vParams.size();
		
		Object v1 = vParams.elementAt(0);
		// check it's a range
		if (v1 instanceof Vector)
		{
			int ilen = ((Vector)v1).size();
			// make this into an array
			double arr[] = new double[ilen];
			for (int i=0;i<ilen;i++)
			{
				// Every range cell must be a Double; one blank or text cell fails the whole call
				// with CalcError(13).
				Object v2 = ((Vector)v1).elementAt(i);
				if (v2 instanceof Double)
					arr[i] = (Double)v2;
				else
					return new CalcError(13);

			}

			// 1
			double percent = 0;

			 v1 = vParams.elementAt(1);
			if (v1 instanceof Double)
			{
				percent = (Double)v1;

				rslt = trimmean(arr,percent);
			}
			else
				return new CalcError(14);
		}
		else
			return new CalcError(14);

		return new Double(rslt);

	}

	public double trimmean(double[] values, double percent)
	{
		double rslt=0;
		// The count to drop per end is truncated toward zero, e.g. 10 values at percent 0.25 gives
		// (int)1.25 = 1, so entries 1..8 are averaged.
		int excludeNum = (int)((double)values.length*percent/2);
		double tot=0;
		// The entries are sorted on a copy, so the smallest and largest values are dropped.
		values = values.clone();
		Arrays.sort(values);
		for (int i=excludeNum;i<(values.length-excludeNum);i++)
		{
			tot += values[i];
		}

		// Divides by the count actually kept; with percent 1 or more nothing is kept and the
		// result is NaN (0/0) or negative-count division.
		rslt = tot/((double)values.length -2*excludeNum);
		
		return rslt;
	}

	public String getDescription(){
		return "Returns the mean of a range within a data set";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index){
		return FuncParm.TRIMMEAN[index];
	}
}
