/*
 * Returns the arcsine of one numeric argument, in radians as Math.asin gives it.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ASIN implements Function
{
    int[] m_nParams = {1, 1};
    String[] paramDesc = {"is a real number from -1 to 1 inclusive, which specifies the sine of the angle."};

    public int[] GetNoParam()
    {
        return m_nParams;
    }

    public Object Calc(Vector updparam)
    {
        double d = 0;
        Object value = updparam.elementAt(0);
        if (value instanceof Double)
        {
            d = ((Double)value).doubleValue();
            // Values outside [-1, 1] give CalcError 13, and a non-Double argument falls through to
            // CalcError 14. Example: 0.5 gives about 0.5236, which is pi/6.
            if (d < -1 || d > 1)
                return new CalcError(13);
            return new Double(Math.asin(d));
        }
        return new CalcError(14);
    }

    public String getDescription()
    {
        return "Returns the arcsine of NUMBER.";
    }

    public String getParamDescription(int i)
    {
        return paramDesc[i];
    }

    public String getParmName(int i)
    {
        return FuncParm.ASIN[i];
    }
}
