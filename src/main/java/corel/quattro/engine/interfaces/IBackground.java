/*
 * Defines a background with fill kinds 0–4, NONE being 0, and an equality test that may throw.
 */
package corel.quattro.engine.interfaces;

public interface IBackground{

    public final static int NONE = 0;
    public final static int UNIFORM = 1;
    public final static int RADIAL = 2;
    public final static int GRADIENT = 3;
    public final static int CONICAL = 4;

    public boolean isEqual(Object LO) throws Exception;

}
