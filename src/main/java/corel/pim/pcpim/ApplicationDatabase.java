/*
 * Keeps a static, ordered list of the applications the desktop can host, seeded with three
 * RecordDatabase entries. An application's index is its position in the Vector, so removing one
 * shifts every later index down. Name lookups scan in order, compare names exactly with equals,
 * and take the first match, giving -1 or null when nothing matches.
 */
package corel.pim.pcpim;

import java.util.Vector;

public class ApplicationDatabase {
    static Vector appDetails;

    static {
        // The seed order fixes the starting indices: Calendar 0, Address Book 1, Email 2.
        appDetails = new Vector();
        appDetails.addElement(new RecordDatabase("Calendar", "corel.pim.appointment.AppointmentBook", "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAASABIAAARO0MhJq71YArM7/9uEgKQ3igeQrmpbCXAsx6ckHwKO09Tj/8BfzfAQFI/G5GMYbPqYiUdUqWRKncJedIo8WrHZyWFMLpOHiLR6vc6435gIADs", 100, true, true));
        appDetails.addElement(new RecordDatabase("Address Book", "corel.pim.address.Address", "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAASABIAAAQ+0MhJq7046827BWAoXgBhnifwmUzbmkBSlSgaz7WtIKpE5wTA4tAziI6gYdF4eDifT+KsCYUufciRZ8v1RAAAOw", 50, true, false));
        appDetails.addElement(new RecordDatabase("Email", "corel.pim.emailclient.EmailClient", "R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAASABIAAARV0MhJq724gs0718iBPCTpOIy3PWNpMs52zAhQhvNRyp07uw+exEYS/XaAA8AQBDqFQZVUeQHUNFRLcknZSrfYnDjHnWwQ6LRAUSt302iR2/ztZO6UCAA7", 100, false, false));
    }

    public static int getEmailIndex() {
        return getApplicationIndex("Email");
    }

    public static int getAddressIndex() {
        return getApplicationIndex("Address Book");
    }

    public static int getAppointmentIndex() {
        return getApplicationIndex("Calendar");
    }

    public static int getApplicationIndex(String applicationName) {
        // With the seed list unchanged, getApplicationIndex("Email") returns 2; an unknown or
        // differently cased name returns -1.
        for (int Count = 0; Count < appDetails.size(); ++Count) {
            if (((RecordDatabase) appDetails.elementAt(Count)).getName().equals(applicationName)) {
                return Count;
            }
        }

        return -1;
    }

    public static void addApplication(RecordDatabase appDetail) {
        // Duplicate names are accepted, but name lookups always find the earlier entry.
        appDetails.addElement(appDetail);
        appDetails.trimToSize();
    }

    public static void removeApplication(String applicationName) {
        // Only the first entry with the name is removed; entries after it move up one index.
        RecordDatabase appDetail = getApplication(applicationName);

        if (appDetail != null) {
            appDetails.removeElement(appDetail);
            appDetails.trimToSize();
        }
    }

    public static RecordDatabase getApplication(String applicationName) {
        for (int Count = 0; Count < appDetails.size(); ++Count) {
            if (((RecordDatabase) appDetails.elementAt(Count)).getName().equals(applicationName)) {
                return (RecordDatabase) appDetails.elementAt(Count);
            }
        }

        return null;
    }

    public static RecordDatabase getApplication(int index) {
        // Out-of-range indices, including the -1 from a failed name lookup, give null.
        if (index > -1 && index < appDetails.size()) {
            return (RecordDatabase) appDetails.elementAt(index);
        }

        return null;
    }

    public static int numberOfApplication() {
        return appDetails.size();
    }
}
