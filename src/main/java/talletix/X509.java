package talletix;

import talletix.ASN1.ASN1Header;
import talletix.ASN1.ASN1Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Date;

/** 
 * An X509 certificate. 
 * Besides common data, X509 certificates also contain:
 * <ul>
 * <li> an issuer, represented by an X500name.
 * <li> not-before and not-after dates for validity checking.
 * </ul>
 */

public class X509 extends Certificate implements Streamable {
  /** Cached contents */

  protected byte[] contents;      

  /** MD-5 hash of contents */

  protected byte[] fingerprint;

  /** X500 name issuer */
  
  protected X500Name issuer;

  /** Certificate of the issuer */
  
  protected X509 issuerCertificate;

  protected Date notBeforeDate;
  protected Date notAfterDate;


  /*BETTER: generalize using SignatureScheme */

  public X509(InputStream is) throws KeyManagementException {
    super(is);
  }

  public X509(File file) throws KeyManagementException {
    super(file);
  }

  public X509(URL url) throws KeyManagementException {
    super(url);
  }

  public void initialize(InputStream is) throws KeyManagementException {
    try {
      input(is);
    } catch (IOException e) {
      // Only the exception text is carried into KeyManagementException.
      e.printStackTrace();
      throw new KeyManagementException(e.toString());
    }
  }

  public void save(OutputStream os) {
    try {
      // Write errors are dropped, so a failed save does not tell the caller.
      output(os);
    } catch (IOException e) { }
  }

  /** Reads a certificate from an input stream */

  public void input(InputStream IS) throws IOException {
    /* Get contents */

    ASN1Header h = new ASN1Header();
    ByteArrayOutputStream os = new ByteArrayOutputStream();

    // contents keeps the whole certificate, header included, and the fingerprint covers all of it,
    // signature too.
    h.input(IS);
    h.output(os);
    os.write(h.readBody(IS));
    contents = os.toByteArray();
    
    MD5 md5 = new MD5();
    md5.update(contents);
    md5.computeCurrent();
    fingerprint = md5.digestBits;

    ByteArrayInputStream is = new ByteArrayInputStream(contents);

    // This enters the outer sequence; the next header enters the signed part.
    h.input(is);
    h.input(is); /* unsigned cert tag */
    h.input(is); /* skip over version or serial no */
    h.skipBody(is);

    if (h.tag == 0) {
      h.input(is);  /* version was present: skip over serial no */
      h.skipBody(is);
    }

    // The signature algorithm is skipped, not checked; verifySignature always uses RSAMDSignature.
    h.input(is); /* skip over sig info */
    h.skipBody(is);
    issuer = new X500Name();
    // The issuer keeps its raw bytes, which verify compares with the subject's.
    issuer.input(is);

    // This enters the validity sequence. The two dates follow in order.
    h.input(is);
    h.input(is); /* Validity info */
    notBeforeDate = ASN1Utils.inputASN1Date(h, is);
    h.input(is);
    notAfterDate = ASN1Utils.inputASN1Date(h, is);

    holder = new X500Name();
    ((X500Name)holder).input(is); /* Get subject */

    // This enters the public-key info, skips its algorithm identifier and reads the bit string
    // header. The key is always parsed as RSA.
    h.input(is); /* Pub Key tag */
    h.input(is);
    h.skipBody(is);
    h.input(is);

    byte[] pkbuf = ASN1Utils.inputASN1BitString(h, is);
    key = new RSAPublicKey(pkbuf);
  }

  /** Writes a X509 certificate to an output stream */

  public void output(OutputStream os) throws IOException {
    // Writes the bytes as read, so a certificate round-trips byte for byte.
    os.write(contents);
  }

  /** Length of encoding (in bytes). */

  public int length() {
    return contents.length;
  }

  public boolean verify() throws KeyManagementException, AuthenticationException {
    if (!verifyDate()) return false;
    if (issuerCertificate != null && !verifySignature()) /* Skip if root CA */
      return false;
    // Names are compared as raw encodings, so the same name stored with different string types
    // does not match.
    if (issuerCertificate == null /* only a root CA, issued by itself, has none */
	&& !java.util.Arrays.equals(issuer.contents, ((X500Name)holder).contents))
      return false;
    validated = true;
    return true;
  }

  public boolean verifyDate() {
    Date now = new Date();
    
    // Both bounds are inclusive: a time equal to either date passes.
    if (now.before(notBeforeDate) || now.after(notAfterDate)) return false;
    else return true;
  }




  public boolean verifySignature() 
    throws KeyManagementException, AuthenticationException {

    /** BETTER: Sig verification should return false, not throw exceptions */
   
    try {
      ByteArrayInputStream is = new ByteArrayInputStream(contents);
      ByteArrayOutputStream cert = new ByteArrayOutputStream();
      ASN1Header h = new ASN1Header();

      h.input(is);  /* Cert tag */ 
      h.input(is); /* Unsigned cert tag */
      // The signed data is the inner element, header included, copied out of contents.
      h.output(cert);
      cert.write(h.readBody(is));
      byte[] certBytes = cert.toByteArray();

      // This skips the signature algorithm that comes after the signed data.
      h.input(is);
      h.skipBody(is);
      h.input(is); /* Signature */
      byte[] sigBytes = ASN1Utils.inputASN1BitString(h, is);
      
      RSAMDSignature sig = 
	new RSAMDSignature(issuerCertificate, sigBytes, certBytes);

      // A bad signature returns false, but malformed input throws AuthenticationException instead.
      if (sig.verify()) return true;
      else return false;
    } catch (IOException e) { 
      throw new AuthenticationException(e.toString()); 
    } catch (CoderException e) { 
      e.printStackTrace(); 
      throw new AuthenticationException(e.toString()); 
    }
  }

  public X500Name getIssuer() { return issuer; }
  public void setIssuerCertificate(X509 ic) { issuerCertificate = ic; }
  public X509 getIssuerCertificate() { return issuerCertificate; }
  public byte[] getFingerprint() { return fingerprint; }
  
  public String toString() {
    return "fingerprint = " + Utils.toHexString(fingerprint) + 
      ", not before = " + notBeforeDate + 
      ", not after = " + notAfterDate + 
      ", holder = " + holder + ", issuer = " + issuer + ", key = " + key;
  }
}
