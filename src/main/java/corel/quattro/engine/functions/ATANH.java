/*
 * Returns the inverse hyperbolic tangent of one numeric argument. atanh throws for values at or
 * beyond plus or minus 1, and Calc converts that to CalcError 13; a non-Double argument gives
 * CalcError 14.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ATANH implements Function
{
    int[] m_nParams = {1, 1};
    String[] paramDesc = {"is a real number between -1 and 1, which specifies the hyperbolic tangent of an angle."};

    public int[] GetNoParam()
    {
        return m_nParams;
    }

    public Object Calc(Vector updparam)
    {
        double d = 0;
        Object value = updparam.elementAt(0);
        if(!(value instanceof Double))
            return new CalcError(14);
        d = ((Double)value).doubleValue();
        try
        {
            return new Double(atanh(d));
        }
        catch(Exception e)
        {
            return new CalcError(13);
        }
    }

    public double atanh(double x)
        throws Exception
    {
        if(x <= -1 || x >= 1)
            throw new Exception("#Num");
        double atanhDt = x;
        // for values very close to zero the argument itself is returned
        atanhDt = Math.abs(atanhDt) >= 1E-007D ? Math.log((1.0D + atanhDt) / (1.0D - atanhDt)) / 2D : x;
        return atanhDt;
    }

    public String getDescription()
    {
        return "Returns the inverse hyperbolic tangent of NUMBER.";
    }

    public String getParamDescription(int i)
    {
        return paramDesc[i];
    }

    public String getParmName(int i)
    {
        return FuncParm.ATANH[i];
    }
}
