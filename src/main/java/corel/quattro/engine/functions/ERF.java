/*
 * Computes the error function with rational polynomial approximations. erf handles |x| <= 1
 * directly and sends larger magnitudes to ERFC as 1 - erfc(x). ERFC sends |a| < 1 back to erf, so
 * each range uses one approximation. Calc returns erf(x) for one argument and erf(second) -
 * erf(first) for two.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public class ERF implements Function{

	/**
	 * ERFC compares -a*a against the negation of this threshold and, beyond it, returns its limit
	 * value without calling Math.exp.
	 */
	double MAXLOG  =  7.09782712893383996732E2;
	
	int[] m_nParams = {1,2};
	String[] paramDesc = {"is a real number.","is a real number."};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int nSize = params.size();
		double[] dArgs = new double[nSize];
		for(int i=0;i<nSize;i++){
			Object o = params.elementAt(i);
			if(o instanceof Double)
				dArgs[i] = ((Double)o).doubleValue();
			else
				return new CalcError(14);
		}
		// With two arguments, the first acts as the lower bound and the second as the upper bound.
		if(nSize == 1)
			return new Double(erf(dArgs[0]));
		else
			return new Double(erf(dArgs[1])-erf(dArgs[0]));		
	}

	public double erf(double x){
		double[] T = {9.60497373987051638749E0, 9.00260197203842689217E1,
        2.23200534594684319226E3,7.00332514112805075473E3,
        5.55923013010394962768E4};

		double[] U = {3.35617141647503099647E1, 5.21357949780152679795E2,
		          4.59432382970980127987E3, 2.26290000613890934246E4,
		          4.92673942608635921086E4};

		double y,z;

		// This boundary matches ERFC's test x < 1.0, so a value passed from one method to the
		// other is never passed back.
		if( Math.abs(x) > 1.0 )
			return( 1.0 - ERFC(x) );
		z = x * x;
		// denominator polynomial has an implicit leading coefficient of 1
		y = x * ((((T[0] * z + T[1]) * z + T[2]) * z + T[3]) * z + T[4])
				/ (((((z + U[0]) * z + U[1]) * z + U[2]) * z + U[3]) * z + U[4]);
		return y;

		
	/*	 computes the complementary error function...
		 erf(x) = 1 - erfc(x)
	*/
	}
	
	public double ERFC(double a){
		double[] P = {
				 2.46196981473530512524E-10,
				 5.64189564831068821977E-1,
				 7.46321056442269912687E0,
				 4.86371970985681366614E1,
				 1.96520832956077098242E2,
				 5.26445194995477358631E2,
				 9.34528527171957607540E2,
				 1.02755188689515710272E3,
				 5.57535335369399327526E2
		};
	// leading coefficient 1 is implicit
	double[] Q = {
				 1.32281951154744992508E1,
				 8.67072140885989742329E1,
				 3.54937778887819891062E2,
				 9.75708501743205489753E2,
				 1.82390916687909736289E3,
				 2.24633760818710981792E3,
				 1.65666309194161350182E3,
				 5.57535340817727675546E2
		};

	double x, y, z, p, q;

	x = a;
	if( x < 0 ){
		x = -x;
	}

	if( x < 1.0 ){
		return( 1.0 - erf(a) );
	}

	z = - a * a;

	// Example: a = 30 gives z = -900, which is below -MAXLOG, so the result is 0 for positive a
	// and 2 for negative a.
	if( z < -MAXLOG ){
		if(  a < 0 )
			return( +2.0 );
		else
			return( 0.0 );
	}

	z = Math.exp(z);

	// Below 8 all nine P and all eight Q coefficients are used; at 8 and above only the first six
	// of each are used.
	if( x < 8.0 ){
		p = (((((((P[0] * x + P[1]) * x + P[2]) * x + P[3]) * x + P[4]) * x + P[5]) * x + P[6]) * x
				+ P[7]) * x + P[8];

		q = (((((((x + Q[0]) * x + Q[1]) * x + Q[2]) * x + Q[3]) * x + Q[4]) * x + Q[5]) * x
				+ Q[6]) * x + Q[7];
	}
	else{
		p = ((((P[0] * x + P[1]) * x + P[2]) * x + P[3]) * x + P[4]) * x + P[5];
		q = (((((x + Q[0]) * x + Q[1]) * x + Q[2]) * x + Q[3]) * x + Q[4]) * x + Q[5];
	}

	y = (z * p)/q;

	// The polynomials are evaluated on |a|, and erfc(-a) = 2 - erfc(a) restores the sign.
	if( a < 0 )
		y = 2.0 - y;

	// An underflowed result is replaced by the exact limit for the sign of a.
	if( y == 0.0 ){
		if( a < 0 )
			return 2.0;
		else
			return( 0.0 );
	}
	return y;
}
	
	public String getDescription(){
		return "Returns the error function";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	public String getParmName(int nIndex){
		return FuncParm.ERF[nIndex];
	}
	
}
