/*
 * Draws the calculator readout as dot-matrix characters on an off-screen image. Calc sets
 * textToDisplay and calls repaint. paint then draws the string from the right edge leftward
 * through drawCharacter and overlays an M at the left when Calc.memOn is set. Glyphs are looked up
 * in fontCharacter, whose positions match the rows of fontBits, and each byte in a row is one
 * column of eight dots. Below 200 pixels wide, a smaller mini mode uses one-pixel dots.
 */
package corel.pim.calculator;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * drawing class for bitmapped digits - a component that represents an LED readout
 */

class LEDPanel extends Canvas {
    String textToDisplay;
    Calc parent;
    private static long paintDelay;
    private Color ledColor = Color.red;
    private Color backgroundColor = Color.black;
    /**
     * Recomputed on each paint from the current width.
     */
    boolean miniMode = false;
    /**
     * Order must match fontBits row by row; a character missing here is drawn as a solid block.
     */
    private char fontCharacter[] = {
        '0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9',
        '-', '+', '.',
        'M',
        'E', 'r', 'o',
        'A', 'B', 'C', 'D', 'F',
        ' '
    };
    private byte fontBits[][] = {
        {(byte)0x7c, (byte) 0x82, (byte) 0x82, (byte) 0x82, (byte) 0x7c,}, //0
        {0x00, 0x42, (byte) 0xfe, 0x02, 0x00,}, //1
        {0x42, (byte) 0x86, (byte) 0x8a, (byte) 0x92, (byte) 0x62,}, //2
        {0x44, (byte) 0x82, (byte) 0x82, (byte) 0x92, (byte) 0x6c,}, //3
        {(byte) 0xf0, 0x10, 0x10, (byte) 0xfe, 0x10,}, //4
        {(byte) 0xe4, (byte) 0xa2, (byte) 0xa2, (byte) 0xa2, (byte) 0x9c,}, //5
        {(byte) 0x7c, (byte) 0x92, (byte) 0x92, (byte) 0x92, 0x4c,}, //6
        {(byte) 0x80, (byte) 0x80, (byte) 0x8e, (byte) 0x90, (byte) 0xe0,}, //7
        {0x6c, (byte) 0x92, (byte) 0x92, (byte) 0x92, 0x6c,}, //8
        {0x60, (byte) 0x92, (byte) 0x92, (byte) 0x92, 0x6c,}, //9
        {0x10, 0x10, 0x10, 0x10, 0x10,}, //-
        {0x10, 0x10, 0x7c, 0x10, 0x10,}, //+
        {0x06, 0x06,}, //.
        { -2, 0x40, 0x30, 0x40, -2}, //M
        { -2, -110, -110, -110, -126}, //E
        {0x3e, 0x10, 0x20, 0x20, 0x10}, //r
        {0x1c, 0x22, 0x22, 0x22, 0x1c}, //o
        {(byte) 0x7e, (byte) 0x90, (byte) 0x90, (byte) 0x90, 0x7e}, //A
        { -2, -110, -110, -110, 0x6c}, //B
        {0x7c, (byte) 0x82, (byte) 0x82, (byte) 0x82, 0x44}, //C
        { -2, (byte) 0x82, (byte) 0x82, (byte) 0x82, 0x7c}, //D
        { -2, (byte) 0x90, (byte) 0x90, (byte) 0x90, (byte) 0x80}, //F
        {0x00, 0x00, 0x00}
    };

    LEDPanel(Calc p) {
        parent = p;
    }

    public Dimension minimumSize()
    {	return new Dimension(10, 32); //this is a minumum size can stretch about you just can't shrink any smaller
    }

    public Dimension preferredSize()
    {
        return new Dimension(500, 32); //allows any size largeer to be stretched to
    }

    public void reshape(int x, int y, int width, int height)
    {
        super.reshape(x, y, width, height);
        repaint();
    }

    void setColors(Color bc, Color ldc) {
        // bc becomes the dot colour and ldc the background.
        backgroundColor = ldc;
        ledColor = bc;
    }

    /**
     * Skips AWT's default background clear; paint covers the area with its image.
     */
    public void update(Graphics drawGC)
    {
        paint(drawGC);
    }

    public void paint(Graphics drawGC)
    {
        boolean wasMini = miniMode;
        miniMode = (size().width < 200);
        int digits = size().width - 4;
        int swidth = digits;
        int sheight = size().height - 4;
        int yPos;
        // Example with height 32: sheight is 28; in full mode the image is 28 high at y 2, and in
        // mini mode it is 15 high at y 15.
        yPos = sheight - (miniMode ? 13 : 0);
        drawGC.setColor(getBackground());

        // On the first paint after entering mini mode, the area above the image is cleared.
        if (miniMode && !wasMini)
            drawGC.fillRect(0, 0, size().width, yPos);

        // A 2-pixel strip right of the image is filled in the component's background colour.
        drawGC.fillRect(swidth + 2, 0, 2, size().height);
        //now the redrawing
        drawGC.dispose();
        drawGC = getGraphics();
        Image bitmap = createImage(swidth + 2, yPos);
        Graphics bmgc = bitmap.getGraphics();
        bmgc.setColor(backgroundColor);
        bmgc.fillRect(0, 0, swidth, yPos);
        bmgc.setColor(ledColor);
        // The last glyph starts 7 pixels in from the right, and characters go last to first, so
        // the text is right-aligned.
        int startx = digits - 7;

        for (int xPos = textToDisplay.length() - 1; xPos >= 0; xPos--) {
            char code = textToDisplay.charAt(xPos);
            startx = drawCharacter(bmgc, code, startx, true);
        }

        // A 22-pixel strip at the left is blanked first, covering any digits there, then M is
        // drawn left-to-right from x 5.
        if (parent.memOn) {
            bmgc.setColor(backgroundColor);
            bmgc.fillRect(0, 0, miniMode ? 22 : 22, yPos);
            bmgc.setColor(ledColor);
            drawCharacter(bmgc, 'M', 5, false);
        }

        drawGC.drawImage(bitmap, 2, miniMode ? yPos : 2, this);
        bmgc.dispose();
        bitmap.flush();
        drawGC.dispose();
    }

    /**
     * Draws one glyph from xStart and returns the x where the next glyph starts. Bit k of a column
     * byte fills a dot at y = 4 + step*(7-k), so the high bit is the top row. Full-size dots are 2
     * pixels on a 3-pixel pitch, and mini dots are 1 on 1; the returned x leaves a one-step gap.
     */
    private int drawCharacter(Graphics drawGC, char code, int xStart, boolean onRight) {
        int msize = miniMode ? 1 : 2;
        int step = miniMode ? 1 : 3;
        int xInc = onRight ? -step : step;
        int inx = onRight ? -1 : 1;
        int xPos, yPos;
        int index = fontCharacter.length - 1;

        // The search runs from the end, and index is -1 when nothing matches.
        while ((index >= 0) && (fontCharacter[index] != code)) {
            index--;
        }

        if (index >= 0) {
            // Drawing right-to-left starts from the glyph's last column.
            xPos = onRight ? fontBits[index].length - 1 : 0;

            for (; (xPos >= 0) && (xPos < fontBits[index].length); xPos += inx) {
                byte pattern = 1;

                for (yPos = 7; yPos >= 0; pattern <<= 1) {
                    if ((fontBits[index][xPos] & pattern) != 0)
                        drawGC.fillRect(xStart, 4 + step * yPos, msize, msize);

                    yPos--;
                }

                xStart += xInc;
            }
        } else {
            // unknown character: draw a solid block
            drawGC.fillRect(xStart + xInc, 4, 5, 8 * step - 1);
            // The block advances 6 pixels before the usual one-step gap.
            xStart += onRight ? -6 : 6;
        }

        return xStart + xInc;
    }

}
