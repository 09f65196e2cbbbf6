package talletix;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

/**
 * The login password's protection: the client encrypts with the server certificate's public key
 * (novcert.der), the Management service decrypts with its private key (novkey.der); both are
 * made by .ci/services/slapd.sh.
 */
public class RSApkcs1Test {

    @Test
    public void passwordEncryptedWithCertificateDecryptsWithPrivateKey() throws Exception {
        X509 cert = new X509(new FileInputStream("novcert.der"));
        RSApkcs1 enc = new RSApkcs1();
        enc.initialize(new SimpleRandomBitsSource(), 0);
        enc.setEncryptionKey(cert.getKey());
        byte[] secret = "challenge+password".getBytes("ISO-8859-1");
        byte[] cipher = enc.encrypt(secret);
        assertFalse(new String(cipher, "ISO-8859-1").contains("password"));

        RSApkcs1 dec = new RSApkcs1();
        dec.setDecryptionKey(new RSAPrivateKey(new File("novkey.der")));
        assertArrayEquals(secret, dec.decrypt(cipher));

        // a block changed in transit is refused, not decrypted to garbage
        cipher[cipher.length / 2] ^= 0x55;
        try {
            dec.decrypt(cipher);
            fail("changed block decrypted");
        } catch (CipherException e) {
        }
    }

    @Test
    public void privateKeyFromModulusAndExponentDecrypts() throws Exception {
        RSApkcs1 enc = new RSApkcs1();
        enc.initialize(new SimpleRandomBitsSource(), 0);
        enc.setEncryptionKey(new X509(new FileInputStream("novcert.der")).getKey());
        byte[] cipher = enc.encrypt("password".getBytes("ISO-8859-1"));

        RSAPrivateKey file = new RSAPrivateKey(new File("novkey.der"));
        RSApkcs1 dec = new RSApkcs1();
        dec.setDecryptionKey(new RSAPrivateKey(file.getModulus(), file.getExponent()));
        assertEquals("password", new String(dec.decrypt(cipher), "ISO-8859-1"));
    }
}
