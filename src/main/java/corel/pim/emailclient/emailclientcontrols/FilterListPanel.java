/*
 * Shows the stored mail rules as a checkable list in a modal dialog and lets the user add, edit,
 * reorder and enable or disable them before saving. The constructor copies EStorage.m_vFilters
 * into m_vFilters, so every change stays on the copy until OK writes the copy back; Cancel leaves
 * the stored list alone. Each list Item holds its Filter as user data, which is how list clicks,
 * Up/Down and dialogAction find the matching entry in m_vFilters. New and Edit open a
 * FilterInfoDialog, whose result comes back through dialogAction.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.ImageButton;
import corel.pim.common.ui.Item;
import corel.pim.common.ui.ListCtrl;
import corel.pim.common.ui.ListEvent;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.SpBtnController;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

public class FilterListPanel extends PIMDialog implements IPIMDialog {
	ImageButton m_bNew;
	ImageButton m_bEdit;
	ImageButton m_bDelete;
	ImageButton m_bUp;
	ImageButton m_bDown;
	ImageButton m_bOk;
	ImageButton m_bCancel;
	ImageButton m_bHelp;
	Image	m_iChecked;
	Image	m_iUnChecked;

	ThreeDPanel m_thrListPanel;
	AccessKeyPanel m_pMainPanel;
	ListCtrl m_ListCtrl;

	SpBtnController controller;

	/**
	 * Working copy of the rules, in display order; the constructor replaces this empty Vector with
	 * a copy.
	 */
	Vector m_vFilters = new Vector(1, 1);

	public FilterListPanel(IPIMDialog parent, Frame parentFrame) {
		super("Rules", null, parentFrame, parent, null, true);

		// Swaps the inherited layout for one AccessKeyPanel in the centre, dropping the inherited
		// button panel so this dialog can place its own buttons.
		main = null;
		LayoutManager lm = getLayout();
		lm.removeLayoutComponent(buttonPanel);
		buttonPanel = null;
		main = new AccessKeyPanel();
		main.setLayout(new BorderLayout());
		this.add(main,0);
		lm.addLayoutComponent("Center", main);

		m_iChecked = EStorage.parent.decodeImage("R0lGODlhDgAOAJEAAP///4ODgwCcnAAAgywAAAAADgAOAAACM4yPCcu95tp4Ia45YZxCDD1dQPdBGMB5lTF06KhSQSvAHwPNXYxXgH5raH5Boe9hSSgRBQA7");
		m_iUnChecked = EStorage.parent.decodeImage("R0lGODlhDgAOAJEAAP///4ODgwAAAAAAACwAAAAADgAOAAACG4yPCcu95iKAstH6AmYX9/pJYTQ6paVtU8IeBQA7");

		// Controls are built before m_pMainPanel exists and are added to it only afterwards, so
		// these two calls must stay ahead of addButtons and addListCtrl.
		initButtons();
		initListCtrl();

		m_pMainPanel = new AccessKeyPanel();
		m_pMainPanel.setLayout(null);

		addButtons();
		addListCtrl();

		// Each Filter is copied, so toggling or editing a rule here does not touch the stored
		// rules until OK is pressed.
		m_vFilters = copyFilters(EStorage.m_vFilters);
		updateFilterList();

		setTitle("Rules");

		m_pMainPanel.setFont(constEmailClient.m_fDialog);

		main.add("Center", m_pMainPanel);
	}

	void updateFilterList() {
		// Rebuilds every row from m_vFilters, so the rows follow the Vector's order.
		m_ListCtrl.removeAllItems();
		for (int i = 0; i < m_vFilters.size(); i++) {
			addItem((Filter)m_vFilters.elementAt(i));
		}
	}

	void addItem(Filter filter) {
		// Bit 16 (0x10) is set only for a disabled filter; the list-click handler flips this same
		// bit to keep the row in step with Filter.enabled().
		Item item = new Item(filter.name(), 0x100001 | (filter.enabled() ? 0x0000 : 16), 0, m_iChecked, m_iUnChecked, filter);
		m_ListCtrl.addItem(item, 2);
	}

	void initButtons() {
		m_bNew = new ImageButton(true, null, "New", 5555);
		m_bEdit = new ImageButton(true, null, "Edit", 5556);
		m_bDelete = new ImageButton(true, null, "Delete", 5557);
		m_bUp = new ImageButton(true, EStorage.parent.decodeImage("R0lGODlhFgAWAJEAAMXFxQAAAAAAAAAAACH5BAkIAAAALAAAAAAWABYAAAImhI+py+0P4wpBJkqtwdhyHn0fJIKSqaFepwHqyabxmrVvi+c6XgAAOw"), "", 5558);
		m_bDown = new ImageButton(true, EStorage.parent.decodeImage("R0lGODlhFgAWAJEAAMXFxQAAAAAAAAAAACH5BAkIAAAALAAAAAAWABYAAAInhI+py+0Powo0SFTtNXnz6gGdN27ldT7ZqjlsyrwtxJJgSIX6zu8FADs"), "", 5559);

		m_bOk = new ImageButton(true, null, "OK", 4);
		m_bCancel = new ImageButton(true, null, "Cancel", 1);
		m_bHelp = new ImageButton(true, null, "Help", 7);

		controller = new SpBtnController(m_bNew);
		controller.addButton(m_bEdit);
		controller.addButton(m_bDelete);
		controller.addButton(m_bUp);
		controller.addButton(m_bDown);
		controller.addButton(m_bOk);
		controller.addButton(m_bCancel);
		controller.addButton(m_bHelp);
	}

	void addButtons() {
		m_pMainPanel.add(m_bNew);
		m_pMainPanel.add(m_bEdit);
		m_pMainPanel.add(m_bDelete);
		m_pMainPanel.add(m_bUp);
		m_pMainPanel.add(m_bDown);
		m_pMainPanel.add(m_bOk);
		m_pMainPanel.add(m_bHelp);
		m_pMainPanel.add(m_bCancel);

		// Buttons sit in one column 30 pixels apart (24 high plus a 6 gap), with Up and Down below
		// them and OK, Cancel and Help on one row under the list.
		m_bNew.reshape(179 - myInsets().right, myInsets().top, 76, 24);
		m_bEdit.reshape(179 - myInsets().right, myInsets().top+24+6, 76, 24);
		m_bDelete.reshape(179 - myInsets().right, myInsets().top+48 + 12, 76, 24);
		
		m_bUp.reshape(255 -myInsets().right - 76, myInsets().top+72 + 18, 30, 30);
		m_bDown.reshape(255 - myInsets().right - 30, myInsets().top+72 + 18, 30, 30);

		m_bOk.reshape(15 - myInsets().right, myInsets().top+120 + 8, 76, 24);
		m_bCancel.reshape(97 - myInsets().right, myInsets().top+120 + 8, 76, 24);
		m_bHelp.reshape(179 - myInsets().right, myInsets().top+120 + 8, 76, 24);

	}

	void initListCtrl() {
		m_ListCtrl = new  ListCtrl();
		m_ListCtrl.setStyle(4);

		m_thrListPanel = new ThreeDPanel(m_ListCtrl, ThreeDBorderStyle.INSET);	
	}

	void addListCtrl() {
		m_pMainPanel.add(m_thrListPanel);
		// The 150 by 120 list fills the area to the left of the button column, above the bottom
		// button row.
		m_thrListPanel.reshape(myInsets().left, myInsets().top, 150, 120);
	}

	public Insets myInsets() {
		// Adds an 8-pixel margin on every side of the window's own insets; Insets takes top, left,
		// bottom, right in that order.
		return new Insets(8+super.insets().top, 8+super.insets().left, 8+super.insets().bottom, 8+super.insets().right);
	}

	public void showCentered() {
		pack();

		if (frame != null) {
			Point location = frame.location();
			Dimension dim = frame.size();
			// Centres a 255 by 152 area on the frame; for a frame at (100, 50) sized 655 by 352
			// the dialog moves to (300, 150).
			move(location.x +(dim.width-255)/2, location.y +(dim.height-152)/2);
		} else {
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			move((dim.width-255)/2, (dim.height-152)/2);
		}
		// Width adds the window insets but height adds myInsets, so the height also includes both
		// 8-pixel margins.
		resize(255 + this.insets().left + this.insets().right, 152 + myInsets().bottom + myInsets().top);

		show();
		pack();
	}

	public boolean handleEvent(Event evt) {
		if ((evt.target instanceof ImageButton) && (evt.id == Event.ACTION_EVENT)) {
			// OK, Cancel and Help all go through notifyParent with the button's label and ID; the
			// dialog closes only if that returns true.
			if ((evt.target == m_bOk) || (evt.target == m_bCancel) || (evt.target == m_bHelp)) {
				if (evt.target == m_bOk) {
					EDebug.printdbg("Saving "+m_vFilters.size()+" filters");
					// Hands the working Vector itself to EStorage, so the stored list and this
					// dialog share one object from here on.
					EStorage.m_vFilters = m_vFilters;
					EDebug.printdbg("Saved "+EStorage.m_vFilters.size()+" filters");
				}
				if (evt.target == m_bHelp) {
					EStorage.parent.invokeHelp("help/email/dialogs/emd00010.htm");
				}
				ImageButton b = (ImageButton)evt.target;
				if (notifyParent(b.getLabel(), b.getID())) {
					hide();
					dispose();
				}
				return true;
			} 
			if (evt.target == m_bNew) {
				FilterInfoDialog dlg = new FilterInfoDialog(this, frame, null);
				dlg.showCentered();
				return true;
			}
			if (evt.target == m_bDelete) {
				return true;
			}
			if (evt.target == m_bEdit) {
				FilterInfoDialog dlg;
				if (m_ListCtrl.getSelectedItems().length > 0) {
					// Only the first selected row is edited; its Item goes to the dialog and comes
					// back in dialogAction as a non-null return_value.
					dlg = new FilterInfoDialog(this, frame, m_ListCtrl.getSelectedItems()[0]);
					dlg.setFilter((Filter)m_ListCtrl.getSelectedItems()[0].getUserData());
					dlg.showCentered();
				}
				return true;
			}
			if (evt.target == m_bUp) {
				if (m_ListCtrl.getSelectedItems().length > 0) {
					// Reorders the list row and the matching entry in m_vFilters, so saved order
					// follows Up and Down.
					moveFilter((Filter)m_ListCtrl.getSelectedItems()[0].getUserData(), -1);
					m_ListCtrl.moveItem(m_ListCtrl.getSelectedItems()[0], 1, 0);
				}
				return true;
			}
			if (evt.target == m_bDown) {
				if (m_ListCtrl.getSelectedItems().length > 0) {
					moveFilter((Filter)m_ListCtrl.getSelectedItems()[0].getUserData(), 1);
					m_ListCtrl.moveItem(m_ListCtrl.getSelectedItems()[0], 2, 0);
				}
				return true;
			}
		}
		if (evt instanceof ListEvent) {
			EDebug.printdbg("Enter List event");
			super.handleEvent(evt);
			if (((ListEvent)evt).isImageClicked() || ((ListEvent)evt).isImageDblClicked()) {
				Item it = (Item)evt.arg;
				// Example: an enabled rule's state 0x100001 becomes 0x100011 and the filter is set
				// to disabled; a second click restores both.
				it.setState(it.getState() ^ 0x10);
				Filter filter = (Filter)it.getUserData();
				filter.setEnabled(!filter.enabled());
			}
			return true;
		}
		return super.handleEvent(evt);
	}

	public boolean dialogAction(PIMDialog diag, Object return_value, String action, int flags) {
		// Flags 4 is handled as a finished FilterInfoDialog: a null return_value means a rule was
		// added with New, otherwise it is the Item that was edited.
		if (flags == 4) {
			// result from FilterInfoDialog
			if (return_value != null) {
				Item item = (Item)return_value;
				Filter filter = (Filter)item.getUserData();
				Filter newFilter = ((FilterInfoDialog)diag).getFilter();
				// The Item's user data is the same Filter object stored in m_vFilters, so indexOf
				// finds its slot for the replacement.
				int index = m_vFilters.indexOf(filter);
				item.setUserData(newFilter);
				m_vFilters.setElementAt(newFilter, index);
				item.setLabel(newFilter.name());
			} else {
				// we have to add the rule
				Filter filter = ((FilterInfoDialog)diag).getFilter();
				m_vFilters.addElement(filter);
				addItem(filter);
			}
		}
		if (flags==7) {
			EStorage.parent.invokeHelp("help/email/dialogs/emd00011.htm");
			// Help is the only case that returns false.
			return false;
		}
		return true; 
	}

	void initialize(Vector filters) {
		// The list rows are not rebuilt here; call updateFilterList to show the new rules.
		m_vFilters = copyFilters(filters);
	}

	/**
	 * Swaps the filter with its neighbour delta places away in m_vFilters, if that neighbour exists.
	 */
	private void moveFilter(Filter filter, int delta) {
		int index = m_vFilters.indexOf(filter);
		int target = index + delta;
		// Example: in [A, B, C], moving B by -1 gives index 1 and target 0, which yields [B, A,
		// C]; moving A up gives target -1 and nothing changes, as does a filter missing from the
		// Vector.
		if (index < 0 || target < 0 || target >= m_vFilters.size())
			return;
		m_vFilters.setElementAt(m_vFilters.elementAt(target), index);
		m_vFilters.setElementAt(filter, target);
	}

	private Vector copyFilters(Vector filters) {
		// Copies each Filter with copy(), so the two Vectors share no Filter objects; an empty
		// input gives an empty Vector.
		Vector out = new Vector(filters.size(), 1);
		for (int i=0; i<filters.size(); i++)
			out.addElement(((Filter)filters.elementAt(i)).copy());
		return out;
	}
}
