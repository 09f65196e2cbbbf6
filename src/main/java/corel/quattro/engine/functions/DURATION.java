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
		// Whole years only: the integer division drops partial years, so 700 days on basis 2 gives
		// 1.
		int duration_ = 0;
		PrivateFunctions pFunc=(PrivateFunctions) LoadFunction.Function("corel.quattro.engine.functions.PrivateFunctions");
		PRICE pr = (PRICE) LoadFunction.Function("corel.quattro.engine.functions.PRICE");
		D360 d360 = (D360) LoadFunction.Function("corel.quattro.engine.functions.D360");
		switch(basis){
		case 0:
			duration_ = d360.D360(settlement, maturity, false) / 360;
			break;
		case 1:
			duration_ = (int)(maturity - settlement)/pFunc.dyear(settlement);
			break;
		case 2:
			duration_ = (int)(maturity - settlement) / 360;
			break;
		case 3:
			duration_ = (int)(maturity - settlement) / 365;
			break;
		case 4:
			duration_ = d360.D360(settlement, maturity, true) / 360;
			break;
		}
		double frac = pr.price(settlement, maturity, coupon, yld, 100.0,frequency, basis);
		double per = frequency;
		double cashflow = coupon * 100.0/per;
		double yp = yld / per;
		double numerator = 0.0;

		// Discounts each coupon by its period number, and the 100 par is added to the last cash
		// flow. If duration_ is 0 the loop never runs and the result is 0.
		for (int i = 1; i <= (duration_ * frequency); i++){
			if (i == (duration_ * frequency)){
				cashflow = cashflow + 100;
			}
			numerator += (cashflow/(Math.pow((1 + yp),i))) * i;
		}
		// Divides by the bond price from PRICE and converts periods to years by dividing by the
		// frequency.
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
