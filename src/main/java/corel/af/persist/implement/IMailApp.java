/*
 * Interface for a mail application: newPim and sendMessage, which reports success as a boolean.
 */
package corel.af.persist.implement;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;

public interface IMailApp {
    public void newPim();
    public boolean sendMessage(
        ByteArrayOutputStream stream,
        String strType, Frame f);
}
