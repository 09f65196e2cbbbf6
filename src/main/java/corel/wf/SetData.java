/*
 * Declares a sink for named values. Each primitive type and Object has a setter, plus an overload
 * that takes an extra int of flags, and any of them may throw PersistException. getFunction maps
 * an int key to a name, or returns the given default.
 */
package corel.wf;

public interface SetData {
    void set(String name, int value) throws PersistException;
    void set(String name, int value, int flags) throws PersistException;

    void set(String name, long value) throws PersistException;
    void set(String name, long value, int flags) throws PersistException;

    /**
     * SetDataAdapter routes Object values by their runtime type into object, late-reference or
     * string entries.
     */
    void set(String name, Object value) throws PersistException;
    void set(String name, Object value, int flags) throws PersistException;

    void set(String name, float value) throws PersistException;
    void set(String name, float value, int flags) throws PersistException;

    void set(String name, double value) throws PersistException;
    void set(String name, double value, int flags) throws PersistException;

    void set(String name, short value) throws PersistException;
    void set(String name, short value, int flags) throws PersistException;

    void set(String name, byte value) throws PersistException;
    void set(String name, byte value, int flags) throws PersistException;

    void set(String name, char value) throws PersistException;
    void set(String name, char value, int flags) throws PersistException;

    void set(String name, boolean value) throws PersistException;
    void set(String name, boolean value, int flags) throws PersistException;

    String getFunction(int key, String defaultValue);
}
