package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.joi.registry.RegisteredComponent;
import corel.af.joi.registry.RegistryDatabase;
import corel.af.ui.PeerlessButton;
import corel.component.editor.Editor;
import corel.component.editor.EditorDoc;
import corel.presents.Presents;
import corel.pim.emailclient.interfaces.AttachmentStructure;
import corel.presents.PresentsView;

import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Vector;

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
	private COfficeFrame m_frame;
	private COfficeMain m_office;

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
			public void run() { m_frame.dispose(); }
		});
	}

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
		for (int i = 0; i < RegistryDatabase.getAppRegistrySize(); i++)
		{
			RegisteredComponent reg = RegistryDatabase.getRegisteredApp(i);
			if (!reg.getClassName().startsWith("corel.component."))
				continue;
			assertTrue(reg.getAppName(), newApplication(reg.getAppName()));
			assertEquals(reg.getClassName(), m_office.getEditingComponent().getClass().getName());
			made++;
		}
		assertEquals(4, made);
	}

	@Test
	public void documentSavedToLocalFileOpensAgain() throws Exception
	{
		assertTrue(newApplication("Editor"));
		final Editor editor = (Editor) m_office.getEditingComponent();
		((EditorDoc) editor.getDocument()).setText("Saved by the office frame");

		final File file = File.createTempFile("office", ".coj");
		file.deleteOnExit();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				m_office.localSaveAs(editor, file.getPath());
				m_office.localOpen(file.getPath());
			}
		});

		assertTrue(file.length() > 0);
		Editor opened = (Editor) m_office.getEditingComponent();
		assertTrue(opened != editor);
		assertEquals("Saved by the office frame", ((EditorDoc) opened.getDocument()).getText());
	}
	/** Whether the outside converter runs (stubs/bin/aloader on the PATH, see README). */
	private static boolean converterOnPath()
	{
		try
		{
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
				m_office.localOpen(in.getPath());		// not an office document: imported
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
	public void zoomDropDownZoomsThePresentation() throws Exception
	{
		assertTrue(newApplication("Presentations"));
		final COfficeUIManager ui = (COfficeUIManager) m_office.getUIManager();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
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
	public void sendOpensThePimMessageWithTheDocumentAttached() throws Exception
	{
		File pimData = new File("corelpim.coj");		// the PIM's database, made in the working folder
		boolean hadPimData = pimData.exists();
		assertTrue(newApplication("Editor"));
		EventQueue.invokeLater(new Runnable() {
			public void run() { m_office.action(new Event(m_office, Event.ACTION_EVENT, "Send..."), "Send..."); }
		});
		Window message = null;
		for (int i = 0; i < 100 && message == null; i++)
		{
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w].isShowing() && windows[w].getClass().getName().endsWith(".NewMessageFrame"))
					message = windows[w];
		}
		assertTrue(message != null);
		Field attached = Class.forName("corel.pim.emailclient.emailclientcontrols.MessageFrame").getDeclaredField("attachmentVector");
		attached.setAccessible(true);
		Vector files = (Vector) attached.get(message);
		assertEquals(1, files.size());
		assertEquals("Untitled.coj", ((AttachmentStructure) files.elementAt(0)).getFileName());
		final Window shown = message;
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { shown.dispose(); }
		});
		if (!hadPimData)
			pimData.delete();
	}
}
