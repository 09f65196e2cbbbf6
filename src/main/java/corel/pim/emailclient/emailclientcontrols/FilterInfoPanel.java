/*
 * An AWT panel that edits one mail filter rule: its name, whether it applies to incoming or
 * outgoing mail, a list of conditions (field, logic, contents) and a list of actions with optional
 * parameters. Every add, remove, update, keystroke or checkbox change is written straight into the
 * held Filter. The change is also mirrored in two AWT Lists, so a list row and the filter entry at
 * the same index describe the same condition or action. Edit loads a selected row into the editor
 * controls and records its index; Update writes the controls back to that index and clears it.
 * Folder actions take their parameter from a TreePanel, shown in a dialog through the Browse
 * button.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.ui.GroupBox;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.ImageButton;
import corel.pim.common.ui.LabelTemp;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.SpBtnController;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

/**
 * Children are placed by absolute coordinates, because initMainPanel sets a null layout. The panel
 * also acts as the IPIMDialog callback for the folder-chooser dialog it opens.
 */
class FilterInfoPanel extends Panel implements IPIMDialog {

    LabelTemp m_lRuleName = new LabelTemp("Rule Name: ");
    TextField m_tRuleName;

    LabelTemp m_lApplyFilters = new LabelTemp("Apply rule to: ");
    Checkbox m_ckIncoming;
    Checkbox m_ckOutgoing;
    /**
     * Grouping the two checkboxes makes them radio buttons, so exactly one of Incoming and
     * Outgoing is on at a time.
     */
    CheckboxGroup group = new CheckboxGroup();

    LabelTemp m_lMail = new LabelTemp("mail");
    LabelTemp m_lIfThe = new LabelTemp("If the ");
    Choice m_chField;
    LabelTemp m_lPart = new LabelTemp(" part of the message ");
    Choice m_chLogic;
    TextField m_tContents;
    Button m_bAddToFieldList = new Button("Add to Field List");

    LabelTemp m_lThen = new LabelTemp("then ");
    Choice m_chAction;
    TextField m_tActionData;
    Button m_bButton = new Button("Browse Folder");
    Button m_bAddToActionList = new Button("Add to Action List");

    GroupBox m_gFields;
    GroupBox m_gActions;
    ImageButton m_bRemoveField = new ImageButton(null, "Remove");
    ImageButton m_bEditField = new ImageButton(null, "Edit");
    ImageButton m_bUpdateField = new ImageButton(null, "Update");
    ImageButton m_bRemoveAction = new ImageButton(null, "Remove");
    ImageButton m_bEditAction = new ImageButton(null, "Edit");
    ImageButton m_bUpdateAction = new ImageButton(null, "Update");
    SpBtnController controller;
    /**
     * Delete-mode chooser for action index 2. Item 0 means move to trash and item 1 means delete
     * immediately. It sits at the same position as m_tActionData, and only one of the two is shown
     * at a time.
     */
    Choice m_chDelete;

    TreePanel m_pTreePanel;

    List m_lstFields;
    List m_lstActions;

    /**
     * The rule being edited. It is replaced wholesale by setFilter and changed in place by every
     * edit handler.
     */
    Filter filter;

    Frame m_Frame;

    /**
     * These fixed dimensions drive both the constructor's resize and every coordinate in
     * layoutComponents, rather than the panel's current size.
     */
    int m_nMyWidth = 600;
    int m_nMyHeight = 300;

    /**
     * Row index loaded by Edit for a later Update, or -1 when no edit is pending. At -1, Update
     * does nothing.
     */
    int m_nActionEdit = -1;
    int m_nFieldEdit = -1;

    /**
     * Path vector for the folder actions (0 and 1), taken from the tree panel or from a stored
     * action. Its last element is the text shown in m_tActionData.
     */
    Object m_oActionData;

    /**
     * The Filter must exist before initComponents runs, because the rule name and incoming state
     * seed the text field and checkboxes.
     */
    public FilterInfoPanel(Frame f) {
        m_Frame = f;
        filter = new Filter();
        initMainPanel();
        initComponents();
        addComponents();
        resize(m_nMyWidth, m_nMyHeight);
    }

    /**
     * Points the panel at another filter and loads its name, direction and rows. Lists are
     * appended to, so the rows line up with filter indices only when the lists start empty.
     */
    void setFilter(Filter f) {
        filter = f;
        m_tRuleName.setText(filter.name());
        m_ckIncoming.setState(filter.incoming());
        m_ckOutgoing.setState(! filter.incoming());
        // Builds each action row from the action's names-array entry. Folder actions append their
        // last path element, delete appends its mode, and the rest show the name alone.
        for (int i = 0; i < filter.actionCount(); i++) {
            switch (filter.actionID(i)) {
                case 0 :
                case 1 :
                    Vector vData = filter.param(i);
                    m_lstActions.addItem(constEmailClient.m_astrFilterActionNames[filter.actionID(i)] + " " + (String) vData.elementAt(vData.size() - 1));
                    break;
                case 2 : // delete
                    if (filter.moveToTrash(i))
                        m_lstActions.addItem(constEmailClient.m_astrFilterActionNames[filter.actionID(i)] + " : move to trash");
                    else
                        m_lstActions.addItem(constEmailClient.m_astrFilterActionNames[filter.actionID(i)] + " : immediately");
                    break;
                default :     
                    m_lstActions.addItem(constEmailClient.m_astrFilterActionNames[filter.actionID(i)]);
                    break;
            }
        }
        // Condition rows use the same "field logic contents" form as addField, so a row appended
        // here matches one added from the editor.
        for(int i = 0; i < filter.fieldCount(); i++) {
            m_lstFields.addItem(filter.field(i) + ' ' + filter.logic(i) + ' ' + filter.content(i));
        }
    }
               
    Filter getFilter() {
        return filter;
    }

    void initMainPanel() {
        setLayout(null);
    }

    /**
     * The three choices are filled in array order, so a choice index equals the position in the
     * matching names array. The action index is what the Filter stores as the action ID.
     */
    void initComponents() {
        m_tRuleName = new TextField(filter.name());
        m_ckIncoming = new Checkbox("Incoming", group, filter.incoming());
        m_ckOutgoing = new Checkbox("Outgoing", group, ! filter.incoming());
        m_chField = new Choice();
        for(int i = 0; i < constEmailClient.m_astrFilterFieldNames.length; i++) {
            m_chField.addItem(constEmailClient.m_astrFilterFieldNames[i]);
        }
        m_chLogic = new Choice();
        for(int i = 0; i < constEmailClient.m_astrFilterLogicNames.length; i++) {
            m_chLogic.addItem(constEmailClient.m_astrFilterLogicNames[i]);
        }
        m_tContents = new TextField(15);
        m_chAction = new Choice();
        for(int i = 0; i < constEmailClient.m_astrFilterActionNames.length; i++) {
            m_chAction.addItem(constEmailClient.m_astrFilterActionNames[i]);
        }
        m_tActionData = new TextField(15);
        // Folder paths come only from the tree, so the text field is read-only and merely displays
        // the chosen path's last element.
        m_tActionData.setEditable(false);
        m_tActionData.setBackground(Color.white);
        m_lstFields = new List();
        m_lstFields.setBackground(Color.white);
        m_lstActions = new List();
        m_lstActions.setBackground(Color.white);

        Container p;
        p = new Panel();
        p.setLayout(new BorderLayout());
        Container ButtonPanel = new Panel();
        ButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 0));
        ButtonPanel.add(m_bRemoveField);
        ButtonPanel.add(m_bEditField);
        ButtonPanel.add(m_bUpdateField);
        p.add("Center", m_lstFields);
        p.add("South", ButtonPanel);
        m_gFields = new GroupBox(p, "Field List");
        m_gFields.setOuterBorder(0);

        p = new Panel();
        p.setLayout(new BorderLayout());
        ButtonPanel = new Panel();
        ButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 0));
        ButtonPanel.add(m_bRemoveAction);
        ButtonPanel.add(m_bEditAction);
        ButtonPanel.add(m_bUpdateAction);
        p.add("Center", m_lstActions);
        p.add("South", ButtonPanel);
        m_gActions = new GroupBox(p, "Action List");
        m_gActions.setOuterBorder(0);

        // The tree is created here so that getTreeData, at the end of this method, can seed
        // m_oActionData and the text field before any folder is chosen.
        m_pTreePanel = new TreePanel();
        m_pTreePanel.init();

        m_chDelete = new Choice();
        m_chDelete.addItem("move to trash");
        m_chDelete.addItem("immediately");
        m_chDelete.select(0);
        // Hidden at start because action 0 is the initial choice, and it uses the folder field
        // instead.
        m_chDelete.hide();

        // All six list buttons are registered with the one controller.
        controller = new SpBtnController(m_bRemoveField);
        controller.addButton(m_bEditField);
        controller.addButton(m_bUpdateField);
        controller.addButton(m_bEditAction);
        controller.addButton(m_bUpdateAction);
        controller.addButton(m_bRemoveAction);
        getTreeData();
    }

    void addComponents() {
        add(m_lRuleName);
        add(m_tRuleName);
        add(m_lApplyFilters);
        add(m_ckIncoming);
        add(m_ckOutgoing);
        add(m_lMail);
        add(m_lIfThe);
        add(m_chField);
        add(m_lPart);
        add(m_chLogic);
        add(m_tContents);
        add(m_lThen);
        add(m_chAction);
        add(m_tActionData);
        add(m_bButton);
        add(m_bAddToFieldList);
        add(m_bAddToActionList);
        add(m_gActions);
        add(m_gFields);
        add(m_chDelete);
    }

    /**
     * Rows are stacked top-down with a 6-pixel gap. Each row's height is the preferred height of
     * one of its controls. The Add buttons are right-aligned with a fixed 110-pixel width.
     */
    void layoutComponents() {
        int x, y, w, h;
        int hgap = 0;
        int bw = 110;
        int bh = 24;
        int b = bh;
  
        h = m_tRuleName.preferredSize().height;
        m_lRuleName.reshape(insets().left, insets().top, m_lRuleName.preferredSize().width, h);
        x = insets().left + m_lRuleName.preferredSize().width;
        w = m_nMyWidth - x - bw;
        m_tRuleName.reshape(x, insets().top, w, h);
        
        y = insets().top + (h + 6);
        x = insets().left;
        h = m_ckOutgoing.preferredSize().height;
        m_lApplyFilters.reshape(x, y, m_lApplyFilters.preferredSize().width, h);
        x += m_lApplyFilters.preferredSize().width;
        m_ckIncoming.reshape(x, y, m_ckIncoming.preferredSize().width, h);
        x += m_ckIncoming.preferredSize().width;
        m_ckOutgoing.reshape(x, y, m_ckOutgoing.preferredSize().width, h);
        m_lMail.reshape(x, y, m_lMail.preferredSize().width, h);
        x += m_lMail.preferredSize().width;
    
        y += (h + 6);
        x = insets().left;
        h = m_chLogic.preferredSize().height;
        m_lIfThe.reshape(x, y, m_lIfThe.preferredSize().width, h);
        x += m_lIfThe.preferredSize().width;
        m_chField.reshape(x, y, m_chField.preferredSize().width, h);
        x += m_chField.preferredSize().width;
        m_lPart.reshape(x, y, m_lPart.preferredSize().width, h);
        x += m_lPart.preferredSize().width;
        m_chLogic.reshape(x, y, m_chLogic.preferredSize().width, h);
        x += m_chLogic.preferredSize().width;
        m_tContents.reshape(x, y, m_tContents.preferredSize().width, h);
        // With the 8-pixel insets, the button starts at x = 600 - 8 - 110 = 482.
        m_bAddToFieldList.reshape(m_nMyWidth - insets().right - bw, y, bw, h);

        y += (h + 6);
        x = insets().left;
        h = m_chAction.preferredSize().height;
        m_lThen.reshape(x, y, m_lThen.preferredSize().width, h);
        x += m_lThen.preferredSize().width;
        m_chAction.reshape(x, y,  m_chAction.preferredSize().width, h);
        x += m_chAction.preferredSize().width;
        m_tActionData.reshape(x, y, m_tActionData.preferredSize().width, h);
        // Placed at the same spot as m_tActionData; actionChoiceSelect decides which of the two is
        // visible.
        m_chDelete.reshape(x, y, m_chDelete.preferredSize().width, h);
        x += m_tActionData.preferredSize().width;
        m_bButton.reshape(x, y, m_bButton.preferredSize().width, h);
        x += m_bButton.preferredSize().width;
        m_bAddToActionList.reshape(m_nMyWidth - insets().right - bw, y, bw, h);

        // The height of the action row is kept in b and reused as the height of the six list
        // buttons.
        b = h;
        y += (h + 6);
        x = insets().left;
        h = m_nMyHeight - y - insets().bottom;
        // Each group box takes half the inner width minus 6: (600 - 8 - 8) / 2 - 6 = 286.
        w = (m_nMyWidth - insets().right - insets().left) / 2 - 6;
        m_gFields.reshape(x, y, w, h);

        // Right-aligning the action box puts it at 600 - 8 - 286 = 306, leaving a 12-pixel gutter
        // after the field box, which ends at 294.
        x = m_nMyWidth - insets().right - w;
        m_gActions.reshape(x, y, w, h);

        // Three buttons share the list's width after 12 pixels of FlowLayout gaps. For a 270-pixel
        // list: (270 - 12) / 3 - 2 = 84. Both rows use the field list's width.
        w = (m_lstFields.size().width - 12) / 3 -2;
        m_bRemoveField.resize(w, b);
        m_bEditField.resize(w, b);
        m_bUpdateField.resize(w, b);
        m_bRemoveAction.resize(w, b);
        m_bEditAction.resize(w, b);
        m_bUpdateAction.resize(w, b);
    }

    /**
     * A fresh 8-pixel margin on every side; the layout arithmetic above relies on these values.
     */
    public Insets insets() {
        return new Insets(8, 8, 8, 8);
    }

    /**
     * Dispatches by target and event id. Handled events return true so they are consumed; anything
     * unmatched goes to the superclass.
     */
    public boolean handleEvent(Event e) {
        if(e.target == m_tRuleName) {
            // The rule name is copied into the filter on every key release, so no separate save
            // step is needed.
            if(e.id == Event.KEY_RELEASE) {
                updateName();
                return true;
            }
        } else if (e.target == m_ckIncoming) {
            if(e.id == Event.ACTION_EVENT) {
                updateIncoming();
                return true;
            }
        } else if (e.target == m_ckOutgoing) {
            if(e.id == Event.ACTION_EVENT) {
                updateIncoming();
                return true;
            }
        } else if (e.target == m_bAddToFieldList) {
            if (e.id == Event.ACTION_EVENT) {
                addField();
                return true;
            }
        } else if (e.target == m_bAddToActionList) {
            if (e.id == Event.ACTION_EVENT) {
                addAction();
                return true;
            }
        } else if (e.target == m_bRemoveField) {
            if(e.id == Event.ACTION_EVENT) {
                removeField();
                return true;
            } 
        } else if (e.target == m_bRemoveAction) {
            if(e.id == Event.ACTION_EVENT) {
                removeAction();
                return true;
            }
        } else if (e.target == m_chAction) {
            if (e.id == Event.ACTION_EVENT) {
                actionChoiceSelect();
                return true;
            }
        } else if (e.target == m_lstActions) {
            if (e.id == Event.ACTION_EVENT) {
                actionListSelect();
                return true;
            }
        } else if (e.target == m_lstFields) {
            if (e.id == Event.ACTION_EVENT) {
                fieldListSelect();
                return true;
            }
        }  else if (e.target == m_bEditAction) {
            if (e.id == Event.ACTION_EVENT) {
                editAction();
                return true;
            }
        } else if (e.target == m_bEditField) {
            if (e.id == Event.ACTION_EVENT) {
                editField();
                return true;
            }
        } else if (e.target == m_bUpdateAction) {
            if (e.id == Event.ACTION_EVENT) {
                updateAction();
                return true;
            }
        } else if (e.target == m_bUpdateField) {
            if (e.id == Event.ACTION_EVENT) {
                updateField();
                return true;
            }
        } else if (e.target == m_bButton) {
            if (e.id == Event.ACTION_EVENT) {
                actionButtonPressed();
                return true;
            }
        } 
        // Events from m_chField reach this point too, so fieldChoiceSelect is never invoked from
        // here.
        return super.handleEvent(e);
    }

    /**
     * Only the folder actions (choice 0 or 1) open the chooser dialog, wrapping the shared tree
     * panel. Other choices do nothing.
     */
    void actionButtonPressed() {
        switch (m_chAction.getSelectedIndex()) {
            case 0 :
            case 1 :

                PIMDialog bOk_dialog = new PIMDialog("Choose folder",
                                                     new ThreeDPanel(m_pTreePanel,
                                                                     ThreeDBorderStyle.INSET),
                                                     m_Frame, this, null, true);

                // Three default buttons are added, types 4, 1 and 7. dialogAction reacts only to
                // type 4.
                bOk_dialog.addDefaultButton(4);
                bOk_dialog.addDefaultButton(1);
                bOk_dialog.addDefaultButton(7);
                bOk_dialog.showCentered();
                break;
            default :
                break;
        }
    }

    /**
     * Writes the editor controls back to the action row and filter entry at m_nActionEdit. Both
     * are replaced at the same index, so list and filter stay aligned.
     */
    void updateAction() {
        if (m_nActionEdit == -1)
            return;
        // The plain action name is written first. Folder and delete choices overwrite it below
        // with their parameter text, and other choices keep it.
        m_lstActions.replaceItem(m_chAction.getSelectedItem(), m_nActionEdit);
        Vector vData = new Vector(1,1);
        switch (m_chAction.getSelectedIndex()) {
            case 0 :
            case 1 :
                // The filter receives the same vector object held in m_oActionData, not a new one.
                vData = (Vector) m_oActionData;
                m_lstActions.replaceItem(m_chAction.getSelectedItem() + ' ' + m_tActionData.getText(), m_nActionEdit);
                break;
            case 2 : // delete
                // One Boolean holds the mode: true when "move to trash" (index 0) is selected. For
                // example, choosing "immediately" stores false and shows "delete : immediately".
                vData.addElement(new Boolean(m_chDelete.getSelectedIndex() == 0));
                m_lstActions.replaceItem(m_chAction.getSelectedItem() + ' ' + ':' + ' ' + m_chDelete.getSelectedItem(), m_nActionEdit);
                break;
            default :
                break;
        }
        // Other actions pass the empty vector created above as their parameter.
        filter.setAction(m_nActionEdit, m_chAction.getSelectedIndex(), vData);
        m_nActionEdit = -1;
    }

    /**
     * Rewrites the row and the filter entry at m_nFieldEdit from the three field editors, then
     * ends the edit.
     */
    void updateField() {
        if (m_nFieldEdit == -1)
            return;
        m_lstFields.replaceItem(m_chField.getSelectedItem() + ' ' + m_chLogic.getSelectedItem() + ' ' + m_tContents.getText(), m_nFieldEdit);
        filter.setField(m_nFieldEdit, m_chField.getSelectedItem(), m_chLogic.getSelectedItem(), m_tContents.getText());
        m_nFieldEdit = -1;
    }

    /**
     * An ACTION_EVENT on an AWT List is a double-click. Here it abandons any pending edit and
     * disables Update until Edit is pressed again.
     */
    void actionListSelect() {
        m_nActionEdit = -1;
        m_bUpdateAction.disable();
    }

    void fieldListSelect() {
        m_nFieldEdit = -1;
        m_bUpdateField.disable();
    }

    /**
     * Shows the parameter control for the chosen action. Folder actions show the read-only path
     * and the browse button, delete shows the mode chooser, and choices 3 to 6 show no parameter
     * control.
     */
    void actionChoiceSelect() {
        switch (m_chAction.getSelectedIndex()) {
            case 0 :
            case 1 :
                // Reloads the action data from the tree's current selection. Any path loaded
                // earlier by editAction is therefore replaced.
                getTreeData();
                m_chDelete.hide();
                m_tActionData.show();
                m_bButton.show();
                m_tActionData.setEditable(false);
                m_bButton.setLabel("Browse Folders");
                break;
            case 2 : // delete
                m_chDelete.show();
                m_tActionData.hide();
                m_bButton.hide();
                break;
            case 3 :
            case 4 :
            case 5 :
            case 6 :
                m_chDelete.hide();
                m_tActionData.hide();   
                m_bButton.hide();
            default :
                break;
        }
    }

    void fieldChoiceSelect() {
    }

    /**
     * Deletes the selected condition from both the list and the filter at the same index. It then
     * keeps a neighbouring row selected.
     */
    void removeField() {
        int sel = m_lstFields.getSelectedIndex();
        if (sel >= 0) {
            m_lstFields.delItem(sel);
            filter.removeField(sel);
            // For example, removing index 2 of 4 selects index 1, while removing index 0 selects
            // the new first row. Nothing is selected once the filter has no fields left.
            if (filter.fieldCount() > 0) {
                if (sel > 0)
                    m_lstFields.select(sel - 1);
                else
                    m_lstFields.select(0);
            }
        }
    }

    /**
     * Mirrors removeField for actions, using the same neighbour-selection rule.
     */
    void removeAction() {
        int sel = m_lstActions.getSelectedIndex();
        if (sel >= 0) {
            m_lstActions.delItem(sel);
            filter.removeAction(sel);
            if (filter.actionCount() > 0) {
                if (sel > 0)
                    m_lstActions.select(sel - 1);
                else
                    m_lstActions.select(0);
            }
        }
    }

    /**
     * Loads the selected action into the editor controls and records its index for updateAction.
     * With no selection the index becomes -1, so a later Update is ignored.
     */
    void editAction() {
        int sel = m_lstActions.getSelectedIndex();
	m_nActionEdit = sel;
        if (sel >= 0) {
            m_chAction.select(filter.actionID(sel));
            Vector vData = filter.param(sel);
            // This must run before the switch below. For folder actions it replaces m_oActionData
            // with the tree's path, and the switch then restores the stored one.
            actionChoiceSelect();
            // Folder actions show the last path element and keep their stored path as the action
            // data; a delete action shows its mode; other actions have no parameter.
            switch (filter.actionID(sel)) {
                case 0 :
                case 1 :
                    m_oActionData = vData;
                    m_tActionData.setText((String) vData.elementAt(vData.size() - 1));
                    break;
                case 2 : // delete
                    m_chDelete.select(filter.moveToTrash(sel) ? 0 : 1);
                    break;
                default :
                    break;
            }
            m_bUpdateAction.enable();
        }
	else 
            m_chAction.select(0);
    }

    /**
     * Loads the selected condition into the editors by selecting the stored field and logic texts
     * as items. With no selection it resets the editors and leaves the recorded index at -1.
     */
    void editField() {
        int sel = m_lstFields.getSelectedIndex();
	m_nFieldEdit = sel;
        if (sel >= 0) {
            m_chField.select(filter.field(sel));
            m_chLogic.select(filter.logic(sel));
            m_tContents.setText(filter.content(sel));
            m_bUpdateField.enable();
        }
	else {
            m_chField.select(0);
            m_chLogic.select(0);
            m_tContents.setText("");
	}
    }

    void updateName() {
        filter.setName(m_tRuleName.getText());
    }

    /**
     * Only the Incoming checkbox is read. Because the two checkboxes are grouped, the outgoing
     * flag is always its opposite.
     */
    void updateIncoming() {
        filter.setIncoming(m_ckIncoming.getState());
        filter.setOutgoing(! m_ckIncoming.getState()); 
    }

    /**
     * Appends to the list and to the filter in one step, so the new row's index equals the new
     * field's index.
     */
    void addField() {
        m_lstFields.addItem(m_chField.getSelectedItem() + ' ' + m_chLogic.getSelectedItem() + ' ' + m_tContents.getText());
        filter.addField(m_chField.getSelectedItem(), m_chLogic.getSelectedItem(), m_tContents.getText());
    }

    /**
     * Builds the action parameter from the current choice, adds a matching row and appends to the
     * filter. Folder actions use the path currently held in m_oActionData.
     */
    void addAction() {
        Vector vData = new Vector(1,1);
        switch (m_chAction.getSelectedIndex()) {
            case 0 :
            case 1 :
                vData = (Vector) m_oActionData;
                m_lstActions.addItem(m_chAction.getSelectedItem() + ' ' + m_tActionData.getText());
                break;
            case 2 : // delete
                vData.addElement(new Boolean(m_chDelete.getSelectedIndex() == 0));
                m_lstActions.addItem(m_chAction.getSelectedItem() + ' ' + ':' + ' ' + m_chDelete.getSelectedItem());
                break;
            default :
                m_lstActions.addItem(m_chAction.getSelectedItem());
                break;
        }
        // The choice index is passed directly as the action ID, which setFilter and editAction
        // later use to index the names array and switch on.
        filter.addAction(m_chAction.getSelectedIndex(), vData);
    }
 
    /**
     * Called back by the folder dialog for its buttons, and returns true for every button type.
     */
    public boolean dialogAction(PIMDialog dialog, Object objFrom, String strActionTitle, int btnType)
    {
        // Only button type 4 copies the tree's selection into the action data; other buttons leave
        // the previous path in place.
        if (btnType == 4) 
        {
            getTreeData();
        }
        return true;
    }

    /**
     * Takes the tree panel's parent string vector as the folder path and shows its last element.
     * For example, a vector of three names shows only the third.
     */
    void getTreeData() {
        Vector v = m_pTreePanel.getParentStringVector();
        // An empty vector leaves both m_oActionData and the displayed text unchanged.
        if (v.size() > 0) {
            m_oActionData = v;
            m_tActionData.setText((String) v.elementAt(v.size() - 1));
        }
    }
}
