/*
 * Prices, per 100 of face value, a bond whose last coupon period is odd. Calc turns every argument
 * into a double, fills in defaults for omitted trailing arguments and passes them to oddlprice,
 * which reports bad input by throwing. oddlprice splits each date into day, month and year through
 * NewDate. If settlement comes on or before the last coupon date, it discounts the remaining
 * regular coupons plus the odd final period. Otherwise settlement already lies in the odd period
 * and a simple-interest formula is used. The helper methods step coupon dates by 12/frequency
 * months and clamp or pin days to month ends.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

public class ODDLPRICE implements Function {
    /**
     * At least five arguments: settlement, maturity, last coupon, rate and yield. Up to three more
     * add redemption, frequency and basis, in the same order as paramDesc.
     */
    int[] m_nParams = {5, 8}; //5,8
    String[] paramDesc = {"Number representing the settlement date",
                                  "Number representing the maturity date",
                                  "Number representing the last coupon date", "Coupon rate",
                                  "Annual yield", "Redemption value per 100 face value",
                                  "Frequency of coupon payments in number of payments per year",
                                  "Flag specifying which calendar to observe"};

    public ODDLPRICE() {
    }

    /**
     * Returns the number of required parameters.
     *
     * @return int[2] - a two integers array of type {minParam, maxParam}.
     *
     */
    public int[] GetNoParam() {
        // The field array itself is returned, so a caller that writes to it changes the bounds for
        // this instance.
        return m_nParams;
    }

    /**
     * @param p is a Vector <Object> containing function parameters
     * @return Double or CalcError object holding result of calculation
     *
     */
    public Object Calc(Vector p) {
        int nParams = p.size();
        // Every argument must be a Double; booleans, strings or ranges give error 14 before any
        // date work starts.
        double[] nParam = new double[nParams];
        for (int i = 0; i < nParams; i++) {
            Object aPi = p.elementAt(i);
            if (aPi instanceof Double)
                nParam[i] = ((Double) aPi).doubleValue();
            else
                return new CalcError(14);
        }

        // Omitted arguments default to a redemption of 100, two coupons a year and basis 0.
        // Frequency and basis are truncated to int, so a frequency of 2.9 becomes 2.
        if (nParams == 5) {
            try {
                return new Double(oddlprice(nParam[0], nParam[1],nParam[2],nParam[3],nParam[4],100.D,2,0));
            } catch (Exception ex) {
                return new CalcError(14);
            }
        } else if (nParams == 6) {
            try {
                return new Double(oddlprice(nParam[0], nParam[1],nParam[2],nParam[3],nParam[4],nParam[5],2,0));
            } catch (Exception ex) {
                return new CalcError(14);
            }
        } else if (nParams == 7){
            try {
                return new Double(oddlprice(nParam[0], nParam[1],nParam[2],nParam[3],nParam[4],nParam[5],(int)nParam[6],0));
            } catch (Exception ex) {
                return new CalcError(14);
            }
        } else {
            // Any count other than 5, 6 or 7 takes this branch and reads eight slots. Every
            // exception here, including an index out of range, becomes error 14.
            try {
                return new Double(oddlprice(nParam[0], nParam[1],nParam[2],nParam[3],nParam[4],nParam[5],(int)nParam[6],(int)nParam[7]));
            } catch (Exception ex) {
                return new CalcError(14);
            }
        }
    }

    /**
     * Price per 100 face value of a security with an odd last period.
     *
     * @return double - price
     *
     */
    public double oddlprice(double settlementDate, double maturityDate, double lastCouponDate,double couponRate,double annualYield,double redemptionRate, int couponFrequency, int cPolicy) throws Exception {

        int nDay1 = 0;
        int nDay2 = 0;
        int nDay3 = 0;
        int nDay4 = 0;
        int nDay5 = 0;
        int nMonth1 = 0;
        int nMonth2 = 0;
        int nMonth3 = 0;
        int nMonth4 = 0;
        int nMonth5 = 0;
        int nYear1 = 0;
        int nYear2 = 0;
        int nYear3 = 0;
        int nYear4 = 0;
        double dVal1 = 0.D;
        double dVal2 = 0.D;
        double dVal3 = 0.D;
        double dVal4 = 0.D;
        double dVal5 = 0.D;
        double dVal6 = 0.D;
        double dVal7 = 0.D;
        double dVal8 = 0.D;
        double dVal9 = 0.D;
        double dVal10 = 0.D;
        double dVal11 = 0.D;
        double dVal12 = 0.D;
        double dVal13 = 0.D;
        double dVal14 = 0.D;
        double dVal15 = 0.D;
        double dVal16 = 0.D;
        double dVal17 = 0.D;
        boolean bOddFirst = false;
        boolean bMat = true;

        // D360 supplies the 30/360 day counts for bases 0 and 4; its third argument is true only
        // for basis 4.
        D360 d360Obj = new D360();

        // The yield must lie in (0, 1], so 0.05 passes and 5 is rejected. Each rejection is a
        // thrown exception that Calc reports as error 14.
        if ( annualYield <= 0 || annualYield > 1 )
            throw new Exception();
        // Because && binds tighter than ||, the frequency test rejects only values outside 1 to 4
        // that are also neither 6 nor 12. Basis must be 0 to 4, maturity strictly after
        // settlement, redemption positive and the rate non-negative.
        if  (cPolicy < 0 || cPolicy > 4 || maturityDate <= settlementDate ||
               (couponFrequency < 1 || couponFrequency > 4) &&
               couponFrequency != 6 && couponFrequency != 12 || redemptionRate <= 0 || couponRate < 0)
            throw new Exception();

        // The code below wraps months above 11 and caps days one below calendar lengths, such as
        // 28 for a leap February, so it reads NewDate's month and day as zero-based.
        NewDate myNewDate3 = new NewDate(maturityDate);
        nDay1=myNewDate3.getDay();
        nMonth1=myNewDate3.getMonth();
        nYear1=myNewDate3.getYear();

        NewDate myNewDate4 = new NewDate(settlementDate);
        nDay2=myNewDate4.getDay();
        nMonth2=myNewDate4.getMonth();
        nYear2=myNewDate4.getYear();


        NewDate myNewDate5 = new NewDate(lastCouponDate);
        nDay3=myNewDate5.getDay();
        nMonth3=myNewDate5.getMonth();
        nYear3=myNewDate5.getYear();


        // When the last coupon falls on its month's last day, every coupon date derived below is
        // pinned to month end as well.
        boolean bLCM = LastDayInMonth(nDay3,nMonth3,nYear3); //last coupon month

        // In this branch regular coupons remain after settlement, so the price is a discounted
        // sum. Otherwise settlement lies inside the odd last period.
        if ( lastCouponDate >= settlementDate ) {
            // coupon period containing the settlement date
            int[] dayMonthYear = new int[3];
            dayMonthYear[0] = nDay2;
            dayMonthYear[1] = nMonth2;
            dayMonthYear[2] = nYear2;
            // startCoupon rewrites the array in place with the coupon date that opens the period
            // holding settlement.
            startCoupon( dayMonthYear, nDay3,nMonth3,couponFrequency,bLCM);
            nDay4 = dayMonthYear[0];
            nMonth4 = dayMonthYear[1];
            nYear4 = dayMonthYear[2];

            // Counts the whole regular periods from that date to the last coupon. The right side
            // is int arithmetic, so it is truncated before becoming a double. Example: start month
            // 5 of year Y, last coupon month 11 of Y+1, frequency 2 gives (12 + 6) / 6 = 3.
            dVal1 = ((nYear3-nYear4)*12+ nMonth3 - nMonth4)/(12/couponFrequency);
            dVal2 = ConvertDateToDouble(nYear4, nMonth4, nDay4 );
            // The next coupon comes one period later; a month past 11 rolls into the following
            // year.
            nMonth5 = nMonth4 + 12/couponFrequency;

            if ( nMonth5 > 11 )
            {
                nMonth5 -= 12;
                nYear4++;
            }

            nDay5 = CorrectDayInMonth(nDay3,nMonth5,nYear4,bLCM);
            dVal5 = ConvertDateToDouble( nYear4, nMonth5, nDay5);

            // coupon period containing the maturity date
            dayMonthYear[0] = nDay1;
            dayMonthYear[1] = nMonth1;
            dayMonthYear[2] = nYear1;
            // The same search for maturity gives the quasi-coupon date on or before it. dVal6
            // counts the whole quasi periods from the last coupon to that date.
            startCoupon( dayMonthYear, nDay3, nMonth3,couponFrequency, bLCM);

            nDay4 = dayMonthYear[0];
            nMonth4 = dayMonthYear[1];
            nYear4 = dayMonthYear[2];

            dVal7 = ConvertDateToDouble( nYear4, nMonth4, nDay4 );
            dVal6 = (12*(nYear4 - nYear3)+ nMonth4 - nMonth3)/(12/couponFrequency);

            // When maturity is not itself a quasi-coupon date, the odd period gets a fractional
            // tail. Bases 0 and 4 use 30/360 days over 360/frequency; other bases use actual days
            // over the actual length of the quasi period holding maturity.
            if ( dVal7 < maturityDate )
            {
                nMonth5 = nMonth4 + 12/couponFrequency;
                if ( nMonth5 > 11 )
                {
                    nMonth5 -= 12;
                    nYear4++;
                }

                dVal8 = ConvertDateToDouble( nYear4, nMonth5, CorrectDayInMonth(nDay3,nMonth5,nYear4,bLCM ));
                switch (cPolicy)
                {
                    case 0:
                    case 4:
                    {
                        dVal6+= ((double)(d360Obj.D360(dVal7, maturityDate, cPolicy == 4) / ( 360 / couponFrequency)));
                        break;
                    }
                    case 1:
                    case 2:
                    case 3:
                    {
                        dVal6+= (( maturityDate - dVal7 ) / ( dVal8 - dVal7 ));
                        break;
                    }
                    default:
                    {
                        throw new Exception();
                    }
                }
            }

            // Accrued interest per 100 is the coupon per period times the elapsed share of the
            // settlement period. dVal9 runs from settlement to the next coupon, and dVal11 is the
            // period length; for bases 1 to 3 that length is the actual day count between the two
            // coupon dates.
            switch (cPolicy)
            {
                case 0:
                case 4:
                {
                    dVal9 = d360Obj.D360(settlementDate, dVal5,  cPolicy  == 4);
                    // Int division, exact for every allowed frequency: 360, 180, 120, 90, 60 or
                    // 30.
                    dVal11 = 360 / couponFrequency;
                    dVal10= d360Obj.D360(dVal2, settlementDate,  cPolicy == 4);
                    dVal3 = 100 * couponRate / couponFrequency * dVal10 / dVal11;
                    break;
                }
                case 1:
                case 2:
                case 3:
                {
                    dVal9 = dVal5 - settlementDate;
                    switch ( cPolicy )
                    {
                        case 1:
                        {
                            dVal11 = dVal5 - dVal2;
                            break;
                        }

                        case 2:
                        {
                            dVal11 = dVal5 - dVal2;
                            break;
                        }

                        case 3:
                        {
                            dVal11 = dVal5 - dVal2;
                            break;
                        }
                    }
                    dVal3 = 100 * couponRate / couponFrequency * (settlementDate - dVal2) / dVal11;
                    break;
                }
                default:
                {
                    throw new Exception();
                }
            }
            // Discounting uses yield/frequency per period, and dVal13 is the fraction of a period
            // left until the next coupon. The odd final coupon and the redemption are both paid at
            // maturity, so they are discounted over dVal13, then dVal1 - 1 regular periods, then
            // dVal6.
            dVal12 = 1 + annualYield / couponFrequency;
            dVal13 =dVal9 / dVal11;
            dVal14 = 100 * couponRate / couponFrequency * dVal6 / Math.pow( dVal12, dVal1 - 1 + dVal6 + dVal13);
            dVal15 = redemptionRate / Math.pow( dVal12, dVal1 - 1 + dVal6 + dVal13 );
            // Accrued interest is subtracted, then each regular coupon n = 1 to dVal1 is added,
            // discounted over n - 1 + dVal13 periods.
            dVal16 = dVal14 + dVal15 - dVal3;
            for (int n = 1; n <= dVal1; n++ )
            {
                dVal16 += ( 100 * couponRate / couponFrequency / Math.pow( dVal12, (n - 1 + dVal13)) );

            }
            return dVal16;
        }
        else
        {
            // walk the coupon dates from the last coupon date until maturity
            nYear4 = nYear3;
            nMonth4 = nMonth3;
            // After the loop, dVal6 counts the quasi dates before settlement, and dVal2 holds the
            // last of them, or the last coupon date if there are none. dVal10 holds the last quasi
            // date before maturity, and dVal7 the first on or after it.
            dVal6 = 0.0D;
            dVal16 = 0.0D;
            dVal2 = lastCouponDate;
            dVal10 = lastCouponDate;

            // dVal8 becomes the first quasi date on or after settlement. The loop always sets it,
            // since it runs until a date reaches maturity, which lies after settlement.
            bOddFirst = false;

            bMat = true;

            while ( bMat )
            {
                nMonth4 += 12 / couponFrequency;

                if ( nMonth4 > 11 )
                {
                    nMonth4 -= 12;
                    nYear4++;
                }
                dVal5 = ConvertDateToDouble(nYear4,nMonth4,CorrectDayInMonth(nDay3,nMonth4,nYear4,bLCM ));

                if ( dVal5 < maturityDate )
                {
                    dVal10 = dVal5;
                    // This test runs before bOddFirst is set in the same pass. So dVal16 counts
                    // only the whole quasi periods from dVal8 to dVal10.
                    if ( bOddFirst )
                        dVal16++;
                }
                else
                {
                    bMat = false;
                    dVal7 = dVal5;
                }

                if ( dVal5 < settlementDate )
                {
                    dVal2 = dVal5;
                    dVal6++;
                }
                else
                {
                    if ( !bOddFirst )
                    {
                        bOddFirst = true;
                        dVal8 = dVal5;
                    }
                }
            }

            // dVal3 is the number of quasi periods accrued since the last coupon, and dVal4 the
            // accrued interest per unit of face. dVal16 becomes the number of periods left to
            // maturity.
            switch (cPolicy )
            {
                case 0:
                case 4:
                {
                    dVal9 = 360 / couponFrequency;

                    dVal3 = dVal6 + d360Obj.D360(dVal2, settlementDate, cPolicy == 4) / dVal9;
                    dVal4 = couponRate / couponFrequency * dVal3;
                    // If a quasi date falls between settlement and maturity, the remainder has
                    // three parts: settlement to dVal8, the whole periods, and dVal10 to maturity.
                    // Otherwise both dates share one quasi period and a single fraction covers
                    // them.
                    if ( dVal10 >= dVal8 )
                    {
                        dVal16 = dVal16 + d360Obj.D360( settlementDate, dVal8, cPolicy == 4 ) / dVal9 +
                                            d360Obj.D360( dVal10, maturityDate, cPolicy == 4 ) / dVal9;
                    }
                    else
                    {
                        dVal16 += d360Obj.D360(settlementDate, maturityDate, cPolicy == 4) / dVal9;
                    }
                    break;
                }

                case 1:
                case 2:
                case 3:
                {
                    switch ( cPolicy )
                    {
                        case 1:
                        case 2:
                        case 3:
                        {
                            // For actual-day bases, the settlement period's length dVal11 divides
                            // the accrued part and the settlement-side part. The maturity-side
                            // part uses its own period's length, dVal7 - dVal10.
                            dVal11 = dVal8 - dVal2;
                            if ( dVal10 >= dVal8 )
                            {
                                dVal16 = dVal16 + (dVal8 - settlementDate) / dVal11 +
                                        (maturityDate - dVal10) / (dVal7 - dVal10);
                            }
                            else
                            {
                                dVal16 += ( maturityDate - settlementDate ) / dVal11;
                            }
                        }
                    }
                    dVal3 = dVal6 + ( settlementDate - dVal2 ) / dVal11;
                    dVal4 = couponRate / couponFrequency * dVal3;
                    break;
                }

                default:
                {
                    throw new Exception();
                }
            }
            // Simple interest: redemption per unit plus coupons for all periods since the last
            // coupon, over one plus yield for the remaining periods, less accrued, times 100.
            // Example: redemption 100, rate 0.1, frequency 2, dVal3 0.5, dVal16 1, yield 0.1 gives
            // 1.075 / 1.05 - 0.025 = 0.99881, about 99.88.
            dVal17 = redemptionRate / 100 + ( dVal3 + dVal16 ) * ( couponRate / couponFrequency );
            dVal17 /= ( 1 + dVal16 * ( annualYield / couponFrequency ) );
            dVal17 -= dVal4;
            dVal17 *= 100;
            return dVal17;
        }
    }

    /**
     * Builds the serial number from the same year, month and day fields that NewDate returned
     * above.
     */
    private double ConvertDateToDouble( int year, int month, int day )
    {
        NewDate myNewDate = new NewDate(year,month,day);
        return myNewDate.getSerialNum();
    }

    /**
     * Finds the coupon date that opens the period holding the date in tdate and writes it back
     * into tdate. Coupons are taken to fall every 12/frequency months on the last coupon's day and
     * month.
     */
    private void startCoupon(int[] tdate, int nLastDay, int nLastMonth, int couponFrequency, boolean bGiveDay30 ) throws Exception
    {

        int nDay = tdate[0];
        int nMonth = tdate[1];
        int nYear = tdate[2];

        if (couponFrequency >= 1 && couponFrequency <= 4 || couponFrequency == 6 || couponFrequency == 12)
        {
            int iAlter = 12/couponFrequency;
            // A date earlier in the year than the last coupon's month and day becomes month + 12
            // of the prior year, so the forward search below starts no later than the date.
            if ((nMonth < nLastMonth) || (nMonth == nLastMonth) && (nDay < nLastDay) )
            {
                nMonth += 12;
                nYear --;
            }

            // Steps the coupon month past the date; a date equal to a coupon date starts a new
            // period. Example: last coupon month 5 day 14, frequency 2, date month 2 day 10 of
            // year Y. The date shifts to month 14 of Y-1, the loop gives 11 then 17, and
            // subtracting 6 yields month 11 of Y-1.
            while ((nMonth > nLastMonth) || (nMonth == nLastMonth) && (nDay >= nLastDay))
            {
                nLastMonth += iAlter;
            }

            if (nLastMonth < iAlter )
            {
                nLastMonth += 12;
                nYear--;
            }
            nLastMonth -= iAlter;
            int nLDay = nLastDay;
            // Months above 11 are folded into later years.
            while( nLastMonth > 11 )
            {
                nLastMonth -= 12;
                nYear ++;
            }
            // The day is re-clamped for the resulting month, or pinned to month end when
            // bGiveDay30 is set.
            tdate[0] = CorrectDayInMonth(nLDay,nLastMonth,nYear,bGiveDay30);
            tdate[1] = nLastMonth;
            tdate[2] = nYear;

        }
        else
        {
            // Throws for any frequency outside 1 to 4, 6 and 12.
            throw new Exception();
        }
    }

    /**
     * True when nDay is the final zero-based day of month nMonth. That is 28 for month 1 in a year
     * divisible by 4 other than 2000, and 27 for month 1 in other years. It is 29 for months 3, 5,
     * 8 and 10, and 30 for every other month.
     */
    private boolean LastDayInMonth(int nDay, int nMonth, int nYear)
    {
        boolean nRet = false;

        switch (nMonth)
        {
            case 1:
            {
				/* schalt-Jahr */
                if ((nYear/(double)4) == Math.floor(nYear/(double)4))
                {
                    if (nYear != 2000)
                    {
                        if (nDay == 28)
                        {
                            nRet = true;
                        }
                    }
                    else
                    {
                        if (nDay == 27)
                        {
                            nRet = true;
                        }
                    }
                }
                else
                {
                    if (nDay == 27)
                    {
                        nRet = true;
                    }
                }

                break;
            }
            case 3:
            case 5:
            case 8:
            case 10:
            {
                if (nDay == 29)
                {
                    nRet = true;
                }
                break;
            }
            default:
            {
                if (nDay == 30)
                {
                    nRet = true;
                }
                break;
            }
        }
        return nRet;
    }

    /**
     * Caps nDay at the same month-end values that LastDayInMonth tests. With bGiveDay30 it returns
     * the month end for any input day, which keeps coupon dates on the last day of the month. The
     * default months need no cap, since 30 is already their last zero-based day.
     */
    private int CorrectDayInMonth(int nDay, int nMonth, int nYear, boolean bGiveDay30 )
    {

        switch (nMonth)
        {
            case 1:
            {
				/* schalt-Jahr */
                if ((nYear/(double)4) == Math.floor(nYear/(double)4))
                {
                    if (nYear != 2000)
                    {
                        if( (nDay > 28) || bGiveDay30 )
                        {
                            nDay = 28;
                        }
                    }
                    else
                    {
                        if( (nDay > 27) || bGiveDay30 )
                        {
                            nDay = 27;
                        }
                    }
                }
                else
                {
                    if( (nDay > 27) || bGiveDay30 )
                    {
                        nDay = 27;
                    }
                }
                break;
            }
            case 3:
            case 5:
            case 8:
            case 10:
            {
                if ( (nDay > 29) || bGiveDay30 )
                {
                    nDay = 29;
                }
                break;
            }
            default:
            {
                if( bGiveDay30 )
                    nDay = 30;
                break;
            }
        }
        return nDay;
    }
    public String getDescription() {
        return "Price of Bond with Odd Last Period";
    }

    public String getParamDescription(int ndx) {
        return paramDesc[ndx];
    }

    public String getParmName(int iPos) {
        return FuncParm.ODDLPRICE[iPos];
    }

}
