/*
 * Supplies a default EmbeddableI and IPrintClient: most hooks do nothing or return false, and the
 * rest forward to the host frame. setParent has to run first, since it stores the frame and caches
 * its database, and nearly every other method dereferences one of them. Copy, cut and paste go
 * through the static Clipboard shared by all embeddables, and the bar methods search toolbar
 * buttons by action name.
 */
package corel.pim.common.misc;

import corel.af.AdvPrintJob;
import corel.af.ui.ComponentBar;
import corel.af.ui.PeerlessButton;
import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.interfaces.AddressI;
import corel.pim.common.interfaces.AppFrameI;
import corel.pim.common.interfaces.Clipboard;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.interfaces.EmailI;
import corel.pim.common.interfaces.EmbeddableI;
import corel.pim.common.interfaces.SendAppointmentI;
import corel.pim.common.time.DateSync;
import corel.pim.common.util.Assert;
import corel.pim.common.util.CLoadImage;
import corel.pim.common.util.IPrintClient;
import corel.pim.common.util.PrintOutStream;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuBar;
import java.awt.Panel;
import java.io.ByteArrayInputStream;

public class PimEmbedable implements EmbeddableI,IPrintClient
{
  /**
   * Taken once in setParent; a database the frame returns later is not picked up.
   */
  DefaultDatabase database;
  AppFrameI parentFrame;
  public PimEmbedable() {}

  public void loadHelper(Panel block)
  {

  }

  /**
   * A null af throws NullPointerException here, because getDatabase is called on it at once.
   */
  public void setParent(AppFrameI af)
  {
    parentFrame = af;
    database = parentFrame.getDatabase();
  }

  public void start()
  {}

  public void start(ApplicationPanel mainPanel,ApplicationPanel detailsPanel,ApplicationPanel previewPanel)
  {}

  public void startupComplete()
  {

  }


  public void stop()
  {}

  public void init()
  {}

  /**
   * Each of these three returns false until a subclass overrides it.
   */
  public boolean canUndo()
  {
    return false;
  }

  public boolean canCopy()
  {
    return false;
  }

  public boolean canSelect()
  {
    return false;
  }

  public void Undo()
  {}

  /**
   * Only prints a line to standard output.
   */
  public void shutDown()
  {
    System.out.println("Shut Down"+this);
  }


  public void copy(String text)
  {
    Clipboard.copy(text);
    parentFrame.canPaste(true);
  }

  /**
   * Stores the text exactly as copy does; this method removes nothing itself.
   */
  public void cut(String text)
  {
    Clipboard.copy(text);
    parentFrame.canPaste(true);
  }

  /**
   * Returns an empty string, never null, when nothing has been copied yet.
   */
  public String paste()
  {
    return Clipboard.paste();
  }

  public void selectAll()
  {}

  /**
   * The boolean result from the database is dropped.
   */
  public void deleteProfileString(String section, String key)
  {
    database.deleteProfileString(section,key);
  }

  public void setProfileString(String section, String key, String value)
  {
    database.setProfileString(section,key,value);
  }

  public String getProfileString(String section, String key, String defaultval)
  {
   return database.getProfileString(section,key,defaultval);
  }

  public DefaultDatabase getDatabase()
  {
    return database;
  }

  /**
   * Casts the host, so a host that is not a Frame throws ClassCastException; before setParent it
   * returns null.
   */
  public Frame getFrame()
  {
    return (Frame) parentFrame;
  }

  public Image loadImage(String fileStr)
  {
    return CLoadImage.loadImage(parentFrame.getPath(),fileStr,parentFrame.isApplet(), (Frame) parentFrame);
  }

  public Image decodeImage(String imageData)
  {
    return CLoadImage.decodeImage(imageData, (Frame) parentFrame);
  }


  public DateSync getSelectedDate()
  {
   return parentFrame.getSelectedDate();
  }

  public DateSync getTodaysDate()
  {
   return parentFrame.getTodaysDate();
  }

  public void updateStatusBar(String status)
  {
    parentFrame.updateStatusBar(status);
  }

  public boolean addMenus(MenuBar menuBar)
  {
    return false;
  }

  public boolean addButtons(PIMComponentBar compBar)
  {
    return false;
  }

  /**
   * Checks every component of every bar in the family of the frame's component bar and disables
   * each PeerlessButton whose action equals the string, not just the first. Two bars each holding
   * a Print button both have it disabled and the result is true; with no match nothing changes and
   * the result is false.
   */
  public boolean disableBarItem(String action)
  {
    boolean found = false;

    ComponentBar componentBars[] =  parentFrame.getComponentBar().getFamily();

    for (int i = 0; i <componentBars.length; i++)
    {
      for(int j=0;j < componentBars[i].countComponents();j++)
      {
        if (componentBars[i].getComponent(j) instanceof PeerlessButton)
        {
          // The comparison is case-sensitive String.equals.
          if (((PeerlessButton) componentBars[i].getComponent(j)).getAction().equals(action))
          {
            ((PeerlessButton) componentBars[i].getComponent(j)).disable();
            found = true;
          }
        }
      }
    }
    return found;
  }

  /**
   * Mirror of disableBarItem that enables each matching button and reports whether any matched.
   */
  public boolean enableBarItem(String action)
  {
    boolean found = false;
    ComponentBar componentBars[] =  parentFrame.getComponentBar().getFamily();
    for (int i = 0; i <componentBars.length; i++)
    {
      for (int j = 0; j < componentBars[i].countComponents(); j++)
      {
        if (componentBars[i].getComponent(j) instanceof PeerlessButton)
        {
          if (((PeerlessButton) componentBars[i].getComponent(j)).getAction().equals(action))
          {
            ((PeerlessButton) componentBars[i].getComponent(j)).enable();
            found = true;
          }
        }
      }
    }
    return found;
  }

  public void checkMenus()
  {}

  public boolean handleMenuEvent(Event evt)
  {
    return false;
  }

  public void invokeHelp(String helpTopic)
  {
    parentFrame.callHelp(helpTopic);
  }

  public EmailI getEmailApp()
  {
    return parentFrame.getEmailApp();
  }

  public AddressI getAddressBook()
  {
    return parentFrame.getAddressBook();
  }

  public SendAppointmentI getAppointment()
  {
    return parentFrame.getAppointment();
  }

  public void startDrag(IDragSource source,Event event)
  {
   parentFrame.startDrag(source,event);
  }

  public void notifyOffice(Event evt)
  {
    parentFrame.notifyOffice(evt);
  }

  public void officeAttachmentOpen(ByteArrayInputStream stream,String DataFlavor)
  {
    parentFrame.officeAttachmentOpen(stream,DataFlavor);
  }

  /**
   * Asserts that setParent has run, then opens the print dialog on the host frame, passing this
   * object as the print client.
   */
  public void printCmd()
  {
   Assert.notNull(parentFrame,"parentFrame is null in PimEmbedable");
   PrintOutStream printOut = new PrintOutStream();
   printOut.printDialog("PIM Printing",this,(Frame) parentFrame);
  }

  /**
   * Does nothing until a subclass overrides it.
   */
  public void print(PrintOutStream ps,AdvPrintJob pj)
  {

  }

}
