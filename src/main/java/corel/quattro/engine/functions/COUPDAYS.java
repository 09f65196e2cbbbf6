/*
 * Returns the length in days of the coupon period that contains settlement. Calc fills four
 * argument slots with basis defaulting to 0, validates them, and passes truncated values to
 * coupdays. coupdays finds the previous coupon date with PrivateFunctions.startCoupon and steps
 * forward 12/frequency months to get the next coupon date. It then measures the period with D360
 * for bases 0 and 4, as a fixed split of 360 or 365 days for bases 2 and 3, or as actual days for
 * basis 1.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

public class COUPDAYS implements Function {
	int[] m_nParams = { 3, 4 };
        String[] paramDesc = {"is a serial date value specifying the date of settlement.",
        "is a serial date value specifying the date of settlement.",
        "is an integer indicating the number of annual coupon payments.",
        "is an integer indicating the type of day count to use."};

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
            // Frequency is accepted anywhere in (0, 4] except exactly 3, so 1, 2 and 4 pass. A
            // fractional value such as 2.5 also passes, and the cast truncates it to 2. Basis must
            // lie within 0 to 4, and maturity must be strictly later than settlement.
            if(arg[3] < 0.0 || arg[3] > 4.0         //basis=0, 1, 2, 3, 4
            || arg[1] <= arg[0]                     // maturity > settlement
            || arg[2] <= 0.0
            || arg[2] > 4.0
            || arg[2] == 3.0) { 
                return new CalcError(14);
            } else {
                double result= coupdays(arg[0], arg[1], (int)arg[2], (int)arg[3]);
                return new Double(result);
            }
         
    }

    /*
     * settlement - Date value = Vector.elementAt(0)
     * maturity - Date value = Vector.elementAt(1)
     * frequency - Int value = Vector.elementAt(2) {1, 2, 4}
     * basis - Int value = Vector.elementAt(3) {0, 1, 2, 3, 4}
     */
    public double coupdays(double settlement, double maturity, int frequency, int basis) {

        PrivateFunctions aPrivateFunctions = (PrivateFunctions)LoadFunction.Function("corel.quattro.engine.functions.PrivateFunctions");
        D360 aD360 = (D360)LoadFunction.Function("corel.quattro.engine.functions.D360");
        DATE aDate = (DATE)LoadFunction.Function("corel.quattro.engine.functions.DATE");

        double startCoupon = aPrivateFunctions.startCoupon(settlement, maturity, frequency);
        NewDate aDate1 = new NewDate(startCoupon);
            int day = aDate1.getDay();
            int month = aDate1.getMonth();
            int year = aDate1.getYear();

        // 12/frequency is the coupon interval in months. Frequency 4 gives 3, so a start coupon in
        // November (11) becomes 14, which the wrap below turns into February (2) of the next year.
        int newmonth = month + 12/frequency;
        int  newyear = year;
        if(newmonth > 12) { // koriguj mesec i godinu
            newmonth = newmonth - 12;
            newyear++;
        }
        // The start day is run through CorrectDayInMonth with the new month and year before the
        // date is built, because that day number may not exist in the target month, such as 31 in
        // a 30-day month.
        day = aPrivateFunctions.CorrectDayInMonth(day , newmonth, newyear);

        double endCoupon = aDate.date(newyear, newmonth, day);
        double res;
        if(basis == 0) {    // U.S. (NASD) 30/360
            // D360 measures from the previous coupon date to the next one. Its boolean chooses the
            // U.S. rule (false) or the European rule (true).
            res = aD360.D360(startCoupon, endCoupon, false);
        } else if(basis == 4) { // Europe
                res = aD360.D360(startCoupon, endCoupon, true);
            } else if(basis == 2) { // actual/360
                // Bases 2 and 3 ignore the actual dates and split a fixed year into equal periods;
                // for example, frequency 2 at basis 3 gives 365/2 = 182.5.
                res = 360.0 / frequency;
            } else if(basis == 3) { // actual/365
                res = 365.0 / frequency;
            } else {    // basis = 1 (actual/actual)
            // Basis 1 takes the actual number of days between the two coupon dates.
            res = endCoupon - startCoupon;
            }
        return res;
    }
    
    public String getDescription(){
            	return "Returns the duration of the coupon period (in days) from SETTLEMENT to MATURATION.";
    }
    public String getParamDescription(int no){return paramDesc[no];}
    public String getParmName(int no){return FuncParm.COUPDAYS[no];}

}
