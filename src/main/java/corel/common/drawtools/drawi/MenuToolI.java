package corel.common.drawtools.drawi;

/**
 * One call per menu selection, with the menu argument passed through.
 */
public interface MenuToolI {

    // Here we perform the action associated with the menu entry.
    public void execute(Object arg);

}
