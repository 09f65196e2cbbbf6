/*
 * Round-trips a Fill through FileStore files and checks how Description handles fields. Writing
 * runs beginTransaction, writeObject, endTransaction and commit in that order before the file
 * holds data; reading opens the same path with false and fetches by object id inside its own
 * transaction.
 */
package corel.af.persist.implement;

import static org.junit.Assert.*;

import corel.af.advgraphics.Fill;
import corel.af.advgraphics.LinearFill;
import corel.af.persist.PersistException;

import java.awt.Color;
import java.io.File;

import org.junit.Test;

public class FileStoreTest {

    @Test
    public void savesADocumentToAFileAndOpensItAgain() throws Exception {
        // A fresh temporary file per test, removed when the JVM exits.
        File file = File.createTempFile("filestore", ".cor");
        file.deleteOnExit();
        Fill doc = new Fill(2, 1, 2, new Color[] {Color.red, Color.blue}, new int[] {0, 100}, 0, 0, 45, 64, 0);
        // the document root is written as object -1, as the office programs do
        doc.setOID(-1L);
        FileStore out = new FileStore(file.getPath(), true);
        out.beginTransaction();
        out.writeObject(doc);
        out.endTransaction();
        out.commit();
        assertTrue(file.length() > 0);

        // Opened with false, the store is read from the file written above.
        FileStore in = new FileStore(file.getPath(), false);
        in.beginTransaction();
        Fill read = (Fill)in.readObject(-1L);
        in.endTransaction();
        assertNotNull(read);
        // The fill kind, color count, second color, angle and steps all have to survive the round
        // trip.
        assertTrue(read.getFill() instanceof LinearFill);
        assertEquals(2, read.getNoOfFillColors());
        assertEquals(Color.blue, read.getFillColors()[1]);
        assertEquals(doc.getFillAngle(), read.getFillAngle());
        assertEquals(doc.getFillSteps(), read.getFillSteps());
    }

    @Test
    public void readingAFieldTheObjectWasSavedWithoutThrowsPersistException() throws Exception {
        // Only "old" is set, so asking for "new" must throw instead of returning a default.
        Description desc = new Description(null, new SymbolTable());
        desc.setInt("old", 1);
        assertEquals(1, desc.getInt("old"));
        try {
            desc.getInt("new");
            fail("no PersistException");
        } catch (PersistException e) {
            // the caller learns that the field is missing
        }
    }

    @Test
    public void anObjectReadBeforeARevertIsReadAgainAfterIt() throws Exception {
        File file = File.createTempFile("filestore", ".cor");
        file.deleteOnExit();
        Fill doc = new Fill(2, 1, 2, new Color[] {Color.red, Color.blue}, new int[] {0, 100}, 0, 0, 45, 64, 0);
        doc.setOID(-1L);
        FileStore out = new FileStore(file.getPath(), true);
        out.beginTransaction();
        out.writeObject(doc);
        out.endTransaction();
        out.commit();

        FileStore in = new FileStore(file.getPath(), false);
        in.beginTransaction();
        in.readObject(-1L);
        in.endTransaction();
        // After revert the store is read in a new transaction, and the object read before must
        // come back with its data.
        in.revert();
        in.beginTransaction();
        Fill read = (Fill)in.readObject(-1L);
        in.endTransaction();
        assertEquals(Color.blue, read.getFillColors()[1]);
    }
}
