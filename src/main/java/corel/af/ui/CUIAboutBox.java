/*
 * A fixed-size modal dialog that shows product and build labels and the VM's total and free
 * memory. Every control is placed at absolute coordinates, and the dialog closes on OK or when its
 * window is closed.
 */
package corel.af.ui;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

public class CUIAboutBox extends CUIDialog {
	//{{DECLARE_CONTROLS
	Label label1;
	Label label2;
	Label label3;
	Label label4;
	Label label5;
	Label label6;
	Button button1;
	//}}

	public CUIAboutBox(Frame parent) {
		super(parent, "About Example Office for Java", true);

		//{{INIT_CONTROLS
		resize(327,260);
		// The peer is created here, before the labels are added and positioned.
		addNotify();
		label1 = new Label("Copyright \u00a9 1996 Example Software Inc.");
		add(label1);
		label1.reshape(15,90,270,32);
		label2 = new Label("Example Office for Java ");
		add(label2);
		label2.reshape(15,15,270,16);
		label4 = new Label("Confidential Version 1.0 ");
		add(label4);
		label4.reshape(15,40,270,16);
		label3 = new Label("Build 1.00.414");
		add(label3);
		label3.reshape(15,65,108,24);
		
		// The memory figures are read once at construction and do not refresh while the dialog is
		// open.
		Runtime r = Runtime.getRuntime();
		label5 = new Label("Memory available to VM: " + r.totalMemory());
		add(label5);
    label5.reshape(15, 120, 270, 24);
		label6 = new Label("Free memory: " + r.freeMemory());
		add(label6);
    label6.reshape(15, 145, 270, 24);
		button1 = new Button("OK");
		add(button1);
		button1.reshape(120,180,81,32);
		//}}

		setResizable( false );
	}

	public boolean handleEvent(Event evt) {
		if(evt.id==Event.WINDOW_DESTROY){
			dispose();
			return true;
		}
		return super.handleEvent(evt);
	}

	public boolean action(Event event, Object arg) {
        // A button's action event carries its label as arg, so this matches the OK button.
        if (arg.equals("OK")) {
        	dispose();
        	return true;
        } else
	return super.action(event, arg);
  }
}
