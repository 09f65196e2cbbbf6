/*
 * Overrides both serialization methods and passes each call straight to SerialHelperMinMem, so it
 * adds no behaviour of its own.
 */
package corel.pim.pcpim;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.minmem.DatabaseMinMem;
import corel.pim.common.dbms.minmem.SerialHelperMinMem;

import java.io.IOException;

class SerialHelper extends SerialHelperMinMem
{
	public	void serializeOut( DatabaseMinMem db )
				throws IOException, DBMSException
	{
		super.serializeOut( db );
	}
	
	public	boolean	serializeInDatabase( DatabaseMinMem db )
				throws IOException
	{
		return super.serializeInDatabase( db );
	}
}
