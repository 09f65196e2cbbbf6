package corel.af.persist;

import java.util.Random;

public class OidMaker
{
    static final long NULL = 0L;
    /**
     * User object ids fall in USER_LOW to USER_HIGH.
     */
    static final long USER_LOW = 0x000000008000L;	// smallest possible object id for user objects
    static final long USER_HIGH = 0x00000000ffffL; // largest possible object id for user objects
    private final static long RESERVED = 0x000000010000L; // generated ids are at least this value
    static final long JOP_ROOT = 0x000000007fffL;
    private static long _seq;
    private static boolean initialised;
    private static long _iphash;

    OidMaker()
    {
    }

    public static synchronized long makeOid()
    {
        // Starting at USER_HIGH forces at least one pass, and the loop repeats until the id is at
        // least RESERVED.
        long id = USER_HIGH;
        while( id < RESERVED)
        {
            if ( !initialised )
            {
                // The random value shifted left by 48 keeps only its low 16 bits, placed in the
                // top bits of the long.
                _seq = new Random().nextLong() << 48;
                _iphash = 0;
                initialised = true;
            }

            id = (_iphash + _seq++) + System.currentTimeMillis();
            if ( id < 0 )
                id *= -1;
        }
        return id;
    }
}
