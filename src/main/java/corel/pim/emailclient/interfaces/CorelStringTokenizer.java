/*
 * Splits a string on a whole delimiter string rather than a set of characters, and keeps empty
 * tokens: "a,,b" with "," gives "a", "", "b". The token count is fixed in the constructor, and
 * nextToken returns null once it is used up.
 */
package corel.pim.emailclient.interfaces;

public class CorelStringTokenizer
{
	private String string;
	private String delim;

	private int curIndex = 0;
	private int numTokens;

	int curToken;

	public CorelStringTokenizer(String string, String delim)
	{
		this.string = string;
		this.delim = delim;

		// A string without the delimiter, even an empty string, counts as one token.
		numTokens = countNumTokens();
		curToken = 0;
	}

	private int countNumTokens()
	{
		int offset = 0;
		int count = 0;
		int delimIndex;

		while((delimIndex = string.indexOf(delim, offset)) != -1)
		{
			offset = delimIndex + delim.length();
			++count;
		}

		// last token
		return (count+1);
	}

	public int countTokens()
	{
		return numTokens;
	}

	public boolean hasMoreTokens()
	{
		if(curToken < numTokens)
			return true;
		return false;
	}

	public String nextToken()
	{
		if(curToken >= numTokens)
		{
			return null;
		}

		int delimIndex;
		String token;

		delimIndex = string.indexOf(delim, curIndex);
		if(delimIndex == -1)
		{
			token = string.substring(curIndex);
		}
		else
			token = string.substring(curIndex, delimIndex);

		curIndex = delimIndex + delim.length();
		++curToken;

		return token;
	}
}
