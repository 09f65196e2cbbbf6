/*
 * Applies PKCS1 padding around raw RSA operations on whole messages of up to k-11 octets, where k
 * is the modulus length. encrypt builds the padded block and raises it to the key's exponent.
 * decrypt inverts this and checks the padding. The key's isPublic decides the block type: type 2
 * with random nonzero padding under a public key, type 1 with FF padding under a private key.
 * initialize supplies the random source that type 2 padding needs.
 */
package talletix;

import hal.math.Bignum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Straightforward implementation of PKCS1.
*/

public class RSApkcs1 extends Cipher {
    /* Random Bit Source for generating padding octets. Used when
       encrypting with a public key; the octets drawn are nonzero. */

    protected RandomBitsSource rbs;

    public RSApkcs1() throws CoderException {}

    public int blockSize() {
        return 0; // data length is flexible with PKCS1
    }

    public void generateKeys (RandomBitsSource rbs, int mod) {}

    public void encryptOp (byte [] in, int inOff,
                           byte [] out, int outOff)
                            throws CipherException {
        // Per-block operations are refused, so callers use encrypt and decrypt, which handle
        // padding.
        throw new CipherException("encryptOp illegally used with RSApkcs1");
    }

    public void decryptOp (byte [] in, int inOff,
                           byte [] out, int outOff)
                            throws CipherException {
        throw new CipherException("decryptOp illegally used with RSApkcs1");
    }

    public void initialize (RandomBitsSource r, int gka) {
        // Must be called before encrypting under a public key, because the random padding octets
        // are drawn from rbs.
        rbs = r;
    }

    /** PKCS1 encryption function:
        00 | BT | PS | 00 | Data
        PS is at least 8 octets long; it is either all FF bytes, or
        random nonzero bytes.
    */

    public byte [] encrypt (byte [] bytes) throws CipherException {
        try {
            RSAKey key = (RSAKey) encryptionKey;
            int k = Utils.length(key.modulus);
            // The 11 reserved octets are the leading 00, the block type, at least 8 padding octets
            // and the 00 separator.
            if (bytes.length > k-11) throw new CipherException("Data too long");
            byte [] eb = new byte [k];
            eb[0] = 0;
            eb[1] = (byte) (key.isPublic() ? 2 : 1);
            // Example: with k=128 and 20 data bytes, indices 2..106 hold 105 padding octets, index
            // 107 holds 00, and the data fills 108..127.
            for (int i = 2; i < k-1-bytes.length; i++) {
                if (eb[1] != 1) {
                    byte b;
                    // Zero is drawn again because decrypt treats the first 00 after the block type
                    // as the end of the padding.
                    while ((b = rbs.randomByte())==0)
                        ;
                    eb[i] = b;
                }
                else eb[i] = (byte) 255;
            }
            eb[k-1-bytes.length] = 0;
            System.arraycopy(bytes, 0, eb, k-bytes.length, bytes.length);
            ByteArrayInputStream is = new ByteArrayInputStream(eb);
            Bignum x = Utils.inputBignum(k, is);
            RSA rsa = new RSA(key);
            Bignum y = rsa.performOp(x);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Utils.output(y,os);
            byte [] out = os.toByteArray();
            // The result is right-aligned in a zero-filled buffer of k octets, so the ciphertext
            // has the fixed length that decrypt requires.
            byte [] outbuf = new byte[k];
            for (int i=0; i<k-out.length; i++) outbuf[i]=0;
            System.arraycopy(out, 0, outbuf, k-out.length, out.length);
            return outbuf;
        }
        catch (IOException e) {
            throw new CipherException (e.toString());
        }
    }

    public byte [] decrypt (byte [] bytes) throws CipherException {
        try {
            RSAKey key = (RSAKey) decryptionKey;
            int k = Utils.length(key.modulus);
            if (bytes.length != k)
                throw new CipherException("Incorrect block length "
                                          + bytes.length
                                          + " (modulus length " + k + ")");
            // A block shorter than 11 octets cannot hold the minimum padding.
            if (k < 11)
                throw new CipherException("Incorrect encrypted block");
            ByteArrayInputStream is = new ByteArrayInputStream(bytes);
            Bignum y = Utils.inputBignum(k, is);
            if (Bignum.cmp2(y, key.modulus) >= 0)
                throw new CipherException
                    ("Encrypted data is greater than the modulus");
            RSA rsa = new RSA(key);
            Bignum x = rsa.performOp(y);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Utils.output(x,os);
            byte [] out = os.toByteArray();
            byte [] eb = new byte[k];
            // Restores leading zero octets that the number's encoding dropped, so the indices
            // match the layout built by encrypt.
            for (int i=0; i<k-out.length; i++) eb[i]=0;
            System.arraycopy(out, 0, eb, k-out.length, out.length);
            if (eb[0] != 0) 
                throw new CipherException("Incorrect encrypted block");
            int dataInd = 2;
            switch (eb[1]) {
              case 1 :
                  // Type 1 is valid only under a public key, which is the case when checking
                  // something encrypted with a private key.
                  if (!key.isPublic())
                      throw new CipherException("Incorrect encrypted block");
                  while (dataInd < k && (eb[dataInd]&0xff) == 255) dataInd++;
                  // A 00 separator must follow at least 8 padding octets. With k=128 and the
                  // separator at index 107, dataInd-2 is 105 and the data starts at 108.
                  if (dataInd >= k || eb[dataInd] != 0 || dataInd - 2 < 8)
                      throw new CipherException("Incorrect encrypted block");
                  dataInd++;
                  break;
              case 2 :
                  if (key.isPublic())
                      throw new CipherException("Incorrect encrypted block");
                  while (dataInd < k && eb[dataInd] != 0) dataInd++;
                  if (dataInd >= k || eb[dataInd] != 0 || dataInd - 2 < 8)
                      throw new CipherException("Incorrect encrypted block");
                  dataInd++;
                  break;
              default:
                  throw new CipherException("Incorrect encrypted block");
            }
            // Everything after the separator is returned, so k=128 with data at index 108 gives 20
            // bytes.
            byte [] data = new byte[k-dataInd];
            System.arraycopy(eb, dataInd, data, 0, data.length);
            return data;
        }
        catch (IOException e) {
            throw new CipherException (e.toString());
        }
    }

    public String algName() {
        return "RSA PKCS1";
    }
}
