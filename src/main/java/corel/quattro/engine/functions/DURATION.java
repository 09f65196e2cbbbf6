package corel.quattro.engine.functions;

import java.util.Vector;

public class DURATION implements Function{
	
	int[] m_nParams = {5,6};
	String[] paramDesc = {"is a serial date value specifying the date of settlement."
			,"is a serial date value specifying the date of maturation."
			,"is the annual coupon rate for the security."
			,"is the annual yield for the security."
			,"is the number of coupon payments per year: 1, 2 or 4."
			,"is the type of day count basis to use."};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int nSize = params.size();
		// Sized for six slots so an omitted basis defaults to 0.
		double dArgs[] = new double[6];
		dArgs[5] = 0;
		for(int i=0;i<nSize;i++){
			Object o = params.elementAt(i);
			if(o instanceof Double)
				dArgs[i] = ((Double)o).doubleValue();
			else if(!(o instanceof OmitedType))
				return new CalcError(14);
		}
		// Frequency may be 1, 2 or 4 only (3 is excluded), basis must be 0 to 4, maturity must
		// come after settlement, and rate and yield must be non-negative.
		if((dArgs[5] < 0)||(dArgs[5] > 4)||
				(dArgs[1] <= dArgs[0])||
				(dArgs[4] <= 0)||
				(dArgs[4] > 4)||
				(dArgs[4]==3)||
				(dArgs[3] < 0)||
				(dArgs[2] < 0))
			return new CalcError(14);
		
		double duration_ = duration(dArgs[0],dArgs[1],dArgs[2],dArgs[3],(int)dArgs[4],(int)dArgs[5]);
		return new Double(duration_);
	}

	/*
	 Calculates the Macauley Duration assuming a par value of $100.
	 
	 The security's settlement date. For example, If you buy a bond today it
	 	will have settlement date of today ? but then if you buy it 40 days
	 	later then its settlement date is the next date when interest is due.
	 The security's maturity date, the date when the Bond expires.
	 The Bond's annual coupon rate.
	 The Bond's annual yield.
	 Coupons payable per year. For annual payments frequency = 1; for semiannual period frequency = 2;
	 	for quarterly frequency = 4.
	 Indicates how to calculate the number of days between dates. Default = 0.
	 */
	public double duration(double settlement, double maturity, double coupon, double yld, int frequency, int basis){
		// The coupons left to maturity, as PRICE counts them; the first falls dsc / e of a period
		// after settlement.
		int duration_ = (int) Math.ceil(new COUPNUM().coupnum(settlement, maturity, frequency, basis));
		double e = new COUPDAYS().coupdays(settlement, maturity, frequency, basis);
		double dsc = e - new COUPDAYBS().coupdaybs(settlement, maturity, frequency, basis);
		double frac = 0.0;
		double per = frequency;
		double cashflow = coupon * 100.0/per;
		double yp = yld / per;
		double numerator = 0.0;

		// Weights each discounted cash flow by its time in periods, and the 100 par is added to the
		// last cash flow. frac sums the same discounted cash flows, the price with accrued interest.
		for (int i = 1; i <= duration_; i++){
			if (i == duration_){
				cashflow = cashflow + 100;
			}
			numerator += (cashflow/(Math.pow((1 + yp),i - 1 + dsc / e))) * (i - 1 + dsc / e);
			frac += cashflow/(Math.pow((1 + yp),i - 1 + dsc / e));
		}
		// Converts periods to years by dividing by the frequency.
		return numerator / (per * frac);
	}
	
	public String getDescription(){
		return "Returns the annual duration for a security with periodic interest payments.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	
	public String getParmName(int nIndex){
		return FuncParm.DURATION[nIndex];
	}
}
