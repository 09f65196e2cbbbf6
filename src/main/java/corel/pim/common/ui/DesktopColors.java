/*
 * Supplies a fixed palette of named AWT colors for desktop, window, menu, control, selection and
 * info-tip surfaces, shared as static constants so components such as Calendar and CalendarCtrl
 * paint with matching shades.
 */
package corel.pim.common.ui;

import java.awt.Color;

public class DesktopColors {

   /**
    * The private constructor prevents instances; only the static fields are used.
    */
   private DesktopColors() {}

   public static final Color desktop           = new Color( 0, 92, 92);
   public static final Color appWorkspace      = Color.gray;
   public static final Color activeCaption     = new Color(0, 0, 128);
   public static final Color activeCaptionText = Color.white;
   public static final Color activeBorder      = Color.lightGray;
   public static final Color inactiveCaption   = Color.gray;
   public static final Color inactiveCaptionText = Color.lightGray;
   public static final Color inactiveBorder    = Color.lightGray;
   public static final Color window            = Color.white;
   public static final Color windowFrame       = Color.black;
   public static final Color windowText        = Color.black;
   public static final Color menu              = Color.lightGray;
   public static final Color menuText          = Color.black;
   /**
    * Calendar fills the selected day's cell with highlight and draws its number in highlightText,
    * or in red when that day is also today.
    */
   public static final Color highlight         = new Color(0, 0, 128);
   public static final Color highlightText     = Color.white;
   /**
    * CalendarCtrl uses ctrlFace as its background, and Calendar fills its day-name row with it,
    * drawing text in ctrlText.
    */
   public static final Color ctrlFace          = Color.lightGray;
   public static final Color ctrlText          = Color.black;
   public static final Color ctrlLight         = new Color(224, 224, 224);
   public static final Color ctrlHilight       = Color.white;
   public static final Color ctrlShadow        = Color.gray;
   public static final Color ctrlDarkShadow    = Color.black;
   /**
    * Calendar draws the previous and next months' spill-over days in grayText.
    */
   public static final Color grayText          = Color.gray;
   public static final Color scrollbar         = new Color(224,224,224);
   public static final Color infoBk            = new Color( 224, 244, 0);
   public static final Color infoText          = Color.black;
}
