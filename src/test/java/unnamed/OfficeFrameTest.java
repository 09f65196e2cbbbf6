package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.joi.registry.RegisteredComponent;
import corel.af.joi.registry.RegistryDatabase;
import corel.component.editor.Editor;
import corel.component.editor.EditorDoc;

import java.awt.EventQueue;
import java.io.File;

import org.junit.After;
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
}
