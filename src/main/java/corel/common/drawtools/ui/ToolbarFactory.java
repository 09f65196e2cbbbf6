/*
 * Builds a toolbar tree from a blueprint of rows, each holding a tag in column 0 and a name in
 * column 1. createToolBar stores the blueprint, makes the root bar and calls manufacture.
 * manufacture walks the rows with the shared cursor m_count, adding buttons, menu items,
 * separators and registered custom components, and it recurses into a nested "(" ... ")" group for
 * each drop-down kind of row. Sub-bars are added to the UI manager's container, and images and
 * sizes come from the button manager.
 */
package corel.common.drawtools.ui;

import corel.af.Container;
import corel.af.ui.ComponentBar;
import corel.af.ui.DropDownButton;
import corel.af.ui.ToolTip;
import corel.af.util.LinkedList;
import corel.common.drawtools.drawi.ButtonManagerI;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;

public class ToolbarFactory extends UIFactory
{
	/**
	 * Supplies images and the base button size; addButton and the image-bearing rows use it
	 * without a null check, so setButtonManager must come first.
	 */
	ButtonManagerI m_buttonManager;	
	/**
	 * CustomComponent entries, searched by label for "Custom" rows.
	 */
	LinkedList m_listCustoms;
	/**
	 * Blueprint rows read by manufacture; a group opens with a "(" row and ends with a ")" row.
	 */
	String[][] m_strLayout;
	ToolTip m_toolTip;
	/**
	 * Index of the next blueprint row, shared by all recursive manufacture calls.
	 */
	int m_count;

	public static final int MENUITEM_WIDTH = 100;
	public static final int MENUITEM_HEIGHT = 18;

	public ToolbarFactory(Container parent)
	{
		super(parent);
		m_listCustoms = new LinkedList();		
	}


	public void setButtonManager(ButtonManagerI mgr) 
	{ 
		m_buttonManager=mgr; 
	}


	// read toolbar blueprint and create buttons and menus
	public void manufacture(ComponentBar parent) 
	{
		 EventHandlingToolBar toolbarContents;

		// The "(" row matches no tag below, so the increment at the end of the loop skips it. Past
		// the end of the blueprint, the loop runs zero times and only the bar is validated.
		if (m_count>=m_strLayout.length || m_strLayout[m_count][0].equals("("))
		{
			while (m_count<m_strLayout.length && !m_strLayout[m_count][0].equals(")") )
			{
				// Only "Button" is matched ignoring case; every other tag must match exactly, and
				// unknown tags are skipped.
				if(m_strLayout[m_count][0].equalsIgnoreCase("Button") )
				{
					addButton(parent, m_strLayout[m_count][1]);
				}
				else if (m_strLayout[m_count][0].equals("MenuItem"))
				{
					addMenuItem(parent, m_strLayout[m_count][1]);
				}
				else if (m_strLayout[m_count][0].equals("MenuButton"))
				{					
					int lIndex = m_count;	// Save label

					// recurse down to capture the sub menu
					toolbarContents = new EventHandlingToolBar(2, 0,
						m_ParentContainer.getUIManager().getToolTip());
					m_ParentContainer.getUIManager().getContainer().add(toolbarContents);
					// The row after the tag must be the "(" of its sub-group. The recursion leaves
					// the cursor one past ")", so stepping back puts it on ")", and the loop's
					// increment then moves past it.
					m_count++;
					manufacture(toolbarContents);
					m_count--;

					Dimension dim = m_buttonManager.getButtonSize();

					// create a button and add it to parent
					Component button = new DropDownButton(m_strLayout[lIndex][1], 
						null, 
						m_strLayout[lIndex][1],
						toolbarContents,
						null,
						parent.getOrientation(),
						m_buttonManager.getImage(parent, m_strLayout[lIndex][1]),
						0);
					parent.addItem(m_strLayout[lIndex][1], button);
					button.resize(20,20);
				}
				else if (m_strLayout[m_count][0].equals("Menu"))
				{
					int lIndex = m_count;

					// recurse down to capture the sub menu
					toolbarContents = new EventHandlingToolBar(2, 0,
						m_ParentContainer.getUIManager().getToolTip());
					m_ParentContainer.getUIManager().getContainer().add(toolbarContents);
					m_count++;
					manufacture(toolbarContents);
					m_count--;

					int thisOrientation = parent.getOrientation();

					// create a button and add it to parent
					Component button = new DropDownButton	(m_strLayout[lIndex][1], 
						null, 
						m_strLayout[lIndex][1],
						toolbarContents,
						null,
						thisOrientation,
						null,
						4);
					button.resize(MENUITEM_WIDTH,MENUITEM_HEIGHT);
					parent.addItem(m_strLayout[lIndex][1], button);
				}
				else if (m_strLayout[m_count][0].equals("DropDown"))
				{
					int lIndex = m_count;

					int barOrientation = parent.getOrientation();
					// For the codes createToolBar produces (0, 2, 4, 6) this is 0, e.g. 6 gives
					// (6-2)%2 = 0, so the sub-bar is built with 4.
					int btnOrientation = (barOrientation-2) %2;

					// alternate horizontal vertical for submenus
					if (btnOrientation == 0) btnOrientation = 4;

					// recurse down to capture the sub menu
					toolbarContents = new EventHandlingToolBar(btnOrientation, 0,
						m_ParentContainer.getUIManager().getToolTip());
					// Unlike the Menu and MenuButton sub-bars, this one receives the factory's
					// action handlers.
					addActionHandlersToEventSource(toolbarContents);
					m_ParentContainer.getUIManager().getContainer().add(toolbarContents);
					m_count++;
					manufacture(toolbarContents);
					m_count--;					

					// create a button and add it to parent
					addButton(parent, m_strLayout[lIndex+2][1]);
 					Component button = new DropDownButton(m_strLayout[lIndex][1], 
						null, 
						m_strLayout[lIndex][1],
						toolbarContents, 
						parent.getItem(m_strLayout[lIndex+2][1]),
						parent.getOrientation(),
						null,
						4);
				
					if (parent.isHorizontal())
						button.resize(10,20); 
					else
						button.resize(20,10);

					parent.addItem(m_strLayout[lIndex][1], button);
				}				
				else if (m_strLayout[m_count][0].equals("FlyButton"))
				{					
					int lIndex = m_count;	// Save label

					int btnOrientation;
					btnOrientation = parent.isHorizontal() ? 0 : 1;

					// peek ahead to check for menu item or button
					if (m_strLayout[lIndex+2][0].equals("MenuItem") || m_strLayout[lIndex+2][0].equals("Menu"))
					{
						btnOrientation = 0;
					}
					
					// Create a new toolbar
                    toolbarContents = new EventHandlingToolBar(4, 0,
						m_ParentContainer.getUIManager().getToolTip());

					addActionHandlersToEventSource(toolbarContents);					
										
					m_ParentContainer.getUIManager().getContainer().add(toolbarContents);

					// Recurse down
					m_count++;
					manufacture(toolbarContents);
					m_count--;					

					// create a button and add it to parent
					Component button = new DropDownButton(m_strLayout[lIndex][1], 
						null, 
						m_strLayout[lIndex][1],
						toolbarContents,
						null,
						parent.getOrientation(),
						m_buttonManager.getImage(parent, m_strLayout[lIndex][1]),
						0);
					parent.addItem(m_strLayout[lIndex][1], button);
					button.resize(20,20);
				}
				else if (m_strLayout[m_count][0].equals("-"))
				{
					parent.addSeparator();
				}
				else if (m_strLayout[m_count][0].equals("Custom"))
				{
					// Yields null when no custom component has this label, and that null is passed
					// to addItem.
					Component comp = findComponentFromString(m_strLayout[m_count][1]);
					parent.addItem(m_strLayout[m_count][1], comp);
				}				
				m_count++;
			}

			// consume the end tag
			m_count++;

			parent.validate();
		}
		else
		{
			// The bar is left unchanged and m_count is not advanced.
			System.out.println("Error reading toolbar blueprint");
		}

	}

	public void addButton(ComponentBar parent, String str)
	{
		// Buttons are 4 pixels wider and taller than the manager's size, e.g. 16x16 gives 20x20.
		Dimension dim = m_buttonManager.getButtonSize();		
		parent.addButton(str,
			null, str,
			m_buttonManager.getImage(parent, str),
			0)
			.resize(dim.width + 4, (dim.height + 4));
	}

	public void addMenuItem(ComponentBar parent, String str)
	{
		// add menuitem with name from blueprint
		parent.addButton(str,
			str, 
			null,
			null,
			4)
			.resize(MENUITEM_WIDTH, MENUITEM_HEIGHT);			
	}

	public ComponentBar createToolBar(String strdestination, int width, 
		String[][]strLayout)
	{
		EventHandlingToolBar toolbar;			
		m_strLayout = strLayout;

		int destination;

		// Matching ignores case; any unmatched string, "West" included, gives orientation 2.
		if (strdestination.equalsIgnoreCase("North"))
		{
			destination = 4;
		}
		else if (strdestination.equalsIgnoreCase("South"))
		{
			destination = 0;
		}
		else if (strdestination.equalsIgnoreCase("East"))
		{
			destination = 6;
		}
		else
		{
			destination = 2;
		}

		toolbar = new EventHandlingToolBar(destination, width, m_ParentContainer.getUIManager().getToolTip());
		addActionHandlersToEventSource(toolbar);

		m_ParentContainer.getUIManager().addBar(strdestination, toolbar);
		// Reset so the blueprint is read from row 0, which must be "(".
		m_count = 0;
		manufacture(toolbar);
		return toolbar;
	}
	
	protected Component findComponentFromString(String strName)
	{
		CustomComponent cusComp;
		Enumeration enumList = m_listCustoms.elements();

		do
		{
			// Linear search that returns the first entry whose label matches ignoring case, or
			// null once the list is exhausted.
			if (!enumList.hasMoreElements()) return(null);

			cusComp = (CustomComponent)enumList.nextElement();

		} while (!(cusComp.getLabel()).equalsIgnoreCase(strName));

		return(cusComp.getComponent());
	}

	public void addCustomComponent(Component comp, String strName)
	{
		CustomComponent cusComp;
		// No duplicate check, so the earliest entry registered under a label wins.
		cusComp = new CustomComponent(comp, strName);
		m_listCustoms.addElement(cusComp);		
	}
}
