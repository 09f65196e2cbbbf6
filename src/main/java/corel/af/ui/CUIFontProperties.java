/*
 * Lays out a font picker panel at absolute positions: name, size and style lists, each feeding a
 * read-only text field above it, plus a sample text canvas, a color drop control and four effect
 * checkboxes that stay disabled. A list selection copies the chosen item into its field, rebuilds
 * the sample's font through calculateFont and sets m_bChanged. calculateFont parses those three
 * fields. Color arrives as the argument of CUIPalette action events and reaches the sample only on
 * the next paint.
 */
package corel.af.ui;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

public class CUIFontProperties extends Panel
{
	/**
	 * Set by any list selection, and cleared only by construction or setChanged.
	 */
	boolean m_bChanged;
	List	m_listName;
	List	m_listSize;
	List	m_listStyle;
	TextField m_editName;
	TextField m_editSize;
	TextField m_editStyle;
	Label label1;
	Label label2;
	Label label3;
	Label labelSample;
	Label labelEffects;
	Label labelColor;
	Sample  m_sampleCanvas;
	Checkbox	m_checkSubScript;
	Checkbox	m_checkSuperScript;
	Checkbox	m_checkUnderline;
	Checkbox	m_checkStrikeThrough;
	ColorDropCtrl m_dropColor;
	ColorGrid  m_FontColorGrid;
	PreviewButton m_FontColorPreview;
	/**
	 * Font color chosen through a palette; black until one is picked or setFontColor is called.
	 */
	Color m_color = Color.black;
	
	public CUIFontProperties (Font font, String str)
	{
		super();

		// With no layout manager, every child is placed by the reshape calls below, offset by the
		// panel insets.
		setLayout(null);
		m_listName = new List();
		m_listSize = new List();
		m_listStyle = new List();

	 	m_editName = new TextField(13);
		m_editSize = new TextField(5);
		m_editStyle = new TextField(10);

		label1 = new Label("Name");
		label2 = new Label("Size");
		label3 = new Label("Style");
		labelSample = new Label("Sample");
		labelEffects = new Label("Effects");
		labelColor = new Label("Color");
		if(str.equals(""))
		  m_sampleCanvas = new Sample("AaBbCcDd");
		else
			m_sampleCanvas = new Sample(str);

		m_checkSubScript = new Checkbox("SubScript");
		m_checkSubScript.setBackground(CUIDialog.BACK_COLOR);
		m_checkSuperScript = new Checkbox("SuperScript");
		m_checkSuperScript.setBackground(CUIDialog.BACK_COLOR);
		m_checkUnderline = new Checkbox("Underline");
		m_checkUnderline.setBackground(CUIDialog.BACK_COLOR);
		m_checkStrikeThrough = new Checkbox("Strike-Through");
		m_checkStrikeThrough.setBackground(CUIDialog.BACK_COLOR);
		m_dropColor = new ColorDropCtrl();
		// addFirst decides whether the color control is added before or after all other children,
		// which sets its place in the child order.
		if(m_dropColor.addFirst())
			add(m_dropColor);

	 	add(m_listName);
		add(m_listSize);
		add(m_listStyle);
		add(m_editName);
		add(m_editSize);
		add(m_editStyle);
		add(label1);
		add(label2);
		add(label3);
		add(labelSample);
		add(labelColor);
		add(labelEffects);
		add(m_sampleCanvas);
		add(m_checkSubScript);
		add(m_checkSuperScript);
		add(m_checkUnderline);
		add(m_checkStrikeThrough);
		if(!m_dropColor.addFirst())
			add(m_dropColor);


		m_editName.reshape(insets().left + 10, insets().top  + 25,150,30);

		m_editSize.reshape(insets().left + 170, insets().top  + 25,50,30);

		m_editStyle.reshape(insets().left + 230, insets().top  + 25,105,30);

		label1.reshape(insets().left + 10, insets().top  + 10,70, 15);
		label2.reshape(insets().left + 170, insets().top  + 10,45, 15);
		label3.reshape(insets().left + 230, insets().top + 10,70, 15);

		labelSample.reshape(insets().left + 200, insets().top  + 150,70, 15);

		labelColor.reshape(insets().left + 230, insets().top  + 120,50, 15);

		labelEffects.reshape(insets().left + 15, insets().top  + 150,70, 15);


		m_sampleCanvas.reshape(insets().left + 200, insets().top  + 170,135, 45);

		m_listName.reshape(insets().left + 10, insets().top  + 55,150,90);
		m_listSize.reshape(insets().left + 170, insets().top  + 55,50,90);
		m_listStyle.reshape(insets().left + 230, insets().top  + 55,105,60);
		m_checkSubScript.reshape(insets().left + 15, insets().top  + 175,75,20);
		m_checkUnderline.reshape(insets().left + 95, insets().top  + 175,75,20);
		m_checkSuperScript.reshape(insets().left + 15, insets().top  + 195,75,20);
		m_checkStrikeThrough.reshape(insets().left + 95, insets().top  + 195,89,20);
		m_dropColor.reshape(insets().left + 280, insets().top  + 120,50,20);
		m_listName.setBackground(Color.white);
		m_listSize.setBackground(Color.white);
		m_listStyle.setBackground(Color.white);
		m_editName.setBackground(Color.white);
		m_editSize.setBackground(Color.white);
		m_editStyle.setBackground(Color.white);

		// The four checkboxes use 11-point Helvetica, smaller than CUIDialog's standard 12-point
		// font.
		Font aFont = new Font("Helvetica",Font.PLAIN,11);
		m_checkSubScript.setFont(aFont);
		m_checkUnderline.setFont(aFont);
		m_checkSuperScript.setFont(aFont);
		m_checkStrikeThrough.setFont(aFont);

		m_editName.setEditable(false);
		m_editSize.setEditable(false);
		m_editStyle.setEditable(false);
		m_bChanged = false;

		m_listName.addItem("Courier");
		m_listName.addItem("TimesRoman");
		m_listName.addItem("Helvetica");

		// Initialize the sizes for Size listbox
		initSizeList();

		// Initialize the style for the style listbox
		initStyleList();

		// Initialize the edit controls on this dialog box
		initEditControls(font);

		// The effect checkboxes are shown disabled, and calculateFont never reads them.
		m_checkSubScript.disable();
		m_checkUnderline.disable();
		m_checkSuperScript.disable();
		m_checkStrikeThrough.disable();
	}

	public void paint(Graphics g)
	{
		// The lists are reshaped on every paint, using the same bounds as in the constructor.
		m_listName.reshape(insets().left + 10, insets().top  + 55,150,90);
		m_listSize.reshape(insets().left + 170, insets().top  + 55,50,90);
		m_listStyle.reshape(insets().left + 230, insets().top  + 55,105,60);

		g.setColor (getBackground ());

		int x,y;
		int width,height;

		// Draw the Sample Area
		x = 195;
		y = 160;
		width = 145;
		height = 60;

		// A sunken outer rectangle with a raised one inset by a pixel draws an etched frame around
		// the sample area. The effects group below gets the same frame.
		g.draw3DRect (x ,y ,width , height ,false);
		g.draw3DRect (x +1,y +1,width -2,height -2,true);

		// Draw the Effects Group
		x = 10;
		y = 160;
		width = 175;
		height = 60;

		g.draw3DRect (x ,y ,width , height ,false);
		g.draw3DRect (x + 1,y + 1,width -2,height -2,true);

		// Pass in the color
		m_sampleCanvas.setTextColor(m_color);
		// handleEvent only stores m_color, so a new color shows in the sample once this paint has
		// passed it on.
		m_sampleCanvas.repaint();

		super.paint(g);

	}

	public void setChanged(boolean bChanged)
	{
		m_bChanged = bChanged;
	}

	public boolean isChanged()
	{
		return (m_bChanged);
	}

	public void initEditControls(Font font)
	{
		 // Set the edit control values based on the font passed in
		 m_editName.setText(font.getName());

		 m_editSize.setText(String.valueOf(font.getSize()));


		 // Items 0 to 3 of m_listStyle are Regular, Bold, Italic and Bold Italic, so initStyleList
		 // must run before this. A bold italic font first matches index 1 here, and the check
		 // below then overwrites it with index 3.
		 if(font.isPlain())
			m_editStyle.setText(m_listStyle.getItem(0));
		 else if(font.isBold())
			m_editStyle.setText(m_listStyle.getItem(1));
		 else if(font.isItalic())
			m_editStyle.setText(m_listStyle.getItem(2));

		 if(font.isBold() && font.isItalic())
			m_editStyle.setText(m_listStyle.getItem(3));

		 // make the changes to the sample canvas
		 m_sampleCanvas.setFont(calculateFont());

	}

	public boolean handleEvent(Event event)
	{
		// Each list selection goes to its own handler and is consumed. Palette actions only store
		// the color, and other events reach Panel.
		if((event.id == Event.LIST_SELECT) && (event.target == m_listStyle))
		{
			selChangeStyle(event);
			return true;
		}
		else if((event.id == Event.LIST_SELECT) && (event.target == m_listSize))
		{
			selChangeSize(event);
			return true;
		}
		else if((event.id == Event.LIST_SELECT) && (event.target == m_listName))
		{
			selChangeName(event);
			return true;
		}
		else if ((event.id == Event.ACTION_EVENT) && (event.target instanceof CUIPalette))
		{
			// The palette is expected to pass the chosen Color as the event argument.
			m_color  = (Color)event.arg;
			return true;
		}
		else if (event.id == Event.WINDOW_DESTROY)
		{
			this.hide();
			return true;
		}

		return super.handleEvent(event);
	}


	/**
	 * Each of the three handlers copies the selected item into its field, so calculateFont then
	 * sees the new value.
	 */
	public void selChangeName(Event event)
	{
	   m_editName.setText(m_listName.getSelectedItem());

	   // make the changes to the sample canvas
	   m_sampleCanvas.setFont(calculateFont());
	   m_bChanged = true;
	}
	public void selChangeSize(Event event)
	{
	   m_editSize.setText(m_listSize.getSelectedItem());

	   // make the changes to the sample canvas
	   m_sampleCanvas.setFont(calculateFont());
	   m_bChanged = true;
	}
	public void selChangeStyle(Event event)
	{
	   m_editStyle.setText(m_listStyle.getSelectedItem());

	   // make the changes to the sample canvas
	   m_sampleCanvas.setFont(calculateFont());
	   m_bChanged = true;
	}

	public Font calculateFont()
	{
	  int size = 0;
	  int cnt = 0;

	  // Builds the size from the digits right to left: for "12", '2' adds 2, then '1' adds 1 * 10,
	  // giving 12. A field with no characters gives size 0.
	  String str = m_editSize.getText();
	  int len = str.length();
	  char chars[] = str.toCharArray();
	  int n = 1;
	  for(cnt = len - 1; cnt >= 0; cnt--)
	  {
		int n1 = (chars[cnt] - '0') * n;
		size = size + n1;
		n = n * 10;
	  }

	  String strStyle = m_editStyle.getText();
	  int nStyle;
	  // Any text other than Regular, Bold or Italic, including Bold Italic, maps to BOLD + ITALIC.
	  if(strStyle.equals("Regular"))
		nStyle = Font.PLAIN;
	  else if(strStyle.equals("Bold"))
		nStyle = Font.BOLD;
	  else if(strStyle.equals("Italic"))
		nStyle = Font.ITALIC;
	  else nStyle = Font.BOLD + Font.ITALIC;


	  String strName = m_editName.getText();
	  return new Font (strName, nStyle, size);
	}

	private void initSizeList()
	{
	  // The sizes offered run from 6 to 108 points in 17 entries.
	  m_listSize.addItem("6");
	  m_listSize.addItem("8");
	  m_listSize.addItem("9");
	  m_listSize.addItem("10");
	  m_listSize.addItem("11");
	  m_listSize.addItem("12");
	  m_listSize.addItem("14");
	  m_listSize.addItem("16");
	  m_listSize.addItem("18");
	  m_listSize.addItem("20");
	  m_listSize.addItem("22");
	  m_listSize.addItem("24");
	  m_listSize.addItem("26");
	  m_listSize.addItem("28");
	  m_listSize.addItem("36");
	  m_listSize.addItem("72");
	  m_listSize.addItem("108");
	}

	private void initNameList()
	{
	  m_listName.addItem("Courier");
	  m_listName.addItem("TimesRoman");
	  m_listName.addItem("Helvetica");
	}

	private void initStyleList()
	{
	  m_listStyle.addItem("Regular");
	  m_listStyle.addItem("Bold");
	  m_listStyle.addItem("Italic");
	  m_listStyle.addItem("Bold Italic");
	}

	public Color getFontColor()
	{
		// Returns the last color set by a palette event or by setFontColor.
		return m_color;
	}

	public void setFontColor(Color pColor)
	{
		m_color = pColor;
	}
}
