package epic.orb;

class HostList
{
    static final byte NAME = 0;
    static final byte ADDR = 1;
    byte tag;
    // even if address is expressed by byte[], byte[] may have "*"
    // ex. 
    // 	"203.0.113.*" is 203.0.113.?, * means 0
    //	"*.*.*.*" is always match ? = 0
    String name;
    byte[] addr;

    /**
     * Only the first byte is checked, so any address whose first byte is 0 counts as a match for
     * everything.
     */
    boolean isAny() {
	if (tag == ADDR && addr[0] == 0)
	    return true;
	else
	    return false;
    }

    // Bytes of addr beyond the length of in are ignored
    boolean addrMatch(byte[] in) {
	int size = addr.length;
	for (int i=0; i<size; i++) {
	    // Positions past the end of in are skipped instead of failing, so a shorter input can
	    // still match.
	    if ((in.length-1) >= i) {
		// A zero byte in addr acts as a wildcard that matches any value.
		if (addr[i] != 0 && addr[i] != in[i])
		    return false;
	    }
	}
	return true;
    }
    
    public String toString() {
	String s = "";
	switch (tag) {
	  case NAME :
	    s = name;
	    break;
	  case ADDR :
	    for (int i=0; i<addr.length; i++) {
		// Masking with 0xff turns the signed byte into 0..255; for example, byte -53 prints as
		// 203.
		s += addr[i] & 0xff;
		if (i+1 < addr.length)
		    s += ".";
	    }
	    break;
	}
	return s;
    }
}
