package corel.pim.common.interfaces;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;

import java.util.Vector;

/** This interface defines some of the functionality that needs to be invoked on the database.
 *  @see         Database
 */

public interface DefaultDatabase extends Database 
{
  public void newStructure() throws DBMSException;
  public boolean checkCompatibility();
  /**
   * The parameters are section and key; setProfileString adds the value and getProfileString adds
   * a default returned when the key is absent.
   */
  public boolean deleteProfileString(String string1,String string2);
  public void setProfileString(String string1,String string2,String string3);
  public String getProfileString(String string1,String string2,String string3);
  public void checkAlarms(Vector pim,Vector docmgr);
  /**
   * version gives the whole version as a long; versionMajor and versionMinor give its parts.
   */
  public long version();
  public int versionMajor();
  public int versionMinor();
  public void save()  throws DBMSException;
  public boolean canSave();
}
