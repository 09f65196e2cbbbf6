/*
 * BasicIOCI variant reporting a fixed signature and version 1.0 through its getters.
 */
package epic.orb;

final public class TestIOCI extends BasicIOCI implements IOCI
{
	public final static short major_version = 1;
	public final static short minor_version = 0;
	public final static short signature =  (short)0x4832;

      	public short getSignature()
      	{
		return signature;
	}

      public short getMajorVersion()
	{ return major_version; }
      public short getMinorVersion()
	{ return minor_version; }
}
