/*
 * Named sides, each tied to a BorderLayout constraint string so toBorderLayoutString can be passed
 * straight to BorderLayout placement; the private constructor limits it to these six instances.
 */
package corel.pim.common.util;

import java.awt.BorderLayout;

/**
 * A side or direction: TOP/UP is north, BOTTOM/DOWN south, LEFT west and RIGHT east.
 * Fixed instances compared by identity.
 */
public class Orientation
{
    public static final Orientation TOP = new Orientation(BorderLayout.NORTH);
    public static final Orientation BOTTOM = new Orientation(BorderLayout.SOUTH);
    public static final Orientation LEFT = new Orientation(BorderLayout.WEST);
    public static final Orientation RIGHT = new Orientation(BorderLayout.EAST);
    /**
     * UP and DOWN are separate objects from TOP and BOTTOM, so UP != TOP, yet both answer true to
     * isNorth.
     */
    public static final Orientation UP = new Orientation(BorderLayout.NORTH);
    public static final Orientation DOWN = new Orientation(BorderLayout.SOUTH);

    private String side;

    private Orientation(String side)
    {
        this.side = side;
    }

    public boolean isNorth()
    {
        // Comparing with == works because side always holds the BorderLayout constant itself.
        return side == BorderLayout.NORTH;
    }

    public boolean isSouth()
    {
        return side == BorderLayout.SOUTH;
    }

    public boolean isEast()
    {
        return side == BorderLayout.EAST;
    }

    public boolean isWest()
    {
        return side == BorderLayout.WEST;
    }

    public String toBorderLayoutString()
    {
        return side;
    }

    public String toString()
    {
        return getClass().getName() + "=" + side;
    }
}
