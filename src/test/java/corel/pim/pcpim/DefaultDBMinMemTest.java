/*
 * Exercises the PIM database end to end: a DefaultDBMinMem is created at a temporary path, filled,
 * saved and loaded back, and the compound file layer beneath it (CompoundFileRAF streams,
 * substreams and BlobStream) is also driven directly. Most tests take a unique name from
 * File.createTempFile, delete that file so the code under test creates it, and remove it again in
 * a finally block. Where a file is reopened, it is first saved or closed, so the assertions read
 * what reached the disk. The last two tests cover a write to a full device and an applet start,
 * where the database lands in the code base directory.
 */
package corel.pim.pcpim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.compound.CompoundFile;
import corel.pim.common.dbms.compound.raf.BlobStream;
import corel.pim.common.dbms.compound.raf.CompoundFileRAF;
import corel.pim.common.dbms.compound.raf.OffsetMove;

import applethost.AppletHost;

import java.applet.Applet;
import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class DefaultDBMinMemTest
{
    /** The PIM's database file is created, saved on exit and loaded again with its data. */
    @Test
    public void databaseCreatedSavedAndLoaded() throws Exception
    {
        // createTempFile makes the file and delete removes it, leaving only an unused, unique path
        // for create to make the database at.
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        try
        {
            DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
            db.setProfileString("Email", "SMTPServer", "localhost");
            Table book = db.table("Address Book");
            Record contact = book.createRecord();
            contact.setData(book.column("Last Name"), "Tester");
            Table memos = db.table("Memos");                   // a disk table
            Record memo = memos.createRecord();
            memo.setData(memos.column("Details"), "remember the milk");
            db.save();

            // A second, separate object loads the same path, so the profile string and both
            // records must come from the saved file and not from memory.
            DefaultDBMinMem loaded = DefaultDBMinMem.load(file.getPath());
            assertEquals("localhost", loaded.getProfileString("Email", "SMTPServer", "none"));
            book = loaded.table("Address Book");
            assertEquals(1, book.recordCount());
            assertEquals("Tester", book.record(0).getData(book.column("Last Name")).toString());
            memos = loaded.table("Memos");
            assertEquals(1, memos.recordCount());
            assertEquals("remember the milk", memos.record(0).getData(memos.column("Details")).toString());
            // The loaded copy is saved as well, so save also runs on a database that came from
            // disk.
            loaded.save();
        }
        finally
        {
            file.delete();
        }
    }

    /** A saved database file read again through the serial helper, as the database and as its root stream: both report the load. */
    @Test
    public void savedFileReadBack() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        try
        {
            DefaultDBMinMem.create(file.getPath()).save();
            DefaultDBMinMem opened = new DefaultDBMinMem(file.getPath());
            assertTrue(new SerialHelper().serializeInDatabase(opened));
            opened.save();
            CompoundFile compound = new CompoundFileRAF(file, "rw");
            try
            {
                // The flag is false here and where the substream below is written, and true where
                // the substream is only read back.
                assertNotNull(new SerialHelper().serializeInDatabase(compound.openStream(DefaultDBMinMem.dbRoot, false)));
            }
            finally
            {
                compound.close();
            }
        }
        finally
        {
            file.delete();
        }
    }

    /** A substream made in a stream that has none yet is found again after the file is closed and reopened. */
    @Test
    public void substreamKeptAfterReopen() throws Exception
    {
        File file = File.createTempFile("compound", ".coj");
        file.delete();
        try
        {
            CompoundFile compound = CompoundFileRAF.create(file);
            compound.createStream("/parent").createSubstream("child");
            compound.openStream("/parent", false).openSubstream("child", false).writeInt(42);
            // Closing and then reopening with "rw" makes the lookup of "/parent" and "child" read
            // what was written to the file.
            compound.close();
            compound = new CompoundFileRAF(file, "rw");
            try
            {
                assertEquals(42, compound.openStream("/parent", true).openSubstream("child", true).readInt());
            }
            finally
            {
                compound.close();
            }
        }
        finally
        {
            file.delete();
        }
    }

    /** After the first of two blobs is deleted, gc moves the second down and reports where it now is. */
    @Test
    public void blobGcReportsMovedBlob() throws Exception
    {
        File file = File.createTempFile("compound", ".coj");
        file.delete();
        try
        {
            CompoundFile compound = CompoundFileRAF.create(file);
            BlobStream blob = new BlobStream(compound.createStream("/blob"));
            long first = blob.setString("first");
            long second = blob.setString("second");
            blob.delObject(first);
            // After the delete only the second blob is left, so the first entry of the vector gc
            // returns is taken as its move.
            OffsetMove move = (OffsetMove) blob.gc().elementAt(0);
            assertEquals(second, move.oldOffset);
            assertEquals("second", blob.getString(move.newOffset));
            compound.close();
        }
        finally
        {
            file.delete();
        }
    }

    /** A long memo in a script of three-byte characters is saved and loaded whole. */
    @Test
    public void longMemoSavedAndLoaded() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        try
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 30000; i++)
                sb.append((char) ('\u4e00' + i % 100));
            String text = sb.toString();
            DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
            Table memos = db.table("Memos");
            memos.createRecord().setData(memos.column("Details"), text);
            db.save();

            DefaultDBMinMem loaded = DefaultDBMinMem.load(file.getPath());
            memos = loaded.table("Memos");
            assertEquals(1, memos.recordCount());
            assertEquals(text, memos.record(0).getData(memos.column("Details")).toString());
            loaded.save();
        }
        finally
        {
            file.delete();
        }
    }

    /** A database saved through the file helper onto a full disk reports the failure. */
    @Test(expected = IOException.class)
    public void persistSaveOnFullDiskFails() throws Exception
    {
        // Writes to /dev/full fail with "no space left on device", so serializeOut has to raise
        // the IOException the test expects.
        DefaultDatabaseP.create().serializeOut("/dev/full");
    }

    /** Started as an applet, the PIM creates its database file in the directory of its file: code base. */
    @Test
    public void appletDatabaseInCodeBase() throws Exception
    {
        // The temporary file is deleted and its unique name is reused for a directory.
        File dir = File.createTempFile("pimapplet", "");
        dir.delete();
        dir.mkdir();
        try
        {
            Applet applet = new Applet();
            // Both URL arguments are the directory's file: URL.
            new AppletHost(applet, dir.toURI().toURL(), dir.toURI().toURL(), null);
            AppFrame frame = new AppFrame()
            {
                // Throwing here turns any error the frame would show into a test failure instead
                // of a dialog.
                void errorBox(String msg)
                {
                    throw new AssertionError(msg);
                }
            };
            // The applet is set before initDatabase, because the database path comes from the
            // applet's code base.
            frame.applet = applet;
            frame.initDatabase();
            frame.saveDatabase();
            assertTrue(new File(dir, "corelpim.coj").exists());
        }
        finally
        {
            // The database file is deleted first, because File.delete does not remove a directory
            // that still holds files.
            new File(dir, "corelpim.coj").delete();
            dir.delete();
        }
    }
}
