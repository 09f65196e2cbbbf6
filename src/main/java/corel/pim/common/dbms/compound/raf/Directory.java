/*
 * Declares a contract for directories of named substreams, which can be created, deleted,
 * enumerated and opened as StreamRAF objects. A StreamRAF can be bound to a data or directory
 * channel at a location, and getDirectory resolves a logical path to another Directory, so
 * directories can nest.
 */
package corel.pim.common.dbms.compound.raf;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;

interface Directory
{

    public void createSubstream( String name )
    throws IOException;

    public void deleteSubstream( String name )
    throws IOException;

    public StreamRAF openStream( String name, boolean readOnly )
    throws IOException;

    public Enumeration getSubstreams()
    throws IOException;

    public void setDataChannel( StreamRAF fs, long location )
    throws IOException;

    public void setDirectoryChannel( StreamRAF fs, long location )
    throws IOException;

    public Directory getDirectory( String logicalPath )
    throws IOException;

    public long directoryLocation( long dataLocation )
    throws IOException;

    public void printSchema( PrintStream to, CompoundFileRAF cf )
    throws IOException;

}
