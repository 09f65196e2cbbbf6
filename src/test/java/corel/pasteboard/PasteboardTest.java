/*
 * Creates a pasteboard through the office and sets its background colour. It writes the board into
 * a temp file with a FileStore transaction, then reopens the file through the office and compares
 * the colour.
 */
package corel.pasteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import corel.af.persist.implement.FileStore;
import corel.wordperfect.WordPerfectTest;

import java.awt.Color;
import java.io.File;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * A pasteboard made in the office frame is written to a file the way the office saves a
 * component, and the office opens it again with its background colour.
 */
public class PasteboardTest
{
    @Test
    public void backgroundColourIsSavedAndOpened() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        File file = File.createTempFile("board", ".coj");
        file.deleteOnExit();
        try {
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Pasteboard"));
            Pasteboard board = (Pasteboard) office.getEditingComponent();
            board.setBackgroundColor(new Color(10, 120, 200));

            FileStore stg = new FileStore(file.getPath(), true);
            board.setOID(-1L);
            board.edit(null, office);
            stg.beginTransaction();
            stg.writeObject(board);
            stg.endTransaction();
            // The board is written between beginTransaction and endTransaction and committed only
            // after that, before the office reads the file.
            stg.commit();

            office.localOpen(file.getPath());
            Pasteboard opened = (Pasteboard) office.getEditingComponent();
            // A different object shows the colour was read from the file and not kept on the board
            // in memory.
            assertNotSame(board, opened);
            assertEquals(new Color(10, 120, 200), opened.getBackgroundColor());
        } finally {
            frame.dispose();
        }
    }
}
