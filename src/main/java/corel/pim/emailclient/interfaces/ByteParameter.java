/*
 * Wraps one mutable byte, which starts at zero unless one is given.
 */
package corel.pim.emailclient.interfaces;

class ByteParameter
{
	private byte data;

	public ByteParameter()
	{
		data = 0;
	}

	public ByteParameter(byte b)
	{
		data = b;
	}

	public byte getValue()
	{
		return data;
	}

	public void setValue(byte b)
	{
		data = b;
	}
}
