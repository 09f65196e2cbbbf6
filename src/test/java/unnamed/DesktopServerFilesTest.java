package unnamed;

import static org.junit.Assert.assertTrue;

import corel.af.persist.ConnectionTable;
import corel.af.persist.ServerCredentials;
import corel.af.persist.novera.StoreFixture;
import corel.af.ui.pimui.Item;
import corel.af.ui.pimui.Tree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;

import org.junit.Test;

/**
 * "The World" after Log On: the "Server" node lists the user's volume, the object server's file
 * system FilesDaemon (rooted at target), and the volume lists its folders.
 */
public class DesktopServerFilesTest extends DesktopFixture
{
	private static DesktopTree tree(Container c)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			if (kids[i] instanceof DesktopTree)
				return (DesktopTree) kids[i];
			if (kids[i] instanceof Container && tree((Container) kids[i]) != null)
				return tree((Container) kids[i]);
		}
		return null;
	}

	/** The child of parent (a top-level item when null) with the label, waiting up to ten seconds. */
	private static Item child(Tree tree, Item parent, String label) throws Exception
	{
		// This polls up to 100 × 100 ms because children appear only after the tree has loaded
		// them. It returns null on timeout.
		for (int wait = 0; wait < 100; wait++)
		{
			// A null parent starts from the first top-level item; otherwise the search starts from
			// parent's first child, then walks siblings.
			Item item = parent == null ? tree.getItem(null, Tree.GET_NEXT) : tree.getItem(parent, Tree.GET_CHILD);
			for (; item != null; item = tree.getItem(item, Tree.GET_NEXT))
				if (label.equals(item.getLabel()))
					return item;
			Thread.sleep(100);
		}
		return null;
	}

	/** Selects the item and presses Enter, as the user expands it. */
	private static void expand(final Tree tree, final Item item) throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				item.addState(2);
				tree.keyDown(new Event(tree, Event.KEY_PRESS, null), 10);
			}
		});
	}

	@Test(timeout = 60000)
	public void serverNodeListsTheVolumeAndItsFolders() throws Exception
	{
		// the desktop's log-on call with what its Log On dialog hands on
		final ServerCredentials sc = StoreFixture.credentials("jdoe", "secret");
		// These are the connection name and class the desktop's log-on hands on. connection()
		// looks the connection up by this name.
		sc.setCredential("CNAME", "CorelOfficeConnection");
		sc.setCredential("CCLASS", "corel.af.persist.novera.NoveraConnection");
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// Runnable.run cannot throw checked exceptions. Wrapping in RuntimeException makes
				// invokeAndWait rethrow it, which fails the test.
				try { ConnectionTable.establishConnection(sc); }
				catch (Exception e) { throw new RuntimeException(e); }
			}
		});
		DesktopTree tree = null;
		// The assignment is inside the condition, so the loop stops at the first DesktopTree
		// found, for up to ten seconds.
		for (int i = 0; i < 100 && (tree = tree(m_desktop.m_MainPanel)) == null; i++)
			Thread.sleep(100);		// the trees are added on the panel's first paint
		Item server = child(tree, null, "Server");
		assertTrue(server != null);
		expand(tree, server);
		// The volume item appears under "Server" only after the expand has loaded it; child waits
		// for it.
		Item volume = child(tree, server, "FilesDaemon : k1");
		assertTrue(volume != null);
		expand(tree, volume);
		assertTrue(child(tree, volume, "classes") != null);		// target/classes
	}
}
