package talletix;

/** The SHA-1 message digest. */

public class SHA extends MessageDigest {
    /**
     * The algorithm name passed to the superclass is the only thing this class sets.
     */
    public SHA() {
        super("SHA-1");
    }
}
