/*
 * Spreadsheet function that returns the absolute value of its single argument, or CalcError 14
 * when that argument is not a Double.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ABS implements Function
{
    /**
     * Minimum and maximum argument counts, both 1; Calc reads only the first element.
     */
    int[] m_nParams = {1, 1};
    String[] paramDesc = {"is a real number of which you want the absolute value."};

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
            return new Double(Math.abs(x));
        }
        return new CalcError(14);
    }

    public String getDescription()
    {
        return "Returns the absolute value of NUMBER";
    }

    public String getParamDescription(int i)
    {
        return paramDesc[i];
    }

    public String getParmName(int i)
    {
        return FuncParm.ABS[i];
    }
}
