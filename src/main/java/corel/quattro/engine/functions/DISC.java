package corel.quattro.engine.functions;

import java.util.Vector;

public class DISC implements Function{
	
	int[] m_nParams = {4,5};
	String[] paramDesc = {"is a serial date value specifying the date of settlement."
			,"is a serial date value specifying the date of maturation."
			,"is the price for each $100 face value of the security."
			,"is the redemption value for each $100 face value of the security."
			,"Returns a securities discount rate."};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int nSize = params.size();
		// Sized for five slots whatever the argument count, so an omitted basis stays 0.
		double dArgs[] = new double[5];
		dArgs[4] = 0;
		for(int i=0;i<nSize;i++){
			Object o = params.elementAt(i);
			if(o instanceof Double)
				dArgs[i] = ((Double)o).doubleValue();
			else if(!(o instanceof OmitedType))
				return new CalcError(14);
		}
		// Basis must be 0 to 4, maturity must come after settlement, and price and redemption must
		// be positive; otherwise error 14.
		if((dArgs[4] < 0)||(dArgs[4] > 4)||
				(dArgs[1] <= dArgs[0])||
				(dArgs[2] <= 0)||
				(dArgs[3] <= 0))
			return new CalcError(14);
		
		double disc_ = disc(dArgs[0],dArgs[1],dArgs[2],dArgs[3],(int)dArgs[4]);
		
		return new Double(disc_);
	}

	/*
	 Returns the discount rate for a security.
	 The security's settlement date. For example, If you buy a bond today it will have the settlement date of
	 	today ? but then if you buy it 40 days later then its settlement date is the next date when interest is
	 	due.
	 The security's maturity date.
	 The price of the security per $100 face value.
	 The redemption value of the security per $100 face value.
	 Indicates how to calculate the number of days between dates. Default = 0
	 */
	public double disc(double settlement, double maturity, double pr, double redemption,int basis){
		double disc_ = 0.0;
		PrivateFunctions pFunc=(PrivateFunctions) LoadFunction.Function("corel.quattro.engine.functions.PrivateFunctions");
		D360 d360 = (D360) LoadFunction.Function("corel.quattro.engine.functions.D360");
		// Each basis sets days-per-year over days-between. For basis 2 with 90 days apart this is
		// 360/90 = 4.
		switch(basis){
		case 0:
			disc_ = (360.0)/(d360.D360(settlement, maturity, false));
			break;
		case 1:
			disc_ = pFunc.dyear(settlement)/(maturity - settlement);
			break;
		case 2:
			disc_ = (360)/(maturity - settlement);
			break;
		case 3:
			disc_ = (365)/(maturity - settlement);
			break;
		case 4:
			disc_ = (360.0)/(d360.D360(settlement, maturity, true));
			break;
		}		
		// With price 95, redemption 100 and a factor of 4: (100-95)*4/100 = 0.2.
		disc_ = (redemption - pr) * disc_ / redemption;
		return disc_;
	}
	
	public String getDescription(){
		return "Returns a securities discount rate.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	
	public String getParmName(int nIndex){
		return FuncParm.DISC[nIndex];
	}
}
