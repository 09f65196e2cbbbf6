package corel.af.persist.novera;

import epic.orb.EPICException;
import epic.services.filesystem.NetFileOutputStream_Proxy;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Provide interfaces for stream IO.
 */
public class NoveraOutputStream extends OutputStream
{
    DataOutputStream  m_fOut;
    PrintStream       m_fps;
	NetFileOutputStream_Proxy m_fOutProxy;

    /**
     * Constructor for the temporary stream.
     * @param fOutProxy  stream proxy.
     */
    public NoveraOutputStream(NetFileOutputStream_Proxy fOutProxy)
    {
        m_fOutProxy = fOutProxy;
    }

    /**
     * write byte and length.
     * @param fdat byte[] chunk of data.
     * @param flen length of data.
     * @exception java.io.IOException
     *             Error in writing.
     */
    public void write(byte[] fdat, int flen) throws IOException
    {
        // Always writes from offset 0; this is not the three-argument OutputStream write.
        m_fOutProxy.write(fdat, 0, flen);
    }

    /**
     * write byte.
     * @param fdat int chunk of data.
     * @exception java.io.IOException
     *             Error in writing.
     */
    public void write(int fdat) throws IOException
    {
		m_fOutProxy.write(fdat);
    }

    /**
     * Throw out a String to Server side.
     * @param line String
     * @exception java.io.IOException
     *             Error in printing data to Server.
     */
    public void printLine(String line) throws IOException
    {
		// getBytes(int,int,byte[],int) keeps only the low byte of each char, so text outside
		// Latin-1 is lost.
		line = line + "\n";
	int len = line.length();
	// The buffer is at least 1024 bytes, but only len bytes are sent.
	byte[] buffer = new byte[Math.max(1024, len)];
	line.getBytes(0,len,buffer,0);
	m_fOutProxy.write(buffer,0,len);
    }

    /**
     * Flush the stream.
     * @exception java.io.IOException
     *             Data stream errors.
     */
    public void flush() throws IOException
    {
		try {
	    	m_fOutProxy.flush();
	}
	catch(EPICException e){	throw new IOException(e.getMessage());	}
    }

    /**
     * close the stream.
     * @exception java.io.IOException
     *             Data stream errors.
     */
    public void close() throws IOException
    {
		try { m_fOutProxy.close();	} 
	catch(EPICException e){ throw new IOException(e.getMessage());	}
    }

}
