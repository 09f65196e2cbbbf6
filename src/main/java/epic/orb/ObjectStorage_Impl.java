/*
 * Stores objects as files named by relative paths, optionally under the base directory dir, and
 * keeps in-memory named locks. Every path goes through pathCheck, and FileIOCI does the reading
 * and writing. The locks in locktable are keyed by the raw name and are independent of the files.
 */
package epic.orb;

import java.io.File;
import java.util.Hashtable;

public class ObjectStorage_Impl 
  implements ObjectStorage
{
  Hashtable locktable = new Hashtable();
  String dir;

  public ObjectStorage_Impl()
  {}

  public ObjectStorage_Impl(String dir)
  {
    this.dir = dir;
  }

  public String saveObject(Object obj, String fname)
    throws EPICException, java.io.IOException
  {
    File file = null;
    // With no name given, "H" plus the current millisecond count is tried, for example "H5000",
    // with a fresh timestamp until no such file exists. The name chosen is returned.
    if( fname == null ){
      do{
	fname = "H" + System.currentTimeMillis();
	file = pathCheck(fname);
      }while( file.exists() );
    } else {
      file = pathCheck(fname);
    }
    FileIOCI ioci = new FileIOCI(file);
    ioci.save(obj);
    return fname;
  }

  public Object loadObject(String fname)
    throws EPICException, java.io.IOException
  {
    File file = pathCheck(fname);
    FileIOCI ioci = new FileIOCI(file);
    return ioci.load();
  }

  public boolean lock(String fname, long timeout)
    throws EPICException
  {
    Lock fl = null;
    pathCheck(fname);
    synchronized(locktable)
    {
      // The first lock on a name creates its Lock and succeeds at once without calling Lock.lock.
      // Later callers wait on that Lock up to timeout, outside the table monitor.
      if( (fl = (Lock)locktable.get(fname)) == null ){
	fl = new Lock();
	locktable.put(fname, fl);
	return true;
      }
    }
    return fl.lock(timeout);
  }

  public void unlock(String fname)
    throws IllegalMonitorStateException
  {
    Lock fl = null;
    // A name never locked through this instance has no entry and raises
    // IllegalMonitorStateException.
    if( (fl = (Lock)locktable.get(fname)) == null ){
      throw new IllegalMonitorStateException(fname);
    }
    fl.unlock();
  }

  public boolean isLocked(String fname)
  {
    Lock fl = null;
    if( (fl = (Lock)locktable.get(fname)) == null ){
      return false;
    }
    return fl.isLocked();
  }

  public boolean delete(String fname)
    throws EPICException, java.io.IOException
  {
    File file = pathCheck(fname);
    return file.delete();
  }

  public boolean exists(String fname)
    throws EPICException, java.io.IOException
  {
    File file = pathCheck(fname);
    return file.exists();
  }

  public boolean rename(String fname1, String fname2)
    throws EPICException, java.io.IOException
  {
    File file1 = pathCheck(fname1);
    File file2 = pathCheck(fname2);
    return file1.renameTo(file2);
  }

  private File pathCheck(String fname) throws EPICException
  {
    // path name has ".."
    if( fname.indexOf("..") >= 0 ){
      throw new EPICException("\"..\" is not allowed. " 
			      + fname);
    }

    // check absolute path
    File file = new File(fname);
    if( file.isAbsolute() ){
      throw new EPICException("absolute path is not alloewd. "
			      + fname);
    }
    if( dir != null ){
      fname = dir + File.separator + fname;
      file = new File(fname);
    }
    return file;
  }
}
