package corel.pim.common.ui;

import corel.pim.common.util.Assert;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * A GroupBox is used as a container for other components.
 */
public class GroupBox extends Panel
{
	/**
	 * Indicates that the box should be etched in.
	 */ 
	public final static int ETCHED_IN = 0;
	
	/**
	 * Indicates that the box should be etched out.
	 */ 
	public final static int ETCHED_OUT = 1;

	/**
	 * Indicates that the component should be located from the left edge.
	 */ 	
	public final static int LEFT = 0;

	/**
	 * Indicates that the component should be centered.
	 */ 	
	public final static int CENTER = 1;

	/**
	 * Indicates that the component should be located from the right edge.
	 */ 	
	public final static int RIGHT = 2;
	
	/**
     * The EtchedRectangle instance.
     */ 
	private EtchedRectangle box = new EtchedRectangle(this);

	/**
	 * The label padding.
	 */ 
	private int labelPad = 5;

	/**
	 *  Border around the inner component.
	 */ 
	private int innerBorder = 1;

	/**
	 * Border between the box and the rest of the window.
	 */ 
	private int outerBorder = 1;

	/**
	 * The Temp Label used for the group title.
	 */ 
	private LabelTemp titleLabel;

	/**
	 * The component contained within the group box.
	 */ 
	private Component innerComp; 
	
	/**
	 * Creates an instance of GroupBox. Creates an empty title.
	 */ 
	public GroupBox()
	{
		this(null, new LabelTemp("", LabelTemp.LEFT));
	}

	/**
	 * Creates an instance of GroupBox with the given title.
	 * 
	 * @param inner the inner component.
	 * @param title the title.
	 */ 	
	public GroupBox(Component inner, String title)
	{
		this(inner, new LabelTemp(title, LabelTemp.LEFT));
	}
	
	/**
	 * Creates an instance of GroupBox with the given title label.
	 * 
	 * @param inner the inner component.
	 * @param titleLabel the title label.
	 */ 
	public GroupBox(Component inner, LabelTemp titleLabel)
	{
		super();

		// The call goes to super because this class's setLayout ignores its argument. The null
		// layout lets layout() place the title and inner component by hand.
		super.setLayout(null);

		this.titleLabel = titleLabel;
		this.titleLabel.setLeftPadding(5);
		this.titleLabel.setRightPadding(5);
		// The title label always sits at child index 0 and the inner component at index 1.
		super.add(this.titleLabel, 0);

		this.innerComp = inner;

		// add the inner component to the container.  we don't call
		// our own add method because we don't want to trap the
		// setting of the innerComp field.
		if(this.innerComp != null)
			super.add(this.innerComp, 1);
	}
	
	public void setLayout(LayoutManager layout)
	{
		// Do nothing.  This is to prevent the user from setting a 
		// layout manager (we handle layout).
	}

	/**
	 * Returns the number of components in this group box. This method
	 * is set here to override the default set to
     * <code>Container.countComponents</code>.
	 *
	 * @return the number of components.
	 */
	public int countComponents()
	{
		// The title label is not counted, so callers see at most one component.
		if (innerComp != null)
		{
			return(1);
		}
		else
		{
			return(0);
		}
	}

	/**
	 * Same as add(c, -1); Container.add(Component) no longer goes through add(Component, int).
	 */
	public Component add(Component c)
	{
		return add(c, -1);
	}

	/**
	 * Adds the given component as the group box's interior component.
	 * An already existing interior component will be replaced. This method is
	 * set here to override the default set to
	 * <code>Container.add(Component, int)</code>.
	 *
	 * @param c The component to be added.
     * @param index Ignored; the component always becomes the interior component.
	 * @return the added component.
	 */
	public Component add(Component c, int index)
	{
		// The index argument is ignored. A non-null component replaces any current inner component
		// and is inserted at index 1, after the title. A null argument changes nothing and returns
		// null.
		if(c != null)
		{
			if(innerComp != null)
			{
				remove(innerComp);
			}

			innerComp = c;

			super.add(innerComp, 1);
			return(innerComp);
		}
		else
		{
			return(null);
		}
	}

	public Component getComponent(int n)
	{
		// Index 0 means the inner component, not the title that holds child index 0; other
		// indexes reach the children themselves, as AWT asks for them by index.
		if ((n == 0) && (innerComp != null))
		{
			return innerComp;
		}
		else
		{
			return super.getComponent(n);
		}
	}

	public Component[] getComponents()
	{
		// This returns an empty array when there is no inner component.
		if(innerComp == null)
		{
			return(new Component[0]);
		}
		else
		{
			Component[] compArray = new Component[1];

			compArray[0] = innerComp;

			return(compArray);
		}
	}

	/**
	 * Removes the given component from the group box if it exists.
	 * If the component does not exist within the group box,
	 * nothing happens.
	 *
	 * @param c the component to be removed
	 */
	public void remove(Component c)
	{
		// Only the inner component can be removed this way; the title label stays.
		if(c != null && c == innerComp)
		{
			super.remove(innerComp);
			innerComp = null;
		}
	}

	/**
	 * Removes the interior component of the group box, allowing it to be used elsewhere.
	 */
	public void removeAll()
	{
		remove(innerComp);
	}

	/**
	 * Enables or disables this component to accept input events such as
     * mouse clicks or keystrokes.
	 *
     * @param cond <code>true</code> to enable, <code>false</code> to disable.
	 */
	public void enable(boolean cond)
	{
		super.enable(cond);

		// The setting is passed on to the outline, the title and any inner component.
		box.enable(cond);
		titleLabel.enable(cond);
		
		if (innerComp != null)
			innerComp.enable(cond);
	}

	/**
	 * Gets the title of the group box.
	 *
	 * @return the label String.
	 */
	public String getLabel()
	{
		return(titleLabel.getText());
	}

	/**
	 * Sets the title of the group box.
	 *
	 * @param label the label to set.
	 */
	public void setLabel(String label)
	{
		titleLabel.setText(label);

		// The title's size can change with its text, so layout is redone.
		invalidate();
		validate();
		repaint();
	}

	/**
	 * The group box's style.
	 *
	 * @return Either <code>ETCHED_IN</code> or <code>ETCHED_OUT.</code>
	 */
	public int getStyle()
	{
		if (box.isEtchedIn())
			return ETCHED_IN;
		else
			return ETCHED_OUT;
	}
	
	/**
	 * Sets the group box's style.  This value must be either ETCHED_IN
	 * or ETCHED_OUT.  Any other value fails the range assertion.
	 *
	 * @param style Either <code>ETCHED_IN</code> or <code>ETCHED_OUT.</code>
	 */
	public void setStyle(int style)
	{
		Assert.inRange(style, ETCHED_IN, ETCHED_OUT);
		if (style == ETCHED_IN)
			box.setStyle(EtchingStyle.IN);
		else
			box.setStyle(EtchingStyle.OUT);
	}

	/**
	 * Returns the alignment of the title. Legal alignment values include
	 * <code>LEFT</code>, <code>CENTER</code>, and <code>RIGHT</code>.
	 * These are defined in GroupBox.
	 *
	 * @return the group box title's alignment.
	 */
	public int getAlignment()
	{
		return(titleLabel.getAlignment());
	}        

	/**
	 * Sets the alignment of the title. Legal alignment values include
	 * <code>LEFT</code>, <code>CENTER</code>, and <code>RIGHT</code>.
	 * These are defined in GroupBox.
	 *
	 * @param alignment the alignment to set
	 */
	public void setAlignment(int alignment)
	{
		titleLabel.setAlignment(alignment);

		invalidate();
		validate();
	}

	/**
	 * Returns the width of the border between the group
	 * box and outer components.
	 *
	 * @return the border size in pixels.
	 */
	public int getOuterBorder()
	{
		return(outerBorder);
	}

	/**
	 * Sets the width of the border between the group box
	 * and other outer components.
	 *
	 * @param border the border size in pixels.
	 */
	public void setOuterBorder(int border)
	{
		Assert.notFalse((border >= 0));

		outerBorder = border;

		invalidate();
		validate();
	}

	/**
	 * Returns the width of the border between the group
	 * box and its inner component.
	 *
	 * @return the border size in pixels.
	 */
	public int getInnerBorder()
	{
		return(innerBorder);
	}

	/**
	 * Sets the width of the border between the group box
	 * and its inner component.
	 *
	 * @param border the border size in pixels.
	 */
	public void setInnerBorder(int border)
	{
		Assert.notFalse((border >= 0));

		innerBorder = border;

		invalidate();
		validate();
	}

	/**
	 * Reshapes the group box to the specified bounding box and
	 * lays it out again.
	 * 
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @param w the width of the box
	 * @param h the height of the box
	 */
	public void reshape(int x, int y, int w, int h)
	{
		super.reshape(x, y, w, h);

		// Children are laid out again for the new bounds right away.
		validate();
		repaint();
	}

	/**
	 * paints the box.
	 *
	 * @param g the graphics context
	 */
	public void paint(Graphics g)
	{
		// Only the etched outline is drawn here; the title and inner component are child
		// components.
		box.paint(g);
	}

	protected String paramString()
	{
		return(super.paramString() + ",etching=" + 
			(box.isEtchedIn()?EtchingStyle.IN:EtchingStyle.OUT) + ",title=" +
			titleLabel);
	}

	/**
	 * Calculates the preferred size dimensions for this component.
	 *
	 * @return an instance of Dimension.
	 */
	public Dimension preferredSize()
	{
		// The result is never smaller than the current size; it only grows to meet the minimum.
		Dimension size = size();
		Dimension min = minimumSize();

		return(new Dimension(Math.max(size.width, min.width), 
			Math.max(size.height, min.height)));
	}

	/**
	 * Returns the minimum bounding box necessary to contain the title and
     * inner component.
	 *
	 * @return an instance of Dimension.
	 */
	public Dimension minimumSize()
	{
		Dimension title = titleLabel.preferredSize();

		titleLabel.getFontMetrics(titleLabel.getFont());

		int etch = box.getThickness();
		// border is the space from the outer edge to the inner component on each side. For
		// example, with a 40x16 title, both borders at 1 and an etch of 2: border is 4, width is
		// max(inner width, 50) + 8, and height is inner height + 16 + 4 + 1 + 1.
		int border = (outerBorder + etch + innerBorder);

		Dimension comp;
 
		if (innerComp != null)
		{
			comp = innerComp.minimumSize();
		}
		else
		{
			comp = new Dimension(0, 0);
		}

		comp.width = Math.max(comp.width, (title.width + (labelPad * 2)));

		// The top takes outerBorder, the title height and innerBorder, while the bottom takes the
		// full border.
		return(new Dimension((comp.width +(border * 2)), (comp.height + title.height + border + innerBorder + outerBorder)));
	}
	
	/**
	 * layout all of the components contained by this one 
	 */
	public void layout()
	{
		Dimension size = size();
		Dimension title = titleLabel.minimumSize();
		titleLabel.getFontMetrics(titleLabel.getFont());
		// Using half the title height makes the box's top edge run through the vertical middle of
		// the title.
		int labelHeight = title.height / 2;
		int etch = box.getThickness();
		int border = (outerBorder + etch + innerBorder);

		// reshape the etched rect around the components
		box.reshape(outerBorder, (labelHeight + outerBorder),
			(size.width - (2 * outerBorder)),
			(size.height - labelHeight - (2 * outerBorder)));

		// set the size of the inner component and title
		int w = (size.width - (2*border));
		// etch is added back because the top gap holds no etch. The inner component starts at
		// outerBorder + title.height + innerBorder and ends border pixels above the lower edge.
		// With height 100, title 16, border 4 and etch 2, h = 100 - 16 - 8 + 2 = 78, running from
		// y=18 to 96.
		int h = (size.height - title.height - (2 * border) + etch);

		// set the location of the title label.
		int x = border + labelPad;

		// Any alignment other than CENTER or RIGHT leaves the title at the left position. CENTER
		// centers it over the whole width, and RIGHT mirrors the left inset.
		int alignment = titleLabel.getAlignment();

		if(alignment == GroupBox.CENTER)
		{
			x = (size.width - title.width) / 2;
		}
		else if(alignment == GroupBox.RIGHT)
		{
			x = size.width - title.width - border - labelPad;
		}

		// The title is narrowed to fit the inner width less the label padding on both sides. x is
		// already fixed by this point.
		title.width = Math.min(title.width, (w - (2 * labelPad)));

		titleLabel.reshape(x, outerBorder, title.width, title.height);

		// set the location and size of the inner component.
		if(innerComp != null)
		{
			innerComp.reshape(border, (outerBorder + title.height + innerBorder), w, h);
		}
	}
}
