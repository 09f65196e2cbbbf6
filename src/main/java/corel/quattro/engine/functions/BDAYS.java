/*
 * Counts the days after the start serial date up to and including the end date. Holidays are
 * subtracted, and so are the days whose serial number leaves remainder 0 or 1 modulo 7, unless the
 * caller flags those days to be kept. Calc checks the two dates and accepts the holidays as a
 * Vector of numbers or as a single number. It then reads up to two Boolean flags, calls the BDAYS
 * method, and turns that method's exception into CalcError 13.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class BDAYS implements Function
{
    int[] m_nParams = {2, 5};
    String[] paramDesc = {""};

    public int[] GetNoParam()
    {
        return m_nParams;
    }

    public Object Calc(Vector updparam)
    {
        int size = updparam.size();
        // Needs both dates, optionally followed by a holiday argument and two weekday flags.
        if(size < 2)
            return new CalcError(14);
        double dayBegTm[] = new double[2];
        // The flags default to false, so with fewer than five arguments both remainder classes are
        // removed.
        boolean dayBegInT[] = new boolean[2];
        for(int i = 0; i < 2; i++)
        {
            Object date = updparam.elementAt(i);
            if(!(date instanceof Double))
                return new CalcError(13);
            dayBegTm[i] = ((Double)date).doubleValue();
        }

        double holidays[];

        // A missing holiday argument is treated as an empty Vector, giving no holidays.
        Object holidayArg = size > 2 ? updparam.elementAt(2) : new Vector();
        if(holidayArg instanceof Vector)
        {
            int count = ((Vector)holidayArg).size();
            double[] data = new double[count];
            for(int k = 0; k < count; k++)
            {
                Object holiday = ((Vector)holidayArg).elementAt(k);
                if(!(holiday instanceof Double))
                    return new CalcError(13);
                data[k] = ((Double)holiday).doubleValue();
            }

            holidays = data;
        } else
        if(holidayArg instanceof Double)
        {
            double[] data = new double[1];
            data[0] = ((Double)holidayArg).doubleValue();
            holidays = data;
        } else
        {
            return new CalcError(13);
        }
        // the arguments after the holidays are the weekday flags
        for(int j = 3; j < size; j++)
        {
            Object dayFlag = updparam.elementAt(j);
            if(!(dayFlag instanceof Boolean))
                return new CalcError(14);
            dayBegInT[j - 3] = ((Boolean)dayFlag).booleanValue();
        }

        try
        {
            return new Double(BDAYS(dayBegTm[0], dayBegTm[1], holidays, dayBegInT[0], dayBegInT[1]));
        }
        catch(Exception e)
        {
            return new CalcError(13);
        }
    }

    public int BDAYS(double startDate, double endDate, double holidays[], boolean keepRem1Days, boolean keepRem0Days)
            throws Exception
    {
        int rem1Days = 0;
        int rem0Days = 0;
        int rem1Holidays = 0;
        int rem0Holidays = 0;
        int otherHolidays = 0;
        if(startDate > endDate)
            throw new Exception("#Num");
        // Fractions are dropped from both dates before subtracting; for example, start 10.7 and
        // end 20.2 give 10 days.
        int days = (int)endDate - (int)startDate;
        if(!keepRem1Days || !keepRem0Days)
        {
            // count the days whose serial number leaves remainder 1 or 0 modulo 7
            for(int day = (int)startDate + 1; day <= (int)endDate; day++)
            {
                int rem;
                if((rem = day % 7) == 1)
                    rem1Days++;
                if(rem == 0)
                    rem0Days++;
            }

        }
        // Holidays inside the range are sorted by remainder. When a remainder class is already
        // removed as a whole, its holidays are then not subtracted a second time.
        for(int h = 0; h < holidays.length; h++)
            if(holidays[h] >= startDate && holidays[h] <= endDate)
                if(holidays[h] % 7D == 0.0D)
                    rem0Holidays++;
                else
                if(holidays[h] % 7D == 1.0D)
                    rem1Holidays++;
                else
                    otherHolidays++;

        if(!keepRem1Days)
            days -= rem1Days;
        else
            days -= rem1Holidays;
        if(!keepRem0Days)
            days -= rem0Days;
        else
            days -= rem0Holidays;
        // Example: start 14, end 28, no flags and one holiday at 20. That gives 14 days, minus
        // remainder-1 days 15 and 22, minus remainder-0 days 21 and 28, minus the holiday, leaving
        // 9.
        days -= otherHolidays;
        return days;
    }

    public String getDescription()
    {
        return "";
    }

    public String getParamDescription(int i)
    {
        return paramDesc[i];
    }

    public String getParmName(int i)
    {
        return FuncParm.BDAYS[i];
    }
}
