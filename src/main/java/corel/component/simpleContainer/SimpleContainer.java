package corel.component.simpleContainer;

import corel.af.Container;
import corel.af.joi.MenuBarI;
import corel.af.joi.MenuI;

/**
 * Container that holds other registered components: "Insert Bean" embeds one, and the Edit menu
 * cuts, copies, pastes and deletes them. The embedded components are saved with the container.
 */
public class SimpleContainer extends Container
{
	public String getDocClass()
	{
		return "corel.component.simpleContainer.SimpleContainerDoc";
	}

	public String getDefaultViewClass()
	{
		return "corel.component.simpleContainer.SimpleContainerView";
	}

	public String getUserVisibleAppName()
	{
		return "Simple Container";
	}

	public void fillMenuBar(MenuBarI menuBar)
	{
		// The base class fills its menus first, and these are added after them.
		super.fillMenuBar(menuBar);

		MenuI menu = menuBar.addMenu("Edit");
		// The separator sets the Edit items off from the items placed ahead of them.
		menu.addSeparator();
		menu.addMenuItem("Cut");
		menu.addMenuItem("Copy");
		menu.addMenuItem("Paste");
		menu.addMenuItem("Delete");

		menu = menuBar.addMenu("Insert");
		menu.addMenuItem("Insert Bean");
	}
}
