/*
 * Computes the sum of squared deviations of a list of numbers from their mean. Calc first flattens
 * Vector arguments into one list with resetParamVector. It then packs the Double entries at the
 * front of an array and passes that array and its count to devsq.
 */
package corel.quattro.engine.functions;

import java.util.Arrays;
import java.util.Vector;

public class DEVSQ implements Function{
	
	int[] m_nParams = {1,30};
	String[] paramDesc = {"is a list of real numbers or array references."};

	public int[] GetNoParam() {
		return m_nParams;
	}

	public Object Calc(Vector params) {
		params = resetParamVector(params);
		int nSize = params.size();
		double dArgs[] = new double[nSize];
		int nNumSize = 0;
		// Non-Double entries are skipped without an error, so nNumSize can be less than nSize and
		// only the first nNumSize slots of dArgs hold data.
		for(int i=0;i<nSize;i++){
			Object o = params.elementAt(i);
			if(o instanceof Double){
				dArgs[nNumSize] = ((Double)o).doubleValue();
				nNumSize++;
			}
		}
		return new Double(devsq(dArgs,nNumSize));
	}
	
	public double devsq(double number[],int nSize){		
		double devsq = 0.0;		
		AVG avg = new AVG();
		// The mean is taken over the first nSize entries only.
		double used[] = Arrays.copyOf(number, nSize);
		double average = avg.average(used);		
		for (int i = 0; i < nSize; i++) {
			// Example: entries 1, 2, 3 with an average of 2 give 1 + 0 + 1 = 2; with no numbers
			// the loop never runs and the result is 0.
			devsq += Math.pow(number[i]-average,2);
		}		
		return devsq;
	}
	
	// Flattens nested vectors (array references) into a single parameter list.
	protected Vector resetParamVector(Vector params){
		int nVecLoopCount=0,nStartVecLoc=0; 
		Vector vecMem=null;
		Object value=null;			
		int nSize=params.size();
		Vector vecFinalParams=new Vector(nSize);
		for(int i=0; i<nSize; i++){
			value=params.elementAt(i);
			// Only an object whose class is exactly java.util.Vector is expanded, and only one
			// level deep; a Vector nested inside it is copied as one element, which Calc then
			// drops as non-numeric.
			if((value.getClass().getName()).equals("java.util.Vector")){
				vecMem=(Vector)value;
				nVecLoopCount=vecMem.size();
				for(int j=nStartVecLoc; j<nVecLoopCount; j++){
					vecFinalParams.addElement(vecMem.elementAt(j));
				}
				nStartVecLoc=0;
			}else{
				vecFinalParams.addElement(value);
			}				
		}
		return vecFinalParams;
	}


	public String getDescription(){
		return "Returns the sum of the squared deviations of data points from their sample mean.";
	}

	public String getParamDescription(int nIndex){
		return paramDesc[0];
	}
	public String getParmName(int nIndex){
		return FuncParm.DEVSQ[nIndex];
	}
	
}
