package corel.af.joi.registry;

import java.awt.Component;
import java.awt.Frame;

/**
 * Serves as a container class for factory methods used to instantiate new components
 */
public abstract class ComponentFactory {

    /**
     * Creates a new instance of the specified component. If a component name is not passed(null) to the method,
     * a Dialog containing the list of components displays for the user to choose from
     * @param containerFrame main container frame to which the component will be added
     * @param compName name of the component to be instantiated
     * @return reference to the new Component
     */

    public static final Component createNewComponent(Frame containerFrame)
    { return createNewComponentApp(containerFrame); }

    public static final Component createNewComponent(Frame containerFrame, String compName)
    { return createNewComponentApp(containerFrame, compName); }

    /**
     * On Windows the caller's thread is suspended until the dialog resumes it. This is only usable
     * when the caller runs in a Frame's thread.
     */
    public static final Component createNewComponentApp(Frame containerFrame)
    {
        // BUG workaround: The JDK Dialog.show() method does not support modal dialogs
        // in Windows operatin system environments that use the asynchronous message model
        // (such as Windows 95 or Windows NT).
        // The following workaround may be invoked. Specifically, you should rewrite your code to run
        // modal dialogs in a separate thread while the current thread is suspended. However, note
        // that you should only use this workaround if your current thread is already owned by an
        // instance of Frame; that is, you should use this workaround for a Dialog within an instance
        // of Frame only
        Thread callingThread = Thread.currentThread ();



        ComponentData cdata = new ComponentData();

        ComponentDialog dialogBox = new ComponentDialog(containerFrame, cdata);

        // The dialog only records a calling thread on Windows, the same condition under which the
        // loop below suspends.
        if (System.getProperties().getProperty("os.name").startsWith("Windows "))
            dialogBox.setCallingThread (callingThread);

        dialogBox.show ();

        // BUG workaround: see top of this method
        while (System.getProperties().getProperty("os.name").startsWith("Windows ") && dialogBox.getStatus() == ComponentDialog.ACTION_PENDING) {
            callingThread.suspend ();
        }


        // A Cancel leaves the name null; the overload below then finds no component and returns
        // null.
        return createNewComponentApp(containerFrame, cdata.getComponentName());

    }

    /**
     * Returns null for an unknown name, a missing class name, a class that cannot be loaded, or a
     * failed instantiation; failures are only printed.
     */
    public static final Component createNewComponentApp(Frame containerFrame, String compName)
    {
        Class cls = null;
        Component comp = null;

        try{

            RegisteredComponent component = RegistryDatabase.getRegisteredApp(compName);

            if(component == null)
            {
                System.out.println("Unknown component : " + compName);
                return comp;
            }

            String clName = component.getClassName();
            if(clName == null)
                return null;

            // Creating the instance needs a public no-argument constructor.
            cls = Class.forName(clName);

            try{
                    // The cast throws ClassCastException if the class is not an AWT Component; the
                    // generic catch below reports it.
                    comp = (Component)cls.newInstance();
            }
            catch(InstantiationException exc){
                System.out.println("Instantiation Error : " + exc.getMessage());
            }
            catch(IllegalAccessException exc1){
                System.out.println("Illegal Access Error : " + exc1.getMessage());
            }
            catch(Exception exc){
                System.out.println("Unable to create component : " + compName);
            }
        }
        catch(ClassNotFoundException e){
            System.out.println("Class Not Found Error : " + e.getMessage());
        }

        return comp;
    }

    /**
     * @return Returns true if use of threads for displaying modal Dialogs is required for the
     * running operating system. Otherwise, false.
     */
    public static final boolean useThreadForModalDlg ()
    {
        return (System.getProperties().getProperty("os.name").startsWith("Windows "));
    }

}
