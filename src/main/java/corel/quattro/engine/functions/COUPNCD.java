/*
 * Returns the serial date of the coupon following settlement. Calc reads up to four Double
 * arguments, defaults basis to 0, and answers CalcError 14 for a non-number, a bad basis, a
 * maturity not after settlement, or a frequency that is not positive, above 4 or equal to 3.
 * coupncd then takes the previous coupon date from PrivateFunctions.startCoupon and moves it
 * forward one interval of 12/frequency months through NewDate, CorrectDayInMonth and DATE. Basis
 * is checked but does not change the result.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

public class COUPNCD implements Function {
    int[] m_nParams = { 3, 4 };
    String[] paramDesc = {"is a serial date value specifying the date of settlement.",
                    "is a serial date value specifying the date of maturation.",
                    "is an integer indicating the number of annual coupon payments.",
                    "Calculates the next coupon date following SETTLEMENT."};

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
         if(arg[3] < 0.0 || arg[3] > 4.0         //basis=0, 1, 2, 3, 4
                 || arg[1] <= arg[0]                     // maturity > settlement
                 || arg[2] <= 0.0
                 || arg[2] > 4.0
                 || arg[2] == 3.0) { 
                     return new CalcError(14);
         } else {
             double result= coupncd(arg[0], arg[1], (int)arg[2], (int)arg[3]);
             return new Double(result);
         }
     }

    /*
     * settlement - Date value = Vector.elementAt(0)
     * maturity - Date value = Vector.elementAt(1)
     * frequency - Int value = Vector.elementAt(2) {1, 2, 4}
     * basis - Int value = Vector.elementAt(3) {0, 1, 2, 3, 4}
     */
    public double coupncd(double settlement, double maturity, int frequency, int basis) {
        PrivateFunctions aPrivateFunctions = (PrivateFunctions)LoadFunction.Function("corel.quattro.engine.functions.PrivateFunctions");
        DATE aDate = (DATE)LoadFunction.Function("corel.quattro.engine.functions.DATE");

        double startCoupon = aPrivateFunctions.startCoupon(settlement, maturity, frequency);

        NewDate aDate1 = new NewDate(startCoupon);
        int day = aDate1.getDay();
            int month = aDate1.getMonth();
            int year = aDate1.getYear();

        // Frequency 1 adds 12 months, so a start in March (3) gives 15, which wraps to March of
        // the following year. The month is at most 12 and the added months are at most 12, so a
        // single wrap always brings the month back into 1 to 12.
        int newmonth = month + 12/frequency;
        int  newyear = year;
        if(newmonth > 12) { // koriguj mesec i godinu
            newmonth = newmonth - 12;
            newyear++;
        }
        // The original day may not exist in the target month, so CorrectDayInMonth supplies the
        // day to use before DATE builds the serial value.
        day = aPrivateFunctions.CorrectDayInMonth(day , newmonth, newyear);
        return aDate.date(newyear, newmonth, day);
    }

    public String getDescription(){
            	return "Calculates the next coupon date following SETTLEMENT.";
    }
    public String getParamDescription(int no){return paramDesc[no];}

    public String getParmName(int no){return FuncParm.COUPNCD[no];}


}
