package talletix;

import hal.math.Bignum;

/**
   To be used when algorithms require random bits, e.g. for generation
   of keys or padding octets.
*/

public abstract class RandomBitsSource {
    /**
       Seeds the random bit source with an octet string.
    */

    public abstract void seed(byte [] seed);

    /**
       Returns a byte of random bits.
    */

    public abstract byte randomByte();

    /** Returns a byte array of length bytes.length, containing random
     * bits.
     */
    public byte [] randomBytes(byte [] bytes) {
        // Fills the given array in place and returns that same array.
        for (int i=0; i<bytes.length; i++) bytes[i] = randomByte();
        return bytes;
    }

    /**
       @return Entropy in octets.
    */

    public int entropy() {return 0;}

    /**
     * Builds the value from (len-1)/8+1 octets, most significant first. len 64 gives 8, len 65
     * gives 9, and len 0 still gives 1.
     */
    public Bignum randomBignum(int len) {
        Bignum val = new Bignum(0);
        for (int i = 0; i<(len-1)/8+1; i++) {
            val.lshifteq(8);
            randomByte();
            val.addeq(new Bignum(randomByte() & 0xff));
        }
        return val;
    }
}
