package corel.quattro.engine.functions;

import corel.quattro.numfmt.Format;

import java.util.Vector;

public class CONCAT implements Function {
	  
	  int m_nParams[] = {2,2};
	  String[] paramDesc = {"",""};

	  public CONCAT(){}

	  /**
	   * GetNoParam:  Gets the function parameter number and range.
	   * @param: none.
	   * @returns: a int Array of the min and max number of parameters.
	   */
	  public int[] GetNoParam(){
		  
		  return m_nParams;	
	  }

	  public Object Calc(Vector evaluationStack) {
		
		  int numofArguments = evaluationStack.size();
		  Object parameter;
		  String result ="";
		  
		  for(int i = 0; i < numofArguments; i++){
			  parameter = evaluationStack.elementAt(i);
			  if (parameter instanceof Double)
				  result += Format.doubleToString(((Double) parameter).doubleValue());
			  else if(parameter instanceof Boolean)
				  result += (((Boolean) parameter).toString()).toUpperCase();
				  else if(parameter instanceof String){
					  String text = (String) parameter;
					  // A leading quote is taken as wrapping the whole text, so the first and last
					  // characters are removed. A string shorter than two characters is joined as it is.
					  if(text.length() > 1 && text.charAt(0) == '"')
						  text = text.substring(1, text.length()-1);
					  result += text;
				  }									 
				  else
					  return new CalcError(14);
		  }
		  return result;	  
	  }

	  public String getDescription(){
		  return "";
	  }
	  public String getParamDescription(int numofParam){
		  return paramDesc[numofParam];
	  }
	  public String getParmName(int numofParam) {
		return FuncParm.CONCAT[numofParam];	
	  }
}
