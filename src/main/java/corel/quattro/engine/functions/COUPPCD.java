/*
 * Returns the coupon date that PrivateFunctions.startCoupon finds for settlement, maturity and
 * frequency, which the description calls the coupon date prior to settlement. Calc fills four
 * argument slots with basis defaulting to 0 and returns CalcError 14 for a non-number other than
 * OmitedType. It also returns CalcError 14 for a basis outside 0 to 4, a maturity not after
 * settlement, or a frequency that is not positive, above 4 or equal to 3. Otherwise it passes
 * truncated values to couppcd. Basis is checked but never reaches the result.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class COUPPCD implements Function {
	int[] m_nParams = { 3, 4 };
        String[] paramDesc = {"is a serial date value specifying the date of settlement.",
        "is a serial date value specifying the date of maturation.",
        "is an integer indicating the number of annual coupon payments.",
        "Calculates the coupon date prior to SETTLEMENT."};

	public int[] GetNoParam() { return m_nParams; }

	public Object Calc(Vector v) {
            double arg[] = new double[4];
            arg[3] = 0.0;
            int nparm = v.size();
            for(int i = 0; i < nparm; i++) {
                Object value = v.elementAt(i);
                if(value instanceof Double) {
                        arg[i] = ((Double)value).doubleValue();
                } else if(!(value instanceof OmitedType)) {
                    return new CalcError(14);
                }
            }

            // A fractional frequency such as 2.5 passes these checks and is truncated to 2 by the
            // cast below.
            if(arg[3] < 0.0 || arg[3] > 4.0         //basis=0, 1, 2, 3, 4
             || arg[1] <= arg[0]                     // maturity > settlement
             || arg[2] <= 0.0
             || arg[2] > 4.0
             || arg[2] == 3.0) { 
                    return new CalcError(14);
            } else {
                double result= couppcd(arg[0], arg[1], (int)arg[2], (int)arg[3]);
                return new Double(result);
            }
    }

    /*
     * settlement - Date value = Vector.elementAt(0)
     * maturity - Date value = Vector.elementAt(1)
     * frequency - Int value = Vector.elementAt(2) {1, 2, 4}
     * basis - Int value = Vector.elementAt(3) {0, 1, 2, 3, 4}
     */
    public double couppcd(double settlement, double maturity, int frequency, int basis) {

        PrivateFunctions aPrivateFunctions = (PrivateFunctions)LoadFunction.Function("corel.quattro.engine.functions.PrivateFunctions");
        LoadFunction.Function("corel.quattro.engine.functions.DATE");
        // The result is the startCoupon value itself, with no further date arithmetic.
        double startCoupon = aPrivateFunctions.startCoupon(settlement, maturity, frequency);
        return startCoupon;
    }

    public String getDescription(){
            	return "Calculates the coupon date prior to SETTLEMENT.";
    }
    public String getParamDescription(int no){return paramDesc[no];}
    public String getParmName(int no){return FuncParm.COUPPCD[no];}


}
