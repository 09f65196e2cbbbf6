/*
 * Declares the services a hosting main frame offers to embedded sub-applications: the email,
 * address book and appointment helpers, the shared database, setup steps for panels, menus and
 * toolbar, edit-state flags, dates, status text, help and drag start. PimEmbedable casts an
 * implementation to java.awt.Frame, so one used there must also be a Frame.
 */
package corel.pim.common.interfaces;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.misc.PIMComponentBar;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.DateTime;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Frame;
import java.awt.MenuBar;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import unnamed.COfficeMain;
import unnamed.IOfficeEmbeddable;

public interface AppFrameI 
{
 public EmailI getEmailApp();
 public AddressI getAddressBook();
 public SendAppointmentI getAppointment();
 public boolean sendMessage(ByteArrayOutputStream data, String dataFlavor,Frame parent, IOfficeEmbeddable embedable);
 public boolean showingFrame();
 public void startFrame();
 public void initPanelManager();
 public void initDatabase() throws DBMSException, IOException;
 public void initMainPanel();
 public void initMenus();
 public void initToolbar();
 public void officeAttachmentOpen(ByteArrayInputStream stream,String DataFlavor);
 public void notifyOffice(Event evt);
 public void setStandAlone();
 public void callHelp(String helpTopic);
 /**
  * These boolean setters turn the frame's undo, copy and paste commands on or off; PimEmbedable
  * calls canPaste(true) after each copy or cut.
  */
 public void canUndo(boolean state);
 public void setMainPanelSize(int textLength);
 public void canCopy(boolean state);
 public void canPaste(boolean state);
 public DefaultDatabase getDatabase();
 public void setApplet(Applet thisApplet);
 public void setOfficeMain(COfficeMain officeMain);
 public String getPath();
 public boolean isApplet();
 public boolean isApplication();
 public DateSync getSelectedDate();
 public DateSync getTodaysDate();
 public void updateStatusBar(String status);
 public MenuBar getMenuBar();
 public void resetMenu();
 public PIMComponentBar getComponentBar();
 public void doPeriodicUpdate(DateTime todaysDate);
 public void startDrag(IDragSource source,Event evt);

}
