/*
 * Returns the inverse hyperbolic cosine of one numeric argument. acosh signals arguments below 1
 * by throwing, Calc maps that exception to CalcError 13, and a non-Double argument gives CalcError
 * 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ACOSH implements Function
{
    int[] m_nParams = {1, 1};
    String[] paramDesc = {"is a number between -1 and 1 which is the cosine of the angle you want."};

    public int[] GetNoParam()
    {
        return m_nParams;
    }

    public Object Calc(Vector updparam)
    {
        double value = 0;
        Object arg = updparam.elementAt(0);
        if(!(arg instanceof Double))
            return new CalcError(14);
        value = ((Double)arg).doubleValue();

        try
        {
            return new Double(acosh(value));
        }
        catch(Exception e)
        {
            return new CalcError(13);
        }
    }

    /**
     * Uses ln(x + sqrt(x*x - 1)); for x = 1 the root is 0 and the result is ln 1 = 0. Arguments
     * below 1 throw before the formula runs.
     */
    public double acosh(double x) throws Exception
    {
        if(x < 1)
            throw new Exception("#Num");
        double acoshDt;
        acoshDt = Math.log(x + Math.sqrt(x * x - 1));
        if(x < 1)
            acoshDt = -1.7976931348623157E308D;
        return acoshDt;
    }

    public String getDescription()
    {
        return "Returns the inverse hyperbolic cosine of NUMBER.";
    }

    public String getParamDescription(int i)
    {
        return paramDesc[i];
    }

    public String getParmName(int i)
    {
        return FuncParm.ACOSH[i];
    }
}
