/*
 * Modal dialog that shows one right-aligned label and one text field per entry of a title array,
 * in a two-column grid, and lets the caller read back each field's text or title by index.
 */
package corel.pim.address;

import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.PIMDialog;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class DlgGetTextFields extends PIMDialog
{
	Label[] 	m_tfFieldTitle;			//Field's title
	TextField[] m_tfField;				//Field's value
	int			m_nSize;

	public DlgGetTextFields(String strName, Frame owner, IPIMDialog pim,	String[] strFieldTitle, String[] strField, boolean EditWithField)
	{
		// title, Image, parentFrame, this, Dimension, is Modal
  		super (strName, null, owner, pim, null, true);

  		// The title array alone sets the field count; when prefill values are used, strField must
  		// be at least this long, though null entries in either array are tolerated.
  		m_nSize = strFieldTitle.length;
  		m_tfFieldTitle=new Label[m_nSize];
  		m_tfField=new TextField[m_nSize];

		Container basePanel = new Panel();
		basePanel.setLayout(new GridLayout(m_nSize, 2, 3, 6));

		for(int i=0; i<m_nSize; i++)
		{
			String strFieldTitle_i=strFieldTitle[i];

			if (strFieldTitle_i==null)
				strFieldTitle_i = new String("Name: ");

			m_tfFieldTitle[i] = new Label(strFieldTitle_i, Label.RIGHT);

			// Fields start empty unless a value array is given and EditWithField is true.
			if(strField==null || EditWithField==false)
				m_tfField[i] = new TextField();
			else
			{
				String strField_i=strField[i];

				if(strField_i!=null)m_tfField[i] = new TextField(strField_i);
				else				m_tfField[i] = new TextField();
			}

			basePanel.add(m_tfFieldTitle[i]);
			basePanel.add(m_tfField[i]);
		}

		add("Center", basePanel);

		// add the default buttons
		addDefaultButton ( 4 );
		addDefaultButton( 1 );

		setFont(ConstAddress.defaultFont);

	}

	public void	AddHelpButton()//Add help button at the bottom
	{
		addDefaultButton(7);
	}
	public int	GetNumFields(){return(m_nSize);}
	public String	GetFieldAt(int index)
	{
		// Out-of-range indexes, including any index when the count is zero, return null instead of
		// throwing.
		if(index>=0&&index<m_nSize)
		{
			return m_tfField[index].getText();
		}

		return null;
	}

	public String	GetFieldTitleAt(int index)
	{
		if(index>=0&&index<m_nSize)
		{
			return m_tfFieldTitle[index].getText();
		}

		return null;
	}

}
