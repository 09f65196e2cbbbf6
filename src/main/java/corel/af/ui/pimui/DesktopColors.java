package corel.af.ui.pimui;

import java.awt.Color;

/**
 * Abstracts the common colors used for client areas, window frames, labels, etc.
 *
 * The default colors match the Windows desktop colors.<P>
 *
 * Instantiation of an object of this class is intentionally prevented. To get
 * access to desktop colors, refer to the desired color directly
 * (i.e. "DesktopColors.desktop")<P>
 */
public class DesktopColors {
	/**
	 * Colors are fixed constants and are not read from the running system.
	 */
	public final static Color desktop = new Color( 0, 92, 92 );
	public final static Color appWorkspace = Color.gray;

	public final static Color activeCaption = new Color( 0, 0, 128 );
	public final static Color activeCaptionText = Color.white;
	public final static Color activeBorder = Color.lightGray;

	public final static Color inactiveCaption = Color.gray;
	public final static Color inactiveCaptionText = Color.lightGray;
	public final static Color inactiveBorder = Color.lightGray;

	public final static Color window = Color.white;
	public final static Color windowFrame = Color.black;
	public final static Color windowText = Color.black;

	public final static Color menu = Color.lightGray;
	public final static Color menuText = Color.black;

	public final static Color highlight = new Color( 0, 0, 128 );
	public final static Color highlightText = Color.white;

	/**
	 * BlankButton uses this as its background.
	 */
	public final static Color ctrlFace = Color.lightGray;
	public final static Color ctrlText = Color.black;

	public final static Color ctrlLight = new Color( 224, 224, 224 );
	public final static Color ctrlHilight = Color.white;
	public final static Color ctrlShadow = Color.gray;
	public final static Color ctrlDarkShadow = Color.black;

	public final static Color grayText = Color.gray;

	public final static Color scrollbar = new Color( 224, 224, 224 );

	/**
	 * The blue component is given as 00, which is zero.
	 */
	public final static Color infoBk = new Color( 224, 244, 00 );
	public final static Color infoText = Color.black;


	/**
	 * Private so no instance can be created; the colors are reached only as static fields.
	 */
	private DesktopColors() { }
}
