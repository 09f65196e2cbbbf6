package corel.quattro.engine.functions;

import java.util.Vector;

/**
 * <P>
 *   This class calculates the geometric mean of the data range containing only positive values
 * </P>
 *
 */
public class GEOMEAN implements Function{

    int[] m_nParams = {1,30};
	String[] paramDesc = {"is a list of positive real numbers."};
	
	/**
	 *  @return minimum and maximum number of Parameters     
	 */
	public int[] GetNoParam(){
		return m_nParams;
	}

	 public Object Calc(Vector pParams){
	 	
	 	// Ranges arrive as nested Vectors and are flattened one level so each cell becomes one
	 	// value.
	 	Vector list = resetParamVector(pParams);
	 	int size = list.size();
	 	double[] dParams = new double[size];
	 
	 	for(int i=0; i<size ; i++){
		 	Object value = list.elementAt(i);
			if (value instanceof Double){
				dParams[i] = ((Double)value).doubleValue();
			}else{
				return new CalcError(14);
			}
	 	} 
	 	
		// No sign check is made; a negative product yields NaN from geomean unless there is one value.
		return new Double(geomean(dParams));
	 }
   /**
	* This is a function that finds the geometric mean of a list of values.
	 */
	public double geomean(double[] values) {
		double val = 0;
		boolean negative = false;
		for (int i = 0; i < values.length; i+=1) {
			val += Math.log(Math.abs(values[i]));
			if (values[i] < 0) negative = !negative;
		}
		// The product is accumulated as a sum of logarithms; an empty list gives 0/0, which is NaN.
		if (negative && val > Double.NEGATIVE_INFINITY) return values.length == 1 ? values[0] : Double.NaN;
		return Math.exp(val/values.length);
	}
	
	protected Vector resetParamVector(Vector pParams) {
		int counter = 0, nSecCounter = 0;
	 	
		int len = pParams.size();
		Vector newParams = null;
		Vector dupl = null;
		Object oVag;
		String paraName;
		Vector retVal;
		
	 	Vector retVec = new Vector(len);
	 	
	 //	Reset the vector into single item vector 
		for(int j=0; j < len; j++){
			oVag = pParams.elementAt(j);
			paraName = oVag.getClass().getName();
			// Matches only the exact Vector class name, so a Vector subclass is added as one item
			// instead of being flattened.
			if(paraName.equals("java.util.Vector")){
				retVal = (Vector)oVag; 
				for(nSecCounter = 0; nSecCounter < retVal.size(); nSecCounter++)
					retVec.addElement(retVal.elementAt(nSecCounter));
				nSecCounter = 0;
			} else
				retVec.addElement(oVag);
		}
		
		return retVec;
	}

	public String getDescription(){
		return "Calculates the geometric mean of the data range containing only positive values.";
   	}
   	

   	public String getParamDescription(int param) {
		return paramDesc[0];
	}

	public String getParmName(int param) {
		return FuncParm.GEOMEAN[param];
	}
}
