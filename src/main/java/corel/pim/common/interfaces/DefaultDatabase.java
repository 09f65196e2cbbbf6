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
  public boolean deleteProfileString(String sectionName,String keyName);
  public void setProfileString(String sectionName,String keyName,String keyValue);
  public String getProfileString(String sectionName,String keyName,String keyDefault);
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
