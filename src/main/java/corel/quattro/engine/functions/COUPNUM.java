/*
 * Returns how many coupons fall between settlement and maturity by counting whole months. Calc
 * reads and checks the arguments, with basis defaulting to 0, and answers CalcError 14 on bad
 * input. coupnum takes the previous coupon date from PrivateFunctions.startCoupon and divides the
 * month distance from it to maturity by the coupon interval of 12/frequency months. Days of the
 * month and the basis play no part in the count.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

public class COUPNUM implements Function {
    int[] m_nParams = { 3, 4 };
    String[] paramDesc = {"is a serial date value specifying the date of settlement.",
            "is a serial date value specifying the date of maturation.",
            "is an integer indicating the number of annual coupon payments.",
            "Returns the number of coupons payable between SETTLEMENT and MATURATION."};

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

        // Frequencies 1, 2 and 4 pass, as does a fractional value such as 2.5, which is then
        // truncated to 2. Zero, negatives, values above 4 and exactly 3 are rejected.
        if(arg[3] < 0.0 || arg[3] > 4.0         //basis=0, 1, 2, 3, 4
           || arg[1] <= arg[0]                     // maturity > settlement
           || arg[2] <= 0.0
           || arg[2] > 4.0
           || arg[2] == 3.0) { 
                    return new CalcError(14);
        } else {
            double result= coupnum(arg[0], arg[1], (int)arg[2], (int)arg[3]);
            return new Double(result);
        }
    }

    /*
     * settlement - Date value = Vector.elementAt(0)
     * maturity - Date value = Vector.elementAt(1)
     * frequency - Int value = Vector.elementAt(2) {1, 2, 4}
     * basis - Int value = Vector.elementAt(3) {0, 1, 2, 3, 4}
     */
    public double coupnum(double settlement, double maturity, int frequency, int basis) {

        PrivateFunctions aPrivateFunctions = (PrivateFunctions)LoadFunction.Function("corel.quattro.engine.functions.PrivateFunctions");
        LoadFunction.Function("corel.quattro.engine.functions.DATE");

        double startCoupon = aPrivateFunctions.startCoupon(settlement, maturity, frequency);
        NewDate aDate1 = new NewDate(startCoupon);
        int month = aDate1.getMonth();
        int year = aDate1.getYear();

        NewDate aDate2 = new NewDate(maturity);
        int month1 = aDate2.getMonth();
        int year1 = aDate2.getYear();
        // For a start coupon in month 7 of year Y, a maturity in month 1 of year Y+3 and frequency
        // 2, the gap is 12*3 + 1 - 7 = 30 months, and 30/6 gives 5. The numerator is cast to
        // double before dividing, so a gap that is not a multiple of the interval gives a
        // fraction.
        return (double)(12*(year1-year) + month1 - month)/(12/frequency);
    }

    public String getDescription(){
            	return "Returns the number of coupons payable between SETTLEMENT and MATURATION.";
    }
    public String getParamDescription(int no){return paramDesc[no];}

    public String getParmName(int no){return FuncParm.COUPNUM[no];}
}
