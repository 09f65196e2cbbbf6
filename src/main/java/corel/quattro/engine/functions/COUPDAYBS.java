/*
 * Counts the days from the start of the coupon period that holds settlement up to settlement. Calc
 * reads up to four Double arguments, with basis defaulting to 0 when it is omitted. It then checks
 * frequency, the date order and basis, and passes truncated values to coupdaybs. coupdaybs asks
 * PrivateFunctions.startCoupon for the prior coupon date and measures the gap with D360 for bases
 * 0 and 4, or as a plain difference of serial days otherwise.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class COUPDAYBS implements Function {
	int[] m_nParams = { 3, 4 };
        String[] paramDesc = {"is a serial date value indicating the date of settlement.","is a serial date value indicating the date of maturation",
        "is an integer indicating the number of annual coupon payments.","is an integer indicating the type of day count to use."};

	public int[] GetNoParam() { return m_nParams; }

	public Object Calc(Vector v) {
        int nparm = v.size();
        // The array always has four slots, so an omitted fourth argument keeps basis 0. An
        // OmitedType in an earlier slot leaves that slot at 0.0, and the checks below then judge
        // that value.
        double arg[] = new double[4];
        
        arg[3] = 0.0;
        for(int i = 0; i < nparm; i++) {
            Object value = v.elementAt(i);
            if(value instanceof Double) {
                arg[i] = ((Double)value).doubleValue();
            } else if(!(value instanceof OmitedType)) {
                    return new CalcError(14);
                }
        }

        // Frequency must be exactly 1, 2 or 4, and maturity must come after settlement. Basis is
        // only range-checked, so 2.5 passes and the cast below truncates it to 2.
        if((arg[2] != 1.0 && arg[2] != 2.0 && arg[2] != 4.0)       //frequency=1,2,4
           || arg[1] <= arg[0]
           || arg[3] < 0.0 || arg[3] > 4.0) {    // basis=0,1,2,3,4
                    return new CalcError(14);
        } else {
            double res = this.coupdaybs(arg[0], arg[1], (int)arg[2], (int)arg[3]);
            return new Double(res);
        }
     }
    
    /*
     * settlement - Date value = Vector.elementAt(0)
     * maturity - Date value = Vector.elementAt(1)
     * frequency - Int value = Vector.elementAt(2) {1, 2, 4}
     * basis - Int value = Vector.elementAt(3) {0, 1, 2, 3, 4}
     */
     public double coupdaybs(double settlement, double maturity, int frequency, int basis) {
         PrivateFunctions aPrivateFunctions = (PrivateFunctions)LoadFunction.Function("corel.quattro.engine.functions.PrivateFunctions");
         D360 aD360 = (D360)LoadFunction.Function("corel.quattro.engine.functions.D360");

         double startCoupon = aPrivateFunctions.startCoupon(settlement, maturity, frequency);
         
        double res;
        if(basis == 0) {    // U.S. (NASD) 30/360
            // The false flag selects the U.S. variant of D360, and true at basis 4 selects the
            // European one.
            res = aD360.D360(startCoupon, settlement, false);
        } else if(basis == 4) { // Europe
                res = aD360.D360(startCoupon, settlement, true);
            } else {    // basis = 1,2,3 (actual/actual)
                // Serial dates differ by whole days, so a start coupon of 100 and a settlement of
                // 130 give 30.
                res = settlement - startCoupon;
            }
        return res;
     }
     
    public String getDescription(){
            	return "Returns the number of days from the beginning of the coupon period"
                        + " to the date of settlement.";
    }
    public String getParamDescription(int no){return paramDesc[no];}
    public String getParmName(int no){return FuncParm.COUPDAYBS[no];}
}
