package corel.af.joi;

import java.awt.Image;

/**
 * Identity used for display (icons, label) and for telling document types apart when reading
 * persisted data.
 */
public interface IdentificationI
{
	/**
	  * Gets closed and open icon.
	  * @return	components opened and closed icon
	  * @param	applet
	  */
	public abstract Image	getClosedIcon(java.applet.Applet applet);
	/**
	 * Both icon getters take the applet so implementations can load images through it.
	 */
	public abstract Image	getOpenedIcon(java.applet.Applet applet);

	/**
	  * Gets label name.
	  * @return	components lable name
	  */
	public abstract String	getLabelName();


	/** Unique document type. See corel.af.util.DocumentHeader for this document's header structure.
	  * This method exists because the document may need to be read by someone else than the creator.
	  * If we need to know what we're reading, this is vital.
	  * 0 = uninitialized
	  */
	public abstract int		getVersion();



}

/**
EOF
*/
