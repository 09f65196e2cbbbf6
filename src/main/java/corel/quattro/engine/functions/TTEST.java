/*
 * Computes the Student t-test probability for two ranges. Calc turns the two range arguments into
 * number arrays, then reads tails and type, requires equal counts, and calls ttest. For type 1,
 * Calc keeps only the rows that baseFunction.pairedNumber accepts against the other range; for
 * other types it keeps only Double entries. ttest builds the t statistic and the degrees of
 * freedom for type 1 (paired), 2 (pooled) or 3 (unequal variance) from the AVG, VAR and CORREL
 * helpers. It then gets the probability from BETADIST.incbeta and halves it for one tail.
 */
package corel.quattro.engine.functions;

import java.util.Arrays;
import java.util.Vector;

public class TTEST implements Function
{
int[] m_nParams = new int[2];
public TTEST(){
	m_nParams[0]=4;
	m_nParams[1]=4;
}

    public int[] GetNoParam() { return m_nParams;}

// 0,1 = array
// 2 = tails
// 3 = type
    public Object Calc(Vector vParams)
    {
		double rslt=0;

		// check params
		int n = vParams.size();

		double samples[][] = new double[2][];
		double params[] = new double[2];
		int lens[] = new int[2];
		
		int j=0;
		// A paired test (type 1) keeps only the rows where both ranges hold a number.
		Object vType = vParams.elementAt(n-1);
		// The type is read before the ranges are scanned. A type that is not a Double leaves
		// paired false here and is rejected later by the parameter loop.
		boolean paired = vType instanceof Double && (int)((Double)vType).doubleValue() == 1;
		// With four arguments n-2 is 2, so i takes the values 0 and 1, and 1-i selects the other
		// range.
		for (int i=0;i<n-2;i++)//ary pop
		{
			Object range = vParams.elementAt(i);

			// check it's a range
			if (range instanceof Vector)
			{
				int ilen = ((Vector)range).size();

				// The array is sized to the whole range and trimmed to cnt afterwards, because
				// skipped entries leave its tail unused.
				samples[i] = new double[ilen];
				
				int cnt=0;
				for (j=0;j<ilen;j++)
				{
					Object value = ((Vector)range).elementAt(j);
					Object vOther = vParams.elementAt(1-i);
					if (paired ? baseFunction.pairedNumber(value, vOther, j) : value instanceof Double)
					{
						samples[i][cnt] = (Double)value;
						cnt++;
					}
				}

				// dont count omitted values
				lens[i]=cnt;
				samples[i] = Arrays.copyOf(samples[i], cnt);

			}
			else
				return new CalcError(14);
		}

		for (int i=2;i<n;i++)
		{
			Object arg = vParams.elementAt(i);
			if (arg instanceof Double)
				params[i-2] = (Double)arg;
			else
				return new CalcError(14);
			
		}

		// Unequal counts give CalcError(5) for every type, since ttest indexes both arrays up to
		// N.
		if (lens[0]!=lens[1])
			return new CalcError(5);

		try
		{
		// The type is truncated to int. The #Num exception from ttest, and any other exception,
		// becomes CalcError(13).
		rslt = ttest(samples[0],samples[1],lens[0],params[0],(int)params[1]);
		}
		catch (Exception e)
		{
			return new CalcError(13);
		}
		return new Double(rslt);
	}

    public double ttest(double array1[],double array2[], int N,double tails,int type) throws Exception
    {
		if (type > 3 || type < 1 || tails < 1 || tails > 2 || N==0 )
			throw new Exception("#Num");

		double m1,m2,var1,var2,r,t,df,x,prob;

		AVG av = new AVG();
		m1 = av.average(array1);
		m2 = av.average(array2);

		VAR var = new VAR();
		var1 = var.variance(array1);
		var2 = var.variance(array2);

		CORREL cor = new CORREL();

		BETADIST dist = new BETADIST();

		if (type == 1)
		{
			// The covariance is scaled by N/(N-1) to match the sample variances var1 and var2 in the
			// paired t statistic.
			r = cor.cov(array1,array2,N)*((double)N/((double)N-1));
			// The variance of the differences is var1 + var2 - 2*cov, so t is the mean difference
			// over the square root of that variance divided by N.
			t = (m1-m2)/Math.sqrt(((var1+var2-2*r)/N));
			df = (double)array1.length -1;
		}
		else if (type == 2)
		{
			double sd = 0;
			for (int i=0;i<N;i++)
				sd += (array1[i]-m1)*(array1[i]-m1)+(array2[i]-m2)*(array2[i]-m2);

			df = N+array2.length -2;

			// sd is the pooled sum of squared deviations. With both sizes equal to N,
			// sd/df*(1/N+1/N) is the pooled variance of the mean difference.
			t = (m1-m2)/Math.sqrt(sd*(2.0/N)/df);
		}
		else
		{
			t = (m1-m2)/Math.sqrt(var1/N+var2/N);
			double sNum = var1/N;
			double sDenom = var2/N;
			// The Welch–Satterthwaite degrees of freedom, with both sample sizes taken as N.
			df = (sNum+sDenom)*(sNum+sDenom)/(sNum*sNum/(N-1)+sDenom*sDenom/(N-1));
		}

		x = t*t;
		// x = df/(df+t²) is the argument at which the incomplete beta I_x(df/2, 1/2) gives the
		// two-tailed t probability.
		x = df/(df+x);

		prob = dist.incbeta(0.5*df,0.5,x);

		if (tails ==1)
			prob = 0.5*prob;

		return prob;
	}

	public String getDescription(){
		return "Returns the probability associated with a student's T-test.";
	}
	
	public String getParamDescription(int index){
		return "";
	}
	
	public String getParmName(int index){
		return FuncParm.TTEST[index];
	}
}
