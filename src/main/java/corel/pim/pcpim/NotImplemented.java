package corel.pim.pcpim;

import corel.pim.common.misc.ApplicationPanel;
import corel.pim.common.misc.PimEmbedable;

//----------------------------------------------------------------------------
//	Summary:	This is a simple template area that can be used to clone a new
//				module. Replace NotImplemented with your module
//				name.
//	All implementations must provide 'start' and 'stop' methods as defined by
//	the PimEmbedable base class.
//----------------------------------------------------------------------------
public class NotImplemented
	extends PimEmbedable
{
	ApplicationPanel menu;
	ApplicationPanel main;
	ApplicationPanel helper;
	App1 app;
	Selection1 selection;

	public void
	start( ApplicationPanel smain
			, ApplicationPanel imain
			, ApplicationPanel stools )
	{
		//	Save pointers to the application 'panels'. These hold the pointers for
		//	the dynamically replaced components in the application.
		menu = smain;
		main = imain;
		helper = stools;

	  // The module attaches to the main and menu panels only when both exist, keeping add and
	  // remove symmetric in stop.
	  if( menu != null && main != null )
		{
			app = new App1();
			//	Add the attachment.
			main.addComponent( app );

			//	Set the new menu item
			selection = new Selection1();
			menu.addComponent( selection );
	  }
		if( helper != null )
		{
			// Replaces the reference to any App1 made above, so app then points at the helper's
			// copy.
			app = new App1();
			helper.addComponent( app );
	  }
	}

	/**
	 * Mirrors the null checks of start so only panels that received a component have one removed.
	 */
	public void stop()
	{
		//	Clean up the attachment components
		if( menu != null && main != null )
		{
			main.removeComponent();
			menu.removeComponent();
	  }
		if( helper != null )
		{
			helper.removeComponent();
	  }
	}
}
