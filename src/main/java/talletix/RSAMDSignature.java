/*
 * Checks an RSA signature on a document by decrypting it with the public key through RSApkcs1 and
 * parsing the result as a DigestInfo. The DigestInfo's algorithm identifier picks MD2 or MD5, and
 * verify compares that digest of the document with the embedded one. Constructors set up the
 * cipher's keys, and the certificate form also records the signer, the signature bytes and the
 * document.
 */
package talletix;

import talletix.ASN1.ASN1Header;
import talletix.ASN1.ASN1Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** RSA signature over an MD2 or MD5 digest, padded with PKCS1.
*/

public class RSAMDSignature extends Signature {
    protected RSAPublicKey publicKey;
    protected RSAPrivateKey privateKey;

    public RSAMDSignature() {}

    /**
     * Only a decryption key is set, so this instance can verify but not sign.
     */
    public RSAMDSignature(RSAPublicKey pk) {
        this();
        publicKey = pk;
        try {
            cipher = new RSApkcs1();
        }
        catch (CoderException e) {}
        cipher.setDecryptionKey(publicKey);
    }

    public RSAMDSignature(RSAPublicKey pub, RSAPrivateKey priv) {
        this();
        publicKey = pub;
        privateKey = priv;
        try {
            cipher = new RSApkcs1();
        }
        catch (CoderException e) {}
        cipher.setEncryptionKey(privateKey);
        cipher.setDecryptionKey(publicKey);
    }

    public RSAMDSignature(RSAPublicKey pub, RSAPrivateKey priv, byte[] doc) throws CipherException {
        this(pub,priv);
        document = doc;
        sign();
    }

    public RSAMDSignature(X509 s, byte[] sigBytes, byte[] doc) {
        // The certificate's key must be an RSAPublicKey, or the cast throws ClassCastException.
        this((RSAPublicKey)s.key);
        signer = s.holder;
        signatureBytes = sigBytes;
        document = doc;
    }

    public boolean verify () throws AuthenticationException, CipherException {
        try {
            // With a public decryption key, RSApkcs1.decrypt accepts only a block of type 1 and
            // returns the data after the padding.
            ByteArrayInputStream is =
                new ByteArrayInputStream(cipher.decrypt(signatureBytes));
            ASN1Header h = new ASN1Header();
            // These headers are, in order, the outer structure, the algorithm identifier structure
            // and the object identifier.
            h.input(is);
            h.input(is);
            h.input(is); // algorithm identifier
            int[] digestAlg = ASN1Utils.inputASN1ObjectID(h, is);
            // Peeks two octets so that the parameters must be exactly an ASN.1 NULL (05 00), then
            // rewinds so the generic header read and skipBody consume them.
            is.mark(2);
            if (is.read() != 0x05 || is.read() != 0x00)
                throw new CipherException("Malformed signature");
            is.reset();
            h.input(is); // skip the algorithm parameters
            h.skipBody(is);
            h.input(is);
            byte [] digest = h.readBody(is);
            // Any octets left after the digest reject the block.
            if (is.available() != 0)
                throw new CipherException("Malformed signature");
            // The identifier must extend the ASN1Utils.rsaID prefix by at least two components,
            // and the first added component must be 2.
            if (!ASN1Utils.isPrefix(ASN1Utils.rsaID, digestAlg)
                || digestAlg.length < ASN1Utils.rsaID.length + 2)
                throw new CipherException("Unknown digest algorithm");
            if (digestAlg[ASN1Utils.rsaID.length] != 2)
                throw new CipherException("Unknown digest algorithm");
            MessageDigest messageDigest;
            // The second added component chooses the digest: 2 for MD2, 5 for MD5.
            switch(digestAlg[ASN1Utils.rsaID.length + 1]) {
              case 2: messageDigest = new MD2(); break;
              case 5: messageDigest = new MD5(); break;
              default: throw new AuthenticationException
                  ("Unsupported MD" + digestAlg[digestAlg.length-1]);
            }
            // Hashes the stored document and compares the result with the digest taken from the
            // signature.
            messageDigest.update(document);
            messageDigest.computeCurrent();
            return messageDigest.isEqual(digest);
        }
        catch (IOException e) {
            throw new CipherException(e.toString());
        }
    }

    public byte [] sign () {
        return new byte[0];
    }

    public String algName() {
        return "RSA_with_MD";
    }
}
