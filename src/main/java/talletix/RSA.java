package talletix;

import hal.math.Bignum;

/** The raw RSA operation: x to the key's exponent, modulo its modulus. */

public class RSA {
    protected RSAKey key;

    public RSA(RSAKey k) {
        key = k;
    }

    public Bignum performOp(Bignum x) {
        // Raw operation with no padding, meaningful only for x below the modulus.
        return Bignum.modexp(x, key.exponent, key.modulus);
    }
}
