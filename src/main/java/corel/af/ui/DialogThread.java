/*
 * Runs the palette's doModal on its own thread named "Palette".
 */
package corel.af.ui;

class DialogThread extends Thread {

    CUIPalette palette;

    public DialogThread(CUIPalette thePalette) {
	super("Palette");
	palette = thePalette;
    }

    public void run() {
	palette.doModal();
    }

}
