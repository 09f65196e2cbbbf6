package corel.quattro.engine.functions;

import java.util.Vector;

public class DELTA implements Function{

	/**
	 * Holds the minimum and maximum argument count, returned by GetNoParam; DELTA takes one or two
	 * numbers.
	 */
	int[] m_nParams = {1,2};
	String[] paramDesc = {"is any real number.","is any real number."};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		int nSize = params.size();
		double dArgs[] = new double[nSize];
		for(int i=0;i<nSize;i++){
			Object o = params.elementAt(i);
			if(o instanceof Double)
				dArgs[i] = ((Double)o).doubleValue();
			else
				return new CalcError(14);
		}
		// One argument compares against zero and two compare with each other; any other count
		// gives error 3.
		switch(nSize){
		case 1:
			return new Double(DELTA(dArgs[0]));
		case 2:
			return new Double(DELTA(dArgs[0],dArgs[1]));
		default:
			return new CalcError(3);
		}
	}

	/*
	 Returns 1 if number = 0; 0 otherwise.
	 The number to be tested.
	 */
	public double DELTA(double number){
		if(number == 0)
			return 1;
		return 0;
	}

	/*
	 Returns 1 if Number1 = Number2; 0 otherwise.
	 The first number to be tested.
	 The second number to be tested.
	 */
	public double DELTA(double Number1,double Number2){
		// Exact double equality, so 0.1+0.2 against 0.3 yields 0.
		if(Number1 == Number2)
			return 1;
		return 0;
	}
	
	public String getDescription(){
		return "Tests whether two numbers are equal.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[nIndex];
	}
	public String getParmName(int nIndex){
		return FuncParm.DELTA[nIndex];
	}
	
}
