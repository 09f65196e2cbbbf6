/*
 * Logical AND over up to thirty conditions. getArrayBoolean from baseFunction turns the arguments
 * into a boolean array, and an empty array is reported through getErrorMsg.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class AND extends baseFunction implements Function
{
    int[] m_nParams = {1, 30};
    String[] paramDesc = {"is a list of conditions."};

    public int[] GetNoParam()
    {
        return m_nParams;
    }

    public Object Calc(Vector updparam)
    {
        boolean[] d = getArrayBoolean(updparam);
        if (d.length == 0)
            return getErrorMsg();
        return new Boolean(and(d));
    }

    /**
     * Stops at the first false value. An empty array would return true, but Calc never passes one.
     */
    public boolean and(boolean[] d)
    {
        for (int i = 0; i < d.length; i++)
            if (!d[i])
                return false;

        return true;
    }

    public String getDescription()
    {
        return "Returns TRUE if COND1, COND2, et al are all true, and FALSE otherwise.";
    }

    public String getParamDescription(int i)
    {
        // Every index shares the single description.
        return paramDesc[0];
    }

    public String getParmName(int i)
    {
        return FuncParm.AND[i];
    }
}
