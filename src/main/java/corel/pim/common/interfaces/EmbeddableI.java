/*
 * Extends InvokeableI with what a sub-application needs inside the main frame: edit-state queries
 * and actions, start-up with the main, details and preview panels, menu and toolbar contributions
 * and menu events, plus help, printing, drag and status pass-through.
 */
package corel.pim.common.interfaces;

import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.misc.ApplicationPanel;
import corel.pim.common.misc.PIMComponentBar;
import corel.pim.common.time.DateSync;

import java.awt.Event;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.Panel;

/** This interface specifies the methods needed to ensure that an embedable is correctly attached to the main frame.
 */

public interface EmbeddableI extends InvokeableI
{
  public boolean canUndo();
  public void loadHelper(Panel mainPanel);
  public boolean canCopy();
  public boolean canSelect();
  public void Undo();
  public void selectAll();
  public void start(ApplicationPanel mainPanel,ApplicationPanel detailsPanel,ApplicationPanel previewPanel);
  public DateSync getSelectedDate();
  public DateSync getTodaysDate();
  public Frame getFrame();
  public void updateStatusBar(String status);
  public boolean addMenus(MenuBar menuBar);
  public boolean addButtons(PIMComponentBar compBar);
  public void checkMenus();
  /**
   * PimEmbedable's default returns false for this method and for addMenus and addButtons.
   */
  public boolean handleMenuEvent(Event evt);
  public void invokeHelp(String helpTopic);
  public void printCmd();
  public void startDrag(IDragSource source,Event event);
  public void startupComplete();
  public void notifyOffice(Event evt);
}
