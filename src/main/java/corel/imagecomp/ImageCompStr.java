/*
 * Shared constants for the image component: a pixel size and scale limits used by the view's
 * hit-testing and resizing, plus the labels, identifiers and messages it shows or matches. The
 * view matches command text against strViewOptions and strReplaceImageFile and titles its options
 * dialog with strDialogTitle. It draws strLoadingImageFile while a file loads and shows
 * strFileNotExist under strError when an import fails.
 */
package corel.imagecomp;

public class ImageCompStr
{
   /**
    * Side length in pixels of the square stretch handle that the view places just beyond the
    * image's bottom-right corner.
    */
   public static final int HANDLE_SIZE = 8;
   /**
    * Smallest allowed scale: keyboard resizing rejects a smaller result, while mouse stretching
    * clamps it up to this value.
    */
   public static final float MIN_SCALE = (float)0.0001;
   public static final float MAX_SCALE = (float)10.0;
   public final static String strImage = "Image";
   /**
    * Compared with the action argument text in ImageCompView.action, so changing a label here
    * changes which command opens the options dialog or replaces the file.
    */
   public final static String strViewOptions = "View Options...";
   public final static String strReplaceImageFile = "Replace...";
   public final static String strVersionId = "Version";
   public final static String strImageFileId = "ImageFile";
   public final static String strImagePathId = "ImagePath";
   public final static String strImageDataBufferId = "ImageDataBuffer";
   public final static String strXOffsetId = "xOffset";
   public final static String strYOffsetId = "yOffset";
   public final static String strXMarginId = "xMargin";
   public final static String strYMarginId = "yMargin";
   public final static String strXScaleId = "xScale";
   public final static String strYScaleId = "yScale";
   public final static String strMaintainAspectRatioId = "MaintainAspectRatio";
   public final static String strEffectId = "Effects";
   public final static String strDisplayImageId = "DisplayImage";
   public final static String strBkColorId = "BkColor";
   public final static String strTransparentId = "Transparent";
   public final static String strVersion = "1.0";
   /**
    * Fully qualified names of ImageCompDoc and ImageCompView; renaming either class requires
    * changing these strings.
    */
   public final static String strDocClass = "corel.imagecomp.ImageCompDoc";
   public final static String strViewClass = "corel.imagecomp.ImageCompView";
   public final static String strDialogTitle = "View Options";
   public final static String strImageSize = "Image size: ";
   public final static String strKB = "KB";
   public final static String strBytes = "Bytes";
   public final static String strPath = "Path:";
   public final static String strWidth = "Width:";
   public final static String strHeight = "Height:";
   public final static String strViewSize = "View size:";
   public final static String strUnits = "Units:";
   public final static String strMaintainAspectRatio = "Maintain aspect ratio";
   public final static String strImageSettings = "Image settings:";
   public final static String strVerticalOffset = "Vertical offset:";
   public final static String strHorizontalOffset = "Horizontal offset:";
   public final static String strMargins = "Margins:";
   public final static String strVerticalMargin = "Vertical margin";
   public final static String strHorizontalMargin = "Horizontal margin:";
   public final static String strEffects = "Effects:";
   public final static String strDisplayImage = "Display Image";
   public final static String strBkground = "Background";
   public final static String strBkgroundColor = "Background color:";
   public final static String strTransparent = "Transparent";
   public final static String strOriginalSize = "Original Size";
   public final static String strOK = "OK";
   public final static String strCancel = "Cancel";
   public final static String strReset = "Reset";
   public final static String strHelp = "Help";
   public final static String strInchUnit = "inches";
   public final static String strMMUnit = "millimeters";
   public final static String strNormal = "Normal";
   public final static String strStretchToFit = "StretchToFit";
   public final static String strTile = "Tile";
   public final static String strEmpty = "";
   public final static String strNoImage = "No Image";
   /**
    * Shown by both the local and the server import for an empty name, a missing stream or an open
    * failure.
    */
   public final static String strFileNotExist = "Image File is not exist!";
   public final static String strInvalidImageFile = "Invalid image file!";
   public final static String strError = "Error";
   public final static String strNoImageFilter = "Image filter not available";
   /**
    * Centered in the view by ImageCompView.update while its loading flag is set.
    */
   public final static String strLoadingImageFile = "Loading Image file...";
}
