/*
 * Computes straight-line depreciation per period as (cost - salvage) / life. Calc copies up to
 * three numeric arguments, skipping OmitedType ones, and passes them to sln.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * This Class calculates the straight-line depreciation of an asset.
 */
public class SLN implements Function {

    int [] m_nParams = {3,3};
    String paramDesc[] = {"is a real number representing the initial cost.",
                          "is a real number indicating the asset's salvage value.",
                          "is a real number specifying the useful life of the asset."};

    public SLN() {
    }

    public int[] GetNoParam() {
        return m_nParams;
    }

    public Object Calc(Vector params) {
        int iCount = params.size();
        // Fixed at three slots so that an omitted or missing argument keeps the value 0.0.
        double [] dParam = new double[3];
        

        for (int i=0;i<iCount;i++)  {
            Object element = params.elementAt(i);

            if (element instanceof Double) 
                dParam[i] = ((Double)element).doubleValue();
            else if (!(element instanceof OmitedType))
                return new CalcError(14); 
        }
        
        double dResult = sln( dParam[0], dParam[1], dParam[2] );

        return new Double(dResult);
    }
        
    public double sln(double cost, double salvage_b, double life)
    {
        // Example: cost 10000, salvage 1000 and life 5 give 1800. A life of 0 is not rejected, so
        // the result is infinity, or NaN when cost equals salvage.
        return (cost-salvage_b)/life;
    }

    public String getDescription() {
        return "Calculates the straight-line depreciation of an asset for a single period.";
    }
    public String getParamDescription(int index) {
        return this.paramDesc[index];
    }

    public String getParmName(int i){    	
    	return FuncParm.SLN[i];	
    }
}
