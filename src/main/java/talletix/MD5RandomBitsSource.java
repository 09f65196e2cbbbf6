package talletix;

/**
   Random bits from MD5: each block of 16 octets is the MD5 digest of
   the seed and a counter.
*/

public class MD5RandomBitsSource extends RandomBitsSource {
    private byte [] state = new byte[0];
    private byte [] block = new byte[0];
    private int pos;
    private int counter;

    public void seed(byte [] seed) {
        MD5 md = new MD5();
        md.update(state);
        md.update(seed);
        state = md.computeCurrent();
        // Forces the next randomByte to draw a new block from the new state. The counter is not
        // reset.
        pos = block.length;
    }

    public byte randomByte() {
        // The initial empty block makes the first call generate one.
        if (pos >= block.length) {
            MD5 md = new MD5();
            md.update(state);
            md.update(Utils.wordToBytes(counter++));
            block = md.computeCurrent();
            pos = 0;
        }
        return block[pos++];
    }
}
