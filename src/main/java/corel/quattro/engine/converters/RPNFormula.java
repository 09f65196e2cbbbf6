/*
 * Turns a cell's formula bytes into forward text that starts with "=". The constructor recovers
 * the raw bytes from the parser's string. convertToForwardAscii reorders them with reverseOrder,
 * and ExpressionTree appends the text, which getForwardFormula returns.
 */
package corel.quattro.engine.converters;

class RPNFormula {
    byte[] rpnForm;
    ExpressionTree expression;
    StringBuffer asciiExpression;

    public RPNFormula(String theformula) {
	asciiExpression = new StringBuffer();
	rpnForm = new byte[theformula.length()] ;
	// This getBytes form keeps the low byte of each char, which exactly undoes the parser's
	// one-byte-per-char string.
	theformula.getBytes(0, theformula.length(), rpnForm, 0);
	asciiExpression.append("=");
    }

    public boolean convertToForwardAscii(int row, int col, int sheet)  {
	byte robyte[] = new byte[rpnForm.length];

	// Fewer than four bytes cannot hold a token header, and false makes the caller use the cell's
	// text instead.
	if (rpnForm.length < 4) {
	    return false;
	}

	if (reverseOrder(robyte)) {
	    expression = new ExpressionTree();
	    expression.buildTree(robyte);
	    expression.setCurrentCell(row, col, sheet);
	    expression.writeForward(asciiExpression);
	} else {
	    return false;
	}
    	return true;
    }

    public String getForwardFormula() {
	return asciiExpression.toString();
    }

    // Writes the tokens into output back to front; a function token ends up ahead of its arguments.
    private boolean reverseOrder(byte[] output) {

	// A token is a two-byte id, a two-byte size and a payload of that size, size+4 bytes in all,
	// and a zero id ends the input. Example: A B F x y, where F is a 10008 token with two
	// arguments, comes out as F y x B A.
	short token = 0, nextToken;
	int cnt = 0;
	// Writing starts four bytes short of the end, so the last four output bytes stay zero and end
	// the reordered stream.
	int dest = rpnForm.length - 4;

	token =  FormulaUtil.getToken(rpnForm, cnt);

	while (token != 0) {
	    if (token == 10008) {
		int size = (int) FormulaUtil.getToken(rpnForm,cnt + 2);
		int sizeofToken = (short) (size + 4);
		short noArgs = FormulaUtil.getToken(rpnForm,cnt + 4);
		short num1 = FormulaUtil.getToken(rpnForm, cnt + 6);
		short num2 = FormulaUtil.getToken(rpnForm, cnt + 8);
		cnt += sizeofToken;
		nextToken = FormulaUtil.getToken(rpnForm, cnt);
		int currentArg = 0;
		while (currentArg < noArgs && nextToken != 0) {
		    int argSize = (int) FormulaUtil.getToken(rpnForm,cnt + 2);
		    int argSizeofToken = argSize + 4;
		    dest -= argSizeofToken;
		    System.arraycopy(rpnForm, cnt, output, dest, argSizeofToken);
		    cnt += argSizeofToken;
		    nextToken = FormulaUtil.getToken(rpnForm, cnt);
		    currentArg++;
		}
		dest -= sizeofToken;
		if (dest < 0) {
		    return false;
		}
		size = sizeofToken - 4;
		output[dest]= (byte) 10008;
		output[dest+1]= (byte)  ((short)  10008 >>> 8);
		output[dest+2]= (byte) size;
		output[dest+3]= (byte)  ((short) size >>> 8);
		output[dest+4]= (byte) noArgs;
		output[dest+5]= (byte)  (noArgs >>> 8);
		output[dest+6]= (byte) num1;
		output[dest+7]= (byte)  (num1 >>> 8);
		output[dest+8]= (byte) num2;
		output[dest+9]= (byte)  (num2 >>> 8);
	    }
	    else {
	        int size = (int) FormulaUtil.getToken(rpnForm,cnt + 2);
		int sizeofToken = size + 4;
		dest -= sizeofToken;
		if (dest < 0) {
		    return false;
		}
		System.arraycopy(rpnForm, cnt, output, dest, sizeofToken);
		cnt += sizeofToken;
	    }
	    token = FormulaUtil.getToken(rpnForm, cnt);
	}
	    // The reordered bytes also overwrite rpnForm, except for its last four bytes.
	    System.arraycopy(output, 0, rpnForm, 0, rpnForm.length - 4);
	return true;
    }
}
