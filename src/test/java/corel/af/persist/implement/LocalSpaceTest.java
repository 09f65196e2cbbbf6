/*
 * Tests LocalSpace against a fresh temporary directory. After open, changeDir sets the current
 * folder, and listFoldersAndItems enumerates Items whose properties give the name, the size and
 * the absolute path.
 */
package corel.af.persist.implement;

import static org.junit.Assert.*;

import corel.af.persist.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Enumeration;

import org.junit.Test;

public class LocalSpaceTest {

    @Test
    public void listsFoldersAndFilesByNameWithSizesInKilobytes() throws Exception {
        File dir = Files.createTempDirectory("space").toFile();
        new File(dir, "sub").mkdir();
        FileOutputStream out = new FileOutputStream(new File(dir, "a.txt"));
        // 2500 zero bytes, which the listing must report as 2KB.
        out.write(new byte[2500]);
        out.close();

        LocalSpace space = new LocalSpace("Local", "local");
        assertTrue(space.open());
        // Here the path ends in a separator and "."; the second test passes the bare path instead.
        assertTrue(space.changeDir(dir.getAbsolutePath() + File.separator + "."));
        Item folder = null, file = null;
        for (Enumeration e = space.listFoldersAndItems(true); e.hasMoreElements(); ) {
            Item item = (Item)e.nextElement();
            // With one folder and one file in the directory, each variable ends up holding its
            // only match.
            if (item.isFolder())
                folder = item;
            else
                file = item;
        }
        assertEquals("sub", folder.getProperty(Item.PR_NAME));
        assertEquals("a.txt", file.getProperty(Item.PR_NAME));
        assertEquals("2KB", file.getProperty(Item.PR_SIZE));
        assertTrue(new File(file.getProperty(Item.PR_ABSOLUTEPATH)).isFile());
    }

    @Test
    public void changesFromAnAbsolutePathIntoASubfolderAndFindsItsFile() throws Exception {
        File dir = Files.createTempDirectory("space").toFile();
        new File(dir, "sub").mkdir();
        new File(dir, "sub" + File.separator + "b.txt").createNewFile();

        LocalSpace space = new LocalSpace("Local", "local");
        assertTrue(space.open());
        // as the registry does: an absolute path without the trailing "." entry, then a name in it
        assertTrue(space.changeDir(dir.getAbsolutePath()));
        // A bare name is resolved relative to the folder just entered.
        assertTrue(space.changeDir("sub"));
        assertTrue(space.exists("b.txt"));
    }
}
