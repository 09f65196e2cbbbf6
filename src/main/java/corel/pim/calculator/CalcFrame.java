/*
 * Top-level window that holds a Calc, gives it View, Colour and Edit menus, and turns menu events
 * into calls on it. The constructor builds the menus, creates the Calc, installs the starting
 * mode, ticks Red and shows the frame. handleEvent makes each checkbox group act like radio items:
 * choosing one unticks the others, and unticking the chosen one ticks it again. m_bIsDead and
 * dMode are static, so isDead and getMode can read them without an instance.
 */
package corel.pim.calculator;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.util.Date;

/**
 * Class for the frame surrounding the the calculator
 */

public class CalcFrame extends Frame {
    Calc calc;
    /**
     * Set false on construction, and true by Off or by closing the window.
     */
    private static boolean m_bIsDead;
    /**
     * Starts at 0 and is changed only by View menu choices; the constructor's mode argument does
     * not set it.
     */
    private static int dMode;
    CheckboxMenuItem Standard = new CheckboxMenuItem("Standard");
    CheckboxMenuItem Scientific = new CheckboxMenuItem("Scientific");
    CheckboxMenuItem cYellow = new CheckboxMenuItem("Yellow");
    CheckboxMenuItem cRed = new CheckboxMenuItem("Red");
    CheckboxMenuItem cCyan = new CheckboxMenuItem("Cyan");
    CheckboxMenuItem cGreen = new CheckboxMenuItem("Green");
    MenuItem pastemi;
    MenuItem copymi;
    public MenuBar calcbar;
    /**
     * Time of the last accepted view change; it starts at construction time, so a view change in
     * the first two seconds is ignored.
     */
    long timecheck = new Date().getTime();
    public CalcFrame(int mode) {
        super("Calculator");
        init();
        m_bIsDead = false;
        // Calc needs this frame so the Off button can call Off.
        calc = new Calc(this);
        // This installs and sizes the button panel, which Calc's clear-all relies on.
        calc.changeMode(mode);

        if (mode == 0)
            Standard.setState(true);
        else
            Scientific.setState(true);

        // Red is ticked to match LEDPanel's starting red-on-black colours.
        cRed.setState(true);
        add(calc);
        show();
    }

    void init() {
        setResizable(false);
        calcbar = new MenuBar();
        Menu viewmenu = new Menu("View");
        Menu Editmenu = new Menu("Edit");
        Editmenu.add(copymi = new MenuItem("Copy"));
        pastemi = new MenuItem("Paste");
        // Paste starts disabled; the Copy handler enables it.
        pastemi.disable();
        copymi.enable();
        Editmenu.add(pastemi);
        viewmenu.add(Standard);
        viewmenu.add(Scientific);
        Menu coloumenu = new Menu("Colour");
        coloumenu.add(cYellow);
        coloumenu.add(cRed);
        coloumenu.add(cCyan);
        coloumenu.add(cGreen);
        calcbar.add(viewmenu);
        calcbar.add(coloumenu);
        calcbar.add(Editmenu);
        setMenuBar(calcbar);
    }

    public static boolean isDead() {
        return m_bIsDead;
    }

    /**
     * Any nonzero dMode is reported as 1.
     */
    public static int getMode() {
        if (dMode == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * The same teardown as closing the window; Calc.doOp calls it for the Off button.
     */
    public void Off() {
        hide();
        m_bIsDead = true;
        dispose();
    }

    public static void main(String args[]) {
        // dMode is 0 at startup, so the window opens in Standard mode.
        new CalcFrame(dMode).show();
    }

    public boolean handleEvent(Event e) {
        if (e.id == Event.WINDOW_DESTROY) {
            hide();
            m_bIsDead = true;
            dispose();
            return true;
        }

        // Every menu item event is consumed with true, even if no label below matches.
        if (e.target instanceof MenuItem) {
            long ct = new Date().getTime();

            if (e.arg == "Copy") {
                pastemi.enable();
                calc.Copy();
            }

            if (e.arg == "Paste") {
                calc.Paste();
            }

            if (e.target instanceof CheckboxMenuItem) {
                CheckboxMenuItem item = (CheckboxMenuItem)e.target;
                // since Java 1.1 the event carries the item's state (a Boolean), not its label
                e.arg = item.getLabel();

                // ignore a view change that comes within two seconds of the last one
                if ((e.arg == "Standard") || (e.arg == "Scientific")) {
                    // For example, with the last change at 10000 ms, a click at 11500 ms fails
                    // 12000 > 11500; the clicked item is unticked and false is returned.
                    if (timecheck + 2000 > ct) {
                        if (e.arg == "Standard")
                            Standard.setState(false);
                        else
                            Scientific.setState(false);

                        return false;
                    }
                }

                // Only accepted view changes restart the two-second window.
                if ((e.arg == "Standard") || (e.arg == "Scientific"))
                    timecheck = ct;

                // Unticking the current view ticks it again, so the click changes nothing.
                if (e.arg == "Standard") {
                    if (item.getState() == true) {
                        dMode = 0;
                        calc.changeMode(0);
                        Scientific.setState(false);
                    } else {
                        Standard.setState(true);
                    }
                }

                if (e.arg == "Scientific") {
                    if (item.getState() == true) {
                        dMode = 1;
                        calc.changeMode(1);
                        Standard.setState(false);
                    } else {
                        Scientific.setState(true);
                    }
                }

                // Each colour works like the views: the chosen colour goes to calc.setColors with
                // black, and the other three are unticked.
                if (e.arg == "Yellow") {
                    if (item.getState() == true) {
                        calc.setColors(Color.yellow, Color.black);
                        cRed.setState(false);
                        cCyan.setState(false);
                        cGreen.setState(false);
                    } else {
                        cYellow.setState(true);
                    }
                }

                if (e.arg == "Green") {
                    if (item.getState() == true) {
                        calc.setColors(Color.green, Color.black);
                        cRed.setState(false);
                        cCyan.setState(false);
                        cYellow.setState(false);
                    } else {
                        cGreen.setState(true);
                    }
                }

                if (e.arg == "Cyan") {
                    if (item.getState() == true) {
                        calc.setColors(Color.cyan, Color.black);
                        cRed.setState(false);
                        cYellow.setState(false);
                        cGreen.setState(false);
                    } else {
                        cCyan.setState(true);
                    }
                }

                if (e.arg == "Red") {
                    if (item.getState() == true) {
                        calc.setColors(Color.red, Color.black);
                        cYellow.setState(false);
                        cCyan.setState(false);
                        cGreen.setState(false);
                    } else {
                        cRed.setState(true);
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
