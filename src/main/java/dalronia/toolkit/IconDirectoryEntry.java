package dalronia.toolkit;

/*
 * This is an entry in the directory of a Windows ICO file.
 */
class IconDirectoryEntry {
    /**
     * Sizes are read from signed bytes, so only 0 to 127 pass the directory check.
     */
    int width;
    int height;
    int colors;
    int planes;
    int bitCount;   
    int size;
    int offset;
}
