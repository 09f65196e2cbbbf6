package talletix;

/** The holder of a key or certificate, e.g. an X500 name; name is its common name. */

public abstract class Entity {
    /**
     * Subclasses set name; this class has no accessor.
     */
    protected String name;
}
