/*
 * Computes the interest rate of a security. Calc fills a five-slot array from up to five
 * arguments, validates it, and passes the basis truncated to int to intrate. intrate picks a
 * day-count factor for that basis and multiplies it by the relative gain (redemption - investment)
 * / investment.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * <P>
 *  This class calculates the interest rate for an invested security. 
 * </P>
 * 
 */

public class INTRATE implements Function{
	
	int[] m_nParams = {4,5};
	String[] paramDesc = {"is a serial date value specifying the date of settlement.",
						  "is a serial date value specifying the date of maturation.",
						  "is a number representing the sum invested in the security.",
						  "is the redemption value for each $100 face value of the security.",
						  "is the type of day count being used."};	
	
	/**
     *  @return minimum and maximum number of Parameters      
     */
	public int[] GetNoParam(){
		return m_nParams;
	}
	
	public Object Calc(Vector pParams){
                     
		double[] values = new double[5];
		Object pO1 ;
			// Setting slot 4 to 0 makes a four-argument call use basis 0.
			values[4] = 0;
			int size = pParams.size();
			
			for(int i=0; i < size; i++){
				pO1 = pParams.elementAt(i);
				// An OmitedType argument leaves its slot at 0, while any other non-number stops
				// with CalcError(14).
				if(pO1 instanceof Double)
					values[i] = ((Double)pO1).doubleValue();
				else if(!(pO1 instanceof OmitedType))
					return new CalcError(14);
			}
			
			// Every failed check returns CalcError(14). The basis is range-checked before
			// truncation, so 2.7 passes and acts as basis 2.
			if(values[4] < 0 || values[4] > 4 ||
			   values[1] <= values[0] ||
			   values[2] <= 0 || values[3] <= 0)
			   return new CalcError(14);
			
			double dInterestRate = intrate(values[0],values[1],values[2],values[3],(int)values[4]);
			return new Double(dInterestRate);
		}
    /**
       * @return the interest rate for an invested security
       */    
	public double intrate(double dSettlement,
				double dMaturity,
				double dInvestment,
				double dRedemption,
				int nBasis){
	    
		// Both helpers are fetched by class name through LoadFunction.Function and cast, so the
		// named classes must exist.
		PrivateFunctions pf = (PrivateFunctions)LoadFunction.Function("corel.quattro.engine.functions.PrivateFunctions");
		D360 aD360 = (D360)LoadFunction.Function("corel.quattro.engine.functions.D360");
		
		double dRet = 0;
		
		// Each case forms a year length divided by the days held. Bases 0 and 4 call D360 with
		// false or true, basis 1 uses pf.dyear of the settlement date over the actual days, and
		// bases 2 and 3 use 360 or 365 over the actual days. Calc's range check means one case is
		// always taken.
		switch(nBasis){
			case 0 : 
				dRet = 360.0/aD360.D360(dSettlement,dMaturity,false);				
			break;			
			case 1 :
				dRet = pf.dyear(dSettlement)/(dMaturity-dSettlement);
			break;			
			case 2 :
				dRet = 360/(dMaturity-dSettlement);
			break;			
			case 3 :
				dRet = 365/(dMaturity-dSettlement);
			break;			
			case 4 :
				dRet = 360.0/aD360.D360(dSettlement, dMaturity,true);				
			break;			
			}
			
		// For an investment of 98, a redemption of 100, basis 3 and 90 days: 365/90 ≈ 4.0556 times
		// 2/98 ≈ 0.0204 gives about 0.0828.
		return dRet*((dRedemption-dInvestment)/dInvestment);
		
	} 

	public String getDescription(){
		return "Returns the interest rate for an invested security.";
   	}
   	
  	public String getParamDescription(int param) {
		return paramDesc[param];
	}

	public String getParmName(int param) {
		return FuncParm.INTRATE[param];
	}	
}
