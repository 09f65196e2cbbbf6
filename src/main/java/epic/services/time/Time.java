/*
 * Returns the current local date and time as java.util.Date's toString text.
 */
package epic.services.time;

import java.util.Date;

public class Time {
    public Time() {
    }

    public String getTime() {
        return new Date().toString();
    }
}
