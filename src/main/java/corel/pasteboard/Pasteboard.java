/*
 * Container that stores a background color, names its document and default view classes by fully
 * qualified string, and extends the menu bar with edit, insert, arrange and alignment menus. The
 * color is written and read back as a single packed RGB int under the key BGCLR, after the
 * inherited data in each direction.
 */
package corel.pasteboard;

import corel.af.Container;
import corel.af.joi.MenuBarI;
import corel.af.joi.MenuI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Color;

public class Pasteboard extends Container {
	private java.awt.Color m_BackgroundColor = Color.white;

	public void setBackgroundColor(Color clr) {
		m_BackgroundColor = clr;
	}
	public java.awt.Color getBackgroundColor() {
		return m_BackgroundColor;
	}
	public void reshape(int x, int y, int nWidth, int nHeight) {
		super.reshape(x, y, nWidth, nHeight);
	}
	public String getDocClass() {
		// Same value as PasteboardStr.IdPasteboardDocClass; the two must stay in step.
		return "corel.pasteboard.PasteboardDoc";
	}
	public String getDefaultViewClass() {
		return "corel.pasteboard.PasteboardView";
	}

	public void fillMenuBar(MenuBarI menuBar) {
		super.fillMenuBar(menuBar);

		MenuI menu;
		
		menu = menuBar.addMenu("Edit");
		// The separator goes in before the editing items, so they start below a divider.
		menu.addSeparator();
		menu.addMenuItem("Cut");
		menu.addMenuItem("Copy");
		menu.addMenuItem("Paste");
		menu.addMenuItem("Delete");

		menu = menuBar.addMenu("Insert");
		menu.addMenuItem("WordPerfect Component");
		menu.addMenuItem("Quattro Pro Component");
		menu.addMenuItem("Chart Component");
		menu.addMenuItem("Insert file");

		menu = menuBar.addMenu("Arrange");
		menu.addMenuItem("To Front");
		menu.addMenuItem("To Back");
		menu.addMenuItem("Forward One");
		menu.addMenuItem("Back One");

		MenuI menu2;
		menu = menuBar.addMenu("Alignment");
		menu2 = menu.addMenu("Horizontal");
		menu2.addMenuItem("Left");
		menu2.addMenuItem("Horizontal Center");
		menu2.addMenuItem("Right");
		menu2.addMenuItem("Distribute Horizontal Space");
		menu2 = menu.addMenu("Vertical");
		menu2.addMenuItem("Top");
		menu2.addMenuItem("Vertical Center");
		menu2.addMenuItem("Bottom");
		menu2.addMenuItem("Distribute Vertical Space");

	}
	public void setData(SetData setData) throws PersistException {
		super.setData(setData);
		setData.setInt("BGCLR",getBackgroundColor().getRGB());
	}

	public void getData(GetData getData) throws PersistException {
		super.getData(getData);
		int nRGB=getData.getInt("BGCLR");
		// new Color(int) ignores the alpha byte, so a translucent color comes back fully opaque;
		// for example, 0x80FF0000 is restored as opaque red.
		setBackgroundColor(new Color(nRGB));
	}
	
	
}
