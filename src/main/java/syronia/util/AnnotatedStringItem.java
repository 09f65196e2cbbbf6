package syronia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

//
// AnnotatedStringItem - Draw Item class for drawing an item with
// a string label and an image.
//
public final class AnnotatedStringItem extends DrawHierarchyItem
{
	private boolean hasFocus = false;
	private Color highlightColor;
	private int fontAscent;
	private static final int vpadding = 2;
	private static final int hpadding = 8;

	public AnnotatedStringItem(DrawHierarchyCanvas canvas,
				   String text,
				   Image image,
				   Object userData)
	{
		super(canvas, text, image, userData);
	}

	public void setLabel(String text)
	{
		super.setLabel(text);
		showChanges(); // repaints
	}

	public void setImage(Image image)
	{
		super.setImage(image);
		showChanges(); // repaints
	}

	protected void showChanges()
	{
		// The item is first repainted in the background colour to erase the old extent; then its
		// size is recomputed and it is drawn again with its real highlight.
		Color saveColor = highlightColor;
		highlightColor = canvas.getBackgroundColor();
		this.repaint(); // clear trailing garbage from existing item.
		area = computeSize(font);
		highlightColor = saveColor;
		this.repaint();
	}

	public synchronized void emphasize(boolean redraw)
	{
		// Changing the font changes the size, so the area is recomputed in the same step.
		area = computeSize(font = canvas.getBoldFont());
		if (redraw) repaint();
	}

	public synchronized void deemphasize(boolean redraw)
	{
		area = computeSize(font = canvas.getNormalFont());
		if (redraw) repaint();
	}

	public synchronized void highlight(Color c, boolean redraw)
	{
		highlightColor = c;
		if (redraw) repaint();
	}

	public synchronized void unhighlight(boolean redraw)
	{
		highlightColor = canvas.getBackgroundColor();
		if (redraw) repaint();
	}

	public void gotFocus()
	{
		hasFocus = true;
		this.repaint();
	}

	public void lostFocus()
	{
		hasFocus = false;
		this.repaint();
	}

	public void paint(Graphics g, int clipTop, int clipBot, int x, int y)
	{
		// The position is recorded even when the item lies outside the clip, so hit testing stays
		// correct for items that are not painted.
		this.setPosition(x, y);
		if (y > clipBot || (y + area.height) < clipTop) {
			return;
		}
		DrawHierarchyCanvas canvas = this.canvas;
		Dimension area = this.area;
		Color saveColor = g.getColor();
		// Highlight this item if needed.
		Color backColor = highlightColor != null ? highlightColor : canvas.getBackgroundColor();
		g.setColor(backColor);
		g.fillRect(x, y, area.width, area.height);
		g.setColor(saveColor);
		// Draw the image to the left of the string.
		int textx = 0;
		if (image != null) {
			g.drawImage(image, x, y, canvas);
			// The text starts 4 pixels to the right of the image, the same gap that computeSize
			// adds to the width.
			textx = x + image.getWidth(canvas) + 4;
		} else {
			/* No image.  This is rendered as an equivalent sized box. */
			/* The size here is the square region set aside for the image
			   part of the annotated string item. */
			int h = area.height;
			g.setColor(color);
			// The square placeholder is as tall as the item, inset by vpadding on each side; for
			// example, a height of 18 gives a 14x14 box.
			g.fillRect(x + vpadding, y + vpadding, h - 2*vpadding, h - 2*vpadding);
			g.setColor(canvas.getForeground());
			g.drawRect(x + vpadding, y + vpadding, h - 2*vpadding, h - 2*vpadding);
			textx = x + h + vpadding;
		}
		if (text != null) {
			Font f = g.getFont();
			g.setFont(font);
			g.drawString(text, textx, y + fontAscent);
			g.setFont(f);
		}
		if (hasFocus) {
			g.drawRect(textx - 2, y + 1, area.width - (textx - x + 2), area.height - 2);
		}
	}

	protected synchronized Dimension computeSize(Font fnt)
	{
		Dimension sz = new Dimension(0,0);

		// An item with no text has size 0x0, even if it has an image; DrawHierarchy treats such an
		// item as a separator.
		if (text == null) {
			return sz;
		}
		if (fnt != null) {
			FontMetrics metrics = canvas.getFontMetrics(fnt);
			sz.height = metrics.getHeight() + vpadding;
			sz.width = metrics.stringWidth(text) + hpadding;
			// The baseline offset includes the leading, so text is drawn below the line spacing.
			fontAscent = metrics.getAscent() + metrics.getLeading();
		}

		if (image != null) {
			sz.width += image.getWidth(canvas) + 4;
			sz.height = Math.max(sz.height, image.getHeight(canvas));
		} else {
			/* No image.  This is rendered as an equivalent sized box. */
			/* The size here is the square region set aside for the image
			   part of the annotated string item. */
			sz.width += sz.height + vpadding;
		}
		return sz;
	}
}
