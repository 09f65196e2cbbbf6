package corel.quattro.engine;

/** 
 * Holds a web address of the form http://...
 */
public class WWWObject {
    boolean bValid;
    String address;

    public WWWObject() {
        bValid = false;
    }

    /** 
     * Returns whether a valid address has been parsed.
     */
    public boolean isValid() {
        return bValid;
    }

    /** 
     * Accepts the address if it starts with "http://".
     */
    public boolean parseAddress(String what) {
        String addressStr;
        int splitPoint;

        // Input with no colon is rejected and leaves any earlier result in place.
        splitPoint = what.indexOf(':');

        if (splitPoint < 0) {
            return bValid;
        }
        addressStr = what.substring(0, splitPoint).toLowerCase();

        // Input ending right after the colon, such as "http:", is rejected.
        if (!addressStr.equals("http") ||
                !what.startsWith("//", splitPoint + 1)) {
            // A failed parse returns the earlier state, so a valid address is kept after a later
            // rejected one.
            return bValid;
        }

        bValid = true;
        address = what;
        return bValid;
    }

    /** 
     * Returns the parsed address, or null if none is valid.
     */
    public String getAddress() {
        if (bValid) {
            return address;
        } else {
            return null;
        }
    }

}
