/*
 * Contract for a component embedded in the office host: it receives its COfficeMain and Applet,
 * can be shown and closed, is told when the host shuts down, and reports an instance count.
 */
package unnamed;

import java.applet.Applet;

public interface IOfficeEmbeddable
{
    public void setOfficeMain(COfficeMain main);
    public void setApplet(Applet applet);
    public void officeClosingDown();
    public void show();
    public void closeDown();
    public int  getInstanceCount();

}
