/*
 * Contract for a named object store. Objects are saved and loaded under file names, names can be
 * locked with a timeout and unlocked, and files can be deleted, renamed or tested for existence.
 * Every operation may fail with EPICException or IOException.
 */
package epic.orb;

public interface ObjectStorage 
{
  public String saveObject(Object obj, String fname)
    throws EPICException, java.io.IOException;
  public Object loadObject(String fname)
    throws EPICException, java.io.IOException;

  public boolean lock(String fname, long timeout)
    throws EPICException, java.io.IOException;
  public void unlock(String fname)
    throws IllegalMonitorStateException, EPICException,
	   java.io.IOException;
  public boolean isLocked(String fname)
    throws EPICException, java.io.IOException;

  public boolean delete(String fname)
    throws EPICException, java.io.IOException;
  public boolean rename(String fname1, String fname2)
    throws EPICException, java.io.IOException;
  public boolean exists(String fname)
    throws EPICException, java.io.IOException;
}
