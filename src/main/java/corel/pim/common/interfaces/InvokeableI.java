package corel.pim.common.interfaces;

import java.awt.Image;

/** This is the interface which the embedables need to implement so that they can be invoked.
 *  All of the list of methods will be required to be provided by the embedable.
 */

public interface InvokeableI 
{
 /**
  * setParent must come before the other calls, since most are passed on to the parent frame.
  */
 public void setParent(AppFrameI af);
 public EmailI getEmailApp();
 public AddressI getAddressBook();
 public SendAppointmentI getAppointment();
 public void copy(String str);
 public void cut(String str);
 public String paste();
 public void setProfileString(String sectionName,String keyName,String keyValue);
 public String getProfileString(String sectionName,String keyName,String keyDefault);
 public DefaultDatabase getDatabase();
 public void start();
 public void shutDown();
 public void init();
 public void stop();
 public Image loadImage(String str);
 public Image decodeImage(String str);
}
