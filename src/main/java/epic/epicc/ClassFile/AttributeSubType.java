package epic.epicc.ClassFile;

/**
 * abstract class representing attribute value in the attribute info.
 */
public abstract class AttributeSubType {

    /**
     * Package-private, so only this package defines attribute kinds.
     */
    AttributeSubType() {}

    public abstract void print(ConstantPool cp);
    public abstract String toString(ConstantPool cp);
}
