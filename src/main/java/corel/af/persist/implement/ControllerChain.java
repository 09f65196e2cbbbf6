package corel.af.persist.implement;

import corel.af.persist.PersistException;
import corel.af.persist.StorageController;
import corel.af.util.LinkedList;

import java.util.Enumeration;

/** Chains StorageControllers together. */
class ControllerChain implements StorageController {

    private LinkedList m_controllers = new LinkedList();

    /** Add a controller. Calling this several times will build a chain.
     */
    void addController(StorageController controller) {
        // A controller already in the chain is not added again, so it is never consulted twice.
        if (!m_controllers.contains(controller)) {
            m_controllers.addElement(controller);
        }
    }

    /** Creates an object by calling all controllers in reverse order.
     */
    public Object createObject(String className) throws PersistException {
        Object object = null;

        try {
            // Reverse order gives the most recently added controller precedence; the first
            // non-null result wins.
            Enumeration controllerEnum = m_controllers.elementsInReverse();

            while (controllerEnum.hasMoreElements()) {
                object = ((StorageController) controllerEnum.nextElement()).
		    createObject(className);
                if (object != null) {
                    return object;
                }
            }
            // Used when no controller creates the object; reflection needs a public no-argument
            // constructor on a concrete class.
            return Class.forName(className).newInstance();
        }
        catch (ClassNotFoundException e) {
            throw new PersistException("Class not found");
        }
        catch (InstantiationException e) {
            throw new PersistException("Tryed to instantiate abstract class " +
                                       "or interface");
        }
        catch (IllegalAccessException e) {
            throw new PersistException("Need public constructor");
        }
    }

    /** Calls all controllers in reverse order to get the class name, or
     * obj.getClass().getName(), if no controller handles the class.
     */
    public String getObjectClass(Object object) throws PersistException {
        Enumeration controllerEnum = m_controllers.elementsInReverse();

        while (controllerEnum.hasMoreElements()) {
            String objectClass = ((StorageController) controllerEnum.
            nextElement()).getObjectClass(object);

            if (objectClass != null) {
                return objectClass;
            }
        }
        // Used when every controller returns null.
        return object.getClass().getName();
    }
}
