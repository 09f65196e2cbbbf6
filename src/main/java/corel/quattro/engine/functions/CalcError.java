/*
 * Carries one CalcErrorType code that a Calc method returns in place of a value; the no-argument
 * constructor sets NULL (0).
 */
package corel.quattro.engine.functions;

public class CalcError
{
	int		nErrorType;

	public CalcError()
	{
		nErrorType = CalcErrorType.NULL;
	}
	
	public CalcError(int nType)
	{
		nErrorType = nType;
	}
	
	public void SetErrorType(int nType)
	{
		nErrorType = nType;
	}
	
	public int GetErrorType() {
		return nErrorType;
	}
}
