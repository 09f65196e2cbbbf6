/*
 * Prices a bond per 100 of face value. Calc turns each argument into a double, returning CalcError
 * 14 for a non-Double, and truncates frequency and basis to ints, returning 13 for out-of-range
 * values. price then floors both dates, takes two day counts and a coupon count from COUPDAYS,
 * COUPDAYBS and COUPNUM, and discounts the coupons and the redemption at the yield per period.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * PRICE(settlement, maturation, rate, yield, redemption, frequency [, basis]).
 */
public class PRICE implements Function {

	int[] m_nParams = {6, 7};
	String[] paramDesc = {funcDesc.PRICE_PARAM1, funcDesc.PRICE_PARAM2, funcDesc.PRICE_PARAM3,
			funcDesc.PRICE_PARAM4, funcDesc.PRICE_PARAM5, funcDesc.PRICE_PARAM6, funcDesc.PRICE_PARAM7};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int n = params.size();
		// Unfilled slots stay 0, so with six arguments basis is 0.
		double[] arg = new double[7];
		for (int i = 0; i < n; i++) {
			Object o = params.elementAt(i);
			if (!(o instanceof Double))
				return new CalcError(14);
			arg[i] = ((Double) o).doubleValue();
		}
		int frequency = (int) arg[5];
		int basis = (int) arg[6];
		if (arg[1] <= arg[0] || arg[2] < 0 || arg[3] < 0 || arg[4] <= 0
				|| (frequency != 1 && frequency != 2 && frequency != 4) || basis < 0 || basis > 4)
			return new CalcError(13);
		return new Double(price(arg[0], arg[1], arg[2], arg[3], arg[4], frequency, basis));
	}

	/**
	 * Price per 100 face value: the discounted redemption and coupons, less the interest accrued
	 * since the coupon before settlement.
	 */
	public double price(double settlement, double maturity, double rate, double yld,
			double redemption, int frequency, int basis) {
		// Calc already rejects other values; this default of 2 only serves direct callers of
		// price.
		if (frequency != 1 && frequency != 2 && frequency != 4)
			frequency = 2;
		settlement = Math.floor(settlement);
		maturity = Math.floor(maturity);
		double e = new COUPDAYS().coupdays(settlement, maturity, frequency, basis);
		double a = new COUPDAYBS().coupdaybs(settlement, maturity, frequency, basis);
		double dsc = e - a;
		int num = (int) Math.ceil(new COUPNUM().coupnum(settlement, maturity, frequency, basis));
		if (num < 1)
			num = 1;
		double coupon = 100.0 * rate / frequency;
		double y = yld / frequency;
		double res;
		if (num == 1) {
			res = (coupon + redemption) / (1 + dsc / e * y);
		} else {
			// Example: num 3 and dsc/e 0.5 discount the redemption by (1+y)^2.5 and the three
			// coupons by (1+y)^0.5, ^1.5 and ^2.5.
			res = redemption / Math.pow(1 + y, num - 1 + dsc / e);
			for (int k = 1; k <= num; k++)
				res += coupon / Math.pow(1 + y, k - 1 + dsc / e);
		}
		// The coupon scaled by a/e is taken off, so the result excludes the interest accrued
		// within the current period.
		return res - coupon * a / e;
	}

	public String getDescription() {
		return funcDesc.PRICE;
	}

	public String getParamDescription(int nIndex) {
		return paramDesc[nIndex];
	}

	public String getParmName(int nIndex) {
		return FuncParm.PRICE[nIndex];
	}
}
