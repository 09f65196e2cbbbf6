/*
 * Opens a window that exercises a partition panel with seven partitions, mixing preferred-width
 * and remainder specs, and fills it with 28 text areas. Each row holds one area per partition, so
 * there are four rows. Running with any command-line argument asks for the vertical arrangement,
 * and closing the window ends the program.
 */
package syronia.awt;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;

public class PPanelTest extends Frame {

	PPanelTest(boolean vertical) {
		super("PartitionPanel Test");
		build(vertical);
		setBackground(Color.gray);
	}

	void build(boolean vertical) {
		// The i-th spec applies to every component whose index modulo seven is i. So "Fixed" areas
		// land on the preferred specs 0, 3 and 4, and "Variable" areas land on the remainder
		// specs.
		int[] partitions = {PartitionLayout.PREFERRED, PartitionLayout.REMAINDER, PartitionLayout.REMAINDER,
						    PartitionLayout.PREFERRED, PartitionLayout.PREFERRED, PartitionLayout.REMAINDER,
							PartitionLayout.REMAINDER};
		PartitionPanel pp = new PartitionPanel(vertical, partitions, 2, 6, 6, "PartitionPanel1");
		add("Center", pp);
		pp.enableSplitters(true);
		pp.setSplitterGap(6);

		// Each group of three areas plus the group of four after it forms one row of seven, so the
		// 28 areas fill exactly four rows.
		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Variable", 5, 15));
		pp.add(new TextArea("Variable", 5, 15));

		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Variable", 5, 15));
		pp.add(new TextArea("Variable", 5, 15));

		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Variable", 5, 15));
		pp.add(new TextArea("Variable", 5, 15));

		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Variable", 5, 15));
		pp.add(new TextArea("Variable", 5, 15));

		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Variable", 5, 15));
		pp.add(new TextArea("Variable", 5, 15));

		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Variable", 5, 15));
		pp.add(new TextArea("Variable", 5, 15));

		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Variable", 5, 15));
		pp.add(new TextArea("Variable", 5, 15));

		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Fixed", 2, 15));
		pp.add(new TextArea("Variable", 5, 15));
		pp.add(new TextArea("Variable", 5, 15));
	}

	public boolean handleEvent(Event evt) {
		// Window-close events dispose the frame and exit the JVM; all other events go to the
		// default handling.
		if (evt.id == Event.WINDOW_DESTROY) {
			dispose();
			System.exit(0);
		}
		return super.handleEvent(evt);
	}

	public static void main (String args[]) {
		PPanelTest f = new PPanelTest(args.length > 0);
		// pack sizes the frame to its preferred size before it is shown.
		f.pack();
		f.show();
	}

}
