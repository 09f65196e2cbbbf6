/*
 * Maps the sixteen basic HTML colour names to AWT colours, all put in by the constructor.
 */
package jHelp;

import java.awt.Color;
import java.util.Hashtable;

/**
 * The HTML colour names, in lower case, mapped to their colours.
 */
public class htmlColors extends Hashtable
{ public htmlColors()
  { put("black", new Color(0x000000));
    // Each value is 0xRRGGBB, so 0xc0c0c0 gives red, green and blue of 192; keys match exactly, so
    // a name must be lower-cased before lookup.
    put("silver", new Color(0xc0c0c0));
    put("gray", new Color(0x808080));
    put("white", new Color(0xffffff));
    put("maroon", new Color(0x800000));
    put("red", new Color(0xff0000));
    put("purple", new Color(0x800080));
    put("fuchsia", new Color(0xff00ff));
    put("green", new Color(0x008000));
    put("lime", new Color(0x00ff00));
    put("olive", new Color(0x808000));
    put("yellow", new Color(0xffff00));
    put("navy", new Color(0x000080));
    put("blue", new Color(0x0000ff));
    put("teal", new Color(0x008080));
    put("aqua", new Color(0x00ffff));
  }
}
