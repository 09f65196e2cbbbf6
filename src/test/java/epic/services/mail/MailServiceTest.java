package epic.services.mail;

import static org.junit.Assert.*;

import epic.orb.OrbFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mail service, called through Mail_Proxy on the MailDaemon object: it sends by SMTP and reads
 * and deletes by POP3 on the mail servers of .ci/services/mail.sh (account pimtest).
 */
public class MailServiceTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    OrbFixture.start();
  }

  static int find(String[] headers, String subject)
  {
    // Null headers count as no match; the result is a 1-based message number, or 0 if not found.
    for (int i = 0; headers != null && i < headers.length; i++)
      if (headers[i].endsWith(subject))
        return i + 1;
    return 0;
  }

  @Test
  public void sendReadDelete() throws Exception
  {
    Mail_Proxy mail = new Mail_Proxy(OrbFixture.url("MailDaemon"));
    mail.login("pimtest", "pimtest");
    // The timestamp makes the subject unique, so older messages cannot match.
    String subject = "orb test " + System.currentTimeMillis();
    mail.send("pimtest@localhost", subject, "sent through the mail service");

    int n = 0;
    // Delivery is asynchronous: poll up to 50 times at 200 ms, about 10 seconds.
    for (int i = 0; i < 50 && n == 0; i++) {
      n = find(mail.getMailHeaders(), subject);
      if (n == 0)
        Thread.sleep(200);
    }
    assertTrue("the message did not arrive", n > 0);
    // deleteMessage takes the 1-based number find returns.
    mail.deleteMessage(n);
    assertEquals(0, find(mail.getMailHeaders(), subject));
    mail._release();
  }
}
