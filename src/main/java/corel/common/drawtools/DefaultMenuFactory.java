/*
 * Builds a fixed menu tree on the menu bar it is given: manufacture adds the File, Edit, View,
 * Insert and Arrange menus in that order with their item labels, and nests Order and Align
 * submenus under Arrange.
 */
package corel.common.drawtools;

import corel.af.Container;
import corel.af.joi.MenuBarI;
import corel.af.joi.MenuI;

public class DefaultMenuFactory {
	protected Container m_owner;


//************** constructor ****************

public DefaultMenuFactory(Container owner) {

	m_owner = owner;

}


//************** method **********************

public void manufacture(MenuBarI menuBar) {


    // File Menu
 	MenuI menu = menuBar.addMenu("File");
	menu.addMenuItem("Print...");

    // Edit Menu
	menu = menuBar.addMenu("Edit");
	menu.addMenuItem("Cut");
	menu.addMenuItem("Copy");
	menu.addMenuItem("Paste");
	menu.addMenuItem("Clear");
	menu.addMenuItem("Select All");
	menu.addMenuItem("Create");

    // View Menu
	menu = menuBar.addMenu("View");
	menu.addMenuItem("Rulers");

    // Insert Menu
	menu = menuBar.addMenu("Insert");
	menu.addMenuItem("WordPerfect Component");
	menu.addMenuItem("Quattro Pro Component");
	menu.addMenuItem("Chart Component");
	menu.addMenuItem("Presentations Component");

    // Arrange Menu
	menu = menuBar.addMenu("Arrange");
	// Arrange holds only submenus; the MenuI returned by addMenu on a menu is the nested menu that
	// receives the following items.
	MenuI subMenu = menu.addMenu("Order");
	subMenu.addMenuItem("To Front");
	subMenu.addMenuItem("To Back");
	subMenu.addMenuItem("Forward One");
	subMenu.addMenuItem("Back One");

	// subMenu is reassigned here, so the items below go to Align, not Order.
	subMenu = menu.addMenu("Align");
	subMenu.addMenuItem("Left");
	subMenu.addMenuItem("Top");
	subMenu.addMenuItem("Right");
	subMenu.addMenuItem("Bottom");


}



}
