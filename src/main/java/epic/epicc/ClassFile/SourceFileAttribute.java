/*
 * Holds the SourceFile attribute's single constant-pool index and prints or renders that entry
 * through the given ConstantPool.
 */
package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Attribute element for SourceFile.
 */
class SourceFileAttribute extends AttributeSubType {

  public short sourceFile_index;

  SourceFileAttribute(DataInputStream ins,
    ConstantPool cp, int length
    ) throws IOException {
    // The attribute body is one two-byte big-endian constant-pool index.
    sourceFile_index = ins.readShort();
  }

  public void print(ConstantPool cp) {
    cp.print(sourceFile_index);
  }

  public String toString(ConstantPool cp) {
    return (cp.toString(sourceFile_index));
  }
}
