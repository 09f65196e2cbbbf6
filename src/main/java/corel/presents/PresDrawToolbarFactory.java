/*
 * Builds the Presents drawing toolbar. It makes sure the owner's UI container is registered with
 * PanelManager, then sets up a ToolbarFactory with a ButtonManager and four action handlers. It
 * creates a west-side toolbar from PresDrawToolbarLayout.LAYOUT and then appends two buttons whose
 * images come from PresImages. The two appended names are the same strings PresDrawToolHandler
 * compares, which is how their clicks are routed.
 */
package corel.presents;

import corel.af.Container;
import corel.af.ui.ComponentBar;
import corel.af.ui.PanelManager;
import corel.af.ui.PeerlessButton;
import corel.af.util.ImageUtility;
import corel.common.drawtools.DefaultToolbarFactory;
import corel.common.drawtools.ui.ArrangeMenuHandler;
import corel.common.drawtools.ui.ArrangeToolFactory;
import corel.common.drawtools.ui.ButtonManager;
import corel.common.drawtools.ui.DrawToolFactory;
import corel.common.drawtools.ui.FillToolHandler;
import corel.common.drawtools.ui.OutlineToolHandler;
import corel.common.drawtools.ui.ToolbarFactory;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

public class PresDrawToolbarFactory extends DefaultToolbarFactory
{

  public static final String PRES_IMAGE_PATH = "images/presents.gif";
  public static final String ALT_PRES_IMAGE_PATH ="../../class/images/presents.gif";

  /**
   * Static, so each new factory overwrites the image seen by every instance.
   */
  protected static Image    m_defaultImage;

  private ImageUtility m_utility;

  public PresDrawToolbarFactory(Container container, Image aImage, ImageUtility aUtility)
  {
    super(container);

    m_defaultImage = aImage;
    m_utility = aUtility;
  }

  public ComponentBar manufacture ()
  {
      java.awt.Container container = m_owner.getUIManager().getContainer();
      // Registers only when not already registered. An exception from register is ignored, so the
      // toolbar is still built.
      if (!PanelManager.isRegistered(container)) {
	  try {
	      PanelManager.register(container, 10);
	  }
	  catch (Exception e) {
	      //Do nothing
	  }
      }

    ComponentBar myToolbar = null;
    ToolbarFactory aToolbarFactory = new ToolbarFactory(m_owner);
    aToolbarFactory.setButtonManager(new ButtonManager());

    // PresDrawToolHandler is used in place of a plain draw handler, so Pick Tool and shape
    // completion go through the Presents logic.
    aToolbarFactory.addActionHandler(new PresDrawToolHandler(m_owner, new DrawToolFactory()));
    aToolbarFactory.addActionHandler(new FillToolHandler(m_owner));
    aToolbarFactory.addActionHandler(new OutlineToolHandler(m_owner));
    aToolbarFactory.addActionHandler (new ArrangeMenuHandler(m_owner, new ArrangeToolFactory()));

    // Layout rows name the buttons that the handlers above compare against.
    String[][] layout = PresDrawToolbarLayout.LAYOUT;

    String aButtonName = "";

    Point buttonSize = new Point(2, 0);
    Dimension imageSize20 = new Dimension(20, 20);

        myToolbar = aToolbarFactory.createToolBar("West"                    // adjacency
                                                , 1                         // orientation
                                                , layout                    // layout
                                                );
    Dimension imageSize16 = new Dimension(16, 16);
            buttonSize.x = PresImages.NativeText20;
                 aButtonName = "Create a text area";

            // The name serves both as the item key and as the button name. The image is index
            // NativeText20 (4) from the PresImages singleton.
            myToolbar.addItem(
                 aButtonName,
                 new PeerlessButton(
                                  aButtonName
                                , null
                                , "Text tool"
                                , m_utility.decodeAndCreateImage(PresImages.NativeText20, PresImages.m_singleton, false)
                                , 0));   

            buttonSize.x = PresImages.BulletText20;
                 aButtonName = "Create a bullet chart";

            // Same pattern using index BulletText20 (5).
            myToolbar.addItem(
                 aButtonName,
                 new PeerlessButton(
                                  aButtonName
                                , null
                                , "Bulleted Text Tool"
                                , m_utility.decodeAndCreateImage(PresImages.BulletText20, PresImages.m_singleton, false)
                                , 0));   
    
    // Validated after both buttons are appended, so the layout includes them.
    myToolbar.validate();

    return myToolbar;
  }
}
