/*
 * Unchecked exception, built with or without a message.
 */
package corel.pim.common.ui;

public class ItemContainerException extends RuntimeException {

    public ItemContainerException() {
        super();
    }

    public ItemContainerException(String s) {
        super(s);
    }

}
