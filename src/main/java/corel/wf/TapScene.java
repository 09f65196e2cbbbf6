package corel.wf;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;

/**
 * TapScene is the visual representation of a <font face="helvetica">Tap</font>, 
 * which is mainly used by its parent <font face="helvetica">Scene</font>
 * (e.g. TextScene) for cursor movement. 
 */
public class TapScene extends Scene
{
	/**
	 * Attribute-definition token for the character presentation; getFont looks it up and
	 * registerAttrDefs registers it under the same token.
	 */
	private static String Bound_CharacterPresentation= Doc.bindToken("_CharacterPresentation");
	/**
	 * Distance from the text baseline to the bottom of the tap, in the units of the font metrics;
	 * zero when no font is found.
	 */
	private int m_iTextBelow;
	public int getTextDescent() {return m_iTextBelow;}

	/**
	 * Extracts persistent data from the <font face="helvetica">GetData</font>
	 * parameter.
	 * @param get The <font face="helvetica">GetData</font> instance that will provide
	 *            the persistent data.
	 */
	public void getData(GetData get) throws PersistException
	{
		super.getData(get);
		// Must read the same "below" key that setData writes, or a reloaded tap loses its descent.
		m_iTextBelow= get.getInt("below");
	}

	/**
	 * Delivers persistent data for all fields in the <font face="helvetica">TapScene</font> class.
	 * @param set A <font face="helvetica">SetData</font> instance that provides set functions.
	 */
	public void setData(SetData set) throws PersistException {
		super.setData(set);
		set.set("below",m_iTextBelow);
	}

	/**
	 * Computes the height and the text descent of the tap from its character font.
	 *
	 * @param MetricsI A pointer to an <font face="helvetica">AdvMetrics</font>
	 *                derivation.
	 */
	public void finish(AdvMetrics MetricsI) 
	{
		int iTextHeight;
		Font font= getFont(MetricsI);

		if(font != null)
		{
			FontMetrics fm= MetricsI.getFontMetrics(font);

			// Height without leading, so the tap spans only ascent plus descent; e.g. height 19,
			// leading 2, ascent 13 gives 17 and a descent of 4.
			iTextHeight= fm.getHeight()-fm.getLeading();
			m_iTextBelow= iTextHeight-fm.getAscent();
			// Width is zero: a tap takes no horizontal space in the layout.
			setSize(0, iTextHeight);
	  	}
		else
		{ // No font available
			// Without a font the tap collapses to zero size and zero descent.
			m_iTextBelow=0;
			setSize(0,0);
		}

		// Marks the scene finished on both branches, so callers never see an unfinished tap.
		markFinished();
	} 

	public void paint(AdvGraphics MetricsI,AdvMetrics GraphicsI)
	{ // Nothing to paint
	}

	/**
	 * This method runs the move left command for a <font face="helvetica">TapScene</font>.
	 * @param toMetrics The AdvMetrics instance for the view.
	 * @param fExtendSel If true, extends the selection. Otherwise, simply moves the tap.
	 */
	public void moveLeft(AdvMetrics toMetrics, boolean fExtendSel) 
	{((TextScene)findTextAncestor()).moveLeft(toMetrics, this, fExtendSel);}

	/**
	 * This method runs the move right command for a <font face="helvetica">TapScene</font>.
	 * @param toMetrics The <font face="helvetica">AdvMetrics</font> instance for the view.
	 * @param fExtendSel If true, extends the selection. Otherwise, simply moves the tap.
	 */
	public void moveRight(AdvMetrics toMetrics, boolean fExtendSel) 
	{((TextScene)findTextAncestor()).moveRight(toMetrics, this, fExtendSel);}

	/**
	 * This method runs the move up command for a <font face="helvetica">TapScene</font>.
	 * @param toMetrics The <font face="helvetica">AdvMetrics</font> instance for the view.
	 * @param iCount The number of lines to move.
	 * @param fExtendSel If true, extends the selection. Otherwise, simply moves the tap.
	 */
	public void moveUp(AdvMetrics toMetrics, int iCount, boolean fExtendSel) 
	{((TextScene)findTextAncestor()).moveUp(toMetrics, iCount, this, fExtendSel);}

	/**
	 * This method runs the move down command for a <font face="helvetica">TapScene</font>.
	 * @param toMetrics The <font face="helvetica">AdvMetrics</font> instance for the view.
	 * @param iCount The number of lines to move.
	 * @param fExtendSel If true, extends the selection. Otherwise, simply moves the tap.
	 */
	public void moveDown(AdvMetrics toMetrics, int iCount, boolean fExtendSel)
	{((TextScene)findTextAncestor()).moveDown(toMetrics, iCount, this, fExtendSel);}

	/**
	 * This method runs the move page up command for a <font face="helvetica">TapScene</font>.
	 * @param fExtendSel If true, extends the selection. Otherwise, simply moves the tap.
	 */
	public boolean movePageUp(AdvMetrics toMetrics, int iCount, boolean fExtendSel) 
	{return ((TextScene)findTextAncestor()).movePageUp(toMetrics, iCount, this, fExtendSel);}

	/**
	 * This method runs the move page down command for a <font face="helvetica">TapScene</font>.
	 * @param fExtendSel If true, extends the selection. Otherwise, simply moves the tap.
	 */
	public boolean movePageDown(AdvMetrics toMetrics, int iCount, boolean fExtendSel)
	{return	((TextScene)findTextAncestor()).movePageDown(toMetrics, iCount, this, fExtendSel);}

	/**
	 * Default constructor
	 */
	public TapScene()
	{
		super();
	}

	public TapScene(OwnerI ToOwnerI) {
		super(ToOwnerI);
	}

	/**
	 * Returns null when the parent presentation has no character attribute set for the content's
	 * parent, which makes finish collapse the tap.
	 */
	public Font getFont(AdvCoordinates ToCoordinatesI) {
		// Character presentation of the parent's content, looked up through the parent scene's presentation
		AttrSet tapsceneAttrSet= getParent().getPresentation()
				.getAttrSet(Bound_CharacterPresentation, getPresentation().getContent().getParent());

		if (tapsceneAttrSet != null) {
			return TextScene.getFont(ToCoordinatesI, null, tapsceneAttrSet);
		}
		else
			return null;
	}

	public void getInteractionRectangle(AdvCoordinates ToCoordinatesI, Rectangle InteractionRectI) {
		int iAscent, iDescent;
		Scene scene= getParent();

		// one unit in logical coordinates
		int iOneWorkCoord= ToCoordinatesI.getLogicalVal(1, true);

		// The rectangle starts one logical unit right of the tap's offset and is three units wide,
		// so the thin tap can still be hit.
		InteractionRectI.x= iOneWorkCoord + scene.getOffsetLeft(this);
		InteractionRectI.width= iOneWorkCoord + iOneWorkCoord + iOneWorkCoord;
		InteractionRectI.y= scene.getOffsetTop(this);
		InteractionRectI.height= getHeight();
		
		// If our x coord has gone off the edge of the Scene, shift it back over
		int iOffSetLeft= scene.getOffsetLeft(this);
		// Keeps the hit rectangle inside the parent horizontally: a negative offset moves it right
		// by that amount, and an offset near the right edge moves it left.
		if (iOffSetLeft < 0)
			InteractionRectI.x-= iOffSetLeft;
		else if (iOffSetLeft > scene.getWidth()-iOneWorkCoord-iOneWorkCoord-iOneWorkCoord)
			InteractionRectI.x+= scene.getWidth()-iOffSetLeft-iOneWorkCoord-iOneWorkCoord;

		if (scene instanceof TextScene) {
			int iChildHeight= ((TextScene)scene).getChildRunHeight(this);
			int iChildBase= ((TextScene)scene).getChildRunBase(this);

			// Clamps the run's ascent and descent to this tap's own height split, so the rectangle
			// never exceeds the tap.
			iAscent= iChildHeight - iChildBase;
			iDescent= iChildBase;
			if (iAscent > m_iTextBelow)
				iAscent= m_iTextBelow;
			if (iDescent > getHeight() - m_iTextBelow)
				iDescent= getHeight() - m_iTextBelow;
		}
		else {
			iAscent= getTextDescent();
			iDescent= getHeight() - iAscent;
		}

		// When the run's descent is shorter than the tap's, the rectangle is shifted down by the
		// difference to line up with the run's baseline.
		if (iDescent < getHeight()-m_iTextBelow)
			// our scene is not bottom-aligned in its context, so take it lower
			InteractionRectI.y+= getHeight() - m_iTextBelow - iDescent;
		// The height only ever shrinks to the clamped ascent plus descent, never grows past
		// getHeight().
		if (iDescent + iAscent < getHeight())
			InteractionRectI.height= iDescent + iAscent;
	}

	protected void xorShowSelection(AdvGraphics WindowI, AdvMetrics MetricsI, Scene SelectedI, Scene AnchorI) {
		xorShowSelection(WindowI, MetricsI);
	}

	/**
	 * This method draws the tap as an XOR line. If the tap is not at its usual position,
	 * the line is drawn with the "missing" outline.
	 * @param WindowI The AdvGraphics instance for the view.
	 * @param MetricsI The AdvMetrics implementation for the view.
	 */
	protected void xorShowSelection(AdvGraphics WindowI,AdvMetrics MetricsI)
	{
		Scene scene= getParent();
		WindowI.setXORMode(Color.white);
		Rectangle rectTap= new Rectangle();
		getInteractionRectangle(WindowI, rectTap);
		int iOneWorkCoord= WindowI.getLogicalVal(1, true);
		// Positions are taken relative to the parent offset, so a value other than one unit means
		// getInteractionRectangle moved the rectangle to stay inside the parent.
		int iOffSetLeft= rectTap.x - scene.getOffsetLeft(this);
		int iOffSetTop= rectTap.y - scene.getOffsetTop(this);

		// A shifted tap is drawn in the "missing" outline; a tap at its usual position uses the
		// normal outline.
		if (iOffSetLeft != iOneWorkCoord)
			WindowI.drawLine(iOffSetLeft, iOffSetTop, iOffSetLeft, iOffSetTop+rectTap.height, TapOutLineMissing);
		else
			WindowI.drawLine(iOffSetLeft, iOffSetTop, iOffSetLeft, iOffSetTop+rectTap.height, TapOutLine);
	}

	final static OutLine TapOutLine= new OutLine(2,Color.black,0);
	final static OutLine TapOutLineMissing= new OutLine(2,Color.green,0);

	/**
	 * Token and class arrays are matched by index, so both must keep the same length and order.
	 */
	private static String[] CharacterTokens= {Doc.bindToken("FName"), Doc.bindToken("FSize"),
											  Doc.bindToken("Bold"), Doc.bindToken("Ital"),
											  Doc.bindToken("Und"), Doc.bindToken("Strk"),
											  Doc.bindToken("FgColor"), Doc.bindToken("SScript")};
	private static Object[] CharacterClasses= {	  Doc.StringClass, Doc.IntegerClass,
						Doc.BooleanClass, Doc.BooleanClass, Doc.BooleanClass, Doc.BooleanClass,
						Doc.ColorClass, Doc.IntegerClass};

	/**
	 * Registers the attributes that are specifically for this class.
	 * @param docI The Doc instance for the document.
	 */
	public static void registerAttrDefs(Doc docI)
	{
		docI.registerAttrDef(new AttrDef(Bound_CharacterPresentation,CharacterTokens,CharacterClasses,docI));
	}
}
