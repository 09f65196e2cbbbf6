package unnamed;

import static org.junit.Assert.assertTrue;

import corel.af.persist.ServerConnection;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

/**
 * The desktop on the server: shutting it down logs its user off and saves its layout to the
 * server registry.
 */
public class DesktopRegistryTest extends DesktopFixture
{
	@Test(timeout = 60000)
	public void shutDownSavesTheLayoutToTheServerRegistry() throws Exception
	{
		// The file is removed first, so what is read below comes only from this shutdown.
		File rgf = new File("target/jvregistry/currentuser/Novera.rgf");
		rgf.delete();
		logOn("jdoe", "secret");
		ServerConnection c = connection();
		assertTrue(c.isOpen());

		// logOff(false) picks the shut-down button.
		logOff(false);
		assertTrue(!c.isOpen());
		byte[] b = new byte[(int) rgf.length()];
		FileInputStream in = new FileInputStream(rgf);
		in.read(b);
		in.close();
		String saved = new String(b);
		// Seven icons are what the desktop starts with.
		assertTrue(saved, saved.indexOf("NumberOfIcons=7") != -1);
		assertTrue(saved, saved.indexOf("IconText=Preferences") != -1);
	}
}
