/*
 * Shows a dialog of trace options in three groups (internal services, external services and
 * clients) above OK and Cancel buttons. setInitVals receives the selected items, unchecks every
 * box and makes editable only the group that matches a single selected item, or every group when
 * the count is not one. OK sends each box's state and the items to MonitorActivity.finishTrace,
 * Cancel sends all false, and both then close the dialog through the activity manager. setInitVals
 * needs to run before either button is pressed, or finishTrace receives a null item array.
 */
package epic.gui.mgmt;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;

import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.RowColConstants;
import syronia.awt.RowColLayout;
import syronia.awt.TabbingPanel;
import syronia.awt.VCheckbox;
import syronia.awt.VLabel;

public class MonitorTracePanel extends TabbingPanel
      implements RowColConstants {
   /**
    * Receives the finished selection and supplies the activity manager that closes the dialog.
    */
   protected MonitorActivity _monitorActivity;
   MonitorSelectedItem[] _item;
   VCheckbox _internalAppTrace;
   VCheckbox _internalMthdTrace;
   VCheckbox _internalMsgTrace;
   VCheckbox _svcAppTrace;
   VCheckbox _svcMthdTrace;
   VCheckbox _appTrace;
   Button _okButton;
   Button _cancelButton;
   VLabel _msg1;
   VLabel _msg2;
   VLabel _msg3;

   protected Font _boldFont;

   public MonitorTracePanel(MonitorActivity activity) {
      _monitorActivity = activity;
      // The font is created before initComponents because that method applies it to the three
      // group headings.
      _boldFont = new Font("Helvetica", Font.BOLD, 12);
      initComponents();

      // Four parts, one for each of the four panels added below, in order.
      int[] parts = {-2, -2, -2, -2};
      setLayout(new PartitionLayout(true, parts, 4, 2, 2, "Trace panel"));
      add(makeInternalPanel());
      add(makeExternalPanel());
      add(makeClientPanel());
      add(makeButtonPanel());
   }

   protected void setInitVals(MonitorSelectedItem[] item) {
      boolean service;
      boolean internal;

      // Kept so that action can pass the same selection to finishTrace.
      _item = item;

      // Every box starts unchecked and locked, so earlier choices do not carry over between uses
      // of the panel.
      _internalMsgTrace.setState(false);
      _internalMthdTrace.setState(false);
      _internalAppTrace.setState(false);

      _svcMthdTrace.setState(false);
      _svcAppTrace.setState(false);

      _appTrace.setState(false);

      _internalMsgTrace.setEditable(false);
      _internalMthdTrace.setEditable(false);
      _internalAppTrace.setEditable(false);

      _svcAppTrace.setEditable(false);
      _svcMthdTrace.setEditable(false);

      _appTrace.setEditable(false);

      // With one item, "true" in _type means a service and "true" in _internal means internal. An
      // internal service enables the internal group and a non-internal service enables the
      // external group. Anything else, including an internal non-service, enables the client box.
      if (_item.length == 1) {
         service = false;
         internal = false;

         if (_item[0]._type.equals("true")) {
            service = true;
         }
         if (_item[0]._internal.equals("true")) {
            internal = true;
         }
         if (service && internal) {
            _internalMsgTrace.setEditable(true);
            _internalMthdTrace.setEditable(true);
            _internalAppTrace.setEditable(true);
         } else if (service && !internal) {
            _svcMthdTrace.setEditable(true);
            _svcAppTrace.setEditable(true);

         } else { /* must be a client */
            _appTrace.setEditable(true);
         }
      } else {
         // Any other count, including an empty array, unlocks every group.
         _internalMsgTrace.setEditable(true);
         _internalMthdTrace.setEditable(true);
         _internalAppTrace.setEditable(true);

         _svcMthdTrace.setEditable(true);
         _svcAppTrace.setEditable(true);

         _appTrace.setEditable(true);
      }
   }

   private void initComponents() {
      _okButton = new Button("  OK    ");
      _cancelButton = new Button(" Cancel ");

      _internalMsgTrace = new VCheckbox("Message Tracing");
      _internalMthdTrace = new VCheckbox("Method Tracing");
      _internalAppTrace = new VCheckbox("Application Tracing");

      _svcMthdTrace = new VCheckbox("Method Tracing");
      _svcAppTrace = new VCheckbox("Application Tracing");

      _appTrace = new VCheckbox("Application Tracing");

      _msg1 = new VLabel("Internal Services");
      _msg1.setFont(_boldFont);
      _msg2 = new VLabel("External Services");
      _msg2.setFont(_boldFont);
      _msg3 = new VLabel("     Clients     ");
      _msg3.setFont(_boldFont);
   }

   Panel makeInternalPanel() {
      int[] parts = {-2, -2, -2, -2};
      PartitionPanel p = new PartitionPanel(true, parts, 4, 6, 6, "internalpanel");
      p.setBorderStyle(2);
      p.add(_msg1);
      p.add(_internalMsgTrace);
      p.add(_internalMthdTrace);
      p.add(_internalAppTrace);
      return p;
   }

   Panel makeExternalPanel() {
      int[] parts = {-2, -2, -2};
      PartitionPanel p = new PartitionPanel(true, parts, 4, 6, 6, "internalpanel");
      p.setBorderStyle(2);
      p.add(_msg2);
      p.add(_svcMthdTrace);
      p.add(_svcAppTrace);
      return p;
   }

   Panel makeClientPanel() {
      int[] parts = {-2, -2};
      PartitionPanel p = new PartitionPanel(true, parts, 4, 6, 6, "internalpanel");
      p.setBorderStyle(2);
      p.add(_msg3);
      p.add(_appTrace);
      return p;
   }

   /**
    * Two filled columns in one centred row place OK and Cancel side by side, with 15 pixels of
    * space above them.
    */
   Panel makeButtonPanel() {
      String[] buttonPanelColumnSpecs;
      String[] buttonPanelRowSpecs;
      RowColLayout buttonPanelLayout;

      Panel buttonPanel = new TabbingPanel();

      buttonPanelColumnSpecs = new String[2];
      buttonPanelColumnSpecs[0] = "FILL_COMPONENT.";
      buttonPanelColumnSpecs[1] = "FILL_COMPONENT.";

      buttonPanelRowSpecs = new String[1];
      buttonPanelRowSpecs[0] = "ALIGN_CENTER.";

      buttonPanelLayout = new RowColLayout(2);
      buttonPanelLayout.setItemInsets(new Insets(15, 4, 1, 4));
      buttonPanelLayout.setRowSpecs(buttonPanelRowSpecs);
      buttonPanelLayout.setColumnSpecs(buttonPanelColumnSpecs);

      buttonPanel.setLayout(buttonPanelLayout);

      buttonPanel.add(_okButton);
      buttonPanel.add(_cancelButton);
      return buttonPanel;
   }

   @Override
   public boolean action(Event evt, Object arg) {
      Object target = evt.target;
      if (target == _okButton) {
         // The checkbox states are passed in this order: internal message, method and application,
         // then service method and application, then client application.
         _monitorActivity.finishTrace(true, _internalMsgTrace.getState(),
               _internalMthdTrace.getState(), _internalAppTrace.getState(),
               _svcMthdTrace.getState(), _svcAppTrace.getState(),
               _appTrace.getState(), _item);
         _monitorActivity.getActivityMgr().popDown();
         return true;
      } else if (target == _cancelButton) {
         // Cancel still calls finishTrace, with a false first flag and every trace off, so the
         // activity hears back on both paths.
         _monitorActivity.finishTrace(false, false, false, false, false, false, false, _item);
         _monitorActivity.getActivityMgr().popDown();
         return true;
      }
      // Events from other components fall through to the superclass handling.
      return super.action(evt, arg);
   }
}
