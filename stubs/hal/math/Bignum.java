/*
 * Stand-in for hal.math.Bignum, the outside big-integer library the talletix crypto code uses.
 * Only the members talletix calls; the arithmetic is handed on to java.math.BigInteger.
 */
package hal.math;

import java.math.BigInteger;

public class Bignum {
    private BigInteger v;

    public Bignum(int n) {
        v = BigInteger.valueOf(n);
    }

    public Bignum(Bignum b) {
        v = b.v;
    }

    private Bignum(BigInteger b) {
        v = b;
    }

    public void addeq(Bignum b) {
        v = v.add(b.v);
    }

    public void lshifteq(int n) {
        v = v.shiftLeft(n);
    }

    /** shifts the magnitude right, keeping the sign */
    public void rshifteq(int n) {
        v = v.signum() < 0 ? v.negate().shiftRight(n).negate() : v.shiftRight(n);
    }

    public void negate() {
        v = v.negate();
    }

    public boolean negative() {
        return v.signum() < 0;
    }

    /** number of significant bits of the magnitude */
    public int countbits() {
        return v.abs().bitLength();
    }

    /** least significant 32-bit word of the magnitude */
    public int lsw() {
        return v.abs().intValue();
    }

    /** compares a and b: negative, zero or positive */
    public static int cmp2(Bignum a, Bignum b) {
        return a.v.compareTo(b.v);
    }

    /** (base ** exp) mod m */
    public static Bignum modexp(Bignum base, Bignum exp, Bignum m) {
        return new Bignum(base.v.modPow(exp.v, m.v));
    }

    public String toString() {
        return v.toString(16);
    }
}
