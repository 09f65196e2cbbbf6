package corel.quattro.engine.functions;

import java.util.Vector;

public class BESSELI implements Function
{
    /**
     * ACC sets how far above n the recurrence starts; BIGNO is the size that triggers rescaling,
     * and BIGNI is the factor applied then.
     */
    double ACC = 40.0D;
    double BIGNO = 10000000000D;
    double BIGNI = 1.0000000000000002E-10D;

    int[] m_nParams = {2, 2};
    String paramDesc[] = {"is a real number.", "is an integer."};

    public int[] GetNoParam()
    {
        return m_nParams;
    }

    public Object Calc(Vector updparam)
    {
        int size = updparam.size();
        Object value;
        double[] d = new double[size];
        for (int i = 0; i < size; i++)
        {
            value = updparam.elementAt(i);
            if (!(value instanceof Double))
                return new CalcError(14);

            d[i] = ( (Double) value).doubleValue();
        }
        return new Double(besseli(d[0], (int) d[1]));
    }

    /**
     * Below 3.75 in magnitude it uses a polynomial in (x/3.75)^2; from 3.75 up it uses
     * exp(|x|)/sqrt(|x|) times a polynomial in 3.75/|x|.
     */
    public double bessi0(double arg)
    {
        double e[] = {
            1.0D, 3.5156229000000003D, 3.0899424000000004D, 1.2067492D, 0.2659732000000001D, 0.0360768D, 0.004581300000000001D};
        double f[] = {
            0.39894228D, 0.01328592D, 0.00225319D, -0.00157565D, 0.00916281D, -0.02057706D, 0.02635537D,
            -0.01647633D, 0.00392377D
        };
        double bessiDt;
        double abs = Math.abs(arg);
        if (abs < 3.75D)
        {
            double d2 = arg / 3.75D;
            d2 *= d2;
            bessiDt = e[0] + d2 * (e[1] + d2 * (e[2] + d2 * (e[3] + d2 * (e[4] + d2 * (e[5] + d2 * e[6])))));
        }
        else
        {
            double d3 = 3.75D / abs;
            bessiDt =
                Math.exp(abs) / Math.sqrt(abs) * (f[0] + d3 * (f[1] + d3 * (f[2] + d3 * (f[3] + d3 * (f[4] + d3 * (f[5] + d3 * (f[6] + d3 * (f[7] + d3 * f[8])))))))
                );
        }
        return bessiDt;
    }

    public double besseli(double arg, int i)
    {
        // At x = 0 only order 0 is non-zero, and returning early also avoids dividing by zero in
        // 2/|x|.
        if (arg == 0.0D)
        {
            if (i == 0)
                return 1.0D;
            else
                return 0.0D;
        }
        double d2 = 2D / Math.abs(arg);
        double d3 = 1.0D;
        double d4 = 1.0D;
        double d5 = 1.0D;
        // downward recurrence, rescaled whenever the values grow too large
        int sz = 2 * (i + (int) Math.sqrt(ACC * (double) i));
        for (int p = sz; p > 0; p--)
        {
            double tmp = d4 + (double) p * d2 * d5;
            d4 = d5;
            d5 = tmp;
            if (Math.abs(d5) > BIGNO)
            {
                d3 *= BIGNI;
                d5 *= BIGNI;
                d4 *= BIGNI;
            }
            if (p == i)
            {
                d3 = d4;
            }
        }

        // d3 holds the recurrence value at order n and d5 the final order-zero value. Their ratio,
        // times the true order-zero value, gives the result.
        double bessiDt = d3 * (bessi0(arg) / d5);
        // Odd symmetry for negative arguments is applied when the order is odd.
        return arg >= 0.0D || (i & 1) == 0 ? bessiDt : - bessiDt;
    }

    public String getDescription()
    {
        return "Returns the modified Bessel function.";
    }

    public String getParamDescription(int i)
    {
        return paramDesc[i];
    }

    public String getParmName(int i)
    {
        return FuncParm.BESSELI[i];
    }
}
