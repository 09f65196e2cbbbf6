package corel.component.editor;

import corel.af.Container;

/**
 * Plain text editor built from the framework's Container, Document and View: the text lives in
 * EditorDoc and is edited in EditorView.
 */
public class Editor extends Container
{
	/**
	 * These class names are plain strings, so moving or renaming EditorDoc or EditorView means
	 * changing them here too.
	 */
	public String getDocClass()
	{
		return "corel.component.editor.EditorDoc";
	}

	public String getDefaultViewClass()
	{
		return "corel.component.editor.EditorView";
	}

	public String getUserVisibleAppName()
	{
		return "Editor";
	}
}
