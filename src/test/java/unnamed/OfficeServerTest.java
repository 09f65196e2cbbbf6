/*
 * Runs the office frame against the store servers that StoreFixture starts once for the class. It
 * covers Log On, saving to the server store and opening again, inserting a stored file, and Log
 * Off. Each test builds a fresh frame and logs off in closeFrame. Tests reach the open connection
 * through ConnectionTable by its table name. Calls that touch the server run on the event thread,
 * and chooseInOpenDialog repeats the name-space calls the Open dialog makes before save or open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.CreateTool;
import corel.af.ToolView;
import corel.af.persist.ConnectionTable;
import corel.af.persist.Item;
import corel.af.persist.ServerConnection;
import corel.af.persist.novera.StoreFixture;
import corel.component.editor.Editor;
import corel.component.editor.EditorDoc;

import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.io.File;
import java.util.Calendar;
import java.util.Enumeration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The office frame on the server: Log On, a document saved to the server store, closed and
 * opened again, and Log Off. (A failure shows the office's modal error box, hence the timeouts.)
 */
public class OfficeServerTest
{
	private COfficeFrame m_frame;
	private COfficeMain m_office;

	/**
	 * Started once for the whole class, since every test logs on to the same servers.
	 */
	@BeforeClass
	public static void startServers() throws Exception
	{
		StoreFixture.start();
	}

	@Before
	public void openFrame() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_frame = new COfficeFrame(); }
		});
		m_office = (COfficeMain) m_frame.getApplet();
	}

	@After
	public void closeFrame() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			// Logging off before dispose returns the connection, so the next test starts with
			// none.
			public void run() { m_office.serverLogoff(); m_frame.dispose(); }
		});
	}

	private static ServerConnection connection()
	{
		// Looked up freshly each time, so it reflects the latest log-on; it can be null after a
		// log-off.
		return ConnectionTable.getConnection("CorelOfficeConnection");
	}

	/** What the Open dialog does on the server before it hands a name on: list the folder, look the name up. */
	private static void chooseInOpenDialog(String name)
	{
		// Lists the current folder and checks the name, as the dialog does, before the name is
		// handed to save or open.
		connection().getNameSpace().listFoldersAndItems(true);
		connection().getNameSpace().exists(name);
	}

	/**
	 * Returns the first TextArea found depth-first, recursing into each nested container.
	 */
	private static TextArea textArea(java.awt.Container c)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			if (kids[i] instanceof TextArea)
				return (TextArea) kids[i];
			if (kids[i] instanceof java.awt.Container && textArea((java.awt.Container) kids[i]) != null)
				return textArea((java.awt.Container) kids[i]);
		}
		return null;
	}

	private void logOn(final String user, final String password) throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_office.serverLogon(StoreFixture.credentials(user, password)); }
		});
	}

	@Test(timeout = 60000)
	public void logOnOpensTheUsersVolume() throws Exception
	{
		logOn("jdoe", "secret");
		assertTrue(connection().isOpen());
		assertEquals("jdoe", connection().getNameSpace().getUserName());
		assertEquals("FilesDaemon : k1", connection().getNameSpace().getCurVolume());
	}

	@Test(timeout = 60000)
	public void documentSavedToTheServerOpensAgain() throws Exception
	{
		logOn("jdoe", "secret");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_office.newApplication("Editor"); }
		});
		final Editor editor = (Editor) m_office.getEditingComponent();
		// typed into the editor's text area
		EventQueue.invokeAndWait(new Runnable() {
			// The text goes through the editor's text area, as typing would, rather than straight
			// into the document.
			public void run() { textArea(m_frame).setText("Saved to the server"); }
		});
		// An empty task lets events queued by setText be handled before the save.
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		// The time in milliseconds keeps the name unique across runs in a shared store.
		final String name = "office" + System.currentTimeMillis() + ".coj";
		// The server's file system is rooted at target, so the saved item shows up there as a
		// local file.
		File file = new File("target", name);
		file.deleteOnExit();

		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				chooseInOpenDialog(name);
				m_office.serverSaveAs(editor, name);
			}
		});
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_office.componentClose(editor); }
		});
		assertTrue(file.length() > 0);
		// the Open dialog lists it with its date, the year in full
		String listed = null;
		for (Enumeration e = connection().getNameSpace().listItems(true); e.hasMoreElements(); )
		{
			Item item = (Item) e.nextElement();
			if (name.equals(item.getProperty(Item.PR_NAME)))
				listed = item.getProperty(Item.PR_DATE);
		}
		// The listed date must contain a slash, the current four-digit year and a space, so a
		// two-digit year fails.
		assertTrue(listed, listed.indexOf("/" + Calendar.getInstance().get(Calendar.YEAR) + " ") != -1);
		assertTrue(m_office.getEditingComponent() != editor);

		EventQueue.invokeAndWait(new Runnable() {
			public void run() { chooseInOpenDialog(name); m_office.serverOpen(name); }
		});
		Editor opened = (Editor) m_office.getEditingComponent();
		assertTrue(opened != editor);
		assertEquals("Saved to the server", ((EditorDoc) opened.getDocument()).getText());
	}

	@Test(timeout = 60000)
	public void logOffGivesTheLicenceBack() throws Exception
	{
		// jdoe holds two licences of the office; each Log Off must return its own
		for (int i = 0; i < 3; i++)
		{
			logOn("jdoe", "secret");
			ServerConnection c = connection();
			assertTrue("log on " + i, c != null && c.isOpen());
			EventQueue.invokeAndWait(new Runnable() {
				public void run() { m_office.serverLogoff(); }
			});
			assertTrue(!c.isOpen());
		}
	}

	@Test(timeout = 60000)
	public void insertFileFromTheServerEmbedsItInThePasteboard() throws Exception
	{
		logOn("jdoe", "secret");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_office.newApplication("Editor"); }
		});
		final Editor editor = (Editor) m_office.getEditingComponent();
		((EditorDoc) editor.getDocument()).setText("Inserted from the server");
		final String name = "insert" + System.currentTimeMillis() + ".coj";
		new File("target", name).deleteOnExit();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// The document is saved, closed and a pasteboard made in one task, so the insert
				// finds only the stored copy.
				chooseInOpenDialog(name);
				m_office.serverSaveAs(editor, name);
				m_office.componentClose(editor);
				m_office.newApplication("Pasteboard");
			}
		});
		final corel.af.Container board = (corel.af.Container) m_office.getEditingComponent();
		final ToolView view = (ToolView) board.getActiveView();
		// Shown so the dialog and the view get real sizes.
		m_frame.show();
		// the pasteboard's Insert > Insert file shows the server's Insert File dialog; the name typed and Enter
		EventQueue.invokeLater(new Runnable() {
			public void run() { m_office.getUIManager().action(new Event(m_frame, Event.ACTION_EVENT, "Insert file"), "Insert file"); }
		});
		InsertFileDialog dlg = null;
		// Polls up to about ten seconds for the server's Insert File dialog to show.
		for (int i = 0; i < 100 && dlg == null; i++)
		{
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w] instanceof InsertFileDialog && windows[w].isShowing())
					dlg = (InsertFileDialog) windows[w];
		}
		assertTrue(dlg != null);
		final TextField field = textField(dlg);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				field.setText(name);
				// Enter is posted as a KEY_PRESS with the newline character, which accepts the
				// typed name.
				field.postEvent(new Event(field, System.currentTimeMillis(), Event.KEY_PRESS, 0, 0, '\n', 0));
			}
		});
		// The drag is sent only after the create tool is active, that is, after the file has been
		// read from the server.
		for (int i = 0; i < 50 && !(view.getActiveTool() instanceof CreateTool); i++)
			Thread.sleep(100);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				long t = System.currentTimeMillis();
				view.postEvent(new Event(view, t, Event.MOUSE_DOWN, 50, 50, 0, 0));
				view.postEvent(new Event(view, t, Event.MOUSE_DRAG, 300, 200, 0, 0));
				view.postEvent(new Event(view, t, Event.MOUSE_UP, 300, 200, 0, 0));
			}
		});
		// inserted into the pasteboard, not opened as a document of its own
		assertEquals(1, m_office.getComponentCount());
		assertEquals(1, board.getComponentCount());
		assertEquals("Inserted from the server", ((EditorDoc) ((Editor) board.getComponent(0)).getDocument()).getText());
	}

	/**
	 * Returns the first TextField found depth-first, the name field of the dialog.
	 */
	private static TextField textField(java.awt.Container c)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			if (kids[i] instanceof TextField)
				return (TextField) kids[i];
			if (kids[i] instanceof java.awt.Container && textField((java.awt.Container) kids[i]) != null)
				return textField((java.awt.Container) kids[i]);
		}
		return null;
	}
}
