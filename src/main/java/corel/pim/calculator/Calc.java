/*
 * Builds the calculator panel and routes its back, clear, clear-all and off operations to the
 * shared CalcSettings state. The constructor lays out fixPanel with a GridBagLayout: the LED
 * display spans the top two rows, the mode panel and control buttons share row 2, and the row-3
 * cell is saved in buttonConstraints for whichever button panel changeMode installs. Mouse presses
 * on CalcButtons and mapped key presses both end in doOp, which changes the settings and then
 * calls repaint. repaint turns the settings into display text, converts it to the chosen base and
 * hands it to the LEDPanel.
 */
package corel.pim.calculator;

import corel.pim.common.interfaces.Clipboard;
import corel.pim.common.ui.ImageButton;
import corel.pim.common.ui.SpBtnController;
import corel.pim.common.ui.ThreeDBorderStyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Calculator control. Must be contained withiin appropriate window
 */

public class Calc extends Panel {
    /**
    * Parent frame containing the Calculator
    */

    CalcFrame parent;
    /**
    * String->number converstion and visesa
    */

    StringNumConverter convert = new StringNumConverter();
    /**
    * LED display for numbers
    */

    LEDPanel txtdisplay;
    /**
    * Mode and memory state buttons
    */

    Panel modePanel;
    /**
    * Control operator panel
    */

    Panel controlPanel;
    /**
    * Standard button pane
    */

    Panel standardButtonPanel;
    /**
    * Scientific button panel
    */

    Panel scientificButtonPanel;
    /**
    * Current button panel - one of the above
    */

    Panel currentButtonPanel;
    /**
    * True while a non-zero value is held in memory
    */

    boolean memOn = false;
    GridBagLayout buttonLayout = new GridBagLayout();
    Font buttonFont = new Font("Helvetica", Font.BOLD, 12);
    /**
     * Both the Off button and each control button are registered with this controller.
     */
    SpBtnController bc = new SpBtnController(null);
    /**
     * The Off button; its ID 3 makes doOp call parent.Off().
     */
    CalcButton newButton;
    /**
     * A plain ImageButton, not a CalcButton, so handleEvent does not act on presses of it.
     */
    ImageButton memButton;
    /**
     * The same instance is given to both button panels, so their edits show up in repaint.
     */
    private CalcSettings settings;
    NewPanel fixPanel = new NewPanel();
    // The button panels' cell; a panel removed from fixPanel loses it, so changeMode adds with it.
    GridBagConstraints buttonConstraints;
    public Calc(CalcFrame p) {
        setBackground(Color.lightGray);
        GridBagConstraints c;
        parent = p;
        settings = new CalcSettings();
        // Both panels are built here; changeMode only swaps which one sits in fixPanel.
        standardButtonPanel = new StandardPanel(settings, this);
        scientificButtonPanel = new SciPanel(settings, this);
        GridBagLayout gbag = new GridBagLayout();
        c = new GridBagConstraints();
        fixPanel.setLayout(gbag);
        setLayout(new BorderLayout());
        // fixPanel fills the whole Calc as the BorderLayout centre.
        add("Center", fixPanel);
        txtdisplay = new LEDPanel(this);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.SOUTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = 2;
        c.gridheight = 2;
        c.gridy = 0;
        c.gridx = 0;
        gbag.setConstraints(txtdisplay, c);
        fixPanel.add(txtdisplay);
        controlPanel = createControlPanel();
        modePanel = new Panel();
        // c is reused for each component; this is possible because GridBagLayout.setConstraints
        // stores a copy. Row 2 gets weighty 0.2, so it takes a smaller share of extra height than
        // the display's 1.0.
        c.anchor = GridBagConstraints.SOUTH;
        c.fill = GridBagConstraints.BOTH;
        c.gridheight = 1;
        c. gridwidth = 1;
        c.gridx = 1;
        c.gridy = 2;
        c.weighty = 0.2;
        c.weightx = 1.0;
        gbag.setConstraints(controlPanel, c);
        fixPanel.add(controlPanel);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gbag.setConstraints(modePanel, c);
        fixPanel.add(modePanel);
        // One row of two cells: Off on the left, the memory button on the right.
        modePanel.setLayout(new GridLayout(1, 2));
        newButton = new CalcButton("Off", 3, constCalc.OFFCOLOR);
        memButton = new ImageButton(ThreeDBorderStyle.FLAT_RAISED, false, null, null, "", -1);
        bc.addButton(newButton);
        modePanel.add(newButton);
        modePanel.add(memButton);
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = 2;
        c.gridy = 3;
        c.gridx = 0;
        c.weighty = 1.0;
        c.weightx = 1.0;
        // c is not changed after this, so buttonConstraints keeps the row-3, full-width,
        // weight-1.0 values.
        buttonConstraints = c;
        txtdisplay.requestFocus();
        repaint();
    }

    /**
     * Lays out one grey button per entry of constCalc.controlbuttonOperations in a single row
     * starting at grid column 3. Each caption comes from controlbuttonMappings, indexed by the
     * operation ID, and that ID is what doOp later switches on.
     */
    private Panel createControlPanel() {
        Panel p = new Panel();
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        CalcButton b;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        p.setLayout(gbag);

        for (int i = 0; i < constCalc.controlbuttonOperations.length; i++) {
            int bID = constCalc.controlbuttonOperations[i];
            b = new CalcButton(constCalc.controlbuttonMappings[bID], bID,
                               new Color(192, 192, 192));
            gbc.gridx = i + 3;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbag.setConstraints(b, gbc);
            p.add(b);
            bc.addButton(b);
        }
        return p;
    }

    public void setColors(Color bk, Color txt) {
        // LEDPanel.setColors uses bk as the dot colour and txt as the display background, so
        // CalcFrame's (colour, black) calls give coloured digits on black.
        txtdisplay.setColors(bk, txt);
        txtdisplay.repaint();
    }

    /**
     * Overrides Component.repaint, so each state change recomputes the display text before AWT
     * redraws.
     */
    public void repaint() {
        String s;

        // After a clear or an operator, bNewNumber is set and the register is shown; while a
        // number is being typed, the entry text is shown.
        if (settings.bNewNumber)
            s = CalcSettings.doubleToString(settings.dRegister);
        else
            s = settings.getText();

        // memOn mirrors dMemValue on each repaint; LEDPanel.paint reads it to draw the M.
        if (settings.dMemValue != 0)
            memOn = true;
        else
            memOn = false;

        // 1 = binary, 2 = octal, 3 = hexadecimal
        if (settings.baseMode == 1)
            s = convert.decToBin(s);

        if (settings.baseMode == 2)
            s = convert.decToOct(s);

        if (settings.baseMode == 3)
            s = convert.decToHex(s);

        // LEDPanel.paint reads textToDisplay, so it must be set before txtdisplay.repaint.
        txtdisplay.textToDisplay = s;
        txtdisplay.repaint();
        super.repaint();
    }

    /**
    * Basic processing routine for operation events
    */

    public void doOp(int op) {
        // Values 0 to 3 are the IDs on the control buttons and the Off button; any other value
        // only causes a repaint.
        switch (op) {
        case 0: // back
            settings.back();
            break;
        case 1: // clear
            settings.clear();
            break;
        case 2: // clear all
            settings.allClear();
            // currentButtonPanel stays null until changeMode has run, which CalcFrame does right
            // after building this panel.
            currentButtonPanel.requestFocus();
            break;
        case 3: // off
            parent.Off();
            break;
        default:
            break;
        }
        repaint();
    }

    /**
    * Treat button presses and key presses as an operation request and process Operation
    */

    public boolean handleEvent(Event e) {
        // In AWT 1.0 events, metaDown marks a right-button press, so only other buttons trigger an
        // operation. Returning true stops the event here.
        if ((e.id == Event.MOUSE_DOWN) && (!e.metaDown()) &&
                (e.target instanceof CalcButton)) {
            CalcButton b = (CalcButton)e.target;
            doOp(b.getID());
            return true;
        }

        if ((e.id == Event.KEY_PRESS)) {
            // Each row is a (key, operation) pair; the first row whose key matches wins.
            for (int i = 0; i < constCalc.controlkeyMappings.length; i++) {
                if (constCalc.controlkeyMappings[i][0] == e.key) {
                    doOp(constCalc.controlkeyMappings[i][1]);
                    return true;
                }
            }
            // Unmapped keys return false so the containers can handle them.
            return false;
        }

        //else not one we wanted
        return false;
    }

    /**
    * Changes what mode is currently be Calculated in - 0 =stamdard, 1=scientific
    */

    public void changeMode() {

        // Removing the old panel first keeps a single button panel in fixPanel; on the first call
        // there is none to remove.
        if (currentButtonPanel != null)
            fixPanel.remove(currentButtonPanel);

        switch (settings.displayMode) {

        case 0:
            currentButtonPanel = standardButtonPanel;

            // Standard mode forces decimal, so repaint and back treat the entry as base 10.
            settings.baseMode = 0; // base mode off
            // The frame and the panel are both sized to the constCalc dimension for the mode.
            parent.resize(constCalc.standpanelDim);
            resize(constCalc.standpanelDim);
            break;

        case 1:
            currentButtonPanel = scientificButtonPanel;
            ((SciPanel)currentButtonPanel).resetModes();
            parent.resize(constCalc.scipanelDim);
            resize(constCalc.scipanelDim);
            break;
        }

        // The panel goes back into the saved row-3 cell.
        fixPanel.add(currentButtonPanel, buttonConstraints);
    }

    /**
    * Changes mode passed int parameter
    */

    public void changeMode(int numberFromMenu) {
        // The check only skips a redundant store; changeMode() still runs, so choosing the current
        // mode again re-adds the panel and resizes.
        if (numberFromMenu != settings.displayMode) {
            settings.displayMode = numberFromMenu;
        }
        changeMode();

    }

    /**
    * Copies the current value to the clipboard, or takes it from there
    */

    public void Copy() {
        // Copies the parsed value as Double.toString text, so 1e20 is copied as "1.0E20", not the
        // LED string.
        Clipboard.copy(Double.toString(settings.getValue()));
    }

    public void Paste() {
        String s = Clipboard.paste();
        // Double.valueOf throws NumberFormatException for text that is not a number; nothing here
        // catches it.
        double x = Double.valueOf(s).doubleValue();
        // setValue marks the entry text invalid, so the next repaint shows the pasted number
        // through doubleToString.
        settings.setValue(x);
        repaint();
    }
}
