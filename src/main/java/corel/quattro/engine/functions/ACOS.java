/*
 * Returns the arc cosine of one numeric argument, in radians as Math.acos gives it.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ACOS implements Function
{
    int[] m_nParams = {1, 1};
    String[] paramDesc = {"is a number between -1 and 1 which is the cosine of the angle you want."};

    public int[] GetNoParam()
    {
        return m_nParams;
    }

    public Object Calc(Vector updparam)
    {
        double x = 0;
        Object arg = updparam.elementAt(0);
        if (arg instanceof Double)
        {
            x = ((Double)arg).doubleValue();
            // Numbers outside [-1, 1] produce CalcError 13, while a non-Double argument produces
            // CalcError 14, so the two failures can be told apart.
            if (x < -1 || x > 1)
                return new CalcError(13);
            return new Double(Math.acos(x));
        }
        return new CalcError(14);
    }

    public String getDescription()
    {
        return "Returns the arc cosine of NUMBER.";
    }

    public String getParamDescription(int i)
    {
        return paramDesc[i];
    }

    public String getParmName(int i)
    {
        return FuncParm.ACOS[i];
    }
}
