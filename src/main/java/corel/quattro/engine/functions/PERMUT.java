package corel.quattro.engine.functions;

import java.util.Vector;

public class PERMUT implements Function {
    int[] m_nParams = {2, 2};
    String[] paramDesc = {"is a non-negative integer",
                                  "is a non-negative integer."};


    /**
     * Returns the number of required parameters.
     * 
     * @return int[] - a two integer array containing the [min,max] number
     *         of required parameters.
     * 
     */
    public int[] GetNoParam() {
        return m_nParams;
    }


    /**
     * @param p is a Vector <Object> containing function parameters
     * @return Double or CalcError object holding result of calculation
     * 
     */
    public Object Calc(Vector p) {
        int nParams = p.size();
        double[] nParam = new double[nParams];
        for (int i = 0; i < nParams; i++) {
            Object aPi = p.elementAt(i);
            if (aPi instanceof Double)
                nParam[i] = ((Double) aPi).doubleValue();
            else
                return new CalcError(14);
        }
        try {
            // Fractional arguments are truncated to int before the check.
            return new Double(permut((int) nParam[0], (int) nParam[1]));
        } catch (Exception ex) {
            return new CalcError(13);
        }
    }

    /**
     * Number of ordered subgroups of size fTake taken from fNumber elements.
     * 
     * @return double - number of permutations
     * 
     */
    public double permut( int fNumber, int fTake) throws Exception {
        double dNumber = fNumber;
        double dTake = fTake;

        if ((dNumber < 0) || (dTake < 0)) {
            throw new Exception("#Num");
        }
        if (dNumber < dTake) {
            throw new Exception("#Num");
        } else {
            double dNewVal = dNumber;
            // Multiplies n*(n-1)*...*(n-k+1); for k = 0 the loop does not run and n is returned,
            // e.g. permut(5,2) = 20.
            for (int i = 1; i < fTake; i++) {
                double dCalc = dNewVal * (dNumber - i);
                dNewVal = dCalc;
            }
            return dNewVal;
        }
    }

    /**
     * Returns a detailed function description.
     * 
     * @return String desc - detailed function description
     * 
     */
    public String getDescription() {
        return "Calculates the number of ordered subgroups of given size in a group.";
    }

    public String getParamDescription(int ndx) {
        return paramDesc[ndx];
    }

    public String getParmName(int iPos) {
        return FuncParm.PERMUT[iPos];
    }

}
