/*
 * Supplies random bytes one at a time from one shared SecureRandom.
 */
package talletix;

import java.security.SecureRandom;

/** Random bits from the JDK's java.security.SecureRandom. */

public class SimpleRandomBitsSource extends RandomBitsSource {
    private SecureRandom random = new SecureRandom();

    public void seed(byte [] seed) {
        // SecureRandom mixes these bytes into its seed rather than replacing it.
        random.setSeed(seed);
    }

    public byte randomByte() {
        byte [] b = new byte[1];
        random.nextBytes(b);
        return b[0];
    }
}
