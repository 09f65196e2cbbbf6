package corel.af.joi;

/** This interface is aimed at allowing the various components that can add
  * a container to the status bar (such as the boot component) to do so
  * without having to go through a function in the app.class (which would be
  * breaking a rule of abstraction). So the boot component will add itself
  * as a ComponentBarContainerI to the contents if it's a document of the component.
  * This way the entire status bar can be independent of the type of component
  * used.
  */
public interface	ComponentBarContainerI
{
	/** Adds a status bar
	  */
	public abstract void addStatusBar(java.awt.Component statusBarContainer);

	/** Adds a document
	  */
	public abstract void addDocument(java.awt.Component documentControl, String title);

	/** Removes a document
	  */
	public abstract void removeDocument(java.awt.Component documentControl, String title);

	/** Toggles between selected and deselected state
	  */
	public abstract void toggleDocSelectedState(java.awt.Component documentControl);
}

/**
EOF
*/
