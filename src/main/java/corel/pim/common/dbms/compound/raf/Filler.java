/*
 * Writes a requested number of zero bytes to any DataOutput from one shared 4096-byte array.
 */
package corel.pim.common.dbms.compound.raf;

import java.io.DataOutput;
import java.io.IOException;

/** Class for a thread-safe filler.
 *
 */
class Filler
{ static final int s_fillerSize=4096;
	static final byte s_filler[];

	static//initialize s_filler.
	{	s_filler=new byte[s_fillerSize];
	}


	public static void fill(DataOutput out,long nbBytes)
	throws IOException
	{	while(nbBytes>0)
		{	int size;

			// Writes in pieces of at most 4096 bytes, so 10000 bytes go out as 4096, 4096 and
			// 1808.
			if(nbBytes>s_fillerSize)
			{	size=s_fillerSize;
			}
			else
			{	size=(int)nbBytes;
			}

			out.write(s_filler,0,size);
			nbBytes-=size;
		}
	}

}//end class
