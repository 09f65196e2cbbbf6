/*
 * Marks an RSA key as public. Every constructor passes its arguments to RSAKey, and a true
 * isPublic makes RSApkcs1 pad with block type 2 when encrypting and accept only type 1 when
 * decrypting.
 */
package talletix;

import hal.math.Bignum;

import java.util.Date;

/**
   RSAPublicKey has a modulus and an exponent.
*/

public class RSAPublicKey extends RSAKey {
    public RSAPublicKey (byte [] key, Entity e, Date date) {
        super(key,e,date);
    }

    public RSAPublicKey (Entity e, Date date) {
        super(e, date);
    }

    public RSAPublicKey (byte [] key) {
        super(key);
    }

    public RSAPublicKey (Bignum mod, Bignum exp) {
        super(mod, exp);
    }

    public RSAPublicKey () {}

    public boolean isPublic() {return true;}
}
