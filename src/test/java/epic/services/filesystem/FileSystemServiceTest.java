/*
 * Drives the file service through proxies on the FilesDaemon object. getRootDir hands out a
 * directory proxy, which opens write and read stream proxies and lists names and attributes;
 * getFile gives a file proxy that reports size and can delete. Each test writes a file in the
 * root, checks it and deletes it, so a failed assertion can leave that file behind.
 */
package epic.services.filesystem;

import static org.junit.Assert.*;

import epic.orb.OrbFixture;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The file system service, called through FileSystem_Proxy and the NetFile proxies it hands out,
 * on the FilesDaemon object that the object server starts from its directory entry.
 */
public class FileSystemServiceTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    OrbFixture.start();
  }

  @Test
  public void writeReadListAttributes() throws Exception
  {
    FileSystem_Proxy fs = new FileSystem_Proxy(OrbFixture.url("FilesDaemon"));
    NetFile_Proxy root = fs.getRootDir();
    // ISO-8859-1 maps each character to one byte, so text.length counts both the characters and
    // the bytes later compared with the file's size.
    byte[] text = "written through the file service\n".getBytes("ISO-8859-1");

    NetFileOutputStream_Proxy out = root.openForWrite("orb-netfile.txt", false);
    out.networkWrite(text, text.length);
    out.close();

    NetFileInputStream_Proxy in = root.openForRead("orb-netfile.txt");
    // networkRead(1000) asks for more than the 33 bytes written, and the assertion expects exactly
    // the file's content back, no more.
    assertEquals(new String(text, "ISO-8859-1"), new String(in.networkRead(1000), "ISO-8859-1"));
    in.close();

    assertTrue(Arrays.asList(root.list()).contains("orb-netfile.txt"));
    // listFileInfo returns attributes for every entry in the root, so the loop picks this file out
    // by name.
    NetFileAttributes[] info = root.listFileInfo();
    NetFileAttributes mine = null;
    for (int i = 0; i < info.length; i++)
      if (info[i].getName().equals("orb-netfile.txt"))
        mine = info[i];
    assertNotNull(mine);
    assertEquals(text.length, mine.getSize());
    assertFalse(mine.getIsDirectory());

    NetFile_Proxy f = fs.getFile("orb-netfile.txt");
    assertTrue(f.isFile());
    assertEquals(text.length, f.length());
    assertTrue(f.delete());
    assertFalse(Arrays.asList(root.list()).contains("orb-netfile.txt"));
    fs._release();
  }

  @Test
  public void skipPassesExactlyTheBytesAsked() throws Exception
  {
    FileSystem_Proxy fs = new FileSystem_Proxy(OrbFixture.url("FilesDaemon"));
    NetFile_Proxy root = fs.getRootDir();
    byte[] data = new byte[10000];
    // i % 251 repeats every 251 bytes, so data[5000] is 5000 - 19*251 = 231 (as a signed byte,
    // -25); a read at the wrong offset differs unless it is off by a multiple of 251.
    for (int i = 0; i < data.length; i++)
      data[i] = (byte)(i % 251);
    NetFileOutputStream_Proxy out = root.openForWrite("orb-skip.bin", false);
    out.networkWrite(data, data.length);
    out.close();

    NetFileInputStream_Proxy in = root.openForRead("orb-skip.bin");
    // skipBytes must report exactly the 5000 bytes asked, and the single-byte read then confirms
    // that the stream really stands at offset 5000.
    assertEquals(5000, in.skipBytes(5000));
    byte[] next = new byte[1];
    in.read(next);
    assertEquals(data[5000], next[0]);
    in.close();
    assertTrue(fs.getFile("orb-skip.bin").delete());
    fs._release();
  }
}
