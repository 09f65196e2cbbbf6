package epic.propsheets;

/**
 * This interface defines some constants that
 * can be used to classify how object attributes
 * can be assigned new values.
 * <p>
 * The rules are as follows:
 * <dl>
 * <li><b><code>ASSIGNABLE_ALWAYS</code></b>:
 *     the attribute can be assigned a new value
 *     at any time.
 * <li><b><code>ASSIGNABLE_WHEN_CONSISTENT</code></b>:
 *     the attribute can be assigned a new value
 *     if all objects being edited agree on
 *     what the current value is.
 * <li><b><code>ASSIGNABLE_WHEN_SINGLE</code></b>:
 *     the attribute can be assigned a new value
 *     only when exactly one object is being edited.
 * <li><b><code>ASSIGNABLE_WHEN_NEW</code></b>:
 *     the attribute can be assigned a new value
 *     only when the user is creating a new instance.
 * <li><b><code>ASSIGNABLE_NEVER</code></b>:
 *     the attribute can never be reassigned
 *     a new value.
 * </dl>
 */
public interface AttributeAssignment {

    /**
     * An attribute that is always allowed
     * to be re-assigned a new value.
     */
    public static final int ASSIGNABLE_ALWAYS = 1;

    /**
     * An attribute that is be re-assigned
     * a new value when all objects being edited
     * agree on the value's present setting.
     */
    public static final int ASSIGNABLE_WHEN_CONSISTENT = 2;

    /**
     * An attribute that is be re-assigned
     * a new value only when just one object
     * is being edited.
     */
    public static final int ASSIGNABLE_WHEN_SINGLE = 3;

    /**
     * An attribute that is be re-assigned
     * a new value only when the user has
     * indicated an intent to create a new
     * instance.
     */
    public static final int ASSIGNABLE_WHEN_NEW = 4;

    /**
     * An attribute that can never be re-assigned.
     */
    public static final int ASSIGNABLE_NEVER = 5;

    /**
     * The default assignment rule.
     * This is presently the same as
     * <code>ASSIGNABLE_WHEN_CONSISTENT</code>.
     */
    public static final int ASSIGNABLE_DEFAULT = ASSIGNABLE_WHEN_CONSISTENT; // 2
}
