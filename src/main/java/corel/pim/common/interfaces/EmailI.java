package corel.pim.common.interfaces;

import java.io.ByteArrayOutputStream;

/** This interface is used to send out an email message.
 * */


public interface EmailI 
{
 public String getMyEmailAddress();
 public String getMyRealName();
 /**
  * sendAppointmentReply also takes the id of the appointment being answered.
  */
 public boolean sendNewAppointment(ByteArrayOutputStream data,String dataFlavor,String subject,String todaysDate);
 public boolean sendAppointmentReply(ByteArrayOutputStream data,String dataFlavor,String subject,String todaysDate,Long id);
}
