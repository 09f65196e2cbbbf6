/*
 * Builds a filter editor panel from AWT controls placed at fixed coordinates. The left side holds
 * a list of filters. The right side holds an info panel with the selected filter's name, enabled
 * toggle, incoming and outgoing checkboxes, match fields and actions. handleEvent sends each
 * control's events to a handler that reads or edits currentFilter. currentFilter is the element of
 * m_vFilters at the row selected in m_lFilters, so adding, deleting and initializing always change
 * the vector and the list together to keep their indexes aligned. initialize stores copy() results
 * of the given filters and save hands back copy() results of the held ones.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.ui.ThreeDPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.util.Vector;

public class MainFilterDisplayPanel extends AccessKeyPanel
{

// Controls defined in this class

	Button m_bDeleteFilter;
	Button m_bAddFilter;
	Button m_bShiftUp;
	Button m_bShiftDown;
	AccessKeyPanel m_plFilters;
	List m_lFilters;
	AccessKeyPanel m_pFilterInfoPanel;
	ThreeDPanel m_p3DActionPanel;
	Button m_bRemoveAction;
	Button m_bAddAction;
	Label label1;
	AccessKeyPanel m_plActions;
	List m_lActions;
	AccessKeyPanel m_pchActions;
	Choice m_chActions;
	ThreeDPanel m_pAction;
	TreePanel m_pTreePanel;
	AccessKeyPanel m_pNotify;
	AccessKeyPanel m_pForwardTo;
	AccessKeyPanel m_pReplyWith;
	AccessKeyPanel m_pRedirectTo;
	AccessKeyPanel m_pDelete;
	Choice m_chDelete;

// NOTE: ThreeDPanel is a custom control and may need to be changed by hand.
	ThreeDPanel m_p3DFieldPanel;
	Label label2;
	Button m_bAddField;
	Button m_bRemoveField;
	Label label3;
	TextField m_tContents;
	AccessKeyPanel panel3;
	List m_lFields;
	AccessKeyPanel panel4;
	Choice m_chField;
	AccessKeyPanel panel5;
	Choice m_chLogic;
	Label label6;
	Label label7;
	Checkbox m_ckIncoming;
	Checkbox m_ckOutgoing;
	Label label4;
	Label label5;
	TextField m_tFilterName;
	Button m_bEnabled;
	/**
	 * Labels for the enabled toggle: index 0 means enabled and index 1 means disabled.
	 * mBEnabled_Clicked and mLFilters_ListSelect both rely on this order.
	 */
	String m_strEnabled[];
	/**
	 * Holds Filter objects in the same order as the rows of m_lFilters, because the selected row
	 * index is used directly as an index into this vector.
	 */
	Vector m_vFilters;
	/**
	 * The filter whose settings the right-hand controls show and edit. It is null until
	 * mLFilters_ListSelect first runs, so the handlers that use it depend on the info panel
	 * staying hidden until a filter exists.
	 */
	Filter currentFilter;

// Add DEF_CONTROL_CREATE item above. Do not modify or delete this comment.

	/** This constructor will create all controls.
	*/
	public MainFilterDisplayPanel()
	{

// add DEF_CONTROL_CREATE_CODE item below. Do not modify or delete this comment.

		setLayout(null);
		addNotify();
		resize(546, 325);
		setFont(new Font("Dialog", Font.BOLD, 12));
		setBackground(new Color(0xc0c0c0));

		m_bDeleteFilter = new Button("Delete");
		m_bDeleteFilter.reshape(73,293,45,18);
		add(m_bDeleteFilter);


		m_bAddFilter = new Button("Add");
		m_bAddFilter.reshape(22,293,45,18);
		add(m_bAddFilter);


		m_bShiftUp = new Button("u");
		m_bShiftUp.reshape(134,131,23,21);
		add(m_bShiftUp);


		m_bShiftDown = new Button("d");
		m_bShiftDown.reshape(134,159,23,21);
		add(m_bShiftDown);


		m_plFilters = new AccessKeyPanel();
		m_plFilters.setLayout(new BorderLayout(0, 0));
		m_plFilters.reshape(17,21,110,266);
		add(m_plFilters);

		m_lFilters = new List(0, false);
		m_lFilters.reshape(0,0,110,266);
		m_lFilters.setBackground(new Color(0xffffff));
		m_plFilters.add("Center", m_lFilters);

		m_pFilterInfoPanel = new AccessKeyPanel();
		m_pFilterInfoPanel.setLayout(null);
		m_pFilterInfoPanel.reshape(164,10,382,310);
		add(m_pFilterInfoPanel);


// NOTE: ThreeDPanel is a custom control and may need to be changed by hand.
		m_p3DActionPanel = new ThreeDPanel();
		m_p3DActionPanel.setLayout(null);
		m_p3DActionPanel.reshape(0,178,374,124);
		m_pFilterInfoPanel.add(m_p3DActionPanel);

		m_bRemoveAction = new Button(">>");
		m_bRemoveAction.reshape(136,71,19,17);
		m_p3DActionPanel.add(m_bRemoveAction);


		m_bAddAction = new Button("<<");
		m_bAddAction.reshape(136,46,19,17);
		m_p3DActionPanel.add(m_bAddAction);


		label1 = new Label("Actions", Label.CENTER);
		label1.reshape(12,4,119,16);
		m_p3DActionPanel.add(label1);


		m_plActions = new AccessKeyPanel();
		m_plActions.setLayout(new BorderLayout(0, 0));
		m_plActions.reshape(3,22,127,98);
		m_p3DActionPanel.add(m_plActions);

		m_lActions = new List(0, false);
		m_lActions.reshape(0,0,127,97);
		m_lActions.setBackground(new Color(0xffffff));
		m_plActions.add("Center", m_lActions);

		m_pchActions = new AccessKeyPanel();
		m_pchActions.setLayout(new BorderLayout(0, 0));
		m_pchActions.reshape(164,3,206,21);
		m_p3DActionPanel.add(m_pchActions);

		m_chActions = new Choice();
		try
		{
			// The choice is still empty here, so select(0) is out of range and its
			// IllegalArgumentException is swallowed. The items are added from constEmailClient
			// near the end of the constructor.
			m_chActions.select(0);
		}
		catch (IllegalArgumentException e)
		{
		}
		m_chActions.reshape(0,0,206,21);
		m_pchActions.add("Center", m_chActions);

		m_pAction = new ThreeDPanel();
		m_pAction.setLayout(new BorderLayout(0, 0));
		m_pAction.reshape(164,30,206,90);
		m_p3DActionPanel.add(m_pAction);

		m_pTreePanel = new TreePanel();
		m_pTreePanel.reshape(0,0,206,90);
		m_pAction.add("Center", m_pTreePanel);

		// Each option panel is added to the same Center region of m_pAction. The end of the
		// constructor, and later mChActions_Action, remove all children and add back only the one
		// panel that matches the chosen action.
		m_pNotify = new AccessKeyPanel();
		m_pNotify.setLayout(null);
		m_pNotify.reshape(0,0,206,90);
		m_pAction.add("Center", m_pNotify);

		m_pForwardTo = new AccessKeyPanel();
		m_pForwardTo.setLayout(null);
		m_pForwardTo.reshape(0,0,206,90);
		m_pAction.add("Center", m_pForwardTo);

		m_pReplyWith = new AccessKeyPanel();
		m_pReplyWith.setLayout(null);
		m_pReplyWith.reshape(0,0,206,90);
		m_pAction.add("Center", m_pReplyWith);

		m_pRedirectTo = new AccessKeyPanel();
		m_pRedirectTo.setLayout(null);
		m_pRedirectTo.reshape(0,0,206,90);
		m_pAction.add("Center", m_pRedirectTo);

		m_pDelete = new AccessKeyPanel();
		m_pDelete.setLayout(new BorderLayout(0, 0));
		m_pDelete.reshape(0,0,206,90);
		m_pAction.add("Center", m_pDelete);

		m_chDelete = new Choice();
		// Item order matters: mBAddAction_Clicked stores Boolean true when index 0, "move to
		// trash", is selected, and false for "immediately".
		m_chDelete.addItem("move to trash");
		m_chDelete.addItem("immediately");
		try
		{
			m_chDelete.select(0);
		}
		catch (IllegalArgumentException e)
		{
		}
		m_pDelete.add("Center", m_chDelete);

// NOTE: ThreeDPanel is a custom control and may need to be changed by hand.
		m_p3DFieldPanel = new ThreeDPanel();
		m_p3DFieldPanel.setLayout(null);
		m_p3DFieldPanel.reshape(0,48,374,124);
		m_pFilterInfoPanel.add(m_p3DFieldPanel);

		label2 = new Label("Fields", Label.CENTER);
		label2.reshape(10,4,122,16);
		m_p3DFieldPanel.add(label2);


		m_bAddField = new Button("<<");
		m_bAddField.reshape(134,49,19,17);
		m_p3DFieldPanel.add(m_bAddField);


		m_bRemoveField = new Button(">>");
		m_bRemoveField.reshape(134,74,19,17);
		m_p3DFieldPanel.add(m_bRemoveField);


		label3 = new Label("If the");
		label3.reshape(162,24,47,17);
		m_p3DFieldPanel.add(label3);


		m_tContents = new TextField();
		m_tContents.reshape(173,70,197,24);
		m_p3DFieldPanel.add(m_tContents);


		panel3 = new AccessKeyPanel();
		panel3.setLayout(new BorderLayout(0, 0));
		panel3.reshape(5,22,124,97);
		m_p3DFieldPanel.add(panel3);

		m_lFields = new List(0, false);
		m_lFields.reshape(0,0,124,97);
		m_lFields.setBackground(new Color(0xffffff));
		panel3.add("Center", m_lFields);

		panel4 = new AccessKeyPanel();
		panel4.setLayout(new BorderLayout(0, 0));
		panel4.reshape(212,20,80,21);
		m_p3DFieldPanel.add(panel4);

		m_chField = new Choice();
		try
		{
			m_chField.select(0);
		}
		catch (IllegalArgumentException e)
		{
		}
		m_chField.reshape(0,0,80,21);
		panel4.add("Center", m_chField);

		panel5 = new AccessKeyPanel();
		panel5.setLayout(new BorderLayout(0, 0));
		panel5.reshape(234,47,135,21);
		m_p3DFieldPanel.add(panel5);

		m_chLogic = new Choice();
		try
		{
			m_chLogic.select(0);
		}
		catch (IllegalArgumentException e)
		{
		}
		m_chLogic.reshape(0,0,135,21);
		panel5.add("Center", m_chLogic);

		label6 = new Label("part of the");
		label6.reshape(295,21,74,19);
		m_p3DFieldPanel.add(label6);


		label7 = new Label("message");
		label7.reshape(161,49,70,18);
		m_p3DFieldPanel.add(label7);


		m_ckIncoming = new Checkbox("Incoming");
		m_ckIncoming.reshape(77,23,88,20);
		m_pFilterInfoPanel.add(m_ckIncoming);


		m_ckOutgoing = new Checkbox("Outgoing");
		m_ckOutgoing.reshape(171,23,82,20);
		m_pFilterInfoPanel.add(m_ckOutgoing);


		label4 = new Label("Apply to");
		label4.reshape(2,23,72,20);
		m_pFilterInfoPanel.add(label4);


		label5 = new Label("mail");
		label5.reshape(250,24,43,18);
		m_pFilterInfoPanel.add(label5);


		m_tFilterName = new TextField();
		m_tFilterName.setText("New Filter");
		m_tFilterName.reshape(7,0,149,21);
		m_pFilterInfoPanel.add(m_tFilterName);


		m_bEnabled = new Button("Enabled");
		m_bEnabled.reshape(176,0,87,21);
		m_pFilterInfoPanel.add(m_bEnabled);


// add DEF_CONTROL_CREATE_CODE item above. Do not modify or delete this comment.
		m_strEnabled = new String[2];
		m_strEnabled[0] = "Enabled";
		m_strEnabled[1] = "Disabled";

		int i;
		// Fills the field, logic and action choices from the constEmailClient arrays, so each
		// choice index equals the matching array index.
		for (i = 0; i < constEmailClient.m_astrFilterFieldNames.length; i++)
		{
			m_chField.addItem(constEmailClient.m_astrFilterFieldNames[i]);
		}

		for (i = 0; i < constEmailClient.m_astrFilterLogicNames.length; i++)
		{
			m_chLogic.addItem(constEmailClient.m_astrFilterLogicNames[i]);
		}

		// An action's choice index is the action ID stored in a filter. The switches in
		// mBAddAction_Clicked and mChActions_Action use it, and mLFilters_ListSelect maps IDs back
		// to names through this same array.
		for (i = 0; i < constEmailClient.m_astrFilterActionNames.length; i++)
		{
			m_chActions.addItem(constEmailClient.m_astrFilterActionNames[i]);
		}

		m_vFilters = new Vector(1, 1);
		m_pTreePanel.init();

		// Kept hidden until a filter is added or selected, so no handler that needs currentFilter
		// can fire while it is null.
		m_pFilterInfoPanel.hide();

		// Leaves only the tree panel in the action area, the same panel mChActions_Action shows
		// for action indexes 0 and 1.
		m_pAction.removeAll();
		m_pAction.add("Center", m_pTreePanel);
		m_pAction.layout();
	} // end constructor

	/** Calls the inherited addNotify() and ignores any exception it throws.
	* @see java.awt.Component#addNotify
	*/
	public void addNotify()
	{
		// Every exception from peer creation is dropped, so the early addNotify call in the
		// constructor cannot abort construction.
		try
		{
			super.addNotify();

// add DEF_ADDNOTIFY_CODE item below. Do not modify or delete this comment.

// add DEF_ADDNOTIFY_CODE item above. Do not modify or delete this comment.

		}
		catch (Exception e) { }
	} // end addNotify()

	/**
	* Override the handleEvent(Event) method to redirect events received by this
	* container to the controls contained within this container.
	*/
	public boolean handleEvent(Event evt)
	{
		// Each branch matches one control and event id, runs its handler and returns true to mark
		// the event consumed. Anything unmatched goes to the superclass. Checkbox and choice
		// changes arrive here as ACTION_EVENT.
		Event evt2 = evt;

// NOTE: Modifying the following code may cause errors in the GUI Builder.
// add DEF_HANDLEEVENT_CODE item below. Do not modify or delete this comment.

		if ((evt2.target == m_bAddField) && (evt2.id == Event.ACTION_EVENT))
		{
			mBAddField_Clicked(evt2);
			return true;
		}

		if ((evt2.target == m_lFields) && (evt2.id == Event.LIST_SELECT))
		{
			mLFields_ListSelect(evt2);
			return true;
		}

		if ((evt2.target == m_bAddAction) && (evt2.id == Event.ACTION_EVENT))
		{
			mBAddAction_Clicked(evt2);
			return true;
		}

		if ((evt2.target == m_bRemoveAction) && (evt2.id == Event.ACTION_EVENT))
		{
			mBRemoveAction_Clicked(evt2);
			return true;
		}

		if ((evt2.target == m_bShiftUp) && (evt2.id == Event.ACTION_EVENT))
		{
			mBShiftUp_Clicked(evt2);
			return true;
		}

		if ((evt2.target == m_bShiftDown) && (evt2.id == Event.ACTION_EVENT))
		{
			mBShiftDown_Clicked(evt2);
			return true;
		}

		if ((evt2.target == m_bAddFilter) && (evt2.id == Event.ACTION_EVENT))
		{
			mBAddFilter_Clicked(evt2);
			return true;
		}

		if ((evt2.target == m_bDeleteFilter) && (evt2.id == Event.ACTION_EVENT))
		{
			mBDeleteFilter_Clicked(evt2);
			return true;
		}

		if ((evt2.target == m_lActions) && (evt2.id == Event.LIST_SELECT))
		{
			mLActions_ListSelect(evt2);
			return true;
		}

		if ((evt2.target == m_bRemoveField) && (evt2.id == Event.ACTION_EVENT))
		{
			mBRemoveField_Clicked(evt2);
			return true;
		}

		if ((evt2.target == m_lFilters) && (evt2.id == Event.LIST_SELECT))
		{
			mLFilters_ListSelect(evt2);
			return true;
		}

		if ((evt2.target == m_bEnabled) && (evt2.id == Event.ACTION_EVENT))
		{
			mBEnabled_Clicked(evt2);
			return true;
		}

		// The name is read on key release, so the text field already contains the typed character.
		if ((evt2.target == m_tFilterName) && (evt2.id == Event.KEY_RELEASE))
		{
			mTFilterName_KeyRelease(evt2);
			return true;
		}

		if ((evt2.target == m_ckIncoming) && (evt2.id == Event.ACTION_EVENT))
		{
			mCkIncoming_Action(evt2);
			return true;
		}

		if ((evt2.target == m_ckOutgoing) && (evt2.id == Event.ACTION_EVENT))
		{
			mCkOutgoing_Action(evt2);
			return true;
		}

		if ((evt2.target == m_chActions) && (evt2.id == Event.ACTION_EVENT))
		{
			mChActions_Action(evt2);
			return true;
		}

// add DEF_HANDLEEVENT_CODE item above. Do not modify or delete this comment.

		return super.handleEvent(evt2);
	} // end handleEvent()

	/**
	 * Appends the field name to the list and the full criterion to the filter in the same order,
	 * so list row i always describes the filter's field i.
	 */
	void mBAddField_Clicked(Event event)
	{
		m_lFields.addItem(m_chField.getSelectedItem());
		currentFilter.addField(m_chField.getSelectedItem(), m_chLogic.getSelectedItem(), m_tContents.getText());
	}

	/**
	 * Loads the selected criterion into the field choice, the logic choice and the text box. With
	 * no selection it resets them to the first entries and an empty text.
	 */
	void mLFields_ListSelect(Event event)
	{
		int i = m_lFields.getSelectedIndex();
		if (i >= 0)
		{
			m_chField.select(this.currentFilter.field(i));
			m_chLogic.select(this.currentFilter.logic(i));
			m_tContents.setText(this.currentFilter.content(i));
		}
		else
		{
			m_chField.select(0);
			m_chLogic.select(0);
			m_tContents.setText("");
		}
	}

	/**
	 * The parameters depend on the action index. Indexes 0 and 1 take the tree panel's parent
	 * string vector, and index 2 takes a Boolean that is true only for "move to trash". Any other
	 * index gets an empty vector. For example, action 2 with "immediately" stores Boolean false.
	 */
	void mBAddAction_Clicked(Event event)
	{
		m_lActions.addItem(m_chActions.getSelectedItem());
		Vector parameters = new Vector(1, 1);

		switch (m_chActions.getSelectedIndex())
		{
			case 0:
				case 1:
				parameters = m_pTreePanel.getParentStringVector();
				break;
			case 2:
				parameters.addElement(new Boolean(m_chDelete.getSelectedIndex() == 0));
				break;
		}

		currentFilter.addAction(m_chActions.getSelectedIndex(), parameters);
	}

	/**
	 * After row i is removed, the previous row is selected, or row 0 when i was 0, and the action
	 * choice is reloaded from it. For example, removing row 2 of four selects row 1. Once no
	 * actions remain, nothing is reselected.
	 */
	void mBRemoveAction_Clicked(Event event)
	{
		int i = m_lActions.getSelectedIndex();
		if (i >= 0)
		{
			m_lActions.delItem(i);
			currentFilter.removeAction(i);
			if (currentFilter.actionCount() > 0)
			{
				if (i > 0)
				{
					m_lActions.select(i - 1);
				}
				else
				{
					m_lActions.select(0);
				}

				mLActions_ListSelect(null);
			}
		}
	}

	void mBShiftUp_Clicked(Event event)
	{

	}

	void mBShiftDown_Clicked(Event event)
	{

	}

	/**
	 * The name field is set first because its text becomes the new list row. The new Filter is
	 * appended, so its index, size()-1, matches that row. Selecting the row then loads the empty
	 * filter into the controls through mLFilters_ListSelect.
	 */
	void mBAddFilter_Clicked(Event event)
	{
		m_pFilterInfoPanel.show();
		m_tFilterName.setText("New Rule");
		m_lFilters.addItem(m_tFilterName.getText());
		m_vFilters.addElement(new Filter());
		m_lFilters.select(m_vFilters.size() - 1);
		mLFilters_ListSelect(null);
	}

	/**
	 * The vector element is removed at the same index as the list row to keep them aligned, and a
	 * neighbour is reselected as with actions. When the last filter goes, the info panel is hidden
	 * again.
	 */
	void mBDeleteFilter_Clicked(Event event)
	{
		int i = m_lFilters.getSelectedIndex();
		if (i >= 0)
		{
			m_lFilters.delItem(i);
			m_vFilters.removeElementAt(i);
			if (m_vFilters.size() > 0)
			{
				if (i > 0)
				{
					m_lFilters.select(i - 1);
				}
				else
				{
					m_lFilters.select(0);
				}
				mLFilters_ListSelect(null);
			}
			else
			{
				m_pFilterInfoPanel.hide();
			}
		}
	}

	/**
	 * Shows the selected action's ID as the choice index, or index 0 when nothing is selected.
	 */
	void mLActions_ListSelect(Event event)
	{
		int i = m_lActions.getSelectedIndex();

		if (i >= 0)
		{
			m_chActions.select(this.currentFilter.actionID(i));
		}
		else
		{
			m_chActions.select(0);
		}
	}

	/**
	 * Hides the action area while swapping its single child, then lays it out and shows it again.
	 * Index 2 goes in North, so the delete choice keeps its own height instead of stretching over
	 * the 90-pixel area. An index above 6 leaves the area empty.
	 */
	void mChActions_Action(Event event)
	{
		int i = m_chActions.getSelectedIndex();
		m_pAction.hide();
		m_pAction.removeAll();
		switch (i)
		{
			case 0:
				case 1:
				m_pAction.add("Center", m_pTreePanel);
				break;
			case 2:
				m_pAction.add("North", m_pDelete);
				m_pDelete.layout();
				break;
			case 3:
				m_pAction.add("Center", m_pReplyWith);
				break;
			case 4:
				m_pAction.add("Center", m_pForwardTo);
				break;
			case 5:
				m_pAction.add("Center", m_pRedirectTo);
				break;
			case 6:
				m_pAction.add("Center", m_pNotify);
				break;
		}
		m_pAction.layout();
		m_pAction.show();
	}

	/**
	 * Mirrors mBRemoveAction_Clicked: remove row i from both the list and the filter, then select
	 * row i-1 or row 0 and reload the editors.
	 */
	void mBRemoveField_Clicked(Event event)
	{
		int i = m_lFields.getSelectedIndex();
		if (i >= 0)
		{
			m_lFields.delItem(i);
			currentFilter.removeField(i);
			if (currentFilter.fieldCount() > 0)
			{
				if (i > 0)
				{
					m_lFields.select(i - 1);
				}
				else
				{
					m_lFields.select(0);
				}

				mLFields_ListSelect(null);
			}
		}
	}

	/**
	 * Needs a selected row, because a -1 index makes elementAt throw. Every caller selects a row
	 * before calling. The name comes from the list row, and the field and action lists are rebuilt
	 * from the filter. The first entry of each list is selected, or the editors are reset when a
	 * list is empty.
	 */
	void mLFilters_ListSelect(Event event)
	{
		m_tFilterName.setText(m_lFilters.getSelectedItem());
		currentFilter = (Filter)m_vFilters.elementAt(m_lFilters.getSelectedIndex());
		m_lFields.clear();
		int i;
		for (i = 0; i < currentFilter.fieldCount(); i++)
		{
			m_lFields.addItem(currentFilter.field(i));
		}

		if (currentFilter.fieldCount() > 0)
		{
			m_lFields.select(0);
		}
		mLFields_ListSelect(null);

		m_lActions.clear();
		for (i = 0; i < currentFilter.actionCount(); i++)
		{
			// Action rows show names looked up by action ID, so every stored ID must be within
			// m_astrFilterActionNames.
			m_lActions.addItem(constEmailClient.m_astrFilterActionNames[currentFilter.actionID(i)]);
		}

		if (currentFilter.actionCount() > 0)
		{
			m_lActions.select(0);
		}
		mLActions_ListSelect(null);

		// An enabled filter shows index 0, "Enabled", on the button; a disabled one shows index 1.
		m_bEnabled.setLabel(m_strEnabled[currentFilter.enabled() ? 0 : 1]);
		m_ckIncoming.setState(currentFilter.incoming());
		m_ckOutgoing.setState(currentFilter.outgoing());
	}

	void mCkOutgoing_Action(Event event)
	{
		currentFilter.setOutgoing(m_ckOutgoing.getState());
	}

	void mCkIncoming_Action(Event event)
	{
		currentFilter.setIncoming(m_ckIncoming.getState());
	}

	/**
	 * Rewrites the selected filter row on every key release, so the list mirrors the name field as
	 * it is typed. It then reselects that row and stores the name in currentFilter.
	 */
	void mTFilterName_KeyRelease(Event event)
	{
		int i = m_lFilters.getSelectedIndex();
		m_lFilters.replaceItem(m_tFilterName.getText(), i);
		m_lFilters.select(i);
		currentFilter.setName(m_tFilterName.getText());
	}

	/**
	 * The new state is the opposite of the label. For example, the label "Enabled" gives i = 1, so
	 * the button reads "Disabled" and setEnabled(false) is called. Any other label gives i = 0 and
	 * enables the filter.
	 */
	void mBEnabled_Clicked(Event event)
	{
		int i = 0;
		if (m_bEnabled.getLabel().equals(m_strEnabled[0]))
		{
			i = 1;
		}
		m_bEnabled.setLabel(m_strEnabled[i]);
		currentFilter.setEnabled(i == 0);
	}

//******************  API ***************************************
	private int getSelectedFilter()
	{
		return m_lFilters.getSelectedIndex();
	}

	void initialize(Vector source)
	{
		// Store copies of the source filters, not the caller's objects, and list their names so
		// m_lFilters and m_vFilters stay the same length and order.
		m_vFilters = copyFilters(source);
		// No row is selected and the info panel is left as it was, so currentFilter changes only
		// when the user picks a row.
		m_lFilters.clear();
		for (int i = 0; i < m_vFilters.size(); i++)
		{
			m_lFilters.addItem(((Filter)m_vFilters.elementAt(i)).name());
		}
	}

	/**
	 * Returns a new Vector holding copy() results of the held filters, in list order.
	 */
	Vector save()
	{
		return copyFilters(this.m_vFilters);
	}

	/**
	 * Sizes the new Vector to the source's length and adds each element's copy() in order. An
	 * empty source gives an empty Vector. Every element must be a Filter, or the cast throws
	 * ClassCastException.
	 */
	private Vector copyFilters(Vector source)
	{
		// Copies vector
		Vector dest = new Vector(source.size(), 1);

		for (int i = 0; i < source.size(); i++)
		{
			dest.addElement(((Filter)source.elementAt(i)).copy());
		}

		return dest;
	}

}
