package corel.af.joi.registry;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

/** Dialog class displaying a list of registed components and allowing
 *  user to select one for instance creation.
 */
//===============================================================================
class ComponentDialog extends Dialog {
    private List          m_ComponentsList;
    private ComponentData m_ComponentData;

    private ComponentRegistry   m_ComponentReg;

    private static int        H_SIZE = 200;
    private static int        V_SIZE = 200;

    /**
     * Shared by every instance and passed to the Dialog constructor as the window title.
     */
    private static String    m_Title = new String("Add Section");

    /* --- BUG workaround : JDK Dialog.show() method does not support
     * modal dialogs in Windows operating system environments that use the
     * asynchronous message model (such as Windows 95 or Windows NT) --- */
    static final int    ACTION_PENDING = 0;
    /**
     * On Windows the caller suspends itself until m_Status leaves ACTION_PENDING, so every way of
     * closing the dialog must set one of these codes and then resume the caller.
     */
    static final int     ACTION_OK = 1;
    static final int    ACTION_CANCEL = 2;

    int        m_Status;
    Thread    m_CallingThread;

    public ComponentDialog(Frame  frame, ComponentData data) {
        // Passing true makes the dialog modal, which blocks the caller wherever Dialog.show()
        // honours modality.
        super(frame, m_Title, true);    // The calling Frame is set as an owner

        createDialog(frame, data);
        setBackground(new Color(191,191,191));
    }

    public ComponentDialog(Frame frame) {
        super(frame, m_Title, true);    // The calling Frame is set as an owner

        createDialog(frame, null);
        setBackground(new Color(191,191,191));
    }


    /**
     * A null data is allowed; storeSelectedComponentInfo() creates the holder lazily when the user
     * makes a choice.
     */
    private void createDialog(Frame frame, ComponentData data){
        setBackground(Color.gray);
        setLayout(new BorderLayout());

        m_ComponentData = data;
        initDialog();
        // Position the modal dialog in the center of the screen.
        Dimension    screensize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed 200x200 window, e.g. on a 1024x768 screen the origin is (412, 284).
        reshape( (screensize.width-H_SIZE)/2, (screensize.height-V_SIZE)/2, H_SIZE, V_SIZE);

    }

    /** Dialog event handlers. */
    //=========================================================================
    public boolean action (Event evt, Object what){
        // The button labels double as action commands, so renaming a button breaks this match.
        if( what.equals("OK") || what.equals("Cancel")){
            if(what.equals("OK")) {
                storeSelectedComponentInfo();
        // The status must be set before the caller is resumed, or the resumed thread still sees
        // ACTION_PENDING and suspends again.
        m_Status = ACTION_OK;
    } else {
        m_Status = ACTION_CANCEL;
    }

          this.dispose();

          // BUG workaround: see in ComponentFactory.createNewComponentApp()
          if (System.getProperties().getProperty("os.name").startsWith("Windows "))
        m_CallingThread.resume();

            return true;
        }
    else {
            if( (evt.target != null) &&
        (evt.target instanceof List) &&
                (evt.arg != null) ) {
                // A list action, such as a double-click, is treated like OK, but only when it
                // concerns the currently selected item.
                if( evt.arg == m_ComponentsList.getSelectedItem() ){
                    storeSelectedComponentInfo();

            this.dispose();
        // BUG workaround: see in ComponentFactory.createNewComponentApp()
        m_Status = ACTION_OK;
        if (System.getProperties().getProperty("os.name").startsWith("Windows "))
          m_CallingThread.resume();
      }
                return true;
            }
            // Any other action is handed on to the generic action handler.
            return super.action(evt, what);
        }
    }

    public boolean handleEvent( Event evt ){
        // Closing the window counts as Cancel so that a waiting caller is still released.
        if(evt.id == Event.WINDOW_DESTROY ){
            this.dispose();
            // BUG workaround: see in ComponentFactory.createNewComponentApp()
            m_Status = ACTION_CANCEL;
            if (System.getProperties().getProperty("os.name").startsWith("Windows "))
        m_CallingThread.resume();
      return true;
        }
        return super.handleEvent( evt );
    }

    /** Public query methods to get information about user selection.
     */
    //=============================================================================
    public String getComponentName() {
        if(m_ComponentData != null)
            return m_ComponentData.getComponentName();

        return null;
    }
    public String getComponentClass() {
        if(m_ComponentData != null)
            return m_ComponentData.getComponentClass();

        return null;
    }
    /**
     * Returns -1 when nothing was chosen, matching ComponentData's unset marker.
     */
    public int    getComponentNumber() {
        if(m_ComponentData != null)
            return m_ComponentData.getComponentNumber();

        return -1;
    }

    /**
     * Does nothing when no item is selected, which leaves any passed-in ComponentData unchanged.
     */
    private void storeSelectedComponentInfo() {
        String    selectedComponent = m_ComponentsList.getSelectedItem();

        if(selectedComponent != null) {
            int index = m_ComponentsList.getSelectedIndex();
            if(m_ComponentData == null)
        m_ComponentData = new corel.af.joi.registry.ComponentData();

            m_ComponentData.setComponentName(selectedComponent);
            // Stores the list position as the component number; it only matches the registry order
            // as long as the list keeps that order.
            m_ComponentData.setComponentNumber(index);
            // Throws NullPointerException if the selected name is no longer in the registry,
            // because getComponent() then returns null.
            m_ComponentData.setComponentClass( m_ComponentReg.getComponent(selectedComponent).getClassName() );
        }
    }

    /** Dialog initilization.
     */
    //============================================================================
    private void initDialog() {
        // Create Button List and Initialize available components list.
        Vector v = null;
        // Reloaded from the built-in table each time, so an entry that exists only in the registry
        // file never appears here.
        m_ComponentReg = new ComponentRegistry();
        m_ComponentReg.readFromRegistryDatabase();

        if( !(m_ComponentReg.isEmpty()) ) {         // Load Components
            v = new Vector(m_ComponentReg.size());
            // Properties enumeration order is unspecified, so the list order can differ from the
            // order of the RegistryDatabase table.
            Enumeration    etr= m_ComponentReg.propertyNames();
            while(etr.hasMoreElements())
                v.addElement((String)etr.nextElement());
        }

        // An empty registry leaves v null, which yields an empty list instead of a failure.
        int size = (v!=null)?v.size():0;
        m_ComponentsList = new List(RegistryRes.VisibleComponents, false);

        for(int i=0; i<size;i++)
          m_ComponentsList.addItem( (String)v.elementAt(i) );

        // Create panel which takes total space within the dialog frame.
        Panel panel = new Panel();
        panel.add(m_ComponentsList);
        this.add("Center",  panel);
        panel = null;

        // Create panel for buttons at the bottom of the dialog frame.
        panel = new Panel();
        panel.add(new Button("OK"));
        panel.add(new Button("Cancel"));
        this.add("South", panel);
        panel = null;

    }

    /** getStatus
     *  Returns the status of the Modal Dialog
     */
    public int getStatus ()
    {
        return (m_Status);
    }

    public void setCallingThread (Thread thread)
    {
      if (System.getProperties().getProperty("os.name").startsWith("Windows "))
        m_CallingThread = thread;
    }

    /**
     * On other platforms show() is taken to block until the dialog closes, so the status is preset
     * to OK and nothing waits on it.
     */
    public void show ()
    {
      // Reset the status
      if (System.getProperties().getProperty("os.name").startsWith("Windows "))
        m_Status = ACTION_PENDING;
      else
        m_Status = ACTION_OK;

      super.show ();
    }
}
