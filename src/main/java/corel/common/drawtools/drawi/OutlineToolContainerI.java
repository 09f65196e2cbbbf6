package corel.common.drawtools.drawi;

/**
 * The outline tool is held as a plain Object, so callers cast it.
 */
public interface OutlineToolContainerI {

    // This sets the assigned outline tool
    public void setOutlineTool( Object outlineTool );

    // This reads the assigned outlineTool
    public Object getOutlineTool();

}
