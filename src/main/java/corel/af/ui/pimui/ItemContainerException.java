/*
 * Unchecked exception that may carry an optional message text.
 */
package corel.af.ui.pimui;

/**
 * Item container exception.
 */

public class ItemContainerException extends RuntimeException {

    public ItemContainerException() {
    }

    public ItemContainerException(String s) {
        super(s);
    }

}
