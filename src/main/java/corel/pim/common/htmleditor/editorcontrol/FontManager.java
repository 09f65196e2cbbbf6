package corel.pim.common.htmleditor.editorcontrol;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

/**
 * Ordered list of CharFormat runs, each covering characters from getStartChar up to getEndChar;
 * element 0 is the default run added by every constructor, so the list is never empty after
 * construction.
 */
class FontManager extends Vector
{
	/**
	 * Index of the run the caret is in; every method assumes it lies between 0 and size()-1.
	 */
	private int m_nCurrentFontLocation;

	final public Font 	_defaultFont = new Font("TimesRoman",Font.PLAIN,14);
	final public Color 	_defaultColor = new Color(0,0,0);
			
	//default setup. Ensure default font available
	FontManager()
	{
		super(5,5);
		
		// add a default Font to this vector
		addElement(new CharFormat(_defaultFont,_defaultColor, 0 ,0));
	}
	
	//default setup. Ensure default font available
	FontManager(int initialCapacity,int dwCapacityIncrement)
	{
		super(initialCapacity,dwCapacityIncrement);
		// add a default Font to this vector
		addElement(new CharFormat(_defaultFont,_defaultColor, 0 ,0));
	}
	
	//ensure default font available
	FontManager(int initialCapacity,int dwCapacityIncrement,Font font,Color color)
	{
		super(initialCapacity,dwCapacityIncrement);
		addElement(new CharFormat(font,color, 0 ,0));
	}
	
	/**
	 * Callers must pass an index below size(); elementAt throws otherwise.
	 */
	CharFormat element(int i)
	{
		return (CharFormat)elementAt(i);
	}
		
	Font getCurFont()
	{
		return element(m_nCurrentFontLocation).getFont();
	}
	
	Color getCurColor()
	{
		return element(m_nCurrentFontLocation).getColor();
	}
	
	CharFormat getCurElement()
	{
		return element(m_nCurrentFontLocation);
	}
		
	/**
	 * Advances to the next run; on running past the end it stays on the last run and returns
	 * false.
	 */
	boolean nextFont()
	{
		m_nCurrentFontLocation++;
		
		if(m_nCurrentFontLocation>=size())
		{
			m_nCurrentFontLocation=size()-1;
			return false;
		}
		return true;
	}
	
	/**
	 * Grows the current run by one character and moves every later run one place right, so the
	 * runs stay contiguous.
	 */
	void addCharAtCurPos()
	{
		int i;
				
		element(m_nCurrentFontLocation).addChar();
		for(i=m_nCurrentFontLocation+1;i<size();i++)
			element(i).increment();
	}

	void addCharAtCurPos(int pos)
	{
		int i;
				
		element(m_nCurrentFontLocation).addChar(pos);
		for(i=m_nCurrentFontLocation+1;i<size();i++)
			element(i).increment(pos);
	}
	
	/**
	 * Shrinks the current run by one character and pulls every later run one place left.
	 */
	void removeCharAtCurPos()
	{
		int i=m_nCurrentFontLocation+1;
						
		element(m_nCurrentFontLocation).removeChar();
		while(i<size())
			element(i++).decrement();
	}

	/**
	 * Moves the current index back over runs that start at pos, dropping empty ones on the way; it
	 * never goes below run 0, so the default run is never removed here.
	 */
	void shiftLeft(int pos)
	{
		if(pos == element(m_nCurrentFontLocation).getStartChar())
		{
			while((pos == element(m_nCurrentFontLocation).getStartChar()) && (m_nCurrentFontLocation>0))
			{
				if(element(m_nCurrentFontLocation).getStartChar() == element(m_nCurrentFontLocation).getEndChar())
					removeElementAt(m_nCurrentFontLocation);
				
				m_nCurrentFontLocation--;
			}
		}
	}

	/**
	 * Moves the current index forward over runs that end at pos, dropping empty runs while more
	 * than one remains; returns false when it runs off the end and is clamped to the last run.
	 */
	boolean shiftRight(int pos)
	{
		if(pos == element(m_nCurrentFontLocation).getEndChar())
		{
			while((m_nCurrentFontLocation < size()) && (pos == element(m_nCurrentFontLocation).getEndChar()) )
			{
				if((element(m_nCurrentFontLocation).getStartChar() == element(m_nCurrentFontLocation).getEndChar()) && (size()>1))
				{
					removeElementAt(m_nCurrentFontLocation);
					
				}
				else
					m_nCurrentFontLocation++;	
			}
		}
		// Clamp needed because the loop above may leave the index equal to size().
		if(m_nCurrentFontLocation >= size())
		{
			m_nCurrentFontLocation = size()-1;
			return false;
		}
		return true;
	}
			
	/**
	 * Deletes characters start to end from the runs; runs that become empty are removed, except
	 * run 0, which is kept only in the single-run case, and later runs shift left by the removed
	 * length.
	 */
	void removeSelection(int start,int end)
	{
		int i=0;
		int nInitial = start;
		
		// Return value is unused; this fails early if the current index is out of range.
		getCurElement();
		
		while((i<size())&&(end>element(i).getStartChar()))
		{
			// find an overlap
			if((element(i).getStartChar()<=start)&&(element(i).getEndChar()>=start))
			{
				// if this is totally contained in this char format
				if(element(i).getEndChar()>=end)
				{
					// Whole range lies inside this run, so a single shrink of end-start finishes
					// the job.
					element(i).removeChar(end-start);
					
					// if this is a single char	and not the default char
					if((element(i).getStartChar() == element(i).getEndChar())&&(i!=0))
						// remove it
							removeElementAt(i);
					else
						// else adjust pointer
							i++;
				
					// adjust remaining character elements
					while(i<size())
						element(i++).decrement(end-start);
				
					// reset font and return
					setFont4Pos(nInitial);							
					return;
				}
				else
				{
					// definitely an overlap, but not total
					int len = element(i).getEndChar()-start;
					// Only the tail of this run from start is removed; the remainder of the range
					// is carried on to the following runs with start and end reduced by len.
					element(i).removeChar(len);
					start=element(i).getEndChar();
					end=end-len;
											
					//if this is a single char
					if(element(i).getStartChar()==element(i).getEndChar())
						// remove it 
						removeElementAt(i);
					else
						// else adjust pointer
						i++;
												
					// adjust remaining character elements
					while(i<size())
							element(i++).decrement(len);
				}
			}
			else
				i++;
		}	
		setFont4Pos(nInitial);
	}
	
	/**
	 * Appends the runs of newManager, renumbered to follow the last run here; for example a run of
	 * 5 to 8 appended after a last run ending at 20 becomes 20 to 23. The CharFormat objects
	 * themselves are moved across, not copied.
	 */
	void merge(FontManager newManager)
	{
		int i;
		// adjust new characters to the end of the vector
		for(i=0;i<newManager.size();i++)
		{
			CharFormat src = newManager.element(i);
		
			int length = src.getEndChar()-src.getStartChar();
					
			src.setStartChar(element(size()-1).getEndChar());
			src.setEndChar(src.getStartChar()+length);
			addElement(src);
		}
	}
		
	void setFont4Pos(int pos)
	{
		m_nCurrentFontLocation = getFont4Pos(pos);
	}
	
	/**
	 * Returns the first run whose end reaches pos; a pos past every run maps to the last run.
	 */
	int getFont4Pos(int pos)
	{
		// find the font who ends past the position.
		int i=0;
		while(i<size() && element(i).getEndChar()<pos)
		{
			i++;
		}	
		if(i>=size())
			i=size()-1;
		return i;
	}

	int getCurFontIndex()
	{
		return m_nCurrentFontLocation;
	}
	
	/**
	 * Values of size() or more are clamped to the last run and return false; negative values are
	 * stored as they are.
	 */
	public boolean setCurFontIndex(int curFontIndex)
	{
		m_nCurrentFontLocation=curFontIndex;
		
		if(m_nCurrentFontLocation>=size())
		{
			m_nCurrentFontLocation=size()-1;
			return false;
		}
		return true;
	}
	
	/**
	 * Builds a new manager holding only the runs covering start to end, renumbered from 0; for
	 * example a range 10 to 15 over runs 8 to 12 and 12 to 20 gives 0 to 2 and 2 to 5.
	 */
	FontManager newFontManager(int start,int end)
	{
		int initialStart = start;
		int curPos = 0;
	
		FontManager m = new FontManager(5,5,getCurFont(),getCurColor());
		
		// The constructor always adds one run; it is cleared so that only the copied runs remain.
		m.removeAllElements();
		
		int i = 0;
		
		while(i<size())
		{
			CharFormat cf = element(i);
			
			if( (cf.getStartChar()<=start) && (cf.getEndChar()>=start))
			{
				if(cf.getEndChar()>=end)
				{
					int len = end-start;
					CharFormat cc = new CharFormat(cf.getFont(),cf.getColor(),curPos,curPos+end-start);
					m.addElement(cc);
					curPos += len;
					start += len;
				}
				else
				{
					CharFormat cc = new CharFormat(cf.getFont(),cf.getColor(),curPos,curPos+cf.getEndChar()-start);
					m.addElement(cc);
					int len = cf.getEndChar() - start;
					curPos += len;
					start += len;
				}
				i++;
			}
			else
				i++;
		}
		
		// Resets the current index to the run at the original start of the selection.
		setFont4Pos(initialStart);
		return m;
	}
				
	String getCurHTMLStartTag()
	{
		StringBuffer szStartTag=new StringBuffer();
		
		/* Form is <FONT COLOR="#FFFFFF" SIZE="2"> */
		// add start
				
		szStartTag.append(HTMLTagsSave.FONT_START);
		// add #
		szStartTag.append('\"');
		szStartTag.append('#');
			
		// add color values, ie FFFFFF
		String strbuf=Integer.toString(getCurColor().getBlue(),16);
		if(strbuf.length()<2)
			strbuf = "0" + strbuf;
			
		strbuf=Integer.toString(getCurColor().getGreen(),16) + strbuf;
		if(strbuf.length() <4)
			strbuf = "0" + strbuf;
		
		strbuf=Integer.toString(getCurColor().getRed(),16) + strbuf; 
		if(strbuf.length()<6)
			strbuf = "0" + strbuf;
		
		System.out.println("STRBUF : " + strbuf);
		
		szStartTag.append(strbuf);
		
		// add "
		szStartTag.append('\"');
				
		Font font=getCurFont();
		
		int htmlsize=HTMLLookup.MapToHTML(font.getSize());
				
		// An HTML size of 0 means the base size, so no SIZE attribute is written.
		if(htmlsize !=0)
		{
			szStartTag.append(HTMLTagsSave.SIZE);
			// add "
			szStartTag.append('\"');
			
			//do we want to put a + sign in?
			if(htmlsize>0)
				szStartTag.append('+');
			
			szStartTag.append(Integer.toString(htmlsize));
			
			// add "
			szStartTag.append('\"');
		}
		
		// close font tag
		szStartTag.append('>');
		
		// check if bold
		if(font.isBold())
			szStartTag.append(HTMLTagsSave.BOLD_START);
				
		// check if italic
		if(font.isItalic())		
			szStartTag.append(HTMLTagsSave.ITALIC_START);
		
		return szStartTag.toString();
	}
	
	/**
	 * Closes in the same order the start tag opened them, bold before italic.
	 */
	String getCurHTMLEndTag()
	{
		StringBuffer szEndTag=new StringBuffer();
		
		if(getCurFont().isBold())
			szEndTag.append(HTMLTagsSave.BOLD_END);
		
		if(getCurFont().isItalic())
			szEndTag.append(HTMLTagsSave.ITALIC_END);
			
		// add </FONT>
		szEndTag.append(HTMLTagsSave.FONT_END);
		return szEndTag.toString();
	}

	// Adding XOR capability to which ever style is chosen.
	void setStyle(int dwStyle, int nStart, int nEnd, boolean bXor)
	{	
		int dwOldEnd = 0;

		setFont4Pos(nStart);

		CharFormat cc = new CharFormat(getCurFont(),getCurColor(),nStart,nEnd);

		switch(dwStyle)
		{
		case 0:
		case 1:
		case 2:
			if(bXor)
				cc.XORStyle(dwStyle);
			else
				// no previous style set, 
				// so can just setStyle.
				cc.setStyle(dwStyle);
			break;
		case 3:
			// URLs are flagged separately and reset to the plain style
			cc.setURL(true);
			cc.setStyle(0);
			break;
		default:
			break;
		}
			
		CharFormat cText = new CharFormat(getCurFont(),getCurColor(),nEnd,nEnd);

		// The old run reaches past nEnd, so its remaining part must be put back after the new run.
		if(element(m_nCurrentFontLocation).getEndChar() > nEnd)
		{
			dwOldEnd = element(m_nCurrentFontLocation).getEndChar();
		}
		else
		{
			if (bXor)
				cc.setEndChar(element(m_nCurrentFontLocation).getEndChar());
		}
	
		// is insertion or append,
		// trim this element accordingly (before new chars are added)
		element(m_nCurrentFontLocation).setEndChar(nStart);

		// An old run that started exactly at nStart is now empty and is replaced, not kept.
		if(element(m_nCurrentFontLocation).getStartChar() == element(m_nCurrentFontLocation).getEndChar())
			removeElementAt(m_nCurrentFontLocation);
		else
			m_nCurrentFontLocation++;
				
		insertElementAt(cc,m_nCurrentFontLocation);

		int dwStyleCount = m_nCurrentFontLocation;
		
		m_nCurrentFontLocation++;

		if(m_nCurrentFontLocation <= size())
		{
			if(dwOldEnd != 0)
			{
				cText.setEndChar(dwOldEnd);
				insertElementAt(cText,m_nCurrentFontLocation);
			}
			else
			{
				// Runs lying wholly inside the range are updated or removed; a run crossing nEnd
				// is split there.
				while((m_nCurrentFontLocation < size()) && (element(m_nCurrentFontLocation).getStartChar() < nEnd) )
				{
					if(element(m_nCurrentFontLocation).getEndChar() <= nEnd)
					{
						if (bXor)
						{
							// this style is contained by new selection, so need to XOR new style
							// will remove only the specific style we are setting.
							element(m_nCurrentFontLocation).XORStyle(dwStyle);
							m_nCurrentFontLocation++;
						}
						else
							// remove completely contained elem
							removeElementAt(m_nCurrentFontLocation);
					}
					else
					{
						if (bXor)
						{
							cc = new CharFormat(getCurFont(),getCurColor(),element(m_nCurrentFontLocation).getStartChar(),nEnd);
							cc.XORStyle(dwStyle);
							// adjust last element by trimming first char
							element(m_nCurrentFontLocation).setStartChar(nEnd);
							// add new format to store style
							insertElementAt(cc, m_nCurrentFontLocation);
						}
						else
						{
							element(m_nCurrentFontLocation).setStartChar(nEnd);
						}
						m_nCurrentFontLocation++;
					}	
				}
			}
		}

		m_nCurrentFontLocation = dwStyleCount;			
	}	

	/**
	 * dwSize arrives in HTML units (1 to 7) and is converted to display size first. The run
	 * splitting follows the same steps as setStyle.
	 */
	void setSize(int dwSize, int nStart, int nEnd)
	{
		dwSize = HTMLLookup.MapToDisplay(dwSize);
		
		int dwOldEnd = 0;
		
		setFont4Pos(nStart);
		
		CharFormat cc = new CharFormat(getCurFont(),getCurColor(),nStart,nEnd);
		cc.setSize(dwSize);	
		
		CharFormat cText = new CharFormat(getCurFont(),getCurColor(),nEnd,nEnd);
		
		if(element(m_nCurrentFontLocation).getEndChar() > nEnd)
		{
			dwOldEnd = element(m_nCurrentFontLocation).getEndChar();
		}
		else
		{
			cc.setEndChar(element(m_nCurrentFontLocation).getEndChar());
		}
	
		// is insertion or append,
		// trim this element accordingly (before new chars are added)
		element(m_nCurrentFontLocation).setEndChar(nStart);
		
		if(element(m_nCurrentFontLocation).getStartChar() == element(m_nCurrentFontLocation).getEndChar())
			removeElementAt(m_nCurrentFontLocation);
		else
			m_nCurrentFontLocation++;
		
		insertElementAt(cc,m_nCurrentFontLocation);

		int dwStyleCount = m_nCurrentFontLocation;
		
		m_nCurrentFontLocation++;
		
		if(m_nCurrentFontLocation <= size())
		{
			if(dwOldEnd != 0)
			{
				cText.setEndChar(dwOldEnd);
				insertElementAt(cText,m_nCurrentFontLocation);
			}
			else
			{
				while((m_nCurrentFontLocation < size()) && (element(m_nCurrentFontLocation).getStartChar() < nEnd) )
				{
					if(element(m_nCurrentFontLocation).getEndChar() <= nEnd)
					{
						element(m_nCurrentFontLocation).setSize(dwSize);
						m_nCurrentFontLocation++;
					}
					else
					{
						cc = new CharFormat(getCurFont(),getCurColor(),element(m_nCurrentFontLocation).getStartChar(),nEnd);
						cc.setSize(dwSize);
						// adjust last element by trimming first char
						element(m_nCurrentFontLocation).setStartChar(nEnd);
						// add new format to store style
						insertElementAt(cc, m_nCurrentFontLocation);
						m_nCurrentFontLocation++;
					}	
				}
			}
		}
		m_nCurrentFontLocation = dwStyleCount;			
	}

	/**
	 * Follows the same run splitting as setSize, recolouring the range nStart to nEnd.
	 */
	void setColor(Color dwColor, int nStart, int nEnd)
	{
		int dwOldEnd = 0;
		
		setFont4Pos(nStart);
		
		CharFormat cc = new CharFormat(getCurFont(),getCurColor(),nStart,nEnd);
		
		cc.setColor(dwColor);	
		
		CharFormat cText = new CharFormat(getCurFont(),getCurColor(),nEnd,nEnd);
		
		if(element(m_nCurrentFontLocation).getEndChar() > nEnd)
		{
			dwOldEnd = element(m_nCurrentFontLocation).getEndChar();
		}
		else
		{
			cc.setEndChar(element(m_nCurrentFontLocation).getEndChar());
		}
	
		// is insertion or append,
		// trim this element accordingly (before new chars are added)
		
		element(m_nCurrentFontLocation).setEndChar(nStart);

		if(element(m_nCurrentFontLocation).getStartChar() == element(m_nCurrentFontLocation).getEndChar())
			removeElementAt(m_nCurrentFontLocation);
		else
			m_nCurrentFontLocation++;
		
		
		insertElementAt(cc,m_nCurrentFontLocation);

		int dwStyleCount = m_nCurrentFontLocation;
		
		m_nCurrentFontLocation++;

		if(m_nCurrentFontLocation <= size())
		{
			if(dwOldEnd != 0)
			{
				cText.setEndChar(dwOldEnd);
				insertElementAt(cText,m_nCurrentFontLocation);
			}
			else
			{
				while((m_nCurrentFontLocation < size()) && (element(m_nCurrentFontLocation).getStartChar() < nEnd) )
				{
					if(element(m_nCurrentFontLocation).getEndChar() <= nEnd)
					{
						element(m_nCurrentFontLocation).setColor(dwColor);
						m_nCurrentFontLocation++;
					}
					else
					{
						cc = new CharFormat(getCurFont(),getCurColor(),element(m_nCurrentFontLocation).getStartChar(),nEnd);
						cc.setColor(dwColor);
						// adjust last element by trimming first char
						element(m_nCurrentFontLocation).setStartChar(nEnd);
						// add new format to store style
						insertElementAt(cc, m_nCurrentFontLocation);
						m_nCurrentFontLocation++;
					}	
				}
			}
		}
		m_nCurrentFontLocation = dwStyleCount;			
	}

	// copies every format; on failure the partial copy is returned
	FontManager getClone()
	{	
		FontManager cd = new FontManager();
		try
		{
				
			cd.removeAllElements();
		
			int i=0; int size=size();
			for(i=0;i<size;i++)
				cd.addElement(element(i).getClone());
			
		}catch(Exception e)
		{
		}	
		return cd;
	}

	/**
	 * Index of the first URL run at or after id, or -1 when there is none.
	 */
	int getNextFontWithURL(int id)
	{
		int i=-1;
		int size=size();
		
		int start=id;
		while(start<size)
		{
			if(element(start).isURL())
			{
				i=start; break;
			}
			start++;
		}	
			
		return i;
	}		
}
