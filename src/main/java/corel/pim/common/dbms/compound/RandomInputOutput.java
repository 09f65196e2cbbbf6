package corel.pim.common.dbms.compound;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This interface is a simplified subset of java.io.RandomAccessFile
 */

public interface RandomInputOutput extends DataInput, DataOutput {

	/**
	 * Offset, in bytes from the start, of the next read or write.
	 */
	public long   getStreamPointer() throws IOException;
	/**
	 * Later reads and writes start at this absolute offset.
	 */
	public void   seek(long StreamPointer) throws IOException;
	public long   length() throws IOException;		
}
