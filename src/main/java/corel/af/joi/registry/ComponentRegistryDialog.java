package corel.af.joi.registry;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;

//===========================================================================
//== Class declaration...
//== public   class ComponentRegistryDialog  extends   Dialog
//===========================================================================
/** ComponentRegistryDialog obtains new component info from the user and
 *  stores it in the ComponentRegistry.
 */
//===========================================================================
public class ComponentRegistryDialog extends Dialog {

    /** Dialog dimensions.
     */
    //=========================================================================
    private static int H_SIZE = 400;
    private static int V_SIZE = 250;

    /** Dialog controls and registry.
     */
    //=========================================================================
    protected TextField   m_AppName, m_ClassName;
    protected TextArea    m_Comment;
    protected ComponentRegistry m_Reg;


    /** Dialog return codes.
     */
    public static final int ACTION_PENDING  = 0;
    public static final int ACTION_OK       = 1;
    public static final int ACTION_CANCEL   = 2;

    int      m_Status;
    Thread  m_CallingThread;

    //=========================================================================
    //== Class Constructor
    //=========================================================================
    public ComponentRegistryDialog(Frame parentFrame) {
        // The dialog is modal with no title and is owned by the parent frame.
        super(parentFrame, true);

        // Get Component Registry Instance
        m_Reg = new ComponentRegistry();
        // Edits start from the built-in table, not from the registry file; OK and Add then save
        // the whole table together with the change.
        m_Reg.readFromRegistryDatabase();

        initDialog();
    }

    /** Dialog Creation methods.
     */
    //=========================================================================
    protected void initDialog() {
        setBackground(Color.gray);
        this.setResizable(false);

        // Create a panel for Dialog Controls
        Panel    panel = new Panel();
        GridBagLayout    gridbag = new GridBagLayout();
        GridBagConstraints    c = new GridBagConstraints();
        GridBagConstraints    c2 = new GridBagConstraints();

        panel.setLayout(gridbag);
        Label    appNameLabel =  new Label(RegistryRes.AppNameLabel);
        Label    classNameLabel =  new Label(RegistryRes.ClassNameLabel);
        Label    commentLabel =  new Label(RegistryRes.CommentLabel);

        appNameLabel.setAlignment(Label.LEFT);
        classNameLabel.setAlignment(Label.LEFT);
        commentLabel.setAlignment(Label.LEFT);

        m_AppName = new TextField(25);
        m_ClassName = new TextField(25);
        m_Comment = new TextArea(RegistryRes.CommentAreaRows, RegistryRes.CommentAreaColumns);

        m_AppName.setEditable(true);
        m_ClassName.setEditable(true);
        m_Comment.setEditable(true);

        c2.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(appNameLabel, c);
        panel.add(appNameLabel);
        gridbag.setConstraints(m_AppName, c2);
        panel.add(m_AppName);

        gridbag.setConstraints(classNameLabel, c);
        panel.add(classNameLabel);
        gridbag.setConstraints(m_ClassName, c2);
        panel.add(m_ClassName);

        gridbag.setConstraints(commentLabel, c);
        panel.add(commentLabel);
        gridbag.setConstraints(m_Comment, c2);
        panel.add(m_Comment);

        // Add the control panel to dialog frame
        this.add("Center",  panel);
        panel = null;

        // Add the controls for the Dialog Footer
        panel = new Panel();

        panel.add( new Button("OK"));
        panel.add( new Button("Cancel"));
        panel.add( new Button("Add"));
        panel.add( new Button("Remove"));

        // Add the control panel to dialog frame
        this.add("South", panel);
        panel = null;

        // Position the modal dialog in the center of the screen.
        Dimension    screensize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 400x250 window, e.g. on a 1024x768 screen the origin is (312, 259).
        this.reshape( (screensize.width-H_SIZE)/2, (screensize.height-V_SIZE)/2, H_SIZE, V_SIZE);

    }

    /** Dialog event handlers.
     */
    //=========================================================================
    public boolean handleEvent( Event evt ) {
        if(evt.id == Event.WINDOW_DESTROY ) {
            this.dispose();

            // BUG workaround: see in ComponentFactory.createNewComponentApp()
            m_Status = ACTION_CANCEL;
            // Unlike ComponentDialog, this resumes without an OS check, so setCallingThread() must
            // be called before the dialog can be closed.
            m_CallingThread.resume();

            return true;
        }
        return super.handleEvent( evt );
    }

    /** Dialog event handlers.
     */
    //=========================================================================
    public boolean action (Event evt, Object arg) {
        if(arg.equals("OK") || arg.equals("Cancel") ) {
            if(arg.equals("OK")) {
                // Store the entered component in the registry.
                addComponent();
                // OK reports success even when addComponent() saved nothing because a field was
                // empty.
                m_Status = ACTION_OK;
            }
            else {
                m_Status = ACTION_CANCEL;
            }

            // BUG workaround: see in ComponentFactory.createNewComponentApp()
            m_CallingThread.resume();

            this.dispose();

            return true;
        }
        else if(arg.equals("Add")) {
            // Add keeps the dialog open so that several entries can be stored one after another.
            addComponent();
            return true;
        }
        else if(arg.equals("Remove")) {
            // Remove entry
            String    compName = m_AppName.getText();
            // Removing an entry needs only the application name; the class name and comment are
            // ignored.
            if(compName.length() != 0) {
                if(m_Reg != null) {
                    m_Reg.removeComponent(compName);
                    m_Reg.saveToDefaultFile();
                }
            }
            return true;
        }
        // Actions not handled above go to the generic action handler.
        return super.action(evt, arg);
    }

    /** Update the local Registry with the AppName/ClassName pair.
     */
    //=============================================================================
    private boolean addComponent() {
        // Verify the content sanity of each of the text fields.
        boolean    bResult = false;

        String    aName = m_AppName.getText();
        String    cName = m_ClassName.getText();
        String    comment = m_Comment.getText();

        // Both the name and the class must be non-empty; the comment may be empty.
        if((aName.length()!= 0) && (cName.length() != 0)) {
            RegisteredComponent  c = new RegisteredComponent(aName, cName, comment);
            if(m_Reg != null) {
                m_Reg.putComponent(c);
                m_Reg.saveToDefaultFile();
                bResult = true;
            }
        }
        return bResult;
    }

    /** getStatus
     *  Returns the status of the Modal Dialog
     */
    //=============================================================================
    public int getStatus ()
    {
        return (m_Status);
    }

    public void setCallingThread (Thread thread)
    {
      m_CallingThread = thread;
    }

    /**
     * Every show() resets the status to pending, so a dialog that is reused must be closed through
     * a handler again before the caller continues.
     */
    public void show ()
    {
      // Reset the status
      m_Status = ACTION_PENDING;

      super.show ();
    }

}
