/*
 * Binary addition used by the formula engine. Each of the two arguments must be a Double or an
 * empty String, which counts as zero; anything else yields CalcError 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ADD implements Function
{

    int[] m_nParams = {2, 2};
    String[] paramDesc = {"", ""};

    public int[] GetNoParam()
    {
        return m_nParams;
    }

    /**
     * Returns d[0] + d[1], so it relies on the argument count of exactly two from m_nParams. For
     * example, a Double 3 and an empty String give 3.
     */
    public Object Calc(Vector updparam) {
        int size = updparam.size();
        Object value;
        double[] d = new double[size];
        for (int i = 0; i < size; i++)
        {
            value = updparam.elementAt(i);
            if (value instanceof Double)
            {
                d[i] = ( (Double) value).doubleValue();
            }
            else if (value instanceof String)
            {
                // an empty string counts as zero
                if ( ( (String) value).length() != 0)
                {
                    return new CalcError(14);
                }
                else
                {
                    d[i] = 0;
                }
            }
            else
            {
                return new CalcError(14);
            }
        }
        return new Double(d[0] + d[1]);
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
        return FuncParm.ADD[i];
    }
}
