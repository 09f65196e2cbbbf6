/*
 * Depreciation function taking five to seven numeric arguments: cost, salvage, life, start, end,
 * factor (default 2) and a no-switch flag (default 0). Calc reads them into fixed slots and skips
 * omitted ones so their defaults stay. It rejects a cost not above salvage, or a life that is zero
 * or less, and then calls vdb. vdb loads DB, DDB and SLN through LoadFunction and picks among
 * their results for the end period.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class VDB implements Function {
int[] m_nParams = new int[2];
    public VDB() {
		m_nParams[0] = 5;
		m_nParams[1] = 7;
    }
    public int[] GetNoParam() { return m_nParams; }
    public Object Calc(Vector vParams) {
		double[] arr = new double[7];
		arr[5] = 2;	// default
		arr[6] = 0;
		int n = vParams.size();
		Object v1;
		for (int i=0;i<n;i++)
		{
			v1 = vParams.elementAt(i);
			if (v1 instanceof Double)
			{
				// Argument i fills slot i, so an omitted factor or flag keeps its default in
				// arr[5] or arr[6].
				arr[i] = (Double)v1;
			}
			else if (v1 instanceof OmitedType)
				continue;
			else
	    			return new CalcError(14);
		}
		// For example, cost 1000 with salvage 1000 is rejected, as is a life of 0.
		if (arr[0] <= arr[1] || arr[2] <= 0)
			return new CalcError(14);

		double rslt=0;

		// The flag is truncated to int, so only a value whose integer part is 1 turns switching
		// off: 1.9 does, but 2 does not.
		rslt = vdb(arr[0],arr[1],arr[2],arr[3],arr[4],arr[5],(int)arr[6]);
		return new Double(rslt);
	}


	/**
	 * Compares DDB and DB for the period ending at end, takes DDB when it is lower or switching is
	 * disabled (no_switch 1), and otherwise takes straight-line depreciation over the whole life.
	 */
	public double vdb(double cost, double salvage, double life, double start, double end, double factor,int no_switch)
	{
		double rslt=0;
		// Instances are created by class name and then cast, so a name that maps to another type
		// throws ClassCastException.
		DB db = (DB)LoadFunction.Function("corel.quattro.engine.functions.DB");
		DDB ddb = (DDB)LoadFunction.Function("corel.quattro.engine.functions.DDB");
		double db1,ddb1;

		ddb1 = ddb.ddb(cost,salvage,life,end,factor);
		db1 = db.db(cost,salvage,life,end,factor);

		// Example: with ddb1 150 and db1 200, the DDB value is returned. With ddb1 250 the
		// straight-line amount is returned, unless no_switch is 1.
		if (ddb1 < db1 || no_switch == 1)
		{
			rslt = ddb1;
		}
		else
		{
			SLN sln = (SLN)LoadFunction.Function("corel.quattro.engine.functions.SLN");
			rslt = sln.sln(cost,salvage,life);
		}
		return rslt;
	}

	public String getDescription(){
		return "Returns the depreciation of an asset for a specified period using the double declining balance or any other specified method.";
	}
	
	String paramDesc[]={
		"is a number indicating the original cost.",
		"is a real number indicating the asset's salvage value.",
		"is a real number specifying the useful life of the asset.",
		"is an integer representing the the start period in the calculation.",
		"is an integer representing the the end period in the calculation.",
		"is the rate at which the balance declines.",
		"is a logical value."
	};
	public String getParamDescription(int index){
		return paramDesc[index];
	}
	
	public String getParmName(int index){
		return FuncParm.VDB[index];
	}
}
