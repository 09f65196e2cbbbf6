package corel.common.drawtools.drawi;

/**
 * The fill tool is held as a plain Object, so callers cast it.
 */
public interface FillToolContainerI {

    // This sets the assigned fill tool
    public void setFillTool( Object fillTool );

    // This reads the assigned fillTool
    public Object getFillTool();
}
