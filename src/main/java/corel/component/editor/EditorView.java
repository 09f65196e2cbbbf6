/*
 * Shows the EditorDoc text in a TextArea that fills the view: the text is loaded once at initial
 * update, then each edit is pushed back to the document.
 */
package corel.component.editor;

import corel.af.View;

import java.awt.BorderLayout;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * A TextArea over the document's text; each change is copied into the document.
 */
public class EditorView extends View implements TextListener
{
	private TextArea m_textArea = new TextArea();

	public EditorView()
	{
	}

	protected void setLayout()
	{
		setLayout(new BorderLayout());
		add("Center", m_textArea);
		// Registered here so that textValueChanged below fires on edits.
		m_textArea.addTextListener(this);
	}

	public void onInitialUpdate()
	{
		super.onInitialUpdate();
		m_textArea.setText(((EditorDoc) getDocument()).getText());
	}

	public void textValueChanged(TextEvent e)
	{
		((EditorDoc) getDocument()).setText(m_textArea.getText());
	}
}
