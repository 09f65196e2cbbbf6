/*
 * Panel whose insets are fixed when it is built and reported to layout through insets().
 */
package corel.pim.common.ui;

import java.awt.Insets;
import java.awt.Panel;

class InsetPanel extends Panel {

  Insets insets;


  public InsetPanel(int top, int left, int bottom, int right) {
     super();
     insets = new Insets(top, left, bottom, right);
  }

  public Insets insets() {
     return insets;
  }

}
