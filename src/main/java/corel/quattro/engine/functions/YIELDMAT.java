/*
 * Computes the annual yield of a security paying interest at maturity from settlement, maturity
 * and issue serial dates, a rate, a price per 100 face value and a day-count basis from 0 to 4.
 * Calc converts each argument to a double and calls yieldmat, with basis 0 when only five are
 * given. Calc returns CalcError(14) instead when an argument is not a Double or yieldmat throws.
 * yieldmat turns the three date intervals into year fractions for the basis and applies one shared
 * yield formula.
 */
package corel.quattro.engine.functions;

import corel.quattro.numfmt.NewDate;

import java.util.Vector;

public class YIELDMAT implements Function{
    int[] m_nParams = { 5, 6 }; 
    String[] paramDesc =
	{
	    "is a serial date value specifying the date of settlement.",
	    "is a serial date value specifying the date of maturation.",
	    "is a serial date value.",
	    "is a real number representing the interest rate.",
	    "is the price for each $100 face value of the security.",
	    "is the type of day count being used."
	};
    public YIELDMAT(){
    }

    public int[] GetNoParam(){ return m_nParams; }

    public Object Calc( Vector args ){

	int size = args.size();
	double[] p = new double[size];
	
	Object arg;

	for(int i = 0; i<size; i++) {
	    arg= args.elementAt(i);
	    if (arg instanceof Double) {
		p[i] = ((Double)arg).doubleValue();
	    } else {
		return new CalcError(14);
	    }
	}

	if (size == 5){
	    try{
		return new Double(yieldmat(p[0],p[1],p[2],p[3],p[4],0));
	    }
	    catch (Exception e){
		return new CalcError(14);
	    }
	} else {
	    try{
		// The cast truncates toward zero, so 1.9 becomes basis 1 and -0.5 becomes basis 0.
		return new Double(yieldmat(p[0],p[1],p[2],p[3],p[4],(int)p[5]));
	    }
	    catch (Exception e){
		return new CalcError(14);
	    }
	}
    }

    public double yieldmat(double startDate,double maturityDate,double issueDate,double discount,double pr, int basis) throws Exception{
	double nd = 0;
	double md = 0;
	double id = 0;
	double ys = 0;
	double factor = 0;

	D360 d360 = new D360();

	// Requires issue before settlement, settlement before maturity, basis 0..4 and a non-negative
	// rate and price; the thrown exception becomes CalcError(14) in Calc.
	if (basis < 0 || basis > 4 || maturityDate <=startDate || issueDate >= startDate || discount < 0 || pr < 0 ) throw new Exception();
	switch (basis){
	case 0:
	    // US (NASD) 30/360
	    nd = d360.D360(startDate,maturityDate,false) / 360;
	    id = d360.D360(issueDate,startDate,false) /360;
	    md = d360.D360(issueDate,maturityDate,false) /360;
	    // Yield is ((100 + md·rate·100) / (price + id·rate·100) − 1) / nd; every basis uses this,
	    // differing only in how nd, id and md are found.
	    factor = md * discount * 100;
	    ys = (100+factor)/(pr+discount*id*100) -1;
	    ys = ys/nd;
	    return ys;
	case 4:
	    // European 30/360
	    nd = d360.D360(startDate,maturityDate,true) / 360;
	    id = d360.D360(issueDate,startDate,true) /360;
	    md = d360.D360(issueDate,maturityDate,true) /360;
	    factor = md * discount * 100;
	    ys = (100+factor)/(pr+discount*id*100) -1;
	    ys = ys/nd;
	    return ys;
	case 3:
	    // Exact/365
	    nd = -startDate + maturityDate;
	    md = -issueDate + maturityDate;
	    id = -issueDate + startDate;
	    // Example: 73 days from issue to settlement and 292 to maturity give id 0.2, nd 0.8 and md
	    // 1.0; with rate 0.05 and price 99 the yield is (105/100 − 1)/0.8 = 0.0625.
	    nd = nd/365;
	    md = md/365;
	    id= id/365;
	    factor = md * discount * 100;
	    ys = (100+factor)/(pr+discount*id*100) -1;
	    ys = ys/nd;
	    return ys;
	case 2:
	    // Exact/360
	    nd = -startDate + maturityDate;
	    md = -issueDate + maturityDate;
	    id = -issueDate + startDate;
	    nd = nd/360;
	    md = md/360;
	    id= id/360;
	    factor = md * discount * 100;
	    ys = (100+factor)/(pr+discount*id*100) -1;
	    ys = ys/nd;
	    return ys;
	case 1:
	    // Exact/Exact
	    nd = -startDate + maturityDate;
	    md = -issueDate + maturityDate;
	    id = -issueDate + startDate;
	    // One year length, taken from the issue and settlement dates, divides all three intervals;
	    // ys holds that length until it is reused for the yield.
	    ys = daysInYear(issueDate,startDate);
	    nd = nd/ys;
	    md = md/ys;
	    id= id/ys;
	    factor = md * discount * 100;
	    ys = (100+factor)/(pr+discount*id*100) -1;
	    ys = ys/nd;
	    return ys;
	default:
	    throw new Exception();
	}
    }
    
    public String getDescription(){ 
	return "Returns the annual yield of a security that pays interest at maturity."; }

    public String getParamDescription(int n){ return paramDesc[n]; }
    
    public String getParmName(int i){ return FuncParm.YIELDMAT[i]; }

    /**
     * Returns 366 only when date a falls in a leap year, its month value is at most 1, the years
     * differ by less than two, and b is in a later year, has month at least 2, or is month 1 day
     * 28; otherwise 365.
     */
    private double daysInYear(double datea, double dateb){
	NewDate na = new NewDate(datea);
	NewDate nb = new NewDate(dateb);
	int ya = na.getYear();
	int ma = na.getMonth();
	int da = na.getDay();
	int yb = nb.getYear();
	int mb = nb.getMonth();
	int db = nb.getDay();

	// check date A
	if (isLeapYear(ya)){
	    if((yb-ya)<2 && ma<=1 && (ya<yb || mb>=2 || (mb==1 && db==28))) {
		return 366;
	    }else{
		return 365;
	    }
	}
	return 365;
    }

    /**
     * Up to 1582 every multiple of 4 is leap; later, centuries must also divide by 400, so 1500
     * and 2000 are leap but 1900 is not.
     */
    private boolean isLeapYear(int y){
	if(y%400==0)
	    return true;
	if((y<=1582) || ((y%100)!=0))
	    if((y%4)==0)
		return true;
	return false;
    }
}
