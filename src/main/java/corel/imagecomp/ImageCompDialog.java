package corel.imagecomp;

import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.NumBox;
import corel.af.ui.PreviewButton;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.io.File;

/**
 * Modal-or-modeless AWT dialog that edits the image settings of an ImageCompView: view size,
 * offsets, margins, effect, display flag, background color and transparency. Controls are placed
 * with absolute coordinates because the layout is null. Sizes shown in the fields are in the
 * selected unit, but the data object always holds inches or scale factors.
 */
public class ImageCompDialog extends CUIDialog {

  Button m_okButton;
  Button m_cancelButton;
  Button m_resetButton;
  Button m_helpButton;

  Button m_originalSizeButton;

  Checkbox m_maintainAspectRatioCheckbox;
  Checkbox m_displayImageCheckbox;
  Checkbox m_transparentCheckbox;

  Choice m_unitChoice;
  Choice m_effectChoice;

  PreviewButton m_colorSolidPreview;
  ColorGrid m_colorSolidGrid;

  NumBox m_widthField;
  NumBox m_heightField;
  NumBox m_verticalOffset;
  NumBox m_horizontalOffset;
  NumBox m_verticalMargin;
  NumBox m_horizontalMargin;

  Label m_pathLabel = new Label();
  Label m_fileSizeLabel = new Label( "Image size: " );
  Label m_actualWidthLabel = new Label();
  Label m_actualHeightLabel = new Label();

  ImageCompView m_view;
  ImageCompData m_data = new ImageCompData();
  Frame m_frame;

  String m_currentUnit;

  /**
   * The controls are built before they are filled, because initialUpdateFields writes into them.
   * Without a view, a default ImageCompData is used.
   */
  public ImageCompDialog( Frame parent, String title, boolean modal, ImageCompView view ) {
    super( parent, title, modal );

    m_frame = parent;
    m_view = view;
    if ( m_view != null ) {
      m_data = m_view.getImageData();
    }

    layoutDialog();
    initialUpdateFields();
  }

  protected void layoutDialog() {
    int iTopSpacing = 8;
    setLayout( null );

    // Layout all the components here.
    // determine metrics
    int iMargin = 10;
    // With a margin of 10 the client width is 520, iRight is 510 and iCenter is 260. The unit
    // column starts at 135 and the value column at 72.
    int iClientWidth = 500 + ( iMargin << 1 );
    int iRight = iClientWidth - iMargin;
    int iCenter = ( iMargin + ( iClientWidth - iMargin ) ) / 2;
    int iUnitCtlsLeft = ( iMargin + iCenter ) / 2;
    int iValueLeft = ( iMargin + iUnitCtlsLeft ) / 2;
    int iLabelLeft;

    int iRowHeight;
    int iFieldHeight;
    int iGroupTop;
    int iGroupHeight;

    // use this graphics to determine the fontmetrics
    Graphics g = getGraphics();
    g.setFont( CUIDialog.getStandardFont() );
    FontMetrics fm = g.getFontMetrics();
    int iLabelHeight = fm.getHeight();
    // Rows are 1.5 label heights. For example, a label height of 16 gives rows of 24 and fields of
    // 26.
    iRowHeight = iLabelHeight + ( iLabelHeight / 2 );
    iFieldHeight = iRowHeight + 2;

    // some spacing adjustments
    int iFieldsYSpace = -4;

    // the width for our number fields, if more space is needed
    // adjust here
    int iFieldWidth = ( iUnitCtlsLeft - iMargin ) - 20;

    int iY = iTopSpacing;

    // image file path
    iLabelLeft = iMargin + 2;
    iY += iLabelHeight;
    Label lbl = new Label( "Path:" );
    add( lbl );
    lbl.reshape( iLabelLeft, iY, fm.stringWidth( lbl.getText() ) + 20, iLabelHeight );

    if ( m_data.getImagePath() != null && m_data.getImagePath().length() > 0 ) {
      m_pathLabel.setText( m_data.getImagePath() );
    }
    else if ( m_data.getImageFileName() != null && m_data.getImageFileName().length() > 0 ) {
      m_pathLabel.setText( m_data.getImageFileName() );
    }
    add( m_pathLabel );
    m_pathLabel.reshape( iValueLeft, iY, fm.stringWidth( m_pathLabel.getText() ) + 20, iLabelHeight );

    // first group in the dialog is "Image size"
    // width of actual image
    // height of actual image
    // button for "original size"

    // add the image width
    iY += iRowHeight;

    lbl = new Label( "Width:" );
    add( lbl );
    lbl.reshape( iLabelLeft, iY, fm.stringWidth( lbl.getText() ) + 20, iLabelHeight );

    // add width of image
    add( m_actualWidthLabel );
    m_actualWidthLabel.reshape( iValueLeft, iY, 250, iLabelHeight );

    // add the image height
    iY += iRowHeight;

    lbl = new Label( "Height:" );
    add( lbl );
    lbl.reshape( iLabelLeft, iY, fm.stringWidth( lbl.getText() ) + 20, iLabelHeight );

    // add the height of image
    add( m_actualHeightLabel );
    m_actualHeightLabel.reshape( iValueLeft, iY, 250, iLabelHeight );

    // add the original size button
    int iButtonWidth = 90;

    m_originalSizeButton = new Button( "Original Size" );
    int iBtnLeft = iRight - iButtonWidth - 10;
    add( m_originalSizeButton );
    // The button sits on the height row, raised by the top spacing, at 510 - 90 - 10 = 410.
    m_originalSizeButton.reshape( iBtnLeft, iY - iTopSpacing, iButtonWidth, iRowHeight );

    // The group box runs from the top spacing down to the bottom of the height row.
    iGroupHeight = iY + iRowHeight - iTopSpacing;
    // Now, the group box that surrounds the image related items
    String imageSizeString = getImageSizeInfo();
    addGroupBox( imageSizeString, null, iMargin, iTopSpacing, iClientWidth - 2 * iMargin, iGroupHeight );

    // next group in the dialog is for the view size settings
    // width and height are on the left, with units on the right

    // first line has width and Units combo
    iGroupTop = iTopSpacing + iGroupHeight + iRowHeight;
    iY = iGroupTop;

    iLabelLeft = iMargin + 2;
    iY += iLabelHeight;
    lbl = new Label( "Width:" );
    add( lbl );
    lbl.reshape( iLabelLeft, iY, fm.stringWidth( lbl.getText() ) + 20, iLabelHeight );

    // put in the width numbox
    NumBox nb = new NumBox( 0.0, 1000.0, 1.0, 0.1, 10 );
    add( nb );
    nb.reshape( iUnitCtlsLeft, iY + iFieldsYSpace, iFieldWidth, iFieldHeight );
    m_widthField = nb;

    // add the "Units" text, and a drop down field with units choice
    lbl = new Label( "Units:" );
    add( lbl );
    iLabelLeft = iCenter + 10;
    int iLabelWidth = fm.stringWidth( lbl.getText() ) + 20;
    lbl.reshape( iLabelLeft, iY, iLabelWidth, iLabelHeight );

    // put in the units combo box
    Choice combo = new Choice();
    combo.addItem( "millimeters" );
    combo.addItem( "inches" );
    add( combo );
    // The combo width equals the gap between the center and the unit column, 125 with the
    // defaults.
    combo.reshape( iLabelLeft + 10 + iLabelWidth, iY + iFieldsYSpace, iCenter - iUnitCtlsLeft, iRowHeight );
    m_unitChoice = combo;

    // second line has the height for view and the aspect ratio checkbox
    iY += ( iRowHeight + 4 );

    iLabelLeft = iMargin + 2;

    lbl = new Label( "Height:" );
    add( lbl );
    lbl.reshape( iLabelLeft, iY, fm.stringWidth( lbl.getText() ) + 20, iLabelHeight );

    // put in the height numbox
    nb = new NumBox( 0.0, 1000.0, 1.0, 0.1, 10 );
    add( nb );
    nb.reshape( iUnitCtlsLeft, iY + iFieldsYSpace, iFieldWidth, iFieldHeight );
    m_heightField = nb;

    // add the checkbox with "maintain aspect ratio"
    Checkbox chkBox = new Checkbox( "Maintain aspect ratio" );
    add( chkBox );
    chkBox.reshape( iCenter + 20 + 2, iY, fm.stringWidth( chkBox.getLabel() ) + 20, iLabelHeight );
    m_maintainAspectRatioCheckbox = chkBox;

    iY += ( iRowHeight + 4 );
    iGroupHeight = iY - iGroupTop;

    // add the group box
    addGroupBox( "View size:", null, iMargin, iGroupTop, iClientWidth - 2 * iMargin, iGroupHeight );

    iGroupTop += iGroupHeight + iRowHeight;

    // layout controls for view size
    // vertical offset followed by horizontal offset
    iLabelLeft = iMargin + 2;

    iY = iGroupTop + iLabelHeight;
    lbl = new Label( "Vertical offset:" );
    add( lbl );
    lbl.reshape( iLabelLeft, iY, fm.stringWidth( lbl.getText() ) + 20, iLabelHeight );

    // put in the offset numbox
    nb = new NumBox( -1000.0, 1000.0, 0.0, 0.1, 10 );
    add( nb );
    nb.reshape( iUnitCtlsLeft, iY + iFieldsYSpace, iFieldWidth, iFieldHeight );
    m_verticalOffset = nb;

    // next for horizontal offset
    iY += ( iRowHeight + 4 );
    lbl = new Label( "Horizontal offset:" );
    add( lbl );
    lbl.reshape( iLabelLeft, iY, fm.stringWidth( lbl.getText() ) + 20, iLabelHeight );

    nb = new NumBox( -1000.0, 1000.0, 0.0, 0.1, 10 );
    add( nb );
    nb.reshape( iUnitCtlsLeft, iY + iFieldsYSpace, iFieldWidth, iFieldHeight );
    m_horizontalOffset = nb;

    iY += ( iRowHeight + 4 );

    // the groupbox around it all
    addGroupBox( "Image settings:", null, iMargin, iGroupTop, ( iCenter - iMargin - 5 ), iY - iGroupTop );

    // the margins related entry fields
    // label on left, number on right
    iLabelLeft = iCenter + 5 + 2;

    iY = iGroupTop + iLabelHeight;
    lbl = new Label( "Vertical margin" );
    add( lbl );
    lbl.reshape( iLabelLeft, iY, fm.stringWidth( lbl.getText() ) + 20, iLabelHeight );

    // put in the margin numbox
    nb = new NumBox( 0.0, 1000.0, 0.0, 0.1, 10 );
    add( nb );
    // The margin fields start halfway between the label column and the right edge.
    nb.reshape( ( iRight + iLabelLeft - 2 ) / 2, iY + iFieldsYSpace, iFieldWidth, iFieldHeight );
    m_verticalMargin = nb;

    // next for horizontal margin
    iY += ( iRowHeight + 4 );
    lbl = new Label( "Horizontal margin:" );
    add( lbl );
    lbl.reshape( iLabelLeft, iY, fm.stringWidth( lbl.getText() ) + 20, iLabelHeight );

    nb = new NumBox( 0.0, 1000.0, 0.0, 0.1, 10 );
    add( nb );
    nb.reshape( ( iRight + iLabelLeft - 2 ) / 2, iY + iFieldsYSpace, iFieldWidth, iFieldHeight );
    m_horizontalMargin = nb;

    iY += ( iRowHeight + 4 );
    iGroupHeight = iY - iGroupTop;

    // the groupbox around it all
    addGroupBox( "Margins:", null, iCenter + 5, iGroupTop, ( iCenter - iMargin - 5 ), iGroupHeight );

    // now, the combo box with effect choice,
    // the checkbox for "Display image",
    // and the background color controls
    iGroupTop += iGroupHeight + iRowHeight;
    iY = iGroupTop;

    // effects field
    iLabelLeft = 2;

    lbl = new Label( "Effects:" );
    add( lbl );
    iLabelWidth = fm.stringWidth( lbl.getText() ) + 20;
    lbl.reshape( iLabelLeft, iY, iLabelWidth, iRowHeight );

    // combo choices for effects
    combo = new Choice();
    combo.addItem( "Normal" );
    combo.addItem( "StretchToFit" );
    combo.addItem( "Tile" );
    add( combo );
    combo.reshape( iLabelLeft + iLabelWidth + 10, iY, iCenter - iUnitCtlsLeft, iRowHeight );
    m_effectChoice = combo;

    // followed by the Display image checkbox
    iLabelLeft = iLabelLeft + 10 + 2;

    chkBox = new Checkbox( "Display Image" );
    add( chkBox );
    chkBox.reshape( iLabelLeft, iY + iRowHeight + 8, fm.stringWidth( chkBox.getLabel() ) + 20, iLabelHeight );
    m_displayImageCheckbox = chkBox;

    // for the color box, use one label and two fields
    // the color preview box, and the color grid control
    iLabelLeft = iCenter + 5 + 2;
    iY = iGroupTop + iLabelHeight;

    lbl = new Label( "Background color:" );
    add( lbl );
    iLabelWidth = fm.stringWidth( lbl.getText() ) + 20;
    lbl.reshape( iLabelLeft, iY, iLabelWidth, iLabelHeight );

    // Create up the color grid, and new preview
    m_colorSolidGrid = new ColorGrid( 18, 18, 3, 4, 0, true, false );
    add( m_colorSolidGrid );

    m_colorSolidPreview = new PreviewButton( m_colorSolidGrid );
    add( m_colorSolidPreview );
    m_colorSolidPreview.reshape( iLabelLeft + iLabelWidth + 10, iY - 4, 90, iRowHeight );

    // put in the checkbox for transparent color
    iY += ( iRowHeight + 4 );
    chkBox = new Checkbox( "Transparent" );
    add( chkBox );
    chkBox.reshape( iLabelLeft + 10 + 2, iY, fm.stringWidth( chkBox.getLabel() ) + 20, iLabelHeight );
    m_transparentCheckbox = chkBox;

    iY += ( iRowHeight + 4 );
    iGroupHeight = iY - iGroupTop;

    // the groupbox around it all
    addGroupBox( "Background", null, iCenter + 5, iGroupTop, ( iCenter - iMargin - 5 ), iGroupHeight );
    iY += iRowHeight;

    // Add button for all of these settings
    m_okButton = new Button( "OK" );
    add( m_okButton );
    // The four buttons are right aligned 10 pixels apart. With defaults, OK is at 510 - 360 - 30 =
    // 120 and Help at 420.
    int iXFirstButton = iRight - 4 * iButtonWidth - 30;
    m_okButton.reshape( iXFirstButton, iY, iButtonWidth, iRowHeight );

    m_cancelButton = new Button( "Cancel" );
    add( m_cancelButton );
    int iXCancelButton = iRight - 3 * iButtonWidth - 20;
    m_cancelButton.reshape( iXCancelButton, iY, iButtonWidth, iRowHeight );

    m_resetButton = new Button( "Reset" );
    add( m_resetButton );
    int iXSecondButton = iRight - 2 * iButtonWidth - 10;
    m_resetButton.reshape( iXSecondButton, iY, iButtonWidth, iRowHeight );

    m_helpButton = new Button( "Help" );
    add( m_helpButton );
    int iXThirdButton = iRight - iButtonWidth;
    m_helpButton.reshape( iXThirdButton, iY, iButtonWidth, iRowHeight );

    iY += iRowHeight + iLabelHeight;

    // 520 matches iClientWidth, and the height is the last row plus one label height.
    resizeClientArea( 520, iY );
  }

  /**
   * Rebinding to another view reloads its data into the already built controls.
   */
  protected void setOwner( ImageCompView view ) {
    m_view = view;
    if ( m_view != null ) {
      m_data = m_view.getImageData();
      initialUpdateFields();
    }
  }

  /**
   * The view's selection is hidden while the dialog is up. endDialog turns it back on.
   */
  public synchronized void show() {
    // do not show the selection while dialog is shown
    if ( m_view != null ) {
      m_view.setShowSelection( false );
      m_view.repaint();
    }

    super.show();
  }

  public void initialUpdateFields() {
    if ( m_data != null ) {
      m_currentUnit = "inches";

      // fill the ui with values from the data object
      // put in text values for the image size
      float fSize = ( float )m_data.getImageWidth() / ( float )ImageCompData.m_dotsPerInch;
      if ( fSize > 0 ) {
        m_actualWidthLabel.setText( String.valueOf( fSize ) + " " + "inches" );
      }
      else {
        m_actualWidthLabel.setText( "" );
      }

      fSize = ( float )m_data.getImageHeight() / ( float )ImageCompData.m_dotsPerInch;
      if ( fSize > 0 ) {
        m_actualHeightLabel.setText( String.valueOf( fSize ) + " " + "inches" );
      }
      else {
        m_actualHeightLabel.setText( "" );
      }

      // fill in the other numeric values
      fSize = m_data.getImageWidth() * m_data.getXScale() / ( float )ImageCompData.m_dotsPerInch;
      m_widthField.setCurrentValue( fSize );

      fSize = m_data.getImageHeight() * m_data.getYScale() / ( float )ImageCompData.m_dotsPerInch;
      m_heightField.setCurrentValue( fSize );

      m_verticalOffset.setCurrentValue( m_data.getYOffset() );
      m_horizontalOffset.setCurrentValue( m_data.getXOffset() );

      m_verticalMargin.setCurrentValue( m_data.getYMargin() );
      m_horizontalMargin.setCurrentValue( m_data.getXMargin() );

      // initialize the choice combo and checkboxes
      m_effectChoice.select( m_data.getEffect() );

      // Display image
      m_displayImageCheckbox.setState( m_data.getDisplayImageFlag() );

      // transparency
      m_transparentCheckbox.setState( m_data.getTransparent() );

      // Background color
      m_colorSolidGrid.setColor( m_data.getBkColor() );

      // Maintain aspect ratio
      boolean bBool = m_data.getMaintainAspectRatio();
      if ( bBool == true ) {
        if ( m_widthField.getCurrent() > 0.0 && m_heightField.getCurrent() > 0.0 ) {
          // The flag read from the data is cleared when the entered width/height ratio differs
          // from the image's pixel ratio. This keeps the checkbox from claiming a ratio the fields
          // do not have. A zero size on either side skips the test and keeps the stored flag.
          if ( ( ( m_data.getImageWidth() > 0 && m_data.getImageHeight() > 0 ) && ( Math.abs( ( double )m_data.getImageWidth() / ( double )m_data.getImageHeight() - m_widthField.getCurrent() / m_heightField.getCurrent() ) > 0.001 ) ) ) {
            bBool = false;
          }
        }
      }
      m_maintainAspectRatioCheckbox.setState( bBool );

      // select the preferred unit
      m_unitChoice.select( ImageCompData.m_strPreferUnit );

      // This must follow the unit selection above, because it converts from m_currentUnit
      // ("inches") into the just-selected unit.
      updateNumericFields();
      updateBackgroundFields();
    }
  }

  // based on unit choice, either in inch or millimeter, update the text fields
  public void updateNumericFields() {
    String strThisUnit;
    strThisUnit = m_unitChoice.getSelectedItem();

    // m_currentUnit is the unit the fields are currently expressed in. initialUpdateFields sets it
    // to "inches" before selecting the preferred unit, so this call converts the freshly loaded
    // inch values. If both units are equal nothing is touched, so calling this twice is harmless.
    if ( !m_currentUnit.equals( strThisUnit ) ) {
      if ( m_currentUnit.equals( "inches" ) ) {
        if ( strThisUnit.equals( "millimeters" ) ) {
          float fVal;

          fVal = ( float )m_widthField.getCurrent();
          fVal *= 25.4F;
          m_widthField.setCurrentValue( fVal );

          fVal = ( float )m_heightField.getCurrent();
          fVal *= 25.4F;
          m_heightField.setCurrentValue( fVal );

          fVal = ( float )m_verticalOffset.getCurrent();
          fVal *= 25.4F;
          m_verticalOffset.setCurrentValue( fVal );

          fVal = ( float )m_horizontalOffset.getCurrent();
          fVal *= 25.4F;
          m_horizontalOffset.setCurrentValue( fVal );

          fVal = ( float )m_verticalMargin.getCurrent();
          fVal *= 25.4F;
          m_verticalMargin.setCurrentValue( fVal );

          fVal = ( float )m_horizontalMargin.getCurrent();
          fVal *= 25.4F;
          m_horizontalMargin.setCurrentValue( fVal );

          fVal = ( float )m_data.getImageWidth() / ( float )ImageCompData.m_dotsPerInch;
          fVal *= 25.4F;
          m_actualWidthLabel.setText( String.valueOf( fVal ) + " " + strThisUnit );

          fVal = ( float )m_data.getImageHeight() / ( float )ImageCompData.m_dotsPerInch;
          fVal *= 25.4F;
          m_actualHeightLabel.setText( String.valueOf( fVal ) + " " + strThisUnit );
        }
      }
      else if ( m_currentUnit.equals( "millimeters" ) ) {
        if ( strThisUnit.equals( "inches" ) ) {
          float fVal;

          fVal = ( float )m_widthField.getCurrent();
          fVal /= 25.4F;
          m_widthField.setCurrentValue( fVal );

          fVal = ( float )m_heightField.getCurrent();
          fVal /= 25.4F;
          m_heightField.setCurrentValue( fVal );

          fVal = ( float )m_verticalOffset.getCurrent();
          fVal /= 25.4F;
          m_verticalOffset.setCurrentValue( fVal );

          fVal = ( float )m_horizontalOffset.getCurrent();
          fVal /= 25.4F;
          m_horizontalOffset.setCurrentValue( fVal );

          fVal = ( float )m_verticalMargin.getCurrent();
          fVal /= 25.4F;
          m_verticalMargin.setCurrentValue( fVal );

          fVal = ( float )m_horizontalMargin.getCurrent();
          fVal /= 25.4F;
          m_horizontalMargin.setCurrentValue( fVal );

          fVal = ( float )m_data.getImageWidth() / ( float )ImageCompData.m_dotsPerInch;
          m_actualWidthLabel.setText( String.valueOf( fVal ) + " " + strThisUnit );

          fVal = ( float )m_data.getImageHeight() / ( float )ImageCompData.m_dotsPerInch;
          m_actualHeightLabel.setText( String.valueOf( fVal ) + " " + strThisUnit );
        }
      }
      // The unit string is copied so the field does not share the Choice's returned string.
      m_currentUnit = new String( strThisUnit );
    }
  }

  // hide the color preview while the background is transparent
  public void updateBackgroundFields() {
    if ( m_transparentCheckbox.getState() ) {
      m_colorSolidPreview.hide();
    }
    else {
      m_colorSolidPreview.show();
    }
  }

  public String getImageSizeInfo() {
    String szTitle = new String( "Image size: " );

    // get the size of the image file that this is for
    String strName = null;
    if ( m_data != null ) {
      strName = m_data.getImagePath();
    }
    if ( strName != null && strName.length() > 0 ) {
      File f = new File( strName );
      if ( f.exists() ) {
        // Integer division truncates. 1536 bytes shows "1KB", 1023 shows "1023Bytes", and a
        // missing file leaves only the title text.
        if ( f.length() >= 1024 ) {
          szTitle += String.valueOf( f.length() / 1024 );
          szTitle += "KB";
        }
        else {
          szTitle += String.valueOf( f.length() );
          szTitle += "Bytes";
        }
      }
    }
    return szTitle;
  }

  public synchronized boolean action( Event e, Object o ) {
    if ( e.target == m_originalSizeButton ) {
      clickedOriginalSize();
      return true;
    }
    else if ( e.target == m_resetButton ) {
      clickedReset();
      return true;
    }
    else if ( e.target == m_helpButton ) {
      return true;
    }
    else if ( e.target == m_unitChoice ) {
      // The base class handles the event first, then the fields are converted to the newly chosen
      // unit.
      super.action( e, o );
      updateNumericFields();
      return true;
    }
    else if ( e.target == m_effectChoice ) {
      super.action( e, o );
      boolean bEnable = true;

      // for stretch to fit, disable size and offset numbers
      if ( m_effectChoice.getSelectedItem().equals( "StretchToFit" ) ) {
        bEnable = false;
      }
      m_widthField.enable( bEnable );
      m_heightField.enable( bEnable );
      m_verticalOffset.enable( bEnable );
      m_horizontalOffset.enable( bEnable );
      return true;
    }
    else if ( e.target == m_transparentCheckbox ) {
      super.action( e, o );
      updateBackgroundFields();
    }
    else if ( e.target == m_maintainAspectRatioCheckbox ) {
      super.action( e, o );
      if ( m_maintainAspectRatioCheckbox.getState() ) {
        doMaintainAspectRatio();
      }
    }
    else if ( e.target == m_widthField && m_maintainAspectRatioCheckbox.getState() ) {
      // This keeps the image ratio while width is typed. For a 300x150 image, a width of 4 sets
      // the height to 4*150/300 = 2. The value is unit-independent because it is a pure ratio.
      double dVal = m_widthField.getCurrent();
      dVal *= m_data.getImageHeight();
      dVal /= m_data.getImageWidth();
      m_heightField.setCurrentValue( dVal );
      return true;
    }
    else if ( e.target == m_heightField && m_maintainAspectRatioCheckbox.getState() ) {
      // This is the mirror of the width case. For a 300x150 image, a height of 2 sets the width to
      // 2*300/150 = 4.
      double dVal = m_heightField.getCurrent();
      dVal *= m_data.getImageWidth();
      dVal /= m_data.getImageHeight();
      m_widthField.setCurrentValue( dVal );
      return true;
    }

    return super.action( e, o );
  }

  protected ImageCompData getDataEntries() {
    // get the control values here, converted to inches

    String strThisUnit;
    strThisUnit = m_unitChoice.getSelectedItem();

    float fVal;
    fVal = ( float )m_widthField.getCurrent();
    // Every length is converted back to inches, the unit the data object stores. For example, 50.8
    // millimeters becomes 2 inches.
    if ( strThisUnit.equals( "millimeters" ) ) {
      fVal /= 25.4F;
    }
    float fWidth = fVal;

    fVal = ( float )m_heightField.getCurrent();
    if ( strThisUnit.equals( "millimeters" ) ) {
      fVal /= 25.4F;
    }
    float fHeight = fVal;

    fVal = ( float )m_horizontalOffset.getCurrent();
    if ( strThisUnit.equals( "millimeters" ) ) {
      fVal /= 25.4F;
    }
    float fXOffset = fVal;

    fVal = ( float )m_verticalOffset.getCurrent();
    if ( strThisUnit.equals( "millimeters" ) ) {
      fVal /= 25.4F;
    }
    float fYOffset = fVal;

    fVal = ( float )m_horizontalMargin.getCurrent();
    if ( strThisUnit.equals( "millimeters" ) ) {
      fVal /= 25.4F;
    }
    float fXMargin = fVal;

    fVal = ( float )m_verticalMargin.getCurrent();
    if ( strThisUnit.equals( "millimeters" ) ) {
      fVal /= 25.4F;
    }
    float fYMargin = fVal;

    // The edits go to a copy, so m_data stays as loaded and Reset can still restore it. The view
    // only sees the result through setImageData.
    ImageCompData data = m_data.duplicate();

    // store the scaling ratio relative to the original image size
    float tmpVal = ( float )m_data.getImageWidth() / ( float )ImageCompData.m_dotsPerInch;
    if ( tmpVal > 0 ) {
      data.setXScale( fWidth / tmpVal );
    }

    tmpVal = ( float )m_data.getImageHeight() / ( float )ImageCompData.m_dotsPerInch;
    if ( tmpVal > 0 ) {
      data.setYScale( fHeight / tmpVal );
    }

    data.setXOffset( fXOffset );
    data.setYOffset( fYOffset );
    data.setXMargin( fXMargin );
    data.setYMargin( fYMargin );

    data.setMaintainAspectRatio( m_maintainAspectRatioCheckbox.getState() );

    data.setEffect( m_effectChoice.getSelectedItem() );

    data.setDisplayImageFlag( m_displayImageCheckbox.getState() );

    // set the bk color
    data.setBkColor( m_colorSolidGrid.getSelectedColor() );

    // Transparent color
    data.setTransparent( m_transparentCheckbox.getState() );

    return data;
  }

  /**
   * The result is always true, so OK always closes the dialog.
   */
  protected boolean submitUserInputData() {
    // create a data object from the user entered info
    ImageCompData data = getDataEntries();
    if ( data != null ) {
      // save the preferred measurement unit
      ImageCompData.m_strPreferUnit = m_unitChoice.getSelectedItem();

      // set the new image data
      if ( m_view != null ) {
        m_view.setImageData( data );
      }
    }
    return true;
  }

  protected void doMaintainAspectRatio() {
    // check for areas where values are set to zero
    // set both to zero if one of these is a zero

    double dImageWidth = m_data.getImageWidth();
    double dImageHeight = m_data.getImageHeight();
    double current_width = m_widthField.getCurrent();
    double current_height = m_heightField.getCurrent();

    // When one side is zero, both are set to zero. The locals keep their old values, so the ratio
    // test below still sees them.
    if ( current_height == 0.0 || current_width == 0.0 ) {
      m_widthField.setCurrentValue( 0.0 );
      m_heightField.setCurrentValue( 0.0 );
    }

    if ( dImageWidth > 0.0 && dImageHeight > 0.0 ) {
      // This shrinks whichever entered side is too large for the image ratio and never enlarges
      // one. For a 200x100 image with fields 4 by 1, 4/1 > 2, so the width becomes 1*200/100 = 2.
      // With fields 1 by 1 the height becomes 1*100/200 = 0.5.
      if ( current_width / current_height > dImageWidth / dImageHeight ) {
        m_widthField.setCurrentValue( current_height * dImageWidth / dImageHeight );
      }
      else {
        m_heightField.setCurrentValue( current_width * dImageHeight / dImageWidth );
      }
    }
  }

  /**
   * This resets the size fields to the natural image size in the current unit. For example, 2.5
   * inches becomes 63.5 millimeters.
   */
  protected void clickedOriginalSize() {
    // set sizing to original image size
    // check for current setting

    // if in inches, simply set entry data to image width and height divided by dots per inch
    String strThisUnit;
    strThisUnit = m_unitChoice.getSelectedItem();

    float fVal = ( float )m_data.getImageWidth() / ( float )ImageCompData.m_dotsPerInch;
    if ( strThisUnit.equals( "millimeters" ) ) {
      fVal *= 25.4F;
    }
    m_widthField.setCurrentValue( fVal );

    fVal = ( float )m_data.getImageHeight() / ( float )ImageCompData.m_dotsPerInch;
    if ( strThisUnit.equals( "millimeters" ) ) {
      fVal *= 25.4F;
    }
    m_heightField.setCurrentValue( fVal );
  }

  protected void clickedReset() {
    initialUpdateFields();
  }

  protected void clickedOK() {
    if ( submitUserInputData() ) {
      endDialog( null );
    }
  }

  protected void clickedCancel() {
    endDialog( null );
  }

  /**
   * The preferred unit is remembered on both OK and Cancel. After the view is restored, every
   * reference is dropped, so this dialog cannot be shown again.
   */
  protected void endDialog( Object o ) {
    ImageCompData.m_strPreferUnit = m_unitChoice.getSelectedItem();

    super.endDialog( o );

    // show the selection once dialog is gone
    if ( m_view != null ) {
      m_view.setShowSelection( true );
      m_view.repaint();
      m_view.requestFocus();
    }

    releaseAllObjectReferences();
  }

  /**
   * This clears every reference so the dialog holds no view or data after closing. Any later event
   * handler would fail on null fields.
   */
  protected void releaseAllObjectReferences() {
    m_helpButton = null;
    m_resetButton = null;
    m_cancelButton = null;
    m_okButton = null;
    m_originalSizeButton = null;
    m_maintainAspectRatioCheckbox = null;
    m_transparentCheckbox = null;
    m_displayImageCheckbox = null;
    m_effectChoice = null;
    m_unitChoice = null;
    m_colorSolidPreview = null;
    m_colorSolidGrid = null;
    m_heightField = null;
    m_widthField = null;
    m_horizontalOffset = null;
    m_verticalOffset = null;
    m_horizontalMargin = null;
    m_verticalMargin = null;
    m_fileSizeLabel = null;
    m_pathLabel = null;
    m_actualHeightLabel = null;
    m_actualWidthLabel = null;
    m_view = null;
    m_data = null;
    m_frame = null;
    m_currentUnit = null;
  }

  /**
   * It repeats the release, which is idempotent because it only assigns null.
   */
  protected void finalize() throws Throwable {
    releaseAllObjectReferences();
  }
}
