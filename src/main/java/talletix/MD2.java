package talletix;

/** The MD2 message digest. */

public class MD2 extends MessageDigest {
    public MD2() {
        // Throws IllegalStateException if the platform lacks MD2.
        super("MD2");
    }
}
