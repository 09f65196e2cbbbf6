package corel.wf;

import corel.af.util.Debug;

public class Text extends Content
{
    /**
     * The option tokens are looked up once per class and then used in attribute option checks.
     */
    private static String Bound_Character = Doc.bindToken("_Character");
    private static String Bound_Paragraph = Doc.bindToken("_Paragraph");
    private static String Bound_CharacterAnchor = Doc.bindToken("_CharacterAnchor");
    private static String Bound_ParagraphAnchor = Doc.bindToken("_ParagraphAnchor");
    private static String BoundAnchor = Doc.bindToken("Anchor");
    private static String BoundEncapsulateChildren = Doc.bindToken("EncapsulateChildren");
    private static String BoundChildrenInheritText = Doc.bindToken("ChildrenInheritText");
    private static String BoundJoinWherePossible = Doc.bindToken("JoinWherePossible");
    private static String BoundUseNewlineSeparator = Doc.bindToken("UseNewlineSeparator");

    public static final int DesiredSplitSize = 256;
    protected static final int SplittableSize = 512; //DesiredSplitSize * 2

    //initial size of hole to insert data into
    protected static final int InitialHoleSize = 64;

    /**
     * Line breaks within a paragraph use carriage return, while '\n' separates paragraphs.
     */
    public static final char LineBreakChar = '\r';
    public static final char PageBreakChar = '\f';
    public static final String WordSeparatorChars = " \t\r\n\f";
    public static final char SpecialTextChar = (char)0x0b; //vertical tab
    public static final char TabChar = '\t';
    public static final char SpaceChar = ' ';
    public static final char HardSpaceChar = (char)0xA0;

    //The text is stored in this way:
    //The characters at the beginning of the text (from 0 to
    //m_iLeftSize-1) are the characters from the leftmost part of the text
    //(up to the hole if there is one). The characters at the end of the text,
    //from (m_caContent.length-m_iRightSize) to
    //(m_caContent.length-1) are the
    //characters from the rightmost part of text (right of the hole).
    //The characters between m_iLeftSize and
    //(m_caContent.length-m_iRightSize) are "reserved" for possible
    //data insertion between the left and right portions of the text. We
    //refer to this area as a _hole_ in which insertions take place.
    char[] m_caContent;
    //# of characters to left of hole
    int m_iLeftSize;
    //# of characters to right of hole
    int m_iRightSize;
    boolean m_bSplittable;

    public Text()
    {
	super();
    }

    //initialize with the specified Owner and the specified Attrset
    public Text(OwnerI owner, AttrSet attrSet)
    {
	init(owner, attrSet);
    }

    //initialize with the specified Owner and the specified Attrset
    public void init(OwnerI pOwner, AttrSet pAttrSet)
    {
	super.init(pOwner, pAttrSet);
	initDefaultText();
    }

    //initialize the text field with a newline character.  This is
    //used when creating new top-level Content objects in the Doc
    private void initDefaultText()
    {
	// A new Text holds just one newline, which is the paragraph terminator.
	m_caContent = new char[1];
	m_caContent[0] = '\n';
	m_iLeftSize = 1;
	m_iRightSize = 0;
	m_bSplittable = false;
    }

    public void getData(GetData getData) throws PersistException
    {
	super.getData(getData);
	String s = getData.getString(getData.getFunction(8, "text"));

	// A missing holepos means the stored text had no hole. Otherwise the hole is rebuilt with the
	// saved size between the two parts.
	if (getData.getNumberOfValues("holepos") == 0)
	{
	    //no hole in text field
	    m_caContent = new char[s.length()];
	    s.getChars(0, m_caContent.length, m_caContent, 0);
	    m_iLeftSize = m_caContent.length;
	    m_iRightSize = 0;
	    calcSplittable();
	}
	else
	{
	    //set hole if there is one
	    int holesize = s.length() + getData.getInt("holesize");
	    int tlen = s.length();

	    m_caContent = new char[holesize];
	    m_iLeftSize = getData.getInt("holepos");
	    m_iRightSize = tlen - m_iLeftSize;
	    s.getChars(0, m_iLeftSize, m_caContent, 0);
	    s.getChars(m_iLeftSize,
                       tlen,
                       m_caContent,
                       holesize - m_iRightSize);
	    calcSplittable();
	}
    }

    public void setData(SetData setData) throws PersistException
    {
	super.setData(setData);

	//m_caContent may not be set yet, since it is created
	//in getData()
	if (m_caContent != null)
	{
	    //output everything left of hole and right of hole
	    String s = (new StringBuffer().append(
                                new String(m_caContent, 0, m_iLeftSize))
                        .append(new String(m_caContent,
                                           m_caContent.length-m_iRightSize,
                                           m_iRightSize))).toString();

	    setData.set(setData.getFunction(8, "text"), s);

	    //store hole position if there is one
	    if (m_iRightSize > 0)
	    {
		setData.set(setData.getFunction(8, "holepos"),
                            m_iLeftSize);

		setData.set(setData.getFunction(8, "holesize"),
                            m_caContent.length-m_iLeftSize-m_iRightSize);
	    }
	}
    }

    //convert an actual offset in the text field to an offset as if
    //there was no hole
    protected int absOffsetToRelOffset(int offset)
    {
	// Offsets at or past m_iLeftSize are treated as right-side positions, including offsets inside
	// the hole.
	if (offset >= m_iLeftSize)
	    //text is to the RIGHT of the hole
	    return offset - (m_caContent.length - m_iLeftSize - m_iRightSize);
	else
	    return offset;
    }

    //convert offset as if there was no hole to an actual offset in the text
    //field
    protected int relOffsetToAbsOffset(int offset)
    {
	if (offset >= m_iLeftSize)
	    //text is to the RIGHT of the hole
	    return offset + (m_caContent.length - m_iLeftSize - m_iRightSize);
	else
	    return offset;
    }

    //add "offset" to "pos" and adjust for distance across hole if necessary
    protected int addOffset(int pos, int offset)
    {
	int newPos = pos + offset;

	// A zero offset takes the backward branch and does not move.
	if (offset > 0)
	{
	    //going forward, see if we go "across" the hole
	    if ((pos < m_iLeftSize) && (pos+offset >= m_iLeftSize))
	    {
		//adjust to skip over the hole
		newPos += m_caContent.length - m_iLeftSize - m_iRightSize;
	    }
	}
	else
	{
	    //going backward, see if we go "across" the hole
	    if ((pos >= m_caContent.length - m_iRightSize) &&
		(pos+offset < m_caContent.length - m_iRightSize))
	    {
		//adjust to skip over the hole
		newPos -= (m_caContent.length - m_iLeftSize - m_iRightSize);
	    }
	}

	return newPos;
    }

    public char[] getChars()
    {
	// This returns the internal array with its hole, not a copy.
	return m_caContent;
    }

    //get the size of the hole
    public int getHoleSize()
    {
	return m_caContent.length - m_iLeftSize - m_iRightSize;
    }

    //get the starting position of the hole
    public int getHoleStart()
    {
	return m_iLeftSize;
    }

    //get the ending position of the hole
    public int getHoleEnd()
    {
	return m_caContent.length - m_iRightSize;
    }

    //get the last character in the text field
    public char getLastChar()
    {
	return m_caContent[getLastPos()];
    }

    //get a copy of the text of this Text object without the hole
    //parameter says whether to include the last character
    public char[] getSimpleChars(boolean bIncludeLast)
    {
	char[] caReturn = null;

	int iTail = m_iRightSize;
	int iBodyEnd = m_caContent.length - iTail;

	// With no hole and the last char included, the live array is returned rather than a copy.
	if ((m_iLeftSize == iBodyEnd) && bIncludeLast)
	{
	    //no hole, so return the array itself
	    caReturn = m_caContent;
	}
	else
	{
	    //there is a hole or the last char is dropped, so return copy
	    caReturn = new char[ m_iLeftSize +
				 m_iRightSize -
				 ((bIncludeLast) ? 0 : 1) ];

	    if (m_iLeftSize > 0)
	    {
		if ((bIncludeLast == false) && (m_iRightSize == 0))
		{
		    //get all the chars but the last in the
		    //non-hole part (if there is no right part)
		    System.arraycopy(m_caContent,
				     0,
				     caReturn,
				     0,
				     m_iLeftSize - 1);
		}
		else
		{
		    //get all the chars from the non-hole portion
		    System.arraycopy(m_caContent,
				     0,
				     caReturn,
				     0,
				     m_iLeftSize);
		}
	    }

	    if (m_iRightSize > 0)
	    {
		//get all the chars from the right side (if there is one)
		System.arraycopy(m_caContent,
				 iBodyEnd,
				 caReturn,
				 m_iLeftSize,
				 m_iRightSize - ((bIncludeLast) ? 0 : 1) );
	    }
	}

	return caReturn;
    }

    //return the character before the specified position
    public char getPreviousChar(int pos)
    {
	if ((pos < 0) || (pos > m_caContent.length))
	    return 0;

	int lHoleStart = getHoleStart();
	int lHoleEnd = getHoleEnd();
	int lFirstPos = getFirstPos();

	// At the hole end, stepping back goes to the last left-side char.
	if (pos == lHoleEnd)
	    //adjust for the hole
	    pos = lHoleStart - 1;
	else
	    pos--;

	//see if we've gone off the end
	if (pos < lFirstPos)
	{
	    Text prevText = previousTextOfFlow(this);
	    if (prevText != null)
		return (prevText.getChars())[prevText.getLastPos()];
	    else
		return 0;
	}

	//return character at the appropriate position
	return m_caContent[pos];
    }

    //return the character at the specified position, skipping the hole
    public char getNextChar(int pos)
    {
	if ((pos < 0) || (pos >= m_caContent.length))
	    return 0;

	//adjust for the hole
	if (pos == getHoleStart())
	    pos = getHoleEnd();

	//return character at the appropriate position
	return m_caContent[pos];
    }

    //return the offset before the specified offset
    public int getPreviousOffset(int pos)
    {
	if ((pos <= 0) || (pos > m_caContent.length))
	    return -1;

	int lHoleStart = getHoleStart();
	int lHoleEnd = getHoleEnd();
	int lFirstPos = getFirstPos();

	if (pos == lHoleEnd)
	    //adjust for the hole
	    pos = lHoleStart - 1;
	else
	    pos--;


	//see if we've gone off the end
	if (pos < lFirstPos)
	    return -1;

	//return the appropriate offset
	return pos;
    }

    //return the offset of the specified offset, skipping the hole
    public int getNextOffset(int pos)
    {
	if ((pos < 0) || (pos >= m_caContent.length))
	    return -1;

	//adjust for the hole
	if (pos == getHoleStart())
	    pos = getHoleEnd();

	//return the appropriate offset
	return pos;
    }


    public void figureChildOrder(Content content, int lInsertPos)
    {
    }

    public Content findTextAncestor()
    {
	return this;
    }

    protected boolean insertAt(char[] ca,
			       Content content,
			       boolean bAtStart)
    {
        return insertCharOrCharArray(' ', ca, content, bAtStart);
    }

    //insert a character into a Text object at the position of content
    protected boolean insertAt(char ch, Content content, boolean bAtStart)
    {
        return insertCharOrCharArray(ch, null, content, bAtStart);
    }

    protected boolean insertCharOrCharArray(char ch,
					    char[] ca,
					    Content pSelf,
					    boolean bAtStart)
    {
	//see if we need to split
	if (m_bSplittable && (m_iLeftSize+m_iRightSize) > SplittableSize)
	{
	    //split into 2
	    splitText(false, -1);

	    if (pSelf.m_parent != this)
	    {
		//pSelf is no longer in this text object so get the
		//correct text object to insert into
		Text pText = (Text) pSelf.findTextAncestor();

		return pText.insertCharOrCharArray(ch, ca, pSelf, bAtStart);
	    }
	}

	//get size of character array to insert (1 if we are
	//only inserting 1 character)
	int len = (ca != null) ? ca.length : 1;

	//add enough space
	setHole(pSelf, len, false);
	int iSpotRight = m_caContent.length - m_iRightSize;

	if (bAtStart)
	{
	    //add new character at end of left side
	    if (ca == null)
		m_caContent[m_iLeftSize] = ch;
	    else
		System.arraycopy(ca, 0, m_caContent, m_iLeftSize, len);

	    //adjust order
	    m_iLeftSize += len;
	    // At-start insertion fills the hole from the left, so pSelf's marker advances with the
	    // left side. At-end insertion fills the hole from the right instead.
	    pSelf.m_iOrder = m_iLeftSize;
	}
	else
	{
	    //add new character at start of right side
	    if (ca == null)
		m_caContent[iSpotRight - 1] = ch;
	    else
		System.arraycopy(ca, 0, m_caContent, iSpotRight - len, len);

	    //adjust order
	    m_iRightSize += len;
	}

	//we just took len characters from the hole owned by pSelf
	pSelf.m_iCount -= len;

	if (ca == null)
	{
	    //we become splittable if we just inserted a newline char
	    if ((ch == '\n') && isNewlineTextSeparator())
		m_bSplittable = true;
	}
	else
	    calcSplittable();

	if (bAtStart)
	    contentChanged(2,
			   null,
			   pSelf.m_iOrder-len,
			   len, null);
	else
	    contentChanged(2,
			   null,
			   pSelf.m_iOrder+pSelf.m_iCount,
			   len, null);

	//insert was OK
	return true;
    }

    //remove a character next to pSelf, returns boolean indicating
    //whether or not the removal was performed
    public boolean removeCharFrom(Content pSelf, boolean bAtStart)
    {
	if (bAtStart)
	{
	    //see if to the left of another char object
	    if (pSelf.m_iOrder == 0)
	    {
		Text prevText = previousTextOfFlow(this);

		//see if there is another text object before this one
		if (prevText != null)
		{
		    //if previous text is the previous sibling then
		    //try to eat an empty paragraph
		    if ((getPreviousSibling() == prevText) &&
			prevText.removeEmptyParagraph(false))
		    {
			return true;
		    }

		    //try to join with previous text object
		    if (!prevText.joinIfPossible(this))
		    {
			//couldn't do a real join so lets just move
			//into the previous text
			return prevText.insertAt(pSelf,
						 prevText.getLastPos());
		    }

		    //we joined with previous text, try to remove
		    //character again
		    return prevText.removeCharFrom(pSelf, bAtStart);
		}

		//we can't remove from left if we are the first char
		//of the document
		return false;
	    }

	    Content pParent = pSelf.getParent();
	    Content pPrev = pSelf.getPreviousSibling();

	    //see if pSelf starts right after its previous sibling or parent
	    if (((pPrev != null) &&
		 (pPrev.getEndOrder() == pSelf.m_iOrder)) ||
		(((pPrev == null) &&
		  (pParent.m_iOrder == pSelf.m_iOrder))))
	    {
		//see if sibling is independent content that doesn't
		//let us pull characters out of it
		if ((pPrev != null) &&
		    (!pPrev.m_attrs.hasOption(BoundChildrenInheritText)))
		{
		    //independent content we can just remove
		    Content pKid = pPrev.getParent();
		    // A sibling that does not inherit text is removed as a whole instead of by one char.
		    pKid.removeFrom(pPrev);
		}
		else
		{
		    //take out the hole
		    removeHole();

		    //move before the previous character
		    insertAt(pSelf, pSelf.m_iOrder-1, false);

		    //remove the character from the other side
		    removeCharFrom(pSelf, false);
		}
	    }
	    else
	    {
		//align the hole with pSelf
		shiftHole(pSelf);

		// The change is announced before the array is altered, and refers to the char just left of
		// the hole.
		contentChanged(3,
			       null, m_iLeftSize-1, 1, null);

		//adjust for hole position and fix array
		char c = m_caContent[--m_iLeftSize];
		// The freed slot is zeroed and becomes part of pSelf's hole, so pSelf's count grows by
		// one.
		m_caContent[m_iLeftSize] = 0;

		//set new position of character that we ate
		pSelf.m_iOrder = m_iLeftSize;

		//one more character in the hole
		pSelf.m_iCount += 1;

		//cache the splittable flag
		if (c == '\n')
		    calcSplittable();
	    }
	}
	else
	{
	    if (pSelf.m_iOrder != m_iLeftSize)
	    {
		//need to align hole with character
		shiftHole(pSelf);

	    }

	    // Adding zero has no effect; the statement leaves m_iOrder unchanged.
	    m_iOrder += 0;

	    //if we are at the end of m_caContent then join
	    int iJoinPos = pSelf.m_iOrder + pSelf.m_iCount;

	    // Removing forward at the last char, the trailing newline, would leave the text
	    // unterminated. Instead the join with the next text is tried.
	    if (iJoinPos >= (m_caContent.length - 1))
	    {
		Text pNextText = nextTextOfFlow(this);

		if (pNextText == null)
		{
		    //nothing to the right, so we can't remove
		    //a character from the end
		    return false;
		}

		//see if we are after a newline and must split ourselves
		//from the next text object
		if (getPreviousChar(pSelf.m_iOrder) == '\n')
		{
		    if (removeCharFrom(pSelf, !bAtStart))
		    {
			//move into the next text
			return pNextText.insertAt(pSelf,
						  pNextText.getFirstPos());
		    }
		    else
		    {
			return false;
		    }
		}
		else if (!joinIfPossible(pNextText))
		{
		    //move into the next text object
		    return pNextText.insertAt(pSelf,
					      pNextText.getFirstPos());
		}
	    }

	    Content pParent = pSelf.getParent();
	    Content pNext = pSelf.getNextSibling();

	    //see if pSelf ends right before its next sibling or parent end
	    if (((pNext != null) &&
		 (pNext.m_iOrder == pSelf.getEndOrder())) ||
		((pNext == null) &&
		 (pParent.getEndOrder() == pSelf.getEndOrder())))
	    {
		//see if sibling is independent content that doesn't
		//let us pull characters out of it
		if ((pNext != null) &&
		    (!pNext.m_attrs.hasOption(BoundChildrenInheritText)))
		{
		    //independent content we can just remove
		    Content pKid = pNext.getParent();
		    pKid.removeFrom(pNext);
		}
		else
		{
		    //take out the hole
		    removeHole();

		    //move after the next character
		    insertAt(pSelf, pSelf.m_iOrder+1, false);

		    //remove the character from the other side
		    removeCharFrom(pSelf, true);
		}
	    }
	    else
	    {
		//align the hole with pSelf
		shiftHole(pSelf);

		//get index one past right of hole
		int iJunkPos = m_caContent.length - m_iRightSize;

		contentChanged(3,
			       null, iJunkPos, 1, null);

		//adjust for hole position and fix array
		char c = m_caContent[iJunkPos];
		m_caContent[iJunkPos] = '\0';

		//one less character in the right side
		m_iRightSize--;

		//one more character in the hole
		pSelf.m_iCount += 1;

		//cache the splittable flag
		if (c == '\n')
		    calcSplittable();
	    }
	}

	// After any removal, joining with a small neighbouring Text is attempted.
	joinText(bAtStart, false);

	return true;
    }

    //get a hole of at least size characters aligned with content.
    //if bExact is TRUE the hole is made exactly the needed size,
    //otherwise it is enlarged to at least InitialHoleSize
    protected void setHole(Content content, int size, boolean bExact)
    {
	//find current hole size
	int lHoleCount = (m_caContent.length - m_iLeftSize - m_iRightSize);

	// An existing hole is discarded when an exact size is requested and it is too large, or when
	// it is not wholly owned by content. The new hole always belongs to exactly one owner.
	if ((bExact && (lHoleCount > size)) ||
	    ((lHoleCount > 0) && (content.getCount() != lHoleCount)))
	{
	    removeHole();
	    lHoleCount = 0;
	}

	//get offset in Char array at which we should start
	int lRealStart = content.m_iOrder;

	//align the hole with the character
	if (m_iLeftSize != lRealStart)
	    //adjust hole boundaries
	    shiftHole(content);

	//adjust lSize so that hole can support the new chars
	int lSizeDelta = 0;

	// Non-exact requests grow the hole to at least InitialHoleSize. For example, if size is 1 and
	// the hole is 0, the hole grows by 64.
	if (lHoleCount < size)
	{
	    if (bExact)
		lSizeDelta = size - lHoleCount;
	    else
		lSizeDelta =
		    (size < InitialHoleSize ? InitialHoleSize : size)
		    - lHoleCount;
	}

	if (lSizeDelta > 0)
	{
	    //get char offset for end of the hole
	    int lLeftOrder = content.getEndOrder();

	    //save length of the rest
	    int lOldRightSize = m_caContent.length - lLeftOrder;

	    //create new character array
	    char[] caNewText = new char[m_caContent.length + lSizeDelta];

	    //copy characters from left to its old spot
	    if (m_iLeftSize > 0)
		System.arraycopy(m_caContent, 0, caNewText, 0, m_iLeftSize);

	    //copy characters from right to its old spot plus the increment
	    if (m_iRightSize > 0)
		System.arraycopy(m_caContent,
				 lLeftOrder,
				 caNewText,
				 caNewText.length - m_iRightSize,
				 m_iRightSize);

	    //change to new array
	    m_caContent = caNewText;

	    //adjust size of this child and all its ancestors
	    Content pTmpSib = content;

	    // Content and each ancestor up to this Text grow by the added hole size, because the hole
	    // lies inside all of them.
	    while (pTmpSib != this)
	    {
		pTmpSib.m_iCount += lSizeDelta;
		pTmpSib = pTmpSib.getParent();
	    }

	    pTmpSib = getNextSibling();
	    Content pSib = content.nextNonChildInOrder();

	    //adjust all items which have a location past the hole start
	    while (pSib != pTmpSib)
	    {
		//move order if beyond the inserted hole
		if (pSib.m_iOrder >= m_iLeftSize)
		    pSib.m_iOrder += lSizeDelta;

		if (pSib.m_iCount != -1)
		    pSib = pSib.nextInOrder();
		else
		    pSib = pSib.nextNonChildInOrder();
	    }

	    //send a message regarding the addition
	    contentChanged(1, null, lLeftOrder,
			   lOldRightSize+1, new Integer(lSizeDelta));
	}
    }

    //create a text field with no hole
    protected void removeHole()
    {
	int iHoleSize = m_caContent.length - m_iLeftSize - m_iRightSize;

	if (iHoleSize > 0)
	{
	    //re-create string with no hole
	    int iLeftOrder = m_iLeftSize + m_iRightSize;
	    char[] caNewText = new char[iLeftOrder];

	    //copy left part into new array
	    if (m_iLeftSize > 0)
		System.arraycopy(m_caContent, 0, caNewText, 0, m_iLeftSize);

	    //copy right part into new array
	    if (m_iRightSize > 0)
		System.arraycopy(m_caContent,
				 m_caContent.length - m_iRightSize,
				 caNewText,
				 m_iLeftSize,
				 m_iRightSize);

	    //adjust positions of things greater than start of hole
	    //also changes the size of things that end after
	    //the end of the hole
	    int lDelta = m_caContent.length - (m_iLeftSize + m_iRightSize);
	    nextNonChildInOrder();
	    Content pTmpSib = nextInOrder();

	    // nextNonChildInOrder is compared on every pass and marks the end of this Text's subtree.
	    while (pTmpSib != nextNonChildInOrder())
	    {
		if (pTmpSib.m_iCount != -1)
		{
		    if ((pTmpSib.m_iOrder + pTmpSib.m_iCount) > m_iLeftSize)
		    {
			// Items that span the hole shrink by the hole size. Items that start after it move
			// left by the same amount.
			if ((pTmpSib.m_iOrder <= m_iLeftSize)
			    && (pTmpSib.m_iCount != 0))
			    pTmpSib.m_iCount -= lDelta;

			if (pTmpSib.m_iOrder > m_iLeftSize)
			    pTmpSib.m_iOrder -= lDelta;
		    }

		    pTmpSib = pTmpSib.nextInOrder();
		}
		else
		    pTmpSib = pTmpSib.nextNonChildInOrder();
	    }

	    int lOldRightSize = m_iRightSize;
	    int lLeftOrder = m_caContent.length - m_iRightSize;

	    // With no hole, all text counts as the left side and m_iRightSize is 0.
	    m_iLeftSize += m_iRightSize;
	    m_iRightSize = 0;
	    m_caContent = caNewText;

	    //notify of change
	    contentChanged(1, null,
			   lLeftOrder, lOldRightSize+1, new Integer(-lDelta));
	}

    }

    //move the hole to align with content
    //the calling method MUST be ready for the hole to
    //move to other elements in the hole if content does not line up
    protected void shiftHole(Content content)
    {
	//get insertion position
	int lInsertionSpot = content.m_iOrder;

	int lHoleSize = m_caContent.length-m_iLeftSize-m_iRightSize;

	//if no visible hole then reset the hole
	if (lHoleSize <= 0)
	{
	    // With no hole, simply choosing a split point is enough. Left and right then cover the
	    // whole array.
	    m_iLeftSize = lInsertionSpot;
	    m_iRightSize = m_caContent.length - m_iLeftSize;
	}
	else
	{
	    //see if it is already resting here
	    if (lInsertionSpot != m_iLeftSize)
	    {
		//adjust hole boundaries so that it starts at the
		//insertion spot
		int iHoleStart, iMoveSize, lSizeDelta;
		int iOldHoleStart = m_iLeftSize;
		int iDestPos = m_caContent.length - m_iRightSize;

		//schema
		//
		//before
		//|--------|****************|----------|
		//  left            hole          right
		//
		//after
		//|----|****************|--------------|
		//  left      hole            right

		//shift hole left moves some text from left side
		//to right side
		if (lInsertionSpot < iOldHoleStart)
		{
		    //store insertion spot since we need it many times
		    iHoleStart = lInsertionSpot;

		    //how much is moved to the right side
		    iMoveSize = iOldHoleStart - lInsertionSpot;

		    //the condition should always be true
		    if (iMoveSize > 0)
		    {
			//move data below old left side to right side
			System.arraycopy(m_caContent,
					 iHoleStart,
					 m_caContent,
					 iDestPos - iMoveSize,
					 iMoveSize);
		    }

		    //adjust the sizes to have the correct hole positions
		    m_iRightSize += iMoveSize;
		    m_iLeftSize = iHoleStart;

		    //distance the moved text travelled
		    lSizeDelta = lHoleSize;

		    //adjust count for ancestors that end before the old hole
		    Content pTmpSib = content;

		    while (pTmpSib != this)
		    {
			if ((pTmpSib.m_iOrder + pTmpSib.m_iCount) < iOldHoleStart)
			    pTmpSib.m_iCount += lSizeDelta;

			pTmpSib = pTmpSib.getParent();
		    }

		    //adjust positions of stuff left of old end of hole
		    pTmpSib = content.nextInOrder();

		    Content pSib = nextNonChildInOrder();

		    // Only items that start before the old hole end were moved. The walk stops at the
		    // first item at or after it.
		    while ((pTmpSib != pSib) && (pTmpSib.m_iOrder < iDestPos))
		    {
			if (pTmpSib.m_iCount != -1)
			{
			    //adjust counts if reaching past the old hole end
			    if ((pTmpSib.m_iOrder + pTmpSib.m_iCount) >= iDestPos)
				pTmpSib.m_iCount -= lSizeDelta;

			    pTmpSib.m_iOrder += lSizeDelta;
			    pTmpSib = pTmpSib.nextInOrder();
			}
			else
			{
			    //move all order positions to right of hole
			    pTmpSib.m_iOrder += lSizeDelta;
			    pTmpSib = pTmpSib.nextNonChildInOrder();
			}
		    }
		}
		else //shift hole right moves part of right side to left side
		{
		    //start of the moved block
		    iHoleStart = m_caContent.length - m_iRightSize;

		    //size to move into left side
		    iMoveSize = m_iRightSize - (m_caContent.length - lInsertionSpot);

		    //must actually perform a move
		    if (iMoveSize > 0)
		    {
			//move the block right of the hole to the left side
			System.arraycopy(m_caContent,
					 iHoleStart,
					 m_caContent,
					 m_iLeftSize,
					 iMoveSize);
		    }

		    m_iLeftSize += iMoveSize;
		    m_iRightSize = (m_caContent.length - lInsertionSpot);

		    //adjust order for stuff moved left of hole
		    lSizeDelta = -lHoleSize;
		    Content pTmpSib = content;

		    while (pTmpSib != this)
		    {
			//adjust count of element that ends after old hole
			if ((pTmpSib.m_iOrder + pTmpSib.m_iCount) >= iDestPos)
			    pTmpSib.m_iCount -= lSizeDelta;

			pTmpSib = pTmpSib.getParent();
		    }

		    //adjust order and count of stuff right of old hole
		    pTmpSib = content;

		    // The walk goes backward from content and fixes items until one ends before the old
		    // hole start.
		    while (pTmpSib != this && pTmpSib.getEndOrder() >= iOldHoleStart)
		    {
			if (pTmpSib.m_iCount != -1)
			{
			    if (pTmpSib.m_iOrder <= iOldHoleStart)
			    {
				if (pTmpSib.getEndOrder() > iOldHoleStart)
				    pTmpSib.m_iCount += lSizeDelta;
			    }
			    else
				pTmpSib.m_iOrder += lSizeDelta;

			    pTmpSib = pTmpSib.previousInOrder();
			}
			else
			{
			    if (pTmpSib.m_iOrder > iOldHoleStart)
				pTmpSib.m_iOrder += lSizeDelta;

			    pTmpSib = pTmpSib.previousNonChildInOrder();
			}
		    }
		}

		contentChanged(1, null,
			       iHoleStart,
			       iMoveSize, new Integer(lSizeDelta));
	    }
	}
    }

    //return position in text where split should go
    protected int findSplitPos()
    {
	// lPosDelta starts very large so that the first newline found always becomes the candidate.
	int lPosDelta = 999999999,
	    lFirstCR = -1, iOriginalLength;

	int lRightOrder = m_caContent.length - m_iRightSize;

	//we prefer to split the text about DesiredSplitSize through
	if (m_iLeftSize > DesiredSplitSize)
	{
	    //ideal spot is right of the hole
	    iOriginalLength = lRightOrder +
			      (DesiredSplitSize -
			      m_iLeftSize);
	}
	else
	    iOriginalLength = DesiredSplitSize;

	//start before the last character
	int iBodyLen = m_iLeftSize + m_iRightSize-2;

	if (iBodyLen >= m_iLeftSize)
	{
	    //adjust for hole
	    iBodyLen = lRightOrder + (iBodyLen - m_iLeftSize);
	}

	//keep track of start position
	int iCurrentPos = iBodyLen;

	//scan body backward looking for newline chars
	while (iCurrentPos >= 0)
	{
	    iCurrentPos = findChar('\n', iCurrentPos, getFirstPos());

	    if (iCurrentPos == -1)
	    {
		//no more \n chars
		break;
	    }

	    int iAbsPos;

	    //translate position to absolute char offset
	    if (iCurrentPos >= lRightOrder)
	    {
		// Converts a right-side array index into a hole-free offset. As written it adds the
		// distance from the index to the array end rather than subtracting the hole size, so
		// right-side positions are measured backward from the end of the array.
		iAbsPos = m_iLeftSize + (m_caContent.length - iCurrentPos);
	    }
	    else
		iAbsPos = iCurrentPos;

	    //absolute value of distance from our ideal spot
	    int offset = (iOriginalLength > iAbsPos) ?
			 iOriginalLength - iAbsPos :
			 iAbsPos - iOriginalLength;

	    //since we are working back to front, stop once we
	    //are getting further away
	    if (offset < lPosDelta)
	    {
		lFirstCR = iCurrentPos;
		lPosDelta = offset;
	    }
	    else
		break;

	    //skip the hole when stepping back
	    if (iCurrentPos == lRightOrder)
		iCurrentPos = m_iLeftSize-1;
	    else
		iCurrentPos -= 1;
	}

	//split after the newline
	if (lFirstCR != -1)
	    lFirstCR++;

	//return the offset into the text field of the split point
	return lFirstCR;
    }

    //split using the specified split point or use findSplitPos to
    //find the correct split point
    //return boolean indicating whether a split was done
    protected boolean splitText(boolean bFirst, int ipos)
    {
	boolean bDidSplit = false;

	//notice that we allow multiple splitting
	//if ipos is -1 then use findSplitPos to get split point
	while ((m_bSplittable &&
	        (m_iLeftSize + m_iRightSize) > SplittableSize) || ipos != -1)
	{
	    int iSplitPos;

	    if (ipos == -1)
	    {
		//find a reasonable split point
		iSplitPos = findSplitPos();

		// When sizes exceed SplittableSize, m_bSplittable means at least two newlines exist, so a
		// split point is expected.
		Debug.assert_(iSplitPos >= 0);
	    }
	    else
	    {
		//use the provided split point
		iSplitPos = ipos;
		ipos = -1;
	    }

	    //calculate right size after split
	    int lRightOrder = m_caContent.length - iSplitPos;

	    //create a temporary marker at the split point
	    Content pNewContent = new Content(getOwner(), m_attrs);

	    pNewContent.m_iOrder = iSplitPos;
	    pNewContent.m_iCount = 0;

	    //split at the marker
	    this.splitOwnedText(pNewContent, bFirst);

	    // The hole is removed after each split, so the size test on the next pass sees this text
	    // without a hole.
	    removeHole();

	    //take the marker out again
	    pNewContent.remove();

	    //remove so that we don't store up the attribute sets
	    pNewContent.setAttrSet(null);

	    //we split so set return value to true
	    bDidSplit = true;
	}

	//return TRUE if we split
	return bDidSplit;
    }

    //figure out if we are "splittable"
    protected void calcSplittable()
    {
	// Without the separator option the text is never splittable. Otherwise the result depends
	// on the newline count found by the scan below.
	if (!isNewlineTextSeparator())
	{
	    m_bSplittable = false;
	    return;
	}

	//we are splittable if there are at least 2 newlines
	int lCount = 0, lPos = 0;

	// With an empty left side, scanning starts at the right part. Otherwise the jump happens when
	// lPos reaches m_iLeftSize.
	if (m_iLeftSize == 0)
	{
	    //start right of the hole
	    lPos = m_caContent.length-m_iRightSize;
	}

	//scan for the second \n char
	while ((lCount < 2) && (lPos < m_caContent.length))
	{
	    //increment counter if we get a newline
	    if (m_caContent[lPos] == '\n')
		lCount += 1;

	    //increment array position for searching
	    lPos += 1;

	    //check to see if we hit the hole and jump
	    if (lPos == m_iLeftSize)
		lPos = m_caContent.length - m_iRightSize;
	}

	if (lCount >= 2)
	    m_bSplittable = true;
	else
	    m_bSplittable = false;
    }

    protected boolean joinIfPossible(Content pToJoin)
    {
	if ((pToJoin.m_parent != null) &&
	    canJoin(pToJoin) &&
	    ((m_parent == pToJoin.m_parent)
	     ||
	     ((m_parent != null) && m_parent.joinIfPossible(pToJoin))
	    ))
	{
	    // Which side is kept depends on document order. Any siblings between the two texts are
	    // ripped out first, so the two Text objects become adjacent.
	    if (compareOrder(pToJoin, -1) < 0)
	    {
		//move anything between us and pToJoin out of the way
		if (getNextSibling() != pToJoin)
		    m_parent.rip(getNextSibling(), pToJoin, null,
				 false,
				 0);

		//join with next sibling
		joinText(false, true);
	    }
	    else
	    {
		//move anything between pToJoin and us out of the way
		if (pToJoin.getNextSibling() != this)
		    m_parent.rip(pToJoin.getNextSibling(), this, null,
				 false,
				 0);

		//join with previous sibling
		joinText(true, true);
	    }

	    return true;
	}

	return false;
    }

    //join with the previous or next sibling text
    private boolean joinText(boolean bPrev, boolean joining)
    {
	boolean bJoined = false;
	Text pText = null;

	if (bPrev &&
	    (getPreviousSibling() instanceof Text))
	{
	    pText = (Text) m_previousSibling;
	}
	else if (!bPrev &&
		 (getNextSibling() instanceof Text))
	{
	    pText = (Text) m_nextSibling;
	}

	if (pText != null && (joining || shouldJoin(pText)))
	{
	    //see if we need to split pText first
	    if (pText.m_bSplittable &&
		!m_attrs.equals(pText.m_attrs))
	    {
		int ipos;

		if (bPrev)
		{
		    //find last newline of pText
		    ipos = pText.findChar('\n',
					  pText.getLastPos()-1,
					  pText.getFirstPos()) + 1;
		}
		else
		{
		    //find first newline of pText
		    ipos = pText.findChar('\n',
					  pText.getFirstPos(),
					  pText.getLastPos()) + 1;
		}

		if (ipos == pText.m_iLeftSize)
		    ipos = pText.m_caContent.length - pText.m_iRightSize;

		pText.splitText(bPrev, ipos);
	    }

	    //join one at a time
	    Content pPrevText;
	    Content pCurrent = pText;
	    boolean bWas = !bPrev;

	    // Joining is repeated down the first or last child chain while the neighbouring children
	    // also want to join.
	    do {
		//adjust parameters
		pPrevText = pCurrent;
		pCurrent = (bPrev ? pPrevText.getFirstChild()
			    : pPrevText.getLastChild());

		join(pPrevText, false, bWas, false);

		//set bWas for next call
		bWas = !bPrev;
	    }
	    while (pCurrent != null &&
		   pCurrent.shouldJoin(
		       bWas ? getPreviousSibling()
		            : getNextSibling()));

	    bJoined = true;
	}

	return bJoined;
    }

    //rebalance text objects that are too large or too small
    //return TRUE if text was changed in any way.
    protected boolean balanceText(int iOperation)
    {
	boolean bResults = false;

	//check to see if we need to split
	if (iOperation >= 0)
	{
	    boolean bSplit;

	    do {
		//try to split text
		bSplit = splitText(false, -1);

		//set return var
		bResults |= bSplit;
	    }
	    while (bSplit);
	}

	//check to see if we need to join
	if (iOperation <= 0)
	{
	    boolean bJoined;

	    //try to join the text we can to the left
	    do {
		//try to join previous sibling
		bJoined = joinText(true, false);

		//set results
		bResults |= bJoined;
	    }
	    while (bJoined);

	    //try to join the text we can to the right
	    do {
		//try to join next sibling
		bJoined = joinText(false, false);

		//set results
		bResults |= bJoined;
	    }
	    while (bJoined);
	}

	//see if we changed any of the text at all
	return bResults;
    }

    //return the next Text object of pContent's flow
    static public Text nextTextOfFlow(Content pContent)
    {
	Content pNext = null;

	if (pContent != null)
	{
	    //get the next element
	    pNext = pContent.nextNonChildOfFlow();

	    //skip all non-text items
	    while ((pNext != null) && !(pNext instanceof Text))
		pNext = pNext.nextOfFlow();
	}

	//return text or NULL
	return (Text) pNext;
    }

    static public Text previousTextOfFlow(Content pContent)
    {
	Content pPrevious = pContent;

	if (pContent != null)
	{
	    //get the previous element
	    pPrevious = pContent.previousNonChildOfFlow();

	    //skip all non-text items
	    while ((pPrevious != null) && !(pPrevious instanceof Text))
		pPrevious = pPrevious.previousOfFlow();
	}

	//return text or NULL
	return (Text) pPrevious;
    }

    static public Text firstTextOfFlow(Content pContent)
    {
	Content pTemp;

	if (pContent != null)
	{
	    //climb to top independent node
	    //or handle top level independent node
	    while (pContent.m_parent != null &&
		   !pContent.m_attrs.hasOption(BoundEncapsulateChildren))
		pContent = pContent.m_parent;

	    pTemp = pContent;

	    //walk down to the first text
	    while (!(pContent instanceof Text) &&
		   (pTemp != null) &&
		   !(pTemp.getAttrSet().hasOption(BoundEncapsulateChildren)))
	    {
		pContent = pTemp;
		pTemp = pContent.getFirstChild();
	    }

	    //if it isn't text get the next text
	    if (!(pContent instanceof Text))
		pContent = nextTextOfFlow(pContent);
	}

	//return what may be null
	return (Text) pContent;
    }

    static public Text lastTextOfFlow(Content pContent)
    {
	if (pContent != null)
	{
	    //climb to top independent node
	    //or handle top level independent node
	    while (pContent.m_parent != null &&
		   !pContent.m_attrs.hasOption(BoundEncapsulateChildren))
	    {
		pContent = pContent.m_parent;
	    }

	    Content pTemp = pContent;

	    //walk down to the last descendant
	    do
	    {
		pContent = pTemp;
		pTemp = pContent.getLastChild();
	    }
	    while (pTemp != null &&
		   !(pTemp.getAttrSet().hasOption(BoundEncapsulateChildren)));

	    //if it isn't text get the previous text
	    if (!(pContent instanceof Text))
		pContent = previousTextOfFlow(pContent);
	}

	//return what may be null
	return (Text) pContent;
    }

    //find next occurrence of a character between two positions,
    //skipping the hole
    protected int findChar(char ch, int lStartAt, int lEndAt)
    {
	int iReturnPos = -1;

	if (lStartAt == lEndAt)
	{
	    //explicit test for one character outside the hole
	    if ((lStartAt >= 0 && lStartAt < getHoleStart()) ||
		(lStartAt >= getHoleEnd() && lStartAt < m_caContent.length))
	    {
		if (m_caContent[lStartAt] == ch)
		    return lStartAt;
	    }

	    return -1;
	}

	int lRightOrder = m_caContent.length - m_iRightSize;
	int lSearchPos = lStartAt;
	int lEndPos = lEndAt;

	//see if we going in reverse
	if (lStartAt > lEndAt)
	{
	    while (lSearchPos >= lEndPos)
	    {
		if (ch == m_caContent[lSearchPos])
		    return lSearchPos;

		//we need to skip the hole
		if (lSearchPos == lRightOrder)
		    lSearchPos = m_iLeftSize-1;
		else
		    lSearchPos -= 1;
	    }

	    return -1;
	}
	else
	{
	    while (lSearchPos <= lEndPos)
	    {
		if (ch == m_caContent[lSearchPos])
		{
		    iReturnPos = lSearchPos;
		    break;
		}

		lSearchPos += 1;

		//we need to skip the hole
		if (lSearchPos == m_iLeftSize)
		    lSearchPos = lRightOrder;
	    }
	}

	return iReturnPos;
    }

    //return the first position in this item
    public int getFirstPos()
    {
	// When the left part is empty, the first char sits at the hole end. Otherwise it is at 0.
	if (m_iLeftSize == 0)
	    return m_caContent.length - m_iRightSize;
	else
	    return 0;
    }

    //return the last position in this item
    public int getLastPos()
    {
	// A hole at the end means the last char is the final left-side char.
	if (m_iRightSize == 0)
	    return m_iLeftSize-1;
	else
	    return m_caContent.length-1;
    }

    //sew the text of another Text object into this one
    protected void sew(Content content,
		       boolean bAtEnd,
		       Content headNode,
		       boolean bDrop,
		       int lTimeStamp,
		       boolean bPositionChanged)
    {
	Text pText = (Text) headNode;

	//take out the hole of the sewn text and reuse the
	//parameter as the length to copy
	pText.removeHole();
	// lTimeStamp is reused as the number of chars to copy from pText. That is pText's full length
	// once its hole has been removed.
	lTimeStamp = pText.m_caContent.length;

	int lInsertionPos;

	//if we have a spot to insert this item
	if (content != null)
	{
	    lInsertionPos = content.m_iOrder;

	    // When inserting at a content marker, end mode does nothing and the sewn text is not
	    // copied.
	    if (bAtEnd)
		return;

	    //drop the last character
	    if (bDrop)
		lTimeStamp -= 1;

	    //get enough room from setHole to insert the text
	    setHole(content, lTimeStamp, true);
	}
	else
	{
	    char[] caNewText = new char[m_caContent.length +
					lTimeStamp + (bDrop ? -1 : 0)];

	    if (!bAtEnd)
	    {
		//drop the last character
		if (bDrop)
		    lTimeStamp -= 1;

		lInsertionPos = 0;

		//shift m_caContent right to make room at the start
		System.arraycopy(m_caContent, 0, caNewText, lTimeStamp, m_caContent.length);

		//move all children right by the inserted length
		Content pTmpParra = getFirstChild();
		Content pSib = nextNonChildInOrder();

		while (pTmpParra != pSib)
		{
		    pTmpParra.m_iOrder += lTimeStamp;
		    pTmpParra = pTmpParra.nextInOrder();
		}
	    }
	    else
	    {
		lInsertionPos = m_caContent.length;

		//drop our own last character
		if (bDrop)
		{
		    lInsertionPos -= 1;

		    if (m_iRightSize > 0)
			m_iRightSize -= 1;
		    else
			m_iLeftSize -= 1;
		}

		System.arraycopy(m_caContent, 0, caNewText, 0,
				 m_caContent.length + (bDrop ? -1 : 0));
	    }

	    m_caContent = caNewText;
	}

	System.arraycopy(pText.m_caContent, 0,
			 m_caContent,
			 lInsertionPos,
			 lTimeStamp);

	//adjust right or left size
	if (content != null)
	{
	    //set left position
	    m_iLeftSize += lTimeStamp;
	    // The marker now sits just after the inserted chars, and its hole shrinks by the same
	    // count that setHole grew it.
	    content.m_iOrder = m_iLeftSize;
	    content.m_iCount -= lTimeStamp;
	}
	else
	{
	    if (bAtEnd)
		m_iRightSize += lTimeStamp;
	    else
		m_iLeftSize += lTimeStamp;
	}

	contentChanged(2, null,
		       lInsertionPos, lTimeStamp, null);

	pText.contentChanged(3,
			     null, 0, lTimeStamp, null);

	//then sew the children
	super.sew(content, bAtEnd, pText, bDrop, lInsertionPos, false);

	//see if we are splittable now
	calcSplittable();

    }

    //rip the text between start and end into a new Text object
    protected Content rip(Content start,
			  Content end,
			  Content pReplicate,
			  boolean bDrop,
			  int lRipDelta)
    {
	int lAdjust = 0, lRightAdjust = 0;
	int lStartPos;

	if (start != null)
	    lStartPos = start.m_iOrder;
	else
	    lStartPos = 0;

	int lEndPos;

	if (end != null)
	    lEndPos = end.m_iOrder;
	else
	    lEndPos = m_caContent.length;

	//figure out where the extra newline goes
	if (bDrop)
	{
	    if (lEndPos != m_caContent.length)
		//add a newline to the ripped text
		lAdjust = 1;
	    else
		//put a newline back into this text
		lRightAdjust = 1;
	}

	//create the text that will contain the ripped stuff
	Text pText = (pReplicate != null) ?
		 (Text) pReplicate :
		 new Text(getOwner(), m_attrs);

	int lRightOrder = m_caContent.length - m_iRightSize;
	int iBlockSize = lEndPos - lStartPos;

	// The ripped array gets one extra slot only when a newline is appended. The copied block keeps
	// any hole chars that lie inside the range.
	pText.m_caContent = new char[iBlockSize+
				     (lAdjust != 0 ? 1 : 0)];

	if ((lStartPos >= m_iLeftSize) && (lEndPos > m_iLeftSize))
	{
	    //block starts at or after the hole so put everything
	    //into the right part of the text object
	    pText.m_iLeftSize = 0;
	    // When the block starts inside the hole (lStartPos <= lRightOrder), only the chars past
	    // the hole end count as right-side content.
	    pText.m_iRightSize = (lStartPos > lRightOrder) ?
				 lEndPos - lStartPos :
				 lEndPos - lRightOrder;
	}
	else
	{
	    //block starts left of the hole
	    pText.m_iLeftSize = (lEndPos > m_iLeftSize) ?
				m_iLeftSize - lStartPos :
				iBlockSize;

	    pText.m_iRightSize = (lEndPos > lRightOrder) ?
				 lEndPos - lRightOrder :
				 0;
	}

	//account for right side if lAdjust
	if (lAdjust != 0)
	    pText.m_iRightSize += 1;

	//copy entire block
	System.arraycopy(m_caContent, lStartPos, pText.m_caContent, 0, iBlockSize);

	//add the newline to the ripped text
	if (lAdjust != 0)
	    pText.m_caContent[pText.m_caContent.length-1] = '\n';

	contentChanged(3,
		       null, lStartPos, pText.m_caContent.length, null);

	pText.contentChanged(2,
			     null, 0, pText.m_caContent.length, null);

	//rip the children
	super.rip(start, end, pText, bDrop, -lStartPos);

	//keep a newline in this text
	if (lRightAdjust != 0)
	{
	    iBlockSize -= 1;

	    // The ripped range ran to the array end, so a newline is written back as the last kept
	    // char. This keeps the text newline-terminated.
	    m_caContent[lStartPos + iBlockSize] = '\n';

	    contentChanged(2,
			   null, lStartPos+iBlockSize, 1, null);
	}

	//take out ripped stuff, then restore the old hole
	int lOldLeft = m_iLeftSize,
	    lOldRight = m_iRightSize;

	// The ripped range is temporarily treated as the hole, so removeHole discards it and shifts
	// the following content. After that, the old hole position is restored if the range lay wholly
	// on one side of it.
	m_iLeftSize = lStartPos;
	m_iRightSize = m_caContent.length - lEndPos;
	removeHole();

	// If the block straddled the hole, neither branch runs. The text is then left with no hole,
	// since removeHole set m_iRightSize to 0.
	if (lEndPos <= lOldLeft)
	{
	    //ripped block was left of the hole
	    m_iLeftSize = lOldLeft - iBlockSize;
	    m_iRightSize = lOldRight;
	}
	else if (lStartPos >= lRightOrder)
	{
	    //ripped block was right of the hole
	    m_iLeftSize = lOldLeft;
	    m_iRightSize = lOldRight - iBlockSize;
	}

	//figure out if splitting is now possible for either object
	pText.calcSplittable();
	calcSplittable();

	//return new text
	return pText;
    }

    //replicate this Text's offsets, char text field and other
    //stuff in this item
    public Content replicate(OwnerI pOwner,
			     Content pReplicate)
    {
	//if pReplicate is null then create a new Content
	if (pReplicate == null)
	    pReplicate = ((Doc)pOwner).createContent(m_attrs);

	Content pContent = super.replicate(pOwner, pReplicate);

	Text pText = (Text) pContent;

	//copy the text array
	if (m_caContent != null)
	{
	    pText.m_caContent = new char[m_caContent.length];
	    System.arraycopy(m_caContent,
			     0,
			     pText.m_caContent,
			     0,
			     m_caContent.length);
	}
	else
	{
	    pText.m_caContent = null;
	}

	pText.m_iLeftSize = m_iLeftSize;
	pText.m_iRightSize = m_iRightSize;
	pText.m_bSplittable = m_bSplittable;

	return pContent;
    }

    //insert pNode at iInsertAt; a negative position is the
    //complement of the position and sets bAtEnd
    public boolean insertAt(Content pNode, int iInsertAt)
    {
	boolean bAtEnd = false;

	if (iInsertAt < 0)
	{
	    bAtEnd = true;
	    // XOR with -1 is the bitwise complement, ~x == -x-1, so a caller passes ~pos to request
	    // end mode. For example, -6 becomes position 5 with bAtEnd set. Position 0 can therefore
	    // be requested as -1.
	    iInsertAt ^= -1;
	}

	return insertAt(pNode, iInsertAt, bAtEnd);
    }

    //insert k into this text at position iInsertAt with bAtEnd mode
    //on or off
    public boolean insertAt(Content k, int iInsertAt, boolean bAtEnd)
    {
	Content pPrev = null,     //sibling to insert after
		pTmpVase = null;  //temporary node

	Content pCurNode = this;

	//if the position is in the hole, move it to the hole's edge
	if ((iInsertAt >= m_iLeftSize) &&
	    (iInsertAt <= (m_caContent.length - m_iRightSize)))
	{
	    if (bAtEnd)
		iInsertAt = m_iLeftSize;
	    else
		iInsertAt = m_caContent.length - m_iRightSize;
	}

	if (bAtEnd)
	{
	    pPrev = getLastChild();

	    //find the child to insert into, walking backward
	    while (pPrev != null &&
		   pPrev.m_iOrder + pPrev.m_iCount >= iInsertAt)
	    {
		if (pPrev.m_iOrder < iInsertAt)
		{
		    //descend into children that inherit text
		    if (pPrev.m_attrs.hasOption(BoundChildrenInheritText))
		    {
			pCurNode = pPrev;
			pPrev = pCurNode.getLastChild();

			continue;
		    }
		    else
		    {
			//move the position behind the child
			if (iInsertAt < (pPrev.m_iOrder+pPrev.m_iCount))
			{
			    iInsertAt = pPrev.m_iOrder +
					pPrev.m_iCount;
			}

			break;
		    }
		}

		pPrev = pPrev.getPreviousSibling();
	    }
	}
	else
	{
	    Content pChild = getFirstChild();

	    //find the child to insert into, walking forward
	    while (pChild != null &&
		   pChild.m_iOrder <= iInsertAt)
	    {
		if (pChild.m_iOrder + pChild.m_iCount > iInsertAt)
		{
		    //descend into children that inherit text
		    if (pChild.m_attrs.hasOption(BoundChildrenInheritText))
		    {
			pCurNode = pChild;
			pChild = pCurNode.getFirstChild();
			pPrev = null;

			continue;
		    }
		    else
		    {
			//move the position before the child
			if (iInsertAt > pChild.m_iOrder)
			    iInsertAt = pChild.m_iOrder;

			break;
		    }
		}

		pPrev = pChild;
		pChild = pChild.getNextSibling();
	    }
	}

	//now insert into the position we have found
	while (true)
	{
	    // The first call tries the innermost node. On failure the node is climbed out of,
	    // splitting at a preceding newline when needed.
	    if (pCurNode.insertAt(k, pPrev, false, iInsertAt, true))
		return true;

	    //don't go past ourselves
	    if (pCurNode == this)
		return false;

	    if (pCurNode.m_iOrder == iInsertAt)
	    {
		//insert before pCurNode in its parent
		pTmpVase = pCurNode;
		pPrev = pTmpVase.getPreviousSibling();
		pCurNode = pTmpVase.m_parent;

		continue;
	    }

	    //we can only split after a newline
	    if (!isNewlineTextSeparator() ||
		findChar('\n', iInsertAt - 1, iInsertAt - 1) < 0)
	    {
		break;
	    }

	    //split pCurNode at the insertion position
	    Content pNodeInsert = new Content(
                          (Doc) getOwner(),
			  m_attrs);

	    pNodeInsert.m_iOrder = iInsertAt;
	    pNodeInsert.m_iCount = 0;

	    pCurNode.splitOwnedText(pNodeInsert, false);

	    //take the marker out again
	    pNodeInsert.remove();

	    //remove so that we don't store up the attribute sets
	    pNodeInsert.setAttrSet(null);

	    //insert before pCurNode in its parent
	    pTmpVase = pCurNode;
	    pPrev = pTmpVase.getPreviousSibling();
	    pCurNode = pTmpVase.m_parent;
	}

	//we were unable to insert the node
	return false;
    }

    //return TRUE if pNode can be joined
    public boolean canJoin(Content pNode)
    {
	if (pNode instanceof Text)
	    return super.canJoin(pNode);
	else
	    return false;
    }

    //should we join this Text object to pAnyText
    //return TRUE if the text objects should be joined
    public boolean shouldJoin(Content pAnyText)
    {
	if (canJoin(pAnyText))
	{
	    // Texts sharing one attribute set and using newline separators are joined while their
	    // combined size stays under 256.
	    if ((m_attrs == pAnyText.m_attrs) &&
		m_attrs.hasOption(BoundUseNewlineSeparator) &&
		((((Text) pAnyText).m_iLeftSize + ((Text) pAnyText).m_iRightSize +
		  m_iLeftSize + m_iRightSize) <
		 DesiredSplitSize))
	    {
		return true;
	    }
	    else
	    {
		return m_attrs.hasOption(BoundJoinWherePossible);
	    }
	}

	return false;
    }

    public boolean shouldSplit(Content pPos, boolean bBefore)
    {
	Content pNext = nextNonChildInOrder();

	if ((this != pPos) &&
	    (pPos.compareOrder(this) > 0) &&
	    ((pNext == null) ||
	     (pPos.compareOrder(pNext) < 0)))
	{
	    AttrSet p = m_attrs;

	    if (!p.hasOption(BoundJoinWherePossible) &&
	        p.hasOption(BoundUseNewlineSeparator))
	    {
		Content pWalk = pPos;
		Content pTop = pPos;

		//find the topmost ancestor that doesn't inherit text
		while(pWalk != this)
		{
		    if (!pWalk.m_attrs.hasOption(BoundChildrenInheritText))
		    {
			pTop = pWalk;
		    }
		    pWalk = pWalk.getParent();
		}

		if (bBefore)
		{
		    // The split goes at the last newline before pTop, or at the first newline at or after
		    // pTop's end. The final char is excluded.
		    int lSplitPos = pTop.getOrder() - 1;

		    if ((lSplitPos >= 0) &&
			(lSplitPos < (m_caContent.length - 1)) &&
			(findChar('\n', lSplitPos, 0) >= 0))
		    {
			return true;
		    }
		}
		else
		{
		    int lSplitPos = pTop.getEndOrder();

		    if ((lSplitPos >= 0) &&
			(lSplitPos < (m_caContent.length - 1)) &&
			(findChar('\n', lSplitPos, m_caContent.length-2) >= 0))
		    {
			return true;
		    }
		}
	    }
	}

	return super.shouldSplit(pPos, bBefore);
    }

    //returns TRUE if object made independent
    public boolean splitIndependentContent(Content pPos, boolean bBefore)
    {
	Content pNext = nextNonChildInOrder();

	if ((this != pPos) &&
	    (pPos.compareOrder(this) > 0) &&
	    ((pNext == null) ||
	     (pPos.compareOrder(pNext) < 0)))
	{
	    AttrSet p = m_attrs;

	    if (!p.hasOption(BoundJoinWherePossible) &&
	        p.hasOption(BoundUseNewlineSeparator))
	    {

		Doc pThisDoc = (Doc) getOwner();

		Content pTop = pPos;

		//find the topmost ancestor that doesn't inherit text
		for (Content pWalk = pPos; pWalk != this; pWalk = pWalk.getParent())
		{
		    if (!pWalk.m_attrs.hasOption(BoundChildrenInheritText))
		    {
			pTop = pWalk;
		    }
		}

		Content pWatcher = null;

		if (bBefore)
		{
		    int lSplitPos = pTop.getOrder() - 1;

		    if ((lSplitPos >= 0) &&
			(lSplitPos < (m_caContent.length - 1)))
		    {
			int lFound = findChar('\n', lSplitPos, 0);

			if (lFound >= 0)
			{
			    pWatcher = new Content(pThisDoc, p);
			    pWatcher.m_iOrder = lFound+1;
			}
		    }
		}
		else
		{
		    int lSplitPos = pTop.getEndOrder();

		    if ((lSplitPos >= 0) &&
			(lSplitPos < (m_caContent.length - 1)))
		    {
			int lFound = findChar('\n', lSplitPos,
					      m_caContent.length - 2);

			if (lFound >= 0)
			{
			    pWatcher = new Content(pThisDoc, p);
			    pWatcher.m_iOrder = lFound+1;
			}
		    }
		}

		if (pWatcher != null)
		{
		    pWatcher.m_iCount = 0;

		    splitOwnedText(pWatcher, bBefore);

		    pWatcher.remove();

		    pWatcher.setAttrSet(null);

		    return true;
		}
	    }
	}

	return super.splitIndependentContent(pPos, bBefore);
    }

    public boolean childrenMayOwnText()
    {
	return true;
    }

    int beginChildTextOffset()
    {
	return 0;
    }

    //return the last offset that can be owned by a child
    int endChildTextOffset()
    {
	return m_caContent.length;
    }

    boolean isEmpty()
    {
	if (m_firstChild != null)
	    return false;

	int i = 0;
	char[] ca = m_caContent;
	int len = ca.length;

	// Without newline separators, any text longer than one char is non-empty.
	if (!isNewlineTextSeparator() && len > 1)
	    return false;

	while (i < len)
	{
	    // The scan skips the hole, so stale hole slots never count.
	    if (i == m_iLeftSize)
		i = len - m_iRightSize;

	    if (ca[i] != '\n')
		return false;

	    i++;
	}

	return true;
    }

    boolean removeEmptyParagraph(boolean bAtStart)
    {
	// A text of at most one char is removed entirely when that char is a newline and it has no
	// children.
	if (m_caContent.length <= 1)
	{
	    if (isEmpty())
	    {
		remove();
		setAttrSet(null);

		return true;
	    }

	    return false;
	}

	if (!isNewlineTextSeparator() ||
	    !m_bSplittable)
	{
	    return false;
	}

	if (bAtStart)
	{
	    //check that the first character is a newline

	    int lTestPos = getFirstPos();

	    if (m_caContent[lTestPos] != '\n')
		return false;

	    lTestPos += 1;

	    if (lTestPos == m_iLeftSize)
		lTestPos = m_caContent.length - m_iRightSize;

	    // Splitting just after the leading newline leaves a single-newline Text before this one,
	    // which is then removed.
	    splitText(bAtStart, lTestPos);

	    Content pEntry = getPreviousSibling();
	    pEntry.remove();
	    pEntry.setAttrSet(null);

	}
	else
	{
	    //check that the last two characters are newlines

	    int lTestPos = getLastPos();

	    if (m_caContent[lTestPos] != '\n')
		return false;

	    lTestPos -= 1;

	    // A test position inside the hole steps back to the last left-side char.
	    if ((lTestPos > m_iLeftSize) &&
		(lTestPos < (m_caContent.length - m_iRightSize)))
	    {
		lTestPos = m_iLeftSize - 1;
	    }

	    if (m_caContent[lTestPos] != '\n')
		return false;

	    // Split at the final newline, so the new next sibling holds just that newline and can be
	    // dropped.
	    splitText(bAtStart, getLastPos());

	    Content pEntry = getNextSibling();
	    pEntry.remove();
	    pEntry.setAttrSet(null);
	}

	return true;
    }

    public boolean isNewlineTextSeparator()
    {
	return m_attrs.hasOption(BoundUseNewlineSeparator);
    }

    protected char[] getChildText(Content pChild)
    {
	int lStartPos = pChild.m_iOrder;
	int lLen = pChild.m_iCount;

	if (lLen > 0)
	{
	    //allocate a character buffer
	    char[] caText;
	    int lPosOffset = lStartPos + lLen;

	    // A child range crossing the hole is copied in two parts, from its start to the hole start
	    // and from the hole end onward.
	    if ((lPosOffset > m_iLeftSize) &&
		(lStartPos < (m_caContent.length - m_iRightSize)))
	    {
		//we have to skip the hole
		caText = new char[(m_iLeftSize - lStartPos) +
				  (lPosOffset -
				   (m_caContent.length - m_iRightSize))];

		System.arraycopy(m_caContent,
				 lStartPos, caText, 0,
				 m_iLeftSize - lStartPos);

		System.arraycopy(m_caContent,
				 m_caContent.length - m_iRightSize,
				 caText,
				 m_iLeftSize - lStartPos,
				 lPosOffset -
				 (m_caContent.length - m_iRightSize));
	    }
	    else
	    {
		//simple move
		caText = new char[lPosOffset - lStartPos];

		System.arraycopy(m_caContent,
				 lStartPos, caText, 0, lPosOffset - lStartPos);
	    }

	    //return the text
	    return caText;
	}

	return null;
    }

    protected int removeChildWithText(Content pChild,
				      int lPosition,
				      Content pSubArrayStop)
    {
	//see if we have a text to delete
	if (pChild.m_iCount > 0)
	{
	    //check whether pSubArrayStop is a descendant of this
	    while ((pSubArrayStop != null) &&
		   (pSubArrayStop != this))
	    {
		pSubArrayStop = pSubArrayStop.m_parent;
	    }

	    int lRightOffset = m_caContent.length - m_iRightSize;

	    // lPosition is recomputed to its hole-free value when pSubArrayStop lies inside this Text.
	    if ((pSubArrayStop != null) &&
		(lPosition > m_iLeftSize))
	    {
		if (lPosition > lRightOffset)
		{
		    //move lPosition over the hole
		    lPosition -= lRightOffset - m_iLeftSize;
		}
		else
		{
		    lPosition = m_iLeftSize;
		}
	    }

	    removeHole();

	    //take the child out
	    pChild.remove();

	    //make the child's text the hole
	    m_iLeftSize = pChild.m_iOrder;
	    m_iRightSize = m_caContent.length - pChild.m_iOrder - pChild.m_iCount;

	    if ((pSubArrayStop != null) && (lPosition > pChild.m_iOrder))
	    {
		if (lPosition > (pChild.m_iOrder + pChild.m_iCount))
		{
		    //just adjust to go after the child
		    lPosition -= pChild.m_iCount;
		}
		else
		{
		    lPosition = pChild.m_iOrder;
		}
	    }

	    //remove the child's text
	    removeHole();

	    return lPosition;
	}

	//we didn't have text to remove so pass it on
	return super.removeChildWithText(pChild,
					 lPosition,
					 pSubArrayStop);
    }

    protected void transferChildText(Content pChild,
				     int lStartFrom,
				     char[] caParentShouldContain)
    {
	// The inline path is used only when the child's count matches the provided text length.
	// Otherwise the base class handles it.
	if ((caParentShouldContain == null) ||
	    (pChild.m_iCount != caParentShouldContain.length))
	{
	    super.transferChildText(pChild, lStartFrom, caParentShouldContain);

	    return ;
	}

	//temporarily detach the child's children
	pChild.m_iCount = 0;

	PersistI t = pChild.m_firstChild;
	pChild.m_firstChild = null;

	//make room for the text
	setHole(pChild, caParentShouldContain.length, true);

	//copy in the text
	System.arraycopy(caParentShouldContain,
			 0,
			 m_caContent,
			 m_iLeftSize,
			 caParentShouldContain.length);

	//adjust sizes
	m_iLeftSize += caParentShouldContain.length;

	//remove hole
	removeHole();

	//restore the child
	pChild.m_iCount = caParentShouldContain.length;
	pChild.m_firstChild = t;

	//now adjust the position of the items following the child
	Content pEnd = pChild.nextNonChildInOrder();
	Content pTmpParra = pChild;

	while (true)
	{

	    if (pTmpParra.m_attrs.hasOption(BoundChildrenInheritText))
	    {
		pTmpParra = pTmpParra.nextInOrder();
	    }
	    else
	    {
		pTmpParra = pTmpParra.nextNonChildInOrder();
	    }

	    if (pTmpParra == pEnd)
		break;

	    // A negative lStartFrom collapses every following descendant to zero length at the child's
	    // start. Otherwise they are shifted by the child's move.
	    if (lStartFrom < 0)
	    {
		pTmpParra.m_iOrder = pChild.m_iOrder;
		pTmpParra.m_iCount = 0;
	    }
	    else
	    {
		pTmpParra.m_iOrder += pChild.m_iOrder -
				      lStartFrom;
	    }
	}
    }
}
