package epic.epicc.ClassFile;

/**
 *  Exception to handle parsing classfile problem
 */
public class ClassFileException extends Exception {
    /**
     * Package-private, so only this package can throw it.
     */
    ClassFileException(String msg) {
        super(msg);
    }
}
