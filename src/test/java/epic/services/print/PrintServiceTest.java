/*
 * Writes a time-stamped line to orb-print.txt through the file service, sends that file to the
 * print service, and polls the spool directory for the job's file until its content matches.
 * Afterwards it deletes the file and releases both proxies.
 */
package epic.services.print;

import static org.junit.Assert.*;

import epic.orb.OrbFixture;
import epic.services.filesystem.FileSystem_Proxy;
import epic.services.filesystem.NetFileOutputStream_Proxy;
import epic.services.filesystem.NetFile_Proxy;

import java.io.File;
import java.io.FileInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The print service: a file of the file service goes through Printer_Proxy to the print command
 * and its queue, whose device is the stand-in of .ci/services/print.sh (jobs land in
 * /var/spool/epic-printer).
 */
public class PrintServiceTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    OrbFixture.start();
  }

  @Test
  public void jobReachesThePrinter() throws Exception
  {
    FileSystem_Proxy fs = new FileSystem_Proxy(OrbFixture.url("FilesDaemon"));
    NetFile_Proxy root = fs.getRootDir();
    // The current time in the text keeps runs apart, so a file left in the spool by an earlier run
    // cannot match.
    String text = "page one " + System.currentTimeMillis() + "\n";
    NetFileOutputStream_Proxy out = root.openForWrite("orb-print.txt", false);
    // text.length() equals the byte count only because this line is single-byte ASCII.
    out.networkWrite(text.getBytes(), text.length());
    out.close();

    Printer_Proxy printer = new Printer_Proxy(OrbFixture.url("PrintDaemon"));
    // A fresh NetFile for the name is printed; the job number returned must be positive and names
    // the spool file.
    int job = printer.print(fs.getFile("orb-print.txt"));
    assertTrue("no job id from the print command", job > 0);

    File printed = new File("/var/spool/epic-printer/job-" + job);
    String got = null;
    // Up to 50 polls 100 ms apart, about five seconds; the file is read again on each pass, since
    // it may exist before it is complete.
    for (int i = 0; i < 50 && !text.equals(got); i++) {
      Thread.sleep(100);
      if (printed.exists()) {
        // The file length, cast to int, sizes one buffer, and a single read is relied on to fill
        // it for this small file.
        byte[] b = new byte[(int)printed.length()];
        FileInputStream in = new FileInputStream(printed);
        in.read(b);
        in.close();
        got = new String(b);
      }
    }
    assertEquals(text, got);
    fs.getFile("orb-print.txt").delete();
    printer._release();
    fs._release();
  }
}
