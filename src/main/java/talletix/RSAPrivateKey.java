package talletix;

import talletix.ASN1.ASN1Header;
import talletix.ASN1.ASN1Utils;

import hal.math.Bignum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
   RSAPrivateKey contains modulus (from superclass) and exponent together
   with the private key parameters.
*/

public class RSAPrivateKey extends RSAKey implements Streamable {
    /**
     * Within this class only input() sets these fields. The constructors leave them unset,
     * although output() and length() encode them.
     */
    protected Bignum publicExponent;
    protected Bignum prime1; // p and q
    protected Bignum prime2;
    protected Bignum exponent1; // d mod (p-1)
    protected Bignum exponent2; // d mod (q-1)
    protected Bignum coefficient; // (inverse of q) mod p
    
    public RSAPrivateKey (byte [] key, Entity e, Date date) {
        super(key,e,date);
    }

    public RSAPrivateKey (Entity e, Date date) {
        super(e, date);
    }

    public RSAPrivateKey (byte [] key) {
        super(key);
    }

    public RSAPrivateKey (Bignum mod, Bignum exp) {
        // not super(mod, exp): its encoding calls output(), which needs the primes
        modulus = mod;
        exponent = exp;
    }

    public RSAPrivateKey () {}

    /**
     * The file must hold the same layout that input() parses.
     */
    public RSAPrivateKey (File f) throws FileNotFoundException, IOException {
        InputStream is = new FileInputStream(f);
        input(is);
    }

    public boolean isPublic() {return false;}

    /**
     * Reads nine integers in a fixed order: version, modulus, public exponent, private exponent
     * (stored in the inherited exponent), p, q, d mod (p-1), d mod (q-1) and the inverse of q mod
     * p. This order must match the order output() writes them in.
     */
    public void input (InputStream is) throws IOException {
        ASN1Header h = new ASN1Header();
        // The first header belongs to the enclosing structure. It is read only to move past it,
        // and its length is never checked against the bytes that follow.
        h.input(is);
        // Each call after the first loads the next element's header into h. inputASN1Integer then
        // reads that element's value from the same stream.
        h.input(is);
        // The version value is read and discarded. output() always writes 0 here.
        ASN1Utils.inputASN1Integer(h, is); // version
        h.input(is);
        modulus = ASN1Utils.inputASN1Integer(h, is);
        h.input(is);
        publicExponent = ASN1Utils.inputASN1Integer(h, is);
        h.input(is);
        exponent = ASN1Utils.inputASN1Integer(h, is);
        h.input(is);
        prime1 = ASN1Utils.inputASN1Integer(h, is);
        h.input(is);
        prime2 = ASN1Utils.inputASN1Integer(h, is);
        h.input(is);
        exponent1 = ASN1Utils.inputASN1Integer(h, is);
        h.input(is);
        exponent2 = ASN1Utils.inputASN1Integer(h, is);
        h.input(is);
        coefficient = ASN1Utils.inputASN1Integer(h, is);
    }

    /**
     * Each integer's header is built first so its totalLength is known before anything is written.
     * The outer structure header is sized from the sum of those lengths. Each header is then
     * followed by its value, in the same order input() reads them.
     */
    public void output (OutputStream os) throws IOException {
        ASN1Header ver = ASN1Utils.integerHeader(0);
        ASN1Header mod = ASN1Utils.integerHeader(modulus);
        ASN1Header pubExp = ASN1Utils.integerHeader(publicExponent);
        ASN1Header privExp = ASN1Utils.integerHeader(exponent);
        ASN1Header p1 = ASN1Utils.integerHeader(prime1);
        ASN1Header p2 = ASN1Utils.integerHeader(prime2);
        ASN1Header e1 = ASN1Utils.integerHeader(exponent1);
        ASN1Header e2 = ASN1Utils.integerHeader(exponent2);
        ASN1Header c = ASN1Utils.integerHeader(coefficient);
        // The outer length is the sum of each child's totalLength, which covers header plus
        // content bytes. For that reason it must go out before any child.
        ASN1Utils.structHeader(
            ver.totalLength()
            + mod.totalLength()
            + pubExp.totalLength()
            + privExp.totalLength()
            + p1.totalLength()
            + p2.totalLength()
            + e1.totalLength()
            + e2.totalLength()
            + c.totalLength()).output(os);
        ver.output(os);
        ASN1Utils.outputASN1Integer(0, os);
        mod.output(os);
        ASN1Utils.outputASN1Integer(modulus, os);
        pubExp.output(os);
        ASN1Utils.outputASN1Integer(publicExponent, os);
        privExp.output(os);
        ASN1Utils.outputASN1Integer(exponent, os);
        p1.output(os);
        ASN1Utils.outputASN1Integer(prime1, os);
        p2.output(os);
        ASN1Utils.outputASN1Integer(prime2, os);
        e1.output(os);
        ASN1Utils.outputASN1Integer(exponent1, os);
        e2.output(os);
        ASN1Utils.outputASN1Integer(exponent2, os);
        c.output(os);
        ASN1Utils.outputASN1Integer(coefficient, os);
    }
    
    /**
     * Builds the same headers as output() without writing anything. It returns the full encoded
     * size, including the outer header. If the set of fields written by output() changes, this
     * method must change with it.
     */
    public int length() {
        ASN1Header ver = ASN1Utils.integerHeader(0);
        ASN1Header mod = ASN1Utils.integerHeader(modulus);
        ASN1Header pubExp = ASN1Utils.integerHeader(publicExponent);
        ASN1Header privExp = ASN1Utils.integerHeader(exponent);
        ASN1Header p1 = ASN1Utils.integerHeader(prime1);
        ASN1Header p2 = ASN1Utils.integerHeader(prime2);
        ASN1Header e1 = ASN1Utils.integerHeader(exponent1);
        ASN1Header e2 = ASN1Utils.integerHeader(exponent2);
        ASN1Header c = ASN1Utils.integerHeader(coefficient);
        return ASN1Utils.structHeader(
            ver.totalLength()
            + mod.totalLength()
            + pubExp.totalLength()
            + privExp.totalLength()
            + p1.totalLength()
            + p2.totalLength()
            + e1.totalLength()
            + e2.totalLength()
            + c.totalLength()).totalLength();
    }
}
