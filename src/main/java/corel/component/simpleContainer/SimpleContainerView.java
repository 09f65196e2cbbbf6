package corel.component.simpleContainer;

import corel.af.ToolView;

/**
 * Shows the embedded components; selecting, moving, resizing and inserting come from ToolView.
 */
public class SimpleContainerView extends ToolView
{
	/**
	 * Public and without arguments, as the view is named only by a class-name string in
	 * SimpleContainer.
	 */
	public SimpleContainerView()
	{
	}
}
