/*
 * Lets a component hold a tool tip string that others set and read.
 */
package corel.af.ui;

public interface ToolTipSource
{
    public void setToolTip(String tip);
    public String getToolTip();
}
