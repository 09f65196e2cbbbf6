package talletix;

import java.util.Date;

/** A key: its encoded bytes, the entity that owns it and its date. */

public abstract class Key {
    protected byte [] keyBytes = new byte[0];
    protected Entity entity;
    protected Date date;

    public Key() {}

    public Key(byte [] key, Entity e, Date d) {
        entity = e;
        date = d;
        setBytes(key);
    }

    public void setBytes(byte [] key) {
        // Stores the caller's array itself, so later changes to that array show through.
        keyBytes = key;
    }

    public byte [] getBytes() {
        return keyBytes;
    }
}
