/*
 * Assembles the drawing toolbar for an owner container. manufacture first makes sure the owner's
 * UI container is registered with PanelManager, then gives a ToolbarFactory a button manager and
 * four action handlers (draw, fill, outline, arrange) before asking it to create the component bar
 * on the West side.
 */
package corel.common.drawtools;

import corel.af.Container;
import corel.af.ui.ComponentBar;
import corel.af.ui.PanelManager;
import corel.common.drawtools.ui.ArrangeMenuHandler;
import corel.common.drawtools.ui.ArrangeToolFactory;
import corel.common.drawtools.ui.ButtonManager;
import corel.common.drawtools.ui.DrawToolFactory;
import corel.common.drawtools.ui.DrawToolHandler;
import corel.common.drawtools.ui.DrawToolbarLayout;
import corel.common.drawtools.ui.FillToolHandler;
import corel.common.drawtools.ui.OutlineToolHandler;
import corel.common.drawtools.ui.ToolbarFactory;

public class DefaultToolbarFactory {
	protected Container 	m_owner;
	/**
	 * Panel count passed to PanelManager.register when the container is not yet registered.
	 */
	protected int		   	NUM_PANELS = 10;


//************** constructor ****************

public DefaultToolbarFactory(Container owner) {
	m_owner = owner;
}


//************** method **********************

public ComponentBar manufacture() {

	java.awt.Container parent = m_owner.getUIManager().getContainer();

	// Registration is attempted only for an unregistered container, and any exception from it is
	// ignored, so toolbar creation goes on either way.
	if (!PanelManager.isRegistered(parent)) {
		try {
			PanelManager.register(parent, NUM_PANELS);
		} catch (Exception e)
		{
		}
	}

	ToolbarFactory tbFactory = new ToolbarFactory(m_owner);
	tbFactory.setButtonManager(new ButtonManager());

	tbFactory.addActionHandler(new DrawToolHandler(m_owner,
													new DrawToolFactory()));
	tbFactory.addActionHandler(new FillToolHandler(m_owner));
	tbFactory.addActionHandler(new OutlineToolHandler(m_owner));
	tbFactory.addActionHandler(new ArrangeMenuHandler(m_owner,
													  new ArrangeToolFactory()));

	// create component bar

	ComponentBar cbar = tbFactory.createToolBar("West",
												1,
												DrawToolbarLayout.LAYOUT);

    return cbar;

}
}
