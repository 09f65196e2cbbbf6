package corel.quattro.engine;

/** 
 * Stores the results of the expression solver functions.
 */
class exprResult {
    String strFunctionName, strLeft;
    Object objResult;
    /**
     * Despite the "i" prefix this is a boolean flag, set through SetReturn.
     */
    boolean iReturn = false;

    public exprResult() {
    }

    public void SetReturn(boolean bValue) {
        iReturn = bValue;
    }
}
