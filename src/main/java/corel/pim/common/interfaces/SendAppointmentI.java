/*
 * Two calls pass an appointment as a byte stream with its data flavor, date and address; only
 * setNewAppointment adds a Long identifier.
 */
package corel.pim.common.interfaces;

import java.io.ByteArrayInputStream;

/** Used to share calendar appointments accross applications.
 */

public interface SendAppointmentI 
{
 public void setNewAppointment(ByteArrayInputStream data,String dataFlavor,String date,String address,Long UID);
 public void applyAppointment(ByteArrayInputStream data,String dataFlavor,String date,String address);
}
