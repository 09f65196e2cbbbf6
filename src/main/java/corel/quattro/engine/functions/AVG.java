/*
 * Returns the arithmetic mean of up to thirty numeric arguments gathered by getArrayDouble. An
 * empty set returns getErrorMsg instead of a value.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class AVG extends baseFunction implements Function
{
    int[] m_nParams = {1, 30};
    String[] paramDesc = {"is a list of real numbers."};

    public int[] GetNoParam()
    {
        return m_nParams;
    }

    public Object Calc(Vector updparam)
    {
        double[] d = getArrayDouble(updparam);
        if(d.length == 0)
            return getErrorMsg();
        return new Double(average(d));
    }

    /**
     * Sums the values, then divides by the count. AVEDEV also calls this directly. An empty array
     * would give NaN from 0.0 / 0, which Calc avoids. Example: 2, 4 and 9 give 5.
     */
    public double average(double[] d)
    {
        double averageDt = 0.0D;
        for(int i = 0; i < d.length; i++)
        {
            averageDt += d[i];
        }

        averageDt /= d.length;
        return averageDt;
    }

    public String getDescription()
    {
        return "Returns the average (arithmetic mean) of a list of arguments.";
    }

    public String getParamDescription(int i)
    {
        return paramDesc[i];
    }

    public String getParmName(int i)
    {
        return FuncParm.AVG[i];
    }
}
