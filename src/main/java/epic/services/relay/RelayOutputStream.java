/*
 * Writes each networkWrite buffer to a wrapped OutputStream and forwards flush and close to it;
 * close drops the reference, so a later flush or close does nothing.
 */
package epic.services.relay;

import epic.services.streams.NetOutputStream;

import java.io.IOException;
import java.io.OutputStream;

public class RelayOutputStream extends NetOutputStream
{
	OutputStream _os;

	public RelayOutputStream(){}

	public RelayOutputStream(OutputStream os) throws IOException
	{
		_os = os;
	}

	public void networkWrite(byte[] b, int len) throws IOException 
	{
		_os.write( b, 0, len );
	}

	public void flush() throws IOException
	{
		if( _os != null ) _os.flush();
	}

	public void close() throws IOException
	{
		if( _os != null ) {
			_os.close();
			_os = null;
		}
	}

	void _threadEndHook()
	{
		try { close(); } catch(IOException e){}
	}
}
