/*
 * Format page of a property sheet. It shows a category list and the format codes of the chosen
 * category, and previews the chosen format in a NumbersPreview. The lists come from a
 * NumericFormatMgr, and the format list starts with the codes of category 0. Selecting a category
 * refills the format list and previews its first code. Selecting a format previews it. Each
 * accepted selection sets the changed flag and calls panelChanged on the owning PropertyPanelI.
 * getNumericFormat turns the current selection into a NumericFormat.
 */
package corel.quattro.appui;

import corel.af.ui.AccessKeyPanel;
import corel.quattro.engine.CellData;
import corel.quattro.engine.NumericFormat;
import corel.quattro.engine.NumericFormatMgr;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.util.Vector;

public class NumbersPanel extends AccessKeyPanel
{
	/**
	 * Set by every accepted selection; only setChanged clears it.
	 */
	boolean				m_bChanged;
	PropertyPanelI		m_propertyPanelI;
	List				m_listFormat;					// format inside the category
	List				m_listCategories;
	NumbersPreview		m_numbersPreview;
	Label				m_labelCategory;
	Label				m_labelFormat;
	Label				m_labelSample;
	NumericFormatMgr	m_numfmtmgr;
	
	/**
	 * Both start at -1 so the first real selection is never skipped by the same-index checks.
	 */
	int					m_nLastFormat = -1;
	int					m_nLastCategory = -1;
	/**
	 * Category passed to every NumericFormat built here; set by a category selection or inferred
	 * from the format index.
	 */
	int					m_indexCategory;
	private static String CATEGORY = "Categories:";
	private static String FORMAT_CODE = "Format Codes:";
	private static String SAMPLE = "Sample";
	
	
	public NumbersPanel( PropertyPanelI propertyPanelI, NumericFormatMgr numfmtmgr ,NumericFormat numfmt, CellData cd)
	{
		setLayout( null );
		m_bChanged          = false;
		
		m_propertyPanelI    = propertyPanelI;
		
		// With no manager given, a fresh NumericFormatMgr supplies the lists.
		if(numfmtmgr == null)
			m_numfmtmgr = new NumericFormatMgr();
		else
			m_numfmtmgr = numfmtmgr;
		
		m_listFormat = new List();
		m_listCategories = new List();
		m_numbersPreview = new NumbersPreview(cd, numfmt);
		
		add( m_listFormat );
		add( m_listCategories );
		add( m_numbersPreview );
		
		m_labelCategory  = addLabel( CATEGORY, null, 8, 15 );
		m_labelFormat    = addLabel( FORMAT_CODE, null, 120, 15 );
		m_labelSample    = addLabel( SAMPLE, null, 230, 150 );
		
		initLists();
		
		m_listFormat.setBackground( Color.white);
		m_listCategories.setBackground(Color.white);
		m_indexCategory = 0;
	}
	
	public void paint( Graphics g )
	{
		// Layout is redone on every paint: the categories take two fifths of the width. For a
		// width of 400, the left column is 160 and the right column is 400 - 160 - 12 = 228.
		int leftColumnWidth = size().width * 2/5;
		int rightColumnWidth = size().width - leftColumnWidth -12;
		
		m_listFormat.reshape( leftColumnWidth+4, 24, rightColumnWidth, 110);

		m_listCategories.reshape( 8, 24, leftColumnWidth-12, 110);
		m_numbersPreview.reshape( leftColumnWidth+6 , 162, rightColumnWidth - 3 , 52);
		m_labelCategory.move( 8, 15 );
		m_labelFormat.move( leftColumnWidth+4, 15 );
		
		m_labelSample.move( leftColumnWidth + 4, 150);
		g.setColor(Color.lightGray);
		// Two nested sunken rectangles frame the preview canvas, the outer one light grey and the
		// inner one grey.
		g.draw3DRect( leftColumnWidth+4, 160, rightColumnWidth, 55, false);
		
		g.setColor(Color.gray);
		g.draw3DRect( leftColumnWidth+5, 161, rightColumnWidth -2, 53, false);
		
		super.paint(g);
	}
	
	/**
	 * Was panel changed?
	 */
	public void setChanged( boolean changed )
	{
		m_bChanged = changed;
	}
	
	public boolean isChanged()
	{
		return m_bChanged;
	}
	
	/**
	 * Fills the category list with every category, and the format list with the codes of category
	 * 0 only.
	 */
	private void initLists()
	{
		NumericFormatMgr mgr = this.m_numfmtmgr;
		
		Vector allCategories = mgr.getAllCategories();
		Vector categoryFormats = mgr.getCategoryFormats(0);
		
		for(int i = 0; i < allCategories.size(); i++)
		{
			m_listCategories.addItem((String)allCategories.elementAt(i));
		}
		
		for(int i = 0; i < categoryFormats.size(); i++)
		{
			m_listFormat.addItem((String)categoryFormats.elementAt(i));
		}
	}
	
	/**
	 * Uses the selected format text and the last category index; with nothing selected the text
	 * passed on is null.
	 */
	public NumericFormat getNumericFormat()
	{
		String text = m_listFormat.getSelectedItem();
		NumericFormat fmt = new NumericFormat(text, m_indexCategory);
		return(fmt);
	}
	
	/**
	 * Handle events inside panel
	 */
	public boolean handleEvent( Event evt )
	{
		if (evt.id == Event.LIST_SELECT && evt.target == m_listFormat)
		{
			selChangeFormat(evt);
			return true;
		}
		
		if (evt.id == Event.LIST_SELECT && evt.target == m_listCategories)
		{
			selChangeCategory(evt);
			return true;
		}
		
		return super.handleEvent( evt );
	}
	
	private void selChangeFormat(Event evt)
	{
		List   target;
		String text;
		
		target = (List) evt.target;
		
		int index = target.getSelectedIndex();
		
		// AWT can report the same selection repeatedly; an unchanged index is ignored so the
		// preview and change notice fire once.
		if(index == m_nLastFormat)
			return;                 // optimizing multiple selections with same index
		
		m_nLastFormat = index;
		
		text = target.getSelectedItem();

		int iCategoryIndex = m_listCategories.getSelectedIndex();
		
		// When category 0 is selected or none is, the category is worked out from the format's
		// position. The thresholds shift by one per band: index 5 gives 7 < 11, so category 1, and
		// index 20 gives 24 < 27, so category 3.
		if(iCategoryIndex == 0 || iCategoryIndex == -1)
		{
			if(index+1 < 2)
				m_indexCategory = 0;
			else if(index+2 < 11)
				m_indexCategory = 1;
			else if(index+3 < 19)
				m_indexCategory = 2;
			else if(index+4 < 27)
				m_indexCategory = 3;
			else if(index+5 < 30)
				m_indexCategory = 4;
			else if(index+6 < 33)
				m_indexCategory = 5;
			else if(index+7 < 37)
				m_indexCategory = 6;
			else if(index+8 < 43)
				m_indexCategory = 7;
			else if(index+9 < 45)
				m_indexCategory = 8;
			else
				m_indexCategory = 9;
		}

		NumericFormat fmt = new NumericFormat(text, m_indexCategory);
		
		m_numbersPreview.setNumericFormat(fmt);
		// The panel is marked changed before the owner is notified, so panelChanged sees
		// isChanged() as true.
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}
	
	private void selChangeCategory(Event evt)
	{
		List   target;
		target = (List) evt.target;
		int index = target.getSelectedIndex();
		
		if(index == m_nLastCategory)
			return;                     // optimizing multiple selections with same index
		
		// The old codes are removed before the new category's codes are added, so the list never
		// mixes categories.
		m_listFormat.clear();
		
		m_indexCategory = index;
		
		m_nLastCategory = index;
		
		Vector categoryFormats = m_numfmtmgr.getCategoryFormats(index);

		for(int i = 0; i < categoryFormats.size(); i++)
		{
			m_listFormat.addItem((String)categoryFormats.elementAt(i));
		}

		// The first code is selected so the preview always has a format for the new category.
		m_listFormat.select(0);

		String text = m_listFormat.getSelectedItem();
		
		NumericFormat fmt = new NumericFormat(text, index);
		
		m_numbersPreview.setNumericFormat(fmt);
		m_bChanged = true;
		m_propertyPanelI.panelChanged();
	}
}
