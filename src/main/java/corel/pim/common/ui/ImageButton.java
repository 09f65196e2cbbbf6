package corel.pim.common.ui;

import corel.pim.common.filters.GrayImageFilter;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;

/**
 * A ImageButton is a BlankButton with an image and a locally-defined label.
 */
public class ImageButton extends BlankButton {

/**
 * Vertical Layout Style.
 */
public static final int VERTICAL = 0;

/**
 * Horizontal Layout Style.
 */
public static final int HORIZONTAL = 1;

/**
 * Default button style.
 */
private static ThreeDBorderStyle DEFAULT_STYLE = ThreeDBorderStyle.RAISED;

/**
 * Filter for disabled Images.
 */
private static GrayImageFilter grayFilter = new GrayImageFilter();

/**
 * Enabled Image for the button.
 */
protected Image enabledImage;

/**
 * Disabled Image for the button.
 */
protected Image disabledImage;

/**
 * Label for the button.
 */
protected String label;

/**
 * "showLabel" will be true if the caption for the button is displayed.
 */
protected boolean showLabel = true;

/**
 * Vertical or horizontal layout.
 */
protected int style;

/**
 * Constructor. This constructor uses ThreeDBorderStyle.RAISED for button style.
 *
 * @param image        The image for the button.
 * @param label        The label for the button.
 */
public ImageButton(Image image, String label){
	// A null disabled image is passed on, so paintInterior builds a grayed one from the enabled
	// image the first time the button is painted disabled.
	this(true,image,label,-1);
}

/**
 * Constructor. This constructor uses ThreeDBorderStyle.RAISED for button style.
 *
 * @param image        The image for the button.
 * @param label        The label for the button.
 * @param size         The size for the button.
 */
public ImageButton(Image image, String label, Dimension size) {
	this(true,image,label,-1);
	// The size is applied after construction, and preferredSize takes the larger of this size and
	// minimumSize in each direction.
	resize(size);
}

/**
 * Constructor.
 *
 * @param enabled      The ready state ofthe button (on if true).
 * @param image        The image for the button.
 * @param label        The label for the button.
 * @param style        The style value passed to BlankButton.
 */
public ImageButton(boolean enabled, Image image, String label, int style){
	this(DEFAULT_STYLE,enabled,image,null,label,style);
}

/**
 * Constructor.
 *
 * @param border       The button style.
 * @param enabled      The ready state of the button (on if true).
 * @param enabledImg   The enabled image.
 * @param disabledImg  The disabled image.
 * @param label        The button label.
 * @param iStyle       The style value passed to BlankButton.
 */
public ImageButton(ThreeDBorderStyle border, boolean enabled, Image enabledImg, Image disabledImg, String label, int iStyle) {
	super(border,enabled,iStyle);
	// A null label is stored as an empty string so later width and drawing calls have a string to
	// work with, and showLabel is turned off so it is neither drawn nor counted in minimumSize.
	if (label == null) {
		label = "";
		showLabel = false;
	}
	this.label = label;
	enabledImage = enabledImg;
	disabledImage = disabledImg;
}

/**
 * Set the button Style.
 *
 * @param nStyle       The requested style index.
 * @param bValidate    True to validate the layout.
 */
public void setStyle(int nStyle, boolean bValidate) {
	// Only VERTICAL (0) and HORIZONTAL (1) are accepted; anything else throws before any state
	// changes.
	if ( nStyle  < 0 )
		throw new IndexOutOfBoundsException("index less than minimum");
	if ( nStyle  > HORIZONTAL )
		throw new IndexOutOfBoundsException("index greater than maximum");
	if (style != nStyle) {
		style = nStyle;
		// The parent is invalidated and then validated so the layout picks up the new minimum
		// size.
		if (bValidate && getParent() != null) {
			getParent().invalidate();
			getParent().validate();
		}
		repaint();
	}
}

/**
 * Paint the button contents.
 *
 * @param g            The graphics context.
 * @param offset       The paint offset.
 */
protected void paintInterior(Graphics g,int offset){
	FontMetrics fm = getFontMetrics(getFont());
	Rectangle r = getInnerBounds();
	int t = 0;
	int iHeight = 0, iWidth = 0, ascent = 0, fmWidth = 0;
	Image img;

	// Check label and Image states.
	if (isEnabled()) {
		img = enabledImage;
		g.setColor(getForeground());
	} else {
		// The gray image is made once and cached in disabledImage, so a later change to
		// enabledImage does not refresh it.
		if (disabledImage == null && enabledImage != null)
			disabledImage = createImage(
						new FilteredImageSource(enabledImage.getSource(),grayFilter));
		img = disabledImage;
		g.setColor(DesktopColors.grayText);
	}

	// Compute Image and Label width.
	if (img != null) {
		// getWidth and getHeight return -1 while the image is still loading, which can shift the
		// drawn position until it is fully loaded.
		iHeight = img.getHeight(this);
		iWidth = img.getWidth(this);
	}
	if (showLabel) {
		ascent = fm.getAscent() + fm.getDescent();
		fmWidth = fm.stringWidth(label);
	}
	int h = r.height;
	int w = r.width;
	if (style == VERTICAL) {
		// In vertical layout the image is centred in the space above the label, which takes the
		// text height plus 2 pixels.
		h -= ascent + 2;
	} else {
		// In horizontal layout the image gets a slot exactly as wide as itself, at the left of the
		// inner bounds, with the label to its right.
		w = iWidth;
	}

	// Draw the image.
	if (img != null) {
		g.drawImage(img,
				(w-Math.min(w,iWidth))/2+r.x+ offset,
				(h-Math.min(h,iHeight))/2+r.y+ offset,
				iWidth,iHeight,this);
	}

	if (showLabel) {
		// With an image in vertical layout, the baseline sits at the bottom; otherwise the spare
		// height is halved so the text is centred. With r.height 30, text height 14 and no image,
		// t = (30-14-2)/2 = 7, plus r.y, ascent, offset and 1.
		t = r.height - ascent - 2;
		if (img == null || style == HORIZONTAL)
			t /= 2;
		t += r.y + fm.getAscent() + offset + 1;

		// Draw the label.
		int g2 = r.x + offset + 1;
		if (style == VERTICAL)
			g2 += (r.width - 2 - fmWidth) / 2;
		else
			g2 += iWidth + 2;
		g.drawString(label,g2,t);
	}
}

/**
 * Fetch the label.
 */
public String getLabel() {
	return label;
}

/**
 * Fetch the button's state of whether to show the label.
 */
public boolean getShowLabel() {
	return showLabel;
}

/**
 * Set the label visible.
 *
 * @param show         True to show the label, false to hide it.
 * @param bValidate    True to validate the layout.
 */
public void setShowLabel(boolean show, boolean bValidate) {
	if (showLabel != show) {
		showLabel = show;
		if (bValidate && getParent() != null) {
			getParent().invalidate();
			getParent().validate();
		}
		repaint();
	}
}

/**
 * Get the preferred size.
 *
 * @return The preferred size for the button.
 */
public Dimension preferredSize(){
	Dimension d0 = size(), d1 = minimumSize(), d;
	d = new Dimension(0,0);
	d.width = Math.max(d0.width,d1.width);
	d.height = Math.max(d0.height,d1.height);
	return d;
}

/**
 * Get the minimum size for the button.
 *
 * @return The minimum size of the button.
 */
public Dimension minimumSize(){
	// The insets are the starting size; image, label and 2-pixel gaps are added on top of them.
	Insets i = insets();
	Dimension d = new Dimension(i.left + i.right, i.top + i.bottom);
	int h = 0, w = 0;


	// Only the enabled image is measured, since the gray image is made from it and has the same
	// size.
	if (enabledImage != null) {
		w = enabledImage.getWidth(null)+2;
		h = enabledImage.getHeight(null)+2;
	}

	// Compute the size.
	if (style == VERTICAL)
		d.height += h;
	else
		d.width += w;


	if (showLabel) {

		FontMetrics fm = getFontMetrics(getFont());
		if (style == VERTICAL ) {
			// In vertical layout the width is the wider of label and image and the heights add up;
			// in horizontal layout the widths add up and the height is the taller of the two.
			d.width += Math.max(fm.stringWidth(label),w)+2;
			d.height += fm.getAscent() + fm.getDescent() + 2;
		} else {
			d.height += Math.max(fm.getAscent() + fm.getDescent(),h) + 2;
			d.width += fm.stringWidth(label)+2;
		}

	} else {
		if (style == VERTICAL) {
			d.width += w;
		} else {
			d.height += h;
		}
	}

	// Done.
	return d;
}
}
