/*
 * Holds one heartbeat time as milliseconds since the epoch and formats it with Date.toString in
 * the default time zone; the no-argument constructor leaves it at 0.
 */
package epic.services.management;

import java.util.Date;

public class Heartbeat {
	long _heartbeatDate;

	public Heartbeat() {
	}
	
	public Heartbeat(long date) {
		_heartbeatDate = date;
	}

	public void setHeartbeatDate(long date) {
		_heartbeatDate = date;
	}

	public long getHeartbeatDateLng() {
		return _heartbeatDate;
	}

    public String getHeartbeatDate() {
        Date hbDate = new Date();
        hbDate.setTime(_heartbeatDate);
        
        return hbDate.toString();
    }
}
