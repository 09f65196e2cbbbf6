/*
 * Holds an RSA modulus and exponent and keeps the key bytes inherited from Key matched with their
 * ASN.1 encoding. setBytes parses a nonempty encoding into the two numbers, and setModulusExponent
 * goes the other way by re-encoding. input and output read and write one structure header followed
 * by two INTEGERs, modulus first. length computes the size of that same encoding without writing
 * it. Subclasses answer isPublic, which RSApkcs1 uses to choose and check the padding block type.
 */
package talletix;

import talletix.ASN1.ASN1Header;
import talletix.ASN1.ASN1Utils;

import hal.math.Bignum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Super class of public and private keys in the RSA cipher.
 * Has a modulus and an exponent.
 */

public abstract class RSAKey extends Key implements Streamable {
    /**
     * Both stay null until an encoding is parsed or setModulusExponent assigns them, and output
     * and length need both set.
     */
    protected Bignum modulus;
    protected Bignum exponent;

    /**
       keyBytes contains BER representation of modulus and
       exponent.
    */

    public RSAKey (byte [] key, Entity e, Date date) {
        super(key,e,date);
    }

    public RSAKey (Entity e, Date date) {
        // An empty array means there is no encoding yet; setBytes skips parsing when the array has
        // zero length.
        this(new byte[0], e, date);
    }

    public RSAKey (byte [] key) {
        this(key,null,null);
    }

    public RSAKey (Bignum mod, Bignum exp) {
        // The key bytes come from encoding mod and exp here, so the numbers and the bytes start
        // out consistent.
        setModulusExponent(mod, exp);
    }

    public RSAKey () {
        this(new byte [0], null, null);
    }

    /**
       @param key Should consist of BER representation of modulus and
       then exponent.
    */

    public void setBytes(byte [] key) {
        super.setBytes(key);
        // A read error is swallowed, so the fields keep their old values, or only modulus changes
        // if the error comes while reading the exponent.
        if (keyBytes.length != 0) try {
            input(new ByteArrayInputStream(keyBytes));
        }
        catch (IOException e) {}
    }

    /**
       @return length of modulus in octets (including potential
       leading zero octet).
    */

    public int modulusLength() {
        return Utils.length(modulus);
    }

    public Bignum getModulus() {
        return modulus;
    }

    public Bignum getExponent() {
        return exponent;
    }

    public void setModulusExponent(Bignum mod, Bignum exp) {
        modulus = mod;
        exponent = exp;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // output reads both fields, so they must be assigned before this re-encoding refreshes
            // keyBytes.
            output(os);
            keyBytes = os.toByteArray();
        }
        catch (IOException e) {}
    }

    public void input (InputStream is) throws IOException {
        ASN1Header h = new ASN1Header();
        // The first header read is the enclosing structure, whose length is not checked. The
        // second is the modulus INTEGER header, which inputASN1Integer uses to read the body.
        h.input(is);
        h.input(is);
        modulus = ASN1Utils.inputASN1Integer(h, is);
        h.input(is);
        exponent = ASN1Utils.inputASN1Integer(h, is);
    }

    public void output (OutputStream os) throws IOException {
        // The integer headers are built first because the structure header's length is the sum of
        // both integers' totalLength.
        ASN1Header hm = ASN1Utils.integerHeader(modulus);
        ASN1Header he = ASN1Utils.integerHeader(exponent);
        ASN1Header h =
            ASN1Utils.structHeader(hm.totalLength()
                                   + he.totalLength());
        h.output(os);
        hm.output(os);
        ASN1Utils.outputASN1Integer(modulus, os);
        he.output(os);
        ASN1Utils.outputASN1Integer(exponent, os);
    }

    public int length() {
        ASN1Header hm = ASN1Utils.integerHeader(modulus);
        ASN1Header he = ASN1Utils.integerHeader(exponent);
        ASN1Header h =
            ASN1Utils.structHeader(hm.totalLength()
                                   + he.totalLength());
        // Gives the full size that output would write, structure header included.
        return h.totalLength();
    }

    public void initialize(InputStream is) throws KeyManagementException {
        try {
            input(is);
        }
        catch (IOException e) {
            // I/O failures are reported as KeyManagementException, carrying only the message text.
            throw new KeyManagementException(e.toString());
        }
    }

    public void save(OutputStream os) throws KeyManagementException {
        try {
            output(os);
        }
        catch (IOException e) {
            throw new KeyManagementException(e.toString());
        }
    }

    public String toString() {
        return "modulus = " + modulus + ", exponent = " + exponent;
    }

    public abstract boolean isPublic();
}
