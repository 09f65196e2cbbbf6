package corel.draw;

import corel.af.Container;
import corel.af.Document;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;
import corel.af.joi.FilterI;
import corel.common.drawtools.drawi.ExtendedAttributeI;
import corel.common.drawtools.drawi.FillToolContainerI;
import corel.common.drawtools.drawi.OutlineToolContainerI;
import corel.common.drawtools.tools.FillAttributeTool;
import corel.common.drawtools.tools.OutlineAttributeTool;

import java.awt.Color;

public class DrawDoc extends Document 	implements FilterI,
										ExtendedAttributeI,
 										FillToolContainerI,
 										OutlineToolContainerI
{
	/**
	 * Counter shared by all documents, giving each new one a distinct m_docID; it is not
	 * synchronized.
	 */
	private static int m_staticId = 0;
	protected int m_docID;
							
	protected boolean   m_bOutlineBehindFill = false;
	protected boolean   m_bStar = false;
	protected int       m_numSides = 5;
	boolean m_bIsModified = false;

	protected Fill	m_defaultFill;
	protected OutLine m_defaultOutline;
	protected Fill	m_defDisabledFill;
	protected OutLine m_defDisabledOutline;

	public DrawDoc()
	{
		super();

		m_docID = m_staticId++;
		
		// Default outline is 1 wide and black, so a new document always has one, while the default
		// fill starts null.
		m_defaultOutline = new OutLine(1,Color.black, 0);
	}

	/**
	 * Always returns null whatever the input.
	 */
	public Object    filter(Object obj)
	{
        return null;
	}

	public void setFill(Object fill)
	{
		m_defaultFill = (Fill)fill;
	}

	public Object getFill()
	{
		return (m_defaultFill);
	}

	public void setOutline(Object outline)
	{
		m_defaultOutline = (OutLine)outline;
	}

	public Object getOutline()
	{
		return (m_defaultOutline);
	}

	public Object getDisabledFill()
	{
		return (m_defDisabledFill);
	}

	public Object getDisabledOutline()
	{
		return (m_defDisabledOutline);
	}

	public void setDisabledFill(Object disabledFill)
	{
		m_defDisabledFill = (Fill)disabledFill;
	}

	public void setDisabledOutline(Object disabledOutline)
	{
		m_defDisabledOutline = (OutLine)disabledOutline;
	}

	public Object getFillTool()
	{
		// Each call builds a new tool bound to this document and its owner.
		return new FillAttributeTool(getOwner(), this);
	}

	/**
	 * Ignored: the fill tool is always built fresh by getFillTool.
	 */
	public void setFillTool(Object fillTool)
	{
	}

	public Object getOutlineTool()
	{
		return new OutlineAttributeTool(getOwner(), this);
	}

	public void setOutlineTool(Object outlineTool)
	{
	}
	

	/**
		Set the layer behaviour for Outline-behind-Fill.
		@param	bFlag		Set if the outline is to be drawn behind the fill
	*/
	public void setOutlineBehindFill (boolean bFlag)
	{
		m_bOutlineBehindFill = bFlag;		
	}


	public boolean getOutlineBehindFill()
	{
		return m_bOutlineBehindFill;
	}


	/**
		Set the Document into Star mode
		@param	bFlag		Set if you are in Star mode or not.
		
	*/
	public void setStar (boolean bFlag)
	{
		m_bStar = bFlag;
	}

	public boolean getStar()
	{
		return m_bStar;
	}


	/**
		Set the number of sides of the regular polygon in the case of Star Polygon default.
	*/
	public void setNumSides(int numSides)
	{
		m_numSides = numSides;
	}

	public int getNumSides()
	{
		return m_numSides;
	}


	/*
	Set the modified flag. Also updates the title flags of the owner's UI manager.
	*/
	public void setModified(boolean isModified)
	{
		m_bIsModified = isModified;

		Container owner = getOwner();
		if(owner != null && owner.getUIManager() != null)
			owner.getUIManager().setTitleFlags(m_bIsModified ? 0 : 1);
	}

	public boolean isModified()
	{
		return m_bIsModified;
	}	
}
