/*
 * Drives the office frame's applet through its own entry points and checks the result on the
 * editing component, the saved files or the shown windows. Each test gets a fresh frame from
 * openFrame and loses it in closeFrame, both on the event thread. Actions that open a modal window
 * are queued with invokeLater so the test thread stays free. The helpers showing, find and choose
 * then locate that window and answer it as a user would. Results that come from timers or
 * background layout are polled in 100 ms steps up to a bound, rather than read at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import corel.af.joi.registry.RegisteredComponent;
import corel.af.persist.implement.FileStore;
import corel.af.joi.registry.RegistryDatabase;
import corel.af.ui.DropDownButton;
import corel.af.ui.PeerlessButton;
import corel.af.ui.pimui.Item;
import corel.af.ui.pimui.Tree;
import corel.component.editor.Editor;
import corel.component.editor.EditorDoc;
import corel.imagecomp.ImageComp;
import corel.imagecomp.ImageCompData;
import corel.imagecomp.ImageCompDoc;
import corel.presents.Presents;
import corel.pim.emailclient.emailclientcontrols.EStorage;
import corel.pim.emailclient.interfaces.AttachmentStructure;
import corel.presents.PresentsView;
import corel.quattro.docview.QuattroDoc;
import corel.quattro.engine.Page;
import corel.wordperfect.WordPerfect;
import corel.wordperfect.WordPerfectView;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import jHelp.HelpFrame;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The office frame: File > New for the registered components, and a document saved to a local
 * file and opened again.
 */
public class OfficeFrameTest
{
	/**
	 * The frame under test, built on the event thread before each test and disposed after it.
	 */
	private COfficeFrame m_frame;
	/**
	 * The frame's applet, which holds the documents; every test acts on documents through it.
	 */
	private COfficeMain m_office;

	@Before
	public void openFrame() throws Exception
	{
		// Built on the event thread, because the frame makes AWT components in its constructor.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_frame = new COfficeFrame(); }
		});
		m_office = (COfficeMain) m_frame.getApplet();
	}

	@After
	public void closeFrame() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_frame.dispose(); }
		});
	}

	/**
	 * Runs File > New for the named application on the event thread and passes back its success
	 * flag through a one-element array, since the anonymous Runnable cannot assign a local.
	 */
	private boolean newApplication(final String name) throws Exception
	{
		final boolean[] ok = new boolean[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { ok[0] = m_office.newApplication(name); }
		});
		return ok[0];
	}

	@Test
	public void fileNewMakesEachRegisteredComponent() throws Exception
	{
		int made = 0;
		// Walks every registry entry by index, but only those whose class lies under the component
		// package prefix are made and counted.
		for (int i = 0; i < RegistryDatabase.getAppRegistrySize(); i++)
		{
			RegisteredComponent reg = RegistryDatabase.getRegisteredApp(i);
			if (!reg.getClassName().startsWith("corel.component."))
				continue;
			assertTrue(reg.getAppName(), newApplication(reg.getAppName()));
			// The new document must become the editing component, and its exact class must be the
			// one the registry names.
			assertEquals(reg.getClassName(), m_office.getEditingComponent().getClass().getName());
			made++;
		}
		// Exactly four registered applications fall under that prefix; another count means the
		// registry or the filter changed.
		assertEquals(4, made);
	}

	/**
	 * Collects depth-first every PeerlessButton whose action equals label. A drop-down's panel is
	 * searched as well, even when it is not in the container tree. The contains check keeps a
	 * button reached both through a panel and as an ordinary child from being counted twice.
	 */
	private static void buttons(Component c, String label, Vector found)
	{
		if (c instanceof PeerlessButton && label.equals(((PeerlessButton) c).getAction()) && !found.contains(c))
			found.addElement(c);
		if (c instanceof DropDownButton && ((DropDownButton) c).getDropDownPanel() != null)
			buttons(((DropDownButton) c).getDropDownPanel(), label, found);
		if (c instanceof Container)
			for (int i = 0; i < ((Container) c).getComponentCount(); i++)
				buttons(((Container) c).getComponent(i), label, found);
	}

	@Test
	public void fileNewAndTheNewDropDownMakeADrawingAndAPasteboard() throws Exception
	{
		// Pairs of action label and expected component class, so the loop steps by two: kinds[k]
		// is the button action and kinds[k + 1] the class it must create.
		String[] kinds = { "Drawing", "corel.draw.Draw", "Pasteboard", "corel.pasteboard.Pasteboard" };
		for (int k = 0; k < kinds.length; k += 2)
		{
			Vector found = new Vector();
			buttons(m_frame, kinds[k], found);
			assertEquals(kinds[k], 2, found.size());		// the File > New item and the New drop-down's button
			for (int i = 0; i < 2; i++)
			{
				final PeerlessButton button = (PeerlessButton) found.elementAt(i);
				EventQueue.invokeAndWait(new Runnable() {
					// Each button is fired through the UI manager with its own action string, the
					// way a click reaches it.
					public void run() { m_office.getUIManager().action(new Event(button, Event.ACTION_EVENT, button.getAction()), button.getAction()); }
				});
				assertEquals(kinds[k + 1], m_office.getEditingComponent().getClass().getName());
			}
		}
	}

	@Test
	public void documentSavedToLocalFileOpensAgain() throws Exception
	{
		assertTrue(newApplication("Editor"));
		final Editor editor = (Editor) m_office.getEditingComponent();
		((EditorDoc) editor.getDocument()).setText("Saved by the office frame");

		// A fresh temporary file per run; deleteOnExit keeps it from piling up.
		final File file = File.createTempFile("office", ".coj");
		file.deleteOnExit();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				m_office.localSaveAs(editor, file.getPath());
				// Save and open run in one event-thread task, so the open reads the file just
				// written.
				m_office.localOpen(file.getPath());
			}
		});

		assertTrue(file.length() > 0);
		Editor opened = (Editor) m_office.getEditingComponent();
		// Opening must build a new component from the file rather than hand back the one still in
		// memory.
		assertTrue(opened != editor);
		assertEquals("Saved by the office frame", ((EditorDoc) opened.getDocument()).getText());
	}
	/** Whether the outside converter runs (stubs/bin/aloader on the PATH, see README). */
	private static boolean converterOnPath()
	{
		try
		{
			// Starting the converter with no arguments only probes that it exists; any exit status
			// counts. A failure to start or to wait makes the test be skipped through Assume
			// instead of failing.
			Runtime.getRuntime().exec(new String[] { "aloader" }).waitFor();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Test
	public void textFileIsImportedAndExportedThroughTheConverter() throws Exception
	{
		Assume.assumeTrue(converterOnPath());
		final File in = File.createTempFile("letter", ".txt");
		final File out = File.createTempFile("letter", ".wpd");
		in.deleteOnExit();
		out.deleteOnExit();
		FileWriter w = new FileWriter(in);
		w.write("Dear reader,\nthe second line.\n");
		w.close();
		final boolean[] exported = new boolean[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// The plain text file is not an office document, so localOpen imports it and a
				// word processor component becomes the editing one.
				m_office.localOpen(in.getPath());		// not an office document: imported
				// Export writes the open document to the .wpd path through the converter and
				// returns whether it succeeded.
				exported[0] = m_office.componentExport(out.getPath());
			}
		});
		assertEquals("corel.wordperfect.WordPerfect", m_office.getEditingComponent().getClass().getName());
		assertTrue(exported[0]);
		BufferedReader r = new BufferedReader(new FileReader(out));
		assertEquals("Dear reader,", r.readLine());
		assertEquals("the second line.", r.readLine());
		r.close();
		new File("w4w_int.tmp").delete();		// the converter's interchange file, in the working folder
	}

	@Test
	public void exportThatCannotWriteKeepsTheDocumentName() throws Exception
	{
		assertTrue(newApplication("Quattro"));
		final Component sheet = m_office.getEditingComponent();
		final String title = m_office.getCurrentDocTitle();
		// The folder does not exist, so the save cannot write and the office shows its message box
		// instead.
		final File out = new File(System.getProperty("java.io.tmpdir"), "no-such-folder/budget.wb3");
		// Queued with invokeLater because the message box is modal; invokeAndWait would block the
		// test thread until someone closed it.
		EventQueue.invokeLater(new Runnable() {
			public void run() { m_office.localSaveAs(sheet, out.getPath()); }
		});
		// Waits up to about ten seconds for the error box; disposing it lets the blocked save call
		// return.
		Window box = showing("corel.af.ui.CUIMessageBox");
		if (box != null)
			box.dispose();
		// An empty task flushes the queue, so the save has finished before the title is compared.
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		assertEquals(title, m_office.getCurrentDocTitle());
		// Checked after the cleanup so that a missing box fails the test without leaving the save
		// blocked.
		assertTrue(box != null);
	}

	@Test
	public void zoomDropDownZoomsThePresentation() throws Exception
	{
		assertTrue(newApplication("Presentations"));
		final COfficeUIManager ui = (COfficeUIManager) m_office.getUIManager();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// Every item of the zoom drop-down is cast to PeerlessButton. Only the one
				// labelled 50% is fired, and the presentation view should then report a factor of
				// 0.5.
				Component[] items = ui.m_zoomDropDown.getComponents();
				for (int i = 0; i < items.length; i++)
					if ("50%".equals(((PeerlessButton) items[i]).getLabel()))
						ui.action(new Event(items[i], Event.ACTION_EVENT, "50%"), "50%");
			}
		});
		PresentsView view = (PresentsView) ((Presents) m_office.getEditingComponent()).getActiveView();
		assertEquals(0.5, view.getZoomFactor(), 0.0);
	}
	@Test
	public void sendOpensThePimMessageWithTheDocumentAttachedAndSendsIt() throws Exception
	{
		File pimData = new File("corelpim.coj");		// the PIM's database, made in the working folder
		boolean hadPimData = pimData.exists();
		assertTrue(newApplication("Editor"));
		// Queued because sending opens the PIM's message window, which may block the event thread
		// while it builds.
		EventQueue.invokeLater(new Runnable() {
			public void run() { m_office.action(new Event(m_office, Event.ACTION_EVENT, "Send..."), "Send..."); }
		});
		Window message = null;
		// Polls for up to about ten seconds for a showing window whose class name ends in
		// NewMessageFrame.
		for (int i = 0; i < 100 && message == null; i++)
		{
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w].isShowing() && windows[w].getClass().getName().endsWith(".NewMessageFrame"))
					message = windows[w];
		}
		assertTrue(message != null);
		// The attachment list is a private field declared on MessageFrame, so it is read by
		// reflection from that class rather than from the window's own class.
		Field attached = Class.forName("corel.pim.emailclient.emailclientcontrols.MessageFrame").getDeclaredField("attachmentVector");
		attached.setAccessible(true);
		Vector files = (Vector) attached.get(message);
		assertEquals(1, files.size());
		// The unsaved document is attached under its default name.
		assertEquals("Untitled.coj", ((AttachmentStructure) files.elementAt(0)).getFileName());

		// Send: the message goes to the SMTP server of .ci/services/mail.sh and the window closes
		EStorage.m_strSMTPServerAddress = "localhost";
		Class frame = Class.forName("corel.pim.emailclient.emailclientcontrols.MessageFrame");
		final Method addToTo = frame.getDeclaredMethod("addToTo", String.class);
		final Field subject = frame.getDeclaredField("m_tSubject");
		// sendMail is declared on SendMessageFrame, so the shown window must be of that kind for
		// invoke to succeed.
		final Method send = Class.forName("corel.pim.emailclient.emailclientcontrols.SendMessageFrame").getDeclaredMethod("sendMail");
		addToTo.setAccessible(true);
		subject.setAccessible(true);
		send.setAccessible(true);
		final Window shown = message;
		final Exception[] failed = new Exception[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				try
				{
					addToTo.invoke(shown, "pimtest@localhost");
					((TextField) subject.get(shown)).setText("Document from the office");
					send.invoke(shown);
				}
				catch (Exception e)
				{
					// Any reflection or send failure is recorded and the window disposed. The
					// assertion after the task then reports the exception instead of leaving a
					// window open.
					failed[0] = e;
					shown.dispose();
				}
			}
		});
		assertEquals(null, failed[0]);
		// A successful send closes the message window, so it is no longer displayable.
		assertFalse(shown.isDisplayable());
		// The PIM database is deleted only when this test created it, so a file that existed
		// beforehand survives.
		if (!hadPimData)
			pimData.delete();
	}

	/**
	 * Returns the first showing window whose class name matches exactly, so subclasses do not
	 * count. It polls 100 times at 100 ms, about ten seconds, and returns null when none appears.
	 */
	private static Window showing(String className) throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w].isShowing() && windows[w].getClass().getName().equals(className))
					return windows[w];
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * Depth-first search for the first match. With a null label, any instance of type matches.
	 * With a label, only a Button or Checkbox of exactly that type and label matches; other types
	 * never do.
	 */
	private static Component find(Container c, Class type, String label)
	{
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (label == null ? type.isInstance(children[i])
				: children[i] instanceof Button && type == Button.class && label.equals(((Button) children[i]).getLabel())
				|| children[i] instanceof Checkbox && type == Checkbox.class && label.equals(((Checkbox) children[i]).getLabel()))
				return children[i];
			if (children[i] instanceof Container)
			{
				Component found = find((Container) children[i], type, label);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Fires a menu item by its action name through the UI manager as if sent from the frame, and
	 * waits until the event thread has handled it.
	 */
	private void menu(final String item) throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_office.getUIManager().action(new Event(m_frame, Event.ACTION_EVENT, item), item); }
		});
	}

	@Test
	public void nextAndPreviousSwitchTheDocument() throws Exception
	{
		assertTrue(newApplication("Editor"));
		Component first = m_office.getEditingComponent();
		assertTrue(newApplication("Rectangle"));
		Component second = m_office.getEditingComponent();
		menu("Previous");
		// Polls up to 50 times at 100 ms, five seconds, for the timer to move the focus.
		for (int i = 0; i < 50 && m_office.getEditingComponent() != first; i++)
			Thread.sleep(100);		// the move runs on a half-second timer
		assertTrue(m_office.getEditingComponent() == first);
		menu("Next");
		for (int i = 0; i < 50 && m_office.getEditingComponent() != second; i++)
			Thread.sleep(100);
		assertTrue(m_office.getEditingComponent() == second);
	}

	@Test
	public void treeViewShowsTheDocuments() throws Exception
	{
		assertTrue(newApplication("Editor"));
		Component first = m_office.getEditingComponent();
		assertTrue(newApplication("Rectangle"));
		Component second = m_office.getEditingComponent();
		menu("Open Tree");
		TreeViewFrame tree = (TreeViewFrame) showing("unnamed.TreeViewFrame");
		assertTrue(tree != null);
		Vector shown = new Vector();
		// The tree's first top-level item holds the documents as children; each child's user data
		// is the component it stands for.
		Item item = tree.getTree().getItem(tree.getTree().getItem(null, Tree.GET_NEXT), Tree.GET_CHILD);
		for (; item != null; item = tree.getTree().getItem(item, Tree.GET_NEXT))
			shown.addElement(item.getUserData());
		// Disposed before the assertion so a failure does not leave the tree window open.
		tree.dispose();
		assertTrue(shown.contains(first) && shown.contains(second));
	}

	@Test
	public void undoAndRedoFromTheEditMenu() throws Exception
	{
		assertTrue(newApplication("Quattro"));
		Page sheet = ((QuattroDoc) ((corel.af.Container) m_office.getEditingComponent()).getDocument()).getBook().getPage("A");
		// Puts a value in cell (1, 1), which Cut then empties and Undo and Redo restore and remove
		// again.
		sheet.setCellData("5", 1, 1);
		menu("Cut");		// the selected cell A1
		assertEquals("", sheet.getCellData(1, 1));
		menu("Undo");
		assertEquals("5", sheet.getCellData(1, 1));
		menu("Redo");
		assertEquals("", sheet.getCellData(1, 1));
	}

	@Test
	public void helpContentsShowsTheHelpTopics() throws Exception
	{
		assertTrue(newApplication("Editor"));
		menu("Contents...");
		HelpFrame help = HelpFrame.getHelpFrame();
		// The help frame loads its topics asynchronously; the title is polled up to 100 times at
		// 50 ms.
		for (int i = 0; i < 100 && !"Help - Help topics".equals(help.getTitle()); i++)
			Thread.sleep(50);
		// Disposed before comparing, so the help window is closed whether or not the assertion
		// holds.
		help.dispose();
		assertEquals("Help - Help topics", help.getTitle());
	}

	/** Chooses the file in the AWT file dialog that shows (-Dsun.awt.disableGtkFileDialogs), as the user types it. */
	private static void choose(final File file) throws Exception
	{
		// The file dialog is modal, so the action that opened it must have been queued with
		// invokeLater; otherwise this poll would never run.
		final FileDialog ask = (FileDialog) showing("java.awt.FileDialog");
		assertTrue(ask != null);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				Component[] fields = ask.getComponents();
				TextField name = null;
				for (int i = 0; i < fields.length; i++)
					if (fields[i] instanceof TextField)
						name = (TextField) fields[i];		// the last one: "Enter file name"
				// Throws NullPointerException if the dialog shows no text field at all.
				name.setText(file.getAbsolutePath());
				Button ok = (Button) find(ask, Button.class, null);		// the first: Open or Save
				// dispatchEvent delivers the press at once on the event thread, closing the dialog
				// with the typed path.
				ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getLabel()));
			}
		});
	}

	@Test
	public void insertImageEmbedsTheChosenImage() throws Exception
	{
		// Set before the dialog is made, so the AWT dialog uses its own components, which choose
		// can fill in.
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");		// the AWT file dialog
		m_frame.resize(800, 600);
		// The frame is shown at a fixed size so that the views have real sizes and mouse
		// coordinates land inside them.
		m_frame.show();
		assertTrue(m_office.newApplication("WordPerfect"));		// off the event thread, so the text lays out its pages meanwhile
		final WordPerfect wp = (WordPerfect) m_office.getEditingComponent();
		WordPerfectView wpView = (WordPerfectView) wp.getActiveView();
		for (int i = 0; i < 100 && (((Component) wpView.getScenes()).getSize().width == 0 || !wpView.barsInitialized()); i++)
			Thread.sleep(50);		// the pages are laid out and shown before the drag lands on one
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// the insert palette's "Insert image", then a drag in the text where it goes
				m_office.getUIManager().action(new Event(m_frame, Event.ACTION_EVENT, "Insert image"), "Insert image");
				Container view = (Container) wp.getActiveView();
				// The first ToolView inside the active view is the surface that receives the drag.
				Component scenes = find(view, corel.af.ToolView.class, null);
				long t = System.currentTimeMillis();
				// All three events share one timestamp. The drag from (100, 100) to (250, 200)
				// marks the rectangle where the image goes.
				scenes.postEvent(new Event(scenes, t, Event.MOUSE_DOWN, 100, 100, 0, 0));
				scenes.postEvent(new Event(scenes, t, Event.MOUSE_DRAG, 250, 200, 0, 0));
				scenes.postEvent(new Event(scenes, t, Event.MOUSE_UP, 250, 200, 0, 0));
			}
		});
		// The drag has to have made exactly one embedded image component, which then asks for its
		// file.
		assertEquals(1, wp.getComponentCount());
		ImageComp image = (ImageComp) wp.getComponent(0);
		choose(new File("images/file.gif"));
		ImageCompData data = null;
		// The image data is loaded after the dialog closes, so it is polled up to 50 times at 100
		// ms until a file name appears.
		for (int i = 0; i < 50 && (data == null || data.getImageFileName() == null); i++)
		{
			Thread.sleep(100);
			data = ((ImageCompDoc) image.getDocument()).getImageData();
		}
		// Only the base name of the chosen file is kept.
		assertEquals("file.gif", data.getImageFileName());
	}

	@Test
	public void insertFileEmbedsTheSavedDocumentInThePasteboard() throws Exception
	{
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");		// the AWT file dialog
		m_frame.resize(800, 600);
		m_frame.show();
		assertTrue(newApplication("Editor"));
		final Editor saved = (Editor) m_office.getEditingComponent();
		((EditorDoc) saved.getDocument()).setText("Inserted from a file");
		final File file = File.createTempFile("insert", ".coj");
		file.deleteOnExit();
		// The document is saved first, so the inserted copy can be told apart from the in-memory
		// editor.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_office.localSaveAs(saved, file.getPath()); }
		});
		assertTrue(newApplication("Pasteboard"));
		final corel.af.Container board = (corel.af.Container) m_office.getEditingComponent();
		final corel.af.ToolView view = (corel.af.ToolView) board.getActiveView();
		// the pasteboard's Insert > Insert file asks for the file, then a drag places it
		EventQueue.invokeLater(new Runnable() {
			public void run() { m_office.getUIManager().action(new Event(m_frame, Event.ACTION_EVENT, "Insert file"), "Insert file"); }
		});
		choose(file);
		// After the file is chosen, the pasteboard switches to a create tool; the drag is sent
		// only once it is active.
		for (int i = 0; i < 50 && !(view.getActiveTool() instanceof corel.af.CreateTool); i++)
			Thread.sleep(100);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				long t = System.currentTimeMillis();
				// The drag from (50, 50) to (300, 200) places the inserted document in that
				// rectangle.
				view.postEvent(new Event(view, t, Event.MOUSE_DOWN, 50, 50, 0, 0));
				view.postEvent(new Event(view, t, Event.MOUSE_DRAG, 300, 200, 0, 0));
				view.postEvent(new Event(view, t, Event.MOUSE_UP, 300, 200, 0, 0));
			}
		});
		assertEquals(1, board.getComponentCount());
		Editor inserted = (Editor) board.getComponent(0);
		// The inserted editor must be a new instance read from the file, already with a view of
		// its own.
		assertTrue(inserted != saved && inserted.getActiveView() != null);
		assertEquals("Inserted from a file", ((EditorDoc) inserted.getDocument()).getText());
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// a click beside it ends its editing
				long t = System.currentTimeMillis();
				// (500, 400) lies outside the placed rectangle, so the click deselects and ends
				// in-place editing.
				view.postEvent(new Event(view, t, Event.MOUSE_DOWN, 500, 400, 0, 0));
				view.postEvent(new Event(view, t, Event.MOUSE_UP, 500, 400, 0, 0));
			}
		});
		assertTrue(board.getEditingComponent() == null);
	}

	/**
	 * Opens the file store, reads its root object inside a transaction, closes the store, and
	 * returns the object's text. It assumes the stored object is an Editor.
	 */
	private static String savedText(File file) throws Exception
	{
		FileStore stg = new FileStore(file.getPath(), false);
		stg.beginTransaction();
		Editor editor = (Editor) stg.readObject(-1L);
		stg.endTransaction();
		stg.close();
		return ((EditorDoc) editor.getDocument()).getText();
	}

	@Test
	public void saveAllWritesEachDocumentAndCloseAsksAndSaves() throws Exception
	{
		final File[] files = new File[2];
		final Editor[] editors = new Editor[2];
		for (int i = 0; i < 2; i++)
		{
			assertTrue(newApplication("Editor"));
			// Keeps each editor so the closing check can tell which file belongs to the front
			// document.
			final Editor editor = editors[i] = (Editor) m_office.getEditingComponent();
			files[i] = File.createTempFile("saveall", ".coj");
			files[i].deleteOnExit();
			final String path = files[i].getPath();
			// Each editor is saved once to give it a file name, then changed, so Save All has
			// unsaved changes to write.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() { m_office.localSaveAs(editor, path); }
			});
			((EditorDoc) editor.getDocument()).setText("Changed " + i);
		}
		menu("Save All");
		// Reading the files back proves Save All wrote the changed text of both documents, not
		// only the front one.
		assertEquals("Changed 0", savedText(files[0]));
		assertEquals("Changed 1", savedText(files[1]));

		// Close on a changed document asks; Yes saves it and closes it
		final Editor front = (Editor) m_office.getEditingComponent();
		((EditorDoc) front.getDocument()).setText("Saved on Close");
		// Queued because Close on a changed document shows a modal question box.
		EventQueue.invokeLater(new Runnable() {
			public void run() { m_office.getUIManager().action(new Event(m_frame, Event.ACTION_EVENT, "Close"), "Close"); }
		});
		final Window ask = showing("corel.af.ui.CUIMessageBox");
		assertTrue(ask != null);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// The label must match exactly, spaces included, as find compares with equals.
				Button yes = (Button) find(ask, Button.class, "  Yes ");
				yes.dispatchEvent(new ActionEvent(yes, ActionEvent.ACTION_PERFORMED, yes.getLabel()));
			}
		});
		// A closed document is removed from its parent, and one of the two remains.
		assertTrue(front.getParent() == null);
		assertEquals(1, m_office.getComponentCount());
		// The front document is whichever editor was made last and is still current, so its own
		// file is checked.
		assertEquals("Saved on Close", savedText(files[front == editors[0] ? 0 : 1]));
	}

	@Test
	public void saveAllAsksANameForTheUnnamedDocumentAndSavesTheNext() throws Exception
	{
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");		// the AWT file dialog
		m_frame.resize(800, 600);
		m_frame.show();
		assertTrue(newApplication("WordPerfect"));		// never saved: no file name
		assertTrue(newApplication("Editor"));
		final Editor editor = (Editor) m_office.getEditingComponent();
		final File saved = File.createTempFile("saveall", ".coj");
		saved.deleteOnExit();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_office.localSaveAs(editor, saved.getPath()); }
		});
		((EditorDoc) editor.getDocument()).setText("Changed");
		// Queued because Save All stops at the never-saved document with a modal Save As dialog.
		EventQueue.invokeLater(new Runnable() {
			public void run() { m_office.getUIManager().action(new Event(m_frame, Event.ACTION_EVENT, "Save All"), "Save All"); }
		});
		// The word processor document is named after the Editor's temporary file with the
		// extension changed, so it sits in the same folder.
		File named = new File(saved.getParent(), saved.getName().replace(".coj", ".wpj"));
		named.deleteOnExit();
		choose(named);		// Save As for the word processor document
		// Polls up to five seconds for the save to put bytes in the new file.
		for (int i = 0; i < 50 && named.length() == 0; i++)
			Thread.sleep(100);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {}		// Save All has gone through every document
		});
		assertTrue(named.length() > 0);
		// After the unnamed document was saved, Save All went on to write the Editor's changes to
		// its existing file.
		assertEquals("Changed", savedText(saved));
	}
}
